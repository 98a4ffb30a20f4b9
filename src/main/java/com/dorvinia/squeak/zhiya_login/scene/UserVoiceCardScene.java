/*
 * Sends a user voice card request and reports how it ended. The constructor fills the request
 * packet with the user id and public-only flag and attaches it with setReqResp. Dispatch then
 * sends that reqResp with this scene as the response handler. onResponse forwards the result to
 * mEnd, and getOp reports the operation code of the same reqResp.
 */
package com.dorvinia.squeak.zhiya_login.scene;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.zhiya_login.packet.UserVoiceCardPacket;
import com.dorvinia.squeak.zhiya_login.request.ReqRespScene21254;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UserVoiceCardScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> implements ResponseHandle {
    public UserVoiceCardScene(long userId, boolean onlyPublic){
        // The request held by ReqRespScene21254 is cast to UserVoiceCardPacket. A request of any
        // other type would throw ClassCastException in this constructor.
        ITReqRespBase reqRespBase = new ReqRespScene21254();
        UserVoiceCardPacket request = (UserVoiceCardPacket) reqRespBase.getRequest();
        request.userId = userId;
        request.onlyPublic = onlyPublic;

        this.setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(53322);
        int dispatch = this.dispatch(this.reqResp, this);
        BlockTracer2.exit(53322);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(53324);
        int op = this.reqResp.getOP();
        BlockTracer2.exit(53324);
        return op;
    }

    @Override
    public void onResponse(int type, int flag, int errcode, String message, ITReqResp iTReqResp) {
        BlockTracer2.enter(53323);
        // type is logged as netId and flag as errType. Only flag, errcode and message are passed
        // on to mEnd, together with this scene, and the iTReqResp argument is not read.
        Ln.d("netId=%s,errType=%s,errCode=%s", type, flag, errcode);
        mEnd.end(flag, errcode, message, this);
        BlockTracer2.exit(53323);
    }

}
