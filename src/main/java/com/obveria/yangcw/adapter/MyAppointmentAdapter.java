/*
 * Renders the user's appointments as rows showing a fixed service label, a status and the
 * appointment time. The status text and its colour are chosen together from the entity's auditing
 * flag. Rows are recycled through a ViewHolder kept in the view's tag, and the constructor's
 * resource id goes only to the superclass, because getView inflates item_my_appointment_list
 * itself.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.entity.AppointmentEntity;

import java.util.List;

public class MyAppointmentAdapter extends ArrayAdapter<AppointmentEntity>{

	public MyAppointmentAdapter(Context context, int resource,List<AppointmentEntity> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView==null){
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_my_appointment_list, null);
			viewHolder = new ViewHolder();
			viewHolder.item_my_appointment = (TextView) convertView.findViewById(R.id.item_my_appointment);
			viewHolder.item_my_appointment_status = (TextView) convertView.findViewById(R.id.item_my_appointment_status);
			viewHolder.item_my_appointment_date = (TextView) convertView.findViewById(R.id.item_my_appointment_date);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		AppointmentEntity entity = getItem(position);
		
		String status ;
	
		/**
		 * 未接受
		 */
		if("0".equals(entity.getIs_auditing())){
			int color = getContext().getResources().getColor(R.color.appointment_no_use);
			viewHolder.item_my_appointment_status.setTextColor(color);
			status = "未接受";
		}else{
			//已接受
			int color = getContext().getResources().getColor(R.color.text_main);
			viewHolder.item_my_appointment_status.setTextColor(color);
			status = "已接受";
		}
		
		// The label is a constant, so every row shows the same service name whatever the entity
		// holds.
		viewHolder.item_my_appointment.setText("上门养车");
		viewHolder.item_my_appointment_status.setText(status);
		viewHolder.item_my_appointment_date.setText(entity.getTime());
		
		return convertView;
	}
	
	
	private class ViewHolder{
		private TextView item_my_appointment;
		private TextView item_my_appointment_status;
		private TextView item_my_appointment_date;
	}

}
