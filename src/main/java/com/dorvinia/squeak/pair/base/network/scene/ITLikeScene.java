/*
 * Sends a like and, on success, announces the liked user. The constructor builds an ITReqRespLike
 * carrying userId and scene, dispatch sends it with this scene as the response handler, and
 * onResponse posts the user id on the LIKE channel of LiveDataBus when the reply succeeds.
 * mEnd.end is then called for every response, successful or not.
 */
package com.dorvinia.squeak.pair.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.pair.base.network.clientpackets.ITRequestLike;
import com.dorvinia.squeak.pair.base.network.reqresp.ITReqRespLike;
import com.dorvinia.squeak.pair.base.network.serverpackets.ITResponseLike;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;

/**
 * 类描述：喜欢
 */
@SuppressWarnings("all")
public class ITLikeScene  extends QuasaFenSceneBase<ZYSoundpairBusinessPtlbuf.ResponseLike> implements ResponseHandle {

    public ITLikeScene(long userId, int scene) {
        // With a userId of zero or below no request/response pair is attached to this scene.
        if (userId > 0) {
            ITReqRespLike reqResp = new ITReqRespLike();
            ITRequestLike ITRequest = (ITRequestLike) reqResp.getRequest();
            ITRequest.userId = userId;
            ITRequest.scene = scene;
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
        // The response body is read only when errType is 0 or 4 and errCode is at most 249; for
        // example errType 4 with errCode 249 passes, while errCode 250 does not.
        if ((errType == 0 || errType == 4) && errCode <= 249) {
            ITResponseLike resp = (ITResponseLike) reqResp.getResponse();
            // An rcode of 0 triggers the broadcast; any other rcode skips it but still reaches
            // mEnd below.
            if(resp.pbResp.getRcode() == 0){
                // The id is read back from the request this scene built, so LIKE subscribers
                // receive the id that was sent.
                ITRequestLike request = (ITRequestLike) this.reqResp.getRequest();
                LiveDataBus.get().with("LIKE").postValue(request.userId);
            }
        }
        mEnd.end(errType, errCode, errMsg, this);

    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
