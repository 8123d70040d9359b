/*
 * Exercises ShopDeatilActivity for shop 1, whose shop fields sit in the list's header row at
 * position 0 and not in the activity layout. openDetail keeps that row in head, and text reads
 * through it. The first test taps the groups, footer, phone, share and album and checks each
 * intent. The second toggles the favourite while logged in, checking the collections table and a
 * freshly opened detail. The third waits for the shop's rating list.
 */
package com.obveria.yangcw.shop;

import static com.obveria.yangcw.TestSupport.count;
import static com.obveria.yangcw.TestSupport.intent;
import static com.obveria.yangcw.TestSupport.list;
import static com.obveria.yangcw.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.album.ImagePagerActivity;
import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.GroupDetailActivity;
import com.obveria.yangcw.activity.ShopAlbumActivity;
import com.obveria.yangcw.activity.ShopDeatilActivity;
import com.obveria.yangcw.activity.ShopReviewActivity;
import com.obveria.yangcw.entity.PicEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** 商家详情 with its album, favourite and reviews. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest extends ShopScreens {

	/**
	 * Both fields are replaced on every openDetail call, so starIs and text always refer to the
	 * latest screen.
	 */
	private ShopDeatilActivity detail;
	private View head;

	/** Opens the detail of shop 1 by its id and waits for its answer. */
	private void openDetail() throws InterruptedException {
		detail = start(ShopDeatilActivity.class, intent(ShopDeatilActivity.class, "id", "1"));
		ListView list = list(detail, R.id.listview);
		// getView with a null convertView builds the header row. The wait below polls its name
		// text, so its fields are read only after they show shop 1.
		head = list.getAdapter().getView(0, null, list);
		TestSupport.waitFor(() -> "国贸汽车保养中心".equals(text(R.id.shop_detail_name_textview)));
	}

	private String text(int id) {
		return ((TextView) head.findViewById(id)).getText().toString();
	}

	private boolean starIs(int drawable) {
		ImageView star = (ImageView) detail.findViewById(R.id.window_head_right_image_two);
		// Compared by ConstantState, because getDrawable returns a new Drawable object on each
		// call.
		return star.getDrawable().getConstantState().equals(detail.getDrawable(drawable).getConstantState());
	}

	@Test
	public void detailShowsShopGroupsReviewsAndOpensItsScreens() throws Exception {
		openDetail();
		// The header shows shop 1's 12 ratings, phone number and address, and the rating bar shows
		// 4.5.
		assertEquals("12评价 010-65000001 北京市朝阳区国贸10号", text(R.id.shop_detail_evaluate_textview) + " "
				+ text(R.id.shop_detail_phone_textview) + " " + text(R.id.shop_detail_position_textview));
		assertEquals(4.5f, ((RatingBar) head.findViewById(R.id.shop_detail_rating_bar)).getRating(), 0.01);
		ListView groups = (ListView) head.findViewById(R.id.noScroll_list);
		// Two group buys in the header's list; tapping the second starts GroupDetailActivity with
		// id 2.
		assertEquals(2, count(groups));
		groups.performItemClick(null, 1, 0);
		assertEquals("2", next(detail, GroupDetailActivity.class).getStringExtra("id"));

		// five reviews, then the 查看全部评价 footer
		ListView list = list(detail, R.id.listview);
		// Seven items: the header, five ratings, and the footer at position 6.
		assertEquals(7, count(list));
		list.getAdapter().getView(6, null, list).findViewById(R.id.foot_button).performClick();
		assertEquals("1", next(detail, ShopReviewActivity.class).getStringExtra("SHOPID"));

		head.findViewById(R.id.shop_detail_phone_layout).performClick();
		// The phone layout starts an intent whose data is a tel: URI with the shop's number.
		assertEquals("tel:010-65000001", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.window_head_right_image_one).performClick();
		// The started intent carries the send intent under EXTRA_INTENT, as a chooser does, so the
		// shared text is read from the inner one.
		Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://app.example/share/shop1.html", send.getStringExtra(Intent.EXTRA_TEXT));

		head.findViewById(R.id.shop_detail_shop_img).performClick();
		// The shop image opens the album with three pictures. A grid tap passes the tapped
		// position and the whole picture list to ImagePagerActivity.
		ShopAlbumActivity album = start(ShopAlbumActivity.class, next(detail, ShopAlbumActivity.class));
		GridView grid = (GridView) album.findViewById(R.id.album_shop_gridview);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 0);
		Intent pager = next(album, ImagePagerActivity.class);
		assertEquals(1, pager.getIntExtra("position", -1));
		assertEquals("http://app.example/img/shop1_2.png",
				((PicEntity) ((ArrayList<?>) pager.getSerializableExtra("dataList")).get(1)).getPic());
	}

	@Test
	public void favouriteTogglesOnTheServerAndTheNextDetailShowsIt() throws Exception {
		// Logs in so that the favourite request is made as the user collection() looks for, u_id
		// 1.
		TestSupport.login();
		openDetail();
		// Shop 1 starts outside the favourites, so the star is hollow.
		assertTrue(starIs(R.drawable.head_star_btn));
		detail.findViewById(R.id.window_head_right_image_two).performClick();
		// The wait is on the server table and not the star, so the test knows the request has
		// completed.
		TestSupport.waitFor(() -> collection() != null);

		// A new detail must load the favourite state from the server, which shows it was stored
		// there and not only on the old screen.
		openDetail();
		TestSupport.waitFor(() -> starIs(R.drawable.head_star_solid_btn));
		detail.findViewById(R.id.window_head_right_image_two).performClick();
		// A second tap removes the row, and the next detail shows the hollow star again.
		TestSupport.waitFor(() -> collection() == null);
		openDetail();
		TestSupport.waitFor(() -> starIs(R.drawable.head_star_btn));
		assertNull(collection());
	}

	private JSONObject collection() {
		// Linear scan that returns the first matching row, or null when user 1 has no favourite
		// for shop 1.
		for (JSONObject row : server.table("collections")) {
			if ("1".equals(row.getString("u_id")) && "1".equals(row.getString("shop_id"))) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void reviewsShowTheShopsReviews() throws Exception {
		ShopReviewActivity a = start(ShopReviewActivity.class, intent(ShopReviewActivity.class, "SHOPID", "1"));
		// Shop 1's rating list fills with ten rows.
		waitCount(list(a, R.id.list_refresh_listview), 10);
	}
}
