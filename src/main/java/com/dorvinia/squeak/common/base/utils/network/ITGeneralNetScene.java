/*
 * Wraps one protobuf request and its typed response packet as a network scene that the base class
 * can dispatch. The constructor builds an ITGeneralReqResp for the operation code, hands the
 * caller's message builder to its ITGeneralRequest, and registers the pair. dispatch sends it with
 * this object as the response handler, and onResponse passes the error type, code and message on
 * to mEnd.
 */
package com.dorvinia.squeak.common.base.utils.network;

import com.google.protobuf.MessageLite;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;

@SuppressWarnings("unused")
public class ITGeneralNetScene<T extends com.google.protobuf.GeneratedMessageLite> extends QuasaFenSceneBase<T> implements ResponseHandle{
    private int mOp = 0;
    public ITGeneralNetScene(int op, boolean isNeedLogin, MessageLite.Builder builder, ITServerPacket<T> response) {
        mOp = op;
        ITGeneralReqResp<T> generalReq = new ITGeneralReqResp<T>(op, isNeedLogin, response);
        ITGeneralRequest request = (ITGeneralRequest) generalReq.getRequest();
        request.setBuilder(builder);
        setReqResp(generalReq);
    }

    /**
     * Changes only the code reported by getOp; the request pair keeps the op it was built with.
     */
    public void setOp(int op) {
        mOp = op;
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public int getOp() {
        return mOp;
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        mEnd.end(errType, errCode, errMsg, this);
    }
}
