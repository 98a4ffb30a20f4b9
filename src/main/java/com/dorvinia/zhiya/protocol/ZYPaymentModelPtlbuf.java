/*
 * Defines seven protocol buffer lite message types: transaction records, product-with-count
 * entries, orders, product-id/count pairs, payment methods, coin products and named sections of
 * coin products. Each type pairs an immutable message with a mutable Builder, plus an OrBuilder
 * interface that both implement. Parsing goes through each static PARSER, which runs a stream
 * constructor; it reads tags in a loop, records which fields were seen in bitField0_, and keeps
 * unrecognised fields as raw bytes that writeTo appends again. Builders collect values and
 * presence bits, and buildPartial copies them into a new message. Messages nest: a
 * coinProductSection holds coinProducts, which hold paymentMethods, and an order holds
 * productCount entries.
 */
package com.dorvinia.zhiya.protocol;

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
 * Holds no state of its own. Every message type, its Builder and its read-only OrBuilder interface
 * are static nested members, reached as ZYPaymentModelPtlbuf.name from other code.
 */
public final class ZYPaymentModelPtlbuf {

    /**
     * Private, so the outer class cannot be instantiated; it serves only to group the nested
     * types.
     */
    private ZYPaymentModelPtlbuf() {

    }

    /**
     * The body is empty, so the registry passed in is left unchanged. None of the messages below
     * read extension data themselves; their parsers accept a registry only to pass it on to
     * parseUnknownField and to nested readMessage calls.
     */
    public static void registerAllExtensions(ExtensionRegistryLite paramExtensionRegistryLite) {

    }

    /**
     * Read view shared by coinProductSection and its Builder, so code that only reads can accept
     * either. The product list is a repeated field, so it offers a count and index access but no
     * has-method; an empty list means nothing was set.
     */
    public interface coinProductSectionOrBuilder extends MessageLiteOrBuilder {
        String getName();

        ByteString getNameBytes();

        /**
         * The index must lie in 0 to getProductsCount()-1; outside that range the backing List
         * throws IndexOutOfBoundsException, as no check is made first.
         */
        ZYPaymentModelPtlbuf.coinProduct getProducts(int paramInt);

        int getProductsCount();

        List<ZYPaymentModelPtlbuf.coinProduct> getProductsList();

        /**
         * True only when name was set or parsed. getName returns "" for an unset name, so this is
         * the only way to tell an empty name from a missing one.
         */
        boolean hasName();
    }

    /**
     * Read view for coinProduct and its Builder: one optional product message plus a repeated,
     * ordered list of paymentMethod entries.
     */
    public interface coinProductOrBuilder extends MessageLiteOrBuilder {
        ZYPaymentModelPtlbuf.paymentMethod getPayments(int paramInt);

        int getPaymentsCount();

        List<ZYPaymentModelPtlbuf.paymentMethod> getPaymentsList();

        /**
         * Never null in the implementations here. An unset product reads as the product type's
         * shared default instance, so hasProduct is needed to tell unset from set-to-default.
         */
        ZYPartyModelPtlbuf.product getProduct();

        boolean hasProduct();
    }

    /**
     * Read view for paymentMethod: an int type and two text fields, each offered both as a decoded
     * String and as raw UTF-8 bytes.
     */
    public interface paymentMethodOrBuilder extends MessageLiteOrBuilder {
        String getIdentifier();

        /**
         * Same text as getIdentifier, encoded as UTF-8. The implementations cache whichever form
         * was asked for last in a single Object field.
         */
        ByteString getIdentifierBytes();

        String getName();

        ByteString getNameBytes();

        /**
         * Returns 0 when the field was never set; pair it with hasType to tell that apart from an
         * explicit 0.
         */
        int getType();

        boolean hasIdentifier();

        boolean hasName();

        boolean hasType();
    }

    /**
     * Read view for productIdCount: a 64-bit product id, a 32-bit count and a text field kept
     * either as a String or as raw bytes.
     */
    public interface productIdCountOrBuilder extends MessageLiteOrBuilder {
        int getCount();

        long getProductId();

        String getRawData();

        ByteString getRawDataBytes();

        boolean hasCount();

        boolean hasProductId();

        boolean hasRawData();
    }

    /**
     * Read view for order: scalar ids, amounts and timestamps, a sign string, two nested
     * simpleUser values and a repeated list of productCount entries.
     */
    public interface orderOrBuilder extends MessageLiteOrBuilder {
        ZYComuserModelPtlbuf.simpleUser getBuyer();

        long getCreateTime();

        long getExpiredTo();

        long getId();

        long getModifyTime();

        /**
         * Takes a position in the list. The field itself is named productCountList, which is why
         * the whole-list accessor below ends in ListList.
         */
        ZYPaymentModelPtlbuf.productCount getProductCountList(int paramInt);

        int getProductCountListCount();

        List<ZYPaymentModelPtlbuf.productCount> getProductCountListList();

        /**
         * Like getBuyer, returns the simpleUser default instance rather than null when the field
         * is unset.
         */
        ZYComuserModelPtlbuf.simpleUser getReceiver();

        String getSign();

        ByteString getSignBytes();

        int getStatus();

        int getTotalFee();

        int getTotalPrice();

        boolean hasBuyer();

        boolean hasCreateTime();

        boolean hasExpiredTo();

        boolean hasId();

        boolean hasModifyTime();

        boolean hasReceiver();

        boolean hasSign();

        boolean hasStatus();

        boolean hasTotalFee();

        boolean hasTotalPrice();
    }

    /**
     * Read view for productCount: a nested product message plus an int count.
     */
    public interface productCountOrBuilder extends MessageLiteOrBuilder {
        int getCount();

        ZYPartyModelPtlbuf.product getProduct();

        boolean hasCount();

        boolean hasProduct();
    }

    /**
     * Read view for transactionRecord. Each of the five fields has a has-method, because the
     * getters return 0 or "" when a field is unset.
     */
    public interface transactionRecordOrBuilder extends MessageLiteOrBuilder {
        int getAmount();

        String getContent();

        ByteString getContentBytes();

        int getTime();

        long getTransactionId();

        int getType();

        boolean hasAmount();

        boolean hasContent();

        boolean hasTime();

        boolean hasTransactionId();

        boolean hasType();
    }

    /**
     * Immutable message with five optional fields. Presence is kept in bitField0_ as 0x1
     * transactionId, 0x2 type, 0x4 amount, 0x8 content and 0x10 time, and only fields whose bit is
     * set are measured and written.
     */
    public static final class transactionRecord extends GeneratedMessageLite implements ZYPaymentModelPtlbuf.transactionRecordOrBuilder {
        /**
         * Shared instance with no fields set. It is built through the boolean constructor and
         * filled by initFields in the static block below; Builder.mergeFrom skips it by identity
         * because it has nothing to copy.
         */
        private static final ZYPaymentModelPtlbuf.transactionRecord defaultInstance = new ZYPaymentModelPtlbuf.transactionRecord(true);
        /**
         * Not final: assigned in the static block below, after defaultInstance exists. The static
         * parse methods rely on class initialisation having finished before they run.
         */
        public static Parser<ZYPaymentModelPtlbuf.transactionRecord> PARSER;
        public static final int TIME_FIELD_NUMBER = 5;
        /**
         * Field numbers become part of each wire tag, computed as number << 3 | wire type. For
         * example TRANSACTIONID 1 with varint type 0 gives tag 8, the value matched in the parse
         * switch.
         */
        public static final int TRANSACTIONID_FIELD_NUMBER = 1;
        public static final int TYPE_FIELD_NUMBER = 2;
        public static final int AMOUNT_FIELD_NUMBER = 3;
        public static final int CONTENT_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0L;
        private int amount_;
        /**
         * Presence bits for the five optional fields. A getter still returns the stored value when
         * its bit is clear, so callers check the has-method instead.
         */
        private int bitField0_;
        /**
         * Holds either a String or a ByteString. Parsing stores raw bytes, and getContent and
         * getContentBytes convert between the two forms and cache the result here.
         */
        private Object content_;
        private int time_;
        private int type_;
        private long transactionId_;
        /**
         * Bytes of fields the parser did not recognise. getSerializedSize counts them and writeTo
         * emits them unchanged, so data from unknown field numbers survives a parse and write
         * cycle.
         */
        private final ByteString unknownFields;

        /**
         * Used by Builder.buildPartial. It takes only the builder's accumulated unknown fields;
         * buildPartial copies the field values and computes the presence bits afterwards.
         */
        private transactionRecord(GeneratedMessageLite.Builder paramBuilder) {
            super(paramBuilder);
            unknownFields = paramBuilder.getUnknownFields();
        }

        /**
         * Used only for the shared default instance. The flag carries no meaning; unknown fields
         * start empty and field defaults come from initFields in the static block.
         */
        private transactionRecord(boolean paramBoolean) {
            unknownFields = ByteString.EMPTY;
        }

        /**
         * Reads one message from the stream, starting from defaults and looping over tags until
         * end of input or an end-group tag. Each known field is stored and its presence bit set;
         * if a scalar tag repeats, the later value overwrites the earlier one.
         */
        private transactionRecord(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            initFields();
            // Unknown fields are re-encoded into this buffer as they are met. The finally block
            // turns the buffer into unknownFields whether parsing succeeds or fails.
            ByteString.Output localOutput = ByteString.newOutput();
            CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = paramCodedInputStream.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of input, or at the end of a length-limited
                        // region when this message is nested, which ends the loop.
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is field 1 (1 << 3) with varint wire type 0, the 64-bit
                        // transactionId.
                        case 8:
                            bitField0_ |= 0x1;
                            transactionId_ = paramCodedInputStream.readInt64();
                            break;
                        // Tags 16 and 24 are fields 2 and 3 with varint wire type, holding type
                        // and amount.
                        case 16:
                            bitField0_ |= 0x2;
                            type_ = paramCodedInputStream.readInt32();
                            break;
                        case 24:
                            bitField0_ |= 0x4;
                            amount_ = paramCodedInputStream.readInt32();
                            break;
                        // Tag 34 is field 4 (4 << 3 = 32) with wire type 2, length-delimited. The
                        // bytes are stored without UTF-8 decoding, so invalid text is not rejected
                        // here and is written back byte for byte.
                        case 34: {
                            ByteString localByteString = paramCodedInputStream.readBytes();
                            bitField0_ |= 0x8;
                            content_ = localByteString;
                            break;
                        }
                        // Tag 40 is field 5 (5 << 3) as a varint, the int time.
                        case 40:
                            bitField0_ |= 0x10;
                            time_ = paramCodedInputStream.readInt32();
                            break;
                        // Any other tag goes to parseUnknownField, which copies the whole field
                        // into localCodedOutputStream. A false return means an end-group tag was
                        // read, which also ends this message.
                        default:
                            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                // Attaches the partly filled message, so a caller such as Builder.mergeFrom can
                // keep the fields read before the error.
                throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
            } catch (IOException localIOException) {
                // Other I/O failures are wrapped as InvalidProtocolBufferException, so callers of
                // parsePartialFrom handle one exception type that carries the same partial
                // message.
                throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even a partial message ends up with its
                // unknown bytes captured.
                try {
                    // Pushes any buffered unknown-field bytes into localOutput before it is read.
                    // A flush error is dropped, and the inner finally still assigns unknownFields
                    // from whatever reached the buffer.
                    localCodedOutputStream.flush();
                } catch (IOException localIOException) {
                } finally {
                    unknownFields = localOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the same shared object on every call. Its getters yield 0 or "" and every
         * has-method returns false.
         */
        public static ZYPaymentModelPtlbuf.transactionRecord getDefaultInstance() {
            return defaultInstance;
        }

        static {
            // parsePartialFrom just runs the stream constructor. The inherited parseFrom variants
            // call it and then check isInitialized, which never fails for this type.
            PARSER = new AbstractParser<ZYPaymentModelPtlbuf.transactionRecord>() {
                @Override
                public ZYPaymentModelPtlbuf.transactionRecord parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
                        throws InvalidProtocolBufferException {
                    return new ZYPaymentModelPtlbuf.transactionRecord(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
                }
            };
            // Without this call content_ on the default instance would stay null, and getContent
            // on it would fail with a NullPointerException. Builder.clearContent reads exactly
            // that value.
            defaultInstance.initFields();
        }

        /**
         * Cache for isInitialized: -1 means not yet checked and 1 means initialised.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cache for getSerializedSize, where -1 means not computed. A built message does not
         * change its fields, so the first computed size stays valid.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Sets the value defaults (zeros and an empty content string) but leaves bitField0_ alone,
         * so no field counts as present.
         */
        private void initFields() {
            transactionId_ = 0;
            type_ = 0;
            amount_ = 0;
            content_ = "";
            time_ = 0;
        }

        /**
         * Returns an empty builder. The overload below returns a builder already merged with the
         * given message's set fields and unknown bytes.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(transactionRecord paramtransactionRecord) {
            return newBuilder().mergeFrom(paramtransactionRecord);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes, so several messages
         * can be read one after another from one stream. It returns null if the stream is already
         * at its end.
         */
        public static transactionRecord parseDelimitedFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream);
        }

        public static transactionRecord parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
        }

