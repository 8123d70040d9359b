/*
 * Lists areas on a selection screen, showing each area's name and a marker image only when the
 * area has child areas. It uses the item_live_cate_select layout and view ids, the same ones the
 * category selection adapter uses. Rows are recycled through a ViewHolder in the view's tag.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.entity.ShopAreaEntity;

import java.util.List;

public class LiveSelectAreaAdapter extends ArrayAdapter<ShopAreaEntity> {

	public LiveSelectAreaAdapter(Context context,List<ShopAreaEntity> objects) {
		super(context, 0, objects);
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_live_cate_select, null);
			holder.itme_select_cate_textview=(TextView)convertView.findViewById(R.id.itme_select_cate_textview);
			holder.item_select_cate_img=(ImageView)convertView.findViewById(R.id.item_select_cate_img);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		ShopAreaEntity area=getItem(position);
		holder.itme_select_cate_textview.setText(area.getArea_name());
		
		// A null child list and an empty one both hide the marker. Both branches set visibility,
		// so a recycled row never shows the previous area's marker.
		if(area.getSon()!=null&&area.getSon().size()>0){
			holder.item_select_cate_img.setVisibility(View.VISIBLE);					
		}else{
			holder.item_select_cate_img.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	
	private class ViewHolder{
		public TextView itme_select_cate_textview;
		public ImageView item_select_cate_img;
	}
}
