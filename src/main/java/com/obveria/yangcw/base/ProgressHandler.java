/*
 * Fills in the failure and end callbacks for a screen's requests, so subclasses write only the
 * success case.
 */
package com.obveria.yangcw.base;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

/**
 * A screen's request handler: a failure is toasted, and the progress dialog closes at the end.
 */
public abstract class ProgressHandler extends HttpResponseHandler {

	private final BaseActivity activity;

	public ProgressHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponeseFail(BaseJsonEntity baseJson) {
		// A reply the server marked as failed shows that reply's own message.
		ToastUtil.Show(activity, baseJson.getMessage());
	}

	@Override
	public void onResponeseFail(Throwable reason, String message) {
		ToastUtil.Show(activity, message);
	}

	@Override
	public void onResponesefinish() {
		// Closes whatever dialog the activity is tracking; nothing happens when none is shown.
		activity.dismissProgressDialog();
	}

}
