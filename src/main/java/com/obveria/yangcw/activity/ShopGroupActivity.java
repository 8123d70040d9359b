/*
 * Lists a shop's group-buy offers, fetched once by the shop id from the "id" extra and parsed as
 * ShopItemEntity items into the list the GroupAdapter shares. A tap opens GroupDetailActivity with
 * only the tapped item's group id, under the same "id" extra key this screen reads. The list view
 * is found before the adapter and listener are attached, and the request goes out last.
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
import com.obveria.yangcw.adapter.GroupAdapter;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.ShopItemEntity;

import java.util.ArrayList;

/**
 * 商家团购界面
 * 
 */
public class ShopGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	private Context context = this;

	private ListView shop_group_listview;

	private String id;

	private ArrayList<ShopItemEntity> list = new ArrayList<ShopItemEntity>();

	private GroupAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_shop_group);
		// initView must run first, since initInfo and initLis use the list view it finds.
		initView();
		initInfo();
		initLis();
		getData();
	}

	private void initView()
	{
		shop_group_listview = (ListView) findViewById(R.id.shop_group_listview);
	}

	private void initInfo()
	{
		bindExit();
		this.setHeadName(R.string.group_list);
		// If the extra is absent the id stays null and is passed to the request as it is.
		id = getIntent().getStringExtra("id");

		adapter = new GroupAdapter(context, list);
		shop_group_listview.setAdapter(adapter);

	}

	private void initLis()
	{
		shop_group_listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intentDetail = new Intent(context, GroupDetailActivity.class);
		// The list has no header, so position indexes list directly; only the group id is passed
		// on, not the whole entity.
		intentDetail.putExtra("id", list.get(position).getGroup_id());
		startActivity(intentDetail);
	}

	/**
	 * 请求数据
	 */
	private void getData()
	{
		showProgressDialog(R.string.please_wait);
		AppAction.getInstance().getShopGroup(context, id, new HttpResponseHandler()
		{

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson)
			{
				// Parsed offers are appended to the shared list; notifying the adapter redraws the
				// rows.
				list.addAll(FastJsonUtils.getObjectsList(baseJson.getObj(),
						ShopItemEntity.class));
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onResponeseFail(Throwable reason, String message)
			{
				super.onResponeseFail(reason, message);
				// The failure message from the handler is shown to the user after the base
				// handling runs.
				ToastUtil.Show(context, message);
			}

			@Override
			public void onResponesefinish()
			{
				super.onResponesefinish();
				// Closes the dialog opened at the start of getData.
				dismissProgressDialog();
			}
		});
	};
}
