/*
 * Lets the user pick a car brand from an alphabetical list with pinned section headers, take their
 * saved car, or clear the choice. The result is written into the static car entities on
 * ShopFragment. Brands arrive from AppAction.postCarBrand, and each one becomes a string in mItems
 * made of its letter followed by its name. Poplulate sorts these strings into mListItems, putting
 * a header row before each new first letter and recording the header positions in mListSectionPos;
 * the adapter built in setListAdaptor reads both lists. A brand tap moves on to
 * SelectCarTypeActivity, and filter text re-runs Poplulate on the matching subset of mItems.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.app.UserPF;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.CarBrandEntity;
import com.obveria.yangcw.entity.CarTypeClassifyEntity;
import com.obveria.yangcw.entity.CarTypeEntity;
import com.obveria.yangcw.fragment.ShopFragment;
import com.obveria.yangcw.listviewfilter.PinnedHeaderAdapter;
import com.obveria.yangcw.listviewfilter.ui.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SelectCarBrandActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	ProgressBar mLoadingView;
	TextView mEmptyView;
	PinnedHeaderListView mListView;

	/**
	 * Unsorted display strings, one per brand, each the brand letter followed by its name. The
	 * filter searches this list.
	 */
	ArrayList<String> mItems;
	/**
	 * Rows given to the adapter: single-letter section headers mixed with brand strings, in sorted
	 * order.
	 */
	ArrayList<String> mListItems;
	/**
	 * Index in mListItems of each section header, in the order the headers appear.
	 */
	ArrayList<Integer> mListSectionPos;
	PinnedHeaderAdapter mAdaptor;
	/**
	 * Brand entities from the server. onItemClick uses them to find the id and letter for a tapped
	 * name.
	 */
	private List<CarBrandEntity> mItem;

	private TextView select_brand_mycar_textview;
	private LinearLayout empty_select_car_btn;
	private String cityid = "";
	UserPF pf = O2OApplication.UserPF;
	private UtilPage pageUtil = new UtilPage();
	private Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		initInfo();
		mItems = new ArrayList<String>();
		mListSectionPos = new ArrayList<Integer>();
		mListItems = new ArrayList<String>();
		// Called directly rather than through execute, so the loading view shows on the UI thread
		// before either branch below runs.
		new Poplulate().onPreExecute();
		// The brand list is requested on a fresh start; a re-created screen shows the lists it saved.
		if (savedInstanceState == null || !savedInstanceState.containsKey("mListItems")) {
			postCarBrand();
		} else {
			mListItems = savedInstanceState.getStringArrayList("mListItems");
			mListSectionPos = savedInstanceState.getIntegerArrayList("mListSectionPos");
			mItem = (List<CarBrandEntity>) savedInstanceState.getSerializable("mItem");
			// Also called directly: the restored rows are already built, so no background sort is
			// needed. A fresh task is not cancelled, so the content or the empty text is shown.
			new Poplulate().onPostExecute(null);
		}
		
	}

	private void initInfo() {
		// The header line shows a login prompt when logged out, a prompt to set a default car when
		// no brand is saved, and otherwise the brand, type and classify joined by spaces.
		String myCarBrand=pf.readMyCarBrand();
		String myCarType=pf.readMyCarType();
		String myCarTypeClassify=pf.readMyCarTypeClassify();
		if(!pf.readIsLogin()){
			select_brand_mycar_textview.setText("请登录");
		}else{
			if("".equals(myCarBrand)){
				select_brand_mycar_textview.setText("请设置默认我的爱车");
			}else{
				select_brand_mycar_textview.setText(myCarBrand + " " + myCarType + " "
						+ myCarTypeClassify);
			}
		}
		
	}

	public void postCarBrand() {
		AppAction.getInstance().postCarBrand(this, new HttpResponseHandler() {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				mItem = FastJsonUtils.getObjectsList(baseJson.getObj(),
						CarBrandEntity.class);
				// Example: letter "A" and name "Audi" give "AAudi". onItemClick relies on this
				// one-character prefix to get the name back.
				for (int i = 0; i < mItem.size(); i++) {
					mItems.add(mItem.get(i).getLetter()
							+ mItem.get(i).getCat_name());
				}
				// Poplulate sorts the list it is given in place, so mItems itself ends up sorted.
				new Poplulate().execute(mItems);
			}

			@Override
			public void onResponeseFail(Throwable reason, String message) {
				super.onResponeseFail(reason, message);
				// Stops the loading view: with no brands the empty text shows.
				new Poplulate().onPostExecute(null);
			}

			@Override
			public void onResponesefinish() {
				super.onResponesefinish();
			}

		});
	}

	private void setupViews() {

		setContentView(R.layout.activity_select_car_brand);
		bindExit();
		setHeadName(R.string.select_car_brand);
		mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
		mListView = (PinnedHeaderListView) findViewById(R.id.select_brand_list_view);
		mEmptyView = (TextView) findViewById(R.id.empty_view);
		select_brand_mycar_textview = (TextView) findViewById(R.id.select_brand_mycar_textview);
		empty_select_car_btn = (LinearLayout) findViewById(R.id.empty_select_car_btn);
		
		select_brand_mycar_textview.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		empty_select_car_btn.setOnClickListener(this);
	}

	/**
	 * Passes the text to the adapter's filter on every change. An empty string brings back the
	 * full list through ListFilter.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (mAdaptor != null && str != null) {
				mAdaptor.getFilter().filter(str);

			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	};

	/**
	 * Builds a new adapter over the current row lists each time content is shown. It is also
	 * registered as the scroll listener, so the pinned header and the preview follow the list.
	 */
	private void setListAdaptor() {
		mAdaptor = new PinnedHeaderAdapter(SelectCarBrandActivity.this,
				mListItems, mListSectionPos);
		mListView.setAdapter(mAdaptor);

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// for pinned header
		View pinnedHeaderView = layoutInflater.inflate(
				R.layout.section_row_view, mListView, false);
		mListView.setPinnedHeaderView(pinnedHeaderView);
		// for preview
		View previewTextView = layoutInflater.inflate(R.layout.preview_view,
				mListView, false);
		mListView.setPreviewView(previewTextView);
		mListView.setOnScrollListener(mAdaptor);

	}

	/**
	 * Turns brand strings into sectioned rows and switches between the loading, content and empty
	 * views. The row lists are fields of the activity, so each run rewrites the lists the adapter
	 * reads.
	 */
	private class Poplulate extends AsyncTask<ArrayList<String>, Void, Void> {

		private void showLoading(View contentView, View loadingView,
				View emptyView) {
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

		private void showContent(View contentView, View loadingView,
				View emptyView) {
			contentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}

		private void showEmptyText(View contentView, View loadingView,
				View emptyView) {
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPreExecute() {
			showLoading(mListView, mLoadingView, mEmptyView);
			super.onPreExecute();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Void doInBackground(ArrayList<String>... params) {

			// Cleared first so each run rebuilds the rows from scratch instead of appending to the
			// last result.
			mListItems.clear();
			mListSectionPos.clear();
			ArrayList<String> items = params[0];

			// The guard checks the full brand list, not the list passed in.
			if (mItems.size() > 0) {
				// Sort items ignoring case
				Collections.sort(items, new SortIgnoreCase());
				String prev_section = "";

				for (String current_item : items) {
					// The section is the first character in upper case. Because sorting ignores
					// case, all items of a section stay together.
					String current_section = current_item.substring(0, 1)
							.toUpperCase(Locale.getDefault());
					if (!prev_section.equals(current_section)) {
						mListItems.add(current_section); // Add section header
						mListItems.add(current_item); // Add item
						// Example: the sorted strings "AAudi", "BBMW" and "BBuick" give the rows
						// A, AAudi, B, BBMW, BBuick and the section positions 0 and 2.
						mListSectionPos.add(mListItems.indexOf(current_section));
						prev_section = current_section;
					} else {
						mListItems.add(current_item); // Add item
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Set list adaptor and pass it all the sections if any

			if (!isCancelled()) {
				// The rows are empty after a failed request, an empty response or a filter with no
				// matches, and the empty text is shown in those cases.
				if (mListItems.size() > 0) {
					setListAdaptor();
					showContent(mListView, mLoadingView, mEmptyView);
				} else {
					showEmptyText(mListView, mLoadingView, mEmptyView);
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Called from publishResults with the current filter text.
	 */
	private void setIndexBarViewVisibility(String str) {
		if (str != null && str.length() > 0) {
			// hide index bar for search results
			mListView.setIndexBarVisibility(false);
		} else {
			// show index bar for no search results view
			mListView.setIndexBarVisibility(true);
		}
	}

	/**
	 * Matches the typed text, ignoring case, as a substring of the whole letter-plus-name string,
	 * so "au" finds "AAudi". Empty text returns mItems unchanged.
	 */
	public class ListFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			String str = constraint.toString().toLowerCase(Locale.getDefault());
			FilterResults result = new FilterResults();

			if (constraint != null && constraint.toString().length() > 0) {
				ArrayList<String> filterItems = new ArrayList<String>();
				synchronized (this) {
					for (String item : mItems) {
						if (item.toLowerCase(Locale.getDefault()).contains(str)) {
							filterItems.add(item);
						}
					}
					result.count = filterItems.size();
					result.values = filterItems;
				}
			} else {
				synchronized (this) {
					result.count = mItems.size();
					result.values = mItems;
				}
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			ArrayList<String> filtered = (ArrayList<String>) results.values;
			setIndexBarViewVisibility(constraint.toString());
			// Each result starts a new Poplulate that rebuilds the rows from the filtered strings,
			// and the adapter is then rebuilt.
			new Poplulate().execute(filtered);
		}
	}

	public class SortIgnoreCase implements Comparator<String> {
		public int compare(String s1, String s2) {
			return s1.compareToIgnoreCase(s2);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The lists are saved only when non-empty. onCreate checks for the "mListItems" key, so a
		// screen saved with no rows requests the brands again.
		if (mListItems != null && mListItems.size() > 0) { 
			outState.putStringArrayList("mListItems", mListItems);
		}
		if (mListSectionPos != null && mListSectionPos.size() > 0) {
			outState.putIntegerArrayList("mListSectionPos", mListSectionPos);
		}
		// mItem is saved so that onItemClick can still match names after the screen is re-created.
		// The cast requires the stored list to be an ArrayList or null.
		outState.putSerializable("mItem", (ArrayList<CarBrandEntity>) mItem);

		super.onSaveInstanceState(outState);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String car_id="";
		String car="";
		String letter="";
		// Drops the first character, the letter prefix added in postCarBrand, to leave the brand
		// name. The loop keeps the last entity with that name, and the fields stay empty strings
		// when none matches.
		String brandName=mListItems.get(position).substring(1);
		for (int i = 0; i < mItem.size(); i++) {
			
			if(mItem.get(i).getCat_name().equals(brandName)){
				car_id=mItem.get(i).getCat_id();
				car=mItem.get(i).getCat_name();
				letter=mItem.get(i).getLetter();
			}
		}
		CarBrandEntity entity=new CarBrandEntity();
		entity.setCat_name(car);
		entity.setCat_id(car_id);
		entity.setLetter(letter);
		// The brand goes into ShopFragment's shared entity. The type and classify entities are
		// replaced with fresh ones so that a choice made under an earlier brand does not carry
		// over.
		ShopFragment.carBrandEntity.setCat_id(car_id);
		ShopFragment.carBrandEntity.setCat_name(car);
		ShopFragment.carBrandEntity.setLetter(letter);
		ShopFragment.carTypeEntity=new CarTypeEntity();
		ShopFragment.carTypeClassifyEntity=new CarTypeClassifyEntity();
		Intent i=new Intent(context,SelectCarTypeActivity.class);
		i.putExtra("car_brand_entity", entity);
		startActivity(i);
		// Finishing here takes this screen off the back stack, so leaving the type list does not
		// return to the brand list.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Uses the car saved in UserPF. A toast shows when the user is logged out or has no
		// default brand; otherwise all three ShopFragment entities are filled from the saved car
		// and the screen closes.
		case R.id.select_brand_mycar_textview:
			if(!O2OApplication.UserPF.readIsLogin()){
				ToastUtil.Show(context, "请登录");
			}else{
				if("".equals(O2OApplication.UserPF.readMyCarBrand())){
					ToastUtil.Show(context, "请添加默认爱车");
				}else{
					ShopFragment.carBrandEntity.setCat_id(pf.readMyCarBrandID());
					ShopFragment.carBrandEntity.setCat_name(pf.readMyCarBrand());
					ShopFragment.carTypeEntity.setCat_id(pf.readMyCarTypeId());
					ShopFragment.carTypeEntity.setCat_name(pf.readMyCarType());
					ShopFragment.carTypeClassifyEntity.setCat_id(pf.readMyCarTypeClassifyID());
					ShopFragment.carTypeClassifyEntity.setCat_name(pf.readMyCarTypeClassify());
					finish();
				}
			}
			
			break;
		// Clears the selection by replacing all three shared entities with empty ones.
		case R.id.empty_select_car_btn:
			ShopFragment.carBrandEntity=new CarBrandEntity();
			ShopFragment.carTypeEntity=new CarTypeEntity();
			ShopFragment.carTypeClassifyEntity=new CarTypeClassifyEntity();
			finish();
			break;
		}
	}
}
