/*
 * Carries one hotel booking as strings and offers two sets of accessors: per-field getters and
 * setters, and getId, getTime, getCount and getStatus, which give the same four values the seat
 * and takeout bill classes give. The hotel id has no getter of its own and is read only through
 * getId.
 */
package com.obveria.yangcw.entity;

/**
 * 酒店订单 (seat_status: 有效, 已失效, NO_REVIEW or OVER)
 */
public class MyHotelBillEntity extends MyBillBaseEntity {

	private String hotel_id;
	private String begin_time;
	private String end_time;
	private String goods_cate;
	private String hotel_num;
	private String use_name;
	private String hotel_tel;
	private String seat_status;

	public void setHotel_id(String hotel_id) {
		this.hotel_id = hotel_id;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getGoods_cate() {
		return goods_cate;
	}

	public void setGoods_cate(String goods_cate) {
		this.goods_cate = goods_cate;
	}

	public String getHotel_num() {
		return hotel_num;
	}

	public void setHotel_num(String hotel_num) {
		this.hotel_num = hotel_num;
	}

	public String getUse_name() {
		return use_name;
	}

	public void setUse_name(String use_name) {
		this.use_name = use_name;
	}

	public String getHotel_tel() {
		return hotel_tel;
	}

	public void setHotel_tel(String hotel_tel) {
		this.hotel_tel = hotel_tel;
	}

	public String getSeat_status() {
		return seat_status;
	}

	public void setSeat_status(String seat_status) {
		this.seat_status = seat_status;
	}

	public String getId() {
		return hotel_id;
	}

	public String getTime() {
		return begin_time;
	}

	/**
	 * Prefixes the stored count with 数量:, so a count of 2 reads 数量:2, and an unset count reads
	 * 数量:null through string concatenation.
	 */
	public String getCount() {
		return "数量:" + hotel_num;
	}

	public String getStatus() {
		return seat_status;
	}
}
