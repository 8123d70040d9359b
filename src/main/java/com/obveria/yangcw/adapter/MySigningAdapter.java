/*
 * Fills the platform's two-line rows: the company on text1, and the contact, phone and address
 * joined by single spaces on text2. A recycled row is reused when one is given.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.yangcw.entity.MySigningEntity;

import java.util.List;

/**
 * Franchise application rows: the company, then contact, phone and address.
 */
public class MySigningAdapter extends ArrayAdapter<MySigningEntity> {

	public MySigningAdapter(Context context, List<MySigningEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the list's layout parameters
			// apply.
			convertView = LayoutInflater.from(getContext()).inflate(
					android.R.layout.simple_list_item_2, parent, false);
		}
		// The second line comes out as, e.g., "contact phone address", with one space between each
		// part.
		MySigningEntity entity = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(entity.getCompany());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(entity.getContact()
				+ " " + entity.getPhone() + " " + entity.getAddress());
		return convertView;
	}

}
