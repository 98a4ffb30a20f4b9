/*
 * Serializes an app-config request into protobuf bytes: write() copies the public key and
 * timestamp onto a RequestAppConfig builder, adds the shared request header, and returns the
 * encoded message.
 */
package com.dorvinia.squeak.common.base.network.packets;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class AppConfigPacket extends ITClientPacket {

    public String key;
    public long timestamp;

    @Override
    public byte[] write() {
        BlockTracer2.begin(64499);
        ZYCommonBusinessPtlbuf.RequestAppConfig.Builder builder = ZYCommonBusinessPtlbuf.RequestAppConfig.newBuilder();
        // android TextUtils.isEmpty is true for null as well as "", so neither value reaches
        // setKey and the key field stays unset.
        if(!TextUtils.isEmpty(key)){
            builder.setKey(key);
        }
        builder.setTimestamp(timestamp);
        builder.setHead(RequestHeaderFactory.getRequestHeader());
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(64499);
        return bytes;
    }
}
