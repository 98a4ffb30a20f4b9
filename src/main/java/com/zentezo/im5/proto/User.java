/*
 * Defines the UserInfo message, which has four optional string fields, together with its Builder,
 * and reads and writes them in the protocol buffer lite wire format. Bytes come in through the
 * static parseFrom and parseDelimitedFrom helpers, which hand off to PARSER. PARSER runs the
 * parsing constructor, which stores each field as a raw ByteString, sets its presence bit in
 * bitField0_ and copies any tag it does not handle into unknownFields. Each string field is held
 * as an Object that switches between String and ByteString on demand, so the text and byte getters
 * convert lazily and cache what they convert. Messages are assembled on a Builder, whose
 * buildPartial copies values and presence bits into a new UserInfo. writeTo emits only the fields
 * whose bit is set, followed by the unknown bytes.
 */
package com.zentezo.im5.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class User {
    /**
     * Private, so the holder is never instantiated; only its nested types are used.
     */
    private User() {
    }

    /**
     * Has an empty body, so passing a registry here changes nothing.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by UserInfo and its Builder, so code can read a built message or one
     * still being assembled through the same calls. For each field, has reports the presence bit,
     * the String getter decodes UTF-8 and the Bytes getter returns the encoded form.
     */
    public interface UserInfoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>optional string userId = 1;</code>
         */
        boolean hasUserId();

        /**
         * <code>optional string userId = 1;</code>
         */
        String getUserId();

        /**
         * <code>optional string userId = 1;</code>
         */
        ByteString
        getUserIdBytes();

        /**
         * <code>optional string nickName = 2;</code>
         */
        boolean hasNickName();

        /**
         * <code>optional string nickName = 2;</code>
         */
        String getNickName();

        /**
         * <code>optional string nickName = 2;</code>
         */
        ByteString
        getNickNameBytes();

        /**
         * <code>optional string portraitURL = 3;</code>
         */
        boolean hasPortraitURL();

        /**
         * <code>optional string portraitURL = 3;</code>
         */
        String getPortraitURL();

        /**
         * <code>optional string portraitURL = 3;</code>
         */
        ByteString
        getPortraitURLBytes();

        /**
         * <code>optional string extra = 4;</code>
         */
        boolean hasExtra();

        /**
         * <code>optional string extra = 4;</code>
         */
        String getExtra();

        /**
         * <code>optional string extra = 4;</code>
         */
        ByteString
        getExtraBytes();
    }

    /**
     * <pre>
     *用户信息
     * </pre>
     */
    public static final class UserInfo extends
            GeneratedMessageLite implements
            UserInfoOrBuilder {
        /**
         * Shared empty message returned by getDefaultInstance. Builder.mergeFrom compares against
         * it by identity to skip merging, and the Builder's clear methods take their empty values
         * from it.
         */
        private static final UserInfo defaultInstance;

        static {
            // Built with the noInit constructor so no parse runs; initFields then sets all four
            // fields to empty strings, with no presence bits set.
            defaultInstance = new UserInfo(true);
            defaultInstance.initFields();
        }

        /**
         * Parser behind every static parseFrom helper and Builder.mergeFrom. It builds through the
         * parsing constructor, which may throw with a partly filled message attached.
         */
        public static Parser<UserInfo> PARSER =
                new AbstractParser<UserInfo>() {
                    @Override
                    public UserInfo parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new UserInfo(input, extensionRegistry);
                    }
                };
        /**
         * <code>optional string userId = 1;</code>
         */
        public static final int USERID_FIELD_NUMBER = 1;
        /**
         * <code>optional string nickName = 2;</code>
         */
        public static final int NICKNAME_FIELD_NUMBER = 2;
        /**
         * <code>optional string portraitURL = 3;</code>
         */
        public static final int PORTRAITURL_FIELD_NUMBER = 3;
        /**
         * <code>optional string extra = 4;</code>
         */
        public static final int EXTRA_FIELD_NUMBER = 4;
        /**
         * Serialization id for the Java serialization path that writeReplace hands to the library.
         */
        private static final long serialVersionUID = 0L;
        /**
         * Raw bytes of fields whose tag this message does not handle. They are written back
         * verbatim after the known fields, so parsing and re-serializing keeps them.
         */
        private final ByteString unknownFields;
        /**
         * Presence bits: 0x1 userId, 0x2 nickName, 0x4 portraitURL, 0x8 extra. A field is written,
         * and its has method returns true, only when its bit is set, even if its value is an empty
         * string.
         */
        private int bitField0_;
        /**
         * Holds either a String or a ByteString. The getters swap the stored form to whichever
         * form was last asked for, so repeated reads of the same form do no conversion.
         */
        private Object userId_;
        private Object nickName_;
        private Object portraitURL_;
        private Object extra_;
        /**
         * Cache for isInitialized: -1 not yet checked, 1 checked true, 0 checked false.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cache for getSerializedSize; -1 means not computed yet. The getters only swap a field
         * between two encodings of the same text, so the cached size stays valid.
         */
        private int memoizedSerializedSize = -1;
        // use UserInfo.newBuilder() to construct.
        private UserInfo(GeneratedMessageLite.Builder builder) {
            // Takes the Builder's accumulated unknown fields; buildPartial then assigns the field
            // values and bits.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for defaultInstance. It leaves the fields null until initFields runs in the
         * static block.
         */
        private UserInfo(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Parsing constructor. It reads tags until readTag returns 0 at the end of input or
         * parseUnknownField returns false, filling fields and presence bits as it goes.
         */
        private UserInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts from empty strings so that fields absent from the input read as "" rather
            // than null.
            initFields();
            // fields this message does not know are copied here and kept as unknownFields
            ByteString.Output unknownFieldsOutput =
                    ByteString.newOutput();
            // Wraps the byte sink so parseUnknownField can re-encode each skipped field, tag
            // included, into unknownFields.
            CodedOutputStream unknownFieldsCodedOutput =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 when the input is exhausted, which ends the loop.
                        case 0:
                            done = true;
                            break;
                        // A tag is the field number shifted left by 3, ORed with wire type 2
                        // (length-delimited): 1<<3|2 = 10 for userId, then 18, 26 and 34 for
                        // fields 2 to 4. The bytes are stored unchanged and UTF-8 decoding waits
                        // for a String getter, so invalid text does not fail the parse.
                        case 10: {
                            ByteString bs = input.readBytes();
                            // If the field appears again in the input, the later value overwrites
                            // the earlier one and the bit is simply set again.
                            bitField0_ |= 0x00000001;
                            userId_ = bs;
                            break;
                        }
                        case 18: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            nickName_ = bs;
                            break;
                        }
                        case 26: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            portraitURL_ = bs;
                            break;
                        }
                        case 34: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000008;
                            extra_ = bs;
                            break;
                        }
                        // Any other tag goes to unknownFields instead of a field. That includes a
                        // known field number sent with a different wire type, such as tag 8, which
                        // is field 1 as a varint.
                        default: {
                            if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                    extensionRegistry, tag)) {
                                // A false return from parseUnknownField stops the loop.
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the fields read so far, so that Builder.mergeFrom can still merge them
                // before the exception propagates.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors are rewrapped as InvalidProtocolBufferException, so callers see
                // one exception type, still carrying the partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // unknownFields is final and must be assigned on every path, including when
                // parsing fails, so the assignment sits in nested finally blocks.
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Never null: the instance is created in the static initializer before any caller can
         * reach it.
         */
        public static UserInfo getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public UserInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Lets library code that holds only a message instance parse more messages of the same
         * type.
         */
        @Override
        public Parser<UserInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Every parseFrom overload delegates to PARSER and differs only in its input source and
         * optional extension registry. Malformed input raises InvalidProtocolBufferException.
         */
        public static UserInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream variants may also throw a plain IOException from the underlying stream.
         */
        public static UserInfo parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static UserInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow each other in one stream. It returns null if the stream is already at its end.
         */
        public static UserInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static UserInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static UserInfo parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static UserInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * The new Builder starts with empty fields and no presence bits.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies only the fields whose bits are set in prototype, plus its unknown fields.
         */
        public static Builder newBuilder(UserInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Resets the four values to empty strings without touching bitField0_. It runs before
         * parsing and on the default instance.
         */
        private void initFields() {
            userId_ = "";
            nickName_ = "";
            portraitURL_ = "";
            extra_ = "";
        }

        /**
         * <code>optional string userId = 1;</code>
         */
        public boolean hasUserId() {
            // Reports presence, not content. A field explicitly set to "" reports true, while an
            // unset one reports false even though getUserId also returns "".
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>optional string userId = 1;</code>
         */
        public String getUserId() {
            // A parsed field arrives as a ByteString. The first String read decodes it as UTF-8
            // and, if the bytes are valid, caches the String so later reads skip decoding. Invalid
            // bytes are returned with replacement characters but stay cached as bytes, so writeTo
            // re-emits the original bytes.
            Object ref = userId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    userId_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string userId = 1;</code>
         */
        public ByteString
        getUserIdBytes() {
            // Encodes a String to UTF-8 once and caches the ByteString. writeTo and
            // getSerializedSize both call this, so they share one encoding.
            Object ref = userId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                userId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>optional string nickName = 2;</code>
         */
        public boolean hasNickName() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>optional string nickName = 2;</code>
         */
        public String getNickName() {
            // Same lazy decode-and-cache scheme as getUserId, for field 2 with bit 0x2.
            Object ref = nickName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    nickName_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string nickName = 2;</code>
         */
        public ByteString
        getNickNameBytes() {
            Object ref = nickName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                nickName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>optional string portraitURL = 3;</code>
         */
        public boolean hasPortraitURL() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>optional string portraitURL = 3;</code>
         */
        public String getPortraitURL() {
            // Same scheme again for portraitURL, bit 0x4.
            Object ref = portraitURL_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    portraitURL_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string portraitURL = 3;</code>
         */
        public ByteString
        getPortraitURLBytes() {
            Object ref = portraitURL_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                portraitURL_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>optional string extra = 4;</code>
         */
        public boolean hasExtra() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * <code>optional string extra = 4;</code>
         */
        public String getExtra() {
            // Same scheme again for extra, bit 0x8.
            Object ref = extra_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    extra_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string extra = 4;</code>
         */
        public ByteString
        getExtraBytes() {
            Object ref = extra_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                extra_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Checks no field conditions. The first call stores 1 and every call returns true, so
         * build never fails for a missing field.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Calls getSerializedSize first so the size is memoized before any bytes go out. Fields
         * are written in field-number order, each only if its bit is set, and the unknown bytes go
         * last.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getUserIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getNickNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getPortraitURLBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getExtraBytes());
            }
            // These bytes are appended as they are, because the parser already tag-encoded them.
            output.writeRawBytes(unknownFields);
        }

        /**
         * Example: with only userId "ab" set, computeBytesSize(1, 2 bytes) is 1 tag byte + 1
         * length byte + 2 data bytes = 4. With no unknown fields, 4 is cached and returned on
         * later calls without recomputing.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getUserIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getNickNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getPortraitURLBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getExtraBytes());
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Replaces this object in Java serialization with the form the library's writeReplace
         * returns.
         */
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Returns a separate Builder seeded from this message; changes made on it do not alter
         * this message.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * <pre>
         *用户信息
         * </pre>
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        UserInfo, Builder> implements
                UserInfoOrBuilder {
            /**
             * The Builder starts with empty strings and no presence bits, matching the default
             * instance.
             */
            private Object userId_ = "";
            private Object nickName_ = "";
            private Object portraitURL_ = "";
            private Object extra_ = "";
            /**
             * Same bit layout as UserInfo.bitField0_; buildPartial copies it across bit by bit.
             */
            private int bitField0_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Clears the bit and restores the empty value taken from the default instance, so the
             * next build omits the field from its output.
             */
            public Builder clearUserId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                userId_ = UserInfo.getDefaultInstance().getUserId();
                return this;
            }

            /**
             * <code>optional string userId = 1;</code>
             */
            public boolean hasUserId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>optional string userId = 1;</code>
             */
            public String getUserId() {
                // Same lazy decode-and-cache as UserInfo.getUserId, applied to the Builder's own
                // field.
                Object ref = userId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        userId_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string userId = 1;</code>
             */
            public ByteString
            getUserIdBytes() {
                Object ref = userId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    userId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string userId = 1;</code>
             */
            public Builder setUserId(
                    String value) {
                // Null is rejected; pass "" or call clearUserId instead. Setting "" still sets the
                // bit, so the field is written with zero length.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                userId_ = value;

                return this;
            }

            /**
             * <code>optional string userId = 1;</code>
             */
            public Builder
            setUserIdBytes(
                    ByteString value) {
                // Stores the bytes without checking that they are valid UTF-8. They are written
                // exactly as given, and replacement characters appear only on a String read.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                userId_ = value;

                return this;
            }

            /**
             * <code>optional string nickName = 2;</code>
             */
            public boolean hasNickName() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>optional string nickName = 2;</code>
             */
            public String getNickName() {
                Object ref = nickName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        nickName_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string nickName = 2;</code>
             */
            public ByteString
            getNickNameBytes() {
                Object ref = nickName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    nickName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string nickName = 2;</code>
             */
            public Builder setNickName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                nickName_ = value;

                return this;
            }

            /**
             * <code>optional string nickName = 2;</code>
             */
            public Builder
            setNickNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                nickName_ = value;

                return this;
            }

            /**
             * Clears bit 0x2 and restores "" from the default instance, mirroring clearUserId.
             */
            public Builder clearNickName() {
                bitField0_ = (bitField0_ & ~0x00000002);
                nickName_ = UserInfo.getDefaultInstance().getNickName();
                return this;
            }

            /**
             * <code>optional string portraitURL = 3;</code>
             */
            public boolean hasPortraitURL() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <code>optional string portraitURL = 3;</code>
             */
            public String getPortraitURL() {
                Object ref = portraitURL_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        portraitURL_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string portraitURL = 3;</code>
             */
            public ByteString
            getPortraitURLBytes() {
                Object ref = portraitURL_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    portraitURL_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string portraitURL = 3;</code>
             */
            public Builder setPortraitURL(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                portraitURL_ = value;

                return this;
            }

            /**
             * <code>optional string portraitURL = 3;</code>
             */
            public Builder
            setPortraitURLBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                portraitURL_ = value;

                return this;
            }

            public Builder clearPortraitURL() {
                bitField0_ = (bitField0_ & ~0x00000004);
                portraitURL_ = UserInfo.getDefaultInstance().getPortraitURL();
                return this;
            }

            /**
             * <code>optional string extra = 4;</code>
             */
            public boolean hasExtra() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * <code>optional string extra = 4;</code>
             */
            public String getExtra() {
                Object ref = extra_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        extra_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string extra = 4;</code>
             */
            public ByteString
            getExtraBytes() {
                Object ref = extra_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    extra_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string extra = 4;</code>
             */
            public Builder setExtra(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                extra_ = value;

                return this;
            }

            /**
             * <code>optional string extra = 4;</code>
             */
            public Builder
            setExtraBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                extra_ = value;

                return this;
            }

            /**
             * <code>optional string extra = 4;</code>
             */
            public Builder clearExtra() {
                bitField0_ = (bitField0_ & ~0x00000008);
                extra_ = UserInfo.getDefaultInstance().getExtra();
                return this;
            }

            /**
             * Has an empty body, so constructing a Builder does nothing beyond the field
             * initializers.
             */
            private void maybeForceBuilderInitialization() {
            }

            /**
             * Resets the superclass state first, then sets each of the four fields to "" and
             * clears its bit.
             */
            @Override
            public Builder clear() {
                super.clear();
                userId_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                nickName_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                portraitURL_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                extra_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            @Override
            public User.UserInfo getDefaultInstanceForType() {
                return User.UserInfo.getDefaultInstance();
            }

            /**
             * isInitialized on a fresh result has no conditions to fail, so this never throws and
             * returns the same result buildPartial would.
             */
            public User.UserInfo build() {
                User.UserInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessageLite.Builder.newUninitializedMessageException(
                            result);
                }
                return result;
            }

            /**
             * Copies each value reference and translates the bits one by one. Later setters on the
             * Builder replace its own references, so the built message is unaffected. Values are
             * copied even when the bit is clear: after clearNickName, the message holds "" with
             * bit 0x2 unset.
             */
            public User.UserInfo buildPartial() {
                User.UserInfo result = new User.UserInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.userId_ = userId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.nickName_ = nickName_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.portraitURL_ = portraitURL_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.extra_ = extra_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            @Override
            public Builder clone() {
                // Copies the Builder by building a partial message and merging it into a fresh
                // Builder, which carries over the set fields and the unknown bytes.
                return create().mergeFrom(buildPartial());
            }

            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    User.UserInfo other) {
                // The identity check against the shared default skips the work. An equal but
                // distinct empty message falls through and merges nothing.
                if (other == User.UserInfo.getDefaultInstance())
                    return this;
                // Only fields present in other overwrite this Builder, so absent fields keep their
                // current values. For example, merging {nickName="b"} into {userId="a"} leaves
                // both set.
                if (other.hasUserId()) {
                    bitField0_ |= 0x00000001;
                    userId_ = other.userId_;
                }
                if (other.hasNickName()) {
                    bitField0_ |= 0x00000002;
                    nickName_ = other.nickName_;
                }
                if (other.hasPortraitURL()) {
                    bitField0_ |= 0x00000004;
                    portraitURL_ = other.portraitURL_;
                }
                if (other.hasExtra()) {
                    bitField0_ |= 0x00000008;
                    extra_ = other.extra_;
                }
                // Unknown fields accumulate: other's bytes are appended after any this Builder
                // already holds.
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses a whole message and then merges it. If parsing fails, the fields read
                // before the error are still merged in the finally block before the exception
                // propagates, so the Builder can be left partly updated.
                User.UserInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (User.UserInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }
    }
}
