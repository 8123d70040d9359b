/*
 * Adds the user's own coupon data, a pass code and a usable flag, to a CouponEntity.
 */
package com.obveria.yangcw.entity;

/**
 * 我的电子券 (is_use true: the coupon can still be used)
 */
public class MyCouponEntity extends CouponEntity {

	private static final long serialVersionUID = 1L;

	private String spike_pass;
	private boolean is_use;

	public String getSpike_pass() {
		return spike_pass;
	}

	public void setSpike_pass(String spike_pass) {
		this.spike_pass = spike_pass;
	}

	/**
	 * A boolean getter named getIs_use, so bean mappers see the property is_use.
	 */
	public boolean getIs_use() {
		return is_use;
	}

	public void setIs_use(boolean is_use) {
		this.is_use = is_use;
	}
}
