package com.obveria.yangcw.me;

import static com.obveria.yangcw.TestSupport.confirm;
import static com.obveria.yangcw.TestSupport.start;
import static com.obveria.yangcw.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.GiftCenterActivity;
import com.obveria.yangcw.activity.MoreActivity;
import com.obveria.yangcw.activity.MyInfoActivity;
import com.obveria.yangcw.activity.MyStoreActivity;
import com.obveria.yangcw.activity.PointListActivity;
import com.obveria.yangcw.activity.ShopDeatilActivity;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.app.UserPF;
import com.obveria.yangcw.entity.GiftEntity;
import com.obveria.yangcw.entity.PointLogEntity;
import com.obveria.yangcw.entity.ShopItemEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The screens MeFragment opens for a logged-in user (started by the intents it sends). */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
	StandInServer server;
	UserPF pf = O2OApplication.UserPF;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
		// Every test starts with a session for user 1 and relies on that user's data, such as a
		// balance of 500 points.
		TestSupport.login();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Waits for the first page of the list. */
	private static ListView firstPage(Activity a) throws Exception {
		ListView list = TestSupport.list(a, R.id.list_refresh_listview);
		// The list loads asynchronously, so this polls for a full page; with fewer rows than a
		// page the condition could never hold.
		TestSupport.waitFor(() -> list.getCount() == StandInServer.PAGE_SIZE);
		return list;
	}

	@Test
	public void myInfoShowsAndSavesTheUser() throws Exception {
		MyInfoActivity info = start(MyInfoActivity.class);
		assertEquals("车主小王", ((TextView) info.findViewById(R.id.my_info_nickname)).getText().toString());
		assertEquals("北京市朝阳区建国路1号", ((TextView) info.findViewById(R.id.my_info_address)).getText().toString());
		type(info, R.id.my_info_nickname, "老王");
		((RadioButton) info.findViewById(R.id.my_info_female)).setChecked(true);
		type(info, R.id.my_info_phone, "13900000009");
		type(info, R.id.my_info_address, "上海市");
		info.findViewById(R.id.window_head_right_textview).performClick();
		TestSupport.waitFor(info::isFinishing);
		JSONObject user = server.row("users", "u_id", "1");
		// Joining the four fields lets one assertion show every saved value when it fails. The
		// same string is then checked against the preferences, so the server and the local copy
		// must agree.
		assertEquals("老王/0/13900000009/上海市", user.getString("user_nickname") + "/" + user.getString("sex") + "/"
				+ user.getString("user_tel") + "/" + user.getString("user_address"));
		assertEquals("老王/0/13900000009/上海市", pf.readUserNickName() + "/" + pf.readUserSex() + "/"
				+ pf.readUserPhone() + "/" + pf.readUserAddress());
	}

	@Test
	public void pointListShowsThePointsAndTheLog() throws Exception {
		PointListActivity points = start(PointListActivity.class);
		assertEquals("我的积分: 500", ((TextView) points.findViewById(R.id.list_top_textview)).getText().toString());
		ListView list = firstPage(points);
		assertEquals("每日签到", ((PointLogEntity) list.getItemAtPosition(0)).getLog_desc());
	}

	@Test
	public void giftCenterShowsTheGiftsAndAnExchangeTakesThePoints() throws Exception {
		GiftCenterActivity gifts = start(GiftCenterActivity.class);
		ListView list = firstPage(gifts);
		assertEquals("洗车券", ((GiftEntity) list.getItemAtPosition(0)).getMall_name());
		// Tapping the first gift asks for confirmation; confirm accepts it, and the success toast
		// marks the exchange's end before any balance is read.
		list.performItemClick(null, 0, 0);
		confirm();
		waitToast("兑换成功");
		// 500 points minus the gift's 50 gives 450, stored both on the server and in the
		// preferences, and the first point log entry records -50.
		assertEquals("450", server.row("users", "u_id", "1").getString("pay_point"));
		assertEquals("450", pf.readPoint());
		assertEquals("-50", server.table("point_logs").get(0).getString("point"));
	}

	@Test
	public void myStoreShowsTheCollectedShopAndOpensIt() throws Exception {
		MyStoreActivity store = start(MyStoreActivity.class);
		ListView list = TestSupport.list(store, R.id.list_refresh_listview);
		// This user has collected one shop, so the wait is for a count of 1 rather than a full
		// page.
		TestSupport.waitFor(() -> list.getCount() == 1);
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(store).getNextStartedActivity();
		assertEquals(ShopDeatilActivity.class.getName(), next.getComponent().getClassName());
		// The shop passed to the detail screen is matched by name with shop 2 on the server.
		assertEquals(server.row("shops", "shop_id", "2").getString("shop_name"),
				((ShopItemEntity) next.getSerializableExtra(ShopDeatilActivity.SHOP_KEY)).getShop_name());
	}

	@Test
	public void moreChangesThePasswordAndSendsFeedback() throws Exception {
		MoreActivity more = start(MoreActivity.class);
		type(more, R.id.more_old_pwd, "123456");
		type(more, R.id.more_new_pwd, "abcdef");
		more.findViewById(R.id.more_pwd_btn).performClick();
		// Each request finishes asynchronously, so each step waits for its success toast before
		// reading the server; the old password has to be user 1's current one.
		waitToast("修改成功");
		assertEquals("abcdef", server.row("users", "u_id", "1").getString("user_pass"));
		type(more, R.id.more_feedback, "希望增加夜间洗车");
		more.findViewById(R.id.more_feedback_btn).performClick();
		waitToast("提交成功");
		assertEquals("希望增加夜间洗车", server.row("feedbacks", "u_id", "1").getString("feed_desc"));
	}

}
