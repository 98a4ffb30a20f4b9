package com.zentezo.im5.proto;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class Auth {

    public static final class ManualAuthAesData extends
            com.zentezo.im5.protobuf.GeneratedMessageLite
            implements ManualAuthAesDataOrBuilder {


        // Use ManualAuthAesData.newBuilder() to construct.
        private ManualAuthAesData(com.zentezo.im5.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Only used for the default instance: no fields are set and unknownFields is empty.
         */
        private ManualAuthAesData(boolean noInit) { this.unknownFields = com.zentezo.im5.protobuf.ByteString.EMPTY;}

        /**
         * Shared across threads and returned for every getDefaultInstanceForType call. The string
         * getters may still swap its String and ByteString caches.
         */
        private static final ManualAuthAesData defaultInstance = new ManualAuthAesData(true);

        @Override
        public ManualAuthAesData getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final com.zentezo.im5.protobuf.ByteString unknownFields;

        @Override
        public String getOsType() {
            // The field holds either a String or a ByteString. A decoded String is cached only
            // when the bytes are valid UTF-8. Invalid bytes stay as a ByteString, so
            // getOsTypeBytes still returns the exact wire bytes, and each call decodes again.
            Object ref = osType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.zentezo.im5.protobuf.ByteString bs =
                        (com.zentezo.im5.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    osType_ = s;
                }
                return s;
            }
        }

        @Override
        public com.zentezo.im5.protobuf.ByteString getOsTypeBytes() {
            // A String is encoded once and the ByteString cached in its place, so repeated
            // serialization does not re-encode. A later getOsType call may swap it back to a
            // String.
            Object ref = osType_;
            if (ref instanceof String) {
                com.zentezo.im5.protobuf.ByteString b =
                        com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                osType_ = b;
                return b;
            } else {
                return (com.zentezo.im5.protobuf.ByteString) ref;
            }
        }

        /**
         * The parser builds each message through the stream constructor below. A failed parse
         * surfaces as InvalidProtocolBufferException carrying the partial message.
         */
        public static com.zentezo.im5.protobuf.Parser<ManualAuthAesData> PARSER =
                new com.zentezo.im5.protobuf.AbstractParser<ManualAuthAesData>() {
                    @Override
                    public ManualAuthAesData parsePartialFrom(
                            com.zentezo.im5.protobuf.CodedInputStream input,
                            com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
                            throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
                        return new ManualAuthAesData(input, extensionRegistry);
                    }
                };

        @Override
        public com.zentezo.im5.protobuf.Parser<ManualAuthAesData> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits, one per field in field-number order: 0x1 is head (field 1) and 0x1000 is
         * simCountryISO (field 13). A has-method returns false until the field is set or parsed,
         * even if its value equals the default.
         */
        private int bitField0_;
        private Common.Head head_;

        private Object iMEI_;
        private Object softInfo_;
        private Object clientSeqID_;
        private Object signature_;
        private Object deviceName_;
        private Object deviceInfo_;
        private Object language_;
        private Object timeZone_;
        private Object deviceBrand_;
        private Object deviceModel_;
        private Object osType_;
        private Object simCountryISO_;

        @Override
        public boolean hasHead() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public boolean hasIMEI() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public boolean hasSoftInfo() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public boolean hasClientSeqID() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        @Override
        public boolean hasSignature() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        @Override
        public boolean hasDeviceName() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        @Override
        public boolean hasDeviceInfo() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        @Override
        public boolean hasLanguage() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        @Override
        public boolean hasTimeZone() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        @Override
        public boolean hasDeviceModel() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        @Override
        public boolean hasOsType() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        @Override
        public boolean hasSimCountryISO() {
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }

        @Override
        public String getSignature() {
            Object ref = signature_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.zentezo.im5.protobuf.ByteString bs =
                        (com.zentezo.im5.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    signature_ = s;
                }
                return s;
            }
        }

        @Override
        public com.zentezo.im5.protobuf.ByteString getSignatureBytes() {
            Object ref = signature_;
            if (ref instanceof String) {
                com.zentezo.im5.protobuf.ByteString b =
                        com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                signature_ = b;
                return b;
            } else {
                return (com.zentezo.im5.protobuf.ByteString) ref;
            }
        }

        @Override
        public String getSimCountryISO() {
            Object ref = simCountryISO_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.zentezo.im5.protobuf.ByteString bs =
                        (com.zentezo.im5.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    simCountryISO_ = s;
                }
                return s;
            }
        }

        @Override
        public com.zentezo.im5.protobuf.ByteString getSimCountryISOBytes() {
            Object ref = simCountryISO_;
            if (ref instanceof String) {
                com.zentezo.im5.protobuf.ByteString b =
                        com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                simCountryISO_ = b;
                return b;
            } else {
                return (com.zentezo.im5.protobuf.ByteString) ref;
            }
        }

        @Override
        public String getSoftInfo() {
            Object ref = softInfo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.zentezo.im5.protobuf.ByteString bs =
                        (com.zentezo.im5.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    softInfo_ = s;
                }
                return s;
            }
        }

        @Override
        public com.zentezo.im5.protobuf.ByteString getSoftInfoBytes() {
            Object ref = softInfo_;
            if (ref instanceof String) {
                com.zentezo.im5.protobuf.ByteString b =
                        com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                softInfo_ = b;
                return b;
            } else {
                return (com.zentezo.im5.protobuf.ByteString) ref;
            }
        }

        /**
         * No field is required, so the first call caches 1 and the result is always true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(com.zentezo.im5.protobuf.CodedOutputStream output)
                throws IOException {
            // Called first so the memoized size is filled before writing, because nested message
            // writes depend on sizes being computed already.
            getSerializedSize();
            // Fields are written in ascending field-number order and only when their presence bit
            // is set. Unset fields take no bytes on the wire.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, head_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getIMEIBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getSoftInfoBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getClientSeqIDBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getSignatureBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, getDeviceNameBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, getDeviceInfoBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBytes(8, getLanguageBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeBytes(9, getTimeZoneBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBytes(10, getDeviceBrandBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeBytes(11, getDeviceModelBytes());
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                output.writeBytes(12, getOsTypeBytes());
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                output.writeBytes(13, getSimCountryISOBytes());
            }
            // Unknown fields read at parse time go last and are appended verbatim.
            output.writeRawBytes(unknownFields);
        }

        /**
         * -1 means not yet computed. The message is not changed after construction, so the first
         * result is reused by every later call.
         */
        private int memoizedSerializedSize = -1;
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Each term matches a write in writeTo exactly; adding or removing a field in one
            // without the other makes the length prefix wrong. Each computeBytesSize counts tag,
            // length varint and payload, so a 5-byte string in field 3 adds 1 + 1 + 5 = 7.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeMessageSize(1, head_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeBytesSize(2, getIMEIBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeBytesSize(3, getSoftInfoBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeBytesSize(4, getClientSeqIDBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeBytesSize(5, getSignatureBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeBytesSize(6, getDeviceNameBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeBytesSize(7, getDeviceInfoBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeBytesSize(8, getLanguageBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeBytesSize(9, getTimeZoneBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeBytesSize(10, getDeviceBrandBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeBytesSize(11, getDeviceModelBytes());
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeBytesSize(12, getOsTypeBytes());
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                size += com.zentezo.im5.protobuf.CodedOutputStream
                        .computeBytesSize(13, getSimCountryISOBytes());
            }
            // Unknown fields add their raw byte count, matching writeRawBytes in writeTo.
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public String getTimeZone() {
            Object ref = timeZone_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.zentezo.im5.protobuf.ByteString bs =
                        (com.zentezo.im5.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    timeZone_ = s;
                }
                return s;
            }
        }

        /**
         * -1 means not yet checked, 0 means checked and false, 1 means checked and true.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public com.zentezo.im5.protobuf.ByteString getTimeZoneBytes() {
            Object ref = timeZone_;
            if (ref instanceof String) {
                com.zentezo.im5.protobuf.ByteString b =
                        com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                timeZone_ = b;
                return b;
            } else {
                return (com.zentezo.im5.protobuf.ByteString) ref;
            }
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ManualAuthAesData parseFrom(
                com.zentezo.im5.protobuf.ByteString data,
                com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static ManualAuthAesData parseFrom(byte[] data)
                throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static ManualAuthAesData parseFrom(
                byte[] data,
                com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static ManualAuthAesData parseFrom(java.io.InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static ManualAuthAesData parseFrom(
                java.io.InputStream input,
                com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        public static ManualAuthAesData parseFrom(
                com.zentezo.im5.protobuf.CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static ManualAuthAesData parseFrom(
                com.zentezo.im5.protobuf.CodedInputStream input,
                com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        @Override
        public boolean hasDeviceBrand() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        /**
         * Builds a message straight from the stream. initFields runs first, so fields missing from
         * the input keep their defaults.
         */
        private ManualAuthAesData(
                com.zentezo.im5.protobuf.CodedInputStream input,
                com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
            initFields();
            com.zentezo.im5.protobuf.ByteString.Output unknownFieldsOutput = com.zentezo.im5.protobuf.ByteString.newOutput();
            com.zentezo.im5.protobuf.CodedOutputStream unknownFieldsCodedOutput = com.zentezo.im5.protobuf.CodedOutputStream.newInstance(
                    unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    // Parsing stops at tag 0, the value readTag returns at end of input, or when
                    // parseUnknownField reports an end-group tag. Each tag is (field number << 3)
                    // | wire type, so field 1 as length-delimited is 1*8+2 = 10 and field 13 is
                    // 13*8+2 = 106.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tags this class does not know are copied into unknownFieldsCodedOutput,
                        // so writeTo can emit them again unchanged and a round trip keeps fields
                        // added by newer senders.
                        default: {
                            if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // A repeated head field merges into the head read earlier rather than
                        // replacing it, so two partial heads on the wire combine. The presence bit
                        // is tested before being set, which is how the first occurrence is told
                        // apart from later ones.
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
                        case 18: {
                            // String fields are kept as raw bytes at parse time; UTF-8 decoding is
                            // deferred to the first getter call, so invalid UTF-8 never fails the
                            // parse.
                            com.zentezo.im5.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            iMEI_ = bs;
                            break;
                        }
                        case 26: {
                            com.zentezo.im5.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            softInfo_ = bs;
                            break;
                        }
                        case 34: {
                            com.zentezo.im5.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000008;
                            clientSeqID_ = bs;
                            break;
                        }
                        case 42: {
                            com.zentezo.im5.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000010;
                            signature_ = bs;
                            break;
                        }
                        case 50: {
                            com.zentezo.im5.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000020;
                            deviceName_ = bs;
                            break;
                        }
                        case 58: {
                            com.zentezo.im5.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000040;
                            deviceInfo_ = bs;
                            break;
                        }
                        case 66: {
                            com.zentezo.im5.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000080;
                            language_ = bs;
                            break;
                        }
                        case 74: {
                            com.zentezo.im5.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000100;
                            timeZone_ = bs;
                            break;
                        }
                        case 82: {
                            com.zentezo.im5.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000200;
                            deviceBrand_ = bs;
                            break;
                        }
                        case 90: {
                            com.zentezo.im5.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000400;
                            deviceModel_ = bs;
                            break;
                        }
                        case 98: {
                            com.zentezo.im5.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000800;
                            osType_ = bs;
                            break;
                        }
                        case 106: {
                            com.zentezo.im5.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00001000;
                            simCountryISO_ = bs;
                            break;
                        }
                    }
                }
            } catch (com.zentezo.im5.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is rewrapped, so callers of the parser only ever have to
                // catch InvalidProtocolBufferException.
                throw new com.zentezo.im5.protobuf.InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // The finally runs on both success and failure, so unknownFields is always
                // assigned, even when parsing throws.
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                    // Should not happen
                } finally {
                    // This must follow the flush; otherwise bytes still buffered in the coded
                    // stream would be missing from unknownFields.
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * The builder starts as a copy of prototype: only fields whose presence bits are set in
         * prototype are copied.
         */
        public static Builder newBuilder(ManualAuthAesData prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static ManualAuthAesData parseDelimitedFrom(
                InputStream input,
                com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        public ManualAuthAesData.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Mutable counterpart of the message. It uses the same String/ByteString caching and the
         * same presence bits as the message.
         */
        public static final class Builder extends
                com.zentezo.im5.protobuf.GeneratedMessageLite.Builder<
                        ManualAuthAesData, Builder>
                implements ManualAuthAesDataOrBuilder {

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }
            /**
             * Unset string fields default to the empty string and head defaults to the shared
             * default Head, so getters never return null.
             */
            private Common.Head head_ = Common.Head.getDefaultInstance();
            private Object iMEI_ = "";
            private Object softInfo_ = "";
            private Object clientSeqID_ = "";
            private Object signature_ = "";
            private Object deviceName_ = "";
            private Object deviceInfo_ = "";
            private Object language_ = "";
            private int bitField0_;
            /**
             * The presence bit is cleared along with the value, so the field is left out of the
             * next build's output.
             */
            public Builder clearHead() {
                head_ = Common.Head.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            private Object timeZone_ = "";
            private Object deviceBrand_ = "";
            private Object deviceModel_ = "";
            private Object osType_ = "";
            private Object simCountryISO_ = "";

            /**
             * Resets to the default instance's value, an empty string, and clears the presence
             * bit. A cleared field and one never set look the same afterwards.
             */
            public Builder clearIMEI() {
                bitField0_ = (bitField0_ & ~0x00000002);
                iMEI_ = getDefaultInstance().getIMEI();

                return this;
            }
            public Builder clearSoftInfo() {
                bitField0_ = (bitField0_ & ~0x00000004);
                softInfo_ = getDefaultInstance().getSoftInfo();

                return this;
            }

            public Builder clearClientSeqID() {
                bitField0_ = (bitField0_ & ~0x00000008);
                clientSeqID_ = getDefaultInstance().getClientSeqID();

                return this;
            }
            public Builder clearSignature() {
                bitField0_ = (bitField0_ & ~0x00000010);
                signature_ = getDefaultInstance().getSignature();

                return this;
            }
            public Builder clearDeviceName() {
                bitField0_ = (bitField0_ & ~0x00000020);
                deviceName_ = getDefaultInstance().getDeviceName();

                return this;
            }
            public Builder clearDeviceInfo() {
                bitField0_ = (bitField0_ & ~0x00000040);
                deviceInfo_ = getDefaultInstance().getDeviceInfo();

                return this;
            }
            public Builder clearLanguage() {
                bitField0_ = (bitField0_ & ~0x00000080);
                language_ = getDefaultInstance().getLanguage();

                return this;
            }
            public Builder clearTimeZone() {
                bitField0_ = (bitField0_ & ~0x00000100);
                timeZone_ = getDefaultInstance().getTimeZone();

                return this;
            }
            public Builder clearDeviceBrand() {
                bitField0_ = (bitField0_ & ~0x00000200);
                deviceBrand_ = getDefaultInstance().getDeviceBrand();

                return this;
            }
            public Builder clearDeviceModel() {
                bitField0_ = (bitField0_ & ~0x00000400);
                deviceModel_ = getDefaultInstance().getDeviceModel();

                return this;
            }
            public Builder clearOsType() {
                bitField0_ = (bitField0_ & ~0x00000800);
                osType_ = getDefaultInstance().getOsType();

                return this;
            }
            public Builder clearSimCountryISO() {
                bitField0_ = (bitField0_ & ~0x00001000);
                simCountryISO_ = getDefaultInstance().getSimCountryISO();

                return this;
            }
            @Override
            public String getClientSeqID() {
                Object ref = clientSeqID_;
                // Same conversion as on the message: the decoded String replaces the stored
                // ByteString only when the bytes are valid UTF-8.
                if (!(ref instanceof String)) {
                    com.zentezo.im5.protobuf.ByteString bs =
                            (com.zentezo.im5.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        clientSeqID_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.zentezo.im5.protobuf.ByteString getClientSeqIDBytes() {
                Object ref = clientSeqID_;
                if (ref instanceof String) {
                    com.zentezo.im5.protobuf.ByteString b =
                            com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    clientSeqID_ = b;
                    return b;
                } else {
                    return (com.zentezo.im5.protobuf.ByteString) ref;
                }
            }
            @Override
            public String getDeviceBrand() {
                Object ref = deviceBrand_;
                if (!(ref instanceof String)) {
                    com.zentezo.im5.protobuf.ByteString bs =
                            (com.zentezo.im5.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        deviceBrand_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.zentezo.im5.protobuf.ByteString getDeviceBrandBytes() {
                Object ref = deviceBrand_;
                if (ref instanceof String) {
                    com.zentezo.im5.protobuf.ByteString b =
                            com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    deviceBrand_ = b;
                    return b;
                } else {
                    return (com.zentezo.im5.protobuf.ByteString) ref;
                }
            }
            @Override
            public String getDeviceInfo() {
                Object ref = deviceInfo_;
                if (!(ref instanceof String)) {
                    com.zentezo.im5.protobuf.ByteString bs =
                            (com.zentezo.im5.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        deviceInfo_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.zentezo.im5.protobuf.ByteString getDeviceInfoBytes() {
                Object ref = deviceInfo_;
                if (ref instanceof String) {
                    com.zentezo.im5.protobuf.ByteString b =
                            com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    deviceInfo_ = b;
                    return b;
                } else {
                    return (com.zentezo.im5.protobuf.ByteString) ref;
                }
            }
            @Override
            public String getDeviceModel() {
                Object ref = deviceModel_;
                if (!(ref instanceof String)) {
                    com.zentezo.im5.protobuf.ByteString bs =
                            (com.zentezo.im5.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        deviceModel_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

        }

    }

}
