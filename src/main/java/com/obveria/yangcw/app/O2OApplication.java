/*
 * Sets up the app when its process starts. It publishes itself in INSTANCE, opens the shared
 * UserPF preferences, starts the image loader and creates the log, voice and album folders. The
 * overrides give the base class its server URL, cache time, debug flag, logged-in user ID and
 * fixed feature switches.
 */
package com.obveria.yangcw.app;

import android.os.Environment;

import cn.trinea.android.common.util.FileUtils;

import com.android.album.ImagePagerActivity;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.network.application.BaseApplication;

import java.io.File;

public class O2OApplication extends BaseApplication {
	
	/**
	 * 600000 ms is 10 minutes; getCacheTime returns it.
	 */
	private static final int DATA_CACHE_TIME = 600000;

	/**
	 * Shared app-wide; its preferences stay null until onCreate calls init.
	 */
	public static final UserPF UserPF = new UserPF();

	/**
	 * Built once at class load from the external storage root and ending with a separator, so file
	 * names can be appended directly.
	 */
	public static String DEFAULT_VOICE_FOLDER = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "youzhi_oto"
			+ File.separator
			+ "youzhi_voice"
			+ File.separator;

	public static String DEFAULT_IMAGE_FOLDER = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "youzhi_oto" + File.separator;

	public static String DEFAULT_LOG_FOLDER = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "youzhi_oto"
			+ File.separator
			+ "log"
			+ File.separator;

	public static O2OApplication INSTANCE;

	private static final boolean IS_DEBUG = false;

	private static final String DEBUG_URL = "http://192.168.1.63/yc/base_set/ac_base";
	private static final String ERROR_URL = "http://error.example/error/error_message";
	private static final String SEVER_URL = "http://app.example/base_set/ac_base";

	@Override
	public void onCreate() {
		super.onCreate();

		INSTANCE = this;
		// UserPF is opened before anything else here, so code that runs later, such as the push
		// receiver saving a registration ID, finds it ready.
		UserPF.init(this);

		// 初始化ImageLoader
		ImageLoaderUtil.init(this);

		FileUtils.makeDirs(DEFAULT_LOG_FOLDER);
		FileUtils.makeDirs(DEFAULT_VOICE_FOLDER);
		FileUtils.makeDirs(ImagePagerActivity.DEFAULT_ALBUM_DOWN_FOLDER);

	}

	@Override
	public String getBaseUrl() {
		// IS_DEBUG is a false constant, so the server URL is always returned.
		return IS_DEBUG ? DEBUG_URL : SEVER_URL;
	}

	@Override
	public long getCacheTime() {
		return DATA_CACHE_TIME;
	}

	@Override
	public boolean getIsDebug() {
		return IS_DEBUG;
	}

	@Override
	public String getLoginUserId() {
		// Yields "0" when no user ID has been saved.
		return UserPF.readUserId();
	}

	@Override
	public boolean openBaiduLocation() {
		return true;
	}

	@Override
	public boolean openUpdateDialog() {
		return true;
	}

	@Override
	public boolean openCompelUpdate() {
		return false;
	}

	@Override
	public boolean openCompelExit() {
		return true;
	}

	@Override
	public boolean openAutoDownWelocme() {
		return false;
	}

}
