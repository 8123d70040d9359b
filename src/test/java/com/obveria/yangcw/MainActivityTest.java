/*
 * Starts MainActivity against the server from TestSupport.setUp and waits for the shop list to
 * fill from the network. It checks that the first shown shop exists in the server's shops table,
 * then switches to the other tab and checks which tab fragment is visible. The fragments are read
 * through their static getInstance; setUp clears those singletons before each test, so no fragment
 * from an earlier test is read here.
 */
package com.obveria.yangcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.obveria.yangcw.activity.MainActivity;
import com.obveria.yangcw.entity.ShopItemEntity;
import com.obveria.yangcw.fragment.MeFragment;
import com.obveria.yangcw.fragment.ShopFragment;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Kept so the test can look up rows in the server's tables after the screen has loaded.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
	}

	@Test
	public void opensWithBothTabsAndTheShopsOfTheServer() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView shopTab = (TextView) activity.findViewById(R.id.main_tab_shop);
		TextView meTab = (TextView) activity.findViewById(R.id.main_tab_me);
		assertEquals("商家", shopTab.getText().toString());
		assertEquals("我的", meTab.getText().toString());
		final ListView list = ((PullToRefreshListView) activity
				.findViewById(R.id.shop_list_refresh_listview)).getRefreshableView();
		// The list fills asynchronously after the shop request answers. waitFor drives the main
		// looper until at least one row is there.
		TestSupport.waitFor(() -> list.getCount() > 0);
		String first = ((ShopItemEntity) list.getItemAtPosition(0)).getShop_name();
		// Ties the shown data to the server: the first row's shop name must match a row in the
		// shops table.
		assertNotNull(server.row("shops", "shop_name", first));
		assertTrue(ShopFragment.getInstance().isVisible());
		assertFalse(MeFragment.getInstance().isVisible());

		// The tab switch runs its fragment change on the main looper, hence the wait before
		// checking visibility.
		meTab.performClick();
		TestSupport.waitFor(() -> MeFragment.getInstance().isVisible());
		assertFalse(ShopFragment.getInstance().isVisible());
	}

}
