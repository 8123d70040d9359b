/*
 * Holds one shop as plain string fields plus three nested lists: album pictures, group buys and
 * reviews. Every field is set and read through its own accessor pair with no check or conversion,
 * so numeric values such as score, num, now_price, lng and lat stay text, and whoever needs a
 * number must parse it. A field never set reads as null.
 */
package com.obveria.yangcw.entity;

import java.io.Serializable;
import java.util.List;

/** 商家 (a shop of the list and its detail; group_shop rows also parse into it) */
public class ShopItemEntity implements Serializable {

	/**
	 * Fixed serialization version; changing it makes instances serialized earlier fail to load as
	 * this class.
	 */
	private static final long serialVersionUID = 1L;

	private String shop_id;
	private String shop_name;
	private String shop_pic;
	private String shop_brief;
	private String shop_tel;
	private String shop_address;
	/**
	 * score and num are kept exactly as given, with no range or format check.
	 */
	private String score;
	private String num;
	private String now_price;
	private String cat_name;
	private String shop_type;
	private String collection;
	private String share_url;
	private String group_id;
	private String group_name;
	private String group_pic;
	/**
	 * Longitude and latitude are stored as text; a caller must convert them to double before use,
	 * and an unset pair reads as null.
	 */
	private String lng;
	private String lat;
	/**
	 * The element types of all three lists are Serializable, so the whole shop serializes as long
	 * as each list object does too, as ArrayList does; any new nested type must implement
	 * Serializable as well.
	 */
	private List<PicEntity> shop_pic_list;
	private List<ShopDetailGoodItemEntity> shop_group;
	private List<ShopReviewEntity> review_index;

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

	public String getShop_brief() {
		return shop_brief;
	}

	public void setShop_brief(String shop_brief) {
		this.shop_brief = shop_brief;
	}

	public String getShop_tel() {
		return shop_tel;
	}

	public void setShop_tel(String shop_tel) {
		this.shop_tel = shop_tel;
	}

	public String getShop_address() {
		return shop_address;
	}

	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getNow_price() {
		return now_price;
	}

	public void setNow_price(String now_price) {
		this.now_price = now_price;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getShop_type() {
		return shop_type;
	}

	public void setShop_type(String shop_type) {
		this.shop_type = shop_type;
	}

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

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

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen by this shop.
	 */
	public List<PicEntity> getShop_pic_list() {
		return shop_pic_list;
	}

	public void setShop_pic_list(List<PicEntity> shop_pic_list) {
		this.shop_pic_list = shop_pic_list;
	}

	public List<ShopDetailGoodItemEntity> getShop_group() {
		return shop_group;
	}

	public void setShop_group(List<ShopDetailGoodItemEntity> shop_group) {
		this.shop_group = shop_group;
	}

	public List<ShopReviewEntity> getReview_index() {
		return review_index;
	}

	public void setReview_index(List<ShopReviewEntity> review_index) {
		this.review_index = review_index;
	}
}
