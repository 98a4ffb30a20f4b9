/*
 * Defines eight protocol-buffer message types on the protobuf lite runtime, in four
 * request/response pairs for moment lists, single moments, moment removal and moment-comment
 * removal. Every message is an immutable class paired with a mutable nested Builder. Callers fill
 * a Builder through setters, call build() to get a message, then encode it with getSerializedSize
 * and writeTo. Incoming bytes go through each type's static PARSER, whose parsePartialFrom runs a
 * private stream constructor that reads tags until end of input. A bitField0_ mask records which
 * optional fields are present and drives the has* getters, sizing and writing, and unrecognised
 * fields are kept as raw bytes and written back unchanged. Request types carry a head message and
 * response types an rcode int, with moment payloads taken from LZModelsPtlbuf.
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
 * Holder class only: it carries the nested message, Builder and OrBuilder types, and its private
 * constructor keeps it from being instantiated.
 */
public final class LZMomentPtlbuf {
    private LZMomentPtlbuf() {
    }

    /**
     * The body is empty, so calling it leaves the given registry unchanged; none of the message
     * types below reads extension fields from it.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by ResponseRemoveMomentComment and its Builder, so code that only
     * reads rcode can accept either a finished message or one still being filled.
     */
    public interface ResponseRemoveMomentCommentOrBuilder extends MessageLiteOrBuilder {
        boolean hasRcode();

        int getRcode();
    }

    /**
     * Read-only view over RequestRemoveMomentComment and its Builder; each has* method reports
     * presence separately, because the matching getter returns a default value when the field was
     * never set.
     */
    public interface RequestRemoveMomentCommentOrBuilder extends MessageLiteOrBuilder {
        boolean hasHead();

        LZModelsPtlbuf.head getHead();

        boolean hasMomentId();

        long getMomentId();

        boolean hasCommentId();

        long getCommentId();
    }

    /**
     * Read-only view implemented by ResponseRemoveMoment and its Builder, exposing the single
     * rcode field and its presence flag.
     */
    public interface ResponseRemoveMomentOrBuilder extends MessageLiteOrBuilder {
        boolean hasRcode();

        int getRcode();
    }

    /**
     * Read-only view implemented by RequestRemoveMoment and its Builder: a head message plus a
     * momentId, each with its own presence check.
     */
    public interface RequestRemoveMomentOrBuilder extends MessageLiteOrBuilder {
        boolean hasHead();

        LZModelsPtlbuf.head getHead();

        boolean hasMomentId();

        long getMomentId();
    }

    /**
     * Read-only view over ResponseMoment and its Builder; getMoment returns a default moment
     * instance rather than null when hasMoment is false.
     */
    public interface ResponseMomentOrBuilder extends MessageLiteOrBuilder {
        boolean hasRcode();

        int getRcode();

        boolean hasMoment();

        LZModelsPtlbuf.moment getMoment();
    }

    /**
     * Read-only view over RequestMoment and its Builder, with the same head and momentId pair as
     * RequestRemoveMoment.
     */
    public interface RequestMomentOrBuilder extends MessageLiteOrBuilder {
        boolean hasHead();

        LZModelsPtlbuf.head getHead();

        boolean hasMomentId();

        long getMomentId();
    }

    /**
     * Read-only view over ResponseMoments and its Builder. The moment list has no has* method: an
     * empty list and an absent field look the same.
     */
    public interface ResponseMomentsOrBuilder extends MessageLiteOrBuilder {
        boolean hasRcode();

        int getRcode();

        List<LZModelsPtlbuf.moment> getMomentsList();

        /**
         * Index must lie in 0 to getMomentsCount() - 1; the list underneath throws
         * IndexOutOfBoundsException for anything else.
         */
        LZModelsPtlbuf.moment getMoments(int i);

        int getMomentsCount();

        boolean hasPerformanceId();

        /**
         * Decoded UTF-8 form of the same field that getPerformanceIdBytes returns as raw bytes.
         */
        String getPerformanceId();

        /**
         * Raw byte form of performanceId, the exact bytes written to or read from the wire.
         */
        ByteString getPerformanceIdBytes();

        boolean hasIsLastPage();

        /**
         * Plain int32 flag; none of the code in this file gives particular values a meaning.
         */
        int getIsLastPage();
    }

    /**
     * Read-only view over RequestMoments and its Builder: head, userId, performanceId in String
     * and byte form, and refreshType.
     */
    public interface RequestMomentsOrBuilder extends MessageLiteOrBuilder {
        boolean hasHead();

        LZModelsPtlbuf.head getHead();

        boolean hasUserId();

        long getUserId();

        boolean hasPerformanceId();

        String getPerformanceId();

        ByteString getPerformanceIdBytes();

        boolean hasRefreshType();

        int getRefreshType();
    }

    /**
     * Immutable response carrying one optional int32, rcode, as field 1. Instances come only from
     * PARSER, the nested Builder or getDefaultInstance, and apart from the two memo caches no
     * field changes after construction.
     */
    public static final class ResponseRemoveMomentComment extends GeneratedMessageLite implements
            ResponseRemoveMomentCommentOrBuilder {
        /**
         * Single parser behind every static parseFrom and parseDelimitedFrom overload here and
         * behind Builder.mergeFrom; parsePartialFrom runs the private stream constructor, which
         * reads the input to its end.
         */
        public static Parser<ResponseRemoveMomentComment> PARSER =
                new AbstractParser<ResponseRemoveMomentComment>() {
                    public LZMomentPtlbuf.ResponseRemoveMomentComment parsePartialFrom(CodedInputStream input,
                                                                                   ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new LZMomentPtlbuf.ResponseRemoveMomentComment(input, extensionRegistry);
                    }
                };
        /**
         * Field number 1 combined with varint wire type 0 gives the tag (1 << 3) | 0 = 8, which
         * the stream constructor matches for rcode.
         */
        public static final int RCODE_FIELD_NUMBER = 1;
        /**
         * Shared instance with rcode 0 and no has bits set. getDefaultInstance returns it, and
         * Builder.mergeFrom compares against it by reference to skip an empty merge.
         */
        private static final LZMomentPtlbuf.ResponseRemoveMomentComment defaultInstance;
        /**
         * Fixed stream version for Java serialization of this class.
         */
        private static final long serialVersionUID = 0L;

        static {
            // The noInit constructor only assigns unknownFields, so initFields must run right
            // after to give the default instance its protobuf defaults.
            defaultInstance = new LZMomentPtlbuf.ResponseRemoveMomentComment(true);
            defaultInstance.initFields();
        }

        /**
         * Encoded bytes of every field that has no case in the parser, in input order. writeTo
         * appends them unchanged, so tags other than 8 survive a parse-and-write round trip.
         */
        private final ByteString unknownFields;
        /**
         * Presence mask with bit 0x1 for rcode. getSerializedSize and writeTo both consult it, so
         * with the bit clear field 1 contributes no bytes at all.
         */
        private int bitField0_;
        private int rcode_;
        /**
         * Holds -1 until isInitialized first runs; the code in this class then stores 1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Holds -1 until getSerializedSize first runs, then the byte count. Reusing the count is
         * sound because no field is reassigned after construction.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Builder path: hands the builder to the superclass and keeps its unknown fields.
         * Builder.buildPartial assigns rcode_ and bitField0_ right after this returns.
         */
        private ResponseRemoveMomentComment(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only to create defaultInstance. The flag is not read, and rcode stays at the Java
         * default until initFields runs.
         */
        private ResponseRemoveMomentComment(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        public static LZMomentPtlbuf.ResponseRemoveMomentComment getDefaultInstance() {
            return defaultInstance;
        }

        public LZMomentPtlbuf.ResponseRemoveMomentComment getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Sets every field to its protobuf default. The stream constructor calls it before
         * reading, so when field 1 is absent rcode stays 0.
         */
        private void initFields() {
            this.rcode_ = 0;
        }

        /**
         * Returns a fresh builder with no has bits set and no tie to any existing message.
         */
        public static LZMomentPtlbuf.ResponseRemoveMomentComment.Builder newBuilder() {
            return LZMomentPtlbuf.ResponseRemoveMomentComment.Builder.create();
        }

        public LZMomentPtlbuf.ResponseRemoveMomentComment.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Fresh builder preloaded through Builder.mergeFrom, so only the fields prototype marks
         * present are copied, plus its unknown bytes. Passing the default instance yields an empty
         * builder.
         */
        public static LZMomentPtlbuf.ResponseRemoveMomentComment.Builder newBuilder(LZMomentPtlbuf
                                                                                .ResponseRemoveMomentComment
                                                                                prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Editing the returned builder never changes this message, because build always creates a
         * new message.
         */
        public LZMomentPtlbuf.ResponseRemoveMomentComment.Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Expects a varint length prefix before the message bytes and consumes only that many, so
         * several delimited messages can be read one after another from one stream.
         */
        public static ResponseRemoveMomentComment parseDelimitedFrom(InputStream stream) throws IOException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static ResponseRemoveMomentComment parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseDelimitedFrom(stream, lite);
        }

        /**
         * Parses the whole ByteString as one message; malformed input surfaces as
         * InvalidProtocolBufferException thrown from the stream constructor.
         */
        public static ResponseRemoveMomentComment parseFrom(ByteString string) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string);
        }

        public static ResponseRemoveMomentComment parseFrom(ByteString string, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string, lite);
        }

