/*
 * Defines three immutable protocol-buffer lite messages about conversations, each with a mutable
 * Builder and a static PARSER. ConvInfo identifies a conversation. Conversation adds display and
 * state fields and a last Msg. ConvDeletedItem pairs a ConvInfo with a MsgSummary. Data enters
 * either through a Builder, whose buildPartial copies values and has-bits into a fresh message, or
 * through PARSER, which runs a private constructor that reads tags from a CodedInputStream and
 * keeps unrecognized fields as raw bytes. Output goes back through getSerializedSize, which caches
 * the byte count, and writeTo, which emits only fields whose has-bit is set and then the kept
 * unknown bytes. Per-class default instances are shared and compared by identity to skip merges.
 */
package com.zentezo.im5.proto;

import com.zentezo.im5.proto.Message.Msg;
import com.zentezo.im5.proto.Message.MsgSummary;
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

/**
 * Only a namespace for the message types and their read interfaces; it holds no state of its own.
 */
public final class Conv {
    /**
     * Private so the holder class can't be instantiated; every member is static or a nested type.
     */
    private Conv() {
    }

    /**
     * The body is empty, so the given registry is left exactly as it was; parsing passes
     * registries through but these messages declare no extensions to add.
     */
    public static void registerAllExtensions(ExtensionRegistryLite ignoredRegistry) {
    }

    /**
     * Read-only view that both ConvDeletedItem and its Builder implement, so code can inspect
     * either one without caring whether it is frozen or still being built.
     */
    public interface ConvDeletedItemOrBuilder extends MessageLiteOrBuilder {
        /**
         * Returns the ConvInfo default instance, never null, when the field was not set; use
         * hasConvInfo to tell unset apart from set-to-default.
         */
        Conv.ConvInfo getConvInfo();

        Message.MsgSummary getLastMsgItem();

        boolean hasConvInfo();

        boolean hasLastMsgItem();
    }

    /**
     * Read-only view shared by Conversation and Conversation.Builder; each getX has a matching
     * hasX that reports the has-bit, because getters return zero, empty or default values for
     * unset fields.
     */
    public interface ConversationOrBuilder extends MessageLiteOrBuilder {
        long getCid();

        /**
         * getExtra and getExtraBytes read the same stored value, decoded as UTF-8 text or as its
         * raw bytes; the same pairing holds for name and targetId.
         */
        String getExtra();

        ByteString getExtraBytes();

        int getFlag();

        long getGroupId();

        Message.Msg getLastMessage();

        long getLastUpdateTime();

        long getMaxCountedSeq();

        String getName();

        ByteString getNameBytes();

        String getTargetId();

        ByteString getTargetIdBytes();

        int getType();

        int getUnreadCount();

        boolean hasCid();

        boolean hasExtra();

        boolean hasFlag();

        boolean hasGroupId();

        boolean hasLastMessage();

        boolean hasLastUpdateTime();

        boolean hasMaxCountedSeq();

        boolean hasName();

        boolean hasTargetId();

        boolean hasType();

        boolean hasUnreadCount();
    }

    /**
     * Read-only view shared by ConvInfo and its Builder; its field numbering differs from
     * Conversation's, since here targetId is field 1 and cid is field 2.
     */
    public interface ConvInfoOrBuilder extends MessageLiteOrBuilder {
        long getCid();

        String getTargetId();

        ByteString getTargetIdBytes();

        int getType();

        boolean hasCid();

        boolean hasTargetId();

        boolean hasType();
    }

