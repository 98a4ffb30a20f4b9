package com.zentezo.im5.proto;

import com.zentezo.im5.protobuf.AbstractMessageLite;
import com.zentezo.im5.protobuf.AbstractParser;
import com.zentezo.im5.protobuf.ByteString;
import com.zentezo.im5.protobuf.CodedInputStream;
import com.zentezo.im5.protobuf.CodedOutputStream;
import com.zentezo.im5.protobuf.ExtensionRegistryLite;
import com.zentezo.im5.protobuf.GeneratedMessageLite;
import com.zentezo.im5.protobuf.InvalidProtocolBufferException;
import com.zentezo.im5.protobuf.MessageLiteOrBuilder;
import com.zentezo.im5.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class Auth {
  /**
   * Read access to a message whose string fields each expose presence, a decoded String, and the
   * raw UTF-8 bytes.
   */
  public interface ManualAuthAesDataOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasHead();
    Common.Head getHead();

    boolean hasClientSeqID();
    String getClientSeqID();
    ByteString
        getClientSeqIDBytes();

    boolean hasLanguage();
    String getLanguage();
    ByteString
        getLanguageBytes();

    boolean hasTimeZone();
    String getTimeZone();
    ByteString
        getTimeZoneBytes();

    boolean hasDeviceBrand();
    String getDeviceBrand();
    ByteString
        getDeviceBrandBytes();

    boolean hasDeviceModel();
    String getDeviceModel();
    ByteString
        getDeviceModelBytes();

    boolean hasOsType();
    String getOsType();
    ByteString
        getOsTypeBytes();

    boolean hasSoftInfo();
    String getSoftInfo();
    ByteString
        getSoftInfoBytes();

    boolean hasIMEI();
    String getIMEI();
    ByteString
        getIMEIBytes();

    boolean hasSimCountryISO();
    String getSimCountryISO();
    ByteString
        getSimCountryISOBytes();

    boolean hasDeviceName();
    String getDeviceName();
    ByteString
        getDeviceNameBytes();

    boolean hasDeviceInfo();
    String getDeviceInfo();
    ByteString
        getDeviceInfoBytes();

    boolean hasSignature();
    String getSignature();
    ByteString
        getSignatureBytes();
  }

  /**
   * Immutable message with accid and token strings (fields 1 and 2) and nested Ecdh and Key
   * messages (fields 3 and 4); presence is tracked in bitField0_, bits 0x1 through 0x8.
   */
  public static final class ManualAuthRsaData extends
      GeneratedMessageLite implements
      ManualAuthRsaDataOrBuilder {
    // Use ManualAuthRsaData.newBuilder() to construct.
    private ManualAuthRsaData(GeneratedMessageLite.Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private ManualAuthRsaData(boolean noInit) { this.unknownFields = ByteString.EMPTY;}

    private static final ManualAuthRsaData defaultInstance;
    public static ManualAuthRsaData getDefaultInstance() {
      return defaultInstance;
    }

    public ManualAuthRsaData getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final ByteString unknownFields;
    private ManualAuthRsaData(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      ByteString.Output unknownFieldsOutput =
          ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput =
          CodedOutputStream.newInstance(
              unknownFieldsOutput);
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means end of input for a top-level message.
            case 0:
              done = true;
              break;
            default: {
              // Unrecognised tags are copied into unknownFields so they survive a re-serialize; a
              // false return means an end-group tag, which ends this message.
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tags are (field number << 3) | wire type; 10 = field 1, length-delimited (1 << 3 |
            // 2).
            case 10: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              accid_ = bs;
              break;
            }
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              token_ = bs;
              break;
            }
            case 26: {
              Common.Ecdh.Builder subBuilder = null;
              // A repeated occurrence of field 3 is merged into the earlier value rather than
              // replacing it, as the protobuf wire format requires for embedded messages.
              if (((bitField0_ & 0x00000004) == 0x00000004)) {
                subBuilder = cliPubECDHKey_.toBuilder();
              }
              cliPubECDHKey_ = input.readMessage(Common.Ecdh.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(cliPubECDHKey_);
                cliPubECDHKey_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000004;
              break;
            }
            case 34: {
              Common.Key.Builder subBuilder = null;
              // Same merge rule as field 3: a second occurrence of field 4 merges into the first.
              if (((bitField0_ & 0x00000008) == 0x00000008)) {
                subBuilder = randomAesKey_.toBuilder();
              }
              randomAesKey_ = input.readMessage(Common.Key.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(randomAesKey_);
                randomAesKey_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000008;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partially parsed message is attached so Builder.mergeFrom can still merge whatever
        // fields were read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        try {
          unknownFieldsCodedOutput.flush();
        } catch (java.io.IOException e) {
          // Should not happen
        } finally {
          // Runs in finally so unknownFields is assigned even when parsing throws; the field is
          // final and must be set on every constructor path.
          unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    public static Parser<ManualAuthRsaData> PARSER =
        new AbstractParser<ManualAuthRsaData>() {
      public ManualAuthRsaData parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ManualAuthRsaData(input, extensionRegistry);
      }
    };

    @Override
    public Parser<ManualAuthRsaData> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    public static final int ACCID_FIELD_NUMBER = 1;
    private Object accid_;
    public boolean hasAccid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public String getAccid() {
      Object ref = accid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        // The decoded String is cached only when the bytes are valid UTF-8, so invalid input keeps
        // its original bytes and re-serializes unchanged.
        if (bs.isValidUtf8()) {
          accid_ = s;
        }
        return s;
      }
    }
    public ByteString
        getAccidBytes() {
      Object ref = accid_;
      if (ref instanceof String) {
        // Caches the encoded form so later writes and size computations do not re-encode the
        // String.
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        accid_ = b;
        return b;
      } else {
        return (ByteString) ref;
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
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          token_ = s;
        }
        return s;
      }
    }
    public ByteString
        getTokenBytes() {
      Object ref = token_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        token_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int CLIPUBECDHKEY_FIELD_NUMBER = 3;
    private Common.Ecdh cliPubECDHKey_;
    public boolean hasCliPubECDHKey() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public Common.Ecdh getCliPubECDHKey() {
      return cliPubECDHKey_;
    }

    public static final int RANDOMAESKEY_FIELD_NUMBER = 4;
    private Common.Key randomAesKey_;
    public boolean hasRandomAesKey() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public Common.Key getRandomAesKey() {
      return randomAesKey_;
    }

    private void initFields() {
      accid_ = "";
      token_ = "";
      cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();
      randomAesKey_ = Common.Key.getDefaultInstance();
    }
    /**
     * -1 means not yet computed, 0 false, 1 true; this message has no required fields, so it
     * always resolves to true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fills memoizedSerializedSize first, which also converts String fields to cached
      // ByteStrings before they are written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getAccidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getTokenBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, cliPubECDHKey_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(4, randomAesKey_);
      }
      // Unknown fields go last, after the known fields in field-number order.
      output.writeRawBytes(unknownFields);
    }

    /**
     * The memoized size is valid only because the message is immutable after construction; -1
     * means not yet computed.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getAccidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getTokenBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeMessageSize(3, cliPubECDHKey_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeMessageSize(4, randomAesKey_);
      }
      // Preserved unknown fields count toward the size so that writeTo and getSerializedSize stay
      // consistent.
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static ManualAuthRsaData parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ManualAuthRsaData parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ManualAuthRsaData parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ManualAuthRsaData parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ManualAuthRsaData parseFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ManualAuthRsaData parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static ManualAuthRsaData parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static ManualAuthRsaData parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ManualAuthRsaData parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ManualAuthRsaData parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Every builder starts empty with all presence bits clear.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ManualAuthRsaData prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ManualAuthRsaData, Builder> implements
        ManualAuthRsaDataOrBuilder {
      // Construct using ManualAuthRsaData.newBuilder()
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
        accid_ = "";
        // Each field is reset to its default and its presence bit cleared, so has* returns false
        // afterwards.
        bitField0_ = (bitField0_ & ~0x00000001);
        token_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000004);
        randomAesKey_ = Common.Key.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      public Builder clone() {
        // The clone shares field values with this builder, but since strings and nested messages
        // are immutable, later edits to either builder do not affect the other.
        return create().mergeFrom(buildPartial());
      }

      public ManualAuthRsaData getDefaultInstanceForType() {
        return ManualAuthRsaData.getDefaultInstance();
      }

      public ManualAuthRsaData build() {
        ManualAuthRsaData result = buildPartial();
        // Always passes for this type, because both isInitialized methods return true.
        if (!result.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      public ManualAuthRsaData buildPartial() {
        ManualAuthRsaData result = new ManualAuthRsaData(this);
        // Only presence bits are translated; field values are copied unconditionally, so unset
        // fields carry their defaults.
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
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.cliPubECDHKey_ = cliPubECDHKey_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.randomAesKey_ = randomAesKey_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public Builder mergeFrom(ManualAuthRsaData other) {
        // Merging the default instance is a no-op, so the check returns early.
        if (other == ManualAuthRsaData.getDefaultInstance()) return this;
        if (other.hasAccid()) {
          bitField0_ |= 0x00000001;
          // Copies the raw field, String or ByteString, without forcing a UTF-8 conversion.
          accid_ = other.accid_;
        }
        if (other.hasToken()) {
          bitField0_ |= 0x00000002;
          token_ = other.token_;
        }
        if (other.hasCliPubECDHKey()) {
          mergeCliPubECDHKey(other.getCliPubECDHKey());
        }
        if (other.hasRandomAesKey()) {
          mergeRandomAesKey(other.getRandomAesKey());
        }
        // Unknown fields from both messages are concatenated, this builder's first.
        this.setUnknownFields(
            this.getUnknownFields().concat(other.unknownFields));
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        ManualAuthRsaData parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Keeps whatever was parsed before the error so the finally block merges it into this
          // builder before the exception propagates.
          parsedMessage = (ManualAuthRsaData) e.getUnfinishedMessage();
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
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            accid_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getAccidBytes() {
        Object ref = accid_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8((String) ref);
          accid_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setAccid(
          String value) {
        // Null is rejected; use clearAccid to unset the field.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        accid_ = value;

        return this;
      }
      public Builder clearAccid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Resets to the default empty string and clears the presence bit, so hasAccid becomes
        // false.
        accid_ = getDefaultInstance().getAccid();

        return this;
      }
      /**
       * Stores the bytes as given, without a UTF-8 check; getAccid decodes them later.
       */
      public Builder setAccidBytes(
          ByteString value) {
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
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            token_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTokenBytes() {
        Object ref = token_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8((String) ref);
          token_ = b;
          return b;
        } else {
          return (ByteString) ref;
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
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        token_ = value;

        return this;
      }

      private Common.Ecdh cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();
      public boolean hasCliPubECDHKey() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public Common.Ecdh getCliPubECDHKey() {
        return cliPubECDHKey_;
      }
      public Builder setCliPubECDHKey(Common.Ecdh value) {
        if (value == null) {
    throw new NullPointerException();
  }
  cliPubECDHKey_ = value;

        bitField0_ |= 0x00000004;
        return this;
      }
      public Builder setCliPubECDHKey(
          Common.Ecdh.Builder builderForValue) {
        // build() throws if the nested builder is not initialized.
        cliPubECDHKey_ = builderForValue.build();

        bitField0_ |= 0x00000004;
        return this;
      }
      public Builder mergeCliPubECDHKey(Common.Ecdh value) {
        // A nested message that is unset, or still the shared default instance, is replaced
        // outright; otherwise the new value's set fields are merged into the existing key.
        if (((bitField0_ & 0x00000004) == 0x00000004) &&
            cliPubECDHKey_ != Common.Ecdh.getDefaultInstance()) {
          cliPubECDHKey_ =
            Common.Ecdh.newBuilder(cliPubECDHKey_).mergeFrom(value).buildPartial();
        } else {
          cliPubECDHKey_ = value;
        }

        bitField0_ |= 0x00000004;
        return this;
      }
      public Builder clearCliPubECDHKey() {
        cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      private Common.Key randomAesKey_ = Common.Key.getDefaultInstance();
      public boolean hasRandomAesKey() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public Common.Key getRandomAesKey() {
        return randomAesKey_;
      }
      public Builder setRandomAesKey(Common.Key value) {
        if (value == null) {
    throw new NullPointerException();
  }
  randomAesKey_ = value;

        bitField0_ |= 0x00000008;
        return this;
      }
      public Builder setRandomAesKey(
          Common.Key.Builder builderForValue) {
        randomAesKey_ = builderForValue.build();

        bitField0_ |= 0x00000008;
        return this;
      }
      public Builder mergeRandomAesKey(Common.Key value) {
        // Same rule as mergeCliPubECDHKey: an unset field or the default instance is replaced,
        // otherwise the fields are merged.
        if (((bitField0_ & 0x00000008) == 0x00000008) &&
            randomAesKey_ != Common.Key.getDefaultInstance()) {
          randomAesKey_ =
            Common.Key.newBuilder(randomAesKey_).mergeFrom(value).buildPartial();
        } else {
          randomAesKey_ = value;
        }

        bitField0_ |= 0x00000008;
        return this;
      }
      public Builder clearRandomAesKey() {
        randomAesKey_ = Common.Key.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }
    }

    static {
      // The default instance skips parsing and gets empty unknown fields, then initFields sets
      // every field to its default with no presence bits set.
      defaultInstance = new ManualAuthRsaData(true);
      defaultInstance.initFields();
    }
  }
  public interface ManualAuthRsaDataOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasAccid();
    String getAccid();
    ByteString
        getAccidBytes();

    boolean hasToken();
    String getToken();
    ByteString
        getTokenBytes();

    boolean hasCliPubECDHKey();
    Common.Ecdh getCliPubECDHKey();

    boolean hasRandomAesKey();
    Common.Key getRandomAesKey();
  }
}
