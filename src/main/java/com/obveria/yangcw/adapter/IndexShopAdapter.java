/*
 * Binds shop entities into list rows for the index screen. Each row shows a picture, review count,
 * address, category name, shop name, star rating, starting price and a type badge. getView reuses
 * a recycled row when the list supplies one and reads its child views from the ViewHolder stored
 * in the row's tag. It inflates and wires a new row only when no row is supplied. The resource id
 * passed to the constructor goes only to the superclass, because getView always inflates
 * item_index_shop_list itself.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ParseUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.yangcw.R;
import com.obveria.yangcw.entity.ShopItemEntity;

import java.util.List;

public class IndexShopAdapter extends ArrayAdapter<ShopItemEntity>{

	private ImageLoader loader = ImageLoader.getInstance();

	public IndexShopAdapter(Context context, List<ShopItemEntity> objects,int resource) {
		super(context, resource, objects);
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView==null){
			// Inflating with a null parent keeps the new row unattached; the list adds it after
			// getView returns.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_index_shop_list, null);
			viewHolder = new ViewHolder();
			viewHolder.item_index_shop_img = (ImageView) convertView.findViewById(R.id.item_index_shop_img);
			viewHolder.item_index_evaluate_textview = (TextView) convertView.findViewById(R.id.item_index_evaluate_textview);
			viewHolder.item_index_address_textview = (TextView) convertView.findViewById(R.id.item_index_address_textview);
			viewHolder.item_index_dish_type_textview = (TextView) convertView.findViewById(R.id.item_index_dish_type_textview);
			viewHolder.item_index_shop_name = (TextView) convertView.findViewById(R.id.item_index_shop_name);
			viewHolder.item_index_rating_bar = (RatingBar) convertView.findViewById(R.id.item_index_rating_bar);
			viewHolder.item_index_shop_price = (TextView) convertView.findViewById(R.id.item_index_shop_price);
			viewHolder.item_index_shop_type_imageview = (ImageView) convertView.findViewById(R.id.item_index_shop_type_imageview);
			// Storing the holder in the tag lets every later bind of this row skip the
			// findViewById lookups.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		ShopItemEntity shop = getItem(position);
		
		// The loader fetches asynchronously into the image view, so a recycled row is pointed at
		// the new shop's picture rather than keeping the old one.
		loader.displayImage(shop.getShop_pic(), viewHolder.item_index_shop_img,ImageLoaderUtil.getPoints());
		
		// Plain string concatenation, so the count is shown as it is, followed by a fixed suffix.
		viewHolder.item_index_evaluate_textview.setText(shop.getNum()+"评价");
		viewHolder.item_index_address_textview.setText(shop.getShop_address());
		viewHolder.item_index_dish_type_textview.setText(shop.getCat_name());
		viewHolder.item_index_shop_name.setText(shop.getShop_name());
		// A score that does not parse as a float falls back to the default 0, giving an empty
		// rating bar; "4.5", for example, gives four and a half stars.
		viewHolder.item_index_rating_bar.setRating(ParseUtils.ParseToFloat(shop.getScore(), 0));
		viewHolder.item_index_shop_price.setText(shop.getNow_price()+"元起");
		
		// Only the exact string "0" hides the badge, and null or any other value shows it. Both
		// branches set visibility because a recycled row keeps the state from its previous shop.
		if("0".equals(shop.getShop_type())){
			viewHolder.item_index_shop_type_imageview.setVisibility(View.GONE);
		}else{
			viewHolder.item_index_shop_type_imageview.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	
	private class ViewHolder{
		public ImageView item_index_shop_img;
		public TextView item_index_evaluate_textview;
		public TextView item_index_address_textview;
		public TextView item_index_dish_type_textview;
		public TextView item_index_shop_name;
		public RatingBar item_index_rating_bar;
		public TextView item_index_shop_price;
		public ImageView item_index_shop_type_imageview;
	}

}
