/*
 * Holds one car brand; Serializable so it can travel in an Intent or Bundle between screens.
 */
package com.obveria.yangcw.entity;

import java.io.Serializable;

/** 车辆品牌 (a car brand; letter is its A-Z index) */
public class CarBrandEntity implements Serializable {

	/**
	 * Fixed at 1; changing it makes brands serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String cat_id;
	private String cat_name;
	private String letter;

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
