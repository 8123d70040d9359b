/*
 * Shows each PicEntity of the album as a bare ImageView with no inflated layout; a view is built
 * once, reused, and each call only reloads its picture.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.trinea.android.common.util.ScreenUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.yangcw.entity.PicEntity;

import java.util.ArrayList;

/** Cells of a shop's album, one picture each. */
public class ShopAlbumAdapter extends ArrayAdapter<PicEntity> {

	public ShopAlbumAdapter(Context context, ArrayList<PicEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter only ever hands out ImageViews, so any recycled view
		// is one of its own.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Full width, with a fixed height of 100dp in pixels, e.g. 150px at density 1.5; the
			// int cast drops any fraction.
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) ScreenUtils.dpToPx(getContext(), 100)));
		}
		ImageLoader.getInstance().displayImage(getItem(position).getPic(), image, ImageLoaderUtil.getPoints());
		return image;
	}
}
