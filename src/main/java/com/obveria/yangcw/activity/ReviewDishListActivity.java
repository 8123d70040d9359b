/*
 * Reuses the review screen for the dishes of a takeout order that have not been reviewed yet. The
 * dishes are fetched by orderId and listed as a single choice; submit stays disabled until they
 * arrive. send reviews the checked dish. reviewed drops that dish from both dishes and the
 * adapter, then closes when none remain, or else checks the first row and clears the text.
 */
package com.obveria.yangcw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.entity.DishEntity;

import java.util.List;

/**
 * 菜品评价: the takeout order's dishes not yet reviewed ("orderId"); the checked one gets the score
 * and text.
 */
public class ReviewDishListActivity extends ReviewActivity {

	private ListView review_dish_listview;
	/**
	 * Kept in the same order as the adapter's names, so one list position picks the same dish in
	 * both.
	 */
	private List<DishEntity> dishes;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadName(R.string.orders_review_dish);
		review_dish_listview = (ListView) findViewById(R.id.review_dish_listview);
		review_dish_listview.setVisibility(View.VISIBLE);
		// The adapter holds only the dish names; the entities that send needs stay in dishes.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
		review_dish_listview.setAdapter(adapter);
		// nothing to send until the order's dishes are here
		findViewById(R.id.review_submit_btn).setEnabled(false);
		showProgressDialog(R.string.load_wait);
		AppAction.getInstance().getNoReviewDish(this, orderId, new ProgressHandler(this) {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				// The reply fills dishes in the order the names are added below, which keeps both
				// collections aligned.
				dishes = FastJsonUtils.getObjectsList(baseJson.getObj(), DishEntity.class);
				for (DishEntity dish : dishes) {
					adapter.add(dish.getDish_name());
				}
				// Checking the first row gives send a checked position without any user choice.
				review_dish_listview.setItemChecked(0, true);
				// Submit is enabled only if at least one dish came back.
				findViewById(R.id.review_submit_btn).setEnabled(!dishes.isEmpty());
			}
		});
	}

	@Override
	protected void send(String score, String text, HttpResponseHandler handler) {
		// The checked position indexes dishes, which works because dishes and the adapter are in
		// step.
		DishEntity dish = dishes.get(review_dish_listview.getCheckedItemPosition());
		// The order id comes from the intent; the shop and takeout ids come from the chosen dish.
		AppAction.getInstance().addDishReview(this, dish.getShop_id(), orderId, dish.getTakeout_id(), score, text,
				handler);
	}

	/** Drops the reviewed dish; the screen closes after the last one. */
	@Override
	protected void reviewed() {
		int position = review_dish_listview.getCheckedItemPosition();
		// Removes the same position from both collections to keep them aligned; with three dishes,
		// reviewing position 1 leaves the former 0 and 2 at positions 0 and 1.
		dishes.remove(position);
		adapter.remove(adapter.getItem(position));
		if (dishes.isEmpty()) {
			finish();
		} else {
			review_dish_listview.setItemChecked(0, true);
			// Only the text is cleared; the rating bar keeps its last score for the next dish.
			review_edittext.setText("");
		}
	}

}
