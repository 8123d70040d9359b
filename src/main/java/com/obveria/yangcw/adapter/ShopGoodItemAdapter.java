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
import com.obveria.yangcw.entity.ShopDetailGoodItemEntity;

import java.util.List;

/** Group-buy rows of the shop detail: picture, name and price. */
public class ShopGoodItemAdapter extends ArrayAdapter<ShopDetailGoodItemEntity> {

	public ShopGoodItemAdapter(Context context, List<ShopDetailGoodItemEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pic_text, parent, false);
		}
		ShopDetailGoodItemEntity item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getGroup_pic(), (ImageView) convertView.findViewById(R.id.item_pic_img),
				ImageLoaderUtil.getPoints());
		((TextView) convertView.findViewById(R.id.item_pic_title)).setText(item.getGroup_name());
		((TextView) convertView.findViewById(R.id.item_pic_info)).setText(item.getNow_price() + "元");
		return convertView;
	}
}
