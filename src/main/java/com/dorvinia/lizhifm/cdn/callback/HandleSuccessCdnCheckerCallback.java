/*
 * Forwards every CDNChecker.CDNCheckerCallback event unchanged to a wrapped callback and adds only
 * BlockTracer2 enter and exit marks around each call. It holds no other state. A subclass can
 * therefore override single events while the rest keep passing straight through. The constructor
 * is protected, so instances come from subclasses or from this package.
 */
package com.dorvinia.lizhifm.cdn.callback;

import androidx.annotation.NonNull;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.cdn.CDNChecker;

import java.util.List;

public class HandleSuccessCdnCheckerCallback implements CDNChecker.CDNCheckerCallback {
    /**
     * Delegate that receives each event. It is set once in the constructor and must be non-null,
     * because every method calls it without a check.
     */
    private CDNChecker.CDNCheckerCallback mCheckerCallback;

    protected HandleSuccessCdnCheckerCallback(@NonNull CDNChecker.CDNCheckerCallback callback) {
        mCheckerCallback = callback;
    }

    @Override
    public void onChecked(boolean isSucceed) {
        BlockTracer2.enter(37426);
        mCheckerCallback.onChecked(isSucceed);
        BlockTracer2.exit(37426);
    }

    @Override
    public void onChecking(int step, int total) {
        BlockTracer2.enter(37424);
        mCheckerCallback.onChecking(step, total);
        BlockTracer2.exit(37424);
    }

    @Override
    public void onGetAudioCheckSpeedCdns(String requestId, List<String> audioCheckSpeedCdns) {
        BlockTracer2.enter(37430);
        mCheckerCallback.onGetAudioCheckSpeedCdns(requestId, audioCheckSpeedCdns);
        BlockTracer2.exit(37430);
    }

    @Override
    public void onGetPictureCheckSpeedCdns(String requestId, List<String> pictureCheckSpeedCdns) {
        BlockTracer2.enter(37432);
        mCheckerCallback.onGetPictureCheckSpeedCdns(requestId, pictureCheckSpeedCdns);
        BlockTracer2.exit(37432);
    }


    @Override
    public void onRequestCDNHostListError() {
        BlockTracer2.enter(37423);
        mCheckerCallback.onRequestCDNHostListError();
        BlockTracer2.exit(37423);
    }

    @Override
    public void onStartRequestCDNHostList() {
        BlockTracer2.enter(37422);
        mCheckerCallback.onStartRequestCDNHostList();
        BlockTracer2.exit(37422);
    }

    /**
     * This overload carries fromCache and is forwarded separately, so the delegate sees whichever
     * onChecked form the checker actually calls.
     */
    @Override
    public void onChecked(boolean isSucceed, boolean fromCache) {
        BlockTracer2.enter(37428);
        mCheckerCallback.onChecked(isSucceed, fromCache);
        BlockTracer2.exit(37428);
    }
}
