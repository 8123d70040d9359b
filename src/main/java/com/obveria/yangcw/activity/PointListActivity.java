/*
 * Shows the point log through the paging base list, with the point total from local storage in the
 * top text view above the list. The total is read once in onCreate and is not updated as pages
 * load.
 */
package com.obveria.yangcw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.PointLogAdapter;
import com.obveria.yangcw.base.BaseListActivity;
import com.obveria.yangcw.entity.PointLogEntity;

/**
 * 我的积分: the stored point total and the point log.
 */
public class PointListActivity extends BaseListActivity<PointLogEntity> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView point = (TextView) findViewById(R.id.list_top_textview);
		// Builds the title string, ": ", then the stored total; with 120 stored points the line
		// ends in ": 120".
		point.setText(getString(R.string.me_point) + ": " + pf.readPoint());
		// The top text is made visible here explicitly after it is filled.
		point.setVisibility(View.VISIBLE);
	}

	@Override
	protected int getTitleRes() {
		return R.string.me_point;
	}

	@Override
	protected Class<PointLogEntity> getEntityClass() {
		return PointLogEntity.class;
	}

	@Override
	protected ArrayAdapter<PointLogEntity> createAdapter() {
		return new PointLogAdapter(context, list);
	}

	@Override
	protected void getData(int page, HttpResponseHandler handler) {
		// Unlike the other lists, this request sends the page as a String, e.g. page 2 becomes
		// "2".
		AppAction.getInstance().postPointList(context, pf.readUserId(), String.valueOf(page), handler);
	}

}
