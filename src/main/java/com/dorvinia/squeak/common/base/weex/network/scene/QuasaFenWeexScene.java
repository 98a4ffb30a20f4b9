/*
 * Wraps one Weex payload and operation code into a scene. The constructor builds an ITReqRespWeex
 * for the op. dispatch copies the payload into the request packet and passes it to the base
 * dispatch, with this scene as the response handler. onResponse forwards the error type, code and
 * message to mEnd. The scene's own getOp always returns 65, whatever op was passed in.
 */
package com.dorvinia.squeak.common.base.weex.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.weex.network.clientpackets.ITRequestWeex;
import com.dorvinia.squeak.common.base.weex.network.reqresp.ITReqRespWeex;

/**
 * quasafen scene的实现
 */
public class QuasaFenWeexScene extends QuasaFenSceneBase implements ResponseHandle {

    private long sceneId = 0l;
    public ITReqRespWeex reqResp;
    private byte[] mData;
    private int mOp;

    public QuasaFenWeexScene(byte[] data, int op) {
        this.mData = data;
        this.mOp = op;
        reqResp = new ITReqRespWeex(op);
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        // The packet argument is ignored; any reply bytes remain in reqResp.resp.
        mEnd.end(errType, errCode, errMsg, this);
    }


    @Override
    public int dispatch() {
        ITRequestWeex req = reqResp.req;
        req.data = mData;
        return dispatch(reqResp, this);
    }

    @Override
    public int getOp() {
        return 65;
    }

    public long getSceneId() {
        // The id is the nanoTime of the first call and stays fixed after that; 0 means it is not
        // yet set.
        if (sceneId == 0) {
            sceneId = System.nanoTime();
        }
        return sceneId;
    }
}
