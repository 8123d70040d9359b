/*
 * Holds one group buy's id, name, picture, url and current price as strings with plain accessors;
 * it is Serializable so that it serializes inside a ShopItemEntity's shop_group list.
 */
package com.obveria.yangcw.entity;

import java.io.Serializable;

/** 团购 (a group buy: a row of the shop detail and the group detail) */
public class ShopDetailGoodItemEntity implements Serializable {

	/**
	 * Fixed serialization version; changing it makes forms serialized earlier fail to load as this
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private String group_id;
	private String group_name;
	private String group_pic;
	private String group_url;
	private String now_price;

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getGroup_pic() {
		return group_pic;
	}

	public void setGroup_pic(String group_pic) {
		this.group_pic = group_pic;
	}

	public String getGroup_url() {
		return group_url;
	}

	public void setGroup_url(String group_url) {
		this.group_url = group_url;
	}

	public String getNow_price() {
		return now_price;
	}

	public void setNow_price(String now_price) {
		this.now_price = now_price;
	}
}
