package com.dorvinia.lizhifm.netcheck.checker.netchecktask;

import android.content.Context;

import com.dorvinia.lizhifm.netcheck.checker.callback.NetCheckCallBack;
import com.dorvinia.lizhifm.netcheck.checker.callback.NetCheckResultListener;
import com.dorvinia.lizhifm.netcheck.checker.model.CheckAddressBean;
import com.dorvinia.lizhifm.netcheck.checker.model.NetCheckConfig;
import com.dorvinia.lizhifm.netcheck.util.NetCheckerUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;

import org.json.JSONObject;

import io.reactivex.Flowable;

/**
 * One network diagnosis run. executeNetTask runs it on the IO executor: the address list (the
 * one set, or the one fetched from the check-list address), then device, network and app-dns
 * info and the HTTP, TCP, SSL, traceroute, ping and app-proxy probes (NetCheckerUtils) into one
 * JSON; the check callback is told of start, list, progress (on the main thread) and the end,
 * the result listener of the outcome. startCheck2 gives the same probes as a flow of steps, for
 * the diagnosis screen. cancel stops any further callbacks.
 */
public class NetCheckTask implements INetCheckTask {

    private final Context mContext;
    private volatile NetCheckCallBack mCheckCallBack;
    private volatile NetCheckResultListener mResultListener;
    private CheckAddressBean mCheckAddressData;
    private volatile boolean mCancelled;

    public NetCheckTask(Context context, NetCheckCallBack callBack) {
        mContext = context;
        mCheckCallBack = callBack;
    }

    public NetCheckTask setResultListener(NetCheckResultListener listener) {
        mResultListener = listener;
        return this;
    }

    public void setCheckAddressData(CheckAddressBean checkAddressData) {
        mCheckAddressData = checkAddressData;
    }

    /** Runs the runnable on the main thread, unless the task has been cancelled. */
    public void postRunnable(final Runnable runnable) {
        if (mCancelled || runnable == null) {
            return;
        }
        ApplicationUtils.mMainHandler.post(runnable);
    }

    /** A probe's progress (from NetCheckTaskProgressRunnable): goes to the check callback. */
    void onProgress(int checkerType, Object addressBean, int progress, int max, String msg) {
        NetCheckCallBack callBack = mCheckCallBack;
        if (mCancelled || callBack == null) {
            return;
        }
        int percent = max > 0 ? progress * 100 / max : 0;
        callBack.netCheckProgress(percent, msg, checkerType, 0, session());
    }

    public void cancel() {
        mCancelled = true;
        mCheckCallBack = null;
        mResultListener = null;
    }

    @Override
    public void executeNetTask() {
        mCancelled = false;
        ThreadExecutor.IO.execute(new Runnable() {
            @Override
            public void run() {
                runCheck();
            }
        });
    }

    /** The probes as a flow of steps: the address list is fetched when the flow is subscribed. */
    public Flowable<StepResult> startCheck2(final JSONObject outJson) {
        return Flowable.fromCallable(() -> mCheckAddressData != null ? mCheckAddressData
                : CheckAddressBean.getCheckAddressData())
                .concatMap(bean -> NetCheckerUtils.checkNet2(bean, outJson));
    }

    private String session() {
        return mCheckAddressData == null ? "" : mCheckAddressData.getSession();
    }

    private void runCheck() {
        final JSONObject outJson = new JSONObject();
        try {
            NetCheckCallBack callBack = mCheckCallBack;
            if (callBack != null) {
                callBack.onStart();
            }
            if (mCheckAddressData == null) {
                mCheckAddressData = CheckAddressBean.getCheckAddressData();
            }
            final CheckAddressBean bean = mCheckAddressData;
            if (callBack != null) {
                callBack.onCheckTypeChange(NetCheckCallBack.CHECK_TYPE_NET, session());
            }
            if (!ConnectivityUtils.isConnect(mContext)) {
                if (mCheckCallBack != null) {
                    mCheckCallBack.onNetDisconn("");
                }
                NetCheckResultListener listener = mResultListener;
                if (listener != null) {
                    listener.onFail(new Exception("network disconnected"));
                }
                return;
            }
            if (mCheckCallBack != null) {
                mCheckCallBack.loadCheckAddressBean(bean, "");
            }
            NetCheckerUtils.checkDeviceInfo(mContext, outJson);
            NetCheckerUtils.checkhttpAppdns(outJson);
            NetCheckerUtils.checkNet2(bean, outJson, new NetCheckTaskProgressListener(this));
            if (mCancelled) {
                return;
            }
            String netType = ConnectivityUtils.getNetworkType(mContext);
            String serverIp = NetCheckConfig.getAppServerAddrString();
            if (mCheckCallBack != null) {
                mCheckCallBack.onSuccess(outJson, serverIp, netType);
            }
            NetCheckResultListener listener = mResultListener;
            if (listener != null) {
                listener.onSuccess(outJson, netType, serverIp, bean.getResultCode(), bean.getAutoTriggerTime());
            }
        } catch (Exception e) {
            Ln.e(e);
            if (mCancelled) {
                return;
            }
            if (mCheckCallBack != null) {
                mCheckCallBack.onFailed(outJson, e, e.getMessage());
            }
            NetCheckResultListener listener = mResultListener;
            if (listener != null) {
                listener.onFail(e);
            }
        }
    }
}
