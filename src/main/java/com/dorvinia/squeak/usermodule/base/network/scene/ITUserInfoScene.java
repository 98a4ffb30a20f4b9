/*
 * Fetches one user's profile by id and userMd5 and, on a good reply, turns it into a User, saves
 * it through UserDao and keeps the session in step. If the session has no uid yet, it adopts the
 * fetched user's id, and when the fetched user is the session user, their nickname is written into
 * the session. The caller is notified through mEnd.end on every path.
 */
package com.dorvinia.squeak.usermodule.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestUserInfo;
import com.dorvinia.squeak.usermodule.base.network.reqresp.ITReqRespUserInfo;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 获取用户信息
 */
public class ITUserInfoScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUserInfo> implements ResponseHandle {

    /**
     * The local reqResp shadows the field; setReqResp is what makes the field hold it for
     * dispatch, getOp and onResponse.
     */
    public ITUserInfoScene(long userId, String userMd5) {
        ITReqRespUserInfo reqResp = new ITReqRespUserInfo();
        ITRequestUserInfo req = (ITRequestUserInfo) reqResp.getRequest();
        req.userId = userId;
        req.userMd5 = userMd5;
        setReqResp(reqResp);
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
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        // The reply is taken from the stored reqResp, not from the packet argument, and may be
        // null, which the check below guards.
        ITServerPacket<ZYUserBusinessPtlbuf.ResponseUserInfo> resp = reqResp.getResponse_2();
        ZYUserBusinessPtlbuf.ResponseUserInfo pbResp;
        // Only errType 0 or 4 with errCode at most 249 proceeds; e.g. errType 4, errCode 249
        // continues, while errCode 250 skips all saving.
        if ((errType == 0 ||
                errType == 4)
                && errCode <= 249 && resp != null) {
            pbResp = resp.pbResp;
            if (pbResp != null && pbResp.getRcode() == 0) {
                if (pbResp.hasUser()) {
                    User user = new User(pbResp.getUser());
                    // A session uid of 0 is treated as unset, so the first fetched user becomes
                    // the session user; e.g. uid 0 and user.id 123 sets 123, making the next check
                    // true.
                    if (ZySessionDbHelper.getSession().getSessionUid() == 0) {
                        ZySessionDbHelper.getSession().setSessionUid(user.id);
                    }
                    // 会话中下标 10 保存昵称
                    if (ZySessionDbHelper.getSession().getSessionUid() == user.id) {
                        ZySessionDbHelper.getSession().setValue(10, user.nickname);
                    }
                    // The user is saved even when it is not the session user, so any fetched
                    // profile updates the local store.
                    UserDao.getInstance().saveUser(user);
                }
            }
        }
        // Reached on failure as well, after any saving, so listeners see stored data by the time
        // they are notified.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
