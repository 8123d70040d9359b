/*
 * An immutable id and name pair for a one-level menu: both are set only by the constructor, the
 * item name is the name, and getItemSon always returns null, so the entry never has sons.
 */
package com.obveria.yangcw.entity;

import com.android.widget.menu.ExpandItem;

import java.util.List;

/** 一级菜单项 (a one-level menu entry: sort order or shop type) */
public class ShopSortEntity implements ExpandItem {

	private String id;
	private String name;

	public ShopSortEntity(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	@Override
	public String getItemName() {
		return name;
	}

	@Override
	public List<ShopSortEntity> getItemSon() {
		return null;
	}
}
