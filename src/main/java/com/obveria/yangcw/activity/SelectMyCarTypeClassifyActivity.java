/*
 * Shows the displacement entries of one car type and saves the tapped entry as one of the user's
 * cars. onCreate reads the brand and type entities from the intent extras, finds the ListView,
 * attaches the click listener, and then requests the entries for the type's cat_id, adding them to
 * the list the adapter shares. A tap records the entry's cat_id with the user id and session key
 * from UserPF, then asks whether the car should be the default. Both buttons post the car and
 * finish on success, but only the default path writes the returned car fields back into UserPF.
 */
package com.obveria.yangcw.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.app.UserPF;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.CarBrandEntity;
import com.obveria.yangcw.entity.CarTypeClassifyEntity;
import com.obveria.yangcw.entity.CarTypeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
* 某辆汽车的车型的所有排量
* */
public class SelectMyCarTypeClassifyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView select_car_type_classify_listview;
	private CarTypeClassifyAdapter adapter;

	private List<CarTypeClassifyEntity> list;

	private CarBrandEntity car_brand;
	/**
	 * Both entities come from the previous screen under "car_brand_entity" and "car_type_entity";
	 * car_type supplies the header text and the cat_id sent for the entries.
	 */
	private CarTypeEntity car_type;
	private CarTypeClassifyEntity car_type_classify;
	private Context context;

	/**
	 * Sent to postMyCar as a string flag: each dialog button sets it to "1" (default) or "0" just
	 * before posting.
	 */
	private String is_default = "0";
	private UserPF pf = O2OApplication.UserPF;
	/**
	 * u_id, ctcid and session_key are filled in onItemClick before the dialog opens, so the button
	 * handlers post the values of the row tapped last.
	 */
	private String u_id = "";
	private String ctcid = "";
	private String session_key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car_type_classify);
		context = SelectMyCarTypeClassifyActivity.this;
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with both entities in its extras.
		car_brand = (CarBrandEntity) getIntent().getExtras().get(
				"car_brand_entity");
		car_type = (CarTypeEntity) getIntent().getExtras().get(
				"car_type_entity");
		// initView must run first: initLis and initInfo both use the ListView it finds.
		initView();
		initLis();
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
		// The adapter keeps this same list, so adding to it and calling notifyDataSetChanged
		// updates the rows without a new adapter.
		adapter = new CarTypeClassifyAdapter(context, 0, list);
		select_car_type_classify_listview.setAdapter(adapter);

		AppAction.getInstance().postCarTypeClassify(context,
				car_type.getCat_id(), new HttpResponseHandler() {
					@Override
					public void onResponeseSucess(int code,
							BaseJsonEntity baseJson) {
						List<CarTypeClassifyEntity> classifies = FastJsonUtils
								.getObjectsList(baseJson.getObj(),
										CarTypeClassifyEntity.class);
						if (!classifies.isEmpty()) {
							list.addAll(classifies);
							adapter.notifyDataSetChanged();
							Log.d("d", list.size() + "");
						} else {
							// With no entries the list stays empty and only this toast tells the
							// user.
							ToastUtil.Show(context, "没有当前车型的排量");
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the list directly, as the ListView has no header rows.
		car_type_classify = list.get(position);
		u_id = pf.readUserId();
		session_key = pf.readSessionKey();
		ctcid = car_type_classify.getCat_id();

		// Neither button aborts: "确定" posts the car as default and "取消" still posts it, only with
		// is_default "0".
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("是否设置为默认爱车?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog(R.string.please_wait);
						is_default = "1";
						AppAction.getInstance().postMyCar(context, u_id,
								session_key, ctcid, is_default,
								new HttpResponseHandler() {
									@Override
									public void onResponeseSucess(int code,
											BaseJsonEntity baseJson) {
										ToastUtil.Show(context,
												baseJson.getMessage());
										Log.d("dd", baseJson.getObj());
										// The response obj is read as a flat string map, and its
										// brand, type and classify ids and names become the saved
										// default car that SelectMycarBrandActivity shows in its
										// header.
										Map<String, String> defaultMap = FastJsonUtils
												.getJsonMap(baseJson.getObj());
										pf.saveMyCarBrandID(defaultMap
												.get("car_id"));
										pf.saveMyCarBrand(defaultMap.get("car"));
										pf.saveMyCarTypeID(defaultMap
												.get("cartype_id"));
										pf.saveMyCarType(defaultMap
												.get("car_type"));
										pf.saveMyCarTypeClassifyID(defaultMap
												.get("cat_id"));
										pf.saveMyCarTypeClassify(defaultMap
												.get("cat_name"));
										finish();
									}

									@Override
									public void onResponeseFail(
											BaseJsonEntity baseJson) {
										ToastUtil.Show(context,
												baseJson.getMessage());
										super.onResponeseFail(baseJson);
									}

									@Override
									public void onResponesefinish() {
										// The progress dialog shown before posting is dismissed
										// here rather than in the success or fail handler.
										dismissProgressDialog();
									}

								});
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog(R.string.please_wait);
						is_default = "0";
						AppAction.getInstance().postMyCar(context, u_id,
								session_key, ctcid, is_default,
								new HttpResponseHandler() {
									@Override
									public void onResponeseSucess(int code,
											BaseJsonEntity baseJson) {
										ToastUtil.Show(context,
												baseJson.getMessage());
										// The non-default path leaves the saved default car in
										// UserPF as it was.
										finish();
									}

									@Override
									public void onResponeseFail(
											BaseJsonEntity baseJson) {
										ToastUtil.Show(context,
												baseJson.getMessage());
										super.onResponeseFail(baseJson);
									}

									@Override
									public void onResponesefinish() {
										dismissProgressDialog();
									}

								});
					}
				}).create().show();

	}
	
}
