/*
 * Shows the car types for the brand passed in the "car_brand_entity" extra, loaded from
 * AppAction.postCarType by the brand id. The chosen type is written into
 * ShopFragment.carTypeEntity, the same shared state the brand screen fills, and is then handed on
 * to SelectCarTypeClassifyActivity.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.CarTypeAdapter;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.CarBrandEntity;
import com.obveria.yangcw.entity.CarTypeClassifyEntity;
import com.obveria.yangcw.entity.CarTypeEntity;
import com.obveria.yangcw.fragment.ShopFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectCarTypeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	List<CarTypeEntity> list;
	CarTypeAdapter adapter;
	ListView select_car_type_listview;
	Context context;
	CarBrandEntity car_brand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car_type);
		context=this;
		// This screen expects to be started with the brand extra, as SelectCarBrandActivity does.
		// The brand must be read before initView, which sets the title from its name.
		car_brand=(CarBrandEntity)getIntent().getExtras().get("car_brand_entity");
		initView();
		initLis();
		// initInfo has to follow initView because it sets the adapter on the list view that
		// initView looks up.
		initInfo();
		
	}

	private void initView() {
		setHeadName(car_brand.getCat_name());
		bindExit();
		select_car_type_listview = (ListView) findViewById(R.id.select_car_type_listview);
	}

	private void initInfo() {
		list = new ArrayList<CarTypeEntity>();
		// The adapter holds this same list, so appending to it and calling notifyDataSetChanged
		// refreshes the rows.
		adapter = new CarTypeAdapter(context, 0, list);
		select_car_type_listview.setAdapter(adapter);
		AppAction.getInstance().postCarType(context, car_brand.getCat_id(), new HttpResponseHandler() {
			
			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				
				List<CarTypeEntity> types = FastJsonUtils.getObjectsList(baseJson.getObj(),
						CarTypeEntity.class);
				// An empty result leaves the list blank and shows a toast instead.
				if (!types.isEmpty()) {
					list.addAll(types);
					adapter.notifyDataSetChanged();
					Log.d("d", String.valueOf(list.size()));
				}else{
					ToastUtil.Show(context, "没有当前车型");
				}
			}
		});
	}

	private void initLis() {
		select_car_type_listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CarTypeEntity car_type=list.get(position);
		ShopFragment.carTypeEntity.setCat_id(car_type.getCat_id());
		ShopFragment.carTypeEntity.setCat_name(car_type.getCat_name());
		// Any classify left from an earlier type is replaced with an empty one. Both entities are
		// then passed on, because the next screen reads the brand and the type.
		ShopFragment.carTypeClassifyEntity=new CarTypeClassifyEntity();
		Intent i=new Intent(context,SelectCarTypeClassifyActivity.class);
		i.putExtra("car_type_entity", car_type);
		i.putExtra("car_brand_entity", car_brand);
		startActivity(i);
		finish();
	}

}
