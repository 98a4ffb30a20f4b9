/*
 * Defines protobuf-lite messages for a login and authentication exchange: device description
 * strings, a result with a uin number and a session Common.Key, an accid and token pair, four
 * payloads built from Common.Head, Common.Key and Common.Ecdh values together with device strings
 * or accid and token, and an authentication result. Each immutable message has a Builder that
 * gathers values and a has-bit mask, and buildPartial copies both into a new message. A static
 * PARSER runs a private stream constructor that stores known fields and keeps unrecognized ones as
 * raw bytes. Writing emits only fields whose bit is set, then the kept unknown bytes, and caches
 * the computed size.
 */
package com.zentezo.im5.proto;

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
 * Serves only as a namespace. Every message class, its Builder and its read interface are static
 * nested members, and no instance state lives here.
 */
public final class Auth {
    /**
     * Private, so Auth itself is never instantiated; callers use the nested types directly.
     */
    private Auth() {}
    /**
     * The body is empty, so the registry passed in is left exactly as it was. None of the messages
     * here declares extension fields, and the parameter is never read.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
    /**
     * Protobuf type {@code Auth.LoginDeviceInfo}
     *
     * <pre>
     *代表登陆来源的设备信息
     * </pre>
     */
    public static final class LoginDeviceInfo extends
            GeneratedMessageLite implements LoginDeviceInfoOrBuilder {
        /**
         * Created with the no-init constructor, so at this point all eleven string fields are
         * still null. The static block that follows fills them with empty strings.
         */
        private static final LoginDeviceInfo defaultInstance = new LoginDeviceInfo(true);

        static {
            // Without this call, getIMEI and the other getters on the default would cast null to
            // ByteString and throw NullPointerException. The Builder clear methods copy their
            // empty values from the default, so they would fail the same way.
            defaultInstance.initFields();
        }

        /**
         * Returns one shared object, so callers can compare against it by identity.
         * Builder.mergeFrom does exactly that to skip merging an all-default message.
         */
        public static LoginDeviceInfo getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Raw bytes of every field whose tag has no case in the parsing constructor. They are
         * stored as encoded and appended unchanged at the end of writeTo, so unlisted field
         * numbers survive a parse followed by a re-serialize.
         */
        private final ByteString unknownFields;

        /**
         * Every static parseFrom and parseDelimitedFrom overload of this class goes through this
         * object. Its only override builds a message with the stream constructor; the
         * AbstractParser base supplies the byte array, ByteString and stream entry points on top
         * of that.
         */
        public static Parser<LoginDeviceInfo> PARSER =
                new AbstractParser<LoginDeviceInfo>() {
                    public LoginDeviceInfo parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new LoginDeviceInfo(input, extensionRegistry);
                    }
                };

