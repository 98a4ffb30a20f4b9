package com.dorvinia.squeak.common.base.download;

/**
 * Settings for DownloadCenter.init: how many downloads run at once (maxThreadNum) and how many
 * connections one download uses (threadNum; DownloadCenter reads each file over one connection).
 */
public class DownloadConfiguration {

    private int maxThreadNum = 3;

    private int threadNum = 1;

    /**
     * The download mode a caller sets (WebPackageManager sets 3 for its web packages); DownloadCenter runs every
     * mode the same way.
     */
    private int downloadMode;

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }
}
