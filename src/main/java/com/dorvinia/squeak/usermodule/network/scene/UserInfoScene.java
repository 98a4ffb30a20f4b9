/*
 * Fetches a user's profile by id and, on a good reply, stores it locally before ending the scene.
 * onResponse takes the server packet from reqResp. It continues only when the transport codes
 * pass, the packet and its protobuf exist, rcode is 0 and a user is present. It then builds a
 * User, adopts that user's id as the session uid when the uid is 0, caches the nickname for the
 * session's own user, and saves the user in UserManager and BindPhoneManager. Finally it posts the
 * user as JSON to PluginManager on the main thread. mEnd is called on every path.
 */
package com.dorvinia.squeak.usermodule.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.squeak.common.base.flutter.plugin.PluginManager;
import com.dorvinia.squeak.common.base.manager.profile.BindPhoneManager;
import com.dorvinia.squeak.common.base.manager.profile.UserManager;
import com.dorvinia.squeak.common.base.utils.GsonUtil;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.usermodule.network.scene.reqresp.UserBusinessScene21249;
import com.dorvinia.squeak.usermodule.packet.UserInfoRequest;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Description:用户信息
 */
public class UserInfoScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUserInfo> implements ResponseHandle {

    /**
     * 获取用户信息
     * @param userId 用户id
     * @param sourceTag 来源
     */
    public UserInfoScene(long userId, String sourceTag) {
        UserBusinessScene21249 sceneReqResp = new UserBusinessScene21249();
        UserInfoRequest userInfoRequest = (UserInfoRequest) sceneReqResp.getRequest();
        userInfoRequest.userId = userId;
        // The sourceTag is sent unchanged alongside the id.
        userInfoRequest.sourceTag = sourceTag;
        setReqResp(sceneReqResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(44026);
        // Passes the pair and this scene, as its ResponseHandle, to the base dispatch.
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(44026);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(44028);
        int op = reqResp.getOP();
        BlockTracer2.exit(44028);
        return op;
    }

    @Override
    public void onResponse(int type, int errorCode, int errorQuake, String errorMsg, ITReqResp request) {
        BlockTracer2.enter(44027);
        // The packet may be null, so the check below tests it before the cast to ResponseUserInfo.
        ITServerPacket packet = reqResp.getResponse_2();
        // A reply is accepted only when errorCode is 0 or 4 and errorQuake is 249 or less. For
        // example, code 4 with 100 proceeds, but code 0 with 300 skips storage.
        if ((errorCode == 0 || errorCode == 4)
                && errorQuake <= 249 &&
                packet != null) {
            ZYUserBusinessPtlbuf.ResponseUserInfo responseUserInfo = (ZYUserBusinessPtlbuf.ResponseUserInfo) packet.pbResp;
            if (responseUserInfo != null && responseUserInfo.getRcode() == 0) {
                if (responseUserInfo.hasUser()) {
                    User user = new User(responseUserInfo.getUser());
                    // A session uid of 0 is treated as unset. For example, with uid 0 and a
                    // fetched user id of 42, the uid becomes 42, so the check below matches and
                    // the nickname is cached.
                    if (ZySessionDbHelper.getSession().getSessionUid() == 0) {
                        ZySessionDbHelper.getSession().setSessionUid(user.id);
                    }
                    // 缓存昵称
                    if (ZySessionDbHelper.getSession().getSessionUid() == user.id) {
                        ZySessionDbHelper.getSession().setValue(10, user.nickname);
                    }
                    // The user is saved in both managers before the main-thread plugin update is
                    // queued.
                    UserManager.instance.saveUser(user);
                    BindPhoneManager.INSTANCE.cacheUser(user);
                    // The lambda captures the local user and builds the JSON on the main thread,
                    // after this method has already queued the task.
                    ThreadExecutor.MAIN.execute(()->{
                        BlockTracer2.enter(44029);
                        PluginManager.INSTANCE.updateUser(GsonUtil.INSTANCE.toJson(user));
                        BlockTracer2.exit(44029);
                    });
                    Logz.d("入库");
                }
            }
        }
        // Runs even when storage was skipped, so callers always receive the error values.
        mEnd.end(errorCode, errorQuake, errorMsg, this);
        BlockTracer2.exit(44027);
    }
}
