/*
 * Holds a shop event's name, picture and page URL; Serializable so it can be handed to another
 * screen.
 */
package com.obveria.yangcw.entity;

import java.io.Serializable;

/** 活动 (a shop's event) */
public class EventEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String act_name;
	/**
	 * An image address, not image data.
	 */
	private String act_pic;
	/**
	 * The event page's address, kept as the raw string.
	 */
	private String message_url;

	public String getAct_name() {
		return act_name;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public String getAct_pic() {
		return act_pic;
	}

	public void setAct_pic(String act_pic) {
		this.act_pic = act_pic;
	}

	public String getMessage_url() {
		return message_url;
	}

	public void setMessage_url(String message_url) {
		this.message_url = message_url;
	}
}
