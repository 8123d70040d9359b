/*
 * Collects form values for BaseHttpUtil.send. Text values go Base64-encoded into one
 * insertion-ordered map, and files and streams into a second one. Whether the second map is empty
 * decides between a url-encoded body and a multipart body.
 */
package com.obveria.network.action;

import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Post parameters: every text value is kept Base64-encoded (UTF-8); files and streams are sent as
 * multipart parts. Null values are left out.
 */
public class Base64Prarams {

	private final Map<String, String> texts = new LinkedHashMap<String, String>();

	private final Map<String, Object> parts = new LinkedHashMap<String, Object>();

	public void put(String key, String value) {
		if (value == null) {
			return;
		}
		try {
			// NO_WRAP keeps each Base64 value on one line with no line breaks inside it; e.g. "ab"
			// becomes "YWI=".
			texts.put(key, Base64.encodeToString(value.getBytes("UTF-8"),
					Base64.NO_WRAP));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported on the platform, so this line is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public void put(String key, int value) {
		// Numbers go through their String form, so they are Base64-encoded as text too.
		put(key, String.valueOf(value));
	}

	public void put(String key, double value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (file == null) {
			return;
		}
		if (!file.exists()) {
			// A missing file fails here, on the caller's thread, rather than during the background
			// send.
			throw new FileNotFoundException(file.getPath());
		}
		parts.put(key, file);
	}

	public void put(String key, InputStream stream) {
		if (stream != null) {
			// The stream is read to its end and closed when the request is written, so it can
			// serve only one request.
			parts.put(key, stream);
		}
	}

	public Map<String, String> getTexts() {
		return texts;
	}

	/** File or InputStream values by name. */
	public Map<String, Object> getParts() {
		return parts;
	}

}
