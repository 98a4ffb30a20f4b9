/*
 * Parses a buy response into pbResp and returns its rcode. The result is -1 when parsing throws,
 * and pbResp then keeps whatever value it held before.
 */
package com.dorvinia.lizhifm.pay.order.request;

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYPaymentBusinessPtlbuf;

public class ITResponseBuy extends ITServerPacket{

    public ZYPaymentBusinessPtlbuf.ResponseBuy pbResp;

    @Override
    public int read(byte[] data) {
        int ret = -1;
        try {
            pbResp = ZYPaymentBusinessPtlbuf.ResponseBuy.parseFrom(data);
            ret = pbResp.getRcode();

        } catch (Exception e) {
            ret = -1;
            Ln.e(e);
        }
        return ret;
    }

}