        /**
         * The parseFrom overloads consume all of the input as one message. ByteString and
         * byte-array forms report malformed data as InvalidProtocolBufferException, and stream
         * forms may also throw plain IOException.
         */
        public static transactionRecord parseFrom(ByteString paramByteString)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString);
        }

        public static transactionRecord parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
        }

        public static transactionRecord parseFrom(byte[] paramArrayOfByte)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte);
        }

        public static transactionRecord parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
        }

        public static transactionRecord parseFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseFrom(paramInputStream);
        }

        public static transactionRecord parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static transactionRecord parseFrom(CodedInputStream paramCodedInputStream)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream);
        }

        public static transactionRecord parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }

        @Override
        public int getAmount() {
            return amount_;
        }

        @Override
        public ZYPaymentModelPtlbuf.transactionRecord getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * If content_ still holds raw bytes from parsing, they are decoded as UTF-8. The String
         * replaces the bytes only when they are valid UTF-8; otherwise the original bytes stay for
         * getContentBytes and writeTo. For example, bytes 0x61 0x62 decode to "ab", which is then
         * cached.
         */
        @Override
        public String getContent() {
            Object localObject = content_;
            ByteString localByteString;
            if ((localObject instanceof String)) {
                return (String) localObject;
            }
            localByteString = (ByteString) localObject;
            String str = localByteString.toStringUtf8();
            if (localByteString.isValidUtf8()) {
                content_ = str;
            }
            return str;
        }

        /**
         * The reverse conversion: a String is encoded once and the ByteString stored.
         * getSerializedSize and writeTo both call this, so the string is encoded at most once per
         * message.
         */
        @Override
        public ByteString getContentBytes() {
            Object localObject = content_;
            if ((localObject instanceof String)) {
                ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
                content_ = localByteString;
                return localByteString;
            }
            return (ByteString) localObject;
        }

        @Override
        public Parser<ZYPaymentModelPtlbuf.transactionRecord> getParserForType() {
            return PARSER;
        }

        /**
         * Adds up the encoded size of every set field plus the unknown bytes, then caches the sum.
         * For example, transactionId 300 alone costs 1 tag byte plus 2 varint bytes, which is 3.
         * content "abc" adds 1 tag, 1 length and 3 data bytes, 5 more, for a total of 8.
         */
        @Override
        public int getSerializedSize() {
            int i = memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int j = 0;
            if ((bitField0_ & 0x1) == 1) {
                j = j + CodedOutputStream.computeInt64Size(1, transactionId_);
            }
            if ((bitField0_ & 0x2) == 2) {
                // A negative int32 such as type -1 is sign-extended on the wire and costs 10
                // varint bytes plus the tag, so negative values are large here.
                j += CodedOutputStream.computeInt32Size(2, type_);
            }
            if ((bitField0_ & 0x4) == 4) {
                j += CodedOutputStream.computeInt32Size(3, amount_);
            }
            if ((bitField0_ & 0x8) == 8) {
                j += CodedOutputStream.computeBytesSize(4, getContentBytes());
            }
            if ((bitField0_ & 0x10) == 16) {
                j += CodedOutputStream.computeInt32Size(5, time_);
            }
            // The unknown bytes already include their own tags, so their raw length is added as
            // is, matching the writeRawBytes call in writeTo.
            j += unknownFields.size();
            memoizedSerializedSize = j;
            return j;
        }

        @Override
        public int getTime() {
            return time_;
        }

        @Override
        public long getTransactionId() {
            return transactionId_;
        }

        @Override
        public int getType() {
            return type_;
        }

        @Override
        public boolean hasAmount() {
            return (bitField0_ & 0x4) == 4;
        }

        @Override
        public boolean hasContent() {
            return (bitField0_ & 0x8) == 8;
        }

        @Override
        public boolean hasTime() {
            return (bitField0_ & 0x10) == 16;
        }

        @Override
        public boolean hasTransactionId() {
            return (bitField0_ & 0x1) == 1;
        }

        @Override
        public boolean hasType() {
            return (bitField0_ & 0x2) == 2;
        }

        /**
         * No field is required, so the first call stores 1 and returns true, and later calls
         * return the cached 1.
         */
        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Returns a new empty builder, not one filled from this message; toBuilder gives a filled
         * one.
         */
        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Java serialization of the message is handed to the superclass's replacement object.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Writes the set fields in ascending field-number order, then the preserved unknown bytes.
         * getSerializedSize is called first so the cached size is filled; the output matches that
         * size byte for byte because both methods test the same bits in the same order.
         */
        @Override
        public void writeTo(CodedOutputStream paramCodedOutputStream)
                throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x1) == 1) {
                paramCodedOutputStream.writeInt64(1, transactionId_);
            }
            if ((bitField0_ & 0x2) == 2) {
                paramCodedOutputStream.writeInt32(2, type_);
            }
            if ((bitField0_ & 0x4) == 4) {
                paramCodedOutputStream.writeInt32(3, amount_);
            }
            if ((bitField0_ & 0x8) == 8) {
                paramCodedOutputStream.writeBytes(4, getContentBytes());
            }
            if ((bitField0_ & 0x10) == 16) {
                paramCodedOutputStream.writeInt32(5, time_);
            }
            // Unknown bytes always come after the known fields, so on re-serialisation their
            // position relative to known fields can move to the end.
            paramCodedOutputStream.writeRawBytes(unknownFields);
        }

        /**
         * Returns a new builder seeded with this message's set fields and unknown bytes. Changes
         * to that builder do not touch this message.
         */
        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of transactionRecord. Its bitField0_ uses the same masks as the
         * message, so buildPartial can copy the bits one for one.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<transactionRecord, Builder> implements ZYPaymentModelPtlbuf.transactionRecordOrBuilder {
            private int amount_;
            private int bitField0_;
            /**
             * Starts as "", so getContent on a fresh builder returns an empty string rather than
             * null.
             */
            private Object content_ = "";
            private int time_;
            private int type_;
            private long transactionId_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Empty: the constructor calls it, but this builder holds no nested field builders to
             * create.
             */
            private void maybeForceBuilderInitialization() {

            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * buildPartial plus an initialisation check that throws if the result is not
             * initialised. The message has no required fields, so the check passes.
             */
            public transactionRecord build() {
                transactionRecord localtransactionRecord = buildPartial();
                if (!localtransactionRecord.isInitialized()) {
                    throw newUninitializedMessageException(localtransactionRecord);
                }
                return localtransactionRecord;
            }

            @Override
            public int getAmount() {
                return amount_;
            }

            @Override
            public transactionRecord getDefaultInstanceForType() {
                return transactionRecord.getDefaultInstance();
            }

            /**
             * Same decode-and-cache rule as the message getter. Bytes given through
             * setContentBytes are kept as bytes if they are not valid UTF-8.
             */
            @Override
            public String getContent() {
                Object localObject = content_;
                ByteString localByteString;
                if (!(localObject instanceof String)) {
                    localByteString = (ByteString) localObject;
                    String str = localByteString.toStringUtf8();
                    if (localByteString.isValidUtf8()) {
                        content_ = str;
                    }
                    return str;
                }
                return (String) localObject;
            }

            @Override
            public ByteString getContentBytes() {
                Object localObject = content_;
                if ((localObject instanceof String)) {
                    ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
                    content_ = localByteString;
                    return localByteString;
                }
                return (ByteString) localObject;
            }

            @Override
            public int getTime() {
                return time_;
            }

            @Override
            public long getTransactionId() {
                return transactionId_;
            }

            @Override
            public int getType() {
                return type_;
            }

            @Override
            public boolean hasAmount() {
                return (bitField0_ & 0x4) == 4;
            }

            @Override
            public boolean hasContent() {
                return (bitField0_ & 0x8) == 8;
            }

            @Override
            public boolean hasTime() {
                return (bitField0_ & 0x10) == 16;
            }

            @Override
            public boolean hasTransactionId() {
                return (bitField0_ & 0x1) == 1;
            }

            @Override
            public boolean hasType() {
                return (bitField0_ & 0x2) == 2;
            }

            /**
             * Returns true unconditionally, because there are no required fields to check.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Resets every value and clears its bit. Each mask is the complement of its bit: -2 is
             * ~0x1, -3 is ~0x2, -5 is ~0x4, -9 is ~0x8 and -17 is ~0x10.
             */
            @Override
            public Builder clear() {
                super.clear();
                transactionId_ = 0L;
                bitField0_ &= -2;
                type_ = 0;
                bitField0_ &= -3;
                amount_ = 0;
                bitField0_ &= -5;
                content_ = "";
                bitField0_ &= -9;
                time_ = 0;
                bitField0_ &= -17;
                return this;
            }

            /**
             * Sets the bit even for the default value, so setAmount(0) makes hasAmount true and
             * the 0 is written on the wire.
             */
            public Builder setAmount(int paramInt) {
                bitField0_ |= 0x4;
                amount_ = paramInt;
                return this;
            }

            /**
             * Rejects null with NullPointerException. The String is stored as given and encoded to
             * UTF-8 only when bytes are first needed.
             */
            public Builder setContent(String paramString) {
                if (paramString == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x8;
                content_ = paramString;
                return this;
            }

            /**
             * Stores the bytes without checking them as UTF-8. getContent later decodes them with
             * replacement characters if they are invalid, while the bytes themselves are written
             * unchanged.
             */
            public Builder setContentBytes(ByteString paramByteString) {
                if (paramByteString == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x8;
                content_ = paramByteString;
                return this;
            }

            public Builder setTime(int paramInt) {
                bitField0_ |= 0x10;
                time_ = paramInt;
                return this;
            }

            public Builder setTransactionId(long paramLong) {
                bitField0_ |= 0x1;
                transactionId_ = paramLong;
                return this;
            }

            public Builder setType(int paramInt) {
                bitField0_ |= 0x2;
                type_ = paramInt;
                return this;
            }

            /**
             * Clears one field's bit and value; other fields and the accumulated unknown bytes
             * stay as they are.
             */
            public Builder clearAmount() {
                bitField0_ &= -5;
                amount_ = 0;
                return this;
            }

            /**
             * Resets content to the default instance's value, which initFields sets to "".
             */
            public Builder clearContent() {
                bitField0_ &= -9;
                content_ = transactionRecord.getDefaultInstance().getContent();
                return this;
            }

            public Builder clearTime() {
                bitField0_ &= -17;
                time_ = 0;
                return this;
            }

            public Builder clearTransactionId() {
                bitField0_ &= -2;
                transactionId_ = 0;
                return this;
            }

            public Builder clearType() {
                bitField0_ &= -3;
                type_ = 0;
                return this;
            }

            /**
             * Copies through buildPartial and a merge into a fresh builder, so the clone holds its
             * own values; message and string objects inside are shared, as they are not modified
             * after being set.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Creates the message, which takes the unknown fields, then copies every value whether
             * set or not and builds the message's bit set j. j starts at 1 and drops to 0 if
             * transactionId is unset, then each other bit is ORed in only when set. For example,
             * builder bits 0x1|0x8 give j = 0x9.
             */
            public ZYPaymentModelPtlbuf.transactionRecord buildPartial() {
                ZYPaymentModelPtlbuf.transactionRecord localtransactionRecord = new ZYPaymentModelPtlbuf.transactionRecord(this);
                int i = bitField0_;
                int j = 1;
                if ((i & 0x1) != 1) {
                    j = 0;
                }
                localtransactionRecord.transactionId_ = transactionId_;
                if ((i & 0x2) == 2) {
                    j |= 0x2;
                }
                localtransactionRecord.type_ = type_;
                if ((i & 0x4) == 4) {
                    j |= 0x4;
                }
                localtransactionRecord.amount_ = amount_;
                if ((i & 0x8) == 8) {
                    j |= 0x8;
                }
                localtransactionRecord.content_ = content_;
                if ((i & 0x10) == 16) {
                    j |= 0x10;
                }
                localtransactionRecord.time_ = time_;
                localtransactionRecord.bitField0_ = j;
                return localtransactionRecord;
            }

            /**
             * Parses through PARSER and merges the result. On a parse error the partly read
             * message is taken from the exception and merged in the finally block before the
             * exception propagates, so fields read before the fault stay in this builder.
             */
            public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                    throws IOException {
                transactionRecord localtransactionRecord1 = null;
                try {
                    transactionRecord localtransactionRecord2 = transactionRecord.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
                    if (localtransactionRecord2 != null) {
                        mergeFrom(localtransactionRecord2);
                    }
                    return this;
                } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                    localtransactionRecord1 = (transactionRecord) localInvalidProtocolBufferException.getUnfinishedMessage();
                    throw localInvalidProtocolBufferException;
                } finally {
                    if (localtransactionRecord1 != null) {
                        mergeFrom(localtransactionRecord1);
                    }
                }
            }

            /**
             * Copies only the fields set on the other message, overwriting values already here,
             * and appends its unknown bytes after those already gathered. Merging the shared
             * default returns early because it has nothing set.
             */
            public Builder mergeFrom(transactionRecord paramtransactionRecord) {
                if (paramtransactionRecord == transactionRecord.getDefaultInstance()) {
                    return this;
                }
                if (paramtransactionRecord.hasTransactionId()) {
                    setTransactionId(paramtransactionRecord.getTransactionId());
                }
                if (paramtransactionRecord.hasType()) {
                    setType(paramtransactionRecord.getType());
                }
                if (paramtransactionRecord.hasAmount()) {
                    setAmount(paramtransactionRecord.getAmount());
                }
                if (paramtransactionRecord.hasContent()) {
                    bitField0_ |= 0x8;
                    // Copies the raw Object, so whether the other message holds a String or bytes,
                    // no conversion or UTF-8 check happens here.
                    content_ = paramtransactionRecord.content_;
                }
                if (paramtransactionRecord.hasTime()) {
                    setTime(paramtransactionRecord.getTime());
                }
                setUnknownFields(getUnknownFields().concat(paramtransactionRecord.unknownFields));
                return this;
            }
        }
    }

    /**
     * Immutable pair of a nested product message (field 1, bit 0x1) and an int count (field 2, bit
     * 0x2).
     */
    public static final class productCount extends GeneratedMessageLite implements ZYPaymentModelPtlbuf.productCountOrBuilder {
        public static final int COUNT_FIELD_NUMBER = 2;
        private static final ZYPaymentModelPtlbuf.productCount defaultInstance = new ZYPaymentModelPtlbuf.productCount(true);
        /**
         * Initialised in its declaration, just after defaultInstance, so the static block below
         * only has to fill the default's fields.
         */
        public static Parser<ZYPaymentModelPtlbuf.productCount> PARSER = new AbstractParser<ZYPaymentModelPtlbuf.productCount>() {
            @Override
            public ZYPaymentModelPtlbuf.productCount parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
                    throws InvalidProtocolBufferException {
                return new ZYPaymentModelPtlbuf.productCount(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
            }
        };
        public static final int PRODUCT_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        private int count_;
        private ZYPartyModelPtlbuf.product product_;
        private final ByteString unknownFields;

        private productCount(GeneratedMessageLite.Builder paramBuilder) {
            super(paramBuilder);
            unknownFields = paramBuilder.getUnknownFields();
        }

        private productCount(boolean paramBoolean) {
            unknownFields = ByteString.EMPTY;
        }

        /**
         * Same read loop as the other messages. The difference is the nested product, which is
         * read as a length-delimited sub-message.
         */
        private productCount(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output localOutput = ByteString.newOutput();
            CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = paramCodedInputStream.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2. If a product was already read from
                        // this stream, the new one is merged into it rather than replacing it, so
                        // split occurrences combine; the bit is set on either path.
                        case 10: {
                            ZYPartyModelPtlbuf.product.Builder localBuilder = null;
                            if ((bitField0_ & 0x1) == 1) {
                                localBuilder = product_.toBuilder();
                            }
                            // readMessage reads a length prefix and parses exactly that many bytes
                            // with the product's own parser and the same registry.
                            product_ = paramCodedInputStream.readMessage(ZYPartyModelPtlbuf.product.PARSER, paramExtensionRegistryLite);
                            if (localBuilder != null) {
                                localBuilder.mergeFrom(product_);
                                product_ = localBuilder.buildPartial();
                            }
                            bitField0_ |= 0x1;
                            break;
                        }
                        case 16:
                            bitField0_ |= 0x2;
                            count_ = paramCodedInputStream.readInt32();
                            break;
                        default:
                            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
            } catch (IOException localIOException) {
                throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    localCodedOutputStream.flush();
                } catch (IOException localIOException) {
                } finally {
                    unknownFields = localOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static ZYPaymentModelPtlbuf.productCount getDefaultInstance() {
            return defaultInstance;
        }

        static {
            // Without this call product_ on the default instance would stay null, and getProduct
            // would return null instead of the product default.
            defaultInstance.initFields();
        }

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private void initFields() {
            // Uses the product type's shared default instance, never null, for an unset product.
            product_ = ZYPartyModelPtlbuf.product.getDefaultInstance();
            count_ = 0;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(productCount paramproductCount) {
            return newBuilder().mergeFrom(paramproductCount);
        }

        public static productCount parseDelimitedFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream);
        }

        public static productCount parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static productCount parseFrom(ByteString paramByteString)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString);
        }

        public static productCount parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
        }

        public static productCount parseFrom(byte[] paramArrayOfByte)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte);
        }

        public static productCount parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
        }

        public static productCount parseFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseFrom(paramInputStream);
        }

        public static productCount parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static productCount parseFrom(CodedInputStream paramCodedInputStream)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream);
        }

        public static productCount parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }

        @Override
        public int getCount() {
            return count_;
        }

        @Override
        public ZYPaymentModelPtlbuf.productCount getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<ZYPaymentModelPtlbuf.productCount> getParserForType() {
            return PARSER;
        }

        /**
         * Returns the product default instance when unset; use hasProduct to tell the cases apart.
         */
        @Override
        public ZYPartyModelPtlbuf.product getProduct() {
            return product_;
        }

        /**
         * For the nested product, computeMessageSize counts the tag, the length varint and the
         * product's own encoded size. For example, a product of 5 bytes plus count 2 costs (1 + 1
         * + 5) + (1 + 1) = 9 bytes.
         */
        @Override
        public int getSerializedSize() {
            int i = memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int j = 0;
            if ((bitField0_ & 0x1) == 1) {
                j = j + CodedOutputStream.computeMessageSize(1, product_);
            }
            if ((bitField0_ & 0x2) == 2) {
                j += CodedOutputStream.computeInt32Size(2, count_);
            }
            j += unknownFields.size();
            memoizedSerializedSize = j;
            return j;
        }

        @Override
        public boolean hasCount() {
            return (bitField0_ & 0x2) == 2;
        }

        @Override
        public boolean hasProduct() {
            return (bitField0_ & 0x1) == 1;
        }

        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public void writeTo(CodedOutputStream paramCodedOutputStream)
                throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x1) == 1) {
                // Writes the tag, the product's length and then its bytes. The length comes from
                // the product's getSerializedSize.
                paramCodedOutputStream.writeMessage(1, product_);
            }
            if ((bitField0_ & 0x2) == 2) {
                paramCodedOutputStream.writeInt32(2, count_);
            }
            paramCodedOutputStream.writeRawBytes(unknownFields);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of productCount, with the same bit masks as the message: 0x1 product
         * and 0x2 count.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<productCount, Builder> implements ZYPaymentModelPtlbuf.productCountOrBuilder {
            private int bitField0_;
            private int count_;
            /**
             * Starts at the product default instance, so getProduct on a fresh builder never
             * returns null.
             */
            private ZYPartyModelPtlbuf.product product_ = ZYPartyModelPtlbuf.product.getDefaultInstance();

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {

            }

            private static Builder create() {
                return new Builder();
            }

            public productCount build() {
                productCount localproductCount = buildPartial();
                if (!localproductCount.isInitialized()) {
                    throw newUninitializedMessageException(localproductCount);
                }
                return localproductCount;
            }

            @Override
            public int getCount() {
                return count_;
            }

            @Override
            public ZYPaymentModelPtlbuf.productCount getDefaultInstanceForType() {
                return productCount.getDefaultInstance();
            }

            @Override
            public ZYPartyModelPtlbuf.product getProduct() {
                return product_;
            }

            @Override
            public boolean hasCount() {
                return (bitField0_ & 0x2) == 2;
            }

            @Override
            public boolean hasProduct() {
                return (bitField0_ & 0x1) == 1;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder clear() {
                super.clear();
                product_ = ZYPartyModelPtlbuf.product.getDefaultInstance();
                bitField0_ &= -2;
                count_ = 0;
                bitField0_ &= -3;
                return this;
            }

            public Builder setCount(int paramInt) {
                bitField0_ |= 0x2;
                count_ = paramInt;
                return this;
            }

            /**
             * Calls build on the given builder right away, so later changes to that builder do not
             * reach this field.
             */
            public Builder setProduct(ZYPartyModelPtlbuf.product.Builder paramBuilder) {
                product_ = paramBuilder.build();
                bitField0_ |= 0x1;
                return this;
            }

            /**
             * Keeps a reference to the given product rather than a copy; null is rejected with
             * NullPointerException.
             */
            public Builder setProduct(ZYPartyModelPtlbuf.product paramproduct) {
                if (paramproduct == null) {
                    throw new NullPointerException();
                }
                product_ = paramproduct;
                bitField0_ |= 0x1;
                return this;
            }

            /**
             * If a non-default product is already set, the incoming product's set fields are
             * merged into a copy of it. Otherwise the incoming product is adopted as it is. Either
             * way the product bit ends up set.
             */
            public Builder mergeProduct(ZYPartyModelPtlbuf.product paramproduct) {
                if (((bitField0_ & 0x1) == 1) && (product_ != ZYPartyModelPtlbuf.product.getDefaultInstance())) {
                    product_ = ZYPartyModelPtlbuf.product.newBuilder(product_).mergeFrom(paramproduct).buildPartial();
                } else {
                    product_ = paramproduct;
                }
                bitField0_ |= 0x1;
                return this;
            }

            public Builder clearCount() {
                bitField0_ &= -3;
                count_ = 0;
                return this;
            }

            public Builder clearProduct() {
                product_ = ZYPartyModelPtlbuf.product.getDefaultInstance();
                bitField0_ &= -2;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Both bits keep their position: j starts at 1, drops to 0 if product is unset, and
             * gains 0x2 if count is set.
             */
            public ZYPaymentModelPtlbuf.productCount buildPartial() {
                ZYPaymentModelPtlbuf.productCount localproductCount = new ZYPaymentModelPtlbuf.productCount(this);
                int i = bitField0_;
                int j = 1;
                if ((i & 0x1) != 1) {
                    j = 0;
                }
                localproductCount.product_ = product_;
                if ((i & 0x2) == 2) {
                    j |= 0x2;
                }
                localproductCount.count_ = count_;
                localproductCount.bitField0_ = j;
                return localproductCount;
            }

            public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                    throws IOException {
                productCount localproductCount1 = null;
                try {
                    productCount localproductCount2 = productCount.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
                    if (localproductCount2 != null) {
                        mergeFrom(localproductCount2);
                    }
                    return this;
                } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                    localproductCount1 = (productCount) localInvalidProtocolBufferException.getUnfinishedMessage();
                    throw localInvalidProtocolBufferException;
                } finally {
                    if (localproductCount1 != null) {
                        mergeFrom(localproductCount1);
                    }
                }
            }

            /**
             * The product is combined through mergeProduct rather than replaced, while count
             * simply overwrites. The other message's unknown bytes are appended.
             */
            public Builder mergeFrom(productCount paramproductCount) {
                if (paramproductCount == productCount.getDefaultInstance()) {
                    return this;
                }
                if (paramproductCount.hasProduct()) {
                    mergeProduct(paramproductCount.getProduct());
                }
                if (paramproductCount.hasCount()) {
                    setCount(paramproductCount.getCount());
                }
                setUnknownFields(getUnknownFields().concat(paramproductCount.unknownFields));
                return this;
            }
        }
    }

    /**
     * Immutable order message. The message bits are 0x1 id, 0x2 buyer, 0x4 receiver, 0x8 totalFee,
     * 0x10 totalPrice, 0x20 status, 0x40 createTime, 0x80 modifyTime, 0x100 expiredTo and 0x200
     * sign. The productCountList has no bit; an empty list means nothing was set.
     */
    public static final class order extends GeneratedMessageLite implements ZYPaymentModelPtlbuf.orderOrBuilder {
        private static final ZYPaymentModelPtlbuf.order defaultInstance = new ZYPaymentModelPtlbuf.order(true);
        public static Parser<ZYPaymentModelPtlbuf.order> PARSER;
        /**
         * Field numbers 1 to 11 set the wire tags; for example, SIGN 11 with wire type 2 gives tag
         * 90, and EXPIREDTO 10 as a varint gives tag 80.
         */
        public static final int ID_FIELD_NUMBER = 1;
        public static final int PRODUCTCOUNTLIST_FIELD_NUMBER = 2;
        public static final int BUYER_FIELD_NUMBER = 3;
        public static final int RECEIVER_FIELD_NUMBER = 4;
        public static final int TOTALFEE_FIELD_NUMBER = 5;
        public static final int TOTALPRICE_FIELD_NUMBER = 6;
        public static final int STATUS_FIELD_NUMBER = 7;
        public static final int CREATETIME_FIELD_NUMBER = 8;
        public static final int MODIFYTIME_FIELD_NUMBER = 9;
        public static final int EXPIREDTO_FIELD_NUMBER = 10;
        public static final int SIGN_FIELD_NUMBER = 11;
        private static final long serialVersionUID = 0L;
        private ZYComuserModelPtlbuf.simpleUser buyer_;
        private int totalFee_;
        private int bitField0_;
        private long createTime_;
        private Object sign_;
        private long modifyTime_;
        private int status_;
        private long id_;
        private int totalPrice_;
        private final ByteString unknownFields;
        /**
         * Read-only once built or parsed: initFields puts in Collections.emptyList, and both the
         * parse constructor and Builder.buildPartial wrap the list as unmodifiable. The getters
         * hand it out directly.
         */
        private List<ZYPaymentModelPtlbuf.productCount> productCountList_;
        private long expiredTo_;
        private ZYComuserModelPtlbuf.simpleUser receiver_;

        private order(GeneratedMessageLite.Builder paramBuilder) {
            super(paramBuilder);
            unknownFields = paramBuilder.getUnknownFields();
        }

        private order(boolean paramBoolean) {
            unknownFields = ByteString.EMPTY;
        }

        /**
         * Parses one order, reading the same way as the simpler messages, plus a repeated nested
         * list whose backing list is created lazily.
         */
        private order(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            initFields();
            // tracks whether productCountList_ has been replaced by a mutable list while parsing
            int mutableBits = 0;
            ByteString.Output localOutput = ByteString.newOutput();
            CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = paramCodedInputStream.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0_ |= 0x1;
                            id_ = paramCodedInputStream.readInt64();
                            break;
                        // Tag 18 is field 2, length-delimited, with one productCount per
                        // occurrence. The first occurrence replaces the immutable empty list with
                        // a new ArrayList, which mutableBits records; later occurrences append in
                        // wire order.
                        case 18:
                            if ((mutableBits & 0x2) != 2) {
                                productCountList_ = new ArrayList<>();
                                mutableBits |= 0x2;
                            }
                            productCountList_.add(paramCodedInputStream.readMessage(productCount.PARSER, paramExtensionRegistryLite));
                            break;
                        // Tag 26 is field 3, the buyer. A second buyer in the same stream is
                        // merged into the first rather than replacing it.
                        case 26: {
                            ZYComuserModelPtlbuf.simpleUser.Builder localBuilder = null;
                            if ((bitField0_ & 0x2) == 2) {
                                localBuilder = buyer_.toBuilder();
                            }
                            buyer_ = paramCodedInputStream.readMessage(ZYComuserModelPtlbuf.simpleUser.PARSER, paramExtensionRegistryLite);
                            if (localBuilder != null) {
                                localBuilder.mergeFrom(buyer_);
                                buyer_ = localBuilder.buildPartial();
                            }
                            bitField0_ |= 0x2;
                            break;
                        }
                        // Tag 34 is field 4, the receiver, merged in the same way as the buyer.
                        case 34: {
                            ZYComuserModelPtlbuf.simpleUser.Builder localBuilder = null;
                            if ((bitField0_ & 0x4) == 4) {
                                localBuilder = receiver_.toBuilder();
                            }
                            receiver_ = paramCodedInputStream.readMessage(ZYComuserModelPtlbuf.simpleUser.PARSER, paramExtensionRegistryLite);
                            if (localBuilder != null) {
                                localBuilder.mergeFrom(receiver_);
                                receiver_ = localBuilder.buildPartial();
                            }
                            bitField0_ |= 0x4;
                            break;
                        }
                        // Tags 40, 48 and 56 are fields 5 to 7, read as int32. Tags 64, 72 and 80
                        // below are fields 8 to 10, read as int64.
                        case 40:
                            bitField0_ |= 0x8;
                            totalFee_ = paramCodedInputStream.readInt32();
                            break;
                        case 48:
                            bitField0_ |= 0x10;
                            totalPrice_ = paramCodedInputStream.readInt32();
                            break;
                        case 56:
                            bitField0_ |= 0x20;
                            status_ = paramCodedInputStream.readInt32();
                            break;
                        case 64:
                            bitField0_ |= 0x40;
                            createTime_ = paramCodedInputStream.readInt64();
                            break;
                        case 72:
                            bitField0_ |= 0x80;
                            modifyTime_ = paramCodedInputStream.readInt64();
                            break;
                        case 80:
                            bitField0_ |= 0x100;
                            expiredTo_ = paramCodedInputStream.readInt64();
                            break;
                        // Tag 90 is field 11 (11 << 3 = 88) with wire type 2. The sign is kept as
                        // raw bytes until getSign decodes it.
                        case 90: {
                            ByteString localByteString = paramCodedInputStream.readBytes();
                            bitField0_ |= 0x200;
                            sign_ = localByteString;
                            break;
                        }
                        default:
                            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
            } catch (IOException localIOException) {
                throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Wraps the list in the finally block, so even a partial message handed out with
                // an exception exposes a read-only list. When no entry was read, the empty list
                // from initFields remains.
                if ((mutableBits & 0x2) == 2) {
                    productCountList_ = Collections.unmodifiableList(productCountList_);
                }
                try {
                    localCodedOutputStream.flush();
                } catch (IOException localIOException) {
                } finally {
                    unknownFields = localOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static ZYPaymentModelPtlbuf.order getDefaultInstance() {
            return defaultInstance;
        }

        static {
            PARSER = new AbstractParser<ZYPaymentModelPtlbuf.order>() {
                @Override
                public ZYPaymentModelPtlbuf.order parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
                        throws InvalidProtocolBufferException {
                    return new ZYPaymentModelPtlbuf.order(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
                }
            };
            defaultInstance.initFields();
        }

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Defaults: zeros, an empty list, default simpleUser instances and an empty sign string,
         * with no presence bits set.
         */
        private void initFields() {
            id_ = 0;
            productCountList_ = Collections.emptyList();
            buyer_ = ZYComuserModelPtlbuf.simpleUser.getDefaultInstance();
            receiver_ = ZYComuserModelPtlbuf.simpleUser.getDefaultInstance();
            totalFee_ = 0;
            totalPrice_ = 0;
            status_ = 0;
            createTime_ = 0;
            modifyTime_ = 0;
            expiredTo_ = 0;
            sign_ = "";
        }

        /**
         * An empty builder; the overload below pre-merges a given order.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(order paramorder) {
            return newBuilder().mergeFrom(paramorder);
        }

        /**
         * Reads one length-prefixed order from the stream, or returns null if the stream is
         * already at its end.
         */
        public static order parseDelimitedFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream);
        }

        public static order parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
        }

        /**
         * These overloads parse one whole order through PARSER. Malformed bytes raise
         * InvalidProtocolBufferException.
         */
        public static order parseFrom(ByteString paramByteString)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString);
        }

        public static order parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
        }

        public static order parseFrom(byte[] paramArrayOfByte)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte);
        }

        public static order parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
        }

        public static order parseFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseFrom(paramInputStream);
        }

        public static order parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static order parseFrom(CodedInputStream paramCodedInputStream)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream);
        }

        public static order parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }

        /**
         * Returns the simpleUser default instance when unset, never null.
         */
        @Override
        public ZYComuserModelPtlbuf.simpleUser getBuyer() {
            return buyer_;
        }

        @Override
        public long getCreateTime() {
            return createTime_;
        }

        @Override
        public ZYPaymentModelPtlbuf.order getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public long getExpiredTo() {
            return expiredTo_;
        }

        @Override
        public long getId() {
            return id_;
        }

        @Override
        public long getModifyTime() {
            return modifyTime_;
        }

        @Override
        public Parser<ZYPaymentModelPtlbuf.order> getParserForType() {
            return PARSER;
        }

        /**
         * No bounds check of its own; an invalid index throws from the backing List.
         */
        @Override
        public ZYPaymentModelPtlbuf.productCount getProductCountList(int paramInt) {
            return productCountList_.get(paramInt);
        }

        @Override
        public int getProductCountListCount() {
            return productCountList_.size();
        }

        /**
         * Returns the message's own unmodifiable list; callers cannot add to it or remove from it.
         */
        @Override
        public List<ZYPaymentModelPtlbuf.productCount> getProductCountListList() {
            return productCountList_;
        }

        /**
         * Return the same elements typed as the read-only view, for code written against
         * productCountOrBuilder.
         */
        public productCountOrBuilder getProductCountListOrBuilder(int paramInt) {
            return productCountList_.get(paramInt);
        }

        public List<? extends ZYPaymentModelPtlbuf.productCountOrBuilder> getProductCountListOrBuilderList() {
            return productCountList_;
        }

        @Override
        public ZYComuserModelPtlbuf.simpleUser getReceiver() {
            return receiver_;
        }

        /**
         * Sums each set field, every list element and the unknown bytes, then caches the total.
         * Each list entry carries its own tag and length; for example, two entries of 5 bytes each
         * add 2 * (1 + 1 + 5) = 14 bytes.
         */
        @Override
        public int getSerializedSize() {
            int i = memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int j = 0;
            if ((bitField0_ & 0x1) == 1) {
                j = j + CodedOutputStream.computeInt64Size(1, id_);
            }
            for (int k = 0; k < productCountList_.size(); k++) {
                j += CodedOutputStream.computeMessageSize(2, productCountList_.get(k));
            }
            if ((bitField0_ & 0x2) == 2) {
                j += CodedOutputStream.computeMessageSize(3, buyer_);
            }
            if ((bitField0_ & 0x4) == 4) {
                j += CodedOutputStream.computeMessageSize(4, receiver_);
            }
            if ((bitField0_ & 0x8) == 8) {
                j += CodedOutputStream.computeInt32Size(5, totalFee_);
            }
            if ((bitField0_ & 0x10) == 16) {
                j += CodedOutputStream.computeInt32Size(6, totalPrice_);
            }
            if ((bitField0_ & 0x20) == 32) {
                j += CodedOutputStream.computeInt32Size(7, status_);
            }
            if ((bitField0_ & 0x40) == 64) {
                j += CodedOutputStream.computeInt64Size(8, createTime_);
            }
            if ((bitField0_ & 0x80) == 128) {
                j += CodedOutputStream.computeInt64Size(9, modifyTime_);
            }
            if ((bitField0_ & 0x100) == 256) {
                j += CodedOutputStream.computeInt64Size(10, expiredTo_);
            }
            if ((bitField0_ & 0x200) == 512) {
                // getSignBytes may encode a String and cache the bytes, so sizing and writing
                // encode the sign at most once.
                j += CodedOutputStream.computeBytesSize(11, getSignBytes());
            }
            j += unknownFields.size();
            memoizedSerializedSize = j;
            return j;
        }

        /**
         * Decodes raw sign bytes as UTF-8 and caches the String only if the bytes are valid.
         * Invalid bytes are decoded again on each call and stay as written.
         */
        @Override
        public String getSign() {
            Object localObject = sign_;
            ByteString localByteString;
            if ((localObject instanceof String)) {
                return (String) localObject;
            }
            localByteString = (ByteString) localObject;
            String str = localByteString.toStringUtf8();
            if (localByteString.isValidUtf8()) {
                sign_ = str;
            }
            return str;
        }

        /**
         * Encodes a String sign once and stores the bytes back into sign_.
         */
        @Override
        public ByteString getSignBytes() {
            Object localObject = sign_;
            if ((localObject instanceof String)) {
                ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
                sign_ = localByteString;
                return localByteString;
            }
            return (ByteString) localObject;
        }

        @Override
        public int getStatus() {
            return status_;
        }

        @Override
        public int getTotalFee() {
            return totalFee_;
        }

        @Override
        public int getTotalPrice() {
            return totalPrice_;
        }

        @Override
        public boolean hasBuyer() {
            return (bitField0_ & 0x2) == 2;
        }

        @Override
        public boolean hasCreateTime() {
            return (bitField0_ & 0x40) == 64;
        }

        @Override
        public boolean hasExpiredTo() {
            return (bitField0_ & 0x100) == 256;
        }

        @Override
        public boolean hasId() {
            return (bitField0_ & 0x1) == 1;
        }

        @Override
        public boolean hasModifyTime() {
            return (bitField0_ & 0x80) == 128;
        }

        @Override
        public boolean hasReceiver() {
            return (bitField0_ & 0x4) == 4;
        }

        @Override
        public boolean hasSign() {
            return (bitField0_ & 0x200) == 512;
        }

        @Override
        public boolean hasStatus() {
            return (bitField0_ & 0x20) == 32;
        }

        @Override
        public boolean hasTotalFee() {
            return (bitField0_ & 0x8) == 8;
        }

        @Override
        public boolean hasTotalPrice() {
            return (bitField0_ & 0x10) == 16;
        }

        /**
         * No field is required, so this answers true and caches 1 on first use.
         */
        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Writes in ascending field-number order: id, every list entry, buyer, receiver, the int
         * fields, the three timestamps, the sign, then the unknown bytes. This order must stay in
         * step with getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream paramCodedOutputStream)
                throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x1) == 1) {
                paramCodedOutputStream.writeInt64(1, id_);
            }
            // A repeated field is written as one tagged entry per element in list order, so an
            // empty list writes nothing.
            for (int i = 0; i < productCountList_.size(); i++) {
                paramCodedOutputStream.writeMessage(2, productCountList_.get(i));
            }
            if ((bitField0_ & 0x2) == 2) {
                paramCodedOutputStream.writeMessage(3, buyer_);
            }
            if ((bitField0_ & 0x4) == 4) {
                paramCodedOutputStream.writeMessage(4, receiver_);
            }
            if ((bitField0_ & 0x8) == 8) {
                paramCodedOutputStream.writeInt32(5, totalFee_);
            }
            if ((bitField0_ & 0x10) == 16) {
                paramCodedOutputStream.writeInt32(6, totalPrice_);
            }
            if ((bitField0_ & 0x20) == 32) {
                paramCodedOutputStream.writeInt32(7, status_);
            }
            if ((bitField0_ & 0x40) == 64) {
                paramCodedOutputStream.writeInt64(8, createTime_);
            }
            if ((bitField0_ & 0x80) == 128) {
                paramCodedOutputStream.writeInt64(9, modifyTime_);
            }
            if ((bitField0_ & 0x100) == 256) {
                paramCodedOutputStream.writeInt64(10, expiredTo_);
            }
            if ((bitField0_ & 0x200) == 512) {
                paramCodedOutputStream.writeBytes(11, getSignBytes());
            }
            paramCodedOutputStream.writeRawBytes(unknownFields);
        }

        /**
         * Returns a new builder filled from this order. The list is shared, not copied, until the
         * builder first changes it.
         */
        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of order. Its bitField0_ adds 0x2 to mean this builder owns a
         * private mutable list, so every field after the list sits one bit higher than in the
         * message: buyer 0x4, receiver 0x8, totalFee 0x10, totalPrice 0x20, status 0x40,
         * createTime 0x80, modifyTime 0x100, expiredTo 0x200 and sign 0x400. buildPartial shifts
         * them back down.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<order, Builder> implements ZYPaymentModelPtlbuf.orderOrBuilder {
            private int bitField0_;
            private ZYComuserModelPtlbuf.simpleUser buyer_ = ZYComuserModelPtlbuf.simpleUser.getDefaultInstance();
            private long createTime_;
            private long expiredTo_;
            private long id_;
            private long modifyTime_;
            /**
             * Starts as the shared immutable empty list and is replaced by a private ArrayList on
             * the first change.
             */
            private List<ZYPaymentModelPtlbuf.productCount> productCountList_ = Collections.emptyList();
            private ZYComuserModelPtlbuf.simpleUser receiver_ = ZYComuserModelPtlbuf.simpleUser.getDefaultInstance();
            private Object sign_ = "";
            private int status_;
            private int totalFee_;
            private int totalPrice_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {

            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Copy-on-write guard. With bit 0x2 clear, the list may be shared with a message or be
             * the immutable empty list, so it is copied into a new ArrayList before any change;
             * the bit then records that this builder owns the copy.
             */
            private void ensureProductCountListIsMutable() {
                if ((bitField0_ & 0x2) != 2) {
                    productCountList_ = new ArrayList<>(productCountList_);
                    bitField0_ |= 2;
                }
            }

            public order build() {
                order localorder = buildPartial();
                if (!localorder.isInitialized()) {
                    throw newUninitializedMessageException(localorder);
                }
                return localorder;
            }

            @Override
            public ZYComuserModelPtlbuf.simpleUser getBuyer() {
                return buyer_;
            }

            @Override
            public long getCreateTime() {
                return createTime_;
            }

            @Override
            public order getDefaultInstanceForType() {
                return order.getDefaultInstance();
            }

            @Override
            public long getExpiredTo() {
                return expiredTo_;
            }

            @Override
            public long getId() {
                return id_;
            }

            @Override
            public long getModifyTime() {
                return modifyTime_;
            }

            @Override
            public ZYPaymentModelPtlbuf.productCount getProductCountList(int paramInt) {
                return productCountList_.get(paramInt);
            }

            @Override
            public int getProductCountListCount() {
                return productCountList_.size();
            }

            /**
             * Wrapped so callers cannot change the builder's list directly. The view is live, so
             * it shows later edits made through the builder.
             */
            @Override
            public List<ZYPaymentModelPtlbuf.productCount> getProductCountListList() {
                return Collections.unmodifiableList(productCountList_);
            }

            @Override
            public ZYComuserModelPtlbuf.simpleUser getReceiver() {
                return receiver_;
            }

            @Override
            public String getSign() {
                Object localObject = sign_;
                ByteString localByteString;
                if (!(localObject instanceof String)) {
                    localByteString = (ByteString) localObject;
                    String str = localByteString.toStringUtf8();
                    if (localByteString.isValidUtf8()) {
                        sign_ = str;
                    }
                    return str;
                }
                return (String) localObject;
            }

            @Override
            public ByteString getSignBytes() {
                Object localObject = sign_;
                if ((localObject instanceof String)) {
                    ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
                    sign_ = localByteString;
                    return localByteString;
                }
                return (ByteString) localObject;
            }

            @Override
            public int getStatus() {
                return status_;
            }

            @Override
            public int getTotalFee() {
                return totalFee_;
            }

            @Override
            public int getTotalPrice() {
                return totalPrice_;
            }

            /**
             * Tests 0x4, the builder's buyer bit, which differs from the message's 0x2 because 0x2
             * marks list ownership here.
             */
            @Override
            public boolean hasBuyer() {
                return (bitField0_ & 0x4) == 4;
            }

            @Override
            public boolean hasCreateTime() {
                return (bitField0_ & 0x80) == 128;
            }

            @Override
            public boolean hasExpiredTo() {
                return (bitField0_ & 0x200) == 512;
            }

            @Override
            public boolean hasId() {
                return (bitField0_ & 0x1) == 1;
            }

            @Override
            public boolean hasModifyTime() {
                return (bitField0_ & 0x100) == 256;
            }

            @Override
            public boolean hasReceiver() {
                return (bitField0_ & 0x8) == 8;
            }

            /**
             * 0x400 is the builder's sign bit; it becomes 0x200 in the built message.
             */
            @Override
            public boolean hasSign() {
                return (bitField0_ & 0x400) == 1024;
            }

            @Override
            public boolean hasStatus() {
                return (bitField0_ & 0x40) == 64;
            }

            @Override
            public boolean hasTotalFee() {
                return (bitField0_ & 0x10) == 16;
            }

            @Override
            public boolean hasTotalPrice() {
                return (bitField0_ & 0x20) == 32;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Resets every field. The masks are complements, for example -3 = ~0x2, which drops
             * list ownership, and -1025 = ~0x400, which clears sign. Lists already handed to built
             * messages are not touched.
             */
            @Override
            public Builder clear() {
                super.clear();
                id_ = 0L;
                bitField0_ &= -2;
                productCountList_ = Collections.emptyList();
                bitField0_ &= -3;
                buyer_ = ZYComuserModelPtlbuf.simpleUser.getDefaultInstance();
                bitField0_ &= -5;
                receiver_ = ZYComuserModelPtlbuf.simpleUser.getDefaultInstance();
                bitField0_ &= -9;
                totalFee_ = 0;
                bitField0_ &= -17;
                totalPrice_ = 0;
                bitField0_ &= -33;
                status_ = 0;
                bitField0_ &= -65;
                createTime_ = 0L;
                bitField0_ &= -129;
                modifyTime_ = 0L;
                bitField0_ &= -257;
                expiredTo_ = 0L;
                bitField0_ &= -513;
                sign_ = "";
                bitField0_ &= -1025;
                return this;
            }

            /**
             * build is called on the given builder at once, so later changes to that builder are
             * not seen here.
             */
            public Builder setBuyer(ZYComuserModelPtlbuf.simpleUser.Builder paramBuilder) {
                buyer_ = paramBuilder.build();
                bitField0_ |= 0x4;
                return this;
            }

            /**
             * Rejects null with NullPointerException and keeps a reference to the given user.
             */
            public Builder setBuyer(ZYComuserModelPtlbuf.simpleUser paramsimpleUser) {
                if (paramsimpleUser == null) {
                    throw new NullPointerException();
                }
                buyer_ = paramsimpleUser;
                bitField0_ |= 0x4;
                return this;
            }

            public Builder setCreateTime(long paramLong) {
                bitField0_ |= 0x80;
                createTime_ = paramLong;
                return this;
            }

            public Builder setExpiredTo(long paramLong) {
                bitField0_ |= 0x200;
                expiredTo_ = paramLong;
                return this;
            }

            public Builder setId(long paramLong) {
                bitField0_ |= 0x1;
                id_ = paramLong;
                return this;
            }

            public Builder setModifyTime(long paramLong) {
                bitField0_ |= 0x100;
                modifyTime_ = paramLong;
                return this;
            }

            /**
             * The index must already exist, since List.set replaces and does not insert. The list
             * is first copied if it is shared.
             */
            public Builder setProductCountList(int paramInt, ZYPaymentModelPtlbuf.productCount.Builder paramBuilder) {
                ensureProductCountListIsMutable();
                productCountList_.set(paramInt, paramBuilder.build());
                return this;
            }

            /**
             * Null is rejected before the copy-on-write step, so a failed call leaves the list
             * unchanged.
             */
            public Builder setProductCountList(int paramInt, ZYPaymentModelPtlbuf.productCount paramproductCount) {
                if (paramproductCount == null) {
                    throw new NullPointerException();
                }
                ensureProductCountListIsMutable();
                productCountList_.set(paramInt, paramproductCount);
                return this;
            }

            public Builder setReceiver(ZYComuserModelPtlbuf.simpleUser.Builder paramBuilder) {
                receiver_ = paramBuilder.build();
                bitField0_ |= 0x8;
                return this;
            }

            public Builder setReceiver(ZYComuserModelPtlbuf.simpleUser paramsimpleUser) {
                if (paramsimpleUser == null) {
                    throw new NullPointerException();
                }
                receiver_ = paramsimpleUser;
                bitField0_ |= 0x8;
                return this;
            }

            /**
             * Sets builder bit 0x400. The String is encoded to bytes only when getSignBytes or a
             * build and write need them.
             */
            public Builder setSign(String paramString) {
                if (paramString == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x400;
                sign_ = paramString;
                return this;
            }

            /**
             * Stores the bytes as given, without a UTF-8 check.
             */
            public Builder setSignBytes(ByteString paramByteString) {
                if (paramByteString == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x400;
                sign_ = paramByteString;
                return this;
            }

            public Builder setStatus(int paramInt) {
                bitField0_ |= 0x40;
                status_ = paramInt;
                return this;
            }

            public Builder setTotalFee(int paramInt) {
                bitField0_ |= 0x10;
                totalFee_ = paramInt;
                return this;
            }

            public Builder setTotalPrice(int paramInt) {
                bitField0_ |= 0x20;
                totalPrice_ = paramInt;
                return this;
            }

            /**
             * Resets to the simpleUser default instance and clears bit 0x4.
             */
            public Builder clearBuyer() {
                buyer_ = ZYComuserModelPtlbuf.simpleUser.getDefaultInstance();
                bitField0_ &= -5;
                return this;
            }

            public Builder clearCreateTime() {
                bitField0_ &= -129;
                createTime_ = 0;
                return this;
            }

            public Builder clearExpiredTo() {
                bitField0_ &= -513;
                expiredTo_ = 0;
                return this;
            }

            public Builder clearId() {
                bitField0_ &= -2;
                id_ = 0;
                return this;
            }

            public Builder clearModifyTime() {
                bitField0_ &= -257;
                modifyTime_ = 0;
                return this;
            }

            /**
             * Swaps in the immutable empty list and drops ownership. Any list already given to a
             * built message stays intact.
             */
            public Builder clearProductCountList() {
                productCountList_ = Collections.emptyList();
                bitField0_ &= -3;
                return this;
            }

            public Builder clearReceiver() {
                receiver_ = ZYComuserModelPtlbuf.simpleUser.getDefaultInstance();
                bitField0_ &= -9;
                return this;
            }

            /**
             * Resets sign to the default instance's value, "".
             */
            public Builder clearSign() {
                bitField0_ &= -1025;
                sign_ = order.getDefaultInstance().getSign();
                return this;
            }

            public Builder clearStatus() {
                bitField0_ &= -65;
                status_ = 0;
                return this;
            }

            public Builder clearTotalFee() {
                bitField0_ &= -17;
                totalFee_ = 0;
                return this;
            }

            public Builder clearTotalPrice() {
                bitField0_ &= -33;
                totalPrice_ = 0;
                return this;
            }

            /**
             * Later entries shift down by one. The list is copied first if it is shared, so a
             * built order keeps all its entries.
             */
            public Builder removeProductCountList(int paramInt) {
                ensureProductCountListIsMutable();
                productCountList_.remove(paramInt);
                return this;
            }

            /**
             * Uses buildPartial, which also makes the list read-only and clears ownership here, so
             * this builder and the clone each copy the list on their next change.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Copies every value and maps builder bits to message bits: 0x1 stays, and each bit
             * from 0x4 to 0x400 moves down one place. For example, builder bits 0x1|0x4|0x400 (id,
             * buyer, sign) give message bits 0x1|0x2|0x200 = 0x203.
             */
            public order buildPartial() {
                order localorder = new order(this);
                int i = bitField0_;
                int j = 1;
                if ((i & 0x1) != 1) {
                    j = 0;
                }
                localorder.id_ = id_;
                // Hands the list over as unmodifiable and gives up ownership, so the next edit in
                // this builder copies it and the built order never sees later changes.
                if ((bitField0_ & 0x2) == 2) {
                    productCountList_ = Collections.unmodifiableList(productCountList_);
                    bitField0_ &= -3;
                }
                localorder.productCountList_ = productCountList_;
                if ((i & 0x4) == 4) {
                    j |= 0x2;
                }
                localorder.buyer_ = buyer_;
                if ((i & 0x8) == 8) {
                    j |= 0x4;
                }
                localorder.receiver_ = receiver_;
                if ((i & 0x10) == 16) {
                    j |= 0x8;
                }
                localorder.totalFee_ = totalFee_;
                if ((i & 0x20) == 32) {
                    j |= 0x10;
                }
                localorder.totalPrice_ = totalPrice_;
                if ((i & 0x40) == 64) {
                    j |= 0x20;
                }
                localorder.status_ = status_;
                if ((i & 0x80) == 128) {
                    j |= 0x40;
                }
                localorder.createTime_ = createTime_;
                if ((i & 0x100) == 256) {
                    j |= 0x80;
                }
                localorder.modifyTime_ = modifyTime_;
                if ((i & 0x200) == 512) {
                    j |= 0x100;
                }
                localorder.expiredTo_ = expiredTo_;
                if ((i & 0x400) == 1024) {
                    j |= 0x200;
                }
                localorder.sign_ = sign_;
                localorder.bitField0_ = j;
                return localorder;
            }

            /**
             * If a non-default buyer is already set, the incoming user is merged into a copy of
             * it; otherwise the incoming user is adopted. Bit 0x4 is set either way.
             */
            public Builder mergeBuyer(ZYComuserModelPtlbuf.simpleUser paramsimpleUser) {
                if (((bitField0_ & 0x4) == 4) && (buyer_ != ZYComuserModelPtlbuf.simpleUser.getDefaultInstance())) {
                    buyer_ = ZYComuserModelPtlbuf.simpleUser.newBuilder(buyer_).mergeFrom(paramsimpleUser).buildPartial();
                } else {
                    buyer_ = paramsimpleUser;
                }
                bitField0_ |= 0x4;
                return this;
            }

            /**
             * Parses through PARSER and merges the result. On error, the partly read order is
             * merged in the finally block before the exception is rethrown, so fields read up to
             * the fault are kept.
             */
            public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                    throws IOException {
                order localorder1 = null;
                try {
                    order localorder2 = order.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
                    if (localorder2 != null) {
                        mergeFrom(localorder2);
                    }
                    return this;
                } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                    localorder1 = (order) localInvalidProtocolBufferException.getUnfinishedMessage();
                    throw localInvalidProtocolBufferException;
                } finally {
                    if (localorder1 != null) {
                        mergeFrom(localorder1);
                    }
                }
            }

            /**
             * Merges only what the other order has set: scalars overwrite, buyer and receiver
             * merge field by field, and unknown bytes are appended.
             */
            public Builder mergeFrom(order paramorder) {
                if (paramorder == order.getDefaultInstance()) {
                    return this;
                }
                if (paramorder.hasId()) {
                    setId(paramorder.getId());
                }
                // If this builder's list is empty, it adopts the other order's read-only list
                // without copying and marks it not owned. Otherwise it copies if needed and
                // appends. For example, 2 existing entries plus 3 incoming give 5, in that order.
                if (!paramorder.productCountList_.isEmpty()) {
                    if (productCountList_.isEmpty()) {
                        productCountList_ = paramorder.productCountList_;
                        bitField0_ &= -3;
                    } else {
                        ensureProductCountListIsMutable();
                        productCountList_.addAll(paramorder.productCountList_);
                    }
                }
                if (paramorder.hasBuyer()) {
                    mergeBuyer(paramorder.getBuyer());
                }
                if (paramorder.hasReceiver()) {
                    mergeReceiver(paramorder.getReceiver());
                }
                if (paramorder.hasTotalFee()) {
                    setTotalFee(paramorder.getTotalFee());
                }
                if (paramorder.hasTotalPrice()) {
                    setTotalPrice(paramorder.getTotalPrice());
                }
                if (paramorder.hasStatus()) {
                    setStatus(paramorder.getStatus());
                }
                if (paramorder.hasCreateTime()) {
                    setCreateTime(paramorder.getCreateTime());
                }
                if (paramorder.hasModifyTime()) {
                    setModifyTime(paramorder.getModifyTime());
                }
                if (paramorder.hasExpiredTo()) {
                    setExpiredTo(paramorder.getExpiredTo());
                }
                // Copies the raw sign Object and sets builder bit 0x400 directly, avoiding a
                // decode.
                if (paramorder.hasSign()) {
                    bitField0_ |= 0x400;
                    sign_ = paramorder.sign_;
                }
                setUnknownFields(getUnknownFields().concat(paramorder.unknownFields));
                return this;
            }

            /**
             * Same rule as mergeBuyer, using the receiver bit 0x8.
             */
            public Builder mergeReceiver(ZYComuserModelPtlbuf.simpleUser paramsimpleUser) {
                if (((bitField0_ & 0x8) == 8) && (receiver_ != ZYComuserModelPtlbuf.simpleUser.getDefaultInstance())) {
                    receiver_ = ZYComuserModelPtlbuf.simpleUser.newBuilder(receiver_).mergeFrom(paramsimpleUser).buildPartial();
                } else {
                    receiver_ = paramsimpleUser;
                }
                bitField0_ |= 0x8;
                return this;
            }

            /**
             * Appends every element of the iterable in iteration order after making sure this
             * builder owns its list.
             */
            public Builder addAllProductCountList(Iterable<? extends ZYPaymentModelPtlbuf.productCount> paramIterable) {
                ensureProductCountListIsMutable();
                AbstractMessageLite.Builder.addAll(paramIterable, productCountList_);
                return this;
            }

            /**
             * Inserts at the given position, which may be anything from 0 to the current size; the
             * builder is built immediately.
             */
            public Builder addProductCountList(int paramInt, ZYPaymentModelPtlbuf.productCount.Builder paramBuilder) {
                ensureProductCountListIsMutable();
                productCountList_.add(paramInt, paramBuilder.build());
                return this;
            }

            public Builder addProductCountList(int paramInt, ZYPaymentModelPtlbuf.productCount paramproductCount) {
                if (paramproductCount == null) {
                    throw new NullPointerException();
                }
                ensureProductCountListIsMutable();
                productCountList_.add(paramInt, paramproductCount);
                return this;
            }

            public Builder addProductCountList(ZYPaymentModelPtlbuf.productCount.Builder paramBuilder) {
                ensureProductCountListIsMutable();
                productCountList_.add(paramBuilder.build());
                return this;
            }

            /**
             * Null is rejected with NullPointerException before the list is touched.
             */
            public Builder addProductCountList(ZYPaymentModelPtlbuf.productCount paramproductCount) {
                if (paramproductCount == null) {
                    throw new NullPointerException();
                }
                ensureProductCountListIsMutable();
                productCountList_.add(paramproductCount);
                return this;
            }
        }
    }

    /**
     * Immutable message with productId (int64, field 1, bit 0x1), count (int32, field 2, bit 0x2)
     * and rawData (text, field 3, bit 0x4).
     */
    public static final class productIdCount extends GeneratedMessageLite implements ZYPaymentModelPtlbuf.productIdCountOrBuilder {
        private static final ZYPaymentModelPtlbuf.productIdCount defaultInstance = new ZYPaymentModelPtlbuf.productIdCount(true);
        public static Parser<ZYPaymentModelPtlbuf.productIdCount> PARSER;
        public static final int PRODUCTID_FIELD_NUMBER = 1;
        public static final int COUNT_FIELD_NUMBER = 2;
        public static final int RAWDATA_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        private int count_;
        private long productId_;
        private Object rawData_;
        private final ByteString unknownFields;

        private productIdCount(GeneratedMessageLite.Builder paramBuilder) {
            super(paramBuilder);
            unknownFields = paramBuilder.getUnknownFields();
        }

        private productIdCount(boolean paramBoolean) {
            unknownFields = ByteString.EMPTY;
        }

        /**
         * Reads tags until end of input. Known tags are 8 (productId), 16 (count) and 26
         * (rawData); anything else is kept as unknown bytes.
         */
        private productIdCount(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output localOutput = ByteString.newOutput();
            CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = paramCodedInputStream.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0_ |= 0x1;
                            productId_ = paramCodedInputStream.readInt64();
                            break;
                        case 16:
                            bitField0_ |= 0x2;
                            count_ = paramCodedInputStream.readInt32();
                            break;
                        // Tag 26 is field 3 with wire type 2. rawData is stored as raw bytes and
                        // checked as UTF-8 only when getRawData is called.
                        case 26: {
                            ByteString localByteString = paramCodedInputStream.readBytes();
                            bitField0_ |= 0x4;
                            rawData_ = localByteString;
                            break;
                        }
                        default:
                            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
            } catch (IOException localIOException) {
                throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    localCodedOutputStream.flush();
                } catch (IOException localIOException) {
                } finally {
                    unknownFields = localOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static ZYPaymentModelPtlbuf.productIdCount getDefaultInstance() {
            return defaultInstance;
        }

        static {
            PARSER = new AbstractParser<ZYPaymentModelPtlbuf.productIdCount>() {
                @Override
                public ZYPaymentModelPtlbuf.productIdCount parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
                        throws InvalidProtocolBufferException {
                    return new ZYPaymentModelPtlbuf.productIdCount(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
                }
            };
            // Without this call rawData_ on the default instance would be null, and
            // Builder.clearRawData, which reads the default's rawData, would fail.
            defaultInstance.initFields();
        }

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private void initFields() {
            productId_ = 0;
            count_ = 0;
            rawData_ = "";
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Returns a builder already holding the given message's set fields and unknown bytes.
         */
        public static Builder newBuilder(productIdCount paramproductIdCount) {
            return newBuilder().mergeFrom(paramproductIdCount);
        }

        /**
         * Reads one length-prefixed message, or returns null if the stream is already at its end.
         */
        public static productIdCount parseDelimitedFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream);
        }

        public static productIdCount parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static productIdCount parseFrom(ByteString paramByteString)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString);
        }

        public static productIdCount parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
        }

        public static productIdCount parseFrom(byte[] paramArrayOfByte)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte);
        }

        public static productIdCount parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
        }

        public static productIdCount parseFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseFrom(paramInputStream);
        }

        public static productIdCount parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static productIdCount parseFrom(CodedInputStream paramCodedInputStream)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream);
        }

        public static productIdCount parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }

        @Override
        public int getCount() {
            return count_;
        }

        @Override
        public ZYPaymentModelPtlbuf.productIdCount getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<ZYPaymentModelPtlbuf.productIdCount> getParserForType() {
            return PARSER;
        }

        @Override
        public long getProductId() {
            return productId_;
        }

        /**
         * Decodes stored bytes as UTF-8 and caches the String only when they are valid, so invalid
         * bytes are still written unchanged.
         */
        @Override
        public String getRawData() {
            Object localObject = rawData_;
            ByteString localByteString;
            if ((localObject instanceof String)) {
                return (String) localObject;
            }
            localByteString = (ByteString) localObject;
            String str = localByteString.toStringUtf8();
            if (localByteString.isValidUtf8()) {
                rawData_ = str;
            }
            return str;
        }

        /**
         * Encodes a stored String once and caches the bytes for sizing and writing.
         */
        @Override
        public ByteString getRawDataBytes() {
            Object localObject = rawData_;
            if ((localObject instanceof String)) {
                ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
                rawData_ = localByteString;
                return localByteString;
            }
            return (ByteString) localObject;
        }

        /**
         * For example, productId 1, count 2 and rawData "x" cost 2 + 2 + 3 = 7 bytes: a tag and a
         * one-byte varint each for the numbers, then a tag, a length and one byte of data.
         */
        @Override
        public int getSerializedSize() {
            int i = memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int j = 0;
            if ((bitField0_ & 0x1) == 1) {
                j = j + CodedOutputStream.computeInt64Size(1, productId_);
            }
            if ((bitField0_ & 0x2) == 2) {
                j += CodedOutputStream.computeInt32Size(2, count_);
            }
            if ((bitField0_ & 0x4) == 4) {
                j += CodedOutputStream.computeBytesSize(3, getRawDataBytes());
            }
            j += unknownFields.size();
            memoizedSerializedSize = j;
            return j;
        }

        @Override
        public boolean hasCount() {
            return (bitField0_ & 0x2) == 2;
        }

        @Override
        public boolean hasProductId() {
            return (bitField0_ & 0x1) == 1;
        }

        @Override
        public boolean hasRawData() {
            return (bitField0_ & 0x4) == 4;
        }

        /**
         * No field is required, so the first call caches 1 and returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Writes productId, count and rawData in that order when set, then the unknown bytes.
         */
        @Override
        public void writeTo(CodedOutputStream paramCodedOutputStream)
                throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x1) == 1) {
                paramCodedOutputStream.writeInt64(1, productId_);
            }
            if ((bitField0_ & 0x2) == 2) {
                paramCodedOutputStream.writeInt32(2, count_);
            }
            if ((bitField0_ & 0x4) == 4) {
                paramCodedOutputStream.writeBytes(3, getRawDataBytes());
            }
            paramCodedOutputStream.writeRawBytes(unknownFields);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of productIdCount; it uses the message's bit masks unchanged.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<productIdCount, Builder> implements ZYPaymentModelPtlbuf.productIdCountOrBuilder {
            private int bitField0_;
            private int count_;
            private long productId_;
            private Object rawData_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {

            }

            private static Builder create() {
                return new Builder();
            }

            public productIdCount build() {
                productIdCount localproductIdCount = buildPartial();
                if (!localproductIdCount.isInitialized()) {
                    throw newUninitializedMessageException(localproductIdCount);
                }
                return localproductIdCount;
            }

            @Override
            public int getCount() {
                return count_;
            }

            @Override
            public productIdCount getDefaultInstanceForType() {
                return productIdCount.getDefaultInstance();
            }

            @Override
            public long getProductId() {
                return productId_;
            }

            @Override
            public String getRawData() {
                Object localObject = rawData_;
                ByteString localByteString;
                if (!(localObject instanceof String)) {
                    localByteString = (ByteString) localObject;
                    String str = localByteString.toStringUtf8();
                    if (localByteString.isValidUtf8()) {
                        rawData_ = str;
                    }
                    return str;
                }
                return (String) localObject;
            }

            @Override
            public ByteString getRawDataBytes() {
                Object localObject = rawData_;
                if ((localObject instanceof String)) {
                    ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
                    rawData_ = localByteString;
                    return localByteString;
                }
                return (ByteString) localObject;
            }

            @Override
            public boolean hasCount() {
                return (bitField0_ & 0x2) == 2;
            }

            @Override
            public boolean hasProductId() {
                return (bitField0_ & 0x1) == 1;
            }

            @Override
            public boolean hasRawData() {
                return (bitField0_ & 0x4) == 4;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Resets all three fields. The masks -2, -3 and -5 are the complements of 0x1, 0x2 and
             * 0x4.
             */
            @Override
            public Builder clear() {
                super.clear();
                productId_ = 0L;
                bitField0_ &= -2;
                count_ = 0;
                bitField0_ &= -3;
                rawData_ = "";
                bitField0_ &= -5;
                return this;
            }

            public Builder setCount(int paramInt) {
                bitField0_ |= 0x2;
                count_ = paramInt;
                return this;
            }

            /**
             * The bit is set even for 0, so an explicit productId of 0 is written and hasProductId
             * reports true.
             */
            public Builder setProductId(long paramLong) {
                bitField0_ |= 0x1;
                productId_ = paramLong;
                return this;
            }

            /**
             * Rejects null; the String is encoded only when bytes are needed.
             */
            public Builder setRawData(String paramString) {
                if (paramString == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x4;
                rawData_ = paramString;
                return this;
            }

            /**
             * Stores the bytes as given, with no UTF-8 check.
             */
            public Builder setRawDataBytes(ByteString paramByteString) {
                if (paramByteString == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x4;
                rawData_ = paramByteString;
                return this;
            }

            public Builder clearCount() {
                bitField0_ &= -3;
                count_ = 0;
                return this;
            }

            public Builder clearProductId() {
                bitField0_ &= -2;
                productId_ = 0;
                return this;
            }

            /**
             * Resets to the default instance's rawData, "", and clears bit 0x4.
             */
            public Builder clearRawData() {
                bitField0_ &= -5;
                rawData_ = productIdCount.getDefaultInstance().getRawData();
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Bits map one for one: j starts at 1 and drops to 0 without productId, then gains 0x2
             * and 0x4 as set.
             */
            public ZYPaymentModelPtlbuf.productIdCount buildPartial() {
                ZYPaymentModelPtlbuf.productIdCount localproductIdCount = new ZYPaymentModelPtlbuf.productIdCount(this);
                int i = bitField0_;
                int j = 1;
                if ((i & 0x1) != 1) {
                    j = 0;
                }
                localproductIdCount.productId_ = productId_;
                if ((i & 0x2) == 2) {
                    j |= 0x2;
                }
                localproductIdCount.count_ = count_;
                if ((i & 0x4) == 4) {
                    j |= 0x4;
                }
                localproductIdCount.rawData_ = rawData_;
                localproductIdCount.bitField0_ = j;
                return localproductIdCount;
            }

            /**
             * Parses and merges. On error the partial message from the exception is merged in
             * finally before the exception propagates.
             */
            public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                    throws IOException {
                productIdCount localproductIdCount1 = null;
                try {
                    productIdCount localproductIdCount2 = productIdCount.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
                    if (localproductIdCount2 != null) {
                        mergeFrom(localproductIdCount2);
                    }
                    return this;
                } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                    localproductIdCount1 = (productIdCount) localInvalidProtocolBufferException.getUnfinishedMessage();
                    throw localInvalidProtocolBufferException;
                } finally {
                    if (localproductIdCount1 != null) {
                        mergeFrom(localproductIdCount1);
                    }
                }
            }

            /**
             * Overwrites productId and count when the other message has them set, copies the raw
             * rawData Object without decoding, and appends unknown bytes.
             */
            public Builder mergeFrom(productIdCount paramproductIdCount) {
                if (paramproductIdCount == productIdCount.getDefaultInstance()) {
                    return this;
                }
                if (paramproductIdCount.hasProductId()) {
                    setProductId(paramproductIdCount.getProductId());
                }
                if (paramproductIdCount.hasCount()) {
                    setCount(paramproductIdCount.getCount());
                }
                if (paramproductIdCount.hasRawData()) {
                    bitField0_ |= 0x4;
                    rawData_ = paramproductIdCount.rawData_;
                }
                setUnknownFields(getUnknownFields().concat(paramproductIdCount.unknownFields));
                return this;
            }
        }
    }

    /**
     * Immutable message with type (int32, field 1, bit 0x1), identifier (text, field 2, bit 0x2)
     * and name (text, field 3, bit 0x4). The field-number constants below are declared out of
     * numeric order.
     */
    public static final class paymentMethod extends GeneratedMessageLite implements ZYPaymentModelPtlbuf.paymentMethodOrBuilder {
        private static final ZYPaymentModelPtlbuf.paymentMethod defaultInstance = new ZYPaymentModelPtlbuf.paymentMethod(true);
        public static Parser<ZYPaymentModelPtlbuf.paymentMethod> PARSER;
        public static final int IDENTIFIER_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int NAME_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        private Object identifier_;
        private Object name_;
        private int type_;
        private final ByteString unknownFields;

        private paymentMethod(GeneratedMessageLite.Builder paramBuilder) {
            super(paramBuilder);
            unknownFields = paramBuilder.getUnknownFields();
        }

        private paymentMethod(boolean paramBoolean) {
            unknownFields = ByteString.EMPTY;
        }

        /**
         * Reads tags until end of input. Tag 8 is type, tag 18 is identifier and tag 26 is name;
         * other tags are kept as unknown bytes.
         */
        private paymentMethod(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            initFields();
            ByteString.Output localOutput = ByteString.newOutput();
            CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = paramCodedInputStream.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0_ |= 0x1;
                            type_ = paramCodedInputStream.readInt32();
                            break;
                        // Tag 18 is field 2 with wire type 2. The identifier is kept as raw bytes
                        // until getIdentifier decodes it.
                        case 18: {
                            ByteString localByteString = paramCodedInputStream.readBytes();
                            bitField0_ |= 0x2;
                            identifier_ = localByteString;
                            break;
                        }
                        // Tag 26 is field 3, the name, stored in the same undecoded way.
                        case 26: {
                            ByteString localByteString = paramCodedInputStream.readBytes();
                            bitField0_ |= 0x4;
                            name_ = localByteString;
                            break;
                        }
                        default:
                            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
            } catch (IOException localIOException) {
                throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    localCodedOutputStream.flush();
                } catch (IOException localIOException) {
                } finally {
                    unknownFields = localOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static ZYPaymentModelPtlbuf.paymentMethod getDefaultInstance() {
            return defaultInstance;
        }

        static {
            PARSER = new AbstractParser<ZYPaymentModelPtlbuf.paymentMethod>() {
                @Override
                public ZYPaymentModelPtlbuf.paymentMethod parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
                        throws InvalidProtocolBufferException {
                    return new ZYPaymentModelPtlbuf.paymentMethod(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
                }
            };
            // Gives the default instance "" for both text fields instead of null, which
            // clearIdentifier and clearName rely on.
            defaultInstance.initFields();
        }

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private void initFields() {
            type_ = 0;
            identifier_ = "";
            name_ = "";
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(paymentMethod parampaymentMethod) {
            return newBuilder().mergeFrom(parampaymentMethod);
        }

        public static paymentMethod parseDelimitedFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream);
        }

        public static paymentMethod parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static paymentMethod parseFrom(ByteString paramByteString)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString);
        }

        public static paymentMethod parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
        }

        public static paymentMethod parseFrom(byte[] paramArrayOfByte)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte);
        }

        public static paymentMethod parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
        }

        public static paymentMethod parseFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseFrom(paramInputStream);
        }

        public static paymentMethod parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static paymentMethod parseFrom(CodedInputStream paramCodedInputStream)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream);
        }

        public static paymentMethod parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }

        @Override
        public ZYPaymentModelPtlbuf.paymentMethod getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Decodes identifier bytes as UTF-8 and caches the String only if they are valid, leaving
         * invalid bytes in place for output.
         */
        @Override
        public String getIdentifier() {
            Object localObject = identifier_;
            ByteString localByteString;
            if ((localObject instanceof String)) {
                return (String) localObject;
            }
            localByteString = (ByteString) localObject;
            String str = localByteString.toStringUtf8();
            if (localByteString.isValidUtf8()) {
                identifier_ = str;
            }
            return str;
        }

        /**
         * Encodes a String identifier once and stores the bytes back for reuse.
         */
        @Override
        public ByteString getIdentifierBytes() {
            Object localObject = identifier_;
            if ((localObject instanceof String)) {
                ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
                identifier_ = localByteString;
                return localByteString;
            }
            return (ByteString) localObject;
        }

        /**
         * Same decode-and-cache rule as getIdentifier, applied to the name field.
         */
        @Override
        public String getName() {
            Object localObject = name_;
            ByteString localByteString;
            if ((localObject instanceof String)) {
                return (String) localObject;
            }
            localByteString = (ByteString) localObject;
            String str = localByteString.toStringUtf8();
            if (localByteString.isValidUtf8()) {
                name_ = str;
            }
            return str;
        }

        @Override
        public ByteString getNameBytes() {
            Object localObject = name_;
            if ((localObject instanceof String)) {
                ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
                name_ = localByteString;
                return localByteString;
            }
            return (ByteString) localObject;
        }

        @Override
        public Parser<ZYPaymentModelPtlbuf.paymentMethod> getParserForType() {
            return PARSER;
        }

        /**
         * Counts the type varint and each text field's tag, length and bytes. For example, type 1,
         * identifier "ab" and name "c" cost 2 + 4 + 3 = 9 bytes.
         */
        @Override
        public int getSerializedSize() {
            int i = memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int j = 0;
            if ((bitField0_ & 0x1) == 1) {
                j = j + CodedOutputStream.computeInt32Size(1, type_);
            }
            if ((bitField0_ & 0x2) == 2) {
                j += CodedOutputStream.computeBytesSize(2, getIdentifierBytes());
            }
            if ((bitField0_ & 0x4) == 4) {
                j += CodedOutputStream.computeBytesSize(3, getNameBytes());
            }
            j += unknownFields.size();
            memoizedSerializedSize = j;
            return j;
        }

        @Override
        public int getType() {
            return type_;
        }

        @Override
        public boolean hasIdentifier() {
            return (bitField0_ & 0x2) == 2;
        }

        @Override
        public boolean hasName() {
            return (bitField0_ & 0x4) == 4;
        }

        @Override
        public boolean hasType() {
            return (bitField0_ & 0x1) == 1;
        }

        /**
         * No required fields, so the result is true and cached as 1.
         */
        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Writes type, identifier and name in field-number order, then the unknown bytes.
         */
        @Override
        public void writeTo(CodedOutputStream paramCodedOutputStream)
                throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x1) == 1) {
                paramCodedOutputStream.writeInt32(1, type_);
            }
            if ((bitField0_ & 0x2) == 2) {
                paramCodedOutputStream.writeBytes(2, getIdentifierBytes());
            }
            if ((bitField0_ & 0x4) == 4) {
                paramCodedOutputStream.writeBytes(3, getNameBytes());
            }
            paramCodedOutputStream.writeRawBytes(unknownFields);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of paymentMethod, sharing its masks: 0x1 type, 0x2 identifier and
         * 0x4 name.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<paymentMethod, Builder> implements ZYPaymentModelPtlbuf.paymentMethodOrBuilder {
            private int bitField0_;
            private Object identifier_ = "";
            private Object name_ = "";
            private int type_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {

            }

            private static Builder create() {
                return new Builder();
            }

            public paymentMethod build() {
                paymentMethod localpaymentMethod = buildPartial();
                if (!localpaymentMethod.isInitialized()) {
                    throw newUninitializedMessageException(localpaymentMethod);
                }
                return localpaymentMethod;
            }

            @Override
            public paymentMethod getDefaultInstanceForType() {
                return paymentMethod.getDefaultInstance();
            }

            /**
             * Builder-side decode: the bytes become a cached String only if they are valid UTF-8.
             */
            @Override
            public String getIdentifier() {
                Object localObject = identifier_;
                ByteString localByteString;
                if (!(localObject instanceof String)) {
                    localByteString = (ByteString) localObject;
                    String str = localByteString.toStringUtf8();
                    if (localByteString.isValidUtf8()) {
                        identifier_ = str;
                    }
                    return str;
                }
                return (String) localObject;
            }

            @Override
            public ByteString getIdentifierBytes() {
                Object localObject = identifier_;
                if ((localObject instanceof String)) {
                    ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
                    identifier_ = localByteString;
                    return localByteString;
                }
                return (ByteString) localObject;
            }

            @Override
            public String getName() {
                Object localObject = name_;
                ByteString localByteString;
                if (!(localObject instanceof String)) {
                    localByteString = (ByteString) localObject;
                    String str = localByteString.toStringUtf8();
                    if (localByteString.isValidUtf8()) {
                        name_ = str;
                    }
                    return str;
                }
                return (String) localObject;
            }

            @Override
            public ByteString getNameBytes() {
                Object localObject = name_;
                if ((localObject instanceof String)) {
                    ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
                    name_ = localByteString;
                    return localByteString;
                }
                return (ByteString) localObject;
            }

            @Override
            public int getType() {
                return type_;
            }

            @Override
            public boolean hasIdentifier() {
                return (bitField0_ & 0x2) == 2;
            }

            @Override
            public boolean hasName() {
                return (bitField0_ & 0x4) == 4;
            }

            @Override
            public boolean hasType() {
                return (bitField0_ & 0x1) == 1;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Resets all three fields and clears bits 0x1, 0x2 and 0x4 through their complements
             * -2, -3 and -5.
             */
            @Override
            public Builder clear() {
                super.clear();
                type_ = 0;
                bitField0_ &= -2;
                identifier_ = "";
                bitField0_ &= -3;
                name_ = "";
                bitField0_ &= -5;
                return this;
            }

            /**
             * Rejects null with NullPointerException; the String is encoded only on first use of
             * bytes.
             */
            public Builder setIdentifier(String paramString) {
                if (paramString == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x2;
                identifier_ = paramString;
                return this;
            }

            /**
             * Stores the bytes without validation; getIdentifier decodes them later.
             */
            public Builder setIdentifierBytes(ByteString paramByteString) {
                if (paramByteString == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x2;
                identifier_ = paramByteString;
                return this;
            }

            public Builder setName(String paramString) {
                if (paramString == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x4;
                name_ = paramString;
                return this;
            }

            public Builder setNameBytes(ByteString paramByteString) {
                if (paramByteString == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x4;
                name_ = paramByteString;
                return this;
            }

            /**
             * Sets bit 0x1 even for 0, so an explicit type 0 is written.
             */
            public Builder setType(int paramInt) {
                bitField0_ |= 0x1;
                type_ = paramInt;
                return this;
            }

            /**
             * Resets to the default instance's identifier, "", after clearing bit 0x2.
             */
            public Builder clearIdentifier() {
                bitField0_ &= -3;
                identifier_ = paymentMethod.getDefaultInstance().getIdentifier();
                return this;
            }

            /**
             * Resets to the default name, "", after clearing bit 0x4.
             */
            public Builder clearName() {
                bitField0_ &= -5;
                name_ = paymentMethod.getDefaultInstance().getName();
                return this;
            }

            public Builder clearType() {
                bitField0_ &= -2;
                type_ = 0;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Copies all three values and maps the bits one for one; j becomes 0 first when type
             * is unset.
             */
            public ZYPaymentModelPtlbuf.paymentMethod buildPartial() {
                ZYPaymentModelPtlbuf.paymentMethod localpaymentMethod = new ZYPaymentModelPtlbuf.paymentMethod(this);
                int i = bitField0_;
                int j = 1;
                if ((i & 0x1) != 1) {
                    j = 0;
                }
                localpaymentMethod.type_ = type_;
                if ((i & 0x2) == 2) {
                    j |= 0x2;
                }
                localpaymentMethod.identifier_ = identifier_;
                if ((i & 0x4) == 4) {
                    j |= 0x4;
                }
                localpaymentMethod.name_ = name_;
                localpaymentMethod.bitField0_ = j;
                return localpaymentMethod;
            }

            /**
             * Parses and merges; fields parsed before an error are still merged in the finally
             * block before the exception propagates.
             */
            public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                    throws IOException {
                paymentMethod localpaymentMethod1 = null;
                try {
                    paymentMethod localpaymentMethod2 = paymentMethod.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
                    if (localpaymentMethod2 != null) {
                        mergeFrom(localpaymentMethod2);
                    }
                    return this;
                } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                    localpaymentMethod1 = (paymentMethod) localInvalidProtocolBufferException.getUnfinishedMessage();
                    throw localInvalidProtocolBufferException;
                } finally {
                    if (localpaymentMethod1 != null) {
                        mergeFrom(localpaymentMethod1);
                    }
                }
            }

            /**
             * type overwrites through setType, while the two text fields copy the raw Object and
             * set their bits directly, so no UTF-8 conversion happens during a merge.
             */
            public Builder mergeFrom(paymentMethod parampaymentMethod) {
                if (parampaymentMethod == paymentMethod.getDefaultInstance()) {
                    return this;
                }
                if (parampaymentMethod.hasType()) {
                    setType(parampaymentMethod.getType());
                }
                if (parampaymentMethod.hasIdentifier()) {
                    bitField0_ |= 0x2;
                    identifier_ = parampaymentMethod.identifier_;
                }
                if (parampaymentMethod.hasName()) {
                    bitField0_ |= 0x4;
                    name_ = parampaymentMethod.name_;
                }
                setUnknownFields(getUnknownFields().concat(parampaymentMethod.unknownFields));
                return this;
            }
        }
    }

    /**
     * Immutable message holding one optional product (field 1, bit 0x1) and a repeated list of
     * paymentMethod entries (field 2) that has no presence bit.
     */
    public static final class coinProduct extends GeneratedMessageLite implements ZYPaymentModelPtlbuf.coinProductOrBuilder {
        private static final ZYPaymentModelPtlbuf.coinProduct defaultInstance = new ZYPaymentModelPtlbuf.coinProduct(true);
        public static Parser<ZYPaymentModelPtlbuf.coinProduct> PARSER;
        public static final int PRODUCT_FIELD_NUMBER = 1;
        public static final int PAYMENTS_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        /**
         * Read-only once built or parsed, as both the parse constructor and buildPartial wrap it,
         * and never null.
         */
        private List<paymentMethod> payments_;
        private ZYPartyModelPtlbuf.product product_;
        private final ByteString unknownFields;

        private coinProduct(GeneratedMessageLite.Builder paramBuilder) {
            super(paramBuilder);
            unknownFields = paramBuilder.getUnknownFields();
        }

        private coinProduct(boolean paramBoolean) {
            unknownFields = ByteString.EMPTY;
        }

        /**
         * Reads tags until end of input: tag 10 is the nested product and tag 18 adds one payment
         * method; others are kept as unknown bytes.
         */
        private coinProduct(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            initFields();
            // tracks whether payments_ has been replaced by a mutable list while parsing
            int mutableBits = 0;
            ByteString.Output localOutput = ByteString.newOutput();
            CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = paramCodedInputStream.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1, length-delimited. A second product in the same stream
                        // is merged into the first, and the bit is set either way.
                        case 10: {
                            ZYPartyModelPtlbuf.product.Builder localBuilder = null;
                            if ((bitField0_ & 0x1) == 1) {
                                localBuilder = product_.toBuilder();
                            }
                            product_ = paramCodedInputStream.readMessage(ZYPartyModelPtlbuf.product.PARSER, paramExtensionRegistryLite);
                            if (localBuilder != null) {
                                localBuilder.mergeFrom(product_);
                                product_ = localBuilder.buildPartial();
                            }
                            bitField0_ |= 0x1;
                            break;
                        }
                        // Tag 18 is field 2. The first entry swaps the immutable empty list for a
                        // new ArrayList, noted in mutableBits, and each entry is appended in wire
                        // order.
                        case 18:
                            if ((mutableBits & 0x2) != 2) {
                                payments_ = new ArrayList<>();
                                mutableBits |= 0x2;
                            }
                            payments_.add(paramCodedInputStream.readMessage(paymentMethod.PARSER, paramExtensionRegistryLite));
                            break;
                        default:
                            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
            } catch (IOException localIOException) {
                throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Wrapped in finally so a partial message returned with an exception still exposes
                // a read-only list; with no entries the empty list from initFields remains.
                if ((mutableBits & 0x2) == 2) {
                    payments_ = Collections.unmodifiableList(payments_);
                }
                try {
                    localCodedOutputStream.flush();
                } catch (IOException localIOException) {
                } finally {
                    unknownFields = localOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static ZYPaymentModelPtlbuf.coinProduct getDefaultInstance() {
            return defaultInstance;
        }

        static {
            PARSER = new AbstractParser<ZYPaymentModelPtlbuf.coinProduct>() {
                @Override
                public ZYPaymentModelPtlbuf.coinProduct parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
                        throws InvalidProtocolBufferException {
                    return new ZYPaymentModelPtlbuf.coinProduct(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
                }
            };
            // Fills the default instance so its product is the product default and its list is
            // empty rather than null.
            defaultInstance.initFields();
        }

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private void initFields() {
            product_ = ZYPartyModelPtlbuf.product.getDefaultInstance();
            payments_ = Collections.emptyList();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(coinProduct paramcoinProduct) {
            return newBuilder().mergeFrom(paramcoinProduct);
        }

        public static coinProduct parseDelimitedFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream);
        }

        public static coinProduct parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static coinProduct parseFrom(ByteString paramByteString)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString);
        }

        public static coinProduct parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
        }

        public static coinProduct parseFrom(byte[] paramArrayOfByte)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte);
        }

        public static coinProduct parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
        }

        public static coinProduct parseFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseFrom(paramInputStream);
        }

        public static coinProduct parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static coinProduct parseFrom(CodedInputStream paramCodedInputStream)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream);
        }

        public static coinProduct parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }

        @Override
        public ZYPaymentModelPtlbuf.coinProduct getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<ZYPaymentModelPtlbuf.coinProduct> getParserForType() {
            return PARSER;
        }

        /**
         * No bounds check of its own; an invalid index throws from the backing List.
         */
        @Override
        public ZYPaymentModelPtlbuf.paymentMethod getPayments(int paramInt) {
            return payments_.get(paramInt);
        }

        @Override
        public int getPaymentsCount() {
            return payments_.size();
        }

        /**
         * Hands out the message's own read-only list.
         */
        @Override
        public List<ZYPaymentModelPtlbuf.paymentMethod> getPaymentsList() {
            return payments_;
        }

        /**
         * The same elements typed as the read-only paymentMethod view.
         */
        public paymentMethodOrBuilder getPaymentsOrBuilder(int paramInt) {
            return payments_.get(paramInt);
        }

        public List<? extends ZYPaymentModelPtlbuf.paymentMethodOrBuilder> getPaymentsOrBuilderList() {
            return payments_;
        }

        @Override
        public ZYPartyModelPtlbuf.product getProduct() {
            return product_;
        }

        /**
         * Counts the product as one nested message and each payment as its own tagged,
         * length-prefixed entry. For example, three payments of 4 bytes each add 3 * (1 + 1 + 4) =
         * 18 bytes.
         */
        @Override
        public int getSerializedSize() {
            int i = memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int j = 0;
            if ((bitField0_ & 0x1) == 1) {
                j = j + CodedOutputStream.computeMessageSize(1, product_);
            }
            for (int k = 0; k < payments_.size(); k++) {
                j += CodedOutputStream.computeMessageSize(2, payments_.get(k));
            }
            j += unknownFields.size();
            memoizedSerializedSize = j;
            return j;
        }

        @Override
        public boolean hasProduct() {
            return (bitField0_ & 0x1) == 1;
        }

        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Writes the product, then each payment in list order, then the unknown bytes.
         */
        @Override
        public void writeTo(CodedOutputStream paramCodedOutputStream)
                throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x1) == 1) {
                paramCodedOutputStream.writeMessage(1, product_);
            }
            for (int i = 0; i < payments_.size(); i++) {
                paramCodedOutputStream.writeMessage(2, payments_.get(i));
            }
            paramCodedOutputStream.writeRawBytes(unknownFields);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of coinProduct. Bit 0x1 marks the product and 0x2 marks that this
         * builder owns a private mutable payments list, which is why buildPartial copies only bit
         * 0x1.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<coinProduct, Builder> implements ZYPaymentModelPtlbuf.coinProductOrBuilder {
            private int bitField0_;
            private List<ZYPaymentModelPtlbuf.paymentMethod> payments_ = Collections.emptyList();
            private ZYPartyModelPtlbuf.product product_ = ZYPartyModelPtlbuf.product.getDefaultInstance();

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {

            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Copy-on-write guard: while bit 0x2 is clear the list may be shared or immutable, so
             * it is copied into a new ArrayList first and the bit is set.
             */
            private void ensurePaymentsIsMutable() {
                if ((bitField0_ & 0x2) != 2) {
                    payments_ = new ArrayList<>(payments_);
                    bitField0_ |= 2;
                }
            }

            public coinProduct build() {
                coinProduct localcoinProduct = buildPartial();
                if (!localcoinProduct.isInitialized()) {
                    throw newUninitializedMessageException(localcoinProduct);
                }
                return localcoinProduct;
            }

            @Override
            public ZYPaymentModelPtlbuf.coinProduct getDefaultInstanceForType() {
                return coinProduct.getDefaultInstance();
            }

            @Override
            public ZYPaymentModelPtlbuf.paymentMethod getPayments(int paramInt) {
                return payments_.get(paramInt);
            }

            @Override
            public int getPaymentsCount() {
                return payments_.size();
            }

            /**
             * Returns a read-only live view of the builder's list.
             */
            @Override
            public List<ZYPaymentModelPtlbuf.paymentMethod> getPaymentsList() {
                return Collections.unmodifiableList(payments_);
            }

            @Override
            public ZYPartyModelPtlbuf.product getProduct() {
                return product_;
            }

            @Override
            public boolean hasProduct() {
                return (bitField0_ & 0x1) == 1;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Resets the product to its default and the list to the immutable empty list, and
             * clears both bits through -2 and -3.
             */
            @Override
            public Builder clear() {
                super.clear();
                product_ = ZYPartyModelPtlbuf.product.getDefaultInstance();
                bitField0_ &= -2;
                payments_ = Collections.emptyList();
                bitField0_ &= -3;
                return this;
            }

            /**
             * Builds the given product builder right away; later changes to it are not seen here.
             */
            public Builder setProduct(ZYPartyModelPtlbuf.product.Builder paramBuilder) {
                product_ = paramBuilder.build();
                bitField0_ |= 0x1;
                return this;
            }

            public Builder setProduct(ZYPartyModelPtlbuf.product paramproduct) {
                if (paramproduct == null) {
                    throw new NullPointerException();
                }
                product_ = paramproduct;
                bitField0_ |= 0x1;
                return this;
            }

            /**
             * Replaces an existing entry, so the index must be below the current size; the list is
             * copied first if it is shared.
             */
            public Builder setPayments(int paramInt, ZYPaymentModelPtlbuf.paymentMethod.Builder paramBuilder) {
                ensurePaymentsIsMutable();
                payments_.set(paramInt, paramBuilder.build());
                return this;
            }

            public Builder setPayments(int paramInt, ZYPaymentModelPtlbuf.paymentMethod parampaymentMethod) {
                if (parampaymentMethod == null) {
                    throw new NullPointerException();
                }
                ensurePaymentsIsMutable();
                payments_.set(paramInt, parampaymentMethod);
                return this;
            }

            /**
             * Swaps in the empty list and drops ownership, leaving lists held by built messages as
             * they were.
             */
            public Builder clearPayments() {
                payments_ = Collections.emptyList();
                bitField0_ &= -3;
                return this;
            }

            public Builder clearProduct() {
                product_ = ZYPartyModelPtlbuf.product.getDefaultInstance();
                bitField0_ &= -2;
                return this;
            }

            /**
             * Later entries shift down one place; a shared list is copied before the removal.
             */
            public Builder removePayments(int paramInt) {
                ensurePaymentsIsMutable();
                payments_.remove(paramInt);
                return this;
            }

            /**
             * Goes through buildPartial, which makes the list read-only and drops ownership here,
             * so both builders copy the list on their next change.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Copies the product and only its bit (0x1). The payments list is frozen as
             * unmodifiable and handed over, and ownership is given up so later edits copy it.
             */
            public ZYPaymentModelPtlbuf.coinProduct buildPartial() {
                ZYPaymentModelPtlbuf.coinProduct localcoinProduct = new ZYPaymentModelPtlbuf.coinProduct(this);
                int i = bitField0_;
                int j = 1;
                if ((i & 0x1) != 1) {
                    j = 0;
                }
                localcoinProduct.product_ = product_;
                if ((bitField0_ & 0x2) == 2) {
                    payments_ = Collections.unmodifiableList(payments_);
                    bitField0_ &= -3;
                }
                localcoinProduct.payments_ = payments_;
                localcoinProduct.bitField0_ = j;
                return localcoinProduct;
            }

            /**
             * Parses and merges; a partial message taken from a parse error is merged in finally
             * before the exception propagates.
             */
            public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                    throws IOException {
                coinProduct localcoinProduct1 = null;
                try {
                    coinProduct localcoinProduct2 = coinProduct.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
                    if (localcoinProduct2 != null) {
                        mergeFrom(localcoinProduct2);
                    }
                    return this;
                } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                    localcoinProduct1 = (coinProduct) localInvalidProtocolBufferException.getUnfinishedMessage();
                    throw localInvalidProtocolBufferException;
                } finally {
                    if (localcoinProduct1 != null) {
                        mergeFrom(localcoinProduct1);
                    }
                }
            }

            /**
             * Merges the product field by field through mergeProduct. For payments, an empty
             * builder list adopts the other list without copying and marks it not owned; otherwise
             * the entries are appended after the existing ones.
             */
            public Builder mergeFrom(coinProduct paramcoinProduct) {
                if (paramcoinProduct == coinProduct.getDefaultInstance()) {
                    return this;
                }
                if (paramcoinProduct.hasProduct()) {
                    mergeProduct(paramcoinProduct.getProduct());
                }
                if (!paramcoinProduct.payments_.isEmpty()) {
                    if (payments_.isEmpty()) {
                        payments_ = paramcoinProduct.payments_;
                        bitField0_ &= -3;
                    } else {
                        ensurePaymentsIsMutable();
                        payments_.addAll(paramcoinProduct.payments_);
                    }
                }
                setUnknownFields(getUnknownFields().concat(paramcoinProduct.unknownFields));
                return this;
            }

            /**
             * Merges into a copy of a non-default product that is already set, or else adopts the
             * given product; bit 0x1 is set either way.
             */
            public Builder mergeProduct(ZYPartyModelPtlbuf.product paramproduct) {
                if (((bitField0_ & 0x1) == 1) && (product_ != ZYPartyModelPtlbuf.product.getDefaultInstance())) {
                    product_ = ZYPartyModelPtlbuf.product.newBuilder(product_).mergeFrom(paramproduct).buildPartial();
                } else {
                    product_ = paramproduct;
                }
                bitField0_ |= 0x1;
                return this;
            }

            /**
             * Builds the given builder immediately and appends the result at the end.
             */
            public Builder addPayments(ZYPaymentModelPtlbuf.paymentMethod.Builder paramBuilder) {
                ensurePaymentsIsMutable();
                payments_.add(paramBuilder.build());
                return this;
            }

            /**
             * Rejects null with NullPointerException before taking ownership of the list.
             */
            public Builder addPayments(ZYPaymentModelPtlbuf.paymentMethod parampaymentMethod) {
                if (parampaymentMethod == null) {
                    throw new NullPointerException();
                }
                ensurePaymentsIsMutable();
                payments_.add(parampaymentMethod);
                return this;
            }

            /**
             * Appends every element of the iterable in order, after making sure the list is owned.
             */
            public Builder addAllPayments(Iterable<? extends ZYPaymentModelPtlbuf.paymentMethod> paramIterable) {
                ensurePaymentsIsMutable();
                AbstractMessageLite.Builder.addAll(paramIterable, payments_);
                return this;
            }

            /**
             * Inserts at a position from 0 to the current size, shifting later entries up.
             */
            public Builder addPayments(int paramInt, ZYPaymentModelPtlbuf.paymentMethod.Builder paramBuilder) {
                ensurePaymentsIsMutable();
                payments_.add(paramInt, paramBuilder.build());
                return this;
            }

            public Builder addPayments(int paramInt, ZYPaymentModelPtlbuf.paymentMethod parampaymentMethod) {
                if (parampaymentMethod == null) {
                    throw new NullPointerException();
                }
                ensurePaymentsIsMutable();
                payments_.add(paramInt, parampaymentMethod);
                return this;
            }
        }
    }

    /**
     * Immutable message with a name (text, field 1, bit 0x1) and a repeated list of coinProduct
     * entries (field 2) with no presence bit.
     */
    public static final class coinProductSection extends GeneratedMessageLite implements ZYPaymentModelPtlbuf.coinProductSectionOrBuilder {
        private static final ZYPaymentModelPtlbuf.coinProductSection defaultInstance = new ZYPaymentModelPtlbuf.coinProductSection(true);
        public static Parser<ZYPaymentModelPtlbuf.coinProductSection> PARSER;
        public static final int NAME_FIELD_NUMBER = 1;
        public static final int PRODUCTS_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        private Object name_;
        /**
         * Read-only once built or parsed and never null; an empty list means no products were set.
         */
        private List<coinProduct> products_;
        private final ByteString unknownFields;

        private coinProductSection(GeneratedMessageLite.Builder paramBuilder) {
            super(paramBuilder);
            unknownFields = paramBuilder.getUnknownFields();
        }

        private coinProductSection(boolean paramBoolean) {
            unknownFields = ByteString.EMPTY;
        }

        /**
         * Reads tags until end of input: tag 10 is the name and tag 18 adds one coinProduct;
         * others are kept as unknown bytes.
         */
        private coinProductSection(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            initFields();
            // tracks whether products_ has been replaced by a mutable list while parsing
            int mutableBits = 0;
            ByteString.Output localOutput = ByteString.newOutput();
            CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
            boolean done = false;
            try {
                while (!done) {
                    int tag = paramCodedInputStream.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2. The name is kept as raw bytes until
                        // getName decodes it.
                        case 10: {
                            ByteString localByteString = paramCodedInputStream.readBytes();
                            bitField0_ |= 0x1;
                            name_ = localByteString;
                            break;
                        }
                        // Tag 18 is field 2. The first entry creates a new ArrayList, noted in
                        // mutableBits, and each nested coinProduct is parsed by its own parser,
                        // payments included.
                        case 18:
                            if ((mutableBits & 0x2) != 2) {
                                products_ = new ArrayList<>();
                                mutableBits |= 0x2;
                            }
                            products_.add(paramCodedInputStream.readMessage(coinProduct.PARSER, paramExtensionRegistryLite));
                            break;
                        default:
                            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
            } catch (IOException localIOException) {
                throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Makes the list read-only even on failure, so a partial message from the
                // exception cannot be changed through it.
                if ((mutableBits & 0x2) == 2) {
                    products_ = Collections.unmodifiableList(products_);
                }
                try {
                    localCodedOutputStream.flush();
                } catch (IOException localIOException) {
                } finally {
                    unknownFields = localOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        public static ZYPaymentModelPtlbuf.coinProductSection getDefaultInstance() {
            return defaultInstance;
        }

        static {
            PARSER = new AbstractParser<ZYPaymentModelPtlbuf.coinProductSection>() {
                @Override
                public ZYPaymentModelPtlbuf.coinProductSection parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
                        throws InvalidProtocolBufferException {
                    return new ZYPaymentModelPtlbuf.coinProductSection(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
                }
            };
            // Gives the default instance "" and an empty list instead of nulls; clearName reads
            // this default name.
            defaultInstance.initFields();
        }

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private void initFields() {
            name_ = "";
            products_ = Collections.emptyList();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(coinProductSection paramcoinProductSection) {
            return newBuilder().mergeFrom(paramcoinProductSection);
        }

        public static coinProductSection parseDelimitedFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream);
        }

        public static coinProductSection parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static coinProductSection parseFrom(ByteString paramByteString)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString);
        }

        public static coinProductSection parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
        }

        public static coinProductSection parseFrom(byte[] paramArrayOfByte)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte);
        }

        public static coinProductSection parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
        }

        public static coinProductSection parseFrom(InputStream paramInputStream)
                throws IOException {
            return PARSER.parseFrom(paramInputStream);
        }

        public static coinProductSection parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
        }

        public static coinProductSection parseFrom(CodedInputStream paramCodedInputStream)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream);
        }

        public static coinProductSection parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                throws IOException {
            return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }

        @Override
        public ZYPaymentModelPtlbuf.coinProductSection getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Decodes name bytes as UTF-8 and caches the String only if they are valid, so invalid
         * bytes are written back unchanged.
         */
        @Override
        public String getName() {
            Object localObject = name_;
            ByteString localByteString;
            if ((localObject instanceof String)) {
                return (String) localObject;
            }
            localByteString = (ByteString) localObject;
            String str = localByteString.toStringUtf8();
            if (localByteString.isValidUtf8()) {
                name_ = str;
            }
            return str;
        }

        /**
         * Encodes a String name once and caches the bytes for sizing and writing.
         */
        @Override
        public ByteString getNameBytes() {
            Object localObject = name_;
            if ((localObject instanceof String)) {
                ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
                name_ = localByteString;
                return localByteString;
            }
            return (ByteString) localObject;
        }

        @Override
        public Parser<ZYPaymentModelPtlbuf.coinProductSection> getParserForType() {
            return PARSER;
        }

        /**
         * No bounds check of its own; an invalid index throws from the backing List.
         */
        @Override
        public ZYPaymentModelPtlbuf.coinProduct getProducts(int paramInt) {
            return products_.get(paramInt);
        }

        @Override
        public int getProductsCount() {
            return products_.size();
        }

        @Override
        public List<ZYPaymentModelPtlbuf.coinProduct> getProductsList() {
            return products_;
        }

        /**
         * The same coinProduct elements typed as their read-only view.
         */
        public coinProductOrBuilder getProductsOrBuilder(int paramInt) {
            return products_.get(paramInt);
        }

        public List<? extends ZYPaymentModelPtlbuf.coinProductOrBuilder> getProductsOrBuilderList() {
            return products_;
        }

        /**
         * The name costs its tag, length and bytes. Each product adds a tag, a length and its own
         * size, which already includes that product's payments. For example, name "ab" and one
         * product of 10 bytes give 4 + 12 = 16 bytes.
         */
        @Override
        public int getSerializedSize() {
            int i = memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int j = 0;
            if ((bitField0_ & 0x1) == 1) {
                j = j + CodedOutputStream.computeBytesSize(1, getNameBytes());
            }
            for (int k = 0; k < products_.size(); k++) {
                j += CodedOutputStream.computeMessageSize(2, products_.get(k));
            }
            j += unknownFields.size();
            memoizedSerializedSize = j;
            return j;
        }

        @Override
        public boolean hasName() {
            return (bitField0_ & 0x1) == 1;
        }

        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Writes the name, then each product in list order, then the unknown bytes.
         */
        @Override
        public void writeTo(CodedOutputStream paramCodedOutputStream)
                throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x1) == 1) {
                paramCodedOutputStream.writeBytes(1, getNameBytes());
            }
            for (int i = 0; i < products_.size(); i++) {
                paramCodedOutputStream.writeMessage(2, products_.get(i));
            }
            paramCodedOutputStream.writeRawBytes(unknownFields);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of coinProductSection. Bit 0x1 marks the name and 0x2 marks that
         * this builder owns a private mutable products list.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<coinProductSection, Builder> implements ZYPaymentModelPtlbuf.coinProductSectionOrBuilder {
            private int bitField0_;
            private Object name_ = "";
            private List<ZYPaymentModelPtlbuf.coinProduct> products_ = Collections.emptyList();

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {

            }

            /**
             * Copy-on-write guard: a list that may be shared is copied into a new ArrayList before
             * any change, and bit 0x2 records that the copy belongs to this builder.
             */
            private void ensureProductsIsMutable() {
                if ((bitField0_ & 0x2) != 2) {
                    products_ = new ArrayList<>(products_);
                    bitField0_ |= 2;
                }
            }

            private static Builder create() {
                return new Builder();
            }

            public coinProductSection build() {
                coinProductSection localcoinProductSection = buildPartial();
                if (!localcoinProductSection.isInitialized()) {
                    throw newUninitializedMessageException(localcoinProductSection);
                }
                return localcoinProductSection;
            }

            @Override
            public ZYPaymentModelPtlbuf.coinProductSection getDefaultInstanceForType() {
                return coinProductSection.getDefaultInstance();
            }

            @Override
            public String getName() {
                Object localObject = name_;
                ByteString localByteString;
                if (!(localObject instanceof String)) {
                    localByteString = (ByteString) localObject;
                    String str = localByteString.toStringUtf8();
                    if (localByteString.isValidUtf8()) {
                        name_ = str;
                    }
                    return str;
                }
                return (String) localObject;
            }

            @Override
            public ByteString getNameBytes() {
                Object localObject = name_;
                if ((localObject instanceof String)) {
                    ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
                    name_ = localByteString;
                    return localByteString;
                }
                return (ByteString) localObject;
            }

            @Override
            public ZYPaymentModelPtlbuf.coinProduct getProducts(int paramInt) {
                return products_.get(paramInt);
            }

            @Override
            public int getProductsCount() {
                return products_.size();
            }

            /**
             * Returns a read-only live view of the builder's list.
             */
            @Override
            public List<ZYPaymentModelPtlbuf.coinProduct> getProductsList() {
                return Collections.unmodifiableList(products_);
            }

            @Override
            public boolean hasName() {
                return (bitField0_ & 0x1) == 1;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Resets the name to "" and the list to the immutable empty list, clearing bits 0x1
             * and 0x2 through -2 and -3.
             */
            @Override
            public Builder clear() {
                super.clear();
                name_ = "";
                bitField0_ &= -2;
                products_ = Collections.emptyList();
                bitField0_ &= -3;
                return this;
            }

            /**
             * Rejects null with NullPointerException; the String is encoded only when bytes are
             * needed.
             */
            public Builder setName(String paramString) {
                if (paramString == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x1;
                name_ = paramString;
                return this;
            }

            /**
             * Stores the bytes without a UTF-8 check.
             */
            public Builder setNameBytes(ByteString paramByteString) {
                if (paramByteString == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x1;
                name_ = paramByteString;
                return this;
            }

            /**
             * Replaces an existing entry, so the index must already exist; the built coinProduct
             * is taken from the given builder at once.
             */
            public Builder setProducts(int paramInt, ZYPaymentModelPtlbuf.coinProduct.Builder paramBuilder) {
                ensureProductsIsMutable();
                products_.set(paramInt, paramBuilder.build());
                return this;
            }

            public Builder setProducts(int paramInt, ZYPaymentModelPtlbuf.coinProduct paramcoinProduct) {
                if (paramcoinProduct == null) {
                    throw new NullPointerException();
                }
                ensureProductsIsMutable();
                products_.set(paramInt, paramcoinProduct);
                return this;
            }

            /**
             * Clears bit 0x1 and resets the name to the default instance's "".
             */
            public Builder clearName() {
                bitField0_ &= -2;
                name_ = coinProductSection.getDefaultInstance().getName();
                return this;
            }

            /**
             * Swaps in the empty list and drops ownership; lists given to built sections are not
             * affected.
             */
            public Builder clearProducts() {
                products_ = Collections.emptyList();
                bitField0_ &= -3;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Copies the name and only bit 0x1, then freezes the products list as unmodifiable
             * before handing it over, so later edits here copy it first.
             */
            public ZYPaymentModelPtlbuf.coinProductSection buildPartial() {
                ZYPaymentModelPtlbuf.coinProductSection localcoinProductSection = new ZYPaymentModelPtlbuf.coinProductSection(this);
                int i = bitField0_;
                int j = 1;
                if ((i & 0x1) != 1) {
                    j = 0;
                }
                localcoinProductSection.name_ = name_;
                if ((bitField0_ & 0x2) == 2) {
                    products_ = Collections.unmodifiableList(products_);
                    bitField0_ &= -3;
                }
                localcoinProductSection.products_ = products_;
                localcoinProductSection.bitField0_ = j;
                return localcoinProductSection;
            }

            /**
             * Parses and merges; on a parse error the partial section from the exception is merged
             * in finally before rethrowing.
             */
            public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
                    throws IOException {
                coinProductSection localcoinProductSection1 = null;
                try {
                    coinProductSection localcoinProductSection2 = coinProductSection.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
                    if (localcoinProductSection2 != null) {
                        mergeFrom(localcoinProductSection2);
                    }
                    return this;
                } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                    localcoinProductSection1 = (coinProductSection) localInvalidProtocolBufferException.getUnfinishedMessage();
                    throw localInvalidProtocolBufferException;
                } finally {
                    if (localcoinProductSection1 != null) {
                        mergeFrom(localcoinProductSection1);
                    }
                }
            }

            /**
             * Copies the raw name Object when set. For products, an empty builder list adopts the
             * other list without copying and marks it not owned; otherwise the entries are
             * appended. For example, 1 existing product plus 2 incoming gives 3, in that order.
             */
            public Builder mergeFrom(coinProductSection paramcoinProductSection) {
                if (paramcoinProductSection == coinProductSection.getDefaultInstance()) {
                    return this;
                }
                if (paramcoinProductSection.hasName()) {
                    bitField0_ |= 0x1;
                    name_ = paramcoinProductSection.name_;
                }
                if (!paramcoinProductSection.products_.isEmpty()) {
                    if (products_.isEmpty()) {
                        products_ = paramcoinProductSection.products_;
                        bitField0_ &= -3;
                    } else {
                        ensureProductsIsMutable();
                        products_.addAll(paramcoinProductSection.products_);
                    }
                }
                setUnknownFields(getUnknownFields().concat(paramcoinProductSection.unknownFields));
                return this;
            }

            /**
             * Builds the given coinProduct builder immediately and appends the result.
             */
            public Builder addProducts(ZYPaymentModelPtlbuf.coinProduct.Builder paramBuilder) {
                ensureProductsIsMutable();
                products_.add(paramBuilder.build());
                return this;
            }

            /**
             * Rejects null with NullPointerException before the list is touched.
             */
            public Builder addProducts(ZYPaymentModelPtlbuf.coinProduct paramcoinProduct) {
                if (paramcoinProduct == null) {
                    throw new NullPointerException();
                }
                ensureProductsIsMutable();
                products_.add(paramcoinProduct);
                return this;
            }

            /**
             * Appends every element of the iterable in iteration order after making sure the list
             * is owned.
             */
            public Builder addAllProducts(Iterable<? extends ZYPaymentModelPtlbuf.coinProduct> paramIterable) {
                ensureProductsIsMutable();
                AbstractMessageLite.Builder.addAll(paramIterable, products_);
                return this;
            }

            public Builder addProducts(int paramInt, ZYPaymentModelPtlbuf.coinProduct.Builder paramBuilder) {
                ensureProductsIsMutable();
                products_.add(paramInt, paramBuilder.build());
                return this;
            }

            /**
             * Inserts at a position from 0 to the current size; null is rejected first.
             */
            public Builder addProducts(int paramInt, ZYPaymentModelPtlbuf.coinProduct paramcoinProduct) {
                if (paramcoinProduct == null) {
                    throw new NullPointerException();
                }
                ensureProductsIsMutable();
                products_.add(paramInt, paramcoinProduct);
                return this;
            }

            /**
             * Later entries shift down one place; the list is copied first if it is shared with a
             * built section.
             */
            public Builder removeProducts(int paramInt) {
                ensureProductsIsMutable();
                products_.remove(paramInt);
                return this;
            }
        }
    }
}
