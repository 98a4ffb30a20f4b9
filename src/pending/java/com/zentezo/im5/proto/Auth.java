package com.zentezo.im5.proto;

import com.zentezo.im5.protobuf.AbstractParser;
import com.zentezo.im5.protobuf.ByteString;
import com.zentezo.im5.protobuf.CodedInputStream;
import com.zentezo.im5.protobuf.CodedOutputStream;
import com.zentezo.im5.protobuf.ExtensionRegistryLite;
import com.zentezo.im5.protobuf.GeneratedMessageLite;
import com.zentezo.im5.protobuf.InvalidProtocolBufferException;
import com.zentezo.im5.protobuf.MessageLiteOrBuilder;
import com.zentezo.im5.protobuf.Parser;

import java.io.ObjectStreamException;

public final class Auth {
    private Auth() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
    /**
     * Protobuf type {@code Auth.LoginDeviceInfo}
     *
     * <pre>
     *代表登陆来源的设备信息
     * </pre>
     */
    public static final class LoginDeviceInfo extends
            GeneratedMessageLite implements LoginDeviceInfoOrBuilder {
        /**
         * Built with the no-parse constructor and filled by initFields in the static block below;
         * it is the shared empty value that getDefaultInstance returns.
         */
        private static final LoginDeviceInfo defaultInstance = new LoginDeviceInfo(true);

        static {
            defaultInstance.initFields();
        }

        public static LoginDeviceInfo getDefaultInstance() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        public static Parser<LoginDeviceInfo> PARSER =
                new AbstractParser<LoginDeviceInfo>() {
                    public LoginDeviceInfo parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new LoginDeviceInfo(input, extensionRegistry);
                    }
                };

