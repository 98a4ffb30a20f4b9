/*
 * Defines one wire message, head, with ten optional fields (three int32, two int64 and five
 * strings), together with its immutable message class, a mutable Builder, and the read-only
 * headOrBuilder view that both implement. Decoding goes through PARSER into the private stream
 * constructor. That constructor reads tag by tag, sets a presence bit in bitField0_ for each known
 * field, and keeps unrecognised fields as raw bytes. Encoding walks the same presence bits in
 * field-number order, in getSerializedSize and then writeTo, and appends the unknown bytes
 * unchanged. A Builder collects values and bits, and buildPartial copies both into a new head;
 * string fields hold either a String or a ByteString and switch form lazily on access.
 */
package com.dorvinia.lizhifm.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder for the message type and its view interface; it keeps no state of its own.
 */
public final class LizhiFMPtlbuf {
  /**
   * Private so the holder cannot be instantiated; callers only use its nested types.
   */
  private LizhiFMPtlbuf() {}
  /**
   * The message declares no extensions, so there is nothing to add to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Once constructed, no field value changes. Only the String or ByteString form of a string field
   * is swapped on access, so caching the encoded size and the initialisation result is sound.
   * Field number n keeps its presence flag in bit n-1 of bitField0_.
   */
  public static final class head extends
      com.google.protobuf.GeneratedMessageLite implements
      headOrBuilder {
    // Use head.newBuilder() to construct.
    private head(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      super(builder);
      // Only the unknown bytes are taken from the builder here; buildPartial assigns every field
      // value and the presence bits after this constructor returns.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static initialiser below. Fields stay at Java defaults (strings null) until
     * initFields runs there.
     */
    private head(boolean noInit) { this.unknownFields = com.google.protobuf.ByteString.EMPTY;}
    
    /**
     * Every presence bit is clear, strings are "" and numbers 0. The clear* builder methods and
     * the identity check in Builder.mergeFrom read this instance.
     */
    private static final head defaultInstance;
    public static head getDefaultInstance() {
      return defaultInstance;
    }
    
    public head getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Encoded bytes of every field whose tag the parser did not recognise, kept in arrival order.
     * writeTo re-emits them and getSerializedSize counts them, so a decode and re-encode round
     * trip keeps them.
     */
    private final com.google.protobuf.ByteString unknownFields;
    private head(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Must run before reading: a field absent from the input then reads as its default, and
      // string fields never stay null for the getters to cast and decode.
      initFields();
      // parseUnknownField copies each unrecognised tag and its payload into this buffer, which
      // becomes unknownFields in the finally block.
      com.google.protobuf.ByteString.Output unknownFieldsOutput =
          com.google.protobuf.ByteString.newOutput();
      com.google.protobuf.CodedOutputStream unknownFieldsCodedOutput =
          com.google.protobuf.CodedOutputStream.newInstance(unknownFieldsOutput);
      try {
        boolean done = false;
        while (!done) {
          // A tag packs field number and wire type as number << 3 | type; readTag returns 0 at the
          // end of the input.
          int tag = input.readTag();
          switch (tag) {
            // Zero marks clean end of input, so the loop stops without error.
            case 0:
              done = true;
              break;
            // Java matches case labels by value, so this default still catches only tags that no
            // case below names. parseUnknownField returns false on an end-group tag, which also
            // ends the loop.
            default: {
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is 1 << 3 | 0: field 1 as a varint. If the field appears again in the input,
            // the later value overwrites this one.
            case 8: {
              bitField0_ |= 0x00000001;
              clientVersion_ = input.readInt32();
              break;
            }
            // Tag 18 is 2 << 3 | 2: field 2, length-delimited. The raw bytes are kept as a
            // ByteString without a UTF-8 check; getDeviceID decodes them later.
            case 18: {
              bitField0_ |= 0x00000002;
              deviceID_ = input.readBytes();
              break;
            }
            // Tag 26 is 3 << 3 | 2, so field 3 is read the same way as field 2.
            case 26: {
              bitField0_ |= 0x00000004;
              deviceType_ = input.readBytes();
              break;
            }
            // Tag 34 is 4 << 3 | 2, field 4; its presence bit is 0x08, that is 1 << 3.
            case 34: {
              bitField0_ |= 0x00000008;
              sessionKey_ = input.readBytes();
              break;
            }
            // Tag 40 is 5 << 3 | 0: field 5 as a 64-bit varint.
            case 40: {
              bitField0_ |= 0x00000010;
              uid_ = input.readInt64();
              break;
            }
            // Tag 50 is 6 << 3 | 2, field 6, stored as raw bytes.
            case 50: {
              bitField0_ |= 0x00000020;
              channelID_ = input.readBytes();
              break;
            }
            // Tag 58 is 7 << 3 | 2, field 7; presence bit 0x40 is 1 << 6.
            case 58: {
              bitField0_ |= 0x00000040;
              token_ = input.readBytes();
              break;
            }
            // Tag 64 is 8 << 3 | 0, field 8 as an int32 varint.
            case 64: {
              bitField0_ |= 0x00000080;
              appID_ = input.readInt32();
              break;
            }
            // Tag 72 is 9 << 3 | 0, field 9 as an int32 varint.
            case 72: {
              bitField0_ |= 0x00000100;
              stage_ = input.readInt32();
              break;
            }
            // Tag 80 is 10 << 3 | 0, field 10; presence bit 0x200 is 1 << 9, the highest bit this
            // message uses.
            case 80: {
              bitField0_ |= 0x00000200;
              uniqueId_ = input.readInt64();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the fields read so far to the exception, so Builder.mergeFrom can still merge
        // that partial message before rethrowing.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other stream error is rethrown as the protobuf parse exception, also carrying the
        // partial message.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // This block runs on success and on failure alike.
        try {
          unknownFieldsCodedOutput.flush();
        } catch (java.io.IOException e) {
        } finally {
          // Assigned in the innermost finally, so unknownFields is set even when parsing or
          // flushing throws.
          this.unknownFields = unknownFieldsOutput.toByteString();
        }
        // Base-class step run after reading; this message has no extensions.
        makeExtensionsImmutable();
      }
    }
    
    
    /**
     * Every static parseFrom overload and Builder.mergeFrom use this parser. parsePartialFrom
     * builds a head straight from the stream. The complete-message parse methods then apply
     * isInitialized, which here always returns true.
     */
    public static com.google.protobuf.Parser<head> PARSER =
        new com.google.protobuf.AbstractParser<head>() {
      public head parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new head(input, extensionRegistry);
      }
    };

    /**
     * Lets generic protobuf code parse this type without naming the class.
     */
    public Parser<head> getParserForType() {
      return PARSER;
    }

    /**
     * Java serialization goes through writeReplace below, not through these fields directly.
     */
    private static final long serialVersionUID = 0L;

    /**
     * One presence bit per field, field n at bit n-1. For example, after only uid and token are
     * read, the value is 0x10 | 0x40 = 0x50.
     */
    private int bitField0_;

    // optional int32 clientVersion = 1;
    public static final int CLIENTVERSION_FIELD_NUMBER = 1;
    private int clientVersion_;
    /**
     * <code>optional int32 clientVersion = 1;</code>
     */
    public boolean hasClientVersion() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional int32 clientVersion = 1;</code>
     */
    public int getClientVersion() {
      return clientVersion_;
    }

    // optional string deviceID = 2;
    public static final int DEVICEID_FIELD_NUMBER = 2;
    /**
     * Holds a String or a ByteString. It starts as a ByteString after parsing, and as whatever
     * form the builder held after build.
     */
    private Object deviceID_;
    /**
     * <code>optional string deviceID = 2;</code>
     */
    public boolean hasDeviceID() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string deviceID = 2;</code>
     */
    public String getDeviceID() {
      // Each call decodes the bytes again until one decoding is cached. A value that is not valid
      // UTF-8 is returned with replacement characters, but the raw bytes stay in the field so
      // serialisation reproduces the original input.
      Object ref = deviceID_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          deviceID_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string deviceID = 2;</code>
     */
    public ByteString getDeviceIDBytes() {
      // Encodes a cached String back to UTF-8 and stores the ByteString, so later size and write
      // calls reuse it; a following getDeviceID decodes again.
      Object ref = deviceID_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        deviceID_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string deviceType = 3;
    public static final int DEVICETYPE_FIELD_NUMBER = 3;
    private Object deviceType_;
    /**
     * <code>optional string deviceType = 3;</code>
     */
    public boolean hasDeviceType() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string deviceType = 3;</code>
     */
    public String getDeviceType() {
      // Same lazy decode and caching rule as getDeviceID, applied to field 3.
      Object ref = deviceType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          deviceType_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string deviceType = 3;</code>
     */
    public ByteString getDeviceTypeBytes() {
      Object ref = deviceType_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        deviceType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string sessionKey = 4;
    public static final int SESSIONKEY_FIELD_NUMBER = 4;
    private Object sessionKey_;
    /**
     * <code>optional string sessionKey = 4;</code>
     */
    public boolean hasSessionKey() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string sessionKey = 4;</code>
     */
    public String getSessionKey() {
      // Same lazy decode as getDeviceID; invalid UTF-8 is never cached as a String.
      Object ref = sessionKey_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sessionKey_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string sessionKey = 4;</code>
     */
    public ByteString getSessionKeyBytes() {
      Object ref = sessionKey_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        sessionKey_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional int64 uid = 5;
    public static final int UID_FIELD_NUMBER = 5;
    private long uid_;
    /**
     * <code>optional int64 uid = 5;</code>
     */
    public boolean hasUid() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional int64 uid = 5;</code>
     */
    public long getUid() {
      return uid_;
    }

    // optional string channelID = 6;
    public static final int CHANNELID_FIELD_NUMBER = 6;
    private Object channelID_;
    /**
     * <code>optional string channelID = 6;</code>
     */
    public boolean hasChannelID() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional string channelID = 6;</code>
     */
    public String getChannelID() {
      // Same lazy decode as getDeviceID, for field 6.
      Object ref = channelID_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          channelID_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string channelID = 6;</code>
     */
    public ByteString getChannelIDBytes() {
      Object ref = channelID_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        channelID_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string token = 7;
    public static final int TOKEN_FIELD_NUMBER = 7;
    private Object token_;
    /**
     * <code>optional string token = 7;</code>
     */
    public boolean hasToken() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional string token = 7;</code>
     */
    public String getToken() {
      // Same lazy decode as getDeviceID, for field 7.
      Object ref = token_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          token_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string token = 7;</code>
     */
    public ByteString getTokenBytes() {
      Object ref = token_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        token_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional int32 appID = 8;
    public static final int APPID_FIELD_NUMBER = 8;
    private int appID_;
    /**
     * <code>optional int32 appID = 8;</code>
     */
    public boolean hasAppID() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>optional int32 appID = 8;</code>
     */
    public int getAppID() {
      return appID_;
    }

    // optional int32 stage = 9;
    public static final int STAGE_FIELD_NUMBER = 9;
    private int stage_;
    /**
     * <code>optional int32 stage = 9;</code>
     */
    public boolean hasStage() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>optional int32 stage = 9;</code>
     */
    public int getStage() {
      return stage_;
    }

    // optional int64 uniqueId = 10;
    public static final int UNIQUEID_FIELD_NUMBER = 10;
    private long uniqueId_;
    /**
     * <code>optional int64 uniqueId = 10;</code>
     */
    public boolean hasUniqueId() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>optional int64 uniqueId = 10;</code>
     */
    public long getUniqueId() {
      return uniqueId_;
    }

    /**
     * Defaults for every field. It sets no presence bits, so every has* method stays false until a
     * value is read.
     */
    private void initFields() {
      clientVersion_ = 0;
      deviceID_ = "";
      deviceType_ = "";
      sessionKey_ = "";
      uid_ = 0L;
      channelID_ = "";
      token_ = "";
      appID_ = 0;
      stage_ = 0;
      uniqueId_ = 0L;
    }
    /**
     * -1 means not yet computed and 1 means true. With no required fields, the first call stores 1
     * and each later call returns it.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      // Returns the cached answer on every call after the first.
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Emits only fields whose presence bit is set, in ascending field number. A field explicitly
     * set to its default, such as clientVersion 0, is still written because the check is on the
     * bit and not the value.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, clientVersion_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // May replace a cached String in deviceID_ with its UTF-8 ByteString; the bytes written
        // are the same either way.
        output.writeBytes(2, getDeviceIDBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getDeviceTypeBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getSessionKeyBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt64(5, uid_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getChannelIDBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(7, getTokenBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt32(8, appID_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeInt32(9, stage_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeInt64(10, uniqueId_);
      }
      // Unknown fields go last, so they follow the known fields whatever their position in the
      // original input.
      output.writeRawBytes(unknownFields);
    }

    /**
     * -1 marks the size as not yet computed; the message never changes afterwards, so the first
     * result stays valid.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Tag byte plus varint. For example, clientVersion 150 takes 1 + 2 = 3 bytes, while any
        // negative int32 is sign-extended and its varint alone takes 10 bytes.
        size += CodedOutputStream
          .computeInt32Size(1, clientVersion_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Tag, then a length varint, then the bytes. For example, deviceID "abc" costs 1 + 1 + 3 =
        // 5 bytes.
        size += CodedOutputStream
          .computeBytesSize(2, getDeviceIDBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getDeviceTypeBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(4, getSessionKeyBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        // Tag byte plus a 64-bit varint of 1 to 10 bytes; negative uid values always take the full
        // 10.
        size += CodedOutputStream
          .computeInt64Size(5, uid_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeBytesSize(6, getChannelIDBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeBytesSize(7, getTokenBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeInt32Size(8, appID_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeInt32Size(9, stage_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream
          .computeInt64Size(10, uniqueId_);
      }
      // Unknown fields are counted at their raw length, matching writeRawBytes in writeTo.
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Java serialization is handed to the base class, which supplies the replacement object
     * written to the stream.
     */
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Each overload hands its input to PARSER. Malformed bytes raise
     * InvalidProtocolBufferException, and no partial message is returned.
     */
    public static head parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static head parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static head parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static head parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message.
     */
    public static head parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static head parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Expects a varint length prefix, then reads exactly that many bytes, so several messages can
     * share one stream.
     */
    public static head parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static head parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reads from the stream until tag 0 or an end-group tag.
     */
    public static head parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static head parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Each call returns a new, empty builder.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the fields that are set in the prototype, plus its unknown bytes, through
     * mergeFrom.
     */
    public static Builder newBuilder(head prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * The message itself is unchanged; edits apply only to the returned builder.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable counterpart with its own presence bits and field copies; build or buildPartial
     * snapshots it into a head.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          head, Builder>
        implements
        headOrBuilder {
      // Construct using LizhiFMPtlbuf.head.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets each value to its default and clears its bit; for example, bitField0_ & ~0x01 drops
       * only field 1. super.clear() resets the base-class state first.
       */
      public Builder clear() {
        super.clear();
        clientVersion_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        deviceID_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        deviceType_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        sessionKey_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        uid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000010);
        channelID_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        token_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        appID_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        stage_ = 0;
        bitField0_ = (bitField0_ & ~0x00000100);
        uniqueId_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000200);
        return this;
      }
      
      /**
       * Snapshots the builder with buildPartial, then merges that into a fresh builder, so only
       * fields with their bits set carry over.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public head getDefaultInstanceForType() {
        return head.getDefaultInstance();
      }
      
      /**
       * isInitialized always returns true for this message, so the exception branch is never
       * reached.
       */
      public head build() {
        head result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Values are copied unconditionally, but bits only where set. For example, after only
       * setUid(7), from and to are both 0x10, and every other field carries its default with its
       * bit clear.
       */
      public head buildPartial() {
        head result = new head(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The value is assigned whether or not its bit is set; hasClientVersion on the result
        // decides whether it counts.
        result.clientVersion_ = clientVersion_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.deviceID_ = deviceID_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.deviceType_ = deviceType_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.sessionKey_ = sessionKey_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.uid_ = uid_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.channelID_ = channelID_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.token_ = token_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.appID_ = appID_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.stage_ = stage_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.uniqueId_ = uniqueId_;
        // Bits are assigned last, after every value is in place.
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Fields set in other overwrite the builder's values, and fields unset in other leave them
       * untouched. String fields copy the stored object, String or ByteString, without decoding
       * it.
       */
      public Builder mergeFrom(head other) {
        // Identity check only: an equal but distinct empty message still goes through every branch
        // below.
        if (other == head.getDefaultInstance()) return this;
        if (other.hasClientVersion()) {
          setClientVersion(other.getClientVersion());
        }
        if (other.hasDeviceID()) {
          // Sets the bit directly instead of going through setDeviceID, so a ByteString value is
          // kept in its byte form.
          bitField0_ |= 0x00000002;
          deviceID_ = other.deviceID_;
        }
        if (other.hasDeviceType()) {
          bitField0_ |= 0x00000004;
          deviceType_ = other.deviceType_;
        }
        if (other.hasSessionKey()) {
          bitField0_ |= 0x00000008;
          sessionKey_ = other.sessionKey_;
        }
        if (other.hasUid()) {
          setUid(other.getUid());
        }
        if (other.hasChannelID()) {
          bitField0_ |= 0x00000020;
          channelID_ = other.channelID_;
        }
        if (other.hasToken()) {
          bitField0_ |= 0x00000040;
          token_ = other.token_;
        }
        if (other.hasAppID()) {
          setAppID(other.getAppID());
        }
        if (other.hasStage()) {
          setStage(other.getStage());
        }
        if (other.hasUniqueId()) {
          setUniqueId(other.getUniqueId());
        }
        // Other's unknown bytes are appended after the builder's own, so both sets survive.
        setUnknownFields(
            getUnknownFields().concat(other.unknownFields));
        return this;
      }
      
      /**
       * No field is required, so a builder can always be built.
       */
      public final boolean isInitialized() {
        return true;
      }
      
      /**
       * On a parse error the partial message from the exception is still merged in the finally
       * block before the error is rethrown, so the builder may keep the fields read before the
       * failure.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        head parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The constructor attached itself to the exception, so this is the partially filled
          // head.
          parsedMessage = (head) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            // Runs on both paths; on success it merges the full message.
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message, so buildPartial can copy the bits mask by mask.
       */
      private int bitField0_;
      
      // optional int32 clientVersion = 1;
      private int clientVersion_ ;
      /**
       * <code>optional int32 clientVersion = 1;</code>
       */
      public boolean hasClientVersion() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int32 clientVersion = 1;</code>
       */
      public int getClientVersion() {
        return clientVersion_;
      }
      /**
       * <code>optional int32 clientVersion = 1;</code>
       */
      public Builder setClientVersion(int value) {
        // Sets the bit even for 0, so the value is written on the wire.
        bitField0_ |= 0x00000001;
        clientVersion_ = value;
        
        return this;
      }
      /**
       * <code>optional int32 clientVersion = 1;</code>
       */
      
      public Builder clearClientVersion() {
        // Clearing the bit and resetting the value together keeps buildPartial's copy at the
        // default.
        bitField0_ = (bitField0_ & ~0x00000001);
        clientVersion_ = 0;
        
        return this;
      }
      
      // optional string deviceID = 2;
      private Object deviceID_ = "";
      /**
       * <code>optional string deviceID = 2;</code>
       */
      public boolean hasDeviceID() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional string deviceID = 2;</code>
       */
      public String getDeviceID() {
        // Same lazy decode as the message getter, applied to the builder's own field.
        Object ref = deviceID_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            deviceID_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string deviceID = 2;</code>
       */
      public com.google.protobuf.ByteString
          getDeviceIDBytes() {
        // Caches the UTF-8 encoding so a following build and write reuses it.
        Object ref = deviceID_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          deviceID_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string deviceID = 2;</code>
       */
      public Builder setDeviceID(
          String value) {
        // Null is rejected before the bit is set, so the field is never left marked present with
        // no value.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        deviceID_ = value;
        
        return this;
      }
      /**
       * <code>optional string deviceID = 2;</code>
       */
      
      public Builder clearDeviceID() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // The default instance holds "" here, so the field reads as empty after clearing.
        deviceID_ = getDefaultInstance().getDeviceID();
        
        return this;
      }
      /**
       * <code>optional string deviceID = 2;</code>
       */
      
      public Builder setDeviceIDBytes(
          com.google.protobuf.ByteString value) {
        // The bytes are stored as given, without a UTF-8 check; getDeviceID decodes them only when
        // called.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        deviceID_ = value;
        
        return this;
      }
      
      // optional string deviceType = 3;
      private Object deviceType_ = "";
      /**
       * <code>optional string deviceType = 3;</code>
       */
      public boolean hasDeviceType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional string deviceType = 3;</code>
       */
      public String getDeviceType() {
        Object ref = deviceType_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            deviceType_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string deviceType = 3;</code>
       */
      public com.google.protobuf.ByteString
          getDeviceTypeBytes() {
        Object ref = deviceType_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          deviceType_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string deviceType = 3;</code>
       */
      public Builder setDeviceType(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        deviceType_ = value;
        
        return this;
      }
      /**
       * <code>optional string deviceType = 3;</code>
       */
      
      public Builder clearDeviceType() {
        bitField0_ = (bitField0_ & ~0x00000004);
        deviceType_ = getDefaultInstance().getDeviceType();
        
        return this;
      }
      /**
       * <code>optional string deviceType = 3;</code>
       */
      
      public Builder setDeviceTypeBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        deviceType_ = value;
        
        return this;
      }
      
      // optional string sessionKey = 4;
      private Object sessionKey_ = "";
      /**
       * <code>optional string sessionKey = 4;</code>
       */
      public boolean hasSessionKey() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>optional string sessionKey = 4;</code>
       */
      public String getSessionKey() {
        Object ref = sessionKey_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sessionKey_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string sessionKey = 4;</code>
       */
      public com.google.protobuf.ByteString
          getSessionKeyBytes() {
        Object ref = sessionKey_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          sessionKey_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string sessionKey = 4;</code>
       */
      public Builder setSessionKey(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        sessionKey_ = value;
        
        return this;
      }
      /**
       * <code>optional string sessionKey = 4;</code>
       */
      
      public Builder clearSessionKey() {
        bitField0_ = (bitField0_ & ~0x00000008);
        sessionKey_ = getDefaultInstance().getSessionKey();
        
        return this;
      }
      /**
       * <code>optional string sessionKey = 4;</code>
       */
      
      public Builder setSessionKeyBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        sessionKey_ = value;
        
        return this;
      }
      
      // optional int64 uid = 5;
      private long uid_ ;
      /**
       * <code>optional int64 uid = 5;</code>
       */
      public boolean hasUid() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>optional int64 uid = 5;</code>
       */
      public long getUid() {
        return uid_;
      }
      /**
       * <code>optional int64 uid = 5;</code>
       */
      public Builder setUid(long value) {
        // Sets the bit even for 0L, so uid is still encoded.
        bitField0_ |= 0x00000010;
        uid_ = value;
        
        return this;
      }
      /**
       * <code>optional int64 uid = 5;</code>
       */
      
      public Builder clearUid() {
        bitField0_ = (bitField0_ & ~0x00000010);
        uid_ = 0L;
        
        return this;
      }
      
      // optional string channelID = 6;
      private Object channelID_ = "";
      /**
       * <code>optional string channelID = 6;</code>
       */
      public boolean hasChannelID() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <code>optional string channelID = 6;</code>
       */
      public String getChannelID() {
        Object ref = channelID_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            channelID_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string channelID = 6;</code>
       */
      public com.google.protobuf.ByteString
          getChannelIDBytes() {
        Object ref = channelID_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          channelID_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string channelID = 6;</code>
       */
      public Builder setChannelID(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        channelID_ = value;
        
        return this;
      }
      /**
       * <code>optional string channelID = 6;</code>
       */
      
      public Builder clearChannelID() {
        bitField0_ = (bitField0_ & ~0x00000020);
        channelID_ = getDefaultInstance().getChannelID();
        
        return this;
      }
      /**
       * <code>optional string channelID = 6;</code>
       */
      
      public Builder setChannelIDBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        channelID_ = value;
        
        return this;
      }
      
      // optional string token = 7;
      private Object token_ = "";
      /**
       * <code>optional string token = 7;</code>
       */
      public boolean hasToken() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>optional string token = 7;</code>
       */
      public String getToken() {
        Object ref = token_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            token_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string token = 7;</code>
       */
      public com.google.protobuf.ByteString
          getTokenBytes() {
        Object ref = token_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          token_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string token = 7;</code>
       */
      public Builder setToken(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        token_ = value;
        
        return this;
      }
      /**
       * <code>optional string token = 7;</code>
       */
      
      public Builder clearToken() {
        bitField0_ = (bitField0_ & ~0x00000040);
        token_ = getDefaultInstance().getToken();
        
        return this;
      }
      /**
       * <code>optional string token = 7;</code>
       */
      
      public Builder setTokenBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        token_ = value;
        
        return this;
      }
      
      // optional int32 appID = 8;
      private int appID_ ;
      /**
       * <code>optional int32 appID = 8;</code>
       */
      public boolean hasAppID() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <code>optional int32 appID = 8;</code>
       */
      public int getAppID() {
        return appID_;
      }
      /**
       * <code>optional int32 appID = 8;</code>
       */
      public Builder setAppID(int value) {
        bitField0_ |= 0x00000080;
        appID_ = value;
        
        return this;
      }
      /**
       * <code>optional int32 appID = 8;</code>
       */
      
      public Builder clearAppID() {
        bitField0_ = (bitField0_ & ~0x00000080);
        appID_ = 0;
        
        return this;
      }
      
      // optional int32 stage = 9;
      private int stage_ ;
      /**
       * <code>optional int32 stage = 9;</code>
       */
      public boolean hasStage() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>optional int32 stage = 9;</code>
       */
      public int getStage() {
        return stage_;
      }
      /**
       * <code>optional int32 stage = 9;</code>
       */
      public Builder setStage(int value) {
        bitField0_ |= 0x00000100;
        stage_ = value;
        
        return this;
      }
      /**
       * <code>optional int32 stage = 9;</code>
       */
      
      public Builder clearStage() {
        bitField0_ = (bitField0_ & ~0x00000100);
        stage_ = 0;
        
        return this;
      }
      
      // optional int64 uniqueId = 10;
      private long uniqueId_ ;
      /**
       * <code>optional int64 uniqueId = 10;</code>
       */
      public boolean hasUniqueId() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      /**
       * <code>optional int64 uniqueId = 10;</code>
       */
      public long getUniqueId() {
        return uniqueId_;
      }
      /**
       * <code>optional int64 uniqueId = 10;</code>
       */
      public Builder setUniqueId(long value) {
        // Setting the bit means uniqueId is written on the wire even when its value is 0.
        bitField0_ |= 0x00000200;
        uniqueId_ = value;
        
        return this;
      }
      /**
       * <code>optional int64 uniqueId = 10;</code>
       */
      
      public Builder clearUniqueId() {
        bitField0_ = (bitField0_ & ~0x00000200);
        uniqueId_ = 0L;
        
        return this;
      }
    }
    
    static {
      // Runs when head is loaded. initFields then gives the default instance "" strings and zero
      // numbers, with every presence bit clear.
      defaultInstance = new head(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read-only view shared by head and its Builder, so reading code can accept either a finished
   * message or one still being built.
   */
  public interface headOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {
    
    // optional int32 clientVersion = 1;
    /**
     * <code>optional int32 clientVersion = 1;</code>
     */
    boolean hasClientVersion();
    /**
     * <code>optional int32 clientVersion = 1;</code>
     */
    int getClientVersion();
    
    // optional string deviceID = 2;
    /**
     * <code>optional string deviceID = 2;</code>
     */
    boolean hasDeviceID();
    /**
     * <code>optional string deviceID = 2;</code>
     */
    String getDeviceID();
    /**
     * <code>optional string deviceID = 2;</code>
     */
    com.google.protobuf.ByteString
        getDeviceIDBytes();
    
    // optional string deviceType = 3;
    /**
     * <code>optional string deviceType = 3;</code>
     */
    boolean hasDeviceType();
    /**
     * <code>optional string deviceType = 3;</code>
     */
    String getDeviceType();
    /**
     * <code>optional string deviceType = 3;</code>
     */
    com.google.protobuf.ByteString
        getDeviceTypeBytes();
    
    // optional string sessionKey = 4;
    /**
     * <code>optional string sessionKey = 4;</code>
     */
    boolean hasSessionKey();
    /**
     * <code>optional string sessionKey = 4;</code>
     */
    String getSessionKey();
    /**
     * <code>optional string sessionKey = 4;</code>
     */
    com.google.protobuf.ByteString
        getSessionKeyBytes();
    
    // optional int64 uid = 5;
    /**
     * <code>optional int64 uid = 5;</code>
     */
    boolean hasUid();
    /**
     * <code>optional int64 uid = 5;</code>
     */
    long getUid();
    
    // optional string channelID = 6;
    /**
     * <code>optional string channelID = 6;</code>
     */
    boolean hasChannelID();
    /**
     * <code>optional string channelID = 6;</code>
     */
    String getChannelID();
    /**
     * <code>optional string channelID = 6;</code>
     */
    com.google.protobuf.ByteString
        getChannelIDBytes();
    
    // optional string token = 7;
    /**
     * <code>optional string token = 7;</code>
     */
    boolean hasToken();
    /**
     * <code>optional string token = 7;</code>
     */
    String getToken();
    /**
     * <code>optional string token = 7;</code>
     */
    com.google.protobuf.ByteString
        getTokenBytes();
    
    // optional int32 appID = 8;
    /**
     * <code>optional int32 appID = 8;</code>
     */
    boolean hasAppID();
    /**
     * <code>optional int32 appID = 8;</code>
     */
    int getAppID();
    
    // optional int32 stage = 9;
    /**
     * <code>optional int32 stage = 9;</code>
     */
    boolean hasStage();
    /**
     * <code>optional int32 stage = 9;</code>
     */
    int getStage();
    
    // optional int64 uniqueId = 10;
    /**
     * <code>optional int64 uniqueId = 10;</code>
     */
    boolean hasUniqueId();
    /**
     * <code>optional int64 uniqueId = 10;</code>
     */
    long getUniqueId();
  }
}
