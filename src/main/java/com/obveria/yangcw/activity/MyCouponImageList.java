/*
 * Shows one group-buy purchase's codes, taken from the MyGroupEntity passed in the intent under
 * "entity", with its name and end date above the list. Tapping the top block opens
 * MyGroupDetailActivity with the same entity, and the header send button passes all codes to
 * beginSend from BaseSendActivity.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.adapter.MyCouponImageAdapter;
import com.obveria.yangcw.base.BaseSendActivity;
import com.obveria.yangcw.entity.MyGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的电子券 电子码列表
 */
public class MyCouponImageList extends BaseSendActivity implements
		View.OnClickListener {

	private Context context = this;

	private RelativeLayout coupon_top_layout;

	private TextView coupon_shop_name_textview;

	private TextView coupon_info_textview;

	private ListView coupon_image_listview;

	private MyCouponImageAdapter adapter;

	/**
	 * Filled once from the entity's code array and shared with the adapter. The send action joins
	 * it in this order.
	 */
	private List<String> list = new ArrayList<String>();

	private MyGroupEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_image_list);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		coupon_top_layout = (RelativeLayout) findViewById(R.id.coupon_top_layout);
		coupon_shop_name_textview = (TextView) findViewById(R.id.coupon_shop_name_textview);
		coupon_info_textview = (TextView) findViewById(R.id.coupon_info_textview);
		coupon_image_listview = (ListView) findViewById(R.id.coupon_image_listview);
	}

	private void initInfo() {
		bindExit();
		setHeadName(R.string.group_list);
		// The intent must carry extras holding a serializable MyGroupEntity under "entity";
		// neither getExtras nor the cast has a fallback.
		entity = (MyGroupEntity) getIntent().getExtras().getSerializable(
				"entity");
		// 券信息
		String name = entity.getGroup_name();
		String time = entity.getGroup_endtime();
		ArrayList<String> pass = entity.getCode_array();
		coupon_shop_name_textview.setText(name);
		coupon_info_textview.setText("有效期至：" + time);
		// addAll throws on null, so the entity needs a code array, which may be empty.
		list.addAll(pass);
		adapter = new MyCouponImageAdapter(context, list);
		coupon_image_listview.setAdapter(adapter);

		// Registers this activity for the header's right image, handled in onClick.
		setHeadBtnClick(R.drawable.head_send_btn, this);
	}

	private void initLis() {
		coupon_top_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_top_layout:// 团购详情
			Intent intent = new Intent(context, MyGroupDetailActivity.class);
			intent.putExtra("entity", entity);
			startActivity(intent);
			break;
		case R.id.window_head_right_image_one:
			// Codes are sent one a line, e.g. "123" and "456" become "123\n456".
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < list.size(); i++) {
				sb.append(i > 0 ? "\n" : "").append(list.get(i));
			}
			beginSend(sb.toString());
			break;
		default:
			break;
		}
	}

}
