package com.zentezo.im5.proto;

import com.zentezo.im5.protobuf.AbstractMessageLite;
import com.zentezo.im5.protobuf.AbstractParser;
import com.zentezo.im5.protobuf.ByteString;
import com.zentezo.im5.protobuf.CodedInputStream;
import com.zentezo.im5.protobuf.ExtensionRegistryLite;
import com.zentezo.im5.protobuf.GeneratedMessageLite;
import com.zentezo.im5.protobuf.InvalidProtocolBufferException;
import com.zentezo.im5.protobuf.MessageLiteOrBuilder;
import com.zentezo.im5.protobuf.Parser;

import java.io.IOException;

public final class Auth {

    public interface AutoAuthAesDataOrBuilder extends MessageLiteOrBuilder {
        Common.Key getAutoAuthKey();

        String getClientSeqID();

        ByteString getClientSeqIDBytes();

        String getDeviceInfo();

        ByteString getDeviceInfoBytes();

        String getDeviceName();

        ByteString getDeviceNameBytes();

        Common.Head getHead();

        String getIMEI();

        ByteString getIMEIBytes();

        String getLanguage();

        ByteString getLanguageBytes();

        String getSignature();

        ByteString getSignatureBytes();

        String getSoftInfo();

        ByteString getSoftInfoBytes();

        String getTimeZone();

        ByteString getTimeZoneBytes();

        boolean hasAutoAuthKey();

        boolean hasClientSeqID();

        boolean hasDeviceInfo();

        boolean hasDeviceName();

        boolean hasHead();

        boolean hasIMEI();

        boolean hasLanguage();

        boolean hasSignature();

        boolean hasSoftInfo();

        boolean hasTimeZone();
    }

    public static final class AutoAuthAesData extends GeneratedMessageLite implements AutoAuthAesDataOrBuilder {
        public static Parser<AutoAuthAesData> PARSER = new AbstractParser<AutoAuthAesData>() {
            @Override
            public AutoAuthAesData parsePartialFrom(CodedInputStream codedInputStream,
                                                    ExtensionRegistryLite extensionRegistryLite)
                    throws InvalidProtocolBufferException {
                // Parsing is delegated to the stream constructor. A malformed input surfaces as
                // InvalidProtocolBufferException carrying whatever was read before the error.
                return new AutoAuthAesData(codedInputStream, extensionRegistryLite);
            }
        };
        private Common.Key autoAuthKey_;
        /**
         * One presence bit per field: head 1, autoAuthKey 2, IMEI 4, softInfo 8, clientSeqID 16,
         * signature 32, deviceName 64, deviceInfo 128, language 256, timeZone 512.
         */
        private int bitField0_;
        private Object clientSeqID_;
        private Object deviceInfo_;
        private Object deviceName_;
        private Common.Head head_;
        private Object iMEI_;
        private Object language_;
        private Object signature_;
        private Object softInfo_;
        private Object timeZone_;
        /**
         * Bytes from the wire that matched no known field are kept here so they survive a merge
         * and can be written back out.
         */
        private final ByteString unknownFields;

