/*
 * Edits the user's profile held in UserPF: onCreate fills the form from the saved values, and the
 * head save button validates the nickname and phone, sends the trimmed values to the server,
 * writes them back to UserPF only after the server accepts, then closes the screen.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.app.UserPF;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.utils.ValidateUtil;

/**
 * 个人资料: nickname, sex ("1" male, "0" female), phone and address.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	private UserPF pf = O2OApplication.UserPF;
	private EditText my_info_nickname;
	private RadioGroup my_info_sex;
	private EditText my_info_phone;
	private EditText my_info_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		bindExit();
		setHeadName(R.string.my_info);
		setHeadTextClick(R.string.save, this);
		my_info_nickname = (EditText) findViewById(R.id.my_info_nickname);
		my_info_sex = (RadioGroup) findViewById(R.id.my_info_sex);
		my_info_phone = (EditText) findViewById(R.id.my_info_phone);
		my_info_address = (EditText) findViewById(R.id.my_info_address);
		my_info_nickname.setText(pf.readUserNickName());
		// Only a saved "0" selects female; any other value, including null, shows male.
		my_info_sex.check("0".equals(pf.readUserSex()) ? R.id.my_info_female : R.id.my_info_male);
		my_info_phone.setText(pf.readUserPhone());
		my_info_address.setText(pf.readUserAddress());
	}

	@Override
	public void onClick(View v) {
		if (!ValidateUtil.inNotNull(my_info_nickname, "昵称") || !ValidateUtil.isPhoneNum(my_info_phone)) {
			return;
		}
		// Captured as finals before the request, so the callback saves exactly what was sent even
		// if the fields change while waiting.
		final String nickName = my_info_nickname.getText().toString().trim();
		// Any selection other than female, including no checked button, is sent as "1".
		final String sex = my_info_sex.getCheckedRadioButtonId() == R.id.my_info_female ? "0" : "1";
		final String phone = my_info_phone.getText().toString().trim();
		// The address is not validated and may be sent empty.
		final String address = my_info_address.getText().toString().trim();
		showProgressDialog(R.string.please_wait);
		AppAction.getInstance().updateUserInfo(context, nickName, sex, phone, address, new ProgressHandler(MyInfoActivity.this) {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				// UserPF is written only in this success callback, so a failed save leaves the
				// saved profile unchanged.
				pf.saveUserNickName(nickName);
				pf.saveUserSex(sex);
				pf.saveUserPhone(phone);
				pf.saveUserAddress(address);
				ToastUtil.Show(context, "保存成功");
				finish();
			}
		});
	}

}
