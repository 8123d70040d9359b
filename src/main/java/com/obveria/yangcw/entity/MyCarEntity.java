/*
 * Holds one of the user's cars: its id, the default flag and the car as three string values.
 */
package com.obveria.yangcw.entity;

/**
 * 我的爱车 (one of the user's cars; is_default "1" marks the default car)
 */
public class MyCarEntity {

	private String id;

	/**
	 * A string, not a boolean, so test it by comparing the text with "1".
	 */
	private String is_default;

	/**
	 * The same three values LoginInfoEntity carries for the chosen car, here without their ids.
	 */
	private String car;

	private String car_type;

	private String car_type_classify;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getCar_type_classify() {
		return car_type_classify;
	}

	public void setCar_type_classify(String car_type_classify) {
		this.car_type_classify = car_type_classify;
	}
}
