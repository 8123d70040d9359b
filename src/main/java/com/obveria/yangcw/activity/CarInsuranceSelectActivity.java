/*
 * Supplies the hooks of BaseListActivity for insurance companies: the title, the entity class, the
 * row adapter and a page loader. The loader asks AppAction for the given page with the handler the
 * base class passes in. A tapped row ends the screen and hands the chosen entity to the caller
 * through onActivityResult.
 */
package com.obveria.yangcw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.CarInsuranceAdapter;
import com.obveria.yangcw.base.BaseListActivity;
import com.obveria.yangcw.entity.CarInsuranceEntity;

/**
 * 选择保险公司: a paged list of the companies; a tap returns RESULT_OK with "insurance".
 */
public class CarInsuranceSelectActivity extends BaseListActivity<CarInsuranceEntity> {

	@Override
	protected int getTitleRes() {
		return R.string.car_insurance_select;
	}

	@Override
	protected Class<CarInsuranceEntity> getEntityClass() {
		return CarInsuranceEntity.class;
	}

	@Override
	protected ArrayAdapter<CarInsuranceEntity> createAdapter() {
		return new CarInsuranceAdapter(context, list);
	}

	@Override
	protected void getData(int page, HttpResponseHandler handler) {
		AppAction.getInstance().getCarInsurances(context, page, handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The entity travels as an Intent extra, so the caller reads it back under "insurance"
		// with the same type.
		setResult(RESULT_OK, new Intent().putExtra("insurance", list.get(position)));
		finish();
	}

}
