/*
 * Parses a response body into a protobuf message of type T, found through clazz by reflection. The
 * parser calls the class's static getDefaultInstance and delegates to that message's own parser.
 * read stores the result in pbResp and returns 0, or logs the error and returns -1. clazz must be
 * set before read is called.
 */
package com.dorvinia.squeak.common.base.utils.network;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.lang.reflect.InvocationTargetException;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

@SuppressWarnings("unchecked")
public class ITGeneralResponse<T extends GeneratedMessageLite> extends ITServerPacket {

    Class<T> clazz;

    Parser<T> PARSER = new AbstractParser<T>() {
        @Override
        public T parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            T one;
            try {
                one = (T) clazz.getMethod("getDefaultInstance").invoke(null);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                // Reflection failures become a protobuf parse error, so read handles them like
                // malformed bytes and returns -1.
                throw new InvalidProtocolBufferException(String.valueOf(e.getMessage()));
            }
            return (T) one.getParserForType().parsePartialFrom(input, extensionRegistry);
        }
    };

    @Override
    public int read(byte[] buf) {
        int ret = 0;
        try {
            pbResp = PARSER.parseFrom(buf);
        } catch (Exception e) {
            Ln.d(e);
            ret  = -1;
        }
        return ret;
    }
}
