/*
 * A category name exposed as an ExpandItem whose item name is cat_name; getItemSon always returns
 * null, so this item never has sons.
 */
package com.obveria.yangcw.entity;

import com.android.widget.menu.ExpandItem;

import java.util.List;

/** 服务分类 (a service category menu entry) */
public class ServiceCateEntity implements ExpandItem {

	private String cat_name;

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	@Override
	public String getItemName() {
		return cat_name;
	}

	@Override
	public List<ServiceCateEntity> getItemSon() {
		return null;
	}
}
