/*
 * Fills category cells with a title, a description and an icon. Each title is coloured with the
 * category's own colour string. Every cell also gets one of three border drawables or none, chosen
 * only from its position and the item count, so neighbouring cells are separated by lines. Rows
 * are recycled through a ViewHolder kept in each view's tag, and getView always inflates
 * item_index_type itself.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.yangcw.R;
import com.obveria.yangcw.entity.TypeEntity;

import java.util.List;

public class IndexTypeAdapter extends ArrayAdapter<TypeEntity> {

	private ImageLoader loader = ImageLoader.getInstance();

	public IndexTypeAdapter(Context context, List<TypeEntity> objects,int textViewResourceId) {
		super(context, textViewResourceId, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_index_type, null);
			viewHolder = new ViewHolder();
			
			viewHolder.item_index_type_layout = (RelativeLayout) convertView.findViewById(R.id.item_index_type_layout);
			viewHolder.item_index_type_title = (TextView) convertView.findViewById(R.id.item_index_type_title);
			viewHolder.item_index_type_info = (TextView) convertView.findViewById(R.id.item_index_type_info);
			viewHolder.item_index_type_img = (ImageView) convertView.findViewById(R.id.item_index_type_img);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		TypeEntity type = getItem(position);
		
		viewHolder.item_index_type_title.setText(type.getCat_name());
		viewHolder.item_index_type_info.setText(type.getCat_description());

		// Icons use the loader's no-background display options, unlike the shop list's standard
		// options.
		loader.displayImage(type.getCat_img(), viewHolder.item_index_type_img,ImageLoaderUtil.getNoBgPoints());
		
		// Color.parseColor accepts strings such as "#RRGGBB" and throws on a string it cannot
		// parse.
		int color = Color.parseColor(type.getBack_color());
		viewHolder.item_index_type_title.setTextColor(color);
		
		int matrixType = 0;//0不设背景,1右下边框,2下边框,3右边框
		
		// Traced with 5 items, positions 1 and 3 get a bottom border, 0 and 2 get bottom and
		// right, and 4 gets only a right border. With 4 items, position 1 gets a bottom border, 3
		// gets none, 0 gets bottom and right, and 2 gets only right.
		if(position%2==1){
			matrixType = 2;
			if(position==getCount()-1){
				matrixType=0;
			}
		}else{
			matrixType = 1;
			// The second test picks the last even index, which is count-1 when the count is odd
			// and count-2 when it is even.
			if(position==getCount()||position==(getCount()-1-(getCount()%2==0?1:0))){
				matrixType = 3;
			}
		}
		
		int imgId = 0;
		switch (matrixType) {
		case 0:
			//不添加背景
			break;
		case 1:
			imgId = R.drawable.index_type_bottom_right;
			break;
		case 2:
			imgId = R.drawable.index_type_bottom;
			break;
		case 3:
			imgId = R.drawable.index_type_right;
			break;
		}
		// Type 0 clears the background, which a recycled row may still carry.
		viewHolder.item_index_type_layout.setBackgroundResource(imgId);
		
		return convertView;
	}

	
	private class ViewHolder{
		public RelativeLayout item_index_type_layout;
		public TextView item_index_type_title;
		public TextView item_index_type_info;
		public ImageView item_index_type_img;
	}
}