        public static ResponseRemoveMomentComment parseFrom(byte[] bs) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs);
        }

        public static ResponseRemoveMomentComment parseFrom(byte[] bs, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs, lite);
        }

        public static ResponseRemoveMomentComment parseFrom(InputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static ResponseRemoveMomentComment parseFrom(InputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        /**
         * Reads from the stream's current position until readTag returns 0, which happens at end
         * of input or at a limit the caller has pushed.
         */
        public static ResponseRemoveMomentComment parseFrom(CodedInputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static ResponseRemoveMomentComment parseFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        /**
         * True only when bit 0x1 is set. A parsed message gets the bit whenever tag 8 appeared,
         * even with the value 0, so this is the only way to tell an explicit 0 from an absent
         * field.
         */
        public boolean hasRcode() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public int getRcode() {
            return this.rcode_;
        }

        /**
         * Builds a message from wire bytes. Fields are filled as their tags arrive, and a repeated
         * field 1 overwrites the earlier value. The unknown-field buffer is finished in finally,
         * so even a failed parse hands out a partial message whose unknownFields is assigned.
         */
        private ResponseRemoveMomentComment(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults go in first, so any field missing from the input reads as its protobuf
            // default.
            initFields();
            // Unknown fields are copied into this in-memory buffer through a CodedOutputStream as
            // they are met. The buffer becomes the final ByteString only once parsing stops.
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                // Loops until tag 0, which readTag returns at end of input, or until
                // parseUnknownField returns false for a tag it does not take as a field.
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Java matches case labels regardless of their order, so this default
                        // branch only sees tags other than 0 and 8, such as field numbers this
                        // type does not define.
                        default:
                            if (parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) break;
                            done = true;
                            break;
                        // Tag 8 is field 1 as a varint. The has bit is set before reading, so if
                        // readInt32 fails on a truncated varint, the unfinished message attached
                        // to the exception still reports rcode present with value 0.
                        case 8:
                            this.bitField0_ |= 1;
                            this.rcode_ = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this partly filled message so Builder.mergeFrom can still merge the
                // fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other IOException from the stream is rewrapped with the same message text,
                // so callers of parsePartialFrom only need to handle
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Runs whether parsing ended normally or not. Flushing moves buffered unknown
                    // bytes into unknownFieldsOutput, and the inner finally assigns unknownFields
                    // even if the flush fails.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                // Called only after every field and unknownFields are in place.
                makeExtensionsImmutable();
            }
        }

        public Parser<ResponseRemoveMomentComment> getParserForType() {
            return PARSER;
        }

        /**
         * No field here is required, so the first call stores 1 and every call returns true;
         * Builder.build therefore accepts any state.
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
         * Counts only fields whose has bit is set, plus the raw unknown bytes. Example: rcode 5
         * costs one tag byte and one varint byte, size 2; rcode -1 is sign-extended to ten varint
         * bytes, giving 11.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeInt32Size(1, this.rcode_);
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization calls this hook; the object actually serialized is the one
         * GeneratedMessageLite supplies.
         */
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Called only to fill memoizedSerializedSize before any bytes go out; its return value
            // is not used here.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeInt32(1, this.rcode_);
            }
            // Unknown bytes already carry their own tags, so they are copied raw after the known
            // field.
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Mutable companion of ResponseRemoveMomentComment with its own rcode and presence mask.
         * build and buildPartial copy that state into a new message, so one builder can produce
         * several independent messages.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<LZMomentPtlbuf
                .ResponseRemoveMomentComment, LZMomentPtlbuf.ResponseRemoveMomentComment.Builder>
                implements LZMomentPtlbuf.ResponseRemoveMomentCommentOrBuilder {
            private int bitField0_;
            private int rcode_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static LZMomentPtlbuf.ResponseRemoveMomentComment.Builder create() {
                return new LZMomentPtlbuf.ResponseRemoveMomentComment.Builder();
            }

            /**
             * The body is empty, so the constructor sets nothing beyond the field initialisers.
             */
            private void maybeForceBuilderInitialization() {
            }

            /**
             * Resets rcode and its has bit. -2 is ~1, so the AND clears bit 0x1 and leaves any
             * other bits as they are.
             */
            public LZMomentPtlbuf.ResponseRemoveMomentComment.Builder clear() {
                super.clear();
                this.rcode_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Snapshots the current state with buildPartial and merges it into a new builder, so
             * later edits to either builder stay separate.
             */
            public LZMomentPtlbuf.ResponseRemoveMomentComment.Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public LZMomentPtlbuf.ResponseRemoveMomentComment getDefaultInstanceForType() {
                return LZMomentPtlbuf.ResponseRemoveMomentComment.getDefaultInstance();
            }

            /**
             * Returns what buildPartial built once the result passes isInitialized, which holds
             * for every instance of this type.
             */
            public LZMomentPtlbuf.ResponseRemoveMomentComment build() {
                LZMomentPtlbuf.ResponseRemoveMomentComment result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies rcode even when it is unset, but carries bit 0x1 only if it is set here, so
             * an unset field arrives as 0 and stays absent in the message.
             */
            public LZMomentPtlbuf.ResponseRemoveMomentComment buildPartial() {
                LZMomentPtlbuf.ResponseRemoveMomentComment result =
                        new LZMomentPtlbuf.ResponseRemoveMomentComment(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.rcode_ = this.rcode_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public boolean hasRcode() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public int getRcode() {
                return this.rcode_;
            }

            /**
             * Accepts any int, including 0 and negatives, and marks the field present. A negative
             * value takes ten varint bytes on the wire.
             */
            public LZMomentPtlbuf.ResponseRemoveMomentComment.Builder setRcode(int value) {
                this.bitField0_ |= 1;
                this.rcode_ = value;
                return this;
            }

            /**
             * Marks rcode absent and restores 0, so the next build writes nothing for field 1.
             */
            public LZMomentPtlbuf.ResponseRemoveMomentComment.Builder clearRcode() {
                this.bitField0_ &= -2;
                this.rcode_ = 0;
                return this;
            }

            /**
             * The reference check against the default instance skips a merge that could not change
             * anything. Otherwise rcode is overwritten only when other has it, and other's unknown
             * bytes are appended after this builder's own.
             */
            public LZMomentPtlbuf.ResponseRemoveMomentComment.Builder mergeFrom(LZMomentPtlbuf
                                                                            .ResponseRemoveMomentComment other) {
                if (other == LZMomentPtlbuf.ResponseRemoveMomentComment.getDefaultInstance()) {
                    return this;
                }
                if (other.hasRcode()) {
                    setRcode(other.getRcode());
                }
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * No field is required, so a builder is always ready to build.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one full message from input and merges it in. If parsing fails, the catch
             * picks up the unfinished message attached to the exception, and the finally block
             * merges those already-read fields before the exception leaves this method.
             */
            public LZMomentPtlbuf.ResponseRemoveMomentComment.Builder mergeFrom
                    (CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LZMomentPtlbuf.ResponseRemoveMomentComment parsedMessage = null;
                try {
                    parsedMessage = LZMomentPtlbuf.ResponseRemoveMomentComment.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LZMomentPtlbuf.ResponseRemoveMomentComment) e.getUnfinishedMessage();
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

    /**
     * Immutable request with three optional fields: a head message as field 1 and two int64
     * values, momentId and commentId, as fields 2 and 3. Presence is tracked with bits 0x1, 0x2
     * and 0x4 in field-number order, both here and in the Builder.
     */
    public static final class RequestRemoveMomentComment extends GeneratedMessageLite implements
            LZMomentPtlbuf.RequestRemoveMomentCommentOrBuilder {
        /**
         * Entry point for every static parse overload and for Builder.mergeFrom; each call builds
         * a new message through the stream constructor.
         */
        public static Parser<RequestRemoveMomentComment> PARSER =
                new AbstractParser<RequestRemoveMomentComment>() {
                    public LZMomentPtlbuf.RequestRemoveMomentComment parsePartialFrom(CodedInputStream input,
                                                                                  ExtensionRegistryLite
                                                                                          extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new LZMomentPtlbuf.RequestRemoveMomentComment(
                                input, extensionRegistry);
                    }
                };

        /**
         * With length-delimited wire type 2, field 1 becomes tag (1 << 3) | 2 = 10.
         */
        public static final int HEAD_FIELD_NUMBER = 1;

        /**
         * With varint wire type 0, field 2 becomes tag (2 << 3) | 0 = 16.
         */
        public static final int MOMENTID_FIELD_NUMBER = 2;

        /**
         * With varint wire type 0, field 3 becomes tag (3 << 3) | 0 = 24.
         */
        public static final int COMMENTID_FIELD_NUMBER = 3;

        /**
         * Has no bits set, holds both ids at 0 and points head_ at head's default instance rather
         * than null.
         */
        private static final LZMomentPtlbuf.RequestRemoveMomentComment defaultInstance;

        private static final long serialVersionUID = 0L;

        static {
            // initFields runs after the noInit constructor so head_ refers to head's default
            // instance instead of staying null.
            defaultInstance = new LZMomentPtlbuf.RequestRemoveMomentComment(true);
            defaultInstance.initFields();
        }

        /**
         * Bytes for tags other than 10, 16 and 24, kept in input order and rewritten verbatim
         * after the known fields.
         */
        private final ByteString unknownFields;
        /**
         * Bits: 0x1 head, 0x2 momentId, 0x4 commentId. Example: a request with only momentId set
         * holds 2, so hasHead and hasCommentId report false.
         */
        private int bitField0_;
        /**
         * initFields stores head's default instance here, so getHead on a message without field 1
         * returns that default rather than null.
         */
        private LZModelsPtlbuf.head head_;
        private long momentId_;
        private long commentId_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Receives state from Builder.buildPartial, which assigns the three fields and the mask
         * after this constructor returns.
         */
        private RequestRemoveMomentComment(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RequestRemoveMomentComment(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        public static LZMomentPtlbuf.RequestRemoveMomentComment getDefaultInstance() {
            return defaultInstance;
        }

        public LZMomentPtlbuf.RequestRemoveMomentComment getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Defaults: head's default instance and zero for both ids.
         */
        private void initFields() {
            this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
            this.momentId_ = 0L;
            this.commentId_ = 0L;
        }

        public static LZMomentPtlbuf.RequestRemoveMomentComment.Builder newBuilder() {
            return LZMomentPtlbuf.RequestRemoveMomentComment.Builder.create();
        }

        public LZMomentPtlbuf.RequestRemoveMomentComment.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Goes through Builder.mergeFrom, so the head is taken via mergeHead; into an empty
         * builder that stores prototype's head reference as it is.
         */
        public static LZMomentPtlbuf.RequestRemoveMomentComment.Builder newBuilder(LZMomentPtlbuf
                                                                               .RequestRemoveMomentComment prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public LZMomentPtlbuf.RequestRemoveMomentComment.Builder toBuilder() {
            return newBuilder(this);
        }

        public static RequestRemoveMomentComment parseDelimitedFrom(InputStream stream) throws IOException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static RequestRemoveMomentComment parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseDelimitedFrom(stream, lite);
        }

        public static RequestRemoveMomentComment parseFrom(ByteString string) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string);
        }

        public static RequestRemoveMomentComment parseFrom(ByteString string, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string, lite);
        }

        public static RequestRemoveMomentComment parseFrom(byte[] bs) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs);
        }

        public static RequestRemoveMomentComment parseFrom(byte[] bs, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs, lite);
        }

        public static RequestRemoveMomentComment parseFrom(InputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static RequestRemoveMomentComment parseFrom(InputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public static RequestRemoveMomentComment parseFrom(CodedInputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static RequestRemoveMomentComment parseFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public boolean hasHead() {
            return (this.bitField0_ & 0x1) == 1;
        }

        /**
         * Returns head's default instance when field 1 was never set, so callers can read its
         * fields without a null check; use hasHead to tell a sent default from an absent one.
         */
        public LZModelsPtlbuf.head getHead() {
            return this.head_;
        }

        public boolean hasMomentId() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public long getMomentId() {
            return this.momentId_;
        }

        public boolean hasCommentId() {
            return (this.bitField0_ & 0x4) == 4;
        }

        /**
         * Returns 0 when absent; an explicit 0 that was actually sent is distinguishable only
         * through hasCommentId.
         */
        public long getCommentId() {
            return this.commentId_;
        }

        /**
         * Stream constructor. It fills head, momentId and commentId as their tags appear; a second
         * head occurrence is merged into the first, while a second momentId or commentId replaces
         * the earlier value.
         */
        private RequestRemoveMomentComment(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults first: head_ becomes head's default instance and both ids 0 unless the
            // input says otherwise.
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                // Stops at tag 0, the end of input, or when parseUnknownField returns false.
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Reached only for tags other than 0, 10, 16 and 24, because Java switch
                        // matching ignores label order; the whole field goes into the unknown
                        // buffer.
                        default:
                            if (parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) break;
                            done = true;
                            break;
                        // Tag 10 is field 1, length-delimited. If head was already read, a builder
                        // made from the earlier head absorbs the new one through mergeFrom, so a
                        // second occurrence does not simply discard the first.
                        case 10:
                            LZModelsPtlbuf.head.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x1) == 1) {
                                subBuilder = this.head_.toBuilder();
                            }
                            // readMessage reads the length prefix, then parses exactly that many
                            // bytes with head's parser and the same registry.
                            this.head_ = input.readMessage(LZModelsPtlbuf.head.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.head_);
                                this.head_ = subBuilder.buildPartial();
                            }
                            // The has bit is set only after the nested read, so a failure inside
                            // readMessage leaves hasHead as it was before this occurrence.
                            this.bitField0_ |= 1;
                            break;
                        // Tag 16 is field 2 as a varint; readInt64 consumes up to ten bytes, and a
                        // later occurrence overwrites the value.
                        case 16:
                            this.bitField0_ |= 2;
                            this.momentId_ = input.readInt64();
                            break;
                        // Tag 24 is field 3, read the same way as momentId.
                        case 24:
                            this.bitField0_ |= 4;
                            this.commentId_ = input.readInt64();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message travels with the exception, so Builder.mergeFrom can keep
                // what was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Rewraps other stream failures so parsePartialFrom only ever throws
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Flushes and stores unknown bytes even after an error, so the unfinished
                    // message also has its unknownFields assigned.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public Parser<RequestRemoveMomentComment> getParserForType() {
            return PARSER;
        }

        /**
         * Nothing here is required, so the cached answer is always 1 and the result always true.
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
         * Sums only present fields. Example: momentId 300 needs one tag byte plus two varint
         * bytes, since 300 spans two 7-bit groups, so 3; adding commentId 1 at two bytes gives 5
         * before head and unknown bytes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // computeMessageSize counts the tag byte, the varint holding the head's encoded length
            // and the head's own serialized size.
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeMessageSize(1, this.head_);
            if ((this.bitField0_ & 0x2) == 2)
                size += CodedOutputStream.computeInt64Size(2, this.momentId_);
            if ((this.bitField0_ & 0x4) == 4)
                size += CodedOutputStream.computeInt64Size(3, this.commentId_);
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills memoizedSerializedSize before writing; the returned value is not needed here.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                // Fields go out in field-number order, 1, 2, 3, followed by the unknown bytes.
                output.writeMessage(1, this.head_);
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeInt64(2, this.momentId_);
            }
            if ((this.bitField0_ & 0x4) == 4) {
                output.writeInt64(3, this.commentId_);
            }
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Mutable form of RequestRemoveMomentComment, using the same has bits 0x1, 0x2 and 0x4 as
         * the message, so buildPartial carries the mask over bit for bit.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<LZMomentPtlbuf
                .RequestRemoveMomentComment, LZMomentPtlbuf.RequestRemoveMomentComment.Builder>
                implements LZMomentPtlbuf.RequestRemoveMomentCommentOrBuilder {
            private int bitField0_;
            /**
             * Starts at head's default instance rather than null, so getHead on a fresh builder
             * returns that default.
             */
            private LZModelsPtlbuf.head head_ = LZModelsPtlbuf.head.getDefaultInstance();

            private long momentId_;
            private long commentId_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static LZMomentPtlbuf.RequestRemoveMomentComment.Builder create() {
                return new LZMomentPtlbuf.RequestRemoveMomentComment.Builder();
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * Clears all three fields one after another; -2, -3 and -5 are ~1, ~2 and ~4, each
             * dropping one has bit.
             */
            public LZMomentPtlbuf.RequestRemoveMomentComment.Builder clear() {
                super.clear();
                this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
                this.bitField0_ &= -2;
                this.momentId_ = 0L;
                this.bitField0_ &= -3;
                this.commentId_ = 0L;
                this.bitField0_ &= -5;
                return this;
            }

            /**
             * A new builder is filled from a buildPartial snapshot, so the two builders do not
             * share state afterward, apart from the head reference both point to.
             */
            public LZMomentPtlbuf.RequestRemoveMomentComment.Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public LZMomentPtlbuf.RequestRemoveMomentComment getDefaultInstanceForType() {
                return LZMomentPtlbuf.RequestRemoveMomentComment.getDefaultInstance();
            }

            /**
             * Passes the buildPartial result straight through, since isInitialized holds for every
             * instance of this type.
             */
            public LZMomentPtlbuf.RequestRemoveMomentComment build() {
                LZMomentPtlbuf.RequestRemoveMomentComment result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies each value unconditionally and each has bit only when set, so unset fields
             * arrive at their defaults and read as absent. The head reference is handed over, not
             * rebuilt.
             */
            public LZMomentPtlbuf.RequestRemoveMomentComment buildPartial() {
                LZMomentPtlbuf.RequestRemoveMomentComment result =
                        new LZMomentPtlbuf.RequestRemoveMomentComment(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.head_ = this.head_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.momentId_ = this.momentId_;
                if ((from_bitField0_ & 0x4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.commentId_ = this.commentId_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public boolean hasHead() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public LZModelsPtlbuf.head getHead() {
                return this.head_;
            }

            /**
             * throw null raises NullPointerException before any state changes, so a null head
             * leaves the builder as it was.
             */
            public LZMomentPtlbuf.RequestRemoveMomentComment.Builder setHead(LZModelsPtlbuf.head value) {
                if (value == null)
                    throw null;
                this.head_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Builds builderForValue now; edits made to that builder afterward are not seen here.
             */
            public LZMomentPtlbuf.RequestRemoveMomentComment.Builder setHead(LZModelsPtlbuf.head.Builder builderForValue) {
                this.head_ = builderForValue.build();
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Combines rather than replaces only when a head is already present and is not head's
             * default instance; in every other case value is stored as given. The merged result
             * comes from buildPartial, so it is not checked by isInitialized.
             */
            public LZMomentPtlbuf.RequestRemoveMomentComment.Builder mergeHead(LZModelsPtlbuf.head value) {
                if (((this.bitField0_ & 0x1) == 1) && (this.head_ != LZModelsPtlbuf.head.getDefaultInstance())) {
                    this.head_ = LZModelsPtlbuf.head.newBuilder(this.head_).mergeFrom(value).buildPartial();
                } else {
                    this.head_ = value;
                }
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Restores head's default instance and drops bit 0x1 with the -2 mask.
             */
            public LZMomentPtlbuf.RequestRemoveMomentComment.Builder clearHead() {
                this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasMomentId() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public long getMomentId() {
                return this.momentId_;
            }

            /**
             * Any long is accepted and marks field 2 present; negative values take ten varint
             * bytes when written.
             */
            public LZMomentPtlbuf.RequestRemoveMomentComment.Builder setMomentId(long value) {
                this.bitField0_ |= 2;
                this.momentId_ = value;
                return this;
            }

            public LZMomentPtlbuf.RequestRemoveMomentComment.Builder clearMomentId() {
                this.bitField0_ &= -3;
                this.momentId_ = 0L;
                return this;
            }

            public boolean hasCommentId() {
                return (this.bitField0_ & 0x4) == 4;
            }

            public long getCommentId() {
                return this.commentId_;
            }

            public LZMomentPtlbuf.RequestRemoveMomentComment.Builder setCommentId(long value) {
                this.bitField0_ |= 4;
                this.commentId_ = value;
                return this;
            }

            /**
             * -5 is ~4, so only commentId's bit is dropped.
             */
            public LZMomentPtlbuf.RequestRemoveMomentComment.Builder clearCommentId() {
                this.bitField0_ &= -5;
                this.commentId_ = 0L;
                return this;
            }

            /**
             * Skips the default instance by reference. A present head in other goes through
             * mergeHead and so combines with a head already here, while momentId and commentId
             * from other overwrite; unknown bytes are appended.
             */
            public LZMomentPtlbuf.RequestRemoveMomentComment.Builder mergeFrom(LZMomentPtlbuf
                                                                           .RequestRemoveMomentComment other) {
                if (other == LZMomentPtlbuf.RequestRemoveMomentComment.getDefaultInstance()) {
                    return this;
                }
                if (other.hasHead()) {
                    mergeHead(other.getHead());
                }
                if (other.hasMomentId()) {
                    setMomentId(other.getMomentId());
                }
                if (other.hasCommentId()) {
                    setCommentId(other.getCommentId());
                }
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a freshly parsed message; on a parse error the fields read before the failure
             * are still merged in the finally block, then the exception is rethrown.
             */
            public LZMomentPtlbuf.RequestRemoveMomentComment.Builder mergeFrom
                    (CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LZMomentPtlbuf.RequestRemoveMomentComment parsedMessage = null;
                try {
                    parsedMessage = LZMomentPtlbuf.RequestRemoveMomentComment.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LZMomentPtlbuf.RequestRemoveMomentComment) e.getUnfinishedMessage();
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

    /**
     * Same layout as ResponseRemoveMomentComment: one optional int32 rcode as field 1, tag 8, with
     * presence bit 0x1, and no fields that can be required.
     */
    public static final class ResponseRemoveMoment extends GeneratedMessageLite implements
            LZMomentPtlbuf.ResponseRemoveMomentOrBuilder {
        /**
         * Every static parse method here delegates to this parser, which builds each message
         * through the stream constructor.
         */
        public static Parser<ResponseRemoveMoment> PARSER =
                new AbstractParser<ResponseRemoveMoment>() {
                    public LZMomentPtlbuf.ResponseRemoveMoment parsePartialFrom(CodedInputStream input,
                                                                            ExtensionRegistryLite
                                                                                    extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new LZMomentPtlbuf.ResponseRemoveMoment(input, extensionRegistry);
                    }
                };
        /**
         * Matches tag 8 on the wire, field 1 with varint wire type.
         */
        public static final int RCODE_FIELD_NUMBER = 1;
        /**
         * Shared all-default instance; mergeFrom returns early when handed exactly this object.
         */
        private static final LZMomentPtlbuf.ResponseRemoveMoment defaultInstance;
        private static final long serialVersionUID = 0L;

        static {
            // The noInit constructor leaves fields untouched, so initFields fills in the defaults
            // for this shared instance.
            defaultInstance = new LZMomentPtlbuf.ResponseRemoveMoment(true);
            defaultInstance.initFields();
        }

        /**
         * Holds every field the parser did not match, in the order read, for writeTo to emit after
         * rcode.
         */
        private final ByteString unknownFields;
        /**
         * Only bit 0x1 is used, for rcode.
         */
        private int bitField0_;
        private int rcode_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Called from buildPartial, which sets rcode_ and the mask once this returns.
         */
        private ResponseRemoveMoment(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Only the default instance is built this way; the boolean is ignored.
         */
        private ResponseRemoveMoment(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        public static LZMomentPtlbuf.ResponseRemoveMoment getDefaultInstance() {
            return defaultInstance;
        }

        public LZMomentPtlbuf.ResponseRemoveMoment getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * rcode starts at 0, so an input without tag 8 yields rcode 0 with hasRcode false.
         */
        private void initFields() {
            this.rcode_ = 0;
        }

        public static LZMomentPtlbuf.ResponseRemoveMoment.Builder newBuilder() {
            return LZMomentPtlbuf.ResponseRemoveMoment.Builder.create();
        }

        public LZMomentPtlbuf.ResponseRemoveMoment.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Seeds a new builder through mergeFrom, which copies rcode only if prototype has it.
         */
        public static LZMomentPtlbuf.ResponseRemoveMoment.Builder newBuilder(LZMomentPtlbuf
                                                                         .ResponseRemoveMoment prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public LZMomentPtlbuf.ResponseRemoveMoment.Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Reads a varint length first and then exactly that many message bytes.
         */
        public static ResponseRemoveMoment parseDelimitedFrom(InputStream stream) throws IOException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static ResponseRemoveMoment parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseDelimitedFrom(stream, lite);
        }

        public static ResponseRemoveMoment parseFrom(ByteString string) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string);
        }

        public static ResponseRemoveMoment parseFrom(ByteString string, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string, lite);
        }

        public static ResponseRemoveMoment parseFrom(byte[] bs) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs);
        }

        public static ResponseRemoveMoment parseFrom(byte[] bs, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs, lite);
        }

        public static ResponseRemoveMoment parseFrom(InputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static ResponseRemoveMoment parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public static ResponseRemoveMoment parseFrom(CodedInputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static ResponseRemoveMoment parseFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        /**
         * Reads bit 0x1, set by the parser on tag 8 or by buildPartial when the builder had it.
         */
        public boolean hasRcode() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public int getRcode() {
            return this.rcode_;
        }

        /**
         * Stream constructor with the same steps as ResponseRemoveMomentComment's: defaults, a tag
         * loop, then unknown bytes finalised in finally.
         */
        private ResponseRemoveMoment(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults before reading, so missing fields keep protobuf defaults.
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                // Ends on tag 0 or when parseUnknownField declines a tag.
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Only tags other than 0 and 8 land here, whatever the textual order of
                        // the labels.
                        default:
                            if (parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) break;
                            done = true;
                            break;
                        // Tag 8: rcode as an int32 varint; a later tag 8 overwrites the earlier
                        // value.
                        case 8:
                            this.bitField0_ |= 1;
                            this.rcode_ = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Keeps the fields read so far attached to the exception for Builder.mergeFrom.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Turns any other IOException into InvalidProtocolBufferException with the same
                // text.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Unknown bytes are flushed and stored even when parsing failed.
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                // Runs once everything else is assigned.
                makeExtensionsImmutable();
            }
        }

        public Parser<ResponseRemoveMoment> getParserForType() {
            return PARSER;
        }

        /**
         * Always ends by caching 1 and returning true, because nothing is required.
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
         * Example: rcode 200 needs one tag byte and two varint bytes, so size 3 plus any unknown
         * bytes; with no has bit set only the unknown bytes count.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeInt32Size(1, this.rcode_);
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Hook called by Java serialization; the superclass supplies the replacement object.
         */
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Computes and caches the size first; the result itself is discarded.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeInt32(1, this.rcode_);
            }
            // Raw unknown bytes follow the known field.
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Builder for ResponseRemoveMoment with one int field and bit 0x1 in its mask.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<LZMomentPtlbuf
                .ResponseRemoveMoment, LZMomentPtlbuf.ResponseRemoveMoment.Builder>
                implements LZMomentPtlbuf.ResponseRemoveMomentOrBuilder {
            private int bitField0_;
            private int rcode_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static LZMomentPtlbuf.ResponseRemoveMoment.Builder create() {
                return new LZMomentPtlbuf.ResponseRemoveMoment.Builder();
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * Restores rcode 0 and clears bit 0x1 through the -2 mask.
             */
            public LZMomentPtlbuf.ResponseRemoveMoment.Builder clear() {
                super.clear();
                this.rcode_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * New builder from a buildPartial snapshot; the two builders then change
             * independently.
             */
            public LZMomentPtlbuf.ResponseRemoveMoment.Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public LZMomentPtlbuf.ResponseRemoveMoment getDefaultInstanceForType() {
                return LZMomentPtlbuf.ResponseRemoveMoment.getDefaultInstance();
            }

            /**
             * isInitialized holds for every result here, so this returns the built message.
             */
            public LZMomentPtlbuf.ResponseRemoveMoment build() {
                LZMomentPtlbuf.ResponseRemoveMoment result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies rcode and, only if set, bit 0x1 into the new message.
             */
            public LZMomentPtlbuf.ResponseRemoveMoment buildPartial() {
                LZMomentPtlbuf.ResponseRemoveMoment result = new LZMomentPtlbuf.ResponseRemoveMoment(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.rcode_ = this.rcode_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public boolean hasRcode() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public int getRcode() {
                return this.rcode_;
            }

            /**
             * Marks rcode present for any value, zero included.
             */
            public LZMomentPtlbuf.ResponseRemoveMoment.Builder setRcode(int value) {
                this.bitField0_ |= 1;
                this.rcode_ = value;
                return this;
            }

            /**
             * Drops the has bit and zeroes the value, leaving field 1 out of the next encoding.
             */
            public LZMomentPtlbuf.ResponseRemoveMoment.Builder clearRcode() {
                this.bitField0_ &= -2;
                this.rcode_ = 0;
                return this;
            }

            /**
             * Identity check on the default instance first; then rcode from other wins if present,
             * and unknown bytes are concatenated.
             */
            public LZMomentPtlbuf.ResponseRemoveMoment.Builder mergeFrom(LZMomentPtlbuf
                                                                     .ResponseRemoveMoment other) {
                if (other == LZMomentPtlbuf.ResponseRemoveMoment.getDefaultInstance()) {
                    return this;
                }
                if (other.hasRcode()) {
                    setRcode(other.getRcode());
                }
                // Other's unknown bytes follow this builder's, so both sets are written.
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a message and merges it; a partial message from a failed parse is merged
             * before the exception is rethrown.
             */
            public LZMomentPtlbuf.ResponseRemoveMoment.Builder mergeFrom
                    (CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LZMomentPtlbuf.ResponseRemoveMoment parsedMessage = null;
                try {
                    parsedMessage = LZMomentPtlbuf.ResponseRemoveMoment.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LZMomentPtlbuf.ResponseRemoveMoment) e.getUnfinishedMessage();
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

    /**
     * Request with a head message as field 1 and an int64 momentId as field 2, using presence bits
     * 0x1 and 0x2; the layout matches the first two fields of RequestRemoveMomentComment.
     */
    public static final class RequestRemoveMoment extends GeneratedMessageLite implements
            LZMomentPtlbuf.RequestRemoveMomentOrBuilder {
        /**
         * All parse overloads route through this parser and its stream constructor.
         */
        public static Parser<RequestRemoveMoment> PARSER =
                new AbstractParser<RequestRemoveMoment>() {
                    public LZMomentPtlbuf.RequestRemoveMoment parsePartialFrom(CodedInputStream input,
                                                                           ExtensionRegistryLite
                                                                                   extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new LZMomentPtlbuf.RequestRemoveMoment(input, extensionRegistry);
                    }
                };

        /**
         * Field 1 as a length-delimited message gives tag 10.
         */
        public static final int HEAD_FIELD_NUMBER = 1;

        /**
         * Field 2 as a varint gives tag 16.
         */
        public static final int MOMENTID_FIELD_NUMBER = 2;

        /**
         * Shared default with head_ at head's default instance and momentId 0.
         */
        private static final LZMomentPtlbuf.RequestRemoveMoment defaultInstance;

        private static final long serialVersionUID = 0L;

        static {
            // initFields fills head_ after the noInit constructor, which sets only unknownFields.
            defaultInstance = new LZMomentPtlbuf.RequestRemoveMoment(true);
            defaultInstance.initFields();
        }

        /**
         * Encoded bytes of tags other than 10 and 16, in input order.
         */
        private final ByteString unknownFields;

        /**
         * Bit 0x1 head, bit 0x2 momentId; a value of 3 means both were present.
         */
        private int bitField0_;

        /**
         * Holds head's default instance when field 1 is absent, not null.
         */
        private LZModelsPtlbuf.head head_;
        /**
         * Returns 0 when absent; hasMomentId tells a sent 0 from a missing field.
         */
        private long momentId_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * buildPartial assigns the fields and mask after this constructor returns.
         */
        private RequestRemoveMoment(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RequestRemoveMoment(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        public static LZMomentPtlbuf.RequestRemoveMoment getDefaultInstance() {
            return defaultInstance;
        }

        public LZMomentPtlbuf.RequestRemoveMoment getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Defaults: head's default instance and momentId 0.
         */
        private void initFields() {
            this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
            this.momentId_ = 0L;
        }

        public static LZMomentPtlbuf.RequestRemoveMoment.Builder newBuilder() {
            return LZMomentPtlbuf.RequestRemoveMoment.Builder.create();
        }

        public LZMomentPtlbuf.RequestRemoveMoment.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only present fields of prototype, with the head passing through mergeHead.
         */
        public static LZMomentPtlbuf.RequestRemoveMoment.Builder newBuilder(LZMomentPtlbuf
                                                                        .RequestRemoveMoment prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public LZMomentPtlbuf.RequestRemoveMoment.Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Reads one length-prefixed message from the stream.
         */
        public static RequestRemoveMoment parseDelimitedFrom(InputStream stream) throws IOException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static RequestRemoveMoment parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseDelimitedFrom(stream, lite);
        }

        public static RequestRemoveMoment parseFrom(ByteString string) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string);
        }

        public static RequestRemoveMoment parseFrom(ByteString string, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string, lite);
        }

        public static RequestRemoveMoment parseFrom(byte[] bs) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs);
        }

        public static RequestRemoveMoment parseFrom(byte[] bs, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs, lite);
        }

        public static RequestRemoveMoment parseFrom(InputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static RequestRemoveMoment parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public static RequestRemoveMoment parseFrom(CodedInputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static RequestRemoveMoment parseFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public boolean hasHead() {
            return (this.bitField0_ & 0x1) == 1;
        }

        /**
         * Never the raw absence marker: returns head's default instance when field 1 was not sent.
         */
        public LZModelsPtlbuf.head getHead() {
            return this.head_;
        }

        public boolean hasMomentId() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public long getMomentId() {
            return this.momentId_;
        }

        /**
         * Parses head and momentId from the stream; a repeated head merges, a repeated momentId
         * overwrites.
         */
        private RequestRemoveMoment(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults go in before any tag is read.
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                // Runs until tag 0 or until parseUnknownField returns false.
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Catches every tag except 0, 10 and 16, storing the field as unknown
                        // bytes.
                        default:
                            if (parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) break;
                            done = true;
                            break;
                        // Tag 10: if a head was already parsed, the new bytes are merged into it
                        // through a builder rather than replacing it.
                        case 10:
                            LZModelsPtlbuf.head.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x1) == 1) {
                                subBuilder = this.head_.toBuilder();
                            }
                            // Reads the length prefix and parses that many bytes as a head.
                            this.head_ = input.readMessage(LZModelsPtlbuf.head.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.head_);
                                this.head_ = subBuilder.buildPartial();
                            }
                            // Set after the nested read so a failed read does not flip the bit.
                            this.bitField0_ |= 1;
                            break;
                        // Tag 16: momentId as an int64 varint.
                        case 16:
                            this.bitField0_ |= 2;
                            this.momentId_ = input.readInt64();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partially built message is attached for Builder.mergeFrom.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures become InvalidProtocolBufferException with the same text.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Unknown bytes are finalised on both success and failure.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public Parser<RequestRemoveMoment> getParserForType() {
            return PARSER;
        }

        /**
         * No required fields, so the cached result is always 1.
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
         * Example: momentId 1 costs 2 bytes; a head whose own encoding is 0 bytes still costs 2,
         * one tag byte and one length byte, giving 4 before unknown bytes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // A present head costs tag plus length varint plus its own size.
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeMessageSize(1, this.head_);
            if ((this.bitField0_ & 0x2) == 2)
                size += CodedOutputStream.computeInt64Size(2, this.momentId_);
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the size cache before writing; the return value is discarded.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeMessage(1, this.head_);
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeInt64(2, this.momentId_);
            }
            // Unknown bytes go last, already tagged.
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Builder with the same bit layout as the message, 0x1 head and 0x2 momentId.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<LZMomentPtlbuf
                .RequestRemoveMoment, LZMomentPtlbuf.RequestRemoveMoment.Builder>
                implements LZMomentPtlbuf.RequestRemoveMomentOrBuilder {
            private int bitField0_;
            /**
             * Starts at head's default instance, so getHead on a fresh builder is never null.
             */
            private LZModelsPtlbuf.head head_ = LZModelsPtlbuf.head.getDefaultInstance();

            private long momentId_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static LZMomentPtlbuf.RequestRemoveMoment.Builder create() {
                return new LZMomentPtlbuf.RequestRemoveMoment.Builder();
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * -2 and -3 are ~1 and ~2, clearing head's and momentId's bits in turn.
             */
            public LZMomentPtlbuf.RequestRemoveMoment.Builder clear() {
                super.clear();
                this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
                this.bitField0_ &= -2;
                this.momentId_ = 0L;
                this.bitField0_ &= -3;
                return this;
            }

            /**
             * New builder built from a snapshot; the two share only the head reference.
             */
            public LZMomentPtlbuf.RequestRemoveMoment.Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public LZMomentPtlbuf.RequestRemoveMoment getDefaultInstanceForType() {
                return LZMomentPtlbuf.RequestRemoveMoment.getDefaultInstance();
            }

            /**
             * Returns the built message, since isInitialized holds for all instances.
             */
            public LZMomentPtlbuf.RequestRemoveMoment build() {
                LZMomentPtlbuf.RequestRemoveMoment result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies both values and only the set bits into the new message.
             */
            public LZMomentPtlbuf.RequestRemoveMoment buildPartial() {
                LZMomentPtlbuf.RequestRemoveMoment result = new LZMomentPtlbuf.RequestRemoveMoment(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.head_ = this.head_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.momentId_ = this.momentId_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public boolean hasHead() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public LZModelsPtlbuf.head getHead() {
                return this.head_;
            }

            /**
             * Null is rejected by throw null before any field changes.
             */
            public LZMomentPtlbuf.RequestRemoveMoment.Builder setHead(LZModelsPtlbuf.head value) {
                if (value == null)
                    throw null;
                this.head_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Uses the sub-builder's current state; later edits to it are ignored here.
             */
            public LZMomentPtlbuf.RequestRemoveMoment.Builder setHead(LZModelsPtlbuf.head.Builder builderForValue) {
                this.head_ = builderForValue.build();
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Merges into the existing head only when one is present and it is not the shared
             * default; otherwise value replaces it.
             */
            public LZMomentPtlbuf.RequestRemoveMoment.Builder mergeHead(LZModelsPtlbuf.head value) {
                if (((this.bitField0_ & 0x1) == 1) && (this.head_ != LZModelsPtlbuf.head.getDefaultInstance())) {
                    this.head_ = LZModelsPtlbuf.head.newBuilder(this.head_).mergeFrom(value).buildPartial();
                } else {
                    this.head_ = value;
                }
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Restores the default head and clears bit 0x1.
             */
            public LZMomentPtlbuf.RequestRemoveMoment.Builder clearHead() {
                this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasMomentId() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public long getMomentId() {
                return this.momentId_;
            }

            /**
             * Accepts any long and marks field 2 present.
             */
            public LZMomentPtlbuf.RequestRemoveMoment.Builder setMomentId(long value) {
                this.bitField0_ |= 2;
                this.momentId_ = value;
                return this;
            }

            public LZMomentPtlbuf.RequestRemoveMoment.Builder clearMomentId() {
                this.bitField0_ &= -3;
                this.momentId_ = 0L;
                return this;
            }

            /**
             * Skips the default instance by reference, merges head through mergeHead, overwrites
             * momentId if other has it, and appends unknown bytes.
             */
            public LZMomentPtlbuf.RequestRemoveMoment.Builder mergeFrom(LZMomentPtlbuf
                                                                    .RequestRemoveMoment other) {
                if (other == LZMomentPtlbuf.RequestRemoveMoment.getDefaultInstance()) {
                    return this;
                }
                // A present head in other is merged field-wise through mergeHead, not simply
                // assigned.
                if (other.hasHead()) {
                    mergeHead(other.getHead());
                }
                if (other.hasMomentId()) {
                    setMomentId(other.getMomentId());
                }
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed message; on failure merges the partial one, then rethrows.
             */
            public LZMomentPtlbuf.RequestRemoveMoment.Builder mergeFrom
                    (CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LZMomentPtlbuf.RequestRemoveMoment parsedMessage = null;
                try {
                    parsedMessage = LZMomentPtlbuf.RequestRemoveMoment.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LZMomentPtlbuf.RequestRemoveMoment) e.getUnfinishedMessage();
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

    /**
     * Response holding an optional int32 rcode (field 1) and an optional moment message (field 2),
     * with presence bits 0x1 and 0x2.
     */
    public static final class ResponseMoment extends GeneratedMessageLite implements LZMomentPtlbuf.ResponseMomentOrBuilder {
        /**
         * Static parse methods and Builder.mergeFrom all reach the stream constructor through this
         * parser.
         */
        public static Parser<ResponseMoment> PARSER = new AbstractParser<ResponseMoment>() {
            public LZMomentPtlbuf.ResponseMoment parsePartialFrom(CodedInputStream input, ExtensionRegistryLite
                    extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new LZMomentPtlbuf.ResponseMoment(input, extensionRegistry);
            }
        };
        /**
         * rcode is matched as tag 8, field 1 with varint wire type.
         */
        public static final int RCODE_FIELD_NUMBER = 1;
        /**
         * Field 2 with length-delimited wire type 2 gives tag (2 << 3) | 2 = 18.
         */
        public static final int MOMENT_FIELD_NUMBER = 2;
        /**
         * Default response: rcode 0, moment at moment's default instance, no bits set.
         */
        private static final LZMomentPtlbuf.ResponseMoment defaultInstance;
        private static final long serialVersionUID = 0L;

        static {
            // initFields gives the shared default its field defaults after the noInit constructor.
            defaultInstance = new LZMomentPtlbuf.ResponseMoment(true);
            defaultInstance.initFields();
        }

        /**
         * Bytes of any tag besides 8 and 18, replayed by writeTo after the known fields.
         */
        private final ByteString unknownFields;
        /**
         * Bit 0x1 rcode, bit 0x2 moment.
         */
        private int bitField0_;
        private int rcode_;
        /**
         * initFields sets moment's default instance here, so getMoment without field 2 returns
         * that default instead of null.
         */
        private LZModelsPtlbuf.moment moment_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Receives its fields from buildPartial right after construction.
         */
        private ResponseMoment(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ResponseMoment(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        public static LZMomentPtlbuf.ResponseMoment getDefaultInstance() {
            return defaultInstance;
        }

        public LZMomentPtlbuf.ResponseMoment getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Defaults: rcode 0 and moment's default instance.
         */
        private void initFields() {
            this.rcode_ = 0;
            this.moment_ = LZModelsPtlbuf.moment.getDefaultInstance();
        }

        public static LZMomentPtlbuf.ResponseMoment.Builder newBuilder() {
            return LZMomentPtlbuf.ResponseMoment.Builder.create();
        }

        public LZMomentPtlbuf.ResponseMoment.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies prototype's present fields, with moment passing through mergeMoment.
         */
        public static LZMomentPtlbuf.ResponseMoment.Builder newBuilder(LZMomentPtlbuf.ResponseMoment prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public LZMomentPtlbuf.ResponseMoment.Builder toBuilder() {
            return newBuilder(this);
        }

        public static ResponseMoment parseDelimitedFrom(InputStream stream) throws IOException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static ResponseMoment parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseDelimitedFrom(stream, lite);
        }

        public static ResponseMoment parseFrom(ByteString string) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string);
        }

        public static ResponseMoment parseFrom(ByteString string, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string, lite);
        }

        public static ResponseMoment parseFrom(byte[] bs) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs);
        }

        public static ResponseMoment parseFrom(byte[] bs, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs, lite);
        }

        public static ResponseMoment parseFrom(InputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static ResponseMoment parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public static ResponseMoment parseFrom(CodedInputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static ResponseMoment parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public boolean hasRcode() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public int getRcode() {
            return this.rcode_;
        }

        /**
         * Bit 0x2; set on tag 18 even if the nested moment was empty.
         */
        public boolean hasMoment() {
            return (this.bitField0_ & 0x2) == 2;
        }

        /**
         * Returns moment's default instance when field 2 was not sent.
         */
        public LZModelsPtlbuf.moment getMoment() {
            return this.moment_;
        }

        /**
         * Parses rcode and moment; a second moment occurrence is merged into the first, a second
         * rcode overwrites.
         */
        private ResponseMoment(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults before reading.
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Every tag other than 0, 8 and 18 goes to the unknown buffer here.
                        default:
                            if (parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) break;
                            done = true;
                            break;
                        // Tag 8: rcode as a varint int32.
                        case 8:
                            this.bitField0_ |= 1;
                            this.rcode_ = input.readInt32();
                            break;
                        // Tag 18: if a moment was already read, a builder from the earlier one
                        // absorbs the new one, so a repeated field 2 merges instead of replacing.
                        case 18:
                            LZModelsPtlbuf.moment.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x2) == 2) {
                                subBuilder = this.moment_.toBuilder();
                            }
                            // Reads the length prefix, then parses that many bytes with moment's
                            // parser.
                            this.moment_ = input.readMessage(LZModelsPtlbuf.moment.PARSER, extensionRegistry);
                            // Only a second occurrence takes this path; the first is stored as
                            // parsed.
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.moment_);
                                this.moment_ = subBuilder.buildPartial();
                            }
                            // Set after the nested read, so a failure in readMessage leaves the
                            // bit as before.
                            this.bitField0_ |= 2;
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Partial message goes with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Unknown bytes are stored even if the parse stopped on an error.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public Parser<ResponseMoment> getParserForType() {
            return PARSER;
        }

        /**
         * Nothing required; the answer is always true and cached as 1.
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
         * Example: rcode 0 (2 bytes) and a moment whose encoding is 20 bytes (1 tag + 1 length +
         * 20 = 22) total 24 before unknown bytes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeInt32Size(1, this.rcode_);
            // The moment's own serialized size is included in its length prefix.
            if ((this.bitField0_ & 0x2) == 2)
                size += CodedOutputStream.computeMessageSize(2, this.moment_);
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Primes the size cache before output; the value is discarded.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeInt32(1, this.rcode_);
            }
            // Field 2 is written as a tag, a length, then the moment's bytes.
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeMessage(2, this.moment_);
            }
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Builder with the same bit layout as the message: 0x1 rcode, 0x2 moment.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<LZMomentPtlbuf
                .ResponseMoment, LZMomentPtlbuf.ResponseMoment.Builder> implements LZMomentPtlbuf.ResponseMomentOrBuilder {
            private int bitField0_;
            private int rcode_;
            /**
             * Starts at moment's default instance, not null.
             */
            private LZModelsPtlbuf.moment moment_ = LZModelsPtlbuf.moment.getDefaultInstance();

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static LZMomentPtlbuf.ResponseMoment.Builder create() {
                return new LZMomentPtlbuf.ResponseMoment.Builder();
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * -2 and -3 are ~1 and ~2, clearing rcode's and moment's bits.
             */
            public LZMomentPtlbuf.ResponseMoment.Builder clear() {
                super.clear();
                this.rcode_ = 0;
                this.bitField0_ &= -2;
                this.moment_ = LZModelsPtlbuf.moment.getDefaultInstance();
                this.bitField0_ &= -3;
                return this;
            }

            /**
             * A new builder is filled from a buildPartial snapshot.
             */
            public LZMomentPtlbuf.ResponseMoment.Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public LZMomentPtlbuf.ResponseMoment getDefaultInstanceForType() {
                return LZMomentPtlbuf.ResponseMoment.getDefaultInstance();
            }

            /**
             * Returns buildPartial's message, as isInitialized holds for every instance.
             */
            public LZMomentPtlbuf.ResponseMoment build() {
                LZMomentPtlbuf.ResponseMoment result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies both values and only the set bits; the moment reference is shared, not
             * rebuilt.
             */
            public LZMomentPtlbuf.ResponseMoment buildPartial() {
                LZMomentPtlbuf.ResponseMoment result = new LZMomentPtlbuf.ResponseMoment(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.rcode_ = this.rcode_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.moment_ = this.moment_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public boolean hasRcode() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public int getRcode() {
                return this.rcode_;
            }

            /**
             * Any int is accepted and marks field 1 present.
             */
            public LZMomentPtlbuf.ResponseMoment.Builder setRcode(int value) {
                this.bitField0_ |= 1;
                this.rcode_ = value;
                return this;
            }

            public LZMomentPtlbuf.ResponseMoment.Builder clearRcode() {
                this.bitField0_ &= -2;
                this.rcode_ = 0;
                return this;
            }

            public boolean hasMoment() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public LZModelsPtlbuf.moment getMoment() {
                return this.moment_;
            }

            /**
             * throw null rejects a null moment before any state changes.
             */
            public LZMomentPtlbuf.ResponseMoment.Builder setMoment(LZModelsPtlbuf.moment value) {
                if (value == null)
                    throw null;
                this.moment_ = value;
                this.bitField0_ |= 2;
                return this;
            }

            /**
             * Builds the moment from builderForValue now; later edits there are not seen.
             */
            public LZMomentPtlbuf.ResponseMoment.Builder setMoment(LZModelsPtlbuf.moment.Builder builderForValue) {
                this.moment_ = builderForValue.build();
                this.bitField0_ |= 2;
                return this;
            }

            /**
             * Merges into the current moment only when one is present and is not moment's default
             * instance; otherwise value is stored as it is. The merge result uses buildPartial and
             * is not checked with isInitialized.
             */
            public LZMomentPtlbuf.ResponseMoment.Builder mergeMoment(LZModelsPtlbuf.moment value) {
                if (((this.bitField0_ & 0x2) == 2) && (this.moment_ != LZModelsPtlbuf.moment.getDefaultInstance())) {
                    this.moment_ = LZModelsPtlbuf.moment.newBuilder(this.moment_).mergeFrom(value).buildPartial();
                } else {
                    this.moment_ = value;
                }
                this.bitField0_ |= 2;
                return this;
            }

            /**
             * Restores moment's default instance and clears bit 0x2 via -3.
             */
            public LZMomentPtlbuf.ResponseMoment.Builder clearMoment() {
                this.moment_ = LZModelsPtlbuf.moment.getDefaultInstance();
                this.bitField0_ &= -3;
                return this;
            }

            /**
             * Default instance is skipped by reference; rcode is overwritten if present in other,
             * moment goes through mergeMoment, and unknown bytes are appended.
             */
            public LZMomentPtlbuf.ResponseMoment.Builder mergeFrom(LZMomentPtlbuf.ResponseMoment other) {
                if (other == LZMomentPtlbuf.ResponseMoment.getDefaultInstance()) {
                    return this;
                }
                if (other.hasRcode()) {
                    setRcode(other.getRcode());
                }
                // A present moment in other is merged into this builder's, not just assigned.
                if (other.hasMoment()) {
                    mergeMoment(other.getMoment());
                }
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * No required fields, so always true.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed message, or on error the partially parsed one, before rethrowing.
             */
            public LZMomentPtlbuf.ResponseMoment.Builder mergeFrom
                    (CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LZMomentPtlbuf.ResponseMoment parsedMessage = null;
                try {
                    parsedMessage = LZMomentPtlbuf.ResponseMoment.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LZMomentPtlbuf.ResponseMoment) e.getUnfinishedMessage();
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

    /**
     * Request with a head message as field 1 and an int64 momentId as field 2; the same layout and
     * bits (0x1, 0x2) as RequestRemoveMoment.
     */
    public static final class RequestMoment extends GeneratedMessageLite implements LZMomentPtlbuf.RequestMomentOrBuilder {
        /**
         * Parser used by every static parse method here and by Builder.mergeFrom.
         */
        public static Parser<RequestMoment> PARSER = new AbstractParser<RequestMoment>() {
            public LZMomentPtlbuf.RequestMoment parsePartialFrom(CodedInputStream input, ExtensionRegistryLite
                    extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new LZMomentPtlbuf.RequestMoment(input, extensionRegistry);
            }
        };

        /**
         * Field 1 is read as tag 10, a length-delimited head message.
         */
        public static final int HEAD_FIELD_NUMBER = 1;
        /**
         * Field 2 is read as tag 16, a varint.
         */
        public static final int MOMENTID_FIELD_NUMBER = 2;
        /**
         * Shared default with head's default instance and momentId 0.
         */
        private static final LZMomentPtlbuf.RequestMoment defaultInstance;
        private static final long serialVersionUID = 0L;

        static {
            // The noInit constructor sets only unknownFields, so initFields fills in the defaults.
            defaultInstance = new LZMomentPtlbuf.RequestMoment(true);
            defaultInstance.initFields();
        }

        /**
         * Raw bytes of tags this type does not define, replayed on write.
         */
        private final ByteString unknownFields;

        /**
         * Bit 0x1 head, bit 0x2 momentId.
         */
        private int bitField0_;

        /**
         * Defaults to head's default instance, never read as null when field 1 is absent.
         */
        private LZModelsPtlbuf.head head_;
        private long momentId_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * buildPartial sets fields and mask after this constructor returns.
         */
        private RequestMoment(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RequestMoment(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        public static LZMomentPtlbuf.RequestMoment getDefaultInstance() {
            return defaultInstance;
        }

        public LZMomentPtlbuf.RequestMoment getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Defaults applied by the parser before reading and by the default instance.
         */
        private void initFields() {
            this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
            this.momentId_ = 0L;
        }

        public static LZMomentPtlbuf.RequestMoment.Builder newBuilder() {
            return LZMomentPtlbuf.RequestMoment.Builder.create();
        }

        public LZMomentPtlbuf.RequestMoment.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Only fields prototype marks present are copied, head via mergeHead.
         */
        public static LZMomentPtlbuf.RequestMoment.Builder newBuilder(LZMomentPtlbuf.RequestMoment prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public LZMomentPtlbuf.RequestMoment.Builder toBuilder() {
            return newBuilder(this);
        }

        public static RequestMoment parseDelimitedFrom(InputStream stream) throws IOException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static RequestMoment parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseDelimitedFrom(stream, lite);
        }

        public static RequestMoment parseFrom(ByteString string) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string);
        }

        public static RequestMoment parseFrom(ByteString string, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string, lite);
        }

        public static RequestMoment parseFrom(byte[] bs) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs);
        }

        public static RequestMoment parseFrom(byte[] bs, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs, lite);
        }

        public static RequestMoment parseFrom(InputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static RequestMoment parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public static RequestMoment parseFrom(CodedInputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static RequestMoment parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public boolean hasHead() {
            return (this.bitField0_ & 0x1) == 1;
        }

        /**
         * Returns head's default instance if field 1 was not set.
         */
        public LZModelsPtlbuf.head getHead() {
            return this.head_;
        }

        public boolean hasMomentId() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public long getMomentId() {
            return this.momentId_;
        }

        /**
         * Reads head and momentId; a repeated head is merged into the earlier one, a repeated
         * momentId replaces it.
         */
        private RequestMoment(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                // Continues until tag 0 or until parseUnknownField returns false.
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Handles every tag other than 0, 10 and 16 by saving the field as unknown
                        // bytes.
                        default:
                            if (parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) break;
                            done = true;
                            break;
                        // Tag 10: on a second head occurrence, a builder from the first merges the
                        // second.
                        case 10:
                            LZModelsPtlbuf.head.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x1) == 1) {
                                subBuilder = this.head_.toBuilder();
                            }
                            // Length-prefixed nested parse with head's parser and the same
                            // registry.
                            this.head_ = input.readMessage(LZModelsPtlbuf.head.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.head_);
                                this.head_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 1;
                            break;
                        // Tag 16: momentId as an int64 varint.
                        case 16:
                            this.bitField0_ |= 2;
                            this.momentId_ = input.readInt64();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The unfinished message is attached for Builder.mergeFrom.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Unknown bytes are flushed and stored whatever the outcome.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public Parser<RequestMoment> getParserForType() {
            return PARSER;
        }

        /**
         * No required fields: caches 1 and returns true.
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
         * Example: momentId 300 costs 3 bytes; with no head and no unknown bytes the total is 3.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // A present head costs its tag, a length varint and its own size.
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeMessageSize(1, this.head_);
            if ((this.bitField0_ & 0x2) == 2)
                size += CodedOutputStream.computeInt64Size(2, this.momentId_);
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Caches the size first; its value is unused here.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeMessage(1, this.head_);
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeInt64(2, this.momentId_);
            }
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Builder for RequestMoment, bits 0x1 head and 0x2 momentId.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<LZMomentPtlbuf
                .RequestMoment, LZMomentPtlbuf.RequestMoment.Builder> implements LZMomentPtlbuf.RequestMomentOrBuilder {
            private int bitField0_;
            /**
             * Starts at head's default instance, so getHead is non-null on a fresh builder.
             */
            private LZModelsPtlbuf.head head_ = LZModelsPtlbuf.head.getDefaultInstance();

            private long momentId_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static LZMomentPtlbuf.RequestMoment.Builder create() {
                return new LZMomentPtlbuf.RequestMoment.Builder();
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * Clears both fields and their bits with the -2 and -3 masks.
             */
            public LZMomentPtlbuf.RequestMoment.Builder clear() {
                super.clear();
                this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
                this.bitField0_ &= -2;
                this.momentId_ = 0L;
                this.bitField0_ &= -3;
                return this;
            }

            /**
             * Copy of the current state in a new builder.
             */
            public LZMomentPtlbuf.RequestMoment.Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public LZMomentPtlbuf.RequestMoment getDefaultInstanceForType() {
                return LZMomentPtlbuf.RequestMoment.getDefaultInstance();
            }

            public LZMomentPtlbuf.RequestMoment build() {
                LZMomentPtlbuf.RequestMoment result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies values unconditionally and bits only when set.
             */
            public LZMomentPtlbuf.RequestMoment buildPartial() {
                LZMomentPtlbuf.RequestMoment result = new LZMomentPtlbuf.RequestMoment(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.head_ = this.head_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.momentId_ = this.momentId_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public boolean hasHead() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public LZModelsPtlbuf.head getHead() {
                return this.head_;
            }

            /**
             * Rejects null through throw null, leaving the builder unchanged.
             */
            public LZMomentPtlbuf.RequestMoment.Builder setHead(LZModelsPtlbuf.head value) {
                if (value == null)
                    throw null;
                this.head_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Takes the head as built at call time.
             */
            public LZMomentPtlbuf.RequestMoment.Builder setHead(LZModelsPtlbuf.head.Builder builderForValue) {
                this.head_ = builderForValue.build();
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Merges only into a present, non-default head; otherwise stores value directly.
             */
            public LZMomentPtlbuf.RequestMoment.Builder mergeHead(LZModelsPtlbuf.head value) {
                if (((this.bitField0_ & 0x1) == 1) && (this.head_ != LZModelsPtlbuf.head.getDefaultInstance())) {
                    this.head_ = LZModelsPtlbuf.head.newBuilder(this.head_).mergeFrom(value).buildPartial();
                } else {
                    this.head_ = value;
                }
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Back to head's default instance with bit 0x1 cleared.
             */
            public LZMomentPtlbuf.RequestMoment.Builder clearHead() {
                this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasMomentId() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public long getMomentId() {
                return this.momentId_;
            }

            /**
             * Marks field 2 present for any long value.
             */
            public LZMomentPtlbuf.RequestMoment.Builder setMomentId(long value) {
                this.bitField0_ |= 2;
                this.momentId_ = value;
                return this;
            }

            public LZMomentPtlbuf.RequestMoment.Builder clearMomentId() {
                this.bitField0_ &= -3;
                this.momentId_ = 0L;
                return this;
            }

            /**
             * Skips the default instance; merges head via mergeHead, overwrites momentId if
             * present, appends unknown bytes.
             */
            public LZMomentPtlbuf.RequestMoment.Builder mergeFrom(LZMomentPtlbuf.RequestMoment other) {
                if (other == LZMomentPtlbuf.RequestMoment.getDefaultInstance()) {
                    return this;
                }
                if (other.hasHead()) {
                    mergeHead(other.getHead());
                }
                if (other.hasMomentId()) {
                    setMomentId(other.getMomentId());
                }
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed or partially parsed message; parse errors are rethrown after the
             * merge.
             */
            public LZMomentPtlbuf.RequestMoment.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite
                    extensionRegistry)
                    throws IOException {
                LZMomentPtlbuf.RequestMoment parsedMessage = null;
                try {
                    parsedMessage = LZMomentPtlbuf.RequestMoment.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LZMomentPtlbuf.RequestMoment) e.getUnfinishedMessage();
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

    /**
     * Response holding an optional int32 rcode (field 1), a repeated list of moments (field 2), an
     * optional string performanceId (field 3) and an optional int32 isLastPage (field 4). The list
     * has no has bit, so in the message 0x1 is rcode, 0x2 performanceId and 0x4 isLastPage.
     */
    public static final class ResponseMoments extends GeneratedMessageLite implements LZMomentPtlbuf.ResponseMomentsOrBuilder {
        /**
         * All parse overloads and Builder.mergeFrom go through this parser to the stream
         * constructor.
         */
        public static Parser<ResponseMoments> PARSER = new AbstractParser<ResponseMoments>() {
            public LZMomentPtlbuf.ResponseMoments parsePartialFrom(CodedInputStream input, ExtensionRegistryLite
                    extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new LZMomentPtlbuf.ResponseMoments(input, extensionRegistry);
            }
        };

        /**
         * rcode arrives as tag 8.
         */
        public static final int RCODE_FIELD_NUMBER = 1;

        /**
         * Each list element arrives as its own tag 18, a length-delimited moment.
         */
        public static final int MOMENTS_FIELD_NUMBER = 2;

        /**
         * performanceId arrives as tag 26, field 3 length-delimited.
         */
        public static final int PERFORMANCEID_FIELD_NUMBER = 3;

        /**
         * isLastPage arrives as tag 32, field 4 varint.
         */
        public static final int ISLASTPAGE_FIELD_NUMBER = 4;

        /**
         * Default: rcode 0, the shared empty list, the default performanceId and isLastPage 0.
         */
        private static final LZMomentPtlbuf.ResponseMoments defaultInstance;

        private static final long serialVersionUID = 0L;

        static {
            // initFields supplies the list and string defaults that the noInit constructor leaves
            // unset.
            defaultInstance = new LZMomentPtlbuf.ResponseMoments(true);
            defaultInstance.initFields();
        }

        /**
         * Bytes of tags other than 8, 18, 26 and 32, written after the known fields.
         */
        private final ByteString unknownFields;

        /**
         * Message layout: 0x1 rcode, 0x2 performanceId, 0x4 isLastPage. The Builder uses 0x2 for
         * list mutability instead, and buildPartial translates between the two.
         */
        private int bitField0_;

        private int rcode_;

        /**
         * Holds either Collections.emptyList() or an unmodifiable list after construction, so
         * callers cannot change a built message through getMomentsList.
         */
        private List<LZModelsPtlbuf.moment> moments_;

        /**
         * Holds either a String or the ByteString read from the wire; the two getters convert on
         * demand and store the converted form back here.
         */
        private Object performanceId_;

        /**
         * Plain int32 copied from tag 32; the code here does not interpret particular values.
         */
        private int isLastPage_;

        private byte memoizedIsInitialized = -1;

        private int memoizedSerializedSize = -1;

        private ResponseMoments(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ResponseMoments(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        public static LZMomentPtlbuf.ResponseMoments getDefaultInstance() {
            return defaultInstance;
        }

        public LZMomentPtlbuf.ResponseMoments getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Defaults: rcode 0, the shared immutable empty list, the default string and 0.
         */
        private void initFields() {
            this.rcode_ = 0;
            this.moments_ = Collections.emptyList();
            this.performanceId_ = "";
            this.isLastPage_ = 0;
        }

        public static LZMomentPtlbuf.ResponseMoments.Builder newBuilder() {
            return LZMomentPtlbuf.ResponseMoments.Builder.create();
        }

        public LZMomentPtlbuf.ResponseMoments.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies prototype's present fields; its moments are adopted or appended by mergeFrom.
         */
        public static LZMomentPtlbuf.ResponseMoments.Builder newBuilder(LZMomentPtlbuf.ResponseMoments prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public LZMomentPtlbuf.ResponseMoments.Builder toBuilder() {
            return newBuilder(this);
        }

        public static ResponseMoments parseDelimitedFrom(InputStream stream) throws IOException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static ResponseMoments parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseDelimitedFrom(stream, lite);
        }

        public static ResponseMoments parseFrom(ByteString string) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string);
        }

        public static ResponseMoments parseFrom(ByteString string, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string, lite);
        }

        public static ResponseMoments parseFrom(byte[] bs) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs);
        }

        public static ResponseMoments parseFrom(byte[] bs, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs, lite);
        }

        public static ResponseMoments parseFrom(InputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static ResponseMoments parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public static ResponseMoments parseFrom(CodedInputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static ResponseMoments parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public boolean hasRcode() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public int getRcode() {
            return this.rcode_;
        }

        /**
         * Returns the internal list itself; it is empty or unmodifiable, so adding through it
         * throws UnsupportedOperationException.
         */
        public List<LZModelsPtlbuf.moment> getMomentsList() {
            return this.moments_;
        }

        /**
         * The same list typed as OrBuilder views, for code written against that interface.
         */
        public List<? extends LZModelsPtlbuf.momentOrBuilder> getMomentsOrBuilderList() {
            return this.moments_;
        }

        /**
         * Zero both when field 2 was absent and when it was sent with no elements, which the wire
         * cannot tell apart.
         */
        public int getMomentsCount() {
            return this.moments_.size();
        }

        /**
         * Index must be between 0 and getMomentsCount() - 1, or the list throws
         * IndexOutOfBoundsException.
         */
        public LZModelsPtlbuf.moment getMoments(int index) {
            return this.moments_.get(index);
        }

        public LZModelsPtlbuf.momentOrBuilder getMomentsOrBuilder(int index) {
            return this.moments_.get(index);
        }

        /**
         * Message bit 0x2, which the parser sets on tag 26.
         */
        public boolean hasPerformanceId() {
            return (this.bitField0_ & 0x2) == 2;
        }

        /**
         * When the field holds wire bytes, decodes them as UTF-8 and, if they are valid UTF-8,
         * stores the String so later calls skip decoding. Invalid bytes stay in place, so
         * getPerformanceIdBytes still returns exactly what was received, and each call decodes
         * again.
         */
        public String getPerformanceId() {
            Object ref = this.performanceId_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.performanceId_ = s;
            }
            return s;
        }

        /**
         * Encodes a String to UTF-8 and stores the ByteString in its place, so sizing and writing
         * reuse the bytes; the next getPerformanceId call turns it back into a String.
         */
        public ByteString getPerformanceIdBytes() {
            Object ref = this.performanceId_;
            if ((ref instanceof String)) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.performanceId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Message bit 0x4 for isLastPage.
         */
        public boolean hasIsLastPage() {
            return (this.bitField0_ & 0x4) == 4;
        }

        public int getIsLastPage() {
            return this.isLastPage_;
        }

        /**
         * Stream constructor. Each tag 18 appends one moment in wire order, while the other fields
         * overwrite on repeats; in finally the list is frozen and the unknown bytes stored.
         */
        private ResponseMoments(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults first, including the shared empty list for moments.
            initFields();
            // Local flag, bit 0x2, recording whether this parse has replaced the shared empty list
            // with its own ArrayList; it does not touch bitField0_.
            int mutable_bitField0_ = 0;
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                // Ends at tag 0 or when parseUnknownField returns false.
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Gets every tag other than 0, 8, 18, 26 and 32, whatever the label order,
                        // and stores it as unknown bytes.
                        default:
                            if (parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) break;
                            done = true;
                            break;
                        // Tag 8: rcode as an int32 varint.
                        case 8:
                            this.bitField0_ |= 1;
                            this.rcode_ = input.readInt32();
                            break;
                        // Tag 18: the first occurrence swaps the immutable empty list for a new
                        // ArrayList; every occurrence parses one moment and appends it, so
                        // duplicates and wire order are kept.
                        case 18:
                            if ((mutable_bitField0_ & 0x2) != 2) {
                                this.moments_ = new ArrayList<>();
                                mutable_bitField0_ |= 2;
                            }
                            // Reads a length prefix and parses that many bytes as one moment.
                            this.moments_.add(input.readMessage(LZModelsPtlbuf.moment.PARSER, extensionRegistry));
                            break;
                        // Tag 26: the raw bytes are kept without UTF-8 checking, and decoding
                        // waits until getPerformanceId is called.
                        case 26:
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 2;
                            this.performanceId_ = bs;
                            break;
                        // Tag 32: isLastPage as an int32 varint.
                        case 32:
                            this.bitField0_ |= 4;
                            this.isLastPage_ = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message travels with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other IOExceptions are rewrapped as InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Wraps the list only if this parse created it, so a message without field 2 keeps
                // the shared empty list; this runs on failure too, so an unfinished message's list
                // is also read-only.
                if ((mutable_bitField0_ & 0x2) == 2)
                    this.moments_ = Collections.unmodifiableList(this.moments_);
                try {
                    // Unknown bytes are flushed and stored even after an error.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public Parser<ResponseMoments> getParserForType() {
            return PARSER;
        }

        /**
         * No required fields; always true, cached as 1.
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
         * Each list element adds its own tag and length prefix. Example: rcode 0 (2 bytes), two
         * moments of 10 encoded bytes each (1 + 1 + 10 = 12, so 24), a 3-character ASCII
         * performanceId (1 + 1 + 3 = 5) and isLastPage 1 (2) total 33 before unknown bytes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeInt32Size(1, this.rcode_);
            // An empty list adds nothing; there is no packed encoding, each element is separate.
            for (int i = 0; i < this.moments_.size(); i++)
                size += CodedOutputStream.computeMessageSize(2, this.moments_.get(i));
            // getPerformanceIdBytes caches the encoded bytes, so writeTo later writes the same
            // bytes without encoding again.
            if ((this.bitField0_ & 0x2) == 2)
                size += CodedOutputStream.computeBytesSize(3, getPerformanceIdBytes());
            if ((this.bitField0_ & 0x4) == 4)
                size += CodedOutputStream.computeInt32Size(4, this.isLastPage_);
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the size cache before writing; the return value is not used.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeInt32(1, this.rcode_);
            }
            // Each moment is written as its own field-2 entry in list order.
            for (int i = 0; i < this.moments_.size(); i++) {
                output.writeMessage(2, this.moments_.get(i));
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeBytes(3, getPerformanceIdBytes());
            }
            if ((this.bitField0_ & 0x4) == 4) {
                output.writeInt32(4, this.isLastPage_);
            }
            // Unknown bytes are appended last.
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Builder layout differs from the message: 0x1 rcode, 0x2 meaning moments_ is a private
         * ArrayList this builder may change, 0x4 performanceId and 0x8 isLastPage.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<LZMomentPtlbuf
                .ResponseMoments, LZMomentPtlbuf.ResponseMoments.Builder>
                implements LZMomentPtlbuf.ResponseMomentsOrBuilder {
            private int bitField0_;
            private int rcode_;
            /**
             * Starts as the shared immutable empty list; ensureMomentsIsMutable copies it into an
             * ArrayList before the first change.
             */
            private List<LZModelsPtlbuf.moment> moments_ = Collections.emptyList();

            /**
             * String or ByteString, converted on demand by the getters as in the message.
             */
            private Object performanceId_ = "";

            /**
             * Builder keeps presence for this field in bit 0x8.
             */
            private int isLastPage_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static LZMomentPtlbuf.ResponseMoments.Builder create() {
                return new LZMomentPtlbuf.ResponseMoments.Builder();
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * Each mask clears one bit: -2, -3, -5 and -9 are ~1, ~2, ~4 and ~8. Resetting to the
             * empty list along with clearing 0x2 means the next list edit allocates a fresh
             * ArrayList.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder clear() {
                super.clear();
                this.rcode_ = 0;
                this.bitField0_ &= -2;
                this.moments_ = Collections.emptyList();
                this.bitField0_ &= -3;
                this.performanceId_ = "";
                this.bitField0_ &= -5;
                this.isLastPage_ = 0;
                this.bitField0_ &= -9;
                return this;
            }

            /**
             * A new builder merges a buildPartial snapshot; after buildPartial this builder's list
             * is no longer marked mutable, so neither builder can change the other's list.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public LZMomentPtlbuf.ResponseMoments getDefaultInstanceForType() {
                return LZMomentPtlbuf.ResponseMoments.getDefaultInstance();
            }

            /**
             * Returns the partial result as is, since isInitialized holds for every instance.
             */
            public LZMomentPtlbuf.ResponseMoments build() {
                LZMomentPtlbuf.ResponseMoments result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Translates builder bits to message bits: 0x1 stays 0x1, 0x4 becomes 0x2 and 0x8
             * becomes 0x4. Example: a builder mask of 0xF, all fields set with a private list,
             * yields message mask 0x7.
             */
            public LZMomentPtlbuf.ResponseMoments buildPartial() {
                LZMomentPtlbuf.ResponseMoments result = new LZMomentPtlbuf.ResponseMoments(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.rcode_ = this.rcode_;
                // Hands the list to the message as an unmodifiable view and drops the mutable bit,
                // so the next builder edit copies the list instead of changing the one the message
                // now holds.
                if ((this.bitField0_ & 0x2) == 2) {
                    this.moments_ = Collections.unmodifiableList(this.moments_);
                    this.bitField0_ &= -3;
                }
                result.moments_ = this.moments_;
                if ((from_bitField0_ & 0x4) == 4) {
                    to_bitField0_ |= 2;
                }
                result.performanceId_ = this.performanceId_;
                if ((from_bitField0_ & 0x8) == 8) {
                    to_bitField0_ |= 4;
                }
                result.isLastPage_ = this.isLastPage_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public boolean hasRcode() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public int getRcode() {
                return this.rcode_;
            }

            /**
             * Marks rcode present in builder bit 0x1 for any int.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder setRcode(int value) {
                this.bitField0_ |= 1;
                this.rcode_ = value;
                return this;
            }

            /**
             * -2 clears only rcode's bit.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder clearRcode() {
                this.bitField0_ &= -2;
                this.rcode_ = 0;
                return this;
            }

            /**
             * Copy-on-write: while bit 0x2 is clear the list may be the shared empty list or one
             * shared with a built or merged message, so it is copied into a new ArrayList before
             * any change.
             */
            private void ensureMomentsIsMutable() {
                if ((this.bitField0_ & 0x2) != 2) {
                    this.moments_ = new ArrayList<>(this.moments_);
                    this.bitField0_ |= 2;
                }
            }

            /**
             * Unmodifiable view of the live list: later edits to this builder show through it, but
             * the caller cannot change it.
             */
            public List<LZModelsPtlbuf.moment> getMomentsList() {
                return Collections.unmodifiableList(this.moments_);
            }

            public int getMomentsCount() {
                return this.moments_.size();
            }

            /**
             * Index must address an existing element, or the list throws
             * IndexOutOfBoundsException.
             */
            public LZModelsPtlbuf.moment getMoments(int index) {
                return this.moments_.get(index);
            }

            /**
             * Null is rejected before the list is copied; index must address an existing element,
             * otherwise List.set throws IndexOutOfBoundsException.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder setMoments(int index, LZModelsPtlbuf.moment value) {
                if (value == null)
                    throw null;
                ensureMomentsIsMutable();
                this.moments_.set(index, value);
                return this;
            }

            /**
             * Builds the moment now and replaces the element at index.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder setMoments(int index, LZModelsPtlbuf.moment.Builder
                    builderForValue) {
                ensureMomentsIsMutable();
                this.moments_.set(index, builderForValue.build());
                return this;
            }

            /**
             * Appends at the end after the null check; the list is copied first if still shared.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder addMoments(LZModelsPtlbuf.moment value) {
                if (value == null)
                    throw null;
                ensureMomentsIsMutable();
                this.moments_.add(value);
                return this;
            }

            /**
             * Inserts at index and shifts later elements right; index equal to getMomentsCount()
             * appends.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder addMoments(int index, LZModelsPtlbuf.moment value) {
                if (value == null)
                    throw null;
                ensureMomentsIsMutable();
                this.moments_.add(index, value);
                return this;
            }

            /**
             * Appends the moment built from builderForValue at call time.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder addMoments(LZModelsPtlbuf.moment.Builder builderForValue) {
                ensureMomentsIsMutable();
                this.moments_.add(builderForValue.build());
                return this;
            }

            /**
             * Inserts the built moment at index, shifting later elements right.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder addMoments(int index, LZModelsPtlbuf.moment.Builder builderForValue) {
                ensureMomentsIsMutable();
                this.moments_.add(index, builderForValue.build());
                return this;
            }

            /**
             * Makes the list private first, then appends each element of values in iteration order
             * through the library's addAll helper.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder addAllMoments(Iterable<? extends LZModelsPtlbuf.moment> values) {
                ensureMomentsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.moments_);
                return this;
            }

            /**
             * Swaps in the shared empty list instead of calling clear(), which works whether the
             * current list is private or an unmodifiable one taken from a message; clearing 0x2
             * makes the next edit copy.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder clearMoments() {
                this.moments_ = Collections.emptyList();
                this.bitField0_ &= -3;
                return this;
            }

            /**
             * Removes by position, shifting later elements left; an out-of-range index throws from
             * the list.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder removeMoments(int index) {
                ensureMomentsIsMutable();
                this.moments_.remove(index);
                return this;
            }

            /**
             * Builder bit 0x4, which buildPartial maps to message bit 0x2.
             */
            public boolean hasPerformanceId() {
                return (this.bitField0_ & 0x4) == 4;
            }

            /**
             * Same on-demand decoding as the message: valid UTF-8 bytes are replaced by the
             * decoded String, invalid ones stay as bytes.
             */
            public String getPerformanceId() {
                Object ref = this.performanceId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.performanceId_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            /**
             * Encodes a stored String once and keeps the ByteString in its place.
             */
            public ByteString getPerformanceIdBytes() {
                Object ref = this.performanceId_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.performanceId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Null raises NullPointerException; the String is encoded only when bytes are first
             * needed.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder setPerformanceId(String value) {
                if (value == null)
                    throw null;
                this.bitField0_ |= 4;
                this.performanceId_ = value;
                return this;
            }

            /**
             * Stores the bytes as given without a UTF-8 check; if they are not valid,
             * getPerformanceId decodes them on every call.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder setPerformanceIdBytes(ByteString value) {
                if (value == null)
                    throw null;
                this.bitField0_ |= 4;
                this.performanceId_ = value;
                return this;
            }

            /**
             * Resets to the default instance's value, the same one initFields sets, and clears bit
             * 0x4.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder clearPerformanceId() {
                this.bitField0_ &= -5;
                this.performanceId_ = LZMomentPtlbuf.ResponseMoments.getDefaultInstance().getPerformanceId();
                return this;
            }

            /**
             * Builder bit 0x8, which buildPartial maps to message bit 0x4.
             */
            public boolean hasIsLastPage() {
                return (this.bitField0_ & 0x8) == 8;
            }

            public int getIsLastPage() {
                return this.isLastPage_;
            }

            /**
             * Marks field 4 present for any int value.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder setIsLastPage(int value) {
                this.bitField0_ |= 8;
                this.isLastPage_ = value;
                return this;
            }

            /**
             * -9 is ~8, so only isLastPage's bit is cleared.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder clearIsLastPage() {
                this.bitField0_ &= -9;
                this.isLastPage_ = 0;
                return this;
            }

            /**
             * rcode and isLastPage overwrite when other has them. Moments are concatenated: an
             * empty builder list adopts other's list directly with the mutable bit cleared, so a
             * later edit copies it; otherwise other's elements follow this builder's. Example: [a]
             * merged with [b, c] gives [a, b, c].
             */
            public LZMomentPtlbuf.ResponseMoments.Builder mergeFrom(LZMomentPtlbuf.ResponseMoments other) {
                if (other == LZMomentPtlbuf.ResponseMoments.getDefaultInstance()) {
                    return this;
                }
                if (other.hasRcode()) {
                    setRcode(other.getRcode());
                }
                if (!other.moments_.isEmpty()) {
                    if (this.moments_.isEmpty()) {
                        this.moments_ = other.moments_;
                        this.bitField0_ &= -3;
                    } else {
                        ensureMomentsIsMutable();
                        this.moments_.addAll(other.moments_);
                    }
                }
                // Copies other's raw String-or-ByteString value directly, skipping any conversion,
                // and sets builder bit 0x4.
                if (other.hasPerformanceId()) {
                    this.bitField0_ |= 4;
                    this.performanceId_ = other.performanceId_;
                }
                if (other.hasIsLastPage()) {
                    setIsLastPage(other.getIsLastPage());
                }
                // Other's unknown bytes are appended after this builder's.
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Nothing is required, so always true.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed message, or the partial one when parsing fails, before rethrowing.
             */
            public LZMomentPtlbuf.ResponseMoments.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite
                    extensionRegistry)
                    throws IOException {
                LZMomentPtlbuf.ResponseMoments parsedMessage = null;
                try {
                    parsedMessage = LZMomentPtlbuf.ResponseMoments.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LZMomentPtlbuf.ResponseMoments) e.getUnfinishedMessage();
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

    /**
     * Request with a head message (field 1), an int64 userId (field 2), a string performanceId
     * (field 3) and an int32 refreshType (field 4). Presence uses bits 0x1, 0x2, 0x4 and 0x8 in
     * both the message and its Builder, so buildPartial copies the mask bit for bit.
     */
    public static final class RequestMoments extends GeneratedMessageLite implements LZMomentPtlbuf.RequestMomentsOrBuilder {
        /**
         * Every parse path for this type goes through this parser's stream constructor.
         */
        public static Parser<RequestMoments> PARSER = new AbstractParser<RequestMoments>() {
            public LZMomentPtlbuf.RequestMoments parsePartialFrom(CodedInputStream input, ExtensionRegistryLite
                    extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new LZMomentPtlbuf.RequestMoments(input, extensionRegistry);
            }
        };

        /**
         * Matched on the wire as tag 10.
         */
        public static final int HEAD_FIELD_NUMBER = 1;

        /**
         * Matched as tag 16, a varint.
         */
        public static final int USERID_FIELD_NUMBER = 2;

        /**
         * Matched as tag 26, length-delimited bytes.
         */
        public static final int PERFORMANCEID_FIELD_NUMBER = 3;

        /**
         * Matched as tag 32, a varint.
         */
        public static final int REFRESHTYPE_FIELD_NUMBER = 4;

        /**
         * Default request: head's default instance, userId 0, the default performanceId and
         * refreshType 0.
         */
        private static final LZMomentPtlbuf.RequestMoments defaultInstance;

        private static final long serialVersionUID = 0L;

        static {
            // initFields supplies the defaults the noInit constructor leaves unset.
            defaultInstance = new LZMomentPtlbuf.RequestMoments(true);
            defaultInstance.initFields();
        }

        /**
         * Bytes of tags other than 10, 16, 26 and 32, replayed after the known fields.
         */
        private final ByteString unknownFields;

        /**
         * Bits 0x1 head, 0x2 userId, 0x4 performanceId, 0x8 refreshType; example: 0x6 means only
         * userId and performanceId are present.
         */
        private int bitField0_;

        /**
         * Holds head's default instance when field 1 is absent.
         */
        private LZModelsPtlbuf.head head_;

        private long userId_;

        /**
         * String or ByteString; the getters convert on demand and cache the result here.
         */
        private Object performanceId_;

        /**
         * Plain int32 from tag 32; the code here gives its values no meaning.
         */
        private int refreshType_;

        private byte memoizedIsInitialized = -1;

        private int memoizedSerializedSize = -1;

        private RequestMoments(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RequestMoments(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        public static LZMomentPtlbuf.RequestMoments getDefaultInstance() {
            return defaultInstance;
        }

        public LZMomentPtlbuf.RequestMoments getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Defaults applied before parsing and for the default instance.
         */
        private void initFields() {
            this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
            this.userId_ = 0L;
            this.performanceId_ = "";
            this.refreshType_ = 0;
        }

        public static LZMomentPtlbuf.RequestMoments.Builder newBuilder() {
            return LZMomentPtlbuf.RequestMoments.Builder.create();
        }

        public LZMomentPtlbuf.RequestMoments.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies prototype's present fields, with head going through mergeHead and performanceId
         * copied in its raw form.
         */
        public static LZMomentPtlbuf.RequestMoments.Builder newBuilder(LZMomentPtlbuf.RequestMoments prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public LZMomentPtlbuf.RequestMoments.Builder toBuilder() {
            return newBuilder(this);
        }

        public static RequestMoments parseDelimitedFrom(InputStream stream) throws IOException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static RequestMoments parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return PARSER.parseDelimitedFrom(stream, lite);
        }

        public static RequestMoments parseFrom(ByteString string) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string);
        }

        public static RequestMoments parseFrom(ByteString string, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(string, lite);
        }

        public static RequestMoments parseFrom(byte[] bs) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs);
        }

        public static RequestMoments parseFrom(byte[] bs, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bs, lite);
        }

        public static RequestMoments parseFrom(InputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static RequestMoments parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public static RequestMoments parseFrom(CodedInputStream stream) throws IOException {
            return PARSER.parseFrom(stream);
        }

        public static RequestMoments parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
            return PARSER.parseFrom(stream, lite);
        }

        public boolean hasHead() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public LZModelsPtlbuf.head getHead() {
            return this.head_;
        }

        public boolean hasUserId() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public long getUserId() {
            return this.userId_;
        }

        public boolean hasPerformanceId() {
            return (this.bitField0_ & 0x4) == 4;
        }

        /**
         * Decodes stored bytes as UTF-8 and keeps the String only if the bytes are valid;
         * otherwise the bytes stay and later calls decode again.
         */
        public String getPerformanceId() {
            Object ref = this.performanceId_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.performanceId_ = s;
            }
            return s;
        }

        /**
         * Encodes a stored String into UTF-8 bytes once and keeps them in its place for sizing and
         * writing.
         */
        public ByteString getPerformanceIdBytes() {
            Object ref = this.performanceId_;
            if ((ref instanceof String)) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.performanceId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasRefreshType() {
            return (this.bitField0_ & 0x8) == 8;
        }

        public int getRefreshType() {
            return this.refreshType_;
        }

        /**
         * Parses the four fields as their tags arrive; a repeated head is merged into the earlier
         * one, while the scalar and string fields overwrite.
         */
        private RequestMoments(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults first, so absent fields keep protobuf defaults.
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                // Stops at tag 0 or when parseUnknownField returns false.
                for (boolean done = false; !done; ) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Reached for every tag other than 0, 10, 16, 26 and 32, regardless of
                        // label order.
                        default:
                            if (parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) break;
                            done = true;
                            break;
                        // Tag 10: a second head occurrence is merged into the first through a
                        // builder rather than replacing it.
                        case 10:
                            LZModelsPtlbuf.head.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x1) == 1) {
                                subBuilder = this.head_.toBuilder();
                            }
                            // Parses exactly the length-prefixed bytes as a head with the same
                            // registry.
                            this.head_ = input.readMessage(LZModelsPtlbuf.head.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.head_);
                                this.head_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 1;
                            break;
                        // Tag 16: userId as an int64 varint.
                        case 16:
                            this.bitField0_ |= 2;
                            this.userId_ = input.readInt64();
                            break;
                        // Tag 26: raw bytes stored unchecked; UTF-8 decoding waits for
                        // getPerformanceId.
                        case 26:
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 4;
                            this.performanceId_ = bs;
                            break;
                        // Tag 32: refreshType as an int32 varint.
                        case 32:
                            this.bitField0_ |= 8;
                            this.refreshType_ = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message is attached for Builder.mergeFrom.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other stream errors are rewrapped as InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Unknown bytes are stored whether or not parsing succeeded.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public Parser<RequestMoments> getParserForType() {
            return PARSER;
        }

        /**
         * No required fields: returns true and caches 1.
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
         * Example: userId 42 (1 tag + 1 varint = 2), performanceId of 3 ASCII characters (1 + 1 +
         * 3 = 5) and refreshType 1 (2) total 9, before head and unknown bytes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeMessageSize(1, this.head_);
            if ((this.bitField0_ & 0x2) == 2)
                size += CodedOutputStream.computeInt64Size(2, this.userId_);
            // Goes through getPerformanceIdBytes, which caches encoded bytes for writeTo to reuse.
            if ((this.bitField0_ & 0x4) == 4)
                size += CodedOutputStream.computeBytesSize(3, getPerformanceIdBytes());
            if ((this.bitField0_ & 0x8) == 8)
                size += CodedOutputStream.computeInt32Size(4, this.refreshType_);
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Caches the size before writing; the value is unused.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeMessage(1, this.head_);
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeInt64(2, this.userId_);
            }
            if ((this.bitField0_ & 0x4) == 4) {
                output.writeBytes(3, getPerformanceIdBytes());
            }
            if ((this.bitField0_ & 0x8) == 8) {
                output.writeInt32(4, this.refreshType_);
            }
            // Unknown bytes follow the four known fields.
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Builder for RequestMoments, using the same four-bit layout as the message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<LZMomentPtlbuf
                .RequestMoments, LZMomentPtlbuf.RequestMoments.Builder>
                implements LZMomentPtlbuf.RequestMomentsOrBuilder {
            private int bitField0_;
            /**
             * Starts at head's default instance, not null.
             */
            private LZModelsPtlbuf.head head_ = LZModelsPtlbuf.head.getDefaultInstance();

            private long userId_;
            private Object performanceId_ = "";

            private int refreshType_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static LZMomentPtlbuf.RequestMoments.Builder create() {
                return new LZMomentPtlbuf.RequestMoments.Builder();
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * Clears each field and its bit with masks -2, -3, -5 and -9, i.e. ~1, ~2, ~4 and ~8.
             */
            public LZMomentPtlbuf.RequestMoments.Builder clear() {
                super.clear();
                this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
                this.bitField0_ &= -2;
                this.userId_ = 0L;
                this.bitField0_ &= -3;
                this.performanceId_ = "";
                this.bitField0_ &= -5;
                this.refreshType_ = 0;
                this.bitField0_ &= -9;
                return this;
            }

            /**
             * New builder seeded from a snapshot; the two share only object references such as
             * head.
             */
            public LZMomentPtlbuf.RequestMoments.Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public LZMomentPtlbuf.RequestMoments getDefaultInstanceForType() {
                return LZMomentPtlbuf.RequestMoments.getDefaultInstance();
            }

            /**
             * Returns buildPartial's message, since isInitialized is true for every instance.
             */
            public LZMomentPtlbuf.RequestMoments build() {
                LZMomentPtlbuf.RequestMoments result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all four values unconditionally and each bit only if set, so unset fields
             * arrive at their defaults and read as absent.
             */
            public LZMomentPtlbuf.RequestMoments buildPartial() {
                LZMomentPtlbuf.RequestMoments result = new LZMomentPtlbuf.RequestMoments(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.head_ = this.head_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.userId_ = this.userId_;
                if ((from_bitField0_ & 0x4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.performanceId_ = this.performanceId_;
                if ((from_bitField0_ & 0x8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.refreshType_ = this.refreshType_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public boolean hasHead() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public LZModelsPtlbuf.head getHead() {
                return this.head_;
            }

            /**
             * throw null rejects a null head before any field changes.
             */
            public LZMomentPtlbuf.RequestMoments.Builder setHead(LZModelsPtlbuf.head value) {
                if (value == null)
                    throw null;
                this.head_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Builds the head from builderForValue at call time.
             */
            public LZMomentPtlbuf.RequestMoments.Builder setHead(LZModelsPtlbuf.head.Builder builderForValue) {
                this.head_ = builderForValue.build();
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Merges into the current head only when one is present and it is not the shared
             * default; otherwise value is stored directly.
             */
            public LZMomentPtlbuf.RequestMoments.Builder mergeHead(LZModelsPtlbuf.head value) {
                if (((this.bitField0_ & 0x1) == 1) && (this.head_ != LZModelsPtlbuf.head.getDefaultInstance())) {
                    this.head_ = LZModelsPtlbuf.head.newBuilder(this.head_).mergeFrom(value).buildPartial();
                } else {
                    this.head_ = value;
                }
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Restores head's default instance and clears bit 0x1.
             */
            public LZMomentPtlbuf.RequestMoments.Builder clearHead() {
                this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasUserId() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public long getUserId() {
                return this.userId_;
            }

            /**
             * Marks field 2 present for any long value.
             */
            public LZMomentPtlbuf.RequestMoments.Builder setUserId(long value) {
                this.bitField0_ |= 2;
                this.userId_ = value;
                return this;
            }

            public LZMomentPtlbuf.RequestMoments.Builder clearUserId() {
                this.bitField0_ &= -3;
                this.userId_ = 0L;
                return this;
            }

            public boolean hasPerformanceId() {
                return (this.bitField0_ & 0x4) == 4;
            }

            /**
             * Same on-demand UTF-8 decoding as the message getter, caching the String only for
             * valid bytes.
             */
            public String getPerformanceId() {
                Object ref = this.performanceId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.performanceId_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            /**
             * Encodes a stored String once and caches the bytes in its place.
             */
            public ByteString getPerformanceIdBytes() {
                Object ref = this.performanceId_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.performanceId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Null raises NullPointerException; otherwise the String is stored and bit 0x4 set.
             */
            public LZMomentPtlbuf.RequestMoments.Builder setPerformanceId(String value) {
                if (value == null)
                    throw null;
                this.bitField0_ |= 4;
                this.performanceId_ = value;
                return this;
            }

            /**
             * Bytes are stored as given, without a UTF-8 check.
             */
            public LZMomentPtlbuf.RequestMoments.Builder setPerformanceIdBytes(ByteString value) {
                if (value == null)
                    throw null;
                this.bitField0_ |= 4;
                this.performanceId_ = value;
                return this;
            }

            /**
             * Back to the default instance's value with bit 0x4 cleared.
             */
            public LZMomentPtlbuf.RequestMoments.Builder clearPerformanceId() {
                this.bitField0_ &= -5;
                this.performanceId_ = LZMomentPtlbuf.RequestMoments.getDefaultInstance().getPerformanceId();
                return this;
            }

            public boolean hasRefreshType() {
                return (this.bitField0_ & 0x8) == 8;
            }

            public int getRefreshType() {
                return this.refreshType_;
            }

            /**
             * Marks field 4 present for any int value.
             */
            public LZMomentPtlbuf.RequestMoments.Builder setRefreshType(int value) {
                this.bitField0_ |= 8;
                this.refreshType_ = value;
                return this;
            }

            public LZMomentPtlbuf.RequestMoments.Builder clearRefreshType() {
                this.bitField0_ &= -9;
                this.refreshType_ = 0;
                return this;
            }

            /**
             * Skips the default instance by reference. Head merges through mergeHead, userId and
             * refreshType overwrite when present in other, performanceId is copied raw, and
             * unknown bytes are appended.
             */
            public LZMomentPtlbuf.RequestMoments.Builder mergeFrom(LZMomentPtlbuf.RequestMoments other) {
                if (other == LZMomentPtlbuf.RequestMoments.getDefaultInstance()) {
                    return this;
                }
                if (other.hasHead()) {
                    mergeHead(other.getHead());
                }
                if (other.hasUserId()) {
                    setUserId(other.getUserId());
                }
                // Copies the raw String-or-ByteString value without converting it and sets bit
                // 0x4.
                if (other.hasPerformanceId()) {
                    this.bitField0_ |= 4;
                    this.performanceId_ = other.performanceId_;
                }
                if (other.hasRefreshType()) {
                    setRefreshType(other.getRefreshType());
                }
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed message, or on a parse error the partial one, then rethrows any
             * error.
             */
            public LZMomentPtlbuf.RequestMoments.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite
                    extensionRegistry)
                    throws IOException {
                LZMomentPtlbuf.RequestMoments parsedMessage = null;
                try {
                    parsedMessage = LZMomentPtlbuf.RequestMoments.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LZMomentPtlbuf.RequestMoments) e.getUnfinishedMessage();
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
