/*
 * Backs a sectioned list with a list of row strings and a list of section-row positions, and
 * forwards scroll positions to a PinnedHeaderListView so its pinned header follows. items and
 * sectionPos are the caller's own lists and are changed in place by filtering, while copies taken
 * at construction let every filter start again from the full list.
 */
package com.obveria.yangcw.listviewfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.listviewfilter.ui.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of a sectioned A-Z list: positions in sectionPos are section rows showing their letter, the
 * others are items shown without their first character (the section letter).
 */
public class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		Filterable {

	private final LayoutInflater inflater;
	private final ArrayList<String> items;
	private final ArrayList<Integer> sectionPos;
	/**
	 * Taken once here; filtering always reads these copies, so a list that has been narrowed can
	 * widen again.
	 */
	private final ArrayList<String> allItems;
	private final ArrayList<Integer> allSectionPos;
	private Filter filter;

	public PinnedHeaderAdapter(Context context, ArrayList<String> items,
			ArrayList<Integer> sectionPos) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.sectionPos = sectionPos;
		this.allItems = new ArrayList<String>(items);
		this.allSectionPos = new ArrayList<Integer>(sectionPos);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types keep section views and item views in separate recycle pools, so
		// convertView always has the layout that matches its row.
		return sectionPos.contains(position) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean section = getItemViewType(position) == 1;
		if (convertView == null) {
			convertView = inflater.inflate(section ? R.layout.section_row_view
					: R.layout.row_view, parent, false);
		}
		// Item strings need at least one character, since the first one is cut off when the row is
		// shown.
		String text = items.get(position);
		((TextView) convertView.findViewById(R.id.row_title)).setText(section ? text
				: text.substring(1));
		return convertView;
	}

	/** Positions of the section rows. */
	public ArrayList<Integer> getSectionPos() {
		return sectionPos;
	}

	/** The letter of the section that holds the row at position. */
	public String getSectionTitle(int position) {
		// Scans back for the last section row at or before position, which relies on sectionPos
		// being ascending: with sections at 0 and 3, position 4 gives the row at 3, and with no
		// sections the result is an empty string.
		for (int i = sectionPos.size() - 1; i >= 0; i--) {
			if (sectionPos.get(i) <= position) {
				return items.get(sectionPos.get(i));
			}
		}
		return "";
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Takes effect only when this adapter is set as the list's scroll listener.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	/** Keeps the items whose name contains the text, each under its section row. */
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					// A null constraint becomes empty text, which every item contains, so the full
					// list comes back.
					String text = constraint == null ? "" : constraint.toString()
							.toLowerCase(Locale.getDefault());
					ArrayList<String> rows = new ArrayList<String>();
					ArrayList<Integer> sections = new ArrayList<Integer>();
					String section = null;
					for (int i = 0; i < allItems.size(); i++) {
						String row = allItems.get(i);
						// A section row is held back and added just before its first matching
						// item, so sections without a match drop out: rows A, AApple, ABanana with
						// a section at 0 and the text an give A, ABanana.
						if (allSectionPos.contains(i)) {
							section = row;
						} else if (row.substring(1).toLowerCase(Locale.getDefault())
								.contains(text)) {
							if (section != null) {
								sections.add(rows.size());
								rows.add(section);
								section = null;
							}
							rows.add(row);
						}
					}
					FilterResults results = new FilterResults();
					results.values = new Object[] { rows, sections };
					results.count = rows.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					Object[] values = (Object[]) results.values;
					// Runs on the main thread and refills the shared lists instead of replacing
					// them, because the list view reads them through getSectionPos.
					items.clear();
					items.addAll((ArrayList<String>) values[0]);
					sectionPos.clear();
					sectionPos.addAll((ArrayList<Integer>) values[1]);
					notifyDataSetChanged();
				}
			};
		}
		return filter;
	}
}
