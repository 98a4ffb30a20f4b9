/*
 * Decodes the protobuf reply to a remove-blacklist request, keeps it in pbResp and returns its
 * rcode.
 */
package com.dorvinia.squeak.im.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class ITResponseRemoveBlackList extends ITServerPacket<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist> {

    @Override
    public int read(byte[] data) {
        // If parseFrom throws, pbResp keeps its earlier value and read returns -1.
        try {
            int rcode = -1;
            pbResp = ZYIMBusinessPtlbuf.ResponseRemoveBlacklist.parseFrom(data);
            rcode = pbResp.getRcode();
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
        }
        return -1;
    }
}
