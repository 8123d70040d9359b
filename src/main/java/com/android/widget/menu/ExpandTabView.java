/*
 * Two-level drop-down filter bar. setData wires each ExpandView to this bar by setting its tabView
 * and tabIndex, and builds one equal-width tab per view. Tapping a tab toggles that tab's panel in
 * the shared FrameLayout under the row, with only one panel open at a time. Picks made in a panel
 * come back through fatherSelected, sonSelected and finish, which relay them to the
 * onSelectListerer, so setOnSelectLis must be called before the user can pick.
 */
package com.android.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of tabs; tapping one opens its ExpandView below the row, tapping it again closes it. */
public class ExpandTabView extends LinearLayout {

	public interface onSelectListerer {
		void onSonSelect(int tabIndex, int fatherPos, int sonPos);

		void onFatherSelect(int tabIndex, int fatherPos);

		void onFinish();
	}

	private final LinearLayout tabRow;
	private final FrameLayout panel;
	private TextView[] tabs = new TextView[0];
	private ExpandView<?>[] views;
	/**
	 * Index of the tab whose panel is shown, or -1 when no panel is shown.
	 */
	private int open = -1;
	private onSelectListerer lis;

	public ExpandTabView(Context context) {
		this(context, null);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabRow = new LinearLayout(context);
		tabRow.setBackgroundColor(Color.WHITE);
		panel = new FrameLayout(context);
		addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setData(ExpandView<?>... views) {
		this.views = views;
		tabRow.removeAllViews();
		// The tabs are rebuilt from scratch, so setTabText indices refer to the views of the
		// latest setData call.
		tabs = new TextView[views.length];
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < views.length; i++) {
			final int index = i;
			// The ExpandView calls back through these two fields, so a view must pass through
			// setData before its lists are tapped.
			views[i].tabView = this;
			views[i].tabIndex = i;
			TextView tab = new TextView(getContext());
			tab.setText(views[i].title);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setTextColor(0xFF333333);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setPadding(pad, pad, pad, pad);
			tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, views[i].icon, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (open == index) {
						close();
					} else {
						open(index);
					}
				}
			});
			tabs[i] = tab;
			// Width 0 with weight 1 splits the row evenly among the tabs.
			tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setTabText(int idx, String text) {
		tabs[idx].setText(text);
	}

	public void setOnSelectLis(onSelectListerer lis) {
		this.lis = lis;
	}

	private void open(int index) {
		// Closing first resets the previous tab's colour and empties the panel, so only one
		// ExpandView is ever attached.
		close();
		open = index;
		tabs[index].setTextColor(0xFFFF6600);
		panel.addView(views[index]);
	}

	private void close() {
		if (open >= 0) {
			tabs[open].setTextColor(0xFF333333);
		}
		// removeAllViews only detaches the ExpandView; it stays in views, and open() can add it
		// again with its selections intact.
		panel.removeAllViews();
		open = -1;
	}

	void fatherSelected(int tabIndex, int fatherPos) {
		lis.onFatherSelect(tabIndex, fatherPos);
	}

	void sonSelected(int tabIndex, int fatherPos, int sonPos) {
		lis.onSonSelect(tabIndex, fatherPos, sonPos);
	}

	/** Ends a choice: the tab shows the picked name, the panel closes and the listener hears onFinish. */
	void finish(int tabIndex, String name) {
		// The tab title is replaced by the chosen name and keeps it until setData or setTabText
		// changes it.
		setTabText(tabIndex, name);
		close();
		lis.onFinish();
	}
}
