/*
 * Rows of simple_list_item_1 with no getView override, so the base adapter puts each string into
 * its row as it is.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One row per coupon code.
 */
public class MyCouponImageAdapter extends ArrayAdapter<String> {

	public MyCouponImageAdapter(Context context, List<String> list) {
		// The list is handed to the base adapter.
		super(context, android.R.layout.simple_list_item_1, list);
	}

}
