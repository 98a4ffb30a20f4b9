package com.dorvinia.squeak.common.base.utils.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

/**
 * Response packet for message type T. type must be set before read, since the parser instantiates
 * it by reflection.
 */
public class ProtoResponse<T extends GeneratedMessageLite> extends ITServerPacket {

    Class<T> type;

    /**
     * The parser ignores the input bytes and only returns a new T through its accessible no-arg
     * constructor; on reflection failure it returns null.
     */
    Parser<T> parser = new AbstractParser<T>() {

        // 仅创建一个新的消息实例，不读取输入内容
        @Override
        public T parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            try {
                return type.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        }
    };

    @Override
    public int read(byte[] buf) {
        try {
            pbResp = parser.parseFrom(buf);
        } catch (Exception e) {
            Ln.d(e);
            return -1;
        }
        return 0;
    }



}
