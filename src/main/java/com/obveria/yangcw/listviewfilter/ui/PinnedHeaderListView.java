/*
 * Draws over its rows a pinned section header and a column of section letters, both read from a
 * PinnedHeaderAdapter at each call; with any other adapter it acts as a plain ListView.
 * configureHeaderView, run after layout and on scroll, sets the header text and offset that
 * dispatchDraw uses, and onTouchEvent takes over gestures that begin on the letter column.
 */
package com.obveria.yangcw.listviewfilter.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.listviewfilter.PinnedHeaderAdapter;

import java.util.ArrayList;

/**
 * A ListView over a PinnedHeaderAdapter with the current section's header pinned at the top and an
 * index bar of section letters on the right edge; touching the bar jumps to a section and shows
 * its letter in the preview view.
 */
public class PinnedHeaderListView extends ListView {

	private View header;
	private View preview;
	private boolean headerVisible;
	/**
	 * Zero or negative; it is negative while the next section row pushes the header up.
	 */
	private int headerTop;
	private boolean indexBarVisible = true;
	/**
	 * Decided on ACTION_DOWN only, so a gesture that begins on the bar stays with the bar until it
	 * ends.
	 */
	private boolean barTouched;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public PinnedHeaderListView(Context context) {
		this(context, null);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = getResources().getDisplayMetrics().density;
		paint.setColor(Color.GRAY);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setPinnedHeaderView(View view) {
		header = view;
		requestLayout();
	}

	public void setPreviewView(View view) {
		preview = view;
	}

	public void setIndexBarVisibility(boolean visible) {
		indexBarVisible = visible;
		invalidate();
	}

	private PinnedHeaderAdapter sections() {
		return getAdapter() instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) getAdapter()
				: null;
	}

	/** Shows the section of the first visible row in the pinned header, pushed up by the next section row. */
	public void configureHeaderView(int firstVisible) {
		PinnedHeaderAdapter adapter = sections();
		headerVisible = header != null && adapter != null && adapter.getCount() > 0;
		if (!headerVisible) {
			return;
		}
		((TextView) header.findViewById(R.id.row_title)).setText(adapter
				.getSectionTitle(firstVisible));
		// The header is not a child of the list, so it is measured and laid out here by hand at
		// the list's width.
		header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, getWidth(), header.getMeasuredHeight());
		View next = getChildAt(1);
		headerTop = 0;
		// getChildAt(1) is the row after the first visible one, and when it starts a section the
		// header rises with it: a header 40px high and that row's top at 30px give headerTop -10.
		if (next != null && adapter.getSectionPos().contains(firstVisible + 1)) {
			headerTop = Math.min(0, next.getTop() - header.getMeasuredHeight());
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Refreshes the header after every layout, such as one caused by a data change, and not
		// only on scroll.
		configureHeaderView(getFirstVisiblePosition());
	}

	private float slot(int count) {
		// The height is shared evenly and capped at 24dp: at 1000px, density 2 and 5 sections each
		// slot is 48px, and with 26 sections it is about 38.5px.
		return Math.min(getHeight() / (float) count, 24 * density);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			canvas.save();
			canvas.translate(0, headerTop);
			header.draw(canvas);
			canvas.restore();
		}
		PinnedHeaderAdapter adapter = sections();
		if (!indexBarVisible || adapter == null || adapter.getSectionPos().isEmpty()) {
			return;
		}
		ArrayList<Integer> pos = adapter.getSectionPos();
		float slot = slot(pos.size());
		// Centres the bar vertically, spanning 240px from 380px in that 5-section case; letters
		// sit 12dp from the right edge, halfway across the 24dp touch strip.
		float top = (getHeight() - slot * pos.size()) / 2;
		float x = getWidth() - 12 * density;
		for (int i = 0; i < pos.size(); i++) {
			canvas.drawText((String) adapter.getItem(pos.get(i)), x, top + slot * (i + 0.75f), paint);
		}
		// The preview is not a child either, so it is measured by hand and drawn centred while the
		// bar is held.
		if (barTouched && preview != null) {
			preview.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			preview.layout(0, 0, preview.getMeasuredWidth(), preview.getMeasuredHeight());
			canvas.save();
			canvas.translate((getWidth() - preview.getMeasuredWidth()) / 2f,
					(getHeight() - preview.getMeasuredHeight()) / 2f);
			preview.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		PinnedHeaderAdapter adapter = sections();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			barTouched = indexBarVisible && adapter != null && !adapter.getSectionPos().isEmpty()
					&& ev.getX() >= getWidth() - 24 * density;
		}
		if (!barTouched) {
			return super.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			barTouched = false;
		} else {
			ArrayList<Integer> pos = adapter.getSectionPos();
			float slot = slot(pos.size());
			// Uses the same geometry as drawing: with top 380 and slot 48, y 400 gives slot 0 and
			// y 700 gives 6, which is clamped to 4.
			int i = (int) ((ev.getY() - (getHeight() - slot * pos.size()) / 2) / slot);
			i = Math.max(0, Math.min(pos.size() - 1, i));
			setSelection(pos.get(i));
			if (preview instanceof TextView) {
				((TextView) preview).setText((String) adapter.getItem(pos.get(i)));
			}
		}
		invalidate();
		// Returning true keeps the rest of the gesture here, so the list does not scroll under the
		// bar.
		return true;
	}
}
