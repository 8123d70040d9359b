/*
 * Shows a shop's photos in a grid from a serializable PicEntity list passed under SHOP_ALBUM.
 * Tapping a photo opens ImagePagerActivity with the whole list and the tapped position, with
 * deleting turned off.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.album.ImagePagerActivity;
import com.obveria.yangcw.R;
import com.obveria.yangcw.adapter.ShopAlbumAdapter;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.PicEntity;

import java.util.ArrayList;

/* 商铺相册
* */
public class ShopAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * The intent extra key under which callers must put the ArrayList of PicEntity.
	 */
	public static final String SHOP_ALBUM = "SHOP_ALBUM";
	private ShopAlbumAdapter adapter;
	private GridView album_shop_gridview;
	
	private ArrayList<PicEntity> lists = new ArrayList<PicEntity>();
	private Context context = this;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_shop);
		initView();
		InitInfo();
		InitLis();
		
		lists.clear();
		// The adapter made in InitInfo keeps this list, so it is refilled in place; addAll throws
		// NullPointerException if the extra is missing.
		lists.addAll((ArrayList<PicEntity>)getIntent().getSerializableExtra(SHOP_ALBUM));
		adapter.notifyDataSetInvalidated();
		adapter.notifyDataSetChanged();
	}

	private void initView() {
		album_shop_gridview = (GridView) findViewById(R.id.album_shop_gridview);
	}

	private void InitInfo() {
		bindExit();
		setHeadName(R.string.shop_album);
		adapter = new ShopAlbumAdapter(context, lists);
		album_shop_gridview.setAdapter(adapter);
	}

	private void InitLis() {
		album_shop_gridview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// The whole list is sent with the tapped position so the pager can open at that photo;
		// canDelete false turns off deletion there.
		intent.putExtra("dataList", lists);
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putBoolean("canDelete", false);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
