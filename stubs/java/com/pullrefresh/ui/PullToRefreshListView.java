// Stand-in for the pull-to-refresh library's PullToRefreshListView, which no registry serves: a ListView that asks
// for the next page when it is scrolled to its last item.
package com.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	/** The item count at which loading more last started; -1 once a user scroll or a refresh allows it again. */
	private int loadedAtCount = -1;

	/** Whether the user has scrolled since the last refresh or load. */
	private boolean userScrolled;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected void onRefreshStarted() {
		loadedAtCount = -1;
		userScrolled = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			loadedAtCount = -1;
			userScrolled = true;
			onScroll(view, view.getFirstVisiblePosition(), view.getChildCount(), view.getCount());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A list longer than the screen, or one the user scrolls, loads more once its last row shows
		// (partly shown rows count). Layout passes also report here; the count check keeps them from
		// repeating a load that failed.
		if ((visibleItemCount < totalItemCount || userScrolled) && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount != loadedAtCount && startLoadingMore()) {
			loadedAtCount = totalItemCount;
			userScrolled = false;
		}
	}
}
