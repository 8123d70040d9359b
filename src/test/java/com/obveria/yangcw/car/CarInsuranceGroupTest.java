/*
 * Fills in the insurance order form as a logged-in user. It waits for the consult phone to load
 * from the server, then picks a company through the paged picker. It submits with each missing or
 * wrong field to see the refusal toasts, adds photos through the camera path, and finally submits
 * a valid order and reads it from the insurance_orders table. Results are passed back by hand: the
 * picker and camera intents are taken from the activity's shadow and answered with receiveResult.
 */
package com.obveria.yangcw.car;

import static com.obveria.yangcw.TestSupport.list;
import static com.obveria.yangcw.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.CarInsuranceGroupActivity;
import com.obveria.yangcw.activity.CarInsuranceSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 车险团购: company, name, phone and one to three photos sent as an order. */
@RunWith(RobolectricTestRunner.class)
public class CarInsuranceGroupTest extends CarScreens {

	@Test
	public void formChecksItsFieldsAndSendsTheOrder() throws Exception {
		TestSupport.login();
		CarInsuranceGroupActivity a = start(CarInsuranceGroupActivity.class);
		TextView consult = (TextView) a.findViewById(R.id.car_insurance_phone_textview);
		// The number is shown only after the server answers, hence the wait.
		TestSupport.waitFor(() -> "4008001234".equals(consult.getText().toString()));

		// the company comes from the paged picker (12 companies: two pages)
		a.findViewById(R.id.car_insurance_company_layout).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		CarInsuranceSelectActivity select = start(CarInsuranceSelectActivity.class, pick);
		// The first page holds 10 rows. Dragging to the end makes the list ask for page 2, which
		// brings it to 12.
		waitRows(select, R.id.list_refresh_listview, 10);
		dragToTheEnd(list(select, R.id.list_refresh_listview)); // page 2
		waitRows(select, R.id.list_refresh_listview, 12);
		// Position 1, the second company, is expected to end the picker with RESULT_OK and the
		// choice in its result intent.
		list(select, R.id.list_refresh_listview).performItemClick(null, 1, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		// The picker ran as a separate activity, so its result intent is delivered to the form by
		// hand.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("平安保险", ((TextView) a.findViewById(R.id.car_insurance_company_textview))
				.getText().toString());

		// The checks run in a fixed order: name first, then phone format, then photo count. A
		// 7-digit phone is refused.
		submit(a, "姓名不能为空");
		((EditText) a.findViewById(R.id.car_insurance_name_edittext)).setText("张三");
		((EditText) a.findViewById(R.id.car_insurance_phone_edittext)).setText("1380000");
		submit(a, "请输入正确的手机号码");
		((EditText) a.findViewById(R.id.car_insurance_phone_edittext)).setText("13800000001");
		submit(a, "请最少选择一张图片");

		// Four photos, one more than the form allows, so the count check can be seen refusing.
		// Dialog item 0 is the camera choice.
		for (int i = 0; i < 4; i++) {
			a.findViewById(R.id.car_insurance_add_layout).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
			Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
			// The camera's answer carries a small bitmap under the data extra, the key in which a
			// camera intent returns its thumbnail.
			shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data",
					Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		}
		LinearLayout photos = (LinearLayout) a.findViewById(R.id.car_insurance_img_selected_layout);
		assertEquals(5, photos.getChildCount()); // four photos and the add tile
		submit(a, "请最多上传三张图片");

		// Deleting the first photo leaves three, the most allowed, so this submit goes through and
		// the form finishes.
		photos.getChildAt(0).findViewById(R.id.widget_send_delete_img).performClick();
		a.findViewById(R.id.car_insurance_group_submit_btn).performClick();
		TestSupport.waitFor(a::isFinishing);
		JSONObject order = rows("insurance_orders", "1").get(0);
		// The expected insurance_id 2 belongs to the company picked at position 1, and pictures 3
		// is the number of photos kept.
		assertEquals("2 张三 13800000001 3", order.getString("insurance_id") + " "
				+ order.getString("applicant_name") + " " + order.getString("applicant_tel") + " "
				+ order.getString("pictures"));
	}

	/** A user's slow drag up the list, as touch events, until its last row shows (partly). */
	private static void dragToTheEnd(ListView list) {
		// The drag starts 1 px above the bottom edge and moves up 10 px per event, with events 100
		// ms apart, so the list scrolls as a slow drag.
		float x = list.getWidth() / 2f, y = list.getHeight() - 1;
		int t = 0;
		list.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Stops when the last row is visible or the finger is within 10 px of the top. On a 600 px
		// list that is at most 59 moves.
		while (list.getLastVisiblePosition() < list.getCount() - 1 && y > 10) {
			y -= 10;
			list.dispatchTouchEvent(MotionEvent.obtain(0, t += 100, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Released where the drag stopped, 100 ms after the last move.
		list.dispatchTouchEvent(MotionEvent.obtain(0, t + 100, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps submit and expects the form to refuse with the toast. */
	private void submit(Activity a, String toast) {
		// Clears earlier toasts, so a submit that shows none leaves the latest toast null and the
		// assert fails.
		ShadowToast.reset();
		a.findViewById(R.id.car_insurance_group_submit_btn).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

}
