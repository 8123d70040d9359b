/*
 * Shows each variant's cat_name in the same item_car_type rows the type list uses, and reuses
 * recycled rows. The constructor's resource plays no part in display, because getView inflates the
 * layout itself.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.entity.CarTypeClassifyEntity;

import java.util.List;

/** Rows of a model's variants (displacements), one name each. */
public class CarTypeClassifyAdapter extends ArrayAdapter<CarTypeClassifyEntity> {

	public CarTypeClassifyAdapter(Context context, int resource, List<CarTypeClassifyEntity> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated against the parent without attaching; the root is then cast to
		// TextView, so item_car_type's root must be one.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_car_type, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getCat_name());
		return convertView;
	}
}
