/*
 * Shows shop lists that were split into chunks beforehand on a map, one chunk at a time. The
 * "LIST" extra is a serialized list of lists; current indexes the chunk on display, and showChunk
 * turns each shop's lng and lat strings into markers and writes a page label. The previous and
 * next buttons move current only within bounds, and tapping a marker opens that shop's detail
 * using the entity kept as the marker's tag.
 */
package com.obveria.yangcw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.ShopItemEntity;

import java.util.ArrayList;
import java.util.List;

import stub.map.MarkerMapView;

/** 商家地图: one chunk of the loaded shops ("LIST") as markers, with previous and next chunk. */
public class MapActivity extends BaseActivity implements View.OnClickListener,
		MarkerMapView.OnMarkerClickListener {

	private ArrayList<ArrayList<ShopItemEntity>> chunks;
	private int current = 0;
	private MarkerMapView map_view;
	private TextView map_page_textview;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		bindExit();
		setHeadName(R.string.shop_map);
		chunks = (ArrayList<ArrayList<ShopItemEntity>>) getIntent().getSerializableExtra("LIST");
		map_view = (MarkerMapView) findViewById(R.id.map_view);
		map_page_textview = (TextView) findViewById(R.id.map_page_textview);
		map_view.setOnMarkerClickListener(this);
		findViewById(R.id.map_prev_button).setOnClickListener(this);
		findViewById(R.id.map_next_button).setOnClickListener(this);
		showChunk();
	}

	private void showChunk() {
		List<MarkerMapView.Marker> markers = new ArrayList<MarkerMapView.Marker>();
		// With no chunks an empty marker list is set, so nothing is indexed out of range.
		if (current < chunks.size()) {
			for (ShopItemEntity shop : chunks.get(current)) {
				markers.add(new MarkerMapView.Marker(Double.parseDouble(shop.getLng()),
						Double.parseDouble(shop.getLat()), shop.getShop_name(), shop));
			}
		}
		map_view.setMarkers(markers);
		// The label is one-based, and an empty list reads 0/0 rather than 1/0; for example the
		// third of five chunks shows 3/5.
		map_page_textview.setText((chunks.isEmpty() ? 0 : current + 1) + "/" + chunks.size());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.map_prev_button && current > 0) {
			current--;
			showChunk();
		} else if (v.getId() == R.id.map_next_button && current < chunks.size() - 1) {
			current++;
			showChunk();
		}
	}

	@Override
	public void onMarkerClick(MarkerMapView.Marker marker) {
		Intent intent = new Intent(this, ShopDeatilActivity.class);
		// showChunk attached the shop as the marker's tag, so the cast returns that same entity.
		intent.putExtra(ShopDeatilActivity.SHOP_KEY, (ShopItemEntity) marker.getTag());
		startActivity(intent);
	}
}
