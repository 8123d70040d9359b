/*
 * Holds one of the user's group-buy orders: the order and group ids, the group's name, picture,
 * brief, page and end time, prices, counts, status, score and the order's codes. Every value but
 * the code list is a string.
 */
package com.obveria.yangcw.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的团购订单 (status 0 unpaid, 1 unused, 2 to review, 3 reviewed, 4 refunding, 5 refunded)
 */
public class MyGroupEntity implements Serializable {

	/**
	 * order_id names this purchase and group_id the deal it was bought from, so several orders can
	 * share a group_id.
	 */
	private String order_id;
	private String group_id;
	private String shop_id;
	private String group_name;
	private String group_pic;
	private String group_brief;
	private String group_url;
	private String group_endtime;
	/**
	 * now_price, grab_num and grab_price stay strings; parse them before any arithmetic.
	 */
	private String now_price;
	private String grab_num;
	private String grab_price;
	private String add_time;
	/**
	 * The status code as text, e.g. "2" for an order waiting to be reviewed; compare it as a
	 * string.
	 */
	private String status;
	/**
	 * A string like the rest; parse it before using it as a number.
	 */
	private String score;
	/**
	 * getCode_array returns the stored list itself, so a caller's changes show here, and it is
	 * null until set.
	 */
	private ArrayList<String> code_array;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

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

	public String getGroup_endtime() {
		return group_endtime;
	}

	public void setGroup_endtime(String group_endtime) {
		this.group_endtime = group_endtime;
	}

	public String getNow_price() {
		return now_price;
	}

	public void setNow_price(String now_price) {
		this.now_price = now_price;
	}

	public String getGrab_num() {
		return grab_num;
	}

	public void setGrab_num(String grab_num) {
		this.grab_num = grab_num;
	}

	public String getGrab_price() {
		return grab_price;
	}

	public void setGrab_price(String grab_price) {
		this.grab_price = grab_price;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public ArrayList<String> getCode_array() {
		return code_array;
	}

	public void setCode_array(ArrayList<String> code_array) {
		this.code_array = code_array;
	}
}
