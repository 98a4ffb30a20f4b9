/*
 * Parses a version-check reply into pbResp and hands back its rcode, or -1 when the bytes cannot
 * be parsed.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponseCheckVersion extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseCheckVersion> {

    @Override
    public int read(byte[] data) {
        int rCode = -1;
        try {
            pbResp = ZYCommonBusinessPtlbuf.ResponseCheckVersion.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
        }
        // The catch block is empty, so a failed parse shows up only as the -1 returned here.
        return rCode;
    }
}
