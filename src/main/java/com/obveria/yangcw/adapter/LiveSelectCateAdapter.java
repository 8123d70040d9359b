/*
 * Lists live categories on a selection screen, showing each name and a marker image only when the
 * category has subcategories. It shares the item_live_cate_select layout and ids with the area
 * selection adapter, so both lists look alike. Rows are recycled through a ViewHolder in the
 * view's tag.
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
import com.obveria.yangcw.entity.LiveCateEntity;

import java.util.List;

public class LiveSelectCateAdapter extends ArrayAdapter<LiveCateEntity> {

	public LiveSelectCateAdapter(Context context,List<LiveCateEntity> objects) {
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
		
		LiveCateEntity cate=getItem(position);
		
		
		holder.itme_select_cate_textview.setText(cate.getCat_name());
		
		
		// A null or empty subcategory list hides the marker. Visibility is set on every bind
		// because recycled rows keep the previous category's state.
		if(cate.getSon()!=null&&cate.getSon().size()>0){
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
