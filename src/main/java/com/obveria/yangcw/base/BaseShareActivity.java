/*
 * Shares a URL by sending it unchanged as plain text through beginSend.
 */
package com.obveria.yangcw.base;

/**
 * A screen that shares a page's URL through Android's share sheet.
 */
public class BaseShareActivity extends BaseSendActivity {

	public void beginShare(String url) {
		beginSend(url);
	}

}
