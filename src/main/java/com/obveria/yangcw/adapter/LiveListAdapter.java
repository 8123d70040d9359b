/*
 * Binds live entries into list rows that show a picture, title, description, time and price. Rows
 * are recycled through a ViewHolder kept in each view's tag, and new ones are inflated from
 * item_live_list only when the list supplies none. The image loader singleton is taken once per
 * adapter, and pictures use the standard display options.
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
import com.obveria.yangcw.entity.LiveEntity;

import java.util.List;

public class LiveListAdapter extends ArrayAdapter<LiveEntity> {

	private ImageLoader loader = ImageLoader.getInstance();
	
	
	public LiveListAdapter(Context context, List<LiveEntity> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_list, null);
			holder.item_live_img = (ImageView) convertView.findViewById(R.id.item_live_img);
			holder.item_live_title = (TextView) convertView.findViewById(R.id.item_live_title);
			holder.item_live_info = (TextView) convertView.findViewById(R.id.item_live_info);
			holder.item_live_time = (TextView) convertView.findViewById(R.id.item_live_time);
			holder.item_live_price = (TextView) convertView.findViewById(R.id.item_live_price);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		LiveEntity live = getItem(position);
		
		// Loading is asynchronous, and the loader retargets this view to the new URL when the row
		// is recycled.
		loader.displayImage(live.getMessage_pic(), holder.item_live_img,ImageLoaderUtil.getPoints());
		holder.item_live_title.setText(live.getMessage_name());
		holder.item_live_info.setText(live.getM_desc());
		// The time string is displayed exactly as the entity holds it, with no formatting here.
		holder.item_live_time.setText(live.getAdd_time());
		// String concatenation turns any price value, including null, into text before the fixed
		// suffix is appended.
		holder.item_live_price.setText(live.getPrice()+"元");
		
		return convertView;
	}
	
	
	private class ViewHolder{
		public ImageView item_live_img;
		public TextView item_live_title;
		public TextView item_live_info;
		public TextView item_live_time;
		public TextView item_live_price;
	}
}
