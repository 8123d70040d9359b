/*
 * Maps each event to RowAdapter's four strings: the picture and the name, with the third and
 * fourth left empty.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;

import com.obveria.yangcw.entity.EventEntity;

import java.util.ArrayList;

/** Rows of a shop's events: picture and name. */
public class EventAdapter extends RowAdapter<EventEntity> {

	public EventAdapter(Context context, ArrayList<EventEntity> objects) {
		super(context, objects);
	}

	@Override
	protected String[] row(EventEntity item) {
		// Empty strings, not null, fill the unused slots.
		return new String[] { item.getAct_pic(), item.getAct_name(), "", "" };
	}

}
