/*
 * Keeps the raw response body as received, without decoding, for the Weex caller to parse; read
 * always returns 0.
 */
package com.dorvinia.squeak.common.base.weex.network.serverpackets;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;

/**
 * weex 回包, 把包数据放到byte中<br>
 * 由weex使用者自己处理
 */
public class ITResponseWeex extends ITServerPacket {

    public byte[] pbResp;

    @Override
    public int read(byte[] body) {
        // Stores the given array reference; it is not copied.
        pbResp = body;
        return 0;
    }

    public byte[] getPbResp() {
        return pbResp;
    }
}
