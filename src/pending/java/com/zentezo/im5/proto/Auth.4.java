package com.zentezo.im5.proto;

import com.zentezo.im5.protobuf.AbstractParser;
import com.zentezo.im5.protobuf.ByteString;
import com.zentezo.im5.protobuf.CodedInputStream;
import com.zentezo.im5.protobuf.CodedOutputStream;
import com.zentezo.im5.protobuf.ExtensionRegistryLite;
import com.zentezo.im5.protobuf.GeneratedMessageLite;
import com.zentezo.im5.protobuf.InvalidProtocolBufferException;
import com.zentezo.im5.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder for the messages of this proto file; AutoAuthAesData is the only one here and is written
 * and read in the protocol buffer wire format.
 */
public final class Auth {

    public static final class AutoAuthAesData extends
            GeneratedMessageLite
            implements AutoAuthAesDataOrBuilder {

        /**
         * Shared empty instance returned by getDefaultInstanceForType; it has no fields set and
         * empty unknownFields.
         */
        private static final AutoAuthAesData defaultInstance = new AutoAuthAesData(true);

        public AutoAuthAesData getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * One presence bit per field, from 0x1 for head (field 1) to 0x200 for timeZone (field
         * 10). A has-method reads its bit, and writeTo and getSerializedSize skip every field
         * whose bit is clear.
         */
        private int bitField0_;
        private Common.Head head_;

        public boolean hasHead() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public Common.Head getHead() {
            return head_;
        }

        private Common.Key autoAuthKey_;

        public boolean hasAutoAuthKey() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Holds either a String or a ByteString. Parsing stores the ByteString, and the getters
         * convert lazily and cache whichever form was asked for last. The same scheme is used for
         * every string field below.
         */
        private Object iMEI_;

        public boolean hasIMEI() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public String getIMEI() {
            Object ref = iMEI_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // The decoded String is cached only when the bytes are valid UTF-8; otherwise the
                // raw bytes are kept, so serializing returns the original bytes and not the lossy
                // decoded text.
                if (bs.isValidUtf8()) {
                    iMEI_ = s;
                }
                return s;
            }
        }

        public ByteString getIMEIBytes() {
            Object ref = iMEI_;
            if (ref instanceof String) {
                // Encoding once and caching the bytes keeps the repeated calls from
                // getSerializedSize and writeTo from re-encoding the String each time.
                ByteString b = ByteString.copyFromUtf8((String) ref);
                iMEI_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private Object softInfo_;

        public boolean hasSoftInfo() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public String getSoftInfo() {
            Object ref = softInfo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    softInfo_ = s;
                }
                return s;
            }
        }

