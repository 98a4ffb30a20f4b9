/*
 * Keeps one process-wide RongCloud connection: it connects with the token stored for the session
 * user, fetches a new token from the app server when none is stored or the SDK rejects it, and
 * reconnects when a posted connection status shows the link is not up. The manager is itself the
 * SDK connect callback for the connects it starts and forwards their outcome to one
 * OnConnectCallBack. tryConnectRongCloudTimes caps token requests, isRequestingToken blocks
 * overlapping requests, and isManualDisconnected stops automatic reconnects after
 * disConnectRongCloud. initRongYunListener must be called for status handling and reconnects to
 * happen.
 */
package com.dorvinia.squeak.im.base.manager;

import androidx.lifecycle.Observer;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.common.base.LizhiFMCore;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.common.base.utils.SharedPreferencesUtils;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.network.IMSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

import io.rong.imlib.RongIMClient;

public class RongYunManager extends RongIMClient.ConnectCallback {

    /**
     * The holder class defers creating the instance until the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static class Holder {
        private static final RongYunManager INSTANCE = new RongYunManager();
    }

    /**
     * Counts token requests in the current chain; connect success, connect error,
     * disConnectRongCloud and a token fetch started by positiveConnectRongCloud reset it to 0.
     */
    private int tryConnectRongCloudTimes = 0;
    public final static int MAX_TRY_CONNECT_RONGCLOUD = 3;
    /**
     * Only a non-null argument to connectRongCloud(OnConnectCallBack) replaces it, and nothing
     * clears it, so disconnecting keeps the last callback.
     */
    private OnConnectCallBack mOnRongYunCallBack;
    /**
     * True from disConnectRongCloud until the next connectRongCloud(callback) or
     * positiveConnectRongCloud; while true, the bus observer never reconnects.
     */
    private volatile boolean isManualDisconnected = false;

    public void initRongYunListener() {
        Ln.d("initRongYunListener");
        // The SDK listener posts every status to the RongYunConnectState bus that the observer
        // below reads, so both registrations are needed for automatic reconnects.
        RongIMClient.setConnectionStatusListener(listener);
        // observeForever keeps the observer for the life of the process. Any posted status other
        // than CONNECTING, CONNECTED or KICKED_OFFLINE_BY_OTHER_CLIENT, including DISCONNECTED and
        // NETWORK_UNAVAILABLE, starts a reconnect unless disConnectRongCloud was called.
        LiveDataBus.get().with("RongYunConnectState", RongIMClient.ConnectionStatusListener.ConnectionStatus.class)
                .observeForever(new Observer<RongIMClient.ConnectionStatusListener.ConnectionStatus>() {
                    @Override
                    public void onChanged(@Nullable RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                        Ln.d("initRongYunListener onChanged connectionStatus=%s", connectionStatus);
                        // A null status also passes these checks and starts a reconnect.
                        if (!isManualDisconnected
                                && connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING
                                && connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                                && connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                            connectRongCloud();
                        }
                    }
                });
    }

    public static RongYunManager getInstance() {
        return Holder.INSTANCE;
    }


