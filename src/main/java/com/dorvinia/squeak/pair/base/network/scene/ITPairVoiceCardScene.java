/*
 * Fetches one user's voice card. The constructor places userId in a new ITReqRespPairVoiceCard,
 * dispatch sends it with this scene handling the reply, and onResponse only logs the net id and
 * error values before passing them to mEnd. The response body is not read here; the generic type
 * names ResponseUserVoiceCard as the expected payload.
 */
package com.dorvinia.squeak.pair.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.pair.base.network.clientpackets.ITRequestPairVoiceCard;
import com.dorvinia.squeak.pair.base.network.reqresp.ITReqRespPairVoiceCard;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 类描述：语音牌
 */
@SuppressWarnings("all")
public class ITPairVoiceCardScene  extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> implements ResponseHandle {

    /**
     * Unlike the like and dislike scenes, the pair is attached for any userId;
     * ITRequestPairVoiceCard then omits ids of zero or below when it serializes.
     */
    public ITPairVoiceCardScene(long userId) {
        ITReqRespPairVoiceCard reqRespBase = new ITReqRespPairVoiceCard();
        ITRequestPairVoiceCard ITRequest = (ITRequestPairVoiceCard) reqRespBase.getRequest();
        ITRequest.userId = userId;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int ysId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        Ln.d("netId=%s,errType=%s,errCode=%s", ysId, errType, errCode);
        // Every reply, error or not, is handed to mEnd with its errType, errCode and errMsg.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
