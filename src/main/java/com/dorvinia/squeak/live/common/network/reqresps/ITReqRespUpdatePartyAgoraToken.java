package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestUpdatePartyAgoraToken;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Request/response pair of ITRequestUpdatePartyAgoraToken (op ITCommonOP.REQUEST_UPDATE_TOKEN); the response is parsed into
 * ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespUpdatePartyAgoraToken extends ITReqRespBase<ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken> {

    private ITRequestUpdatePartyAgoraToken req = new ITRequestUpdatePartyAgoraToken();
    private ITServerPacket<ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken> resp = new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespUpdatePartyAgoraToken() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_UPDATE_TOKEN;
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
