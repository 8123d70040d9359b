/*
 * Thin wrappers over fastjson's JSON class for the obj text of answers. getJsonMap is what
 * BaseAction uses to turn the server's key map into a Map<String, String>.
 */
package com.obveria.network.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * fastjson helpers for the obj part of an answer.
 */
public class FastJsonUtils {

	/** The value under key as text, or "" when the JSON or the key is absent. */
	public static String getStr(String json, String key) {
		JSONObject object = JSON.parseObject(json);
		// When parseObject gives null, this is treated like a missing key.
		String value = object == null ? null : object.getString(key);
		return value == null ? "" : value;
	}

	public static <T> List<T> getObjectsList(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}

	public static <T> T parseObject(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	public static Map<String, String> getJsonMap(String json) {
		// The anonymous TypeReference subclass keeps the generic type, so the map's values are
		// read as strings.
		return JSON.parseObject(json, new TypeReference<Map<String, String>>() {
		});
	}

}
