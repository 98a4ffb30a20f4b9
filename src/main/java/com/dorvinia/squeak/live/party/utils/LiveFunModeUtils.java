/*
 * Converts between packed seat/speaker state and bean lists, using only static methods and no
 * shared state. decodeSpeaker reads big-endian ints and emits one bean per enabled seat among
 * eight in every int that carries the fun-mode type bit. ecodeSpeaker packs a map of beans into
 * one such int and returns its four big-endian bytes, which bytesToIntArray reads back.
 * decodeZYSpeaker parses a separate layout: a type byte, a two-byte length, a reserved byte, a
 * seat count and then one byte per seat.
 */
package com.dorvinia.squeak.live.party.utils;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.live.party.models.bean.LiveSpeakerStateBean;
import com.dorvinia.squeak.live.party.models.bean.PartySpeakerInfo;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveFunModeUtils {

    /**
     * 解码直播玩法模式
     */
    public static List<LiveSpeakerStateBean> decodeSpeaker(byte[] data, int source) {
        // Each seat j has two bits: is_enable_flag_st >> j and is_speaking_flag_st >> j. Seat 0
        // uses 0x800000 and 0x8000, and seat 7 uses 0x10000 and 0x100, so the enable and speaking
        // bits never overlap.
        int is_enable_flag_st = 0x800000, is_speaking_flag_st = 0x8000, funModeTypePos = 0x1000000, SEAT_MAX_NUM = 8;
        List<LiveSpeakerStateBean> speakers = null;
        // Null input gives null rather than an empty list. Data without the type bit gives an
        // empty list.
        if (data == null) {
            return null;
        }
        speakers = new ArrayList<>();
        // Only whole 4-byte groups are read, so 6 bytes give one int and the last 2 bytes are
        // dropped.
        int[] arry = bytesToIntArray(data);
        for (int i = 0; i < arry.length; i++) {
            // Example: 0x01A02000 has the type bit, enable bits 0x800000 and 0x200000 (seats 0 and
            // 2), and speaking bit 0x2000 (seat 2). It yields seat 0 with status 0 and seat 2 with
            // status 1.
            for (int j = 0; j < SEAT_MAX_NUM; j++) {
                //是玩法模式数据，并且该坑位已启用
                if ((arry[i] & funModeTypePos) == funModeTypePos && (arry[i] & (is_enable_flag_st >> j)) != 0) {
                    LiveSpeakerStateBean bean = new LiveSpeakerStateBean();
                    bean.seat = j;
                    bean.status = ((arry[i] & (is_speaking_flag_st >> j))) > 0 ? 1 : 0;
                    bean.source = source;
                    speakers.add(bean);
                }
            }
        }
        return speakers;
    }

    /**
     * 解析 是否可以说话、是否在说话、坑位信息
     */
    public static List<PartySpeakerInfo> decodeZYSpeaker(byte[] data, int source) {
        // Any exception while parsing is caught and logged, so callers get the entries decoded so
        // far, possibly an empty list, and never null.
        List<PartySpeakerInfo> partySpeakerInfos = new ArrayList<>();
        try {
            // 读取数据
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            byte[] bytes;
            int read;
            // 第一个字节标记数据类型
            bytes = new byte[8];
            read = inputStream.read(bytes, 0, 1);
            int headType = bytes[0];
            Ln.d("read = %s", read);
            Ln.d("headType = %s", headType);
            // 数据长度 需要读两个字节
            bytes = new byte[8];
            read = inputStream.read(bytes, 0, 2);
            // The length is stored low byte first, so bytes 05 00 give 5.
            int contentLength = ((bytes[1] << 8) + bytes[0]);
            Ln.d("read = %s", read);
            Ln.d("contentLength = %s", contentLength);
            // 预留字段
            bytes = new byte[8];
            read = inputStream.read(bytes, 0, 1);
            Ln.d("read = %s", read);
            // 坑位数量
            bytes = new byte[8];
            read = inputStream.read(bytes, 0, 1);
            int seatCount = bytes[0];
            Ln.d("read = %s", read);
            Ln.d("seatCount = %s", seatCount);
            // 具体某坑位的信息（后面contentLength - 1 个字节都是）
            int seatContentLenght = contentLength - 1;
            // A contentLength of 0 makes this array size negative. The exception is caught below
            // and an empty list is returned.
            bytes = new byte[seatContentLenght];
            read = inputStream.read(bytes, 0, seatContentLenght);
            // The loop runs over the bytes actually read, not over seatCount, which is only
            // logged.
            if(read > 0) {
                for(int i = 0; i < read; i++) {
                    // Example: 0x4B (01001011) gives canSpeak 1, speaking 1, seatindex 2 and type
                    // 1.
                    int seatInfo = bytes[i];
                    // 当前坑位是否可以说话，0:不能说话、1：可以说话
                    //二进制的00000001
                    int canSpeak = seatInfo & 0x1;
                    // 当前坑位用户是否在说话
                    //二进制的00000010（注意：要把结果右移一位才可以看到结果）
                    int speaking = (seatInfo & 0x2) >> 1;
                    // 坑位index
                    //二进制的00111100（注意：要把结果右移两位才可以看到结果）
                    int seatindex = (seatInfo & 0x3c) >> 2;
                    // 强制闭麦类型
                    //二进制的11000000（注意：要把结果右移六位才可以看到结果）
                    int type = (seatInfo & 0xc0) >> 6;

                    PartySpeakerInfo partySpeakerInfo = new PartySpeakerInfo();
                    if (canSpeak == 1) {
                        partySpeakerInfo.setCanSpeak(true);
                    }
                    if (speaking == 1) {
                        partySpeakerInfo.setSpeaking(true);
                    }
                    partySpeakerInfo.setSeatIndex(seatindex);
                    partySpeakerInfo.setType(type);
                    partySpeakerInfos.add(partySpeakerInfo);
                }
            }
        }catch (Exception e) {
            Ln.e(e);
        }
        return partySpeakerInfos;
    }

    /**
     * 打包编码玩法模式宫格数据
     *
     * @param speakers 宫格数据
     * @return byte数组的宫格数据
     */
    public static byte[] ecodeSpeaker(Map<Integer, LiveSpeakerStateBean> speakers) {
        // The map keys are ignored, and each bean's own seat picks its bits. An empty map encodes
        // to 01 00 00 00. Example: seat 0 speaking plus seat 3 silent gives 0x01908000, which is
        // bytes 01 90 80 00.
        int is_enable_flag_st = 0x800000, is_speaking_flag_st = 0x8000, funModeTypePos = 0x1000000, result = 0;
        result |= funModeTypePos;
        for (Integer index : speakers.keySet()) {
            result |= (is_enable_flag_st >> speakers.get(index).seat);
            if (speakers.get(index).status == 1) {
                result |= (is_speaking_flag_st >> speakers.get(index).seat);
            }
        }
        return intToBytes(result);
    }

    public static int[] bytesToIntArray(byte[] byteData) {
        IntBuffer intBuf =
                ByteBuffer.wrap(byteData)
                        .order(ByteOrder.BIG_ENDIAN)
                        .asIntBuffer();
        int[] array = new int[intBuf.remaining()];
        intBuf.get(array);
        return array;
    }

    /**
     * Writes the most significant byte first, matching the BIG_ENDIAN order used in
     * bytesToIntArray, so a round trip returns the same int.
     */
    public static byte[] intToBytes(int i) {
        byte[] result = new byte[4];
        result[3] = (byte) (i & 0xFF);
        result[2] = (byte) ((i >> 8) & 0xFF);
        result[1] = (byte) ((i >> 16) & 0xFF);
        result[0] = (byte) ((i >> 24) & 0xFF);
        return result;
    }
}
