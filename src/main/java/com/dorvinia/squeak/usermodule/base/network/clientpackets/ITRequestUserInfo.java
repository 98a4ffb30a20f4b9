/*
 * Serializes a user-info request from a userId and an optional userMd5 string, on top of the
 * common head.
 */
package com.dorvinia.squeak.usermodule.base.network.clientpackets;

import android.text.TextUtils;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 请求一个精灵用户的信息
 */

public class ITRequestUserInfo extends ITClientPacket {
    /***********变量*********/
    /**
     * userId
     */
    public long userId;
    /**
     * userMd5
     */
    public String userMd5;


    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestUserInfo.Builder builder = ZYUserBusinessPtlbuf.RequestUserInfo.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());

        // userId is written unconditionally, even when it is 0, unlike the voice-card packet,
        // which skips non-positive ids.
        builder.setUserId(userId);

        // Android's TextUtils.isEmpty treats null and "" alike, so userMd5 is omitted in both
        // cases.
        if (!TextUtils.isEmpty(userMd5)) {
            builder.setUserMd5(userMd5);
        }

        return builder.build().toByteArray();
    }
}
