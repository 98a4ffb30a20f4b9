/*
 * Serializes a push-token update. Callers fill act, model, pushType and token, then write() copies
 * them with the common head into a RequestUpdatePushToken message and returns its bytes.
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPushBusinessPtlbuf;

public class ITRequestUpdatePushToken extends ITClientPacket {
    public int act;
    public String model; //手机型号
    public int pushType;
    public String token; // 推送的token

    @Override
    public byte[] write() {
        // The common head from PbHeadHelper and the push token fields are put into the message here.
        ZYPushBusinessPtlbuf.RequestUpdatePushToken.Builder builder = ZYPushBusinessPtlbuf.RequestUpdatePushToken.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // Only null is filtered here, unlike the empty check in the SMS request, so an empty token
        // or model is still sent.
        if (token != null) {
            builder.setToken(token);
        }
        if (model != null) {
            builder.setModel(model);
        }
        // act and pushType are ints and are always written, going out as 0 when left unset.
        builder.setAct(act);
        builder.setPushType(pushType);
        return builder.build().toByteArray();
    }
}
