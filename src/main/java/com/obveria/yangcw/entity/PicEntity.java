/*
 * Wraps one picture string and is Serializable, so it can be serialized inside a shop's picture
 * list.
 */
package com.obveria.yangcw.entity;

import java.io.Serializable;

/**
 * 图片 (one picture of a shop's album)
 */
public class PicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pic;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
