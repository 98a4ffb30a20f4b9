/*
 * Receives the HttpPostModel of a log upload post on success or on failure.
 */
package com.dorvinia.lizhifm.lzlogan.upload.http;

import com.dorvinia.lizhifm.lzlogan.upload.bean.HttpPostModel;

/**
 * 日志上传结果回调
 */
public interface OnPostHttpRequest
{

    void onPostSuccess(HttpPostModel postModel);

    void onPostFail(HttpPostModel postModel);
}
