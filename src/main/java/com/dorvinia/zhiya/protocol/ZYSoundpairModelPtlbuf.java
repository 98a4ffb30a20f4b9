/*
 * Defines eight protocol-buffer lite message types. Each one is an immutable message class paired
 * with a read-only interface and a mutable Builder. Bytes come in through each type's static
 * PARSER, whose private constructor loops over wire tags, fills fields, sets presence bits in
 * bitField0_ and keeps unrecognised fields as raw bytes. writeTo and getSerializedSize walk the
 * same bits, so only present fields are emitted, followed by the saved unknown bytes. A Builder
 * collects values, and buildPartial copies its fields and bits into a new message; repeated lists
 * are shared as unmodifiable lists and copied again only when a builder next changes them. Several
 * types nest simpleUser and onlineState messages and merge repeated occurrences instead of
 * replacing them.
 */
package com.dorvinia.zhiya.protocol;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf.onlineState;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf.simpleUser;

/**
 * Serves only as a namespace for the nested message types and their read-only interfaces; it holds
 * no state of its own and nothing in it depends on an instance.
 */
public final class ZYSoundpairModelPtlbuf {
    /**
     * Private so that no instance of the holder can be created; every member is static or a nested
     * type.
     */
    private ZYSoundpairModelPtlbuf() {
    }

    /**
     * The body is empty, so calling this with any registry, including an empty one, leaves the
     * registry unchanged; it exists so callers can register every file's extensions the same way.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }


    /**
     * Read-only view shared by searchResultList and its Builder, so code can read a finished
     * message or a half-built one through one type. The list getters return element lists typed to
     * each message class, and the count and index getters read those same lists rather than
     * separate copies.
     */
    public interface searchResultListOrBuilder extends MessageLiteOrBuilder {
        boolean hasType();

        int getType();

        java.util.List<keywordBaseInfo> getLiveCodesList();

        keywordBaseInfo getLiveCodes(int index);

        int getLiveCodesCount();

        java.util.List<searchUserResult> getUsersList();

        searchUserResult getUsers(int index);

        int getUsersCount();

        java.util.List<clubBaseInfo> getClubsList();

        clubBaseInfo getClubs(int index);

        int getClubsCount();
    }

