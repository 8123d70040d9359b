/*
 * Plain holder of a category's name, description, image and background colour, all strings set and
 * read through their own accessor pairs; the colour is kept as text, so a caller must parse it
 * before applying it.
 */
package com.obveria.yangcw.entity;

/**
 * 首页分类
 */
public class TypeEntity {

	private String cat_name;
	private String cat_description;
	private String cat_img;
	private String back_color;

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getCat_description() {
		return cat_description;
	}

	public void setCat_description(String cat_description) {
		this.cat_description = cat_description;
	}

	public String getCat_img() {
		return cat_img;
	}

	public void setCat_img(String cat_img) {
		this.cat_img = cat_img;
	}

	public String getBack_color() {
		return back_color;
	}

	public void setBack_color(String back_color) {
		this.back_color = back_color;
	}
}
