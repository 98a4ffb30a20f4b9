/*
 * Scene that sends one protobuf request and reports its outcome. The constructor builds a
 * NetReqResp from the op, reply flag and response packet, hands the request builder to its
 * ProtoRequest and registers the pair. Dispatch sends that pair with this scene as response
 * handler, and onResponse passes the error type, code and message to mEnd.
 */
package com.dorvinia.squeak.common.base.utils.net;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;

public class NetScene<T extends GeneratedMessageLite> extends QuasaFenSceneBase<T> implements ResponseHandle {

    private int op = 0;

    public NetScene(int op, boolean noResponse, MessageLite.Builder builder, ITServerPacket<T> responseParam) {
        this.op = op;
        ITReqRespBase<T> reqRespBase = new NetReqResp<T>(op, noResponse, responseParam);
        ((ProtoRequest) reqRespBase.getRequest()).setBuilder(builder);
        setReqResp(reqRespBase);
    }

    /**
     * Changes only the op this scene reports; the NetReqResp built in the constructor keeps its
     * original op.
     */
    public void setOp(int op) {
        this.op = op;
    }

    @Override
    public int dispatch() {
        return dispatch(this.reqResp, this);
    }

    @Override
    public int getOp() {
        return this.op;
    }

    @Override // 直接处理请求回来的数据
    public void onResponse(int type, int errType, int errCode, String errMsg, ITReqResp req) {
        try {
            // An exception thrown by the end callback is swallowed here and does not reach the
            // caller.
            this.mEnd.end(errType, errCode, errMsg, this);
        } catch (Exception e) {
        }
    }
}
