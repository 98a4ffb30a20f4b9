/*
 * Requests recommended voice cards. The constructor copies freshType and performanceId into a new
 * ITReqRespRecommendVoiceCards, dispatch sends it with this scene as handler, and onResponse logs
 * the error values and hands them to mEnd without reading the ResponseRecommendVoiceCards payload.
 */
package com.dorvinia.squeak.pair.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.pair.base.network.clientpackets.ITRequestRecommendVoiceCards;
import com.dorvinia.squeak.pair.base.network.reqresp.ITReqRespRecommendVoiceCards;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;

/**
 * 类描述：推荐语音牌
 */
@SuppressWarnings("all")
public class ITRecommendVoiceCardsScene extends QuasaFenSceneBase<ZYSoundpairBusinessPtlbuf.ResponseRecommendVoiceCards> implements ResponseHandle {

    /**
     * performanceId may be null or empty; the request then omits it, while freshType is always
     * sent. The pair is attached for any argument values.
     */
    public ITRecommendVoiceCardsScene(int freshType, String performanceId) {
        ITReqRespRecommendVoiceCards reqRespBase = new ITReqRespRecommendVoiceCards();
        ITRequestRecommendVoiceCards ITRequest = (ITRequestRecommendVoiceCards) reqRespBase.getRequest();
        ITRequest.freshType = freshType;
        ITRequest.performanceId = performanceId;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int ysId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        Ln.d("errType=%s,errCode=%s", errType, errCode);
        // Every reply reaches mEnd unchanged, so callers decide from errType and errCode whether
        // to read the cards.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
