/*
 * Groups stateless SDK helpers. They map protocol conversation records into IM5Conversation
 * objects, convert to and from JSON with Gson, rewrite thumbnail URLs, decrypt Base64 AES text,
 * map protocol message status, run a shell ping for reachability, and render sequence ranges as
 * JSON. None of them shares state. Failures are mostly logged and turned into null, empty or false
 * results rather than thrown.
 */
package com.zentezo.im5.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.proto.Conv;
import com.zentezo.im5.proto.Message;
import com.zentezo.im5.sdk.conversation.IM5Conversation;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageStatus;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.profile.Profile;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 工具类
 *
 */
public class Utils {

    private static final String TAG = "im5.Utils";

    /**
     * CBC with PKCS5 padding: decryption needs a 16-byte IV, and the decoded ciphertext length
     * must be a multiple of 16 bytes.
     */
    private static final String CipherMode = "AES/CBC/PKCS5Padding";

    public static final String SDK_TASK = "IM5_SDK";

    /**
     * 构建会话列表
     */
    public static ArrayList<IM5Conversation> buildConversations(List<Conv.Conversation> conversations) {
        // A null input yields null, while an empty list yields an empty list.
        if (null == conversations) {
            return null;
        }
        ArrayList<IM5Conversation> convs = new ArrayList<>();
        for (Conv.Conversation c : conversations) {
            IM5Conversation conversation = new IM5Conversation();
            //用户Id
            conversation.setUserId(Profile.getUserId());

            //会话对象Id
            conversation.setTargetId(c.getTargetId());

            // The digest is set only when decoding the last message's type and content gives
            // content; otherwise lastDigest keeps its default.
            if (null != c.getLastMessage()) {
                IM5MsgContent msgContent = IM5MsgUtils.decode(c.getLastMessage().getType(), c.getLastMessage().getContent());
                if (null != msgContent) {
                    conversation.setLastDigest(msgContent.getDigest());
                }
            }

            //最后一条消息
            IMessage message = IM5MsgUtils.buidIM5Message(c.getLastMessage());
            // The conversation's direction and send status are copied from this built message
            // below, so they always agree with lastMessage; the modify time falls back to the
            // current time when the record has none.
            conversation.setLastMessage(message);

            //未读数
            conversation.setUnreadCount(c.getUnreadCount());

            //会话标识
            conversation.setFlag(c.getFlag());

            //会话类型
            conversation.setConvType(c.getType());

            //最后一条消息方向
            conversation.setMessageDirection(message.getMessageDirection());

            //最后一条消息发送状态
            conversation.setStatus(message.getStatus());

            //会话id
            conversation.setCid(c.getCid());

            //会话修改时间
            conversation.setConvModifyTime(c.hasLastUpdateTime() ? c.getLastUpdateTime() : System.currentTimeMillis());

            //是否为群会话，群id
            if (c.hasGroupId()) {
                // groupId and extra are set only when the record carries them, leaving
                // IM5Conversation's defaults otherwise.
                conversation.setGroupId(c.getGroupId());
            }

            // 扩展字段
            if (c.hasExtra()) {
                conversation.setExtra(c.getExtra());
            }
            conversation.setMaxCountedSeq(c.getMaxCountedSeq());
            // The group base count starts equal to the unread count received with the record.
            conversation.setGroupBaseCount(c.getUnreadCount());

            convs.add(conversation);
        }
        return convs;
    }

    /**
     * json转列表
     */
    public static ArrayList<?> getListFromJson(String json) {
        ArrayList<?> list = null;
        // Null or empty input returns null, not an empty list.
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        Gson gson = new Gson();
        // The wildcard element type gives Gson no class to bind, so elements come back untyped:
        // objects as maps, arrays as lists, and numbers as Double.
        java.lang.reflect.Type type = new TypeToken<ArrayList<?>>() {
        }.getType();
        list = gson.fromJson(json, type);
        return list;
    }

