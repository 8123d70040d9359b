/*
 * Lists the user's franchise applications through the paging base list, and lets the user file a
 * new application or delete an existing one. Each page is fetched with the stored user id. The
 * head text shows or hides an inline form. Submit checks the form's four fields in order and posts
 * them; on success the form hides and the list pulls to refresh from the server. A long press asks
 * for confirmation, and on server success that entry is removed from the shared list locally,
 * without a reload.
 */
package com.obveria.yangcw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.MySigningAdapter;
import com.obveria.yangcw.base.BaseListActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.entity.MySigningEntity;
import com.obveria.yangcw.utils.ValidateUtil;

/**
 * 我的签约: the user's franchise applications (paged, a long press deletes); the head button shows
 * the form of a new application.
 */
public class MySigningActivity extends BaseListActivity<MySigningEntity> implements
		View.OnClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Container of the inline form; the head text flips it between shown and gone, and a
	 * successful submit hides it again.
	 */
	private View my_signing_form;
	private EditText my_signing_company;
	private EditText my_signing_address;
	private EditText my_signing_contact;
	private EditText my_signing_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Head text taps arrive in onClick, which tells them apart by window_head_right_textview.
		setHeadTextClick(R.string.car_signing_apply, this);
		my_signing_form = findViewById(R.id.my_signing_form);
		my_signing_company = (EditText) findViewById(R.id.my_signing_company);
		my_signing_address = (EditText) findViewById(R.id.my_signing_address);
		my_signing_contact = (EditText) findViewById(R.id.my_signing_contact);
		my_signing_phone = (EditText) findViewById(R.id.my_signing_phone);
		findViewById(R.id.my_signing_submit_btn).setOnClickListener(this);
		// The long-press listener goes on the inner ListView returned by getRefreshableView, not
		// on the pull-to-refresh wrapper.
		refresh_listview.getRefreshableView().setOnItemLongClickListener(this);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_my_signing;
	}

	@Override
	protected int getTitleRes() {
		return R.string.me_signing;
	}

	@Override
	protected Class<MySigningEntity> getEntityClass() {
		return MySigningEntity.class;
	}

	@Override
	protected ArrayAdapter<MySigningEntity> createAdapter() {
		return new MySigningAdapter(context, list);
	}

	@Override
	protected void getData(int page, HttpResponseHandler handler) {
		// The page number comes from the base list unchanged; the user id is read from pf on every
		// page request.
		AppAction.getInstance().postMySigningList(context, pf.readUserId(), page, handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.window_head_right_textview:
			// Toggles the form: if it is visible it becomes GONE, and any other state becomes
			// VISIBLE.
			my_signing_form.setVisibility(my_signing_form.getVisibility() == View.VISIBLE
					? View.GONE : View.VISIBLE);
			break;
		case R.id.my_signing_submit_btn:
			// The && chain stops at the first field that fails, so the phone number is checked
			// only after company, address and contact all pass; send runs only when all four pass.
			if (ValidateUtil.inNotNull(my_signing_company, "公司名称")
					&& ValidateUtil.inNotNull(my_signing_address, "公司地址")
					&& ValidateUtil.inNotNull(my_signing_contact, "联系人")
					&& ValidateUtil.isPhoneNum(my_signing_phone)) {
				send();
			}
			break;
		}
	}

	private void send() {
		// The dialog is raised before the request, and the ProgressHandler bound to this activity
		// receives the reply.
		showProgressDialog(R.string.please_wait);
		AppAction.getInstance().postMySigning(context, pf.readUserId(),
				my_signing_company.getText().toString(), my_signing_address.getText().toString(),
				my_signing_contact.getText().toString(), my_signing_phone.getText().toString(),
				new ProgressHandler(this) {

					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						ToastUtil.Show(context, baseJson.getMessage());
						// The form is hidden but its fields keep their text, so reopening it shows
						// the last values sent.
						my_signing_form.setVisibility(View.GONE);
						// Reloads the list so the new application appears as the server returns
						// it.
						refresh_listview.doPullRefreshing(false, 100);
					}
				});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// The entity is captured at press time, so the confirm callback and the later removal act
		// on this object even if positions shift meanwhile.
		final MySigningEntity entity = list.get(position);
		new AlertDialog.Builder(context).setTitle("提示").setMessage("是否删除签约申请?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog(R.string.please_wait);
						// Unlike the list and submit calls, delete also sends the stored session
						// key with the entity's id.
						AppAction.getInstance().postDeleteMySigning(context, pf.readUserId(),
								pf.readSessionKey(), entity.getId(), new ProgressHandler(MySigningActivity.this) {

									@Override
									public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
										ToastUtil.Show(context, baseJson.getMessage());
										// The entry is removed by object from the shared list and
										// the adapter is told, so the row disappears without
										// another request.
										list.remove(entity);
										adapter.notifyDataSetChanged();
									}
								});
					}
				}).setNegativeButton("取消", null).create().show();
		// Returning true consumes the long press, so no click is delivered for the same touch.
		return true;
	}

}
