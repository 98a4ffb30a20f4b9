package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyBaseInfo;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Request/response pair of ITRequestPartyBaseInfo (op ITCommonOP.REQUEST_PARTY_BASE_INFO); the response is parsed into
 * ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespPartyBaseInfo extends ITReqRespBase<ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo> {

    private ITRequestPartyBaseInfo req = new ITRequestPartyBaseInfo();
    private ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo> resp = new ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespPartyBaseInfo() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_PARTY_BASE_INFO;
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
