package com.zentezo.im5.proto;

import com.zentezo.im5.protobuf.AbstractMessageLite;
import com.zentezo.im5.protobuf.AbstractParser;
import com.zentezo.im5.protobuf.ByteString;
import com.zentezo.im5.protobuf.CodedInputStream;
import com.zentezo.im5.protobuf.CodedOutputStream;
import com.zentezo.im5.protobuf.ExtensionRegistryLite;
import com.zentezo.im5.protobuf.GeneratedMessageLite;
import com.zentezo.im5.protobuf.InvalidProtocolBufferException;
import com.zentezo.im5.protobuf.MessageLiteOrBuilder;
import com.zentezo.im5.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class Auth {

    /**
     * Message holding the fields of a manual authentication request, with field numbers 1 to 13
     * given by the constants below. String fields are stored lazily as either a String or a
     * ByteString.
     */
    public static final class ManualAuthAesData extends GeneratedMessageLite implements ManualAuthAesDataOrBuilder {
        public static final int CLIENTSEQID_FIELD_NUMBER = 4;

        public static final int DEVICEBRAND_FIELD_NUMBER = 10;

        public static final int DEVICEINFO_FIELD_NUMBER = 7;

        public static final int DEVICEMODEL_FIELD_NUMBER = 11;

        public static final int DEVICENAME_FIELD_NUMBER = 6;

        public static final int HEAD_FIELD_NUMBER = 1;

        public static final int IMEI_FIELD_NUMBER = 2;

        public static final int LANGUAGE_FIELD_NUMBER = 8;

        public static final int OSTYPE_FIELD_NUMBER = 12;

        public static final int SIGNATURE_FIELD_NUMBER = 5;

        public static final int SIMCOUNTRYISO_FIELD_NUMBER = 13;

        public static final int SOFTINFO_FIELD_NUMBER = 3;

        public static final int TIMEZONE_FIELD_NUMBER = 9;

        private static final long serialVersionUID = 0L;

        private byte memoizedIsInitialized = -1;

        private int memoizedSerializedSize = -1;

        public static Parser<ManualAuthAesData> PARSER = new AbstractParser<ManualAuthAesData>() {
            @Override
            public Auth.ManualAuthAesData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Auth.ManualAuthAesData(input, extensionRegistry);
            }
        };

        /**
         * Built with the no-init constructor; the static block fills in its default fields.
         */
        private static final ManualAuthAesData defaultInstance = new ManualAuthAesData(true);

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

        private final ByteString unknownFields;

        static {
            defaultInstance.initFields();
        }

        /**
         * Every string field starts as "" and head as Common.Head's default instance, so the
         * getters never return null.
         */
        private void initFields() {
            this.head_ = Common.Head.getDefaultInstance();
            this.iMEI_ = "";
            this.softInfo_ = "";
            this.clientSeqID_ = "";
            this.signature_ = "";
            this.deviceName_ = "";
            this.deviceInfo_ = "";
            this.language_ = "";
            this.timeZone_ = "";
            this.deviceBrand_ = "";
            this.deviceModel_ = "";
            this.osType_ = "";
            this.simCountryISO_ = "";
        }

        public static ManualAuthAesData getDefaultInstance() {
            return defaultInstance;
        }

        public static ManualAuthAesData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ManualAuthAesData parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Holds either a String or a ByteString. A ByteString is decoded on read and cached as a
         * String only when it is valid UTF-8, so invalid bytes are decoded again on each call.
         */
        @Override
        public String getClientSeqID() {
            Object ref = this.clientSeqID_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.clientSeqID_ = s;
            return s;
        }

        @Override
        public ByteString getClientSeqIDBytes() {
            Object ref = this.clientSeqID_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.clientSeqID_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getDeviceBrand() {
            Object ref = this.deviceBrand_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.deviceBrand_ = s;
            return s;
        }

        @Override
        public ByteString getDeviceBrandBytes() {
            Object ref = this.deviceBrand_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceBrand_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getDeviceInfo() {
            Object ref = this.deviceInfo_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.deviceInfo_ = s;
            return s;
        }

        @Override
        public ByteString getDeviceInfoBytes() {
            Object ref = this.deviceInfo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceInfo_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getDeviceModel() {
            Object ref = this.deviceModel_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.deviceModel_ = s;
            return s;
        }

        @Override
        public ByteString getDeviceModelBytes() {
            Object ref = this.deviceModel_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceModel_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getDeviceName() {
            Object ref = this.deviceName_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.deviceName_ = s;
            return s;
        }

        @Override
        public ByteString getDeviceNameBytes() {
            Object ref = this.deviceName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public Common.Head getHead() {
            return this.head_;
        }

        @Override
        public String getIMEI() {
            Object ref = this.iMEI_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.iMEI_ = s;
            return s;
        }

        @Override
        public ByteString getIMEIBytes() {
            Object ref = this.iMEI_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.iMEI_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getLanguage() {
            Object ref = this.language_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.language_ = s;
            return s;
        }

        @Override
        public ByteString getLanguageBytes() {
            Object ref = this.language_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.language_ = b;
                return b;
            }
            return (ByteString) ref;
        }
    }

    /**
     * Message holding a client ECDH public key (field 1) and an AES key (field 2); bitField0_ bit
     * 0x1 marks field 1 as present and 0x2 marks field 2.
     */
    public static final class AutoAuthRsaData extends GeneratedMessageLite implements AutoAuthRsaDataOrBuilder {
        public static final int AESKEY_FIELD_NUMBER = 2;

        public static final int CLIPUBECDHKEY_FIELD_NUMBER = 1;

        private static final long serialVersionUID = 0L;

        private byte memoizedIsInitialized = -1;

        private int memoizedSerializedSize = -1;

        public static Parser<AutoAuthRsaData> PARSER = new AbstractParser<AutoAuthRsaData>() {
            @Override
            public Auth.AutoAuthRsaData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Auth.AutoAuthRsaData(input, extensionRegistry);
            }
        };

        private static final AutoAuthRsaData defaultInstance = new AutoAuthRsaData(true);

        private int bitField0_;

        private Common.Ecdh cliPubECDHKey_;

        private Common.Key aesKey_;

        private final ByteString unknownFields;

        static {
            defaultInstance.initFields();
        }

        private AutoAuthRsaData(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Only builds the shared default instance; its fields are filled by the static block that
         * calls initFields.
         */
        private AutoAuthRsaData(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        // Reads fields until the end of input; unrecognised tags are kept in unknownFields.
        private AutoAuthRsaData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Defaults are set first so fields absent from the input read as default instances
            // rather than null.
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 marks the end of input.
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); a repeated occurrence
                        // is merged into the earlier value instead of replacing it.
                        case 10: {
                            Common.Ecdh.Builder subBuilder = null;
                            // The builder is taken before readMessage overwrites the field, so the
                            // earlier value can be merged with the new one.
                            if ((this.bitField0_ & 0x1) == 1)
                                subBuilder = this.cliPubECDHKey_.toBuilder();
                            this.cliPubECDHKey_ = input.readMessage(Common.Ecdh.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.cliPubECDHKey_);
                                this.cliPubECDHKey_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x1;
                            break;
                        }
                        // Tag 18 is field 2 with wire type 2 (2 << 3 | 2); the merge rule is the
                        // same as for field 1.
                        case 18: {
                            Common.Key.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x2) == 2)
                                subBuilder = this.aesKey_.toBuilder();
                            this.aesKey_ = input.readMessage(Common.Key.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.aesKey_);
                                this.aesKey_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x2;
                            break;
                        }
                        default:
                            // A false return means an end-group tag was read, which stops the loop
                            // the same way as tag 0.
                            if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag))
                                done = true;
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached so a caller can still recover the fields
                // read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so unknownFields is always assigned, even when
                // parsing throws.
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    // Assigned in an inner finally so a failed flush still leaves unknownFields
                    // set.
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        private void initFields() {
            this.cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();
            this.aesKey_ = Common.Key.getDefaultInstance();
        }

        public static AutoAuthRsaData getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public AutoAuthRsaData getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<AutoAuthRsaData> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean hasCliPubECDHKey() {
            return (this.bitField0_ & 0x1) == 1;
        }

        @Override
        public Common.Ecdh getCliPubECDHKey() {
            return this.cliPubECDHKey_;
        }

        @Override
        public boolean hasAesKey() {
            return (this.bitField0_ & 0x2) == 2;
        }

        @Override
        public Common.Key getAesKey() {
            return this.aesKey_;
        }

        @Override
        public final boolean isInitialized() {
            // The cached value is -1 until the first call; with no required fields the answer is
            // always true once computed.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Called so the sizes of nested messages are computed and cached before they are
            // written.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1)
                output.writeMessage(1, this.cliPubECDHKey_);
            if ((this.bitField0_ & 0x2) == 2)
                output.writeMessage(2, this.aesKey_);
            // Unknown fields are written last, after the known fields, so they come out in the
            // order they were read.
            output.writeRawBytes(this.unknownFields);
        }

        @Override
        public int getSerializedSize() {
            // The size is cached after the first call; -1 means it has not been computed yet.
            int size = this.memoizedSerializedSize;
            if (size != -1)
                return size;
            size = 0;
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeMessageSize(1, this.cliPubECDHKey_);
            if ((this.bitField0_ & 0x2) == 2)
                size += CodedOutputStream.computeMessageSize(2, this.aesKey_);
            // Unknown fields count as raw bytes, so a message parsed with unrecognised tags
            // serialises to the same length.
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static AutoAuthRsaData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AutoAuthRsaData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AutoAuthRsaData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AutoAuthRsaData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AutoAuthRsaData parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static AutoAuthRsaData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static AutoAuthRsaData parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static AutoAuthRsaData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static AutoAuthRsaData parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static AutoAuthRsaData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(AutoAuthRsaData prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Auth.AutoAuthRsaData, Builder> implements Auth.AutoAuthRsaDataOrBuilder {
            private int bitField0_;

            private Common.Ecdh cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();

            private Common.Key aesKey_ = Common.Key.getDefaultInstance();

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {}

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();
                // 0xFFFFFFFE clears only bit 0x1, the presence bit of cliPubECDHKey.
                this.bitField0_ &= 0xFFFFFFFE;
                this.aesKey_ = Common.Key.getDefaultInstance();
                // 0xFFFFFFFD clears only bit 0x2, the presence bit of aesKey.
                this.bitField0_ &= 0xFFFFFFFD;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Auth.AutoAuthRsaData getDefaultInstanceForType() {
                return Auth.AutoAuthRsaData.getDefaultInstance();
            }

            @Override
            public Auth.AutoAuthRsaData build() {
                Auth.AutoAuthRsaData result = buildPartial();
                if (!result.isInitialized())
                    throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
                return result;
            }

            @Override
            public Auth.AutoAuthRsaData buildPartial() {
                Auth.AutoAuthRsaData result = new Auth.AutoAuthRsaData(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                // Only the presence bits are copied across; the field references are shared with
                // the builder, not copied.
                if ((from_bitField0_ & 0x1) == 1)
                    to_bitField0_ |= 0x1;
                result.cliPubECDHKey_ = this.cliPubECDHKey_;
                if ((from_bitField0_ & 0x2) == 2)
                    to_bitField0_ |= 0x2;
                result.aesKey_ = this.aesKey_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            @Override
            public Builder mergeFrom(Auth.AutoAuthRsaData other) {
                // Merging the default instance changes nothing, so it returns early.
                if (other == Auth.AutoAuthRsaData.getDefaultInstance())
                    return this;
                if (other.hasCliPubECDHKey())
                    mergeCliPubECDHKey(other.getCliPubECDHKey());
                if (other.hasAesKey())
                    mergeAesKey(other.getAesKey());
                // Unknown fields of the other message are appended after this builder's own.
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Auth.AutoAuthRsaData parsedMessage = null;
                try {
                    // When parsing fails, the fields read so far are still merged in by the
                    // finally block before the exception is rethrown.
                    parsedMessage = Auth.AutoAuthRsaData.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Auth.AutoAuthRsaData) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            @Override
            public boolean hasCliPubECDHKey() {
                return (this.bitField0_ & 0x1) == 1;
            }

            @Override
            public Common.Ecdh getCliPubECDHKey() {
                return this.cliPubECDHKey_;
            }

            public Builder setCliPubECDHKey(Common.Ecdh value) {
                // Null is rejected here; the builder overload below does not check for null.
                if (value == null)
                    throw new NullPointerException();
                this.cliPubECDHKey_ = value;
                this.bitField0_ |= 0x1;
                return this;
            }

            public Builder setCliPubECDHKey(Common.Ecdh.Builder builderForValue) {
                this.cliPubECDHKey_ = builderForValue.build();
                this.bitField0_ |= 0x1;
                return this;
            }

            public Builder mergeCliPubECDHKey(Common.Ecdh value) {
                // Merges field by field only when a non-default value is already set; otherwise
                // the incoming value replaces it as it is.
                if ((this.bitField0_ & 0x1) == 1 && this.cliPubECDHKey_ != Common.Ecdh.getDefaultInstance())
                    this.cliPubECDHKey_ = Common.Ecdh.newBuilder(this.cliPubECDHKey_).mergeFrom(value).buildPartial();
                else
                    this.cliPubECDHKey_ = value;
                this.bitField0_ |= 0x1;
                return this;
            }

            public Builder clearCliPubECDHKey() {
                this.cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();
                this.bitField0_ &= 0xFFFFFFFE;
                return this;
            }

            @Override
            public boolean hasAesKey() {
                return (this.bitField0_ & 0x2) == 2;
            }

            @Override
            public Common.Key getAesKey() {
                return this.aesKey_;
            }

            public Builder setAesKey(Common.Key value) {
                if (value == null)
                    throw new NullPointerException();
                this.aesKey_ = value;
                this.bitField0_ |= 0x2;
                return this;
            }

            public Builder setAesKey(Common.Key.Builder builderForValue) {
                this.aesKey_ = builderForValue.build();
                this.bitField0_ |= 0x2;
                return this;
            }

            public Builder mergeAesKey(Common.Key value) {
                // Same rule as mergeCliPubECDHKey: merge into an existing non-default key,
                // otherwise replace it.
                if ((this.bitField0_ & 0x2) == 2 && this.aesKey_ != Common.Key.getDefaultInstance())
                    this.aesKey_ = Common.Key.newBuilder(this.aesKey_).mergeFrom(value).buildPartial();
                else
                    this.aesKey_ = value;
                this.bitField0_ |= 0x2;
                return this;
            }

            public Builder clearAesKey() {
                this.aesKey_ = Common.Key.getDefaultInstance();
                this.bitField0_ &= 0xFFFFFFFD;
                return this;
            }
        }
    }

    public interface AutoAuthRsaDataOrBuilder extends MessageLiteOrBuilder {
        boolean hasCliPubECDHKey();

        Common.Ecdh getCliPubECDHKey();

        boolean hasAesKey();

        Common.Key getAesKey();
    }

}
