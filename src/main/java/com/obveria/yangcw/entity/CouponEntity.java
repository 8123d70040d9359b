/*
 * Holds one coupon as strings: id, name, picture, two page URLs and an end time; MyCouponEntity
 * extends it with the user's own data.
 */
package com.obveria.yangcw.entity;

import java.io.Serializable;

/** 优惠券 (a shop's coupon) */
public class CouponEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String spike_id;
	private String spike_name;
	private String spike_pic;
	/**
	 * message_url and share_url are kept apart, so the page opened and the link shared can differ.
	 */
	private String message_url;
	private String share_url;
	/**
	 * The end time is kept as the raw string, not parsed into a date.
	 */
	private String use_end_time;

	public String getSpike_id() {
		return spike_id;
	}

	public void setSpike_id(String spike_id) {
		this.spike_id = spike_id;
	}

	public String getSpike_name() {
		return spike_name;
	}

	public void setSpike_name(String spike_name) {
		this.spike_name = spike_name;
	}

	public String getSpike_pic() {
		return spike_pic;
	}

	public void setSpike_pic(String spike_pic) {
		this.spike_pic = spike_pic;
	}

	public String getMessage_url() {
		return message_url;
	}

	public void setMessage_url(String message_url) {
		this.message_url = message_url;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getUse_end_time() {
		return use_end_time;
	}

	public void setUse_end_time(String use_end_time) {
		this.use_end_time = use_end_time;
	}
}
