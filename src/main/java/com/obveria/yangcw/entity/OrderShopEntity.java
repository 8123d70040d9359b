/*
 * Plain holder of one shop's id, name, picture, address, telephone, price and info, each a string
 * set and read through its own accessor pair with no check or conversion. The price stays text, so
 * a caller has to parse it before doing any arithmetic, and a field never set reads as null.
 */
package com.obveria.yangcw.entity;

/**
 * 酒店或订座商家 (a hotel or a seat shop)
 */
public class OrderShopEntity {

	private String shop_id;
	private String shop_name;
	private String shop_pic;
	private String address;
	private String tel;
	private String price;
	private String info;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
