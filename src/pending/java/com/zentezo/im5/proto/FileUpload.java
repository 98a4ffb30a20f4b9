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
 * Holder for the upload messages below. It has no state, so the private constructor keeps it from
 * being instantiated.
 */
public final class FileUpload
{
  private FileUpload()
  {
  }

  /**
   * Multipart upload part descriptor. Presence bits in bitField0_ are 0x01 uploadId, 0x02
   * rangeStart, 0x04 rangeOffset, 0x08 partNum and 0x10 md5. Each bit must match its field in the
   * parse switch, in writeTo, in getSerializedSize, and in the Builder.
   */
  public static final class SLMultiPartInfo extends GeneratedMessageLite
      implements SLMultiPartInfoOrBuilder
  {
    public SLMultiPartInfo getDefaultInstanceForType()
    {
      return SLMultiPartInfo.getDefaultInstance();
    }

    // Use SLMultiPartInfo.newBuilder() to construct.
    private SLMultiPartInfo(GeneratedMessageLite.Builder builder)
    {
      // Unknown fields gathered by the builder carry over, so a parse-then-rebuild round trip
      // keeps fields this class does not know.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance. Fields stay unset until the static block calls
     * initFields.
     */
    private SLMultiPartInfo(boolean noInit)
    {
      // Set here because unknownFields is final and every constructor must assign it once.
      this.unknownFields = ByteString.EMPTY;
    }

    private static final SLMultiPartInfo defaultInstance;

    public static SLMultiPartInfo getDefaultInstance()
    {
      return defaultInstance;
    }

    private final ByteString unknownFields;

    /**
     * Parsing constructor. It reads tags until end of input or an end-group tag, and keeps
     * unrecognised fields as raw bytes in unknownFields.
     */
    private SLMultiPartInfo(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      // Defaults are set first, so a field missing from the input reads as "" or 0, with its
      // presence bit clear.
      initFields();
      ByteString.Output unknownFieldsOutput = ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(
          unknownFieldsOutput);
      try
      {
        boolean done = false;
        while (!done)
        {
          // Each tag is the field number shifted left by 3, OR'd with the wire type. For example,
          // 10 = 1<<3 | 2 is field 1, length-delimited, and 16 = 2<<3 | 0 is field 2, varint.
          int tag = input.readTag();
          switch (tag)
          {
            // readTag returns 0 at the end of the input, which ends the message normally.
            case 0:
              done = true;
              break;
            // Java matches case labels by value, so this default placed before the numbered cases
            // still applies only to tags not listed. A false return means an end-group tag was
            // read, which also ends this message.
            default:
            {
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                  extensionRegistry, tag))
              {
                done = true;
              }
              break;
            }
            // Tag 10 is field 1 (uploadId). The raw bytes are stored, and the UTF-8 decode is left
            // to the first getUploadId call.
            case 10:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              uploadId_ = bs;
              break;
            }
            // Tag 16 is field 2 (rangeStart), read as a varint int64. If the field repeats, the
            // last value wins.
            case 16:
            {
              bitField0_ |= 0x00000002;
              rangeStart_ = input.readInt64();
              break;
            }
            // Tag 24 is field 3 (rangeOffset), read as a varint int64.
            case 24:
            {
              bitField0_ |= 0x00000004;
              rangeOffset_ = input.readInt64();
              break;
            }
            // Tag 32 is field 4 (partNum), read as a varint int32.
            case 32:
            {
              bitField0_ |= 0x00000008;
              partNum_ = input.readInt32();
              break;
            }
            // Tag 42 = 5<<3 | 2 is field 5 (md5), stored as raw bytes.
            case 42:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000010;
              md5_ = bs;
              break;
            }
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        // The partly filled message is attached, so Builder.mergeFrom can still merge whatever was
        // read before the failure.
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        // Other I/O failures are rethrown as the protocol exception type, keeping the single
        // checked type this constructor declares.
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(
            this);
      }
      finally
      {
        // This runs on success and on failure alike, so unknownFields is always assigned, even on
        // a partial message.
        try
        {
          unknownFieldsCodedOutput.flush();
        }
        catch (IOException e)
        {
          // Should not happen
        }
        finally
        {
          // Placed in an inner finally because the final field must be set even if flush throws.
          unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }

    /**
     * Shared stateless parser. Each call builds a new message from the stream.
     */
    public static Parser<SLMultiPartInfo> PARSER = new AbstractParser<SLMultiPartInfo>()
    {
      public SLMultiPartInfo parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException
      {
        return new SLMultiPartInfo(input, extensionRegistry);
      }
    };

    @Override public Parser<SLMultiPartInfo> getParserForType()
    {
      return PARSER;
    }

    private int bitField0_;

    public static final int UPLOADID_FIELD_NUMBER = 1;
    private Object uploadId_;

    public boolean hasUploadId()
    {
      // True only when the field was read from input or set on the builder. A field explicitly set
      // to "" or 0 still reports true.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * uploadId_ holds either a String or a ByteString. The decoded String replaces the bytes only
     * when they are valid UTF-8. Invalid bytes are kept as they are, so re-serialising writes back
     * the original bytes rather than replacement characters.
     */
    public String getUploadId()
    {
      Object ref = uploadId_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          uploadId_ = s;
        return s;
      }
    }

    /**
     * The reverse of getUploadId: a String is encoded once and cached as bytes, so later
     * serialisation does not re-encode it.
     */
    public ByteString getUploadIdBytes()
    {
      Object ref = uploadId_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        uploadId_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int RANGESTART_FIELD_NUMBER = 2;
    private long rangeStart_;

    public boolean hasRangeStart()
    {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public long getRangeStart()
    {
      return rangeStart_;
    }

    public static final int RANGEOFFSET_FIELD_NUMBER = 3;
    private long rangeOffset_;

    public boolean hasRangeOffset()
    {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public long getRangeOffset()
    {
      return rangeOffset_;
    }

    public static final int PARTNUM_FIELD_NUMBER = 4;
    private int partNum_;

    public boolean hasPartNum()
    {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public int getPartNum()
    {
      return partNum_;
    }

    /**
     * md5 is carried as a string field (wire type 2) like uploadId, with the same lazy
     * String/ByteString caching.
     */
    public static final int MD5_FIELD_NUMBER = 5;
    private Object md5_;

    public boolean hasMd5()
    {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public String getMd5()
    {
      Object ref = md5_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          md5_ = s;
        return s;
      }
    }

    public ByteString getMd5Bytes()
    {
      Object ref = md5_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        md5_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    /**
     * The defaults that getters return when a field is absent.
     */
    private void initFields()
    {
      uploadId_ = "";
      rangeStart_ = 0L;
      rangeOffset_ = 0L;
      partNum_ = 0;
      md5_ = "";
    }

    /**
     * -1 means not yet computed, 1 means initialized, 0 means not. This message has no required
     * fields, so the computed answer is always true.
     */
    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized()
    {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1)
        return true;
      if (isInitialized == 0)
        return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Fields are written in field-number order, and only those whose presence bit is set. Unknown
     * fields go last, byte for byte as they were read.
     */
    public void writeTo(CodedOutputStream output) throws IOException
    {
      // Fills the size memo before writing. The result itself is not needed here.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001))
      {
        output.writeBytes(1, getUploadIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002))
      {
        output.writeInt64(2, rangeStart_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004))
      {
        output.writeInt64(3, rangeOffset_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008))
      {
        output.writeInt32(4, partNum_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010))
      {
        output.writeBytes(5, getMd5Bytes());
      }
      output.writeRawBytes(unknownFields);
    }

    /**
     * -1 means not yet computed. The cached value is never cleared. Built messages are not changed
     * afterwards, and the lazy String/bytes swaps leave the encoded length the same.
     */
    private int memoizedSerializedSize = -1;

    public int getSerializedSize()
    {
      int size = memoizedSerializedSize;
      if (size != -1)
        return size;

      // Worked example: uploadId "abc" costs 1 tag byte + 1 length byte + 3 data bytes = 5.
      // rangeStart 300 costs 1 tag byte + 2 varint bytes = 3. A negative partNum is sign-extended
      // to 64 bits, so its varint takes 10 bytes, 11 with the tag.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001))
      {
        size += CodedOutputStream.computeBytesSize(1, getUploadIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002))
      {
        size += CodedOutputStream.computeInt64Size(2, rangeStart_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004))
      {
        size += CodedOutputStream.computeInt64Size(3, rangeOffset_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008))
      {
        size += CodedOutputStream.computeInt32Size(4, partNum_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010))
      {
        size += CodedOutputStream.computeBytesSize(5, getMd5Bytes());
      }
      // Unknown fields count at their raw length because writeTo copies them unchanged.
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;

    /**
     * Defers to the superclass so that Java serialization stores the encoded bytes rather than the
     * object graph.
     */
    @Override protected Object writeReplace() throws ObjectStreamException
    {
      return super.writeReplace();
    }

    /**
     * All parseFrom variants delegate to PARSER. They throw InvalidProtocolBufferException on
     * malformed input rather than returning a partial message.
     */
    public static SLMultiPartInfo parseFrom(ByteString data)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static SLMultiPartInfo parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SLMultiPartInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static SLMultiPartInfo parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SLMultiPartInfo parseFrom(InputStream input) throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static SLMultiPartInfo parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several messages can
     * share one stream.
     */
    public static SLMultiPartInfo parseDelimitedFrom(InputStream input)
        throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static SLMultiPartInfo parseDelimitedFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static SLMultiPartInfo parseFrom(CodedInputStream input) throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static SLMultiPartInfo parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    /**
     * Starts from an empty builder and merges the prototype's set fields. Unset fields stay at
     * their defaults.
     */
    public static Builder newBuilder(SLMultiPartInfo prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Mutable counterpart of SLMultiPartInfo. It keeps its own presence bits, with the same layout
     * as the message.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<SLMultiPartInfo, Builder>
        implements SLMultiPartInfoOrBuilder
    {
      // Construct using com.zentezo.im5.proto.FileUpload.SLMultiPartInfo.newBuilder()
      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      /**
       * Resets every field to its default and clears its presence bit, so a reused builder does
       * not leak earlier values.
       */
      public Builder clear()
      {
        super.clear();
        uploadId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        rangeStart_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        rangeOffset_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        partNum_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        md5_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }

      /**
       * Copies through buildPartial, so the clone shares no mutable state with this builder.
       */
      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public SLMultiPartInfo getDefaultInstanceForType()
      {
        return SLMultiPartInfo.getDefaultInstance();
      }

      /**
       * Throws if isInitialized is false. With no required fields, that never happens here.
       */
      public SLMultiPartInfo build()
      {
        SLMultiPartInfo result = buildPartial();
        if (!result.isInitialized())
        {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Values are copied whether or not they are set. Only the presence bits decide what hasX
       * reports and what is written, so an unset field transfers its default harmlessly.
       */
      public SLMultiPartInfo buildPartial()
      {
        SLMultiPartInfo result = new SLMultiPartInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001))
        {
          to_bitField0_ |= 0x00000001;
        }
        result.uploadId_ = uploadId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002))
        {
          to_bitField0_ |= 0x00000002;
        }
        result.rangeStart_ = rangeStart_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004))
        {
          to_bitField0_ |= 0x00000004;
        }
        result.rangeOffset_ = rangeOffset_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008))
        {
          to_bitField0_ |= 0x00000008;
        }
        result.partNum_ = partNum_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010))
        {
          to_bitField0_ |= 0x00000010;
        }
        result.md5_ = md5_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Merging the shared default instance changes nothing, so it returns early. Otherwise each
       * field set in other overwrites this one, and fields unset in other are left alone.
       */
      public Builder mergeFrom(SLMultiPartInfo other)
      {
        if (other == SLMultiPartInfo.getDefaultInstance())
          return this;
        if (other.hasUploadId())
        {
          bitField0_ |= 0x00000001;
          // The stored Object is copied directly, keeping whichever String or ByteString form
          // other holds, without decoding.
          uploadId_ = other.uploadId_;
        }
        if (other.hasRangeStart())
        {
          setRangeStart(other.getRangeStart());
        }
        if (other.hasRangeOffset())
        {
          setRangeOffset(other.getRangeOffset());
        }
        if (other.hasPartNum())
        {
          setPartNum(other.getPartNum());
        }
        if (other.hasMd5())
        {
          bitField0_ |= 0x00000010;
          md5_ = other.md5_;
        }
        // Unknown fields are appended rather than replaced, so both sides' extra bytes survive.
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * Whatever was parsed before an error is still merged, in the finally block, before the
       * exception propagates.
       */
      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException
      {
        SLMultiPartInfo parsedMessage = null;
        try
        {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (SLMultiPartInfo) e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
          {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private int bitField0_;

      /**
       * Starts as "", matching the message default, so getUploadId never returns null.
       */
      private Object uploadId_ = "";

      public boolean hasUploadId()
      {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      public String getUploadId()
      {
        Object ref = uploadId_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            uploadId_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getUploadIdBytes()
      {
        Object ref = uploadId_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          uploadId_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      /**
       * Null is rejected, because a null here would break the String/ByteString cast in the
       * getters.
       */
      public Builder setUploadId(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        uploadId_ = value;

        return this;
      }

      /**
       * Resets to the default instance's value (""), not to null.
       */
      public Builder clearUploadId()
      {
        bitField0_ = (bitField0_ & ~0x00000001);
        uploadId_ = getDefaultInstance().getUploadId();
        return this;
      }

      /**
       * The bytes are stored unchecked. Invalid UTF-8 is only noticed when getUploadId decodes it.
       */
      public Builder setUploadIdBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        uploadId_ = value;

        return this;
      }

      private long rangeStart_;

      public boolean hasRangeStart()
      {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }

      public long getRangeStart()
      {
        return rangeStart_;
      }

      /**
       * Any long is accepted, including negatives. No range is checked.
       */
      public Builder setRangeStart(long value)
      {
        bitField0_ |= 0x00000002;
        rangeStart_ = value;

        return this;
      }

      public Builder clearRangeStart()
      {
        bitField0_ = (bitField0_ & ~0x00000002);
        rangeStart_ = 0L;
        return this;
      }

      private long rangeOffset_;

      public boolean hasRangeOffset()
      {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }

      public long getRangeOffset()
      {
        return rangeOffset_;
      }

      public Builder setRangeOffset(long value)
      {
        bitField0_ |= 0x00000004;
        rangeOffset_ = value;

        return this;
      }

      public Builder clearRangeOffset()
      {
        bitField0_ = (bitField0_ & ~0x00000004);
        rangeOffset_ = 0L;
        return this;
      }

      private int partNum_;

      public boolean hasPartNum()
      {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }

      public int getPartNum()
      {
        return partNum_;
      }

      /**
       * Any int is accepted. Negative values cost 10 bytes on the wire.
       */
      public Builder setPartNum(int value)
      {
        bitField0_ |= 0x00000008;
        partNum_ = value;

        return this;
      }

      public Builder clearPartNum()
      {
        bitField0_ = (bitField0_ & ~0x00000008);
        partNum_ = 0;
        return this;
      }

      private Object md5_ = "";

      public boolean hasMd5()
      {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }

      public String getMd5()
      {
        Object ref = md5_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            md5_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getMd5Bytes()
      {
        Object ref = md5_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          md5_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setMd5(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        md5_ = value;

        return this;
      }

      public Builder clearMd5()
      {
        bitField0_ = (bitField0_ & ~0x00000010);
        md5_ = getDefaultInstance().getMd5();
        return this;
      }

      public Builder setMd5Bytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        md5_ = value;

        return this;
      }

      // @@protoc_insertion_point(builder_scope:SLMultiPartInfo)
    }

    /**
     * Built without parsing and then given defaults. Every getDefaultInstance and clearX call
     * relies on this instance.
     */
    static
    {
      defaultInstance = new SLMultiPartInfo(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:SLMultiPartInfo)
  }

  /**
   * Read-only view shared by SLMultiPartInfo and its Builder, so callers can accept either.
   */
  public interface SLMultiPartInfoOrBuilder extends MessageLiteOrBuilder
  {

    boolean hasUploadId();

    String getUploadId();

    ByteString getUploadIdBytes();

    boolean hasRangeStart();

    long getRangeStart();

    boolean hasRangeOffset();

    long getRangeOffset();

    boolean hasPartNum();

    int getPartNum();

    boolean hasMd5();

    String getMd5();

    ByteString getMd5Bytes();
  }

  /**
   * File metadata message. Presence bits are 0x01 contentType, 0x02 size and 0x04 md5.
   */
  public static final class UploadFileInfo extends GeneratedMessageLite
      implements UploadFileInfoOrBuilder
  {
    public UploadFileInfo getDefaultInstanceForType()
    {
      return UploadFileInfo.getDefaultInstance();
    }

    // Use UploadFileInfo.newBuilder() to construct.
    private UploadFileInfo(GeneratedMessageLite.Builder builder)
    {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private UploadFileInfo(boolean noInit)
    {
      this.unknownFields = ByteString.EMPTY;
    }

    private static final UploadFileInfo defaultInstance;

    public static UploadFileInfo getDefaultInstance()
    {
      return defaultInstance;
    }

    private final ByteString unknownFields;

    /**
     * Parsing constructor. It has the same loop and failure handling as SLMultiPartInfo's.
     */
    private UploadFileInfo(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output unknownFieldsOutput = ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(
          unknownFieldsOutput);
      try
      {
        boolean done = false;
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
            case 0:
              done = true;
              break;
            default:
            {
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                  extensionRegistry, tag))
              {
                done = true;
              }
              break;
            }
            // Tag 10 is field 1 (contentType), stored as raw bytes until first read.
            case 10:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              contentType_ = bs;
              break;
            }
            // Tag 16 is field 2 (size), a varint int64.
            case 16:
            {
              bitField0_ |= 0x00000002;
              size_ = input.readInt64();
              break;
            }
            // Tag 26 = 3<<3 | 2 is field 3 (md5). The field number differs from SLMultiPartInfo,
            // where md5 is field 5 with tag 42.
            case 26:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              md5_ = bs;
              break;
            }
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(
            this);
      }
      finally
      {
        // unknownFields is assigned even if parsing failed, so the unfinished message stays
        // usable.
        try
        {
          unknownFieldsCodedOutput.flush();
        }
        catch (IOException e)
        {
          // Should not happen
        }
        finally
        {
          unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }

    public static Parser<UploadFileInfo> PARSER = new AbstractParser<UploadFileInfo>()
    {
      public UploadFileInfo parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException
      {
        return new UploadFileInfo(input, extensionRegistry);
      }
    };

    @Override public Parser<UploadFileInfo> getParserForType()
    {
      return PARSER;
    }

    private int bitField0_;

    public static final int CONTENTTYPE_FIELD_NUMBER = 1;
    private Object contentType_;

    public boolean hasContentType()
    {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Caches the decoded String only when the bytes are valid UTF-8. Otherwise every call decodes
     * again and the original bytes are kept.
     */
    public String getContentType()
    {
      Object ref = contentType_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          contentType_ = s;
        return s;
      }
    }

    public ByteString getContentTypeBytes()
    {
      Object ref = contentType_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        contentType_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int SIZE_FIELD_NUMBER = 2;
    private long size_;

    public boolean hasSize()
    {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public long getSize()
    {
      return size_;
    }

    public static final int MD5_FIELD_NUMBER = 3;
    private Object md5_;

    public boolean hasMd5()
    {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public String getMd5()
    {
      Object ref = md5_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          md5_ = s;
        return s;
      }
    }

    public ByteString getMd5Bytes()
    {
      Object ref = md5_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        md5_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    private void initFields()
    {
      contentType_ = "";
      size_ = 0L;
      md5_ = "";
    }

    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized()
    {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1)
        return true;
      if (isInitialized == 0)
        return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes only present fields, in field-number order, then the unknown bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException
    {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001))
      {
        output.writeBytes(1, getContentTypeBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002))
      {
        output.writeInt64(2, size_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004))
      {
        output.writeBytes(3, getMd5Bytes());
      }
      output.writeRawBytes(unknownFields);
    }

    private int memoizedSerializedSize = -1;

    /**
     * Worked example: size 1024 costs 1 tag byte + 2 varint bytes = 3.
     */
    public int getSerializedSize()
    {
      int size = memoizedSerializedSize;
      if (size != -1)
        return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001))
      {
        size += CodedOutputStream.computeBytesSize(1, getContentTypeBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002))
      {
        size += CodedOutputStream.computeInt64Size(2, size_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004))
      {
        size += CodedOutputStream.computeBytesSize(3, getMd5Bytes());
      }
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;

    @Override protected Object writeReplace() throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static UploadFileInfo parseFrom(ByteString data)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static UploadFileInfo parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UploadFileInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static UploadFileInfo parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UploadFileInfo parseFrom(InputStream input) throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static UploadFileInfo parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static UploadFileInfo parseDelimitedFrom(InputStream input)
        throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static UploadFileInfo parseDelimitedFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static UploadFileInfo parseFrom(CodedInputStream input) throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static UploadFileInfo parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(UploadFileInfo prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<UploadFileInfo, Builder>
        implements UploadFileInfoOrBuilder
    {
      // Construct using com.zentezo.im5.proto.FileUpload.UploadFileInfo.newBuilder()
      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      /**
       * Clears all three values and their presence bits.
       */
      public Builder clear()
      {
        super.clear();
        contentType_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        size_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        md5_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public UploadFileInfo getDefaultInstanceForType()
      {
        return UploadFileInfo.getDefaultInstance();
      }

      public UploadFileInfo build()
      {
        UploadFileInfo result = buildPartial();
        if (!result.isInitialized())
        {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every value. Only set fields get their presence bit.
       */
      public UploadFileInfo buildPartial()
      {
        UploadFileInfo result = new UploadFileInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001))
        {
          to_bitField0_ |= 0x00000001;
        }
        result.contentType_ = contentType_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002))
        {
          to_bitField0_ |= 0x00000002;
        }
        result.size_ = size_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004))
        {
          to_bitField0_ |= 0x00000004;
        }
        result.md5_ = md5_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Set fields in other win. String fields are copied in whatever form other holds.
       */
      public Builder mergeFrom(UploadFileInfo other)
      {
        if (other == UploadFileInfo.getDefaultInstance())
          return this;
        if (other.hasContentType())
        {
          bitField0_ |= 0x00000001;
          contentType_ = other.contentType_;
        }
        if (other.hasSize())
        {
          setSize(other.getSize());
        }
        if (other.hasMd5())
        {
          bitField0_ |= 0x00000004;
          md5_ = other.md5_;
        }
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * Merges the partial result even when parsing throws.
       */
      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException
      {
        UploadFileInfo parsedMessage = null;
        try
        {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (UploadFileInfo) e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
          {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private int bitField0_;

      private Object contentType_ = "";

      public boolean hasContentType()
      {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      public String getContentType()
      {
        Object ref = contentType_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            contentType_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getContentTypeBytes()
      {
        Object ref = contentType_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          contentType_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setContentType(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        contentType_ = value;

        return this;
      }

      public Builder clearContentType()
      {
        bitField0_ = (bitField0_ & ~0x00000001);
        contentType_ = getDefaultInstance().getContentType();
        return this;
      }

      public Builder setContentTypeBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        contentType_ = value;

        return this;
      }

      private long size_;

      public boolean hasSize()
      {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }

      public long getSize()
      {
        return size_;
      }

      /**
       * Any long is accepted. A negative size is not rejected.
       */
      public Builder setSize(long value)
      {
        bitField0_ |= 0x00000002;
        size_ = value;

        return this;
      }

      public Builder clearSize()
      {
        bitField0_ = (bitField0_ & ~0x00000002);
        size_ = 0L;
        return this;
      }

      private Object md5_ = "";

      public boolean hasMd5()
      {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }

      public String getMd5()
      {
        Object ref = md5_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            md5_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getMd5Bytes()
      {
        Object ref = md5_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          md5_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setMd5(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        md5_ = value;

        return this;
      }

      public Builder clearMd5()
      {
        bitField0_ = (bitField0_ & ~0x00000004);
        md5_ = getDefaultInstance().getMd5();
        return this;
      }

      public Builder setMd5Bytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        md5_ = value;

        return this;
      }

      // @@protoc_insertion_point(builder_scope:UploadFileInfo)
    }

    /**
     * The default instance carries "" and 0 and no presence bits.
     */
    static
    {
      defaultInstance = new UploadFileInfo(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:UploadFileInfo)
  }

  public interface UploadFileInfoOrBuilder extends MessageLiteOrBuilder
  {

    boolean hasContentType();

    String getContentType();

    ByteString getContentTypeBytes();

    boolean hasSize();

    long getSize();

    boolean hasMd5();

    String getMd5();

    ByteString getMd5Bytes();
  }

  /**
   * Multipart transfer settings. Presence bits are 0x01 uploadId, 0x02 timeout, 0x04 partSize and
   * 0x08 concurrent.
   */
  public static final class SLMultiPartUploadPipe extends GeneratedMessageLite
      implements SLMultiPartUploadPipeOrBuilder
  {
    public SLMultiPartUploadPipe getDefaultInstanceForType()
    {
      return SLMultiPartUploadPipe.getDefaultInstance();
    }

    // Use SLMultiPartUploadPipe.newBuilder() to construct.
    private SLMultiPartUploadPipe(GeneratedMessageLite.Builder builder)
    {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private SLMultiPartUploadPipe(boolean noInit)
    {
      this.unknownFields = ByteString.EMPTY;
    }

    private static final SLMultiPartUploadPipe defaultInstance;

    public static SLMultiPartUploadPipe getDefaultInstance()
    {
      return defaultInstance;
    }

    private final ByteString unknownFields;

    /**
     * Parsing constructor, with the same termination and failure rules as the other messages.
     */
    private SLMultiPartUploadPipe(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output unknownFieldsOutput = ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(
          unknownFieldsOutput);
      try
      {
        boolean done = false;
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
            case 0:
              done = true;
              break;
            default:
            {
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                  extensionRegistry, tag))
              {
                done = true;
              }
              break;
            }
            case 10:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              uploadId_ = bs;
              break;
            }
            // Tag 16 is field 2 (timeout), a varint int32.
            case 16:
            {
              bitField0_ |= 0x00000002;
              timeout_ = input.readInt32();
              break;
            }
            // Tag 24 is field 3 (partSize), a varint int64.
            case 24:
            {
              bitField0_ |= 0x00000004;
              partSize_ = input.readInt64();
              break;
            }
            // Tag 32 is field 4 (concurrent), a varint int32.
            case 32:
            {
              bitField0_ |= 0x00000008;
              concurrent_ = input.readInt32();
              break;
            }
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(
            this);
      }
      finally
      {
        // Runs on every path, so unknownFields is always assigned.
        try
        {
          unknownFieldsCodedOutput.flush();
        }
        catch (IOException e)
        {
          // Should not happen
        }
        finally
        {
          unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }

    public static Parser<SLMultiPartUploadPipe> PARSER = new AbstractParser<SLMultiPartUploadPipe>()
    {
      public SLMultiPartUploadPipe parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException
      {
        return new SLMultiPartUploadPipe(input, extensionRegistry);
      }
    };

    @Override public Parser<SLMultiPartUploadPipe> getParserForType()
    {
      return PARSER;
    }

    private int bitField0_;

    public static final int UPLOADID_FIELD_NUMBER = 1;
    private Object uploadId_;

    public boolean hasUploadId()
    {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public String getUploadId()
    {
      Object ref = uploadId_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          uploadId_ = s;
        return s;
      }
    }

    public ByteString getUploadIdBytes()
    {
      Object ref = uploadId_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        uploadId_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int TIMEOUT_FIELD_NUMBER = 2;
    private int timeout_;

    public boolean hasTimeout()
    {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public int getTimeout()
    {
      return timeout_;
    }

    public static final int PARTSIZE_FIELD_NUMBER = 3;
    private long partSize_;

    public boolean hasPartSize()
    {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public long getPartSize()
    {
      return partSize_;
    }

    public static final int CONCURRENT_FIELD_NUMBER = 4;
    private int concurrent_;

    public boolean hasConcurrent()
    {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public int getConcurrent()
    {
      return concurrent_;
    }

    private void initFields()
    {
      uploadId_ = "";
      timeout_ = 0;
      partSize_ = 0L;
      concurrent_ = 0;
    }

    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized()
    {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1)
        return true;
      if (isInitialized == 0)
        return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Scalars are written only when their presence bit is set, so a timeout explicitly set to 0 is
     * still sent.
     */
    public void writeTo(CodedOutputStream output) throws IOException
    {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001))
      {
        output.writeBytes(1, getUploadIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002))
      {
        output.writeInt32(2, timeout_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004))
      {
        output.writeInt64(3, partSize_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008))
      {
        output.writeInt32(4, concurrent_);
      }
      output.writeRawBytes(unknownFields);
    }

    private int memoizedSerializedSize = -1;

    /**
     * Worked example: concurrent 4 costs 1 tag byte + 1 varint byte = 2.
     */
    public int getSerializedSize()
    {
      int size = memoizedSerializedSize;
      if (size != -1)
        return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001))
      {
        size += CodedOutputStream.computeBytesSize(1, getUploadIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002))
      {
        size += CodedOutputStream.computeInt32Size(2, timeout_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004))
      {
        size += CodedOutputStream.computeInt64Size(3, partSize_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008))
      {
        size += CodedOutputStream.computeInt32Size(4, concurrent_);
      }
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;

    @Override protected Object writeReplace() throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static SLMultiPartUploadPipe parseFrom(ByteString data)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static SLMultiPartUploadPipe parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SLMultiPartUploadPipe parseFrom(byte[] data)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static SLMultiPartUploadPipe parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SLMultiPartUploadPipe parseFrom(InputStream input)
        throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static SLMultiPartUploadPipe parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static SLMultiPartUploadPipe parseDelimitedFrom(InputStream input)
        throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static SLMultiPartUploadPipe parseDelimitedFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static SLMultiPartUploadPipe parseFrom(CodedInputStream input)
        throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static SLMultiPartUploadPipe parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(SLMultiPartUploadPipe prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<SLMultiPartUploadPipe, Builder>
        implements SLMultiPartUploadPipeOrBuilder
    {
      // Construct using com.zentezo.im5.proto.FileUpload.SLMultiPartUploadPipe.newBuilder()
      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      /**
       * Resets all four fields and their presence bits.
       */
      public Builder clear()
      {
        super.clear();
        uploadId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        timeout_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        partSize_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        concurrent_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public SLMultiPartUploadPipe getDefaultInstanceForType()
      {
        return SLMultiPartUploadPipe.getDefaultInstance();
      }

      public SLMultiPartUploadPipe build()
      {
        SLMultiPartUploadPipe result = buildPartial();
        if (!result.isInitialized())
        {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies values unconditionally and presence bits selectively.
       */
      public SLMultiPartUploadPipe buildPartial()
      {
        SLMultiPartUploadPipe result = new SLMultiPartUploadPipe(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001))
        {
          to_bitField0_ |= 0x00000001;
        }
        result.uploadId_ = uploadId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002))
        {
          to_bitField0_ |= 0x00000002;
        }
        result.timeout_ = timeout_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004))
        {
          to_bitField0_ |= 0x00000004;
        }
        result.partSize_ = partSize_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008))
        {
          to_bitField0_ |= 0x00000008;
        }
        result.concurrent_ = concurrent_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Fields present in other overwrite this one. Scalars go through the setters, which also set
       * the presence bit.
       */
      public Builder mergeFrom(SLMultiPartUploadPipe other)
      {
        if (other == SLMultiPartUploadPipe.getDefaultInstance())
          return this;
        if (other.hasUploadId())
        {
          bitField0_ |= 0x00000001;
          uploadId_ = other.uploadId_;
        }
        if (other.hasTimeout())
        {
          setTimeout(other.getTimeout());
        }
        if (other.hasPartSize())
        {
          setPartSize(other.getPartSize());
        }
        if (other.hasConcurrent())
        {
          setConcurrent(other.getConcurrent());
        }
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * A partially parsed message is merged before the error is rethrown.
       */
      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException
      {
        SLMultiPartUploadPipe parsedMessage = null;
        try
        {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (SLMultiPartUploadPipe) e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
          {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private int bitField0_;

      private Object uploadId_ = "";

      public boolean hasUploadId()
      {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      public String getUploadId()
      {
        Object ref = uploadId_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            uploadId_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getUploadIdBytes()
      {
        Object ref = uploadId_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          uploadId_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setUploadId(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        uploadId_ = value;

        return this;
      }

      public Builder clearUploadId()
      {
        bitField0_ = (bitField0_ & ~0x00000001);
        uploadId_ = getDefaultInstance().getUploadId();
        return this;
      }

      public Builder setUploadIdBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        uploadId_ = value;

        return this;
      }

      private int timeout_;

      public boolean hasTimeout()
      {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }

      public int getTimeout()
      {
        return timeout_;
      }

      public Builder setTimeout(int value)
      {
        bitField0_ |= 0x00000002;
        timeout_ = value;

        return this;
      }

      public Builder clearTimeout()
      {
        bitField0_ = (bitField0_ & ~0x00000002);
        timeout_ = 0;
        return this;
      }

      private long partSize_;

      public boolean hasPartSize()
      {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }

      public long getPartSize()
      {
        return partSize_;
      }

      /**
       * No check against zero or negative values.
       */
      public Builder setPartSize(long value)
      {
        bitField0_ |= 0x00000004;
        partSize_ = value;

        return this;
      }

      public Builder clearPartSize()
      {
        bitField0_ = (bitField0_ & ~0x00000004);
        partSize_ = 0L;
        return this;
      }

      private int concurrent_;

      public boolean hasConcurrent()
      {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }

      public int getConcurrent()
      {
        return concurrent_;
      }

      /**
       * No check against zero or negative values.
       */
      public Builder setConcurrent(int value)
      {
        bitField0_ |= 0x00000008;
        concurrent_ = value;

        return this;
      }

      public Builder clearConcurrent()
      {
        bitField0_ = (bitField0_ & ~0x00000008);
        concurrent_ = 0;
        return this;
      }

      // @@protoc_insertion_point(builder_scope:SLMultiPartUploadPipe)
    }

    /**
     * Shared default instance for SLMultiPartUploadPipe.
     */
    static
    {
      defaultInstance = new SLMultiPartUploadPipe(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:SLMultiPartUploadPipe)
  }

  public interface SLMultiPartUploadPipeOrBuilder extends MessageLiteOrBuilder
  {

    boolean hasUploadId();

    String getUploadId();

    ByteString getUploadIdBytes();

    boolean hasTimeout();

    int getTimeout();

    boolean hasPartSize();

    long getPartSize();

    boolean hasConcurrent();

    int getConcurrent();
  }

  /**
   * Upload settings with credentials and callback data. Presence bits run 0x01 through 0x200 for
   * fields 1 to 10 in order: uploadId, timeout, accessKeyId, accessKeySecret, token, bucketName,
   * objectName, callbackParam, callbackVars, endpoint.
   */
  public static final class AliOSSUploadPipe extends GeneratedMessageLite
      implements AliOSSUploadPipeOrBuilder
  {
    public AliOSSUploadPipe getDefaultInstanceForType()
    {
      return AliOSSUploadPipe.getDefaultInstance();
    }

    // Use AliOSSUploadPipe.newBuilder() to construct.
    private AliOSSUploadPipe(GeneratedMessageLite.Builder builder)
    {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private AliOSSUploadPipe(boolean noInit)
    {
      this.unknownFields = ByteString.EMPTY;
    }

    private static final AliOSSUploadPipe defaultInstance;

    public static AliOSSUploadPipe getDefaultInstance()
    {
      return defaultInstance;
    }

    private final ByteString unknownFields;

    /**
     * Parsing constructor. Every string field is kept as raw bytes until it is first read.
     */
    private AliOSSUploadPipe(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output unknownFieldsOutput = ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(
          unknownFieldsOutput);
      try
      {
        boolean done = false;
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
            case 0:
              done = true;
              break;
            default:
            {
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                  extensionRegistry, tag))
              {
                done = true;
              }
              break;
            }
            case 10:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              uploadId_ = bs;
              break;
            }
            // Tag 16 is field 2 (timeout). All the other fields here are length-delimited strings.
            case 16:
            {
              bitField0_ |= 0x00000002;
              timeout_ = input.readInt32();
              break;
            }
            // Tags 26 to 82 step by 8 because each field number adds 1<<3. For example, 82 = 10<<3
            // | 2 is field 10 (endpoint).
            case 26:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              accessKeyId_ = bs;
              break;
            }
            case 34:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              accessKeySecret_ = bs;
              break;
            }
            case 42:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000010;
              token_ = bs;
              break;
            }
            case 50:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000020;
              bucketName_ = bs;
              break;
            }
            case 58:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000040;
              objectName_ = bs;
              break;
            }
            // Tag 66 is field 8, which here is callbackParam. In AWSS3UploadPipe the same tag is
            // endpoint, so the two messages cannot be parsed as each other.
            case 66:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000080;
              callbackParam_ = bs;
              break;
            }
            case 74:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000100;
              callbackVars_ = bs;
              break;
            }
            case 82:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000200;
              endpoint_ = bs;
              break;
            }
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(
            this);
      }
      finally
      {
        // unknownFields is assigned on every path, including failure.
        try
        {
          unknownFieldsCodedOutput.flush();
        }
        catch (IOException e)
        {
          // Should not happen
        }
        finally
        {
          unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }

    public static Parser<AliOSSUploadPipe> PARSER = new AbstractParser<AliOSSUploadPipe>()
    {
      public AliOSSUploadPipe parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException
      {
        return new AliOSSUploadPipe(input, extensionRegistry);
      }
    };

    @Override public Parser<AliOSSUploadPipe> getParserForType()
    {
      return PARSER;
    }

    private int bitField0_;

    public static final int UPLOADID_FIELD_NUMBER = 1;
    private Object uploadId_;

    public boolean hasUploadId()
    {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public String getUploadId()
    {
      Object ref = uploadId_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          uploadId_ = s;
        return s;
      }
    }

    public ByteString getUploadIdBytes()
    {
      Object ref = uploadId_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        uploadId_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int TIMEOUT_FIELD_NUMBER = 2;
    private int timeout_;

    public boolean hasTimeout()
    {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public int getTimeout()
    {
      return timeout_;
    }

    public static final int ACCESSKEYID_FIELD_NUMBER = 3;
    private Object accessKeyId_;

    public boolean hasAccessKeyId()
    {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public String getAccessKeyId()
    {
      Object ref = accessKeyId_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          accessKeyId_ = s;
        return s;
      }
    }

    public ByteString getAccessKeyIdBytes()
    {
      Object ref = accessKeyId_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        accessKeyId_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int ACCESSKEYSECRET_FIELD_NUMBER = 4;
    private Object accessKeySecret_;

    public boolean hasAccessKeySecret()
    {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public String getAccessKeySecret()
    {
      Object ref = accessKeySecret_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          accessKeySecret_ = s;
        return s;
      }
    }

    public ByteString getAccessKeySecretBytes()
    {
      Object ref = accessKeySecret_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        accessKeySecret_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int TOKEN_FIELD_NUMBER = 5;
    private Object token_;

    public boolean hasToken()
    {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public String getToken()
    {
      Object ref = token_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          token_ = s;
        return s;
      }
    }

    public ByteString getTokenBytes()
    {
      Object ref = token_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        token_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int BUCKETNAME_FIELD_NUMBER = 6;
    private Object bucketName_;

    public boolean hasBucketName()
    {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    public String getBucketName()
    {
      Object ref = bucketName_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          bucketName_ = s;
        return s;
      }
    }

    public ByteString getBucketNameBytes()
    {
      Object ref = bucketName_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        bucketName_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int OBJECTNAME_FIELD_NUMBER = 7;
    private Object objectName_;

    public boolean hasObjectName()
    {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    public String getObjectName()
    {
      Object ref = objectName_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          objectName_ = s;
        return s;
      }
    }

    public ByteString getObjectNameBytes()
    {
      Object ref = objectName_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        objectName_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int CALLBACKPARAM_FIELD_NUMBER = 8;
    private Object callbackParam_;

    public boolean hasCallbackParam()
    {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    public String getCallbackParam()
    {
      Object ref = callbackParam_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          callbackParam_ = s;
        return s;
      }
    }

    public ByteString getCallbackParamBytes()
    {
      Object ref = callbackParam_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        callbackParam_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int CALLBACKVARS_FIELD_NUMBER = 9;
    private Object callbackVars_;

    public boolean hasCallbackVars()
    {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    public String getCallbackVars()
    {
      Object ref = callbackVars_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          callbackVars_ = s;
        return s;
      }
    }

    public ByteString getCallbackVarsBytes()
    {
      Object ref = callbackVars_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        callbackVars_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int ENDPOINT_FIELD_NUMBER = 10;
    private Object endpoint_;

    public boolean hasEndpoint()
    {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }

    public String getEndpoint()
    {
      Object ref = endpoint_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          endpoint_ = s;
        return s;
      }
    }

    public ByteString getEndpointBytes()
    {
      Object ref = endpoint_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        endpoint_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    private void initFields()
    {
      uploadId_ = "";
      timeout_ = 0;
      accessKeyId_ = "";
      accessKeySecret_ = "";
      token_ = "";
      bucketName_ = "";
      objectName_ = "";
      callbackParam_ = "";
      callbackVars_ = "";
      endpoint_ = "";
    }

    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized()
    {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1)
        return true;
      if (isInitialized == 0)
        return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes present fields 1 to 10 in order, then the unknown bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException
    {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001))
      {
        output.writeBytes(1, getUploadIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002))
      {
        output.writeInt32(2, timeout_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004))
      {
        output.writeBytes(3, getAccessKeyIdBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008))
      {
        output.writeBytes(4, getAccessKeySecretBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010))
      {
        output.writeBytes(5, getTokenBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020))
      {
        output.writeBytes(6, getBucketNameBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040))
      {
        output.writeBytes(7, getObjectNameBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080))
      {
        output.writeBytes(8, getCallbackParamBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100))
      {
        output.writeBytes(9, getCallbackVarsBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200))
      {
        output.writeBytes(10, getEndpointBytes());
      }
      output.writeRawBytes(unknownFields);
    }

    private int memoizedSerializedSize = -1;

    /**
     * Worked example: a 20-character ASCII accessKeyId costs 1 tag byte + 1 length byte + 20 bytes
     * = 22. Once a string reaches 128 encoded bytes, its length prefix grows to 2 bytes.
     */
    public int getSerializedSize()
    {
      int size = memoizedSerializedSize;
      if (size != -1)
        return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001))
      {
        size += CodedOutputStream.computeBytesSize(1, getUploadIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002))
      {
        size += CodedOutputStream.computeInt32Size(2, timeout_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004))
      {
        size += CodedOutputStream.computeBytesSize(3, getAccessKeyIdBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008))
      {
        size += CodedOutputStream.computeBytesSize(4, getAccessKeySecretBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010))
      {
        size += CodedOutputStream.computeBytesSize(5, getTokenBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020))
      {
        size += CodedOutputStream.computeBytesSize(6, getBucketNameBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040))
      {
        size += CodedOutputStream.computeBytesSize(7, getObjectNameBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080))
      {
        size += CodedOutputStream.computeBytesSize(8, getCallbackParamBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100))
      {
        size += CodedOutputStream.computeBytesSize(9, getCallbackVarsBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200))
      {
        size += CodedOutputStream.computeBytesSize(10, getEndpointBytes());
      }
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;

    @Override protected Object writeReplace() throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static AliOSSUploadPipe parseFrom(ByteString data)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static AliOSSUploadPipe parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AliOSSUploadPipe parseFrom(byte[] data)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static AliOSSUploadPipe parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AliOSSUploadPipe parseFrom(InputStream input) throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static AliOSSUploadPipe parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static AliOSSUploadPipe parseDelimitedFrom(InputStream input)
        throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static AliOSSUploadPipe parseDelimitedFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static AliOSSUploadPipe parseFrom(CodedInputStream input) throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static AliOSSUploadPipe parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(AliOSSUploadPipe prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<AliOSSUploadPipe, Builder>
        implements AliOSSUploadPipeOrBuilder
    {
      // Construct using com.zentezo.im5.proto.FileUpload.AliOSSUploadPipe.newBuilder()
      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      /**
       * Resets all ten fields and their presence bits.
       */
      public Builder clear()
      {
        super.clear();
        uploadId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        timeout_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        accessKeyId_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        accessKeySecret_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        token_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        bucketName_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        objectName_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        callbackParam_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        callbackVars_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        endpoint_ = "";
        bitField0_ = (bitField0_ & ~0x00000200);
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public AliOSSUploadPipe getDefaultInstanceForType()
      {
        return AliOSSUploadPipe.getDefaultInstance();
      }

      public AliOSSUploadPipe build()
      {
        AliOSSUploadPipe result = buildPartial();
        if (!result.isInitialized())
        {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Presence bits 0x01 to 0x200 are copied only where set. Values are copied regardless.
       */
      public AliOSSUploadPipe buildPartial()
      {
        AliOSSUploadPipe result = new AliOSSUploadPipe(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001))
        {
          to_bitField0_ |= 0x00000001;
        }
        result.uploadId_ = uploadId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002))
        {
          to_bitField0_ |= 0x00000002;
        }
        result.timeout_ = timeout_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004))
        {
          to_bitField0_ |= 0x00000004;
        }
        result.accessKeyId_ = accessKeyId_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008))
        {
          to_bitField0_ |= 0x00000008;
        }
        result.accessKeySecret_ = accessKeySecret_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010))
        {
          to_bitField0_ |= 0x00000010;
        }
        result.token_ = token_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020))
        {
          to_bitField0_ |= 0x00000020;
        }
        result.bucketName_ = bucketName_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040))
        {
          to_bitField0_ |= 0x00000040;
        }
        result.objectName_ = objectName_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080))
        {
          to_bitField0_ |= 0x00000080;
        }
        result.callbackParam_ = callbackParam_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100))
        {
          to_bitField0_ |= 0x00000100;
        }
        result.callbackVars_ = callbackVars_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200))
        {
          to_bitField0_ |= 0x00000200;
        }
        result.endpoint_ = endpoint_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Each field present in other replaces this one. String fields keep other's stored form.
       */
      public Builder mergeFrom(AliOSSUploadPipe other)
      {
        if (other == AliOSSUploadPipe.getDefaultInstance())
          return this;
        if (other.hasUploadId())
        {
          bitField0_ |= 0x00000001;
          uploadId_ = other.uploadId_;
        }
        if (other.hasTimeout())
        {
          setTimeout(other.getTimeout());
        }
        if (other.hasAccessKeyId())
        {
          bitField0_ |= 0x00000004;
          accessKeyId_ = other.accessKeyId_;
        }
        if (other.hasAccessKeySecret())
        {
          bitField0_ |= 0x00000008;
          accessKeySecret_ = other.accessKeySecret_;
        }
        if (other.hasToken())
        {
          bitField0_ |= 0x00000010;
          token_ = other.token_;
        }
        if (other.hasBucketName())
        {
          bitField0_ |= 0x00000020;
          bucketName_ = other.bucketName_;
        }
        if (other.hasObjectName())
        {
          bitField0_ |= 0x00000040;
          objectName_ = other.objectName_;
        }
        if (other.hasCallbackParam())
        {
          bitField0_ |= 0x00000080;
          callbackParam_ = other.callbackParam_;
        }
        if (other.hasCallbackVars())
        {
          bitField0_ |= 0x00000100;
          callbackVars_ = other.callbackVars_;
        }
        if (other.hasEndpoint())
        {
          bitField0_ |= 0x00000200;
          endpoint_ = other.endpoint_;
        }
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * Merges the partial result before the exception propagates.
       */
      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException
      {
        AliOSSUploadPipe parsedMessage = null;
        try
        {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (AliOSSUploadPipe) e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
          {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private int bitField0_;

      private Object uploadId_ = "";

      public boolean hasUploadId()
      {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      public String getUploadId()
      {
        Object ref = uploadId_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            uploadId_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getUploadIdBytes()
      {
        Object ref = uploadId_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          uploadId_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setUploadId(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        uploadId_ = value;

        return this;
      }

      public Builder clearUploadId()
      {
        bitField0_ = (bitField0_ & ~0x00000001);
        uploadId_ = getDefaultInstance().getUploadId();
        return this;
      }

      public Builder setUploadIdBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        uploadId_ = value;

        return this;
      }

      private int timeout_;

      public boolean hasTimeout()
      {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }

      public int getTimeout()
      {
        return timeout_;
      }

      public Builder setTimeout(int value)
      {
        bitField0_ |= 0x00000002;
        timeout_ = value;

        return this;
      }

      public Builder clearTimeout()
      {
        bitField0_ = (bitField0_ & ~0x00000002);
        timeout_ = 0;
        return this;
      }

      private Object accessKeyId_ = "";

      public boolean hasAccessKeyId()
      {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }

      public String getAccessKeyId()
      {
        Object ref = accessKeyId_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            accessKeyId_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getAccessKeyIdBytes()
      {
        Object ref = accessKeyId_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          accessKeyId_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setAccessKeyId(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        accessKeyId_ = value;

        return this;
      }

      public Builder clearAccessKeyId()
      {
        bitField0_ = (bitField0_ & ~0x00000004);
        accessKeyId_ = getDefaultInstance().getAccessKeyId();
        return this;
      }

      public Builder setAccessKeyIdBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        accessKeyId_ = value;

        return this;
      }

      private Object accessKeySecret_ = "";

      public boolean hasAccessKeySecret()
      {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }

      public String getAccessKeySecret()
      {
        Object ref = accessKeySecret_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            accessKeySecret_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getAccessKeySecretBytes()
      {
        Object ref = accessKeySecret_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          accessKeySecret_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setAccessKeySecret(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        accessKeySecret_ = value;

        return this;
      }

      public Builder clearAccessKeySecret()
      {
        bitField0_ = (bitField0_ & ~0x00000008);
        accessKeySecret_ = getDefaultInstance().getAccessKeySecret();
        return this;
      }

      public Builder setAccessKeySecretBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        accessKeySecret_ = value;

        return this;
      }

      private Object token_ = "";

      public boolean hasToken()
      {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }

      public String getToken()
      {
        Object ref = token_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            token_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getTokenBytes()
      {
        Object ref = token_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          token_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setToken(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        token_ = value;

        return this;
      }

      public Builder clearToken()
      {
        bitField0_ = (bitField0_ & ~0x00000010);
        token_ = getDefaultInstance().getToken();
        return this;
      }

      public Builder setTokenBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        token_ = value;

        return this;
      }

      private Object bucketName_ = "";

      public boolean hasBucketName()
      {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }

      public String getBucketName()
      {
        Object ref = bucketName_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            bucketName_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getBucketNameBytes()
      {
        Object ref = bucketName_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          bucketName_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setBucketName(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000020;
        bucketName_ = value;

        return this;
      }

      public Builder clearBucketName()
      {
        bitField0_ = (bitField0_ & ~0x00000020);
        bucketName_ = getDefaultInstance().getBucketName();
        return this;
      }

      public Builder setBucketNameBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000020;
        bucketName_ = value;

        return this;
      }

      private Object objectName_ = "";

      public boolean hasObjectName()
      {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }

      public String getObjectName()
      {
        Object ref = objectName_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            objectName_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getObjectNameBytes()
      {
        Object ref = objectName_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          objectName_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setObjectName(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        objectName_ = value;

        return this;
      }

      public Builder clearObjectName()
      {
        bitField0_ = (bitField0_ & ~0x00000040);
        objectName_ = getDefaultInstance().getObjectName();
        return this;
      }

      public Builder setObjectNameBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        objectName_ = value;

        return this;
      }

      private Object callbackParam_ = "";

      public boolean hasCallbackParam()
      {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }

      public String getCallbackParam()
      {
        Object ref = callbackParam_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            callbackParam_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getCallbackParamBytes()
      {
        Object ref = callbackParam_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          callbackParam_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setCallbackParam(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000080;
        callbackParam_ = value;

        return this;
      }

      public Builder clearCallbackParam()
      {
        bitField0_ = (bitField0_ & ~0x00000080);
        callbackParam_ = getDefaultInstance().getCallbackParam();
        return this;
      }

      public Builder setCallbackParamBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000080;
        callbackParam_ = value;

        return this;
      }

      private Object callbackVars_ = "";

      public boolean hasCallbackVars()
      {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }

      public String getCallbackVars()
      {
        Object ref = callbackVars_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            callbackVars_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getCallbackVarsBytes()
      {
        Object ref = callbackVars_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          callbackVars_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setCallbackVars(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000100;
        callbackVars_ = value;

        return this;
      }

      public Builder clearCallbackVars()
      {
        bitField0_ = (bitField0_ & ~0x00000100);
        callbackVars_ = getDefaultInstance().getCallbackVars();
        return this;
      }

      public Builder setCallbackVarsBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000100;
        callbackVars_ = value;

        return this;
      }

      private Object endpoint_ = "";

      public boolean hasEndpoint()
      {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }

      public String getEndpoint()
      {
        Object ref = endpoint_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            endpoint_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getEndpointBytes()
      {
        Object ref = endpoint_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          endpoint_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setEndpoint(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000200;
        endpoint_ = value;

        return this;
      }

      public Builder clearEndpoint()
      {
        bitField0_ = (bitField0_ & ~0x00000200);
        endpoint_ = getDefaultInstance().getEndpoint();
        return this;
      }

      public Builder setEndpointBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000200;
        endpoint_ = value;

        return this;
      }

      // @@protoc_insertion_point(builder_scope:AliOSSUploadPipe)
    }

    /**
     * Shared default instance. All fields are "" or 0.
     */
    static
    {
      defaultInstance = new AliOSSUploadPipe(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:AliOSSUploadPipe)
  }

  public interface AliOSSUploadPipeOrBuilder extends MessageLiteOrBuilder
  {

    boolean hasUploadId();

    String getUploadId();

    ByteString getUploadIdBytes();

    boolean hasTimeout();

    int getTimeout();

    boolean hasAccessKeyId();

    String getAccessKeyId();

    ByteString getAccessKeyIdBytes();

    boolean hasAccessKeySecret();

    String getAccessKeySecret();

    ByteString getAccessKeySecretBytes();

    boolean hasToken();

    String getToken();

    ByteString getTokenBytes();

    boolean hasBucketName();

    String getBucketName();

    ByteString getBucketNameBytes();

    boolean hasObjectName();

    String getObjectName();

    ByteString getObjectNameBytes();

    boolean hasCallbackParam();

    String getCallbackParam();

    ByteString getCallbackParamBytes();

    boolean hasCallbackVars();

    String getCallbackVars();

    ByteString getCallbackVarsBytes();

    boolean hasEndpoint();

    String getEndpoint();

    ByteString getEndpointBytes();
  }

  /**
   * Storage settings with credentials and region. Presence bits 0x01 to 0x100 cover fields 1 to 9:
   * uploadId, timeout, accessKeyId, accessKeySecret, token, bucketName, objectName, endpoint,
   * region.
   */
  public static final class AWSS3UploadPipe extends GeneratedMessageLite
      implements AWSS3UploadPipeOrBuilder
  {
    public AWSS3UploadPipe getDefaultInstanceForType()
    {
      return AWSS3UploadPipe.getDefaultInstance();
    }

    // Use AWSS3UploadPipe.newBuilder() to construct.
    private AWSS3UploadPipe(GeneratedMessageLite.Builder builder)
    {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private AWSS3UploadPipe(boolean noInit)
    {
      this.unknownFields = ByteString.EMPTY;
    }

    private static final AWSS3UploadPipe defaultInstance;

    public static AWSS3UploadPipe getDefaultInstance()
    {
      return defaultInstance;
    }

    private final ByteString unknownFields;

    /**
     * Parsing constructor, with the same loop and failure handling as the other messages.
     */
    private AWSS3UploadPipe(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output unknownFieldsOutput = ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(
          unknownFieldsOutput);
      try
      {
        boolean done = false;
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
            case 0:
              done = true;
              break;
            default:
            {
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                  extensionRegistry, tag))
              {
                done = true;
              }
              break;
            }
            case 10:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              uploadId_ = bs;
              break;
            }
            case 16:
            {
              bitField0_ |= 0x00000002;
              timeout_ = input.readInt32();
              break;
            }
            case 26:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              accessKeyId_ = bs;
              break;
            }
            case 34:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              accessKeySecret_ = bs;
              break;
            }
            case 42:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000010;
              token_ = bs;
              break;
            }
            case 50:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000020;
              bucketName_ = bs;
              break;
            }
            case 58:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000040;
              objectName_ = bs;
              break;
            }
            // Tag 66 is field 8, which here is endpoint. In AliOSSUploadPipe the same tag is
            // callbackParam.
            case 66:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000080;
              endpoint_ = bs;
              break;
            }
            // Tag 74 = 9<<3 | 2 is field 9 (region).
            case 74:
            {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000100;
              region_ = bs;
              break;
            }
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(
            this);
      }
      finally
      {
        // unknownFields is assigned on every path.
        try
        {
          unknownFieldsCodedOutput.flush();
        }
        catch (IOException e)
        {
          // Should not happen
        }
        finally
        {
          unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }

    public static Parser<AWSS3UploadPipe> PARSER = new AbstractParser<AWSS3UploadPipe>()
    {
      public AWSS3UploadPipe parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException
      {
        return new AWSS3UploadPipe(input, extensionRegistry);
      }
    };

    @Override public Parser<AWSS3UploadPipe> getParserForType()
    {
      return PARSER;
    }

    private int bitField0_;

    public static final int UPLOADID_FIELD_NUMBER = 1;
    private Object uploadId_;

    public boolean hasUploadId()
    {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public String getUploadId()
    {
      Object ref = uploadId_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          uploadId_ = s;
        return s;
      }
    }

    public ByteString getUploadIdBytes()
    {
      Object ref = uploadId_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        uploadId_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int TIMEOUT_FIELD_NUMBER = 2;
    private int timeout_;

    public boolean hasTimeout()
    {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public int getTimeout()
    {
      return timeout_;
    }

    public static final int ACCESSKEYID_FIELD_NUMBER = 3;
    private Object accessKeyId_;

    public boolean hasAccessKeyId()
    {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public String getAccessKeyId()
    {
      Object ref = accessKeyId_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          accessKeyId_ = s;
        return s;
      }
    }

    public ByteString getAccessKeyIdBytes()
    {
      Object ref = accessKeyId_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        accessKeyId_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int ACCESSKEYSECRET_FIELD_NUMBER = 4;
    private Object accessKeySecret_;

    public boolean hasAccessKeySecret()
    {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public String getAccessKeySecret()
    {
      Object ref = accessKeySecret_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          accessKeySecret_ = s;
        return s;
      }
    }

    public ByteString getAccessKeySecretBytes()
    {
      Object ref = accessKeySecret_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        accessKeySecret_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int TOKEN_FIELD_NUMBER = 5;
    private Object token_;

    public boolean hasToken()
    {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public String getToken()
    {
      Object ref = token_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          token_ = s;
        return s;
      }
    }

    public ByteString getTokenBytes()
    {
      Object ref = token_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        token_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int BUCKETNAME_FIELD_NUMBER = 6;
    private Object bucketName_;

    public boolean hasBucketName()
    {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    public String getBucketName()
    {
      Object ref = bucketName_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          bucketName_ = s;
        return s;
      }
    }

    public ByteString getBucketNameBytes()
    {
      Object ref = bucketName_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        bucketName_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int OBJECTNAME_FIELD_NUMBER = 7;
    private Object objectName_;

    public boolean hasObjectName()
    {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    public String getObjectName()
    {
      Object ref = objectName_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          objectName_ = s;
        return s;
      }
    }

    public ByteString getObjectNameBytes()
    {
      Object ref = objectName_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        objectName_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int ENDPOINT_FIELD_NUMBER = 8;
    private Object endpoint_;

    public boolean hasEndpoint()
    {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    public String getEndpoint()
    {
      Object ref = endpoint_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          endpoint_ = s;
        return s;
      }
    }

    public ByteString getEndpointBytes()
    {
      Object ref = endpoint_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        endpoint_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    public static final int REGION_FIELD_NUMBER = 9;
    private Object region_;

    public boolean hasRegion()
    {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    public String getRegion()
    {
      Object ref = region_;
      if (ref instanceof String)
      {
        return (String) ref;
      }
      else
      {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8())
          region_ = s;
        return s;
      }
    }

    public ByteString getRegionBytes()
    {
      Object ref = region_;
      if (ref instanceof String)
      {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        region_ = b;
        return b;
      }
      else
      {
        return (ByteString) ref;
      }
    }

    private void initFields()
    {
      uploadId_ = "";
      timeout_ = 0;
      accessKeyId_ = "";
      accessKeySecret_ = "";
      token_ = "";
      bucketName_ = "";
      objectName_ = "";
      endpoint_ = "";
      region_ = "";
    }

    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized()
    {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1)
        return true;
      if (isInitialized == 0)
        return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes present fields 1 to 9 in order, then the unknown bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException
    {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001))
      {
        output.writeBytes(1, getUploadIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002))
      {
        output.writeInt32(2, timeout_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004))
      {
        output.writeBytes(3, getAccessKeyIdBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008))
      {
        output.writeBytes(4, getAccessKeySecretBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010))
      {
        output.writeBytes(5, getTokenBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020))
      {
        output.writeBytes(6, getBucketNameBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040))
      {
        output.writeBytes(7, getObjectNameBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080))
      {
        output.writeBytes(8, getEndpointBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100))
      {
        output.writeBytes(9, getRegionBytes());
      }
      output.writeRawBytes(unknownFields);
    }

    private int memoizedSerializedSize = -1;

    /**
     * The total is cached on first use and reused by later writeTo calls.
     */
    public int getSerializedSize()
    {
      int size = memoizedSerializedSize;
      if (size != -1)
        return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001))
      {
        size += CodedOutputStream.computeBytesSize(1, getUploadIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002))
      {
        size += CodedOutputStream.computeInt32Size(2, timeout_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004))
      {
        size += CodedOutputStream.computeBytesSize(3, getAccessKeyIdBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008))
      {
        size += CodedOutputStream.computeBytesSize(4, getAccessKeySecretBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010))
      {
        size += CodedOutputStream.computeBytesSize(5, getTokenBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020))
      {
        size += CodedOutputStream.computeBytesSize(6, getBucketNameBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040))
      {
        size += CodedOutputStream.computeBytesSize(7, getObjectNameBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080))
      {
        size += CodedOutputStream.computeBytesSize(8, getEndpointBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100))
      {
        size += CodedOutputStream.computeBytesSize(9, getRegionBytes());
      }
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;

    @Override protected Object writeReplace() throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static AWSS3UploadPipe parseFrom(ByteString data)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static AWSS3UploadPipe parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AWSS3UploadPipe parseFrom(byte[] data)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static AWSS3UploadPipe parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AWSS3UploadPipe parseFrom(InputStream input) throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static AWSS3UploadPipe parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static AWSS3UploadPipe parseDelimitedFrom(InputStream input)
        throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static AWSS3UploadPipe parseDelimitedFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static AWSS3UploadPipe parseFrom(CodedInputStream input) throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static AWSS3UploadPipe parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(AWSS3UploadPipe prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<AWSS3UploadPipe, Builder>
        implements AWSS3UploadPipeOrBuilder
    {
      // Construct using com.zentezo.im5.proto.FileUpload.AWSS3UploadPipe.newBuilder()
      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization()
      {
      }

      private static Builder create()
      {
        return new Builder();
      }

      /**
       * Resets all nine fields and their presence bits.
       */
      public Builder clear()
      {
        super.clear();
        uploadId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        timeout_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        accessKeyId_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        accessKeySecret_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        token_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        bucketName_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        objectName_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        endpoint_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        region_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public AWSS3UploadPipe getDefaultInstanceForType()
      {
        return AWSS3UploadPipe.getDefaultInstance();
      }

      public AWSS3UploadPipe build()
      {
        AWSS3UploadPipe result = buildPartial();
        if (!result.isInitialized())
        {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Presence bits are copied only for set fields.
       */
      public AWSS3UploadPipe buildPartial()
      {
        AWSS3UploadPipe result = new AWSS3UploadPipe(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001))
        {
          to_bitField0_ |= 0x00000001;
        }
        result.uploadId_ = uploadId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002))
        {
          to_bitField0_ |= 0x00000002;
        }
        result.timeout_ = timeout_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004))
        {
          to_bitField0_ |= 0x00000004;
        }
        result.accessKeyId_ = accessKeyId_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008))
        {
          to_bitField0_ |= 0x00000008;
        }
        result.accessKeySecret_ = accessKeySecret_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010))
        {
          to_bitField0_ |= 0x00000010;
        }
        result.token_ = token_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020))
        {
          to_bitField0_ |= 0x00000020;
        }
        result.bucketName_ = bucketName_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040))
        {
          to_bitField0_ |= 0x00000040;
        }
        result.objectName_ = objectName_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080))
        {
          to_bitField0_ |= 0x00000080;
        }
        result.endpoint_ = endpoint_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100))
        {
          to_bitField0_ |= 0x00000100;
        }
        result.region_ = region_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Fields present in other overwrite this one. Unknown fields are appended.
       */
      public Builder mergeFrom(AWSS3UploadPipe other)
      {
        if (other == AWSS3UploadPipe.getDefaultInstance())
          return this;
        if (other.hasUploadId())
        {
          bitField0_ |= 0x00000001;
          uploadId_ = other.uploadId_;
        }
        if (other.hasTimeout())
        {
          setTimeout(other.getTimeout());
        }
        if (other.hasAccessKeyId())
        {
          bitField0_ |= 0x00000004;
          accessKeyId_ = other.accessKeyId_;
        }
        if (other.hasAccessKeySecret())
        {
          bitField0_ |= 0x00000008;
          accessKeySecret_ = other.accessKeySecret_;
        }
        if (other.hasToken())
        {
          bitField0_ |= 0x00000010;
          token_ = other.token_;
        }
        if (other.hasBucketName())
        {
          bitField0_ |= 0x00000020;
          bucketName_ = other.bucketName_;
        }
        if (other.hasObjectName())
        {
          bitField0_ |= 0x00000040;
          objectName_ = other.objectName_;
        }
        if (other.hasEndpoint())
        {
          bitField0_ |= 0x00000080;
          endpoint_ = other.endpoint_;
        }
        if (other.hasRegion())
        {
          bitField0_ |= 0x00000100;
          region_ = other.region_;
        }
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * Merges the partially parsed message even when an exception is rethrown.
       */
      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException
      {
        AWSS3UploadPipe parsedMessage = null;
        try
        {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (AWSS3UploadPipe) e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsedMessage != null)
          {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private int bitField0_;

      private Object uploadId_ = "";

      public boolean hasUploadId()
      {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      public String getUploadId()
      {
        Object ref = uploadId_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            uploadId_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getUploadIdBytes()
      {
        Object ref = uploadId_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          uploadId_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setUploadId(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        uploadId_ = value;

        return this;
      }

      public Builder clearUploadId()
      {
        bitField0_ = (bitField0_ & ~0x00000001);
        uploadId_ = getDefaultInstance().getUploadId();
        return this;
      }

      public Builder setUploadIdBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        uploadId_ = value;

        return this;
      }

      private int timeout_;

      public boolean hasTimeout()
      {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }

      public int getTimeout()
      {
        return timeout_;
      }

      public Builder setTimeout(int value)
      {
        bitField0_ |= 0x00000002;
        timeout_ = value;

        return this;
      }

      public Builder clearTimeout()
      {
        bitField0_ = (bitField0_ & ~0x00000002);
        timeout_ = 0;
        return this;
      }

      private Object accessKeyId_ = "";

      public boolean hasAccessKeyId()
      {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }

      public String getAccessKeyId()
      {
        Object ref = accessKeyId_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            accessKeyId_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getAccessKeyIdBytes()
      {
        Object ref = accessKeyId_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          accessKeyId_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setAccessKeyId(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        accessKeyId_ = value;

        return this;
      }

      public Builder clearAccessKeyId()
      {
        bitField0_ = (bitField0_ & ~0x00000004);
        accessKeyId_ = getDefaultInstance().getAccessKeyId();
        return this;
      }

      public Builder setAccessKeyIdBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        accessKeyId_ = value;

        return this;
      }

      private Object accessKeySecret_ = "";

      public boolean hasAccessKeySecret()
      {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }

      public String getAccessKeySecret()
      {
        Object ref = accessKeySecret_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            accessKeySecret_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getAccessKeySecretBytes()
      {
        Object ref = accessKeySecret_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          accessKeySecret_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setAccessKeySecret(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        accessKeySecret_ = value;

        return this;
      }

      public Builder clearAccessKeySecret()
      {
        bitField0_ = (bitField0_ & ~0x00000008);
        accessKeySecret_ = getDefaultInstance().getAccessKeySecret();
        return this;
      }

      public Builder setAccessKeySecretBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        accessKeySecret_ = value;

        return this;
      }

      private Object token_ = "";

      public boolean hasToken()
      {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }

      public String getToken()
      {
        Object ref = token_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            token_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getTokenBytes()
      {
        Object ref = token_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          token_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setToken(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        token_ = value;

        return this;
      }

      public Builder clearToken()
      {
        bitField0_ = (bitField0_ & ~0x00000010);
        token_ = getDefaultInstance().getToken();
        return this;
      }

      public Builder setTokenBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        token_ = value;

        return this;
      }

      private Object bucketName_ = "";

      public boolean hasBucketName()
      {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }

      public String getBucketName()
      {
        Object ref = bucketName_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            bucketName_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getBucketNameBytes()
      {
        Object ref = bucketName_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          bucketName_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setBucketName(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000020;
        bucketName_ = value;

        return this;
      }

      public Builder clearBucketName()
      {
        bitField0_ = (bitField0_ & ~0x00000020);
        bucketName_ = getDefaultInstance().getBucketName();
        return this;
      }

      public Builder setBucketNameBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000020;
        bucketName_ = value;

        return this;
      }

      private Object objectName_ = "";

      public boolean hasObjectName()
      {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }

      public String getObjectName()
      {
        Object ref = objectName_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            objectName_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getObjectNameBytes()
      {
        Object ref = objectName_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          objectName_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setObjectName(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        objectName_ = value;

        return this;
      }

      public Builder clearObjectName()
      {
        bitField0_ = (bitField0_ & ~0x00000040);
        objectName_ = getDefaultInstance().getObjectName();
        return this;
      }

      public Builder setObjectNameBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        objectName_ = value;

        return this;
      }

      private Object endpoint_ = "";

      public boolean hasEndpoint()
      {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }

      public String getEndpoint()
      {
        Object ref = endpoint_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            endpoint_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getEndpointBytes()
      {
        Object ref = endpoint_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          endpoint_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setEndpoint(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000080;
        endpoint_ = value;

        return this;
      }

      public Builder clearEndpoint()
      {
        bitField0_ = (bitField0_ & ~0x00000080);
        endpoint_ = getDefaultInstance().getEndpoint();
        return this;
      }

      public Builder setEndpointBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000080;
        endpoint_ = value;

        return this;
      }

      private Object region_ = "";

      public boolean hasRegion()
      {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }

      public String getRegion()
      {
        Object ref = region_;
        if (!(ref instanceof String))
        {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8())
            region_ = s;
          return s;
        }
        else
        {
          return (String) ref;
        }
      }

      public ByteString getRegionBytes()
      {
        Object ref = region_;
        if (ref instanceof String)
        {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          region_ = b;
          return b;
        }
        else
        {
          return (ByteString) ref;
        }
      }

      public Builder setRegion(String value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000100;
        region_ = value;

        return this;
      }

      public Builder clearRegion()
      {
        bitField0_ = (bitField0_ & ~0x00000100);
        region_ = getDefaultInstance().getRegion();
        return this;
      }

      public Builder setRegionBytes(ByteString value)
      {
        if (value == null)
        {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000100;
        region_ = value;

        return this;
      }

      // @@protoc_insertion_point(builder_scope:AWSS3UploadPipe)
    }

    /**
     * Shared default instance for AWSS3UploadPipe.
     */
    static
    {
      defaultInstance = new AWSS3UploadPipe(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:AWSS3UploadPipe)
  }

  public interface AWSS3UploadPipeOrBuilder extends MessageLiteOrBuilder
  {

    boolean hasUploadId();

    String getUploadId();

    ByteString getUploadIdBytes();

    boolean hasTimeout();

    int getTimeout();

    boolean hasAccessKeyId();

    String getAccessKeyId();

    ByteString getAccessKeyIdBytes();

    boolean hasAccessKeySecret();

    String getAccessKeySecret();

    ByteString getAccessKeySecretBytes();

    boolean hasToken();

    String getToken();

    ByteString getTokenBytes();

    boolean hasBucketName();

    String getBucketName();

    ByteString getBucketNameBytes();

    boolean hasObjectName();

    String getObjectName();

    ByteString getObjectNameBytes();

    boolean hasEndpoint();

    String getEndpoint();

    ByteString getEndpointBytes();

    boolean hasRegion();

    String getRegion();

    ByteString getRegionBytes();
  }

  /**
   * Nothing to register, because none of these messages declares extensions.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry)
  {
  }
}