        public ByteString getSoftInfoBytes() {
            Object ref = softInfo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                softInfo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private Object clientSeqID_;

        public boolean hasClientSeqID() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public String getClientSeqID() {
            Object ref = clientSeqID_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    clientSeqID_ = s;
                }
                return s;
            }
        }

        public ByteString getClientSeqIDBytes() {
            Object ref = clientSeqID_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                clientSeqID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private Object signature_;

        public boolean hasSignature() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public String getSignature() {
            Object ref = signature_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    signature_ = s;
                }
                return s;
            }
        }

        public ByteString getSignatureBytes() {
            Object ref = signature_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                signature_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private Object deviceName_;

        public boolean hasDeviceName() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public String getDeviceName() {
            Object ref = deviceName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceName_ = s;
                }
                return s;
            }
        }

        public ByteString getDeviceNameBytes() {
            Object ref = deviceName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                deviceName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private Object deviceInfo_;

        public boolean hasDeviceInfo() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        public String getDeviceInfo() {
            Object ref = deviceInfo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceInfo_ = s;
                }
                return s;
            }
        }

        public ByteString getDeviceInfoBytes() {
            Object ref = deviceInfo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                deviceInfo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private Object language_;

        public boolean hasLanguage() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        public String getLanguage() {
            Object ref = language_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    language_ = s;
                }
                return s;
            }
        }

        public ByteString getLanguageBytes() {
            Object ref = language_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                language_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private Object timeZone_;

        public boolean hasTimeZone() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        public String getTimeZone() {
            Object ref = timeZone_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    timeZone_ = s;
                }
                return s;
            }
        }

        public ByteString getTimeZoneBytes() {
            Object ref = timeZone_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                timeZone_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Cache for isInitialized: -1 unknown, 0 false, 1 true. This message has no required
         * fields, so it always ends up as 1.
         */
        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            // Computing the size first fills memoizedSerializedSize, which nested writeMessage
            // calls rely on for length prefixes.
            getSerializedSize();
            // Fields are written in field-number order and only when their presence bit is set, so
            // an unset field costs no bytes.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, head_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, autoAuthKey_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getIMEIBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getSoftInfoBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getClientSeqIDBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, getSignatureBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, getDeviceNameBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBytes(8, getDeviceInfoBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeBytes(9, getLanguageBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBytes(10, getTimeZoneBytes());
            }
            // Unknown fields kept from parsing are appended last, so data from newer senders
            // survives a parse and re-serialize cycle.
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        /**
         * The result is cached in memoizedSerializedSize; -1 means not yet computed. The cache is
         * only correct because the message is never changed after it is built.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, head_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, autoAuthKey_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getIMEIBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getSoftInfoBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(5, getClientSeqIDBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeBytesSize(6, getSignatureBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeBytesSize(7, getDeviceNameBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeBytesSize(8, getDeviceInfoBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeBytesSize(9, getLanguageBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeBytesSize(10, getTimeZoneBytes());
            }
            // Unknown fields count toward the size because writeTo emits them verbatim.
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        @java.lang.Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Shared parser used by every parseFrom overload; each call builds a new message through
         * the parsing constructor.
         */
        public static Parser<AutoAuthAesData> PARSER =
                new AbstractParser<AutoAuthAesData>() {
                    public AutoAuthAesData parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new AutoAuthAesData(input, extensionRegistry);
                    }
                };

        @java.lang.Override
        public Parser<AutoAuthAesData> getParserForType() {
            return PARSER;
        }

        /**
         * All parseFrom overloads delegate to PARSER, which throws InvalidProtocolBufferException
         * on malformed input.
         */
        public static AutoAuthAesData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AutoAuthAesData parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AutoAuthAesData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AutoAuthAesData parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static AutoAuthAesData parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes as one message.
         */
        public static AutoAuthAesData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static AutoAuthAesData parseFrom(CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static AutoAuthAesData parseFrom(CodedInputStream input,
                                                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Copies every set field of prototype into a new builder; the prototype itself is not
         * changed.
         */
        public static AutoAuthAesData.Builder newBuilder(AutoAuthAesData prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public AutoAuthAesData.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Builds a new builder from this message, so changes made through it never affect this
         * instance.
         */
        public AutoAuthAesData.Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Takes the builder's unknown fields so fields it did not recognise survive the copy.
         */
        private AutoAuthAesData(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for defaultInstance; the flag is ignored and no fields are set.
         */
        private AutoAuthAesData(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        private final ByteString unknownFields;

        /**
         * Parse constructor: reads tags until end of input (tag 0) or an end-group tag, and keeps
         * every unrecognised field byte for byte so it is written back out unchanged.
         */
        private AutoAuthAesData(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput =
                    CodedOutputStream.newInstance(
                            unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // An unknown tag is copied into unknownFieldsCodedOutput; a false result
                        // means an end-group tag, which ends this message.
                        default: {
                            if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). If head was already
                        // seen, the new value is merged into the old one rather than replacing it,
                        // as the wire format requires for repeated message fields.
                        case 10: {
                            Common.Head.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = head_.toBuilder();
                            }
                            head_ = input.readMessage(Common.Head.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(head_);
                                head_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Tag 18 is field 2 (2 << 3 | 2); a second autoAuthKey is merged into the
                        // first in the same way as head.
                        case 18: {
                            Common.Key.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = autoAuthKey_.toBuilder();
                            }
                            autoAuthKey_ = input.readMessage(Common.Key.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(autoAuthKey_);
                                autoAuthKey_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        // Tags 26 to 82 are fields 3 to 10, each length-delimited (field << 3 | 2,
                        // e.g. 10 << 3 | 2 = 82). The raw bytes are stored as read; UTF-8 decoding
                        // waits for the first getter call, and a repeated field simply overwrites
                        // the earlier value.
                        case 26: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            iMEI_ = bs;
                            break;
                        }
                        case 34: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000008;
                            softInfo_ = bs;
                            break;
                        }
                        case 42: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000010;
                            clientSeqID_ = bs;
                            break;
                        }
                        case 50: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000020;
                            signature_ = bs;
                            break;
                        }
                        case 58: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000040;
                            deviceName_ = bs;
                            break;
                        }
                        case 66: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000080;
                            deviceInfo_ = bs;
                            break;
                        }
                        case 74: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000100;
                            language_ = bs;
                            break;
                        }
                        case 82: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000200;
                            timeZone_ = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception so a caller can still
                // inspect the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Any other I/O failure is rethrown as InvalidProtocolBufferException, so every
                // parse method reports one exception type.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (java.io.IOException e) {
                    // ignored
                } finally {
                    // Runs in finally, so unknownFields is set even when parsing throws and the
                    // partly read message attached to the exception still holds whatever unknown
                    // fields were captured.
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

    }

}
