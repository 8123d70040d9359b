/*
 * Content of one drop-down panel: a father list and, to its right, a son list that appears only
 * when the selected father has children. Tapping a father selects it, refreshes the son list and
 * reports onFatherSelect. If that father has no sons, the choice ends at once with the father's
 * name. Tapping a son reports onSonSelect with the father's position, then ends with the son's
 * name. Both lists use one ItemAdapter class, whose selected index drives the highlight.
 */
package com.android.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The drop-down panel of one ExpandTabView tab: a list of fathers and, beside it, the picked father's sons. */
public class ExpandView<T extends ExpandItem> extends LinearLayout {

	final String title;
	final int icon;
	ExpandTabView tabView;
	int tabIndex;
	/**
	 * setData replaces this list and the click handlers read it again, so a clicked item is always
	 * looked up in the latest list.
	 */
	private List<T> data = new ArrayList<T>();
	private final ItemAdapter fatherAdapter = new ItemAdapter(), sonAdapter = new ItemAdapter();
	private final ListView sonList;

	public ExpandView(Context context, String title, int iconDrawableRes) {
		super(context);
		this.title = title;
		this.icon = iconDrawableRes;
		setBackgroundColor(Color.WHITE);
		ListView fatherList = new ListView(context);
		fatherList.setBackgroundColor(0xFFF2F2F2);
		fatherList.setAdapter(fatherAdapter);
		sonList = new ListView(context);
		sonList.setAdapter(sonAdapter);
		sonList.setVisibility(GONE);
		addView(fatherList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(sonList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		fatherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The father selection survives the panel closing, so reopening the tab shows the
				// same father highlighted with its sons.
				fatherAdapter.selected = position;
				// A new father clears the son highlight, because son positions belonged to the
				// previous father's list.
				sonAdapter.selected = -1;
				fatherAdapter.notifyDataSetChanged();
				showSons();
				tabView.fatherSelected(tabIndex, position);
				// The visibility set by showSons decides the path: GONE means this father has no
				// sons, so the father itself is the final choice.
				if (sonList.getVisibility() == GONE) {
					tabView.finish(tabIndex, data.get(position).getItemName());
				}
			}
		});
		sonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sonAdapter.selected = position;
				sonAdapter.notifyDataSetChanged();
				tabView.sonSelected(tabIndex, fatherAdapter.selected, position);
				// The name is read from sonAdapter.items, which showSons filled with the current
				// father's sons.
				tabView.finish(tabIndex, sonAdapter.items.get(position).getItemName());
			}
		});
	}

	public void setData(List<T> data) {
		this.data = data;
		fatherAdapter.items = data;
		fatherAdapter.notifyDataSetChanged();
		// A father index left from before is kept. If it falls past the end of the new list, the
		// son list is hidden.
		showSons();
	}

	/** Shows the sons of the selected father, or hides the son list when it has none. */
	private void showSons() {
		int sel = fatherAdapter.selected;
		// The range check covers both -1, when nothing is picked, and an index left over from a
		// longer earlier list.
		List<? extends ExpandItem> sons = sel >= 0 && sel < data.size() ? data.get(sel).getItemSon() : null;
		if (sons == null || sons.isEmpty()) {
			sonList.setVisibility(GONE);
		} else {
			sonAdapter.items = sons;
			sonAdapter.notifyDataSetChanged();
			sonList.setVisibility(VISIBLE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// at most 300dp tall, so the list below stays in sight
		int max = (int) (300 * getResources().getDisplayMetrics().density);
		// Under UNSPECIFIED the parent's size means nothing, so only the 300dp cap applies. E.g.
		// at density 3 with an EXACTLY 1200px spec, the limit is min(900, 1200) = 900px.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			max = Math.min(max, MeasureSpec.getSize(heightMeasureSpec));
		}
		// AT_MOST lets the lists wrap shorter content but never grow past max.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
	}

	/**
	 * Adapter for either list; ExpandView sets items and selected directly.
	 */
	private static class ItemAdapter extends BaseAdapter {
		List<? extends ExpandItem> items = new ArrayList<ExpandItem>();
		int selected = -1;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is a TextView this adapter made, so text size and padding are set
			// only when a row view is first created.
			TextView tv = (TextView) convertView;
			if (tv == null) {
				tv = new TextView(parent.getContext());
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
				tv.setPadding(pad, pad, pad, pad);
			}
			tv.setText(items.get(position).getItemName());
			// The selected row is drawn in the accent colour on white, and other rows dark on
			// transparent. Both are reset on every bind, because recycled views keep their old
			// colours.
			boolean sel = position == selected;
			tv.setTextColor(sel ? 0xFFFF6600 : 0xFF333333);
			tv.setBackgroundColor(sel ? Color.WHITE : Color.TRANSPARENT);
			return tv;
		}
	}
}
