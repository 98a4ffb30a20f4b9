/*
 * Holds the settings for one log upload: target path, business tag, file size, log type and an
 * optional callback. isValid decides whether the upload is usable.
 */
package com.dianping.logan.action;

import com.dianping.logan.send.SendLogRunnable;

public class SendLogAction {
    public static final int TYPE_LIZHI_LOG = 1;
    public static final int TYPE_SDK_LOG = 2;

    /**
     * 上传地址
     */
    public String uploadPath;
    /**
     * 上传业务 TAG
     */
    public String tag;
    /**
     * 日志文件大小
     */
    public long fileSize;

    /**
     * 日志类型
     */
    public int type;

    /**
     * 业务逻辑回调
     */
    public SendLogRunnable sendLogRunnable;

    /**
     * 校验 SendLogAction 有效性
     *
     * @return true 有效，否则无效
     */
    public boolean isValid() {
        boolean result = false;
        // Valid when a callback is set, or when there is no callback but the file size is
        // positive, so a null callback with size 0 fails.
        if (sendLogRunnable != null) {
            result = true;
        } else if (fileSize > 0) {
            result = true;
        }
        return result;
    }
}
