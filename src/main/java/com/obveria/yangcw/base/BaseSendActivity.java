/*
 * Hands text to any app that accepts plain text, through a chooser.
 */
package com.obveria.yangcw.base;

import android.content.Intent;

/**
 * A screen that sends text through Android's share sheet.
 */
public class BaseSendActivity extends BaseActivity {

	public void beginSend(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser makes the user pick an app each time.
		startActivity(Intent.createChooser(intent, "发送"));
	}

}
