/*
 * Plain holder of five independent strings, each set and read through its own accessor pair with
 * no check or conversion; a field never set reads as null, and no field depends on another.
 */
package com.obveria.yangcw.entity;

/**
 * 我的签约 (one franchise application of the user)
 */
public class MySigningEntity {

	private String id;

	private String company;

	private String address;

	private String contact;

	private String phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
