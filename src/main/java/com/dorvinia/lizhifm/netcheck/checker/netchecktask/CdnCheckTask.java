package com.dorvinia.lizhifm.netcheck.checker.netchecktask;

import com.dorvinia.lizhifm.cdn.CDNChecker;

/**
 * The CDN check that may run before a network diagnosis: a CDNChecker for the given local ip,
 * telling the callback (which starts the diagnosis once it has been told the result).
 */
public class CdnCheckTask implements INetCheckTask {

    private final String mLocalIp;
    private final CDNChecker.CDNCheckerCallback mCallback;

    public CdnCheckTask(String localIp, CDNChecker.CDNCheckerCallback callback) {
        mLocalIp = localIp;
        mCallback = callback;
    }

    @Override
    public void executeNetTask() {
        new CDNChecker(mCallback).startCheck(mLocalIp);
    }
}