        /**
         * Presence mask for the eleven fields: field n uses bit n - 1, from 0x1 for field 1 up to
         * 0x400 for field 11. A field is serialized only when its bit is set, even when its value
         * is the empty string.
         */
        private int bitField0_;
        // optional string imei = 1;
        public static final int IMEI_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString. The parsing constructor stores bytes, and the
         * getter pair below swaps in whichever form was last asked for, so repeated calls do not
         * convert again.
         */
        private Object iMEI_;
        /**
         * <code>optional string imei = 1;</code>
         */
        public String getIMEI() {
            // Fast path: an already decoded String is returned without any work.
            Object ref = iMEI_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                // The String is cached only for valid UTF-8. With invalid bytes the field keeps
                // the original ByteString, so getIMEIBytes and writeTo still reproduce the
                // received bytes. Each call here then decodes again and returns text with
                // replacement characters.
                if (bs.isValidUtf8()) {
                    iMEI_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string imei = 1;</code>
         */
        public ByteString
        getIMEIBytes() {
            // A String value is encoded to UTF-8 once and the resulting ByteString is stored.
            // getSerializedSize and writeTo both call this, so they share one encoding.
            Object ref = iMEI_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                iMEI_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string softinfo = 2;
        public static final int SOFTINFO_FIELD_NUMBER = 2;
        /**
         * Field 2 uses the same String-or-ByteString storage. Its has, get and getBytes methods
         * appear further down, beside hasSoftInfo.
         */
        private Object softInfo_;

        // optional string clientseqid = 3;
        public static final int CLIENTSEQID_FIELD_NUMBER = 3;
        /**
         * Storage for field 3; bit 0x4 of bitField0_ tracks its presence.
         */
        private Object clientSeqID_;
        /**
         * <code>optional string clientseqid = 3;</code>
         */
        public String getClientSeqID() {
            // Applies the same two-form logic as getIMEI to clientSeqID_.
            Object ref = clientSeqID_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                // The bytes are replaced only after a clean decode, so the exact received bytes
                // stay available when they are not valid UTF-8.
                if (bs.isValidUtf8()) {
                    clientSeqID_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string clientseqid = 3;</code>
         */
        public ByteString
        getClientSeqIDBytes() {
            // A String that arrived through the Builder is encoded here on first use. The returned
            // ByteString then stays in the field for later calls.
            Object ref = clientSeqID_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                clientSeqID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string signature = 4;
        public static final int SIGNATURE_FIELD_NUMBER = 4;
        /**
         * Storage for field 4. getSignature and getSignatureBytes are defined later, after
         * hasSignature.
         */
        private Object signature_;

        // optional string deviceName = 5;
        public static final int DEVICENAME_FIELD_NUMBER = 5;
        /**
         * Storage for field 5; presence bit 0x10.
         */
        private Object deviceName_;
        /**
         * <code>optional string deviceName = 5;</code>
         */
        public String getDeviceName() {
            // Returns the String form and decodes the stored bytes as UTF-8 when the field does
            // not already hold a String.
            Object ref = deviceName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                // As in the other string getters, only a valid UTF-8 decode is written back to the
                // field.
                if (bs.isValidUtf8()) {
                    deviceName_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string deviceName = 5;</code>
         */
        public ByteString
        getDeviceNameBytes() {
            // Returns the byte form. When the field currently holds a String, that String is
            // encoded and the bytes are cached.
            Object ref = deviceName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                deviceName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string deviceInfo = 6;
        public static final int DEVICEINFO_FIELD_NUMBER = 6;
        /**
         * Storage for field 6; presence bit 0x20.
         */
        private Object deviceInfo_;
        /**
         * <code>optional string deviceInfo = 6;</code>
         */
        public String getDeviceInfo() {
            // Decodes lazily. The empty default is already a String, so it comes back without
            // touching any bytes.
            Object ref = deviceInfo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceInfo_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string deviceInfo = 6;</code>
         */
        public ByteString
        getDeviceInfoBytes() {
            // Used by both getSerializedSize and writeTo, so the encoding done for the first of
            // them is reused by the second.
            Object ref = deviceInfo_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                deviceInfo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string language = 7;
        public static final int LANGUAGE_FIELD_NUMBER = 7;
        /**
         * Storage for field 7; presence bit 0x40.
         */
        private Object language_;
        /**
         * <code>optional string language = 7;</code>
         * 语言
         */
        public String getLanguage() {
            // String view of field 7. The bytes are decoded once and cached when they are valid
            // UTF-8.
            Object ref = language_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    language_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string language = 7;</code>
         * 语言
         */
        public ByteString
        getLanguageBytes() {
            // Byte view of field 7. For example the String "en" becomes the two bytes 0x65 0x6E,
            // which are stored in place of the String.
            Object ref = language_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                language_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string deviceBrand = 8;
        public static final int DEVICEBRAND_FIELD_NUMBER = 8;
        /**
         * Storage for field 8; presence bit 0x80.
         */
        private Object deviceBrand_;
        /**
         * <code>optional string deviceBrand = 8;</code>
         *
         * <pre>
         *设备品牌
         * </pre>
         */
        public String getDeviceBrand() {
            // String view of field 8, using the usual lazy UTF-8 decode.
            Object ref = deviceBrand_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceBrand_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string deviceBrand = 8;</code>
         *
         * <pre>
         *设备品牌
         * </pre>
         */
        public ByteString
        getDeviceBrandBytes() {
            // Byte view of field 8. After this call the field holds the ByteString until a String
            // is requested again.
            Object ref = deviceBrand_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                deviceBrand_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string deviceModel = 9;
        public static final int DEVICEMODEL_FIELD_NUMBER = 9;
        /**
         * Storage for field 9; presence bit 0x100.
         */
        private Object deviceModel_;
        /**
         * <code>optional string deviceModel = 9;</code>
         * 设备型号
         */
        public String getDeviceModel() {
            // String view of field 9, decoded on demand.
            Object ref = deviceModel_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceModel_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string deviceModel = 9;</code>
         * 设备型号
         */
        public ByteString
        getDeviceModelBytes() {
            // Byte view of field 9, which writeTo emits under tag 74.
            Object ref = deviceModel_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                deviceModel_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string osType = 10;
        public static final int OSTYPE_FIELD_NUMBER = 10;
        /**
         * Storage for field 10; presence bit 0x200. Its getOsTypeBytes is defined further down,
         * after hasOsType.
         */
        private Object osType_;
        /**
         * <code>optional string osType = 10;</code>
         *
         * <pre>
         * 本次登陆对应的手机的系统
         * </pre>
         */
        public String getOsType() {
            // String view of field 10. The decode is cached only when the bytes are valid UTF-8.
            Object ref = osType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    osType_ = s;
                }
                return s;
            }
        }

        // optional string simCountryISO = 11;
        public static final int SIMCOUNTRYISO_FIELD_NUMBER = 11;
        /**
         * Storage for field 11; presence bit 0x400. Its getters follow hasSimCountryISO further
         * down.
         */
        private Object simCountryISO_;

        /**
         * Puts the empty String in all eleven fields. The parsing constructor calls it before
         * reading, so fields absent from the input read as empty rather than null. The default
         * instance gets its values through the same call in its static block.
         */
        private void initFields() {
            iMEI_ = "";
            softInfo_ = "";
            clientSeqID_ = "";
            signature_ = "";
            deviceName_ = "";
            deviceInfo_ = "";
            language_ = "";
            deviceBrand_ = "";
            deviceModel_ = "";
            osType_ = "";
            simCountryISO_ = "";
        }
        /**
         * Cache for isInitialized: -1 means not yet computed and 1 means initialized. No code in
         * this class ever stores 0.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Cache for getSerializedSize. It is -1 until first computed and is never reset, which
         * holds because the byte content of the fields does not change after construction; the
         * getters' String/ByteString swaps keep the same bytes.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Fixed Java serialization version. The actual serialized form is produced through
         * writeReplace further down.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Parses one complete message from the bytes. Malformed input raises
         * InvalidProtocolBufferException.
         */
        public static LoginDeviceInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow one another on the same stream. At the end of the stream the base parser returns
         * null instead of a message.
         */
        public static LoginDeviceInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        /**
         * Returns a fresh Builder with no field set.
         */
        public static Builder newBuilder() { return Builder.create(); }
    // Use LoginDeviceInfo.newBuilder() to construct.
    private LoginDeviceInfo(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      // Only buildPartial calls this constructor. The Builder's collected unknown fields become
      // this message's; buildPartial then assigns the field values and the has-bit mask directly.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance. It skips initFields and sets no has-bits, leaving the
     * static block to fill in the fields.
     */
    private LoginDeviceInfo(boolean noInit) { this.unknownFields = com.google.protobuf.ByteString.EMPTY; }

    /**
     * Gives instance-level access to the shared default, which the base classes use.
     */
    public LoginDeviceInfo getDefaultInstanceForType() {
      return defaultInstance;
    }
    /**
     * Parsing constructor behind PARSER. It reads tags until the input ends, stores each known
     * field's raw bytes and sets its bit, copies anything else to the unknown-field buffer, and
     * assigns unknownFields even when reading fails.
     */
    private LoginDeviceInfo(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Defaults come first, so every field missing from the input reads as an empty String.
      initFields();
      // In-memory sink for unrecognized fields. The CodedOutputStream created next writes into it,
      // and the finally block turns its contents into a ByteString.
      com.google.protobuf.ByteString.Output unknownFieldsOutput =
          com.google.protobuf.ByteString.newOutput();
      com.google.protobuf.CodedOutputStream unknownFieldsCodedOutput =
          com.google.protobuf.CodedOutputStream.newInstance(
              unknownFieldsOutput);
      try {
        boolean done = false;
        // Loops until a 0 tag or an end-group tag. A field number that repeats simply overwrites
        // the earlier value, so the last occurrence wins.
        while (!done) {
          // Each tag is (field number << 3) | wire type; readTag returns 0 at the end of the
          // input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tags without a case are copied to the unknown-field buffer by parseUnknownField. It
            // returns false only for an end-group tag, which ends this message.
            default: {
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 = (1 << 3) | 2, meaning field 1 with the length-delimited wire type. The
            // bytes are kept raw and decoded only when getIMEI is called.
            case 10: {
              iMEI_ = input.readBytes();
              // The bit is set even for a zero-length value, so an empty string that was
              // explicitly sent is written back out.
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 18 = (2 << 3) | 2, field 2, softInfo.
            case 18: {
              softInfo_ = input.readBytes();
              bitField0_ |= 0x00000002;
              break;
            }
            // Tag 26 = (3 << 3) | 2, field 3, clientSeqID.
            case 26: {
              clientSeqID_ = input.readBytes();
              bitField0_ |= 0x00000004;
              break;
            }
            // Tag 34 = (4 << 3) | 2, field 4, signature.
            case 34: {
              signature_ = input.readBytes();
              bitField0_ |= 0x00000008;
              break;
            }
            // Tag 42 = (5 << 3) | 2, field 5, deviceName.
            case 42: {
              deviceName_ = input.readBytes();
              bitField0_ |= 0x00000010;
              break;
            }
            // Tag 50 = (6 << 3) | 2, field 6, deviceInfo.
            case 50: {
              deviceInfo_ = input.readBytes();
              bitField0_ |= 0x00000020;
              break;
            }
            // Tag 58 = (7 << 3) | 2, field 7, language.
            case 58: {
              language_ = input.readBytes();
              bitField0_ |= 0x00000040;
              break;
            }
            // Tag 66 = (8 << 3) | 2, field 8, deviceBrand.
            case 66: {
              deviceBrand_ = input.readBytes();
              bitField0_ |= 0x00000080;
              break;
            }
            // Tag 74 = (9 << 3) | 2, field 9, deviceModel.
            case 74: {
              deviceModel_ = input.readBytes();
              bitField0_ |= 0x00000100;
              break;
            }
            // Tag 82 = (10 << 3) | 2, field 10, osType.
            case 82: {
              osType_ = input.readBytes();
              bitField0_ |= 0x00000200;
              break;
            }
            // Tag 90 = (11 << 3) | 2, field 11, simCountryISO. Field 11 sent with another wire
            // type, for example as tag 88, falls to default and is kept as unknown bytes.
            case 90: {
              simCountryISO_ = input.readBytes();
              bitField0_ |= 0x00000400;
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches this partly filled message to the exception, so a Builder's mergeFrom can keep
        // the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O error is rewrapped as InvalidProtocolBufferException with the same text
        // and the same partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        try {
          // Pushes any bytes still buffered in the CodedOutputStream into unknownFieldsOutput. An
          // IOException from this in-memory flush is swallowed by the empty catch.
          unknownFieldsCodedOutput.flush();
        } catch (java.io.IOException e) {
        } finally {
          // Placed in the inner finally, so the final unknownFields field is assigned on every
          // path, including after a parse failure or a failed flush.
          this.unknownFields = unknownFieldsOutput.toByteString();
        }
        // Base-class hook. It runs after every parse attempt, whether that attempt succeeded or
        // not.
        makeExtensionsImmutable();
      }
    }

    /**
     * Lets generic code reach the shared PARSER from any instance.
     */
    @java.lang.Override
    public com.google.protobuf.Parser<LoginDeviceInfo> getParserForType() {
      return PARSER;
    }
    /**
     * <code>optional string IMEI = 1;</code>
     */
    public boolean hasIMEI() {
      // Tests bit 0x1. For example, with bitField0_ = 0x5 (fields 1 and 3 read) this returns true
      // and hasSoftInfo returns false.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string softInfo = 2;</code>
     */
    public boolean hasSoftInfo() {
      // Presence test for field 2, bit 0x2.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string softInfo = 2;</code>
     */
    public java.lang.String getSoftInfo() {
      // String view of field 2. The bytes are decoded and, if they are valid UTF-8, replaced by
      // the String.
      java.lang.Object ref = softInfo_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          softInfo_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string softInfo = 2;</code>
     */
    public com.google.protobuf.ByteString
        getSoftInfoBytes() {
      // Byte view of field 2. A String value is encoded once and cached in softInfo_.
      java.lang.Object ref = softInfo_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        softInfo_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>optional string clientSeqID = 3;</code>
     */
    public boolean hasClientSeqID() {
      // Presence test for field 3, bit 0x4.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string signature = 4;</code>
     */
    public boolean hasSignature() {
      // Presence test for field 4, bit 0x8.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string signature = 4;</code>
     */
    public java.lang.String getSignature() {
      // String view of field 4, with the same lazy UTF-8 decode as the other string fields.
      java.lang.Object ref = signature_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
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
    public com.google.protobuf.ByteString
        getSignatureBytes() {
      // Byte view of field 4, used when the message is sized and when it is written.
      java.lang.Object ref = signature_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        signature_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>optional string deviceName = 5;</code>
     */
    public boolean hasDeviceName() {
      // Presence test for field 5, bit 0x10.
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional string deviceInfo = 6;</code>
     */
    public boolean hasDeviceInfo() {
      // Presence test for field 6, bit 0x20.
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional string language = 7;</code>
     */
    public boolean hasLanguage() {
      // Presence test for field 7, bit 0x40.
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional string deviceBrand = 8;</code>
     */
    public boolean hasDeviceBrand() {
      // Presence test for field 8, bit 0x80.
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>optional string deviceModel = 9;</code>
     */
    public boolean hasDeviceModel() {
      // Presence test for field 9, bit 0x100.
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>optional string osType = 10;</code>
     */
    public boolean hasOsType() {
      // Presence test for field 10, bit 0x200.
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>optional string osType = 10;</code>
     */
    public com.google.protobuf.ByteString
        getOsTypeBytes() {
      // Byte view of field 10, the counterpart of getOsType above.
      java.lang.Object ref = osType_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        osType_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>optional string simCountryISO = 11;</code>
     */
    public boolean hasSimCountryISO() {
      // Presence test for field 11, bit 0x400, the highest bit this message uses.
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    /**
     * <code>optional string simCountryISO = 11;</code>
     */
    public java.lang.String getSimCountryISO() {
      // String view of field 11, following the usual decode-and-cache rule.
      java.lang.Object ref = simCountryISO_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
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
    public com.google.protobuf.ByteString
        getSimCountryISOBytes() {
      // Byte view of field 11, which writeTo emits under tag 90.
      java.lang.Object ref = simCountryISO_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        simCountryISO_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * No field is required, so the first call stores 1 and every call returns true. parseFrom and
     * Builder.build therefore never reject this message for missing fields.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the set fields in field-number order, 1 to 11, and then the unknown-field bytes
     * verbatim.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the total size before writing. The returned value is not used here.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Writes tag 10, the length as a varint and then the UTF-8 bytes, using the cached byte
        // form.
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
      // Unknown fields always come last. A field that was read before known ones therefore moves
      // after them when the message is written again.
      output.writeRawBytes(unknownFields);
    }
    /**
     * Adds up the encoded size of each set field plus the raw unknown bytes, then caches the
     * total. For example, with only language "en" set the result is 1 tag byte + 1 length byte + 2
     * = 4.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // A cached size other than -1 is returned without scanning the fields again.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // computeBytesSize counts the tag, the length varint and the payload. A 15-character ASCII
        // IMEI therefore costs 1 + 1 + 15 = 17 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getIMEIBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getSoftInfoBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getClientSeqIDBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, getSignatureBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getDeviceNameBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(6, getDeviceInfoBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(7, getLanguageBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(8, getDeviceBrandBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(9, getDeviceModelBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(10, getOsTypeBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(11, getSimCountryISOBytes());
      }
      // Unknown fields are counted at their stored length, because writeTo copies them unchanged.
      size += unknownFields.size();
      // The total is stored so that writeTo and later callers skip the recomputation.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Java serialization goes through the base class's replacement object instead of these fields.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }


    /**
     * Same as parseFrom(ByteString), with the extension registry handed on to the parser.
     */
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses one message from a whole byte array.
     */
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    /**
     * Byte-array variant with an extension registry.
     */
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Consumes the stream to its end as one single message. Use parseDelimitedFrom to read several
     * messages from one stream.
     */
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    /**
     * InputStream variant with an extension registry.
     */
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Length-prefixed read with an extension registry; returns null at the end of the stream.
     */
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reads from the stream's current position until a 0 tag, which marks the end of the input or
     * of a pushed limit.
     */
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    /**
     * CodedInputStream variant with an extension registry.
     */
    public static com.zentezo.im5.proto.Auth.LoginDeviceInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Returns a fresh empty Builder, for generic code that starts from an instance.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from an empty Builder and merges the prototype, so only fields whose bit is set in
     * the prototype are copied. For example, a prototype with only IMEI set yields a Builder with
     * bitField0_ = 0x1.
     */
    public static Builder newBuilder(com.zentezo.im5.proto.Auth.LoginDeviceInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Returns a Builder preloaded with this message's set fields and its unknown bytes.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable counterpart of LoginDeviceInfo. Setters store a value and set its bit, the clear
     * methods reset both, and buildPartial copies every value and the mask into a new immutable
     * message.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.zentezo.im5.proto.Auth.LoginDeviceInfo, Builder>
        implements com.zentezo.im5.proto.Auth.LoginDeviceInfoOrBuilder {
      // Construct using com.zentezo.im5.proto.Auth.LoginDeviceInfo.newBuilder()
      private Builder() {
        // There are no nested builders, so this call does nothing.
        maybeForceBuilderInitialization();
      }

      /**
       * The only factory for Builders; newBuilder and clone both use it.
       */
      private static Builder create() {
        return new Builder();
      }

      /**
       * Clears bit 0x4 and restores the default's empty value. For example, a mask of 0x7 becomes
       * 0x7 & ~0x4 = 0x3.
       */
      public Builder clearClientSeqID() {
        bitField0_ = (bitField0_ & ~0x00000004);
        clientSeqID_ = LoginDeviceInfo.getDefaultInstance().getClientSeqID();
        return this;
      }

      /**
       * Clears bit 0x80 (field 8) and sets the value back to the empty string.
       */
      public Builder clearDeviceBrand() {
        bitField0_ = (bitField0_ & ~0x00000080);
        deviceBrand_ = LoginDeviceInfo.getDefaultInstance().getDeviceBrand();
        return this;
      }

      /**
       * Clears bit 0x20 (field 6) and sets the value back to the empty string.
       */
      public Builder clearDeviceInfo() {
        bitField0_ = (bitField0_ & ~0x00000020);
        deviceInfo_ = LoginDeviceInfo.getDefaultInstance().getDeviceInfo();
        return this;
      }

      /**
       * Clears bit 0x100 (field 9) and sets the value back to the empty string.
       */
      public Builder clearDeviceModel() {
        bitField0_ = (bitField0_ & ~0x00000100);
        deviceModel_ = LoginDeviceInfo.getDefaultInstance().getDeviceModel();
        return this;
      }

      /**
       * Clears bit 0x10 (field 5) and sets the value back to the empty string.
       */
      public Builder clearDeviceName() {
        bitField0_ = (bitField0_ & ~0x00000010);
        deviceName_ = LoginDeviceInfo.getDefaultInstance().getDeviceName();
        return this;
      }

      /**
       * Clears bit 0x1 (field 1). The empty value is read from the default instance, which must
       * already be initialized.
       */
      public Builder clearIMEI() {
        bitField0_ = (bitField0_ & ~0x00000001);
        iMEI_ = LoginDeviceInfo.getDefaultInstance().getIMEI();
        return this;
      }

      /**
       * Clears bit 0x40 (field 7) and sets the value back to the empty string.
       */
      public Builder clearLanguage() {
        bitField0_ = (bitField0_ & ~0x00000040);
        language_ = LoginDeviceInfo.getDefaultInstance().getLanguage();
        return this;
      }

      /**
       * Clears bit 0x200 (field 10) and sets the value back to the empty string.
       */
      public Builder clearOsType() {
        bitField0_ = (bitField0_ & ~0x00000200);
        osType_ = LoginDeviceInfo.getDefaultInstance().getOsType();
        return this;
      }

      /**
       * Clears bit 0x8 (field 4) and sets the value back to the empty string.
       */
      public Builder clearSignature() {
        bitField0_ = (bitField0_ & ~0x00000008);
        signature_ = LoginDeviceInfo.getDefaultInstance().getSignature();
        return this;
      }

      /**
       * Clears bit 0x400 (field 11) and sets the value back to the empty string.
       */
      public Builder clearSimCountryISO() {
        bitField0_ = (bitField0_ & ~0x00000400);
        simCountryISO_ = LoginDeviceInfo.getDefaultInstance().getSimCountryISO();
        return this;
      }

      /**
       * Clears bit 0x2 (field 2) and sets the value back to the empty string.
       */
      public Builder clearSoftInfo() {
        bitField0_ = (bitField0_ & ~0x00000002);
        softInfo_ = LoginDeviceInfo.getDefaultInstance().getSoftInfo();
        return this;
      }

      /**
       * The Builder's own presence mask, laid out like the message's: bit n - 1 for field n.
       */
      private int bitField0_;

      // optional string IMEI = 1;
      private java.lang.Object iMEI_ = "";
      /**
       * <code>optional string IMEI = 1;</code>
       */
      public java.lang.String getIMEI() {
        // Checks for the byte form first, the mirror image of the message getter. A valid UTF-8
        // decode replaces the stored bytes.
        java.lang.Object ref = iMEI_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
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
      public com.google.protobuf.ByteString
          getIMEIBytes() {
        // Encodes a String once and keeps the ByteString, so buildPartial hands the message the
        // already encoded form.
        java.lang.Object ref = iMEI_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          iMEI_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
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
        // String view of clientSeqID inside the Builder, decoded lazily.
        java.lang.Object ref = clientSeqID_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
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
      public com.google.protobuf.ByteString
          getClientSeqIDBytes() {
        // Byte view of clientSeqID inside the Builder, encoded once and cached.
        java.lang.Object ref = clientSeqID_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          clientSeqID_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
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
        // String view of deviceName inside the Builder.
        java.lang.Object ref = deviceName_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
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
      public com.google.protobuf.ByteString
          getDeviceNameBytes() {
        // Byte view of deviceName inside the Builder.
        java.lang.Object ref = deviceName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          deviceName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }

      // optional string deviceInfo = 6;
      private java.lang.Object deviceInfo_ = "";
      /**
       * <code>optional string deviceInfo = 6;</code>
       */
      public java.lang.String getDeviceInfo() {
        // String view of deviceInfo. Bytes stored by setDeviceInfoBytes or by mergeFrom are
        // decoded here.
        java.lang.Object ref = deviceInfo_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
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
      public com.google.protobuf.ByteString
          getDeviceInfoBytes() {
        // Byte view of deviceInfo inside the Builder.
        java.lang.Object ref = deviceInfo_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          deviceInfo_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }

      // optional string language = 7;
      private java.lang.Object language_ = "";
      /**
       * <code>optional string language = 7;</code>
       */
      public java.lang.String getLanguage() {
        // String view of language inside the Builder.
        java.lang.Object ref = language_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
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
      public com.google.protobuf.ByteString
          getLanguageBytes() {
        // Byte view of language inside the Builder.
        java.lang.Object ref = language_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          language_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }

      // optional string deviceBrand = 8;
      private java.lang.Object deviceBrand_ = "";
      /**
       * <code>optional string deviceBrand = 8;</code>
       */
      public java.lang.String getDeviceBrand() {
        // String view of deviceBrand inside the Builder.
        java.lang.Object ref = deviceBrand_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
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
      public com.google.protobuf.ByteString
          getDeviceBrandBytes() {
        // Byte view of deviceBrand inside the Builder.
        java.lang.Object ref = deviceBrand_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          deviceBrand_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }

      // optional string deviceModel = 9;
      private java.lang.Object deviceModel_ = "";
      /**
       * <code>optional string deviceModel = 9;</code>
       */
      public java.lang.String getDeviceModel() {
        // String view of deviceModel inside the Builder.
        java.lang.Object ref = deviceModel_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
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
      public com.google.protobuf.ByteString
          getDeviceModelBytes() {
        // Byte view of deviceModel inside the Builder.
        java.lang.Object ref = deviceModel_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          deviceModel_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }

      // optional string osType = 10;
      private java.lang.Object osType_ = "";
      /**
       * <code>optional string osType = 10;</code>
       */
      public java.lang.String getOsType() {
        // String view of osType. The Builder's getOsTypeBytes appears further down.
        java.lang.Object ref = osType_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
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

      /**
       * Empty, because none of the fields is a nested message and there is nothing to prepare.
       */
      private void maybeForceBuilderInitialization() {
      }

      /**
       * Calls the base clear, then sets every field to empty and drops its bit. Afterwards
       * buildPartial produces a message with bitField0_ = 0, which writes no known fields.
       */
      public Builder clear() {
        super.clear();
        iMEI_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        softInfo_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        clientSeqID_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        signature_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        deviceName_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        deviceInfo_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        language_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        deviceBrand_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        deviceModel_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        osType_ = "";
        bitField0_ = (bitField0_ & ~0x00000200);
        simCountryISO_ = "";
        bitField0_ = (bitField0_ & ~0x00000400);
        return this;
      }

      /**
       * Builds a partial message from the current state and merges it into a fresh Builder. Unset
       * fields stay unset in the copy, because mergeFrom copies only set ones.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.zentezo.im5.proto.Auth.LoginDeviceInfo getDefaultInstanceForType() {
        return com.zentezo.im5.proto.Auth.LoginDeviceInfo.getDefaultInstance();
      }

      /**
       * isInitialized always returns true for this message, so build never throws here and returns
       * the same result as buildPartial.
       */
      public com.zentezo.im5.proto.Auth.LoginDeviceInfo build() {
        com.zentezo.im5.proto.Auth.LoginDeviceInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every value, whether set or not, and carries the bits over one to one. A cleared
       * field therefore reaches the message as an empty value with its bit off.
       */
      public com.zentezo.im5.proto.Auth.LoginDeviceInfo buildPartial() {
        com.zentezo.im5.proto.Auth.LoginDeviceInfo result = new com.zentezo.im5.proto.Auth.LoginDeviceInfo(this);
        // Reads the Builder's mask into a local and assembles the message's mask from zero. For
        // example, 0x81 (IMEI and deviceBrand set) yields 0x81.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The stored String or ByteString object is handed over as it is, in whichever form the
        // Builder currently holds.
        result.iMEI_ = iMEI_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.softInfo_ = softInfo_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.clientSeqID_ = clientSeqID_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.signature_ = signature_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.deviceName_ = deviceName_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.deviceInfo_ = deviceInfo_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.language_ = language_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.deviceBrand_ = deviceBrand_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.deviceModel_ = deviceModel_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.osType_ = osType_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.simCountryISO_ = simCountryISO_;
        // The mask is assigned once, after all values are in place.
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Overwrites the fields here with every field that is set in other, leaves fields unset in
       * other unchanged, and then appends other's unknown bytes.
       */
      public Builder mergeFrom(com.zentezo.im5.proto.Auth.LoginDeviceInfo other) {
        // Identity check against the shared default. Merging it changes nothing, so the method
        // returns before touching the unknown fields.
        if (other == com.zentezo.im5.proto.Auth.LoginDeviceInfo.getDefaultInstance()) return this;
        if (other.hasIMEI()) {
          bitField0_ |= 0x00000001;
          // Copies the raw stored object without decoding it, so bytes that are not valid UTF-8
          // move across unchanged.
          iMEI_ = other.iMEI_;
          
        }
        if (other.hasSoftInfo()) {
          bitField0_ |= 0x00000002;
          softInfo_ = other.softInfo_;
          
        }
        if (other.hasClientSeqID()) {
          bitField0_ |= 0x00000004;
          clientSeqID_ = other.clientSeqID_;
          
        }
        if (other.hasSignature()) {
          bitField0_ |= 0x00000008;
          signature_ = other.signature_;
          
        }
        if (other.hasDeviceName()) {
          bitField0_ |= 0x00000010;
          deviceName_ = other.deviceName_;
          
        }
        if (other.hasDeviceInfo()) {
          bitField0_ |= 0x00000020;
          deviceInfo_ = other.deviceInfo_;
          
        }
        if (other.hasLanguage()) {
          bitField0_ |= 0x00000040;
          language_ = other.language_;
          
        }
        if (other.hasDeviceBrand()) {
          bitField0_ |= 0x00000080;
          deviceBrand_ = other.deviceBrand_;
          
        }
        if (other.hasDeviceModel()) {
          bitField0_ |= 0x00000100;
          deviceModel_ = other.deviceModel_;
          
        }
        if (other.hasOsType()) {
          bitField0_ |= 0x00000200;
          osType_ = other.osType_;
          
        }
        if (other.hasSimCountryISO()) {
          bitField0_ |= 0x00000400;
          simCountryISO_ = other.simCountryISO_;
          
        }
        // Appends rather than replaces, so repeated merges accumulate unknown bytes in merge
        // order.
        setUnknownFields(
            getUnknownFields().concat(other.unknownFields));
        return this;
      }

      /**
       * Always true, because the message has no required fields.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses one message from the stream and merges it into this Builder, overwriting any fields
       * the input sets.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.zentezo.im5.proto.Auth.LoginDeviceInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // On a parse error the partly read message is taken from the exception. The finally
          // block still merges it before the exception propagates.
          parsedMessage = (com.zentezo.im5.proto.Auth.LoginDeviceInfo) e.getUnfinishedMessage();
          throw e;
        } finally {
          // Null when parsing failed without an attached message, for example on an unchecked
          // exception; in that case nothing is merged.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * <code>optional string IMEI = 1;</code>
       */
      public boolean hasIMEI() {
        // The Builder's version of the bit 0x1 test.
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional string IMEI = 1;</code>
       */
      public Builder setIMEI(
          java.lang.String value) {
        // Null is rejected before the mask changes, so a failed call leaves the Builder untouched.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        iMEI_ = value;
        
        return this;
      }
      /**
       * <code>optional string IMEI = 1;</code>
       */
      public Builder setIMEIBytes(
          com.google.protobuf.ByteString value) {
        // Stores the bytes without UTF-8 validation. getIMEI decodes them later and keeps them as
        // bytes if they are not valid UTF-8.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        iMEI_ = value;
        
        return this;
      }
      /**
       * <code>optional string softInfo = 2;</code>
       */
      public boolean hasSoftInfo() {
        // Tests bit 0x2 in the Builder.
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional string softInfo = 2;</code>
       */
      public java.lang.String getSoftInfo() {
        // String view of softInfo inside the Builder.
        java.lang.Object ref = softInfo_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            softInfo_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string softInfo = 2;</code>
       */
      public com.google.protobuf.ByteString
          getSoftInfoBytes() {
        // Byte view of softInfo inside the Builder.
        java.lang.Object ref = softInfo_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          softInfo_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string softInfo = 2;</code>
       */
      public Builder setSoftInfo(
          java.lang.String value) {
        // Null is rejected. An empty string is accepted and still sets bit 0x2, so it will be
        // written out.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        softInfo_ = value;
        
        return this;
      }
      /**
       * <code>optional string softInfo = 2;</code>
       */
      public Builder setSoftInfoBytes(
          com.google.protobuf.ByteString value) {
        // Raw-byte setter for field 2; no UTF-8 check is made.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        softInfo_ = value;
        
        return this;
      }
      /**
       * <code>optional string clientSeqID = 3;</code>
       */
      public boolean hasClientSeqID() {
        // Tests bit 0x4 in the Builder.
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional string clientSeqID = 3;</code>
       */
      public Builder setClientSeqID(
          java.lang.String value) {
        // Sets field 3 and bit 0x4; a null argument throws NullPointerException before any change.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        clientSeqID_ = value;
        
        return this;
      }
      /**
       * <code>optional string clientSeqID = 3;</code>
       */
      public Builder setClientSeqIDBytes(
          com.google.protobuf.ByteString value) {
        // Raw-byte setter for field 3; the bytes are decoded only when a String is requested.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        clientSeqID_ = value;
        
        return this;
      }
      /**
       * <code>optional string signature = 4;</code>
       */
      public boolean hasSignature() {
        // Tests bit 0x8 in the Builder.
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>optional string signature = 4;</code>
       */
      public java.lang.String getSignature() {
        // String view of signature inside the Builder.
        java.lang.Object ref = signature_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            signature_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string signature = 4;</code>
       */
      public com.google.protobuf.ByteString
          getSignatureBytes() {
        // Byte view of signature inside the Builder.
        java.lang.Object ref = signature_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          signature_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string signature = 4;</code>
       */
      public Builder setSignature(
          java.lang.String value) {
        // Sets field 4 and bit 0x8, rejecting null first.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        signature_ = value;
        
        return this;
      }
      /**
       * <code>optional string signature = 4;</code>
       */
      public Builder setSignatureBytes(
          com.google.protobuf.ByteString value) {
        // Raw-byte setter for field 4.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        signature_ = value;
        
        return this;
      }
      /**
       * <code>optional string deviceName = 5;</code>
       */
      public boolean hasDeviceName() {
        // Tests bit 0x10 in the Builder.
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>optional string deviceName = 5;</code>
       */
      public Builder setDeviceName(
          java.lang.String value) {
        // Sets field 5 and bit 0x10, rejecting null first.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        deviceName_ = value;
        
        return this;
      }
      /**
       * <code>optional string deviceName = 5;</code>
       */
      public Builder setDeviceNameBytes(
          com.google.protobuf.ByteString value) {
        // Raw-byte setter for field 5.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        deviceName_ = value;
        
        return this;
      }
      /**
       * <code>optional string deviceInfo = 6;</code>
       */
      public boolean hasDeviceInfo() {
        // Tests bit 0x20 in the Builder.
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <code>optional string deviceInfo = 6;</code>
       */
      public Builder setDeviceInfo(
          java.lang.String value) {
        // Sets field 6 and bit 0x20, rejecting null first.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        deviceInfo_ = value;
        
        return this;
      }
      /**
       * <code>optional string deviceInfo = 6;</code>
       */
      public Builder setDeviceInfoBytes(
          com.google.protobuf.ByteString value) {
        // Raw-byte setter for field 6.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        deviceInfo_ = value;
        
        return this;
      }
      /**
       * <code>optional string language = 7;</code>
       */
      public boolean hasLanguage() {
        // Tests bit 0x40 in the Builder.
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>optional string language = 7;</code>
       */
      public Builder setLanguage(
          java.lang.String value) {
        // Sets field 7 and bit 0x40, rejecting null first.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        language_ = value;
        
        return this;
      }
      /**
       * <code>optional string language = 7;</code>
       */
      public Builder setLanguageBytes(
          com.google.protobuf.ByteString value) {
        // Raw-byte setter for field 7.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        language_ = value;
        
        return this;
      }
      /**
       * <code>optional string deviceBrand = 8;</code>
       */
      public boolean hasDeviceBrand() {
        // Tests bit 0x80 in the Builder.
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <code>optional string deviceBrand = 8;</code>
       */
      public Builder setDeviceBrand(
          java.lang.String value) {
        // Sets field 8 and bit 0x80, rejecting null first.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        deviceBrand_ = value;
        
        return this;
      }
      /**
       * <code>optional string deviceBrand = 8;</code>
       */
      public Builder setDeviceBrandBytes(
          com.google.protobuf.ByteString value) {
        // Raw-byte setter for field 8.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        deviceBrand_ = value;
        
        return this;
      }
      /**
       * <code>optional string deviceModel = 9;</code>
       */
      public boolean hasDeviceModel() {
        // Tests bit 0x100 in the Builder.
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>optional string deviceModel = 9;</code>
       */
      public Builder setDeviceModel(
          java.lang.String value) {
        // Sets field 9 and bit 0x100, rejecting null first.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        deviceModel_ = value;
        
        return this;
      }
      /**
       * <code>optional string deviceModel = 9;</code>
       */
      public Builder setDeviceModelBytes(
          com.google.protobuf.ByteString value) {
        // Raw-byte setter for field 9.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        deviceModel_ = value;
        
        return this;
      }
      /**
       * <code>optional string osType = 10;</code>
       */
      public boolean hasOsType() {
        // Tests bit 0x200 in the Builder.
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      /**
       * <code>optional string osType = 10;</code>
       */
      public com.google.protobuf.ByteString
          getOsTypeBytes() {
        // Byte view of osType inside the Builder, the counterpart of getOsType above.
        java.lang.Object ref = osType_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          osType_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string osType = 10;</code>
       */
      public Builder setOsType(
          java.lang.String value) {
        // Sets field 10 and bit 0x200, rejecting null first.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
        osType_ = value;
        
        return this;
      }
      /**
       * <code>optional string osType = 10;</code>
       */
      public Builder setOsTypeBytes(
          com.google.protobuf.ByteString value) {
        // Raw-byte setter for field 10.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
        osType_ = value;
        
        return this;
      }
      /**
       * <code>optional string simCountryISO = 11;</code>
       */
      public boolean hasSimCountryISO() {
        // Tests bit 0x400 in the Builder.
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      /**
       * <code>optional string simCountryISO = 11;</code>
       */
      public java.lang.String getSimCountryISO() {
        // String view of simCountryISO inside the Builder.
        java.lang.Object ref = simCountryISO_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            simCountryISO_ = s;
          }
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <code>optional string simCountryISO = 11;</code>
       */
      public com.google.protobuf.ByteString
          getSimCountryISOBytes() {
        // Byte view of simCountryISO inside the Builder.
        java.lang.Object ref = simCountryISO_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          simCountryISO_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string simCountryISO = 11;</code>
       */
      public Builder setSimCountryISO(
          java.lang.String value) {
        // Sets field 11 and bit 0x400, rejecting null first.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        simCountryISO_ = value;
        
        return this;
      }
      /**
       * <code>optional string simCountryISO = 11;</code>
       */
      public Builder setSimCountryISOBytes(
          com.google.protobuf.ByteString value) {
        // Raw-byte setter for field 11.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        simCountryISO_ = value;
        
        return this;
      }
}
}

    /**
     * Read view shared by LoginResult and its Builder. Each has method reports a presence bit, and
     * each getter returns the stored value, or the zero or default value when the field is unset.
     */
    public interface LoginResultOrBuilder extends MessageLiteOrBuilder {

        // int64 uin = 1;
        /**
         * <code>int64 uin = 1;</code>
         */
        boolean hasUin();
        /**
         * <code>int64 uin = 1;</code>
         */
        long getUin();

        // .Common.Key session = 2;
        /**
         * <code>.Common.Key session = 2;</code>
         */
        boolean hasSession();
        /**
         * <code>.Common.Key session = 2;</code>
         */
        Common.Key getSession();

        // optional int64 effectiveTime = 3;
        /**
         * <code>optional int64 effectiveTime = 3;</code>
         *
         * <pre>
         * session的生效时间
         * </pre>
         */
        boolean hasEffectiveTime();
        /**
         * <code>optional int64 effectiveTime = 3;</code>
         *
         * <pre>
         * session的生效时间
         * </pre>
         */
        long getEffectiveTime();

        // optional int32 flag = 4;
        /**
         * <code>optional int32 flag = 4;</code>
         */
        boolean hasFlag();
        /**
         * <code>optional int32 flag = 4;</code>
         */
        int getFlag();
}
    /**
     * Protobuf type {@code Auth.LoginResult}
     */
    public static final class LoginResult extends
            GeneratedMessageLite implements LoginResultOrBuilder {
        // Use LoginResult.newBuilder() to construct.
        private LoginResult(GeneratedMessageLite.Builder builder) {
            // Used by buildPartial. The Builder's unknown fields carry over, and the field values
            // are assigned afterwards.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * For the default instance only. The fields stay at Java defaults until initFields runs,
         * which leaves session null until then.
         */
        private LoginResult(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Initialized by the static block right below, which sets session to Common.Key's default
         * instance.
         */
        private static final LoginResult defaultInstance = new LoginResult(true);

        static {
            defaultInstance.initFields();
        }

        /**
         * Returns the shared all-default instance, which Builder.mergeFrom recognizes by identity.
         */
        public static LoginResult getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public LoginResult getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Unrecognized fields kept as raw bytes from parsing and appended at the end of writeTo.
         */
        private final ByteString unknownFields;

        /**
         * Parsing constructor behind PARSER. It reads varint and message fields by tag, merges a
         * repeated session into the earlier one, keeps unknown tags as bytes, and assigns
         * unknownFields on every exit path.
         */
        private LoginResult(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Sets uin, effectiveTime and flag to 0 and session to the Common.Key default before
            // reading.
            initFields();
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput =
                    CodedOutputStream.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input; any other value is (field number
                    // << 3) | wire type.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Copies an unlisted field into the unknown buffer. A false return
                            // means an end-group tag, which stops the loop.
                            if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 = (1 << 3) | 0, field 1 encoded as a varint.
                        case 8: {
                            // The bit is set before the read. If readInt64 fails, the partial
                            // message attached to the exception therefore reports hasUin with uin
                            // still 0.
                            bitField0_ |= 0x00000001;
                            uin_ = input.readInt64();
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2, field 2, a length-delimited Common.Key.
                        case 18: {
                            Common.Key.Builder subBuilder = null;
                            // When session already appeared earlier in the input, the earlier
                            // value is turned into a builder, so the new occurrence merges into it
                            // instead of replacing it.
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = session_.toBuilder();
                            }
                            session_ = input.readMessage(Common.Key.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(session_);
                                // buildPartial is used, so no initialization check runs on the
                                // merged value.
                                session_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        // Tag 24 = (3 << 3) | 0, field 3 encoded as a varint.
                        case 24: {
                            bitField0_ |= 0x00000004;
                            effectiveTime_ = input.readInt64();
                            break;
                        }
                        // Tag 32 = (4 << 3) | 0, field 4 encoded as a varint int32.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            flag_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial message so Builder.mergeFrom can keep what was read before
                // the error.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // I/O errors that are not protobuf errors are rewrapped with the same message and
                // the partial result.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Moves buffered unknown bytes into the in-memory output. An IOException from
                    // this flush is ignored.
                    unknownFieldsCodedOutput.flush();
                } catch (java.io.IOException e) {
                    // Should not happen
                } finally {
                    // The inner finally guarantees the final field is assigned even after a
                    // failure.
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Shared parser. Every static parse method below delegates to it, and it builds messages
         * through the stream constructor.
         */
        public static Parser<LoginResult> PARSER =
                new AbstractParser<LoginResult>() {
                    public LoginResult parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new LoginResult(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<LoginResult> getParserForType() {
            return PARSER;
        }

        /**
         * Presence mask: 0x1 uin, 0x2 session, 0x4 effectiveTime, 0x8 flag.
         */
        private int bitField0_;
        // int64 uin = 1;
        public static final int UIN_FIELD_NUMBER = 1;
        /**
         * Value of field 1, which is 0 when unset; hasUin is the only way to tell a sent 0 from an
         * absent field.
         */
        private long uin_;
        /**
         * <code>int64 uin = 1;</code>
         */
        public boolean hasUin() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>int64 uin = 1;</code>
         */
        public long getUin() {
            return uin_;
        }

        // .Common.Key session = 2;
        public static final int SESSION_FIELD_NUMBER = 2;
        /**
         * Value of field 2. It is never null after initFields and holds Common.Key's default when
         * unset.
         */
        private Common.Key session_;
        /**
         * <code>.Common.Key session = 2;</code>
         */
        public boolean hasSession() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>.Common.Key session = 2;</code>
         */
        public Common.Key getSession() {
            // Returns the default Common.Key rather than null when the field is absent. Check
            // hasSession to tell the two cases apart.
            return session_;
        }

        // optional int64 effectiveTime = 3;
        public static final int EFFECTIVETIME_FIELD_NUMBER = 3;
        /**
         * Value of field 3, 0 when absent.
         */
        private long effectiveTime_;
        /**
         * <code>optional int64 effectiveTime = 3;</code>
         *
         * <pre>
         * session的生效时间
         * </pre>
         */
        public boolean hasEffectiveTime() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional int64 effectiveTime = 3;</code>
         *
         * <pre>
         * session的生效时间
         * </pre>
         */
        public long getEffectiveTime() {
            return effectiveTime_;
        }

        // optional int32 flag = 4;
        public static final int FLAG_FIELD_NUMBER = 4;
        /**
         * Value of field 4, 0 when absent.
         */
        private int flag_;
        /**
         * <code>optional int32 flag = 4;</code>
         */
        public boolean hasFlag() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional int32 flag = 4;</code>
         */
        public int getFlag() {
            return flag_;
        }

        /**
         * Zero values plus the Common.Key default. Called by the default instance's static block
         * and first thing in the parsing constructor.
         */
        private void initFields() {
            uin_ = 0L;
            session_ = Common.Key.getDefaultInstance();
            effectiveTime_ = 0L;
            flag_ = 0;
        }
        /**
         * -1 until checked; the first call sets it to 1.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields 1 to 4 in order, each only if its bit is set, and then the unknown bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            // Computes the sizes first, so the total, including the nested session's size, is
            // cached before writing begins.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // An int64 is written as a plain varint, so a negative uin always takes ten bytes.
                output.writeInt64(1, uin_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Writes tag 18, then the session's length, then its bytes.
                output.writeMessage(2, session_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, effectiveTime_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // int32 values are varints too; a negative flag is sign-extended and takes ten
                // bytes.
                output.writeInt32(4, flag_);
            }
            // The unknown bytes go after all known fields.
            output.writeRawBytes(unknownFields);
        }

        /**
         * -1 means not computed yet; once filled, the value is never reset.
         */
        private int memoizedSerializedSize = -1;
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Returns the cached total when one is present.
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // For example, uin = 300 needs a two-byte varint, so field 1 costs 1 + 2 = 3
                // bytes.
                size += CodedOutputStream
                        .computeInt64Size(1, uin_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Counts the tag, the nested message's length varint and the nested message's own
                // serialized size.
                size += CodedOutputStream
                        .computeMessageSize(2, session_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // Same varint rule as for uin. For example, effectiveTime = 0 still costs 2 bytes
                // when its bit is set.
                size += CodedOutputStream
                        .computeInt64Size(3, effectiveTime_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // For example, flag = 1 costs 1 tag byte + 1 value byte = 2.
                size += CodedOutputStream
                        .computeInt32Size(4, flag_);
            }
            // The raw unknown bytes are counted at their stored length.
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed Java serialization version; writeReplace below produces the actual serialized
         * form.
         */
        private static final long serialVersionUID = 0L;
        /**
         * Serialization is delegated to the base class's replacement object.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses one complete LoginResult from the bytes.
         */
        public static LoginResult parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        /**
         * As above, with an extension registry handed on to the parser.
         */
        public static LoginResult parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Parses a whole byte array as one message.
         */
        public static LoginResult parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        /**
         * Byte-array form with an extension registry.
         */
        public static LoginResult parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as one message.
         */
        public static LoginResult parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }
        /**
         * Stream form with an extension registry.
         */
        public static LoginResult parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads a varint length and then that many bytes; returns null at the end of the stream.
         */
        public static LoginResult parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        /**
         * Delimited form with an extension registry.
         */
        public static LoginResult parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        /**
         * Reads from a CodedInputStream until a 0 tag.
         */
        public static LoginResult parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }
        /**
         * CodedInputStream form with an extension registry.
         */
        public static LoginResult parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Returns a fresh Builder with nothing set.
         */
        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Merges the prototype into an empty Builder. Because the empty Builder has no session
         * bit, mergeSession simply stores the prototype's session.
         */
        public static Builder newBuilder(LoginResult prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        /**
         * Same as newBuilder(this).
         */
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * Protobuf type {@code Auth.LoginResult}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LoginResult, Builder>
                implements LoginResultOrBuilder {
            // Construct using com.zentezo.im5.proto.Auth.LoginResult.newBuilder()
            private Builder() {
                // There are no nested builders to prepare, so this call does nothing.
                maybeForceBuilderInitialization();
            }

            /**
             * The only path that constructs Builders.
             */
            private static Builder create() {
                return new Builder();
            }

            private void maybeForceBuilderInitialization() {
            }
            /**
             * Resets the base state, then sets each field to its zero or default value and turns
             * its bit off.
             */
            public Builder clear() {
                super.clear();
                uin_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                session_ = Common.Key.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000002);
                effectiveTime_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000004);
                flag_ = 0;
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            /**
             * Copies through buildPartial and mergeFrom, which keeps track of which fields are
             * set.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Returns the default instance, for generic code.
             */
            public LoginResult getDefaultInstanceForType() {
                return LoginResult.getDefaultInstance();
            }

            /**
             * Never throws here, because LoginResult.isInitialized is always true.
             */
            public LoginResult build() {
                LoginResult result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all four values and carries over the four bits. For example, a Builder on
             * which only setFlag was called gives a message with mask 0x8 and zeros elsewhere.
             */
            public LoginResult buildPartial() {
                LoginResult result = new LoginResult(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.uin_ = uin_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.session_ = session_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.effectiveTime_ = effectiveTime_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.flag_ = flag_;
                // The mask is assigned after the values.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Works through the public setters and mergeSession, so each copied field also sets
             * its bit here.
             */
            public Builder mergeFrom(LoginResult other) {
                // The shared default carries nothing to merge.
                if (other == LoginResult.getDefaultInstance()) return this;
                if (other.hasUin()) {
                    setUin(other.getUin());
                }
                if (other.hasSession()) {
                    // Merges rather than replaces when this Builder already holds a non-default
                    // session, so its sub-fields survive unless other's session sets them too.
                    mergeSession(other.getSession());
                }
                if (other.hasEffectiveTime()) {
                    setEffectiveTime(other.getEffectiveTime());
                }
                if (other.hasFlag()) {
                    setFlag(other.getFlag());
                }
                // Appends other's unknown bytes after this Builder's own.
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Always true, because nothing is required.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a message from the stream and merges it. On a parse error the partial message
             * is merged before the exception continues.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                LoginResult parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The partial message attached by the stream constructor.
                    parsedMessage = (LoginResult) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // Null only when no message object was available; in that case nothing is
                    // merged.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * The Builder's presence mask, laid out like the message's.
             */
            private int bitField0_;

            // int64 uin = 1;
            private long uin_ ;
            /**
             * <code>int64 uin = 1;</code>
             */
            public boolean hasUin() {
                // Tests bit 0x1 in the Builder.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * <code>int64 uin = 1;</code>
             */
            public long getUin() {
                // Returns 0 unless the field has been set.
                return uin_;
            }
            /**
             * <code>int64 uin = 1;</code>
             */
            public Builder setUin(long value) {
                // Marks field 1 present. Any long is accepted, including 0, and it will still be
                // written.
                bitField0_ |= 0x00000001;
                uin_ = value;

                return this;
            }
            /**
             * <code>int64 uin = 1;</code>
             */
            public Builder clearUin() {
                // Drops bit 0x1 and restores 0.
                bitField0_ = (bitField0_ & ~0x00000001);
                uin_ = 0L;

                return this;
            }

            // .Common.Key session = 2;
            private Common.Key session_ = Common.Key.getDefaultInstance();
            /**
             * <code>.Common.Key session = 2;</code>
             */
            public boolean hasSession() {
                // Tests bit 0x2 in the Builder.
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            /**
             * <code>.Common.Key session = 2;</code>
             */
            public Common.Key getSession() {
                // Returns the Common.Key default when the field was never set, never null.
                return session_;
            }
            /**
             * <code>.Common.Key session = 2;</code>
             */
            public Builder setSession(Common.Key value) {
                // Null is rejected before either the value or the bit changes.
                if (value == null) {
                    throw new NullPointerException();
                }
                session_ = value;

                bitField0_ |= 0x00000002;
                return this;
            }
            /**
             * <code>.Common.Key session = 2;</code>
             */
            public Builder setSession(
                    Common.Key.Builder builderForValue) {
                // There is no explicit null check. A null builder fails with NullPointerException
                // at the build call, before the bit is set.
                session_ = builderForValue.build();

                bitField0_ |= 0x00000002;
                return this;
            }
            /**
             * <code>.Common.Key session = 2;</code>
             */
            public Builder mergeSession(Common.Key value) {
                // Merges field by field only when a session is set and is not the shared default;
                // otherwise the incoming value is stored as it is. For example, right after
                // clearSession, mergeSession(x) simply stores x.
                if (((bitField0_ & 0x00000002) == 0x00000002) &&
                        session_ != Common.Key.getDefaultInstance()) {
                    session_ =
                            Common.Key.newBuilder(session_).mergeFrom(value).buildPartial();
                } else {
                    // Also taken when the bit is set but the value is the default, since merging
                    // into an all-default key gives the same contents.
                    session_ = value;
                }

                // The bit is set on both paths.
                bitField0_ |= 0x00000002;
                return this;
            }
            /**
             * <code>.Common.Key session = 2;</code>
             */
            public Builder clearSession() {
                // Restores the Common.Key default and drops bit 0x2.
                session_ = Common.Key.getDefaultInstance();

                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            // optional int64 effectiveTime = 3;
            private long effectiveTime_ ;
            /**
             * <code>optional int64 effectiveTime = 3;</code>
             *
             * <pre>
             * session的生效时间
             * </pre>
             */
            public boolean hasEffectiveTime() {
                // Tests bit 0x4 in the Builder.
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            /**
             * <code>optional int64 effectiveTime = 3;</code>
             *
             * <pre>
             * session的生效时间
             * </pre>
             */
            public long getEffectiveTime() {
                // Returns 0 unless the field has been set.
                return effectiveTime_;
            }
            /**
             * <code>optional int64 effectiveTime = 3;</code>
             *
             * <pre>
             * session的生效时间
             * </pre>
             */
            public Builder setEffectiveTime(long value) {
                // Marks field 3 present with the given value.
                bitField0_ |= 0x00000004;
                effectiveTime_ = value;

                return this;
            }
            /**
             * <code>optional int64 effectiveTime = 3;</code>
             *
             * <pre>
             * session的生效时间
             * </pre>
             */
            public Builder clearEffectiveTime() {
                // Drops bit 0x4 and restores 0.
                bitField0_ = (bitField0_ & ~0x00000004);
                effectiveTime_ = 0L;

                return this;
            }

            // optional int32 flag = 4;
            private int flag_ ;
            /**
             * <code>optional int32 flag = 4;</code>
             */
            public boolean hasFlag() {
                // Tests bit 0x8 in the Builder.
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            /**
             * <code>optional int32 flag = 4;</code>
             */
            public int getFlag() {
                // Returns 0 unless the field has been set.
                return flag_;
            }
            /**
             * <code>optional int32 flag = 4;</code>
             */
            public Builder setFlag(int value) {
                // Marks field 4 present with the given value.
                bitField0_ |= 0x00000008;
                flag_ = value;

                return this;
            }
            /**
             * <code>optional int32 flag = 4;</code>
             */
            public Builder clearFlag() {
                // Drops bit 0x8 and restores 0.
                bitField0_ = (bitField0_ & ~0x00000008);
                flag_ = 0;

                return this;
            }
}
}
  /**
   * Read view of the two string fields, accid and token, shared by LoginAccountInfo and its
   * Builder.
   */
  public interface LoginAccountInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasAccid();
    String getAccid();
    com.google.protobuf.ByteString
        getAccidBytes();

    boolean hasToken();
    String getToken();
    com.google.protobuf.ByteString
        getTokenBytes();
}
  /**
   * Two-field message with accid as field 1 and token as field 2. Both strings are kept as a
   * String or a ByteString and converted on demand.
   */
  public  static final class LoginAccountInfo extends
      com.google.protobuf.GeneratedMessageLite implements LoginAccountInfoOrBuilder {
    // Use LoginAccountInfo.newBuilder() to construct.
    private LoginAccountInfo(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      // Used by buildPartial, which then sets the two fields and the mask.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Default-instance constructor. The fields stay null until the static block at the end of the
     * class calls initFields.
     */
    private LoginAccountInfo(boolean noInit) { this.unknownFields = com.google.protobuf.ByteString.EMPTY;}

    /**
     * Declared without an initializer and assigned in the static block at the end of the class;
     * until that block runs, this field is null.
     */
    private static final LoginAccountInfo defaultInstance;
    public static LoginAccountInfo getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Instance access to the shared default.
     */
    public LoginAccountInfo getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Unrecognized fields, kept as raw bytes and written back last.
     */
    private final com.google.protobuf.ByteString unknownFields;
    /**
     * Parsing constructor: reads fields 1 and 2 as raw bytes, keeps everything else as unknown
     * bytes, and assigns unknownFields on every exit path.
     */
    private LoginAccountInfo(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Empty strings come first, so an absent accid or token reads as empty.
      initFields();
      com.google.protobuf.ByteString.Output unknownFieldsOutput =
          com.google.protobuf.ByteString.newOutput();
      com.google.protobuf.CodedOutputStream unknownFieldsCodedOutput =
          com.google.protobuf.CodedOutputStream.newInstance(
              unknownFieldsOutput);
      try {
        boolean done = false;
        while (!done) {
          // 0 marks the end of the input; other tags are (field number << 3) | wire type.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unlisted tags are copied to the unknown buffer; the call returns false only for an
              // end-group tag.
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 = (1 << 3) | 2, accid, stored as raw bytes. A second occurrence replaces the
            // first.
            case 10: {
              accid_ = input.readBytes();
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 18 = (2 << 3) | 2, token, stored as raw bytes.
            case 18: {
              token_ = input.readBytes();
              bitField0_ |= 0x00000002;
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the partial message for Builder.mergeFrom.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Plain I/O errors are rewrapped with the partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        try {
          // Flushes buffered unknown bytes into the in-memory output.
          unknownFieldsCodedOutput.flush();
        } catch (java.io.IOException e) {
        // Should not happen
        } finally {
          // Assigned in the inner finally, so the final field is set on every path.
          unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    /**
     * Shared parser behind every static parse method of this class.
     */
    public static com.google.protobuf.Parser<LoginAccountInfo> PARSER =
        new com.google.protobuf.AbstractParser<LoginAccountInfo>() {
      public LoginAccountInfo parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new LoginAccountInfo(input, extensionRegistry);
      }
    };

    @Override
    public com.google.protobuf.Parser<LoginAccountInfo> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits: 0x1 accid, 0x2 token.
     */
    private int bitField0_;
    public static final int ACCID_FIELD_NUMBER = 1;
    /**
     * Holds a String or a ByteString; parsing stores bytes.
     */
    private Object accid_;
    public boolean hasAccid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes stored bytes as UTF-8 and caches the String only when the bytes are valid UTF-8.
     */
    public String getAccid() {
      Object ref = accid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        // With invalid bytes the original ByteString stays, so serialization still writes exactly
        // what was read.
        if (bs.isValidUtf8()) {
          accid_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String once and caches the bytes for sizing and writing.
     */
    public com.google.protobuf.ByteString
        getAccidBytes() {
      Object ref = accid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        accid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int TOKEN_FIELD_NUMBER = 2;
    /**
     * Uses the same dual storage as accid.
     */
    private Object token_;
    public boolean hasToken() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * String view of token, following the lazy decode rule.
     */
    public String getToken() {
      Object ref = token_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          token_ = s;
        }
        return s;
      }
    }
    /**
     * Byte view of token, cached after the first encode.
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
     * Empty strings for both fields.
     */
    private void initFields() {
      accid_ = "";
      token_ = "";
    }
    /**
     * -1 until checked, then 1.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * There are no required fields, so this is always true.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes accid and then token, each if set, followed by the unknown bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Caches the size before writing.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getAccidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getTokenBytes());
      }
      output.writeRawBytes(unknownFields);
    }

    /**
     * -1 until first computed; never reset afterwards.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Adds up both string fields and the unknown bytes, caching the total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // For example, accid "abc" costs 1 tag byte + 1 length byte + 3 = 5.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getAccidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // For example, a 200-byte token costs 1 + 2 + 200 = 203, because lengths of 128 or more
        // need a two-byte varint.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getTokenBytes());
      }
      // Unknown bytes are counted at their stored length.
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Serialization goes through the base class's replacement object.
     */
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Parses one message from a ByteString.
     */
    public static LoginAccountInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    /**
     * ByteString form with an extension registry.
     */
    public static LoginAccountInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses a whole byte array as one message.
     */
    public static LoginAccountInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    /**
     * Byte-array form with an extension registry.
     */
    public static LoginAccountInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message.
     */
    public static LoginAccountInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    /**
     * Stream form with an extension registry.
     */
    public static LoginAccountInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Length-prefixed read; returns null at the end of the stream.
     */
    public static LoginAccountInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    /**
     * Delimited form with an extension registry.
     */
    public static LoginAccountInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reads from a CodedInputStream until a 0 tag.
     */
    public static LoginAccountInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    /**
     * CodedInputStream form with an extension registry.
     */
    public static LoginAccountInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Returns an empty Builder.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Returns a Builder holding the prototype's set fields and its unknown bytes.
     */
    public static Builder newBuilder(LoginAccountInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Same as newBuilder(this).
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable form of LoginAccountInfo, with its own mask and dual-form string fields.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          LoginAccountInfo, Builder>
        implements LoginAccountInfoOrBuilder {
      // Construct using Auth.LoginAccountInfo.newBuilder()
      private Builder() {
        // Does nothing, because there are no nested builders.
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      /**
       * Factory used by newBuilder and clone.
       */
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets the base state, then sets both fields to empty and turns both bits off.
       */
      public Builder clear() {
        super.clear();
        accid_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        token_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      /**
       * Copies the current state into a fresh Builder by way of a partial message.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public LoginAccountInfo getDefaultInstanceForType() {
        return LoginAccountInfo.getDefaultInstance();
      }

      /**
       * Never throws, because isInitialized is always true.
       */
      public LoginAccountInfo build() {
        LoginAccountInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies both values and both bits. For example, when only setToken was called, the result
       * has mask 0x2 and an empty accid.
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

      /**
       * Copies the fields set in other and appends its unknown bytes.
       */
      public Builder mergeFrom(LoginAccountInfo other) {
        // There is nothing to merge from the shared default.
        if (other == LoginAccountInfo.getDefaultInstance()) return this;
        if (other.hasAccid()) {
          bitField0_ |= 0x00000001;
          // The raw object is copied, so undecoded bytes stay undecoded.
          accid_ = other.accid_;

        }
        if (other.hasToken()) {
          bitField0_ |= 0x00000002;
          token_ = other.token_;

        }
        // Unknown bytes are appended, not replaced.
        setUnknownFields(
            getUnknownFields().concat(other.unknownFields));
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Merges from a stream. When parsing fails, the partial message is still merged.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        LoginAccountInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The partial message, taken from the exception.
          parsedMessage = (LoginAccountInfo) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Presence bits as in the message: 0x1 accid, 0x2 token.
       */
      private int bitField0_;

      /**
       * Empty String until set.
       */
      private Object accid_ = "";
      public boolean hasAccid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Decodes bytes lazily; only valid UTF-8 replaces them.
       */
      public String getAccid() {
        Object ref = accid_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            accid_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes a String once and keeps the bytes.
       */
      public com.google.protobuf.ByteString
          getAccidBytes() {
        Object ref = accid_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          accid_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Sets field 1 and bit 0x1; null is rejected first.
       */
      public Builder setAccid(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        accid_ = value;

        return this;
      }
      /**
       * The unqualified getDefaultInstance resolves, through the enclosing class, to
       * LoginAccountInfo's static method, which supplies the empty string.
       */
      public Builder clearAccid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        accid_ = getDefaultInstance().getAccid();

        return this;
      }
      /**
       * Stores the bytes without UTF-8 validation.
       */
      public Builder setAccidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        accid_ = value;

        return this;
      }

      /**
       * Empty String until set.
       */
      private Object token_ = "";
      public boolean hasToken() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Lazy decode of token.
       */
      public String getToken() {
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
       * Lazy encode of token.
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
       * Sets field 2 and bit 0x2, rejecting null first.
       */
      public Builder setToken(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        token_ = value;

        return this;
      }
      /**
       * Drops bit 0x2 and restores the default's empty token.
       */
      public Builder clearToken() {
        bitField0_ = (bitField0_ & ~0x00000002);
        token_ = getDefaultInstance().getToken();

        return this;
      }
      /**
       * Raw-byte setter for token.
       */
      public Builder setTokenBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        token_ = value;

        return this;
      }
}

    static {
      // Runs after PARSER and the other static fields are set and creates the shared default.
      defaultInstance = new LoginAccountInfo(true);
      // Fills the default's fields with empty strings; before this call its getters would throw on
      // null.
      defaultInstance.initFields();
    }

    /**
     * Fixed Java serialization version.
     */
    private static final long serialVersionUID = 0L;
}

    /**
     * Ten-field message: field 1 is a Common.Head, field 2 a Common.Key, and fields 3 to 10 are
     * strings. The has-bit for field n is 1 << (n - 1); for example timeZone, field 10, uses
     * 0x200.
     */
    public static final class AutoAuthAesData extends
            GeneratedMessageLite
            implements AutoAuthAesDataOrBuilder {

        /**
         * Built at class initialization with no fields set. initFields runs only in the static
         * block at the very end of the class.
         */
        private static final AutoAuthAesData defaultInstance = new AutoAuthAesData(true);

        /**
         * Instance access to the shared default.
         */
        public AutoAuthAesData getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Presence bits 0x1 to 0x200 for fields 1 to 10.
         */
        private int bitField0_;
        /**
         * Field 1; holds the Common.Head default when unset.
         */
        private Common.Head head_;

        /**
         * Presence test for field 1, bit 0x1.
         */
        public boolean hasHead() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Returns the Head default, not null, when the field is absent.
         */
        public Common.Head getHead() {
            return head_;
        }

        /**
         * Field 2. Its getter is defined further down, next to AUTOAUTHKEY_FIELD_NUMBER.
         */
        private Common.Key autoAuthKey_;

        /**
         * Presence test for field 2, bit 0x2.
         */
        public boolean hasAutoAuthKey() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * IMEI is field 3 here, so its bit is 0x4, unlike LoginDeviceInfo where IMEI is field 1
         * with bit 0x1.
         */
        private Object iMEI_;

        /**
         * Presence test for field 3, bit 0x4.
         */
        public boolean hasIMEI() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Lazy UTF-8 decode, cached only when the bytes are valid.
         */
        public String getIMEI() {
            Object ref = iMEI_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    iMEI_ = s;
                }
                return s;
            }
        }

        /**
         * Lazy UTF-8 encode, cached as bytes.
         */
        public ByteString getIMEIBytes() {
            Object ref = iMEI_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                iMEI_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 4, bit 0x8.
         */
        private Object softInfo_;

        public boolean hasSoftInfo() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * String view of field 4.
         */
        public String getSoftInfo() {
            Object ref = softInfo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    softInfo_ = s;
                }
                return s;
            }
        }

        /**
         * Byte view of field 4.
         */
        public ByteString getSoftInfoBytes() {
            Object ref = softInfo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                softInfo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 5, bit 0x10.
         */
        private Object clientSeqID_;

        public boolean hasClientSeqID() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * String view of field 5.
         */
        public String getClientSeqID() {
            Object ref = clientSeqID_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    clientSeqID_ = s;
                }
                return s;
            }
        }

        /**
         * Byte view of field 5.
         */
        public ByteString getClientSeqIDBytes() {
            Object ref = clientSeqID_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                clientSeqID_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 6, bit 0x20.
         */
        private Object signature_;

        public boolean hasSignature() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        /**
         * String view of field 6.
         */
        public String getSignature() {
            Object ref = signature_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    signature_ = s;
                }
                return s;
            }
        }

        /**
         * Byte view of field 6.
         */
        public ByteString getSignatureBytes() {
            Object ref = signature_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                signature_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 7, bit 0x40.
         */
        private Object deviceName_;

        public boolean hasDeviceName() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        /**
         * String view of field 7.
         */
        public String getDeviceName() {
            Object ref = deviceName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceName_ = s;
                }
                return s;
            }
        }

        /**
         * Byte view of field 7.
         */
        public ByteString getDeviceNameBytes() {
            Object ref = deviceName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                deviceName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 8, bit 0x80.
         */
        private Object deviceInfo_;

        public boolean hasDeviceInfo() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        /**
         * String view of field 8.
         */
        public String getDeviceInfo() {
            Object ref = deviceInfo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceInfo_ = s;
                }
                return s;
            }
        }

        /**
         * Byte view of field 8.
         */
        public ByteString getDeviceInfoBytes() {
            Object ref = deviceInfo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                deviceInfo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 9, bit 0x100.
         */
        private Object language_;

        public boolean hasLanguage() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        /**
         * String view of field 9.
         */
        public String getLanguage() {
            Object ref = language_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    language_ = s;
                }
                return s;
            }
        }

        /**
         * Byte view of field 9.
         */
        public ByteString getLanguageBytes() {
            Object ref = language_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                language_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 10, bit 0x200, the highest bit used here.
         */
        private Object timeZone_;

        public boolean hasTimeZone() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        /**
         * String view of field 10. Invalid UTF-8 leaves the bytes in place.
         */
        public String getTimeZone() {
            Object ref = timeZone_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    timeZone_ = s;
                }
                return s;
            }
        }

        /**
         * Byte view of field 10, written under tag 82.
         */
        public ByteString getTimeZoneBytes() {
            Object ref = timeZone_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                timeZone_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * -1 until checked, then 1.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * There are no required fields, so this is always true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields 1 to 10 in order when they are set, nested messages with writeMessage and
         * strings as bytes, then the unknown bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            // Caches this message's size and the nested sizes before writing.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Tag 10, then the head's length, then its bytes.
                output.writeMessage(1, head_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Tag 18, then the key's length, then its bytes.
                output.writeMessage(2, autoAuthKey_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // Tag 26 followed by the IMEI bytes.
                output.writeBytes(3, getIMEIBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getSoftInfoBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getClientSeqIDBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, getSignatureBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, getDeviceNameBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBytes(8, getDeviceInfoBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeBytes(9, getLanguageBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBytes(10, getTimeZoneBytes());
            }
            // Unknown bytes come last.
            output.writeRawBytes(unknownFields);
        }

        /**
         * -1 until computed.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Adds up the set fields and the unknown bytes, caching the total.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Tag, length varint and the nested head's size.
                size += CodedOutputStream
                        .computeMessageSize(1, head_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, autoAuthKey_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // For example, an empty IMEI with its bit set still costs 2 bytes: the tag and a
                // zero length.
                size += CodedOutputStream
                        .computeBytesSize(3, getIMEIBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getSoftInfoBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(5, getClientSeqIDBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeBytesSize(6, getSignatureBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeBytesSize(7, getDeviceNameBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeBytesSize(8, getDeviceInfoBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeBytesSize(9, getLanguageBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                // Field 10 costs a tag, a length and its bytes, like the other strings.
                size += CodedOutputStream
                        .computeBytesSize(10, getTimeZoneBytes());
            }
            // Unknown bytes at their stored length.
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Serialization goes through the base class's replacement object.
         */
        @java.lang.Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Shared parser; the static parse methods of this class delegate to it.
         */
        public static Parser<AutoAuthAesData> PARSER =
                new AbstractParser<AutoAuthAesData>() {
                    public AutoAuthAesData parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new AutoAuthAesData(input, extensionRegistry);
                    }
                };

        /**
         * Instance access to the parser.
         */
        @java.lang.Override
        public Parser<AutoAuthAesData> getParserForType() {
            return PARSER;
        }

        /**
         * ByteString form with an extension registry; the plain ByteString form appears further
         * down.
         */
        public static AutoAuthAesData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses a whole byte array as one message.
         */
        public static AutoAuthAesData parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Byte-array form with an extension registry.
         */
        public static AutoAuthAesData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message.
         */
        public static AutoAuthAesData parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        /**
         * Stream form with an extension registry.
         */
        public static AutoAuthAesData parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Length-prefixed read with an extension registry; the form without one appears further
         * down.
         */
        public static AutoAuthAesData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Reads from a CodedInputStream until a 0 tag.
         */
        public static AutoAuthAesData parseFrom(CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        /**
         * CodedInputStream form with an extension registry.
         */
        public static AutoAuthAesData parseFrom(CodedInputStream input,
                                                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Takes an empty Builder from the newBuilder() defined near the end of the class and
         * merges the prototype's set fields into it.
         */
        public static AutoAuthAesData.Builder newBuilder(AutoAuthAesData prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Empty Builder for generic code.
         */
        public AutoAuthAesData.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Returns a Builder preloaded with this message.
         */
        public AutoAuthAesData.Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Used by buildPartial; the Builder's unknown bytes carry over.
         */
        private AutoAuthAesData(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Default-instance constructor, which skips initFields.
         */
        private AutoAuthAesData(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        /**
         * Raw bytes of unrecognized fields.
         */
        private final ByteString unknownFields;

        /**
         * Parsing constructor: merges a repeated head or key into the earlier occurrence, stores
         * strings as raw bytes, keeps unknown tags, and always assigns unknownFields.
         */
        private AutoAuthAesData(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults are set before reading.
            initFields();
            ByteString.Output unknownFieldsOutput =
                    ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput =
                    CodedOutputStream.newInstance(
                            unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    // Tag = (field number << 3) | wire type; 0 marks the end of the input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unlisted tags go to the unknown buffer; false on an end-group tag
                            // ends the loop.
                            if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2, field 1, head.
                        case 10: {
                            Common.Head.Builder subBuilder = null;
                            // A head that was already read becomes a builder, so the new
                            // occurrence merges into it.
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = head_.toBuilder();
                            }
                            head_ = input.readMessage(Common.Head.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(head_);
                                head_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2, field 2, autoAuthKey, merged in the same way when
                        // repeated.
                        case 18: {
                            Common.Key.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = autoAuthKey_.toBuilder();
                            }
                            autoAuthKey_ = input.readMessage(Common.Key.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(autoAuthKey_);
                                autoAuthKey_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, field 3, IMEI.
                        case 26: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            iMEI_ = bs;
                            break;
                        }
                        // Tag 34, field 4, softInfo.
                        case 34: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000008;
                            softInfo_ = bs;
                            break;
                        }
                        // Tag 42, field 5, clientSeqID.
                        case 42: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000010;
                            clientSeqID_ = bs;
                            break;
                        }
                        // Tag 50, field 6, signature.
                        case 50: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000020;
                            signature_ = bs;
                            break;
                        }
                        // Tag 58, field 7, deviceName.
                        case 58: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000040;
                            deviceName_ = bs;
                            break;
                        }
                        // Tag 66, field 8, deviceInfo.
                        case 66: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000080;
                            deviceInfo_ = bs;
                            break;
                        }
                        // Tag 74, field 9, language.
                        case 74: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000100;
                            language_ = bs;
                            break;
                        }
                        // Tag 82 = (10 << 3) | 2, field 10, timeZone.
                        case 82: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000200;
                            timeZone_ = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial message for the Builder.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Plain I/O errors are rewrapped with the partial message attached.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Flushes buffered unknown bytes into memory; an IOException is ignored.
                    unknownFieldsCodedOutput.flush();
                } catch (java.io.IOException e) {
                    // ignored
                } finally {
                    // Assigned in the inner finally, on every path.
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                // Base-class hook, run after each parse attempt.
                makeExtensionsImmutable();
            }
        }

        /**
         * Mutable form of AutoAuthAesData. Its masks are written as decimal literals, e.g. 16 for
         * bit 0x10, and cleared with negative numbers such as -17, which equals ~16.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<AutoAuthAesData, Builder> implements
                AutoAuthAesDataOrBuilder {
            /**
             * Same bit layout as the message.
             */
            private int bitField0_;
            /**
             * Nested fields start at their types' shared defaults and strings at the empty String.
             */
            private Common.Key autoAuthKey_ = Common.Key.getDefaultInstance();
            private Object clientSeqID_ = "";
            private Object deviceInfo_ = "";
            private Object deviceName_ = "";
            private Common.Head head_ = Common.Head.getDefaultInstance();
            private Object iMEI_ = "";
            private Object language_ = "";
            private Object signature_ = "";
            private Object softInfo_ = "";
            private Object timeZone_ = "";

            /**
             * Does nothing, because there are no nested builders.
             */
            private void maybeForceBuilderInitialization() {
            }

            /**
             * Private; Builders come from create.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Factory used by newBuilder and clone.
             */
            private static Builder create() {
                return new Builder();
            }

            /**
             * Returns the Head default until a head is set.
             */
            @Override
            public Common.Head getHead() {
                return head_;
            }

            /**
             * Presence test for field 1, bit 1.
             */
            @Override
            public boolean hasHead() {
                return (bitField0_ & 1) == 1;
            }

            /**
             * On a null argument, throw null raises NullPointerException before anything changes.
             */
            public Builder setHead(Common.Head head) {
                if (head != null) {
                    head_ = head;
                    bitField0_ |= 1;
                    return this;
                }
                throw null;
            }

            /**
             * Builds the given builder at call time; a null builder fails at the build call.
             */
            public Builder setHead(Common.Head.Builder builder) {
                head_ = builder.build();
                bitField0_ |= 1;
                return this;
            }

            /**
             * Stores the value when no head is set or the current one is the shared default;
             * otherwise merges it into the current head.
             */
            public Builder mergeHead(Common.Head head) {
                if ((bitField0_ & 1) != 1 || head_ == Common.Head.getDefaultInstance()) {
                    head_ = head;
                } else {
                    head_ = Common.Head.newBuilder(head_).mergeFrom(head).buildPartial();
                }
                bitField0_ |= 1;
                return this;
            }

            /**
             * -2 is ~1, so only bit 0x1 is cleared. For example, 0x7 becomes 0x6.
             */
            public Builder clearHead() {
                head_ = Common.Head.getDefaultInstance();
                bitField0_ &= -2;
                return this;
            }

            /**
             * Returns the Key default until a key is set.
             */
            @Override
            public Common.Key getAutoAuthKey() {
                return autoAuthKey_;
            }

            /**
             * Presence test for field 2, bit 2.
             */
            @Override
            public boolean hasAutoAuthKey() {
                return (bitField0_ & 2) == 2;
            }

            /**
             * A null argument raises NullPointerException via throw null.
             */
            public Builder setAutoAuthKey(Common.Key key) {
                if (key != null) {
                    autoAuthKey_ = key;
                    bitField0_ |= 2;
                    return this;
                }
                throw null;
            }

            /**
             * Stores the built value and sets bit 0x2.
             */
            public Builder setAutoAuthKey(Common.Key.Builder builder) {
                autoAuthKey_ = builder.build();
                bitField0_ |= 2;
                return this;
            }

            /**
             * Same store-or-merge rule as mergeHead, applied to the key.
             */
            public Builder mergeAutoAuthKey(Common.Key key) {
                if ((bitField0_ & 2) != 2 || autoAuthKey_ == Common.Key.getDefaultInstance()) {
                    autoAuthKey_ = key;
                } else {
                    autoAuthKey_ = Common.Key.newBuilder(autoAuthKey_).mergeFrom(key).buildPartial();
                }
                bitField0_ |= 2;
                return this;
            }

            /**
             * -3 is ~2, so only bit 0x2 is cleared.
             */
            public Builder clearAutoAuthKey() {
                autoAuthKey_ = Common.Key.getDefaultInstance();
                bitField0_ &= -3;
                return this;
            }

            /**
             * Presence test for field 3, bit 4.
             */
            @Override
            public boolean hasIMEI() {
                return (bitField0_ & 4) == 4;
            }

            /**
             * Returns a String directly; otherwise decodes and caches valid UTF-8.
             */
            @Override
            public String getIMEI() {
                Object obj = iMEI_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    iMEI_ = stringUtf8;
                }
                return stringUtf8;
            }

            /**
             * Encodes a String once and caches the bytes.
             */
            @Override
            public ByteString getIMEIBytes() {
                Object obj = iMEI_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    iMEI_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            /**
             * Sets bit 0x4 and the value; null throws.
             */
            public Builder setIMEI(String str) {
                if (str != null) {
                    bitField0_ |= 4;
                    iMEI_ = str;
                    return this;
                }
                throw null;
            }

            /**
             * Stores raw bytes without a UTF-8 check.
             */
            public Builder setIMEIBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 4;
                    iMEI_ = byteString;
                    return this;
                }
                throw null;
            }

            /**
             * -5 is ~4, so bit 0x4 is cleared; the empty value comes from the default instance.
             */
            public Builder clearIMEI() {
                bitField0_ &= -5;
                iMEI_ = AutoAuthAesData.getDefaultInstance().getIMEI();
                return this;
            }

            /**
             * Presence test for field 4, bit 8.
             */
            @Override
            public boolean hasSoftInfo() {
                return (bitField0_ & 8) == 8;
            }

            /**
             * String view of softInfo.
             */
            @Override
            public String getSoftInfo() {
                Object obj = softInfo_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    softInfo_ = stringUtf8;
                }
                return stringUtf8;
            }

            /**
             * Byte view of softInfo.
             */
            @Override
            public ByteString getSoftInfoBytes() {
                Object obj = softInfo_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    softInfo_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            /**
             * Sets bit 0x8 and the value; null throws.
             */
            public Builder setSoftInfo(String str) {
                if (str != null) {
                    bitField0_ |= 8;
                    softInfo_ = str;
                    return this;
                }
                throw null;
            }

            /**
             * Raw bytes for softInfo, setting bit 0x8.
             */
            public Builder setSoftInfoBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 8;
                    softInfo_ = byteString;
                    return this;
                }
                throw null;
            }

            /**
             * -9 is ~8, so bit 0x8 is cleared.
             */
            public Builder clearSoftInfo() {
                bitField0_ &= -9;
                softInfo_ = AutoAuthAesData.getDefaultInstance().getSoftInfo();
                return this;
            }

            /**
             * Presence test for field 5, bit 16.
             */
            @Override
            public boolean hasClientSeqID() {
                return (bitField0_ & 16) == 16;
            }

            /**
             * String view of clientSeqID.
             */
            @Override
            public String getClientSeqID() {
                Object obj = clientSeqID_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    clientSeqID_ = stringUtf8;
                }
                return stringUtf8;
            }

            /**
             * Byte view of clientSeqID.
             */
            @Override
            public ByteString getClientSeqIDBytes() {
                Object obj = clientSeqID_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    clientSeqID_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            /**
             * Sets bit 0x10 and the value; null throws.
             */
            public Builder setClientSeqID(String str) {
                if (str != null) {
                    bitField0_ |= 16;
                    clientSeqID_ = str;
                    return this;
                }
                throw null;
            }

            /**
             * Raw bytes for clientSeqID, setting bit 0x10.
             */
            public Builder setClientSeqIDBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 16;
                    clientSeqID_ = byteString;
                    return this;
                }
                throw null;
            }

            /**
             * -17 is ~16, so bit 0x10 is cleared.
             */
            public Builder clearClientSeqID() {
                bitField0_ &= -17;
                clientSeqID_ = AutoAuthAesData.getDefaultInstance().getClientSeqID();
                return this;
            }

            /**
             * Presence test for field 6, bit 32.
             */
            @Override
            public boolean hasSignature() {
                return (bitField0_ & 32) == 32;
            }

            /**
             * String view of signature.
             */
            @Override
            public String getSignature() {
                Object obj = signature_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    signature_ = stringUtf8;
                }
                return stringUtf8;
            }

            /**
             * Byte view of signature.
             */
            @Override
            public ByteString getSignatureBytes() {
                Object obj = signature_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    signature_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            /**
             * Sets bit 0x20 and the value; null throws.
             */
            public Builder setSignature(String str) {
                if (str != null) {
                    bitField0_ |= 32;
                    signature_ = str;
                    return this;
                }
                throw null;
            }

            /**
             * Raw bytes for signature, setting bit 0x20.
             */
            public Builder setSignatureBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 32;
                    signature_ = byteString;
                    return this;
                }
                throw null;
            }

            /**
             * -33 is ~32, so bit 0x20 is cleared.
             */
            public Builder clearSignature() {
                bitField0_ &= -33;
                signature_ = AutoAuthAesData.getDefaultInstance().getSignature();
                return this;
            }

            /**
             * Presence test for field 7, bit 64.
             */
            @Override
            public boolean hasDeviceName() {
                return (bitField0_ & 64) == 64;
            }

            /**
             * String view of deviceName.
             */
            @Override
            public String getDeviceName() {
                Object obj = deviceName_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    deviceName_ = stringUtf8;
                }
                return stringUtf8;
            }

            /**
             * Byte view of deviceName.
             */
            @Override
            public ByteString getDeviceNameBytes() {
                Object obj = deviceName_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    deviceName_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            /**
             * Sets bit 0x40 and the value; null throws.
             */
            public Builder setDeviceName(String str) {
                if (str != null) {
                    bitField0_ |= 64;
                    deviceName_ = str;
                    return this;
                }
                throw null;
            }

            /**
             * Raw bytes for deviceName, setting bit 0x40.
             */
            public Builder setDeviceNameBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 64;
                    deviceName_ = byteString;
                    return this;
                }
                throw null;
            }

            /**
             * -65 is ~64, so bit 0x40 is cleared.
             */
            public Builder clearDeviceName() {
                bitField0_ &= -65;
                deviceName_ = AutoAuthAesData.getDefaultInstance().getDeviceName();
                return this;
            }

            /**
             * Presence test for field 8, bit 128.
             */
            @Override
            public boolean hasDeviceInfo() {
                return (bitField0_ & 128) == 128;
            }

            /**
             * String view of deviceInfo.
             */
            @Override
            public String getDeviceInfo() {
                Object obj = deviceInfo_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    deviceInfo_ = stringUtf8;
                }
                return stringUtf8;
            }

            /**
             * Byte view of deviceInfo.
             */
            @Override
            public ByteString getDeviceInfoBytes() {
                Object obj = deviceInfo_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    deviceInfo_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            /**
             * Sets bit 0x80 and the value; null throws.
             */
            public Builder setDeviceInfo(String str) {
                if (str != null) {
                    bitField0_ |= 128;
                    deviceInfo_ = str;
                    return this;
                }
                throw null;
            }

            /**
             * Raw bytes for deviceInfo, setting bit 0x80.
             */
            public Builder setDeviceInfoBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 128;
                    deviceInfo_ = byteString;
                    return this;
                }
                throw null;
            }

            /**
             * -129 is ~128, so bit 0x80 is cleared.
             */
            public Builder clearDeviceInfo() {
                bitField0_ &= -129;
                deviceInfo_ = AutoAuthAesData.getDefaultInstance().getDeviceInfo();
                return this;
            }

            /**
             * Presence test for field 9, bit 256.
             */
            @Override
            public boolean hasLanguage() {
                return (bitField0_ & 256) == 256;
            }

            /**
             * String view of language.
             */
            @Override
            public String getLanguage() {
                Object obj = language_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    language_ = stringUtf8;
                }
                return stringUtf8;
            }

            /**
             * Byte view of language.
             */
            @Override
            public ByteString getLanguageBytes() {
                Object obj = language_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    language_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            /**
             * Sets bit 0x100 and the value; null throws.
             */
            public Builder setLanguage(String str) {
                if (str != null) {
                    bitField0_ |= 256;
                    language_ = str;
                    return this;
                }
                throw null;
            }

            /**
             * Raw bytes for language, setting bit 0x100.
             */
            public Builder setLanguageBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 256;
                    language_ = byteString;
                    return this;
                }
                throw null;
            }

            /**
             * -257 is ~256, so bit 0x100 is cleared.
             */
            public Builder clearLanguage() {
                bitField0_ &= -257;
                language_ = AutoAuthAesData.getDefaultInstance().getLanguage();
                return this;
            }

            /**
             * Presence test for field 10, bit 512.
             */
            @Override
            public boolean hasTimeZone() {
                return (bitField0_ & 512) == 512;
            }

            /**
             * String view of timeZone.
             */
            @Override
            public String getTimeZone() {
                Object obj = timeZone_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    timeZone_ = stringUtf8;
                }
                return stringUtf8;
            }

            /**
             * Byte view of timeZone.
             */
            @Override
            public ByteString getTimeZoneBytes() {
                Object obj = timeZone_;
                if (obj instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    timeZone_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) obj;
            }

            /**
             * Sets bit 0x200 and the value; null throws.
             */
            public Builder setTimeZone(String str) {
                if (str != null) {
                    bitField0_ |= 512;
                    timeZone_ = str;
                    return this;
                }
                throw null;
            }

            /**
             * Raw bytes for timeZone, setting bit 0x200.
             */
            public Builder setTimeZoneBytes(ByteString byteString) {
                if (byteString != null) {
                    bitField0_ |= 512;
                    timeZone_ = byteString;
                    return this;
                }
                throw null;
            }

            /**
             * -513 is ~512, so bit 0x200 is cleared.
             */
            public Builder clearTimeZone() {
                bitField0_ &= -513;
                timeZone_ = AutoAuthAesData.getDefaultInstance().getTimeZone();
                return this;
            }

            /**
             * Returns the default instance, for generic code.
             */
            @Override
            public AutoAuthAesData getDefaultInstanceForType() {
                return AutoAuthAesData.getDefaultInstance();
            }

            /**
             * Always true, because nothing is required.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Resets the base state, then each field to its default. The masks -2 through -513
             * clear bits 0x1 to 0x200 in turn, leaving bitField0_ at 0.
             */
            @Override
            public Builder clear() {
                super.clear();
                head_ = Common.Head.getDefaultInstance();
                bitField0_ &= -2;
                autoAuthKey_ = Common.Key.getDefaultInstance();
                bitField0_ &= -3;
                iMEI_ = "";
                bitField0_ &= -5;
                softInfo_ = "";
                bitField0_ &= -9;
                clientSeqID_ = "";
                bitField0_ &= -17;
                signature_ = "";
                bitField0_ &= -33;
                deviceName_ = "";
                bitField0_ &= -65;
                deviceInfo_ = "";
                bitField0_ &= -129;
                language_ = "";
                bitField0_ &= -257;
                timeZone_ = "";
                bitField0_ &= -513;
                return this;
            }

            /**
             * Copies through buildPartial and mergeFrom.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Returns the partial message, since isInitialized is always true for this type.
             */
            @Override
            public AutoAuthAesData build() {
                AutoAuthAesData buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(buildPartial);
            }

            /**
             * Copies every value and carries the bits over one to one.
             */
            @Override
            public AutoAuthAesData buildPartial() {
                AutoAuthAesData autoAuthAesData = new AutoAuthAesData(this);
                int fromBitField0 = bitField0_;
                // Starts the mask from bit 0x1: 1 if the head is set, else 0. The other nine bits
                // are ORed in below.
                int toBitField0 = (fromBitField0 & 1) != 1 ? 0 : 1;
                autoAuthAesData.head_ = head_;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                autoAuthAesData.autoAuthKey_ = autoAuthKey_;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                autoAuthAesData.iMEI_ = iMEI_;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                autoAuthAesData.softInfo_ = softInfo_;
                if ((fromBitField0 & 16) == 16) {
                    toBitField0 |= 16;
                }
                autoAuthAesData.clientSeqID_ = clientSeqID_;
                if ((fromBitField0 & 32) == 32) {
                    toBitField0 |= 32;
                }
                autoAuthAesData.signature_ = signature_;
                if ((fromBitField0 & 64) == 64) {
                    toBitField0 |= 64;
                }
                autoAuthAesData.deviceName_ = deviceName_;
                if ((fromBitField0 & 128) == 128) {
                    toBitField0 |= 128;
                }
                autoAuthAesData.deviceInfo_ = deviceInfo_;
                if ((fromBitField0 & 256) == 256) {
                    toBitField0 |= 256;
                }
                autoAuthAesData.language_ = language_;
                if ((fromBitField0 & 512) == 512) {
                    toBitField0 |= 512;
                }
                autoAuthAesData.timeZone_ = timeZone_;
                // The mask is assigned once all values are in place.
                autoAuthAesData.bitField0_ = toBitField0;
                return autoAuthAesData;
            }

            /**
             * Merges the nested fields through mergeHead and mergeAutoAuthKey, copies set strings
             * as raw objects, and appends the unknown bytes.
             */
            @Override
            public Builder mergeFrom(AutoAuthAesData autoAuthAesData) {
                // The shared default is skipped by identity.
                if (autoAuthAesData == AutoAuthAesData.getDefaultInstance()) {
                    return this;
                }
                if (autoAuthAesData.hasHead()) {
                    mergeHead(autoAuthAesData.getHead());
                }
                if (autoAuthAesData.hasAutoAuthKey()) {
                    mergeAutoAuthKey(autoAuthAesData.getAutoAuthKey());
                }
                if (autoAuthAesData.hasIMEI()) {
                    // The bit and the raw value are copied together.
                    bitField0_ |= 4;
                    iMEI_ = autoAuthAesData.iMEI_;
                }
                if (autoAuthAesData.hasSoftInfo()) {
                    bitField0_ |= 8;
                    softInfo_ = autoAuthAesData.softInfo_;
                }
                if (autoAuthAesData.hasClientSeqID()) {
                    bitField0_ |= 16;
                    clientSeqID_ = autoAuthAesData.clientSeqID_;
                }
                if (autoAuthAesData.hasSignature()) {
                    bitField0_ |= 32;
                    signature_ = autoAuthAesData.signature_;
                }
                if (autoAuthAesData.hasDeviceName()) {
                    bitField0_ |= 64;
                    deviceName_ = autoAuthAesData.deviceName_;
                }
                if (autoAuthAesData.hasDeviceInfo()) {
                    bitField0_ |= 128;
                    deviceInfo_ = autoAuthAesData.deviceInfo_;
                }
                if (autoAuthAesData.hasLanguage()) {
                    bitField0_ |= 256;
                    language_ = autoAuthAesData.language_;
                }
                if (autoAuthAesData.hasTimeZone()) {
                    bitField0_ |= 512;
                    timeZone_ = autoAuthAesData.timeZone_;
                }
                // Appends other's unknown bytes.
                setUnknownFields(getUnknownFields().concat(autoAuthAesData.unknownFields));
                return this;
            }

            /**
             * Parses a message from the stream and merges it into this Builder.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
                    throws IOException {
                AutoAuthAesData unfinished = null;
                AutoAuthAesData parsed;
                try {
                    try {
                        // Returns a complete message or throws; the nested try blocks route any
                        // failure to the handling below.
                        parsed = AutoAuthAesData.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        // Keeps the message the stream constructor attached before rethrowing.
                        unfinished = (AutoAuthAesData) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable e) {
                    // keep whatever was parsed before the failure
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw e;
                }
                // Success path: the parsed message is merged after the try blocks.
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }
}
    /**
     * Shared all-default instance, compared by identity in Builder.mergeFrom.
     */
    public static AutoAuthAesData getDefaultInstance() {
      return defaultInstance;
    }
    /**
     * Field numbers that match the parsing tags: a length-delimited field n has tag n * 8 + 2, so
     * HEAD, field 1, gives 10.
     */
    public static final int HEAD_FIELD_NUMBER = 1;

    /**
     * Field 2, read under tag 18.
     */
    public static final int AUTOAUTHKEY_FIELD_NUMBER = 2;
    /**
     * <code>optional .Common.Key autoAuthKey = 2;</code>
     */
    public com.zentezo.im5.proto.Common.Key getAutoAuthKey() {
      // Returns the Key default rather than null when the field is unset.
      return autoAuthKey_;
    }

    /**
     * Field 3, read under tag 26.
     */
    public static final int IMEI_FIELD_NUMBER = 3;

    public static final int SOFTINFO_FIELD_NUMBER = 4;

    public static final int CLIENTSEQID_FIELD_NUMBER = 5;

    public static final int SIGNATURE_FIELD_NUMBER = 6;

    public static final int DEVICENAME_FIELD_NUMBER = 7;

    public static final int DEVICEINFO_FIELD_NUMBER = 8;

    public static final int LANGUAGE_FIELD_NUMBER = 9;

    /**
     * Field 10, read under tag 82.
     */
    public static final int TIMEZONE_FIELD_NUMBER = 10;

    /**
     * Sets the nested fields to their types' defaults and the strings to empty. Called by the
     * parsing constructor and by the static block below.
     */
    private void initFields() {
      head_ = com.zentezo.im5.proto.Common.Head.getDefaultInstance();
      autoAuthKey_ = com.zentezo.im5.proto.Common.Key.getDefaultInstance();
      iMEI_ = "";
      softInfo_ = "";
      clientSeqID_ = "";
      signature_ = "";
      deviceName_ = "";
      deviceInfo_ = "";
      language_ = "";
      timeZone_ = "";
    }

    /**
     * Fixed Java serialization version.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Parses one message from a ByteString.
     */
    public static com.zentezo.im5.proto.Auth.AutoAuthAesData parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    /**
     * Length-prefixed read; returns null at the end of the stream.
     */
    public static com.zentezo.im5.proto.Auth.AutoAuthAesData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }

    /**
     * Empty Builder; the calls to newBuilder() made earlier in the class resolve here.
     */
    public static Builder newBuilder() { return Builder.create(); }

    static {
      // Runs last in class initialization; until then the default instance's fields are null.
      defaultInstance.initFields();
    }
}

    /**
     * Read view of all ten fields, listed alphabetically, implemented by both AutoAuthAesData and
     * its Builder.
     */
    public interface AutoAuthAesDataOrBuilder extends MessageLiteOrBuilder {
        Common.Key getAutoAuthKey();

        String getClientSeqID();

        ByteString getClientSeqIDBytes();

        String getDeviceInfo();

        ByteString getDeviceInfoBytes();

        String getDeviceName();

        ByteString getDeviceNameBytes();

        Common.Head getHead();

        String getIMEI();

        ByteString getIMEIBytes();

        String getLanguage();

        ByteString getLanguageBytes();

        String getSignature();

        ByteString getSignatureBytes();

        String getSoftInfo();

        ByteString getSoftInfoBytes();

        String getTimeZone();

        ByteString getTimeZoneBytes();

        boolean hasAutoAuthKey();

        boolean hasClientSeqID();

        boolean hasDeviceInfo();

        boolean hasDeviceName();

        boolean hasHead();

        boolean hasIMEI();

        boolean hasLanguage();

        boolean hasSignature();

        boolean hasSoftInfo();

        boolean hasTimeZone();
}

    /**
     * Thirteen-field message: a Common.Head as field 1 and twelve strings as fields 2 to 13, each
     * with has-bit 1 << (n - 1). For example, simCountryISO, field 13, uses 0x1000.
     */
    public static final class ManualAuthAesData extends GeneratedMessageLite implements ManualAuthAesDataOrBuilder {
        /**
         * Field numbers match the parsing tags n * 8 + 2; for example CLIENTSEQID, field 4, gives
         * tag 34.
         */
        public static final int CLIENTSEQID_FIELD_NUMBER = 4;

        public static final int DEVICEBRAND_FIELD_NUMBER = 10;

        public static final int DEVICEINFO_FIELD_NUMBER = 7;

        public static final int DEVICEMODEL_FIELD_NUMBER = 11;

        public static final int DEVICENAME_FIELD_NUMBER = 6;

        public static final int HEAD_FIELD_NUMBER = 1;

        public static final int IMEI_FIELD_NUMBER = 2;

        public static final int LANGUAGE_FIELD_NUMBER = 8;

        public static final int OSTYPE_FIELD_NUMBER = 12;

        public static final int SIGNATURE_FIELD_NUMBER = 5;

        public static final int SIMCOUNTRYISO_FIELD_NUMBER = 13;

        public static final int SOFTINFO_FIELD_NUMBER = 3;

        public static final int TIMEZONE_FIELD_NUMBER = 9;

        /**
         * Fixed Java serialization version.
         */
        private static final long serialVersionUID = 0L;

        /**
         * -1 until checked, then 1.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * -1 until computed; never reset afterwards.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Static fields initialize in textual order, so PARSER exists before the default instance
         * below is created.
         */
        public static Parser<ManualAuthAesData> PARSER = new AbstractParser<ManualAuthAesData>() {
            @Override
            public Auth.ManualAuthAesData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Auth.ManualAuthAesData(input, extensionRegistry);
            }
        };

        /**
         * Created with no fields set; the static block further down calls initFields.
         */
        private static final ManualAuthAesData defaultInstance = new ManualAuthAesData(true);

        /**
         * Presence bits 0x1 to 0x1000 for fields 1 to 13.
         */
        private int bitField0_;

        /**
         * Field 1; holds the Common.Head default when unset.
         */
        private Common.Head head_;

        /**
         * Field 2, bit 0x2.
         */
        private Object iMEI_;

        /**
         * Field 3, bit 0x4.
         */
        private Object softInfo_;

        /**
         * Field 4, bit 0x8.
         */
        private Object clientSeqID_;

        /**
         * Field 5, bit 0x10.
         */
        private Object signature_;

        /**
         * Field 6, bit 0x20.
         */
        private Object deviceName_;

        /**
         * Field 7, bit 0x40.
         */
        private Object deviceInfo_;

        /**
         * Field 8, bit 0x80.
         */
        private Object language_;

        /**
         * Field 9, bit 0x100.
         */
        private Object timeZone_;

        /**
         * Field 10, bit 0x200.
         */
        private Object deviceBrand_;

        /**
         * Field 11, bit 0x400.
         */
        private Object deviceModel_;

        /**
         * Field 12, bit 0x800.
         */
        private Object osType_;

        /**
         * Field 13, bit 0x1000.
         */
        private Object simCountryISO_;

        /**
         * Raw bytes of unrecognized fields.
         */
        private final ByteString unknownFields;

        static {
            // Fills the default instance's fields, so its getters never see null.
            defaultInstance.initFields();
        }

        /**
         * Sets the Head default and twelve empty strings.
         */
        private void initFields() {
            this.head_ = Common.Head.getDefaultInstance();
            this.iMEI_ = "";
            this.softInfo_ = "";
            this.clientSeqID_ = "";
            this.signature_ = "";
            this.deviceName_ = "";
            this.deviceInfo_ = "";
            this.language_ = "";
            this.timeZone_ = "";
            this.deviceBrand_ = "";
            this.deviceModel_ = "";
            this.osType_ = "";
            this.simCountryISO_ = "";
        }

        /**
         * Shared default, compared by identity in Builder.mergeFrom.
         */
        public static ManualAuthAesData getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Parses one message from a ByteString.
         */
        public static ManualAuthAesData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Length-prefixed read; returns null at the end of the stream.
         */
        public static ManualAuthAesData parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        /**
         * Returns an empty Builder.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Returns a cached String, or decodes the bytes and caches the result only for valid
         * UTF-8.
         */
        @Override
        public String getClientSeqID() {
            Object ref = this.clientSeqID_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // Invalid bytes are kept, so serialization repeats them exactly.
            if (bs.isValidUtf8())
                this.clientSeqID_ = s;
            return s;
        }

        /**
         * Encodes a String once and caches the bytes.
         */
        @Override
        public ByteString getClientSeqIDBytes() {
            Object ref = this.clientSeqID_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.clientSeqID_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * String view of field 10, deviceBrand.
         */
        @Override
        public String getDeviceBrand() {
            Object ref = this.deviceBrand_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.deviceBrand_ = s;
            return s;
        }

        /**
         * Byte view of field 10.
         */
        @Override
        public ByteString getDeviceBrandBytes() {
            Object ref = this.deviceBrand_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceBrand_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * String view of field 7, deviceInfo.
         */
        @Override
        public String getDeviceInfo() {
            Object ref = this.deviceInfo_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.deviceInfo_ = s;
            return s;
        }

        /**
         * Byte view of field 7.
         */
        @Override
        public ByteString getDeviceInfoBytes() {
            Object ref = this.deviceInfo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceInfo_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * String view of field 11, deviceModel.
         */
        @Override
        public String getDeviceModel() {
            Object ref = this.deviceModel_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.deviceModel_ = s;
            return s;
        }

        /**
         * Byte view of field 11.
         */
        @Override
        public ByteString getDeviceModelBytes() {
            Object ref = this.deviceModel_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceModel_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * String view of field 6, deviceName.
         */
        @Override
        public String getDeviceName() {
            Object ref = this.deviceName_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.deviceName_ = s;
            return s;
        }

        /**
         * Byte view of field 6.
         */
        @Override
        public ByteString getDeviceNameBytes() {
            Object ref = this.deviceName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Returns the Head default when unset, never null.
         */
        @Override
        public Common.Head getHead() {
            return this.head_;
        }

        /**
         * String view of field 2, IMEI.
         */
        @Override
        public String getIMEI() {
            Object ref = this.iMEI_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.iMEI_ = s;
            return s;
        }

        /**
         * Byte view of field 2.
         */
        @Override
        public ByteString getIMEIBytes() {
            Object ref = this.iMEI_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.iMEI_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * String view of field 8, language.
         */
        @Override
        public String getLanguage() {
            Object ref = this.language_;
            if (ref instanceof String)
                return (String) ref;
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
                this.language_ = s;
            return s;
        }

        /**
         * Byte view of field 8.
         */
        @Override
        public ByteString getLanguageBytes() {
            Object ref = this.language_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.language_ = b;
                return b;
            }
            return (ByteString) ref;
        }


        // Use ManualAuthAesData.newBuilder() to construct.
        private ManualAuthAesData(com.google.protobuf.GeneratedMessageLite.Builder builder) {
            // Used by buildPartial; the Builder's unknown bytes carry over.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Default-instance constructor, which skips initFields.
         */
        private ManualAuthAesData(boolean noInit) { this.unknownFields = com.google.protobuf.ByteString.EMPTY;}

        /**
         * Instance access to the shared default.
         */
        @Override
        public ManualAuthAesData getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * String view of field 12, osType.
         */
        @Override
        public String getOsType() {
            Object ref = osType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    osType_ = s;
                }
                return s;
            }
        }

        /**
         * Byte view of field 12.
         */
        @Override
        public com.google.protobuf.ByteString getOsTypeBytes() {
            Object ref = osType_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                osType_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Instance access to PARSER.
         */
        @Override
        public com.google.protobuf.Parser<ManualAuthAesData> getParserForType() {
            return PARSER;
        }

        /**
         * Presence test for field 1, bit 0x1.
         */
        @Override
        public boolean hasHead() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Presence test for field 2, bit 0x2.
         */
        @Override
        public boolean hasIMEI() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Presence test for field 3, bit 0x4.
         */
        @Override
        public boolean hasSoftInfo() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Presence test for field 4, bit 0x8.
         */
        @Override
        public boolean hasClientSeqID() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * Presence test for field 5, bit 0x10.
         */
        @Override
        public boolean hasSignature() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * Presence test for field 6, bit 0x20.
         */
        @Override
        public boolean hasDeviceName() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        /**
         * Presence test for field 7, bit 0x40.
         */
        @Override
        public boolean hasDeviceInfo() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        /**
         * Presence test for field 8, bit 0x80.
         */
        @Override
        public boolean hasLanguage() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        /**
         * Presence test for field 9, bit 0x100.
         */
        @Override
        public boolean hasTimeZone() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        /**
         * Presence test for field 11, bit 0x400; hasDeviceBrand, for bit 0x200, appears further
         * down.
         */
        @Override
        public boolean hasDeviceModel() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        /**
         * Presence test for field 12, bit 0x800.
         */
        @Override
        public boolean hasOsType() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        /**
         * Presence test for field 13, bit 0x1000.
         */
        @Override
        public boolean hasSimCountryISO() {
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }

        /**
         * String view of field 5, signature.
         */
        @Override
        public String getSignature() {
            Object ref = signature_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    signature_ = s;
                }
                return s;
            }
        }

        /**
         * Byte view of field 5.
         */
        @Override
        public com.google.protobuf.ByteString getSignatureBytes() {
            Object ref = signature_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                signature_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * String view of field 13, simCountryISO.
         */
        @Override
        public String getSimCountryISO() {
            Object ref = simCountryISO_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    simCountryISO_ = s;
                }
                return s;
            }
        }

        /**
         * Byte view of field 13.
         */
        @Override
        public com.google.protobuf.ByteString getSimCountryISOBytes() {
            Object ref = simCountryISO_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                simCountryISO_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * String view of field 3, softInfo.
         */
        @Override
        public String getSoftInfo() {
            Object ref = softInfo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    softInfo_ = s;
                }
                return s;
            }
        }

        /**
         * Byte view of field 3.
         */
        @Override
        public com.google.protobuf.ByteString getSoftInfoBytes() {
            Object ref = softInfo_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                softInfo_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * There are no required fields; after the first call stores 1, this always returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields 1 to 13 in order when they are set, then the unknown bytes.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            // Caches the sizes before writing.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Tag 10, then the head's length, then its bytes.
                output.writeMessage(1, head_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getIMEIBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getSoftInfoBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getClientSeqIDBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getSignatureBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, getDeviceNameBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, getDeviceInfoBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBytes(8, getLanguageBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeBytes(9, getTimeZoneBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBytes(10, getDeviceBrandBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeBytes(11, getDeviceModelBytes());
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                output.writeBytes(12, getOsTypeBytes());
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                output.writeBytes(13, getSimCountryISOBytes());
            }
            // Unknown bytes come last.
            output.writeRawBytes(unknownFields);
        }
        /**
         * Adds up the set fields and the unknown bytes and caches the total. For example, with
         * only osType "a" set the result is 1 + 1 + 1 = 3.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Tag, length varint and the head's serialized size.
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(1, head_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(2, getIMEIBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(3, getSoftInfoBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(4, getClientSeqIDBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(5, getSignatureBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(6, getDeviceNameBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(7, getDeviceInfoBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(8, getLanguageBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(9, getTimeZoneBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(10, getDeviceBrandBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(11, getDeviceModelBytes());
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(12, getOsTypeBytes());
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(13, getSimCountryISOBytes());
            }
            // Unknown bytes at their stored length.
            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * String view of field 9, timeZone.
         */
        @Override
        public String getTimeZone() {
            Object ref = timeZone_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    timeZone_ = s;
                }
                return s;
            }
        }

        /**
         * Byte view of field 9.
         */
        @Override
        public com.google.protobuf.ByteString getTimeZoneBytes() {
            Object ref = timeZone_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                timeZone_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Serialization goes through the base class's replacement object.
         */
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * ByteString form with an extension registry.
         */
        public static ManualAuthAesData parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Parses a whole byte array as one message.
         */
        public static ManualAuthAesData parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        /**
         * Byte-array form with an extension registry.
         */
        public static ManualAuthAesData parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as one message.
         */
        public static ManualAuthAesData parseFrom(java.io.InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        /**
         * Stream form with an extension registry.
         */
        public static ManualAuthAesData parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads from a CodedInputStream until a 0 tag.
         */
        public static ManualAuthAesData parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        /**
         * CodedInputStream form with an extension registry.
         */
        public static ManualAuthAesData parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Presence test for field 10, bit 0x200.
         */
        @Override
        public boolean hasDeviceBrand() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        /**
         * Parsing constructor: merges a repeated head into the earlier one, stores the twelve
         * strings as raw bytes, keeps unknown tags, and always assigns unknownFields.
         */
        private ManualAuthAesData(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Defaults are set before reading.
            initFields();
            com.google.protobuf.ByteString.Output unknownFieldsOutput = com.google.protobuf.ByteString.newOutput();
            com.google.protobuf.CodedOutputStream unknownFieldsCodedOutput = com.google.protobuf.CodedOutputStream.newInstance(
                    unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    // Tag = (field number << 3) | wire type; 0 marks the end of the input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unlisted tags go to the unknown buffer.
                            if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10, field 1, head.
                        case 10: {
                            Common.Head.Builder subBuilder = null;
                            // An earlier head becomes a builder, so the new occurrence merges into
                            // it.
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = head_.toBuilder();
                            }
                            head_ = input.readMessage(Common.Head.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(head_);
                                head_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Tag 18, field 2, IMEI.
                        case 18: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            iMEI_ = bs;
                            break;
                        }
                        // Tag 26, field 3, softInfo.
                        case 26: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            softInfo_ = bs;
                            break;
                        }
                        // Tag 34, field 4, clientSeqID.
                        case 34: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000008;
                            clientSeqID_ = bs;
                            break;
                        }
                        // Tag 42, field 5, signature.
                        case 42: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000010;
                            signature_ = bs;
                            break;
                        }
                        // Tag 50, field 6, deviceName.
                        case 50: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000020;
                            deviceName_ = bs;
                            break;
                        }
                        // Tag 58, field 7, deviceInfo.
                        case 58: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000040;
                            deviceInfo_ = bs;
                            break;
                        }
                        // Tag 66, field 8, language.
                        case 66: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000080;
                            language_ = bs;
                            break;
                        }
                        // Tag 74, field 9, timeZone.
                        case 74: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000100;
                            timeZone_ = bs;
                            break;
                        }
                        // Tag 82, field 10, deviceBrand.
                        case 82: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000200;
                            deviceBrand_ = bs;
                            break;
                        }
                        // Tag 90, field 11, deviceModel.
                        case 90: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000400;
                            deviceModel_ = bs;
                            break;
                        }
                        // Tag 98 = (12 << 3) | 2, field 12, osType.
                        case 98: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000800;
                            osType_ = bs;
                            break;
                        }
                        // Tag 106 = (13 << 3) | 2, field 13, simCountryISO. It is still a single
                        // tag byte, since 106 < 128.
                        case 106: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00001000;
                            simCountryISO_ = bs;
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Attaches the partial message for the Builder.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O errors are rewrapped with the partial message attached.
                throw new com.google.protobuf.InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Flushes buffered unknown bytes into memory; failures are ignored.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                    // Should not happen
                } finally {
                    // Assigned on every path from the inner finally.
                    unknownFields = unknownFieldsOutput.toByteString();
                }
                // Base-class hook, run after each parse attempt.
                makeExtensionsImmutable();
            }
        }

        /**
         * Empty Builder merged with the prototype's set fields.
         */
        public static Builder newBuilder(ManualAuthAesData prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Delimited form with an extension registry.
         */
        public static ManualAuthAesData parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Returns a Builder preloaded with this message.
         */
        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Empty Builder for generic code.
         */
        @Override
        public ManualAuthAesData.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Mutable form of ManualAuthAesData with the same thirteen-bit mask. Its field
         * declarations are split around clearHead, but all of them are initialized before any
         * method runs.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ManualAuthAesData, Builder>
                implements ManualAuthAesDataOrBuilder {

            /**
             * Private; Builders come from create.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Factory for newBuilder and clone.
             */
            private static Builder create() {
                return new Builder();
            }
            /**
             * Holds the Head default until set.
             */
            private Common.Head head_ = Common.Head.getDefaultInstance();
            private Object iMEI_ = "";
            private Object softInfo_ = "";
            private Object clientSeqID_ = "";
            private Object signature_ = "";
            private Object deviceName_ = "";
            private Object deviceInfo_ = "";
            private Object language_ = "";
            /**
             * Presence bits 0x1 to 0x1000 for fields 1 to 13.
             */
            private int bitField0_;
            /**
             * Restores the Head default and clears bit 0x1.
             */
            public Builder clearHead() {
                head_ = Common.Head.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            /**
             * The remaining string fields, empty until set.
             */
            private Object timeZone_ = "";
            private Object deviceBrand_ = "";
            private Object deviceModel_ = "";
            private Object osType_ = "";
            private Object simCountryISO_ = "";

            /**
             * getDefaultInstance resolves, through the enclosing class, to ManualAuthAesData's
             * static method, which supplies the empty value; bit 0x2 is cleared.
             */
            public Builder clearIMEI() {
                bitField0_ = (bitField0_ & ~0x00000002);
                iMEI_ = getDefaultInstance().getIMEI();

                return this;
            }
            /**
             * Clears bit 0x4 and restores the empty softInfo.
             */
            public Builder clearSoftInfo() {
                bitField0_ = (bitField0_ & ~0x00000004);
                softInfo_ = getDefaultInstance().getSoftInfo();

                return this;
            }

            /**
             * Clears bit 0x8 and restores the empty clientSeqID.
             */
            public Builder clearClientSeqID() {
                bitField0_ = (bitField0_ & ~0x00000008);
                clientSeqID_ = getDefaultInstance().getClientSeqID();

                return this;
            }
            /**
             * Clears bit 0x10 and restores the empty signature.
             */
            public Builder clearSignature() {
                bitField0_ = (bitField0_ & ~0x00000010);
                signature_ = getDefaultInstance().getSignature();

                return this;
            }
            /**
             * Clears bit 0x20 and restores the empty deviceName.
             */
            public Builder clearDeviceName() {
                bitField0_ = (bitField0_ & ~0x00000020);
                deviceName_ = getDefaultInstance().getDeviceName();

                return this;
            }
            /**
             * Clears bit 0x40 and restores the empty deviceInfo.
             */
            public Builder clearDeviceInfo() {
                bitField0_ = (bitField0_ & ~0x00000040);
                deviceInfo_ = getDefaultInstance().getDeviceInfo();

                return this;
            }
            /**
             * Clears bit 0x80 and restores the empty language.
             */
            public Builder clearLanguage() {
                bitField0_ = (bitField0_ & ~0x00000080);
                language_ = getDefaultInstance().getLanguage();

                return this;
            }
            /**
             * Clears bit 0x100 and restores the empty timeZone.
             */
            public Builder clearTimeZone() {
                bitField0_ = (bitField0_ & ~0x00000100);
                timeZone_ = getDefaultInstance().getTimeZone();

                return this;
            }
            /**
             * Clears bit 0x200 and restores the empty deviceBrand.
             */
            public Builder clearDeviceBrand() {
                bitField0_ = (bitField0_ & ~0x00000200);
                deviceBrand_ = getDefaultInstance().getDeviceBrand();

                return this;
            }
            /**
             * Clears bit 0x400 and restores the empty deviceModel.
             */
            public Builder clearDeviceModel() {
                bitField0_ = (bitField0_ & ~0x00000400);
                deviceModel_ = getDefaultInstance().getDeviceModel();

                return this;
            }
            /**
             * Clears bit 0x800 and restores the empty osType.
             */
            public Builder clearOsType() {
                bitField0_ = (bitField0_ & ~0x00000800);
                osType_ = getDefaultInstance().getOsType();

                return this;
            }
            /**
             * Clears bit 0x1000, the highest bit, and restores the empty simCountryISO.
             */
            public Builder clearSimCountryISO() {
                bitField0_ = (bitField0_ & ~0x00001000);
                simCountryISO_ = getDefaultInstance().getSimCountryISO();

                return this;
            }
            /**
             * Builder view of field 4, decoded lazily.
             */
            @Override
            public String getClientSeqID() {
                Object ref = clientSeqID_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        clientSeqID_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * Byte view of field 4.
             */
            @Override
            public com.google.protobuf.ByteString getClientSeqIDBytes() {
                Object ref = clientSeqID_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    clientSeqID_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Builder view of field 10.
             */
            @Override
            public String getDeviceBrand() {
                Object ref = deviceBrand_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        deviceBrand_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * Byte view of field 10.
             */
            @Override
            public com.google.protobuf.ByteString getDeviceBrandBytes() {
                Object ref = deviceBrand_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    deviceBrand_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Builder view of field 7.
             */
            @Override
            public String getDeviceInfo() {
                Object ref = deviceInfo_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        deviceInfo_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * Byte view of field 7.
             */
            @Override
            public com.google.protobuf.ByteString getDeviceInfoBytes() {
                Object ref = deviceInfo_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    deviceInfo_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Builder view of field 11.
             */
            @Override
            public String getDeviceModel() {
                Object ref = deviceModel_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        deviceModel_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Presence test for the head, bit 0x1.
             */
            @Override
            public boolean hasHead() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * Holds the Head default until set.
             */
            @Override
            public Common.Head getHead() {
                return head_;
            }

            /**
             * Null is rejected before any change; the value then replaces any earlier head.
             */
            public Builder setHead(Common.Head value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                head_ = value;

                bitField0_ |= 0x00000001;
                return this;

            }

            /**
             * Stores the built head; a null builder fails at build.
             */
            public Builder setHead(Common.Head.Builder builderForValue) {
                head_ = builderForValue.build();

                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * Merges only into a head that is set and is not the shared default; otherwise stores
             * the value.
             */
            public Builder mergeHead(Common.Head value) {
                if (((bitField0_ & 0x00000001) == 0x00000001) && head_ != Common.Head.getDefaultInstance()) {
                    head_ =
                            Common.Head.newBuilder(head_).mergeFrom(value).buildPartial();
                } else {
                    head_ = value;
                }

                bitField0_ |= 0x00000001;
                return this;

            }

            /**
             * Does nothing, because there are no nested builders.
             */
            private void maybeForceBuilderInitialization() {
            }

            /**
             * Presence test for field 2, bit 0x2.
             */
            @Override
            public boolean hasIMEI() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Builder view of field 2.
             */
            @Override
            public String getIMEI() {
                Object ref = iMEI_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        iMEI_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Byte view of field 2.
             */
            @Override
            public ByteString getIMEIBytes() {
                Object ref = iMEI_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    iMEI_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets field 2 and bit 0x2, rejecting null first.
             */
            public Builder setIMEI(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                iMEI_ = value;

                return this;
            }

            /**
             * Raw bytes for field 2.
             */
            public Builder setIMEIBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                iMEI_ = value;

                return this;
            }

            /**
             * Presence test for field 3, bit 0x4.
             */
            @Override
            public boolean hasSoftInfo() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * Builder view of field 3.
             */
            @Override
            public String getSoftInfo() {
                Object ref = softInfo_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        softInfo_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Byte view of field 3.
             */
            @Override
            public ByteString getSoftInfoBytes() {
                Object ref = softInfo_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    softInfo_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets field 3 and bit 0x4.
             */
            public Builder setSoftInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                softInfo_ = value;

                return this;
            }

            /**
             * Raw bytes for field 3.
             */
            public Builder setSoftInfoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                softInfo_ = value;

                return this;
            }

            /**
             * Presence test for field 4, bit 0x8.
             */
            @Override
            public boolean hasClientSeqID() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * Sets field 4 and bit 0x8.
             */
            public Builder setClientSeqID(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                clientSeqID_ = value;

                return this;
            }

            /**
             * Raw bytes for field 4.
             */
            public Builder setClientSeqIDBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                clientSeqID_ = value;

                return this;
            }

            /**
             * Presence test for field 5, bit 0x10.
             */
            @Override
            public boolean hasSignature() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
             * Builder view of field 5.
             */
            @Override
            public String getSignature() {
                Object ref = signature_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        signature_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Byte view of field 5.
             */
            @Override
            public ByteString getSignatureBytes() {
                Object ref = signature_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    signature_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets field 5 and bit 0x10.
             */
            public Builder setSignature(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                signature_ = value;

                return this;
            }

            /**
             * Raw bytes for field 5.
             */
            public Builder setSignatureBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                signature_ = value;

                return this;
            }

            /**
             * Presence test for field 6, bit 0x20.
             */
            @Override
            public boolean hasDeviceName() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            /**
             * Builder view of field 6.
             */
            @Override
            public String getDeviceName() {
                Object ref = deviceName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        deviceName_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Byte view of field 6.
             */
            @Override
            public ByteString getDeviceNameBytes() {
                Object ref = deviceName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    deviceName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets field 6 and bit 0x20.
             */
            public Builder setDeviceName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                deviceName_ = value;

                return this;
            }

            /**
             * Raw bytes for field 6.
             */
            public Builder setDeviceNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                deviceName_ = value;

                return this;
            }

            /**
             * Presence test for field 7, bit 0x40.
             */
            @Override
            public boolean hasDeviceInfo() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            /**
             * Sets field 7 and bit 0x40.
             */
            public Builder setDeviceInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                deviceInfo_ = value;

                return this;
            }

            /**
             * Raw bytes for field 7.
             */
            public Builder setDeviceInfoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                deviceInfo_ = value;

                return this;
            }

            /**
             * Presence test for field 8, bit 0x80.
             */
            @Override
            public boolean hasLanguage() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            /**
             * Builder view of field 8.
             */
            @Override
            public String getLanguage() {
                Object ref = language_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        language_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Byte view of field 8.
             */
            @Override
            public ByteString getLanguageBytes() {
                Object ref = language_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    language_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets field 8 and bit 0x80.
             */
            public Builder setLanguage(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                language_ = value;

                return this;
            }

            /**
             * Raw bytes for field 8.
             */
            public Builder setLanguageBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                language_ = value;

                return this;
            }

            /**
             * Presence test for field 9, bit 0x100.
             */
            @Override
            public boolean hasTimeZone() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            /**
             * Builder view of field 9.
             */
            @Override
            public String getTimeZone() {
                Object ref = timeZone_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        timeZone_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Byte view of field 9.
             */
            @Override
            public ByteString getTimeZoneBytes() {
                Object ref = timeZone_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    timeZone_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets field 9 and bit 0x100.
             */
            public Builder setTimeZone(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                timeZone_ = value;

                return this;
            }

            /**
             * Raw bytes for field 9.
             */
            public Builder setTimeZoneBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                timeZone_ = value;

                return this;
            }

            /**
             * Presence test for field 10, bit 0x200.
             */
            @Override
            public boolean hasDeviceBrand() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            /**
             * Sets field 10 and bit 0x200.
             */
            public Builder setDeviceBrand(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                deviceBrand_ = value;

                return this;
            }

            /**
             * Raw bytes for field 10.
             */
            public Builder setDeviceBrandBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                deviceBrand_ = value;

                return this;
            }

            /**
             * Presence test for field 11, bit 0x400.
             */
            @Override
            public boolean hasDeviceModel() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }

            /**
             * Byte view of field 11.
             */
            @Override
            public ByteString getDeviceModelBytes() {
                Object ref = deviceModel_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    deviceModel_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets field 11 and bit 0x400.
             */
            public Builder setDeviceModel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                deviceModel_ = value;

                return this;
            }

            /**
             * Raw bytes for field 11.
             */
            public Builder setDeviceModelBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                deviceModel_ = value;

                return this;
            }

            /**
             * Presence test for field 12, bit 0x800.
             */
            @Override
            public boolean hasOsType() {
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }

            /**
             * Builder view of field 12.
             */
            @Override
            public String getOsType() {
                Object ref = osType_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        osType_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Byte view of field 12.
             */
            @Override
            public ByteString getOsTypeBytes() {
                Object ref = osType_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    osType_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets field 12 and bit 0x800.
             */
            public Builder setOsType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                osType_ = value;

                return this;
            }

            /**
             * Raw bytes for field 12.
             */
            public Builder setOsTypeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                osType_ = value;

                return this;
            }

            /**
             * Presence test for field 13, bit 0x1000.
             */
            @Override
            public boolean hasSimCountryISO() {
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }

            /**
             * Builder view of field 13.
             */
            @Override
            public String getSimCountryISO() {
                Object ref = simCountryISO_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        simCountryISO_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Byte view of field 13.
             */
            @Override
            public ByteString getSimCountryISOBytes() {
                Object ref = simCountryISO_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    simCountryISO_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets field 13 and bit 0x1000.
             */
            public Builder setSimCountryISO(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                simCountryISO_ = value;

                return this;
            }

            /**
             * Raw bytes for field 13.
             */
            public Builder setSimCountryISOBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                simCountryISO_ = value;

                return this;
            }

            /**
             * Resets the base state, then all thirteen fields to their defaults, clearing their
             * bits in turn.
             */
            @Override
            public Builder clear() {
                super.clear();
                head_ = Common.Head.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000001);
                iMEI_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                softInfo_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                clientSeqID_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                signature_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                deviceName_ = "";
                bitField0_ = (bitField0_ & ~0x00000020);
                deviceInfo_ = "";
                bitField0_ = (bitField0_ & ~0x00000040);
                language_ = "";
                bitField0_ = (bitField0_ & ~0x00000080);
                timeZone_ = "";
                bitField0_ = (bitField0_ & ~0x00000100);
                deviceBrand_ = "";
                bitField0_ = (bitField0_ & ~0x00000200);
                deviceModel_ = "";
                bitField0_ = (bitField0_ & ~0x00000400);
                osType_ = "";
                bitField0_ = (bitField0_ & ~0x00000800);
                simCountryISO_ = "";
                bitField0_ = (bitField0_ & ~0x00001000);
                return this;
            }

            /**
             * Copies through buildPartial and mergeFrom.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Returns the default instance, for generic code.
             */
            @Override
            public ManualAuthAesData getDefaultInstanceForType() {
                return ManualAuthAesData.getDefaultInstance();
            }

            /**
             * Never throws, because isInitialized is always true.
             */
            @Override
            public ManualAuthAesData build() {
                ManualAuthAesData result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all values and carries the bits over one to one. For example, mask 0x1001
             * (head and simCountryISO set) carries over as 0x1001.
             */
            @Override
            public ManualAuthAesData buildPartial() {
                ManualAuthAesData result = new ManualAuthAesData(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.head_ = head_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.iMEI_ = iMEI_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.softInfo_ = softInfo_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.clientSeqID_ = clientSeqID_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.signature_ = signature_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.deviceName_ = deviceName_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.deviceInfo_ = deviceInfo_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.language_ = language_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.timeZone_ = timeZone_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.deviceBrand_ = deviceBrand_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.deviceModel_ = deviceModel_;
                if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.osType_ = osType_;
                if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00001000;
                }
                result.simCountryISO_ = simCountryISO_;
                // The mask is assigned after the values.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Merges the head, copies the set strings as raw objects, and appends the unknown
             * bytes.
             */
            @Override
            public Builder mergeFrom(ManualAuthAesData other) {
                // The shared default is skipped by identity.
                if (other == ManualAuthAesData.getDefaultInstance()) return this;
                if (other.hasHead()) {
                    // Merges into the current head rather than replacing it when one is already
                    // set.
                    mergeHead(other.getHead());
                }
                if (other.hasIMEI()) {
                    bitField0_ |= 0x00000002;
                    // The raw object is copied, with no decoding.
                    iMEI_ = other.iMEI_;

                }
                if (other.hasSoftInfo()) {
                    bitField0_ |= 0x00000004;
                    softInfo_ = other.softInfo_;

                }
                if (other.hasClientSeqID()) {
                    bitField0_ |= 0x00000008;
                    clientSeqID_ = other.clientSeqID_;

                }
                if (other.hasSignature()) {
                    bitField0_ |= 0x00000010;
                    signature_ = other.signature_;

                }
                if (other.hasDeviceName()) {
                    bitField0_ |= 0x00000020;
                    deviceName_ = other.deviceName_;

                }
                if (other.hasDeviceInfo()) {
                    bitField0_ |= 0x00000040;
                    deviceInfo_ = other.deviceInfo_;

                }
                if (other.hasLanguage()) {
                    bitField0_ |= 0x00000080;
                    language_ = other.language_;

                }
                if (other.hasTimeZone()) {
                    bitField0_ |= 0x00000100;
                    timeZone_ = other.timeZone_;

                }
                if (other.hasDeviceBrand()) {
                    bitField0_ |= 0x00000200;
                    deviceBrand_ = other.deviceBrand_;

                }
                if (other.hasDeviceModel()) {
                    bitField0_ |= 0x00000400;
                    deviceModel_ = other.deviceModel_;

                }
                if (other.hasOsType()) {
                    bitField0_ |= 0x00000800;
                    osType_ = other.osType_;

                }
                if (other.hasSimCountryISO()) {
                    bitField0_ |= 0x00001000;
                    simCountryISO_ = other.simCountryISO_;

                }

                // Unknown bytes are appended.
                setUnknownFields(
                        getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Always true.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message from the stream and merges it.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input,
                                     ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ManualAuthAesData parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The partial message, taken from the exception.
                    parsedMessage = (ManualAuthAesData) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // a partly parsed message is still merged before the error propagates
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
}
}

    /**
     * Two-field message holding a Common.Ecdh as field 1 and a Common.Key as field 2, with bits
     * 0x1 and 0x2. Both nested values default to their types' shared instances.
     */
    public static final class AutoAuthRsaData extends GeneratedMessageLite implements AutoAuthRsaDataOrBuilder {
        /**
         * Field 2, read under tag 18 = (2 << 3) | 2.
         */
        public static final int AESKEY_FIELD_NUMBER = 2;

        /**
         * Field 1, read under tag 10 = (1 << 3) | 2.
         */
        public static final int CLIPUBECDHKEY_FIELD_NUMBER = 1;

        /**
         * Fixed Java serialization version.
         */
        private static final long serialVersionUID = 0L;

        /**
         * -1 until checked, then 1.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * -1 until computed; never reset afterwards.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Declared before defaultInstance, so it is set first during class initialization.
         */
        public static Parser<AutoAuthRsaData> PARSER = new AbstractParser<AutoAuthRsaData>() {
            @Override
            public Auth.AutoAuthRsaData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Auth.AutoAuthRsaData(input, extensionRegistry);
            }
        };

        /**
         * Created without initFields; the static block below fills both fields.
         */
        private static final AutoAuthRsaData defaultInstance = new AutoAuthRsaData(true);

        /**
         * Presence bits: 0x1 cliPubECDHKey, 0x2 aesKey.
         */
        private int bitField0_;

        /**
         * Field 1; holds the Ecdh default when unset.
         */
        private Common.Ecdh cliPubECDHKey_;

        /**
         * Field 2; holds the Key default when unset.
         */
        private Common.Key aesKey_;

        /**
         * Raw bytes of unrecognized fields.
         */
        private final ByteString unknownFields;

        static {
            // Sets both nested defaults on the shared instance.
            defaultInstance.initFields();
        }

        /**
         * Used by buildPartial; the unknown bytes come from the Builder.
         */
        private AutoAuthRsaData(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Default-instance constructor.
         */
        private AutoAuthRsaData(boolean noInit) {
            this.unknownFields = ByteString.EMPTY;
        }

        // Reads fields until the end of input; unrecognised tags are kept in unknownFields.
        private AutoAuthRsaData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Nested defaults come first, so an absent field reads as its type's default instance.
            initFields();
            // In-memory sink for unknown fields, turned into a ByteString in the finally block.
            ByteString.Output unknownFieldsOutput = ByteString.newOutput();
            CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
            // Declared outside the try, unlike the other parsing constructors, with the same
            // effect.
            boolean done = false;
            try {
                while (!done) {
                    // Tags are (field number << 3) | wire type; 0 at the end of the input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10, field 1, a length-delimited Common.Ecdh.
                        case 10: {
                            Common.Ecdh.Builder subBuilder = null;
                            // If bit 0x1 is set the field appeared before; the earlier value
                            // becomes a builder and the new one merges into it.
                            if ((this.bitField0_ & 0x1) == 1)
                                subBuilder = this.cliPubECDHKey_.toBuilder();
                            this.cliPubECDHKey_ = input.readMessage(Common.Ecdh.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.cliPubECDHKey_);
                                this.cliPubECDHKey_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x1;
                            break;
                        }
                        // Tag 18, field 2, a length-delimited Common.Key, merged the same way when
                        // repeated.
                        case 18: {
                            Common.Key.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x2) == 2)
                                subBuilder = this.aesKey_.toBuilder();
                            this.aesKey_ = input.readMessage(Common.Key.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.aesKey_);
                                this.aesKey_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x2;
                            break;
                        }
                        // Placed after the known cases here; the order of cases in a switch does
                        // not change which one matches.
                        default:
                            if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag))
                                done = true;
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial message for the Builder.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O errors are rewrapped with the partial message attached.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                try {
                    // Flushes buffered unknown bytes; an IOException is ignored.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    // The inner finally assigns the final field on every path.
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                // Base-class hook, run after every parse attempt.
                makeExtensionsImmutable();
            }
        }

        /**
         * Sets both fields to their types' shared default instances.
         */
        private void initFields() {
            this.cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();
            this.aesKey_ = Common.Key.getDefaultInstance();
        }

        /**
         * Shared default, compared by identity in Builder.mergeFrom.
         */
        public static AutoAuthRsaData getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Instance access to the shared default.
         */
        @Override
        public AutoAuthRsaData getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Instance access to PARSER.
         */
        @Override
        public Parser<AutoAuthRsaData> getParserForType() {
            return PARSER;
        }

        /**
         * Presence test for field 1, bit 0x1.
         */
        @Override
        public boolean hasCliPubECDHKey() {
            return (this.bitField0_ & 0x1) == 1;
        }

        /**
         * Returns the Ecdh default rather than null when the field is unset.
         */
        @Override
        public Common.Ecdh getCliPubECDHKey() {
            return this.cliPubECDHKey_;
        }

        /**
         * Presence test for field 2, bit 0x2.
         */
        @Override
        public boolean hasAesKey() {
            return (this.bitField0_ & 0x2) == 2;
        }

        /**
         * Returns the Key default rather than null when the field is unset.
         */
        @Override
        public Common.Key getAesKey() {
            return this.aesKey_;
        }

        /**
         * There are no required fields; the first call stores 1 and returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes field 1 and then field 2 when they are set, followed by the unknown bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Caches this message's size and the nested sizes before writing.
            getSerializedSize();
            // Tag 10, then the length, then the Ecdh bytes.
            if ((this.bitField0_ & 0x1) == 1)
                output.writeMessage(1, this.cliPubECDHKey_);
            // Tag 18, then the length, then the Key bytes.
            if ((this.bitField0_ & 0x2) == 2)
                output.writeMessage(2, this.aesKey_);
            // Unknown bytes come last.
            output.writeRawBytes(this.unknownFields);
        }

        /**
         * Adds up the two nested fields and the unknown bytes and caches the result. For example,
         * a nested message of 40 bytes costs 1 tag + 1 length + 40 = 42.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1)
                return size;
            size = 0;
            if ((this.bitField0_ & 0x1) == 1)
                size += CodedOutputStream.computeMessageSize(1, this.cliPubECDHKey_);
            if ((this.bitField0_ & 0x2) == 2)
                size += CodedOutputStream.computeMessageSize(2, this.aesKey_);
            // Unknown bytes at their stored length.
            size += this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Serialization goes through the base class's replacement object.
         */
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses one message from a ByteString.
         */
        public static AutoAuthRsaData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * ByteString form with an extension registry.
         */
        public static AutoAuthRsaData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses a whole byte array as one message.
         */
        public static AutoAuthRsaData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Byte-array form with an extension registry.
         */
        public static AutoAuthRsaData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message.
         */
        public static AutoAuthRsaData parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        /**
         * Stream form with an extension registry.
         */
        public static AutoAuthRsaData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Length-prefixed read; returns null at the end of the stream.
         */
        public static AutoAuthRsaData parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        /**
         * Delimited form with an extension registry.
         */
        public static AutoAuthRsaData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Reads from a CodedInputStream until a 0 tag.
         */
        public static AutoAuthRsaData parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        /**
         * CodedInputStream form with an extension registry.
         */
        public static AutoAuthRsaData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Returns an empty Builder.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Empty Builder for generic code.
         */
        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Empty Builder merged with the prototype. The nested fields are stored as they are, since
         * the Builder has no bits set yet.
         */
        public static Builder newBuilder(AutoAuthRsaData prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Same as newBuilder(this).
         */
        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable form of AutoAuthRsaData. Its masks are written as 0x1 and 0x2 and cleared with
         * 0xFFFFFFFE and 0xFFFFFFFD, the int complements of those bits.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Auth.AutoAuthRsaData, Builder> implements Auth.AutoAuthRsaDataOrBuilder {
            /**
             * Same bits as the message.
             */
            private int bitField0_;

            /**
             * Holds the Ecdh default until set.
             */
            private Common.Ecdh cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();

            /**
             * Holds the Key default until set.
             */
            private Common.Key aesKey_ = Common.Key.getDefaultInstance();

            /**
             * Private; Builders come from create.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Does nothing, because there are no nested builders.
             */
            private void maybeForceBuilderInitialization() {}

            /**
             * Factory used by newBuilder and clone.
             */
            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets the base state, then both nested fields to their defaults, clearing the bits:
             * 0xFFFFFFFE equals ~0x1 and 0xFFFFFFFD equals ~0x2.
             */
            @Override
            public Builder clear() {
                super.clear();
                this.cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();
                this.bitField0_ &= 0xFFFFFFFE;
                this.aesKey_ = Common.Key.getDefaultInstance();
                this.bitField0_ &= 0xFFFFFFFD;
                return this;
            }

            /**
             * Copies through buildPartial and mergeFrom.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Returns the default instance, for generic code.
             */
            @Override
            public Auth.AutoAuthRsaData getDefaultInstanceForType() {
                return Auth.AutoAuthRsaData.getDefaultInstance();
            }

            /**
             * Never throws, because isInitialized is always true.
             */
            @Override
            public Auth.AutoAuthRsaData build() {
                Auth.AutoAuthRsaData result = buildPartial();
                if (!result.isInitialized())
                    throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
                return result;
            }

            /**
             * Copies both values and carries over the two bits.
             */
            @Override
            public Auth.AutoAuthRsaData buildPartial() {
                Auth.AutoAuthRsaData result = new Auth.AutoAuthRsaData(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1)
                    to_bitField0_ |= 0x1;
                result.cliPubECDHKey_ = this.cliPubECDHKey_;
                if ((from_bitField0_ & 0x2) == 2)
                    to_bitField0_ |= 0x2;
                result.aesKey_ = this.aesKey_;
                // The mask is assigned after the values.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Merges each set nested field into this Builder's and appends the unknown bytes.
             */
            @Override
            public Builder mergeFrom(Auth.AutoAuthRsaData other) {
                // The shared default is skipped by identity.
                if (other == Auth.AutoAuthRsaData.getDefaultInstance())
                    return this;
                // Merges rather than replaces when a non-default Ecdh is already set.
                if (other.hasCliPubECDHKey())
                    mergeCliPubECDHKey(other.getCliPubECDHKey());
                // The same rule applies to the Key.
                if (other.hasAesKey())
                    mergeAesKey(other.getAesKey());
                // Unknown bytes are appended.
                setUnknownFields(getUnknownFields().concat(other.unknownFields));
                return this;
            }

            /**
             * Always true.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses from the stream and merges. A partial message is merged before a parse error
             * propagates.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Auth.AutoAuthRsaData parsedMessage = null;
                try {
                    parsedMessage = Auth.AutoAuthRsaData.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The partial message, taken from the exception.
                    parsedMessage = (Auth.AutoAuthRsaData) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            /**
             * Tests bit 0x1 in the Builder.
             */
            @Override
            public boolean hasCliPubECDHKey() {
                return (this.bitField0_ & 0x1) == 1;
            }

            /**
             * Holds the Ecdh default until set.
             */
            @Override
            public Common.Ecdh getCliPubECDHKey() {
                return this.cliPubECDHKey_;
            }

            /**
             * Null is rejected before anything changes.
             */
            public Builder setCliPubECDHKey(Common.Ecdh value) {
                if (value == null)
                    throw new NullPointerException();
                this.cliPubECDHKey_ = value;
                this.bitField0_ |= 0x1;
                return this;
            }

            /**
             * Stores the built value; a null builder fails at build, before the bit is set.
             */
            public Builder setCliPubECDHKey(Common.Ecdh.Builder builderForValue) {
                this.cliPubECDHKey_ = builderForValue.build();
                this.bitField0_ |= 0x1;
                return this;
            }

            /**
             * Merges into the current value only when it is set and is not the shared default;
             * otherwise stores the argument.
             */
            public Builder mergeCliPubECDHKey(Common.Ecdh value) {
                if ((this.bitField0_ & 0x1) == 1 && this.cliPubECDHKey_ != Common.Ecdh.getDefaultInstance())
                    this.cliPubECDHKey_ = Common.Ecdh.newBuilder(this.cliPubECDHKey_).mergeFrom(value).buildPartial();
                else
                    this.cliPubECDHKey_ = value;
                this.bitField0_ |= 0x1;
                return this;
            }

            /**
             * Restores the default and clears bit 0x1.
             */
            public Builder clearCliPubECDHKey() {
                this.cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();
                this.bitField0_ &= 0xFFFFFFFE;
                return this;
            }

            /**
             * Tests bit 0x2 in the Builder.
             */
            @Override
            public boolean hasAesKey() {
                return (this.bitField0_ & 0x2) == 2;
            }

            /**
             * Holds the Key default until set.
             */
            @Override
            public Common.Key getAesKey() {
                return this.aesKey_;
            }

            /**
             * Null is rejected before anything changes.
             */
            public Builder setAesKey(Common.Key value) {
                if (value == null)
                    throw new NullPointerException();
                this.aesKey_ = value;
                this.bitField0_ |= 0x2;
                return this;
            }

            /**
             * Stores the built value and sets bit 0x2.
             */
            public Builder setAesKey(Common.Key.Builder builderForValue) {
                this.aesKey_ = builderForValue.build();
                this.bitField0_ |= 0x2;
                return this;
            }

            /**
             * Same store-or-merge rule as mergeCliPubECDHKey.
             */
            public Builder mergeAesKey(Common.Key value) {
                if ((this.bitField0_ & 0x2) == 2 && this.aesKey_ != Common.Key.getDefaultInstance())
                    this.aesKey_ = Common.Key.newBuilder(this.aesKey_).mergeFrom(value).buildPartial();
                else
                    this.aesKey_ = value;
                this.bitField0_ |= 0x2;
                return this;
            }

            /**
             * Restores the default and clears bit 0x2.
             */
            public Builder clearAesKey() {
                this.aesKey_ = Common.Key.getDefaultInstance();
                this.bitField0_ &= 0xFFFFFFFD;
                return this;
            }
}
}

    /**
     * Read view of the two nested fields, implemented by AutoAuthRsaData and its Builder.
     */
    public interface AutoAuthRsaDataOrBuilder extends MessageLiteOrBuilder {
        boolean hasCliPubECDHKey();

        Common.Ecdh getCliPubECDHKey();

        boolean hasAesKey();

        Common.Key getAesKey();
}
  /**
   * Read view of ManualAuthAesData's thirteen fields, declared after the class that implements it.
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
   * Four-field message: accid and token strings as fields 1 and 2, a Common.Ecdh as field 3 and a
   * Common.Key as field 4, with bits 0x1 to 0x8.
   */
  public static final class ManualAuthRsaData extends
      GeneratedMessageLite implements
      ManualAuthRsaDataOrBuilder {
    // Use ManualAuthRsaData.newBuilder() to construct.
    private ManualAuthRsaData(GeneratedMessageLite.Builder builder) {
      // Used by buildPartial.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Default-instance constructor.
     */
    private ManualAuthRsaData(boolean noInit) { this.unknownFields = ByteString.EMPTY;}

    /**
     * Assigned in the static block at the end of the class; null until then.
     */
    private static final ManualAuthRsaData defaultInstance;
    public static ManualAuthRsaData getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Instance access to the default.
     */
    public ManualAuthRsaData getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Raw bytes of unrecognized fields.
     */
    private final ByteString unknownFields;
    /**
     * Parsing constructor: strings are stored raw, nested messages are merged when repeated,
     * unknown tags are kept, and unknownFields is assigned on every path.
     */
    private ManualAuthRsaData(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults are set first.
      initFields();
      ByteString.Output unknownFieldsOutput =
          ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput =
          CodedOutputStream.newInstance(
              unknownFieldsOutput);
      try {
        boolean done = false;
        while (!done) {
          // Tags are (field number << 3) | wire type; 0 ends the input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unlisted tags go to the unknown buffer.
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10, field 1, accid, stored as raw bytes.
            case 10: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              accid_ = bs;
              break;
            }
            // Tag 18, field 2, token, stored as raw bytes.
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              token_ = bs;
              break;
            }
            // Tag 26 = (3 << 3) | 2, field 3, a Common.Ecdh; a repeat merges into the earlier
            // value.
            case 26: {
              Common.Ecdh.Builder subBuilder = null;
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
            // Tag 34 = (4 << 3) | 2, field 4, a Common.Key, merged the same way.
            case 34: {
              Common.Key.Builder subBuilder = null;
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
        // Attaches the partial message.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Plain I/O errors are rewrapped with the partial message attached.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        try {
          // Flushes buffered unknown bytes; failures are ignored.
          unknownFieldsCodedOutput.flush();
        } catch (java.io.IOException e) {
          // Should not happen
        } finally {
          // Assigned on every path from the inner finally.
          unknownFields = unknownFieldsOutput.toByteString();
        }
        // Base-class hook after each parse attempt.
        makeExtensionsImmutable();
      }
    }
    /**
     * Shared parser, set before the static block creates the default instance.
     */
    public static Parser<ManualAuthRsaData> PARSER =
        new AbstractParser<ManualAuthRsaData>() {
      public ManualAuthRsaData parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ManualAuthRsaData(input, extensionRegistry);
      }
    };

    /**
     * Instance access to PARSER.
     */
    @Override
    public Parser<ManualAuthRsaData> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits: 0x1 accid, 0x2 token, 0x4 cliPubECDHKey, 0x8 randomAesKey.
     */
    private int bitField0_;
    public static final int ACCID_FIELD_NUMBER = 1;
    /**
     * Holds a String or a ByteString.
     */
    private Object accid_;
    public boolean hasAccid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Lazy decode, cached only for valid UTF-8.
     */
    public String getAccid() {
      Object ref = accid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          accid_ = s;
        }
        return s;
      }
    }
    /**
     * Lazy encode, cached as bytes.
     */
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

    public static final int TOKEN_FIELD_NUMBER = 2;
    /**
     * Holds a String or a ByteString.
     */
    private Object token_;
    public boolean hasToken() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Lazy decode of token.
     */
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
    /**
     * Lazy encode of token.
     */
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
    /**
     * Holds the Ecdh default when unset.
     */
    private Common.Ecdh cliPubECDHKey_;
    public boolean hasCliPubECDHKey() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Never null after initFields.
     */
    public Common.Ecdh getCliPubECDHKey() {
      return cliPubECDHKey_;
    }

    public static final int RANDOMAESKEY_FIELD_NUMBER = 4;
    /**
     * Holds the Key default when unset.
     */
    private Common.Key randomAesKey_;
    public boolean hasRandomAesKey() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Never null after initFields.
     */
    public Common.Key getRandomAesKey() {
      return randomAesKey_;
    }

    /**
     * Empty strings and the nested defaults.
     */
    private void initFields() {
      accid_ = "";
      token_ = "";
      cliPubECDHKey_ = Common.Ecdh.getDefaultInstance();
      randomAesKey_ = Common.Key.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Always true, because there are no required fields.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields 1 to 4 in order when they are set, then the unknown bytes.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Caches the sizes first.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Tag 10 followed by the accid bytes.
        output.writeBytes(1, getAccidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getTokenBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Tag 26, then the length, then the Ecdh bytes.
        output.writeMessage(3, cliPubECDHKey_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(4, randomAesKey_);
      }
      // Unknown bytes come last.
      output.writeRawBytes(unknownFields);
    }

    private int memoizedSerializedSize = -1;
    /**
     * Adds up the set fields and the unknown bytes and caches the total. For example, accid "u1"
     * and token "t" give (1 + 1 + 2) + (1 + 1 + 1) = 7.
     */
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
        // Tag, length varint and the nested size.
        size += CodedOutputStream
          .computeMessageSize(3, cliPubECDHKey_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeMessageSize(4, randomAesKey_);
      }
      // Unknown bytes at their stored length.
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Serialization goes through the base class's replacement object.
     */
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Parses one message from a ByteString.
     */
    public static ManualAuthRsaData parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    /**
     * ByteString form with an extension registry.
     */
    public static ManualAuthRsaData parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses a whole byte array as one message.
     */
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
        return create().mergeFrom(buildPartial());
      }

      public ManualAuthRsaData getDefaultInstanceForType() {
        return ManualAuthRsaData.getDefaultInstance();
      }

      public ManualAuthRsaData build() {
        ManualAuthRsaData result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      public ManualAuthRsaData buildPartial() {
        ManualAuthRsaData result = new ManualAuthRsaData(this);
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
        if (other == ManualAuthRsaData.getDefaultInstance()) return this;
        if (other.hasAccid()) {
          bitField0_ |= 0x00000001;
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
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        accid_ = value;

        return this;
      }
      public Builder clearAccid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        accid_ = getDefaultInstance().getAccid();

        return this;
      }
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
        cliPubECDHKey_ = builderForValue.build();

        bitField0_ |= 0x00000004;
        return this;
      }
      public Builder mergeCliPubECDHKey(Common.Ecdh value) {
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
      defaultInstance = new ManualAuthRsaData(true);
      defaultInstance.initFields();
    }

    private static final long serialVersionUID = 0L;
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
  public interface LoginDeviceInfoOrBuilder extends
      // @@protoc_insertion_point(interface_extends:Auth.LoginDeviceInfo)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string IMEI = 1;</code>
     */
    boolean hasIMEI();
    /**
     * <code>optional string IMEI = 1;</code>
     */
    java.lang.String getIMEI();
    /**
     * <code>optional string IMEI = 1;</code>
     */
    com.google.protobuf.ByteString
        getIMEIBytes();

    /**
     * <code>optional string softInfo = 2;</code>
     */
    boolean hasSoftInfo();
    /**
     * <code>optional string softInfo = 2;</code>
     */
    java.lang.String getSoftInfo();
    /**
     * <code>optional string softInfo = 2;</code>
     */
    com.google.protobuf.ByteString
        getSoftInfoBytes();

    /**
     * <code>optional string clientSeqID = 3;</code>
     */
    boolean hasClientSeqID();
    /**
     * <code>optional string clientSeqID = 3;</code>
     */
    java.lang.String getClientSeqID();
    /**
     * <code>optional string clientSeqID = 3;</code>
     */
    com.google.protobuf.ByteString
        getClientSeqIDBytes();

    /**
     * <code>optional string signature = 4;</code>
     */
    boolean hasSignature();
    /**
     * <code>optional string signature = 4;</code>
     */
    java.lang.String getSignature();
    /**
     * <code>optional string signature = 4;</code>
     */
    com.google.protobuf.ByteString
        getSignatureBytes();

    /**
     * <code>optional string deviceName = 5;</code>
     */
    boolean hasDeviceName();
    /**
     * <code>optional string deviceName = 5;</code>
     */
    java.lang.String getDeviceName();
    /**
     * <code>optional string deviceName = 5;</code>
     */
    com.google.protobuf.ByteString
        getDeviceNameBytes();

    /**
     * <code>optional string deviceInfo = 6;</code>
     */
    boolean hasDeviceInfo();
    /**
     * <code>optional string deviceInfo = 6;</code>
     */
    java.lang.String getDeviceInfo();
    /**
     * <code>optional string deviceInfo = 6;</code>
     */
    com.google.protobuf.ByteString
        getDeviceInfoBytes();

    /**
     * <code>optional string language = 7;</code>
     */
    boolean hasLanguage();
    /**
     * <code>optional string language = 7;</code>
     */
    java.lang.String getLanguage();
    /**
     * <code>optional string language = 7;</code>
     */
    com.google.protobuf.ByteString
        getLanguageBytes();

    /**
     * <code>optional string deviceBrand = 8;</code>
     */
    boolean hasDeviceBrand();
    /**
     * <code>optional string deviceBrand = 8;</code>
     */
    java.lang.String getDeviceBrand();
    /**
     * <code>optional string deviceBrand = 8;</code>
     */
    com.google.protobuf.ByteString
        getDeviceBrandBytes();

    /**
     * <code>optional string deviceModel = 9;</code>
     */
    boolean hasDeviceModel();
    /**
     * <code>optional string deviceModel = 9;</code>
     */
    java.lang.String getDeviceModel();
    /**
     * <code>optional string deviceModel = 9;</code>
     */
    com.google.protobuf.ByteString
        getDeviceModelBytes();

    /**
     * <code>optional string osType = 10;</code>
     */
    boolean hasOsType();
    /**
     * <code>optional string osType = 10;</code>
     */
    java.lang.String getOsType();
    /**
     * <code>optional string osType = 10;</code>
     */
    com.google.protobuf.ByteString
        getOsTypeBytes();

    /**
     * <code>optional string simCountryISO = 11;</code>
     */
    boolean hasSimCountryISO();
    /**
     * <code>optional string simCountryISO = 11;</code>
     */
    java.lang.String getSimCountryISO();
    /**
     * <code>optional string simCountryISO = 11;</code>
     */
    com.google.protobuf.ByteString
        getSimCountryISOBytes();
  }

  public interface AuthResultOrBuilder extends
      // @@protoc_insertion_point(interface_extends:Auth.AuthResult)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional int64 uin = 1;</code>
     */
    boolean hasUin();
    /**
     * <code>optional int64 uin = 1;</code>
     */
    long getUin();

    /**
     * <code>optional bytes sessionKey = 2;</code>
     */
    boolean hasSessionKey();
    /**
     * <code>optional bytes sessionKey = 2;</code>
     */
    com.google.protobuf.ByteString getSessionKey();

    /**
     * <code>optional .Common.Ecdh svrPubECDHKey = 3;</code>
     */
    boolean hasSvrPubECDHKey();
    /**
     * <code>optional .Common.Ecdh svrPubECDHKey = 3;</code>
     */
    com.zentezo.im5.proto.Common.Ecdh getSvrPubECDHKey();

    /**
     * <code>optional .Common.Key autoAuthKey = 4;</code>
     */
    boolean hasAutoAuthKey();
    /**
     * <code>optional .Common.Key autoAuthKey = 4;</code>
     */
    com.zentezo.im5.proto.Common.Key getAutoAuthKey();
  }
  /**
   * Protobuf type {@code Auth.AuthResult}
   *
   * <pre>
   * Result of a manual or automatic authentication.
   * </pre>
   */
  public static final class AuthResult extends
      com.google.protobuf.GeneratedMessageLite implements
      // @@protoc_insertion_point(message_implements:Auth.AuthResult)
      AuthResultOrBuilder {
    // Use AuthResult.newBuilder() to construct.
    private AuthResult(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private AuthResult(boolean noInit) { this.unknownFields = com.google.protobuf.ByteString.EMPTY;}

    private static final AuthResult defaultInstance;
    public static AuthResult getDefaultInstance() {
      return defaultInstance;
    }

    public AuthResult getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final com.google.protobuf.ByteString unknownFields;
    private AuthResult(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      int mutable_bitField0_ = 0;
      com.google.protobuf.ByteString.Output unknownFieldsOutput =
          com.google.protobuf.ByteString.newOutput();
      com.google.protobuf.CodedOutputStream unknownFieldsCodedOutput =
          com.google.protobuf.CodedOutputStream.newInstance(
              unknownFieldsOutput);
      try {
        boolean done = false;
        while (!done) {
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
            case 8: {
              bitField0_ |= 0x00000001;
              uin_ = input.readInt64();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              sessionKey_ = input.readBytes();
              break;
            }
            case 26: {
              com.zentezo.im5.proto.Common.Ecdh.Builder subBuilder = null;
              if (((bitField0_ & 0x00000004) == 0x00000004)) {
                subBuilder = svrPubECDHKey_.toBuilder();
              }
              svrPubECDHKey_ = input.readMessage(com.zentezo.im5.proto.Common.Ecdh.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(svrPubECDHKey_);
                svrPubECDHKey_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000004;
              break;
            }
            case 34: {
              com.zentezo.im5.proto.Common.Key.Builder subBuilder = null;
              if (((bitField0_ & 0x00000008) == 0x00000008)) {
                subBuilder = autoAuthKey_.toBuilder();
              }
              autoAuthKey_ = input.readMessage(com.zentezo.im5.proto.Common.Key.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(autoAuthKey_);
                autoAuthKey_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000008;
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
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
          unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    public static com.google.protobuf.Parser<AuthResult> PARSER =
        new com.google.protobuf.AbstractParser<AuthResult>() {
      public AuthResult parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new AuthResult(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public com.google.protobuf.Parser<AuthResult> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    public static final int UIN_FIELD_NUMBER = 1;
    private long uin_;
    /**
     * <code>optional int64 uin = 1;</code>
     */
    public boolean hasUin() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional int64 uin = 1;</code>
     */
    public long getUin() {
      return uin_;
    }

    public static final int SESSIONKEY_FIELD_NUMBER = 2;
    private com.google.protobuf.ByteString sessionKey_;
    /**
     * <code>optional bytes sessionKey = 2;</code>
     */
    public boolean hasSessionKey() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional bytes sessionKey = 2;</code>
     */
    public com.google.protobuf.ByteString getSessionKey() {
      return sessionKey_;
    }

    public static final int SVRPUBECDHKEY_FIELD_NUMBER = 3;
    private com.zentezo.im5.proto.Common.Ecdh svrPubECDHKey_;
    /**
     * <code>optional .Common.Ecdh svrPubECDHKey = 3;</code>
     */
    public boolean hasSvrPubECDHKey() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional .Common.Ecdh svrPubECDHKey = 3;</code>
     */
    public com.zentezo.im5.proto.Common.Ecdh getSvrPubECDHKey() {
      return svrPubECDHKey_;
    }

    public static final int AUTOAUTHKEY_FIELD_NUMBER = 4;
    private com.zentezo.im5.proto.Common.Key autoAuthKey_;
    /**
     * <code>optional .Common.Key autoAuthKey = 4;</code>
     */
    public boolean hasAutoAuthKey() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional .Common.Key autoAuthKey = 4;</code>
     */
    public com.zentezo.im5.proto.Common.Key getAutoAuthKey() {
      return autoAuthKey_;
    }

    private void initFields() {
      uin_ = 0L;
      sessionKey_ = com.google.protobuf.ByteString.EMPTY;
      svrPubECDHKey_ = com.zentezo.im5.proto.Common.Ecdh.getDefaultInstance();
      autoAuthKey_ = com.zentezo.im5.proto.Common.Key.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, uin_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, sessionKey_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, svrPubECDHKey_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(4, autoAuthKey_);
      }
      output.writeRawBytes(unknownFields);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, uin_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, sessionKey_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, svrPubECDHKey_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, autoAuthKey_);
      }
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static com.zentezo.im5.proto.Auth.AuthResult parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.zentezo.im5.proto.Auth.AuthResult parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.zentezo.im5.proto.Auth.AuthResult parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.zentezo.im5.proto.Auth.AuthResult parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.zentezo.im5.proto.Auth.AuthResult parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.zentezo.im5.proto.Auth.AuthResult parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static com.zentezo.im5.proto.Auth.AuthResult parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.zentezo.im5.proto.Auth.AuthResult parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.zentezo.im5.proto.Auth.AuthResult parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.zentezo.im5.proto.Auth.AuthResult parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.zentezo.im5.proto.Auth.AuthResult prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Protobuf type {@code Auth.AuthResult}
     *
     * <pre>
     * Result of a manual or automatic authentication.
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.zentezo.im5.proto.Auth.AuthResult, Builder>
        implements
        // @@protoc_insertion_point(builder_implements:Auth.AuthResult)
        com.zentezo.im5.proto.Auth.AuthResultOrBuilder {
      // Construct using com.zentezo.im5.proto.Auth.AuthResult.newBuilder()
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
        uin_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        sessionKey_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        svrPubECDHKey_ = com.zentezo.im5.proto.Common.Ecdh.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000004);
        autoAuthKey_ = com.zentezo.im5.proto.Common.Key.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.zentezo.im5.proto.Auth.AuthResult getDefaultInstanceForType() {
        return com.zentezo.im5.proto.Auth.AuthResult.getDefaultInstance();
      }

      public com.zentezo.im5.proto.Auth.AuthResult build() {
        com.zentezo.im5.proto.Auth.AuthResult result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public com.zentezo.im5.proto.Auth.AuthResult buildPartial() {
        com.zentezo.im5.proto.Auth.AuthResult result = new com.zentezo.im5.proto.Auth.AuthResult(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.uin_ = uin_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.sessionKey_ = sessionKey_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.svrPubECDHKey_ = svrPubECDHKey_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.autoAuthKey_ = autoAuthKey_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public Builder mergeFrom(com.zentezo.im5.proto.Auth.AuthResult other) {
        if (other == com.zentezo.im5.proto.Auth.AuthResult.getDefaultInstance()) return this;
        if (other.hasUin()) {
          setUin(other.getUin());
        }
        if (other.hasSessionKey()) {
          setSessionKey(other.getSessionKey());
        }
        if (other.hasSvrPubECDHKey()) {
          mergeSvrPubECDHKey(other.getSvrPubECDHKey());
        }
        if (other.hasAutoAuthKey()) {
          mergeAutoAuthKey(other.getAutoAuthKey());
        }
        setUnknownFields(
            getUnknownFields().concat(other.unknownFields));
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.zentezo.im5.proto.Auth.AuthResult parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.zentezo.im5.proto.Auth.AuthResult) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private long uin_ ;
      /**
       * <code>optional int64 uin = 1;</code>
       */
      public boolean hasUin() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int64 uin = 1;</code>
       */
      public long getUin() {
        return uin_;
      }
      /**
       * <code>optional int64 uin = 1;</code>
       */
      public Builder setUin(long value) {
        bitField0_ |= 0x00000001;
        uin_ = value;
        
        return this;
      }
      /**
       * <code>optional int64 uin = 1;</code>
       */
      public Builder clearUin() {
        bitField0_ = (bitField0_ & ~0x00000001);
        uin_ = 0L;
        
        return this;
      }

      private com.google.protobuf.ByteString sessionKey_ = com.google.protobuf.ByteString.EMPTY;
      /**
       * <code>optional bytes sessionKey = 2;</code>
       */
      public boolean hasSessionKey() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional bytes sessionKey = 2;</code>
       */
      public com.google.protobuf.ByteString getSessionKey() {
        return sessionKey_;
      }
      /**
       * <code>optional bytes sessionKey = 2;</code>
       */
      public Builder setSessionKey(com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        sessionKey_ = value;
        
        return this;
      }
      /**
       * <code>optional bytes sessionKey = 2;</code>
       */
      public Builder clearSessionKey() {
        bitField0_ = (bitField0_ & ~0x00000002);
        sessionKey_ = getDefaultInstance().getSessionKey();
        
        return this;
      }

      private com.zentezo.im5.proto.Common.Ecdh svrPubECDHKey_ = com.zentezo.im5.proto.Common.Ecdh.getDefaultInstance();
      /**
       * <code>optional .Common.Ecdh svrPubECDHKey = 3;</code>
       */
      public boolean hasSvrPubECDHKey() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional .Common.Ecdh svrPubECDHKey = 3;</code>
       */
      public com.zentezo.im5.proto.Common.Ecdh getSvrPubECDHKey() {
        return svrPubECDHKey_;
      }
      /**
       * <code>optional .Common.Ecdh svrPubECDHKey = 3;</code>
       */
      public Builder setSvrPubECDHKey(com.zentezo.im5.proto.Common.Ecdh value) {
        if (value == null) {
          throw new NullPointerException();
        }
        svrPubECDHKey_ = value;

        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * <code>optional .Common.Ecdh svrPubECDHKey = 3;</code>
       */
      public Builder setSvrPubECDHKey(
          com.zentezo.im5.proto.Common.Ecdh.Builder builderForValue) {
        svrPubECDHKey_ = builderForValue.build();

        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * <code>optional .Common.Ecdh svrPubECDHKey = 3;</code>
       */
      public Builder mergeSvrPubECDHKey(com.zentezo.im5.proto.Common.Ecdh value) {
        if (((bitField0_ & 0x00000004) == 0x00000004) &&
            svrPubECDHKey_ != com.zentezo.im5.proto.Common.Ecdh.getDefaultInstance()) {
          svrPubECDHKey_ =
            com.zentezo.im5.proto.Common.Ecdh.newBuilder(svrPubECDHKey_).mergeFrom(value).buildPartial();
        } else {
          svrPubECDHKey_ = value;
        }

        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * <code>optional .Common.Ecdh svrPubECDHKey = 3;</code>
       */
      public Builder clearSvrPubECDHKey() {
        svrPubECDHKey_ = com.zentezo.im5.proto.Common.Ecdh.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      private com.zentezo.im5.proto.Common.Key autoAuthKey_ = com.zentezo.im5.proto.Common.Key.getDefaultInstance();
      /**
       * <code>optional .Common.Key autoAuthKey = 4;</code>
       */
      public boolean hasAutoAuthKey() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>optional .Common.Key autoAuthKey = 4;</code>
       */
      public com.zentezo.im5.proto.Common.Key getAutoAuthKey() {
        return autoAuthKey_;
      }
      /**
       * <code>optional .Common.Key autoAuthKey = 4;</code>
       */
      public Builder setAutoAuthKey(com.zentezo.im5.proto.Common.Key value) {
        if (value == null) {
          throw new NullPointerException();
        }
        autoAuthKey_ = value;

        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * <code>optional .Common.Key autoAuthKey = 4;</code>
       */
      public Builder setAutoAuthKey(
          com.zentezo.im5.proto.Common.Key.Builder builderForValue) {
        autoAuthKey_ = builderForValue.build();

        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * <code>optional .Common.Key autoAuthKey = 4;</code>
       */
      public Builder mergeAutoAuthKey(com.zentezo.im5.proto.Common.Key value) {
        if (((bitField0_ & 0x00000008) == 0x00000008) &&
            autoAuthKey_ != com.zentezo.im5.proto.Common.Key.getDefaultInstance()) {
          autoAuthKey_ =
            com.zentezo.im5.proto.Common.Key.newBuilder(autoAuthKey_).mergeFrom(value).buildPartial();
        } else {
          autoAuthKey_ = value;
        }

        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * <code>optional .Common.Key autoAuthKey = 4;</code>
       */
      public Builder clearAutoAuthKey() {
        autoAuthKey_ = com.zentezo.im5.proto.Common.Key.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:Auth.AuthResult)
    }

    static {
      defaultInstance = new AuthResult(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:Auth.AuthResult)
  }
}
