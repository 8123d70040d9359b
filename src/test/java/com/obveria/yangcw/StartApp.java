/*
 * Shows the app as a user would see it on start. MainActivity is built and resumed in Robolectric,
 * the shop list is awaited, each shop is printed on one line, and the whole window is drawn into a
 * PNG. Native graphics mode is what makes drawing produce real pixels rather than an empty bitmap.
 * The qualifiers fix the screen size and density the resources are chosen for.
 */
package com.obveria.yangcw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.obveria.yangcw.activity.MainActivity;
import com.obveria.yangcw.entity.ShopItemEntity;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts O2OApplication and the launcher MainActivity in Robolectric
 * against the stand-in server, waits for the shop list, prints the shops shown and saves
 * target/start.png. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.setUp();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final PullToRefreshListView pull = (PullToRefreshListView) activity
				.findViewById(R.id.shop_list_refresh_listview);
		final ListView list = pull.getRefreshableView();
		// the shops, once the refreshes that the start asks for are done
		TestSupport.waitFor(() -> list.getCount() > 0 && pull.getChildAt(0).getVisibility() != View.VISIBLE);
		System.out.println("Shops shown by MainActivity:");
		for (int i = 0; i < list.getCount(); i++) {
			ShopItemEntity shop = (ShopItemEntity) list.getItemAtPosition(i);
			System.out.println("  " + shop.getShop_name() + " | " + shop.getCat_name() + " | "
					+ shop.getShop_address() + " | " + shop.getNow_price() + "元起");
		}
		View decor = activity.getWindow().getDecorView();
		// Measured and laid out at exactly the bitmap's size, so the drawn view tree fills the
		// 1080x1920 image.
		decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so a target directory must exist there,
		// or FileOutputStream throws. PNG is lossless, so the quality argument 100 has no effect.
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/start.png");
	}

}
