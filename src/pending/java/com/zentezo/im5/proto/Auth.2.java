package com.zentezo.im5.proto;

/**
 * Outer holder class for the Auth messages; LoginDeviceInfo is an immutable protobuf lite message
 * whose eleven fields are all optional strings.
 */
public final class Auth {

  /**
   * Every field is tracked twice: a value slot holding either a String or a ByteString, and a
   * presence bit in bitField0_. Only the presence bit decides whether a field is written.
   */
  public static final class LoginDeviceInfo extends
      com.zentezo.im5.protobuf.GeneratedMessageLite
      implements LoginDeviceInfoOrBuilder {
    // Use LoginDeviceInfo.newBuilder() to construct.
    private LoginDeviceInfo(com.zentezo.im5.protobuf.GeneratedMessageLite.Builder builder) {
      // Builder-made messages keep whatever unknown bytes the builder collected, so they are
      // written out again unchanged.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the shared default instance, which has no unknown fields and no presence bits
     * set.
     */
    private LoginDeviceInfo(boolean noInit) { this.unknownFields = com.zentezo.im5.protobuf.ByteString.EMPTY; }

    private static final LoginDeviceInfo defaultInstance = new LoginDeviceInfo(true);

    public LoginDeviceInfo getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final com.zentezo.im5.protobuf.ByteString unknownFields;
    /**
     * Parsing constructor. It reads tags until end of input. Each known tag stores the raw bytes
     * and sets that field's presence bit. A repeated tag overwrites the earlier value, so the last
     * occurrence wins.
     */
    private LoginDeviceInfo(
        com.zentezo.im5.protobuf.CodedInputStream input,
        com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
      initFields();
      // Unknown tags are copied here as encoded bytes, so a message from a newer schema survives a
      // parse and re-serialize round trip.
      com.zentezo.im5.protobuf.ByteString.Output unknownFieldsOutput =
          com.zentezo.im5.protobuf.ByteString.newOutput();
      com.zentezo.im5.protobuf.CodedOutputStream unknownFieldsCodedOutput =
          com.zentezo.im5.protobuf.CodedOutputStream.newInstance(
              unknownFieldsOutput);
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // A tag of 0 means the end of the input (or of the enclosing length-limited block), so
            // parsing stops cleanly.
            case 0:
              done = true;
              break;
            default: {
              // parseUnknownField returns false on an end-group tag. That ends this message
              // instead of skipping the tag.
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag = (field number << 3) | wire type 2 (length-delimited). For example, 10 = (1 <<
            // 3) | 2 for field 1, and 90 = (11 << 3) | 2 for field 11.
            case 10: {
              // Raw bytes are kept without UTF-8 decoding. Decoding happens lazily in the String
              // getters.
              iMEI_ = input.readBytes();
              // Field n uses presence bit 1 << (n - 1). For example, field 11 (simCountryISO) uses
              // 0x400.
              bitField0_ |= 0x00000001;
              break;
            }
            case 18: {
              softInfo_ = input.readBytes();
              bitField0_ |= 0x00000002;
              break;
            }
            case 26: {
              clientSeqID_ = input.readBytes();
              bitField0_ |= 0x00000004;
              break;
            }
            case 34: {
              signature_ = input.readBytes();
              bitField0_ |= 0x00000008;
              break;
            }
            case 42: {
              deviceName_ = input.readBytes();
              bitField0_ |= 0x00000010;
              break;
            }
            case 50: {
              deviceInfo_ = input.readBytes();
              bitField0_ |= 0x00000020;
              break;
            }
            case 58: {
              language_ = input.readBytes();
              bitField0_ |= 0x00000040;
              break;
            }
            case 66: {
              deviceBrand_ = input.readBytes();
              bitField0_ |= 0x00000080;
              break;
            }
            case 74: {
              deviceModel_ = input.readBytes();
              bitField0_ |= 0x00000100;
              break;
            }
            case 82: {
              osType_ = input.readBytes();
              bitField0_ |= 0x00000200;
              break;
            }
            case 90: {
              simCountryISO_ = input.readBytes();
              bitField0_ |= 0x00000400;
              break;
            }
          }
        }
      } catch (com.zentezo.im5.protobuf.InvalidProtocolBufferException e) {
        // The partly filled message is attached to the exception, so callers can inspect the
        // fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Plain I/O errors are rewrapped, so callers only ever see InvalidProtocolBufferException
        // from parsing.
        throw new com.zentezo.im5.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so unknownFields is always assigned before the
        // constructor exits, including on a thrown parse.
        try {
          unknownFieldsCodedOutput.flush();
        } catch (java.io.IOException e) {
        } finally {
          // Captures whatever unknown bytes were buffered, even if the flush above failed.
          this.unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    /**
     * Shared parser. parsePartialFrom builds the message straight from the stream through the
     * parsing constructor.
     */
    public static com.zentezo.im5.protobuf.Parser<LoginDeviceInfo> PARSER =
        new com.zentezo.im5.protobuf.AbstractParser<LoginDeviceInfo>() {
      public LoginDeviceInfo parsePartialFrom(
          com.zentezo.im5.protobuf.CodedInputStream input,
          com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
        return new LoginDeviceInfo(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public com.zentezo.im5.protobuf.Parser<LoginDeviceInfo> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    // optional string IMEI = 1;
    private java.lang.Object iMEI_;
    /**
     * <code>optional string IMEI = 1;</code>
     */
    public boolean hasIMEI() {
      // True only when the field was set on the builder or seen on the wire. An empty string that
      // is explicitly set still counts as present.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    // optional string softInfo = 2;
    private java.lang.Object softInfo_;
    /**
     * <code>optional string softInfo = 2;</code>
     */
    public boolean hasSoftInfo() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string softInfo = 2;</code>
     */
    public java.lang.String getSoftInfo() {
      // The slot holds a ByteString after parsing, or a String after a decode. The first String
      // read decodes and may cache the result.
      java.lang.Object ref = softInfo_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.zentezo.im5.protobuf.ByteString bs = 
            (com.zentezo.im5.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        // The decoded String is cached only when the bytes are valid UTF-8. Otherwise the original
        // bytes stay in the slot, so re-serializing writes them back unchanged rather than
        // replacement characters.
        if (bs.isValidUtf8()) {
          softInfo_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string softInfo = 2;</code>
     */
    public com.zentezo.im5.protobuf.ByteString
        getSoftInfoBytes() {
      // This is the reverse cache: a String is encoded once and the slot switches to the
      // ByteString. A later String read decodes again.
      java.lang.Object ref = softInfo_;
      if (ref instanceof java.lang.String) {
        com.zentezo.im5.protobuf.ByteString b = 
            com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        softInfo_ = b;
        return b;
      } else {
        return (com.zentezo.im5.protobuf.ByteString) ref;
      }
    }

    // optional string clientSeqID = 3;
    private java.lang.Object clientSeqID_;
    /**
     * <code>optional string clientSeqID = 3;</code>
     */
    public boolean hasClientSeqID() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    // optional string signature = 4;
    private java.lang.Object signature_;
    /**
     * <code>optional string signature = 4;</code>
     */
    public boolean hasSignature() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string signature = 4;</code>
     */
    public java.lang.String getSignature() {
      java.lang.Object ref = signature_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.zentezo.im5.protobuf.ByteString bs = 
            (com.zentezo.im5.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          signature_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string signature = 4;</code>
     */
    public com.zentezo.im5.protobuf.ByteString
        getSignatureBytes() {
      java.lang.Object ref = signature_;
      if (ref instanceof java.lang.String) {
        com.zentezo.im5.protobuf.ByteString b = 
            com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        signature_ = b;
        return b;
      } else {
        return (com.zentezo.im5.protobuf.ByteString) ref;
      }
    }

    // optional string deviceName = 5;
    private java.lang.Object deviceName_;
    /**
     * <code>optional string deviceName = 5;</code>
     */
    public boolean hasDeviceName() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    // optional string deviceInfo = 6;
    private java.lang.Object deviceInfo_;
    /**
     * <code>optional string deviceInfo = 6;</code>
     */
    public boolean hasDeviceInfo() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    // optional string language = 7;
    private java.lang.Object language_;
    /**
     * <code>optional string language = 7;</code>
     */
    public boolean hasLanguage() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    // optional string deviceBrand = 8;
    private java.lang.Object deviceBrand_;
    /**
     * <code>optional string deviceBrand = 8;</code>
     */
    public boolean hasDeviceBrand() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    // optional string deviceModel = 9;
    private java.lang.Object deviceModel_;
    /**
     * <code>optional string deviceModel = 9;</code>
     */
    public boolean hasDeviceModel() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    // optional string osType = 10;
    private java.lang.Object osType_;
    /**
     * <code>optional string osType = 10;</code>
     */
    public boolean hasOsType() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>optional string osType = 10;</code>
     */
    public com.zentezo.im5.protobuf.ByteString
        getOsTypeBytes() {
      java.lang.Object ref = osType_;
      if (ref instanceof java.lang.String) {
        com.zentezo.im5.protobuf.ByteString b = 
            com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        osType_ = b;
        return b;
      } else {
        return (com.zentezo.im5.protobuf.ByteString) ref;
      }
    }

    // optional string simCountryISO = 11;
    private java.lang.Object simCountryISO_;
    /**
     * <code>optional string simCountryISO = 11;</code>
     */
    public boolean hasSimCountryISO() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    /**
     * <code>optional string simCountryISO = 11;</code>
     */
    public java.lang.String getSimCountryISO() {
      java.lang.Object ref = simCountryISO_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.zentezo.im5.protobuf.ByteString bs = 
            (com.zentezo.im5.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          simCountryISO_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string simCountryISO = 11;</code>
     */
    public com.zentezo.im5.protobuf.ByteString
        getSimCountryISOBytes() {
      java.lang.Object ref = simCountryISO_;
      if (ref instanceof java.lang.String) {
        com.zentezo.im5.protobuf.ByteString b = 
            com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        simCountryISO_ = b;
        return b;
      } else {
        return (com.zentezo.im5.protobuf.ByteString) ref;
      }
    }

    /**
     * Tri-state cache: -1 means not yet computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // The message has no required fields, so it always counts as initialized; the result is
      // cached as 1.
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.zentezo.im5.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Called first so the size is memoized before any bytes are written. The per-field getters
      // also switch String slots to ByteString here.
      getSerializedSize();
      // Fields are written in field-number order and only when their presence bit is set. Unset
      // fields cost no bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getIMEIBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getSoftInfoBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getClientSeqIDBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getSignatureBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getDeviceNameBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getDeviceInfoBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(7, getLanguageBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBytes(8, getDeviceBrandBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBytes(9, getDeviceModelBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeBytes(10, getOsTypeBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeBytes(11, getSimCountryISOBytes());
      }
      // Unknown fields from parsing are appended after the known ones, in the order they arrived.
      output.writeRawBytes(unknownFields);
    }

    /**
     * -1 means not yet computed. The cache stays valid because the message never changes after
     * construction.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Each present field costs tag + length varint + data. For example, a 3-byte value in
        // field 1 takes 1 + 1 + 3 = 5 bytes.
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(1, getIMEIBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(2, getSoftInfoBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(3, getClientSeqIDBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(4, getSignatureBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(5, getDeviceNameBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(6, getDeviceInfoBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(7, getLanguageBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(8, getDeviceBrandBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(9, getDeviceModelBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(10, getOsTypeBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.zentezo.im5.protobuf.CodedOutputStream
          .computeBytesSize(11, getSimCountryISOBytes());
      }
      // Unknown fields are already encoded, so their raw length is added as is.
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Delegates Java serialization to the superclass replacement object rather than serializing
      // these fields directly.
      return super.writeReplace();
    }


    /**
     * All parseFrom variants delegate to PARSER. Input that ends in the middle of a field throws
     * InvalidProtocolBufferException.
     */
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(
        com.zentezo.im5.protobuf.ByteString data,
        com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(byte[] data)
        throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(
        byte[] data,
        com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.zentezo.im5.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(
        java.io.InputStream input,
        com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several messages can
     * share one stream.
     */
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(
        com.zentezo.im5.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(
        com.zentezo.im5.protobuf.CodedInputStream input,
        com.zentezo.im5.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's present fields into a fresh builder. Fields absent in the prototype
     * keep the builder's defaults.
     */
    public static Builder newBuilder(com.zentezo.im5.proto.Auth.LoginDeviceInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * The returned builder is independent: edits to it never touch this immutable message.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable counterpart of LoginDeviceInfo. It uses the same presence-bit layout, and its slots
     * start as empty strings.
     */
    public static final class Builder extends
        com.zentezo.im5.protobuf.GeneratedMessageLite.Builder<
          com.zentezo.im5.proto.Auth.LoginDeviceInfo, Builder>
        implements com.zentezo.im5.proto.Auth.LoginDeviceInfoOrBuilder {
      // Construct using com.zentezo.im5.proto.Auth.LoginDeviceInfo.newBuilder()
      private Builder() {
        // Hook inherited from the base builder. In the lite runtime it has nothing to set up.
        maybeForceBuilderInitialization();
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Clearing drops the presence bit and restores the default instance's value. The field is
       * then omitted from output, not written as an empty string.
       */
      public Builder clearClientSeqID() {
        bitField0_ = (bitField0_ & ~0x00000004);
        clientSeqID_ = LoginDeviceInfo.getDefaultInstance().getClientSeqID();
        return this;
      }

      public Builder clearDeviceBrand() {
        bitField0_ = (bitField0_ & ~0x00000080);
        deviceBrand_ = LoginDeviceInfo.getDefaultInstance().getDeviceBrand();
        return this;
      }

      public Builder clearDeviceInfo() {
        bitField0_ = (bitField0_ & ~0x00000020);
        deviceInfo_ = LoginDeviceInfo.getDefaultInstance().getDeviceInfo();
        return this;
      }

      public Builder clearDeviceModel() {
        bitField0_ = (bitField0_ & ~0x00000100);
        deviceModel_ = LoginDeviceInfo.getDefaultInstance().getDeviceModel();
        return this;
      }

      public Builder clearDeviceName() {
        bitField0_ = (bitField0_ & ~0x00000010);
        deviceName_ = LoginDeviceInfo.getDefaultInstance().getDeviceName();
        return this;
      }

      public Builder clearIMEI() {
        bitField0_ = (bitField0_ & ~0x00000001);
        iMEI_ = LoginDeviceInfo.getDefaultInstance().getIMEI();
        return this;
      }

      public Builder clearLanguage() {
        bitField0_ = (bitField0_ & ~0x00000040);
        language_ = LoginDeviceInfo.getDefaultInstance().getLanguage();
        return this;
      }

      public Builder clearOsType() {
        bitField0_ = (bitField0_ & ~0x00000200);
        osType_ = LoginDeviceInfo.getDefaultInstance().getOsType();
        return this;
      }

      public Builder clearSignature() {
        bitField0_ = (bitField0_ & ~0x00000008);
        signature_ = LoginDeviceInfo.getDefaultInstance().getSignature();
        return this;
      }

      public Builder clearSimCountryISO() {
        bitField0_ = (bitField0_ & ~0x00000400);
        simCountryISO_ = LoginDeviceInfo.getDefaultInstance().getSimCountryISO();
        return this;
      }

      public Builder clearSoftInfo() {
        bitField0_ = (bitField0_ & ~0x00000002);
        softInfo_ = LoginDeviceInfo.getDefaultInstance().getSoftInfo();
        return this;
      }

      /**
       * Same bit layout as the message: field n uses bit 1 << (n - 1).
       */
      private int bitField0_;

      // optional string IMEI = 1;
      private java.lang.Object iMEI_ = "";
      /**
       * <code>optional string IMEI = 1;</code>
       */
      public java.lang.String getIMEI() {
        // Same lazy decode as the message getters. The slot keeps the raw bytes when they are not
        // valid UTF-8.
        java.lang.Object ref = iMEI_;
        if (!(ref instanceof java.lang.String)) {
          com.zentezo.im5.protobuf.ByteString bs =
              (com.zentezo.im5.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            iMEI_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string IMEI = 1;</code>
       */
      public com.zentezo.im5.protobuf.ByteString
          getIMEIBytes() {
        // Encodes once and caches the ByteString, so repeated size and write passes do not
        // re-encode.
        java.lang.Object ref = iMEI_;
        if (ref instanceof String) {
          com.zentezo.im5.protobuf.ByteString b = 
              com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          iMEI_ = b;
          return b;
        } else {
          return (com.zentezo.im5.protobuf.ByteString) ref;
        }
      }

      // optional string softInfo = 2;
      private java.lang.Object softInfo_ = "";

      // optional string clientSeqID = 3;
      private java.lang.Object clientSeqID_ = "";
      /**
       * <code>optional string clientSeqID = 3;</code>
       */
      public java.lang.String getClientSeqID() {
        java.lang.Object ref = clientSeqID_;
        if (!(ref instanceof java.lang.String)) {
          com.zentezo.im5.protobuf.ByteString bs =
              (com.zentezo.im5.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            clientSeqID_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string clientSeqID = 3;</code>
       */
      public com.zentezo.im5.protobuf.ByteString
          getClientSeqIDBytes() {
        java.lang.Object ref = clientSeqID_;
        if (ref instanceof String) {
          com.zentezo.im5.protobuf.ByteString b = 
              com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          clientSeqID_ = b;
          return b;
        } else {
          return (com.zentezo.im5.protobuf.ByteString) ref;
        }
      }

      // optional string signature = 4;
      private java.lang.Object signature_ = "";

      // optional string deviceName = 5;
      private java.lang.Object deviceName_ = "";
      /**
       * <code>optional string deviceName = 5;</code>
       */
      public java.lang.String getDeviceName() {
        java.lang.Object ref = deviceName_;
        if (!(ref instanceof java.lang.String)) {
          com.zentezo.im5.protobuf.ByteString bs =
              (com.zentezo.im5.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            deviceName_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string deviceName = 5;</code>
       */
      public com.zentezo.im5.protobuf.ByteString
          getDeviceNameBytes() {
        java.lang.Object ref = deviceName_;
        if (ref instanceof String) {
          com.zentezo.im5.protobuf.ByteString b = 
              com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          deviceName_ = b;
          return b;
        } else {
          return (com.zentezo.im5.protobuf.ByteString) ref;
        }
      }

      // optional string deviceInfo = 6;
      private java.lang.Object deviceInfo_ = "";
      /**
       * <code>optional string deviceInfo = 6;</code>
       */
      public java.lang.String getDeviceInfo() {
        java.lang.Object ref = deviceInfo_;
        if (!(ref instanceof java.lang.String)) {
          com.zentezo.im5.protobuf.ByteString bs =
              (com.zentezo.im5.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            deviceInfo_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string deviceInfo = 6;</code>
       */
      public com.zentezo.im5.protobuf.ByteString
          getDeviceInfoBytes() {
        java.lang.Object ref = deviceInfo_;
        if (ref instanceof String) {
          com.zentezo.im5.protobuf.ByteString b = 
              com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          deviceInfo_ = b;
          return b;
        } else {
          return (com.zentezo.im5.protobuf.ByteString) ref;
        }
      }

      // optional string language = 7;
      private java.lang.Object language_ = "";
      /**
       * <code>optional string language = 7;</code>
       */
      public java.lang.String getLanguage() {
        java.lang.Object ref = language_;
        if (!(ref instanceof java.lang.String)) {
          com.zentezo.im5.protobuf.ByteString bs =
              (com.zentezo.im5.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            language_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string language = 7;</code>
       */
      public com.zentezo.im5.protobuf.ByteString
          getLanguageBytes() {
        java.lang.Object ref = language_;
        if (ref instanceof String) {
          com.zentezo.im5.protobuf.ByteString b = 
              com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          language_ = b;
          return b;
        } else {
          return (com.zentezo.im5.protobuf.ByteString) ref;
        }
      }

      // optional string deviceBrand = 8;
      private java.lang.Object deviceBrand_ = "";
      /**
       * <code>optional string deviceBrand = 8;</code>
       */
      public java.lang.String getDeviceBrand() {
        java.lang.Object ref = deviceBrand_;
        if (!(ref instanceof java.lang.String)) {
          com.zentezo.im5.protobuf.ByteString bs =
              (com.zentezo.im5.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            deviceBrand_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string deviceBrand = 8;</code>
       */
      public com.zentezo.im5.protobuf.ByteString
          getDeviceBrandBytes() {
        java.lang.Object ref = deviceBrand_;
        if (ref instanceof String) {
          com.zentezo.im5.protobuf.ByteString b = 
              com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          deviceBrand_ = b;
          return b;
        } else {
          return (com.zentezo.im5.protobuf.ByteString) ref;
        }
      }

      // optional string deviceModel = 9;
      private java.lang.Object deviceModel_ = "";
      /**
       * <code>optional string deviceModel = 9;</code>
       */
      public java.lang.String getDeviceModel() {
        java.lang.Object ref = deviceModel_;
        if (!(ref instanceof java.lang.String)) {
          com.zentezo.im5.protobuf.ByteString bs =
              (com.zentezo.im5.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            deviceModel_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string deviceModel = 9;</code>
       */
      public com.zentezo.im5.protobuf.ByteString
          getDeviceModelBytes() {
        java.lang.Object ref = deviceModel_;
        if (ref instanceof String) {
          com.zentezo.im5.protobuf.ByteString b = 
              com.zentezo.im5.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          deviceModel_ = b;
          return b;
        } else {
          return (com.zentezo.im5.protobuf.ByteString) ref;
        }
      }

      // optional string osType = 10;
      private java.lang.Object osType_ = "";
      /**
       * <code>optional string osType = 10;</code>
       */
      public java.lang.String getOsType() {
        java.lang.Object ref = osType_;
        if (!(ref instanceof java.lang.String)) {
          com.zentezo.im5.protobuf.ByteString bs =
              (com.zentezo.im5.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            osType_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }

      // optional string simCountryISO = 11;
      private java.lang.Object simCountryISO_ = "";

    }

  }

}
