/*
 * Serializes an app-config request: pkg is sent only when non-empty, configId is always sent (zero
 * included), and the shared header from PbHeadHelper is attached on every write() before the
 * message is turned into bytes.
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import android.text.TextUtils;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestAppConfig extends ITClientPacket {
    public String pkg;
    public long configId;

    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestAppConfig.Builder builder = ZYCommonBusinessPtlbuf.RequestAppConfig.newBuilder();
        if(!TextUtils.isEmpty(pkg)){
            builder.setPackage(pkg);
        }
        builder.setConfigId(configId);
        builder.setHead(PbHeadHelper.getPbHead());
        return builder.build().toByteArray();
    }
}
