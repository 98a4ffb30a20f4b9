package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyGiftGroup;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Request/response pair of ITRequestPartyGiftGroup (op ITCommonOP.REQUEST_PARTY_GIFT_GROUP); the response is parsed into
 * ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespPartyGiftGroup extends ITReqRespBase<ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup> {

    private ITRequestPartyGiftGroup req = new ITRequestPartyGiftGroup();
    private ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup> resp = new ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespPartyGiftGroup() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_PARTY_GIFT_GROUP;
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
