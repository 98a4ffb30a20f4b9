/*
 * Binds an ITRequestPairVoiceCard to an ITResponsePairVoiceCard under op code 21254, letting the
 * base request/response machinery fetch both through getRequestImpl and getResponseImpl. One
 * request and one response are made per instance in the constructor; ITPairVoiceCardScene sets the
 * user id on the request before sending.
 */
package com.dorvinia.squeak.pair.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.pair.base.network.clientpackets.ITRequestPairVoiceCard;
import com.dorvinia.squeak.pair.base.network.serverpackets.ITResponsePairVoiceCard;

/**
 * 类描述：语音牌详情
 */
public class ITReqRespPairVoiceCard extends ITReqRespBase{

    private ITRequestPairVoiceCard req;
    private ITResponsePairVoiceCard resp;

    /**
     * The request built here is the one ITPairVoiceCardScene casts and fills with the user id.
     */
    public ITReqRespPairVoiceCard() {
        req = new ITRequestPairVoiceCard();
        resp = new ITResponsePairVoiceCard();
    }

    @Override
    public int getOP() {
        return 21254;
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
     * Casts the base response to ITResponsePairVoiceCard so readers of the voice card reply get
     * the typed packet.
     */
    @Override
    public ITResponsePairVoiceCard getResponse() {
        return (ITResponsePairVoiceCard)super.getResponse();
    }
}
