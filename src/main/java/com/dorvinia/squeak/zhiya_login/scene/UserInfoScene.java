/*
 * Fetches one user's profile and, when the reply is accepted, stores it locally. It may adopt the
 * user as the session owner, copies the owner's nickname into the session, and saves the user
 * through UserManager. Completion is always reported through mEnd afterwards.
 */
package com.dorvinia.squeak.zhiya_login.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.manager.profile.UserManager;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.zhiya_login.packet.UserInfoPacket;
import com.dorvinia.squeak.zhiya_login.request.ReqRespScene21249;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UserInfoScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUserInfo> implements ResponseHandle {
    public UserInfoScene(long userId, String extra) {
        ITReqRespBase base = new ReqRespScene21249();
        UserInfoPacket userInfoPacket = (UserInfoPacket) base.getRequest();
        userInfoPacket.userId = userId;
        // The extra text is sent unchanged alongside the id.
        userInfoPacket.extra = extra;
        setReqResp(base);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    @Override
    public void onResponse(int i, int errType, int errCode, String s, ITReqResp req) {
        // The response is read from the scene's own reqResp field through getResponse_2, not from
        // the req argument.
        ITServerPacket response = reqResp.getResponse_2();
        // A reply counts as accepted when errType is 0 or 4, errCode is at most 249 and a response
        // exists. For example, errType 0 with errCode 300 skips all local writes but still ends
        // the scene.
        if (((errType == 0) || (errType == 4))
                && (errCode <= 249) && (response != null)) {
            ZYUserBusinessPtlbuf.ResponseUserInfo pbResp = (ZYUserBusinessPtlbuf.ResponseUserInfo) response.pbResp;
            if (pbResp != null && pbResp.getRcode() == 0) {
                if (pbResp.hasUser()) {
                    User user = new User(pbResp.getUser());
                    // When the session has no uid yet (0), the fetched user becomes the session
                    // owner, so the check below then matches and the nickname gets written.
                    if (ZySessionDbHelper.getSession().getSessionUid() == 0){
                        ZySessionDbHelper.getSession().setSessionUid(user.id);
                    }
                    // The nickname is written to session key 10 only for the session owner.
                    if (ZySessionDbHelper.getSession().getSessionUid() == user.id) {
                        ZySessionDbHelper.getSession().setValue(10, user.nickname);
                    }
                    // The user is saved whether or not they own the session, so other users'
                    // profiles are stored too.
                    UserManager.instance.saveUser(user);
                }
            }
        }
        mEnd.end(errType, errCode, s, this);
    }

}
