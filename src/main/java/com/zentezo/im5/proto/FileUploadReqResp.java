/*
 * Defines six immutable protobuf-lite message types, each paired with a mutable Builder and a
 * read-only OrBuilder interface that both implement. Four carry a Head or Result plus payload
 * fields, and two carry only a Result. Outgoing data goes through setters, then buildPartial,
 * which copies builder values and has-bits into a new message, then getSerializedSize and writeTo,
 * which emit only fields whose has-bit is set, followed by any preserved unknown bytes. Incoming
 * data goes through PARSER into the private stream constructor, which reads tags until end of
 * input and sets a has-bit for each field it meets. Each type's static default instance supplies
 * Builder field defaults and marks the no-op case in mergeFrom, so the static block that fills it
 * must run before any Builder is used.
 */
package com.zentezo.im5.proto;

import com.zentezo.im5.proto.Common.Result;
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

/**
 * Non-instantiable holder: the private constructor at the end means callers only use the nested
 * messages, builders and interfaces.
 */
public final class FileUploadReqResp {

    /**
     * Immutable message with three optional fields: a Head at field 1, an int64 at field 2 and an
     * UploadFileInfo at field 3. Presence of each is tracked by one bit of bitField0_ in the same
     * order (1, 2, 4).
     */
    public static final class RequestUploadFile extends GeneratedMessageLite implements RequestUploadFileOrBuilder {
        /**
         * Field numbers are the ones used on the wire, where tag = number << 3 | wire type; field
         * 3 as a length-delimited message gives tag 26, the value matched in the stream
         * constructor.
         */
        public static final int FILEINFO_FIELD_NUMBER = 3;
        public static final int HEAD_FIELD_NUMBER = 1;
        public static final int PIPES_FIELD_NUMBER = 2;
        /**
         * Shared parser behind every static parseFrom; it only runs the stream constructor, so a
         * partly read message reaches callers through the exception's unfinished message.
         */
        public static Parser<RequestUploadFile> PARSER = new AbstractParser<RequestUploadFile>() {
            public RequestUploadFile parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new RequestUploadFile(codedInputStream, extensionRegistryLite);
            }
        };
        /**
         * Created with the constructor that leaves fields null; the static block below fills them,
         * and that must happen before any getDefaultInstance caller reads a field.
         */
        private static final RequestUploadFile defaultInstance = new RequestUploadFile(true);
        private static final long serialVersionUID = 0;
        /**
         * Cache for isInitialized: -1 means not yet checked, 1 means checked and true.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cache for getSerializedSize, -1 until first computed; it stays valid because a built
         * message's field values are not changed afterwards.
         */
        private int memoizedSerializedSize = -1;
        private FileUpload.UploadFileInfo fileInfo_;
        /**
         * Has-bits: 1 for head, 2 for pipes, 4 for fileInfo. A field whose bit is clear is not
         * written, whatever value it holds.
         */
        private int bitField0_;
        private long pipes_;
        private Common.Head head_;
        /**
         * Bytes of fields this type does not recognise, kept from parsing so writeTo re-emits them
         * and round trips keep them.
         */
        private final ByteString unknownFields;

        static {
            // Runs after defaultInstance is assigned because static initialisers execute in
            // textual order; placed above that declaration it would hit a null reference.
            defaultInstance.initFields();
        }

        /**
         * Mutable companion: setters store values and raise has-bits, and buildPartial hands both
         * to a new message. The builder is not reset by building, so it can go on producing
         * further messages.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<RequestUploadFile, Builder> implements RequestUploadFileOrBuilder {
            private int bitField0_;
            private FileUpload.UploadFileInfo fileInfo_ = FileUpload.UploadFileInfo.getDefaultInstance();
            private Common.Head head_ = Common.Head.getDefaultInstance();
            private long pipes_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Empty hook called from the constructor; nothing here needs eager setup.
             */
            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets each field to its default and drops its has-bit. -2, -3 and -5 are the
             * complements of 1, 2 and 4, so each AND clears exactly one bit; super.clear() resets
             * state kept by the base builder.
             */
            public Builder clear() {
                super.clear();
                this.head_ = Common.Head.getDefaultInstance();
                this.bitField0_ &= -2;
                this.pipes_ = 0;
                this.bitField0_ &= -3;
                this.fileInfo_ = FileUpload.UploadFileInfo.getDefaultInstance();
                this.bitField0_ &= -5;
                return this;
            }

