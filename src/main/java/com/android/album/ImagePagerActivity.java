/*
 * Full-screen picture pager built entirely in code. onCreate reads the "dataList" and "position"
 * extras, stacks an ImageView and a bottom page counter in a black FrameLayout, then shows the
 * starting picture. A touch listener on the image turns each finger-up into one step back or
 * forward. show() is the only place that changes position, loads the picture through ImageLoader
 * with the placeholder options and updates the "n/total" counter.
 */
package com.android.album;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.yangcw.entity.PicEntity;

import java.io.File;
import java.util.ArrayList;

/** Full-screen album viewer: one picture at a time; swipe, or tap the left or right half, to page. */
public class ImagePagerActivity extends Activity {

	public static String DEFAULT_ALBUM_DOWN_FOLDER = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "youzhi_oto" + File.separator + "album"
			+ File.separator;

	private ArrayList<PicEntity> dataList;
	private int position;
	private ImageView image;
	private TextView indicator;
	/**
	 * X of the last ACTION_DOWN, kept between touch events so that ACTION_UP can measure the drag.
	 */
	private float downX;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataList = (ArrayList<PicEntity>) getIntent().getSerializableExtra("dataList");
		position = getIntent().getIntExtra("position", 0);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		indicator = new TextView(this);
		indicator.setTextColor(Color.WHITE);
		indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		indicator.setPadding(0, 0, 0, 40);
		root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = event.getX();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float dx = event.getX() - downX;
					// 50dp in pixels: at density 2 a drag must exceed 100px to count as a swipe.
					float slop = 50 * getResources().getDisplayMetrics().density;
					// A long move is a swipe, and a swipe to the right (dx > 0) goes back. A
					// shorter move is a tap, which goes back on the left half. E.g. on a 1080px
					// view, an up at x=300 after a 20px move is a tap on the left and goes back.
					boolean back = Math.abs(dx) > slop ? dx > 0 : event.getX() < v.getWidth() / 2f;
					// show drops targets that are out of range, so paging stops at either end
					// instead of wrapping.
					show(back ? position - 1 : position + 1);
				}
				// Consuming every event, ACTION_DOWN included, keeps the matching ACTION_UP coming
				// to this listener.
				return true;
			}
		});
		setContentView(root);
		// If the starting position is out of range, the image stays empty and the counter stays
		// blank.
		show(position);
	}

	/** Shows picture index if it exists. */
	private void show(int index) {
		if (index < 0 || index >= dataList.size()) {
			return;
		}
		// position changes only after the range check, so it always names a picture that is shown.
		position = index;
		ImageLoader.getInstance().displayImage(dataList.get(index).getPic(), image,
				ImageLoaderUtil.getPoints());
		indicator.setText((index + 1) + "/" + dataList.size());
	}
}
