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
import com.obveria.yangcw.entity.EventEntity;

import java.util.ArrayList;

/** Rows of a shop's events: picture and name. */
public class EventAdapter extends ArrayAdapter<EventEntity> {

	public EventAdapter(Context context, ArrayList<EventEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pic_text, parent, false);
		}
		EventEntity item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getAct_pic(), (ImageView) convertView.findViewById(R.id.item_pic_img),
				ImageLoaderUtil.getPoints());
		((TextView) convertView.findViewById(R.id.item_pic_title)).setText(item.getAct_name());
		((TextView) convertView.findViewById(R.id.item_pic_info)).setText("");
		return convertView;
	}
}
