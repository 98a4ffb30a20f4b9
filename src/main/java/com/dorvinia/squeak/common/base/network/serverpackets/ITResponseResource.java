/*
 * Turns the resource reply payload into a ResponseResource kept in pbResp and returns its rcode to
 * the caller.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponseResource extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseResource> {

    @Override
    public int read(byte[] data) {
        // Default result for the case where parseFrom or getRcode throws.
        int rCode = -1;
        try {
            pbResp = ZYCommonBusinessPtlbuf.ResponseResource.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rCode;
    }
}
