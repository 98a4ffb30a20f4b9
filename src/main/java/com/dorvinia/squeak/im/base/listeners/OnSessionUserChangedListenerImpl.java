/*
 * Links app session login and logout to the RongCloud IM connection and to the analytics user
 * binding, and records whether the IM server reported the user as blocked. Login connects with
 * this object as the connect callback, so RongYunManager later calls onSuccess or onError here,
 * and those two set the static flag RYMessageUtil.isRongIMBanned.
 */
package com.dorvinia.squeak.im.base.listeners;

import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.squeak.im.base.manager.RongYunManager;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;

import io.rong.imlib.RongIMClient;

/**
 * 聊聊统一登陆登出处理
 */
public class OnSessionUserChangedListenerImpl implements ZySessionDao.OnSessionUserChangedListener, RongYunManager.OnConnectCallBack {

    /**
     * Each construction calls initRongYunListener, and each such call adds one more forever
     * observer for connection states.
     */
    public OnSessionUserChangedListenerImpl() {
        Ln.d("RongYunManager OnSessionUserChangedListenerImpl initRongYunListener");
        RongYunManager.getInstance().initRongYunListener();
    }

    @Override
    public void onSessionUserLogin(long sessionUid) {
        // Passing this non-null callback makes RongYunManager keep it for later connects too,
        // including automatic reconnects.
        Ln.d("RongYunManager onSessionUserLogin sessionUid=%s", sessionUid);
        //用户登录，连接到融云服务器
        RongYunManager.getInstance().connectRongCloud(this);
        //bind user id
        UmsAgent.bindUserIdentifier(ApplicationContext.getContext(), String.valueOf(sessionUid));

    }

    @Override
    public void onSessionUserLogout(long logoutUid) {
        Ln.d("RongYunManager onSessionUserLogout logoutUid=%s", logoutUid);
        RongYunManager.getInstance().disConnectRongCloud();
        //unbind user id
        UmsAgent.bindUserIdentifier(ApplicationContext.getContext(), "");
    }

    @Override
    public void onSuccess() {
        //认证登陆成功，重置是否在黑名单字段
        RYMessageUtil.isRongIMBanned = false;
    }

    /**
     * Only RC_CONN_USER_BLOCKED sets the flag; every other error code clears it.
     */
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        //认证失败场景下，根据errorCode去设置是否在黑名单
        RYMessageUtil.isRongIMBanned = RongIMClient.ErrorCode.RC_CONN_USER_BLOCKED.equals(errorCode);
    }
}