    //连接融云的监听
    private RongIMClient.ConnectionStatusListener listener = new RongIMClient.ConnectionStatusListener() {

        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            // Only a kick by another device does anything beyond logging; every status, that one
            // included, is then posted to the bus.
            switch (connectionStatus) {
                case CONNECTED://连接成功。
                    Ln.d("rongyun 链接成功");
                    break;
                case DISCONNECTED://断开连接。
                    Ln.d("rongyun 断开连接");
                    break;
                case CONNECTING://连接中。
                    Ln.d("rongyun 正在链接");
                    break;
                case NETWORK_UNAVAILABLE://网络不可用。
                    Ln.d("rongyun 网络不可用");
                    break;
                case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                    Ln.d("rongyun 其他设备登录");
                    // The bus observer skips KICKED_OFFLINE_BY_OTHER_CLIENT, so a kick logs the
                    // app out without a reconnect attempt.
                    logout();
                    break;
                case SERVER_INVALID:
                    Ln.d("rongyun 域名不正确");
                    break;
            }
            Ln.e("OnSessionuserChangedListenerImpl ConnectionStatusListener status = [%s, %s]",
                    connectionStatus.getValue(), connectionStatus.getMessage());
            //在相关界面接受通知
            LiveDataBus.get().with("RongYunConnectState").postValue(connectionStatus);
        }
    };

    /**
     * 主动退出登录
     */
    private void logout() {
        // The observer overrides only onSucceed, so the local logout, the toast and the login_out
        // post happen only after the server call succeeds.
        CommonSceneWrapper.getInstance().sendITLogoutScene().asObservable().subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseLogout>>() {
            @Override
            public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseLogout> response) {
                Ln.d("BaseAuthorizeActivity loginScene onSucceed");

                handleLogoutSucceed(response.getResp());
            }
        });
    }

    /**
     * 登出成功
     */
    private void handleLogoutSucceed(ZYCommonBusinessPtlbuf.ResponseLogout resp) {
        LizhiFMCore.logout(true);
        ShowUtils.toast(R.string.offline_by_other_client);
        LiveDataBus.get().with("login_out").postValue(true);
    }


    /**
     * Clears the manual-disconnect flag first so status changes may reconnect again; a null
     * callback keeps the earlier one.
     */
    public void connectRongCloud(OnConnectCallBack callBack) {
        Ln.d("connectRongCloud callBack=%s", callBack);
        isManualDisconnected = false;
        if (callBack != null) {
            mOnRongYunCallBack = callBack;
        }
        connectRongCloud();
    }

    public void disConnectRongCloud() {
        Ln.d("disConnectRongCloud");
        // Resetting the count gives the next login a full allowance of token requests.
        tryConnectRongCloudTimes = 0;
        isManualDisconnected = true;
        RongIMClient.getInstance().logout();
    }

    /**
     * Connects a stored token with the caller's callback instead of this object, so the count
     * reset, the onTokenIncorrect refetch and the OnConnectCallBack forwarding do not run for that
     * connect. Without a token it starts a fresh token fetch, and the connect that follows does
     * use this object.
     */
    public void positiveConnectRongCloud(RongIMClient.ConnectCallback callback) {
        isManualDisconnected = false;
        long sessionUid = ZySessionDbHelper.getSession().getSessionUid();
        String token = SharedPreferencesUtils.getRongYunToken(sessionUid);
        if (!TextUtils.isEmpty(token)) {
            connect(token, callback);
        } else if (sessionUid > 0) {
            requestRongYunTokenAndConnect(false, true);
        }
    }

    /**
     * 连接融云，没有 token 时先请求 token
     */
    private void connectRongCloud() {
        long sessionUid = ZySessionDbHelper.getSession().getSessionUid();
        String token = SharedPreferencesUtils.getRongYunToken(sessionUid);
        Ln.d("connectRongCloud token=%s,sessionUid=%s", TextUtils.isEmpty(token) ? "" : "***", sessionUid);
        // With no stored token and a session uid of 0 or less, nothing is attempted.
        if (!TextUtils.isEmpty(token)) {
            connect(token, this);
        } else if (sessionUid > 0) {
            requestRongYunTokenAndConnect(false, false);
        }
    }

    private boolean isRequestingToken = false;

    /**
     * 请求融云token ，连接融云
     */
    private void requestRongYunTokenAndConnect(boolean force, boolean clearRetryCount) {
        Ln.d("requestRongYunTokenAndConnect force=%s,tryConnectRongCloudTimes=%s", force, tryConnectRongCloudTimes);
        // A call while a request is in flight returns before counting a try, so overlapping calls
        // do not start a second request.
        if (isRequestingToken) {
            Ln.d("requesting token ,but it call requestRongYunTokenAndConnect");
            return;
        }
        if (clearRetryCount) {
            tryConnectRongCloudTimes = 0;
        }
        tryConnectRongCloudTimes++;
        // 重试次数未达上限时请求 token 重连
        if (tryConnectRongCloudTimes < MAX_TRY_CONNECT_RONGCLOUD) {
            isRequestingToken = true;
            // force is passed through to the server request; a rejected token or a failed request
            // asks again with force true.
            IMSceneWrapper.getInstance().sendITRequestRongYunTokenScene(force).asObservable().subscribe(new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseRongYunToken>>() {
                @Override
                public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseRongYunToken> response) {
                    isRequestingToken = false;
                    // A null response or body clears the in-flight flag but neither connects nor
                    // retries, which ends the chain.
                    if (response != null && response.getResp() != null) {
                        String token = "";
                        if (response.getResp().hasRongYunToken()) {
                            Ln.d("requestRongYunTokenAndConnect response token=%s", "***");
                            token = response.getResp().getRongYunToken();
                            Ln.d("requestRongYunTokenAndConnect token=%s", TextUtils.isEmpty(token) ? "" : "***");
                        }

                        if (!TextUtils.isEmpty(token)) {
                            connect(token, RongYunManager.this);
                        } else {
                            // An empty token counts as a try and asks again with the same force
                            // value.
                            requestRongYunTokenAndConnect(force, false);
                        }
                    }

                }

                @Override
                public void onFailed(BaseSceneWrapper.SceneException e) {
                    Ln.d("requestRongYunTokenAndConnect onFailed");
                    super.onFailed(e);
                    // The flag must be cleared before the retry, or the retry would return at the
                    // in-flight check.
                    isRequestingToken = false;
                    requestRongYunTokenAndConnect(true, false);
                }
            });
        }

    }


    private void connect(String token, RongIMClient.ConnectCallback connectCallback) {
        Ln.i("OnSessionUserChangedListenerImpl connect rongyun token = %s", TextUtils.isEmpty(token) ? "" : "***");
        RongIMClient.connect(token, connectCallback);
    }

    @Override
    public void onTokenIncorrect() {
        Ln.d("RongIMClient connect onTokenIncorrect tryConnectRongCloudTimes = %s", tryConnectRongCloudTimes);
        // The count is not reset here, so tokens the SDK rejects use up the same allowance as
        // failed requests.
        requestRongYunTokenAndConnect(true, false);
    }

    @Override
    public void onSuccess(String s) {
        tryConnectRongCloudTimes = 0;
        Ln.d("RongIMClient connect onSuccess userId = %s", s);
        if (mOnRongYunCallBack != null) {
            mOnRongYunCallBack.onSuccess();
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // Errors also reset the count, so the next reconnect starts a new chain.
        tryConnectRongCloudTimes = 0;
        Ln.d("RongIMClient connect onError errorCode = %s", String.format("[%s, %s]", errorCode.getValue(), errorCode.getMessage()));
        if (mOnRongYunCallBack != null) {
            mOnRongYunCallBack.onError(errorCode);
        }
    }

    /**
     * Implemented by OnSessionUserChangedListenerImpl; called only for connects that use this
     * manager as the SDK callback.
     */
    public interface OnConnectCallBack {
        void onSuccess();

        void onError(RongIMClient.ErrorCode errorCode);
    }
}
