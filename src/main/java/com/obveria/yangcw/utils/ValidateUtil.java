/*
 * Each check trims the field first, so surrounding spaces are ignored and a field of only spaces
 * counts as empty.
 */
package com.obveria.yangcw.utils;

import android.widget.EditText;

import cn.zcx.android.widget.util.ToastUtil;

/**
 * Form checks: each returns false and tells the user why when the field is not valid.
 */
public class ValidateUtil {

	public static boolean inNotNull(EditText editText, String name) {
		if (editText.getText().toString().trim().length() == 0) {
			ToastUtil.Show(editText.getContext(), name + "不能为空");
			return false;
		}
		return true;
	}

	/** An 11-digit mobile number starting with 1. */
	public static boolean isPhoneNum(EditText editText) {
		// matches needs the whole trimmed text to fit, so 13800138000 passes while a +86 prefix or
		// a twelfth digit fails.
		if (!editText.getText().toString().trim().matches("1\\d{10}")) {
			ToastUtil.Show(editText.getContext(), "请输入正确的手机号码");
			return false;
		}
		return true;
	}

}
