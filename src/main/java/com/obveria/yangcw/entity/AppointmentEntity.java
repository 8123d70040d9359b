/*
 * Holds one appointment as parsed from the server; every value, the time included, stays a string.
 */
package com.obveria.yangcw.entity;

/**
 * 我的预约 (one service appointment; is_auditing "0" = not yet accepted)
 */
public class AppointmentEntity {

	private String use_id;

	/**
	 * Kept as a string code, not a boolean.
	 */
	private String is_auditing;

	private String time;

	public String getUse_id() {
		return use_id;
	}

	public void setUse_id(String use_id) {
		this.use_id = use_id;
	}

	public String getIs_auditing() {
		return is_auditing;
	}

	public void setIs_auditing(String is_auditing) {
		this.is_auditing = is_auditing;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
