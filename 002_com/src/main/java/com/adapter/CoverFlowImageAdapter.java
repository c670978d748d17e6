/*
 * Supplies one square ImageView per drawable resource id in the constructor's array, sized for a
 * Gallery parent such as CoverFlow.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 封面流的图片适配器
 */
@SuppressWarnings("deprecation")
public class CoverFlowImageAdapter extends BaseAdapter {

	private Context mContext;
	private Integer[] mImageIds;

	public CoverFlowImageAdapter(Context c, Integer[] ImageIds, int type) {
		mContext = c;
		mImageIds = ImageIds;
	}

	public int getCount() {
		return mImageIds.length;
	}

	public Object getItem(int position) {
		return mImageIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view only if it is an ImageView; otherwise a new one is created.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(mContext);
		imageView.setImageResource(mImageIds[position]);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Converts 160 density-independent pixels to pixels, for example 320px at density 2.0.
		// Gallery.LayoutParams is used because the parent is a Gallery.
		int size = (int) (160 * mContext.getResources().getDisplayMetrics().density);
		imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
		return imageView;
	}
}
