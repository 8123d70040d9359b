package com.obveria.yangcw.activity;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.yangcw.base.BaseActivity;

/**
 * The order screens' handler: a failure is toasted, and the progress dialog closes at the end.
 */
abstract class OrderHandler extends HttpResponseHandler {

	private final BaseActivity activity;

	OrderHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponeseFail(BaseJsonEntity baseJson) {
		ToastUtil.Show(activity, baseJson.getMessage());
	}

	@Override
	public void onResponeseFail(Throwable reason, String message) {
		ToastUtil.Show(activity, message);
	}

	@Override
	public void onResponesefinish() {
		activity.dismissProgressDialog();
	}

}
