/*
 * Shows live categories as rows of an icon and a name, recycling rows through a ViewHolder kept in
 * the view's tag. The image loader singleton is fetched once in the constructor and shared by
 * every bind. Icons use the no-background display options, and the superclass receives resource 0
 * because getView inflates item_live_cate itself.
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
import com.obveria.yangcw.entity.LiveCateEntity;

import java.util.List;

public class LiveCateAdapter extends ArrayAdapter<LiveCateEntity> {

	private ImageLoader loader = null;
	
	public LiveCateAdapter(Context context, List<LiveCateEntity> list) {
		super(context, 0, list);
		loader = ImageLoader.getInstance();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_live_cate, null);
			holder.live_cate_img=(ImageView)convertView.findViewById(R.id.live_cate_img);
			holder.live_cate_textview=(TextView)convertView.findViewById(R.id.live_cate_textview);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		LiveCateEntity cate=getItem(position);
		
		// Null or empty picture URLs are never handed to the image loader; such rows drop the
		// picture a recycled row may still show or load.
		if(cate.getCat_pic()!=null&&!cate.getCat_pic().equals("")){
			loader.displayImage(cate.getCat_pic(), holder.live_cate_img,ImageLoaderUtil.getNoBgPoints());
		}else{
			// Cancelling first keeps an earlier load started for this recycled view from finishing
			// after the image has been cleared.
			loader.cancelDisplayTask(holder.live_cate_img);
			holder.live_cate_img.setImageDrawable(null);
		}
		// The name is set on every bind whatever the picture case, so a recycled row never keeps
		// the previous category's text.
		holder.live_cate_textview.setText(cate.getCat_name());
		
		return convertView;
	}
	
	
	private class ViewHolder{
		public ImageView live_cate_img;
		public TextView live_cate_textview;
	}
}
