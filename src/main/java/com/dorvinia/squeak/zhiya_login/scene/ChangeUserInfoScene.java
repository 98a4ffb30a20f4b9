/*
 * Sends a profile change made of gender, nickname, avatar URL, two introduction texts and a show
 * type, and passes the server's answer unchanged through mEnd. The constructors only fill the
 * request packet, and nothing is stored locally on success.
 */
package com.dorvinia.squeak.zhiya_login.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.zhiya_login.packet.ChangeUserInfoPacket;
import com.dorvinia.squeak.zhiya_login.request.ReqRespScene21248;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ChangeUserInfoScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseChangeUserInfo> implements ResponseHandle {
    public ChangeUserInfoScene(int gender, String nickname, String avatarUrl, int showType) {
        // The shorter form sets both introduction fields to null and passes every other argument
        // through unchanged.
        this(gender, nickname, avatarUrl, null, null, showType);
    }

    public ChangeUserInfoScene(int gender, String nickname, String avatarUrl, String introduction, String introductionDetail, int showType) {
        ITReqRespBase base = new ReqRespScene21248();
        // Fields are written into the packet owned by base, and setReqResp comes last so the scene
        // only ever holds a fully filled request.
        ChangeUserInfoPacket changeUserInfoPacket = (ChangeUserInfoPacket) base.getRequest();
        changeUserInfoPacket.gender = gender;
        changeUserInfoPacket.nickname = nickname;
        changeUserInfoPacket.avatarUrl = avatarUrl;
        changeUserInfoPacket.introduction = introduction;
        changeUserInfoPacket.introductionDetail = introductionDetail;
        changeUserInfoPacket.showType = showType;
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
        // Completion is signalled for every outcome, success or failure, with the raw error type,
        // code and message.
        mEnd.end(errType, errCode, s, this);
    }
}
