package com.obveria.data.cache;

import com.obveria.network.entity.BaseJsonEntity;

/**
 * Receives a cached answer for a DataFormType.CACHE request.
 */
public interface OnGetCacheLis {

	/** updataTime is when the answer was saved, in milliseconds. */
	void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson);

	/** hasCache tells whether an entry exists that has expired. */
	void onGetCacheFail(boolean hasCache);

}