    /**
     * Immutable message with an optional int at field 1 and three repeated message fields at 2, 3
     * and 4. Instances come from PARSER, from Builder.buildPartial, or from the shared default
     * instance. No setter exists on the message, so after construction only the lazy caches for
     * initialization and serialized size change.
     */
    public static final class searchResultList extends GeneratedMessageLite
            implements searchResultListOrBuilder {
        /**
         * Used by Builder.buildPartial: it takes the builder's accumulated unknown-field bytes,
         * and buildPartial then assigns each field and the translated presence bits directly
         * afterwards.
         */
        private searchResultList(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only by the static block for the default instance. It skips initFields, which the
         * static block calls right after, and starts with an empty unknown-field buffer.
         */
        private searchResultList(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Assigned once in the static block at the end of the class. Builder.mergeFrom compares
         * against it by identity, so merging the default instance is a no-op.
         */
        private static final searchResultList defaultInstance;

        public static searchResultList getDefaultInstance() {
            return defaultInstance;
        }

        public searchResultList getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Raw bytes of every field the parser did not recognise, kept in wire order so writeTo can
         * emit them unchanged and a parse-then-write round trip loses nothing.
         */
        private final ByteString unknownFields;

        /**
         * Reads one message until tag 0, which marks the end of input or of a length-limited
         * sub-message, or until an end-group tag. initFields runs first so any field absent from
         * the input keeps its default. Failures are rethrown with this partly filled object
         * attached, and the finally block freezes lists and captures unknown bytes whether or not
         * parsing finished.
         */
        private searchResultList(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            // Local record of which repeated fields were switched from the shared empty list to a
            // private ArrayList during this parse: 0x2 for liveCodes, 0x4 for users, 0x8 for
            // clubs. It is kept apart from bitField0_, which here carries only the presence of
            // type.
            int mutable_bitField0_ = 0;
            // Unknown fields are copied into this in-memory buffer through the CodedOutputStream
            // below, then turned into a ByteString in the finally block.
            ByteString.Output unknownFieldsOutput =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsOutputStream =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    // A tag packs field number and wire type as (number << 3) | type, so each case
                    // label below matches exactly one field in one encoding; readTag returns 0
                    // when no data remains.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Any tag not listed below is copied into the unknown-field buffer.
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message the same way tag 0 does.
                        default: {
                            if (!parseUnknownField(input, unknownFieldsOutputStream,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 = (1 << 3) | 0, field 1 as a varint. The presence bit is set
                        // before the read, so an explicit 0 on the wire still makes hasType()
                        // true; a second occurrence overwrites the first.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            type_ = input.readInt32();
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2, one length-delimited keywordBaseInfo. The first
                        // occurrence replaces the immutable empty list with an ArrayList; later
                        // ones append, so elements keep wire order.
                        case 18: {
                            if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
                                liveCodes_ = new java.util.ArrayList<keywordBaseInfo>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            liveCodes_.add(
                                    input.readMessage(keywordBaseInfo.PARSER, extensionRegistry));
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, one searchUserResult per occurrence, appended to
                        // users_ the same way as field 2.
                        case 26: {
                            if ((mutable_bitField0_ & 0x00000004) != 0x00000004) {
                                users_ = new java.util.ArrayList<searchUserResult>();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            users_.add(
                                    input.readMessage(searchUserResult.PARSER, extensionRegistry));
                            break;
                        }
                        // Tag 34 = (4 << 3) | 2, one clubBaseInfo per occurrence, appended to
                        // clubs_ the same way.
                        case 34: {
                            if ((mutable_bitField0_ & 0x00000008) != 0x00000008) {
                                clubs_ = new java.util.ArrayList<clubBaseInfo>();
                                mutable_bitField0_ |= 0x00000008;
                            }
                            clubs_.add(
                                    input.readMessage(clubBaseInfo.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partially filled message so a caller such as Builder.mergeFrom can
                // still merge whatever was read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Any other I/O failure is converted to the protocol exception type with the same
                // text, and it also carries the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Only lists that were replaced by an ArrayList need wrapping; an untouched list
                // is still the immutable empty list from initFields. Because this runs even after
                // a failure, the partial message handed out with an exception also has
                // unmodifiable lists.
                if ((mutable_bitField0_ & 0x00000002) == 0x00000002) {
                    liveCodes_ = java.util.Collections.unmodifiableList(liveCodes_);
                }
                if ((mutable_bitField0_ & 0x00000004) == 0x00000004) {
                    users_ = java.util.Collections.unmodifiableList(users_);
                }
                if ((mutable_bitField0_ & 0x00000008) == 0x00000008) {
                    clubs_ = java.util.Collections.unmodifiableList(clubs_);
                }
                try {
                    // Pushes bytes still held in the CodedOutputStream's own buffer into
                    // unknownFieldsOutput; without this, toByteString could miss the tail of the
                    // unknown fields.
                    unknownFieldsOutputStream.flush();
                } catch (java.io.IOException e) {
                    // flush failure is ignored
                } finally {
                    // Sits in an inner finally so unknownFields is assigned even when flush fails,
                    // possibly with fewer bytes than were read.
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                // Library hook for extension data, run after success and failure alike because it
                // sits in the outer finally.
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared parser used by every static parseFrom overload, by Builder.mergeFrom, and by
         * other messages when they read a searchResultList field; each call runs the parsing
         * constructor on a fresh object.
         */
        public static Parser<searchResultList> PARSER =
                new AbstractParser<searchResultList>() {
                    public searchResultList parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        // Returns the message even if reading stopped early only through an
                        // exception path; on normal completion the message holds every field seen
                        // in the input.
                        return new searchResultList(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<searchResultList> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits for singular fields; only 0x1, for type, is used. Repeated fields need no
         * bit: an empty list means absent.
         */
        private int bitField0_;
        /**
         * Field numbers as they appear in tags; field 1 encoded as a varint gives tag (1 << 3) | 0
         * = 8, the case label in the parser.
         */
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;

        /**
         * Tells an explicit value from the default: getType returns 0 both when unset and when set
         * to 0, but only a set value has bit 0x1 and is written by writeTo.
         */
        public boolean hasType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Returns 0, the value from initFields, when the field is absent.
         */
        public int getType() {
            return type_;
        }

        public static final int LIVECODES_FIELD_NUMBER = 2;
        private java.util.List<keywordBaseInfo> liveCodes_;

        /**
         * Hands out the internal list itself. Each path that fills liveCodes_ leaves an
         * unmodifiable wrapper or the immutable empty list, so callers cannot change the message
         * through it.
         */
        public java.util.List<keywordBaseInfo> getLiveCodesList() {
            return liveCodes_;
        }

        /**
         * The same list object, typed by the read-only element interface for code that accepts
         * messages or builders alike.
         */
        public java.util.List<? extends keywordBaseInfoOrBuilder>
        getLiveCodesOrBuilderList() {
            return liveCodes_;
        }

        public int getLiveCodesCount() {
            return liveCodes_.size();
        }

        /**
         * An index outside 0 to count minus 1 throws IndexOutOfBoundsException from List.get.
         */
        public keywordBaseInfo getLiveCodes(int index) {
            return liveCodes_.get(index);
        }

        public keywordBaseInfoOrBuilder getLiveCodesOrBuilder(
                int index) {
            return liveCodes_.get(index);
        }

        public static final int USERS_FIELD_NUMBER = 3;
        private java.util.List<searchUserResult> users_;

        /**
         * Same list-sharing rule as getLiveCodesList: the returned list is the stored one and
         * cannot be modified.
         */
        public java.util.List<searchUserResult> getUsersList() {
            return users_;
        }

        public java.util.List<? extends searchUserResultOrBuilder>
        getUsersOrBuilderList() {
            return users_;
        }

        public int getUsersCount() {
            return users_.size();
        }

        /**
         * Index must be within 0 to getUsersCount() minus 1, or List.get throws.
         */
        public searchUserResult getUsers(int index) {
            return users_.get(index);
        }

        public searchUserResultOrBuilder getUsersOrBuilder(
                int index) {
            return users_.get(index);
        }

        public static final int CLUBS_FIELD_NUMBER = 4;
        private java.util.List<clubBaseInfo> clubs_;

        /**
         * Returns the stored unmodifiable list; an absent field gives the immutable empty list,
         * never null.
         */
        public java.util.List<clubBaseInfo> getClubsList() {
            return clubs_;
        }

        public java.util.List<? extends clubBaseInfoOrBuilder>
        getClubsOrBuilderList() {
            return clubs_;
        }

        public int getClubsCount() {
            return clubs_.size();
        }

        /**
         * Index must be within 0 to getClubsCount() minus 1, or List.get throws.
         */
        public clubBaseInfo getClubs(int index) {
            return clubs_.get(index);
        }

        public clubBaseInfoOrBuilder getClubsOrBuilder(
                int index) {
            return clubs_.get(index);
        }

        /**
         * Sets every field to its default: 0 for type and the shared immutable empty list for each
         * repeated field. It runs before parsing and for the default instance; bitField0_ is left
         * alone and starts at 0 from Java's field initialisation.
         */
        private void initFields() {
            type_ = 0;
            liveCodes_ = java.util.Collections.emptyList();
            users_ = java.util.Collections.emptyList();
            clubs_ = java.util.Collections.emptyList();
        }

        /**
         * Cache for isInitialized: -1 not yet computed, 1 true, 0 false.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * There are no required fields to check and nested messages are not examined, so the
         * method caches 1 and returns true; no branch here stores 0.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Emits fields in field-number order: type only when its bit is set, then each list
         * element as a length-delimited sub-message, then the saved unknown bytes. The byte count
         * matches getSerializedSize because both test the same conditions.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            // The result is discarded; the call fills memoizedSerializedSize so the size is cached
            // before any bytes are written.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, type_);
            }
            // Each element becomes its own field-2 entry, matching how the parser appends one
            // element per occurrence, so order survives a round trip.
            for (int i = 0; i < liveCodes_.size(); i++) {
                output.writeMessage(2, liveCodes_.get(i));
            }
            for (int i = 0; i < users_.size(); i++) {
                output.writeMessage(3, users_.get(i));
            }
            for (int i = 0; i < clubs_.size(); i++) {
                output.writeMessage(4, clubs_.get(i));
            }
            // Unknown fields go last, raw, so re-parsing returns them to unknownFields rather than
            // mixing them into known fields.
            output.writeRawBytes(unknownFields);
        }

        /**
         * -1 means not yet computed; caching is sound because a message's fields are not
         * reassigned after construction.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Sums tag plus payload for each present field. Example: type = 5 and one liveCodes
         * element whose own size is 4 gives computeInt32Size(1, 5) = 1 tag + 1 varint = 2 and
         * computeMessageSize(2, e) = 1 tag + 1 length + 4 = 6, total 8 plus unknown bytes. A
         * negative type costs 11 bytes, because int32 negatives are written as 10-byte varints.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt32Size(1, type_);
            }
            for (int i = 0; i < liveCodes_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(2, liveCodes_.get(i));
            }
            for (int i = 0; i < users_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(3, users_.get(i));
            }
            for (int i = 0; i < clubs_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(4, clubs_.get(i));
            }
            // Counted raw because writeTo writes the unknown bytes raw, without a tag or length of
            // their own.
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        /**
         * Java serialization goes through the replacement object supplied by the library base
         * class instead of writing these fields directly.
         */
        @java.lang.Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole ByteString as one message; malformed input raises
         * InvalidProtocolBufferException instead of returning a partial result.
         */
        public static searchResultList parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Same as the one-argument form; the registry is passed through to nested reads.
         */
        public static searchResultList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses a complete byte array as one message, with the same error behaviour as the
         * ByteString form.
         */
        public static searchResultList parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static searchResultList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Consumes the stream to its end as one message; use parseDelimitedFrom when several
         * messages follow each other in one stream.
         */
        public static searchResultList parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static searchResultList parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so messages can be read
         * one after another; returns null if the stream is already at its end.
         */
        public static searchResultList parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static searchResultList parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * For callers that already hold a CodedInputStream, for example when reading nested data;
         * parsing stops at tag 0 or the stream's current limit.
         */
        public static searchResultList parseFrom(CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static searchResultList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Starts an empty builder: all fields at their defaults and no presence or list-ownership
         * bits.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies the prototype in through mergeFrom; its lists are shared rather than copied until
         * the builder first changes them.
         */
        public static Builder newBuilder(searchResultList prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Equivalent to newBuilder(this); the message itself is unaffected by later builder
         * changes.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of searchResultList. Its bitField0_ mixes two meanings: 0x1 marks
         * type as present, while 0x2, 0x4 and 0x8 mark that liveCodes_, users_ and clubs_ are
         * private ArrayLists this builder may change in place. A clear list bit means the list may
         * be shared with a message and must be copied before any change.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        searchResultList, Builder>
                implements searchResultListOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Empty hook; nothing in this builder needs eager setup.
             */
            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets each field to its default and drops every bit, including the list-ownership
             * bits, so the next list change starts from a fresh copy of the empty list.
             * super.clear() resets state held by the library base class.
             */
            public Builder clear() {
                super.clear();
                type_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                liveCodes_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                users_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
                clubs_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            /**
             * Copies through a built snapshot. buildPartial freezes this builder's lists and
             * clears their ownership bits, so both builders then share immutable lists and each
             * copies before its next change.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public searchResultList getDefaultInstanceForType() {
                return searchResultList.getDefaultInstance();
            }

            /**
             * Throws only if isInitialized on the result is false, which this message type never
             * reports, so in practice it returns the same as buildPartial.
             */
            public searchResultList build() {
                searchResultList result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Creates a message from the current values. The singular presence bit is translated
             * into the message's layout; each list this builder owns is wrapped as unmodifiable
             * and its ownership bit cleared, so message and builder share one list and a later
             * builder change copies it first instead of altering the message.
             */
            public searchResultList buildPartial() {
                searchResultList result = new searchResultList(this);
                // Only bit 0x1 is carried into the message; the list bits describe builder
                // ownership and mean nothing there, so to_bitField0_ starts at 0.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.type_ = type_;
                // Wrapping and clearing the bit happen together: once the message holds this list,
                // the builder must not mutate that object again.
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    liveCodes_ = java.util.Collections.unmodifiableList(liveCodes_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.liveCodes_ = liveCodes_;
                // Same freeze-and-release step for users_, so the message's users list is
                // unmodifiable.
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    users_ = java.util.Collections.unmodifiableList(users_);
                    bitField0_ = (bitField0_ & ~0x00000004);
                }
                result.users_ = users_;
                // Same freeze-and-release step for clubs_.
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    clubs_ = java.util.Collections.unmodifiableList(clubs_);
                    bitField0_ = (bitField0_ & ~0x00000008);
                }
                result.clubs_ = clubs_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges another message into this builder: a present type overwrites, and each
             * non-empty list is appended after the current elements. When this builder's list is
             * empty it adopts the other message's unmodifiable list outright and clears its
             * ownership bit, avoiding a copy until the next change. Unknown bytes are
             * concatenated, this builder's first.
             */
            public Builder mergeFrom(
                    searchResultList other) {
                // Identity check: the default instance has nothing to contribute, so the call
                // returns at once.
                if (other == searchResultList.getDefaultInstance()) return this;
                if (other.hasType()) {
                    setType(other.getType());
                }
                // Example: this builder owns [a] and other holds [b, c]; ensureLiveCodesIsMutable
                // keeps the ArrayList and addAll gives [a, b, c]. If this builder held [],
                // liveCodes_ would become other's list object itself.
                if (!other.liveCodes_.isEmpty()) {
                    if (liveCodes_.isEmpty()) {
                        liveCodes_ = other.liveCodes_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureLiveCodesIsMutable();
                        liveCodes_.addAll(other.liveCodes_);
                    }

                }
                // Same adopt-or-append rule for users: share when empty, otherwise copy if needed
                // and append.
                if (!other.users_.isEmpty()) {
                    if (users_.isEmpty()) {
                        users_ = other.users_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                    } else {
                        ensureUsersIsMutable();
                        users_.addAll(other.users_);
                    }

                }
                // Same adopt-or-append rule for clubs.
                if (!other.clubs_.isEmpty()) {
                    if (clubs_.isEmpty()) {
                        clubs_ = other.clubs_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                    } else {
                        ensureClubsIsMutable();
                        clubs_.addAll(other.clubs_);
                    }

                }
                // Keeps both sets of unknown bytes; writeTo would emit this builder's first, then
                // the other message's.
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Parses a whole message from the stream and merges it in. If parsing fails part-way,
             * the finally block still merges the fields read so far and the exception is then
             * rethrown, so the builder may hold partial data after an exception.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                searchResultList parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message attached by the parsing constructor through
                    // setUnfinishedMessage.
                    parsedMessage = (searchResultList) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private int type_;

            public boolean hasType() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public int getType() {
                return type_;
            }

            /**
             * Marks type present even for 0, so writeTo then emits field 1 with a 0 value (2
             * bytes) instead of leaving it out.
             */
            public Builder setType(int value) {
                bitField0_ |= 0x00000001;
                type_ = value;

                return this;
            }

            /**
             * Drops presence as well as the value, so writeTo leaves field 1 out entirely.
             */
            public Builder clearType() {
                bitField0_ = (bitField0_ & ~0x00000001);
                type_ = 0;

                return this;
            }

            /**
             * Starts as the shared immutable empty list; ensureLiveCodesIsMutable replaces it
             * before the first change.
             */
            private java.util.List<keywordBaseInfo> liveCodes_ =
                    java.util.Collections.emptyList();

            /**
             * Copy-on-write guard: if bit 0x2 is clear the current list may be shared (the empty
             * list, another message's list, or one frozen by buildPartial), so it is copied into a
             * new ArrayList and the bit set. Every mutating method for this field calls it first.
             */
            private void ensureLiveCodesIsMutable() {
                if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                    liveCodes_ = new java.util.ArrayList<keywordBaseInfo>(liveCodes_);
                    bitField0_ |= 0x00000002;
                }
            }

            /**
             * Returns a read-only wrapper around the current list object, so callers cannot bypass
             * the copy-on-write guard; the wrapper reflects later in-place changes but not a later
             * replacement of the list.
             */
            public java.util.List<keywordBaseInfo> getLiveCodesList() {
                return java.util.Collections.unmodifiableList(liveCodes_);
            }

            public int getLiveCodesCount() {
                return liveCodes_.size();
            }

            public keywordBaseInfo getLiveCodes(int index) {
                return liveCodes_.get(index);
            }

            /**
             * Rejects null before copying, so a null value leaves the list untouched; an index
             * outside 0 to count minus 1 throws from List.set.
             */
            public Builder setLiveCodes(
                    int index, keywordBaseInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureLiveCodesIsMutable();
                liveCodes_.set(index, value);

                return this;
            }

            /**
             * Stores the snapshot produced by builderForValue.build(); later changes to that
             * builder do not reach this list. A null builder fails with NullPointerException at
             * the build() call.
             */
            public Builder setLiveCodes(
                    int index, keywordBaseInfo.Builder builderForValue) {
                ensureLiveCodesIsMutable();
                liveCodes_.set(index, builderForValue.build());

                return this;
            }

            /**
             * Appends after securing a private list; null is rejected first so the list never
             * holds null.
             */
            public Builder addLiveCodes(keywordBaseInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureLiveCodesIsMutable();
                liveCodes_.add(value);

                return this;
            }

            /**
             * Inserts at index and shifts later elements right; index may equal the count to
             * append.
             */
            public Builder addLiveCodes(
                    int index, keywordBaseInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureLiveCodesIsMutable();
                liveCodes_.add(index, value);

                return this;
            }

            /**
             * Appends a built snapshot, so the given builder can be reused without affecting this
             * list.
             */
            public Builder addLiveCodes(keywordBaseInfo.Builder builderForValue) {
                ensureLiveCodesIsMutable();
                liveCodes_.add(builderForValue.build());

                return this;
            }

            public Builder addLiveCodes(
                    int index, keywordBaseInfo.Builder builderForValue) {
                ensureLiveCodesIsMutable();
                liveCodes_.add(index, builderForValue.build());

                return this;
            }

            /**
             * Appends every element of values in iteration order through the library's addAll
             * helper, after securing a private list.
             */
            public Builder addAllLiveCodes(
                    Iterable<? extends keywordBaseInfo> values) {
                ensureLiveCodesIsMutable();
                super.addAll(values, liveCodes_);

                return this;
            }

            /**
             * Drops back to the shared empty list instead of clearing in place, because the
             * current list may be shared with a built message.
             */
            public Builder clearLiveCodes() {
                liveCodes_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);

                return this;
            }

            /**
             * Removes one element and shifts later ones left; an out-of-range index throws from
             * List.remove.
             */
            public Builder removeLiveCodes(int index) {
                ensureLiveCodesIsMutable();
                liveCodes_.remove(index);

                return this;
            }

            /**
             * Starts as the shared immutable empty list, replaced by ensureUsersIsMutable before
             * any change.
             */
            private java.util.List<searchUserResult> users_ =
                    java.util.Collections.emptyList();

            /**
             * Copy-on-write guard for users_, using bit 0x4 in the same way bit 0x2 guards
             * liveCodes_.
             */
            private void ensureUsersIsMutable() {
                if (!((bitField0_ & 0x00000004) == 0x00000004)) {
                    users_ = new java.util.ArrayList<searchUserResult>(users_);
                    bitField0_ |= 0x00000004;
                }
            }

            /**
             * Read-only wrapper around the current users list; it cannot be used to change the
             * builder.
             */
            public java.util.List<searchUserResult> getUsersList() {
                return java.util.Collections.unmodifiableList(users_);
            }

            public int getUsersCount() {
                return users_.size();
            }

            public searchUserResult getUsers(int index) {
                return users_.get(index);
            }

            /**
             * Null is rejected before any copying; the index must already exist in the list.
             */
            public Builder setUsers(
                    int index, searchUserResult value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUsersIsMutable();
                users_.set(index, value);

                return this;
            }

            /**
             * Stores a snapshot built from the given builder at an existing index.
             */
            public Builder setUsers(
                    int index, searchUserResult.Builder builderForValue) {
                ensureUsersIsMutable();
                users_.set(index, builderForValue.build());

                return this;
            }

            /**
             * Appends after the null check and the copy-on-write step.
             */
            public Builder addUsers(searchUserResult value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUsersIsMutable();
                users_.add(value);

                return this;
            }

            /**
             * Inserts at index, which may equal the count to append.
             */
            public Builder addUsers(
                    int index, searchUserResult value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUsersIsMutable();
                users_.add(index, value);

                return this;
            }

            public Builder addUsers(
                    searchUserResult.Builder builderForValue) {
                ensureUsersIsMutable();
                users_.add(builderForValue.build());

                return this;
            }

            public Builder addUsers(
                    int index, searchUserResult.Builder builderForValue) {
                ensureUsersIsMutable();
                users_.add(index, builderForValue.build());

                return this;
            }

            /**
             * Appends all values in order into the builder's private list.
             */
            public Builder addAllUsers(
                    Iterable<? extends searchUserResult> values) {
                ensureUsersIsMutable();
                super.addAll(values, users_);

                return this;
            }

            /**
             * Replaces rather than clears, so a list shared with a built message is left intact.
             */
            public Builder clearUsers() {
                users_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);

                return this;
            }

            /**
             * Removes one element after securing a private copy; the index must exist.
             */
            public Builder removeUsers(int index) {
                ensureUsersIsMutable();
                users_.remove(index);

                return this;
            }

            /**
             * Starts as the shared immutable empty list, replaced by ensureClubsIsMutable before
             * any change.
             */
            private java.util.List<clubBaseInfo> clubs_ =
                    java.util.Collections.emptyList();

            /**
             * Copy-on-write guard for clubs_, using bit 0x8.
             */
            private void ensureClubsIsMutable() {
                if (!((bitField0_ & 0x00000008) == 0x00000008)) {
                    clubs_ = new java.util.ArrayList<clubBaseInfo>(clubs_);
                    bitField0_ |= 0x00000008;
                }
            }

            /**
             * Read-only wrapper around the current clubs list.
             */
            public java.util.List<clubBaseInfo> getClubsList() {
                return java.util.Collections.unmodifiableList(clubs_);
            }

            public int getClubsCount() {
                return clubs_.size();
            }

            public clubBaseInfo getClubs(int index) {
                return clubs_.get(index);
            }

            /**
             * Null is rejected before any copying; the index must already exist.
             */
            public Builder setClubs(
                    int index, clubBaseInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureClubsIsMutable();
                clubs_.set(index, value);

                return this;
            }

            /**
             * Stores a snapshot built from the given builder at an existing index.
             */
            public Builder setClubs(
                    int index, clubBaseInfo.Builder builderForValue) {
                ensureClubsIsMutable();
                clubs_.set(index, builderForValue.build());

                return this;
            }

            /**
             * Appends after the null check and the copy-on-write step.
             */
            public Builder addClubs(clubBaseInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureClubsIsMutable();
                clubs_.add(value);

                return this;
            }

            /**
             * Inserts at index, which may equal the count to append.
             */
            public Builder addClubs(
                    int index, clubBaseInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureClubsIsMutable();
                clubs_.add(index, value);

                return this;
            }

            public Builder addClubs(
                    clubBaseInfo.Builder builderForValue) {
                ensureClubsIsMutable();
                clubs_.add(builderForValue.build());

                return this;
            }

            public Builder addClubs(
                    int index, clubBaseInfo.Builder builderForValue) {
                ensureClubsIsMutable();
                clubs_.add(index, builderForValue.build());

                return this;
            }

            /**
             * Appends all values in order into the builder's private list.
             */
            public Builder addAllClubs(
                    Iterable<? extends clubBaseInfo> values) {
                ensureClubsIsMutable();
                super.addAll(values, clubs_);

                return this;
            }

            /**
             * Replaces rather than clears, leaving any shared list intact.
             */
            public Builder clearClubs() {
                clubs_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);

                return this;
            }

            /**
             * Removes one element after securing a private copy.
             */
            public Builder removeClubs(int index) {
                ensureClubsIsMutable();
                clubs_.remove(index);

                return this;
            }
        }

        static {
            // Creates the default instance without initFields and then fills the defaults;
            // afterwards every list is empty, type is 0 and bitField0_ is 0, so it describes a
            // message with no fields set.
            defaultInstance = new searchResultList(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by searchUserResult and its Builder: a nested simpleUser, a string
     * band readable either as String or as raw UTF-8 bytes, and a nested onlineState, each with
     * its own presence test.
     */
    public interface searchUserResultOrBuilder extends MessageLiteOrBuilder {
        boolean hasSimpleUser();

        simpleUser getSimpleUser();

        boolean hasBand();

        String getBand();

        ByteString getBandBytes();

        boolean hasOnlineState();

        onlineState getOnlineState();
    }

    /**
     * Immutable message with a nested simpleUser at field 1, a string at field 2 and a nested
     * onlineState at field 3, each tracked by its own presence bit: 0x1, 0x2 and 0x4.
     */
    public static final class searchUserResult extends GeneratedMessageLite
            implements searchUserResultOrBuilder {
        /**
         * Used by Builder.buildPartial, which assigns the fields and bits right after this takes
         * the unknown bytes.
         */
        private searchUserResult(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; initFields is called by the static block afterwards.
         */
        private searchUserResult(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Compared by identity in Builder.mergeFrom so that merging an empty message costs
         * nothing.
         */
        private static final searchUserResult defaultInstance;

        public static searchUserResult getDefaultInstance() {
            return defaultInstance;
        }

        public searchUserResult getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        /**
         * Same tag loop as searchResultList, except that a nested message field seen twice is
         * merged rather than replaced, and the string is kept as raw bytes until first read.
         */
        private searchUserResult(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsOutputStream =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFieldsOutputStream,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2. If simpleUser_ was already read, the earlier
                        // value becomes a builder and the new one is merged on top; otherwise the
                        // new value replaces the default instance. The bit is set after the read
                        // so the first occurrence takes the plain path.
                        case 10: {
                            simpleUser.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = simpleUser_.toBuilder();
                            }
                            simpleUser_ = input.readMessage(simpleUser.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(simpleUser_);
                                simpleUser_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2. The bytes are stored unchecked and UTF-8 decoding
                        // waits for getBand, so invalid text does not fail the parse.
                        case 18: {
                            bitField0_ |= 0x00000002;
                            band_ = input.readBytes();
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, merged with any earlier onlineState exactly as
                        // field 1 is.
                        case 26: {
                            onlineState.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                subBuilder = onlineState_.toBuilder();
                            }
                            onlineState_ = input.readMessage(onlineState.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(onlineState_);
                                onlineState_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000004;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Lets Builder.mergeFrom keep the nested messages and text read before the
                // failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Flush and capture of unknown bytes run on every exit from the loop, including
                // failures.
                try {
                    unknownFieldsOutputStream.flush();
                } catch (java.io.IOException e) {
                    // flush failure is ignored
                } finally {
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared parser; other messages and callers parse this type only through it.
         */
        public static Parser<searchUserResult> PARSER =
                new AbstractParser<searchUserResult>() {
                    public searchUserResult parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new searchUserResult(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<searchUserResult> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 simpleUser, 0x2 band, 0x4 onlineState.
         */
        private int bitField0_;
        public static final int SIMPLEUSER_FIELD_NUMBER = 1;
        private simpleUser simpleUser_;

        /**
         * Needed because getSimpleUser returns a default instance rather than null when the field
         * is absent.
         */
        public boolean hasSimpleUser() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public simpleUser getSimpleUser() {
            return simpleUser_;
        }

        public static final int BAND_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a ByteString; each getter converts on demand and caches the
         * form it produced, so repeated reads of the same form do no work.
         */
        private Object band_;

        public boolean hasBand() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * If the field still holds bytes, decodes them as UTF-8. The decoded string replaces the
         * bytes only when they are valid UTF-8; otherwise the bytes are kept, so getBandBytes
         * still returns the exact original and each getBand call decodes again.
         */
        public String getBand() {
            Object ref = band_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    band_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a String form to UTF-8 and caches the ByteString in its place. writeTo and
         * getSerializedSize call this, so serialising leaves the field in bytes form.
         */
        public ByteString getBandBytes() {
            Object ref = band_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                band_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int ONLINESTATE_FIELD_NUMBER = 3;
        private onlineState onlineState_;

        public boolean hasOnlineState() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Returns the onlineState default instance when absent; check hasOnlineState to tell the
         * cases apart.
         */
        public onlineState getOnlineState() {
            return onlineState_;
        }

        /**
         * Nested fields start as their types' default instances and the string as empty, so an
         * absent field reads as an empty value rather than null.
         */
        private void initFields() {
            simpleUser_ = simpleUser.getDefaultInstance();
            band_ = "";
            onlineState_ = onlineState.getDefaultInstance();
        }

        private byte memoizedIsInitialized = -1;

        /**
         * No required fields and no nested checks, so the result is cached as 1 and true is
         * returned.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes present fields in number order; the string goes through getBandBytes, so text
         * held as a String is encoded to UTF-8 once and cached.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, simpleUser_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getBandBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeMessage(3, onlineState_);
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Example: only band set to a 3-byte UTF-8 value gives computeBytesSize(2, b) = 1 tag + 1
         * length + 3 = 5, plus unknown bytes; nested fields add 1 tag byte, a length varint and
         * their own size.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, simpleUser_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Uses the same bytes form that writeTo writes, so the computed size matches the
                // output exactly.
                size += CodedOutputStream
                        .computeBytesSize(2, getBandBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeMessageSize(3, onlineState_);
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            // Java serialization is delegated to the replacement object from the library base
            // class.
            return super.writeReplace();
        }

        /**
         * Parses a complete ByteString; malformed input throws InvalidProtocolBufferException.
         */
        public static searchUserResult parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static searchUserResult parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static searchUserResult parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static searchUserResult parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static searchUserResult parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static searchUserResult parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message, returning null if the stream is already at its end.
         */
        public static searchUserResult parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static searchUserResult parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static searchUserResult parseFrom(CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static searchUserResult parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Starts with every field at its default and no presence bits.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies the prototype in through mergeFrom, merging its nested messages into defaults.
         */
        public static Builder newBuilder(searchUserResult prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of searchUserResult. Bits 0x1, 0x2 and 0x4 mean field presence only,
         * since this type has no repeated fields.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        searchUserResult, Builder>
                implements searchUserResultOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets each field to its default and clears the matching presence bit, after the
             * base class resets its own state.
             */
            public Builder clear() {
                super.clear();
                simpleUser_ = simpleUser.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000001);
                band_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                onlineState_ = onlineState.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a new builder; nested messages are
             * shared by reference, not copied.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public searchUserResult getDefaultInstanceForType() {
                return searchUserResult.getDefaultInstance();
            }

            /**
             * Never throws for this type, because isInitialized always returns true here.
             */
            public searchUserResult build() {
                searchUserResult result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies each field reference and translates the three presence bits one for one;
             * band_ is passed on in whichever form, String or ByteString, it currently holds.
             */
            public searchUserResult buildPartial() {
                searchUserResult result = new searchUserResult(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.simpleUser_ = simpleUser_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.band_ = band_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.onlineState_ = onlineState_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Nested fields are combined through mergeSimpleUser and mergeOnlineState; the string
             * is copied in its stored form. Unknown bytes are concatenated, this builder's first.
             */
            public Builder mergeFrom(
                    searchUserResult other) {
                // The default instance carries no fields, so merging it changes nothing.
                if (other == searchUserResult.getDefaultInstance()) return this;
                if (other.hasSimpleUser()) {
                    mergeSimpleUser(other.getSimpleUser());
                }
                // Copies the raw stored form without decoding, so undecoded bytes, including
                // invalid UTF-8, pass through unchanged.
                if (other.hasBand()) {
                    bitField0_ |= 0x00000002;
                    band_ = other.band_;

                }
                if (other.hasOnlineState()) {
                    mergeOnlineState(other.getOnlineState());
                }
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Merges whatever was parsed, even when parsing stopped with an exception, and then
             * rethrows it.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                searchUserResult parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (searchUserResult) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            /**
             * Starts as the default instance, which mergeSimpleUser treats as empty.
             */
            private simpleUser simpleUser_ = simpleUser.getDefaultInstance();

            public boolean hasSimpleUser() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public simpleUser getSimpleUser() {
                return simpleUser_;
            }

            /**
             * Replaces any current value outright; mergeSimpleUser instead combines fields.
             */
            public Builder setSimpleUser(simpleUser value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                simpleUser_ = value;

                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * Stores a snapshot built from the given builder; later changes to that builder are
             * not seen here.
             */
            public Builder setSimpleUser(
                    simpleUser.Builder builderForValue) {
                simpleUser_ = builderForValue.build();

                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * When a value other than the default instance is already set, the current value is
             * rebuilt with value merged on top through the simpleUser builder. When nothing is
             * set, or only the default instance, value is stored as is. Either way the field is
             * then marked present.
             */
            public Builder mergeSimpleUser(simpleUser value) {
                if (((bitField0_ & 0x00000001) == 0x00000001) &&
                        simpleUser_ != simpleUser.getDefaultInstance()) {
                    simpleUser_ =
                            simpleUser.newBuilder(simpleUser_).mergeFrom(value).buildPartial();
                } else {
                    simpleUser_ = value;
                }

                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * Restores the default instance and clears bit 0x1, so the field is left out of the
             * built message's output.
             */
            public Builder clearSimpleUser() {
                simpleUser_ = simpleUser.getDefaultInstance();

                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            /**
             * Same String-or-ByteString holder as in the message, starting as the empty string.
             */
            private Object band_ = "";

            public boolean hasBand() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Mirrors the message's getBand with the branches swapped; the decoded string is
             * cached only when the bytes are valid UTF-8.
             */
            public String getBand() {
                Object ref = band_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        band_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes to UTF-8 once and caches the bytes in place of the String.
             */
            public ByteString getBandBytes() {
                Object ref = band_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    band_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Stores the String unencoded; conversion to bytes waits for getBandBytes or
             * serialization.
             */
            public Builder setBand(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                band_ = value;

                return this;
            }

            /**
             * Restores the default instance's value, the empty string set by its initFields, and
             * drops the presence bit.
             */
            public Builder clearBand() {
                bitField0_ = (bitField0_ & ~0x00000002);
                band_ = getDefaultInstance().getBand();

                return this;
            }

            /**
             * Stores the bytes without checking UTF-8; getBand decodes them later.
             */
            public Builder setBand(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                band_ = value;

                return this;
            }

            /**
             * Starts as the default instance, which mergeOnlineState treats as empty.
             */
            private onlineState onlineState_ = onlineState.getDefaultInstance();

            public boolean hasOnlineState() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public onlineState getOnlineState() {
                return onlineState_;
            }

            /**
             * Replaces any current value outright and marks it present.
             */
            public Builder setOnlineState(onlineState value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                onlineState_ = value;

                bitField0_ |= 0x00000004;
                return this;
            }

            /**
             * Stores a snapshot built from the given builder.
             */
            public Builder setOnlineState(
                    onlineState.Builder builderForValue) {
                onlineState_ = builderForValue.build();

                bitField0_ |= 0x00000004;
                return this;
            }

            /**
             * Combines with an existing non-default value through onlineState's own builder
             * mergeFrom; otherwise stores value as is. The presence bit is set in both cases.
             */
            public Builder mergeOnlineState(onlineState value) {
                if (((bitField0_ & 0x00000004) == 0x00000004) &&
                        onlineState_ != onlineState.getDefaultInstance()) {
                    onlineState_ =
                            onlineState.newBuilder(onlineState_).mergeFrom(value).buildPartial();
                } else {
                    onlineState_ = value;
                }

                bitField0_ |= 0x00000004;
                return this;
            }

            /**
             * Restores the default instance and clears bit 0x4.
             */
            public Builder clearOnlineState() {
                onlineState_ = onlineState.getDefaultInstance();

                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }
        }

        static {
            // Creates the shared default instance with every field at its default and no presence
            // bits.
            defaultInstance = new searchUserResult(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by friendBaseInfo and its Builder: a nested simpleUser and a nested
     * onlineState, each with a presence test.
     */
    public interface friendBaseInfoOrBuilder extends MessageLiteOrBuilder {
        boolean hasSimpleUser();

        simpleUser getSimpleUser();

        boolean hasOnlineState();

        onlineState getOnlineState();
    }

    /**
     * Immutable message with a nested simpleUser at field 1 and a nested onlineState at field 2,
     * tracked by bits 0x1 and 0x2.
     */
    public static final class friendBaseInfo extends GeneratedMessageLite
            implements friendBaseInfoOrBuilder {
        /**
         * Used by Builder.buildPartial, which assigns fields and bits after this takes the unknown
         * bytes.
         */
        private friendBaseInfo(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; initFields runs afterwards in the static block.
         */
        private friendBaseInfo(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        private static final friendBaseInfo defaultInstance;

        public static friendBaseInfo getDefaultInstance() {
            return defaultInstance;
        }

        public friendBaseInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        /**
         * Tag loop with two known cases; each nested field seen more than once is merged into the
         * earlier value rather than replaced.
         */
        private friendBaseInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsOutputStream =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFieldsOutputStream,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2. A second occurrence is merged on top of the first
                        // through a builder, so fields present only in the first survive.
                        case 10: {
                            simpleUser.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = simpleUser_.toBuilder();
                            }
                            simpleUser_ = input.readMessage(simpleUser.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(simpleUser_);
                                simpleUser_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2. Here field 2 is an onlineState message, unlike
                        // searchUserResult where tag 18 carries a string; each type's tags are
                        // independent.
                        case 18: {
                            onlineState.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = onlineState_.toBuilder();
                            }
                            onlineState_ = input.readMessage(onlineState.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(onlineState_);
                                onlineState_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Lets Builder.mergeFrom keep the nested messages read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsOutputStream.flush();
                } catch (java.io.IOException e) {
                    // flush failure is ignored
                } finally {
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared parser for this type, used by the static parse methods and Builder.mergeFrom.
         */
        public static Parser<friendBaseInfo> PARSER =
                new AbstractParser<friendBaseInfo>() {
                    public friendBaseInfo parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new friendBaseInfo(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<friendBaseInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 simpleUser, 0x2 onlineState.
         */
        private int bitField0_;
        public static final int SIMPLEUSER_FIELD_NUMBER = 1;
        private simpleUser simpleUser_;

        public boolean hasSimpleUser() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public simpleUser getSimpleUser() {
            return simpleUser_;
        }

        public static final int ONLINESTATE_FIELD_NUMBER = 2;
        private onlineState onlineState_;

        public boolean hasOnlineState() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public onlineState getOnlineState() {
            return onlineState_;
        }

        /**
         * Both nested fields start as their types' default instances, so an absent field reads as
         * an empty message.
         */
        private void initFields() {
            simpleUser_ = simpleUser.getDefaultInstance();
            onlineState_ = onlineState.getDefaultInstance();
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Caches 1 and returns true; there are no required fields here.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes each present nested message as a length-delimited field, then the unknown bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, simpleUser_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, onlineState_);
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Example: only onlineState present with an own size of 3 gives computeMessageSize(2, m) =
         * 1 tag + 1 length + 3 = 5, plus unknown bytes.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, simpleUser_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, onlineState_);
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static friendBaseInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static friendBaseInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static friendBaseInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static friendBaseInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static friendBaseInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static friendBaseInfo parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message, returning null at end of stream.
         */
        public static friendBaseInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static friendBaseInfo parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static friendBaseInfo parseFrom(CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static friendBaseInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(friendBaseInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of friendBaseInfo; bits 0x1 and 0x2 mark presence of the two nested
         * fields.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        friendBaseInfo, Builder>
                implements friendBaseInfoOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets both nested fields to their default instances and clears both bits.
             */
            public Builder clear() {
                super.clear();
                simpleUser_ = simpleUser.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000001);
                onlineState_ = onlineState.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a fresh builder; nested messages are
             * shared by reference.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public friendBaseInfo getDefaultInstanceForType() {
                return friendBaseInfo.getDefaultInstance();
            }

            public friendBaseInfo build() {
                friendBaseInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies both references and translates the two presence bits into the new message.
             */
            public friendBaseInfo buildPartial() {
                friendBaseInfo result = new friendBaseInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.simpleUser_ = simpleUser_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.onlineState_ = onlineState_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Combines both nested fields through the merge methods and concatenates unknown
             * bytes, this builder's first.
             */
            public Builder mergeFrom(
                    friendBaseInfo other) {
                if (other == friendBaseInfo.getDefaultInstance()) return this;
                if (other.hasSimpleUser()) {
                    mergeSimpleUser(other.getSimpleUser());
                }
                if (other.hasOnlineState()) {
                    mergeOnlineState(other.getOnlineState());
                }
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Merges what was parsed even on failure, then rethrows.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                friendBaseInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (friendBaseInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private simpleUser simpleUser_ = simpleUser.getDefaultInstance();

            public boolean hasSimpleUser() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public simpleUser getSimpleUser() {
                return simpleUser_;
            }

            /**
             * Replaces any current value outright and marks it present.
             */
            public Builder setSimpleUser(simpleUser value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                simpleUser_ = value;

                bitField0_ |= 0x00000001;
                return this;
            }

            public Builder setSimpleUser(
                    simpleUser.Builder builderForValue) {
                simpleUser_ = builderForValue.build();

                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * Rebuilds an existing non-default value with value merged on top; otherwise stores
             * value as is. The bit is set either way.
             */
            public Builder mergeSimpleUser(simpleUser value) {
                if (((bitField0_ & 0x00000001) == 0x00000001) &&
                        simpleUser_ != simpleUser.getDefaultInstance()) {
                    simpleUser_ =
                            simpleUser.newBuilder(simpleUser_).mergeFrom(value).buildPartial();
                } else {
                    simpleUser_ = value;
                }

                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * Restores the default instance and clears bit 0x1.
             */
            public Builder clearSimpleUser() {
                simpleUser_ = simpleUser.getDefaultInstance();

                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            private onlineState onlineState_ = onlineState.getDefaultInstance();

            public boolean hasOnlineState() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public onlineState getOnlineState() {
                return onlineState_;
            }

            /**
             * Replaces any current value outright and marks it present.
             */
            public Builder setOnlineState(onlineState value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                onlineState_ = value;

                bitField0_ |= 0x00000002;
                return this;
            }

            public Builder setOnlineState(
                    onlineState.Builder builderForValue) {
                onlineState_ = builderForValue.build();

                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * Same merge rule as mergeSimpleUser, for the onlineState field at bit 0x2.
             */
            public Builder mergeOnlineState(onlineState value) {
                if (((bitField0_ & 0x00000002) == 0x00000002) &&
                        onlineState_ != onlineState.getDefaultInstance()) {
                    onlineState_ =
                            onlineState.newBuilder(onlineState_).mergeFrom(value).buildPartial();
                } else {
                    onlineState_ = value;
                }

                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * Restores the default instance and clears bit 0x2.
             */
            public Builder clearOnlineState() {
                onlineState_ = onlineState.getDefaultInstance();

                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }
        }

        static {
            // Creates the shared default instance with both nested fields at their defaults and no
            // bits set.
            defaultInstance = new friendBaseInfo(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by clubBaseInfo and its Builder: a 64-bit id, three strings readable
     * as String or bytes, three ints and a nested simpleUser.
     */
    public interface clubBaseInfoOrBuilder extends MessageLiteOrBuilder {
        boolean hasId();

        long getId();

        boolean hasName();

        String getName();

        ByteString getNameBytes();

        boolean hasCover();

        String getCover();

        ByteString getCoverBytes();

        boolean hasIntroduce();

        String getIntroduce();

        ByteString getIntroduceBytes();

        boolean hasRoomsTotal();

        int getRoomsTotal();

        boolean hasMemberTotal();

        int getMemberTotal();

        boolean hasRelation();

        int getRelation();

        boolean hasClubOwner();

        simpleUser getClubOwner();
    }

    /**
     * Immutable message with eight optional fields, where field n uses presence bit 1 << (n - 1):
     * id 0x1, name 0x2, cover 0x4, introduce 0x8, roomsTotal 0x10, memberTotal 0x20, relation
     * 0x40, clubOwner 0x80.
     */
    public static final class clubBaseInfo extends GeneratedMessageLite
            implements clubBaseInfoOrBuilder {
        /**
         * Used by Builder.buildPartial, which assigns all eight fields and the bits afterwards.
         */
        private clubBaseInfo(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; initFields runs afterwards in the static block.
         */
        private clubBaseInfo(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        private static final clubBaseInfo defaultInstance;

        public static clubBaseInfo getDefaultInstance() {
            return defaultInstance;
        }

        public clubBaseInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        /**
         * Tag loop over eight known fields. Scalars overwrite on repeat, strings stay as raw bytes
         * until read, and a repeated clubOwner is merged into the earlier value.
         */
        private clubBaseInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsOutputStream =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFieldsOutputStream,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 = (1 << 3) | 0, a 64-bit varint.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            id_ = input.readInt64();
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2; bytes are stored and UTF-8 is checked only when
                        // getName runs.
                        case 18: {
                            bitField0_ |= 0x00000002;
                            name_ = input.readBytes();
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, stored as raw bytes like name.
                        case 26: {
                            bitField0_ |= 0x00000004;
                            cover_ = input.readBytes();
                            break;
                        }
                        // Tag 34 = (4 << 3) | 2, stored as raw bytes like name.
                        case 34: {
                            bitField0_ |= 0x00000008;
                            introduce_ = input.readBytes();
                            break;
                        }
                        // Tag 40 = (5 << 3) | 0, a 32-bit varint with presence bit 0x10.
                        case 40: {
                            bitField0_ |= 0x00000010;
                            roomsTotal_ = input.readInt32();
                            break;
                        }
                        // Tag 48 = (6 << 3) | 0, presence bit 0x20.
                        case 48: {
                            bitField0_ |= 0x00000020;
                            memberTotal_ = input.readInt32();
                            break;
                        }
                        // Tag 56 = (7 << 3) | 0, presence bit 0x40.
                        case 56: {
                            bitField0_ |= 0x00000040;
                            relation_ = input.readInt32();
                            break;
                        }
                        // Tag 66 = (8 << 3) | 2, a nested simpleUser. A second occurrence is
                        // merged on top of the first through a builder instead of replacing it.
                        case 66: {
                            simpleUser.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                                subBuilder = clubOwner_.toBuilder();
                            }
                            clubOwner_ = input.readMessage(simpleUser.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(clubOwner_);
                                clubOwner_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000080;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Lets Builder.mergeFrom keep the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsOutputStream.flush();
                } catch (java.io.IOException e) {
                    // flush failure is ignored
                } finally {
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared parser for this type.
         */
        public static Parser<clubBaseInfo> PARSER =
                new AbstractParser<clubBaseInfo>() {
                    public clubBaseInfo parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new clubBaseInfo(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<clubBaseInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Eight presence bits, one per field; see the class comment for the mapping.
         */
        private int bitField0_;
        public static final int ID_FIELD_NUMBER = 1;
        private long id_;

        /**
         * Needed because getId returns 0 both when unset and when explicitly 0.
         */
        public boolean hasId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public long getId() {
            return id_;
        }

        public static final int NAME_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a ByteString, converted on demand and cached in the form last
         * produced.
         */
        private Object name_;

        public boolean hasName() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Decodes stored bytes as UTF-8 and caches the string only if the bytes are valid; invalid
         * bytes stay stored so getNameBytes still returns them exactly.
         */
        public String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    name_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a String form to UTF-8 once and caches the bytes; serialization goes through
         * here.
         */
        public ByteString getNameBytes() {
            Object ref = name_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int COVER_FIELD_NUMBER = 3;
        /**
         * Same String-or-ByteString holder as name_.
         */
        private Object cover_;

        public boolean hasCover() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Same decode-and-cache rule as getName.
         */
        public String getCover() {
            Object ref = cover_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    cover_ = s;
                }
                return s;
            }
        }

        /**
         * Same encode-and-cache rule as getNameBytes.
         */
        public ByteString getCoverBytes() {
            Object ref = cover_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                cover_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int INTRODUCE_FIELD_NUMBER = 4;
        /**
         * Same String-or-ByteString holder as name_.
         */
        private Object introduce_;

        public boolean hasIntroduce() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * Same decode-and-cache rule as getName.
         */
        public String getIntroduce() {
            Object ref = introduce_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    introduce_ = s;
                }
                return s;
            }
        }

        /**
         * Same encode-and-cache rule as getNameBytes.
         */
        public ByteString getIntroduceBytes() {
            Object ref = introduce_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                introduce_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int ROOMSTOTAL_FIELD_NUMBER = 5;
        private int roomsTotal_;

        /**
         * Tells an explicit 0 from absence, since getRoomsTotal returns 0 in both cases.
         */
        public boolean hasRoomsTotal() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public int getRoomsTotal() {
            return roomsTotal_;
        }

        public static final int MEMBERTOTAL_FIELD_NUMBER = 6;
        private int memberTotal_;

        public boolean hasMemberTotal() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public int getMemberTotal() {
            return memberTotal_;
        }

        public static final int RELATION_FIELD_NUMBER = 7;
        private int relation_;

        public boolean hasRelation() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public int getRelation() {
            return relation_;
        }

        public static final int CLUBOWNER_FIELD_NUMBER = 8;
        /**
         * Holds the default instance when absent, so getClubOwner does not return null in that
         * case.
         */
        private simpleUser clubOwner_;

        public boolean hasClubOwner() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        public simpleUser getClubOwner() {
            return clubOwner_;
        }

        /**
         * Numbers start at 0, strings as empty and the owner as the simpleUser default instance;
         * bitField0_ is left at 0.
         */
        private void initFields() {
            id_ = 0L;
            name_ = "";
            cover_ = "";
            introduce_ = "";
            roomsTotal_ = 0;
            memberTotal_ = 0;
            relation_ = 0;
            clubOwner_ = simpleUser.getDefaultInstance();
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Caches 1 and returns true; there are no required fields.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes present fields in number order, strings through their bytes getters so each is
         * encoded once, and the unknown bytes last.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, id_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getCoverBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getIntroduceBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeInt32(5, roomsTotal_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeInt32(6, memberTotal_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeInt32(7, relation_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeMessage(8, clubOwner_);
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Example: id = 300 and memberTotal = 200 give computeInt64Size(1, 300) = 1 + 2 = 3 and
         * computeInt32Size(6, 200) = 1 + 2 = 3, total 6 plus unknown bytes; both values need 2
         * varint bytes because they exceed 127.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt64Size(1, id_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Each string counts 1 tag byte, a length varint and its UTF-8 bytes.
                size += CodedOutputStream
                        .computeBytesSize(2, getNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getCoverBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getIntroduceBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeInt32Size(5, roomsTotal_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeInt32Size(6, memberTotal_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeInt32Size(7, relation_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                // The nested owner counts 1 tag byte, a length varint and its own serialized size.
                size += CodedOutputStream
                        .computeMessageSize(8, clubOwner_);
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static clubBaseInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static clubBaseInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static clubBaseInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static clubBaseInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static clubBaseInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static clubBaseInfo parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message, returning null at end of stream.
         */
        public static clubBaseInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static clubBaseInfo parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static clubBaseInfo parseFrom(CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static clubBaseInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(clubBaseInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of clubBaseInfo, using the same eight presence bits as the message.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        clubBaseInfo, Builder>
                implements clubBaseInfoOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets all eight fields to their defaults and clears each matching bit.
             */
            public Builder clear() {
                super.clear();
                id_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                name_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                cover_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                introduce_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                roomsTotal_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                memberTotal_ = 0;
                bitField0_ = (bitField0_ & ~0x00000020);
                relation_ = 0;
                bitField0_ = (bitField0_ & ~0x00000040);
                clubOwner_ = simpleUser.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000080);
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a fresh builder; the nested owner is
             * shared by reference.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public clubBaseInfo getDefaultInstanceForType() {
                return clubBaseInfo.getDefaultInstance();
            }

            public clubBaseInfo build() {
                clubBaseInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all eight values and maps each presence bit one for one; strings pass on in
             * whichever form they are held.
             */
            public clubBaseInfo buildPartial() {
                clubBaseInfo result = new clubBaseInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.id_ = id_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.name_ = name_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.cover_ = cover_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.introduce_ = introduce_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.roomsTotal_ = roomsTotal_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.memberTotal_ = memberTotal_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.relation_ = relation_;
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.clubOwner_ = clubOwner_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Scalars present in other overwrite, strings are copied in their stored form without
             * decoding, and clubOwner is combined through mergeClubOwner. Unknown bytes are
             * concatenated, this builder's first.
             */
            public Builder mergeFrom(
                    clubBaseInfo other) {
                if (other == clubBaseInfo.getDefaultInstance()) return this;
                if (other.hasId()) {
                    setId(other.getId());
                }
                // Copies the stored form directly, so undecoded bytes stay undecoded.
                if (other.hasName()) {
                    bitField0_ |= 0x00000002;
                    name_ = other.name_;

                }
                if (other.hasCover()) {
                    bitField0_ |= 0x00000004;
                    cover_ = other.cover_;

                }
                if (other.hasIntroduce()) {
                    bitField0_ |= 0x00000008;
                    introduce_ = other.introduce_;

                }
                if (other.hasRoomsTotal()) {
                    setRoomsTotal(other.getRoomsTotal());
                }
                if (other.hasMemberTotal()) {
                    setMemberTotal(other.getMemberTotal());
                }
                if (other.hasRelation()) {
                    setRelation(other.getRelation());
                }
                if (other.hasClubOwner()) {
                    mergeClubOwner(other.getClubOwner());
                }
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Merges what was parsed even on failure, then rethrows.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                clubBaseInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (clubBaseInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private long id_;

            public boolean hasId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public long getId() {
                return id_;
            }

            /**
             * Marks id present even for 0, so it is written (2 bytes) rather than omitted.
             */
            public Builder setId(long value) {
                bitField0_ |= 0x00000001;
                id_ = value;

                return this;
            }

            /**
             * Clears presence and resets to 0, so id is left out of the output.
             */
            public Builder clearId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                id_ = 0L;

                return this;
            }

            /**
             * Starts as the empty string; may later hold bytes set through setName(ByteString) or
             * copied by mergeFrom.
             */
            private Object name_ = "";

            public boolean hasName() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Mirrors the message's getName; the string is cached only for valid UTF-8.
             */
            public String getName() {
                Object ref = name_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        name_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getNameBytes() {
                Object ref = name_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    name_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Stores the String unencoded; bytes are produced later by getNameBytes.
             */
            public Builder setName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                name_ = value;

                return this;
            }

            /**
             * Restores the default instance's empty string and drops presence.
             */
            public Builder clearName() {
                bitField0_ = (bitField0_ & ~0x00000002);
                name_ = getDefaultInstance().getName();

                return this;
            }

            /**
             * Stores bytes without a UTF-8 check; getName decodes them later.
             */
            public Builder setName(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                name_ = value;

                return this;
            }

            private Object cover_ = "";

            public boolean hasCover() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public String getCover() {
                Object ref = cover_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        cover_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getCoverBytes() {
                Object ref = cover_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    cover_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Stores the String unencoded and marks cover present.
             */
            public Builder setCover(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                cover_ = value;

                return this;
            }

            /**
             * Restores the default empty string and drops presence.
             */
            public Builder clearCover() {
                bitField0_ = (bitField0_ & ~0x00000004);
                cover_ = getDefaultInstance().getCover();

                return this;
            }

            /**
             * Stores bytes without a UTF-8 check.
             */
            public Builder setCover(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                cover_ = value;

                return this;
            }

            private Object introduce_ = "";

            public boolean hasIntroduce() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public String getIntroduce() {
                Object ref = introduce_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        introduce_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getIntroduceBytes() {
                Object ref = introduce_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    introduce_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Stores the String unencoded and marks introduce present.
             */
            public Builder setIntroduce(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                introduce_ = value;

                return this;
            }

            /**
             * Restores the default empty string and drops presence.
             */
            public Builder clearIntroduce() {
                bitField0_ = (bitField0_ & ~0x00000008);
                introduce_ = getDefaultInstance().getIntroduce();

                return this;
            }

            /**
             * Stores bytes without a UTF-8 check.
             */
            public Builder setIntroduce(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                introduce_ = value;

                return this;
            }

            private int roomsTotal_;

            public boolean hasRoomsTotal() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public int getRoomsTotal() {
                return roomsTotal_;
            }

            /**
             * Marks roomsTotal present even for 0.
             */
            public Builder setRoomsTotal(int value) {
                bitField0_ |= 0x00000010;
                roomsTotal_ = value;

                return this;
            }

            public Builder clearRoomsTotal() {
                bitField0_ = (bitField0_ & ~0x00000010);
                roomsTotal_ = 0;

                return this;
            }

            private int memberTotal_;

            public boolean hasMemberTotal() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public int getMemberTotal() {
                return memberTotal_;
            }

            /**
             * Marks memberTotal present even for 0.
             */
            public Builder setMemberTotal(int value) {
                bitField0_ |= 0x00000020;
                memberTotal_ = value;

                return this;
            }

            public Builder clearMemberTotal() {
                bitField0_ = (bitField0_ & ~0x00000020);
                memberTotal_ = 0;

                return this;
            }

            private int relation_;

            public boolean hasRelation() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            public int getRelation() {
                return relation_;
            }

            /**
             * Marks relation present even for 0.
             */
            public Builder setRelation(int value) {
                bitField0_ |= 0x00000040;
                relation_ = value;

                return this;
            }

            public Builder clearRelation() {
                bitField0_ = (bitField0_ & ~0x00000040);
                relation_ = 0;

                return this;
            }

            private simpleUser clubOwner_ = simpleUser.getDefaultInstance();

            public boolean hasClubOwner() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            public simpleUser getClubOwner() {
                return clubOwner_;
            }

            /**
             * Replaces any current owner outright and marks it present.
             */
            public Builder setClubOwner(simpleUser value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                clubOwner_ = value;

                bitField0_ |= 0x00000080;
                return this;
            }

            /**
             * Stores a snapshot built from the given builder.
             */
            public Builder setClubOwner(
                    simpleUser.Builder builderForValue) {
                clubOwner_ = builderForValue.build();

                bitField0_ |= 0x00000080;
                return this;
            }

            /**
             * Rebuilds an existing non-default owner with value merged on top; otherwise stores
             * value as is. Bit 0x80 is set either way.
             */
            public Builder mergeClubOwner(simpleUser value) {
                if (((bitField0_ & 0x00000080) == 0x00000080) &&
                        clubOwner_ != simpleUser.getDefaultInstance()) {
                    clubOwner_ =
                            simpleUser.newBuilder(clubOwner_).mergeFrom(value).buildPartial();
                } else {
                    clubOwner_ = value;
                }

                bitField0_ |= 0x00000080;
                return this;
            }

            /**
             * Restores the default instance and clears bit 0x80.
             */
            public Builder clearClubOwner() {
                clubOwner_ = simpleUser.getDefaultInstance();

                bitField0_ = (bitField0_ & ~0x00000080);
                return this;
            }
        }

        static {
            // Creates the shared default instance with every field at its default and no bits set.
            defaultInstance = new clubBaseInfo(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by keywordBaseInfo and its Builder: two strings, an int and a boolean,
     * each with a presence test.
     */
    public interface keywordBaseInfoOrBuilder extends MessageLiteOrBuilder {
        boolean hasName();

        String getName();

        ByteString getNameBytes();

        boolean hasType();

        int getType();

        boolean hasAction();

        String getAction();

        ByteString getActionBytes();

        boolean hasIsHighLight();

        boolean getIsHighLight();
    }

    /**
     * Immutable message with name at field 1 (bit 0x1), type at 2 (0x2), action at 3 (0x4) and
     * isHighLight at 4 (0x8).
     */
    public static final class keywordBaseInfo extends GeneratedMessageLite
            implements keywordBaseInfoOrBuilder {
        /**
         * Used by Builder.buildPartial, which assigns fields and bits afterwards.
         */
        private keywordBaseInfo(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; initFields runs afterwards.
         */
        private keywordBaseInfo(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        private static final keywordBaseInfo defaultInstance;

        public static keywordBaseInfo getDefaultInstance() {
            return defaultInstance;
        }

        public keywordBaseInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        /**
         * Tag loop over four known fields; later occurrences of any field overwrite earlier ones,
         * since none is a message.
         */
        private keywordBaseInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsOutputStream =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFieldsOutputStream,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2; bytes are kept raw until getName decodes them.
                        case 10: {
                            bitField0_ |= 0x00000001;
                            name_ = input.readBytes();
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0, a varint.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            type_ = input.readInt32();
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, kept as raw bytes like name.
                        case 26: {
                            bitField0_ |= 0x00000004;
                            action_ = input.readBytes();
                            break;
                        }
                        // Tag 32 = (4 << 3) | 0; readBool treats any nonzero varint as true.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            isHighLight_ = input.readBool();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Lets Builder.mergeFrom keep the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsOutputStream.flush();
                } catch (java.io.IOException e) {
                    // flush failure is ignored
                } finally {
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared parser, also used by searchResultList for each liveCodes element.
         */
        public static Parser<keywordBaseInfo> PARSER =
                new AbstractParser<keywordBaseInfo>() {
                    public keywordBaseInfo parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new keywordBaseInfo(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<keywordBaseInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits for the four fields; see the class comment for the mapping.
         */
        private int bitField0_;
        public static final int NAME_FIELD_NUMBER = 1;
        /**
         * Holds a String or a ByteString, converted on demand and cached.
         */
        private Object name_;

        public boolean hasName() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Decodes stored bytes and caches the string only when they are valid UTF-8.
         */
        public String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    name_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a String form once and caches the bytes.
         */
        public ByteString getNameBytes() {
            Object ref = name_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int TYPE_FIELD_NUMBER = 2;
        private int type_;

        public boolean hasType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public int getType() {
            return type_;
        }

        public static final int ACTION_FIELD_NUMBER = 3;
        /**
         * Same String-or-ByteString holder as name_.
         */
        private Object action_;

        public boolean hasAction() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Same decode-and-cache rule as getName.
         */
        public String getAction() {
            Object ref = action_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    action_ = s;
                }
                return s;
            }
        }

        /**
         * Same encode-and-cache rule as getNameBytes.
         */
        public ByteString getActionBytes() {
            Object ref = action_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                action_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int ISHIGHLIGHT_FIELD_NUMBER = 4;
        private boolean isHighLight_;

        /**
         * Tells an explicit false from absence; getIsHighLight returns false in both cases.
         */
        public boolean hasIsHighLight() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public boolean getIsHighLight() {
            return isHighLight_;
        }

        /**
         * Strings start empty, type at 0 and the flag false; no presence bits are set.
         */
        private void initFields() {
            name_ = "";
            type_ = 0;
            action_ = "";
            isHighLight_ = false;
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Caches 1 and returns true; there are no required fields.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes present fields in number order, then unknown bytes; the flag is written even when
         * false if its bit is set.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getNameBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, type_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getActionBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBool(4, isHighLight_);
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Example: only isHighLight set gives computeBoolSize(4, v) = 1 tag + 1 value byte = 2,
         * whether v is true or false.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getNameBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt32Size(2, type_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getActionBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBoolSize(4, isHighLight_);
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static keywordBaseInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static keywordBaseInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static keywordBaseInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static keywordBaseInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static keywordBaseInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static keywordBaseInfo parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message, returning null at end of stream.
         */
        public static keywordBaseInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static keywordBaseInfo parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static keywordBaseInfo parseFrom(CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static keywordBaseInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(keywordBaseInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of keywordBaseInfo with the same four presence bits.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        keywordBaseInfo, Builder>
                implements keywordBaseInfoOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets all four fields and clears each matching bit.
             */
            public Builder clear() {
                super.clear();
                name_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                type_ = 0;
                bitField0_ = (bitField0_ & ~0x00000002);
                action_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                isHighLight_ = false;
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a fresh builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public keywordBaseInfo getDefaultInstanceForType() {
                return keywordBaseInfo.getDefaultInstance();
            }

            public keywordBaseInfo build() {
                keywordBaseInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all four values and maps each presence bit one for one.
             */
            public keywordBaseInfo buildPartial() {
                keywordBaseInfo result = new keywordBaseInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.name_ = name_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.type_ = type_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.action_ = action_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.isHighLight_ = isHighLight_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Fields present in other overwrite this builder's values; strings are copied in
             * stored form without decoding, and unknown bytes are concatenated.
             */
            public Builder mergeFrom(
                    keywordBaseInfo other) {
                if (other == keywordBaseInfo.getDefaultInstance()) return this;
                if (other.hasName()) {
                    bitField0_ |= 0x00000001;
                    name_ = other.name_;

                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasAction()) {
                    bitField0_ |= 0x00000004;
                    action_ = other.action_;

                }
                if (other.hasIsHighLight()) {
                    setIsHighLight(other.getIsHighLight());
                }
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Merges what was parsed even on failure, then rethrows.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                keywordBaseInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (keywordBaseInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private Object name_ = "";

            public boolean hasName() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * Mirrors the message's getName; caching happens only for valid UTF-8.
             */
            public String getName() {
                Object ref = name_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        name_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getNameBytes() {
                Object ref = name_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    name_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Stores the String unencoded and marks name present.
             */
            public Builder setName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                name_ = value;

                return this;
            }

            /**
             * Restores the default empty string and drops presence.
             */
            public Builder clearName() {
                bitField0_ = (bitField0_ & ~0x00000001);
                name_ = getDefaultInstance().getName();

                return this;
            }

            /**
             * Stores bytes without a UTF-8 check.
             */
            public Builder setName(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                name_ = value;

                return this;
            }

            private int type_;

            public boolean hasType() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public int getType() {
                return type_;
            }

            /**
             * Marks type present even for 0.
             */
            public Builder setType(int value) {
                bitField0_ |= 0x00000002;
                type_ = value;

                return this;
            }

            public Builder clearType() {
                bitField0_ = (bitField0_ & ~0x00000002);
                type_ = 0;

                return this;
            }

            private Object action_ = "";

            public boolean hasAction() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public String getAction() {
                Object ref = action_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        action_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getActionBytes() {
                Object ref = action_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    action_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Stores the String unencoded and marks action present.
             */
            public Builder setAction(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                action_ = value;

                return this;
            }

            /**
             * Restores the default empty string and drops presence.
             */
            public Builder clearAction() {
                bitField0_ = (bitField0_ & ~0x00000004);
                action_ = getDefaultInstance().getAction();

                return this;
            }

            /**
             * Stores bytes without a UTF-8 check.
             */
            public Builder setAction(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                action_ = value;

                return this;
            }

            private boolean isHighLight_;

            public boolean hasIsHighLight() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public boolean getIsHighLight() {
                return isHighLight_;
            }

            /**
             * Marks the flag present even when value is false, so field 4 is then written with
             * false instead of being omitted.
             */
            public Builder setIsHighLight(boolean value) {
                bitField0_ |= 0x00000008;
                isHighLight_ = value;

                return this;
            }

            /**
             * Clears presence and resets to false, so field 4 is omitted.
             */
            public Builder clearIsHighLight() {
                bitField0_ = (bitField0_ & ~0x00000008);
                isHighLight_ = false;

                return this;
            }
        }

        static {
            // Creates the shared default instance with every field at its default and no bits set.
            defaultInstance = new keywordBaseInfo(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by clubRoomInfo and its Builder: two 64-bit ids, two strings, a nested
     * simpleUser and two ints.
     */
    public interface clubRoomInfoOrBuilder extends MessageLiteOrBuilder {
        boolean hasPartyId();

        long getPartyId();

        boolean hasLiveCode();

        String getLiveCode();

        ByteString getLiveCodeBytes();

        boolean hasImage();

        String getImage();

        ByteString getImageBytes();

        boolean hasLiveOwner();

        simpleUser getLiveOwner();

        boolean hasCurMemberTotal();

        int getCurMemberTotal();

        boolean hasClubid();

        long getClubid();

        boolean hasRoomStatus();

        int getRoomStatus();
    }

    /**
     * Immutable message with seven optional fields, where field n uses bit 1 << (n - 1): partyId
     * 0x1, liveCode 0x2, image 0x4, liveOwner 0x8, curMemberTotal 0x10, clubid 0x20, roomStatus
     * 0x40.
     */
    public static final class clubRoomInfo extends GeneratedMessageLite
            implements clubRoomInfoOrBuilder {
        /**
         * Used by Builder.buildPartial, which assigns fields and bits afterwards.
         */
        private clubRoomInfo(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; initFields runs afterwards.
         */
        private clubRoomInfo(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        private static final clubRoomInfo defaultInstance;

        public static clubRoomInfo getDefaultInstance() {
            return defaultInstance;
        }

        public clubRoomInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        /**
         * Tag loop over seven known fields; scalars overwrite on repeat, strings stay as raw
         * bytes, and a repeated liveOwner is merged.
         */
        private clubRoomInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsOutputStream =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFieldsOutputStream,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 = (1 << 3) | 0, a 64-bit varint.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            partyId_ = input.readInt64();
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2, kept as raw bytes until getLiveCode decodes them.
                        case 18: {
                            bitField0_ |= 0x00000002;
                            liveCode_ = input.readBytes();
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, kept as raw bytes.
                        case 26: {
                            bitField0_ |= 0x00000004;
                            image_ = input.readBytes();
                            break;
                        }
                        // Tag 34 = (4 << 3) | 2, a nested simpleUser merged onto any earlier
                        // occurrence.
                        case 34: {
                            simpleUser.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                                subBuilder = liveOwner_.toBuilder();
                            }
                            liveOwner_ = input.readMessage(simpleUser.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(liveOwner_);
                                liveOwner_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000008;
                            break;
                        }
                        // Tag 40 = (5 << 3) | 0, presence bit 0x10.
                        case 40: {
                            bitField0_ |= 0x00000010;
                            curMemberTotal_ = input.readInt32();
                            break;
                        }
                        // Tag 48 = (6 << 3) | 0, a 64-bit varint with presence bit 0x20.
                        case 48: {
                            bitField0_ |= 0x00000020;
                            clubid_ = input.readInt64();
                            break;
                        }
                        // Tag 56 = (7 << 3) | 0, presence bit 0x40.
                        case 56: {
                            bitField0_ |= 0x00000040;
                            roomStatus_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Lets Builder.mergeFrom keep the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsOutputStream.flush();
                } catch (java.io.IOException e) {
                    // flush failure is ignored
                } finally {
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared parser for this type.
         */
        public static Parser<clubRoomInfo> PARSER =
                new AbstractParser<clubRoomInfo>() {
                    public clubRoomInfo parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new clubRoomInfo(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<clubRoomInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Seven presence bits; see the class comment for the mapping.
         */
        private int bitField0_;
        public static final int PARTYID_FIELD_NUMBER = 1;
        private long partyId_;

        public boolean hasPartyId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public long getPartyId() {
            return partyId_;
        }

        public static final int LIVECODE_FIELD_NUMBER = 2;
        /**
         * Holds a String or a ByteString, converted on demand and cached.
         */
        private Object liveCode_;

        public boolean hasLiveCode() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Decodes stored bytes and caches the string only when they are valid UTF-8.
         */
        public String getLiveCode() {
            Object ref = liveCode_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    liveCode_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a String form once and caches the bytes.
         */
        public ByteString getLiveCodeBytes() {
            Object ref = liveCode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                liveCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int IMAGE_FIELD_NUMBER = 3;
        /**
         * Same String-or-ByteString holder as liveCode_.
         */
        private Object image_;

        public boolean hasImage() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Same decode-and-cache rule as getLiveCode.
         */
        public String getImage() {
            Object ref = image_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    image_ = s;
                }
                return s;
            }
        }

        /**
         * Same encode-and-cache rule as getLiveCodeBytes.
         */
        public ByteString getImageBytes() {
            Object ref = image_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                image_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int LIVEOWNER_FIELD_NUMBER = 4;
        /**
         * Holds the default instance when absent rather than null.
         */
        private simpleUser liveOwner_;

        public boolean hasLiveOwner() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public simpleUser getLiveOwner() {
            return liveOwner_;
        }

        public static final int CURMEMBERTOTAL_FIELD_NUMBER = 5;
        private int curMemberTotal_;

        public boolean hasCurMemberTotal() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public int getCurMemberTotal() {
            return curMemberTotal_;
        }

        public static final int CLUBID_FIELD_NUMBER = 6;
        private long clubid_;

        public boolean hasClubid() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public long getClubid() {
            return clubid_;
        }

        public static final int ROOMSTATUS_FIELD_NUMBER = 7;
        private int roomStatus_;

        public boolean hasRoomStatus() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public int getRoomStatus() {
            return roomStatus_;
        }

        /**
         * Numbers start at 0, strings empty and the owner as the simpleUser default instance.
         */
        private void initFields() {
            partyId_ = 0L;
            liveCode_ = "";
            image_ = "";
            liveOwner_ = simpleUser.getDefaultInstance();
            curMemberTotal_ = 0;
            clubid_ = 0L;
            roomStatus_ = 0;
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Caches 1 and returns true; there are no required fields.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes present fields in number order, strings through their bytes getters, then unknown
         * bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, partyId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getLiveCodeBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getImageBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeMessage(4, liveOwner_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeInt32(5, curMemberTotal_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeInt64(6, clubid_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeInt32(7, roomStatus_);
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Example: partyId = -1 alone costs computeInt64Size(1, -1) = 1 tag + 10 varint bytes =
         * 11, since negative 64-bit values fill a 10-byte varint.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt64Size(1, partyId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getLiveCodeBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getImageBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeMessageSize(4, liveOwner_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeInt32Size(5, curMemberTotal_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeInt64Size(6, clubid_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeInt32Size(7, roomStatus_);
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static clubRoomInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static clubRoomInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static clubRoomInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static clubRoomInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static clubRoomInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static clubRoomInfo parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message, returning null at end of stream.
         */
        public static clubRoomInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static clubRoomInfo parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static clubRoomInfo parseFrom(CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static clubRoomInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(clubRoomInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of clubRoomInfo with the same seven presence bits.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        clubRoomInfo, Builder>
                implements clubRoomInfoOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets all seven fields and clears each matching bit.
             */
            public Builder clear() {
                super.clear();
                partyId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                liveCode_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                image_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                liveOwner_ = simpleUser.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000008);
                curMemberTotal_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                clubid_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000020);
                roomStatus_ = 0;
                bitField0_ = (bitField0_ & ~0x00000040);
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a fresh builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public clubRoomInfo getDefaultInstanceForType() {
                return clubRoomInfo.getDefaultInstance();
            }

            public clubRoomInfo build() {
                clubRoomInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all seven values and maps each presence bit one for one.
             */
            public clubRoomInfo buildPartial() {
                clubRoomInfo result = new clubRoomInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.partyId_ = partyId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.liveCode_ = liveCode_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.image_ = image_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.liveOwner_ = liveOwner_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.curMemberTotal_ = curMemberTotal_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.clubid_ = clubid_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.roomStatus_ = roomStatus_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Scalars present in other overwrite, strings are copied in stored form, and liveOwner
             * is combined through mergeLiveOwner; unknown bytes are concatenated.
             */
            public Builder mergeFrom(
                    clubRoomInfo other) {
                if (other == clubRoomInfo.getDefaultInstance()) return this;
                if (other.hasPartyId()) {
                    setPartyId(other.getPartyId());
                }
                if (other.hasLiveCode()) {
                    bitField0_ |= 0x00000002;
                    liveCode_ = other.liveCode_;

                }
                if (other.hasImage()) {
                    bitField0_ |= 0x00000004;
                    image_ = other.image_;

                }
                if (other.hasLiveOwner()) {
                    mergeLiveOwner(other.getLiveOwner());
                }
                if (other.hasCurMemberTotal()) {
                    setCurMemberTotal(other.getCurMemberTotal());
                }
                if (other.hasClubid()) {
                    setClubid(other.getClubid());
                }
                if (other.hasRoomStatus()) {
                    setRoomStatus(other.getRoomStatus());
                }
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Merges what was parsed even on failure, then rethrows.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                clubRoomInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (clubRoomInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private long partyId_;

            public boolean hasPartyId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public long getPartyId() {
                return partyId_;
            }

            /**
             * Marks partyId present even for 0.
             */
            public Builder setPartyId(long value) {
                bitField0_ |= 0x00000001;
                partyId_ = value;

                return this;
            }

            public Builder clearPartyId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                partyId_ = 0L;

                return this;
            }

            private Object liveCode_ = "";

            public boolean hasLiveCode() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Mirrors the message's getLiveCode; caching happens only for valid UTF-8.
             */
            public String getLiveCode() {
                Object ref = liveCode_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        liveCode_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getLiveCodeBytes() {
                Object ref = liveCode_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    liveCode_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Stores the String unencoded and marks liveCode present.
             */
            public Builder setLiveCode(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                liveCode_ = value;

                return this;
            }

            /**
             * Restores the default empty string and drops presence.
             */
            public Builder clearLiveCode() {
                bitField0_ = (bitField0_ & ~0x00000002);
                liveCode_ = getDefaultInstance().getLiveCode();

                return this;
            }

            /**
             * Stores bytes without a UTF-8 check.
             */
            public Builder setLiveCode(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                liveCode_ = value;

                return this;
            }

            private Object image_ = "";

            public boolean hasImage() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public String getImage() {
                Object ref = image_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        image_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getImageBytes() {
                Object ref = image_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    image_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Stores the String unencoded and marks image present.
             */
            public Builder setImage(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                image_ = value;

                return this;
            }

            /**
             * Restores the default empty string and drops presence.
             */
            public Builder clearImage() {
                bitField0_ = (bitField0_ & ~0x00000004);
                image_ = getDefaultInstance().getImage();

                return this;
            }

            /**
             * Stores bytes without a UTF-8 check.
             */
            public Builder setImage(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                image_ = value;

                return this;
            }

            private simpleUser liveOwner_ = simpleUser.getDefaultInstance();

            public boolean hasLiveOwner() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public simpleUser getLiveOwner() {
                return liveOwner_;
            }

            /**
             * Replaces any current owner outright and marks it present.
             */
            public Builder setLiveOwner(simpleUser value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                liveOwner_ = value;

                bitField0_ |= 0x00000008;
                return this;
            }

            public Builder setLiveOwner(
                    simpleUser.Builder builderForValue) {
                liveOwner_ = builderForValue.build();

                bitField0_ |= 0x00000008;
                return this;
            }

            /**
             * Rebuilds an existing non-default owner with value merged on top; otherwise stores
             * value as is. Bit 0x8 is set either way.
             */
            public Builder mergeLiveOwner(simpleUser value) {
                if (((bitField0_ & 0x00000008) == 0x00000008) &&
                        liveOwner_ != simpleUser.getDefaultInstance()) {
                    liveOwner_ =
                            simpleUser.newBuilder(liveOwner_).mergeFrom(value).buildPartial();
                } else {
                    liveOwner_ = value;
                }

                bitField0_ |= 0x00000008;
                return this;
            }

            /**
             * Restores the default instance and clears bit 0x8.
             */
            public Builder clearLiveOwner() {
                liveOwner_ = simpleUser.getDefaultInstance();

                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            private int curMemberTotal_;

            public boolean hasCurMemberTotal() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public int getCurMemberTotal() {
                return curMemberTotal_;
            }

            /**
             * Marks curMemberTotal present even for 0.
             */
            public Builder setCurMemberTotal(int value) {
                bitField0_ |= 0x00000010;
                curMemberTotal_ = value;

                return this;
            }

            public Builder clearCurMemberTotal() {
                bitField0_ = (bitField0_ & ~0x00000010);
                curMemberTotal_ = 0;

                return this;
            }

            private long clubid_;

            public boolean hasClubid() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public long getClubid() {
                return clubid_;
            }

            /**
             * Marks clubid present even for 0.
             */
            public Builder setClubid(long value) {
                bitField0_ |= 0x00000020;
                clubid_ = value;

                return this;
            }

            public Builder clearClubid() {
                bitField0_ = (bitField0_ & ~0x00000020);
                clubid_ = 0L;

                return this;
            }

            private int roomStatus_;

            public boolean hasRoomStatus() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            public int getRoomStatus() {
                return roomStatus_;
            }

            /**
             * Marks roomStatus present even for 0.
             */
            public Builder setRoomStatus(int value) {
                bitField0_ |= 0x00000040;
                roomStatus_ = value;

                return this;
            }

            public Builder clearRoomStatus() {
                bitField0_ = (bitField0_ & ~0x00000040);
                roomStatus_ = 0;

                return this;
            }
        }

        static {
            // Creates the shared default instance with every field at its default and no bits set.
            defaultInstance = new clubRoomInfo(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by clubMemberInfo and its Builder: a nested simpleUser, three ints and
     * one string.
     */
    public interface clubMemberInfoOrBuilder extends MessageLiteOrBuilder {
        boolean hasSimpleUser();

        simpleUser getSimpleUser();

        boolean hasRelation();

        int getRelation();

        boolean hasStatus();

        int getStatus();

        boolean hasStatusDesc();

        String getStatusDesc();

        ByteString getStatusDescBytes();

        boolean hasHostInvited();

        int getHostInvited();
    }

    /**
     * Immutable message with simpleUser at field 1 (bit 0x1), relation at 2 (0x2), status at 3
     * (0x4), statusDesc at 4 (0x8) and hostInvited at 5 (0x10).
     */
    public static final class clubMemberInfo extends GeneratedMessageLite
            implements clubMemberInfoOrBuilder {
        /**
         * Used by Builder.buildPartial, which assigns fields and bits afterwards.
         */
        private clubMemberInfo(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; initFields runs afterwards.
         */
        private clubMemberInfo(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        private static final clubMemberInfo defaultInstance;

        public static clubMemberInfo getDefaultInstance() {
            return defaultInstance;
        }

        public clubMemberInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        /**
         * Tag loop over five known fields; a repeated simpleUser is merged, other fields
         * overwrite.
         */
        private clubMemberInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsOutputStream =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFieldsOutputStream,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2, merged onto any earlier simpleUser through a
                        // builder.
                        case 10: {
                            simpleUser.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = simpleUser_.toBuilder();
                            }
                            simpleUser_ = input.readMessage(simpleUser.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(simpleUser_);
                                simpleUser_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0, a varint.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            relation_ = input.readInt32();
                            break;
                        }
                        // Tag 24 = (3 << 3) | 0, a varint.
                        case 24: {
                            bitField0_ |= 0x00000004;
                            status_ = input.readInt32();
                            break;
                        }
                        // Tag 34 = (4 << 3) | 2, kept as raw bytes until getStatusDesc decodes
                        // them.
                        case 34: {
                            bitField0_ |= 0x00000008;
                            statusDesc_ = input.readBytes();
                            break;
                        }
                        // Tag 40 = (5 << 3) | 0, presence bit 0x10.
                        case 40: {
                            bitField0_ |= 0x00000010;
                            hostInvited_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Lets Builder.mergeFrom keep the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsOutputStream.flush();
                } catch (java.io.IOException e) {
                    // flush failure is ignored
                } finally {
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared parser for this type.
         */
        public static Parser<clubMemberInfo> PARSER =
                new AbstractParser<clubMemberInfo>() {
                    public clubMemberInfo parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new clubMemberInfo(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<clubMemberInfo> getParserForType() {
            return PARSER;
        }

        private int bitField0_;
        public static final int SIMPLEUSER_FIELD_NUMBER = 1;
        private simpleUser simpleUser_;

        public boolean hasSimpleUser() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public simpleUser getSimpleUser() {
            return simpleUser_;
        }

        public static final int RELATION_FIELD_NUMBER = 2;
        private int relation_;

        public boolean hasRelation() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public int getRelation() {
            return relation_;
        }

        public static final int STATUS_FIELD_NUMBER = 3;
        private int status_;

        public boolean hasStatus() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public int getStatus() {
            return status_;
        }

        public static final int STATUSDESC_FIELD_NUMBER = 4;
        /**
         * Holds a String or a ByteString, converted on demand and cached.
         */
        private Object statusDesc_;

        public boolean hasStatusDesc() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * Decodes stored bytes and caches the string only when they are valid UTF-8.
         */
        public String getStatusDesc() {
            Object ref = statusDesc_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    statusDesc_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a String form once and caches the bytes.
         */
        public ByteString getStatusDescBytes() {
            Object ref = statusDesc_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                statusDesc_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int HOSTINVITED_FIELD_NUMBER = 5;
        private int hostInvited_;

        public boolean hasHostInvited() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public int getHostInvited() {
            return hostInvited_;
        }

        /**
         * The nested user starts as its default instance, ints at 0 and the string empty.
         */
        private void initFields() {
            simpleUser_ = simpleUser.getDefaultInstance();
            relation_ = 0;
            status_ = 0;
            statusDesc_ = "";
            hostInvited_ = 0;
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Caches 1 and returns true; there are no required fields.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes present fields in number order, the string through getStatusDescBytes, then
         * unknown bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, simpleUser_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, relation_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt32(3, status_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getStatusDescBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeInt32(5, hostInvited_);
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Example: relation = 1 and status = 2 give 2 + 2 = 4 bytes, each being 1 tag byte plus a
         * 1-byte varint.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, simpleUser_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt32Size(2, relation_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeInt32Size(3, status_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getStatusDescBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeInt32Size(5, hostInvited_);
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static clubMemberInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static clubMemberInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static clubMemberInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static clubMemberInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static clubMemberInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static clubMemberInfo parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message, returning null at end of stream.
         */
        public static clubMemberInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static clubMemberInfo parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static clubMemberInfo parseFrom(CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static clubMemberInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(clubMemberInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of clubMemberInfo with the same five presence bits.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        clubMemberInfo, Builder>
                implements clubMemberInfoOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets all five fields and clears each matching bit.
             */
            public Builder clear() {
                super.clear();
                simpleUser_ = simpleUser.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000001);
                relation_ = 0;
                bitField0_ = (bitField0_ & ~0x00000002);
                status_ = 0;
                bitField0_ = (bitField0_ & ~0x00000004);
                statusDesc_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                hostInvited_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a fresh builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public clubMemberInfo getDefaultInstanceForType() {
                return clubMemberInfo.getDefaultInstance();
            }

            public clubMemberInfo build() {
                clubMemberInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all five values and maps each presence bit one for one.
             */
            public clubMemberInfo buildPartial() {
                clubMemberInfo result = new clubMemberInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.simpleUser_ = simpleUser_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.relation_ = relation_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.status_ = status_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.statusDesc_ = statusDesc_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.hostInvited_ = hostInvited_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Scalars present in other overwrite, statusDesc is copied in stored form, and
             * simpleUser is combined through mergeSimpleUser; unknown bytes are concatenated.
             */
            public Builder mergeFrom(
                    clubMemberInfo other) {
                if (other == clubMemberInfo.getDefaultInstance()) return this;
                if (other.hasSimpleUser()) {
                    mergeSimpleUser(other.getSimpleUser());
                }
                if (other.hasRelation()) {
                    setRelation(other.getRelation());
                }
                if (other.hasStatus()) {
                    setStatus(other.getStatus());
                }
                if (other.hasStatusDesc()) {
                    bitField0_ |= 0x00000008;
                    statusDesc_ = other.statusDesc_;

                }
                if (other.hasHostInvited()) {
                    setHostInvited(other.getHostInvited());
                }
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Merges what was parsed even on failure, then rethrows.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                clubMemberInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (clubMemberInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private simpleUser simpleUser_ = simpleUser.getDefaultInstance();

            public boolean hasSimpleUser() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public simpleUser getSimpleUser() {
                return simpleUser_;
            }

            /**
             * Replaces any current value outright and marks it present.
             */
            public Builder setSimpleUser(simpleUser value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                simpleUser_ = value;

                bitField0_ |= 0x00000001;
                return this;
            }

            public Builder setSimpleUser(
                    simpleUser.Builder builderForValue) {
                simpleUser_ = builderForValue.build();

                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * Rebuilds an existing non-default value with value merged on top; otherwise stores
             * value as is. Bit 0x1 is set either way.
             */
            public Builder mergeSimpleUser(simpleUser value) {
                if (((bitField0_ & 0x00000001) == 0x00000001) &&
                        simpleUser_ != simpleUser.getDefaultInstance()) {
                    simpleUser_ =
                            simpleUser.newBuilder(simpleUser_).mergeFrom(value).buildPartial();
                } else {
                    simpleUser_ = value;
                }

                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * Restores the default instance and clears bit 0x1.
             */
            public Builder clearSimpleUser() {
                simpleUser_ = simpleUser.getDefaultInstance();

                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            private int relation_;

            public boolean hasRelation() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public int getRelation() {
                return relation_;
            }

            /**
             * Marks relation present even for 0.
             */
            public Builder setRelation(int value) {
                bitField0_ |= 0x00000002;
                relation_ = value;

                return this;
            }

            public Builder clearRelation() {
                bitField0_ = (bitField0_ & ~0x00000002);
                relation_ = 0;

                return this;
            }

            private int status_;

            public boolean hasStatus() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public int getStatus() {
                return status_;
            }

            /**
             * Marks status present even for 0.
             */
            public Builder setStatus(int value) {
                bitField0_ |= 0x00000004;
                status_ = value;

                return this;
            }

            public Builder clearStatus() {
                bitField0_ = (bitField0_ & ~0x00000004);
                status_ = 0;

                return this;
            }

            private Object statusDesc_ = "";

            public boolean hasStatusDesc() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * Mirrors the message's getStatusDesc; caching happens only for valid UTF-8.
             */
            public String getStatusDesc() {
                Object ref = statusDesc_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        statusDesc_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getStatusDescBytes() {
                Object ref = statusDesc_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    statusDesc_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Stores the String unencoded and marks statusDesc present.
             */
            public Builder setStatusDesc(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                statusDesc_ = value;

                return this;
            }

            /**
             * Restores the default empty string and drops presence.
             */
            public Builder clearStatusDesc() {
                bitField0_ = (bitField0_ & ~0x00000008);
                statusDesc_ = getDefaultInstance().getStatusDesc();

                return this;
            }

            /**
             * Stores bytes without a UTF-8 check.
             */
            public Builder setStatusDesc(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                statusDesc_ = value;

                return this;
            }

            private int hostInvited_;

            public boolean hasHostInvited() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public int getHostInvited() {
                return hostInvited_;
            }

            /**
             * Marks hostInvited present even for 0.
             */
            public Builder setHostInvited(int value) {
                bitField0_ |= 0x00000010;
                hostInvited_ = value;

                return this;
            }

            public Builder clearHostInvited() {
                bitField0_ = (bitField0_ & ~0x00000010);
                hostInvited_ = 0;

                return this;
            }
        }

        static {
            // Creates the shared default instance with every field at its default and no bits set.
            defaultInstance = new clubMemberInfo(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by MatchConversation and its Builder: six numeric fields, four 64-bit
     * and two 32-bit, each with a presence test.
     */
    public interface MatchConversationOrBuilder extends MessageLiteOrBuilder {
        boolean hasTargetUserId();

        long getTargetUserId();

        boolean hasCType();

        int getCType();

        boolean hasCvstType();

        int getCvstType();

        boolean hasLeftTime();

        long getLeftTime();

        boolean hasTotalTime();

        long getTotalTime();

        boolean hasFoundTime();

        long getFoundTime();
    }

    /**
     * Immutable message with six scalar fields and no strings or nested messages; field n uses
     * presence bit 1 << (n - 1), from targetUserId at 0x1 to foundTime at 0x20.
     */
    public static final class MatchConversation extends GeneratedMessageLite
            implements MatchConversationOrBuilder {
        /**
         * Used by Builder.buildPartial, which assigns fields and bits afterwards.
         */
        private MatchConversation(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; initFields runs afterwards.
         */
        private MatchConversation(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        private static final MatchConversation defaultInstance;

        public static MatchConversation getDefaultInstance() {
            return defaultInstance;
        }

        public MatchConversation getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final ByteString unknownFields;

        /**
         * Tag loop over six varint fields; every known tag has wire type 0, so a repeated field
         * simply overwrites.
         */
        private MatchConversation(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output unknownFieldsOutput =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsOutputStream =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFieldsOutputStream,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 = (1 << 3) | 0, a 64-bit varint.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            targetUserId_ = input.readInt64();
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0, a 32-bit varint.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            cType_ = input.readInt32();
                            break;
                        }
                        // Tag 24 = (3 << 3) | 0, a 32-bit varint.
                        case 24: {
                            bitField0_ |= 0x00000004;
                            cvstType_ = input.readInt32();
                            break;
                        }
                        // Tag 32 = (4 << 3) | 0, a 64-bit varint.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            leftTime_ = input.readInt64();
                            break;
                        }
                        // Tag 40 = (5 << 3) | 0, a 64-bit varint.
                        case 40: {
                            bitField0_ |= 0x00000010;
                            totalTime_ = input.readInt64();
                            break;
                        }
                        // Tag 48 = (6 << 3) | 0, a 64-bit varint with presence bit 0x20.
                        case 48: {
                            bitField0_ |= 0x00000020;
                            foundTime_ = input.readInt64();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Lets Builder.mergeFrom keep the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    unknownFieldsOutputStream.flush();
                } catch (java.io.IOException e) {
                    // flush failure is ignored
                } finally {
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared parser for this type.
         */
        public static Parser<MatchConversation> PARSER =
                new AbstractParser<MatchConversation>() {
                    public MatchConversation parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new MatchConversation(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<MatchConversation> getParserForType() {
            return PARSER;
        }

        /**
         * Six presence bits; see the class comment for the mapping.
         */
        private int bitField0_;
        public static final int TARGETUSERID_FIELD_NUMBER = 1;
        private long targetUserId_;

        public boolean hasTargetUserId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public long getTargetUserId() {
            return targetUserId_;
        }

        public static final int CTYPE_FIELD_NUMBER = 2;
        private int cType_;

        public boolean hasCType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public int getCType() {
            return cType_;
        }

        public static final int CVSTTYPE_FIELD_NUMBER = 3;
        private int cvstType_;

        public boolean hasCvstType() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public int getCvstType() {
            return cvstType_;
        }

        public static final int LEFTTIME_FIELD_NUMBER = 4;
        private long leftTime_;

        public boolean hasLeftTime() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public long getLeftTime() {
            return leftTime_;
        }

        public static final int TOTALTIME_FIELD_NUMBER = 5;
        private long totalTime_;

        public boolean hasTotalTime() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public long getTotalTime() {
            return totalTime_;
        }

        public static final int FOUNDTIME_FIELD_NUMBER = 6;
        private long foundTime_;

        public boolean hasFoundTime() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public long getFoundTime() {
            return foundTime_;
        }

        /**
         * All six fields start at 0 with no presence bits set.
         */
        private void initFields() {
            targetUserId_ = 0L;
            cType_ = 0;
            cvstType_ = 0;
            leftTime_ = 0L;
            totalTime_ = 0L;
            foundTime_ = 0L;
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Caches 1 and returns true; there are no required fields.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes each present field as a varint in number order, then the unknown bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, targetUserId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, cType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt32(3, cvstType_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeInt64(4, leftTime_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeInt64(5, totalTime_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeInt64(6, foundTime_);
            }
            output.writeRawBytes(unknownFields);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Example: totalTime = 300 and leftTime = 0 (both set) give computeInt64Size(5, 300) = 1 +
         * 2 = 3 and computeInt64Size(4, 0) = 1 + 1 = 2, total 5 plus unknown bytes.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt64Size(1, targetUserId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt32Size(2, cType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeInt32Size(3, cvstType_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeInt64Size(4, leftTime_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeInt64Size(5, totalTime_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeInt64Size(6, foundTime_);
            }
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static MatchConversation parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MatchConversation parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MatchConversation parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MatchConversation parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MatchConversation parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static MatchConversation parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message, returning null at end of stream.
         */
        public static MatchConversation parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static MatchConversation parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static MatchConversation parseFrom(CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static MatchConversation parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(MatchConversation prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of MatchConversation with the same six presence bits.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        MatchConversation, Builder>
                implements MatchConversationOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets all six fields to 0 and clears each matching bit.
             */
            public Builder clear() {
                super.clear();
                targetUserId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                cType_ = 0;
                bitField0_ = (bitField0_ & ~0x00000002);
                cvstType_ = 0;
                bitField0_ = (bitField0_ & ~0x00000004);
                leftTime_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000008);
                totalTime_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000010);
                foundTime_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000020);
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a fresh builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public MatchConversation getDefaultInstanceForType() {
                return MatchConversation.getDefaultInstance();
            }

            public MatchConversation build() {
                MatchConversation result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all six values and maps each presence bit one for one.
             */
            public MatchConversation buildPartial() {
                MatchConversation result = new MatchConversation(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.targetUserId_ = targetUserId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.cType_ = cType_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.cvstType_ = cvstType_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.leftTime_ = leftTime_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.totalTime_ = totalTime_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.foundTime_ = foundTime_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Each field present in other overwrites this builder's value; unknown bytes are
             * concatenated, this builder's first.
             */
            public Builder mergeFrom(
                    MatchConversation other) {
                if (other == MatchConversation.getDefaultInstance()) return this;
                if (other.hasTargetUserId()) {
                    setTargetUserId(other.getTargetUserId());
                }
                if (other.hasCType()) {
                    setCType(other.getCType());
                }
                if (other.hasCvstType()) {
                    setCvstType(other.getCvstType());
                }
                if (other.hasLeftTime()) {
                    setLeftTime(other.getLeftTime());
                }
                if (other.hasTotalTime()) {
                    setTotalTime(other.getTotalTime());
                }
                if (other.hasFoundTime()) {
                    setFoundTime(other.getFoundTime());
                }
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Merges what was parsed even on failure, then rethrows.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                MatchConversation parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MatchConversation) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private long targetUserId_;

            public boolean hasTargetUserId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public long getTargetUserId() {
                return targetUserId_;
            }

            /**
             * Marks targetUserId present even for 0, so it is written rather than omitted.
             */
            public Builder setTargetUserId(long value) {
                bitField0_ |= 0x00000001;
                targetUserId_ = value;

                return this;
            }

            public Builder clearTargetUserId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                targetUserId_ = 0L;

                return this;
            }

            private int cType_;

            public boolean hasCType() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public int getCType() {
                return cType_;
            }

            /**
             * Marks cType present even for 0.
             */
            public Builder setCType(int value) {
                bitField0_ |= 0x00000002;
                cType_ = value;

                return this;
            }

            public Builder clearCType() {
                bitField0_ = (bitField0_ & ~0x00000002);
                cType_ = 0;

                return this;
            }

            private int cvstType_;

            public boolean hasCvstType() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public int getCvstType() {
                return cvstType_;
            }

            /**
             * Marks cvstType present even for 0.
             */
            public Builder setCvstType(int value) {
                bitField0_ |= 0x00000004;
                cvstType_ = value;

                return this;
            }

            public Builder clearCvstType() {
                bitField0_ = (bitField0_ & ~0x00000004);
                cvstType_ = 0;

                return this;
            }

            private long leftTime_;

            public boolean hasLeftTime() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public long getLeftTime() {
                return leftTime_;
            }

            /**
             * Marks leftTime present even for 0.
             */
            public Builder setLeftTime(long value) {
                bitField0_ |= 0x00000008;
                leftTime_ = value;

                return this;
            }

            public Builder clearLeftTime() {
                bitField0_ = (bitField0_ & ~0x00000008);
                leftTime_ = 0L;

                return this;
            }

            private long totalTime_;

            public boolean hasTotalTime() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public long getTotalTime() {
                return totalTime_;
            }

            /**
             * Marks totalTime present even for 0.
             */
            public Builder setTotalTime(long value) {
                bitField0_ |= 0x00000010;
                totalTime_ = value;

                return this;
            }

            public Builder clearTotalTime() {
                bitField0_ = (bitField0_ & ~0x00000010);
                totalTime_ = 0L;

                return this;
            }

            private long foundTime_;

            public boolean hasFoundTime() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public long getFoundTime() {
                return foundTime_;
            }

            /**
             * Marks foundTime present even for 0.
             */
            public Builder setFoundTime(long value) {
                bitField0_ |= 0x00000020;
                foundTime_ = value;

                return this;
            }

            /**
             * Clears presence and resets to 0, so field 6 is omitted from the output.
             */
            public Builder clearFoundTime() {
                bitField0_ = (bitField0_ & ~0x00000020);
                foundTime_ = 0L;

                return this;
            }
        }

        static {
            // Creates the shared default instance with every field at 0 and no bits set.
            defaultInstance = new MatchConversation(true);
            defaultInstance.initFields();
        }
    }
}
