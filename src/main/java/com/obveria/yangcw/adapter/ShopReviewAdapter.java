/*
 * Binds each ShopReviewEntity into an item_shop_review row, reusing the recycled view when there
 * is one and refilling every field so no earlier review shows through.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ParseUtils;

import com.obveria.yangcw.R;
import com.obveria.yangcw.entity.ShopReviewEntity;

import java.util.List;

/** Review rows: reviewer, stars, text and time. */
public class ShopReviewAdapter extends ArrayAdapter<ShopReviewEntity> {

	public ShopReviewAdapter(Context context, List<ShopReviewEntity> objects) {
		// Resource 0 is unused; getView inflates item_shop_review itself.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_review, parent, false);
		}
		// The score arrives as a string; ParseToFloat turns it into the star count, with 0 given
		// as the fallback.
		ShopReviewEntity review = getItem(position);
		((TextView) convertView.findViewById(R.id.item_review_name)).setText(review.getUser_nickname());
		((RatingBar) convertView.findViewById(R.id.item_review_rating)).setRating(ParseUtils.ParseToFloat(
				review.getScore(), 0));
		((TextView) convertView.findViewById(R.id.item_review_text)).setText(review.getRev_text());
		((TextView) convertView.findViewById(R.id.item_review_time)).setText(review.getAdd_time());
		return convertView;
	}
}
