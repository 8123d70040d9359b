/*
 * Fills item_me_list rows with a point log entry: the description as the title, the time as the
 * info line and the point value in the point slot. A recycled row is reused when one is given.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.entity.PointLogEntity;

import java.util.List;

/**
 * Point log rows (item_me_list).
 */
public class PointLogAdapter extends ArrayAdapter<PointLogEntity> {

	public PointLogAdapter(Context context, List<PointLogEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, as GiftAdapter does with the same layout.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_me_list, null);
		}
		// All three text views are set on every call, so a recycled row shows none of its old
		// entry.
		PointLogEntity entity = getItem(position);
		((TextView) convertView.findViewById(R.id.item_me_title)).setText(entity.getLog_desc());
		((TextView) convertView.findViewById(R.id.item_me_info)).setText(entity.getAdd_time());
		((TextView) convertView.findViewById(R.id.item_me_point)).setText(entity.getPoint());
		return convertView;
	}

}
