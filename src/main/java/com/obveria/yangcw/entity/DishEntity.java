/*
 * Holds one takeout dish by name, with the ids of its takeout order and shop as strings.
 */
package com.obveria.yangcw.entity;

/**
 * 外卖菜品 (a dish of a takeout order)
 */
public class DishEntity {

	/**
	 * Ties the dish to a takeout order; all three values are strings, even the ids.
	 */
	private String takeout_id;
	private String shop_id;
	private String dish_name;

	public String getTakeout_id() {
		return takeout_id;
	}

	public void setTakeout_id(String takeout_id) {
		this.takeout_id = takeout_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getDish_name() {
		return dish_name;
	}

	public void setDish_name(String dish_name) {
		this.dish_name = dish_name;
	}
}
