/*
 * Shows a shop's coupons in a grid. onCreate finds the grid, reads the shop id from the launching
 * intent, attaches an adapter over the shared list, then requests the coupons once. The network
 * callback appends parsed CouponEntity items to that same list and notifies the adapter, so the
 * grid and the click handler both index one list. Tapping a cell opens CouponDetailActivity with
 * the tapped coupon as the "coupon" extra.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.CouponGridAdapter;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.CouponEntity;

import java.util.ArrayList;

/**
 * 商家优惠券界面
 * 
 */
public class ShopCouponActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	private Context context = this;

	private GridView shop_coupon_gridview;
	private String id;
	private ArrayList<CouponEntity> list = new ArrayList<CouponEntity>();
	private CouponGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_shop_coupon);
		// initView must run before initInfo, which attaches the adapter to the grid that initView
		// finds.
		initView();
		initInfo();
		initLis();
		getData();
	}

	private void initView()
	{
		shop_coupon_gridview = (GridView) findViewById(R.id.shop_coupon_gridview);
	}

	private void initInfo()
	{
		bindExit();
		this.setHeadName(R.string.coupon);
		// The shop id comes from the "id" extra; if it is absent it stays null and is passed to
		// the request as it is.
		id = getIntent().getStringExtra("id");

		adapter = new CouponGridAdapter(context, list);

		shop_coupon_gridview.setAdapter(adapter);

	}

	private void initLis()
	{
		shop_coupon_gridview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intentDetail = new Intent(context, CouponDetailActivity.class);
		// The grid has no header, so position indexes list directly.
		intentDetail.putExtra("coupon", list.get(position));
		startActivity(intentDetail);
	}

	/**
	 * 请求数据
	 */
	private void getData()
	{
		showProgressDialog(R.string.please_wait);
		AppAction.getInstance().getShopCoupon(context, id, new HttpResponseHandler()
		{

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson)
			{
				// Results are appended, not swapped in; the adapter holds this same list instance,
				// so notifying it is enough to redraw the grid.
				list.addAll(FastJsonUtils.getObjectsList(baseJson.getObj(),
						CouponEntity.class));
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onResponeseFail(Throwable reason, String message)
			{
				ToastUtil.Show(context, message);
				super.onResponeseFail(reason, message);
			}

			@Override
			public void onResponesefinish()
			{
				// Closes the dialog opened at the start of getData.
				dismissProgressDialog();
				super.onResponesefinish();
			}
		});
	};
}
