/*
 * An area node exposed as an ExpandItem whose name is area_name and whose sons are the very list
 * getSon returns, so adding to one adds to the other, as TabMenuUtil does when it inserts its 全部
 * entry. A son list that was never set stays null.
 */
package com.obveria.yangcw.entity;

import com.android.widget.menu.ExpandItem;

import java.util.List;

/** 商圈 (a shop area with its sub-areas) */
public class ShopAreaEntity implements ExpandItem {

	private String area_id;
	private String area_name;
	private List<ShopAreaEntity> son;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public List<ShopAreaEntity> getSon() {
		return son;
	}

	public void setSon(List<ShopAreaEntity> son) {
		this.son = son;
	}

	@Override
	public String getItemName() {
		return area_name;
	}

	@Override
	public List<ShopAreaEntity> getItemSon() {
		return son;
	}
}
