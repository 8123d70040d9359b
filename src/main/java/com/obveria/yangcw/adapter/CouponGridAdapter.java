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
import com.obveria.yangcw.entity.CouponEntity;

import java.util.ArrayList;

/** Cells of a shop's coupons: picture, name and the last day of use. */
public class CouponGridAdapter extends ArrayAdapter<CouponEntity> {

	public CouponGridAdapter(Context context, ArrayList<CouponEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pic_text, parent, false);
		}
		CouponEntity item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getSpike_pic(), (ImageView) convertView.findViewById(R.id.item_pic_img),
				ImageLoaderUtil.getPoints());
		((TextView) convertView.findViewById(R.id.item_pic_title)).setText(item.getSpike_name());
		((TextView) convertView.findViewById(R.id.item_pic_info)).setText("有效期至" + item.getUse_end_time());
		return convertView;
	}
}
