package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestLeaveParty;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Request/response pair of ITRequestLeaveParty (op ITCommonOP.REQUEST_LEAVE_PARTY); the response is parsed into
 * ZYPartyBusinessPtlbuf.ResponseLeaveParty and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespLeaveParty extends ITReqRespBase<ZYPartyBusinessPtlbuf.ResponseLeaveParty> {

    private ITRequestLeaveParty req = new ITRequestLeaveParty();
    private ITServerPacket<ZYPartyBusinessPtlbuf.ResponseLeaveParty> resp = new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseLeaveParty>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYPartyBusinessPtlbuf.ResponseLeaveParty.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespLeaveParty() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_LEAVE_PARTY;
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
