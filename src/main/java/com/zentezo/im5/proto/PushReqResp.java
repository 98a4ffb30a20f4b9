/*
 * Holds two protobuf-lite messages for a token update exchange: a request carrying a head, a token
 * string, an app version and a channel type, and a response carrying one result. Each message is
 * immutable once made, either through its Builder (newBuilder, setters, then build or
 * buildPartial) or by PARSER reading wire bytes through the private stream constructor. Field
 * presence lives in a bitField0_ int, and only fields whose bit is set are sized and written.
 * Fields the parser does not recognise are kept as raw bytes and written back after the known
 * fields, so they survive a parse and write round trip.
 */
package com.zentezo.im5.proto;

/**
 * 一个项目中多条PB消息的封装类
 */
public final class PushReqResp {
  /**
   * Private so the holder class cannot be instantiated; it only groups the nested message types.
   */
  private PushReqResp() {}
  /**
   * Adds nothing to the registry, because neither message here declares extensions.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view that both the immutable message and its Builder implement, so code can read
   * fields without caring which of the two it holds.
   */
  public interface RequestUpdateTokenOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {

    boolean hasHead();
    com.zentezo.im5.proto.Common.Head getHead();

    boolean hasToken();
    String getToken();
    com.google.protobuf.ByteString getTokenBytes();

    boolean hasAppVer();
    int getAppVer();

