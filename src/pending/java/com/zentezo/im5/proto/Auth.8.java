package com.zentezo.im5.proto;

import com.zentezo.im5.protobuf.AbstractParser;
import com.zentezo.im5.protobuf.ByteString;
import com.zentezo.im5.protobuf.CodedInputStream;
import com.zentezo.im5.protobuf.ExtensionRegistryLite;
import com.zentezo.im5.protobuf.GeneratedMessageLite;
import com.zentezo.im5.protobuf.InvalidProtocolBufferException;
import com.zentezo.im5.protobuf.Parser;

import java.io.IOException;

/**
 * Container for the auth message types; ManualAuthAesData is a protobuf-lite message with a header
 * and twelve optional string fields, each tracked by its own presence bit.
 */
public final class Auth {

    /**
     * Immutable message; the fields are written only by the parsing constructor and by
     * Builder.buildPartial, which copies the builder's values and presence bits into a new
     * instance.
     */
    public static final class ManualAuthAesData extends
            GeneratedMessageLite implements
            ManualAuthAesDataOrBuilder {

        /**
         * Shared parser used by Builder.mergeFrom(CodedInputStream, ...); parsePartialFrom does
         * not check required fields, so callers that need a complete message must check
         * isInitialized themselves.
         */
        public static Parser<ManualAuthAesData> PARSER = new AbstractParser<ManualAuthAesData>() {
            @Override
            public ManualAuthAesData parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ManualAuthAesData(input, extensionRegistry);
            }
        };

        /**
         * Presence bits: 0x1 head, 0x2 IMEI, 0x4 softInfo, 0x8 clientSeqID, 0x10 signature, 0x20
         * deviceName, 0x40 deviceInfo, 0x80 language, 0x100 timeZone, 0x200 deviceBrand, 0x400
         * deviceModel, 0x800 osType, 0x1000 simCountryISO.
         */
        private int bitField0_;
        /**
         * Each string field holds either a String or a ByteString; the accessors convert between
         * the two forms on demand.
         */
        private Object simCountryISO_;
        private Object osType_;
        private Object deviceModel_;
        private Object deviceBrand_;
        private Object timeZone_;
        private Object language_;
        private Object deviceInfo_;
        private Object deviceName_;
        private Object signature_;
        private Object clientSeqID_;
        private Object softInfo_;
        private Object iMEI_;
        private Common.Head head_;

        /**
         * Mutable builder; every setter sets the field's presence bit, so a field set to the empty
         * string still counts as present and is copied by mergeFrom.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<ManualAuthAesData, ManualAuthAesData.Builder>
                implements ManualAuthAesDataOrBuilder {

            /**
             * Uses the same bit layout as the message's bitField0_; buildPartial copies bits one
             * by one, so a new field needs a new bit here, in clear, in buildPartial and in
             * mergeFrom.
             */
            private int bitField0_;
            /**
             * Fields start at the default head and at empty strings, so getters never return null
             * even when the field is unset.
             */
            private Common.Head head_ = Common.Head.getDefaultInstance();
            private Object iMEI_ = "";
            private Object softInfo_ = "";
            private Object clientSeqID_ = "";
            private Object signature_ = "";
            private Object deviceName_ = "";
            private Object deviceInfo_ = "";
            private Object language_ = "";
            private Object timeZone_ = "";
            private Object deviceBrand_ = "";
            private Object deviceModel_ = "";
            private Object osType_ = "";
            private Object simCountryISO_ = "";

