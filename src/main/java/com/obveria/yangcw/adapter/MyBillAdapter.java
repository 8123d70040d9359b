/*
 * Shows the user's bills as rows with a picture, name, time, count and one status display. The
 * status display is a review button, a star rating, or the raw status text. The int type given to
 * the constructor decides where the review button leads. Type 2 opens the per-dish review list for
 * the order, and types 0 and 1 open the shop review screen with the shop id, type and bill id. Any
 * other type leaves the button doing nothing. The image loader and display options are fetched
 * once in the constructor and reused on every bind.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ParseUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.yangcw.R;
import com.obveria.yangcw.activity.ReviewActivity;
import com.obveria.yangcw.activity.ReviewDishListActivity;
import com.obveria.yangcw.entity.MyBillBaseEntity;

import java.util.List;

public class MyBillAdapter extends ArrayAdapter<MyBillBaseEntity> {

	/**
	 * Status value for a finished bill; rows with it show the rating bar filled from the bill's
	 * rate.
	 */
	public static final String OVER = "OVER";
	/**
	 * Status value for a bill awaiting review; rows with it show the review button.
	 */
	public static final String NO_REVIEW = "NO_REVIEW";
	
	/**
	 * Fixed per adapter and read only in the click handler, where 0, 1 and 2 are the values it
	 * acts on.
	 */
	private int type = 0;
	
	private ImageLoader loader;
	private DisplayImageOptions options;
	
	public MyBillAdapter(Context context, List<MyBillBaseEntity> objects,int type) {
		super(context, 0, objects);
		this.type = type;
		options = ImageLoaderUtil.getPoints();
		loader = ImageLoader.getInstance();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_bill_list, null);
			
			holder.item_bill_img=(ImageView)convertView.findViewById(R.id.item_bill_img);
			holder.item_bill_shop_name_textview=(TextView)convertView.findViewById(R.id.item_bill_shop_name_textview);
			holder.item_bill_price_textview=(TextView)convertView.findViewById(R.id.item_bill_price_textview);
			holder.item_bill_count_textview=(TextView)convertView.findViewById(R.id.item_bill_count_textview);
			holder.item_bill_status_textview=(TextView)convertView.findViewById(R.id.item_bill_status_textview);
			holder.item_bill_rating_bar=(RatingBar)convertView.findViewById(R.id.item_bill_rating_bar);
			holder.item_bill_review_btn=(Button)convertView.findViewById(R.id.item_bill_review_btn);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		final MyBillBaseEntity bill = getItem(position);
		
		loader.displayImage(bill.getPic(), holder.item_bill_img,options);
		holder.item_bill_shop_name_textview.setText(bill.getName());
		holder.item_bill_price_textview.setText(bill.getTime());
		holder.item_bill_count_textview.setText(bill.getCount());
		
		// All three status views are hidden first and exactly one branch below shows one again, so
		// a recycled row never keeps the previous bill's status display.
		holder.item_bill_rating_bar.setVisibility(View.GONE);
		holder.item_bill_status_textview.setVisibility(View.GONE);
		holder.item_bill_review_btn.setVisibility(View.GONE);
		String status = bill.getStatus();
		
		// Matching is exact and case-sensitive, so any other status string is shown verbatim in
		// the text view.
		if(status.equals(NO_REVIEW)){
			holder.item_bill_review_btn.setVisibility(View.VISIBLE);
		}else if(status.equals(OVER)){
			holder.item_bill_rating_bar.setVisibility(View.VISIBLE);
			// A rate that does not parse as a float falls back to 0 stars.
			holder.item_bill_rating_bar.setRating(ParseUtils.ParseToFloat(bill.getRate(), 0));
		}else{
			holder.item_bill_status_textview.setVisibility(View.VISIBLE);
			holder.item_bill_status_textview.setText(status);
		}
		
		// A new listener is attached on each bind and replaces the one from the row's previous
		// bill, so a click always acts on this position's bill. The bill is declared final so the
		// anonymous listener can capture it.
		holder.item_bill_review_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The type 0 and type 1 branches start the same activity with the same extras,
				// differing only in the type value they pass.
				if(type==2){
					Intent intent =  new Intent(getContext(),ReviewDishListActivity.class);
					intent.putExtra("orderId",bill.getId());
					getContext().startActivity(intent);
				}else{
					if(type==1){
						Intent intentReview =  new Intent(getContext(),ReviewActivity.class);
						intentReview.putExtra("shopId", bill.getShopId());
						intentReview.putExtra("type", type);
						intentReview.putExtra("id", bill.getId());
						getContext().startActivity(intentReview);
					}else if(type==0){
						Intent intentReview =  new Intent(getContext(),ReviewActivity.class);
						intentReview.putExtra("shopId", bill.getShopId());
						intentReview.putExtra("type", type);
						intentReview.putExtra("id", bill.getId());
						getContext().startActivity(intentReview);
					}
					
				}
				
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder{
		public ImageView item_bill_img;
		public TextView item_bill_shop_name_textview;
		public TextView item_bill_price_textview;
		public TextView item_bill_count_textview;
		
		public TextView item_bill_status_textview;
		public RatingBar item_bill_rating_bar;
		public Button item_bill_review_btn;
	}
	
	
}
