package com.obveria.yangcw.entity;

import java.io.Serializable;

/**
 * 我的订单 (a hotel, seat or takeout order; each kind maps its own fields onto these)
 */
public abstract class MyBillBaseEntity implements Serializable {

	public abstract String getId();

	public abstract String getShopId();

	public abstract String getPic();

	public abstract String getName();

	public abstract String getTime();

	public abstract String getCount();

	public abstract String getStatus();

	public abstract String getRate();

}
