/*
 * Sends a logout request with no fields set here, logs the reply's error values, and ends the
 * scene on any outcome.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespLogout;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITLogoutScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseLogout> implements ResponseHandle {

    public ITLogoutScene() {
        // Nothing is put into the request, so it goes out with the defaults of ITReqRespLogout.
        setReqResp(new ITReqRespLogout());
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        Ln.d("onResponse netId=%s,errType=%s,errCode=%s,errMsg=%s",netId,errType,errCode,errMsg);
        mEnd.end(errType, errCode, errMsg, this);//通知上层Scene结束了
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