        private int bitField0_;
        // optional string imei = 1;
        public static final int IMEI_FIELD_NUMBER = 1;
        private Object iMEI_;
        /**
         * <code>optional string imei = 1;</code>
         */
        public String getIMEI() {
            // The field holds either a String or the raw ByteString read from the wire; the getter
            // converts on demand and caches the String.
            Object ref = iMEI_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                // The String is cached only when the bytes are valid UTF-8, so invalid input keeps
                // its exact bytes for getIMEIBytes and re-serialization, while this getter still
                // returns the lossy decoding each time.
                if (bs.isValidUtf8()) {
                    iMEI_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string imei = 1;</code>
         */
        public ByteString
        getIMEIBytes() {
            Object ref = iMEI_;
            // The reverse cache: once the bytes are requested, the field switches to holding the
            // ByteString.
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                iMEI_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string softinfo = 2;
        public static final int SOFTINFO_FIELD_NUMBER = 2;
        private Object softInfo_;

        // optional string clientseqid = 3;
        public static final int CLIENTSEQID_FIELD_NUMBER = 3;
        private Object clientSeqID_;
        /**
         * <code>optional string clientseqid = 3;</code>
         */
        public String getClientSeqID() {
            Object ref = clientSeqID_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    clientSeqID_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string clientseqid = 3;</code>
         */
        public ByteString
        getClientSeqIDBytes() {
            Object ref = clientSeqID_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                clientSeqID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string signature = 4;
        public static final int SIGNATURE_FIELD_NUMBER = 4;
        private Object signature_;

        // optional string deviceName = 5;
        public static final int DEVICENAME_FIELD_NUMBER = 5;
        private Object deviceName_;
        /**
         * <code>optional string deviceName = 5;</code>
         */
        public String getDeviceName() {
            Object ref = deviceName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceName_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string deviceName = 5;</code>
         */
        public ByteString
        getDeviceNameBytes() {
            Object ref = deviceName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                deviceName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string deviceInfo = 6;
        public static final int DEVICEINFO_FIELD_NUMBER = 6;
        private Object deviceInfo_;
        /**
         * <code>optional string deviceInfo = 6;</code>
         */
        public String getDeviceInfo() {
            Object ref = deviceInfo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceInfo_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string deviceInfo = 6;</code>
         */
        public ByteString
        getDeviceInfoBytes() {
            Object ref = deviceInfo_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                deviceInfo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string language = 7;
        public static final int LANGUAGE_FIELD_NUMBER = 7;
        private Object language_;
        /**
         * <code>optional string language = 7;</code>
         * 语言
         */
        public String getLanguage() {
            Object ref = language_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    language_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string language = 7;</code>
         * 语言
         */
        public ByteString
        getLanguageBytes() {
            Object ref = language_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                language_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string deviceBrand = 8;
        public static final int DEVICEBRAND_FIELD_NUMBER = 8;
        private Object deviceBrand_;
        /**
         * <code>optional string deviceBrand = 8;</code>
         *
         * <pre>
         *设备品牌
         * </pre>
         */
        public String getDeviceBrand() {
            Object ref = deviceBrand_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceBrand_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string deviceBrand = 8;</code>
         *
         * <pre>
         *设备品牌
         * </pre>
         */
        public ByteString
        getDeviceBrandBytes() {
            Object ref = deviceBrand_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                deviceBrand_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string deviceModel = 9;
        public static final int DEVICEMODEL_FIELD_NUMBER = 9;
        private Object deviceModel_;
        /**
         * <code>optional string deviceModel = 9;</code>
         * 设备型号
         */
        public String getDeviceModel() {
            Object ref = deviceModel_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceModel_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string deviceModel = 9;</code>
         * 设备型号
         */
        public ByteString
        getDeviceModelBytes() {
            Object ref = deviceModel_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                deviceModel_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string osType = 10;
        public static final int OSTYPE_FIELD_NUMBER = 10;
        private Object osType_;
        /**
         * <code>optional string osType = 10;</code>
         *
         * <pre>
         * 本次登陆对应的手机的系统
         * </pre>
         */
        public String getOsType() {
            Object ref = osType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    osType_ = s;
                }
                return s;
            }
        }

        // optional string simCountryISO = 11;
        public static final int SIMCOUNTRYISO_FIELD_NUMBER = 11;
        private Object simCountryISO_;

        /**
         * Every string field starts as an empty String, so getters never see null and the
         * ByteString cast is never reached on a default instance.
         */
        private void initFields() {
            iMEI_ = "";
            softInfo_ = "";
            clientSeqID_ = "";
            signature_ = "";
            deviceName_ = "";
            deviceInfo_ = "";
            language_ = "";
            deviceBrand_ = "";
            deviceModel_ = "";
            osType_ = "";
            simCountryISO_ = "";
        }
        /**
         * Tri-state cache: -1 means not computed yet, 0 means false, 1 means true.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * -1 marks the size as not computed yet; it is filled on first use.
         */
        private int memoizedSerializedSize = -1;

        private static final long serialVersionUID = 0L;

        public static LoginDeviceInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static LoginDeviceInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static Builder newBuilder() { return Builder.create(); }
    }

    public interface LoginResultOrBuilder extends MessageLiteOrBuilder {

        // int64 uin = 1;
        /**
         * <code>int64 uin = 1;</code>
         */
        boolean hasUin();
        /**
         * <code>int64 uin = 1;</code>
         */
        long getUin();

        // .Common.Key session = 2;
        /**
         * <code>.Common.Key session = 2;</code>
         */
        boolean hasSession();
        /**
         * <code>.Common.Key session = 2;</code>
         */
        Common.Key getSession();

        // optional int64 effectiveTime = 3;
        /**
         * <code>optional int64 effectiveTime = 3;</code>
         *
         * <pre>
         * session的生效时间
         * </pre>
         */
        boolean hasEffectiveTime();
        /**
         * <code>optional int64 effectiveTime = 3;</code>
         *
         * <pre>
         * session的生效时间
         * </pre>
         */
        long getEffectiveTime();

        // optional int32 flag = 4;
        /**
         * <code>optional int32 flag = 4;</code>
         */
        boolean hasFlag();
        /**
         * <code>optional int32 flag = 4;</code>
         */
        int getFlag();
    }
    /**
     * Protobuf type {@code Auth.LoginResult}
     */
    public static final class LoginResult extends
            GeneratedMessageLite implements LoginResultOrBuilder {
        // Use LoginResult.newBuilder() to construct.
        private LoginResult(GeneratedMessageLite.Builder builder) {
            super(builder);
            // Carries the builder's unknown fields over, so they are written out again with the
            // built message.
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; no fields are read, and unknownFields starts empty.
         */
        private LoginResult(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * The shared empty message; mergeFrom compares against it by reference to skip work.
         */
        private static final LoginResult defaultInstance = new LoginResult(true);

        static {
            defaultInstance.initFields();
        }

        public static LoginResult getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public LoginResult getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Raw bytes of fields this class does not recognise, kept so they survive a parse and
         * re-serialize round trip.
         */
        private final ByteString unknownFields;

        private LoginResult(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults are set first so fields absent from the input read as zero or as the
            // default Key rather than null.
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    // A zero tag means end of input (or an end-group boundary) and stops the loop;
                    // every real tag is (field number << 3) | wire type, so zero can never be a
                    // field.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tags that match no known case are kept verbatim in unknownFields so that
                        // writeTo re-emits them; a false return means an end-group tag was
                        // reached, which also ends this message.
                        default: {
                            if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0 = 8.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            uin_ = input.readInt64();
                            break;
                        }
                        // Tag 18 is field 2 with wire type 2 (length-delimited): 2 << 3 | 2 = 18.
                        // When the field repeats in the stream, the new value is merged into the
                        // earlier one instead of replacing it.
                        case 18: {
                            Common.Key.Builder subBuilder = null;
                            // Only a session already read earlier in this same stream is merged;
                            // on the first occurrence the parsed value is taken as is.
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = session_.toBuilder();
                            }
                            session_ = input.readMessage(Common.Key.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(session_);
                                session_ = subBuilder.buildPartial();
                            }
                            // The presence bit is set after the read, so a failed read leaves the
                            // earlier state of the bit unchanged.
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        // Tag 24 is field 3 as a varint: 3 << 3 | 0 = 24.
                        case 24: {
                            bitField0_ |= 0x00000004;
                            effectiveTime_ = input.readInt64();
                            break;
                        }
                        // Tag 32 is field 4 as a varint: 4 << 3 | 0 = 32.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            flag_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception so callers such as
                // Builder.mergeFrom can still merge what was read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Plain I/O errors are wrapped so that callers only have to handle one exception
                // type, and they still get the partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // The coded output buffers internally; without the flush, bytes of unknown
                    // fields written last would be missing from unknownFields.
                    unknownFieldsCodedOutput.flush();
                } catch (java.io.IOException e) {
                    // Should not happen
                } finally {
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static Parser<LoginResult> PARSER =
                new AbstractParser<LoginResult>() {
                    public LoginResult parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new LoginResult(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<LoginResult> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 uin, 0x2 session, 0x4 effectiveTime, 0x8 flag. A field is written
         * only when its bit is set, so an explicit zero that was set still appears on the wire
         * while a default zero does not.
         */
        private int bitField0_;
        // int64 uin = 1;
        public static final int UIN_FIELD_NUMBER = 1;
        private long uin_;
        /**
         * <code>int64 uin = 1;</code>
         */
        public boolean hasUin() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>int64 uin = 1;</code>
         */
        public long getUin() {
            return uin_;
        }

        // .Common.Key session = 2;
        public static final int SESSION_FIELD_NUMBER = 2;
        private Common.Key session_;
        /**
         * <code>.Common.Key session = 2;</code>
         */
        public boolean hasSession() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>.Common.Key session = 2;</code>
         */
        public Common.Key getSession() {
            return session_;
        }

        // optional int64 effectiveTime = 3;
        public static final int EFFECTIVETIME_FIELD_NUMBER = 3;
        private long effectiveTime_;
        /**
         * <code>optional int64 effectiveTime = 3;</code>
         *
         * <pre>
         * session的生效时间
         * </pre>
         */
        public boolean hasEffectiveTime() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional int64 effectiveTime = 3;</code>
         *
         * <pre>
         * session的生效时间
         * </pre>
         */
        public long getEffectiveTime() {
            return effectiveTime_;
        }

        // optional int32 flag = 4;
        public static final int FLAG_FIELD_NUMBER = 4;
        private int flag_;
        /**
         * <code>optional int32 flag = 4;</code>
         */
        public boolean hasFlag() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional int32 flag = 4;</code>
         */
        public int getFlag() {
            return flag_;
        }

        private void initFields() {
            uin_ = 0L;
            session_ = Common.Key.getDefaultInstance();
            effectiveTime_ = 0L;
            flag_ = 0;
        }
        /**
         * No field is required, so the check always ends up true; the cache only avoids running it
         * again.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            // Computes and caches the size first, so nested message lengths are ready before the
            // fields are written.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, uin_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, session_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, effectiveTime_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeInt32(4, flag_);
            }
            // Unknown fields go last, after all known fields, in the order they were read.
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public int getSerializedSize() {
            // The message is immutable after construction, so the size is computed once and
            // reused.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt64Size(1, uin_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, session_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeInt64Size(3, effectiveTime_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeInt32Size(4, flag_);
            }
            // Unknown bytes count toward the size exactly as stored, since writeTo copies them
            // raw.
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            // Delegates Java serialization to the superclass replacement object rather than
            // serializing these fields directly.
            return super.writeReplace();
        }

        public static LoginResult parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static LoginResult parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static LoginResult parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static LoginResult parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static LoginResult parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }
        public static LoginResult parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        public static LoginResult parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static LoginResult parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static LoginResult parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }
        public static LoginResult parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder(LoginResult prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * Protobuf type {@code Auth.LoginResult}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LoginResult, Builder>
                implements LoginResultOrBuilder {
            // Construct using com.zentezo.im5.proto.Auth.LoginResult.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            private void maybeForceBuilderInitialization() {
            }
            /**
             * Each field is set back to its default and its presence bit cleared together, so hasX
             * and getX agree after clear.
             */
            public Builder clear() {
                super.clear();
                uin_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                session_ = Common.Key.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000002);
                effectiveTime_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000004);
                flag_ = 0;
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            public Builder clone() {
                // Clones by snapshotting into a message and merging into a fresh builder, so the
                // clone does not share the mutable builder state.
                return create().mergeFrom(buildPartial());
            }

            public LoginResult getDefaultInstanceForType() {
                return LoginResult.getDefaultInstance();
            }

            /**
             * Would throw if the result were not initialized; with no required fields,
             * isInitialized always returns true, so in practice build and buildPartial differ only
             * by that check.
             */
            public LoginResult build() {
                LoginResult result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Values are copied even when their bit is clear; only the bits decide what hasX
             * reports and what gets written.
             */
            public LoginResult buildPartial() {
                LoginResult result = new LoginResult(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.uin_ = uin_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.session_ = session_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.effectiveTime_ = effectiveTime_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.flag_ = flag_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(LoginResult other) {
                // Merging the default instance adds nothing, so it returns at once by reference
                // comparison.
                if (other == LoginResult.getDefaultInstance()) return this;
                if (other.hasUin()) {
                    setUin(other.getUin());
                }
                // A nested message is merged field by field rather than replaced, matching the
                // parse behaviour for a repeated tag 2.
                if (other.hasSession()) {
                    mergeSession(other.getSession());
                }
                if (other.hasEffectiveTime()) {
                    setEffectiveTime(other.getEffectiveTime());
                }
                if (other.hasFlag()) {
                    setFlag(other.getFlag());
                }
                // Unknown fields are appended, not replaced, so both sides' unrecognised data is
                // kept.
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                LoginResult parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Even on a parse failure, whatever was read before the error is merged in the
                    // finally block before the exception propagates.
                    parsedMessage = (LoginResult) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            // int64 uin = 1;
            private long uin_ ;
            /**
             * <code>int64 uin = 1;</code>
             */
            public boolean hasUin() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * <code>int64 uin = 1;</code>
             */
            public long getUin() {
                return uin_;
            }
            /**
             * <code>int64 uin = 1;</code>
             */
            public Builder setUin(long value) {
                bitField0_ |= 0x00000001;
                uin_ = value;

                return this;
            }
            /**
             * <code>int64 uin = 1;</code>
             */
            public Builder clearUin() {
                bitField0_ = (bitField0_ & ~0x00000001);
                uin_ = 0L;

                return this;
            }

            // .Common.Key session = 2;
            private Common.Key session_ = Common.Key.getDefaultInstance();
            /**
             * <code>.Common.Key session = 2;</code>
             */
            public boolean hasSession() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            /**
             * <code>.Common.Key session = 2;</code>
             */
            public Common.Key getSession() {
                return session_;
            }
            /**
             * <code>.Common.Key session = 2;</code>
             */
            public Builder setSession(Common.Key value) {
                // Null is rejected here, unlike mergeSession, so that session_ is never null after
                // a direct set.
                if (value == null) {
                    throw new NullPointerException();
                }
                session_ = value;

                bitField0_ |= 0x00000002;
                return this;
            }
            /**
             * <code>.Common.Key session = 2;</code>
             */
            public Builder setSession(
                    Common.Key.Builder builderForValue) {
                // build() on the nested builder may throw if that Key is not initialized.
                session_ = builderForValue.build();

                bitField0_ |= 0x00000002;
                return this;
            }
            /**
             * <code>.Common.Key session = 2;</code>
             */
            public Builder mergeSession(Common.Key value) {
                // Merges only into a session that was set and differs from the shared default;
                // otherwise the value is adopted directly, which avoids building a copy of an
                // empty Key.
                if (((bitField0_ & 0x00000002) == 0x00000002) &&
                        session_ != Common.Key.getDefaultInstance()) {
                    session_ =
                            Common.Key.newBuilder(session_).mergeFrom(value).buildPartial();
                } else {
                    session_ = value;
                }

                bitField0_ |= 0x00000002;
                return this;
            }
            /**
             * <code>.Common.Key session = 2;</code>
             */
            public Builder clearSession() {
                // Restoring the shared default rather than null keeps getSession from returning
                // null.
                session_ = Common.Key.getDefaultInstance();

                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            // optional int64 effectiveTime = 3;
            private long effectiveTime_ ;
            /**
             * <code>optional int64 effectiveTime = 3;</code>
             *
             * <pre>
             * session的生效时间
             * </pre>
             */
            public boolean hasEffectiveTime() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            /**
             * <code>optional int64 effectiveTime = 3;</code>
             *
             * <pre>
             * session的生效时间
             * </pre>
             */
            public long getEffectiveTime() {
                return effectiveTime_;
            }
            /**
             * <code>optional int64 effectiveTime = 3;</code>
             *
             * <pre>
             * session的生效时间
             * </pre>
             */
            public Builder setEffectiveTime(long value) {
                bitField0_ |= 0x00000004;
                effectiveTime_ = value;

                return this;
            }
            /**
             * <code>optional int64 effectiveTime = 3;</code>
             *
             * <pre>
             * session的生效时间
             * </pre>
             */
            public Builder clearEffectiveTime() {
                // The bit is cleared before the value is reset; both must change for
                // hasEffectiveTime and the serialized form to agree.
                bitField0_ = (bitField0_ & ~0x00000004);
                effectiveTime_ = 0L;

                return this;
            }

            // optional int32 flag = 4;
            private int flag_ ;
            /**
             * <code>optional int32 flag = 4;</code>
             */
            public boolean hasFlag() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            /**
             * <code>optional int32 flag = 4;</code>
             */
            public int getFlag() {
                return flag_;
            }
            /**
             * <code>optional int32 flag = 4;</code>
             */
            public Builder setFlag(int value) {
                bitField0_ |= 0x00000008;
                flag_ = value;

                return this;
            }
            /**
             * <code>optional int32 flag = 4;</code>
             */
            public Builder clearFlag() {
                bitField0_ = (bitField0_ & ~0x00000008);
                flag_ = 0;

                return this;
            }
        }
    }
}
