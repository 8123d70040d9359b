/*
 * Holds one life-service listing: name, picture, description, time added and price, all kept as
 * the strings that came in.
 */
package com.obveria.yangcw.entity;

/**
 * 生活服务信息
 */
public class LiveEntity {

	private String message_name;
	/**
	 * An image address, not image data.
	 */
	private String message_pic;
	private String m_desc;
	private String add_time;
	/**
	 * The price is a string, so any sum or comparison needs parsing first.
	 */
	private String price;

	public String getMessage_name() {
		return message_name;
	}

	public void setMessage_name(String message_name) {
		this.message_name = message_name;
	}

	public String getMessage_pic() {
		return message_pic;
	}

	public void setMessage_pic(String message_pic) {
		this.message_pic = message_pic;
	}

	public String getM_desc() {
		return m_desc;
	}

	public void setM_desc(String m_desc) {
		this.m_desc = m_desc;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
