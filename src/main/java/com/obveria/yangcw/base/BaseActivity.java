/*
 * Gives each screen its lifecycle bookkeeping and head helpers: onCreate adds it to AppManager,
 * onDestroy closes any progress dialog and removes it again. The head setters search the window,
 * so they work only after setContentView has put widget_head in place. At most one ProgressDialog
 * is tracked in progressDialog, which the show and dismiss methods keep in step.
 */
package com.obveria.yangcw.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.app.AppManager;

/**
 * Base of the app's screens: registers with AppManager and fills the shared head (widget_head).
 */
public class BaseActivity extends Activity {

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The dialog is closed before the screen goes, as a dialog left on a destroyed activity
		// leaks its window.
		dismissProgressDialog();
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	/** The head's left image goes back. */
	public void bindExit() {
		ImageView back = (ImageView) findViewById(R.id.window_head_left_image);
		back.setImageResource(R.drawable.head_return_btn);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setHeadName(int resId) {
		setHeadName(getString(resId));
	}

	public void setHeadName(String name) {
		((TextView) findViewById(R.id.window_head_title)).setText(name);
	}

	/** Shows the head's right image; its clicks reach l with id window_head_right_image_one. */
	public void setHeadBtnClick(int drawableRes, View.OnClickListener l) {
		showHead(getWindow().getDecorView(), R.id.window_head_right_image_one, drawableRes, l);
	}

	/** Shows the head's right text; its clicks reach l with id window_head_right_textview. */
	public void setHeadTextClick(int stringRes, View.OnClickListener l) {
		showHead(getWindow().getDecorView(), R.id.window_head_right_textview, stringRes, l);
	}

	/** Shows a head view of root with the image (an ImageView) or the text (a TextView) and l. */
	static void showHead(View root, int id, int res, View.OnClickListener l) {
		// root must hold a view with that id; anything that is not an ImageView is cast to
		// TextView and given res as a string resource.
		View view = root.findViewById(id);
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(res);
		} else {
			((TextView) view).setText(res);
		}
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(l);
	}

	public void showProgressDialog(int resId) {
		// Any dialog already up is closed first, so only the newest is tracked; the new one is
		// indeterminate and the user can cancel it.
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(this, null, getString(resId), true, true);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

}
