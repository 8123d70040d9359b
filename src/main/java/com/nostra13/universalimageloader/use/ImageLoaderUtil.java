/*
 * Central setup for universal-image-loader. init must run once, with the library defaults, before
 * any displayImage call. The three getters each build fresh DisplayImageOptions for the screens.
 * builder() holds the shared placeholder and the memory-plus-disk caching, so getPoints and
 * getRoundPoints differ only in the displayer.
 */
package com.nostra13.universalimageloader.use;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obveria.yangcw.R;

/** Sets up universal-image-loader and gives the display options the screens use. */
public class ImageLoaderUtil {

	public static void init(Context context) {
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(context));
	}

	/**
	 * The same img_default drawable stands in while loading, for an empty URI and after a failure.
	 */
	private static DisplayImageOptions.Builder builder() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default).cacheInMemory(true)
				.cacheOnDisk(true);
	}

	/** Pictures with the grey placeholder while loading, when empty and on failure. */
	public static DisplayImageOptions getPoints() {
		return builder().build();
	}

	/** Pictures without a placeholder (icons on a coloured background). */
	public static DisplayImageOptions getNoBgPoints() {
		// Built without builder(), so no placeholder image is set while loading, for an empty URI
		// or after a failure.
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/** Pictures with rounded corners. */
	public static DisplayImageOptions getRoundPoints() {
		// RoundedBitmapDisplayer is given a corner radius of 10 pixels.
		return builder().displayer(new RoundedBitmapDisplayer(10)).build();
	}
}
