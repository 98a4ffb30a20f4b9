package com.zentezo.im5.sdk.http;

/**
 * Callback used by HttpsClient. On status 200 errorResponse is "" and the body is in response;
 * otherwise the body read so far is in errorResponse and response is "".
 */
public interface ResponseListener {
	/**
	 * 服务器请求结果返回后，结果通过该方法回调
	 * @param statusCode httpStatus值
	 * @param errorResponse 请求错误值
	 * @param response 请求成功值
	 */
	void onResult(int statusCode, String errorResponse, String response);
}
