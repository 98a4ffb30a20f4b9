/*
 * Serializes an account login request. Account and password are sent only when non-empty and
 * platform always; the optional BindPlatform is converted through its own buildBindPlatform(), and
 * the SmIdUtil.getSmid() value and shared header are added on each write().
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import com.wbtech.cobubclient.sm.SmIdUtil;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestLogin extends ITClientPacket {
    public int platform;
    public String account;
    public String password;
    public BindPlatform bindPlatform;

    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestLogin.Builder builder = ZYCommonBusinessPtlbuf.RequestLogin.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if(!TextUtils.isEmpty(account)){
            builder.setAccount(account);
        }
        if(!TextUtils.isEmpty(password)){
            builder.setPassword(password);
        }
        builder.setPlatform(platform);
        // A null bindPlatform leaves the message field unset rather than sending an empty
        // sub-message.
        if(bindPlatform != null){
            builder.setBindPlatform(bindPlatform.buildBindPlatform());
        }
        builder.setSmId(SmIdUtil.getSmid());
        return builder.build().toByteArray();
    }
}
