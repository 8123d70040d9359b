/*
 * Second step of adding a car: takes the brand from the intent, fetches that brand's types by
 * cat_id and lists them. Tapping a type sends both the type and the brand on to
 * SelectMyCarTypeClassifyActivity and closes this screen, so going back skips it. An empty or null
 * reply leaves the list empty and shows a toast.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.obveria.yangcw.entity.CarTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加爱车: the types of the brand in "car_brand_entity"; a tap goes on to its displacements.
 */
public class SelectMyCarTypeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Shared with the adapter; filled once when the reply arrives.
	 */
	private List<CarTypeEntity> list = new ArrayList<CarTypeEntity>();
	private CarTypeAdapter adapter;
	private Context context;
	private CarBrandEntity car_brand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car_type);
		context = this;
		// The brand is expected as a CarBrandEntity extra under "car_brand_entity"; its name
		// titles the screen and its cat_id drives the request.
		car_brand = (CarBrandEntity) getIntent().getExtras().get("car_brand_entity");
		setHeadName(car_brand.getCat_name());
		bindExit();
		ListView listview = (ListView) findViewById(R.id.select_car_type_listview);
		listview.setOnItemClickListener(this);
		// The resource 0 has no effect on display, because CarTypeAdapter's getView inflates
		// item_car_type itself.
		adapter = new CarTypeAdapter(context, 0, list);
		listview.setAdapter(adapter);
		// A plain HttpResponseHandler is used here, so no progress dialog accompanies this
		// request.
		AppAction.getInstance().postCarType(context, car_brand.getCat_id(), new HttpResponseHandler() {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				List<CarTypeEntity> types = FastJsonUtils.getObjectsList(baseJson.getObj(),
						CarTypeEntity.class);
				// Both a null list and an empty list take the toast branch.
				if (types != null && !types.isEmpty()) {
					// Appends to the shared list and then tells the adapter.
					list.addAll(types);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.Show(context, "没有当前车型");
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(context, SelectMyCarTypeClassifyActivity.class);
		i.putExtra("car_type_entity", list.get(position));
		// The brand is forwarded so the next step has both brand and type.
		i.putExtra("car_brand_entity", car_brand);
		startActivity(i);
		// Closing here removes this step from the back stack.
		finish();
	}

}
