package com.dorvinia.squeak.common.base.network.cdnconfig;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.cdn.CdnDnsIpList;
import com.dorvinia.squeak.common.base.network.cdn.DnsParseResult;
import com.dorvinia.squeak.common.base.network.cdn.ResultParseListener;
import com.dorvinia.squeak.common.base.network.messages.Op20487ReqResp;
import com.dorvinia.squeak.common.base.network.packets.ResultParsePacket;
import com.dorvinia.squeak.common.base.network.responses.ResultParseResponsePacket;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

/**
 * Scene for op 20485. It sends raw bytes under a key built from the parse result's error code. If
 * a parsed IP list comes back, it is attached to that result; the listener is notified either way.
 */
public class CdnDnsResultScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseResultParse>
        implements ResponseHandle {
    public DnsParseResult cdnInfo;
    public String resultKey;
    public ByteString rawData;
    private ResultParseListener listener;

    public CdnDnsResultScene(DnsParseResult cdnInfo, ByteString rawData, ResultParseListener listener) {
        this.cdnInfo = cdnInfo;
        // Example: errorCode 3 gives the key "3@cdnDNSResultType". The cdnInfo argument must not
        // be null, or this line throws.
        this.resultKey = cdnInfo.errorCode + "@cdnDNSResultType";
        this.rawData = rawData;
        this.listener = listener;
        // rawData must not be null, because toString is called on it here.
        Ln.d("CdnDNS exId=%s,rawData=%s", resultKey, rawData.toString());
        setReqResp(new Op20487ReqResp());
    }

    @Override
    public int dispatch() {
        BlockTracer2.begin(71824);
        ResultParsePacket packet = (ResultParsePacket) getReqResp().getRequest();
        packet.resultKey = this.resultKey;
        packet.resultData = this.rawData;

        int dispatch =  dispatch(getReqResp(), this);
        BlockTracer2.end(71824);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.begin(71825);
        int op = getReqResp().getOP();
        BlockTracer2.end(71825);
        return op;
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        BlockTracer2.begin(71826);
        if (errType == 0 && reqResp != null) {
            ResultParseResponsePacket packet = (ResultParseResponsePacket) reqResp.getResponse();
            ZYCommonBusinessPtlbuf.ResponseResultParse resp = packet.pbResp;
            // Only a 0 rcode with raw data present leads to parsing. Otherwise the listener gets
            // cdnInfo with its stats unchanged, and the end listener is called as well.
            if (resp != null && resp.getRcode() == 0 && resp.hasRawData()) {
                try {
                    CdnDnsIpList stats =
                            new CdnDnsIpList();
                    // The bytes are decoded as a cdnIPs message. A malformed payload is logged
                    // below, leaves cdnInfo.stats unchanged and is still reported to the listener.
                    stats.loadFromProto(ZYCommonModelPtlbuf.cdnIPs.parseFrom(resp.getRawData()));
                    if (cdnInfo != null) {
                        cdnInfo.stats = stats;
                        // The listener is notified only after stats has been assigned, so it
                        // always sees the new list.
                        if (listener != null) {
                            listener.onParse(cdnInfo);
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    Ln.e(e);
                    if (listener != null) {
                        listener.onParse(cdnInfo);
                    }
                }

            } else if (listener != null) {
                listener.onParse(cdnInfo);
            }
        } else if (listener != null) {
            listener.onParse(cdnInfo);
        }

        // This call is outside the success branch, so it runs on every outcome.
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.end(71826);
    }

    /**
     * A 5000 ms timeout, set for this scene only.
     */
    @Override
    public long getTimeout() {
        return 5000L;
    }
}
