/*
 * Carries one takeout order as strings, with per-field accessors plus getId, getTime and getCount
 * that give it the same shape as the other bill classes, while getStatus serves both roles. The
 * order id and the price have no getters of their own and are read only through getId and
 * getCount.
 */
package com.obveria.yangcw.entity;

/**
 * 外卖订单 (status: 待接单, 配送中, NO_REVIEW, OVER or 已取消)
 */
public class MyTakeoutBillEntity extends MyBillBaseEntity {

	private String order_id;
	private String add_time;
	private String order_price;
	private String order_desc;
	private String send_address;
	private String order_tel;
	private String status;
	private String share_url;

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}

	public String getOrder_desc() {
		return order_desc;
	}

	public void setOrder_desc(String order_desc) {
		this.order_desc = order_desc;
	}

	public String getSend_address() {
		return send_address;
	}

	public void setSend_address(String send_address) {
		this.send_address = send_address;
	}

	public String getOrder_tel() {
		return order_tel;
	}

	public void setOrder_tel(String order_tel) {
		this.order_tel = order_tel;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getId() {
		return order_id;
	}

	public String getTime() {
		return add_time;
	}

	/**
	 * Prefixes the price with the ￥ sign without reformatting it, so 25.5 reads ￥25.5.
	 */
	public String getCount() {
		return "￥" + order_price;
	}
}
