/*
 * Parses a user-info reply from bytes into the inherited pbResp field and returns the rcode taken
 * from it.
 */
package com.dorvinia.squeak.usermodule.base.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ITResponseUserInfo extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseUserInfo> {
    @Override
    public int read(byte[] buffer) {
        int rcode = -1;
        try {
            pbResp = ZYUserBusinessPtlbuf.ResponseUserInfo.parseFrom(buffer);
            rcode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return rcode;
    }
}
