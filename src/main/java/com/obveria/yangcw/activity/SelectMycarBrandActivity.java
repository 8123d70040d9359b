/*
 * Lets the user pick a car brand from an alphabetically sectioned list with pinned headers, then
 * opens SelectMyCarTypeActivity for the chosen brand. Data flows from postCarBrand into mItem (the
 * entities), then into mItems as letter-plus-name strings. Poplulate sorts those strings, inserts
 * a one-letter section row before each new initial into mListItems and records each section row's
 * index in mListSectionPos. setListAdaptor then binds those two lists to a PinnedHeaderAdapter.
 * The same lists are rebuilt off the UI thread and read on it, and onSaveInstanceState keeps them
 * so a re-created screen skips the request.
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
import com.obveria.yangcw.listviewfilter.PinnedHeaderAdapter;
import com.obveria.yangcw.listviewfilter.ui.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

//选择车辆品牌

public class SelectMycarBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	/**
	 * Poplulate's helpers toggle these three views so that exactly one of list, spinner and empty
	 * text is visible.
	 */
	ProgressBar mLoadingView;
	TextView mEmptyView;
	PinnedHeaderListView mListView;
	PinnedHeaderAdapter mAdaptor;
	
	/**
	 * Each entry is a brand's letter followed by its name, e.g. letter "B" and name "Foo" give
	 * "BFoo"; sorting and sectioning both rely on that leading letter.
	 */
	ArrayList <String> mItems;
	/**
	 * Indexes into mListItems of the single-letter section rows, used by the adapter to draw
	 * headers.
	 */
	ArrayList <Integer> mListSectionPos;
	/**
	 * The flattened rows the adapter shows: section letters mixed with letter-prefixed brand
	 * strings.
	 */
	ArrayList<String> mListItems;
	
	private LinearLayout select_brand_mycar_linearlayout, empty_select_car_btn;
	private TextView select_brand_mycar_textview;
	private String cityid = "";

	UserPF pf = O2OApplication.UserPF;
	private UtilPage pageUtil = new UtilPage();

	/**
	 * The brand entities as parsed from the response, kept to map a tapped name back to its id and
	 * letter.
	 */
	private List<CarBrandEntity> mItem;

	private Context context = SelectMycarBrandActivity.this;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setupViews();
		initInfo();
		
		mItems = new ArrayList<String>();
		mListSectionPos = new ArrayList<Integer>();
		mListItems = new ArrayList<String>();
		// Calling onPreExecute directly runs no background work; it only switches to the loading
		// view on the UI thread.
		new Poplulate().onPreExecute();
		// Brands are requested on a fresh start; a re-created screen shows the lists it saved.
		if(savedInstanceState == null || !savedInstanceState.containsKey("mListItems")){
			postCarBrand();
		}else{
			mListItems = savedInstanceState.getStringArrayList("mListItems");
			mListSectionPos = savedInstanceState.getIntegerArrayList("mListSectionPos");
			mItem = (List<CarBrandEntity>) savedInstanceState.getSerializable("mItem");
			// The restored lists are already sectioned, so onPostExecute is called directly to
			// bind them without sorting again.
			new Poplulate().onPostExecute(null);
		}
	}

	private void initInfo() {
		String myCarBrand = pf.readMyCarBrand();
		String myCarType = pf.readMyCarType();
		String myCarTypeClassify = pf.readMyCarTypeClassify();
		
		// Not logged in asks the user to log in, a login with no saved brand asks for a default
		// car, otherwise brand, type and classify are joined with spaces; the row holding this
		// text is hidden in setupViews.
		if(!pf.readIsLogin()){
			select_brand_mycar_textview.setText("请登录");
		}else {
			if("".equals(myCarBrand)){
				select_brand_mycar_textview.setText("请设置默认我的爱车");
			}else {
				select_brand_mycar_textview.setText(myCarBrand+" "+myCarType+" "+myCarTypeClassify);
			}
		}
		
	}
	
	public void postCarBrand() {
		AppAction.getInstance().postCarBrand(this, new HttpResponseHandler() {
			
			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				mItem = FastJsonUtils.getObjectsList(baseJson.getObj(),
						CarBrandEntity.class);
				// The letter is prefixed so that sorting groups brands by letter and the first
				// character can serve as the section.
				for (int i = 0; i < mItem.size(); i++) {
					mItems.add(mItem.get(i).getLetter() + mItem.get(i).getCat_name());
				}
				// execute passes mItems as params[0], so doInBackground sorts mItems itself in
				// place on a worker thread.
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
		select_brand_mycar_linearlayout = (LinearLayout) findViewById(R.id.select_brand_mycar_linearlayout);
		// The my-car row and the empty-state button are both hidden on this screen.
		select_brand_mycar_linearlayout.setVisibility(View.GONE);
		empty_select_car_btn = (LinearLayout) findViewById(R.id.empty_select_car_btn);
		empty_select_car_btn.setVisibility(View.GONE);
		mListView.setOnItemClickListener(this);
	}

	
	private void setListAdaptor() {
		// A new adapter is made on every populate, reading the same mListItems and mListSectionPos
		// instances.
		mAdaptor = new PinnedHeaderAdapter(this, this.mListItems, mListSectionPos);
		mListView.setAdapter(mAdaptor);
		
		/* set pinned header view for list, we pass the header layout defined 
		 * for section header as the pinned view
		 */
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pinnedHeaderView= inflater.inflate(R.layout.section_row_view, mListView, false);
		mListView.setPinnedHeaderView(pinnedHeaderView);
		
		/* set preview text (popup window at center of screen displays selected section header
		 * while scrolling list. We pass the textview defined for preview as the preview view.
		 * user can pass any customized view.
		 */
		View previewTextView=inflater.inflate(R.layout.preview_view, mListView, false); 
		mListView.setPreviewView(previewTextView);
		
		/* set listener for scroll, the adapter class implements listener, customized 
		 * listener can be set too. The listener is responsible for updating the pinned view
		 * and preview view on scrolling.
		 */
		mListView.setOnScrollListener(mAdaptor);
	}

	/**
	 * Hide the index bar if list is in filter mode.
	 */
	private void setIndexBarViewVisibility(String tezt){
		// The index bar is hidden while any filter text is present and shown again when the text
		// is empty or null.
		if(tezt !=null && tezt.length()>0)
			mListView.setIndexBarVisibility(false);
		else
			mListView.setIndexBarVisibility(true);
	}
	
	/** On rotation, this function will called to save all data
	 * 
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState){
		// The lists are saved only when non-empty; onCreate restores only when "mListItems"
		// exists, so an empty list leads to a fresh request.
		if(mListItems!=null && mListItems.size()>0)
			outState.putStringArrayList("mListItems", mListItems);
		if(mListSectionPos!=null && mListSectionPos.size()>0)
			outState.putIntegerArrayList("mListSectionPos", mListSectionPos);
		outState.putSerializable("mItem", (ArrayList<CarBrandEntity>) mItem);
		super.onSaveInstanceState(outState);
	}

	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (mAdaptor != null && str!=null) {
				// The whole current text is passed to the adapter's filter on each edit.
				mAdaptor.getFilter().filter(str);
			}
		}

		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start,
				int before, int count) {
		}
	};
	
	/** <code> ListFilter </code> class implements the filter for the list
	 * 
	 *
	 */
	public class ListFilter extends Filter
	{
		/* (non-Javadoc)
		 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String constraintStr = constraint.toString().toLowerCase(Locale.getDefault());
			FilterResults result = new FilterResults();

			// A non-empty constraint keeps items containing it, ignoring case in the default
			// locale, e.g. "bf" matches "BFoo"; an empty one returns mItems itself.
			if (constraint != null && constraint.toString().length() > 0)
			{
				ArrayList<String> filterItems = new ArrayList<String>();

				synchronized (this)
				{
					for (String item : mItems)
					{
						if (item.toLowerCase(Locale.getDefault()).contains(constraintStr))
						{
							filterItems.add(item);
						}
					}
				    result.count = filterItems.size();
				    result.values = filterItems;
				}

			}
			else
			{
				synchronized (this)
				{
					result.count = mItems.size();
					result.values = mItems;
				}
			}
			return result;
		}

		/* (non-Javadoc)
		 * @see android.widget.Filter#publishResults(java.lang.CharSequence, android.widget.Filter.FilterResults)
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			ArrayList<String> filtered = (ArrayList<String>) results.values;
			setIndexBarViewVisibility(constraint.toString());
			// The filtered strings are resectioned by a new Poplulate, which replaces mListItems
			// and the adapter.
			new Poplulate().execute(filtered);
		}
	}
	
	/** <code> Poplulate </code> class implements the functionality to populate
	 * the list with the given ArrayList
	 * 
	 *
	 */
	private class Poplulate extends AsyncTask<ArrayList<String>, Void, Void>
	{
		private void showLoading(View contentView, View loadingView, View emptyView) {
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

		private void showContent(View contentView, View loadingView, View emptyView) {
			contentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}

		/**
		 * The list and the loading view are hidden, and the empty view is shown.
		 */
		private void showEmptyText(View contentView, View loadingView, View emptyView) {
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			showLoading(mListView, mLoadingView, mEmptyView);
			super.onPreExecute();
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(ArrayList<String> ... params) {
			// The shared lists are cleared first, so each run rebuilds them from scratch.
			mListItems.clear();
			mListSectionPos.clear();
			ArrayList<String> items = params[0];
			
			// The size check is on mItems, not on the passed items, and Collections.sort reorders
			// the passed list in place.
			if(mItems.size()>0)
			{
				Collections.sort(items, new SortIgnoreCase());
				String prev_section = "";
				for(String current_item: items)
				{
					// A section is the first character uppercased; for entries built in
					// postCarBrand this is the brand's letter.
					String current_section = current_item.substring(0, 1).toUpperCase(Locale.getDefault());
					if(!prev_section.equals(current_section))
					{
						mListItems.add(current_section);
						mListItems.add(current_item);
						// For sorted items "AX","AY","BZ" this gives rows "A","AX","AY","B","BZ"
						// and section positions 0 and 3; indexOf returns the first equal row,
						// which is the header just added.
						mListSectionPos.add(mListItems.indexOf(current_section));
						prev_section = current_section;
					}
					else
						mListItems.add(current_item);
				}
			}
			return null;
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result) {
			// isCancelled is false when this is called directly from onCreate or the fail handler.
			if(!isCancelled()) {
				if(mListItems.size()<=0) {
					showEmptyText(mListView, mLoadingView, mEmptyView);
				} else {
					setListAdaptor();
					showContent(mListView, mLoadingView, mEmptyView);
				}
			}
			super.onPostExecute(result);
		}
	}

	/** <code> SortIgnoreCase </code> class to perform case insensitive sort
	 * 
	 *
	 */
	public class SortIgnoreCase implements Comparator<String> {
		public int compare(String s1, String s2) {
			return s1.compareToIgnoreCase(s2);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String car_id = "",car = "",letter = "";
		// substring(1) drops the one-character letter prefix, e.g. "BFoo" becomes "Foo"; a section
		// row "B" becomes "", which matches no brand and leaves the fields empty.
		String brandName = mListItems.get(position).substring(1);
		
		// The loop does not stop at a match, so with duplicate names the last matching brand wins.
		for (int i = 0; i < mItem.size(); i++) {
			if (mItem.get(i).getCat_name().equals(brandName)) {
				car_id = mItem.get(i).getCat_id();
				car = mItem.get(i).getCat_name();
				letter = mItem.get(i).getLetter();
			}
		}
		// Only name, id and letter are copied into the entity passed to the type screen.
		CarBrandEntity entity = new CarBrandEntity();
		entity.setCat_name(car);
		entity.setCat_id(car_id);
		entity.setLetter(letter);
		
		Intent i = new Intent(context,SelectMyCarTypeActivity.class);
		i.putExtra("car_brand_entity", entity);
		startActivity(i);
		// This screen finishes after starting the type screen, so going back from there skips the
		// brand list.
		finish();
	}

	
	

}
