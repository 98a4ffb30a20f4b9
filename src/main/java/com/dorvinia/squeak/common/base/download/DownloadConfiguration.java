package com.dorvinia.squeak.common.base.download;

/**
 * Settings for DownloadCenter.init: how many downloads run at once (maxThreadNum) and how many
 * connections one download uses (threadNum; DownloadCenter reads each file over one connection).
 */
public class DownloadConfiguration {

    private int maxThreadNum = 3;

    private int threadNum = 1;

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
}
