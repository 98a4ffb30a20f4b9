/*
 * Sends a resource request for a fixed id and handles the reply. The constructor installs the
 * request/response pair. dispatch copies the id into the request and sends it with this object as
 * the response handler. onResponse saves DNS extra address data only when the id is the DNS id and
 * the server returns success with raw data, then signals completion through mEnd.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.DNSExtraInAddress;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.cdn.CdnDNSListener;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestResource;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespResource;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseResource;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResourceScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseResource> implements ResponseHandle {
    /**
     * Only this id makes onResponse save the returned raw bytes as DNS extra address data.
     */
    public static final String DNS_ID = "100001@dns";
    public static final String CDN_DNS_ID = "1@cdnDNS";
    private String id;
    private CdnDNSListener cdnDNSListener;

    public ITResourceScene(String id, CdnDNSListener cdnDNSListener) {
        setReqResp(new ITReqRespResource());
        this.id = id;
        this.cdnDNSListener = cdnDNSListener;
        Ln.d("ITResourceScene id =%s", id);
    }

    @Override
    public int dispatch() {
        // The id is written at send time, so the request carries the constructor id.
        ITRequestResource req = (ITRequestResource) getReqResp().getRequest();
        req.id = id;
        return dispatch(getReqResp(), this);
    }

    @Override
    public int getOp() {
        return getReqResp().getOP();
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp itReqResp) {
        Ln.i("ITResourceScene onResponse: errType = %s, errCode = %s, errMsg = %s, packet = %s", errType, errCode, errMsg, itReqResp);
        if (0 == errType
                && itReqResp != null) {
            ZYCommonBusinessPtlbuf.ResponseResource pbResp = ((ITResponseResource) getReqResp().getResponse()).pbResp;
            // Needs rcode present and zero plus raw data; otherwise nothing is saved, but
            // completion still fires.
            if (pbResp != null && pbResp.hasRcode() && pbResp.getRcode() == 0 && pbResp.hasRawData()) {
                if (DNS_ID.equals(id)) {
                    DNSExtraInAddress.saveDNSExtrInAddressData(pbResp.getRawData().toByteArray());
                } else if (CDN_DNS_ID.equals(id)) {
                }
            }
        }
        // Runs on every reply, error or not, so the scene always ends.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
