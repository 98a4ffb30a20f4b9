/*
 * Collects the device identifiers other than the OAID and emits them once, as one DeviceIds,
 * through an Observable. fetch defers the work to subscription. collectInfo fills the readable IDs
 * at once, then sets the phone identifier either directly or after a runtime permission request.
 * It publishes the finished object on a subject owned by that fetch.
 */
package com.dorvinia.lizhi.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhi.oaid.util.DeviceIdExtras;
import com.dorvinia.lizhi.oaid.util.DeviceIdReader;
import com.dorvinia.lizhifm.permission.LzPermission;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class OaidFetcher {
    /**
     * A PublishSubject delivers only to current subscribers, which is why collectInfo checks
     * hasComplete before returning it.
     */
    private Subject<DeviceIds> resultSubject = PublishSubject.create();

     public static Observable<DeviceIds> fetch(Context context, boolean hasPermission) {
        BlockTracer2.begin( 29921);
        OaidFetcher oaidFetcher = new OaidFetcher();
         // collectInfo runs inside flatMap, so collection happens on each subscription, not when
         // fetch is called.
         Observable<DeviceIds>  observable = Observable.just(context).flatMap(ctx -> {
                BlockTracer2.begin( 29926);
             Observable<DeviceIds> collected;
             collected = oaidFetcher.collectInfo(ctx, hasPermission);
                BlockTracer2.end( 29926);
             return collected;
        });
        BlockTracer2.end( 29921);
         return observable;
    }

    /**
     * Returns the telephony device ID when READ_PHONE_STATE is held. It returns "UNKNOWN" when
     * there is no TelephonyManager or the call throws, and "NOPERMISSION" otherwise. Because it
     * checks the permission itself, both collectInfo paths can call it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String getImei(final Context context) {
        BlockTracer2.begin( 29923);
        if (LzPermission.hasPermissions(context, "android.permission.READ_PHONE_STATE")) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm != null ? tm.getDeviceId() : "UNKNOWN";
                BlockTracer2.end( 29923);
                return imei;
            } catch (Exception ex) {
                BlockTracer2.end( 29923);
                return "UNKNOWN";
            }
        }
        BlockTracer2.end( 29923);
        return "NOPERMISSION";
    }

   private Observable<DeviceIds> collectInfo(Context context, boolean hasPermission) {
       BlockTracer2.begin( 29922);
        DeviceIds deviceIds = new DeviceIds();
        deviceIds.setContextId(DeviceIdReader.readContextId(context));
        deviceIds.setIdOne(DeviceIdReader.readIdOne());
        deviceIds.setIdTwo(DeviceIdReader.readIdTwo());
        deviceIds.setIdThree(DeviceIdExtras.readIdThree());

        // With hasPermission true the permission is requested at runtime and the object is
        // published from whichever callback fires; a denial records "NOPERMISSION" without reading
        // the identifier.
        if (hasPermission) {
            LzPermission.with(context)
                    .runtime()
                    .permission("android.permission.READ_PHONE_STATE")
                    .onDenied(data -> {
                        BlockTracer2.begin( 29925);
                        deviceIds.setDeviceId("NOPERMISSION");
                        resultSubject.onNext(deviceIds);
                        resultSubject.onComplete();
                        BlockTracer2.end( 29925);
                    })
                    .onGranted(data -> {
                        BlockTracer2.begin( 29924);
                        deviceIds.setDeviceId(getImei(context));
                        resultSubject.onNext(deviceIds);
                        resultSubject.onComplete();
                        BlockTracer2.end( 29924);
                    })
                    .start();
        } else {
            // Without a request, getImei's own check decides between the identifier and
            // "NOPERMISSION", and the result is published synchronously.
            deviceIds.setDeviceId(getImei(context));
            resultSubject.onNext(deviceIds);
            resultSubject.onComplete();
        }
       Observable<DeviceIds> observable;
        // If publishing already happened, a later subscriber would get nothing from the
        // PublishSubject, so the same object is wrapped in Observable.just instead.
        if (resultSubject.hasComplete()) {
            observable = Observable.just(deviceIds);
            BlockTracer2.end( 29922);
            return observable;
        } else {
            observable = resultSubject;
            BlockTracer2.end( 29922);
            return observable;
        }
    }
}