            /**
             * Copies by building a snapshot and merging it into a fresh builder; only fields whose
             * has-bit is set are carried over, which is every field set here.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public RequestUploadFile getDefaultInstanceForType() {
                return RequestUploadFile.getDefaultInstance();
            }

            /**
             * buildPartial plus an isInitialized check; since isInitialized only ever stores 1 for
             * this type, the check passes for every instance.
             */
            public RequestUploadFile build() {
                RequestUploadFile result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            /**
             * Makes the message and copies all three values unconditionally but only the has-bits
             * that are set. Example: after setPipes(7) alone, from is 2, to becomes 2, head_ and
             * fileInfo_ hold default instances, and only pipes is written.
             */
            public RequestUploadFile buildPartial() {
                RequestUploadFile result = new RequestUploadFile(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                // 0 | 1 is just 1; the first bit starts the value and later bits are ORed in.
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.head_ = this.head_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.pipes_ = this.pipes_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.fileInfo_ = this.fileInfo_;
                // The nested Builder may assign the message's private fields directly; after this
                // the message is handed out and its fields are not reassigned.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Field-wise merge: set scalars in other overwrite ours, set message fields merge
             * recursively through mergeHead and mergeFileInfo, unset fields in other leave ours
             * alone, and unknown bytes are appended.
             */
            public Builder mergeFrom(RequestUploadFile other) {
                // Identity check against the shared default instance: merging it would change
                // nothing, so it is skipped outright.
                if (other != RequestUploadFile.getDefaultInstance()) {
                    if (other.hasHead()) {
                        mergeHead(other.getHead());
                    }
                    if (other.hasPipes()) {
                        setPipes(other.getPipes());
                    }
                    if (other.hasFileInfo()) {
                        mergeFileInfo(other.getFileInfo());
                    }
                    // Concatenation keeps both sets of unknown bytes, ours first, so a merged
                    // message re-emits both.
                    setUnknownFields(getUnknownFields().concat(other.unknownFields));
                }
                return this;
            }

            /**
             * Always true: nothing on this builder must be set before building.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses from the stream and merges the result into this builder. The finally block
             * merges whatever was read even when parsing fails, so fields decoded before the error
             * stay in the builder while the exception still reaches the caller.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RequestUploadFile parsedMessage = null;
                try {
                    parsedMessage = RequestUploadFile.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The stream constructor attaches itself to the exception, so this is the
                    // partly filled message, or null if none was attached.
                    parsedMessage = (RequestUploadFile) e.getUnfinishedMessage();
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

            public Common.Head getHead() {
                return this.head_;
            }

            /**
             * Null is rejected here so head_ stays non-null, as getHead and writeTo assume.
             */
            public Builder setHead(Common.Head value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.head_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Calls build() on the given builder, so the stored Head is a snapshot; later changes
             * to that builder do not show up here.
             */
            public Builder setHead(Common.Head.Builder builderForValue) {
                this.head_ = builderForValue.build();
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * If head is unset or still the shared default, value replaces it; otherwise both are
             * merged through a nested builder, so fields set in value win and fields only in the
             * old head survive.
             */
            public Builder mergeHead(Common.Head value) {
                if ((this.bitField0_ & 1) != 1 || this.head_ == Common.Head.getDefaultInstance()) {
                    this.head_ = value;
                } else {
                    this.head_ = Common.Head.newBuilder(this.head_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Puts back the default instance rather than null, so getHead still returns a usable
             * object after clearing.
             */
            public Builder clearHead() {
                this.head_ = Common.Head.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasPipes() {
                return (this.bitField0_ & 2) == 2;
            }

            public long getPipes() {
                return this.pipes_;
            }

            /**
             * Stores any long, including 0 and negatives; a 0 with its has-bit set is still
             * written, unlike a cleared field.
             */
            public Builder setPipes(long value) {
                this.bitField0_ |= 2;
                this.pipes_ = value;
                return this;
            }

            /**
             * Clears bit 2 with mask -3 and resets the value to 0 so hasPipes and getPipes match a
             * fresh builder.
             */
            public Builder clearPipes() {
                this.bitField0_ &= -3;
                this.pipes_ = 0;
                return this;
            }

            public boolean hasFileInfo() {
                return (this.bitField0_ & 4) == 4;
            }

            public FileUpload.UploadFileInfo getFileInfo() {
                return this.fileInfo_;
            }

            /**
             * Replaces the whole UploadFileInfo; mergeFileInfo combines it with one already set
             * instead.
             */
            public Builder setFileInfo(FileUpload.UploadFileInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.fileInfo_ = value;
                this.bitField0_ |= 4;
                return this;
            }

            /**
             * Builds the nested builder now, so it must be able to build without throwing.
             */
            public Builder setFileInfo(FileUpload.UploadFileInfo.Builder builderForValue) {
                this.fileInfo_ = builderForValue.build();
                this.bitField0_ |= 4;
                return this;
            }

            /**
             * Same replace-or-merge rule as mergeHead, on bit 4: a first value is taken as is, a
             * later one is merged into it.
             */
            public Builder mergeFileInfo(FileUpload.UploadFileInfo value) {
                if ((this.bitField0_ & 4) != 4 || this.fileInfo_ == FileUpload.UploadFileInfo.getDefaultInstance()) {
                    this.fileInfo_ = value;
                } else {
                    this.fileInfo_ = FileUpload.UploadFileInfo.newBuilder(this.fileInfo_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 4;
                return this;
            }

            /**
             * -5 is the complement of 4, so only the fileInfo bit is cleared.
             */
            public Builder clearFileInfo() {
                this.fileInfo_ = FileUpload.UploadFileInfo.getDefaultInstance();
                this.bitField0_ &= -5;
                return this;
            }
        }

        /**
         * Used by buildPartial; takes over the builder's unknown-field bytes, and the caller then
         * fills fields and has-bits directly.
         */
        private RequestUploadFile(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Only used for the default instance: sets empty unknown fields and leaves the other
         * fields to the static block's initFields call; the flag itself is ignored.
         */
        private RequestUploadFile(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Reads one message from the stream by looping on tags until tag 0, which readTag returns
         * at end of input. Known tags fill fields and raise has-bits; any other tag is kept as
         * unknown bytes.
         */
        private RequestUploadFile(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Sets defaults first so fields absent from the input read as default instances or 0
            // rather than null.
            initFields();
            // Collects raw bytes of unrecognised fields; they become unknownFields in the finally
            // block even if parsing fails.
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            boolean done = false;
            try {
                while (!done) {
                    // A tag packs field number and wire type: 10 is field 1 length-delimited, 16
                    // is field 2 varint, 26 is field 3 length-delimited.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Head arrives as a length-delimited message. If field 1 appeared earlier
                        // in the same input, the new copy is merged into the old one instead of
                        // replacing it, matching protobuf's rule for repeated singular message
                        // fields.
                        case 10: {
                            Common.Head.Builder subBuilder = null;
                            if ((this.bitField0_ & 1) == 1) {
                                subBuilder = this.head_.toBuilder();
                            }
                            // readMessage reads the length prefix and parses exactly that many
                            // bytes with Head's parser.
                            this.head_ = input.readMessage(Common.Head.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.head_);
                                this.head_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 1;
                            break;
                        }
                        // Scalar fields take the last value seen: if field 2 appears twice, the
                        // second readInt64 overwrites the first.
                        case 16:
                            this.bitField0_ |= 2;
                            this.pipes_ = input.readInt64();
                            break;
                        // Same merge-on-repeat handling as head, for the UploadFileInfo at field
                        // 3.
                        case 26: {
                            FileUpload.UploadFileInfo.Builder subBuilder = null;
                            if ((this.bitField0_ & 4) == 4) {
                                subBuilder = this.fileInfo_.toBuilder();
                            }
                            this.fileInfo_ = input.readMessage(FileUpload.UploadFileInfo.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.fileInfo_);
                                this.fileInfo_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 4;
                            break;
                        }
                        // Any other tag, including a known number with an unexpected wire type,
                        // goes to parseUnknownField, which copies the field's bytes into the
                        // unknown-field output.
                        default:
                            // A false return, given for an end-group tag, ends the loop the same
                            // way tag 0 does.
                            if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this partly filled message so a Builder's mergeFrom can still merge
                // what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Lower-level I/O failures are rewrapped so callers only see
                // InvalidProtocolBufferException, with the same partial message attached.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Flush pushes buffered unknown bytes into unknownFieldsOutput before they are
                    // captured below.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    // Runs whether or not flush failed, so the final field unknownFields is
                    // assigned on every path out of the constructor.
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                // Base-class step run at the end of parsing on both the success and failure paths.
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared empty instance with all fields at their defaults and no has-bits set; Builders
         * use it as the starting value of message fields and as the no-op case in mergeFrom.
         */
        public static RequestUploadFile getDefaultInstance() {
            return defaultInstance;
        }

        public RequestUploadFile getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Memoised check: the first call stores 1 and returns true, later calls read the cached
         * byte; no value other than 1 is ever stored for this type.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        /**
         * Presence comes only from the has-bit, not from the value: getHead returns the default
         * Head when this is false.
         */
        public boolean hasHead() {
            return (this.bitField0_ & 1) == 1;
        }

        public Common.Head getHead() {
            return this.head_;
        }

        public boolean hasPipes() {
            return (this.bitField0_ & 2) == 2;
        }

        public long getPipes() {
            return this.pipes_;
        }

        public boolean hasFileInfo() {
            return (this.bitField0_ & 4) == 4;
        }

        public FileUpload.UploadFileInfo getFileInfo() {
            return this.fileInfo_;
        }

        /**
         * Fills the starting values; called by the default instance's static block and first thing
         * by the stream constructor.
         */
        private void initFields() {
            this.head_ = Common.Head.getDefaultInstance();
            this.pipes_ = 0;
            this.fileInfo_ = FileUpload.UploadFileInfo.getDefaultInstance();
        }

        /**
         * Writes set fields in field-number order, then the saved unknown bytes. The leading
         * getSerializedSize call fills the size caches so the length prefixes written for nested
         * messages hit cached values.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            // Fields whose has-bit is clear are skipped, so a cleared field costs no bytes on the
            // wire.
            if ((this.bitField0_ & 1) == 1) {
                output.writeMessage(1, this.head_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeInt64(2, this.pipes_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeMessage(3, this.fileInfo_);
            }
            // Unknown bytes always go last, after the known fields, whatever their position in the
            // parsed input.
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Sum of per-field encoded sizes plus unknown bytes, cached after the first call. Example:
         * head unset, pipes 300, fileInfo unset, no unknown bytes: one tag byte plus two varint
         * bytes gives 3.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                // computeMessageSize counts tag, length prefix and body: a Head with a 12-byte
                // body costs 1 + 1 + 12 = 14 bytes.
                size = 0 + CodedOutputStream.computeMessageSize(1, this.head_);
            }
            if ((this.bitField0_ & 2) == 2) {
                // A negative int64 is encoded as a ten-byte varint, so pipes -1 adds 11 bytes
                // including its tag.
                size += CodedOutputStream.computeInt64Size(2, this.pipes_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeMessageSize(3, this.fileInfo_);
            }
            // Stores the total before returning so the next call, including the one inside
            // writeTo, returns at once.
            this.memoizedSerializedSize = this.unknownFields.size() + size;
            return this.memoizedSerializedSize;
        }

        /**
         * Java serialization hook; the base class decides the replacement object.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses a complete message from the bytes; malformed input raises
         * InvalidProtocolBufferException.
         */
        public static RequestUploadFile parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RequestUploadFile parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RequestUploadFile parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RequestUploadFile parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message; parseDelimitedFrom is the variant for
         * streams carrying several messages.
         */
        public static RequestUploadFile parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RequestUploadFile parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so messages written with
         * writeDelimitedTo can be read one by one; returns null if the stream is already at its
         * end.
         */
        public static RequestUploadFile parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RequestUploadFile parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Reads from an already-wrapped coded stream, up to its end or current limit.
         */
        public static RequestUploadFile parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RequestUploadFile parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Starts from a builder holding default instances and no has-bits.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the fields set in prototype; merging the default instance leaves an empty
         * builder.
         */
        public static Builder newBuilder(RequestUploadFile prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Builder seeded from this message; the message itself stays unchanged.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Lets code holding the message through its base type reach this type's parser.
         */
        public Parser<RequestUploadFile> getParserForType() {
            return PARSER;
        }
    }

    /**
     * Read methods shared by RequestUploadFile and its Builder, so code can inspect either without
     * building.
     */
    public interface RequestUploadFileOrBuilder extends MessageLiteOrBuilder {
        FileUpload.UploadFileInfo getFileInfo();

        Common.Head getHead();

        long getPipes();

        boolean hasFileInfo();

        boolean hasHead();

        boolean hasPipes();
    }

    /**
     * Message with four optional fields: a Result at 1, an int64 at 2, raw bytes at 3 and a string
     * at 4, with has-bits 1, 2, 4 and 8.
     */
    public static final class ResponseUploadFile extends GeneratedMessageLite implements ResponseUploadFileOrBuilder {
        /**
         * These numbers give tags 10, 16, 26 and 34 in the stream constructor: 1<<3|2, 2<<3|0,
         * 3<<3|2 and 4<<3|2.
         */
        public static final int PIPE_FIELD_NUMBER = 2;
        public static final int RAWDATA_FIELD_NUMBER = 3;
        public static final int RET_FIELD_NUMBER = 1;
        public static final int UPLOADID_FIELD_NUMBER = 4;
        /**
         * Parser shared by all static parse methods of this type; it runs the stream constructor.
         */
        public static Parser<ResponseUploadFile> PARSER = new AbstractParser<ResponseUploadFile>() {
            public ResponseUploadFile parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ResponseUploadFile(codedInputStream, extensionRegistryLite);
            }
        };
        /**
         * Default instance with null fields until the static block below runs initFields.
         */
        private static final ResponseUploadFile defaultInstance = new ResponseUploadFile(true);
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private long pipe_;
        /**
         * Raw payload bytes; ByteString.EMPTY when unset.
         */
        private ByteString rawData_;
        private Result ret_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private final ByteString unknownFields;
        /**
         * Holds either a String or a ByteString: parsing stores bytes, and the getters convert and
         * cache on demand, so UTF-8 decoding or encoding is deferred until a getter needs the
         * other form.
         */
        private Object uploadId_;

        static {
            defaultInstance.initFields();
        }

        /**
         * Builder with the same build and merge flow as RequestUploadFile.Builder, plus a field
         * that can hold a String or a ByteString.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ResponseUploadFile, Builder> implements ResponseUploadFileOrBuilder {
            private int bitField0_;
            private long pipe_;
            private ByteString rawData_ = ByteString.EMPTY;
            private Result ret_ = Result.getDefaultInstance();
            /**
             * Starts as the empty string; holds a ByteString instead after setUploadIdBytes or
             * getUploadIdBytes.
             */
            private Object uploadId_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets all four fields; -9 is the complement of 8 and clears the upload id bit.
             */
            public Builder clear() {
                super.clear();
                this.ret_ = Result.getDefaultInstance();
                this.bitField0_ &= -2;
                this.pipe_ = 0;
                this.bitField0_ &= -3;
                this.rawData_ = ByteString.EMPTY;
                this.bitField0_ &= -5;
                this.uploadId_ = "";
                this.bitField0_ &= -9;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public ResponseUploadFile getDefaultInstanceForType() {
                return ResponseUploadFile.getDefaultInstance();
            }

            public ResponseUploadFile build() {
                ResponseUploadFile result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            /**
             * Copies values and set has-bits into a new message; uploadId_ is passed in whichever
             * form it currently holds.
             */
            public ResponseUploadFile buildPartial() {
                ResponseUploadFile result = new ResponseUploadFile(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.ret_ = this.ret_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.pipe_ = this.pipe_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.rawData_ = this.rawData_;
                // Bit 8 is the upload id; its value is copied even when the bit is clear, so an
                // unset id is still the empty string.
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.uploadId_ = this.uploadId_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Same field-wise merge as the request builder: Result merged recursively, pipe and
             * raw data overwritten when set in other.
             */
            public Builder mergeFrom(ResponseUploadFile other) {
                if (other != ResponseUploadFile.getDefaultInstance()) {
                    if (other.hasRet()) {
                        mergeRet(other.getRet());
                    }
                    if (other.hasPipe()) {
                        setPipe(other.getPipe());
                    }
                    if (other.hasRawData()) {
                        setRawData(other.getRawData());
                    }
                    if (other.hasUploadId()) {
                        // Takes other's stored id object directly, with no String/ByteString
                        // conversion; a set but empty id in other still replaces ours.
                        this.bitField0_ |= 8;
                        this.uploadId_ = other.uploadId_;
                    }
                    setUnknownFields(getUnknownFields().concat(other.unknownFields));
                }
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parse-and-merge; a failed parse still merges what was read before the exception is
             * rethrown.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ResponseUploadFile parsedMessage = null;
                try {
                    parsedMessage = ResponseUploadFile.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Partly parsed message taken from the exception, or null if none was
                    // attached.
                    parsedMessage = (ResponseUploadFile) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasRet() {
                return (this.bitField0_ & 1) == 1;
            }

            public Result getRet() {
                return this.ret_;
            }

            public Builder setRet(Result value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ret_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            public Builder setRet(com.zentezo.im5.proto.Common.Result.Builder builderForValue) {
                this.ret_ = builderForValue.build();
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Replace if unset or still the default, otherwise merge into the existing Result
             * through a nested builder.
             */
            public Builder mergeRet(Result value) {
                if ((this.bitField0_ & 1) != 1 || this.ret_ == Result.getDefaultInstance()) {
                    this.ret_ = value;
                } else {
                    this.ret_ = Result.newBuilder(this.ret_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder clearRet() {
                this.ret_ = Result.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasPipe() {
                return (this.bitField0_ & 2) == 2;
            }

            public long getPipe() {
                return this.pipe_;
            }

            /**
             * Any long is accepted; bit 2 is set even for 0.
             */
            public Builder setPipe(long value) {
                this.bitField0_ |= 2;
                this.pipe_ = value;
                return this;
            }

            public Builder clearPipe() {
                this.bitField0_ &= -3;
                this.pipe_ = 0;
                return this;
            }

            public boolean hasRawData() {
                return (this.bitField0_ & 4) == 4;
            }

            public ByteString getRawData() {
                return this.rawData_;
            }

            /**
             * Rejects null so rawData_ is never null; the has-bit is set even for an empty
             * ByteString, which is then written as a zero-length field.
             */
            public Builder setRawData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 4;
                this.rawData_ = value;
                return this;
            }

            public Builder clearRawData() {
                this.bitField0_ &= -5;
                // Resets to the default instance's value, which initFields set to
                // ByteString.EMPTY.
                this.rawData_ = ResponseUploadFile.getDefaultInstance().getRawData();
                return this;
            }

            public boolean hasUploadId() {
                return (this.bitField0_ & 8) == 8;
            }

            /**
             * Returns the String form, decoding a stored ByteString as UTF-8 when needed. The
             * decoded String is cached only when the bytes are valid UTF-8; otherwise the bytes
             * stay stored so writing re-emits them unchanged.
             */
            public String getUploadId() {
                Object ref = this.uploadId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // With invalid UTF-8, toStringUtf8 yields replacement characters; caching that
                // string would change the bytes written next time.
                if (!bs.isValidUtf8()) {
                    return s;
                }
                this.uploadId_ = s;
                return s;
            }

            /**
             * Returns the UTF-8 bytes, encoding a stored String and caching the resulting
             * ByteString in its place.
             */
            public ByteString getUploadIdBytes() {
                Object ref = this.uploadId_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.uploadId_ = b;
                return b;
            }

            /**
             * Stores the String form; it is encoded to UTF-8 only when bytes are needed for sizing
             * or writing.
             */
            public Builder setUploadId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 8;
                this.uploadId_ = value;
                return this;
            }

            public Builder clearUploadId() {
                this.bitField0_ &= -9;
                // The default instance's id is the empty string, so this resets the value to "".
                this.uploadId_ = ResponseUploadFile.getDefaultInstance().getUploadId();
                return this;
            }

            /**
             * Stores raw bytes with no UTF-8 check; getUploadId decodes them later and caches only
             * valid UTF-8.
             */
            public Builder setUploadIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 8;
                this.uploadId_ = value;
                return this;
            }
        }

        private ResponseUploadFile(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ResponseUploadFile(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Stream constructor with the same loop, error handling and unknown-field capture as
         * RequestUploadFile, matching tags for four fields.
         */
        private ResponseUploadFile(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            Result.Builder subBuilder = null;
                            if ((this.bitField0_ & 1) == 1) {
                                subBuilder = this.ret_.toBuilder();
                            }
                            this.ret_ = input.readMessage(Result.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.ret_);
                                this.ret_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 1;
                            break;
                        }
                        // Varint int64; a repeated occurrence overwrites the earlier value.
                        case 16:
                            this.bitField0_ |= 2;
                            this.pipe_ = input.readInt64();
                            break;
                        case 26:
                            this.bitField0_ |= 4;
                            // readBytes reads a length prefix and that many bytes; the last
                            // occurrence wins.
                            this.rawData_ = input.readBytes();
                            break;
                        case 34: {
                            // Kept as bytes with no decoding here, so invalid UTF-8 in the id does
                            // not fail the parse.
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 8;
                            this.uploadId_ = bs;
                            break;
                        }
                        default:
                            // Unmatched tags are copied to the unknown-field output; an end-group
                            // tag stops the loop.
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

        public static ResponseUploadFile getDefaultInstance() {
            return defaultInstance;
        }

        public ResponseUploadFile getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public boolean hasRet() {
            return (this.bitField0_ & 1) == 1;
        }

        public Result getRet() {
            return this.ret_;
        }

        public boolean hasPipe() {
            return (this.bitField0_ & 2) == 2;
        }

        public long getPipe() {
            return this.pipe_;
        }

        public boolean hasRawData() {
            return (this.bitField0_ & 4) == 4;
        }

        public ByteString getRawData() {
            return this.rawData_;
        }

        public boolean hasUploadId() {
            return (this.bitField0_ & 8) == 8;
        }

        /**
         * Same lazy decode as the builder's getter: the String is cached only when the bytes are
         * valid UTF-8.
         */
        public String getUploadId() {
            Object ref = this.uploadId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String s = byteString.toStringUtf8();
            if (!byteString.isValidUtf8()) {
                return s;
            }
            this.uploadId_ = s;
            return s;
        }

        /**
         * Encodes and caches the bytes; writeTo and getSerializedSize both call this, so they
         * reuse the cached bytes unless getUploadId has since swapped a String back in.
         */
        public ByteString getUploadIdBytes() {
            Object ref = this.uploadId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.uploadId_ = b;
            return b;
        }

        /**
         * Defaults used by the default instance and at the start of parsing: default Result, 0,
         * empty bytes and the empty string.
         */
        private void initFields() {
            this.ret_ = Result.getDefaultInstance();
            this.pipe_ = 0;
            this.rawData_ = ByteString.EMPTY;
            this.uploadId_ = "";
        }

        /**
         * Writes set fields in number order, then unknown bytes; the id is written as its UTF-8
         * bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeMessage(1, this.ret_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeInt64(2, this.pipe_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, this.rawData_);
            }
            if ((this.bitField0_ & 8) == 8) {
                // Writing the byte form means an id parsed with invalid UTF-8 goes back out byte
                // for byte.
                output.writeBytes(4, getUploadIdBytes());
            }
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Sums the encoded sizes of set fields and the unknown bytes, memoised after the first
         * call. Example: only uploadId "abc" set: 1 tag byte + 1 length byte + 3 data bytes = 5.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeMessageSize(1, this.ret_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, this.pipe_);
            }
            if ((this.bitField0_ & 4) == 4) {
                // A 1000-byte payload needs a 2-byte length varint, so this field costs 1 + 2 +
                // 1000 = 1003 bytes.
                size += CodedOutputStream.computeBytesSize(3, this.rawData_);
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getUploadIdBytes());
            }
            // The total stays fixed once computed, since a built message's contents do not change
            // afterwards.
            this.memoizedSerializedSize = this.unknownFields.size() + size;
            return this.memoizedSerializedSize;
        }

        /**
         * Delegates Java serialization replacement to the base class.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ResponseUploadFile parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResponseUploadFile parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResponseUploadFile parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResponseUploadFile parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResponseUploadFile parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ResponseUploadFile parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Length-prefixed read for streams carrying several messages; null at end of stream.
         */
        public static ResponseUploadFile parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ResponseUploadFile parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ResponseUploadFile parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ResponseUploadFile parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Seeds a builder with only the fields set in prototype.
         */
        public static Builder newBuilder(ResponseUploadFile prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public Parser<ResponseUploadFile> getParserForType() {
            return PARSER;
        }
    }

    /**
     * Shared read view of ResponseUploadFile and its Builder; the id is offered both as a String
     * and as UTF-8 bytes.
     */
    public interface ResponseUploadFileOrBuilder extends MessageLiteOrBuilder {
        long getPipe();

        ByteString getRawData();

        Result getRet();

        String getUploadId();

        /**
         * Gives the stored or newly encoded UTF-8 bytes without any decode step.
         */
        ByteString getUploadIdBytes();

        boolean hasPipe();

        boolean hasRawData();

        boolean hasRet();

        boolean hasUploadId();
    }

    /**
     * Message with a Head at 1, a string id at 2 and an UploadFileInfo at 3; has-bits 1, 2 and 4
     * follow that order, and field 2 here is a length-delimited string rather than an int64.
     */
    public static final class RequestUploadFileComplete extends GeneratedMessageLite implements RequestUploadFileCompleteOrBuilder {
        /**
         * Wire tags from these numbers are 10, 18 and 26, all length-delimited.
         */
        public static final int FILEINFO_FIELD_NUMBER = 3;
        public static final int HEAD_FIELD_NUMBER = 1;
        public static final int UPLOADID_FIELD_NUMBER = 2;
        public static Parser<RequestUploadFileComplete> PARSER = new AbstractParser<RequestUploadFileComplete>() {
            public RequestUploadFileComplete parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new RequestUploadFileComplete(codedInputStream, extensionRegistryLite);
            }
        };
        private static final RequestUploadFileComplete defaultInstance = new RequestUploadFileComplete(true);
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private FileUpload.UploadFileInfo fileInfo_;
        private Common.Head head_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private final ByteString unknownFields;
        /**
         * String or ByteString, converted lazily by the getters as in ResponseUploadFile.
         */
        private Object uploadId_;

        static {
            defaultInstance.initFields();
        }

        /**
         * Builder with the usual flow; the id uses bit 2 here, so its clear mask is -3 rather than
         * -9.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<RequestUploadFileComplete, Builder> implements RequestUploadFileCompleteOrBuilder {
            private int bitField0_;
            private FileUpload.UploadFileInfo fileInfo_ = FileUpload.UploadFileInfo.getDefaultInstance();
            private Common.Head head_ = Common.Head.getDefaultInstance();
            private Object uploadId_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Each AND with a complement mask drops one has-bit; the defaults restored are the
             * Head default, "" and the UploadFileInfo default.
             */
            public Builder clear() {
                super.clear();
                this.head_ = Common.Head.getDefaultInstance();
                this.bitField0_ &= -2;
                this.uploadId_ = "";
                this.bitField0_ &= -3;
                this.fileInfo_ = FileUpload.UploadFileInfo.getDefaultInstance();
                this.bitField0_ &= -5;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public RequestUploadFileComplete getDefaultInstanceForType() {
                return RequestUploadFileComplete.getDefaultInstance();
            }

            public RequestUploadFileComplete build() {
                RequestUploadFileComplete result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            /**
             * Copies all values and only the set bits. Example: setUploadId("u1") and
             * setFileInfo(...) give from = 6 and to = 2 | 4 = 6, leaving head unwritten.
             */
            public RequestUploadFileComplete buildPartial() {
                RequestUploadFileComplete result = new RequestUploadFileComplete(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.head_ = this.head_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                // The id object is shared as is, String or ByteString; both are immutable.
                result.uploadId_ = this.uploadId_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.fileInfo_ = this.fileInfo_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Merges head and fileInfo recursively, replaces the id when set in other, and appends
             * unknown bytes; the default instance is skipped by identity.
             */
            public Builder mergeFrom(RequestUploadFileComplete other) {
                if (other != RequestUploadFileComplete.getDefaultInstance()) {
                    if (other.hasHead()) {
                        mergeHead(other.getHead());
                    }
                    // Copies other's stored id object directly and raises bit 2, so a set id in
                    // other replaces ours even if it is empty.
                    if (other.hasUploadId()) {
                        this.bitField0_ |= 2;
                        this.uploadId_ = other.uploadId_;
                    }
                    if (other.hasFileInfo()) {
                        mergeFileInfo(other.getFileInfo());
                    }
                    setUnknownFields(getUnknownFields().concat(other.unknownFields));
                }
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Stream merge with the same partial-result behaviour on failure as the other
             * builders.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RequestUploadFileComplete parsedMessage = null;
                try {
                    parsedMessage = RequestUploadFileComplete.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RequestUploadFileComplete) e.getUnfinishedMessage();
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

            public Common.Head getHead() {
                return this.head_;
            }

            public Builder setHead(Common.Head value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.head_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            public Builder setHead(Common.Head.Builder builderForValue) {
                this.head_ = builderForValue.build();
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Replace-or-merge rule on bit 1, identical to RequestUploadFile.Builder.mergeHead.
             */
            public Builder mergeHead(Common.Head value) {
                if ((this.bitField0_ & 1) != 1 || this.head_ == Common.Head.getDefaultInstance()) {
                    this.head_ = value;
                } else {
                    this.head_ = Common.Head.newBuilder(this.head_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder clearHead() {
                this.head_ = Common.Head.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasUploadId() {
                return (this.bitField0_ & 2) == 2;
            }

            /**
             * Decodes on demand; a ByteString holding invalid UTF-8 is decoded on each call and
             * never replaced by a String.
             */
            public String getUploadId() {
                Object ref = this.uploadId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (!bs.isValidUtf8()) {
                    return s;
                }
                this.uploadId_ = s;
                return s;
            }

            /**
             * Encodes a stored String once and keeps the ByteString in its place.
             */
            public ByteString getUploadIdBytes() {
                Object ref = this.uploadId_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.uploadId_ = b;
                return b;
            }

            /**
             * Null is rejected; an empty string is allowed and still counts as set.
             */
            public Builder setUploadId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.uploadId_ = value;
                return this;
            }

            /**
             * Clears bit 2 with -3 and restores the default instance's empty id.
             */
            public Builder clearUploadId() {
                this.bitField0_ &= -3;
                this.uploadId_ = RequestUploadFileComplete.getDefaultInstance().getUploadId();
                return this;
            }

            /**
             * Raw bytes are stored without validation, so invalid UTF-8 survives a round trip.
             */
            public Builder setUploadIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.uploadId_ = value;
                return this;
            }

            public boolean hasFileInfo() {
                return (this.bitField0_ & 4) == 4;
            }

            public FileUpload.UploadFileInfo getFileInfo() {
                return this.fileInfo_;
            }

            public Builder setFileInfo(FileUpload.UploadFileInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.fileInfo_ = value;
                this.bitField0_ |= 4;
                return this;
            }

            public Builder setFileInfo(FileUpload.UploadFileInfo.Builder builderForValue) {
                this.fileInfo_ = builderForValue.build();
                this.bitField0_ |= 4;
                return this;
            }

            /**
             * Replace-or-merge rule on bit 4 for the UploadFileInfo.
             */
            public Builder mergeFileInfo(FileUpload.UploadFileInfo value) {
                if ((this.bitField0_ & 4) != 4 || this.fileInfo_ == FileUpload.UploadFileInfo.getDefaultInstance()) {
                    this.fileInfo_ = value;
                } else {
                    this.fileInfo_ = FileUpload.UploadFileInfo.newBuilder(this.fileInfo_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 4;
                return this;
            }

            public Builder clearFileInfo() {
                this.fileInfo_ = FileUpload.UploadFileInfo.getDefaultInstance();
                this.bitField0_ &= -5;
                return this;
            }
        }

        private RequestUploadFileComplete(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RequestUploadFileComplete(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Stream constructor matching tags 10, 18 and 26; unmatched tags go to the unknown-field
         * output.
         */
        private RequestUploadFileComplete(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            Common.Head.Builder subBuilder = null;
                            if ((this.bitField0_ & 1) == 1) {
                                subBuilder = this.head_.toBuilder();
                            }
                            this.head_ = input.readMessage(Common.Head.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.head_);
                                this.head_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 1;
                            break;
                        }
                        // Tag 18 is field 2 length-delimited; the id bytes are stored undecoded
                        // and a later occurrence replaces the earlier one.
                        case 18: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 2;
                            this.uploadId_ = bs;
                            break;
                        }
                        // If fileInfo already arrived earlier in this input, the new copy is
                        // merged into it rather than replacing it.
                        case 26: {
                            FileUpload.UploadFileInfo.Builder subBuilder = null;
                            if ((this.bitField0_ & 4) == 4) {
                                subBuilder = this.fileInfo_.toBuilder();
                            }
                            this.fileInfo_ = input.readMessage(FileUpload.UploadFileInfo.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.fileInfo_);
                                this.fileInfo_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 4;
                            break;
                        }
                        default:
                            if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Parse errors carry this partly built message for Builder.mergeFrom to merge.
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

        public static RequestUploadFileComplete getDefaultInstance() {
            return defaultInstance;
        }

        public RequestUploadFileComplete getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Memoised; the only value stored is 1, so each call returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public boolean hasHead() {
            return (this.bitField0_ & 1) == 1;
        }

        public Common.Head getHead() {
            return this.head_;
        }

        public boolean hasUploadId() {
            return (this.bitField0_ & 2) == 2;
        }

        /**
         * Message-side lazy decode; the String is cached only for valid UTF-8.
         */
        public String getUploadId() {
            Object ref = this.uploadId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String s = byteString.toStringUtf8();
            if (!byteString.isValidUtf8()) {
                return s;
            }
            this.uploadId_ = s;
            return s;
        }

        /**
         * Encodes a stored String to UTF-8 and caches the bytes, which writeTo and
         * getSerializedSize then reuse.
         */
        public ByteString getUploadIdBytes() {
            Object ref = this.uploadId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.uploadId_ = b;
            return b;
        }

        public boolean hasFileInfo() {
            return (this.bitField0_ & 4) == 4;
        }

        public FileUpload.UploadFileInfo getFileInfo() {
            return this.fileInfo_;
        }

        /**
         * Defaults set before parsing and by the default instance: Head default, empty id,
         * UploadFileInfo default.
         */
        private void initFields() {
            this.head_ = Common.Head.getDefaultInstance();
            this.uploadId_ = "";
            this.fileInfo_ = FileUpload.UploadFileInfo.getDefaultInstance();
        }

        /**
         * Writes set fields in the order 1, 2, 3, then the unknown bytes, after filling the size
         * caches.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeMessage(1, this.head_);
            }
            if ((this.bitField0_ & 2) == 2) {
                // The id is written from its byte form, so an id set through setUploadIdBytes is
                // emitted exactly.
                output.writeBytes(2, getUploadIdBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeMessage(3, this.fileInfo_);
            }
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Memoised total size. Example: a Head with a 10-byte body and id "u1": (1 + 1 + 10) + (1
         * + 1 + 2) = 16 bytes, plus any unknown bytes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeMessageSize(1, this.head_);
            }
            if ((this.bitField0_ & 2) == 2) {
                // Uses the byte form so the size counts UTF-8 bytes, not Java chars: an id "é" is
                // 2 bytes, giving 1 + 1 + 2 = 4.
                size += CodedOutputStream.computeBytesSize(2, getUploadIdBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeMessageSize(3, this.fileInfo_);
            }
            this.memoizedSerializedSize = this.unknownFields.size() + size;
            return this.memoizedSerializedSize;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static RequestUploadFileComplete parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RequestUploadFileComplete parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RequestUploadFileComplete parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RequestUploadFileComplete parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses the stream to its end as a single message.
         */
        public static RequestUploadFileComplete parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RequestUploadFileComplete parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one varint-length-prefixed message; null when the stream is already at its end.
         */
        public static RequestUploadFileComplete parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RequestUploadFileComplete parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static RequestUploadFileComplete parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RequestUploadFileComplete parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies just the set fields of prototype into a new builder.
         */
        public static Builder newBuilder(RequestUploadFileComplete prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public Parser<RequestUploadFileComplete> getParserForType() {
            return PARSER;
        }
    }

    /**
     * Read interface shared by RequestUploadFileComplete and its Builder.
     */
    public interface RequestUploadFileCompleteOrBuilder extends MessageLiteOrBuilder {
        FileUpload.UploadFileInfo getFileInfo();

        Common.Head getHead();

        String getUploadId();

        ByteString getUploadIdBytes();

        boolean hasFileInfo();

        boolean hasHead();

        boolean hasUploadId();
    }

    /**
     * Message holding one optional Result at field 1 with has-bit 1; anything else in the input is
     * kept as unknown bytes.
     */
    public static final class ResponseUploadFileComplete extends GeneratedMessageLite implements ResponseUploadFileCompleteOrBuilder {
        public static final int RET_FIELD_NUMBER = 1;
        public static Parser<ResponseUploadFileComplete> PARSER = new AbstractParser<ResponseUploadFileComplete>() {
            public ResponseUploadFileComplete parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ResponseUploadFileComplete(codedInputStream, extensionRegistryLite);
            }
        };
        /**
         * Filled by initFields in the static block below before any Builder reads it.
         */
        private static final ResponseUploadFileComplete defaultInstance = new ResponseUploadFileComplete(true);
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private Result ret_;
        private final ByteString unknownFields;

        static {
            // Must follow the defaultInstance declaration, since static initialisers run top to
            // bottom.
            defaultInstance.initFields();
        }

        /**
         * Builder for the single Result field; starts with the default Result and no has-bit.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ResponseUploadFileComplete, Builder> implements ResponseUploadFileCompleteOrBuilder {
            private int bitField0_;
            private Result ret_ = Result.getDefaultInstance();

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Restores the default Result and clears bit 1 with mask -2.
             */
            public Builder clear() {
                super.clear();
                this.ret_ = Result.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public ResponseUploadFileComplete getDefaultInstanceForType() {
                return ResponseUploadFileComplete.getDefaultInstance();
            }

            public ResponseUploadFileComplete build() {
                ResponseUploadFileComplete result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            /**
             * Bit 1 is copied only if set; the Result reference is copied either way.
             */
            public ResponseUploadFileComplete buildPartial() {
                ResponseUploadFileComplete result = new ResponseUploadFileComplete(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.ret_ = this.ret_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Skips the shared default; otherwise merges other's Result if set and appends unknown
             * bytes.
             */
            public Builder mergeFrom(ResponseUploadFileComplete other) {
                if (other != ResponseUploadFileComplete.getDefaultInstance()) {
                    if (other.hasRet()) {
                        mergeRet(other.getRet());
                    }
                    setUnknownFields(getUnknownFields().concat(other.unknownFields));
                }
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses into a temporary message and merges it; on failure the partial message is
             * merged before the exception is rethrown.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ResponseUploadFileComplete parsedMessage = null;
                try {
                    parsedMessage = ResponseUploadFileComplete.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ResponseUploadFileComplete) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasRet() {
                return (this.bitField0_ & 1) == 1;
            }

            public Result getRet() {
                return this.ret_;
            }

            public Builder setRet(Result value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ret_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Builds the given Result builder immediately and stores the snapshot.
             */
            public Builder setRet(com.zentezo.im5.proto.Common.Result.Builder builderForValue) {
                this.ret_ = builderForValue.build();
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * A first Result is taken as is; a second is merged into it field by field.
             */
            public Builder mergeRet(Result value) {
                if ((this.bitField0_ & 1) != 1 || this.ret_ == Result.getDefaultInstance()) {
                    this.ret_ = value;
                } else {
                    this.ret_ = Result.newBuilder(this.ret_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder clearRet() {
                this.ret_ = Result.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }
        }

        private ResponseUploadFileComplete(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ResponseUploadFileComplete(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Stream constructor: tag 10 is the Result, tag 0 ends the input, and every other tag is
         * preserved as unknown bytes.
         */
        private ResponseUploadFileComplete(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // A repeated Result field in the same input is merged into the earlier
                        // one.
                        case 10: {
                            Result.Builder subBuilder = null;
                            if ((this.bitField0_ & 1) == 1) {
                                subBuilder = this.ret_.toBuilder();
                            }
                            this.ret_ = input.readMessage(Result.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.ret_);
                                this.ret_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 1;
                            break;
                        }
                        // Any tag other than 10, including field 1 with a non-length-delimited
                        // wire type, is preserved untouched.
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

        public static ResponseUploadFileComplete getDefaultInstance() {
            return defaultInstance;
        }

        public ResponseUploadFileComplete getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Caches 1 on the first call and returns true on each call.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public boolean hasRet() {
            return (this.bitField0_ & 1) == 1;
        }

        public Result getRet() {
            return this.ret_;
        }

        /**
         * The only default needed is the default Result.
         */
        private void initFields() {
            this.ret_ = Result.getDefaultInstance();
        }

        /**
         * Writes the Result if set, then the unknown bytes; size caches are filled first.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeMessage(1, this.ret_);
            }
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Example: a Result whose body is 5 bytes gives 1 + 1 + 5 = 7, plus unknown bytes; with
         * nothing set and no unknown bytes the size is 0.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeMessageSize(1, this.ret_);
            }
            this.memoizedSerializedSize = this.unknownFields.size() + size;
            return this.memoizedSerializedSize;
        }

        /**
         * Java serialization replacement decided by the base class.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ResponseUploadFileComplete parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResponseUploadFileComplete parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResponseUploadFileComplete parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResponseUploadFileComplete parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResponseUploadFileComplete parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ResponseUploadFileComplete parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message; returns null at end of stream.
         */
        public static ResponseUploadFileComplete parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ResponseUploadFileComplete parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ResponseUploadFileComplete parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ResponseUploadFileComplete parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * New builder holding only the fields set in prototype.
         */
        public static Builder newBuilder(ResponseUploadFileComplete prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public Parser<ResponseUploadFileComplete> getParserForType() {
            return PARSER;
        }
    }

    /**
     * Read view shared by ResponseUploadFileComplete and its Builder.
     */
    public interface ResponseUploadFileCompleteOrBuilder extends MessageLiteOrBuilder {
        Result getRet();

        boolean hasRet();
    }

    /**
     * Message with a Head at 1, an SLMultiPartInfo at 2 and raw part bytes at 3, tracked by
     * has-bits 1, 2 and 4.
     */
    public static final class RequestUploadFileMultiPart extends GeneratedMessageLite implements RequestUploadFileMultiPartOrBuilder {
        public static final int HEAD_FIELD_NUMBER = 1;
        /**
         * Part data is field 3 and part info field 2, so writeTo emits the info before the data.
         */
        public static final int PARTDATA_FIELD_NUMBER = 3;
        public static final int PARTINFO_FIELD_NUMBER = 2;
        public static Parser<RequestUploadFileMultiPart> PARSER = new AbstractParser<RequestUploadFileMultiPart>() {
            public RequestUploadFileMultiPart parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new RequestUploadFileMultiPart(codedInputStream, extensionRegistryLite);
            }
        };
        /**
         * Default instance; the static block fills its fields before use.
         */
        private static final RequestUploadFileMultiPart defaultInstance = new RequestUploadFileMultiPart(true);
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private Common.Head head_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Raw bytes of field 3; ByteString.EMPTY when unset.
         */
        private ByteString partData_;
        /**
         * Message-typed field 2; the SLMultiPartInfo default instance when unset.
         */
        private FileUpload.SLMultiPartInfo partInfo_;
        private final ByteString unknownFields;

        static {
            defaultInstance.initFields();
        }

        /**
         * Builder with the usual flow; partInfo follows merge semantics while partData is replaced
         * outright.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<RequestUploadFileMultiPart, Builder> implements RequestUploadFileMultiPartOrBuilder {
            private int bitField0_;
            private Common.Head head_ = Common.Head.getDefaultInstance();
            private ByteString partData_ = ByteString.EMPTY;
            private FileUpload.SLMultiPartInfo partInfo_ = FileUpload.SLMultiPartInfo.getDefaultInstance();

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Clears bits 1, 2 and 4 with masks -2, -3 and -5 and restores the defaults.
             */
            public Builder clear() {
                super.clear();
                this.head_ = Common.Head.getDefaultInstance();
                this.bitField0_ &= -2;
                this.partInfo_ = FileUpload.SLMultiPartInfo.getDefaultInstance();
                this.bitField0_ &= -3;
                this.partData_ = ByteString.EMPTY;
                this.bitField0_ &= -5;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public RequestUploadFileMultiPart getDefaultInstanceForType() {
                return RequestUploadFileMultiPart.getDefaultInstance();
            }

            public RequestUploadFileMultiPart build() {
                RequestUploadFileMultiPart result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            /**
             * Example: setHead and setPartData alone give from = 5, so to = 1 | 4 = 5, and
             * partInfo is left unwritten.
             */
            public RequestUploadFileMultiPart buildPartial() {
                RequestUploadFileMultiPart result = new RequestUploadFileMultiPart(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.head_ = this.head_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.partInfo_ = this.partInfo_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.partData_ = this.partData_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Merges head and partInfo recursively but overwrites partData, so merging two parts
             * does not join their bytes.
             */
            public Builder mergeFrom(RequestUploadFileMultiPart other) {
                if (other != RequestUploadFileMultiPart.getDefaultInstance()) {
                    if (other.hasHead()) {
                        mergeHead(other.getHead());
                    }
                    if (other.hasPartInfo()) {
                        mergePartInfo(other.getPartInfo());
                    }
                    if (other.hasPartData()) {
                        setPartData(other.getPartData());
                    }
                    setUnknownFields(getUnknownFields().concat(other.unknownFields));
                }
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Partial results are merged into the builder even when parsing throws.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RequestUploadFileMultiPart parsedMessage = null;
                try {
                    parsedMessage = RequestUploadFileMultiPart.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RequestUploadFileMultiPart) e.getUnfinishedMessage();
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

            public Common.Head getHead() {
                return this.head_;
            }

            public Builder setHead(Common.Head value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.head_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            public Builder setHead(Common.Head.Builder builderForValue) {
                this.head_ = builderForValue.build();
                this.bitField0_ |= 1;
                return this;
            }

            public Builder mergeHead(Common.Head value) {
                if ((this.bitField0_ & 1) != 1 || this.head_ == Common.Head.getDefaultInstance()) {
                    this.head_ = value;
                } else {
                    this.head_ = Common.Head.newBuilder(this.head_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder clearHead() {
                this.head_ = Common.Head.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }

            public boolean hasPartInfo() {
                return (this.bitField0_ & 2) == 2;
            }

            public FileUpload.SLMultiPartInfo getPartInfo() {
                return this.partInfo_;
            }

            /**
             * Replaces the part info; null is rejected to keep the field non-null.
             */
            public Builder setPartInfo(FileUpload.SLMultiPartInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.partInfo_ = value;
                this.bitField0_ |= 2;
                return this;
            }

            /**
             * Snapshot of the given builder, taken now through build().
             */
            public Builder setPartInfo(FileUpload.SLMultiPartInfo.Builder builderForValue) {
                this.partInfo_ = builderForValue.build();
                this.bitField0_ |= 2;
                return this;
            }

            /**
             * Replace when unset or still the default, merge field by field otherwise.
             */
            public Builder mergePartInfo(FileUpload.SLMultiPartInfo value) {
                if ((this.bitField0_ & 2) != 2 || this.partInfo_ == FileUpload.SLMultiPartInfo.getDefaultInstance()) {
                    this.partInfo_ = value;
                } else {
                    this.partInfo_ = FileUpload.SLMultiPartInfo.newBuilder(this.partInfo_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 2;
                return this;
            }

            public Builder clearPartInfo() {
                this.partInfo_ = FileUpload.SLMultiPartInfo.getDefaultInstance();
                this.bitField0_ &= -3;
                return this;
            }

            public boolean hasPartData() {
                return (this.bitField0_ & 4) == 4;
            }

            public ByteString getPartData() {
                return this.partData_;
            }

            /**
             * Sets bit 4 even for an empty ByteString, which is then written as a zero-length
             * field.
             */
            public Builder setPartData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 4;
                this.partData_ = value;
                return this;
            }

            /**
             * Resets to the default instance's part data, ByteString.EMPTY.
             */
            public Builder clearPartData() {
                this.bitField0_ &= -5;
                this.partData_ = RequestUploadFileMultiPart.getDefaultInstance().getPartData();
                return this;
            }
        }

        private RequestUploadFileMultiPart(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private RequestUploadFileMultiPart(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Stream constructor reading tags 10, 18 and 26 into head, part info and part data.
         */
        private RequestUploadFileMultiPart(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            Common.Head.Builder subBuilder = null;
                            if ((this.bitField0_ & 1) == 1) {
                                subBuilder = this.head_.toBuilder();
                            }
                            this.head_ = input.readMessage(Common.Head.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.head_);
                                this.head_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 1;
                            break;
                        }
                        // Tag 18 is field 2 length-delimited; a repeat within the same input is
                        // merged into the earlier part info.
                        case 18: {
                            FileUpload.SLMultiPartInfo.Builder subBuilder = null;
                            if ((this.bitField0_ & 2) == 2) {
                                subBuilder = this.partInfo_.toBuilder();
                            }
                            this.partInfo_ = input.readMessage(FileUpload.SLMultiPartInfo.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.partInfo_);
                                this.partInfo_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 2;
                            break;
                        }
                        case 26:
                            this.bitField0_ |= 4;
                            // Later occurrences of field 3 replace earlier ones; bytes are not
                            // appended.
                            this.partData_ = input.readBytes();
                            break;
                        // Unknown tags are copied to the unknown-field output; an end-group tag
                        // stops the loop.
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

        public static RequestUploadFileMultiPart getDefaultInstance() {
            return defaultInstance;
        }

        public RequestUploadFileMultiPart getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public boolean hasHead() {
            return (this.bitField0_ & 1) == 1;
        }

        public Common.Head getHead() {
            return this.head_;
        }

        public boolean hasPartInfo() {
            return (this.bitField0_ & 2) == 2;
        }

        public FileUpload.SLMultiPartInfo getPartInfo() {
            return this.partInfo_;
        }

        public boolean hasPartData() {
            return (this.bitField0_ & 4) == 4;
        }

        public ByteString getPartData() {
            return this.partData_;
        }

        /**
         * Starting values for the default instance and for parsing.
         */
        private void initFields() {
            this.head_ = Common.Head.getDefaultInstance();
            this.partInfo_ = FileUpload.SLMultiPartInfo.getDefaultInstance();
            this.partData_ = ByteString.EMPTY;
        }

        /**
         * Emits head, part info, part data and then unknown bytes, each field only if its has-bit
         * is set.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeMessage(1, this.head_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeMessage(2, this.partInfo_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, this.partData_);
            }
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Memoised size of the set fields plus unknown bytes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeMessageSize(1, this.head_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeMessageSize(2, this.partInfo_);
            }
            if ((this.bitField0_ & 4) == 4) {
                // Example: 200 bytes of part data need a 2-byte length varint, so 1 + 2 + 200 =
                // 203.
                size += CodedOutputStream.computeBytesSize(3, this.partData_);
            }
            this.memoizedSerializedSize = this.unknownFields.size() + size;
            return this.memoizedSerializedSize;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static RequestUploadFileMultiPart parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RequestUploadFileMultiPart parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses a complete message from a byte array.
         */
        public static RequestUploadFileMultiPart parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RequestUploadFileMultiPart parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RequestUploadFileMultiPart parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RequestUploadFileMultiPart parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length and then one message; null at end of stream.
         */
        public static RequestUploadFileMultiPart parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RequestUploadFileMultiPart parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static RequestUploadFileMultiPart parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RequestUploadFileMultiPart parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Builder seeded with only the fields set in prototype.
         */
        public static Builder newBuilder(RequestUploadFileMultiPart prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public Parser<RequestUploadFileMultiPart> getParserForType() {
            return PARSER;
        }
    }

    /**
     * Read view common to RequestUploadFileMultiPart and its Builder.
     */
    public interface RequestUploadFileMultiPartOrBuilder extends MessageLiteOrBuilder {
        Common.Head getHead();

        ByteString getPartData();

        FileUpload.SLMultiPartInfo getPartInfo();

        boolean hasHead();

        boolean hasPartData();

        boolean hasPartInfo();
    }

    /**
     * Message with one optional Result at field 1; same layout as ResponseUploadFileComplete but a
     * separate type with its own parser and default instance.
     */
    public static final class ResponseUploadFileMultiPart extends GeneratedMessageLite implements ResponseUploadFileMultiPartOrBuilder {
        public static final int RET_FIELD_NUMBER = 1;
        public static Parser<ResponseUploadFileMultiPart> PARSER = new AbstractParser<ResponseUploadFileMultiPart>() {
            public ResponseUploadFileMultiPart parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ResponseUploadFileMultiPart(codedInputStream, extensionRegistryLite);
            }
        };
        /**
         * Default instance; its fields are filled by the static block.
         */
        private static final ResponseUploadFileMultiPart defaultInstance = new ResponseUploadFileMultiPart(true);
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private Result ret_;
        private final ByteString unknownFields;

        static {
            // Placed after defaultInstance so the instance exists when initFields runs.
            defaultInstance.initFields();
        }

        /**
         * Builder for the single Result field.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ResponseUploadFileMultiPart, Builder> implements ResponseUploadFileMultiPartOrBuilder {
            private int bitField0_;
            private Result ret_ = Result.getDefaultInstance();

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.ret_ = Result.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public ResponseUploadFileMultiPart getDefaultInstanceForType() {
                return ResponseUploadFileMultiPart.getDefaultInstance();
            }

            public ResponseUploadFileMultiPart build() {
                ResponseUploadFileMultiPart result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            /**
             * Copies the Result, and its has-bit if set, into a new message.
             */
            public ResponseUploadFileMultiPart buildPartial() {
                ResponseUploadFileMultiPart result = new ResponseUploadFileMultiPart(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.ret_ = this.ret_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Ignores the shared default; otherwise merges a set Result and appends unknown bytes.
             */
            public Builder mergeFrom(ResponseUploadFileMultiPart other) {
                if (other != ResponseUploadFileMultiPart.getDefaultInstance()) {
                    if (other.hasRet()) {
                        mergeRet(other.getRet());
                    }
                    setUnknownFields(getUnknownFields().concat(other.unknownFields));
                }
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges the parsed or partly parsed message, then lets any parse exception propagate.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ResponseUploadFileMultiPart parsedMessage = null;
                try {
                    parsedMessage = ResponseUploadFileMultiPart.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ResponseUploadFileMultiPart) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasRet() {
                return (this.bitField0_ & 1) == 1;
            }

            public Result getRet() {
                return this.ret_;
            }

            public Builder setRet(Result value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.ret_ = value;
                this.bitField0_ |= 1;
                return this;
            }

            public Builder setRet(com.zentezo.im5.proto.Common.Result.Builder builderForValue) {
                this.ret_ = builderForValue.build();
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Replace-or-merge on bit 1, as in the other builders.
             */
            public Builder mergeRet(Result value) {
                if ((this.bitField0_ & 1) != 1 || this.ret_ == Result.getDefaultInstance()) {
                    this.ret_ = value;
                } else {
                    this.ret_ = Result.newBuilder(this.ret_).mergeFrom(value).buildPartial();
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder clearRet() {
                this.ret_ = Result.getDefaultInstance();
                this.bitField0_ &= -2;
                return this;
            }
        }

        private ResponseUploadFileMultiPart(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ResponseUploadFileMultiPart(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Stream constructor matching only tag 10; everything else becomes unknown bytes.
         */
        private ResponseUploadFileMultiPart(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // A second Result in the input is merged into the first.
                        case 10: {
                            Result.Builder subBuilder = null;
                            if ((this.bitField0_ & 1) == 1) {
                                subBuilder = this.ret_.toBuilder();
                            }
                            this.ret_ = input.readMessage(Result.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.ret_);
                                this.ret_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 1;
                            break;
                        }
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

        public static ResponseUploadFileMultiPart getDefaultInstance() {
            return defaultInstance;
        }

        public ResponseUploadFileMultiPart getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Memoised; only 1 is stored, so this returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public boolean hasRet() {
            return (this.bitField0_ & 1) == 1;
        }

        public Result getRet() {
            return this.ret_;
        }

        private void initFields() {
            this.ret_ = Result.getDefaultInstance();
        }

        /**
         * Size caches are filled before the Result and unknown bytes are written.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeMessage(1, this.ret_);
            }
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Memoised total of the Result's encoded size and the unknown bytes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                // Tag byte, length varint and body: a 3-byte Result body gives 1 + 1 + 3 = 5.
                size = 0 + CodedOutputStream.computeMessageSize(1, this.ret_);
            }
            this.memoizedSerializedSize = this.unknownFields.size() + size;
            return this.memoizedSerializedSize;
        }

        /**
         * Base-class Java serialization replacement.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ResponseUploadFileMultiPart parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResponseUploadFileMultiPart parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResponseUploadFileMultiPart parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResponseUploadFileMultiPart parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResponseUploadFileMultiPart parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ResponseUploadFileMultiPart parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Length-prefixed read; null when the stream has no more data.
         */
        public static ResponseUploadFileMultiPart parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ResponseUploadFileMultiPart parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ResponseUploadFileMultiPart parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ResponseUploadFileMultiPart parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies the set fields of prototype into a new builder.
         */
        public static Builder newBuilder(ResponseUploadFileMultiPart prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public Parser<ResponseUploadFileMultiPart> getParserForType() {
            return PARSER;
        }
    }

    /**
     * Read view shared by ResponseUploadFileMultiPart and its Builder.
     */
    public interface ResponseUploadFileMultiPartOrBuilder extends MessageLiteOrBuilder {
        Result getRet();

        boolean hasRet();
    }

    /**
     * Private so the holder class is never instantiated.
     */
    private FileUploadReqResp() {
    }

    /**
     * Empty body: nothing is added to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
