/*
 * Lists a shop's events. onCreate finds the list, reads the shop id from the "id" extra, attaches
 * an EventAdapter over the shared list and then requests the events once. The callback appends
 * parsed EventEntity items and notifies the adapter. A tap opens WebViewActivity with a fixed
 * title and the tapped event's message URL.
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
import com.obveria.yangcw.adapter.EventAdapter;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.EventEntity;

import java.util.ArrayList;

/**
 * 商家活动界面
 * 
 */
public class ShopEventActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	private Context context = this;

	private ListView listview;

	private String id;

	private ArrayList<EventEntity> list = new ArrayList<EventEntity>();

	private EventAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_shop_event);
		// initView must run before initInfo, which sets the adapter on the list view found there.
		initView();
		initInfo();
		initLis();
		getData();
	}

	private void initView()
	{
		listview = (ListView) findViewById(R.id.shop_even_listview);
	}

	private void initInfo()
	{
		bindExit();
		this.setHeadName(R.string.event_list);
		// If the extra is absent the id stays null and is passed to the request as it is.
		id = getIntent().getStringExtra("id");
		adapter = new EventAdapter(context, list);
		listview.setAdapter(adapter);

	}

	private void initLis()
	{
		listview.setOnItemClickListener(this);
	}

	/**
	 * 请求数据
	 */
	private void getData()
	{
		showProgressDialog(R.string.please_wait);
		AppAction.getInstance().getShopEvents(context, id, new HttpResponseHandler()
		{

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson)
			{
				// Parsed events are appended to the list the adapter shares, so notifying it
				// redraws the rows.
				list.addAll(FastJsonUtils.getObjectsList(baseJson.getObj(),
						EventEntity.class));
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
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The list has no header, so position indexes list directly; the page shown is the event's
		// message URL, passed under the "URL" extra.
		Intent intentDetail = new Intent(context, WebViewActivity.class);
		intentDetail.putExtra("WEB_TITLE", "活动详情");
		intentDetail.putExtra("URL", list.get(position).getMessage_url());
		startActivity(intentDetail);
	}
}
