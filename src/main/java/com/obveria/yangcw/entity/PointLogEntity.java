/*
 * Holds three strings of one log row, the point change, its description and its time, with no
 * check; the point stays text and must be parsed for arithmetic.
 */
package com.obveria.yangcw.entity;

/**
 * One row of the user's point log.
 */
public class PointLogEntity {
	private String point;
	private String log_desc;
	private String add_time;

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getLog_desc() {
		return log_desc;
	}

	public void setLog_desc(String log_desc) {
		this.log_desc = log_desc;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