            @Override
            public boolean hasHead() {
                // Only the presence bit is checked; head_ is never null, and when unset it holds
                // the default instance.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            @Override
            public Common.Head getHead() {
                return head_;
            }

            /**
             * Null is rejected so that head_ can never be null and getHead never has to handle it.
             */
            public Builder setHead(Common.Head value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                head_ = value;

                bitField0_ |= 0x00000001;
                return this;

            }

            /**
             * Builds the given builder right away; later changes to that builder do not affect
             * this one.
             */
            public Builder setHead(Common.Head.Builder builderForValue) {
                head_ = builderForValue.build();

                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * Merges into the existing head only when it is present and is not the shared default
             * instance. Otherwise value replaces head_ as it is, which avoids building a copy of
             * the default instance.
             */
            public Builder mergeHead(Common.Head value) {
                // The reference comparison with the default instance is deliberate: a head set to
                // the default is replaced, not merged.
                if (((bitField0_ & 0x00000001) == 0x00000001) && head_ != Common.Head.getDefaultInstance()) {
                    head_ =
                            Common.Head.newBuilder(head_).mergeFrom(value).buildPartial();
                } else {
                    head_ = value;
                }

                bitField0_ |= 0x00000001;
                return this;

            }

            private void maybeForceBuilderInitialization() {
            }

            @Override
            public boolean hasIMEI() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Lazily decodes bytes stored by parsing or by setIMEIBytes. The decoded String is
             * cached only when the bytes are valid UTF-8, so invalid input keeps its original
             * bytes for re-serialization, and each call re-decodes it with replacement characters.
             */
            @Override
            public String getIMEI() {
                Object ref = iMEI_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        iMEI_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes the cached String once and keeps the ByteString, so repeated serialization
             * does not re-encode it. A later getIMEI decodes it back again.
             */
            @Override
            public ByteString getIMEIBytes() {
                Object ref = iMEI_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    iMEI_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null throws NullPointerException before any state changes, so the presence bit is
             * never set for a missing value.
             */
            public Builder setIMEI(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                iMEI_ = value;

                return this;
            }

            /**
             * The bytes are stored without a UTF-8 check; validity is only checked when the String
             * getter runs.
             */
            public Builder setIMEIBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                iMEI_ = value;

                return this;
            }

            @Override
            public boolean hasSoftInfo() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            @Override
            public String getSoftInfo() {
                Object ref = softInfo_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        softInfo_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getSoftInfoBytes() {
                Object ref = softInfo_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    softInfo_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setSoftInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                softInfo_ = value;

                return this;
            }

            public Builder setSoftInfoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                softInfo_ = value;

                return this;
            }

            @Override
            public boolean hasClientSeqID() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * Only a setter and a presence check exist here for clientSeqID; reading it back goes
             * through the built message.
             */
            public Builder setClientSeqID(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                clientSeqID_ = value;

                return this;
            }

            public Builder setClientSeqIDBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                clientSeqID_ = value;

                return this;
            }

            @Override
            public boolean hasSignature() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            @Override
            public String getSignature() {
                Object ref = signature_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        signature_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getSignatureBytes() {
                Object ref = signature_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    signature_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setSignature(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                signature_ = value;

                return this;
            }

            public Builder setSignatureBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                signature_ = value;

                return this;
            }

            @Override
            public boolean hasDeviceName() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            @Override
            public String getDeviceName() {
                Object ref = deviceName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        deviceName_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getDeviceNameBytes() {
                Object ref = deviceName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    deviceName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setDeviceName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                deviceName_ = value;

                return this;
            }

            public Builder setDeviceNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                deviceName_ = value;

                return this;
            }

            /**
             * Like clientSeqID, deviceInfo has no String or bytes getter in the builder.
             */
            @Override
            public boolean hasDeviceInfo() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            public Builder setDeviceInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                deviceInfo_ = value;

                return this;
            }

            public Builder setDeviceInfoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                deviceInfo_ = value;

                return this;
            }

            @Override
            public boolean hasLanguage() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            @Override
            public String getLanguage() {
                Object ref = language_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        language_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getLanguageBytes() {
                Object ref = language_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    language_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setLanguage(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                language_ = value;

                return this;
            }

            public Builder setLanguageBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                language_ = value;

                return this;
            }

            @Override
            public boolean hasTimeZone() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            @Override
            public String getTimeZone() {
                Object ref = timeZone_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        timeZone_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getTimeZoneBytes() {
                Object ref = timeZone_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    timeZone_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setTimeZone(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                timeZone_ = value;

                return this;
            }

            public Builder setTimeZoneBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                timeZone_ = value;

                return this;
            }

            /**
             * deviceBrand likewise has only a presence check and setters in the builder.
             */
            @Override
            public boolean hasDeviceBrand() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            public Builder setDeviceBrand(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                deviceBrand_ = value;

                return this;
            }

            public Builder setDeviceBrandBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                deviceBrand_ = value;

                return this;
            }

            @Override
            public boolean hasDeviceModel() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }

            /**
             * deviceModel has a bytes getter but no String getter in the builder.
             */
            @Override
            public ByteString getDeviceModelBytes() {
                Object ref = deviceModel_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    deviceModel_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setDeviceModel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                deviceModel_ = value;

                return this;
            }

            public Builder setDeviceModelBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                deviceModel_ = value;

                return this;
            }

            @Override
            public boolean hasOsType() {
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }

            @Override
            public String getOsType() {
                Object ref = osType_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        osType_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getOsTypeBytes() {
                Object ref = osType_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    osType_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setOsType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                osType_ = value;

                return this;
            }

            public Builder setOsTypeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                osType_ = value;

                return this;
            }

            @Override
            public boolean hasSimCountryISO() {
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }

            @Override
            public String getSimCountryISO() {
                Object ref = simCountryISO_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        simCountryISO_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getSimCountryISOBytes() {
                Object ref = simCountryISO_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    simCountryISO_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setSimCountryISO(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                simCountryISO_ = value;

                return this;
            }

            public Builder setSimCountryISOBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                simCountryISO_ = value;

                return this;
            }

            /**
             * Resets every field to its initial value and clears its bit, so the builder can be
             * reused. Each clearing mask must match the bit that field's setter sets.
             */
            @Override
            public Builder clear() {
                super.clear();
                head_ = Common.Head.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000001);
                iMEI_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                softInfo_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                clientSeqID_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                signature_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                deviceName_ = "";
                bitField0_ = (bitField0_ & ~0x00000020);
                deviceInfo_ = "";
                bitField0_ = (bitField0_ & ~0x00000040);
                language_ = "";
                bitField0_ = (bitField0_ & ~0x00000080);
                timeZone_ = "";
                bitField0_ = (bitField0_ & ~0x00000100);
                deviceBrand_ = "";
                bitField0_ = (bitField0_ & ~0x00000200);
                deviceModel_ = "";
                bitField0_ = (bitField0_ & ~0x00000400);
                osType_ = "";
                bitField0_ = (bitField0_ & ~0x00000800);
                simCountryISO_ = "";
                bitField0_ = (bitField0_ & ~0x00001000);
                return this;
            }

