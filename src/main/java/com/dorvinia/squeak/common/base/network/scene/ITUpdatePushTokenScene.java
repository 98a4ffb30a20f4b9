/*
 * Updates or deletes the device's push token on the server. The constructor fills a new
 * ITReqRespUpdatePushToken with the act, push type, token and model and installs it through
 * setReqResp. dispatch sends that installed instance. onResponse forwards the network result to
 * mEnd without reading the response.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestUpdatePushToken;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespUpdatePushToken;
import com.dorvinia.zhiya.protocol.ZYPushBusinessPtlbuf;

public class ITUpdatePushTokenScene extends QuasaFenSceneBase<ZYPushBusinessPtlbuf.ResponseUpdatePushToken> implements ResponseHandle {

    /**
     * Values intended for the act argument: 0 to update the token and 1 to delete it.
     */
    public static final int ACT_UPDATE = 0;
    public static final int ACT_DELETE = 1;

    /**
     * A public field of the same type that hides the inherited reqResp inside this class. The
     * constructor never fills it, and it is a separate instance from the one passed to setReqResp.
     */
    public ITReqRespUpdatePushToken reqResp = new ITReqRespUpdatePushToken();

    /**
     * act is copied as given with no check against ACT_UPDATE or ACT_DELETE, so any int reaches
     * the request.
     */
    public ITUpdatePushTokenScene(int act, int pushType, String token, String model) {
        ITReqRespUpdatePushToken reqRespTemp = new ITReqRespUpdatePushToken();

        ITRequestUpdatePushToken req = (ITRequestUpdatePushToken) reqRespTemp.getRequest();
        req.act = act;
        req.pushType = pushType;
        req.token = token;
        req.model = model;


        setReqResp(reqRespTemp);

    }

    @Override
    public int dispatch() {
        // send the request filled in the constructor, not the shadowing field
        return dispatch(getReqResp(), this);
    }


    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp itReqResp) {

        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        // The unqualified name here resolves to the field declared in this class, not to the
        // instance installed by setReqResp.
        return reqResp.getOP();
    }


}
