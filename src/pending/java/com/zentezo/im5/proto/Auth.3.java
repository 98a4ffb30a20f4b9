package com.zentezo.im5.proto;

public final class Auth {
  public interface LoginAccountInfoOrBuilder extends
      com.zentezo.im5.protobuf.MessageLiteOrBuilder {

    boolean hasAccid();
    String getAccid();
    com.zentezo.im5.protobuf.ByteString
        getAccidBytes();

    boolean hasToken();
    String getToken();
    com.zentezo.im5.protobuf.ByteString
        getTokenBytes();
  }
  public  static final class LoginAccountInfo extends
      com.zentezo.im5.protobuf.GeneratedMessageLite implements LoginAccountInfoOrBuilder {
    // Use LoginAccountInfo.newBuilder() to construct.
    private LoginAccountInfo(com.zentezo.im5.protobuf.GeneratedMessageLite.Builder builder) {
      super(builder);
      // Unknown fields gathered by the builder are carried into the built message, so writeTo
      // re-emits fields this class does not know about.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Only for the default instance; field values are set afterwards by initFields in the static
     * block.
     */
    private LoginAccountInfo(boolean noInit) { this.unknownFields = com.zentezo.im5.protobuf.ByteString.EMPTY;}

    private static final LoginAccountInfo defaultInstance;
    public static LoginAccountInfo getDefaultInstance() {
      return defaultInstance;
    }

    public LoginAccountInfo getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final com.zentezo.im5.protobuf.ByteString unknownFields;
    private LoginAccountInfo(
        com.zentezo.im5.protobuf.CodedInputStream input,
        com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
      // Fields must hold their "" defaults before parsing, because a field absent from the input
      // is never assigned in the loop.
      initFields();
      com.zentezo.im5.protobuf.ByteString.Output unknownFieldsOutput =
          com.zentezo.im5.protobuf.ByteString.newOutput();
      com.zentezo.im5.protobuf.CodedOutputStream unknownFieldsCodedOutput =
          com.zentezo.im5.protobuf.CodedOutputStream.newInstance(
              unknownFieldsOutput);
      try {
        boolean done = false;
        while (!done) {
          // Tag is (field number << 3) | wire type: 10 is field 1 length-delimited (1 << 3 | 2),
          // 18 is field 2 length-delimited (2 << 3 | 2). Tag 0 means end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // A false return ends the loop, as for tag 0; any other field is copied raw into
              // unknownFieldsCodedOutput so it survives a round trip.
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // Stored as raw bytes, not a String; the getters decode lazily, so invalid UTF-8
              // does not fail the parse.
              accid_ = input.readBytes();
              bitField0_ |= 0x00000001;
              break;
            }
            case 18: {
              token_ = input.readBytes();
              bitField0_ |= 0x00000002;
              break;
            }
          }
        }
      } catch (com.zentezo.im5.protobuf.InvalidProtocolBufferException e) {
        // The partly parsed message is attached so Builder.mergeFrom can still merge what was read
        // before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.zentezo.im5.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        try {
          unknownFieldsCodedOutput.flush();
        } catch (java.io.IOException e) {
        // Should not happen
        } finally {
          // Runs even when parsing throws, so unknownFields is always assigned before the message
          // is handed out.
          unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    public static com.zentezo.im5.protobuf.Parser<LoginAccountInfo> PARSER =
        new com.zentezo.im5.protobuf.AbstractParser<LoginAccountInfo>() {
      public LoginAccountInfo parsePartialFrom(
          com.zentezo.im5.protobuf.CodedInputStream input,
          com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
        return new LoginAccountInfo(input, extensionRegistry);
      }
    };

    @Override
    public com.zentezo.im5.protobuf.Parser<LoginAccountInfo> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    public static final int ACCID_FIELD_NUMBER = 1;
    private Object accid_;
    /**
     * True only when set by the parser or a builder; a present field may still hold "".
     */
    public boolean hasAccid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Each field holds either a String or a ByteString. The decoded String is cached only when the
     * bytes are valid UTF-8, so malformed bytes are re-decoded on each call and still written back
     * unchanged.
     */
    public String getAccid() {
      Object ref = accid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.zentezo.im5.protobuf.ByteString bs = 
            (com.zentezo.im5.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          accid_ = s;
        }
        return s;
      }
    }
    /**
     * Replaces a cached String with its UTF-8 encoding, so repeated serialization does not encode
     * again.
     */
    public com.zentezo.im5.protobuf.ByteString
        getAccidBytes() {
      Object ref = accid_;
      if (ref instanceof String) {
        com.zentezo.im5.protobuf.ByteString b = 
            com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        accid_ = b;
        return b;
      } else {
        return (com.zentezo.im5.protobuf.ByteString) ref;
      }
    }

    public static final int TOKEN_FIELD_NUMBER = 2;
    private Object token_;
    public boolean hasToken() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getToken() {
      Object ref = token_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.zentezo.im5.protobuf.ByteString bs = 
            (com.zentezo.im5.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          token_ = s;
        }
        return s;
      }
    }
    public com.zentezo.im5.protobuf.ByteString
        getTokenBytes() {
      Object ref = token_;
      if (ref instanceof String) {
        com.zentezo.im5.protobuf.ByteString b = 
            com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        token_ = b;
        return b;
      } else {
        return (com.zentezo.im5.protobuf.ByteString) ref;
      }
    }

