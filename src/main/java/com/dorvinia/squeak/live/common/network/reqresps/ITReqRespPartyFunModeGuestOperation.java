package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyFunModeGuestOperation;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Request/response pair of ITRequestPartyFunModeGuestOperation (op ITCommonOP.REQUEST_PARTY_FUN_MODE_GUEST_OPERATION); the response is parsed into
 * ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespPartyFunModeGuestOperation extends ITReqRespBase<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation> {

    private ITRequestPartyFunModeGuestOperation req = new ITRequestPartyFunModeGuestOperation();
    private ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation> resp = new ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespPartyFunModeGuestOperation() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_PARTY_FUN_MODE_GUEST_OPERATION;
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
