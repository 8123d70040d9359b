/*
 * Shows each car type's cat_name in item_car_type rows and reuses recycled rows. The resource
 * given to the constructor plays no part in display, because getView inflates its own layout.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.entity.CarTypeEntity;

import java.util.List;

/** Rows of a brand's car models, one name each. */
public class CarTypeAdapter extends ArrayAdapter<CarTypeEntity> {

	public CarTypeAdapter(Context context, int resource, List<CarTypeEntity> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is cast straight to TextView, so item_car_type's root must be a TextView.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_car_type, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getCat_name());
		return convertView;
	}
}
