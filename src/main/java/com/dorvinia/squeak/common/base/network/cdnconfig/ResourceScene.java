/*
 * Fetches a server resource by name through Op20485ReqResp. The resource id is stored at
 * construction and written into the request packet as resourceName when dispatch runs. On a
 * successful reply that carries raw data, the bytes are saved through DNSExtraInAddress, but only
 * when the id equals DNS_KEY. mEnd is notified after the save branch, whichever branch was taken.
 */
package com.dorvinia.squeak.common.base.network.cdnconfig;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.DNSExtraInAddress;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.cdn.CdnDNSListener;
import com.dorvinia.squeak.common.base.network.messages.Op20485ReqResp;
import com.dorvinia.squeak.common.base.network.packets.ResourcePacket;
import com.dorvinia.squeak.common.base.network.responses.ResourceResponsePacket;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

/**
 * Scene that fetches a named resource. Only the plain DNS resource is applied here. It never uses
 * the listener it is given.
 */
public class ResourceScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseResource>
        implements ResponseHandle {
    /**
     * DNS 资源 id
     */
    public final static String DNS_KEY = "100001@dns";
    /**
     * CDN DNS 资源 id
     */
    public final static String CDN_DNS_KEY= "1@cdnDNS";
    private CdnDNSListener listener;
    /**
     * Matched against DNS_KEY and CDN_DNS_KEY with equals, so it must match exactly, including
     * case and the part after '@'. For example, "100001@dns" is saved but "100001@DNS" is not.
     */
    private String resourceId;

    public ResourceScene(String resourceId, CdnDNSListener listener) {
        setReqResp(new Op20485ReqResp());
        this.resourceId = resourceId;
        this.listener = listener;
        Ln.d("ITResourceScene id =%s", resourceId);
    }

    @Override
    public int dispatch() {
        BlockTracer2.begin(44288);
        ResourcePacket packet = (ResourcePacket) getReqResp().getRequest();
        // Assigned on every dispatch, so the packet always carries the id given to the
        // constructor.
        packet.resourceName = this.resourceId;
        int dispatch =  dispatch(getReqResp(), this);
        BlockTracer2.end(44288);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.begin(44289);
        int op = getReqResp().getOP();
        BlockTracer2.end(44289);
        return op;
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        BlockTracer2.begin(44290);
        Ln.i("ITResourceScene onResponse: errType = %s, errCode = %s, errMsg = %s, packet = %s", errType, errCode, errMsg, reqResp);
        if (errType == 0 && reqResp != null) {
            // The response is taken from the scene's own request/response object via getReqResp();
            // the reqResp argument is only null-checked.
            ResourceResponsePacket packet = (ResourceResponsePacket) getReqResp().getResponse();
            ZYCommonBusinessPtlbuf.ResponseResource responseResource = packet.pbResp;
            // Saving requires all four conditions: a non-null response, an rcode field that is
            // present and equals 0, and raw data that is present. If any one fails, nothing is
            // saved but mEnd still runs.
            if (responseResource != null && responseResource.hasRcode() && responseResource.getRcode() == 0 && responseResource.hasRawData()) {
                if (DNS_KEY.equals(resourceId)) {
                    // The whole raw payload is converted to a byte array and passed in one call;
                    // no parsing happens in this class.
                    DNSExtraInAddress.saveDNSExtrInAddressData(responseResource.getRawData().toByteArray());
                } else if (CDN_DNS_KEY.equals(resourceId)) {
                    // CDN DNS 资源在此不作处理
                }
            }
        }
        // Reached after the DNS save and after every skipped case, so error replies and other
        // resource ids still complete the scene.
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.end(44290);
    }
}
