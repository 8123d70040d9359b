// Stand-in for the pull-to-refresh library's PullToRefreshBase, which no registry serves: a refreshable view with
// a header shown while refreshing and a footer shown while loading more (no pull gesture).
package com.pullrefresh.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final T refreshableView;
	private final LinearLayout header;
	private final LinearLayout footer;
	private final TextView headerText;
	private OnRefreshListener<T> listener;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean pullDownRefreshing;
	private boolean refreshAskedWhileRefreshing;
	private boolean pullUpLoading;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerText = new TextView(context);
		headerText.setText("正在刷新...");
		header = indicator(context, headerText);
		TextView footerText = new TextView(context);
		footerText.setText("正在加载...");
		footer = indicator(context, footerText);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static LinearLayout indicator(Context context, TextView text) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		row.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		row.addView(text);
		row.setVisibility(GONE);
		return row;
	}

	/** Builds the view that this one wraps. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		headerText.setText("正在刷新...  最后更新：" + label);
	}

	/**
	 * After delayMillis shows the header, allows loading more again and calls onPullDownToRefresh;
	 * while a refresh is in flight, starts again once that one completes.
	 */
	public void doPullRefreshing(boolean smooth, long delayMillis) {
		// smooth is ignored and the header just appears, whereas the library scrolls it into view,
		// animated when smooth is true.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (pullDownRefreshing) {
					refreshAskedWhileRefreshing = true;
					return;
				}
				hasMoreData = true;
				pullDownRefreshing = true;
				header.setVisibility(VISIBLE);
				onRefreshStarted();
				if (listener != null) {
					listener.onPullDownToRefresh(PullToRefreshBase.this);
				}
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		pullDownRefreshing = false;
		header.setVisibility(GONE);
		if (refreshAskedWhileRefreshing) {
			refreshAskedWhileRefreshing = false;
			doPullRefreshing(false, 0);
		}
	}

	public void onPullUpRefreshComplete() {
		pullUpLoading = false;
		footer.setVisibility(GONE);
	}

	/** Called when a pull-down refresh starts. */
	protected void onRefreshStarted() {
	}

	/** Starts loading more, when scroll loading is on, there is more data and no load is in flight. */
	protected boolean startLoadingMore() {
		if (!scrollLoadEnabled || !hasMoreData || pullUpLoading || pullDownRefreshing) {
			return false;
		}
		pullUpLoading = true;
		footer.setVisibility(VISIBLE);
		if (listener != null) {
			listener.onPullUpToRefresh(this);
		}
		return true;
	}
}
