/*
 * Defines three protocol-buffer lite messages: a push message with one optional notify
 * sub-message, a request with an optional head sub-message and an opaque byte key, and a response
 * with a repeated list of notify sub-messages, a byte key and an int32 code. Each message is an
 * immutable instance with presence bits and a memoized encoded size, built either by a
 * stream-reading constructor reached through its PARSER or by a Builder whose buildPartial hands
 * its values to a new instance. Unrecognised wire fields are kept as raw bytes and written back
 * after the known fields, so a decode followed by an encode keeps them. The sub-message types and
 * their parsers come from LZModelsPtlbuf.
 */
package com.dorvinia.lizhifm.protocol;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only groups the message classes as static members; nothing is stored on this outer class, and
 * the private constructor below keeps it from being instantiated.
 */
public final class LZNotificationPtlbuf {
    private LZNotificationPtlbuf() {
    }

    /**
     * Empty because none of these messages declares extensions; a registry passed to the parsers
     * is still forwarded to the nested readMessage calls.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-side contract shared by PushSysNotify and its Builder, so code can inspect either one
     * without caring whether it is frozen or still being edited.
     */
    public interface PushSysNotifyOrBuilder extends MessageLiteOrBuilder {
        boolean hasNotify();

        LZModelsPtlbuf.notify getNotify();
    }