        public static final class Builder extends GeneratedMessageLite.Builder<AutoAuthAesData, Builder> implements
                AutoAuthAesDataOrBuilder {
            /**
             * Bits use the same layout as the message's bitField0_, which lets buildPartial copy
             * them position for position.
             */
            private int bitField0_;
            /**
             * Message fields start as the shared default instance instead of null, and the merge
             * methods compare against that instance by reference.
             */
            private Common.Key autoAuthKey_ = Common.Key.getDefaultInstance();
            private Object clientSeqID_ = "";
            private Object deviceInfo_ = "";
            private Object deviceName_ = "";
            private Common.Head head_ = Common.Head.getDefaultInstance();
            private Object iMEI_ = "";
            private Object language_ = "";
            private Object signature_ = "";
            private Object softInfo_ = "";
            private Object timeZone_ = "";

            private void maybeForceBuilderInitialization() {
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Common.Head getHead() {
                return head_;
            }

            @Override
            public boolean hasHead() {
                return (bitField0_ & 1) == 1;
            }

            public Builder setHead(Common.Head head) {
                if (head != null) {
                    head_ = head;
                    bitField0_ |= 1;
                    return this;
                }
                // A null argument is rejected with a NullPointerException. Field state and the
                // presence bit are left unchanged.
                throw null;
            }

            public Builder setHead(Common.Head.Builder builder) {
                // The builder argument must not be null. It is built at once, so later changes to
                // that builder do not reach this field.
                head_ = builder.build();
                bitField0_ |= 1;
                return this;
            }

            public Builder mergeHead(Common.Head head) {
                // When head is unset or still the shared default, the incoming value replaces it.
                // Only an explicitly set head is merged field by field with the incoming one.
                if ((bitField0_ & 1) != 1 || head_ == Common.Head.getDefaultInstance()) {
                    head_ = head;
                } else {
                    // buildPartial is used so the merged head is accepted even if it would fail an
                    // initialization check.
                    head_ = Common.Head.newBuilder(head_).mergeFrom(head).buildPartial();
                }
                bitField0_ |= 1;
                return this;
            }

            public Builder clearHead() {
                head_ = Common.Head.getDefaultInstance();
                // -2 clears bit 1, the head presence bit, and leaves every other bit alone. Each
                // clear method masks out exactly the bit its set method turns on (-3 for 2, -5 for
                // 4, up to -513 for 512).
                bitField0_ &= -2;
                return this;
            }

            @Override
            public Common.Key getAutoAuthKey() {
                return autoAuthKey_;
            }

            @Override
            public boolean hasAutoAuthKey() {
                return (bitField0_ & 2) == 2;
            }

            public Builder setAutoAuthKey(Common.Key key) {
                if (key != null) {
                    autoAuthKey_ = key;
                    bitField0_ |= 2;
                    return this;
                }
                throw null;
            }

            public Builder setAutoAuthKey(Common.Key.Builder builder) {
                autoAuthKey_ = builder.build();
                bitField0_ |= 2;
                return this;
            }

            public Builder mergeAutoAuthKey(Common.Key key) {
                // This follows the same rule as mergeHead. An unset or default key is replaced,
                // and a set key is merged field by field.
                if ((bitField0_ & 2) != 2 || autoAuthKey_ == Common.Key.getDefaultInstance()) {
                    autoAuthKey_ = key;
                } else {
                    autoAuthKey_ = Common.Key.newBuilder(autoAuthKey_).mergeFrom(key).buildPartial();
                }
                bitField0_ |= 2;
                return this;
            }

            public Builder clearAutoAuthKey() {
                autoAuthKey_ = Common.Key.getDefaultInstance();
                bitField0_ &= -3;
                return this;
            }

            @Override
            public boolean hasIMEI() {
                return (bitField0_ & 4) == 4;
            }

            @Override
            public String getIMEI() {
                // String fields hold either a String or a ByteString. Each getter converts on
                // demand and caches the result back in the field.
                Object obj = iMEI_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                // A ByteString is turned into a String on read. The decoded form is cached only
                // when the bytes are valid UTF-8, so invalid input is decoded again on every call
                // and the original bytes stay available to getIMEIBytes.
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    iMEI_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getIMEIBytes() {
                Object obj = iMEI_;
                if (obj instanceof String) {
                    // Reading as bytes encodes a held String as UTF-8 and caches the ByteString,
                    // so repeated byte reads do not re-encode it.
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    iMEI_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            public Builder setIMEI(String str) {
                if (str != null) {
                    bitField0_ |= 4;
                    iMEI_ = str;
                    return this;
                }
                throw null;
            }

            /**
             * The bytes are stored unvalidated. UTF-8 checking is deferred until getIMEI decodes
             * them.
             */
            public Builder setIMEIBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 4;
                    iMEI_ = byteString;
                    return this;
                }
                throw null;
            }

            public Builder clearIMEI() {
                bitField0_ &= -5;
                // Clearing restores the default instance's value, so getIMEI returns the same
                // value as on a fresh builder.
                iMEI_ = AutoAuthAesData.getDefaultInstance().getIMEI();
                return this;
            }

            @Override
            public boolean hasSoftInfo() {
                return (bitField0_ & 8) == 8;
            }

            @Override
            public String getSoftInfo() {
                Object obj = softInfo_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    softInfo_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getSoftInfoBytes() {
                Object obj = softInfo_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    softInfo_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            public Builder setSoftInfo(String str) {
                if (str != null) {
                    bitField0_ |= 8;
                    softInfo_ = str;
                    return this;
                }
                throw null;
            }

            public Builder setSoftInfoBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 8;
                    softInfo_ = byteString;
                    return this;
                }
                throw null;
            }

            public Builder clearSoftInfo() {
                bitField0_ &= -9;
                softInfo_ = AutoAuthAesData.getDefaultInstance().getSoftInfo();
                return this;
            }

            @Override
            public boolean hasClientSeqID() {
                return (bitField0_ & 16) == 16;
            }

            @Override
            public String getClientSeqID() {
                Object obj = clientSeqID_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    clientSeqID_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getClientSeqIDBytes() {
                Object obj = clientSeqID_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    clientSeqID_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            public Builder setClientSeqID(String str) {
                if (str != null) {
                    bitField0_ |= 16;
                    clientSeqID_ = str;
                    return this;
                }
                throw null;
            }

            public Builder setClientSeqIDBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 16;
                    clientSeqID_ = byteString;
                    return this;
                }
                throw null;
            }

            public Builder clearClientSeqID() {
                bitField0_ &= -17;
                clientSeqID_ = AutoAuthAesData.getDefaultInstance().getClientSeqID();
                return this;
            }

            @Override
            public boolean hasSignature() {
                return (bitField0_ & 32) == 32;
            }

            @Override
            public String getSignature() {
                Object obj = signature_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    signature_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getSignatureBytes() {
                Object obj = signature_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    signature_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            public Builder setSignature(String str) {
                if (str != null) {
                    bitField0_ |= 32;
                    signature_ = str;
                    return this;
                }
                throw null;
            }

            public Builder setSignatureBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 32;
                    signature_ = byteString;
                    return this;
                }
                throw null;
            }

            public Builder clearSignature() {
                bitField0_ &= -33;
                signature_ = AutoAuthAesData.getDefaultInstance().getSignature();
                return this;
            }

            @Override
            public boolean hasDeviceName() {
                return (bitField0_ & 64) == 64;
            }

            @Override
            public String getDeviceName() {
                Object obj = deviceName_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    deviceName_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getDeviceNameBytes() {
                Object obj = deviceName_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    deviceName_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            public Builder setDeviceName(String str) {
                if (str != null) {
                    bitField0_ |= 64;
                    deviceName_ = str;
                    return this;
                }
                throw null;
            }

            public Builder setDeviceNameBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 64;
                    deviceName_ = byteString;
                    return this;
                }
                throw null;
            }

            public Builder clearDeviceName() {
                bitField0_ &= -65;
                deviceName_ = AutoAuthAesData.getDefaultInstance().getDeviceName();
                return this;
            }

            @Override
            public boolean hasDeviceInfo() {
                return (bitField0_ & 128) == 128;
            }

            @Override
            public String getDeviceInfo() {
                Object obj = deviceInfo_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    deviceInfo_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getDeviceInfoBytes() {
                Object obj = deviceInfo_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    deviceInfo_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            public Builder setDeviceInfo(String str) {
                if (str != null) {
                    bitField0_ |= 128;
                    deviceInfo_ = str;
                    return this;
                }
                throw null;
            }

            public Builder setDeviceInfoBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 128;
                    deviceInfo_ = byteString;
                    return this;
                }
                throw null;
            }

            public Builder clearDeviceInfo() {
                bitField0_ &= -129;
                deviceInfo_ = AutoAuthAesData.getDefaultInstance().getDeviceInfo();
                return this;
            }

            @Override
            public boolean hasLanguage() {
                return (bitField0_ & 256) == 256;
            }

            @Override
            public String getLanguage() {
                Object obj = language_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    language_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getLanguageBytes() {
                Object obj = language_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    language_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            public Builder setLanguage(String str) {
                if (str != null) {
                    bitField0_ |= 256;
                    language_ = str;
                    return this;
                }
                throw null;
            }

            public Builder setLanguageBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 256;
                    language_ = byteString;
                    return this;
                }
                throw null;
            }

            public Builder clearLanguage() {
                bitField0_ &= -257;
                language_ = AutoAuthAesData.getDefaultInstance().getLanguage();
                return this;
            }

            @Override
            public boolean hasTimeZone() {
                return (bitField0_ & 512) == 512;
            }

            @Override
            public String getTimeZone() {
                Object obj = timeZone_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    timeZone_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getTimeZoneBytes() {
                Object obj = timeZone_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    timeZone_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            public Builder setTimeZone(String str) {
                if (str != null) {
                    bitField0_ |= 512;
                    timeZone_ = str;
                    return this;
                }
                throw null;
            }

            public Builder setTimeZoneBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 512;
                    timeZone_ = byteString;
                    return this;
                }
                throw null;
            }

            public Builder clearTimeZone() {
                bitField0_ &= -513;
                timeZone_ = AutoAuthAesData.getDefaultInstance().getTimeZone();
                return this;
            }

            @Override
            public AutoAuthAesData getDefaultInstanceForType() {
                return AutoAuthAesData.getDefaultInstance();
            }

            /**
             * This message has no required fields, so build never rejects it for missing data.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Every field is reset to its default and every presence bit from 1 to 512 is cleared.
             * The order matters only in that each value and its bit are reset together.
             */
            @Override
            public Builder clear() {
                super.clear();
                head_ = Common.Head.getDefaultInstance();
                bitField0_ &= -2;
                autoAuthKey_ = Common.Key.getDefaultInstance();
                bitField0_ &= -3;
                iMEI_ = "";
                bitField0_ &= -5;
                softInfo_ = "";
                bitField0_ &= -9;
                clientSeqID_ = "";
                bitField0_ &= -17;
                signature_ = "";
                bitField0_ &= -33;
                deviceName_ = "";
                bitField0_ &= -65;
                deviceInfo_ = "";
                bitField0_ &= -129;
                language_ = "";
                bitField0_ &= -257;
                timeZone_ = "";
                bitField0_ &= -513;
                return this;
            }

            @Override
            public Builder clone() {
                // The clone is made by building a partial snapshot and merging it into a new
                // builder. Only fields whose presence bit is set come across, along with the
                // unknown fields.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public AutoAuthAesData build() {
                AutoAuthAesData buildPartial = buildPartial();
                // This check always passes, since isInitialized has no required fields to test.
                // build therefore returns the same result as buildPartial.
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public AutoAuthAesData buildPartial() {
                AutoAuthAesData autoAuthAesData = new AutoAuthAesData(this);
                int i = bitField0_;
                // Presence bits are copied one by one from the builder's mask into the message's
                // mask. Field values are copied even when their bit is clear, so an unset field
                // carries its default (empty string or default sub-message) and not a null.
                int i2 = (i & 1) != 1 ? 0 : 1;
                autoAuthAesData.head_ = head_;
                if ((i & 2) == 2) {
                    i2 |= 2;
                }
                autoAuthAesData.autoAuthKey_ = autoAuthKey_;
                if ((i & 4) == 4) {
                    i2 |= 4;
                }
                autoAuthAesData.iMEI_ = iMEI_;
                if ((i & 8) == 8) {
                    i2 |= 8;
                }
                autoAuthAesData.softInfo_ = softInfo_;
                if ((i & 16) == 16) {
                    i2 |= 16;
                }
                autoAuthAesData.clientSeqID_ = clientSeqID_;
                if ((i & 32) == 32) {
                    i2 |= 32;
                }
                autoAuthAesData.signature_ = signature_;
                if ((i & 64) == 64) {
                    i2 |= 64;
                }
                autoAuthAesData.deviceName_ = deviceName_;
                if ((i & 128) == 128) {
                    i2 |= 128;
                }
                autoAuthAesData.deviceInfo_ = deviceInfo_;
                if ((i & 256) == 256) {
                    i2 |= 256;
                }
                autoAuthAesData.language_ = language_;
                if ((i & 512) == 512) {
                    i2 |= 512;
                }
                autoAuthAesData.timeZone_ = timeZone_;
                // The message mask carries only bits 1 to 512, one per field. For example, a
                // builder with head and IMEI set has mask 1 | 4 = 5, and the built message reports
                // hasHead and hasIMEI only.
                autoAuthAesData.bitField0_ = i2;
                return autoAuthAesData;
            }

            @Override
            public Builder mergeFrom(AutoAuthAesData autoAuthAesData) {
                // Merging the shared default instance is a no-op. It has no presence bits and adds
                // no unknown fields.
                if (autoAuthAesData == AutoAuthAesData.getDefaultInstance()) {
                    return this;
                }
                if (autoAuthAesData.hasHead()) {
                    mergeHead(autoAuthAesData.getHead());
                }
                if (autoAuthAesData.hasAutoAuthKey()) {
                    mergeAutoAuthKey(autoAuthAesData.getAutoAuthKey());
                }
                // Scalar string fields are replaced, not combined. The raw String-or-ByteString
                // object is copied as is, so no UTF-8 conversion happens during a merge.
                if (autoAuthAesData.hasIMEI()) {
                    bitField0_ |= 4;
                    iMEI_ = autoAuthAesData.iMEI_;
                }
                if (autoAuthAesData.hasSoftInfo()) {
                    bitField0_ |= 8;
                    softInfo_ = autoAuthAesData.softInfo_;
                }
                if (autoAuthAesData.hasClientSeqID()) {
                    bitField0_ |= 16;
                    clientSeqID_ = autoAuthAesData.clientSeqID_;
                }
                if (autoAuthAesData.hasSignature()) {
                    bitField0_ |= 32;
                    signature_ = autoAuthAesData.signature_;
                }
                if (autoAuthAesData.hasDeviceName()) {
                    bitField0_ |= 64;
                    deviceName_ = autoAuthAesData.deviceName_;
                }
                if (autoAuthAesData.hasDeviceInfo()) {
                    bitField0_ |= 128;
                    deviceInfo_ = autoAuthAesData.deviceInfo_;
                }
                if (autoAuthAesData.hasLanguage()) {
                    bitField0_ |= 256;
                    language_ = autoAuthAesData.language_;
                }
                if (autoAuthAesData.hasTimeZone()) {
                    bitField0_ |= 512;
                    timeZone_ = autoAuthAesData.timeZone_;
                }
                // Unknown fields from the source are appended after this builder's own, so
                // repeated merges keep every unrecognised field in order.
                setUnknownFields(getUnknownFields().concat(autoAuthAesData.unknownFields));
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
                    throws IOException {
                AutoAuthAesData unfinished = null;
                AutoAuthAesData parsed;
                try {
                    try {
                        parsed = AutoAuthAesData.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        // On a parse failure the partially read message is kept here, so the outer
                        // handler can merge the fields read before the error into this builder
                        // before rethrowing.
                        unfinished = (AutoAuthAesData) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable e) {
                    // keep whatever was parsed before the failure
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    // The original exception is rethrown after the partial merge, so a caller sees
                    // the failure and still finds every field read up to that point in the
                    // builder.
                    throw e;
                }
                // A null from the parser is skipped rather than merged, leaving the builder
                // unchanged.
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }
        }

    }


}
