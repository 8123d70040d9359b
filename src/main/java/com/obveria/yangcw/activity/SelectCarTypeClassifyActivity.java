/*
 * Ends the brand, type and classify selection by listing the classify entries for the type passed
 * in "car_type_entity", loaded from AppAction.postCarTypeClassify by the type id. A tap copies the
 * entry's id and name into ShopFragment.carTypeClassifyEntity and closes the screen without
 * starting another.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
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
import com.obveria.yangcw.adapter.CarTypeClassifyAdapter;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.CarBrandEntity;
import com.obveria.yangcw.entity.CarTypeClassifyEntity;
import com.obveria.yangcw.entity.CarTypeEntity;
import com.obveria.yangcw.fragment.ShopFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectCarTypeClassifyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	List<CarTypeClassifyEntity> list;
	CarTypeClassifyAdapter adapter;
	ListView select_car_type_classify_listview;
	Context context;
	CarTypeEntity car_type;
	CarBrandEntity car_brand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car_type_classify);
		context=this;
		car_brand=(CarBrandEntity)getIntent().getExtras().get("car_brand_entity");
		// Both extras come from SelectCarTypeActivity. The type must be read before initView,
		// which sets the title from its name.
		car_type=(CarTypeEntity)getIntent().getExtras().get("car_type_entity");
		initView();
		initLis();
		// initInfo runs after initView because it needs the list view found there.
		initInfo();
	}
	private void initView() {
		setHeadName(car_type.getCat_name());
		bindExit();
		select_car_type_classify_listview = (ListView) findViewById(R.id.select_car_type_classify_listview);
	}

	private void initLis() {
		select_car_type_classify_listview.setOnItemClickListener(this);
	}

	private void initInfo() {
		list = new ArrayList<CarTypeClassifyEntity>();
		// The adapter shares this list, so the rows appear once it is filled and
		// notifyDataSetChanged is called.
		adapter = new CarTypeClassifyAdapter(context, 0, list);
		select_car_type_classify_listview.setAdapter(adapter);
		AppAction.getInstance().postCarTypeClassify(context, car_type.getCat_id(), new HttpResponseHandler() {
			
			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				List<CarTypeClassifyEntity> classifies = FastJsonUtils.getObjectsList(
						baseJson.getObj(), CarTypeClassifyEntity.class);
				// An empty response leaves the list blank and only shows a toast.
				if (!classifies.isEmpty()) {
					list.addAll(classifies);
					adapter.notifyDataSetChanged();
					Log.d("d", String.valueOf(list.size()));
				}else{
					ToastUtil.Show(context, "没有当前车型的排量");
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CarTypeClassifyEntity car_type_classify=list.get(position);
		// Fills the shared entity in place. SelectCarTypeActivity had just replaced it with a
		// fresh one, so only this step's id and name are set on it.
		ShopFragment.carTypeClassifyEntity.setCat_id(car_type_classify.getCat_id());
		ShopFragment.carTypeClassifyEntity.setCat_name(car_type_classify.getCat_name());
		finish();
	}

}