    /**
     * Immutable message with two optional nested messages, a ConvInfo as field 1 and a MsgSummary
     * as field 2. Instances come only from Builder.buildPartial, from PARSER, or as the shared
     * default instance.
     */
    public static final class ConvDeletedItem extends GeneratedMessageLite
            implements ConvDeletedItemOrBuilder {
        /**
         * Used by Builder.buildPartial, which fills in the fields and bitField0_ after this
         * returns; both memo fields start at -1 so the first isInitialized or getSerializedSize
         * call computes its value.
         */
        private ConvDeletedItem(GeneratedMessageLite.Builder<?, ?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            // Takes the unknown bytes the builder gathered through merges, so fields this type
            // doesn't know survive a build and reserialization.
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Builds only the default instance; the flag argument exists just to tell this constructor
         * apart from the others, and the static block fills the fields afterwards through
         * initFields.
         */
        private ConvDeletedItem(boolean ignored) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * One shared instance per class; builder merges compare against it by reference, so it
         * must be the same object every time.
         */
        public static ConvDeletedItem getDefaultInstance() {
            return defaultInstance_;
        }

        public ConvDeletedItem getDefaultInstanceForType() {
            return defaultInstance_;
        }

        /**
         * Sets nested fields to their own default instances instead of null, so getters never
         * return null even when a field is absent.
         */
        private void initFields() {
            this.convInfo_ = ConvInfo.getDefaultInstance();
            this.lastMsgItem_ = MsgSummary.getDefaultInstance();
        }

        /**
         * A new builder starts with every has-bit cleared and nested fields at their default
         * instances.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only fields whose has-bit is set in the prototype, along with its unknown bytes,
         * by going through Builder.mergeFrom.
         */
        public static Builder newBuilder(ConvDeletedItem prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Returns a separate builder; changing it never alters this message, because the message's
         * fields are only read, not shared as mutable state.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Each parseFrom overload hands off to PARSER, whose library base class runs the private
         * stream constructor and throws InvalidProtocolBufferException for malformed input.
         */
        public static ConvDeletedItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConvDeletedItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConvDeletedItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConvDeletedItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConvDeletedItem parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ConvDeletedItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes as one message, so
         * several messages can be read back from a single stream in turn.
         */
        public static ConvDeletedItem parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ConvDeletedItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ConvDeletedItem parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ConvDeletedItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Bit 0x1 of bitField0_ records whether field 1 was set or parsed; for example bitField0_
         * = 3 means both fields are present.
         */
        public boolean hasConvInfo() {
            return (this.bitField0_ & 0x1) == 1;
        }

        /**
         * Returns the stored reference directly; when unset it is the ConvInfo default instance
         * that initFields or the builder put there.
         */
        public ConvInfo getConvInfo() {
            return this.convInfo_;
        }

        /**
         * Bit 0x2 tracks field 2, so (bitField0_ & 0x2) is 2 only when lastMsgItem was set.
         */
        public boolean hasLastMsgItem() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public MsgSummary getLastMsgItem() {
            return this.lastMsgItem_;
        }

        /**
         * memoizedIsInitialized is -1 until first asked; no field is required, so the first call
         * records 1 and every later call returns true straight from the memo.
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
         * Fields go out in field-number order and only when their has-bit is set, so a message
         * with nothing set writes only its unknown bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            // Computes and caches this message's size and, through computeMessageSize, those of
            // its nested messages, so the length prefixes writeMessage needs are ready before any
            // byte is written.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeMessage(1, this.convInfo_);
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeMessage(2, this.lastMsgItem_);
            }
            // Unknown bytes are already in wire format, tags included, so they are appended as-is
            // after the known fields.
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Sums the encoded size of each present field plus the unknown bytes and caches it; for
         * instance a ConvInfo whose encoding is 5 bytes costs 1 tag byte + 1 length byte + 5 = 7
         * bytes as field 1.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            // -1 is the never-computed marker; any other value is reused, which holds up because
            // the fields don't change after construction.
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream.computeMessageSize(1, this.convInfo_);
            }
            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream.computeMessageSize(2, this.lastMsgItem_);
            }
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Lets generic library code parse this type without a static reference to
         * ConvDeletedItem.PARSER.
         */
        public Parser<ConvDeletedItem> getParserForType() {
            return PARSER;
        }

        /**
         * Java serialization writes the object the superclass returns in place of this one, rather
         * than these private fields directly.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Mutable counterpart of ConvDeletedItem; setters and merges change its fields and
         * has-bits, and build or buildPartial snapshot them into a new immutable message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ConvDeletedItem,
                Builder> implements Conv.ConvDeletedItemOrBuilder {
            /**
             * Has-bits in the same layout as the message: 0x1 for convInfo, 0x2 for lastMsgItem.
             */
            private int bitField0_;
            private Conv.ConvInfo convInfo_ = ConvInfo.getDefaultInstance();
            private MsgSummary lastMsgItem_ = MsgSummary.getDefaultInstance();

            /**
             * maybeForceBuilderInitialization has an empty body, so construction only runs the
             * field initializers above.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets each field to its default and clears its bit; super.clear runs first to reset
             * the state the base builder keeps.
             */
            public Builder clear() {
                super.clear();
                this.convInfo_ = ConvInfo.getDefaultInstance();

                // -2 is ~1 in two's complement, so this clears only bit 0x1; for example 3 & -2 =
                // 2.
                this.bitField0_ &= -2;
                this.lastMsgItem_ = MsgSummary.getDefaultInstance();

                // -3 is ~2, clearing only the lastMsgItem bit.
                this.bitField0_ &= -3;
                return this;
            }

            /**
             * Snapshots the current state with buildPartial and merges that into a fresh builder,
             * so the copy keeps the same has-bits and unknown bytes.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public ConvDeletedItem getDefaultInstanceForType() {
                return ConvDeletedItem.getDefaultInstance();
            }

            /**
             * Same as buildPartial but checks isInitialized first; since the message's check
             * always passes here, build never throws newUninitializedMessageException for this
             * type.
             */
            public ConvDeletedItem build() {
                ConvDeletedItem result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Field values are copied whether or not their bit is set, but only set bits carry
             * over to the result, so unset fields still read as defaults while hasX stays false.
             */
            public ConvDeletedItem buildPartial() {
                ConvDeletedItem result = new ConvDeletedItem(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                // The nested ConvInfo is shared by reference; that holds up because it is itself
                // immutable.
                result.convInfo_ = this.convInfo_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.lastMsgItem_ = this.lastMsgItem_;

                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Merges field by field: nested messages present in other are merged into the existing
             * ones rather than replacing them, absent fields leave this builder alone, and unknown
             * bytes are appended.
             */
            public Builder mergeFrom(ConvDeletedItem other) {
                // A reference comparison with the default instance skips the work, since that
                // instance has no has-bits and no unknown bytes to contribute.
                if (other == ConvDeletedItem.getDefaultInstance()) {
                    return this;
                }
                if (other.hasConvInfo()) {
                    mergeConvInfo(other.getConvInfo());
                }
                if (other.hasLastMsgItem()) {
                    mergeLastMsgItem(other.getLastMsgItem());
                }
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Parses a whole message from the stream and then merges it into this builder, so
             * repeated calls accumulate fields the same way merging encoded bytes does.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ConvDeletedItem parsedMessage = null;
                try {
                    parsedMessage = ConvDeletedItem.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error the partly built message attached to the exception is
                    // taken, so the fields read before the failure still get merged in finally
                    // before the exception is rethrown.
                    parsedMessage = (ConvDeletedItem) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        // Runs in finally for both success and failure; parsedMessage is null only
                        // if parsePartialFrom threw something other than
                        // InvalidProtocolBufferException.
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasConvInfo() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public ConvInfo getConvInfo() {
                return this.convInfo_;
            }

            /**
             * A null value is rejected at once, so getConvInfo can never return null later.
             */
            public Builder setConvInfo(ConvInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.convInfo_ = value;

                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Calls build on the passed builder, so any check that build makes applies here; the
             * builder is not kept, and later edits to it don't reach this field.
             */
            public Builder setConvInfo(ConvInfo.Builder builderForValue) {
                this.convInfo_ = builderForValue.build();

                this.bitField0_ |= 1;
                return this;
            }

            /**
             * If a non-default ConvInfo is already present, the incoming one is merged over it, so
             * fields set in value win and others stay; otherwise value simply replaces the current
             * one. Either way the bit is set.
             */
            public Builder mergeConvInfo(ConvInfo value) {
                // Checking the default-instance identity as well as the bit avoids building an
                // extra copy when nothing real has been set yet.
                if (((this.bitField0_ & 0x1) == 1) && (this.convInfo_ != ConvInfo.getDefaultInstance())) {
                    this.convInfo_ = ConvInfo.newBuilder(this.convInfo_).mergeFrom(value).buildPartial();
                } else {
                    this.convInfo_ = value;
                }
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Goes back to the shared default instance instead of null, keeping getConvInfo
             * non-null.
             */
            public Builder clearConvInfo() {
                this.convInfo_ = ConvInfo.getDefaultInstance();

                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasLastMsgItem() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public MsgSummary getLastMsgItem() {
                return this.lastMsgItem_;
            }

            public Builder setLastMsgItem(MsgSummary value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.lastMsgItem_ = value;

                this.bitField0_ |= 2;
                return this;
            }

            public Builder setLastMsgItem(MsgSummary.Builder builderForValue) {
                this.lastMsgItem_ = builderForValue.build();

                this.bitField0_ |= 2;
                return this;
            }

            /**
             * Same merge rule as mergeConvInfo, applied to the MsgSummary in field 2.
             */
            public Builder mergeLastMsgItem(MsgSummary value) {
                if (((this.bitField0_ & 0x2) == 2) && (this.lastMsgItem_ != MsgSummary.getDefaultInstance())) {
                    this.lastMsgItem_ = MsgSummary.newBuilder(this.lastMsgItem_).mergeFrom(value).buildPartial();
                } else {
                    this.lastMsgItem_ = value;
                }
                this.bitField0_ |= 2;
                return this;
            }

            public Builder clearLastMsgItem() {
                this.lastMsgItem_ = MsgSummary.getDefaultInstance();

                this.bitField0_ &= -3;
                return this;
            }

            /**
             * No field is required, so a builder always counts as complete.
             */
            public final boolean isInitialized() {
                return true;
            }

            private void maybeForceBuilderInitialization() {
            }
        }

        /**
         * Presence bits for the message, set only by buildPartial and by the parsing constructor:
         * 0x1 for field 1 and 0x2 for field 2.
         */
        private int bitField0_;
        /**
         * Wire field numbers; a field's tag is (number << 3) | wire type, so field 1 holding a
         * nested message (wire type 2) is tag 10.
         */
        public static final int CONVINFO_FIELD_NUMBER = 1;
        private Conv.ConvInfo convInfo_;
        public static final int LASTMSGITEM_FIELD_NUMBER = 2;
        private MsgSummary lastMsgItem_;
        /**
         * Created before PARSER and the static block run, since static initializers execute in
         * textual order; initFields then fills it in the static block.
         */
        private static final ConvDeletedItem defaultInstance_ = new ConvDeletedItem(true);
        /**
         * Memo states are -1 meaning not yet checked, 1 meaning initialized, 0 meaning not
         * initialized.
         */
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        /**
         * Wire bytes of fields this class doesn't recognize, kept so a parse and a write round
         * trip keeps them; set once in each constructor.
         */
        private final ByteString unknownFields;
        private static final long serialVersionUID = 0L;
        /**
         * Turns a stream into a message through the private parsing constructor; the library base
         * class adds the byte-array, ByteString, InputStream and delimited forms used by the
         * static parseFrom methods.
         */
        public static Parser<ConvDeletedItem> PARSER = new AbstractParser<ConvDeletedItem>() {
            public Conv.ConvDeletedItem parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Conv.ConvDeletedItem(input, extensionRegistry);
            }
        };

        static {
            // Runs after defaultInstance_ exists, giving its nested fields their default
            // instances; this pulls in ConvInfo and MsgSummary class initialization.
            defaultInstance_.initFields();
        }

        /**
         * Reads tags until the end of input or an end-group tag, filling fields and has-bits as
         * each known tag arrives, and copying every other field into unknownFieldsOutput.
         */
        private ConvDeletedItem(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;

            // Defaults go in before reading so that fields missing from the input read back as
            // defaults rather than null.
            initFields();
            // Unknown fields are re-encoded into this in-memory buffer, and in finally it becomes
            // the message's unknownFields.
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at the end of the input, which case 0 turns into loop
                    // exit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            // Copies the unrecognized field into the unknown-field buffer and
                            // returns true; a false return, as for an end-group tag, ends the
                            // loop.
                            if (parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag))
                                break;
                            done = true;
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2: field 1 with a length-delimited payload holding a
                        // ConvInfo.
                        case 10: {
                            ConvInfo.Builder subBuilder = null;
                            // When the field shows up twice in one input, the earlier value goes
                            // into a builder so the later one merges over it instead of replacing
                            // it outright.
                            if ((this.bitField0_ & 0x1) == 1) {
                                subBuilder = this.convInfo_.toBuilder();
                            }
                            this.convInfo_ = ((ConvInfo) input.readMessage(ConvInfo.PARSER, extensionRegistry));
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.convInfo_);
                                this.convInfo_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 1;
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2: field 2, a length-delimited MsgSummary; it is the
                        // last case, so falling off the end of the switch returns to the loop.
                        case 18:
                        {
                            MsgSummary.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x2) == 2) {
                                subBuilder = this.lastMsgItem_.toBuilder();
                            }
                            this.lastMsgItem_ = ((MsgSummary) input.readMessage(MsgSummary.PARSER, extensionRegistry));
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.lastMsgItem_);
                                this.lastMsgItem_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 2;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching this half-filled object lets callers such as Builder.mergeFrom recover
                // what was read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other IO failures are wrapped into the protocol exception type that the parser
                // signature allows, again carrying the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Flushes buffered unknown-field bytes into unknownFieldsOutput so none are
                    // lost, even on failure; an IO error from the flush is dropped.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    // The inner finally guarantees that the final field unknownFields is assigned
                    // on every path out of the constructor.
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                // Freezes any extension state the base class holds, the last step before the
                // message is handed out.
                makeExtensionsImmutable();
            }
        }
    }

    /**
     * Immutable conversation record of eleven optional fields numbered 1 to 11, tracked by eleven
     * has-bits from 0x1 to 0x400 in bitField0_; three fields are text stored lazily, and
     * lastMessage is a nested Msg.
     */
    public static final class Conversation extends GeneratedMessageLite implements Conv.ConversationOrBuilder {
        private Conversation(GeneratedMessageLite.Builder<?, ?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Constructs only the shared default instance; initFields in the static block gives it
         * zero, empty-string and default-Msg values.
         */
        private Conversation(boolean ignored) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = ByteString.EMPTY;
        }

        public static Conversation getDefaultInstance() {
            return defaultInstance_;
        }

        public Conversation getDefaultInstanceForType() {
            return defaultInstance_;
        }

        /**
         * Text fields start as the empty String and lastMessage as the Msg default instance, so no
         * getter returns null for an unset field.
         */
        private void initFields() {
            this.cid_ = 0L;
            this.targetId_ = "";
            this.name_ = "";
            this.type_ = 0;
            this.unreadCount_ = 0;
            this.lastMessage_ = Msg.getDefaultInstance();
            this.flag_ = 0;
            this.lastUpdateTime_ = 0L;
            this.groupId_ = 0L;
            this.extra_ = "";
            this.maxCountedSeq_ = 0L;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies set fields and unknown bytes from the prototype; a nested lastMessage is merged
         * into the builder's default, which simply stores the prototype's Msg.
         */
        public static Builder newBuilder(Conversation prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Each parse overload goes through PARSER; malformed bytes raise
         * InvalidProtocolBufferException instead of returning a partial message.
         */
        public static Conversation parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Conversation parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Conversation parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Conversation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Conversation parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Conversation parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Conversation parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static Conversation parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Conversation parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Conversation parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Has-bits follow field numbers: field n uses bit 1 << (n - 1), so cid (field 1) is 0x1
         * and maxCountedSeq (field 11) is 0x400.
         */
        public boolean hasCid() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public long getCid() {
            return this.cid_;
        }

        public boolean hasTargetId() {
            return (this.bitField0_ & 0x2) == 2;
        }

        /**
         * targetId_ holds a String or a ByteString; a ByteString is decoded as UTF-8 on each call
         * until a decode succeeds, after which the String is cached in place.
         */
        public String getTargetId() {
            Object ref = this.targetId_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // The decoded String is cached only when the bytes are valid UTF-8; invalid bytes stay
            // as the original ByteString so reserializing writes back exactly what was read, while
            // this call returns the decoded text with replacement characters.
            if (bs.isValidUtf8()) {
                this.targetId_ = s;
            }
            return s;
        }

        /**
         * The reverse conversion: a cached String is encoded to UTF-8 once and the ByteString
         * replaces it, so repeated writeTo and getSerializedSize calls don't re-encode.
         */
        public ByteString getTargetIdBytes() {
            Object ref = this.targetId_;
            if ((ref instanceof String)) {
                // Replacing the field with the bytes is invisible to callers, because getTargetId
                // decodes them back to equal text.
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.targetId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasName() {
            return (this.bitField0_ & 0x4) == 4;
        }

        /**
         * Same lazy decode-and-cache rule as getTargetId, applied to the name field.
         */
        public String getName() {
            Object ref = this.name_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.name_ = s;
            }
            return s;
        }

        public ByteString getNameBytes() {
            Object ref = this.name_;
            if ((ref instanceof String)) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasType() {
            return (this.bitField0_ & 0x8) == 8;
        }

        public int getType() {
            return this.type_;
        }

        public boolean hasUnreadCount() {
            // 0x10 is bit 4, the has-bit for field 5; the comparison with 16 is the same test as a
            // nonzero mask.
            return (this.bitField0_ & 0x10) == 16;
        }

        public int getUnreadCount() {
            return this.unreadCount_;
        }

        public boolean hasLastMessage() {
            return (this.bitField0_ & 0x20) == 32;
        }

        /**
         * Returns the Msg default instance, not null, when no last message was set or parsed.
         */
        public Msg getLastMessage() {
            return this.lastMessage_;
        }

        public boolean hasFlag() {
            return (this.bitField0_ & 0x40) == 64;
        }

        public int getFlag() {
            return this.flag_;
        }

        public boolean hasLastUpdateTime() {
            return (this.bitField0_ & 0x80) == 128;
        }

        public long getLastUpdateTime() {
            return this.lastUpdateTime_;
        }

        public boolean hasGroupId() {
            return (this.bitField0_ & 0x100) == 256;
        }

        public long getGroupId() {
            return this.groupId_;
        }

        public boolean hasExtra() {
            return (this.bitField0_ & 0x200) == 512;
        }

        /**
         * Same lazy decode-and-cache rule as getTargetId, applied to the extra text field.
         */
        public String getExtra() {
            Object ref = this.extra_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.extra_ = s;
            }
            return s;
        }

        public ByteString getExtraBytes() {
            Object ref = this.extra_;
            if ((ref instanceof String)) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.extra_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasMaxCountedSeq() {
            // 0x400 = 1024 is bit 10, the has-bit for field 11.
            return (this.bitField0_ & 0x400) == 1024;
        }

        public long getMaxCountedSeq() {
            return this.maxCountedSeq_;
        }

        /**
         * Memoized as in ConvDeletedItem; with no required fields, the first call stores 1 and
         * returns true.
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
         * Writes present fields in order 1 to 11, then the unknown bytes; the text fields go
         * through the Bytes getters so each is encoded as UTF-8 at most once.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills the size caches first, including lastMessage's, which writeMessage needs for
            // its length prefix.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeInt64(1, this.cid_);
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeBytes(2, getTargetIdBytes());
            }
            if ((this.bitField0_ & 0x4) == 4) {
                output.writeBytes(3, getNameBytes());
            }
            if ((this.bitField0_ & 0x8) == 8) {
                // int32 values use varint encoding, so a negative type, unreadCount or flag is
                // sign-extended and takes 10 bytes.
                output.writeInt32(4, this.type_);
            }
            if ((this.bitField0_ & 0x10) == 16) {
                output.writeInt32(5, this.unreadCount_);
            }
            if ((this.bitField0_ & 0x20) == 32) {
                output.writeMessage(6, this.lastMessage_);
            }
            if ((this.bitField0_ & 0x40) == 64) {
                output.writeInt32(7, this.flag_);
            }
            if ((this.bitField0_ & 0x80) == 128) {
                output.writeInt64(8, this.lastUpdateTime_);
            }
            if ((this.bitField0_ & 0x100) == 256) {
                output.writeInt64(9, this.groupId_);
            }
            if ((this.bitField0_ & 0x200) == 512) {
                output.writeBytes(10, getExtraBytes());
            }
            if ((this.bitField0_ & 0x400) == 1024) {
                output.writeInt64(11, this.maxCountedSeq_);
            }
            // Unknown bytes come last and unchanged, so parsing and rewriting a message with
            // unknown fields keeps them.
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Cached size of the full encoding; for example cid = 5 and targetId "abc" alone give (1
         * tag + 1 varint) + (1 tag + 1 length + 3 bytes) = 7 bytes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream.computeInt64Size(1, this.cid_);
            }
            if ((this.bitField0_ & 0x2) == 2) {
                // computeBytesSize counts the tag, the varint length and the UTF-8 bytes, which is
                // why the String is converted to bytes here and cached.
                size += CodedOutputStream.computeBytesSize(2, getTargetIdBytes());
            }
            if ((this.bitField0_ & 0x4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getNameBytes());
            }
            if ((this.bitField0_ & 0x8) == 8) {
                size += CodedOutputStream.computeInt32Size(4, this.type_);
            }
            if ((this.bitField0_ & 0x10) == 16) {
                size += CodedOutputStream.computeInt32Size(5, this.unreadCount_);
            }
            if ((this.bitField0_ & 0x20) == 32) {
                size += CodedOutputStream.computeMessageSize(6, this.lastMessage_);
            }
            if ((this.bitField0_ & 0x40) == 64) {
                size += CodedOutputStream.computeInt32Size(7, this.flag_);
            }
            if ((this.bitField0_ & 0x80) == 128) {
                size += CodedOutputStream.computeInt64Size(8, this.lastUpdateTime_);
            }
            if ((this.bitField0_ & 0x100) == 256) {
                size += CodedOutputStream.computeInt64Size(9, this.groupId_);
            }
            if ((this.bitField0_ & 0x200) == 512) {
                size += CodedOutputStream.computeBytesSize(10, getExtraBytes());
            }
            if ((this.bitField0_ & 0x400) == 1024) {
                size += CodedOutputStream.computeInt64Size(11, this.maxCountedSeq_);
            }
            // Unknown bytes count at their stored length since they are written raw.
            size += this.unknownFields.size();
            // Stored so later writeTo calls and enclosing messages' size checks reuse it; it stays
            // valid because the fields never change after construction.
            this.memoizedSerializedSize = size;
            return size;
        }

        public Parser<Conversation> getParserForType() {
            return PARSER;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Mutable builder for Conversation; every setter sets its has-bit, every clear resets the
         * value and drops the bit, and buildPartial snapshots both into a new message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Conversation, Builder> implements Conv.ConversationOrBuilder {
            private int bitField0_;
            private long cid_;
            /**
             * Text fields, like the message's, hold either a String or a ByteString until one of
             * the getters converts them.
             */
            private Object targetId_ = "";
            private Object name_ = "";
            private int type_;
            private int unreadCount_;
            private Msg lastMessage_ = Msg.getDefaultInstance();
            private int flag_;
            private long lastUpdateTime_;
            private long groupId_;
            private Object extra_ = "";
            private long maxCountedSeq_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets all eleven fields to the same defaults as initFields and clears each bit with
             * its complement mask.
             */
            public Builder clear() {
                super.clear();
                this.cid_ = 0L;

                // Each mask is the complement of one bit: -2 = ~0x1, -3 = ~0x2, -5 = ~0x4, and so
                // on to -1025 = ~0x400; for example bitField0_ = 5 (cid and name) & -5 leaves 1.
                this.bitField0_ &= -2;
                this.targetId_ = "";

                this.bitField0_ &= -3;
                this.name_ = "";

                this.bitField0_ &= -5;
                this.type_ = 0;

                this.bitField0_ &= -9;
                this.unreadCount_ = 0;

                this.bitField0_ &= -17;
                this.lastMessage_ = Msg.getDefaultInstance();

                this.bitField0_ &= -33;
                this.flag_ = 0;

                this.bitField0_ &= -65;
                this.lastUpdateTime_ = 0L;

                this.bitField0_ &= -129;
                this.groupId_ = 0L;

                this.bitField0_ &= -257;
                this.extra_ = "";

                this.bitField0_ &= -513;
                this.maxCountedSeq_ = 0L;

                this.bitField0_ &= -1025;
                return this;
            }

            /**
             * buildPartial followed by a merge yields an independent builder with the same values,
             * has-bits and unknown bytes.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Conversation getDefaultInstanceForType() {
                return Conversation.getDefaultInstance();
            }

            /**
             * Never throws for this type, since isInitialized always passes when no field is
             * required.
             */
            public Conversation build() {
                Conversation result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all eleven values, set or not, but only the set bits; unset values are still
             * their defaults, because setters and clears are the only ways to change them.
             */
            public Conversation buildPartial() {
                Conversation result = new Conversation(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.cid_ = this.cid_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                // The raw String-or-ByteString object moves across as-is, so no UTF-8 conversion
                // happens while building.
                result.targetId_ = this.targetId_;
                if ((from_bitField0_ & 0x4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.name_ = this.name_;
                if ((from_bitField0_ & 0x8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.type_ = this.type_;
                if ((from_bitField0_ & 0x10) == 16) {
                    to_bitField0_ |= 16;
                }
                result.unreadCount_ = this.unreadCount_;
                if ((from_bitField0_ & 0x20) == 32) {
                    to_bitField0_ |= 32;
                }
                // The Msg is shared by reference; this holds up only because Msg instances are
                // themselves immutable.
                result.lastMessage_ = this.lastMessage_;
                if ((from_bitField0_ & 0x40) == 64) {
                    to_bitField0_ |= 64;
                }
                result.flag_ = this.flag_;
                if ((from_bitField0_ & 0x80) == 128) {
                    to_bitField0_ |= 128;
                }
                result.lastUpdateTime_ = this.lastUpdateTime_;
                if ((from_bitField0_ & 0x100) == 256) {
                    to_bitField0_ |= 256;
                }
                result.groupId_ = this.groupId_;
                if ((from_bitField0_ & 0x200) == 512) {
                    to_bitField0_ |= 512;
                }
                result.extra_ = this.extra_;
                if ((from_bitField0_ & 0x400) == 1024) {
                    to_bitField0_ |= 1024;
                }
                result.maxCountedSeq_ = this.maxCountedSeq_;

                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Scalar fields present in other overwrite this builder's values, text fields copy
             * other's raw stored object, and lastMessage is merged field by field; absent fields
             * leave the builder unchanged.
             */
            public Builder mergeFrom(Conversation other) {
                // Merging the default instance would change nothing, so the reference check
                // returns early.
                if (other == Conversation.getDefaultInstance()) {
                    return this;
                }
                if (other.hasCid()) {
                    setCid(other.getCid());
                }
                if (other.hasTargetId()) {
                    // Copies other.targetId_ directly instead of calling getTargetId, avoiding a
                    // UTF-8 decode and keeping invalid bytes unchanged.
                    this.bitField0_ |= 2;
                    this.targetId_ = other.targetId_;
                }
                if (other.hasName()) {
                    this.bitField0_ |= 4;
                    this.name_ = other.name_;
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasUnreadCount()) {
                    setUnreadCount(other.getUnreadCount());
                }
                if (other.hasLastMessage()) {
                    // Merges rather than overwrites, so a Msg with only some fields set adds to
                    // the existing last message instead of wiping the rest.
                    mergeLastMessage(other.getLastMessage());
                }
                if (other.hasFlag()) {
                    setFlag(other.getFlag());
                }
                if (other.hasLastUpdateTime()) {
                    setLastUpdateTime(other.getLastUpdateTime());
                }
                if (other.hasGroupId()) {
                    setGroupId(other.getGroupId());
                }
                if (other.hasExtra()) {
                    this.bitField0_ |= 512;
                    this.extra_ = other.extra_;
                }
                if (other.hasMaxCountedSeq()) {
                    setMaxCountedSeq(other.getMaxCountedSeq());
                }
                // Other's unknown bytes are appended after this builder's own, so both sets come
                // through into the built message.
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Reads one full Conversation from the stream and merges it; on a parse error the
             * fields read so far are still merged, and then the exception is rethrown.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Conversation parsedMessage = null;
                try {
                    parsedMessage = Conversation.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Conversation) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasCid() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public long getCid() {
                return this.cid_;
            }

            /**
             * The bit is set before the value, but nothing reads between the two steps, so the
             * order has no visible effect.
             */
            public Builder setCid(long value) {
                this.bitField0_ |= 1;
                this.cid_ = value;
                return this;
            }

            public Builder clearCid() {
                this.bitField0_ &= -2;
                this.cid_ = 0L;
                return this;
            }

            public boolean hasTargetId() {
                return (this.bitField0_ & 0x2) == 2;
            }

            /**
             * Same String-or-ByteString decoding as the message getter, with the String cached
             * only when the bytes are valid UTF-8.
             */
            public String getTargetId() {
                Object ref = this.targetId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.targetId_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            public ByteString getTargetIdBytes() {
                Object ref = this.targetId_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.targetId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Null is rejected; the empty string is allowed and still marks the field present, so
             * hasTargetId returns true for "".
             */
            public Builder setTargetId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.targetId_ = value;
                return this;
            }

            /**
             * Restores the default instance's value, the empty string from initFields, and drops
             * the has-bit.
             */
            public Builder clearTargetId() {
                this.bitField0_ &= -3;
                this.targetId_ = Conversation.getDefaultInstance().getTargetId();
                return this;
            }

            /**
             * Stores the bytes without checking that they are valid UTF-8; getTargetId then
             * decodes them leniently and keeps the bytes cached.
             */
            public Builder setTargetIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.targetId_ = value;
                return this;
            }

            public boolean hasName() {
                return (this.bitField0_ & 0x4) == 4;
            }

            public String getName() {
                Object ref = this.name_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.name_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            public ByteString getNameBytes() {
                Object ref = this.name_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.name_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Rejects null like setTargetId; the has-bit for name is 0x4.
             */
            public Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 4;
                this.name_ = value;
                return this;
            }

            public Builder clearName() {
                this.bitField0_ &= -5;
                this.name_ = Conversation.getDefaultInstance().getName();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 4;
                this.name_ = value;
                return this;
            }

            public boolean hasType() {
                return (this.bitField0_ & 0x8) == 8;
            }

            public int getType() {
                return this.type_;
            }

            public Builder setType(int value) {
                this.bitField0_ |= 8;
                this.type_ = value;
                return this;
            }

            public Builder clearType() {
                this.bitField0_ &= -9;
                this.type_ = 0;
                return this;
            }

            public boolean hasUnreadCount() {
                return (this.bitField0_ & 0x10) == 16;
            }

            public int getUnreadCount() {
                return this.unreadCount_;
            }

            public Builder setUnreadCount(int value) {
                this.bitField0_ |= 16;
                this.unreadCount_ = value;
                return this;
            }

            public Builder clearUnreadCount() {
                this.bitField0_ &= -17;
                this.unreadCount_ = 0;
                return this;
            }

            public boolean hasLastMessage() {
                return (this.bitField0_ & 0x20) == 32;
            }

            public Msg getLastMessage() {
                return this.lastMessage_;
            }

            /**
             * Null is rejected, so lastMessage is always either a real Msg or the default
             * instance.
             */
            public Builder setLastMessage(Msg value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.lastMessage_ = value;

                this.bitField0_ |= 32;
                return this;
            }

            /**
             * build on the passed Msg builder runs whatever checks Msg applies before the result
             * is stored; the builder itself is not kept.
             */
            public Builder setLastMessage(Msg.Builder builderForValue) {
                this.lastMessage_ = builderForValue.build();

                this.bitField0_ |= 32;
                return this;
            }

            /**
             * An incoming Msg merges over a non-default existing one; otherwise it replaces it, so
             * merging into an unset field just stores value.
             */
            public Builder mergeLastMessage(Msg value) {
                // Both conditions are needed: a set bit alone could still point at the default
                // instance, and merging into that would only make a needless copy.
                if (((this.bitField0_ & 0x20) == 32) && (this.lastMessage_ != Msg.getDefaultInstance())) {
                    this.lastMessage_ = Msg.newBuilder(this.lastMessage_).mergeFrom(value).buildPartial();
                } else {
                    this.lastMessage_ = value;
                }
                this.bitField0_ |= 32;
                return this;
            }

            public Builder clearLastMessage() {
                this.lastMessage_ = Msg.getDefaultInstance();

                this.bitField0_ &= -33;
                return this;
            }

            public boolean hasFlag() {
                return (this.bitField0_ & 0x40) == 64;
            }

            public int getFlag() {
                return this.flag_;
            }

            public Builder setFlag(int value) {
                this.bitField0_ |= 64;
                this.flag_ = value;
                return this;
            }

            public Builder clearFlag() {
                this.bitField0_ &= -65;
                this.flag_ = 0;
                return this;
            }

            public boolean hasLastUpdateTime() {
                return (this.bitField0_ & 0x80) == 128;
            }

            public long getLastUpdateTime() {
                return this.lastUpdateTime_;
            }

            public Builder setLastUpdateTime(long value) {
                this.bitField0_ |= 128;
                this.lastUpdateTime_ = value;
                return this;
            }

            public Builder clearLastUpdateTime() {
                this.bitField0_ &= -129;
                this.lastUpdateTime_ = 0L;
                return this;
            }

            public boolean hasGroupId() {
                return (this.bitField0_ & 0x100) == 256;
            }

            public long getGroupId() {
                return this.groupId_;
            }

            public Builder setGroupId(long value) {
                this.bitField0_ |= 256;
                this.groupId_ = value;
                return this;
            }

            public Builder clearGroupId() {
                this.bitField0_ &= -257;
                this.groupId_ = 0L;
                return this;
            }

            public boolean hasExtra() {
                return (this.bitField0_ & 0x200) == 512;
            }

            public String getExtra() {
                Object ref = this.extra_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.extra_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            public ByteString getExtraBytes() {
                Object ref = this.extra_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.extra_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Same null rule and has-bit handling as the other text setters, using bit 0x200 for
             * field 10.
             */
            public Builder setExtra(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 512;
                this.extra_ = value;
                return this;
            }

            public Builder clearExtra() {
                this.bitField0_ &= -513;
                this.extra_ = Conversation.getDefaultInstance().getExtra();
                return this;
            }

            public Builder setExtraBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 512;
                this.extra_ = value;
                return this;
            }

            public boolean hasMaxCountedSeq() {
                return (this.bitField0_ & 0x400) == 1024;
            }

            public long getMaxCountedSeq() {
                return this.maxCountedSeq_;
            }

            /**
             * Sets field 11's has-bit, 0x400 = 1024.
             */
            public Builder setMaxCountedSeq(long value) {
                this.bitField0_ |= 1024;
                this.maxCountedSeq_ = value;
                return this;
            }

            public Builder clearMaxCountedSeq() {
                this.bitField0_ &= -1025;
                this.maxCountedSeq_ = 0L;
                return this;
            }

            /**
             * No required fields, so a builder is always complete.
             */
            public final boolean isInitialized() {
                return true;
            }

            private void maybeForceBuilderInitialization() {
            }
        }

        /**
         * Has-bits for the eleven fields, set by buildPartial or by the parsing constructor; bits
         * above 0x400 are never used.
         */
        private int bitField0_;
        /**
         * Field numbers on the wire; with the wire type they give the tags matched in the parsing
         * constructor, such as cid = 1 becoming tag (1 << 3) | 0 = 8.
         */
        public static final int CID_FIELD_NUMBER = 1;
        private long cid_;
        public static final int TARGETID_FIELD_NUMBER = 2;
        /**
         * Object so it can hold either a decoded String or the ByteString read from the wire;
         * name_ and extra_ follow the same rule.
         */
        private Object targetId_;
        public static final int NAME_FIELD_NUMBER = 3;
        private Object name_;
        public static final int TYPE_FIELD_NUMBER = 4;
        private int type_;
        public static final int UNREADCOUNT_FIELD_NUMBER = 5;
        private int unreadCount_;
        public static final int LASTMESSAGE_FIELD_NUMBER = 6;
        private Msg lastMessage_;
        public static final int FLAG_FIELD_NUMBER = 7;
        private int flag_;
        public static final int LASTUPDATETIME_FIELD_NUMBER = 8;
        private long lastUpdateTime_;
        public static final int GROUPID_FIELD_NUMBER = 9;
        private long groupId_;
        public static final int EXTRA_FIELD_NUMBER = 10;
        private Object extra_;
        public static final int MAXCOUNTEDSEQ_FIELD_NUMBER = 11;
        private long maxCountedSeq_;
        /**
         * Created during static initialization before PARSER; the static block then gives it its
         * defaults, so the instance is complete by the time any other code can reach it.
         */
        private static final Conversation defaultInstance_ = new Conversation(true);
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final ByteString unknownFields;
        private static final long serialVersionUID = 0L;
        /**
         * Parses through the private stream constructor; the library base class supplies the
         * wrapping overloads and the delimited form.
         */
        public static Parser<Conversation> PARSER = new AbstractParser<Conversation>() {
            public Conv.Conversation parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Conv.Conversation(input, extensionRegistry);
            }
        };

        static {
            // Gives the default instance its field defaults; Msg.getDefaultInstance here triggers
            // Msg class initialization.
            defaultInstance_.initFields();
        }

        /**
         * Loops over tags until end of input, filling known fields and their bits and copying
         * anything else into the unknown-field buffer, which becomes unknownFields in finally even
         * when parsing fails.
         */
        private Conversation(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;

            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            boolean done = false;
            try {
                while (!done) {
                    // Tags combine field number and wire type as (number << 3) | type: varint
                    // fields have type 0, text and nested messages type 2.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            // Copies an unknown field into the buffer and returns true; a false
                            // return, such as at an end-group tag, stops the loop.
                            if (parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag))
                                break;
                            done = true;
                            break;
                        }
                        // Tag 8 = field 1 (cid) as a varint; when a field repeats in one input,
                        // the later value wins for every scalar field.
                        case 8: {
                            this.bitField0_ |= 1;
                            this.cid_ = input.readInt64();
                            break;
                        }
                        // Tag 18 = field 2 length-delimited; the raw bytes are stored and decoded
                        // only when getTargetId is first called.
                        case 18:
                            this.targetId_ = input.readBytes();
                            this.bitField0_ |= 2;
                            break;
                        case 26:
                            this.name_ = input.readBytes();
                            this.bitField0_ |= 4;
                            break;
                        case 32:
                            this.bitField0_ |= 8;
                            this.type_ = input.readInt32();
                            break;
                        case 40:
                            this.bitField0_ |= 16;
                            this.unreadCount_ = input.readInt32();
                            break;
                        // Tag 50 = (6 << 3) | 2: a nested Msg. A second occurrence merges into the
                        // first instead of replacing it, just as in ConvDeletedItem.
                        case 50: {
                            Msg.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x20) == 32) {
                                subBuilder = this.lastMessage_.toBuilder();
                            }
                            this.lastMessage_ = ((Msg) input.readMessage(Msg.PARSER, extensionRegistry));
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.lastMessage_);
                                this.lastMessage_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 32;
                            break;
                        }
                        // Tag 56 = field 7 (flag) and tag 64 = field 8 (lastUpdateTime), both
                        // varints.
                        case 56:
                            this.bitField0_ |= 64;
                            this.flag_ = input.readInt32();
                            break;
                        case 64:
                            this.bitField0_ |= 128;
                            this.lastUpdateTime_ = input.readInt64();
                            break;
                        case 72:
                            this.bitField0_ |= 256;
                            this.groupId_ = input.readInt64();
                            break;
                        // Tag 82 = (10 << 3) | 2: the extra text, kept as bytes until read.
                        case 82:
                            this.extra_ = input.readBytes();
                            this.bitField0_ |= 512;
                            break;
                        // Tag 88 = field 11 as a varint; it is the last case, so leaving the
                        // switch goes back to the loop.
                        case 88:
                            this.bitField0_ |= 1024;
                            this.maxCountedSeq_ = input.readInt64();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partially filled message so a Builder merging from the stream can
                // keep what was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Wraps other IO errors in the parser's declared exception type, keeping the
                // message text and the partial result.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Pushes any buffered unknown-field bytes into the output before it is turned
                    // into a ByteString; a failure here is ignored so the assignment below still
                    // runs.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }
    }

    /**
     * Immutable key for a conversation with three optional fields: targetId (field 1, text), cid
     * (field 2, int64) and type (field 3, int32). Its field numbers differ from Conversation's.
     */
    public static final class ConvInfo extends GeneratedMessageLite implements Conv.ConvInfoOrBuilder {
        private ConvInfo(GeneratedMessageLite.Builder<?, ?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private ConvInfo(boolean ignored) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = ByteString.EMPTY;
        }

        public static ConvInfo getDefaultInstance() {
            return defaultInstance_;
        }

        public ConvInfo getDefaultInstanceForType() {
            return defaultInstance_;
        }

        /**
         * Empty string and zeros, matching what the getters return when a field is absent.
         */
        private void initFields() {
            this.targetId_ = "";
            this.cid_ = 0L;
            this.type_ = 0;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(ConvInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static ConvInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConvInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConvInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConvInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConvInfo parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ConvInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ConvInfo parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ConvInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ConvInfo parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ConvInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Here targetId owns bit 0x1 because it is field 1; in Conversation the same bit belongs
         * to cid.
         */
        public boolean hasTargetId() {
            return (this.bitField0_ & 0x1) == 1;
        }

        /**
         * Decodes a stored ByteString as UTF-8 and caches the String only when the bytes are
         * valid, keeping invalid input as bytes for exact reserialization.
         */
        public String getTargetId() {
            Object ref = this.targetId_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.targetId_ = s;
            }
            return s;
        }

        /**
         * Encodes a stored String to UTF-8 once and caches the bytes for later size and write
         * calls.
         */
        public ByteString getTargetIdBytes() {
            Object ref = this.targetId_;
            if ((ref instanceof String)) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.targetId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasCid() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public long getCid() {
            return this.cid_;
        }

        public boolean hasType() {
            return (this.bitField0_ & 0x4) == 4;
        }

        public int getType() {
            return this.type_;
        }

        /**
         * With no required fields, the first call stores 1 and returns true.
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
         * Writes targetId, cid and type in field order when present, then the raw unknown bytes,
         * after getSerializedSize has filled its cache.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeBytes(1, getTargetIdBytes());
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeInt64(2, this.cid_);
            }
            if ((this.bitField0_ & 0x4) == 4) {
                output.writeInt32(3, this.type_);
            }
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * For example targetId "u1" and type 2 give (1 + 1 + 2) + (1 + 1) = 6 bytes, plus any
         * unknown bytes; the result is cached for later calls.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, getTargetIdBytes());
            }
            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, this.cid_);
            }
            if ((this.bitField0_ & 0x4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, this.type_);
            }
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }

        public Parser<ConvInfo> getParserForType() {
            return PARSER;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Mutable builder for ConvInfo, with the same has-bit layout as the message: 0x1 targetId,
         * 0x2 cid, 0x4 type.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ConvInfo,
                Builder> implements Conv.ConvInfoOrBuilder {
            private int bitField0_;
            private Object targetId_ = "";
            private long cid_;
            private int type_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Clears each field to its default and drops its bit with masks -2, -3 and -5, which
             * are ~0x1, ~0x2 and ~0x4.
             */
            public Builder clear() {
                super.clear();
                this.targetId_ = "";

                this.bitField0_ &= -2;
                this.cid_ = 0L;

                this.bitField0_ &= -3;
                this.type_ = 0;

                this.bitField0_ &= -5;
                return this;
            }

            /**
             * Copies the current state, has-bits and unknown bytes included, into a new
             * independent builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public ConvInfo getDefaultInstanceForType() {
                return ConvInfo.getDefaultInstance();
            }

            /**
             * isInitialized always passes for this type, so build gives the same result as
             * buildPartial.
             */
            public ConvInfo build() {
                ConvInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all three values but only the set bits, so unset fields read as defaults in
             * the result with hasX false.
             */
            public ConvInfo buildPartial() {
                ConvInfo result = new ConvInfo(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.targetId_ = this.targetId_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.cid_ = this.cid_;
                if ((from_bitField0_ & 0x4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.type_ = this.type_;

                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Fields present in other overwrite this builder's values, and other's unknown bytes
             * are appended; the default instance contributes nothing and is skipped.
             */
            public Builder mergeFrom(ConvInfo other) {
                if (other == ConvInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.hasTargetId()) {
                    // The raw stored object is copied so no UTF-8 decode or encode happens during
                    // the merge.
                    this.bitField0_ |= 1;
                    this.targetId_ = other.targetId_;
                }
                if (other.hasCid()) {
                    setCid(other.getCid());
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Parses a full ConvInfo and merges it; partial data from a failed parse is merged
             * before the exception propagates.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ConvInfo parsedMessage = null;
                try {
                    parsedMessage = ConvInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ConvInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasTargetId() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public String getTargetId() {
                Object ref = this.targetId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.targetId_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            public ByteString getTargetIdBytes() {
                Object ref = this.targetId_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.targetId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Null is rejected; an empty string still counts as set.
             */
            public Builder setTargetId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.targetId_ = value;
                return this;
            }

            /**
             * Falls back to the default instance's empty string and clears bit 0x1.
             */
            public Builder clearTargetId() {
                this.bitField0_ &= -2;
                this.targetId_ = ConvInfo.getDefaultInstance().getTargetId();
                return this;
            }

            /**
             * Takes raw bytes without UTF-8 validation; getTargetId later decodes them leniently.
             */
            public Builder setTargetIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.targetId_ = value;
                return this;
            }

            public boolean hasCid() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public long getCid() {
                return this.cid_;
            }

            /**
             * cid uses bit 0x2 here, unlike in Conversation, where it is 0x1.
             */
            public Builder setCid(long value) {
                this.bitField0_ |= 2;
                this.cid_ = value;
                return this;
            }

            public Builder clearCid() {
                this.bitField0_ &= -3;
                this.cid_ = 0L;
                return this;
            }

            public boolean hasType() {
                return (this.bitField0_ & 0x4) == 4;
            }

            public int getType() {
                return this.type_;
            }

            public Builder setType(int value) {
                this.bitField0_ |= 4;
                this.type_ = value;
                return this;
            }

            public Builder clearType() {
                this.bitField0_ &= -5;
                this.type_ = 0;
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            private void maybeForceBuilderInitialization() {
            }
        }

        /**
         * Presence bits set by buildPartial and by the parsing constructor; only 0x1, 0x2 and 0x4
         * are used.
         */
        private int bitField0_;
        /**
         * With wire types these give tags 10 (targetId, length-delimited), 16 (cid, varint) and 24
         * (type, varint).
         */
        public static final int TARGETID_FIELD_NUMBER = 1;
        private Object targetId_;
        public static final int CID_FIELD_NUMBER = 2;
        private long cid_;
        public static final int TYPE_FIELD_NUMBER = 3;
        private int type_;
        /**
         * Built during static initialization and completed by initFields in the static block
         * before any caller can reach it.
         */
        private static final ConvInfo defaultInstance_ = new ConvInfo(true);
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final ByteString unknownFields;
        private static final long serialVersionUID = 0L;
        /**
         * Entry point for every parse of ConvInfo, including ConvDeletedItem's field 1, which
         * hands this parser to readMessage.
         */
        public static Parser<ConvInfo> PARSER = new AbstractParser<ConvInfo>() {
            public Conv.ConvInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Conv.ConvInfo(input, extensionRegistry);
            }
        };

        static {
            defaultInstance_.initFields();
        }

        /**
         * Fills fields from tags until the end of input, copies unknown fields into a buffer that
         * becomes unknownFields, and attaches itself to any parse exception as the partial result.
         */
        private ConvInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;

            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    // Every tag not listed, including a known field number with an unexpected wire
                    // type, goes to the default branch and is kept as an unknown field.
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            if (parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag))
                                break;
                            done = true;
                            break;
                        }
                        // Tag 10 = field 1 length-delimited; raw bytes are stored and decoded only
                        // on demand.
                        case 10: {
                            this.targetId_ = input.readBytes();
                            this.bitField0_ |= 1;
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0: cid as a varint; a later occurrence overwrites an
                        // earlier one.
                        case 16: {
                            this.bitField0_ |= 2;
                            this.cid_ = input.readInt64();
                            break;
                        }
                        // Tag 24 = field 3 varint; as the last case it falls out of the switch
                        // back into the loop.
                        case 24:
                            this.bitField0_ |= 4;
                            this.type_ = input.readInt32();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Converts other IO failures into the parser's exception type, carrying the
                // partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                // Runs after unknownFields is assigned, finishing construction whether parsing
                // succeeded or not.
                makeExtensionsImmutable();
            }
        }
    }
}
