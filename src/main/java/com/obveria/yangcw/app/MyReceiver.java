/*
 * Receives JPush broadcasts and handles each by its action. A registration ID is saved through
 * O2OApplication.UserPF. A custom message of type "2" updates the static newBackSize and is
 * rebroadcast as "NEW_BACK". An opened notification starts a screen chosen by the "type" field of
 * its JSON extra, which is read with FastJsonUtils and compared as a string against the private
 * type constants. All other actions are only logged.
 */
package com.obveria.yangcw.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.trinea.android.common.util.ParseUtils;

import com.lidroid.xutils.util.LogUtils;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.activity.HotelListActivity;
import com.obveria.yangcw.activity.HotelOrderSuccessActivity;
import com.obveria.yangcw.activity.MainActivity;
import com.obveria.yangcw.activity.PlaceOrderSuccessActivity;
import com.obveria.yangcw.activity.TakeoutBillActivity;
import com.obveria.yangcw.activity.WebViewActivity;

/**
 * 自定义接收器（极光推送）
 */
public class MyReceiver extends BroadcastReceiver {

	// 通知
	private static final String NOTICE_KEY = "1";

	// 返回
	private static final String BACK_KEY = "2";

	/**
	 * Type codes for the opened-notification branch; each selects the activity that onReceive
	 * starts.
	 */
	private static final String HOTLE_SUCCESS = "3";

	private static final String PLACE_SUCCESS = "4";

	private static final String TAKEOUT_SUCCESS = "5";

	private static final String HOTLE_FAIL = "6";

	private static final String PLACE_FAIL = "7";

	/**
	 * Set from the "num" field of a type "2" custom message, with 0 passed to ParseToInt as the
	 * fallback; any code in the process can read it.
	 */
	public static int newBackSize = 0;

	public static boolean newMessage = false;

	/**
	 * Runs once per broadcast, and printBundle runs on every call because the whole intent is
	 * logged before the action is checked.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		LogUtils.i("[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			LogUtils.i("[MyReceiver] 接收Registration Id : " + regId);
			Log.d("slg", "广播收到极光设备id===================" + regId);
			// A null or empty ID leaves the stored bind flag and registration ID unchanged;
			// otherwise both are written, and the bind flag is set first.
			if (regId != null && !regId.equals("")) {
				O2OApplication.UserPF.setBind(true);
				O2OApplication.UserPF.savePushRegistrationId(regId);
			}

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			LogUtils.i("[MyReceiver] 接收到推送下来的自定义消息: " + message);
			String type = FastJsonUtils.getStr(message, "type");
			// Only type "2" is acted on here: for a payload {"type":"2","num":"3"}, newBackSize
			// becomes 3 and the broadcast below carries the text "3".
			if (type.equals(BACK_KEY)) {
				String sizeStr = FastJsonUtils.getStr(message, "num");
				newBackSize = ParseUtils.ParseToInt(sizeStr, 0);
				// Listeners registered for "NEW_BACK" get show=true and the unparsed "num" text
				// under "size", not the parsed int.
				Intent backIntent = new Intent("NEW_BACK");
				backIntent.putExtra("show", true);
				backIntent.putExtra("size", sizeStr);
				context.sendBroadcast(backIntent);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			LogUtils.i("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			bundle.getString(JPushInterface.EXTRA_EXTRA);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			LogUtils.i("[MyReceiver] 用户点击打开了通知");
			// MainActivity is started first only when AppManager holds no instance of it, so the
			// screen chosen below opens over it; FLAG_ACTIVITY_NEW_TASK is needed to start an
			// activity from a receiver's context.
			if (AppManager.getAppManager().getActivity(MainActivity.class) == null) {
				Intent intentMain = new Intent(context, MainActivity.class);
				intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intentMain);
			}
			String customContentString = bundle
					.getString(JPushInterface.EXTRA_EXTRA);

			String type = FastJsonUtils.getStr(customContentString, "type");
			// The notice type is compared without trim(), while every later type is trimmed first,
			// so " 3" still matches HOTLE_SUCCESS but " 1" does not match NOTICE_KEY.
			if (type.equals(NOTICE_KEY)) {
				String url = FastJsonUtils.getStr(customContentString, "url");
				Intent intentWeb = new Intent(context, WebViewActivity.class);
				intentWeb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentWeb.putExtra("URL", url);
				// The web screen gets the payload's "url" and a fixed title.
				intentWeb.putExtra("WEB_TITLE", "公告");
				context.startActivity(intentWeb);
			} else if (type.trim().equals(HOTLE_SUCCESS)) {
				Intent intentHotelSuccess = new Intent(context,
						HotelOrderSuccessActivity.class);
				intentHotelSuccess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The payload's "id" goes under the "id" extra here and for place success; the
				// takeout branch passes the same field under "orderId" instead.
				intentHotelSuccess.putExtra("id",
						FastJsonUtils.getStr(customContentString, "id"));
				context.startActivity(intentHotelSuccess);
			} else if (type.trim().equals(HOTLE_FAIL)) {
				// Hotel failure and place failure both land on HotelListActivity, with no extras.
				Intent intentHotel = new Intent(context, HotelListActivity.class);
				intentHotel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intentHotel);
			} else if (type.trim().equals(PLACE_SUCCESS)) {
				Intent intentPlaceSuccess = new Intent(context,
						PlaceOrderSuccessActivity.class);
				intentPlaceSuccess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentPlaceSuccess.putExtra("id",
						FastJsonUtils.getStr(customContentString, "id"));
				context.startActivity(intentPlaceSuccess);
			} else if (type.trim().equals(PLACE_FAIL)) {
				Intent intentPlace = new Intent(context, HotelListActivity.class);
				intentPlace.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intentPlace);
			} else if (type.trim().equals(TAKEOUT_SUCCESS)) {
				Intent intentTakeout = new Intent(context,
						TakeoutBillActivity.class);
				intentTakeout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentTakeout.putExtra("orderId",
						FastJsonUtils.getStr(customContentString, "id"));
				context.startActivity(intentTakeout);
			}
			// The open is reported with the message ID for every opened notification, including a
			// type that matched no branch.
			JPushInterface.reportNotificationOpened(context,
					bundle.getString(JPushInterface.EXTRA_MSG_ID));
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			LogUtils.i("[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// The connection flag defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			LogUtils.i("[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			LogUtils.w("[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one "\nkey:..., value:..." entry per extra, so an empty bundle yields ""; the
		// notification ID and the connection flag are read with getInt and getBoolean because they
		// are stored as an int and a boolean.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
