/*
 * Holds the user record returned at login: identity and session, profile details, points, and the
 * user's car as three value-and-id pairs. Every value, numbers and ids included, is a string, and
 * there is no logic beyond getters and setters.
 */
package com.obveria.yangcw.entity;

/**
 * 登录返回的用户信息
 */
public class LoginInfoEntity {

	private String u_id;
	private String session_key;
	private String user_name;
	/**
	 * The point balance as a string; parse it before doing sums with it.
	 */
	private String pay_point;
	/**
	 * Stored as received, with no mapping to labels here.
	 */
	private String sex;
	private String user_address;
	/**
	 * Phone and ID card numbers are strings, so leading zeros and letters survive.
	 */
	private String user_tel;
	private String id_card;
	private String user_pic;
	private String background;
	private String hobbies;
	private String mood;
	private String user_nickname;
	/**
	 * car, car_type and car_type_classify each have their id in car_id, cartype_id and
	 * classify_id; the id names do not follow one pattern, so match them by this pairing.
	 */
	private String car;
	private String car_id;
	private String car_type;
	private String cartype_id;
	private String car_type_classify;
	private String classify_id;

	/**
	 * Plain getters and setters; JSON mappers such as fastjson match values to setters by name, so
	 * renaming one loses that value.
	 */
	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getSession_key() {
		return session_key;
	}

	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPay_point() {
		return pay_point;
	}

	public void setPay_point(String pay_point) {
		this.pay_point = pay_point;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUser_address() {
		return user_address;
	}

	public void setUser_address(String user_address) {
		this.user_address = user_address;
	}

	public String getUser_tel() {
		return user_tel;
	}

	public void setUser_tel(String user_tel) {
		this.user_tel = user_tel;
	}

	public String getId_card() {
		return id_card;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public String getUser_pic() {
		return user_pic;
	}

	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getHobbies() {
		return hobbies;
	}

	public void setHobbies(String hobbies) {
		this.hobbies = hobbies;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getCartype_id() {
		return cartype_id;
	}

	public void setCartype_id(String cartype_id) {
		this.cartype_id = cartype_id;
	}

	public String getCar_type_classify() {
		return car_type_classify;
	}

	public void setCar_type_classify(String car_type_classify) {
		this.car_type_classify = car_type_classify;
	}

	public String getClassify_id() {
		return classify_id;
	}

	public void setClassify_id(String classify_id) {
		this.classify_id = classify_id;
	}
}
