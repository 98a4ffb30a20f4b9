/*
 * Parses the server's app-config reply bytes into the inherited pbResp message and returns the
 * code read from it.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITResponseAppConfig extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseAppConfig> {

    @Override
    public int read(byte[] data) {
        // Returned unchanged if parseFrom or getRcode throws, which marks an unreadable reply.
        int rCode = -1;
        try {
            pbResp = ZYCommonBusinessPtlbuf.ResponseAppConfig.parseFrom(data);
            rCode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.e(e);
        }
        return rCode;
    }
}
