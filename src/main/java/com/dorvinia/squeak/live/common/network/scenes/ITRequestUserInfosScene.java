/*
 * Requests the information of a list of users in one call and reports the result to the end
 * listener. The scene is typed by the user protobuf response, ZYUserBusinessPtlbuf, not the party
 * one that every other scene here uses.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestUserInfos;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespUserInfos;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

/**
 * 描述         获取一组用户信息
 */
public class ITRequestUserInfosScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUserInfos> implements ResponseHandle {


    /**
     * userIds is stored on the request as given, with no null or empty check here.
     */
    public ITRequestUserInfosScene(List<Long> userIds) {
        ITReqRespUserInfos reqRespBase = new ITReqRespUserInfos();
        ITRequestUserInfos request = (ITRequestUserInfos) reqRespBase.getRequest();
        request.userIds = userIds;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int type, int errType, int errCode, String msg, ITReqResp resp) {
        mEnd.end(errType, errCode, msg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
