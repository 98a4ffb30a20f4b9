package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestUserInfos;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * Request/response pair of ITRequestUserInfos (op ITCommonOP.REQUEST_BASE_USER_INFO); the response is parsed into
 * ZYUserBusinessPtlbuf.ResponseUserInfos and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespUserInfos extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseUserInfos> {

    private ITRequestUserInfos req = new ITRequestUserInfos();
    private ITServerPacket<ZYUserBusinessPtlbuf.ResponseUserInfos> resp = new ITServerPacket<ZYUserBusinessPtlbuf.ResponseUserInfos>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYUserBusinessPtlbuf.ResponseUserInfos.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespUserInfos() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_BASE_USER_INFO;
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