    /**
     * 转成json
     */
    public static String toJson(Object obj) {
        if (null == obj) {
            // A null object gives the text null, the same as the JSON null literal, rather than a
            // Java null.
            return "null";
        }
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * 获取缩略图url
     */
    public static String getThumbUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String thumbUrl = "";
        String jpg = ".jpg";
        String png = ".png";
        String jpeg = ".jpeg";
        String replaceStr = "_240x240";
        // The first matching extension wins, checked in the order .jpg, .png, .jpeg, and replace
        // rewrites every occurrence: a/b.png becomes a/b_240x240.png, while a URL with none of
        // them just gets _240x240 appended.
        if (url.contains(jpg)) {
            thumbUrl = url.replace(jpg, replaceStr + jpg);
        } else if (url.contains(png)) {
            thumbUrl = url.replace(png, replaceStr + png);
        } else if (url.contains(jpeg)) {
            thumbUrl = url.replace(jpeg, replaceStr + jpeg);
        } else {
            thumbUrl = url + replaceStr;
        }
        return thumbUrl;
    }

    public static String decrypt(byte[] key, String cipherText) {
        try {
            byte[] plainTextBytes;
            String outData = null;
            // A null cipherText or invalid Base64 throws exceptions that are not caught here, so
            // they reach the caller instead of giving null.
            byte[] clearBytes = Base64.decode(cipherText.getBytes(), Base64.DEFAULT);

            SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
            Cipher mCipher = Cipher.getInstance(CipherMode);

            // The key bytes also serve as the CBC IV, and an AES IV must be 16 bytes, so only a
            // 16-byte key decrypts; other lengths are caught below and give null.
            mCipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(key));

            plainTextBytes = mCipher.doFinal(clearBytes);

            outData = new String(plainTextBytes, "UTF-8");

            return outData;
        } catch (NoSuchAlgorithmException e) {
            Logs.e(TAG, e.getMessage());
        } catch (NoSuchPaddingException e) {
            Logs.e(TAG, e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            Logs.e(TAG, e.getMessage());
        } catch (InvalidKeyException e) {
            Logs.e(TAG, e.getMessage());
        } catch (BadPaddingException e) {
            Logs.e(TAG, e.getMessage());
        } catch (IllegalBlockSizeException e) {
            Logs.e(TAG, e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Logs.e(TAG, e.getMessage());
        }
        return null;
    }

    public static MessageStatus getMessageStatus(Message.Msg.MsgStatus status) {
        // Any other value, including null, maps to FAILED.
        if (status == Message.Msg.MsgStatus.SENDING) {
            return MessageStatus.SENDING;
        } else if (status == Message.Msg.MsgStatus.SUCCESS) {
            return MessageStatus.SUCCESS;
        } else {
            return MessageStatus.FAILED;
        }
    }

    /**
     * true 成功
     * false  失败
     */
    public static boolean ping() {
        try {
            String ip = "www.baidu.com";// ping 的地址
            // -c 3 sends three probes and -w 100 sets an overall deadline of 100 seconds; ping
            // exits with status 0 only when replies came back.
            Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping3次

            // ping的状态
            int status = p.waitFor();
            if (status == 0) {
                return true;
            }
        } catch (IOException e) {
            Logs.e(TAG, e.getMessage());
        } catch (InterruptedException e) {
            Logs.e(TAG, e.getMessage());
        }
        return false;
    }

    public static String rangeStr(List<Common.Range> ranges) {
        if (ranges == null) {
            return "";
        }
        String s = "";
        try {
            List<Pair<Long, Long>> list = new ArrayList<>();
            for (Common.Range range : ranges) {
                Pair<Long, Long> pair = new Pair<>(range.getStart(), range.getEnd());
                list.add(pair);
            }
            // Gson writes each android.util.Pair through its fields, so a range from 1 to 5
            // becomes [{"first":1,"second":5}].
            s = new Gson().toJson(list);
        } catch (Exception e) {
            // Any failure while reading the ranges or serializing them returns the empty string,
            // the same result as a null list.
            Logs.error(TAG, e);
            return "";
        }

        return s;
    }
}
