/*
 * Sends MyReceiver the intents that the push service would broadcast, calling onReceive directly
 * with the application, and checks what follows. The tests cover the stored registration id, the
 * unread count on the me tab, and the activities started when a notification is opened. Started
 * activities are read from Robolectric's shadow of the application. TestSupport.setUp resets
 * MyReceiver's static counters before each test, so counts start at zero.
 */
package com.obveria.yangcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obveria.yangcw.activity.HotelListActivity;
import com.obveria.yangcw.activity.HotelOrderSuccessActivity;
import com.obveria.yangcw.activity.MainActivity;
import com.obveria.yangcw.activity.PlaceOrderSuccessActivity;
import com.obveria.yangcw.activity.TakeoutBillActivity;
import com.obveria.yangcw.activity.WebViewActivity;
import com.obveria.yangcw.app.MyReceiver;
import com.obveria.yangcw.app.O2OApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** MyReceiver, sent the intents the push service would send. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
	}

	/**
	 * Builds an intent with one string extra and calls onReceive synchronously, so changes to
	 * static state are visible on return. Anything the receiver posts to the main looper still
	 * needs waitFor.
	 */
	private void receive(String action, String extraKey, String extra) {
		Intent intent = new Intent(action);
		intent.putExtra(extraKey, extra);
		new MyReceiver().onReceive(app, intent);
	}

	@Test
	public void theRegistrationIdIsStoredAndGoesWithTheNextLogin() throws Exception {
		receive(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-42");
		// The registration id is stored in UserPF and marked as bound.
		assertTrue(O2OApplication.UserPF.hasBind());
		assertEquals("reg-42", O2OApplication.UserPF.readPushRegistrationId());
		TestSupport.login();
		// The next login carries the stored id to the server, where it lands in the users row's
		// baidu_id column.
		assertEquals("reg-42", server.row("users", "u_id", "1").getString("baidu_id"));
	}

	@Test
	public void aBackMessageShowsItsCountOnTheMeTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A message of type 2 with num 4: the receiver takes num as an int count of back messages.
		receive(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA,
				"{\"type\":\"2\",\"num\":\"4\"}");
		assertEquals(4, MyReceiver.newBackSize);
		TextView mark = (TextView) main.findViewById(R.id.main_tab_me_mark);
		// The tab mark is updated through the main looper, hence the wait before reading it.
		TestSupport.waitFor(() -> mark.getVisibility() == View.VISIBLE);
		assertEquals("4", mark.getText().toString());
	}

	/**
	 * Returns the activity intent the receiver started, or null when it started none.
	 */
	private Intent open(String extra) {
		receive(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, extra);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void aPushWithoutATypeChangesNothing() throws Exception {
		// MainActivity is running so the message has a screen to update. A message without a type
		// must still leave newBackSize at 0.
		Robolectric.buildActivity(MainActivity.class).setup();
		receive(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA, "{\"num\":\"4\"}");
		assertEquals(0, MyReceiver.newBackSize);
		// An opened notification with an empty extra starts no activity.
		assertNull(open("{}"));
	}

	@Test
	public void anOpenedNotificationStartsMainThenTheScreenOfItsType() throws Exception {
		// No MainActivity is running here, so the receiver starts MainActivity as well as the web
		// page; the web page is the intent that open returns.
		Intent web = open("{\"type\":\"1\",\"url\":\"http://app.example/notice/1\"}");
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://app.example/notice/1", web.getStringExtra("URL"));
		// The web screen gets the pushed url together with a fixed title.
		assertEquals("公告", web.getStringExtra("WEB_TITLE"));

		// With MainActivity now running, each open below is read only for its own target screen.
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent hotel = open("{\"type\":\"3\",\"id\":\"7\"}");
		assertEquals(HotelOrderSuccessActivity.class.getName(), hotel.getComponent().getClassName());
		assertEquals("7", hotel.getStringExtra("id"));
		Intent place = open("{\"type\":\"4\",\"id\":\"8\"}");
		assertEquals(PlaceOrderSuccessActivity.class.getName(), place.getComponent().getClassName());
		assertEquals("8", place.getStringExtra("id"));
		Intent takeout = open("{\"type\":\"5\",\"id\":\"9\"}");
		assertEquals(TakeoutBillActivity.class.getName(), takeout.getComponent().getClassName());
		// The takeout screen receives the id under the key orderId, while the two order screens
		// above receive it under id.
		assertEquals("9", takeout.getStringExtra("orderId"));
		// Types 6 and 7 both open the hotel list and carry no id.
		for (String type : new String[] { "6", "7" }) {
			assertEquals(HotelListActivity.class.getName(),
					open("{\"type\":\"" + type + "\"}").getComponent().getClassName());
		}
	}

}