            /**
             * Copies the current state through buildPartial, so a clone made from an incomplete
             * builder does not throw.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public ManualAuthAesData getDefaultInstanceForType() {
                return ManualAuthAesData.getDefaultInstance();
            }

            /**
             * Throws an uninitialized-message exception when the result reports that it is not
             * initialized; buildPartial skips this check.
             */
            @Override
            public ManualAuthAesData build() {
                ManualAuthAesData result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Builds the message without a completeness check. Every field value is copied whether
             * or not it is present, but only the presence bits set here carry over, so an unset
             * field reads as absent with its default value.
             */
            @Override
            public ManualAuthAesData buildPartial() {
                ManualAuthAesData result = new ManualAuthAesData(this);
                // The bits are translated one at a time instead of being copied whole, so the two
                // bit layouts can differ; here they match exactly.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // The head reference is shared with the message, not copied; this is safe because
                // Common.Head is built as an immutable value.
                result.head_ = head_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.iMEI_ = iMEI_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.softInfo_ = softInfo_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.clientSeqID_ = clientSeqID_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.signature_ = signature_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.deviceName_ = deviceName_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.deviceInfo_ = deviceInfo_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.language_ = language_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.timeZone_ = timeZone_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.deviceBrand_ = deviceBrand_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.deviceModel_ = deviceModel_;
                if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.osType_ = osType_;
                if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00001000;
                }
                result.simCountryISO_ = simCountryISO_;
                // Presence bits are assigned last, after all field values have been copied.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Fields present in other overwrite this builder's values, except head, which is
             * merged field by field. Unknown fields are appended, not replaced.
             */
            @Override
            public Builder mergeFrom(ManualAuthAesData other) {
                // Merging the default instance changes nothing, so this returns early. This is a
                // reference check, so an equal but separate empty message still goes through the
                // full merge.
                if (other == ManualAuthAesData.getDefaultInstance()) return this;
                if (other.hasHead()) {
                    mergeHead(other.getHead());
                }
                if (other.hasIMEI()) {
                    bitField0_ |= 0x00000002;
                    // The raw field is copied rather than going through the getter, so it stays in
                    // whichever form, String or ByteString, the other message holds, and no
                    // conversion or copy is made.
                    iMEI_ = other.iMEI_;

                }
                if (other.hasSoftInfo()) {
                    bitField0_ |= 0x00000004;
                    softInfo_ = other.softInfo_;

                }
                if (other.hasClientSeqID()) {
                    bitField0_ |= 0x00000008;
                    clientSeqID_ = other.clientSeqID_;

                }
                if (other.hasSignature()) {
                    bitField0_ |= 0x00000010;
                    signature_ = other.signature_;

                }
                if (other.hasDeviceName()) {
                    bitField0_ |= 0x00000020;
                    deviceName_ = other.deviceName_;

                }
                if (other.hasDeviceInfo()) {
                    bitField0_ |= 0x00000040;
                    deviceInfo_ = other.deviceInfo_;

                }
                if (other.hasLanguage()) {
                    bitField0_ |= 0x00000080;
                    language_ = other.language_;

                }
                if (other.hasTimeZone()) {
                    bitField0_ |= 0x00000100;
                    timeZone_ = other.timeZone_;

                }
                if (other.hasDeviceBrand()) {
                    bitField0_ |= 0x00000200;
                    deviceBrand_ = other.deviceBrand_;

                }
                if (other.hasDeviceModel()) {
                    bitField0_ |= 0x00000400;
                    deviceModel_ = other.deviceModel_;

                }
                if (other.hasOsType()) {
                    bitField0_ |= 0x00000800;
                    osType_ = other.osType_;

                }
                if (other.hasSimCountryISO()) {
                    bitField0_ |= 0x00001000;
                    simCountryISO_ = other.simCountryISO_;

                }

                // Unknown fields from both sides are concatenated, so repeated merges of the same
                // message accumulate duplicate unknown data.
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a message from the stream and merges it into this builder, overwriting the
             * fields that are present in the stream.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input,
                                     ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ManualAuthAesData parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Whatever was decoded before the failure is kept so it can be merged by the
                    // finally block; the same exception is then rethrown unchanged.
                    parsedMessage = (ManualAuthAesData) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // a partly parsed message is still merged before the error propagates
                    if (parsedMessage != null) {
                        // On an IOException that is not a protocol error, parsedMessage stays null
                        // and nothing is merged.
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

        }

        /**
         * Bytes for field tags this message does not recognize, kept so they are written back out
         * and merged instead of being dropped.
         */
        private final ByteString unknownFields;

    }

}
