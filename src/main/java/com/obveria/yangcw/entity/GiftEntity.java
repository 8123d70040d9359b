/*
 * Holds one gift's id, name and price, all as strings; the class is not Serializable, so it cannot
 * go into an Intent extra as it is.
 */
package com.obveria.yangcw.entity;

/**
 * A gift of the point mall.
 */
public class GiftEntity {
	private String mall_id;
	private String mall_name;
	private String price;

	public String getMall_id() {
		return mall_id;
	}

	public void setMall_id(String mall_id) {
		this.mall_id = mall_id;
	}

	public String getMall_name() {
		return mall_name;
	}

	public void setMall_name(String mall_name) {
		this.mall_name = mall_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
