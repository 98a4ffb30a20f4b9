/*
 * Wraps one MdidSdkHelper OAID lookup as an Observable that emits a single OaidInfo. obtainOaid
 * creates a fresh listener, which creates an AsyncSubject, sets up the certificate unless the
 * shared flag already records success, and calls InitSdk with itself as callback. handleErrorCode
 * then either completes the result at once with a status message or leaves completion to a later
 * onSupport call. Every completion goes through notifyResult, which fills the subject once.
 */
package com.dorvinia.lizhi.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhi.oaid.util.SdkCertConfig;
import com.dorvinia.lizhifm.lzlogan.Logz;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;
import io.reactivex.subjects.Subject;

public final class OaidSdkListener implements IIdentifierListener {
    /**
     * Filled in place and emitted as-is; fields the SDK does not set keep OaidInfo's defaults.
     */
    private final OaidInfo result = new OaidInfo();

    static {
        // Loads the native library when the class is first initialised, so it is present before
        // any SDK call made from this class.
        System.loadLibrary("msaoaidsec");
    }

    private Subject<OaidInfo> resultSubject;
    /**
     * Static, so a successful certificate setup is shared by every listener and later lookups skip
     * InitCert.
     */
    private static boolean certInitialized = false;

    private OaidSdkListener() {
    }

    private void notifyResult() {
        BlockTracer2.begin( 30104);
        // The hasComplete guard makes repeated notifications a no-op, for example an onSupport
        // arriving after an error path has already completed.
        if (resultSubject != null && !resultSubject.hasComplete()) {
            resultSubject.onNext(result);
            resultSubject.onComplete();
        }
        BlockTracer2.end( 30104);
    }

    public static Observable<OaidInfo> obtainOaid(Context context, String msaSign) {
        BlockTracer2.begin( 30086);
        Observable<OaidInfo> observable = new OaidSdkListener().subscribeOaid(context, msaSign);
        BlockTracer2.end( 30086);
        return observable;
    }

    private Observable<OaidInfo> subscribeOaid(Context context, String msaSign) {
        BlockTracer2.begin( 30088);
        resultSubject = AsyncSubject.create();
        initSdk(context, msaSign);
        Observable<OaidInfo> observable;
        if (resultSubject.hasComplete()) {
            observable = Observable.just(result);
            BlockTracer2.end( 30088);
            return observable;
        } else {
            observable = resultSubject;
            BlockTracer2.end( 30088);
            return observable;
        }
    }

    /**
     * 结果处理
     * @param errCode
     */
    private void handleErrorCode(int errCode) {
        BlockTracer2.begin( 30098);
        // Each failure code records its message and calls onSupport(null), which emits the default
        // fields at once. The async code only records a message and waits for the SDK callback,
        // and the sync code does not notify here.
        if (errCode == 1008616) {
            // 证书未初始化或证书无效
            result.setMessage("cert not init or check not pass");
            // 原始回调
            onSupport(null);
        } else if (errCode == 1008612) {
            // 不支持的设备
            result.setMessage("device not supported");
            // 原始回调
            onSupport(null);
        } else if (errCode == 1008613) {
            // 获取配置文件失败
            result.setMessage("failed to load config file");
            // 原始回调
            onSupport(null);
        } else if (errCode == 1008611) {
            // 不支持的设备厂商
            result.setMessage("manufacturer not supported");
            // 原始回调
            onSupport(null);
        } else if (errCode == 1008615) {
            // sdk调用出错
            result.setMessage("sdk call error");
            // 原始回调
            onSupport(null);
        } else if (errCode == 1008614) {
            // 获取接口是异步的，结果会在回调中返回
            result.setMessage("result delay (async)");
        } else if (errCode == 1008610) {
            // 同步返回，这里不再回调
            result.setMessage("result ok (sync)");

        } else {
            // Unknown codes only record the message and log a warning; the subject then completes
            // only if onSupport is called later.
            result.setMessage("unknown code:" + errCode);
            Logz.tag(OaidManager.TAG).w("getDeviceIds: unknown code: " + errCode);
        }
        BlockTracer2.end( 30098);
    }

    private void initCert(Context context, SdkCertConfig certConfig) {
        BlockTracer2.begin( 30101);
        //先初始化证书
        if (!certInitialized) {
            String cert = certConfig.getCert();
            if (!TextUtils.isEmpty(cert)) {
                certInitialized = MdidSdkHelper.InitCert(context, cert);
                if (!certInitialized) {
                    // 初始化失败，重新初始化
                    initCert(context, certConfig);
                }
            } else {
                RuntimeException ex = new RuntimeException("cert error!");
                BlockTracer2.end( 30101);
                throw ex;
            }
            Logz.tag(OaidManager.TAG).i("initSdk: cert init result:" + certInitialized);
        }
        BlockTracer2.end( 30101);
    }

    private void initSdk(Context context, final String msaSign) {
        BlockTracer2.begin( 30095);
        Logz.tag(OaidManager.TAG).i("initSdk sdk version=" + MdidSdkHelper.SDK_VERSION_CODE);
        try {
            initCert(context, new SdkCertConfig(context, msaSign));
            // InitSdk 返回本次调用的错误码，交由 handleErrorCode 处理
            int errCode = MdidSdkHelper.InitSdk(context, false, this);
            Logz.tag(OaidManager.TAG).d("InitSdk errCode = " + errCode);
            handleErrorCode(errCode);
        } catch (Throwable e) {
            Logz.tag(OaidManager.TAG).e(e);
            result.setMessage("initSdk error:" + e);
            notifyResult();
        }
        BlockTracer2.end( 30095);
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        BlockTracer2.begin( 30092);
        Logz.tag(OaidManager.TAG).i("MDID oaid OnSupport supplier=" + supplier + ", current thread=" + Thread.currentThread().getName());
        // A null supplier, as passed by handleErrorCode, leaves the defaults so that only the
        // message is set.
        if (supplier != null) {
            result.setSupported(supplier.isSupported());
            result.setLimited(supplier.isLimited());
            result.setOaid(supplier.getOAID());
            result.setVaid(supplier.getVAID());
            result.setAaid(supplier.getAAID());
        }
        notifyResult();
        BlockTracer2.end( 30092);
    }
}
