package com.renvevik.utils;

/**
 * 	비동기 처리 후 값을 리턴하는 콜백
 */
public interface ICallback <T> {
	/**
	 * Called with the result once the asynchronous work finishes.
	 */
	void onSuccess(T value);
	/**
	 * Receives the exception when the asynchronous work fails.
	 */
	void onFail(Exception e);
}
