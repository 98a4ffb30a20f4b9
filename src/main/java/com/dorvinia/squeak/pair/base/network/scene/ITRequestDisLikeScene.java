/*
 * Sends a dislike for one user. The constructor builds an ITReqRespDisLike with the user id,
 * dispatch sends it with this scene handling the reply, and onResponse logs the error values and
 * hands them to mEnd. No response data is inspected here.
 */
package com.dorvinia.squeak.pair.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.pair.base.network.clientpackets.ITRequestDisLike;
import com.dorvinia.squeak.pair.base.network.reqresp.ITReqRespDisLike;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;

/**
 * 类描述：不喜欢语音牌
 */
@SuppressWarnings("all")
public class ITRequestDisLikeScene  extends QuasaFenSceneBase<ZYSoundpairBusinessPtlbuf.ResponseDisLike> implements ResponseHandle {

    public ITRequestDisLikeScene(long userId) {
        // A userId of zero or below leaves the scene without a request/response pair.
        if (userId > 0) {
            ITReqRespDisLike reqResp = new ITReqRespDisLike();
            ITRequestDisLike ITRequest = (ITRequestDisLike) reqResp.getRequest();
            ITRequest.userId = userId;
            setReqResp(reqResp);
        }
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int ysId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        Ln.d("errType=%s,errCode=%s", errType, errCode);
        // Unlike ITLikeScene, a successful dislike posts nothing to LiveDataBus; mEnd receives the
        // result whatever errType and errCode are.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
