/*
 * Checks the 我的 tab inside MainActivity while logged out, while logged in, and while logging out.
 * openMeTab must run after any login or server change a test makes. It builds MainActivity, clicks
 * the tab and idles the main looper, and only then stores the fragment's root view in me, which
 * text and the row clicks use. nextScreen takes the next entry from Robolectric's queue of started
 * activities, so each click is checked against the intent that click produced.
 */
package com.obveria.yangcw.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.CarAssessActivity;
import com.obveria.yangcw.activity.GiftCenterActivity;
import com.obveria.yangcw.activity.IllegalSearchActivity;
import com.obveria.yangcw.activity.LoginActivity;
import com.obveria.yangcw.activity.MainActivity;
import com.obveria.yangcw.activity.MoreActivity;
import com.obveria.yangcw.activity.MyAppointmentActivity;
import com.obveria.yangcw.activity.MyCarActivity;
import com.obveria.yangcw.activity.MyGroupListActivity;
import com.obveria.yangcw.activity.MyInfoActivity;
import com.obveria.yangcw.activity.MySigningActivity;
import com.obveria.yangcw.activity.MyStoreActivity;
import com.obveria.yangcw.activity.PointListActivity;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.fragment.MeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The 我的 tab of MainActivity, logged out and logged in, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
	StandInServer server;
	MainActivity main;
	View me;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
	}

	private void openMeTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_me).performClick();
		// Without idling the main looper, the tab switch may still be pending and the fragment may
		// have no view yet.
		shadowOf(Looper.getMainLooper()).idle();
		me = MeFragment.getInstance().getView();
	}

	private String text(int id) {
		return ((TextView) me.findViewById(id)).getText().toString();
	}

	private String nextScreen() {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loggedOutRowsPromptAndOpenLogin() {
		openMeTab();
		assertEquals("您还没有登录", text(R.id.me_user_name_textview));
		// The header's right text is the logout action, and it stays hidden while no one is logged
		// in.
		assertEquals(View.GONE, me.findViewById(R.id.window_head_right_textview).getVisibility());
		// While logged out, a protected row toasts a prompt and starts login instead of opening
		// its own screen.
		me.findViewById(R.id.me_collect_layout).performClick();
		assertEquals(LoginActivity.class.getName(), nextScreen());
		assertTrue(ShadowToast.showedToast("请登录后操作"));
		me.findViewById(R.id.me_login_btn).performClick();
		assertEquals(LoginActivity.class.getName(), nextScreen());
	}

	@Test
	public void loggedInShowsUserAndPointsAndRowsOpenTheirScreens() throws Exception {
		TestSupport.login();
		// The points are changed on the server after login, so seeing 321 shows the tab fetched
		// them itself rather than showing the value stored at login; hence the poll.
		server.row("users", "u_id", "1").put("pay_point", "321");
		openMeTab();
		assertEquals("车主小王", text(R.id.me_user_name_textview));
		TestSupport.waitFor(() -> "321".equals(text(R.id.me_scroll_textview)));
		// rows and screens are parallel arrays: a click on rows[i] must start screens[i], so both
		// must be edited together and keep the same length.
		int[] rows = { R.id.me_layout, R.id.me_phone_layout, R.id.me_integral_mall_layout, R.id.me_collect_layout,
				R.id.me_appointment_layout, R.id.me_order_layout, R.id.me_car_layout, R.id.me_illegal_layout,
				R.id.me_car_assess_layout, R.id.me_signing_layout, R.id.me_more_layout };
		Class<?>[] screens = { MyInfoActivity.class, PointListActivity.class, GiftCenterActivity.class,
				MyStoreActivity.class, MyAppointmentActivity.class, MyGroupListActivity.class, MyCarActivity.class,
				IllegalSearchActivity.class, CarAssessActivity.class, MySigningActivity.class, MoreActivity.class };
		for (int i = 0; i < rows.length; i++) {
			me.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), nextScreen());
		}
	}

	@Test
	public void logoutAsksThenClearsTheLoginAndOpensLogin() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		TestSupport.login();
		openMeTab();
		me.findViewById(R.id.window_head_right_textview).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(O2OApplication.UserPF.readIsLogin());
		// The dialog asks first, and login stays set until its positive button is pressed; idling
		// then lets the clearing and the start of LoginActivity happen before the checks.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(O2OApplication.UserPF.readIsLogin());
		// After logout the stored user id reads back as 0 instead of 1.
		assertEquals("0", O2OApplication.UserPF.readUserId());
		assertEquals(LoginActivity.class.getName(), nextScreen());
	}

}
