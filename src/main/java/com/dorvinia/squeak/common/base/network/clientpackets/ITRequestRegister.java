/*
 * Serializes an account registration request with the shared header, the platform, and optional
 * account, password, extraText and secretText, each sent only when non-empty by Android's
 * TextUtils. An optional BindPlatform is converted through buildBindPlatform(). Unlike the login
 * packet, no SmIdUtil value is attached.
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import android.text.TextUtils;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestRegister extends ITClientPacket {
    public int platform;
    public String account;
    public String password;
    public BindPlatform bindPlatform;
    public String extraText;
    public String secretText;

    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestRegister.Builder builder = ZYCommonBusinessPtlbuf.RequestRegister.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if(!TextUtils.isEmpty(account)){
            builder.setAccount(account);
        }
        if(!TextUtils.isEmpty(password)){
            builder.setPassword(password);
        }
        builder.setPlatform(platform);
        if(bindPlatform != null){
            builder.setBindPlatform(bindPlatform.buildBindPlatform());
        }
        // Empty strings are treated like null, so a caller cannot send an explicitly empty extra
        // or secret text.
        if(!TextUtils.isEmpty(extraText)){
            builder.setExtraText(extraText);
        }
        if(!TextUtils.isEmpty(secretText)){
            builder.setSecretText(secretText);
        }
        return builder.build().toByteArray();
    }
}
