/*
 * parse reads code, message and obj from an answer text. obj is kept as text so that FastJsonUtils
 * can parse it later.
 */
package com.obveria.network.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * One server answer: {"code": 1, "message": "...", "obj": any JSON}. code 1 is success.
 */
public class BaseJsonEntity {

	private int code;

	private String message;

	private String obj;

	public static BaseJsonEntity parse(String text) {
		// Text that fastjson cannot parse throws here, and BaseHttpUtil reports that as a network
		// failure.
		JSONObject json = JSON.parseObject(text);
		BaseJsonEntity entity = new BaseJsonEntity();
		// getIntValue gives 0 for a missing code, so an answer without a code goes to
		// onResponeseFail(entity).
		entity.code = json.getIntValue("code");
		entity.message = json.getString("message");
		entity.obj = json.getString("obj");
		return entity;
	}

	public int getCode() {
		return code;
	}

	/** The obj part as JSON text (a plain string value comes without quotes). */
	public String getObj() {
		return obj;
	}

	public String getMessage() {
		return message;
	}

}
