/*
 * Wraps the private "USER" SharedPreferences file as typed read and save pairs for login state,
 * profile fields, push registration, city, app version and car choice. init must run first,
 * because every method goes through the preferences field it sets; O2OApplication does this in
 * onCreate on its shared instance. Each save writes one key with commit(), which writes
 * synchronously, and its boolean result is discarded. Each read returns a fixed default when its
 * key is absent, and the defaults differ by field.
 */
package com.obveria.yangcw.app;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPF {
	/**
	 * Passed to getSharedPreferences; changing it would start from an empty store.
	 */
	private static final String DATABASE_NAME = "USER";
	/**
	 * Null until init runs; every read and save dereferences it.
	 */
	private SharedPreferences sharedPreferences;

	/**
	 * The default address and phone have their own keys, separate from USER_ADDRESS and
	 * USER_PHONE.
	 */
	private static final String DEFAULT_ADDRESS = "DEFAULT_ADDRESS";
	private static final String DEFAULT_PHONE = "DEFAULT_PHONE";

	/**
	 * The stored key text differs from the constant name, and values already saved on a device
	 * stay under that exact string.
	 */
	private static final String HAS_BIND_PUSH = "IS_BIND_JG_PUSH";

	/**
	 * The push receiver writes this together with the bind flag when it gets a non-empty ID; it
	 * reads "" until then.
	 */
	private static final String REGISTRATION_ID = "REGISTRATION_ID";

	private static final String IS_LOGIN = "IS_LOGIN";

	private static final String USER_BACKGROUND = "USER_BACKGROUND";

	private static final String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";

	private static final String SESSION_KEY = "SESSION_KEY";

	private static final String USERRESLNAME = "USERRESLNAME";

	private static final String USERNAME = "USERNAME";

	private static final String USER_NICK_NAME = "NICK_NAME";

	private static final String REMEMNER_PWD = "REMEMBER_PWD";

	private static final String PASSWORD = "PASSWORD";

	private static final String USER_ID = "USER_ID";

	private static final String USER_SEX = "sex";

	private static final String USER_PHONE = "phone";

	private static final String CARD_ID = "card";

	/**
	 * The stored key is "assress" as written, and existing data lives under that exact string.
	 */
	private static final String USER_ADDRESS = "assress";

	private static final String USER_SIGN = "USER_SIGN";

	private static final String USER_LIKE = "USER_LIKE";

	private static final String USER_CITY = "USER_CITY";

	private static final String USER_CITY_ID = "USER_CITY_ID";

	private static final String USER_CHOOSE_CITY = "USER_CHOOSE_CITY";

	private static final String HEAD_IMG = "headImg";

	private static final String USER_POINT = "USER_POINT";

	private static final String APP_VERSION = "APP_VERSION";

	private static final String CAR_BRAND = "CAR_BRAND";

	private static final String CAR_BRAND_ID = "CAR_BRAND_ID";

	private static final String CAR_TYPE = "CAR_TYPE";

	private static final String CAR_TYPE_ID = "CAR_TYPE_ID";

	private static final String CAR_TYPE_CLASSIFY = "CAR_TYPE_CLASSIFY";

	private static final String CAR_TYPE_CLASSIFY_ID = "CAR_TYPE_CLASSIFY_ID";

	/**
	 * Must be called once before any other method; MODE_PRIVATE limits the file to this app.
	 */
	public void init(Context context) {
		this.sharedPreferences = context.getSharedPreferences(DATABASE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when nothing is saved, unlike most string reads here, which return "".
	 */
	public String readAddress() {
		return this.sharedPreferences.getString(DEFAULT_ADDRESS, null);
	}

	public void saveAddress(String address) {
		sharedPreferences.edit().putString(DEFAULT_ADDRESS, address).commit();
	}

	public String readPhone() {
		return this.sharedPreferences.getString(DEFAULT_PHONE, null);
	}

	public void savePhone(String phone) {
		sharedPreferences.edit().putString(DEFAULT_PHONE, phone).commit();
	}

	public boolean hasBind() {
		return sharedPreferences.getBoolean(HAS_BIND_PUSH, false);
	}

	public void setBind(boolean bind) {
		sharedPreferences.edit().putBoolean(HAS_BIND_PUSH, bind).commit();
	}

	/**
	 * Written apart from the bind flag, so the two change together only when the caller saves
	 * both.
	 */
	public void savePushRegistrationId(String id) {
		sharedPreferences.edit().putString(REGISTRATION_ID, id).commit();
	}

	public String readPushRegistrationId() {
		return sharedPreferences.getString(REGISTRATION_ID, "");
	}

	public void saveIsLogin(boolean isLogin) {
		sharedPreferences.edit().putBoolean(IS_LOGIN, isLogin).commit();
	}

	public boolean readIsLogin() {
		return sharedPreferences.getBoolean(IS_LOGIN, false);
	}

	public void saveBackground(String url) {
		sharedPreferences.edit().putString(USER_BACKGROUND, url).commit();
	}

	public String readBackground() {
		return sharedPreferences.getString(USER_BACKGROUND, "");
	}

	public void saveIsAutoLogin(boolean isAutoLogin) {
		sharedPreferences.edit().putBoolean(IS_AUTO_LOGIN, isAutoLogin)
				.commit();
	}

	/**
	 * Defaults to true, while readIsLogin defaults to false, so a fresh install reports auto-login
	 * on but not logged in.
	 */
	public boolean readIsAutoLogin() {
		return sharedPreferences.getBoolean(IS_AUTO_LOGIN, true);
	}

	public void saveSessionKey(String session_key) {
		sharedPreferences.edit().putString(SESSION_KEY, session_key).commit();
	}

	public String readSessionKey() {
		return sharedPreferences.getString(SESSION_KEY, "");
	}

	public void saveUserRealName(String realName) {
		sharedPreferences.edit().putString(USERRESLNAME, realName).commit();
	}

	public String readUserRealName() {
		return sharedPreferences.getString(USERRESLNAME, "");
	}

	public void saveUserName(String username) {
		sharedPreferences.edit().putString(USERNAME, username).commit();
	}

	public String readUserName() {
		return sharedPreferences.getString(USERNAME, "");
	}

	public void saveUserNickName(String userNickName) {
		sharedPreferences.edit().putString(USER_NICK_NAME, userNickName)
				.commit();
	}

	public String readUserNickName() {
		return sharedPreferences.getString(USER_NICK_NAME, "");
	}

	/**
	 * Only the flag is stored here; the password is saved separately through savePassWord.
	 */
	public void saveRememberPwd(boolean remember) {
		sharedPreferences.edit().putBoolean(REMEMNER_PWD, remember).commit();
	}

	public boolean readRememberPwd() {
		return sharedPreferences.getBoolean(REMEMNER_PWD, false);
	}

	public void savePassWord(String password) {
		sharedPreferences.edit().putString(PASSWORD, password).commit();
	}

	public String readPassWord() {
		return sharedPreferences.getString(PASSWORD, "");
	}

	public void saveUserId(String userId) {
		sharedPreferences.edit().putString(USER_ID, userId).commit();
	}

	/**
	 * Defaults to "0" when no user has been saved, and O2OApplication.getLoginUserId passes that
	 * value to its base class.
	 */
	public String readUserId() {
		return sharedPreferences.getString(USER_ID, "0");
	}

	public void saveUserSex(String sex) {
		sharedPreferences.edit().putString(USER_SEX, sex).commit();
	}

	/**
	 * Defaults to "1" when unset.
	 */
	public String readUserSex() {
		return sharedPreferences.getString(USER_SEX, "1");
	}

	public void saveUserLike(String like) {
		sharedPreferences.edit().putString(USER_LIKE, like).commit();
	}

	public String readUserLike() {
		return sharedPreferences.getString(USER_LIKE, "");
	}

	public void saveUserSign(String sign) {
		sharedPreferences.edit().putString(USER_SIGN, sign).commit();
	}

	public String readUserSign() {
		return sharedPreferences.getString(USER_SIGN, "");
	}

	public void saveUserAddress(String address) {
		sharedPreferences.edit().putString(USER_ADDRESS, address).commit();
	}

	public String readUserAddress() {
		return sharedPreferences.getString(USER_ADDRESS, "");
	}

	public void saveUserPhone(String phone) {
		sharedPreferences.edit().putString(USER_PHONE, phone).commit();
	}

	public String readUserPhone() {
		return sharedPreferences.getString(USER_PHONE, "");
	}

	public void saveUserCard(String card) {
		sharedPreferences.edit().putString(CARD_ID, card).commit();
	}

	public String readUserCard() {
		return sharedPreferences.getString(CARD_ID, "");
	}

	public void savePoint(String point) {
		sharedPreferences.edit().putString(USER_POINT, point).commit();
	}

	public String readPoint() {
		return sharedPreferences.getString(USER_POINT, "");
	}

	/**
	 * The city name and city ID are saved by separate calls, and nothing here keeps them in step.
	 */
	public void saveCity(String city) {
		sharedPreferences.edit().putString(USER_CITY, city).commit();
	}

	public String readCity() {
		return sharedPreferences.getString(USER_CITY, "");
	}

	public void saveCity_id(String cityId) {
		sharedPreferences.edit().putString(USER_CITY_ID, cityId).commit();
	}

	public String readCity_id() {
		return sharedPreferences.getString(USER_CITY_ID, "");
	}

	public void saveChooseCity(boolean chooseCity) {
		// A boolean kept apart from the city name and ID; it reads false until saved.
		sharedPreferences.edit().putBoolean(USER_CHOOSE_CITY, chooseCity).commit();
	}

	public boolean readChooseCity() {
		return sharedPreferences.getBoolean(USER_CHOOSE_CITY, false);
	}

	public void saveUserImg(String url) {
		sharedPreferences.edit().putString(HEAD_IMG, url).commit();
	}

	public String readUserImg() {
		return sharedPreferences.getString(HEAD_IMG, "");
	}

	/**
	 * The only int entry; reads 0 until a version is saved.
	 */
	public void saveAppVersion(int version) {
		sharedPreferences.edit().putInt(APP_VERSION, version).commit();
	}

	public int readAppVersion() {
		return sharedPreferences.getInt(APP_VERSION, 0);
	}

	/**
	 * The car brand, type and classify entries each keep a name and an ID under separate keys, so
	 * saving one leaves the other as it was.
	 */
	public void saveMyCarBrand(String carBrand) {
		sharedPreferences.edit().putString(CAR_BRAND, carBrand).commit();
	}

	public String readMyCarBrand() {
		return sharedPreferences.getString(CAR_BRAND, "");
	}

	public void saveMyCarBrandID(String carBrandId) {
		sharedPreferences.edit().putString(CAR_BRAND_ID, carBrandId).commit();
	}

	public String readMyCarBrandID() {
		return sharedPreferences.getString(CAR_BRAND_ID, "");
	}

	public void saveMyCarType(String carType) {
		sharedPreferences.edit().putString(CAR_TYPE, carType).commit();
	}

	public String readMyCarType() {
		return sharedPreferences.getString(CAR_TYPE, "");
	}

	public void saveMyCarTypeID(String carTypeId) {
		sharedPreferences.edit().putString(CAR_TYPE_ID, carTypeId).commit();
	}

	/**
	 * Reads the key written by saveMyCarTypeID, despite the different casing of the method name.
	 */
	public String readMyCarTypeId() {
		return sharedPreferences.getString(CAR_TYPE_ID, "");
	}

	public void saveMyCarTypeClassify(String carTypeClassify) {
		sharedPreferences.edit()
				.putString(CAR_TYPE_CLASSIFY, carTypeClassify).commit();
	}

	public String readMyCarTypeClassify() {
		return sharedPreferences.getString(CAR_TYPE_CLASSIFY, "");
	}

	public void saveMyCarTypeClassifyID(String carTypeClassifyId) {
		sharedPreferences.edit()
				.putString(CAR_TYPE_CLASSIFY_ID, carTypeClassifyId).commit();
	}

	/**
	 * Like the other car reads, returns "" until a value is saved.
	 */
	public String readMyCarTypeClassifyID() {
		return sharedPreferences.getString(CAR_TYPE_CLASSIFY_ID, "");
	}

}
