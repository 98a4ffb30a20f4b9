/*
 * Combines the SDK's OAID lookup with OaidFetcher's device IDs into one OaidResult stream. Each
 * source emits a single item, so zip pairs them through the OaidResult constructor and the stream
 * emits once, after both have produced their item. The OAID lookup starts as soon as these methods
 * are called, while device ID collection waits for subscription.
 */
package com.dorvinia.lizhi.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import io.reactivex.Observable;

/**
 * 设备信息获取管理器.
 *
 */
public final class OaidManager {
    public static final String TAG = "DeviceIdentificationManger";

    private OaidManager() {
    }

    /**
     * 获取设备id
     */
    @SuppressLint("HardwareIds")
    public static Observable<OaidResult> getDeviceIds(Context context, final String msaSign) {
        BlockTracer2.begin( 29723);
        // Always asks for the permission at runtime before reading the phone identifier.
        Observable<OaidResult> observable = fetchDeviceIds(context, msaSign, true);
        BlockTracer2.end( 29723);
        return observable;
    }

    @SuppressLint("HardwareIds")
    public static Observable<OaidResult> fetchDeviceIds(Context context, final String msaSign,
                                                          boolean hasPermission) {
        BlockTracer2.begin( 29724);
        Observable<OaidResult> zipped = Observable.zip(OaidSdkListener.obtainOaid(context, msaSign),
                OaidFetcher.fetch(context, hasPermission),
                OaidResult::new);
        // flatMap with Observable::just re-emits every pair unchanged.
        Observable<OaidResult> observableOaidResult = zipped.flatMap(Observable::just);
        BlockTracer2.end( 29724);
        return observableOaidResult;
    }

    public static Observable<OaidResult> fetchDeviceIdsGuarded(Context context, final String msaSign, boolean hasPermission, int supportedVersion) {
        BlockTracer2.begin( 29725);
        // 系统版本低于 supportedVersion 时不通过 sdk 获取 oaid
        Observable<OaidInfo> observableOaidInfo;
        // Below supportedVersion a default OaidInfo is used instead (supported false, empty
        // strings), so this call never touches OaidSdkListener or its static native library load.
        if (Build.VERSION.SDK_INT >= supportedVersion) {
            observableOaidInfo = OaidSdkListener.obtainOaid(context, msaSign);
        } else {
            observableOaidInfo = Observable.just(new OaidInfo());
        }
        Observable<OaidResult> zipped = Observable.zip(observableOaidInfo,
                OaidFetcher.fetch(context, hasPermission),
                OaidResult::new);
        Observable<OaidResult> observableOaidResult = zipped.flatMap(Observable::just);
        BlockTracer2.end( 29725);
        return observableOaidResult;
    }

}
