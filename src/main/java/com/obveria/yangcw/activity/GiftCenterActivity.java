/*
 * Lists exchangeable gifts through the paged BaseListActivity flow: getData supplies each page,
 * and the GiftEntity rows in the shared list are drawn by GiftAdapter. Tapping a row opens a
 * confirmation dialog showing the price and name, and only its positive button calls exchange.
 * exchange posts the order with a wait dialog and, on success, saves the new point balance taken
 * from the answer, then toasts.
 */
package com.obveria.yangcw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.GiftAdapter;
import com.obveria.yangcw.base.BaseListActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.entity.GiftEntity;

/**
 * 积分商城: the gifts; a tap exchanges one for points.
 */
public class GiftCenterActivity extends BaseListActivity<GiftEntity> {

	@Override
	protected int getTitleRes() {
		return R.string.me_gift_center;
	}

	@Override
	protected Class<GiftEntity> getEntityClass() {
		return GiftEntity.class;
	}

	@Override
	protected ArrayAdapter<GiftEntity> createAdapter() {
		return new GiftAdapter(context, list);
	}

	@Override
	protected void getData(int page, HttpResponseHandler handler) {
		// The page number is sent as a string next to the user id read from pf, and the handler
		// given by the base class is passed through unchanged.
		AppAction.getInstance().postMall(context, pf.readUserId(), String.valueOf(page), handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Final so the dialog's listener can still reach the chosen gift after this method has
		// returned.
		final GiftEntity gift = list.get(position);
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("确定用" + gift.getPrice() + "积分兑换" + gift.getMall_name() + "？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						exchange(gift);
					}
				}).setNegativeButton("取消", null).create().show();
	}

	/** One of the gift, sent to the user's stored name and phone. */
	private void exchange(GiftEntity gift) {
		showProgressDialog(R.string.please_wait);
		// The gift's price fills two argument slots and the quantity is fixed at "1", so one tap
		// always exchanges exactly one gift for the user's saved nickname and phone.
		AppAction.getInstance().postMallInsert(context, gift.getPrice(), gift.getPrice(), "1",
				pf.readUserNickName(), pf.readUserPhone(), pf.readUserId(), gift.getMall_id(),
				new ProgressHandler(GiftCenterActivity.this) {

					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						// Only the "user_point" field of the answer's object is kept; the gift
						// list itself is not reloaded here.
						pf.savePoint(FastJsonUtils.getStr(baseJson.getObj(), "user_point"));
						ToastUtil.Show(context, "兑换成功");
					}
				});
	}

}
