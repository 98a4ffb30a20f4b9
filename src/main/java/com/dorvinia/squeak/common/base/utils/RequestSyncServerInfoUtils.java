/*
 * Fetches server configuration and stores it for the app. Both sync requests go through
 * NetworkScenes.syncServerInfo with a 30-second timeout and deliver results on the Android main
 * thread; the reply's extend field is JSON that Gson turns into a bean kept in SyncServerConfig,
 * after which an EventBus event is posted. The full sync also pushes match and first-recharge
 * settings to their managers and reports to an optional Callback, while the dynamic sync reports
 * to no caller. verifyTcpConnection only logs whether its ack request succeeded.
 */
package com.dorvinia.squeak.common.base.utils;

import com.google.gson.Gson;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.bean.DynamicSyncServerInfo;
import com.dorvinia.squeak.common.base.bean.SyncServerInfo;
import com.dorvinia.squeak.common.base.event.ReloadEvent;
import com.dorvinia.squeak.common.base.event.SyncEvent;
import com.dorvinia.squeak.common.base.manager.match.MatchTabManager;
import com.dorvinia.squeak.common.base.manager.wallet.FirstRechargeManager;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RequestSyncServerInfoUtils {

    /**
     * Starts both requests back to back; they run independently, so their replies and events may
     * arrive in either order.
     */
    public static void syncAllServerInfo() {
        syncServerInfo();
        requestDynamicSyncServerInfo();
    }


    /**
     * 仅请求动态化配置内容
     */
    public static void requestDynamicSyncServerInfo() {
        // Sent with arguments 1 and 0, where the full sync sends 0 and the current time in whole
        // seconds.
        NetworkScenes.getInstance().syncServerInfo(1, 0).asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseSyncServerInfo>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseSyncServerInfo> sceneResult) {
                        try {
                            Ln.d("requestDynamicSyncServerInfo result:" + sceneResult.getResp().getExtend());
                            // A reply without extend changes nothing and posts no event; malformed
                            // JSON throws inside the try, prints a stack trace and also posts no
                            // ReloadEvent.
                            if (sceneResult.getResp().hasExtend()) {
                                DynamicSyncServerInfo dynamicSyncServerInfo =
                                        new Gson().fromJson(sceneResult.getResp().getExtend(),
                                                DynamicSyncServerInfo.class);
                                // The config is stored before ReloadEvent is posted, so handlers
                                // reading SyncServerConfig find the new values.
                                SyncServerConfig.getInstance().setDynamicSyncServerInfo(dynamicSyncServerInfo);
                                EventBus.getDefault().post(new ReloadEvent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException exception) {
                        super.onFailed(exception);
                        // Failures are only logged; nothing here touches the dynamic config
                        // already stored.
                        Ln.d("requestDynamicSyncServerInfo", "result onFailed" + exception.errMsg);
                    }

                    @Override
                    public void onComplete(QuasaFenSceneBase scene) {
                        super.onComplete(scene);

                    }
                });
    }


    public static void syncServerInfo() {
        requestSyncServerInfo(null);
    }

    /**
     * onStart is called on the caller's thread before the request is made; the other callback
     * methods are called from the main-thread observer.
     */
    public static void requestSyncServerInfo(final Callback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The second argument is the current time in whole seconds, truncated; for example 5,432
        // ms would become 5.
        NetworkScenes.getInstance().syncServerInfo(0, (int) (System.currentTimeMillis() / 1000)).asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseSyncServerInfo>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseSyncServerInfo> sceneResult) {
                        try {
                            Ln.d("requestSyncServerInfo result:" + sceneResult.getResp().getExtend());
                            if (sceneResult.getResp().hasExtend()) {
                                SyncServerInfo syncServerInfo =
                                        new Gson().fromJson(sceneResult.getResp().getExtend(),
                                                SyncServerInfo.class);
                                // These steps run in order, and an exception in any later one,
                                // such as from a null matchModuleConfig, jumps to the catch, which
                                // reports onFailed although SyncServerConfig already holds the new
                                // info and no SyncEvent has been posted.
                                SyncServerConfig.getInstance().setSyncServerInfo(syncServerInfo);
                                //匹配配置信息
                                syncServerInfo.matchModuleConfig.isNeedCache = true;
                                MatchTabManager.INSTANCE.setConfig(syncServerInfo.matchModuleConfig);
                                FirstRechargeManager.Companion.getInstance().setChargeDiscount(SyncServerConfig.getInstance().getSyncServerInfo().chargeDiscount);
                                // SyncEvent is posted before callback.onSuccess is called.
                                EventBus.getDefault().post(new SyncEvent());
                                if (callback != null) {
                                    callback.onSuccess(syncServerInfo);
                                }
                            } else {
                                // A reply with no extend counts as failure for the callback and
                                // leaves the stored info unchanged.
                                if (callback != null) {
                                    callback.onFailed();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }

                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException exception) {
                        super.onFailed(exception);
                        // Scene failures reach the callback as a bare onFailed; the error message
                        // only goes to the log.
                        Ln.d("requestSyncServerInfo", "result onFailed" + exception.errMsg);
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onComplete(QuasaFenSceneBase scene) {
                        super.onComplete(scene);
                    }
                });
    }

    /**
     * Sends a TCP connection ack request and only logs the outcome; nothing is stored or returned.
     */
    public static void verifyTcpConnection() {
        NetworkScenes.getInstance().requestTcpConnectionAck().asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseTCPConnectionACK>>() {

                    @Override
                    public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseTCPConnectionACK> result) {
                        Ln.d("LizhiFMCore 重连成功验证成功");
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException exception) {
                        super.onFailed(exception);
                        Ln.d("LizhiFMCore 重连验证接口访问失败");
                    }

                    @Override
                    public void onComplete(QuasaFenSceneBase scene) {
                        super.onComplete(scene);
                    }
                });
    }

    /**
     * Listener for requestSyncServerInfo: onStart comes first, then onSuccess with the parsed
     * info, or onFailed for a missing extend, a parse or handling error, or a failed request.
     */
    public interface Callback {
        void onSuccess(SyncServerInfo syncServerInfo);

        void onFailed();

        void onStart();
    }

}
