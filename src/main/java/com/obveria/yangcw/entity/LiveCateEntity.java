/*
 * Holds a category tree: each node has a name, a picture and its child categories in son, of the
 * same type.
 */
package com.obveria.yangcw.entity;

import java.util.List;

/**
 * 生活服务分类
 */
public class LiveCateEntity {

	private String cat_name;
	private String cat_pic;
	/**
	 * getSon hands back the stored list itself, not a copy.
	 */
	private List<LiveCateEntity> son;

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getCat_pic() {
		return cat_pic;
	}

	public void setCat_pic(String cat_pic) {
		this.cat_pic = cat_pic;
	}

	public List<LiveCateEntity> getSon() {
		return son;
	}

	public void setSon(List<LiveCateEntity> son) {
		this.son = son;
	}
}
