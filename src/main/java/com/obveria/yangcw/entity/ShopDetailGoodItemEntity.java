package com.obveria.yangcw.entity;

import java.io.Serializable;

/** 团购 (a group buy: a row of the shop detail and the group detail) */
public class ShopDetailGoodItemEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String group_id, shop_id, group_name, group_pic, group_brief, group_url, now_price, group_endtime;

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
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

	public String getGroup_brief() {
		return group_brief;
	}

	public void setGroup_brief(String group_brief) {
		this.group_brief = group_brief;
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

	public String getGroup_endtime() {
		return group_endtime;
	}

	public void setGroup_endtime(String group_endtime) {
		this.group_endtime = group_endtime;
	}
}
