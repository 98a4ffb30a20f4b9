/*
 * Builds an H5 signature-verification request from the public appId, signature, nonce and url
 * fields plus the common header, and write() returns the protobuf bytes.
 */
package com.dorvinia.squeak.common.base.network.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class H5VerifySignPacket extends ITClientPacket {

    public String appId;
    public String signature;
    public String nonce;
    public String url;

    @Override
    public byte[] write() {
        BlockTracer2.begin(40111);
        ZYCommonBusinessPtlbuf.RequestH5VerifySign.Builder builder = ZYCommonBusinessPtlbuf.RequestH5VerifySign.newBuilder();
        // Each string is guarded against null only, because protobuf builders reject null values;
        // empty strings are still set.
        if (appId != null) {
            builder.setAppId(appId);
        }
        // Setting the header between the other fields does not change the output, since protobuf
        // encodes fields by field number, not by the order of setter calls.
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        if (signature != null) {
            builder.setSignature(signature);
        }
        if (nonce != null) {
            builder.setNonce(nonce);
        }
        if (url != null) {
            builder.setUrl(url);
        }
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(40111);
        return bytes;
    }
}
