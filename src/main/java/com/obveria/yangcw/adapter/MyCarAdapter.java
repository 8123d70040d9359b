/*
 * Lists the user's cars, showing one line built from the car, its type and its type
 * classification, plus a marker shown only on the default car. Rows are recycled through a
 * ViewHolder in the view's tag. The constructor's resource id goes only to the superclass, because
 * getView inflates item_my_car_list itself.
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
import com.obveria.yangcw.entity.MyCarEntity;

import java.util.List;

public class MyCarAdapter extends ArrayAdapter<MyCarEntity> {

	public MyCarAdapter(Context context, int resource,List<MyCarEntity> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_car_list, null);
			
			viewHolder.my_car_name = (TextView) convertView.findViewById(R.id.my_car_name);
			viewHolder.my_car_default_imageview = (ImageView) convertView.findViewById(R.id.my_car_default_imageview);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		MyCarEntity myCar = getItem(position);
		// Only the exact string "1" marks the default car, and null or any other value hides the
		// marker. Both branches set visibility so recycled rows stay correct.
		if("1".equals(myCar.getIs_default())){
			viewHolder.my_car_default_imageview.setVisibility(View.VISIBLE);
		}else{
			viewHolder.my_car_default_imageview.setVisibility(View.GONE);
		}
		
		// The three parts are joined with single spaces, so "A", "B" and "C" give "A B C", and a
		// null part appears as the text "null".
		viewHolder.my_car_name.setText(myCar.getCar() + " " + myCar.getCar_type() + " "
				+ myCar.getCar_type_classify());
		
		return convertView;
	}
	
	
	private class ViewHolder{
		private TextView my_car_name;
		private ImageView my_car_default_imageview;
	}
	

}
