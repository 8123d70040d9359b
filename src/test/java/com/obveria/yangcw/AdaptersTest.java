/*
 * Builds one entity per adapter and asks each adapter for the view of its first row, with no
 * recycled view. It reads the fields back by id and checks the text, colour and visibility that
 * the row takes from the entity. Robolectric supplies the application context, and a bare
 * FrameLayout serves as the parent the rows are inflated against.
 */
package com.obveria.yangcw;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obveria.yangcw.adapter.IndexTypeAdapter;
import com.obveria.yangcw.adapter.LiveCateAdapter;
import com.obveria.yangcw.adapter.LiveListAdapter;
import com.obveria.yangcw.adapter.LiveSelectAreaAdapter;
import com.obveria.yangcw.adapter.LiveSelectCateAdapter;
import com.obveria.yangcw.entity.LiveCateEntity;
import com.obveria.yangcw.entity.LiveEntity;
import com.obveria.yangcw.entity.ShopAreaEntity;
import com.obveria.yangcw.entity.TypeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The adapters that no screen uses each render a row from an entity. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Passed to getView as the parent of each row, so the adapters inflate with a real ViewGroup
	 * and not null.
	 */
	private final FrameLayout parent = new FrameLayout(context);

	/**
	 * Casts whatever view the id finds to TextView. A row without that id makes this throw
	 * NullPointerException, and a view of another type makes it throw ClassCastException, so
	 * either fails the test.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void eachUnusedAdapterRendersARow() {
		TypeEntity type = new TypeEntity();
		type.setCat_name("洗车美容");
		type.setCat_description("精洗打蜡");
		type.setBack_color("#FF5722");
		// The third constructor argument 0 is passed as the constructor takes it. The checks below
		// expect the title colour to come from the entity's back_color.
		View row = new IndexTypeAdapter(context, Arrays.asList(type), 0).getView(0, null, parent);
		assertEquals("洗车美容", text(row, R.id.item_index_type_title));
		assertEquals("精洗打蜡", text(row, R.id.item_index_type_info));
		// Compared as the ARGB int that Color.parseColor yields, which is the form
		// getCurrentTextColor returns.
		assertEquals(Color.parseColor("#FF5722"),
				((TextView) row.findViewById(R.id.item_index_type_title)).getCurrentTextColor());

		LiveCateEntity cate = new LiveCateEntity();
		cate.setCat_name("家政");
		row = new LiveCateAdapter(context, Arrays.asList(cate)).getView(0, null, parent);
		assertEquals("家政", text(row, R.id.live_cate_textview));
		// The same LiveCateEntity feeds a second adapter. For a plain category, with no children
		// set, its arrow image is expected to be GONE.
		row = new LiveSelectCateAdapter(context, Arrays.asList(cate)).getView(0, null, parent);
		assertEquals("家政", text(row, R.id.itme_select_cate_textview));
		assertEquals(View.GONE, row.findViewById(R.id.item_select_cate_img).getVisibility());

		LiveEntity live = new LiveEntity();
		live.setMessage_name("二手轮胎");
		live.setM_desc("九成新");
		live.setAdd_time("2026-12-01");
		live.setPrice("300");
		row = new LiveListAdapter(context, Arrays.asList(live)).getView(0, null, parent);
		assertEquals("二手轮胎", text(row, R.id.item_live_title));
		assertEquals("九成新", text(row, R.id.item_live_info));
		assertEquals("2026-12-01", text(row, R.id.item_live_time));
		// The price text is expected to be the set price with a unit suffix appended, not the bare
		// value.
		assertEquals("300元", text(row, R.id.item_live_price));

		ShopAreaEntity area = new ShopAreaEntity();
		area.setArea_name("朝阳区");
		// One child in son is what marks this area as having sub-areas. The row is then expected
		// to show the arrow image, the opposite of the category case above.
		area.setSon(Collections.singletonList(new ShopAreaEntity()));
		row = new LiveSelectAreaAdapter(context, Arrays.asList(area)).getView(0, null, parent);
		assertEquals("朝阳区", text(row, R.id.itme_select_cate_textview));
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_select_cate_img).getVisibility());
	}

}
