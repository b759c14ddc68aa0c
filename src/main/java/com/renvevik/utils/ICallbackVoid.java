package com.renvevik.utils;

/**
  *   비동기 처리 후 값을 리턴하지 않는 콜백
 */
public interface ICallbackVoid {
	/**
	 * Called once the asynchronous work finishes, with no result.
	 */
	void onSuccess();
	/**
	 * Receives the exception when the asynchronous work fails.
	 */
	void onFail(Exception e);
}
