/*
 * Binds an ITRequestRecommendVoiceCards to an ITResponseRecommendVoiceCards under op code 21760
 * for the base request/response machinery. The constructor creates both packets once per instance;
 * ITRecommendVoiceCardsScene writes freshType and performanceId into the request before dispatch,
 * and the typed response is read back through getResponse.
 */
package com.dorvinia.squeak.pair.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.pair.base.network.clientpackets.ITRequestRecommendVoiceCards;
import com.dorvinia.squeak.pair.base.network.serverpackets.ITResponseRecommendVoiceCards;

/**
 * 类描述：推荐语音牌
 */
public class ITReqRespRecommendVoiceCards extends ITReqRespBase {

    private ITRequestRecommendVoiceCards req;
    private ITResponseRecommendVoiceCards resp;

    /**
     * Both packets are created together so the scene can fetch the request with getRequest() and
     * fill it right after construction.
     */
    public ITReqRespRecommendVoiceCards() {
        req = new ITRequestRecommendVoiceCards();
        resp = new ITResponseRecommendVoiceCards();
    }

    @Override
    public int getOP() {
        return 21760;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }

    /**
     * Casts the base response to ITResponseRecommendVoiceCards so callers avoid casting it
     * themselves.
     */
    @Override
    public ITResponseRecommendVoiceCards getResponse() {
        return (ITResponseRecommendVoiceCards) super.getResponse();
    }

}
