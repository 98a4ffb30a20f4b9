package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyWaitingUsersPolling;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Request/response pair of ITRequestPartyWaitingUsersPolling (op ITCommonOP.REQUEST_PARTY_WAITING_USERS_POLLING); the response is parsed into
 * ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespPartyWaitingUsersPolling extends ITReqRespBase<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling> {

    private ITRequestPartyWaitingUsersPolling req = new ITRequestPartyWaitingUsersPolling();
    private ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling> resp = new ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespPartyWaitingUsersPolling() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_PARTY_WAITING_USERS_POLLING;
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
