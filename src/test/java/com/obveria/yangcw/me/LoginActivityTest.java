package com.obveria.yangcw.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.LoginActivity;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.app.UserPF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** LoginActivity: a login fills UserPF; bad input and a wrong password are refused; unread feedback is announced. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	StandInServer server;
	LoginActivity login;
	/**
	 * JUnit makes a new test instance for each test, but this field is the application's static
	 * object, so every test reads the same preferences.
	 */
	UserPF pf = O2OApplication.UserPF;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void submit(String phone, String pwd) {
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
		login.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void loginStoresTheUserAndSessionThenCloses() throws Exception {
		submit("13800000001", "123456");
		TestSupport.waitFor(login::isFinishing);
		assertTrue(pf.readIsLogin());
		assertEquals("1", pf.readUserId());
		assertEquals(server.row("users", "u_id", "1").getString("session_key"), pf.readSessionKey());
		assertEquals("车主小王", pf.readUserNickName());
		assertEquals("13800000001", pf.readUserPhone());
		assertEquals("500", pf.readPoint());
	}

	@Test
	public void badPhoneAndWrongPasswordAreRefused() throws Exception {
		// A seven-digit phone is refused before any request, so its toast is read at once without
		// waiting.
		submit("1380000", "123456");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		submit("13800000001", "000000");
		// The wrong password needs the server's answer, so the test polls until that toast
		// appears.
		TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(pf.readIsLogin());
	}

	@Test
	public void unreadFeedbackAfterLoginSendsNewBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		submit("13800000002", "654321");
		TestSupport.waitFor(() -> newBack(app) != null);
		assertEquals("3", newBack(app).getStringExtra("size"));
	}

	/**
	 * Returns the first broadcast with action NEW_BACK, or null while none has been sent; the
	 * caller polls until it is non-null and then reads its size extra.
	 */
	private static Intent newBack(Application app) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("NEW_BACK".equals(intent.getAction())) {
				return intent;
			}
		}
		return null;
	}

}
