/*
 * Sends a device-type report to the server through a network scene call and only logs the outcome.
 * A single instance, created lazily through a holder class, keeps the observer of the most recent
 * request. Each call builds a fresh request stream and delivers it on the Android main thread. The
 * stream fails after 30 seconds without a result, and a log line is written only when the server
 * answers with a zero result code.
 */
package com.dorvinia.squeak.common.base.manager.report;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class DeviceIpReporter {

    /**
     * Holds the observer of the most recent report and is reassigned on every call, so only the
     * latest request is reachable from here.
     */
    private SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseReportUserDeviceAndIp>> reportObserver;

    public static DeviceIpReporter getInstance() {
        return InstanceHolder.instance;
    }

    public void reportUserDeviceAndIp(int deviceType) {
        BlockTracer2.enter(66387);
        // timeout(30 seconds) turns a request that never answers into an error sent to the
        // observer, so the stream cannot stay open indefinitely.
        NetworkScenes.getInstance().reportUserDeviceAndIp(deviceType).asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        BlockTracer2.enter(74295);
                        if (reportObserver != null) {
                            reportObserver.unSubscribe();
                        }
                        BlockTracer2.exit(74295);
                    }
                })
                .subscribe(reportObserver = new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseReportUserDeviceAndIp>>() {
                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        BlockTracer2.enter(74588);
                        super.onFailed(e);
                        BlockTracer2.exit(74588);
                    }

                    @Override
                    public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseReportUserDeviceAndIp> result) {
                        BlockTracer2.enter(74587);
                        if (result != null && result.getResp() != null) {
                            ZYCommonBusinessPtlbuf.ResponseReportUserDeviceAndIp response = result.getResp();
                            // Only a present rcode of 0 counts as success; a missing or non-zero
                            // rcode is dropped without any log.
                            if (response.hasRcode() && response.getRcode() == 0) {
                                Ln.d("上报成功");
                            }
                        }
                        BlockTracer2.exit(74587);
                    }
                });
        BlockTracer2.exit(66387);
    }

    private DeviceIpReporter() {
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and only once, even across threads.
     */
    private static class InstanceHolder {
        public static DeviceIpReporter instance = new DeviceIpReporter();
    }
}
