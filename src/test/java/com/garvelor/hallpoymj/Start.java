/*
 * print walks the view tree depth-first, printing fields (their text, or the hint in brackets when
 * empty), button labels and non-empty texts, and descends only into groups.
 */
package com.garvelor.hallpoymj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start command (README): starts the stand-in server, launches the app from Splash under Robolectric as the
 * host does, and prints what the screen it lands on shows. Not part of the test suite (its name is no test's).
 */
@RunWith(HttpClientRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Host.start();
		Activity screen = Host.launchApp();
		System.out.println("== " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	static void print(View v) {
		// A hidden group hides everything under it, so the whole subtree is skipped.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof EditText) {
			EditText e = (EditText) v;
			System.out.println("[field] " + (e.getText().length() > 0 ? e.getText() : "(" + e.getHint() + ")"));
		} else if (v instanceof Button) {
			System.out.println("[button] " + ((Button) v).getText());
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
