/*
 * Sends a profile change with gender, nickname, birthday and optionally province and city, and
 * reports the outcome without reading the reply. The three-argument constructor delegates with
 * null province and city, so both constructors end by storing the filled request through
 * setReqResp, which dispatch and getOp depend on.
 */
package com.dorvinia.squeak.usermodule.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestChangeUserInfo;
import com.dorvinia.squeak.usermodule.base.network.reqresp.ITReqRespChangeUserInfo;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 修改用户信息
 * 昵称 性别 生日 地址
 */
public class ITChangeUserInfoScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseChangeUserInfo> implements ResponseHandle {

    /**
     * Province and city are left null; no default location is filled in here.
     */
    public ITChangeUserInfoScene(int gender, String nickname, String birthday) {
        this(gender, nickname, birthday, null, null);
    }

    public ITChangeUserInfoScene(int gender, String nickname, String birthday, String province, String city) {
        ITReqRespChangeUserInfo reqRespBase = new ITReqRespChangeUserInfo();
        ITRequestChangeUserInfo request = (ITRequestChangeUserInfo) reqRespBase.getRequest();
        request.gender = gender;
        request.nickname = nickname;
        request.birthday = birthday;
        request.province = province;
        request.city = city;
        setReqResp(reqRespBase);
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
        // No reply fields are inspected, so a caller that needs the server's rcode must read it
        // from this scene after mEnd.end is called.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
