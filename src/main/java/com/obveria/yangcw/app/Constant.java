/*
 * Holds app-wide constants; the discover-screen list cache lasts 3600000 ms, one hour.
 */
package com.obveria.yangcw.app;

public class Constant {
	/**
	 * 发现界面的列表数据缓存时间
	 */
	public static final long FIND_LIST_VALID_LONG = 3600000;

}
