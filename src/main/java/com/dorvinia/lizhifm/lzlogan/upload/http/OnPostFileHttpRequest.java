/*
 * Reports a file POST's outcome, handing back its HttpPostFileModel, plus the exception on
 * failure.
 */
package com.dorvinia.lizhifm.lzlogan.upload.http;

import com.dorvinia.lizhifm.lzlogan.upload.bean.HttpPostFileModel;

public interface OnPostFileHttpRequest {
    void onPostSuccess(HttpPostFileModel model);

    void onPostFail(HttpPostFileModel model, Exception e);
}
