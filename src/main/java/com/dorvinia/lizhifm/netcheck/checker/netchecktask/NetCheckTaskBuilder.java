/*
 * Collects the callbacks and flags for one network diagnosis, then hands itself to the
 * NetCheckTaskManager singleton through create(). startCheck either starts the network task at
 * once or first runs a CDN check and starts the network task from its onChecked callback, unless a
 * cancel came in between. A network success is forwarded to the result listener and, when auto
 * feedback is on, followed by a FeedBackTask that carries the JSON result and ip. cancle sets a
 * flag, drops both listeners and cancels a running task.
 */
package com.dorvinia.lizhifm.netcheck.checker.netchecktask;

import android.content.Context;

import com.dorvinia.lizhifm.cdn.CDNChecker;
import com.dorvinia.lizhifm.cdn.callback.HandleSuccessCdnCheckerCallback;
import com.dorvinia.lizhifm.netcheck.checker.callback.NetCheckCallBack;
import com.dorvinia.lizhifm.netcheck.checker.callback.NetCheckResultListener;

import org.json.JSONObject;

public class NetCheckTaskBuilder {

    private CDNChecker.CDNCheckerCallback mCDNCheckerCallback;
    private NetCheckCallBack mCheckCallBack;
    private NetCheckResultListener mNetCheckResultListener;
    private FeedBackTask.FeedBackListener mFeedBackListener;
    private boolean autoCDNChecker = false;
    private boolean autoFeedBack = false;
    private NetCheckTask mNetCheckTask;
    /**
     * Read by the CDN callback before the network task is created; startCheck resets it to false
     * and cancle sets it to true.
     */
    private volatile boolean mCancelled = false;

    /**
     * NetCheckTaskManager calls this to receive results itself; cancle clears it back to null.
     */
    protected void setNetCheckResultListener(NetCheckResultListener mNetCheckResultListener) {
        this.mNetCheckResultListener = mNetCheckResultListener;
    }

    private void startNetTask(final Context context) {
        mNetCheckTask = new NetCheckTask(context, mCheckCallBack);
        // The wrapper rechecks mNetCheckResultListener on every call, so a listener cleared by
        // cancle after the start receives nothing further.
        mNetCheckTask.setResultListener(new NetCheckResultListener() {
            @Override
            public void onFail(Exception e) {
                if (mNetCheckResultListener != null) {
                    mNetCheckResultListener.onFail(e);
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject, String host, String ip, int statusCode, int autoCheckTimes) {
                if (mNetCheckResultListener != null) {
                    mNetCheckResultListener.onSuccess(jsonObject, host, ip, statusCode, autoCheckTimes);
                }
                // Feedback is sent only after a success, with the result JSON as text and the ip
                // the check reported.
                if (autoFeedBack) {
                    new FeedBackTask(context, jsonObject.toString(), ip, mFeedBackListener).executeNetTask();
                }
            }
        }).executeNetTask();
    }

    /**
     * 是否在网络诊断前先进行CDN检测
     */
    public NetCheckTaskBuilder setAutoCDNChecker(boolean autoCDNChecker) {
        this.autoCDNChecker = autoCDNChecker;
        return this;
    }

    /**
     * 诊断成功后是否自动提交反馈
     */
    public NetCheckTaskBuilder setAutoFeedBack(boolean autoFeedBack) {
        this.autoFeedBack = autoFeedBack;
        return this;
    }

    /**
     * CDN检测结果回调接口。
     */
    public NetCheckTaskBuilder setCDNCheckerCallback(CDNChecker.CDNCheckerCallback callback) {
        this.mCDNCheckerCallback = callback;
        return this;
    }

    /**
     * 反馈结果回调接口。
     */
    public NetCheckTaskBuilder setFeedBackListener(FeedBackTask.FeedBackListener callBack) {
        this.mFeedBackListener = callBack;
        return this;
    }

    /**
     * 诊断回调接口。
     */
    public NetCheckTaskBuilder setNetCheckCallBack(NetCheckCallBack mCheckCallBack) {
        this.mCheckCallBack = mCheckCallBack;
        return this;
    }


    /**
     * Package-private and reached through NetCheckTaskManager. With autoCDNChecker set, the
     * network task starts only after the CDN check calls onChecked; otherwise it starts
     * immediately.
     */
    void startCheck(final Context context, String localIp) {
        mCancelled = false;
        if (autoCDNChecker) {
            // The user's CDN callback is handed to the wrapper, and this override adds the chained
            // start of the network task.
            CdnCheckTask task = new CdnCheckTask(localIp, new HandleSuccessCdnCheckerCallback(mCDNCheckerCallback) {
                @Override
                public void onChecked(boolean autoCheck) {
                    // A cancle between the CDN check and this callback stops the network task from
                    // being created.
                    if (!mCancelled) {
                        startNetTask(context);
                    }
                }
            });
            task.executeNetTask();
        } else {
            startNetTask(context);
        }
    }

    /**
     * May be called before the network task exists, because mNetCheckTask is only
     * created in startNetTask.
     */
    public void cancle() {
        mCancelled = true;
        // After this, a new startCheck still runs, but it passes the now-null check callback to
        // the new task and delivers no results.
        mNetCheckResultListener = null;
        mCheckCallBack = null;
        if (mNetCheckTask != null) {
            mNetCheckTask.cancel();
        }
    }

    /**
     * Registers this builder as the manager's only current builder, replacing any earlier one, and
     * returns the shared manager.
     */
    public NetCheckTaskManager create() {

        return NetCheckTaskManager.getInstance().createBuilder(this);
    }

}
