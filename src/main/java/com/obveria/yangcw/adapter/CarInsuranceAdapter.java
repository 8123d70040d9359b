/*
 * Shows insurance companies in the platform's simple_list_item_1 rows. super.getView inflates or
 * reuses the single TextView and fills in the item's toString; the override then replaces that
 * text with getInsurance.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.yangcw.entity.CarInsuranceEntity;

import java.util.List;

/**
 * Insurance company rows: the company name.
 */
public class CarInsuranceAdapter extends ArrayAdapter<CarInsuranceEntity> {

	public CarInsuranceAdapter(Context context, List<CarInsuranceEntity> objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		// Overwrites the text the base adapter set.
		view.setText(getItem(position).getInsurance());
		return view;
	}

}
