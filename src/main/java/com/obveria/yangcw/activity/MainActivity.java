/*
 * Hosts the shop and me fragments in one container and switches between them by show and hide, so
 * each keeps its state while the other is visible. The mark on the me tab is set from MyReceiver's
 * static counters when the screen opens and kept current by a receiver for NEW_BACK and
 * NEW_MESSAGE broadcasts, registered in onCreate and removed in onDestroy. On start it also asks
 * for location permission when fine location is not granted.
 */
package com.obveria.yangcw.activity;

import android.Manifest;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.app.MyReceiver;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.fragment.MeFragment;
import com.obveria.yangcw.fragment.ShopFragment;

/**
 * 主界面: the 商家 and 我的 tabs. NEW_BACK ("size") and NEW_MESSAGE ("have") broadcasts show as a
 * mark on the 我的 tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG_SHOP = "shop", TAG_ME = "me";

	private TextView main_tab_shop, main_tab_me, main_tab_me_mark;

	/**
	 * NEW_BACK carries a count in "size" that becomes the mark's text; NEW_MESSAGE only makes the
	 * mark visible and leaves whatever text it had.
	 */
	private final BroadcastReceiver markReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("NEW_BACK".equals(intent.getAction())) {
				main_tab_me_mark.setText(intent.getStringExtra("size"));
			}
			main_tab_me_mark.setVisibility(View.VISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		main_tab_shop = (TextView) findViewById(R.id.main_tab_shop);
		main_tab_me = (TextView) findViewById(R.id.main_tab_me);
		main_tab_me_mark = (TextView) findViewById(R.id.main_tab_me_mark);
		main_tab_shop.setOnClickListener(this);
		main_tab_me.setOnClickListener(this);
		// Only on a fresh start; after recreation the fragment manager restores both fragments
		// under their tags, and adding them again would duplicate them.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.main_content, ShopFragment.getInstance(), TAG_SHOP)
					.add(R.id.main_content, MeFragment.getInstance(), TAG_ME)
					.hide(MeFragment.getInstance()).commit();
			// Runs the add now so that selectTab below can find both fragments by tag.
			getFragmentManager().executePendingTransactions();
		}
		selectTab(main_tab_shop);
		// Startup mirrors the receiver: the count becomes text only for new backs, while either
		// source makes the mark visible.
		if (MyReceiver.newBackSize > 0) {
			main_tab_me_mark.setText(String.valueOf(MyReceiver.newBackSize));
		}
		if (MyReceiver.newBackSize > 0 || MyReceiver.newMessage) {
			main_tab_me_mark.setVisibility(View.VISIBLE);
		}
		IntentFilter filter = new IntentFilter("NEW_BACK");
		filter.addAction("NEW_MESSAGE");
		// RECEIVER_NOT_EXPORTED exists from API 33 and limits the receiver to broadcasts sent from
		// inside this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(markReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(markReceiver, filter);
		}
		// Runtime permissions exist only from API 23; only fine location is checked, but both fine
		// and coarse are requested together.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION }, 1);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(markReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		selectTab((TextView) v);
	}

	private void selectTab(TextView tab) {
		Fragment shop = getFragmentManager().findFragmentByTag(TAG_SHOP);
		Fragment me = getFragmentManager().findFragmentByTag(TAG_ME);
		// Chosen by reference: any view other than the shop tab selects the me fragment.
		boolean isShop = tab == main_tab_shop;
		getFragmentManager().beginTransaction().show(isShop ? shop : me)
				.hide(isShop ? me : shop).commit();
		main_tab_shop.setTextColor(getResources().getColor(isShop ? R.color.tab_selected : R.color.text_light));
		main_tab_me.setTextColor(getResources().getColor(isShop ? R.color.text_light : R.color.tab_selected));
	}

}