    /**
     * Immutable message holding one optional notify at field 1. Its fields are written only while
     * it is being constructed (stream constructor or Builder.buildPartial), which is what makes
     * caching the size and initialization result below valid.
     */
    public static final class PushSysNotify extends GeneratedMessageLite implements PushSysNotifyOrBuilder {
        /**
         * Shared empty instance made through the no-init constructor; the static block below then
         * sets its field defaults, so the two must stay in this order.
         */
        private static final PushSysNotify defaultInstance = new PushSysNotify(true);
        public static final int NOTIFY_FIELD_NUMBER = 1;
        /**
         * Every parseFrom and parseDelimitedFrom overload, and Builder.mergeFrom, ends up here;
         * this parser only runs the stream constructor, while the AbstractParser base supplies the
         * whole-buffer and length-prefixed entry points.
         */
        public static Parser<PushSysNotify> PARSER = new AbstractParser<PushSysNotify>() {
            public PushSysNotify parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PushSysNotify(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;
        /**
         * Cache for isInitialized: -1 means not yet computed, 1 means computed as true.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cache of the encoded byte count; -1 means not yet computed.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Presence bits; bit value 1 means notify was explicitly set or read from the wire.
         */
        private int bitField0_;
        private LZModelsPtlbuf.notify notify_;
        /**
         * Encoded bytes of fields this class does not recognise, kept verbatim and appended after
         * the known fields on write.
         */
        private final ByteString unknownFields;

        static {
            defaultInstance.initFields();
        }

        /**
         * Builder path: only the unknown bytes are taken here; buildPartial assigns the known
         * fields and presence bits right after this constructor returns.
         */
        private PushSysNotify(Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; the boolean just selects this overload and its value
         * is ignored.
         */
        private PushSysNotify(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Reads tags until end of input (tag 0) or an end-group tag. A tag packs field number and
         * wire type as (number << 3) | type, so 10 means field 1 with wire type 2, a
         * length-delimited sub-message.
         */
        private PushSysNotify(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Defaults are set first so any field absent from the input reads as its default value
            // rather than null.
            initFields();
            // Unrecognised fields are re-encoded into this buffer as they are met, in their
            // original order.
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            LZModelsPtlbuf.notify.Builder subBuilder = null;
                            // If field 1 occurs more than once, the later copy is merged over the
                            // earlier one instead of replacing it: a first copy setting fields A
                            // and B and a second setting only B yields A from the first and B from
                            // the second.
                            if ((this.bitField0_ & 1) == 1) {
                                subBuilder = this.notify_.toBuilder();
                            }
                            this.notify_ = input.readMessage(LZModelsPtlbuf.notify.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.notify_);
                                this.notify_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 1;
                            break;
                        }
                        default:
                            // parseUnknownField copies the field into the buffer and returns false
                            // only for an end-group tag, which ends this message when it is
                            // embedded as a group.
                            if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled instance rides on the exception so callers such as
                // Builder.mergeFrom can still keep what was decoded before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O error is wrapped so every failure surfaces as
                // InvalidProtocolBufferException with the partial message attached.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so unknownFields is assigned even on the
                // unfinished instance handed out with an exception.
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static PushSysNotify getDefaultInstance() {
            return defaultInstance;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(PushSysNotify prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * The overloads differ only in where the bytes come from; each goes straight to PARSER.
         */
        public static PushSysNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static PushSysNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static PushSysNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PushSysNotify parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static PushSysNotify parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static PushSysNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PushSysNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PushSysNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Delimited forms first read a varint length prefix and then decode exactly that many
         * bytes, which lets several messages share one stream.
         */
        public static PushSysNotify parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static PushSysNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Only the notify default is needed; presence stays tracked by bitField0_, not by
         * comparing against this default.
         */
        private void initFields() {
            this.notify_ = LZModelsPtlbuf.notify.getDefaultInstance();
        }

        /**
         * No field of this message is required, so the check always ends true; the cache only
         * saves repeating that decision.
         */
        public final boolean isInitialized() {
            int isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        /**
         * The size is computed first so the memo is filled before writing; the nested notify is
         * written with a length prefix taken from its own size. Output goes in field-number order,
         * then the unknown bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeMessage(1, this.notify_);
            }
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Example: a notify whose encoding is 5 bytes costs 1 tag byte + 1 length byte + 5 = 7
         * bytes, plus the unknown bytes. An unset notify contributes nothing even though getNotify
         * returns a default object.
         */
        public int getSerializedSize() {
            int size;
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeMessageSize(1, this.notify_);
            } else {
                size = 0;
            }
            this.memoizedSerializedSize = this.unknownFields.size() + size;
            return this.memoizedSerializedSize;
        }

        public Parser<PushSysNotify> getParserForType() {
            return PARSER;
        }

        public PushSysNotify getDefaultInstanceForType() {
            return defaultInstance;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * The builder receives a copy of the values through mergeFrom, so editing it never changes
         * this instance.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Java serialization is routed through the replacement object supplied by the
         * GeneratedMessageLite base rather than through these fields.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * True only when notify was set or present on the wire; getNotify still returns the
         * default notify, never null, when this is false.
         */
        public boolean hasNotify() {
            return (this.bitField0_ & 1) == 1;
        }

        public LZModelsPtlbuf.notify getNotify() {
            return this.notify_;
        }

        /**
         * Mutable counterpart of PushSysNotify; it keeps its own presence bits, which buildPartial
         * copies onto the new message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<PushSysNotify, Builder> implements PushSysNotifyOrBuilder {
            private int bitField0_;
            /**
             * Starts at the default notify so getNotify returns an object, not null, before
             * anything is set.
             */
            private LZModelsPtlbuf.notify notify_ = LZModelsPtlbuf.notify.getDefaultInstance();

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * -2 is ~1 in two's complement, so the AND clears only the notify presence bit.
             */
            public Builder clear() {
                super.clear();
                this.notify_ = LZModelsPtlbuf.notify.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Copies through buildPartial and mergeFrom, so the copy skips the build-time check
             * and shares the immutable notify object.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public PushSysNotify getDefaultInstanceForType() {
                return PushSysNotify.getDefaultInstance();
            }

            /**
             * Differs from buildPartial only by the isInitialized check, which for this message
             * always passes.
             */
            public PushSysNotify build() {
                PushSysNotify result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            /**
             * The notify object is immutable, so its reference is shared rather than copied; the
             * presence bit passes across unchanged as 0 or 1.
             */
            public PushSysNotify buildPartial() {
                PushSysNotify result = new PushSysNotify(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = (from_bitField0_ & 1) != 1 ? 0 : 1;
                result.notify_ = this.notify_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * Identity with the default instance is a shortcut, since it has no set fields and no
             * unknown bytes. The other message's unknown bytes are appended after this builder's
             * own.
             */
            public Builder mergeFrom(PushSysNotify other) {
                if (other == PushSysNotify.getDefaultInstance()) {
                    return this;
                }
                if (other.hasNotify()) {
                    mergeNotify(other.getNotify());
                }
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * On a parse error the partly read message is still merged in before the exception
             * propagates, so the builder keeps whatever fields were decoded.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PushSysNotify parsedMessage = null;
                try {
                    parsedMessage = PushSysNotify.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PushSysNotify) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasNotify() {
                return (this.bitField0_ & 1) == 1;
            }

            public LZModelsPtlbuf.notify getNotify() {
                return this.notify_;
            }

            /**
             * A null value reaches throw null, which raises NullPointerException and leaves the
             * field unchanged.
             */
            public Builder setNotify(LZModelsPtlbuf.notify value) {
                if (value != null) {
                    this.notify_ = value;
                    this.bitField0_ |= 1;
                    return this;
                }
                throw null;
            }

            /**
             * The sub-builder is built here, so later edits to that builder do not reach this one.
             */
            public Builder setNotify(LZModelsPtlbuf.notify.Builder builderForValue) {
                this.notify_ = builderForValue.build();
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * If notify is unset or still the default object, the value is taken as is; otherwise
             * the value's set fields are layered over the current notify, so fields the value
             * leaves unset keep their current contents.
             */
            public Builder mergeNotify(LZModelsPtlbuf.notify value) {
                if ((this.bitField0_ & 1) != 1 || this.notify_ == LZModelsPtlbuf.notify.getDefaultInstance()) {
                    this.notify_ = value;
                } else {
                    this.notify_ = LZModelsPtlbuf.notify.newBuilder(this.notify_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Restores the default notify and clears bit 1, so hasNotify turns false and writeTo
             * omits field 1.
             */
            public Builder clearNotify() {
                this.notify_ = LZModelsPtlbuf.notify.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }
        }
    }

    /**
     * Read-side contract shared by RequestSysNotify and its Builder.
     */
    public interface RequestSysNotifyOrBuilder extends MessageLiteOrBuilder {
        boolean hasHead();

        LZModelsPtlbuf.head getHead();

        boolean hasSyncKey();

        ByteString getSyncKey();
    }

    /**
     * Immutable message with an optional head sub-message at field 1 and an optional byte key at
     * field 2, tracked by presence bits 1 and 2.
     */
    public static final class RequestSysNotify extends GeneratedMessageLite implements RequestSysNotifyOrBuilder {
        private static final RequestSysNotify defaultInstance = new RequestSysNotify(true);
        public static final int HEAD_FIELD_NUMBER = 1;
        public static Parser<RequestSysNotify> PARSER = new AbstractParser<RequestSysNotify>() {
            public RequestSysNotify parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RequestSysNotify(input, extensionRegistry);
            }
        };
        public static final int SYNCKEY_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        /**
         * Same cache scheme as in PushSysNotify: -1 unknown, 1 computed as true.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Presence bits: 1 for head, 2 for syncKey.
         */
        private int bitField0_;
        private LZModelsPtlbuf.head head_;
        private ByteString syncKey_;
        private final ByteString unknownFields;

        static {
            defaultInstance.initFields();
        }

        private RequestSysNotify(Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RequestSysNotify(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Same read loop as PushSysNotify, with one more tag: 18 is (2 << 3) | 2, the
         * length-delimited key bytes of field 2.
         */
        private RequestSysNotify(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            LZModelsPtlbuf.head.Builder subBuilder = null;
                            // A repeated head is merged into the earlier one, following the same
                            // rule as notify in PushSysNotify.
                            if ((this.bitField0_ & 1) == 1) {
                                subBuilder = this.head_.toBuilder();
                            }
                            this.head_ = input.readMessage(LZModelsPtlbuf.head.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.head_);
                                this.head_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 1;
                            break;
                        }
                        // A repeated field 2 just replaces the earlier bytes, so the last
                        // occurrence wins.
                        case 18:
                            this.bitField0_ |= 2;
                            this.syncKey_ = input.readBytes();
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static RequestSysNotify getDefaultInstance() {
            return defaultInstance;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(RequestSysNotify prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static RequestSysNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static RequestSysNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static RequestSysNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RequestSysNotify parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RequestSysNotify parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RequestSysNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RequestSysNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RequestSysNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RequestSysNotify parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RequestSysNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Defaults: the empty head instance and ByteString.EMPTY, so getters return non-null
         * values before any field is read.
         */
        private void initFields() {
            this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
            this.syncKey_ = ByteString.EMPTY;
        }

        /**
         * No required fields here either, so the result is always true once computed.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes head then key, each only when its bit is set, then the unknown bytes; an unset
         * key is omitted even though getSyncKey returns an empty ByteString.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeMessage(1, this.head_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.syncKey_);
            }
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Example: a 3-byte head and a 4-byte key give (1 + 1 + 3) + (1 + 1 + 4) = 11 bytes, plus
         * the unknown bytes.
         */
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeMessageSize(1, this.head_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, this.syncKey_);
            }
            this.memoizedSerializedSize = this.unknownFields.size() + size;
            return this.memoizedSerializedSize;
        }

        public Parser<RequestSysNotify> getParserForType() {
            return PARSER;
        }

        public RequestSysNotify getDefaultInstanceForType() {
            return defaultInstance;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public boolean hasHead() {
            return (this.bitField0_ & 1) == 1;
        }

        public LZModelsPtlbuf.head getHead() {
            return this.head_;
        }

        public boolean hasSyncKey() {
            return (this.bitField0_ & 2) == 2;
        }

        public ByteString getSyncKey() {
            return this.syncKey_;
        }

        /**
         * Mutable counterpart of RequestSysNotify; its bits 1 and 2 mean the same as the
         * message's.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<RequestSysNotify, Builder> implements RequestSysNotifyOrBuilder {
            private int bitField0_;
            private LZModelsPtlbuf.head head_ = LZModelsPtlbuf.head.getDefaultInstance();
            private ByteString syncKey_ = ByteString.EMPTY;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * -2 clears bit 1 (head) and -3 clears bit 2 (syncKey), leaving any other bits alone.
             */
            public Builder clear() {
                super.clear();
                this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
                this.bitField0_ &= -2;
                this.syncKey_ = ByteString.EMPTY;
                this.bitField0_ &= -3;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public RequestSysNotify getDefaultInstanceForType() {
                return RequestSysNotify.getDefaultInstance();
            }

            public RequestSysNotify build() {
                RequestSysNotify result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            /**
             * Presence bits map one to one, bit 1 to bit 1 and bit 2 to bit 2. Values are copied
             * even when unset, in which case they are the defaults the builder was created with.
             */
            public RequestSysNotify buildPartial() {
                RequestSysNotify result = new RequestSysNotify(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = (from_bitField0_ & 1) != 1 ? 0 : 1;
                result.head_ = this.head_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.syncKey_ = this.syncKey_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * head is merged field by field, while the key, a single bytes value, is overwritten
             * whenever the other message has it.
             */
            public Builder mergeFrom(RequestSysNotify other) {
                if (other == RequestSysNotify.getDefaultInstance()) {
                    return this;
                }
                if (other.hasHead()) {
                    mergeHead(other.getHead());
                }
                if (other.hasSyncKey()) {
                    setSyncKey(other.getSyncKey());
                }
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RequestSysNotify parsedMessage = null;
                try {
                    parsedMessage = RequestSysNotify.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RequestSysNotify) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasHead() {
                return (this.bitField0_ & 1) == 1;
            }

            public LZModelsPtlbuf.head getHead() {
                return this.head_;
            }

            public Builder setHead(LZModelsPtlbuf.head value) {
                if (value != null) {
                    this.head_ = value;
                    this.bitField0_ |= 1;
                    return this;
                }
                throw null;
            }

            /**
             * The sub-builder is built here, so later edits to it do not reach this builder.
             */
            public Builder setHead(LZModelsPtlbuf.head.Builder builderForValue) {
                this.head_ = builderForValue.build();
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Same rule as mergeNotify: replace when unset or default, otherwise layer the value's
             * set fields over the current head.
             */
            public Builder mergeHead(LZModelsPtlbuf.head value) {
                if ((this.bitField0_ & 1) != 1 || this.head_ == LZModelsPtlbuf.head.getDefaultInstance()) {
                    this.head_ = value;
                } else {
                    this.head_ = LZModelsPtlbuf.head.newBuilder(this.head_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder clearHead() {
                this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasSyncKey() {
                return (this.bitField0_ & 2) == 2;
            }

            public ByteString getSyncKey() {
                return this.syncKey_;
            }

            /**
             * An empty ByteString still sets bit 2, so it is written as a zero-length field 2
             * rather than omitted.
             */
            public Builder setSyncKey(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.syncKey_ = value;
                    return this;
                }
                throw null;
            }

            /**
             * Restores the default key, the ByteString.EMPTY that initFields put on the default
             * instance.
             */
            public Builder clearSyncKey() {
                this.bitField0_ &= -3;
                this.syncKey_ = RequestSysNotify.getDefaultInstance().getSyncKey();
                return this;
            }
        }
    }

    /**
     * Read-side contract shared by ResponseSysNotify and its Builder; the list has a count and
     * indexed access instead of a presence flag.
     */
    public interface ResponseSysNotifyOrBuilder extends MessageLiteOrBuilder {
        List<LZModelsPtlbuf.notify> getNotifiesList();

        LZModelsPtlbuf.notify getNotifies(int i);

        int getNotifiesCount();

        boolean hasSyncKey();

        ByteString getSyncKey();

        boolean hasRcode();

        int getRcode();
    }

    /**
     * Immutable message with repeated notify at field 1, a byte key at field 2 and an int32 code
     * at field 3. The list needs no presence bit, so message bit 1 is rcode and bit 2 is syncKey,
     * numbered differently from the Builder (see buildPartial).
     */
    public static final class ResponseSysNotify extends GeneratedMessageLite implements ResponseSysNotifyOrBuilder {
        public static final int NOTIFIES_FIELD_NUMBER = 1;
        public static final int RCODE_FIELD_NUMBER = 3;
        public static final int SYNCKEY_FIELD_NUMBER = 2;
        private static final ResponseSysNotify defaultInstance = new ResponseSysNotify(true);
        public static Parser<ResponseSysNotify> PARSER = new AbstractParser<ResponseSysNotify>() {
            public ResponseSysNotify parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ResponseSysNotify(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Message-side presence bits: 1 for rcode, 2 for syncKey.
         */
        private int bitField0_;
        /**
         * Read-only once construction ends: the shared empty list, an unmodifiable wrapper made
         * after parsing, or a list frozen by Builder.buildPartial.
         */
        private List<LZModelsPtlbuf.notify> notifies_;
        private int rcode_;
        private ByteString syncKey_;
        private final ByteString unknownFields;

        static {
            defaultInstance.initFields();
        }

        private ResponseSysNotify(Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ResponseSysNotify(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        private ResponseSysNotify(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            // bit 1 marks that notifies_ has been replaced by a mutable list
            int mutable_bitField0_ = 0;
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Each tag 10 appends one notify, so list order follows input order; the
                        // ArrayList is made lazily so a message with no notifies keeps the shared
                        // empty list.
                        case 10:
                            if ((mutable_bitField0_ & 1) != 1) {
                                this.notifies_ = new ArrayList<>();
                                mutable_bitField0_ |= 1;
                            }
                            this.notifies_.add(input.readMessage(LZModelsPtlbuf.notify.PARSER, extensionRegistry));
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.syncKey_ = input.readBytes();
                            break;
                        // Tag 24 is (3 << 3) | 0, a varint; a negative code takes ten bytes on the
                        // wire.
                        case 24:
                            this.bitField0_ |= 1;
                            this.rcode_ = input.readInt32();
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // The list is wrapped read-only also when parsing failed, so the unfinished
                // message handed out with the exception cannot be changed through its list.
                if ((mutable_bitField0_ & 1) == 1) {
                    this.notifies_ = Collections.unmodifiableList(this.notifies_);
                }
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static ResponseSysNotify getDefaultInstance() {
            return defaultInstance;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(ResponseSysNotify prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static ResponseSysNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ResponseSysNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ResponseSysNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResponseSysNotify parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ResponseSysNotify parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ResponseSysNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResponseSysNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResponseSysNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResponseSysNotify parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ResponseSysNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * The list default is the shared empty list; builders that add to it first copy it into
         * their own ArrayList.
         */
        private void initFields() {
            this.notifies_ = Collections.emptyList();
            this.syncKey_ = ByteString.EMPTY;
            this.rcode_ = 0;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Each notify is written as its own field-1 record in list order, then the key and code in
         * field order, then unknown bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            for (int i = 0; i < this.notifies_.size(); i++) {
                output.writeMessage(1, this.notifies_.get(i));
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.syncKey_);
            }
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt32(3, this.rcode_);
            }
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Example: notifies of 5 and 130 bytes, a 4-byte key and rcode 0 give (1 + 1 + 5) + (1 + 2
         * + 130) + (1 + 1 + 4) + (1 + 1) = 148 bytes; 130 needs a two-byte length varint.
         */
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            for (int i = 0; i < this.notifies_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, this.notifies_.get(i));
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, this.syncKey_);
            }
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(3, this.rcode_);
            }
            this.memoizedSerializedSize = this.unknownFields.size() + size;
            return this.memoizedSerializedSize;
        }

        public Parser<ResponseSysNotify> getParserForType() {
            return PARSER;
        }

        public ResponseSysNotify getDefaultInstanceForType() {
            return defaultInstance;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Returns the stored list itself, which is read-only, so callers cannot alter the message
         * through it.
         */
        public List<LZModelsPtlbuf.notify> getNotifiesList() {
            return this.notifies_;
        }

        /**
         * Same list object, typed through the read interface of the notify type.
         */
        public List<? extends LZModelsPtlbuf.notifyOrBuilder> getNotifiesOrBuilderList() {
            return this.notifies_;
        }

        public int getNotifiesCount() {
            return this.notifies_.size();
        }

        /**
         * index must be in 0 to getNotifiesCount() - 1, otherwise the list throws
         * IndexOutOfBoundsException.
         */
        public LZModelsPtlbuf.notify getNotifies(int index) {
            return this.notifies_.get(index);
        }

        public LZModelsPtlbuf.notifyOrBuilder getNotifiesOrBuilder(int index) {
            return this.notifies_.get(index);
        }

        public boolean hasSyncKey() {
            return (this.bitField0_ & 2) == 2;
        }

        public ByteString getSyncKey() {
            return this.syncKey_;
        }

        public boolean hasRcode() {
            return (this.bitField0_ & 1) == 1;
        }

        public int getRcode() {
            return this.rcode_;
        }

        /**
         * Builder bits: 1 means notifies_ is a private ArrayList this builder may change, 2 means
         * the key is set, 4 means rcode is set. Bit 1 is about ownership, not presence; an empty
         * list just means no notifies.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ResponseSysNotify, Builder> implements ResponseSysNotifyOrBuilder {
            private int bitField0_;
            private List<LZModelsPtlbuf.notify> notifies_ = Collections.emptyList();
            private int rcode_;
            private ByteString syncKey_ = ByteString.EMPTY;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Clears bits 1, 2 and 4 with ~1 = -2, ~2 = -3 and ~4 = -5 after resetting each value.
             */
            public Builder clear() {
                super.clear();
                this.notifies_ = Collections.emptyList();
                this.bitField0_ &= -2;
                this.syncKey_ = ByteString.EMPTY;
                this.bitField0_ &= -3;
                this.rcode_ = 0;
                this.bitField0_ &= -5;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public ResponseSysNotify getDefaultInstanceForType() {
                return ResponseSysNotify.getDefaultInstance();
            }

            public ResponseSysNotify build() {
                ResponseSysNotify result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            /**
             * Builder bit 2 stays bit 2 and builder bit 4 becomes message bit 1, e.g. builder bits
             * 6 (key and code set) give message bits 3. The list is frozen and handed over, and
             * bit 1 is cleared so the next builder edit copies first instead of changing a list
             * the message now shares.
             */
            public ResponseSysNotify buildPartial() {
                ResponseSysNotify result = new ResponseSysNotify(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ = 0 | 2;
                }
                result.syncKey_ = this.syncKey_;
                if ((this.bitField0_ & 4) == 4) {
                    to_bitField0_ |= 1;
                }
                result.rcode_ = this.rcode_;
                if ((this.bitField0_ & 1) == 1) {
                    this.notifies_ = Collections.unmodifiableList(this.notifies_);
                    this.bitField0_ &= -2;
                }
                result.notifies_ = this.notifies_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * With no notifies of its own the builder borrows the other's read-only list and
             * clears bit 1 so a later edit copies it; otherwise it appends, e.g. [a] merged with
             * [b, c] gives [a, b, c]. Key and code from the other message overwrite.
             */
            public Builder mergeFrom(ResponseSysNotify other) {
                if (other == ResponseSysNotify.getDefaultInstance()) {
                    return this;
                }
                if (!other.notifies_.isEmpty()) {
                    if (this.notifies_.isEmpty()) {
                        this.notifies_ = other.notifies_;
                        this.bitField0_ &= -2;
                    } else {
                        ensureNotifiesIsMutable();
                        this.notifies_.addAll(other.notifies_);
                    }
                }
                if (other.hasSyncKey()) {
                    setSyncKey(other.getSyncKey());
                }
                if (other.hasRcode()) {
                    setRcode(other.getRcode());
                }
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * On a parse error the partly read message is merged in before the exception
             * propagates, so notifies decoded so far are kept.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ResponseSysNotify parsedMessage = null;
                try {
                    parsedMessage = ResponseSysNotify.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ResponseSysNotify) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Copy-on-write: a list this builder does not own (the empty list, one borrowed in
             * mergeFrom or frozen in buildPartial) is copied into a new ArrayList before the first
             * change.
             */
            private void ensureNotifiesIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.notifies_ = new ArrayList<>(this.notifies_);
                    this.bitField0_ |= 1;
                }
            }

            /**
             * Read-only view, so callers cannot change the list without passing through
             * ensureNotifiesIsMutable.
             */
            public List<LZModelsPtlbuf.notify> getNotifiesList() {
                return Collections.unmodifiableList(this.notifies_);
            }

            public int getNotifiesCount() {
                return this.notifies_.size();
            }

            public LZModelsPtlbuf.notify getNotifies(int index) {
                return this.notifies_.get(index);
            }

            /**
             * index must be in 0 to count - 1, otherwise the ArrayList throws
             * IndexOutOfBoundsException; a null value throws NullPointerException before the list
             * is touched.
             */
            public Builder setNotifies(int index, LZModelsPtlbuf.notify value) {
                if (value != null) {
                    ensureNotifiesIsMutable();
                    this.notifies_.set(index, value);
                    return this;
                }
                throw null;
            }

            /**
             * The sub-builder is built here, so later edits to it do not reach the stored element.
             */
            public Builder setNotifies(int index, LZModelsPtlbuf.notify.Builder builderForValue) {
                ensureNotifiesIsMutable();
                this.notifies_.set(index, builderForValue.build());
                return this;
            }

            public Builder addNotifies(LZModelsPtlbuf.notify value) {
                if (value != null) {
                    ensureNotifiesIsMutable();
                    this.notifies_.add(value);
                    return this;
                }
                throw null;
            }

            /**
             * index may range from 0 to count inclusive; inserting shifts later elements up by
             * one.
             */
            public Builder addNotifies(int index, LZModelsPtlbuf.notify value) {
                if (value != null) {
                    ensureNotifiesIsMutable();
                    this.notifies_.add(index, value);
                    return this;
                }
                throw null;
            }

            public Builder addNotifies(LZModelsPtlbuf.notify.Builder builderForValue) {
                ensureNotifiesIsMutable();
                this.notifies_.add(builderForValue.build());
                return this;
            }

            public Builder addNotifies(int index, LZModelsPtlbuf.notify.Builder builderForValue) {
                ensureNotifiesIsMutable();
                this.notifies_.add(index, builderForValue.build());
                return this;
            }

            /**
             * Makes the list owned first, then appends every value in iteration order.
             */
            public Builder addAllNotifies(Iterable<? extends LZModelsPtlbuf.notify> values) {
                ensureNotifiesIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.notifies_);
                return this;
            }

            /**
             * Swaps in the shared empty list and drops bit 1 rather than clearing in place, since
             * the old list may be shared with a built message.
             */
            public Builder clearNotifies() {
                this.notifies_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Later elements shift down by one; index must be in 0 to count - 1.
             */
            public Builder removeNotifies(int index) {
                ensureNotifiesIsMutable();
                this.notifies_.remove(index);
                return this;
            }

            public boolean hasSyncKey() {
                return (this.bitField0_ & 2) == 2;
            }

            public ByteString getSyncKey() {
                return this.syncKey_;
            }

            /**
             * As in the request, an empty ByteString still counts as set and is written as a
             * zero-length field 2.
             */
            public Builder setSyncKey(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.syncKey_ = value;
                    return this;
                }
                throw null;
            }

            public Builder clearSyncKey() {
                this.bitField0_ &= -3;
                this.syncKey_ = ResponseSysNotify.getDefaultInstance().getSyncKey();
                return this;
            }

            /**
             * Builder bit 4, not bit 1, tracks rcode, because bit 1 is taken by list ownership.
             */
            public boolean hasRcode() {
                return (this.bitField0_ & 4) == 4;
            }

            public int getRcode() {
                return this.rcode_;
            }

            /**
             * Any int is accepted; setting 0 still marks rcode present, so the built message has
             * hasRcode true and writes field 3.
             */
            public Builder setRcode(int value) {
                this.bitField0_ |= 4;
                this.rcode_ = value;
                return this;
            }

            /**
             * -5 is ~4, so only the rcode bit is cleared and the value returns to 0.
             */
            public Builder clearRcode() {
                this.bitField0_ &= -5;
                this.rcode_ = 0;
                return this;
            }
        }
    }
}
