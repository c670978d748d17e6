/*
 * Decodes each drawable resource once and returns the same Bitmap on later calls. Entries are
 * never removed, and a resource that decodes to null is decoded again on the next call.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片缓存：每张资源图片只解码一次
 */
public class BitmapCache {

	private Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

	public Bitmap getBitmap(int resId, Context context) {
		Bitmap bitmap = bitmaps.get(resId);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			bitmaps.put(resId, bitmap);
		}
		return bitmap;
	}
}
