/*
 * Reports a sync POST's outcome: the raw response bytes, or the exception.
 */
package com.dorvinia.lizhifm.lzlogan.upload.http;

public interface OnPostSyncHttpRequest  {
    void onPostSyncHttpSuccess(byte[] bytes);
    void onPostSyncHttpFail(Exception e);
}
