/*
 * Turns a list of items into item_row views: getView reuses or inflates a row, asks the subclass's
 * row for four strings and writes them into the picture and three text views, so subclasses only
 * pick the strings.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.yangcw.R;

import java.util.List;

/**
 * A row of picture, name, info and state (item_row); subclasses say what each shows.
 */
public abstract class RowAdapter<T> extends ArrayAdapter<T> {

	public RowAdapter(Context context, List<T> list) {
		// Resource 0 is never inflated, since getView builds each row itself.
		super(context, 0, list);
	}

	/** The row's picture url, name, info and state. */
	protected abstract String[] row(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_row, parent, false);
		}
		// row must return at least four strings in the order url, name, info, state; index 3 is
		// always read, so a shorter array throws, and every slot is rewritten so a recycled row
		// keeps nothing old.
		String[] row = row(getItem(position));
		ImageLoader.getInstance().displayImage(row[0], (ImageView) convertView.findViewById(R.id.item_row_img),
				ImageLoaderUtil.getPoints());
		((TextView) convertView.findViewById(R.id.item_row_name)).setText(row[1]);
		((TextView) convertView.findViewById(R.id.item_row_info)).setText(row[2]);
		((TextView) convertView.findViewById(R.id.item_row_state)).setText(row[3]);
		return convertView;
	}

}
