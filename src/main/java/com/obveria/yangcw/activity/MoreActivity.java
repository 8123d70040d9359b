/*
 * Two forms share one screen and one click handler: the password button sends the old and new
 * passwords, and the other registered button sends the trimmed feedback. Each request gets an
 * inner Handler, built just before the call, which shows the wait dialog as it is constructed and,
 * on success, clears the fields it was given and toasts its message.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.utils.ValidateUtil;

/**
 * 更多: change the password and send feedback.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	private EditText more_old_pwd;
	private EditText more_new_pwd;
	private EditText more_feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		bindExit();
		setHeadName(R.string.me_more);
		more_old_pwd = (EditText) findViewById(R.id.more_old_pwd);
		more_new_pwd = (EditText) findViewById(R.id.more_new_pwd);
		more_feedback = (EditText) findViewById(R.id.more_feedback);
		findViewById(R.id.more_pwd_btn).setOnClickListener(this);
		findViewById(R.id.more_feedback_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every other click counts as the feedback button, since only these two views have this
		// listener.
		if (v.getId() == R.id.more_pwd_btn) {
			if (ValidateUtil.inNotNull(more_old_pwd, "原密码") && ValidateUtil.inNotNull(more_new_pwd, "新密码")) {
				// Passwords are sent untrimmed, unlike the feedback below.
				AppAction.getInstance().editMyPwd(context, more_old_pwd.getText().toString(),
						more_new_pwd.getText().toString(), new Handler(more_old_pwd, more_new_pwd, "修改成功"));
			}
		} else if (ValidateUtil.inNotNull(more_feedback, "反馈内容")) {
			// The feedback field is passed as both fields, so clearing it twice is harmless and
			// one class serves both forms.
			AppAction.getInstance().addAgree(context, more_feedback.getText().toString().trim(),
					new Handler(more_feedback, more_feedback, "提交成功"));
		}
	}

	/** Shows done and empties the fields on success, else the reason. */
	private class Handler extends ProgressHandler {
		/**
		 * Fields to empty on success; they may be the same view twice.
		 */
		private final EditText first, second;
		private final String done;

		Handler(EditText first, EditText second, String done) {
			super(MoreActivity.this);
			this.first = first;
			this.second = second;
			this.done = done;
			// The dialog starts in the constructor, so a Handler must be created only right before
			// its request is sent.
			showProgressDialog(R.string.please_wait);
		}

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			first.setText("");
			second.setText("");
			ToastUtil.Show(context, done);
		}
	}

}
