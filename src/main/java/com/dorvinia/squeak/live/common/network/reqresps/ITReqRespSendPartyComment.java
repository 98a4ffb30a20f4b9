package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestSendPartyComment;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Request/response pair of ITRequestSendPartyComment (op ITCommonOP.REQUEST_SEND_PARTY_COMMENT); the response is parsed into
 * ZYPartyBusinessPtlbuf.ResponseSendPartyComment and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespSendPartyComment extends ITReqRespBase<ZYPartyBusinessPtlbuf.ResponseSendPartyComment> {

    private ITRequestSendPartyComment req = new ITRequestSendPartyComment();
    private ITServerPacket<ZYPartyBusinessPtlbuf.ResponseSendPartyComment> resp = new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseSendPartyComment>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYPartyBusinessPtlbuf.ResponseSendPartyComment.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespSendPartyComment() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_SEND_PARTY_COMMENT;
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
