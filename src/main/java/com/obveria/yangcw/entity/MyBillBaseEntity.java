/*
 * Shared base of order rows: it keeps the shop fields and exposes them again through getShopId,
 * getPic and getName, while subclasses supply getId, getTime, getCount and getStatus from their
 * own fields.
 */
package com.obveria.yangcw.entity;

import java.io.Serializable;

/**
 * 我的订单 (a hotel, seat or takeout order; each kind maps its own fields onto the row's getters)
 */
public abstract class MyBillBaseEntity implements Serializable {

	private String shop_id;
	private String shop_name;
	private String shop_pic;
	private String rate;

	public abstract String getId();

	public abstract String getTime();

	public abstract String getCount();

	public abstract String getStatus();

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_pic() {
		return shop_pic;
	}

	public void setShop_pic(String shop_pic) {
		this.shop_pic = shop_pic;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	/**
	 * Same value as getShop_id under a generic name, so every order kind gives its shop the same
	 * way.
	 */
	public String getShopId() {
		return shop_id;
	}

	public String getPic() {
		return shop_pic;
	}

	public String getName() {
		return shop_name;
	}

}
