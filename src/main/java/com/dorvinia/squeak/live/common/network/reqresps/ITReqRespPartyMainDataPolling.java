package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyMainDataPolling;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Request/response pair of ITRequestPartyMainDataPolling (op ITCommonOP.REQUEST_PARTY_MAIN_DATA_POLLING); the response is parsed into
 * ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespPartyMainDataPolling extends ITReqRespBase<ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling> {

    private ITRequestPartyMainDataPolling req = new ITRequestPartyMainDataPolling();
    private ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling> resp = new ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespPartyMainDataPolling() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_PARTY_MAIN_DATA_POLLING;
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
