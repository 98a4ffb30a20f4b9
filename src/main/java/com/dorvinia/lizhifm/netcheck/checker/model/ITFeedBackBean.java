/*
 * Packs a user feedback report into serialized protobuf bytes. The constructor captures the
 * contact, the comments, an optional picture and the device description. requestBody copies each
 * non-null field into a RequestFeedBack builder, adds the shared request head and returns the
 * encoded bytes.
 */
package com.dorvinia.lizhifm.netcheck.checker.model;

import android.os.Build;

import com.google.protobuf.ByteString;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.PBHelper;
import com.dorvinia.lizhifm.protocol.LZUserCommonPtlbuf;

public class ITFeedBackBean {
    public String contact;
    // 反馈信息
    public String comments;
    // 附加图片
    public ByteString picture;
    public String model;

    public ITFeedBackBean(String contact, String comments, ByteString picture) {
        this.contact = contact;
        this.comments = comments;
        this.picture = picture;
        // Manufacturer and model are joined by one space.
        this.model = Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }

    public byte[] requestBody() {
        BlockTracer2.enter(10286);
        LZUserCommonPtlbuf.RequestFeedBack.Builder feedBack = LZUserCommonPtlbuf.RequestFeedBack.newBuilder();

        // Null fields are skipped rather than set, because protobuf builder setters throw on null.
        if (null != contact) {
            feedBack.setContact(contact);
        }
        if (null != comments) {
            feedBack.setComments(comments);
        }
        if (null != picture) {
            feedBack.setPicture(picture);
        }
        if (null != model) {
            feedBack.setModel(model);
        }
        // 用户信息
        feedBack.setHead(PBHelper.getPbHead());

        byte[] body = feedBack.build().toByteArray();
        BlockTracer2.exit(10286);
        return body;
    }


}