    private void initFields() {
      accid_ = "";
      token_ = "";
    }
    private byte memoizedIsInitialized = -1;
    /**
     * There are no required fields, so this always ends up true; the byte caches the result as -1
     * unknown, 0 false, 1 true.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.zentezo.im5.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fills memoizedSerializedSize before any write, following the usual protobuf pattern of
      // sizing first.
      getSerializedSize();
      // Only fields whose has-bit is set are written, so a field set to "" is sent while an unset
      // one is omitted.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getAccidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getTokenBytes());
      }
      output.writeRawBytes(unknownFields);
    }

    private int memoizedSerializedSize = -1;
    /**
     * Cached after the first call. This is valid only because the message is immutable once built;
     * the cache is never reset.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Each term is tag + length varint + payload; for example, a 5-byte accid gives 1 + 1 + 5
        // = 7 bytes.
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(1, getAccidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(2, getTokenBytes());
      }
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static LoginAccountInfo parseFrom(
        com.zentezo.im5.protobuf.ByteString data)
        throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LoginAccountInfo parseFrom(
        com.zentezo.im5.protobuf.ByteString data,
        com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static LoginAccountInfo parseFrom(byte[] data)
        throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LoginAccountInfo parseFrom(
        byte[] data,
        com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static LoginAccountInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static LoginAccountInfo parseFrom(
        java.io.InputStream input,
        com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static LoginAccountInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static LoginAccountInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static LoginAccountInfo parseFrom(
        com.zentezo.im5.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static LoginAccountInfo parseFrom(
        com.zentezo.im5.protobuf.CodedInputStream input,
        com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(LoginAccountInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.zentezo.im5.protobuf.GeneratedMessageLite.Builder<
          LoginAccountInfo, Builder>
        implements LoginAccountInfoOrBuilder {
      // Construct using Auth.LoginAccountInfo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets values and has-bits together so hasAccid and hasToken report false again.
       */
      public Builder clear() {
        super.clear();
        accid_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        token_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public Builder clone() {
        // Copies through an intermediate message; fields are Strings or ByteStrings, so they are
        // shared rather than deep-copied.
        return create().mergeFrom(buildPartial());
      }

      public LoginAccountInfo getDefaultInstanceForType() {
        return LoginAccountInfo.getDefaultInstance();
      }

      public LoginAccountInfo build() {
        LoginAccountInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Field values are copied whether or not their bit is set. Only the bits decide presence, so
       * an unset field keeps its "" default.
       */
      public LoginAccountInfo buildPartial() {
        LoginAccountInfo result = new LoginAccountInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.accid_ = accid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.token_ = token_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public Builder mergeFrom(LoginAccountInfo other) {
        // The default instance carries no set fields or unknown bytes, so merging it would change
        // nothing.
        if (other == LoginAccountInfo.getDefaultInstance()) return this;
        // Only present fields overwrite this builder's values, so merging can never clear a field.
        // Unknown fields are appended, not replaced.
        if (other.hasAccid()) {
          bitField0_ |= 0x00000001;
          accid_ = other.accid_;

        }
        if (other.hasToken()) {
          bitField0_ |= 0x00000002;
          token_ = other.token_;

        }
        setUnknownFields(
            getUnknownFields().concat(other.unknownFields));
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          com.zentezo.im5.protobuf.CodedInputStream input,
          com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        LoginAccountInfo parsedMessage = null;
        try {
          // If parsing fails, the finally block still merges the fields read so far into this
          // builder before the exception propagates.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.zentezo.im5.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (LoginAccountInfo) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private Object accid_ = "";
      public boolean hasAccid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getAccid() {
        Object ref = accid_;
        if (!(ref instanceof String)) {
          com.zentezo.im5.protobuf.ByteString bs =
              (com.zentezo.im5.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            accid_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.zentezo.im5.protobuf.ByteString
          getAccidBytes() {
        Object ref = accid_;
        if (ref instanceof String) {
          com.zentezo.im5.protobuf.ByteString b = 
              com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          accid_ = b;
          return b;
        } else {
          return (com.zentezo.im5.protobuf.ByteString) ref;
        }
      }
      public Builder setAccid(
          String value) {
        // Null is rejected because the getters and serializers cast the field to String or
        // ByteString.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        accid_ = value;

        return this;
      }
      public Builder clearAccid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Resets the field to the default instance's value, which is "", and clears the has-bit.
        accid_ = getDefaultInstance().getAccid();

        return this;
      }
      /**
       * The bytes are stored without a UTF-8 check; getAccid decodes them only when it is called.
       */
      public Builder setAccidBytes(
          com.zentezo.im5.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        accid_ = value;

        return this;
      }

      private Object token_ = "";
      public boolean hasToken() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getToken() {
        Object ref = token_;
        if (!(ref instanceof String)) {
          com.zentezo.im5.protobuf.ByteString bs =
              (com.zentezo.im5.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            token_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.zentezo.im5.protobuf.ByteString
          getTokenBytes() {
        Object ref = token_;
        if (ref instanceof String) {
          com.zentezo.im5.protobuf.ByteString b = 
              com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          token_ = b;
          return b;
        } else {
          return (com.zentezo.im5.protobuf.ByteString) ref;
        }
      }
      public Builder setToken(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        token_ = value;

        return this;
      }
      public Builder clearToken() {
        bitField0_ = (bitField0_ & ~0x00000002);
        token_ = getDefaultInstance().getToken();

        return this;
      }
      public Builder setTokenBytes(
          com.zentezo.im5.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        token_ = value;

        return this;
      }
    }

    static {
      // The default instance has no has-bits set and holds "" for both fields. getDefaultInstance
      // and mergeFrom compare against this object by identity.
      defaultInstance = new LoginAccountInfo(true);
      defaultInstance.initFields();
    }
  }

}
