/*
 * Holds a model's id and name; CarTypeClassifyEntity reuses these fields by extending this class,
 * so changes here reach both.
 */
package com.obveria.yangcw.entity;

import java.io.Serializable;

/** 车型 (a model of a brand) */
public class CarTypeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cat_id;
	private String cat_name;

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
}
