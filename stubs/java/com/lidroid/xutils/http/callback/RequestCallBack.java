// Stand-in for xUtils 2's RequestCallBack, which no registry serves: the result of a request, on the main thread.
package com.lidroid.xutils.http.callback;

/**
 * xUtils 2's onSuccess takes a ResponseInfo and its onFailure an HttpException, and it also has
 * onStart, onLoading and onCancelled.
 */
public abstract class RequestCallBack<T> {

	public abstract void onSuccess(T result);

	public abstract void onFailure(Exception error, String msg);
}
