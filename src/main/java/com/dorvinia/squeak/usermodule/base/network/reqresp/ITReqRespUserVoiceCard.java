package com.dorvinia.squeak.usermodule.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestUserVoiceCard;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseUserVoiceCard;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * Request/response pair of ITRequestUserVoiceCard (op 21254, as the login module's ReqRespScene21254 binds it);
 * the response is read by ITResponseUserVoiceCard into ResponseUserVoiceCard.
 */
public class ITReqRespUserVoiceCard extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> {

    private ITRequestUserVoiceCard req = new ITRequestUserVoiceCard();
    private ITResponseUserVoiceCard resp = new ITResponseUserVoiceCard();

    @Override
    public int getOP() {
        return 21254;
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

    @Override
    public String getUri() {
        return null;
    }
}
