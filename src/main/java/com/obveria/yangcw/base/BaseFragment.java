/*
 * Lets a fragment fill the shared head inside its own root view rather than the activity's window,
 * reusing BaseActivity.showHead for the right and left head views.
 */
package com.obveria.yangcw.base;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.obveria.yangcw.R;

/**
 * Base of the tab fragments: views are bound in initView, filled in initInfo and wired in initLis;
 * the head (widget_head) is filled from the fragment's root view.
 */
public abstract class BaseFragment extends Fragment {

	protected abstract void initView(View view);

	protected abstract void initInfo(View view);

	protected abstract void initLis(View view);

	/**
	 * view must be the root that holds widget_head; resId is a string resource.
	 */
	public void setHeadName(View view, int resId) {
		((TextView) view.findViewById(R.id.window_head_title)).setText(resId);
	}

	/** Shows the head's right text; its clicks reach l with id window_head_right_textview. */
	public void setHeadTextClick(View view, int resId, View.OnClickListener l) {
		BaseActivity.showHead(view, R.id.window_head_right_textview, resId, l);
	}

	/** Shows the head's right image; its clicks reach l with id window_head_right_image_one. */
	public void setHeadBtnClick(View view, int drawableRes, View.OnClickListener l) {
		BaseActivity.showHead(view, R.id.window_head_right_image_one, drawableRes, l);
	}

	/** Shows the head's left image; its clicks reach l with id window_head_left_image. */
	public void setHeadLeftBtnClick(View view, int drawableRes, View.OnClickListener l) {
		// Unlike BaseActivity, whose left image only goes back, here the left image takes any
		// drawable and listener.
		BaseActivity.showHead(view, R.id.window_head_left_image, drawableRes, l);
	}

}
