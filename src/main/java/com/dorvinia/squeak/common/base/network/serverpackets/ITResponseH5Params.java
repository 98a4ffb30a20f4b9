/*
 * Decodes the H5 parameters reply into pbResp and returns the rcode it carries; a failed decode
 * returns -1 instead.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponseH5Params extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseH5Params> {

    @Override
    public int read(byte[] data) {
        // Set before the try so the method still has a value to return when parsing throws.
        int rCode = -1;
        try {
            pbResp = ZYCommonBusinessPtlbuf.ResponseH5Params.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rCode;
    }
}
