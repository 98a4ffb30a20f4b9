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
 * Response packet for message type T. type must be set before read, since the parser finds its
 * default instance by reflection.
 */
public class ProtoResponse<T extends GeneratedMessageLite> extends ITServerPacket {

    Class<T> type;

    /**
     * The parser reads the input bytes with the parser of T's default instance (getDefaultInstance);
     * on reflection failure it returns null.
     */
    Parser<T> parser = new AbstractParser<T>() {

        // 取消息的默认实例，并用其解析器读取输入内容
        @SuppressWarnings("unchecked")
        @Override
        public T parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            try {
                T one = (T) type.getMethod("getDefaultInstance").invoke(null);
                return (T) one.getParserForType().parsePartialFrom(input, extensionRegistry);
            } catch (ReflectiveOperationException e) {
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
