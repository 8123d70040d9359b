/*
 * Carries one seat booking as strings, with per-field accessors plus getId, getTime, getCount and
 * getStatus that give it the same shape as the other bill classes. The seat id is read only
 * through getId.
 */
package com.obveria.yangcw.entity;

/**
 * 订座订单 (ri is the day, fen the time; seat_status as for hotels)
 */
public class MyPlaceBillEntity extends MyBillBaseEntity {

	private String seat_id;
	private String ri;
	private String fen;
	private String seat_num;
	private String use_name;
	private String seat_tel;
	private String seat_status;

	public void setSeat_id(String seat_id) {
		this.seat_id = seat_id;
	}

	public String getRi() {
		return ri;
	}

	public void setRi(String ri) {
		this.ri = ri;
	}

	public String getFen() {
		return fen;
	}

	public void setFen(String fen) {
		this.fen = fen;
	}

	public String getSeat_num() {
		return seat_num;
	}

	public void setSeat_num(String seat_num) {
		this.seat_num = seat_num;
	}

	public String getUse_name() {
		return use_name;
	}

	public void setUse_name(String use_name) {
		this.use_name = use_name;
	}

	public String getSeat_tel() {
		return seat_tel;
	}

	public void setSeat_tel(String seat_tel) {
		this.seat_tel = seat_tel;
	}

	public String getSeat_status() {
		return seat_status;
	}

	public void setSeat_status(String seat_status) {
		this.seat_status = seat_status;
	}

	public String getId() {
		return seat_id;
	}

	/**
	 * Joins ri and fen with one space; either part that was never set shows as null in the result.
	 */
	public String getTime() {
		return ri + " " + fen;
	}

	/**
	 * Appends 人 to the seat count, so a count of 4 reads 4人.
	 */
	public String getCount() {
		return seat_num + "人";
	}

	public String getStatus() {
		return seat_status;
	}
}
