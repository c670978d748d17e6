/*
 * Extends Gallery so each child is drawn with a 3D transform: the child in the center faces
 * forward, and children to either side turn about the Y axis and move back. Every constructor
 * enables static transformations, because Gallery only calls getChildStaticTransformation when
 * that flag is set.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：中间的图正对，两边的图转向并缩小
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {

	private Camera mCamera = new Camera();
	private int mMaxRotationAngle = 50;// 最大转角
	private int mMaxZoom = 150;// 两边最大后移

	public CoverFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// offset is the child's distance from the content center, measured in child widths and
		// clamped to [-1, 1]. For example, a 200px child centered 100px left of the middle gives
		// 0.5, so it turns 25 degrees and moves back 75 units.
		int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
		int childCenter = child.getLeft() + child.getWidth() / 2;
		float offset = child.getWidth() == 0 ? 0 : (float) (center - childCenter) / child.getWidth();
		offset = Math.max(-1f, Math.min(1f, offset));

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		// save and restore return the shared Camera to its original state after each child.
		mCamera.save();
		mCamera.translate(0f, 0f, Math.abs(offset) * mMaxZoom);
		mCamera.rotateY(offset * mMaxRotationAngle);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Shifting by half the child's size before and after the camera matrix makes the rotation
		// and depth change happen about the child's center instead of its top-left corner.
		matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
