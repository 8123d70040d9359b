/*
 * Tree node for the two-level menu: a display name plus child items one level down.
 */
package com.android.widget.menu;

import java.util.List;

/** One entry of an ExpandView menu: its shown name and its sub-entries (null or empty for none). */
public interface ExpandItem {

	String getItemName();

	List<? extends ExpandItem> getItemSon();
}
