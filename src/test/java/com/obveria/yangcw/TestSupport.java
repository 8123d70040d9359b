/*
 * Holds the steps every test shares. setUp must run first in each test: it starts the server once
 * per sandbox, points the HTTP proxy system properties at it and resets its tables. It also clears
 * static state the app keeps (fragment singletons, AppManager's activity list, the car choice,
 * MyReceiver counters), grants location permission and plants a GPS fix. waitFor is how tests let
 * asynchronous work finish: it advances the paused main looper and sleeps between checks, so
 * network threads can post their results. The remaining helpers start screens, find lists, read
 * text and press dialog buttons.
 */
package com.obveria.yangcw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.app.AppManager;
import com.obveria.yangcw.app.MyReceiver;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.entity.CarBrandEntity;
import com.obveria.yangcw.entity.CarTypeClassifyEntity;
import com.obveria.yangcw.entity.CarTypeEntity;
import com.obveria.yangcw.fragment.MeFragment;
import com.obveria.yangcw.fragment.ShopFragment;
import com.pullrefresh.ui.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in server once per Robolectric sandbox (the app reaches it through the proxy
 * settings, pointed at this sandbox's server before each test), and gives each test fresh tables,
 * a device location and a clean app state (no live activities, fresh tab fragments and car choice).
 */
public class TestSupport {

	/**
	 * Credentials of the seed user that login signs in with; the server's seeded users row must
	 * match them.
	 */
	public static final String PHONE = "13800000001", PASSWORD = "123456";

	/** This sandbox's server (Robolectric loads these classes once per sandbox) and its port. */
	private static StandInServer server;

	/**
	 * The port the server listens on, reused by every later setUp in the same sandbox.
	 */
	private static int port;

	/** Call first in each test's @Before. */
	public static StandInServer setUp() throws Exception {
		// A static field of this class exists once per sandbox classloader, so each sandbox starts
		// its own server and every later test in that sandbox reuses it.
		if (server == null) {
			server = new StandInServer();
			port = server.start();
		}
		// Set on every call, because a test such as MyCarTest's failed refresh points the proxy
		// port elsewhere. Setting it again here undoes that for the next test.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		server.reset();
		// Each tab fragment keeps its singleton in a static field of its own type. Finding such
		// fields by type and nulling them drops any fragment tied to an earlier test's activity.
		for (Class<?> cls : new Class<?>[] { ShopFragment.class, MeFragment.class }) {
			for (Field field : cls.getDeclaredFields()) {
				if (field.getType() == cls) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// AppManager's activity list is private, so reflection reaches it. Clearing it forgets the
		// activities of earlier tests; renaming the field makes this throw NoSuchFieldException.
		Field live = AppManager.class.getDeclaredField("activities");
		live.setAccessible(true);
		((List<?>) live.get(AppManager.getAppManager())).clear();
		ShopFragment.carBrandEntity = new CarBrandEntity();
		ShopFragment.carTypeEntity = new CarTypeEntity();
		ShopFragment.carTypeClassifyEntity = new CarTypeClassifyEntity();
		MyReceiver.newBackSize = 0;
		MyReceiver.newMessage = false;
		Application app = RuntimeEnvironment.getApplication();
		// Permissions are granted before the fix is planted, so code that checks them before
		// asking the LocationManager finds both in place.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(116.46);
		location.setLatitude(39.92);
		// The fix is stamped with the current wall-clock time.
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		return server;
	}

	/** Runs the main looper (and its delayed tasks) until the condition holds, for up to 15 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 750 rounds of 20 ms real sleep give the 15 s bound in wall time, plus the time spent
		// idling. Each round also moves the main looper's clock by 200 ms, so delayed tasks fire
		// as they would on a device.
		for (int i = 0; i < 750; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			if (condition.getAsBoolean()) {
				return;
			}
			// The real sleep gives network threads time to finish and post to the main looper
			// before the next idle.
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	/** Logs the seed user in through the app's own login and onLoginSuccess. */
	public static void login() throws InterruptedException {
		final Context context = RuntimeEnvironment.getApplication();
		// An array because the anonymous handler can only capture effectively final locals, but
		// must still set the flag.
		final boolean[] done = new boolean[1];
		AppAction.getInstance().login(context, PHONE, PASSWORD, "0", "",
				new HttpResponseHandler() {

					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						// Hands the answer to the app's own onLoginSuccess, the same step a screen
						// takes, so UserPF ends up in the state a real login leaves.
						AppAction.getInstance().onLoginSuccess(context, baseJson);
					}

					@Override
					public void onResponesefinish() {
						done[0] = true;
					}
				});
		waitFor(() -> done[0]);
		// Checked after finish, because finish also runs when the login fails.
		if (!O2OApplication.UserPF.readIsLogin()) {
			fail("login failed");
		}
	}

	public static Intent intent(Class<?> cls, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		// extras are key and value pairs. An odd count makes the last key read extras[i + 1] past
		// the end and throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	/** Starts a screen by an intent, as the app does. */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so the screen is resumed and
		// laid out when it is returned.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, intent(cls));
	}

	/** The ListView of that id, or the one a PullToRefreshListView of that id wraps. */
	public static ListView list(Activity a, int id) {
		View view = a.findViewById(id);
		// Any view that is neither a PullToRefreshListView nor a ListView throws
		// ClassCastException.
		return view instanceof PullToRefreshListView
				? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
	}

	/** The rows of the list's adapter, 0 before it has one. */
	public static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** A user's scroll to the last row: the list asks for the next page when there is more. */
	public static void scrollToEnd(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// The scroll state is set to touch scroll first, so onScroll is taken as a user's scroll.
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// onScroll then reports the last row as the only visible one; with 10 rows that is first
		// visible 9, visible count 1, total 10.
		pull.onScroll(list, count(list) - 1, 1, count(list));
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Presses the positive button of the dialog shown last. */
	public static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitToast(String text) throws InterruptedException {
		// Matches only the latest toast, so an earlier toast with the same text also satisfies the
		// wait if no other toast followed it.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

}
