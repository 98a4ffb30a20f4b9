/*
 * Sends raw bytes tied to a DNS parse result to the server and turns the returned bytes into a CDN
 * IP list. The constructor derives exId from the result's errorCode, and dispatch copies exId and
 * rawData into the request. onResponse parses the reply as cdnIPs, loads it into a CdnDnsIpList,
 * stores that on cdnDNS.stats and notifies the listener. mEnd is always called afterwards.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.cdn.DnsParseResult;
import com.dorvinia.squeak.common.base.network.cdn.CdnDnsIpList;
import com.dorvinia.squeak.common.base.network.cdn.ResultParseListener;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestResultParse;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespResultParse;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseResultParse;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

/**
 * @Description 数据解析
 */
public class ITRequestResultParseScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseResultParse> implements ResponseHandle {
    private ResultParseListener resultParseListener;

    /**
     * The constructor dereferences this, so it must be non-null at construction.
     */
    public DnsParseResult cdnDNS;
    public String exId;
    public ByteString rawData;

    public ITRequestResultParseScene(DnsParseResult cdnDNS, ByteString rawData, ResultParseListener resultParseListener){
        this.cdnDNS = cdnDNS;
        // For example, an errorCode of 3 yields exId "3@cdnDNSResultType".
        this.exId = cdnDNS.errorCode + "@cdnDNSResultType";
        this.rawData = rawData;
        this.resultParseListener = resultParseListener;
        // rawData.toString() is called here, so a null rawData throws before the request is
        // created.
        Ln.d("CdnDNS exId=%s,rawData=%s", exId, rawData.toString());
        setReqResp(new ITReqRespResultParse());
    }

    @Override
    public int dispatch() {
        ITRequestResultParse request = (ITRequestResultParse) getReqResp().getRequest();
        request.exId = exId;
        request.rawData = rawData;
        return dispatch(getReqResp(), this);
    }

    @Override
    public long getTimeout() {
        // Overrides the base timeout with 5 * 1000 = 5000.
        return 5 * 1000;
    }

    @Override
    public int getOp() {
        return getReqResp().getOP();
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp itReqResp) {
        if (errType == 0 && itReqResp != null) {
            ZYCommonBusinessPtlbuf.ResponseResultParse responseResultParse = ((ITResponseResultParse) itReqResp.getResponse()).pbResp;
            if (responseResultParse != null) {
                int rCode = responseResultParse.getRcode();
                // Requires both rcode 0 and a rawData field. Otherwise nothing is parsed and the
                // listener is not called.
                if (rCode == 0 && responseResultParse.hasRawData()) {
                    try {
                        ZYCommonModelPtlbuf.cdnIPs cdnIPs = ZYCommonModelPtlbuf.cdnIPs.parseFrom(responseResultParse.getRawData());
                        CdnDnsIpList cdnIPs1 = new CdnDnsIpList();
                        cdnIPs1.loadFromProto(cdnIPs);
                        // cdnDNS is a public field and can be reassigned after construction, so it
                        // is checked again before use.
                        if (cdnDNS != null) {
                            cdnDNS.stats = cdnIPs1;
                            if (resultParseListener != null) {
                                resultParseListener.onParse(cdnDNS);
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A parse failure is only logged. stats stays unchanged, the listener is
                        // skipped, and mEnd still reports the original network codes.
                        Ln.e(e);
                    }
                }
            }
        }

        mEnd.end(errType, errCode, errMsg, this);
    }
}
