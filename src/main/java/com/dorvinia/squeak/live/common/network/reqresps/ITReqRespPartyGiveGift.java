package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyGiveGift;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Request/response pair of ITRequestPartyGiveGift (op ITCommonOP.REQUEST_PARTY_GIVE_GIFT); the response is parsed into
 * ZYPartyBusinessPtlbuf.ResponsePartyGiveGift and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespPartyGiveGift extends ITReqRespBase<ZYPartyBusinessPtlbuf.ResponsePartyGiveGift> {

    private ITRequestPartyGiveGift req = new ITRequestPartyGiveGift();
    private ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyGiveGift> resp = new ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyGiveGift>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYPartyBusinessPtlbuf.ResponsePartyGiveGift.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespPartyGiveGift() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_PARTY_GIVE_GIFT;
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
