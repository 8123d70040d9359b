/*
 * Checks the phone and password fields, then logs in through AppAction with a wait dialog. On
 * success the answer is handed to AppAction.onLoginSuccess, the push alias is set to the user id
 * read from O2OApplication.UserPF, and the screen closes back to its caller. The alias is set
 * after onLoginSuccess and reads the id at that moment.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.utils.JPushUtil;
import com.obveria.yangcw.utils.ValidateUtil;

/**
 * 登录: phone and password.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	private EditText login_phone;
	private EditText login_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		bindExit();
		setHeadName(R.string.login);
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_pwd = (EditText) findViewById(R.id.login_pwd);
		findViewById(R.id.login_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The password check runs only when the phone check passes, because of the short-circuit
		// or.
		if (!ValidateUtil.isPhoneNum(login_phone) || !ValidateUtil.inNotNull(login_pwd, "密码")) {
			return;
		}
		showProgressDialog(R.string.please_wait);
		// Only the phone is trimmed; the password is sent exactly as typed, spaces included.
		AppAction.getInstance().login(context, login_phone.getText().toString().trim(),
				login_pwd.getText().toString(), "0", "", new ProgressHandler(LoginActivity.this) {

					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						AppAction.getInstance().onLoginSuccess(context, baseJson);
						JPushUtil.setAlias(context, O2OApplication.UserPF.readUserId(), true);
						finish();
					}
				});
	}

}
