/*
 * Holds an insurance company's id and name, Serializable so it can be passed between screens.
 */
package com.obveria.yangcw.entity;

import java.io.Serializable;

/**
 * 保险公司 (an insurance company of the car-insurance group buy)
 */
public class CarInsuranceEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is a string, like every other value here.
	 */
	private String id;

	private String insurance;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}
}
