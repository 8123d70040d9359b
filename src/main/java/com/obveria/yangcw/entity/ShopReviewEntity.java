/*
 * Holds one review's author nickname, score, text and time as strings with plain accessors; the
 * score stays text, and being Serializable lets it serialize inside a ShopItemEntity's
 * review_index list.
 */
package com.obveria.yangcw.entity;

import java.io.Serializable;

/** 评价 (a review of a shop) */
public class ShopReviewEntity implements Serializable {

	/**
	 * Fixed serialization version; changing it makes reviews serialized earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String user_nickname;
	private String score;
	private String rev_text;
	private String add_time;

	public String getUser_nickname() {
		return user_nickname;
	}

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getRev_text() {
		return rev_text;
	}

	public void setRev_text(String rev_text) {
		this.rev_text = rev_text;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
