package com.obveria.yangcw.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.MySigningAdapter;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.app.UserPF;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.entity.MySigningEntity;
import com.obveria.yangcw.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的签约: the user's franchise applications (paged, a long press deletes); the head button shows
 * the form of a new application.
 */
public class MySigningActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private Context context = this;
	private PullToRefreshListView refresh_listview;
	private View my_signing_form;
	private EditText company, address, contact, phone;
	private MySigningAdapter adapter;
	private List<MySigningEntity> list = new ArrayList<MySigningEntity>();
	private UtilPage pageUtil = new UtilPage();
	private UserPF pf = O2OApplication.UserPF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_signing);
		bindExit();
		setHeadName(R.string.car_my_signing);
		setHeadTextClick(R.string.car_signing_apply, this);
		my_signing_form = findViewById(R.id.my_signing_form);
		company = (EditText) findViewById(R.id.my_signing_company);
		address = (EditText) findViewById(R.id.my_signing_address);
		contact = (EditText) findViewById(R.id.my_signing_contact);
		phone = (EditText) findViewById(R.id.my_signing_phone);
		findViewById(R.id.my_signing_submit_btn).setOnClickListener(this);
		refresh_listview = (PullToRefreshListView) findViewById(R.id.my_signing_refresh_listview);
		refresh_listview.setScrollLoadEnabled(true);
		refresh_listview.setOnRefreshListener(this);
		ListView listview = refresh_listview.getRefreshableView();
		adapter = new MySigningAdapter(context, list);
		listview.setAdapter(adapter);
		listview.setOnItemLongClickListener(this);
		refresh_listview.doPullRefreshing(true, 100);
	}

	private void getData(int page) {
		AppAction.getInstance().postMySigningList(context, pf.readUserId(), page,
				new HttpResponseHandler() {

					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						List<MySigningEntity> l = FastJsonUtils.getObjectsList(baseJson.getObj(),
								MySigningEntity.class);
						if (pageUtil.getCurrentPage() == 1) {
							list.clear();
						}
						if (l == null || l.isEmpty()) {
							refresh_listview.setHasMoreData(false);
						} else {
							list.addAll(l);
							pageUtil.skipSuccess();
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onResponeseFail(BaseJsonEntity baseJson) {
						ToastUtil.Show(context, baseJson.getMessage());
					}

					@Override
					public void onResponesefinish() {
						refresh_listview.onPullDownRefreshComplete();
						refresh_listview.onPullUpRefreshComplete();
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(pageUtil.getFirstPage());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(pageUtil.getNextPage());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.window_head_right_textview:
			my_signing_form.setVisibility(my_signing_form.getVisibility() == View.VISIBLE
					? View.GONE : View.VISIBLE);
			break;
		case R.id.my_signing_submit_btn:
			if (ValidateUtil.inNotNull(company, "公司名称") && ValidateUtil.inNotNull(address, "公司地址")
					&& ValidateUtil.inNotNull(contact, "联系人") && ValidateUtil.isPhoneNum(phone)) {
				send();
			}
			break;
		}
	}

	private void send() {
		showProgressDialog(R.string.please_wait);
		AppAction.getInstance().postMySigning(context, pf.readUserId(),
				company.getText().toString(), address.getText().toString(),
				contact.getText().toString(), phone.getText().toString(),
				new ProgressHandler(this) {

					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						ToastUtil.Show(context, baseJson.getMessage());
						my_signing_form.setVisibility(View.GONE);
						refresh_listview.doPullRefreshing(false, 100);
					}
				});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		final MySigningEntity entity = list.get(position);
		new AlertDialog.Builder(context).setTitle("提示").setMessage("是否删除签约申请?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog(R.string.please_wait);
						AppAction.getInstance().postDeleteMySigning(context, pf.readUserId(),
								pf.readSessionKey(), entity.getId(), new ProgressHandler(MySigningActivity.this) {

									@Override
									public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
										ToastUtil.Show(context, baseJson.getMessage());
										list.remove(entity);
										adapter.notifyDataSetChanged();
									}
								});
					}
				}).setNegativeButton("取消", null).create().show();
		return true;
	}

}