    boolean hasChannelType();
    int getChannelType();
  }
  /**
   * Protobuf type {@code RequestUpdateToken}
   *
   * <pre>
   * 更新token的请求
   * </pre>
   */
  public static final class RequestUpdateToken extends
      com.google.protobuf.GeneratedMessageLite
      implements RequestUpdateTokenOrBuilder {
    // Use RequestUpdateToken.newBuilder() to construct.
    private RequestUpdateToken(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      // Used by buildPartial: only the unknown fields come from the builder here, and buildPartial
      // assigns every field and the presence bits right after this returns.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static block to make the default instance; fields stay null until
     * initFields runs there.
     */
    private RequestUpdateToken(boolean noInit) { this.unknownFields = com.google.protobuf.ByteString.EMPTY;}

    /**
     * Shared empty message returned by getDefaultInstance; mergeFrom compares against it by
     * identity to skip work.
     */
    private static final RequestUpdateToken defaultInstance;
    public static RequestUpdateToken getDefaultInstance() {
      return defaultInstance;
    }

    public RequestUpdateToken getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Raw bytes of every field the parser did not recognise, re-emitted by writeTo and counted by
     * getSerializedSize.
     */
    private final com.google.protobuf.ByteString unknownFields;
    private RequestUpdateToken(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Defaults go in first so any field missing from the input reads as its default (default
      // head, empty token, zeros) instead of null.
      initFields();
      // Unknown fields are copied into this in-memory buffer as they are met, and the buffer
      // becomes unknownFields when parsing ends.
      com.google.protobuf.ByteString.Output unknownFieldsOutput =
          com.google.protobuf.ByteString.newOutput();

      com.google.protobuf.CodedOutputStream unknownFieldsCodedOutput =
          com.google.protobuf.CodedOutputStream.newInstance(
              unknownFieldsOutput);
      try {
        boolean done = false;
        while (!done) {
          // A tag packs field number and wire type as (number << 3) | type; readTag returns 0 at
          // the end of the input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Any tag not matched below is handed to parseUnknownField, which copies it into the
              // unknown-field buffer; a false result ends the message.
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited embedded
            // message.
            case 10: {
              com.zentezo.im5.proto.Common.Head.Builder subBuilder = null;
              // If head already appeared earlier in the same input, the new occurrence is merged
              // into the earlier one instead of replacing it, so two head records combine into
              // one.
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = head_.toBuilder();
              }
              head_ = input.readMessage(com.zentezo.im5.proto.Common.Head.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(head_);
                head_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 18 is field 2, length-delimited (2 << 3 | 2); the token is kept as raw bytes and
            // only decoded to a String when getToken is first called.
            case 18: {
              com.google.protobuf.ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              token_ = bs;
              break;
            }
            // Tag 24 is field 3 as a varint (3 << 3 | 0).
            case 24: {
              bitField0_ |= 0x00000004;
              appVer_ = input.readInt32();
              break;
            }
            // Tag 32 is field 4 as a varint (4 << 3 | 0).
            case 32: {
              bitField0_ |= 0x00000008;
              channelType_ = input.readInt32();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaching the partly filled message lets Builder.mergeFrom keep whatever was read before
        // the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O failures are wrapped so callers only deal with InvalidProtocolBufferException,
        // again carrying the partial message.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so unknownFields is assigned on every path out of the
        // constructor.
        try {
          unknownFieldsCodedOutput.flush();
        } catch (java.io.IOException e) {
          // Should not happen
        } finally {
          unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    /**
     * Entry point used by every static parseFrom overload; each call builds a new message through
     * the stream constructor.
     */
    public static com.google.protobuf.Parser<RequestUpdateToken> PARSER =
        new com.google.protobuf.AbstractParser<RequestUpdateToken>() {
      public RequestUpdateToken parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new RequestUpdateToken(input, extensionRegistry);
      }
    };

    @Override
    public com.google.protobuf.Parser<RequestUpdateToken> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits: 0x1 head, 0x2 token, 0x4 appVer, 0x8 channelType. For example a value of 5
     * (0b0101) means head and appVer were set and token and channelType were not.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private com.zentezo.im5.proto.Common.Head head_;
    /**
     * Tells an absent head from a present one; getHead returns the default Head rather than null
     * when this is false.
     */
    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public com.zentezo.im5.proto.Common.Head getHead() {
      return head_;
    }

    public static final int TOKEN_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString; getToken and getTokenBytes swap it to whichever form
     * was last asked for.
     */
    private Object token_;
    /**
     * <pre>
     * token
     * </pre>
     */
    public boolean hasToken() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     * token
     * </pre>
     */
    public String getToken() {
      // Returns the cached String when there is one, otherwise decodes the bytes as UTF-8.
      Object ref = token_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        // The decoded String replaces the bytes only when they are valid UTF-8; otherwise the
        // bytes stay, so getTokenBytes and writeTo keep the exact original bytes and each getToken
        // call decodes again.
        if (bs.isValidUtf8()) {
          token_ = s;
        }
        return s;
      }
    }
    /**
     * <pre>
     * token
     * </pre>
     */
    public com.google.protobuf.ByteString
        getTokenBytes() {
      // Encodes a String token to UTF-8 once and caches the bytes in its place, so sizing and
      // writing do not re-encode it.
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

    public static final int APPVER_FIELD_NUMBER = 3;
    private int appVer_;
    /**
     * <pre>
     * app版本号
     * </pre>
     */
    public boolean hasAppVer() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     * app版本号
     * </pre>
     */
    public int getAppVer() {
      return appVer_;
    }

    public static final int CHANNELTYPE_FIELD_NUMBER = 4;
    private int channelType_;
    /**
     * <pre>
     * 推送时所用到的ChannelType值
     * </pre>
     */
    public boolean hasChannelType() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     * 推送时所用到的ChannelType值
     * </pre>
     */
    public int getChannelType() {
      return channelType_;
    }

    /**
     * Default values for every field, used both by the parse constructor and by the default
     * instance.
     */
    private void initFields() {
      head_ = com.zentezo.im5.proto.Common.Head.getDefaultInstance();
      token_ = "";
      appVer_ = 0;
      channelType_ = 0;
    }
    /**
     * Cache for isInitialized: -1 unknown, 1 true, 0 false; nothing here ever stores 0.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No field is checked, so the first call stores 1 and every call returns true.
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the total size before writing; the returned value is not used here.
      getSerializedSize();
      // Fields are written in field-number order, each only when its presence bit is set, so a
      // field holding its default but never set is left out of the output.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getTokenBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, appVer_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, channelType_);
      }
      // Unrecognised fields from parsing go last, unchanged.
      output.writeRawBytes(unknownFields);
    }

    /**
     * Cached total from getSerializedSize; -1 means not yet computed, and the message never
     * changes after it is made, so the cache stays valid.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Each term is tag bytes plus payload. For example appVer 5 costs 1 tag byte plus 1 varint
        // byte, 2 in all; appVer 300 costs 3; a negative appVer costs 11, since a negative int32
        // is written as a 10-byte varint.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Token "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all; getTokenBytes
        // also caches the encoded form.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getTokenBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, appVer_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, channelType_);
      }
      // Unknown fields add exactly their raw length because writeTo copies them unchanged.
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      // Hands Java serialization over to the base class's replacement object.
      return super.writeReplace();
    }

    /**
     * Each parseFrom overload hands its source and optional registry to PARSER and returns the
     * finished message.
     */
    public static RequestUpdateToken parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static RequestUpdateToken parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RequestUpdateToken parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static RequestUpdateToken parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RequestUpdateToken parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static RequestUpdateToken parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message, so
     * several messages can share one stream.
     */
    public static RequestUpdateToken parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static RequestUpdateToken parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static RequestUpdateToken parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static RequestUpdateToken parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Returns a fresh Builder with every field at its default and no presence bit set.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts a Builder already holding the prototype's present fields and unknown fields.
     */
    public static Builder newBuilder(RequestUpdateToken prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Lets callers change a copy of an immutable message; this message itself is never changed.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Protobuf type {@code RequestUpdateToken}
     *
     * <pre>
     * 更新token的请求
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RequestUpdateToken, Builder>
        implements RequestUpdateTokenOrBuilder {
      // Construct using com.zentezo.im5.proto.PushReqResp.RequestUpdateToken.newBuilder()
      private Builder() {
        // This hook is empty, so a new Builder starts from its field initialisers alone.
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets each field to its default and clears its bit, so a cleared builder builds a message
       * equal to the default instance's contents.
       */
      public Builder clear() {
        super.clear();
        head_ = com.zentezo.im5.proto.Common.Head.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        token_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        appVer_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        channelType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      /**
       * Copies through buildPartial and mergeFrom, so only present fields and unknown fields carry
       * over to the new builder.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public RequestUpdateToken getDefaultInstanceForType() {
        return RequestUpdateToken.getDefaultInstance();
      }

      /**
       * Because isInitialized here returns true in every case, build never throws and gives the
       * same result as buildPartial.
       */
      public RequestUpdateToken build() {
        RequestUpdateToken result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every field value but only the set presence bits. For example a builder with bits
       * 0x6 yields a message with token and appVer present even though head_ and channelType_ hold
       * defaults too.
       */
      public RequestUpdateToken buildPartial() {
        RequestUpdateToken result = new RequestUpdateToken(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The head reference is shared with the new message rather than copied.
        result.head_ = head_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        // The token goes over in whichever form the builder holds, String or ByteString.
        result.token_ = token_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.appVer_ = appVer_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.channelType_ = channelType_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Present fields of other overwrite or merge into this builder; absent fields of other leave
       * this builder's values alone.
       */
      public Builder mergeFrom(RequestUpdateToken other) {
        // Merging the default instance would change nothing, so it returns at once.
        if (other == RequestUpdateToken.getDefaultInstance()) return this;
        if (other.hasHead()) {
          // Head is merged field by field through mergeHead rather than replaced.
          mergeHead(other.getHead());
        }
        if (other.hasToken()) {
          bitField0_ |= 0x00000002;
          // Copies the raw String or ByteString object so no UTF-8 conversion happens during the
          // merge.
          token_ = other.token_;
        }
        if (other.hasAppVer()) {
          setAppVer(other.getAppVer());
        }
        if (other.hasChannelType()) {
          setChannelType(other.getChannelType());
        }
        // Unknown fields from both sides are kept, this builder's first, then other's.
        setUnknownFields(
            getUnknownFields().concat(other.unknownFields));
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses one message from the stream and merges it in; on a parse error the partial message
       * is still merged in the finally block before the exception goes on to the caller.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        RequestUpdateToken parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The unfinished message attached by the parse constructor, holding fields read before
          // the error.
          parsedMessage = (RequestUpdateToken) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder's own presence bits, using the same masks as the message.
       */
      private int bitField0_;

      /**
       * Starts at the default Head, so getHead never returns null even before a head is set.
       */
      private com.zentezo.im5.proto.Common.Head head_ = com.zentezo.im5.proto.Common.Head.getDefaultInstance();
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public com.zentezo.im5.proto.Common.Head getHead() {
        return head_;
      }
      /**
       * Null is refused so a present head always holds a real message.
       */
      public Builder setHead(com.zentezo.im5.proto.Common.Head value) {
        if (value == null) {
          throw new NullPointerException();
        }
        head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Builds the nested builder at this call and stores the result, marking head present.
       */
      public Builder setHead(
          com.zentezo.im5.proto.Common.Head.Builder builderForValue) {
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * If a non-default head is already set, the new value is merged into it; otherwise the new
       * value simply replaces it. For example merging into an unset builder just stores value and
       * sets bit 0x1.
       */
      public Builder mergeHead(com.zentezo.im5.proto.Common.Head value) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            head_ != com.zentezo.im5.proto.Common.Head.getDefaultInstance()) {
          head_ =
            com.zentezo.im5.proto.Common.Head.newBuilder(head_).mergeFrom(value).buildPartial();
        } else {
          head_ = value;
        }

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Restores the default Head and clears bit 0x1, so writeTo will leave field 1 out.
       */
      public Builder clearHead() {
        head_ = com.zentezo.im5.proto.Common.Head.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      /**
       * Builder's token in either String or ByteString form; starts as an empty String.
       */
      private Object token_ = "";
      /**
       * <pre>
       * token
       * </pre>
       */
      public boolean hasToken() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <pre>
       * token
       * </pre>
       */
      public String getToken() {
        // Same lazy decoding as the message's getToken: bytes are decoded as UTF-8 and cached as a
        // String only when they are valid.
        Object ref = token_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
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
       * <pre>
       * token
       * </pre>
       */
      public com.google.protobuf.ByteString
          getTokenBytes() {
        // Encodes a String token once and caches the bytes in its place.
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
       * <pre>
       * token
       * </pre>
       */
      public Builder setToken(
          String value) {
        // Null is refused; an empty String is allowed and still marks the token present, so it is
        // written as a zero-length field.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        token_ = value;

        return this;
      }
      /**
       * <pre>
       * token
       * </pre>
       */
      public Builder clearToken() {
        // Clears bit 0x2 and takes the default instance's token, which initFields set to the empty
        // String.
        bitField0_ = (bitField0_ & ~0x00000002);
        token_ = getDefaultInstance().getToken();

        return this;
      }
      /**
       * <pre>
       * token
       * </pre>
       */
      public Builder setTokenBytes(
          com.google.protobuf.ByteString value) {
        // The bytes are stored as given, with no UTF-8 check here; getToken checks validity later
        // when it decodes them.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        token_ = value;

        return this;
      }

      private int appVer_ ;
      /**
       * <pre>
       * app版本号
       * </pre>
       */
      public boolean hasAppVer() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <pre>
       * app版本号
       * </pre>
       */
      public int getAppVer() {
        return appVer_;
      }
      /**
       * <pre>
       * app版本号
       * </pre>
       */
      public Builder setAppVer(int value) {
        // Setting 0 still marks appVer present, so field 3 is written with value 0 (2 bytes) even
        // though 0 is the default.
        bitField0_ |= 0x00000004;
        appVer_ = value;

        return this;
      }
      /**
       * <pre>
       * app版本号
       * </pre>
       */
      public Builder clearAppVer() {
        // Clears bit 0x4 so field 3 is left out of the output, and resets the value to 0.
        bitField0_ = (bitField0_ & ~0x00000004);
        appVer_ = 0;

        return this;
      }

      private int channelType_ ;
      /**
       * <pre>
       * 推送时所用到的ChannelType值
       * </pre>
       */
      public boolean hasChannelType() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <pre>
       * 推送时所用到的ChannelType值
       * </pre>
       */
      public int getChannelType() {
        return channelType_;
      }
      /**
       * <pre>
       * 推送时所用到的ChannelType值
       * </pre>
       */
      public Builder setChannelType(int value) {
        // Any int is taken as is and marks channelType present.
        bitField0_ |= 0x00000008;
        channelType_ = value;

        return this;
      }
      /**
       * <pre>
       * 推送时所用到的ChannelType值
       * </pre>
       */
      public Builder clearChannelType() {
        // Clears bit 0x8 and resets channelType to 0.
        bitField0_ = (bitField0_ & ~0x00000008);
        channelType_ = 0;

        return this;
      }
    }

    static {
      // The default instance is built without initFields in the constructor, then filled with
      // defaults here; its presence bits stay 0.
      defaultInstance = new RequestUpdateToken(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Read-only view shared by ResponseUpdateToken and its Builder, exposing only the result field.
   */
  public interface ResponseUpdateTokenOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {

    boolean hasRet();
    com.zentezo.im5.proto.Common.Result getRet();
  }
  /**
   * Protobuf type {@code ResponseUpdateToken}
   *
   * <pre>
   * 更新token的应答
   * </pre>
   */
  public static final class ResponseUpdateToken extends
      com.google.protobuf.GeneratedMessageLite
      implements ResponseUpdateTokenOrBuilder {
    // Use ResponseUpdateToken.newBuilder() to construct.
    private ResponseUpdateToken(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      // Takes unknown fields from the builder; buildPartial then sets ret_ and the presence bit.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static block to make the default instance.
     */
    private ResponseUpdateToken(boolean noInit) { this.unknownFields = com.google.protobuf.ByteString.EMPTY;}

    /**
     * Empty response shared by getDefaultInstance and compared by identity in mergeFrom.
     */
    private static final ResponseUpdateToken defaultInstance;
    public static ResponseUpdateToken getDefaultInstance() {
      return defaultInstance;
    }

    public ResponseUpdateToken getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Unrecognised fields kept as raw bytes for writeTo and getSerializedSize.
     */
    private final com.google.protobuf.ByteString unknownFields;
    private ResponseUpdateToken(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Sets ret_ to the default Result so a response without field 1 never exposes null.
      initFields();
      com.google.protobuf.ByteString.Output unknownFieldsOutput =
          com.google.protobuf.ByteString.newOutput();

      com.google.protobuf.CodedOutputStream unknownFieldsCodedOutput =
          com.google.protobuf.CodedOutputStream.newInstance(
              unknownFieldsOutput);
      try {
        boolean done = false;
        while (!done) {
          // Tag 0 marks the end of the input; any tag other than 10 is treated as unknown and
          // kept.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is field 1, length-delimited (1 << 3 | 2), an embedded Result.
            case 10: {
              com.zentezo.im5.proto.Common.Result.Builder subBuilder = null;
              // A second Result record in the same input is merged into the first instead of
              // replacing it.
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = ret_.toBuilder();
              }
              ret_ = input.readMessage(com.zentezo.im5.proto.Common.Result.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(ret_);
                ret_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The partly read response is attached so a Builder can merge what was read before the
        // error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        try {
          unknownFieldsCodedOutput.flush();
        } catch (java.io.IOException e) {
          // Should not happen
        } finally {
          // Assigned on every exit, success or failure, so unknownFields is always set.
          unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    /**
     * Parser behind all static parseFrom methods of the response.
     */
    public static com.google.protobuf.Parser<ResponseUpdateToken> PARSER =
        new com.google.protobuf.AbstractParser<ResponseUpdateToken>() {
      public ResponseUpdateToken parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new ResponseUpdateToken(input, extensionRegistry);
      }
    };

    @Override
    public com.google.protobuf.Parser<ResponseUpdateToken> getParserForType() {
      return PARSER;
    }

    /**
     * Only bit 0x1 is used, marking ret as present.
     */
    private int bitField0_;
    public static final int RET_FIELD_NUMBER = 1;
    private com.zentezo.im5.proto.Common.Result ret_;
    /**
     * False when no result was set or parsed; getRet then returns the default Result.
     */
    public boolean hasRet() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public com.zentezo.im5.proto.Common.Result getRet() {
      return ret_;
    }

    private void initFields() {
      ret_ = com.zentezo.im5.proto.Common.Result.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Nothing is checked, so every call returns true after caching 1.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Sizes are computed and cached before writing; the returned value is not used.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, ret_);
      }
      output.writeRawBytes(unknownFields);
    }

    /**
     * Cached size, -1 until first computed.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Counts the tag byte, the length prefix and the Result's own encoded size, only when ret is
      // present.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, ret_);
      }
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * All parse overloads delegate to PARSER, with or without an extension registry.
     */
    public static ResponseUpdateToken parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ResponseUpdateToken parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ResponseUpdateToken parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ResponseUpdateToken parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ResponseUpdateToken parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ResponseUpdateToken parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static ResponseUpdateToken parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static ResponseUpdateToken parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ResponseUpdateToken parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ResponseUpdateToken parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Fresh Builder with the default Result and no presence bit.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ResponseUpdateToken prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Protobuf type {@code ResponseUpdateToken}
     *
     * <pre>
     * 更新token的应答
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ResponseUpdateToken, Builder>
        implements ResponseUpdateTokenOrBuilder {
      // Construct using com.zentezo.im5.proto.PushReqResp.ResponseUpdateToken.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Restores the default Result and clears the presence bit.
       */
      public Builder clear() {
        super.clear();
        ret_ = com.zentezo.im5.proto.Common.Result.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      /**
       * Copies through buildPartial and mergeFrom, so the clone holds the same present result and
       * unknown fields.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public ResponseUpdateToken getDefaultInstanceForType() {
        return ResponseUpdateToken.getDefaultInstance();
      }

      /**
       * Never throws for missing fields, because isInitialized always returns true here.
       */
      public ResponseUpdateToken build() {
        ResponseUpdateToken result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies ret_ by reference and carries over the presence bit only when it is set.
       */
      public ResponseUpdateToken buildPartial() {
        ResponseUpdateToken result = new ResponseUpdateToken(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.ret_ = ret_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Skips the default instance; otherwise merges a present result and appends the other's
       * unknown fields after this builder's.
       */
      public Builder mergeFrom(ResponseUpdateToken other) {
        if (other == ResponseUpdateToken.getDefaultInstance()) return this;
        if (other.hasRet()) {
          mergeRet(other.getRet());
        }
        setUnknownFields(
            getUnknownFields().concat(other.unknownFields));
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses one response and merges it; on failure the partial response is merged in before the
       * exception goes to the caller.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        ResponseUpdateToken parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (ResponseUpdateToken) e.getUnfinishedMessage();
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
       * Starts at the default Result so getRet is never null.
       */
      private com.zentezo.im5.proto.Common.Result ret_ = com.zentezo.im5.proto.Common.Result.getDefaultInstance();
      public boolean hasRet() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public com.zentezo.im5.proto.Common.Result getRet() {
        return ret_;
      }
      /**
       * Null is refused so a present result is always a real message.
       */
      public Builder setRet(com.zentezo.im5.proto.Common.Result value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ret_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      public Builder setRet(
          com.zentezo.im5.proto.Common.Result.Builder builderForValue) {
        ret_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Merges into an existing non-default Result, otherwise replaces it, and marks ret present
       * in both cases.
       */
      public Builder mergeRet(com.zentezo.im5.proto.Common.Result value) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            ret_ != com.zentezo.im5.proto.Common.Result.getDefaultInstance()) {
          ret_ =
            com.zentezo.im5.proto.Common.Result.newBuilder(ret_).mergeFrom(value).buildPartial();
        } else {
          ret_ = value;
        }

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Restores the default Result and clears bit 0x1, so field 1 is no longer written.
       */
      public Builder clearRet() {
        ret_ = com.zentezo.im5.proto.Common.Result.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
    }

    static {
      // Builds the shared empty response and fills its default Result; its presence bit stays
      // clear.
      defaultInstance = new ResponseUpdateToken(true);
      defaultInstance.initFields();
    }
  }

}
