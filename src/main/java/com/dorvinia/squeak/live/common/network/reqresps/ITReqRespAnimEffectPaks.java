package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestAnimEffectPaks;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Request/response pair of ITRequestAnimEffectPaks (op ITCommonOP.REQUEST_PARTY_ANIMEFFECTPAKS); the response is parsed into
 * ZYPartyBusinessPtlbuf.ResponseAnimEffectPaks and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespAnimEffectPaks extends ITReqRespBase<ZYPartyBusinessPtlbuf.ResponseAnimEffectPaks> {

    private ITRequestAnimEffectPaks req = new ITRequestAnimEffectPaks();
    private ITServerPacket<ZYPartyBusinessPtlbuf.ResponseAnimEffectPaks> resp = new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseAnimEffectPaks>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYPartyBusinessPtlbuf.ResponseAnimEffectPaks.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespAnimEffectPaks() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_PARTY_ANIMEFFECTPAKS;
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
