/*
 * Fills item_me_list rows with the gift's name and its price followed by "积分", and reuses a
 * recycled row when one is given.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.entity.GiftEntity;

import java.util.List;

/**
 * Gift rows of the point mall (item_me_list).
 */
public class GiftAdapter extends ArrayAdapter<GiftEntity> {

	public GiftAdapter(Context context, List<GiftEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the root's layout parameters are not applied from the
			// list.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_me_list, null);
		}
		GiftEntity entity = getItem(position);
		((TextView) convertView.findViewById(R.id.item_me_title)).setText(entity.getMall_name());
		((TextView) convertView.findViewById(R.id.item_me_point)).setText(entity.getPrice() + "积分");
		return convertView;
	}

}
