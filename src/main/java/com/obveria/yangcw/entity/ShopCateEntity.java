/*
 * A category node exposed as an ExpandItem whose name is cat_name and whose sons are the very list
 * getSon returns, so adding to one adds to the other, as TabMenuUtil does when it inserts its 全部
 * entry. A son list that was never set stays null.
 */
package com.obveria.yangcw.entity;

import com.android.widget.menu.ExpandItem;

import java.util.List;

/** 商家分类 (a shop category with its sub-categories) */
public class ShopCateEntity implements ExpandItem {

	private String cat_id;
	private String cat_name;
	private List<ShopCateEntity> son;

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public List<ShopCateEntity> getSon() {
		return son;
	}

	public void setSon(List<ShopCateEntity> son) {
		this.son = son;
	}

	@Override
	public String getItemName() {
		return cat_name;
	}

	@Override
	public List<ShopCateEntity> getItemSon() {
		return son;
	}
}
