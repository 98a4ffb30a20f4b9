/*
 * Defines four Protocol Buffers lite message types in two request/response pairs: a group request
 * and response, and a recommend-radios request and response. Each message type comes with an
 * immutable message class, a mutable Builder and a read-only interface that both implement.
 * Incoming bytes pass through the type's PARSER into a private parsing constructor, which fills
 * fields and sets a presence bit in bitField0_ for each field it meets. Outgoing data goes the
 * other way: Builder setters set values and bits, buildPartial copies them into a new message, and
 * writeTo emits only the fields whose bits are set, followed by any unknown bytes kept from
 * parsing. String fields are held as either String or ByteString and converted lazily, while
 * serialized size and initialization are memoized per instance.
 */
package com.dorvinia.lizhifm.protocol;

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
 * Holder for the message classes and their interfaces; the private constructor below means it is
 * never instantiated.
 */
public final class LZJsonDataPtlbuf
{
  private LZJsonDataPtlbuf()
  {
  }

  /**
   * No extensions are declared for these messages, so this leaves the registry as it is; callers
   * can still pass a registry to any parse method.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry)
  {
  }

  /**
   * Immutable group request holding a head message, a 64-bit group id, index, count, time stamp, a
   * string id and a group type. Instances come only from PARSER or from Builder.buildPartial, so
   * every field is fixed once construction returns.
   */
  public static final class RequestGroupJsonData extends GeneratedMessageLite
    implements LZJsonDataPtlbuf.RequestGroupJsonDataOrBuilder
  {
    /**
     * Field numbers combine with a wire type to form the tag the parser matches: tag = number << 3
     * | type. For example, groupId is number 2 with varint type 0, giving 16, and groupExId is
     * number 6 with length-delimited type 2, giving 50.
     */
    public static final int COUNT_FIELD_NUMBER = 4;
    public static final int GROUPEXID_FIELD_NUMBER = 6;
    public static final int GROUPID_FIELD_NUMBER = 2;
    public static final int GROUPTYPE_FIELD_NUMBER = 7;
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int INDEX_FIELD_NUMBER = 3;
    /**
     * Every static parseFrom and parseDelimitedFrom overload below goes through this parser, which
     * only hands the stream to the private parsing constructor.
     */
    public static Parser<RequestGroupJsonData> PARSER = new AbstractParser<RequestGroupJsonData>()
    {
      public LZJsonDataPtlbuf.RequestGroupJsonData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws InvalidProtocolBufferException
      {
        return new LZJsonDataPtlbuf.RequestGroupJsonData(input, registry);
      }
    };
    public static final int TIMESTAMP_FIELD_NUMBER = 5;
    /**
     * Shared empty instance built in the static block; Builder.mergeFrom compares against it by
     * reference to skip merging a message that holds nothing.
     */
    private static final RequestGroupJsonData defaultInstance;
    private static final long serialVersionUID = 0L;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize; -1 means not yet computed. The value stays valid because the
     * message never changes after construction.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Presence mask with one bit per field: head 1, groupId 2, index 4, count 8, timeStamp 16,
     * groupExId 32, groupType 64. has*(), getSerializedSize and writeTo read it, so a field whose
     * bit is clear is never written even if its value is non-zero.
     */
    private int bitField0_;
    private int count_;
    /**
     * Holds either a String or the raw ByteString read from the wire; the two getters convert it
     * on demand and store the result back.
     */
    private Object groupExId_;
    private long groupId_;
    private int groupType_;
    private LZModelsPtlbuf.head head_;
    private int index_;
    private int timeStamp_;
    /**
     * Bytes of any fields this parser did not recognise, kept so that writeTo can emit them again
     * unchanged after the known fields.
     */
    private final ByteString unknownFields;

    /**
     * Builds the default instance with the no-init constructor, then sets each field to its
     * default. bitField0_ stays 0, so the default reports no field as present.
     */
    static
    {
      RequestGroupJsonData instance = new RequestGroupJsonData(true);
      defaultInstance = instance;
      instance.initFields();
    }

    /**
     * Used by buildPartial; the field values and presence bits are assigned by the builder after
     * this constructor returns.
     */
    private RequestGroupJsonData(GeneratedMessageLite.Builder builder)
    {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Reads tags until the end of input, matching each against the known field tags, setting the
     * field's presence bit and storing the decoded value. Fields may arrive in any order and may
     * repeat; a repeated scalar keeps the last value.
     */
    private RequestGroupJsonData(CodedInputStream input, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output output = ByteString.newOutput();
      CodedOutputStream unknownFieldsOutput = CodedOutputStream.newInstance(output);
      int i = 0;
      try
      {
        // i acts as the stop flag; it becomes 1 at end of input or when parseUnknownField reports
        // an end-group tag.
        while (i == 0)
        {
          int tag = input.readTag();
          // readTag returns 0 once the input is exhausted, which is the normal way this loop ends.
          if (tag == 0)
          {
            i = 1;
          }
          else if (tag == 10)
          {
            // If a head was already read earlier in the stream, the new one is merged into it
            // rather than replacing it. For example, two head entries that each set different
            // subfields yield one head holding both.
            LZModelsPtlbuf.head.Builder headBuilder = null;
            if ((0x1 & this.bitField0_) == 1)
              headBuilder = this.head_.toBuilder();
            this.head_ = input.readMessage(LZModelsPtlbuf.head.PARSER, registry);
            if (headBuilder != null)
            {
              headBuilder.mergeFrom(this.head_);
              this.head_ = headBuilder.buildPartial();
            }
            this.bitField0_ |= 1;
          }
          else if (tag == 16)
          {
            // Tag 16 is field 2 as a varint, read as a signed 64-bit value.
            this.bitField0_ |= 2;
            this.groupId_ = input.readInt64();
          }
          else if (tag == 24)
          {
            this.bitField0_ |= 4;
            this.index_ = input.readInt32();
          }
          else if (tag == 32)
          {
            this.bitField0_ |= 8;
            this.count_ = input.readInt32();
          }
          else if (tag == 40)
          {
            this.bitField0_ |= 16;
            this.timeStamp_ = input.readInt32();
          }
          else if (tag == 50)
          {
            // The string field is stored as raw bytes without UTF-8 checking; getGroupExId decodes
            // it only when asked.
            ByteString bytes = input.readBytes();
            this.bitField0_ |= 32;
            this.groupExId_ = bytes;
          }
          else if (tag == 56)
          {
            this.bitField0_ |= 64;
            this.groupType_ = input.readInt32();
          }
          else if (!parseUnknownField(input, unknownFieldsOutput, registry, tag))
          {
            // Any unrecognised tag is copied into unknownFieldsOutput; a false result means an
            // end-group tag was reached, which ends this message.
            i = 1;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        // Attaches the partly filled message so Builder.mergeFrom can still merge the fields read
        // before the failure.
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        // Other I/O errors are rethrown as InvalidProtocolBufferException carrying the same
        // message and the partial message, so callers handle a single exception type.
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        try
        {
          // Runs on success and on failure alike; an IOException from flushing is caught and
          // ignored, so whatever bytes reached the buffer still become unknownFields.
          unknownFieldsOutput.flush();
        }
        catch (IOException e)
        {
        }
        finally
        {
          // Assigned in the inner finally so that the final field is always set, even when the
          // flush throws.
          this.unknownFields = output.toByteString();
        }
        makeExtensionsImmutable();
      }
    }

    /**
     * Used only for the default instance; the boolean is not read, and initFields is called
     * afterwards by the static block.
     */
    private RequestGroupJsonData(boolean noInit)
    {
      this.unknownFields = ByteString.EMPTY;
    }

    public static RequestGroupJsonData getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Sets each field to its default value without touching bitField0_; the parsing constructor
     * calls this first so that absent fields read as defaults.
     */
    private void initFields()
    {
      this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
      this.groupId_ = 0L;
      this.index_ = 0;
      this.count_ = 0;
      this.timeStamp_ = 0;
      this.groupExId_ = "";
      this.groupType_ = 0;
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    /**
     * Starts from an empty builder and merges in the prototype, so only fields present in the
     * prototype are copied, along with its unknown bytes.
     */
    public static Builder newBuilder(RequestGroupJsonData prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message, which
     * lets several messages share one stream.
     */
    public static RequestGroupJsonData parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static RequestGroupJsonData parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, registry);
    }

    /**
     * Parses the whole input as one message; PARSER rejects the result if it is not initialized,
     * which for this type cannot happen since isInitialized always ends up true.
     */
    public static RequestGroupJsonData parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static RequestGroupJsonData parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, registry);
    }

    public static RequestGroupJsonData parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static RequestGroupJsonData parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws IOException
    {
      return PARSER.parseFrom(input, registry);
    }

    public static RequestGroupJsonData parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static RequestGroupJsonData parseFrom(InputStream input, ExtensionRegistryLite registry)
      throws IOException
    {
      return PARSER.parseFrom(input, registry);
    }

    public static RequestGroupJsonData parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static RequestGroupJsonData parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, registry);
    }

    public int getCount()
    {
      return this.count_;
    }

    public RequestGroupJsonData getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    /**
     * Decodes stored bytes as UTF-8. The decoded String replaces the bytes only when they are
     * valid UTF-8, so for invalid input getGroupExIdBytes still returns the original bytes rather
     * than a re-encoding of replacement characters.
     */
    public String getGroupExId()
    {
      Object ref = this.groupExId_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.groupExId_ = str;
      return str;
    }

    /**
     * Encodes a stored String to UTF-8 once and keeps the ByteString, so later size and write
     * calls reuse it.
     */
    public ByteString getGroupExIdBytes()
    {
      Object ref = this.groupExId_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.groupExId_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    public long getGroupId()
    {
      return this.groupId_;
    }

    public int getGroupType()
    {
      return this.groupType_;
    }

    public LZModelsPtlbuf.head getHead()
    {
      return this.head_;
    }

    public int getIndex()
    {
      return this.index_;
    }

    public Parser<RequestGroupJsonData> getParserForType()
    {
      return PARSER;
    }

    /**
     * Sums each present field's tag and payload size, adds the unknown bytes and memoizes the
     * total. For example, head of size 5 gives 1 tag + 1 length + 5 = 7, groupId 300 gives 1 + 2 =
     * 3 and index 0 gives 1 + 1 = 2, for a total of 12.
     */
    public int getSerializedSize()
    {
      int i = this.memoizedSerializedSize;
      if (i != -1)
        return i;
      int j = 0;
      if ((0x1 & this.bitField0_) == 1)
        j = 0 + CodedOutputStream.computeMessageSize(1, this.head_);
      if ((0x2 & this.bitField0_) == 2)
        j += CodedOutputStream.computeInt64Size(2, this.groupId_);
      if ((0x4 & this.bitField0_) == 4)
        j += CodedOutputStream.computeInt32Size(3, this.index_);
      if ((0x8 & this.bitField0_) == 8)
        j += CodedOutputStream.computeInt32Size(4, this.count_);
      if ((0x10 & this.bitField0_) == 16)
        j += CodedOutputStream.computeInt32Size(5, this.timeStamp_);
      // Uses the byte form so a String value is encoded to UTF-8 once and cached for writeTo.
      if ((0x20 & this.bitField0_) == 32)
        j += CodedOutputStream.computeBytesSize(6, getGroupExIdBytes());
      if ((0x40 & this.bitField0_) == 64)
        j += CodedOutputStream.computeInt32Size(7, this.groupType_);
      // Unknown fields count at their raw length because writeTo copies them without any added tag
      // or prefix.
      int k = j + this.unknownFields.size();
      this.memoizedSerializedSize = k;
      return k;
    }

    public int getTimeStamp()
    {
      return this.timeStamp_;
    }

    public boolean hasCount()
    {
      return (0x8 & this.bitField0_) == 8;
    }

    public boolean hasGroupExId()
    {
      return (0x20 & this.bitField0_) == 32;
    }

    public boolean hasGroupId()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    public boolean hasGroupType()
    {
      return (0x40 & this.bitField0_) == 64;
    }

    public boolean hasHead()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    public boolean hasIndex()
    {
      return (0x4 & this.bitField0_) == 4;
    }

    public boolean hasTimeStamp()
    {
      return (0x10 & this.bitField0_) == 16;
    }

    /**
     * No field is checked here, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized()
    {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1)
        return true;
      if (initialized == 0)
        return false;
      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Java serialization hook that passes to the library's replacement object rather than
     * serializing these fields directly.
     */
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Writes the present fields in field-number order and then the unknown bytes. The size call
     * first fills the memoized size so that the byte count matches what getSerializedSize reports.
     */
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeMessage(1, this.head_);
      if ((0x2 & this.bitField0_) == 2)
        output.writeInt64(2, this.groupId_);
      if ((0x4 & this.bitField0_) == 4)
        output.writeInt32(3, this.index_);
      if ((0x8 & this.bitField0_) == 8)
        output.writeInt32(4, this.count_);
      if ((0x10 & this.bitField0_) == 16)
        output.writeInt32(5, this.timeStamp_);
      if ((0x20 & this.bitField0_) == 32)
        output.writeBytes(6, getGroupExIdBytes());
      if ((0x40 & this.bitField0_) == 64)
        output.writeInt32(7, this.groupType_);
      // Unknown bytes already contain their own tags, so they are appended verbatim after the
      // known fields.
      output.writeRawBytes(this.unknownFields);
    }

    /**
     * Mutable counterpart of RequestGroupJsonData, with the same fields and the same presence-bit
     * layout. Setters and merges change it in place and return this for chaining; build or
     * buildPartial produce an independent message.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RequestGroupJsonData, Builder>
      implements LZJsonDataPtlbuf.RequestGroupJsonDataOrBuilder
    {
      private int bitField0_;
      private int count_;
      /**
       * Builder fields start at the same defaults that initFields uses, with bitField0_ at 0 so
       * nothing is marked present.
       */
      private Object groupExId_ = "";
      private long groupId_;
      private int groupType_;
      private LZModelsPtlbuf.head head_ = LZModelsPtlbuf.head.getDefaultInstance();
      private int index_;
      private int timeStamp_;

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private static Builder create()
      {
        return new Builder();
      }

      private void maybeForceBuilderInitialization()
      {
      }

      /**
       * Calls buildPartial and then checks initialization; since isInitialized has nothing to
       * check, this does not throw for this type.
       */
      public LZJsonDataPtlbuf.RequestGroupJsonData build()
      {
        LZJsonDataPtlbuf.RequestGroupJsonData result = buildPartial();
        if (!result.isInitialized())
          throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        return result;
      }

      /**
       * Copies every value into the new message but sets a presence bit only when the builder has
       * it. A value left over after a clear therefore travels along but is hidden by has*() and
       * skipped by writeTo. head_ and groupExId_ are passed by reference, not rebuilt.
       */
      public LZJsonDataPtlbuf.RequestGroupJsonData buildPartial()
      {
        LZJsonDataPtlbuf.RequestGroupJsonData result = new LZJsonDataPtlbuf.RequestGroupJsonData(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((0x1 & fromBits) == 1)
          toBits |= 1;
        // Assigned outside the if on purpose: the value is always copied and only the presence bit
        // depends on the test.
        result.head_ = this.head_;
        if ((0x2 & fromBits) == 2)
          toBits |= 2;
        result.groupId_ = this.groupId_;
        if ((0x4 & fromBits) == 4)
          toBits |= 4;
        result.index_ = this.index_;
        if ((0x8 & fromBits) == 8)
          toBits |= 8;
        result.count_ = this.count_;
        if ((0x10 & fromBits) == 16)
          toBits |= 16;
        result.timeStamp_ = this.timeStamp_;
        if ((0x20 & fromBits) == 32)
          toBits |= 32;
        result.groupExId_ = this.groupExId_;
        if ((0x40 & fromBits) == 64)
          toBits |= 64;
        result.groupType_ = this.groupType_;
        result.bitField0_ = toBits;
        return result;
      }

      /**
       * Each mask removes one presence bit: -2 is ~1, -3 is ~2, and so on up to -65, which is ~64.
       * Clearing both values and bits puts the builder back in the state of a fresh one.
       */
      public Builder clear()
      {
        super.clear();
        this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
        this.bitField0_ &= -2;
        this.groupId_ = 0L;
        this.bitField0_ &= -3;
        this.index_ = 0;
        this.bitField0_ &= -5;
        this.count_ = 0;
        this.bitField0_ &= -9;
        this.timeStamp_ = 0;
        this.bitField0_ &= -17;
        this.groupExId_ = "";
        this.bitField0_ &= -33;
        this.groupType_ = 0;
        this.bitField0_ &= -65;
        return this;
      }

      public Builder clearCount()
      {
        this.bitField0_ &= -9;
        this.count_ = 0;
        return this;
      }

      public Builder clearGroupExId()
      {
        this.bitField0_ &= -33;
        // Restores the value held by the default instance rather than a literal, keeping it
        // consistent with initFields.
        this.groupExId_ = LZJsonDataPtlbuf.RequestGroupJsonData.getDefaultInstance().getGroupExId();
        return this;
      }

      public Builder clearGroupId()
      {
        this.bitField0_ &= -3;
        this.groupId_ = 0L;
        return this;
      }

      public Builder clearGroupType()
      {
        this.bitField0_ &= -65;
        this.groupType_ = 0;
        return this;
      }

      public Builder clearHead()
      {
        this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
        this.bitField0_ &= -2;
        return this;
      }

      public Builder clearIndex()
      {
        this.bitField0_ &= -5;
        this.index_ = 0;
        return this;
      }

      public Builder clearTimeStamp()
      {
        this.bitField0_ &= -17;
        this.timeStamp_ = 0;
        return this;
      }

      /**
       * Snapshots the current state with buildPartial and merges it into a fresh builder, so the
       * clone holds only fields marked present.
       */
      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public int getCount()
      {
        return this.count_;
      }

      public LZJsonDataPtlbuf.RequestGroupJsonData getDefaultInstanceForType()
      {
        return LZJsonDataPtlbuf.RequestGroupJsonData.getDefaultInstance();
      }

      /**
       * Same lazy decoding as the message getter, storing the String back only for valid UTF-8.
       */
      public String getGroupExId()
      {
        Object ref = this.groupExId_;
        if (!(ref instanceof String))
        {
          ByteString bytes = (ByteString)ref;
          String str = bytes.toStringUtf8();
          if (bytes.isValidUtf8())
            this.groupExId_ = str;
          return str;
        }
        return (String)ref;
      }

      public ByteString getGroupExIdBytes()
      {
        Object ref = this.groupExId_;
        if ((ref instanceof String))
        {
          ByteString bytes = ByteString.copyFromUtf8((String)ref);
          this.groupExId_ = bytes;
          return bytes;
        }
        return (ByteString)ref;
      }

      public long getGroupId()
      {
        return this.groupId_;
      }

      public int getGroupType()
      {
        return this.groupType_;
      }

      public LZModelsPtlbuf.head getHead()
      {
        return this.head_;
      }

      public int getIndex()
      {
        return this.index_;
      }

      public int getTimeStamp()
      {
        return this.timeStamp_;
      }

      public boolean hasCount()
      {
        return (0x8 & this.bitField0_) == 8;
      }

      public boolean hasGroupExId()
      {
        return (0x20 & this.bitField0_) == 32;
      }

      public boolean hasGroupId()
      {
        return (0x2 & this.bitField0_) == 2;
      }

      public boolean hasGroupType()
      {
        return (0x40 & this.bitField0_) == 64;
      }

      public boolean hasHead()
      {
        return (0x1 & this.bitField0_) == 1;
      }

      public boolean hasIndex()
      {
        return (0x4 & this.bitField0_) == 4;
      }

      public boolean hasTimeStamp()
      {
        return (0x10 & this.bitField0_) == 16;
      }

      /**
       * With no field to check, the builder always reports itself as initialized.
       */
      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * Copies each field present in other, overwriting scalars and strings but merging head
       * through mergeHead. The unknown bytes of both are concatenated, this builder's first.
       * Merging the default instance returns immediately because it holds nothing.
       */
      public Builder mergeFrom(LZJsonDataPtlbuf.RequestGroupJsonData other)
      {
        if (other == LZJsonDataPtlbuf.RequestGroupJsonData.getDefaultInstance())
          return this;
        if (other.hasHead())
          mergeHead(other.getHead());
        if (other.hasGroupId())
          setGroupId(other.getGroupId());
        if (other.hasIndex())
          setIndex(other.getIndex());
        if (other.hasCount())
          setCount(other.getCount());
        if (other.hasTimeStamp())
          setTimeStamp(other.getTimeStamp());
        // Copies the stored representation directly, String or ByteString, so no UTF-8 conversion
        // happens during the merge.
        if (other.hasGroupExId())
        {
          this.bitField0_ |= 32;
          this.groupExId_ = other.groupExId_;
        }
        if (other.hasGroupType())
          setGroupType(other.getGroupType());
        // Concatenation keeps duplicates; for example, merging the same parsed message twice
        // doubles its unknown bytes.
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
      }

      /**
       * Parses a whole message and merges it in. On a parse error, the fields read before the
       * failure are still merged by the finally block before the exception reaches the caller.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws IOException
      {
        LZJsonDataPtlbuf.RequestGroupJsonData parsed = null;
        try
        {
          parsed = LZJsonDataPtlbuf.RequestGroupJsonData.PARSER.parsePartialFrom(input, registry);
        }
        catch (InvalidProtocolBufferException e)
        {
          // The unfinished message attached by the parsing constructor; it may be null, and the
          // finally block skips the merge in that case.
          parsed = (LZJsonDataPtlbuf.RequestGroupJsonData)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsed != null)
            mergeFrom(parsed);
        }
        return this;
      }

      /**
       * When a non-default head is already present, the subfields of value are merged over it with
       * the head's own builder. Otherwise value replaces it outright. In both cases the head bit
       * is set afterwards.
       */
      public Builder mergeHead(LZModelsPtlbuf.head value)
      {
        if (((0x1 & this.bitField0_) == 1) && (this.head_ != LZModelsPtlbuf.head.getDefaultInstance()))
          this.head_ = LZModelsPtlbuf.head.newBuilder(this.head_).mergeFrom(value).buildPartial();
        else
          this.head_ = value;
        this.bitField0_ |= 1;
        return this;
      }

      public Builder setCount(int value)
      {
        this.bitField0_ |= 8;
        this.count_ = value;
        return this;
      }

      /**
       * throw null raises a NullPointerException, so a null value leaves the field and its bit
       * unchanged.
       */
      public Builder setGroupExId(String value)
      {
        if (value == null)
          throw null;
        this.bitField0_ |= 32;
        this.groupExId_ = value;
        return this;
      }

      /**
       * Stores the bytes as given without validating UTF-8; getGroupExId decodes them later.
       */
      public Builder setGroupExIdBytes(ByteString value)
      {
        if (value == null)
          throw null;
        this.bitField0_ |= 32;
        this.groupExId_ = value;
        return this;
      }

      public Builder setGroupId(long value)
      {
        this.bitField0_ |= 2;
        this.groupId_ = value;
        return this;
      }

      public Builder setGroupType(int value)
      {
        this.bitField0_ |= 64;
        this.groupType_ = value;
        return this;
      }

      /**
       * Calls build on the supplied head builder, so any exception from that build propagates and
       * leaves this builder unchanged.
       */
      public Builder setHead(LZModelsPtlbuf.head.Builder builderForValue)
      {
        this.head_ = builderForValue.build();
        this.bitField0_ |= 1;
        return this;
      }

      public Builder setHead(LZModelsPtlbuf.head value)
      {
        if (value == null)
          throw null;
        this.head_ = value;
        this.bitField0_ |= 1;
        return this;
      }

      public Builder setIndex(int value)
      {
        this.bitField0_ |= 4;
        this.index_ = value;
        return this;
      }

      public Builder setTimeStamp(int value)
      {
        this.bitField0_ |= 16;
        this.timeStamp_ = value;
        return this;
      }
    }
  }

  /**
   * Read-only view shared by the message and its Builder, so code can read fields and presence
   * from either without knowing which it holds.
   */
  public static abstract interface RequestGroupJsonDataOrBuilder extends MessageLiteOrBuilder
  {
    public abstract int getCount();

    public abstract String getGroupExId();

    public abstract ByteString getGroupExIdBytes();

    public abstract long getGroupId();

    public abstract int getGroupType();

    public abstract LZModelsPtlbuf.head getHead();

    public abstract int getIndex();

    public abstract int getTimeStamp();

    public abstract boolean hasCount();

    public abstract boolean hasGroupExId();

    public abstract boolean hasGroupId();

    public abstract boolean hasGroupType();

    public abstract boolean hasHead();

    public abstract boolean hasIndex();

    public abstract boolean hasTimeStamp();
  }

  /**
   * Immutable group response with a result code, time stamp, a string payload and an integer
   * last-page value. It follows the same parse, lazy string and memoized size pattern as
   * RequestGroupJsonData, with a different field set.
   */
  public static final class ResponseGroupJsonData extends GeneratedMessageLite
    implements LZJsonDataPtlbuf.ResponseGroupJsonDataOrBuilder
  {
    public static final int DATAS_FIELD_NUMBER = 3;
    public static final int ISLASTPAGE_FIELD_NUMBER = 4;
    public static final int RCODE_FIELD_NUMBER = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    /**
     * Entry point for every static parse method of this type; it only constructs a message from
     * the stream.
     */
    public static Parser<ResponseGroupJsonData> PARSER = new AbstractParser<ResponseGroupJsonData>()
    {
      public LZJsonDataPtlbuf.ResponseGroupJsonData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws InvalidProtocolBufferException
      {
        return new LZJsonDataPtlbuf.ResponseGroupJsonData(input, registry);
      }
    };
    private static final ResponseGroupJsonData defaultInstance;
    private static final long serialVersionUID = 0L;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private int bitField0_;
    private Object datas_;
    private int isLastPage_;
    private int rcode_;
    private int timeStamp_;
    private final ByteString unknownFields;

    static
    {
      ResponseGroupJsonData instance = new ResponseGroupJsonData(true);
      defaultInstance = instance;
      instance.initFields();
    }

    private ResponseGroupJsonData(GeneratedMessageLite.Builder builder)
    {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }

    private ResponseGroupJsonData(CodedInputStream input, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output output = ByteString.newOutput();
      CodedOutputStream unknownFieldsOutput = CodedOutputStream.newInstance(output);
      int i = 0;
      try
      {
        while (i == 0)
        {
          int tag = input.readTag();
          if (tag == 0)
          {
            i = 1;
          }
          else if (tag == 8)
          {
            // Tag 8 is field 1 as a varint, giving presence bit 1 for rcode; timeStamp, datas and
            // isLastPage use bits 2, 4 and 8.
            this.bitField0_ = (0x1 | this.bitField0_);
            this.rcode_ = input.readInt32();
          }
          else if (tag == 16)
          {
            this.bitField0_ |= 2;
            this.timeStamp_ = input.readInt32();
          }
          else if (tag == 26)
          {
            // Tag 26 is field 3 length-delimited, (3 << 3) | 2; the payload is kept as raw bytes
            // until getDatas decodes it.
            ByteString bytes = input.readBytes();
            this.bitField0_ |= 4;
            this.datas_ = bytes;
          }
          else if (tag == 32)
          {
            this.bitField0_ |= 8;
            this.isLastPage_ = input.readInt32();
          }
          else if (!parseUnknownField(input, unknownFieldsOutput, registry, tag))
          {
            // Stops at an end-group tag; all other unknown fields are preserved in
            // unknownFieldsOutput for writeTo.
            i = 1;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        try
        {
          unknownFieldsOutput.flush();
        }
        catch (IOException e)
        {
        }
        finally
        {
          // Assigned even when parsing failed, so the partial message attached to the exception
          // has its unknown bytes.
          this.unknownFields = output.toByteString();
        }
        makeExtensionsImmutable();
      }
    }

    private ResponseGroupJsonData(boolean noInit)
    {
      this.unknownFields = ByteString.EMPTY;
    }

    public static ResponseGroupJsonData getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Defaults for the parsing constructor and the default instance; presence bits are not changed
     * here.
     */
    private void initFields()
    {
      this.rcode_ = 0;
      this.timeStamp_ = 0;
      this.datas_ = "";
      this.isLastPage_ = 0;
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public static Builder newBuilder(ResponseGroupJsonData prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public static ResponseGroupJsonData parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static ResponseGroupJsonData parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, registry);
    }

    public static ResponseGroupJsonData parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static ResponseGroupJsonData parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, registry);
    }

    public static ResponseGroupJsonData parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static ResponseGroupJsonData parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws IOException
    {
      return PARSER.parseFrom(input, registry);
    }

    public static ResponseGroupJsonData parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static ResponseGroupJsonData parseFrom(InputStream input, ExtensionRegistryLite registry)
      throws IOException
    {
      return PARSER.parseFrom(input, registry);
    }

    public static ResponseGroupJsonData parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static ResponseGroupJsonData parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, registry);
    }

    /**
     * Returns the payload as text, caching the String only when the stored bytes are valid UTF-8,
     * so the original bytes remain available through getDatasBytes.
     */
    public String getDatas()
    {
      Object ref = this.datas_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.datas_ = str;
      return str;
    }

    /**
     * Encodes a String once and caches the ByteString for the size and write paths.
     */
    public ByteString getDatasBytes()
    {
      Object ref = this.datas_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.datas_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    public ResponseGroupJsonData getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public int getIsLastPage()
    {
      return this.isLastPage_;
    }

    public Parser<ResponseGroupJsonData> getParserForType()
    {
      return PARSER;
    }

    public int getRcode()
    {
      return this.rcode_;
    }

    /**
     * Example: rcode 0 costs 1 tag + 1 value = 2 bytes, a 3-byte UTF-8 datas costs 1 + 1 + 3 = 5
     * and isLastPage 1 costs 2, for a total of 9 plus the unknown bytes. A negative int32 such as
     * rcode -1 is written as a 10-byte varint, costing 11.
     */
    public int getSerializedSize()
    {
      int i = this.memoizedSerializedSize;
      if (i != -1)
        return i;
      int j = 0;
      if ((0x1 & this.bitField0_) == 1)
        j = 0 + CodedOutputStream.computeInt32Size(1, this.rcode_);
      if ((0x2 & this.bitField0_) == 2)
        j += CodedOutputStream.computeInt32Size(2, this.timeStamp_);
      if ((0x4 & this.bitField0_) == 4)
        j += CodedOutputStream.computeBytesSize(3, getDatasBytes());
      if ((0x8 & this.bitField0_) == 8)
        j += CodedOutputStream.computeInt32Size(4, this.isLastPage_);
      int k = j + this.unknownFields.size();
      this.memoizedSerializedSize = k;
      return k;
    }

    public int getTimeStamp()
    {
      return this.timeStamp_;
    }

    public boolean hasDatas()
    {
      return (0x4 & this.bitField0_) == 4;
    }

    public boolean hasIsLastPage()
    {
      return (0x8 & this.bitField0_) == 8;
    }

    public boolean hasRcode()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    public boolean hasTimeStamp()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    /**
     * Nothing is checked, so this returns true and caches 1 on the first call.
     */
    public final boolean isInitialized()
    {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1)
        return true;
      if (initialized == 0)
        return false;
      this.memoizedIsInitialized = 1;
      return true;
    }

    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Emits rcode, timeStamp, datas and isLastPage in that order when their bits are set, then the
     * unknown bytes exactly as they were read.
     */
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeInt32(1, this.rcode_);
      if ((0x2 & this.bitField0_) == 2)
        output.writeInt32(2, this.timeStamp_);
      if ((0x4 & this.bitField0_) == 4)
        output.writeBytes(3, getDatasBytes());
      if ((0x8 & this.bitField0_) == 8)
        output.writeInt32(4, this.isLastPage_);
      output.writeRawBytes(this.unknownFields);
    }

    /**
     * Mutable builder for ResponseGroupJsonData; presence bits match the message layout: rcode 1,
     * timeStamp 2, datas 4, isLastPage 8.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<LZJsonDataPtlbuf.ResponseGroupJsonData, Builder>
      implements LZJsonDataPtlbuf.ResponseGroupJsonDataOrBuilder
    {
      private int bitField0_;
      private Object datas_ = "";
      private int isLastPage_;
      private int rcode_;
      private int timeStamp_;

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private static Builder create()
      {
        return new Builder();
      }

      private void maybeForceBuilderInitialization()
      {
      }

      public LZJsonDataPtlbuf.ResponseGroupJsonData build()
      {
        LZJsonDataPtlbuf.ResponseGroupJsonData result = buildPartial();
        if (!result.isInitialized())
          throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        return result;
      }

      /**
       * Copies all four values but only the presence bits that are set, sharing the datas_
       * reference with the new message.
       */
      public LZJsonDataPtlbuf.ResponseGroupJsonData buildPartial()
      {
        LZJsonDataPtlbuf.ResponseGroupJsonData result = new LZJsonDataPtlbuf.ResponseGroupJsonData(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((0x1 & fromBits) == 1)
          toBits |= 1;
        result.rcode_ = this.rcode_;
        if ((0x2 & fromBits) == 2)
          toBits |= 2;
        result.timeStamp_ = this.timeStamp_;
        if ((0x4 & fromBits) == 4)
          toBits |= 4;
        result.datas_ = this.datas_;
        if ((0x8 & fromBits) == 8)
          toBits |= 8;
        result.isLastPage_ = this.isLastPage_;
        result.bitField0_ = toBits;
        return result;
      }

      /**
       * Resets each value and removes its bit with the complement masks -2, -3, -5 and -9,
       * matching bits 1, 2, 4 and 8.
       */
      public Builder clear()
      {
        super.clear();
        this.rcode_ = 0;
        this.bitField0_ &= -2;
        this.timeStamp_ = 0;
        this.bitField0_ &= -3;
        this.datas_ = "";
        this.bitField0_ &= -5;
        this.isLastPage_ = 0;
        this.bitField0_ &= -9;
        return this;
      }

      /**
       * Clearing the bit is what stops datas from being written; the value is reset to the default
       * instance's payload.
       */
      public Builder clearDatas()
      {
        this.bitField0_ &= -5;
        this.datas_ = LZJsonDataPtlbuf.ResponseGroupJsonData.getDefaultInstance().getDatas();
        return this;
      }

      public Builder clearIsLastPage()
      {
        this.bitField0_ &= -9;
        this.isLastPage_ = 0;
        return this;
      }

      public Builder clearRcode()
      {
        this.bitField0_ &= -2;
        this.rcode_ = 0;
        return this;
      }

      public Builder clearTimeStamp()
      {
        this.bitField0_ &= -3;
        this.timeStamp_ = 0;
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public String getDatas()
      {
        Object ref = this.datas_;
        if (!(ref instanceof String))
        {
          ByteString bytes = (ByteString)ref;
          String str = bytes.toStringUtf8();
          if (bytes.isValidUtf8())
            this.datas_ = str;
          return str;
        }
        return (String)ref;
      }

      public ByteString getDatasBytes()
      {
        Object ref = this.datas_;
        if ((ref instanceof String))
        {
          ByteString bytes = ByteString.copyFromUtf8((String)ref);
          this.datas_ = bytes;
          return bytes;
        }
        return (ByteString)ref;
      }

      public LZJsonDataPtlbuf.ResponseGroupJsonData getDefaultInstanceForType()
      {
        return LZJsonDataPtlbuf.ResponseGroupJsonData.getDefaultInstance();
      }

      public int getIsLastPage()
      {
        return this.isLastPage_;
      }

      public int getRcode()
      {
        return this.rcode_;
      }

      public int getTimeStamp()
      {
        return this.timeStamp_;
      }

      public boolean hasDatas()
      {
        return (0x4 & this.bitField0_) == 4;
      }

      public boolean hasIsLastPage()
      {
        return (0x8 & this.bitField0_) == 8;
      }

      public boolean hasRcode()
      {
        return (0x1 & this.bitField0_) == 1;
      }

      public boolean hasTimeStamp()
      {
        return (0x2 & this.bitField0_) == 2;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * Overwrites each field present in other and appends its unknown bytes after this builder's;
       * datas is copied in whatever form other holds it.
       */
      public Builder mergeFrom(LZJsonDataPtlbuf.ResponseGroupJsonData other)
      {
        if (other == LZJsonDataPtlbuf.ResponseGroupJsonData.getDefaultInstance())
          return this;
        if (other.hasRcode())
          setRcode(other.getRcode());
        if (other.hasTimeStamp())
          setTimeStamp(other.getTimeStamp());
        if (other.hasDatas())
        {
          this.bitField0_ |= 4;
          this.datas_ = other.datas_;
        }
        if (other.hasIsLastPage())
          setIsLastPage(other.getIsLastPage());
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
      }

      /**
       * On a parse failure, whatever was read is merged first and the exception is then rethrown,
       * so the builder may hold a partial update.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws IOException
      {
        LZJsonDataPtlbuf.ResponseGroupJsonData parsed = null;
        try
        {
          parsed = LZJsonDataPtlbuf.ResponseGroupJsonData.PARSER.parsePartialFrom(input, registry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsed = (LZJsonDataPtlbuf.ResponseGroupJsonData)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsed != null)
            mergeFrom(parsed);
        }
        return this;
      }

      /**
       * A null argument raises a NullPointerException before any state changes.
       */
      public Builder setDatas(String value)
      {
        if (value == null)
          throw null;
        this.bitField0_ |= 4;
        this.datas_ = value;
        return this;
      }

      /**
       * Accepts any bytes, valid UTF-8 or not, and marks datas present.
       */
      public Builder setDatasBytes(ByteString value)
      {
        if (value == null)
          throw null;
        this.bitField0_ |= 4;
        this.datas_ = value;
        return this;
      }

      public Builder setIsLastPage(int value)
      {
        this.bitField0_ |= 8;
        this.isLastPage_ = value;
        return this;
      }

      public Builder setRcode(int value)
      {
        this.bitField0_ |= 1;
        this.rcode_ = value;
        return this;
      }

      public Builder setTimeStamp(int value)
      {
        this.bitField0_ |= 2;
        this.timeStamp_ = value;
        return this;
      }
    }
  }

  /**
   * Shared read interface for ResponseGroupJsonData and its Builder.
   */
  public static abstract interface ResponseGroupJsonDataOrBuilder extends MessageLiteOrBuilder
  {
    public abstract String getDatas();

    public abstract ByteString getDatasBytes();

    public abstract int getIsLastPage();

    public abstract int getRcode();

    public abstract int getTimeStamp();

    public abstract boolean hasDatas();

    public abstract boolean hasIsLastPage();

    public abstract boolean hasRcode();

    public abstract boolean hasTimeStamp();
  }

  /**
   * Immutable recommend-radios request carrying a head message, an index and a count. Its parse,
   * merge and size logic mirrors RequestGroupJsonData with three fields.
   */
  public static final class RequestRecommendRadios extends GeneratedMessageLite
    implements LZJsonDataPtlbuf.RequestRecommendRadiosOrBuilder
  {
    public static final int COUNT_FIELD_NUMBER = 3;
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int INDEX_FIELD_NUMBER = 2;
    public static Parser<RequestRecommendRadios> PARSER = new AbstractParser<RequestRecommendRadios>()
    {
      public LZJsonDataPtlbuf.RequestRecommendRadios parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws InvalidProtocolBufferException
      {
        return new LZJsonDataPtlbuf.RequestRecommendRadios(input, registry);
      }
    };
    private static final RequestRecommendRadios defaultInstance;
    private static final long serialVersionUID = 0L;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Presence bits here are head 1, index 2 and count 4, which differ from RequestGroupJsonData,
     * where index is 4 and count 8.
     */
    private int bitField0_;
    private int count_;
    private LZModelsPtlbuf.head head_;
    private int index_;
    private final ByteString unknownFields;

    static
    {
      RequestRecommendRadios instance = new RequestRecommendRadios(true);
      defaultInstance = instance;
      instance.initFields();
    }

    private RequestRecommendRadios(GeneratedMessageLite.Builder builder)
    {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }

    private RequestRecommendRadios(CodedInputStream input, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output output = ByteString.newOutput();
      CodedOutputStream unknownFieldsOutput = CodedOutputStream.newInstance(output);
      int i = 0;
      try
      {
        while (i == 0)
        {
          int tag = input.readTag();
          if (tag == 0)
          {
            i = 1;
          }
          else if (tag == 10)
          {
            // A second head in the same stream is merged into the first instead of replacing it,
            // the same rule the Builder's mergeHead applies.
            LZModelsPtlbuf.head.Builder headBuilder = null;
            if ((0x1 & this.bitField0_) == 1)
              headBuilder = this.head_.toBuilder();
            this.head_ = input.readMessage(LZModelsPtlbuf.head.PARSER, registry);
            if (headBuilder != null)
            {
              headBuilder.mergeFrom(this.head_);
              this.head_ = headBuilder.buildPartial();
            }
            this.bitField0_ |= 1;
          }
          else if (tag == 16)
          {
            // Tag 16 is field 2 as a varint for index; in RequestGroupJsonData the same tag
            // carries groupId.
            this.bitField0_ |= 2;
            this.index_ = input.readInt32();
          }
          else if (tag == 24)
          {
            // Tag 24 is field 3 as a varint for count.
            this.bitField0_ |= 4;
            this.count_ = input.readInt32();
          }
          else if (!parseUnknownField(input, unknownFieldsOutput, registry, tag))
          {
            i = 1;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        try
        {
          unknownFieldsOutput.flush();
        }
        catch (IOException e)
        {
        }
        finally
        {
          this.unknownFields = output.toByteString();
        }
        makeExtensionsImmutable();
      }
    }

    private RequestRecommendRadios(boolean noInit)
    {
      this.unknownFields = ByteString.EMPTY;
    }

    public static RequestRecommendRadios getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * head starts as the head type's default instance rather than null, so getHead never returns
     * null on a message from this class.
     */
    private void initFields()
    {
      this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
      this.index_ = 0;
      this.count_ = 0;
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public static Builder newBuilder(RequestRecommendRadios prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public static RequestRecommendRadios parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static RequestRecommendRadios parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, registry);
    }

    public static RequestRecommendRadios parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static RequestRecommendRadios parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, registry);
    }

    public static RequestRecommendRadios parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static RequestRecommendRadios parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws IOException
    {
      return PARSER.parseFrom(input, registry);
    }

    public static RequestRecommendRadios parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static RequestRecommendRadios parseFrom(InputStream input, ExtensionRegistryLite registry)
      throws IOException
    {
      return PARSER.parseFrom(input, registry);
    }

    public static RequestRecommendRadios parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static RequestRecommendRadios parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, registry);
    }

    public int getCount()
    {
      return this.count_;
    }

    public RequestRecommendRadios getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public LZModelsPtlbuf.head getHead()
    {
      return this.head_;
    }

    public int getIndex()
    {
      return this.index_;
    }

    public Parser<RequestRecommendRadios> getParserForType()
    {
      return PARSER;
    }

    /**
     * Example: a head of size 4 costs 1 + 1 + 4 = 6, index 10 costs 2 and count 20 costs 2, for a
     * total of 10 plus any unknown bytes; the total is cached for later calls.
     */
    public int getSerializedSize()
    {
      int i = this.memoizedSerializedSize;
      if (i != -1)
        return i;
      int j = 0;
      if ((0x1 & this.bitField0_) == 1)
        j = 0 + CodedOutputStream.computeMessageSize(1, this.head_);
      if ((0x2 & this.bitField0_) == 2)
        j += CodedOutputStream.computeInt32Size(2, this.index_);
      if ((0x4 & this.bitField0_) == 4)
        j += CodedOutputStream.computeInt32Size(3, this.count_);
      int k = j + this.unknownFields.size();
      this.memoizedSerializedSize = k;
      return k;
    }

    public boolean hasCount()
    {
      return (0x4 & this.bitField0_) == 4;
    }

    public boolean hasHead()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    public boolean hasIndex()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    public final boolean isInitialized()
    {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1)
        return true;
      if (initialized == 0)
        return false;
      this.memoizedIsInitialized = 1;
      return true;
    }

    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Writes head, index and count in field-number order when present, then the preserved unknown
     * bytes.
     */
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeMessage(1, this.head_);
      if ((0x2 & this.bitField0_) == 2)
        output.writeInt32(2, this.index_);
      if ((0x4 & this.bitField0_) == 4)
        output.writeInt32(3, this.count_);
      output.writeRawBytes(this.unknownFields);
    }

    /**
     * Mutable builder for RequestRecommendRadios; head defaults to the head type's default
     * instance, so it is never null.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<LZJsonDataPtlbuf.RequestRecommendRadios, Builder>
      implements LZJsonDataPtlbuf.RequestRecommendRadiosOrBuilder
    {
      private int bitField0_;
      private int count_;
      private LZModelsPtlbuf.head head_ = LZModelsPtlbuf.head.getDefaultInstance();
      private int index_;

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private static Builder create()
      {
        return new Builder();
      }

      private void maybeForceBuilderInitialization()
      {
      }

      public LZJsonDataPtlbuf.RequestRecommendRadios build()
      {
        LZJsonDataPtlbuf.RequestRecommendRadios result = buildPartial();
        if (!result.isInitialized())
          throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        return result;
      }

      /**
       * Passes the head reference and scalar values through and keeps only the presence bits that
       * are set.
       */
      public LZJsonDataPtlbuf.RequestRecommendRadios buildPartial()
      {
        LZJsonDataPtlbuf.RequestRecommendRadios result = new LZJsonDataPtlbuf.RequestRecommendRadios(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((0x1 & fromBits) == 1)
          toBits |= 1;
        result.head_ = this.head_;
        if ((0x2 & fromBits) == 2)
          toBits |= 2;
        result.index_ = this.index_;
        if ((0x4 & fromBits) == 4)
          toBits |= 4;
        result.count_ = this.count_;
        result.bitField0_ = toBits;
        return result;
      }

      /**
       * Masks -2, -3 and -5 remove bits 1, 2 and 4 while the values return to their defaults.
       */
      public Builder clear()
      {
        super.clear();
        this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
        this.bitField0_ &= -2;
        this.index_ = 0;
        this.bitField0_ &= -3;
        this.count_ = 0;
        this.bitField0_ &= -5;
        return this;
      }

      public Builder clearCount()
      {
        this.bitField0_ &= -5;
        this.count_ = 0;
        return this;
      }

      public Builder clearHead()
      {
        this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
        this.bitField0_ &= -2;
        return this;
      }

      public Builder clearIndex()
      {
        this.bitField0_ &= -3;
        this.index_ = 0;
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public int getCount()
      {
        return this.count_;
      }

      public LZJsonDataPtlbuf.RequestRecommendRadios getDefaultInstanceForType()
      {
        return LZJsonDataPtlbuf.RequestRecommendRadios.getDefaultInstance();
      }

      public LZModelsPtlbuf.head getHead()
      {
        return this.head_;
      }

      public int getIndex()
      {
        return this.index_;
      }

      public boolean hasCount()
      {
        return (0x4 & this.bitField0_) == 4;
      }

      public boolean hasHead()
      {
        return (0x1 & this.bitField0_) == 1;
      }

      public boolean hasIndex()
      {
        return (0x2 & this.bitField0_) == 2;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * The head is merged field by field through mergeHead, while index and count are simply
       * overwritten when present in other.
       */
      public Builder mergeFrom(LZJsonDataPtlbuf.RequestRecommendRadios other)
      {
        if (other == LZJsonDataPtlbuf.RequestRecommendRadios.getDefaultInstance())
          return this;
        if (other.hasHead())
          mergeHead(other.getHead());
        if (other.hasIndex())
          setIndex(other.getIndex());
        if (other.hasCount())
          setCount(other.getCount());
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
      }

      /**
       * Parse errors still merge the partial message before the exception propagates.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws IOException
      {
        LZJsonDataPtlbuf.RequestRecommendRadios parsed = null;
        try
        {
          parsed = LZJsonDataPtlbuf.RequestRecommendRadios.PARSER.parsePartialFrom(input, registry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsed = (LZJsonDataPtlbuf.RequestRecommendRadios)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsed != null)
            mergeFrom(parsed);
        }
        return this;
      }

      /**
       * The reference check against the head default instance lets a builder whose head bit is set
       * but which still holds the default take value directly, without merging.
       */
      public Builder mergeHead(LZModelsPtlbuf.head value)
      {
        if (((0x1 & this.bitField0_) == 1) && (this.head_ != LZModelsPtlbuf.head.getDefaultInstance()))
          this.head_ = LZModelsPtlbuf.head.newBuilder(this.head_).mergeFrom(value).buildPartial();
        else
          this.head_ = value;
        this.bitField0_ |= 1;
        return this;
      }

      public Builder setCount(int value)
      {
        this.bitField0_ |= 4;
        this.count_ = value;
        return this;
      }

      /**
       * Builds the head from the supplied builder immediately; later changes to that builder do
       * not affect this one.
       */
      public Builder setHead(LZModelsPtlbuf.head.Builder builderForValue)
      {
        this.head_ = builderForValue.build();
        this.bitField0_ |= 1;
        return this;
      }

      public Builder setHead(LZModelsPtlbuf.head value)
      {
        if (value == null)
          throw null;
        this.head_ = value;
        this.bitField0_ |= 1;
        return this;
      }

      public Builder setIndex(int value)
      {
        this.bitField0_ |= 2;
        this.index_ = value;
        return this;
      }
    }
  }

  /**
   * Shared read interface for RequestRecommendRadios and its Builder.
   */
  public static abstract interface RequestRecommendRadiosOrBuilder extends MessageLiteOrBuilder
  {
    public abstract int getCount();

    public abstract LZModelsPtlbuf.head getHead();

    public abstract int getIndex();

    public abstract boolean hasCount();

    public abstract boolean hasHead();

    public abstract boolean hasIndex();
  }

  /**
   * Immutable recommend-radios response with a result code and a string payload. It uses the same
   * lazy String/ByteString handling as ResponseGroupJsonData.
   */
  public static final class ResponseRecommendRadios extends GeneratedMessageLite
    implements LZJsonDataPtlbuf.ResponseRecommendRadiosOrBuilder
  {
    public static final int RADIOS_FIELD_NUMBER = 2;
    public static final int RCODE_FIELD_NUMBER = 1;
    public static Parser<ResponseRecommendRadios> PARSER = new AbstractParser<ResponseRecommendRadios>()
    {
      public LZJsonDataPtlbuf.ResponseRecommendRadios parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws InvalidProtocolBufferException
      {
        return new LZJsonDataPtlbuf.ResponseRecommendRadios(input, registry);
      }
    };
    private static final ResponseRecommendRadios defaultInstance;
    private static final long serialVersionUID = 0L;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Two presence bits: rcode 1 and radios 2.
     */
    private int bitField0_;
    private Object radios_;
    private int rcode_;
    private final ByteString unknownFields;

    static
    {
      ResponseRecommendRadios instance = new ResponseRecommendRadios(true);
      defaultInstance = instance;
      instance.initFields();
    }

    private ResponseRecommendRadios(GeneratedMessageLite.Builder builder)
    {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }

    private ResponseRecommendRadios(CodedInputStream input, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output output = ByteString.newOutput();
      CodedOutputStream unknownFieldsOutput = CodedOutputStream.newInstance(output);
      int i = 0;
      try
      {
        while (i == 0)
        {
          int tag = input.readTag();
          if (tag == 0)
          {
            i = 1;
          }
          else if (tag == 8)
          {
            // Tag 8 is field 1 as a varint; the value is read as a signed 32-bit result code.
            this.bitField0_ = (0x1 | this.bitField0_);
            this.rcode_ = input.readInt32();
          }
          else if (tag == 18)
          {
            // Tag 18 is field 2 length-delimited, (2 << 3) | 2; the bytes are stored undecoded.
            ByteString bytes = input.readBytes();
            this.bitField0_ |= 2;
            this.radios_ = bytes;
          }
          else if (!parseUnknownField(input, unknownFieldsOutput, registry, tag))
          {
            i = 1;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        try
        {
          unknownFieldsOutput.flush();
        }
        catch (IOException e)
        {
        }
        finally
        {
          this.unknownFields = output.toByteString();
        }
        makeExtensionsImmutable();
      }
    }

    private ResponseRecommendRadios(boolean noInit)
    {
      this.unknownFields = ByteString.EMPTY;
    }

    public static ResponseRecommendRadios getDefaultInstance()
    {
      return defaultInstance;
    }

    /**
     * Defaults used by the default instance and at the start of parsing; neither sets a presence
     * bit.
     */
    private void initFields()
    {
      this.rcode_ = 0;
      this.radios_ = "";
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public static Builder newBuilder(ResponseRecommendRadios prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public static ResponseRecommendRadios parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static ResponseRecommendRadios parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(input, registry);
    }

    public static ResponseRecommendRadios parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static ResponseRecommendRadios parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, registry);
    }

    public static ResponseRecommendRadios parseFrom(CodedInputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static ResponseRecommendRadios parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws IOException
    {
      return PARSER.parseFrom(input, registry);
    }

    public static ResponseRecommendRadios parseFrom(InputStream input)
      throws IOException
    {
      return PARSER.parseFrom(input);
    }

    public static ResponseRecommendRadios parseFrom(InputStream input, ExtensionRegistryLite registry)
      throws IOException
    {
      return PARSER.parseFrom(input, registry);
    }

    public static ResponseRecommendRadios parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static ResponseRecommendRadios parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, registry);
    }

    public ResponseRecommendRadios getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public Parser<ResponseRecommendRadios> getParserForType()
    {
      return PARSER;
    }

    /**
     * Decodes stored bytes once; invalid UTF-8 yields a String with replacement characters but
     * keeps the original bytes stored.
     */
    public String getRadios()
    {
      Object ref = this.radios_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8())
        this.radios_ = str;
      return str;
    }

    /**
     * Converts a String to UTF-8 bytes once and keeps them for getSerializedSize and writeTo.
     */
    public ByteString getRadiosBytes()
    {
      Object ref = this.radios_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.radios_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    public int getRcode()
    {
      return this.rcode_;
    }

    /**
     * Example: rcode 0 gives 2 bytes and a radios payload of 200 bytes gives 1 tag + 2 length +
     * 200 = 203, for a total of 205 plus the unknown bytes.
     */
    public int getSerializedSize()
    {
      int i = this.memoizedSerializedSize;
      if (i != -1)
        return i;
      int j = 0;
      if ((0x1 & this.bitField0_) == 1)
        j = 0 + CodedOutputStream.computeInt32Size(1, this.rcode_);
      if ((0x2 & this.bitField0_) == 2)
        j += CodedOutputStream.computeBytesSize(2, getRadiosBytes());
      int k = j + this.unknownFields.size();
      this.memoizedSerializedSize = k;
      return k;
    }

    public boolean hasRadios()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    public boolean hasRcode()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    public final boolean isInitialized()
    {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1)
        return true;
      if (initialized == 0)
        return false;
      this.memoizedIsInitialized = 1;
      return true;
    }

    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Writes rcode and then radios when present, then appends the unknown bytes as they were read.
     */
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeInt32(1, this.rcode_);
      if ((0x2 & this.bitField0_) == 2)
        output.writeBytes(2, getRadiosBytes());
      output.writeRawBytes(this.unknownFields);
    }

    /**
     * Mutable builder for ResponseRecommendRadios, with the same two presence bits as the message.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<LZJsonDataPtlbuf.ResponseRecommendRadios, Builder>
      implements LZJsonDataPtlbuf.ResponseRecommendRadiosOrBuilder
    {
      private int bitField0_;
      private Object radios_ = "";
      private int rcode_;

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private static Builder create()
      {
        return new Builder();
      }

      private void maybeForceBuilderInitialization()
      {
      }

      public LZJsonDataPtlbuf.ResponseRecommendRadios build()
      {
        LZJsonDataPtlbuf.ResponseRecommendRadios result = buildPartial();
        if (!result.isInitialized())
          throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        return result;
      }

      /**
       * Copies both values and the set presence bits; radios_ is shared by reference with the new
       * message.
       */
      public LZJsonDataPtlbuf.ResponseRecommendRadios buildPartial()
      {
        LZJsonDataPtlbuf.ResponseRecommendRadios result = new LZJsonDataPtlbuf.ResponseRecommendRadios(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((0x1 & fromBits) == 1)
          toBits |= 1;
        result.rcode_ = this.rcode_;
        if ((0x2 & fromBits) == 2)
          toBits |= 2;
        result.radios_ = this.radios_;
        result.bitField0_ = toBits;
        return result;
      }

      /**
       * Masks -2 and -3 remove bits 1 and 2, returning the builder to its fresh state.
       */
      public Builder clear()
      {
        super.clear();
        this.rcode_ = 0;
        this.bitField0_ &= -2;
        this.radios_ = "";
        this.bitField0_ &= -3;
        return this;
      }

      /**
       * Resets radios to the default instance's value and drops its presence bit so writeTo will
       * skip it.
       */
      public Builder clearRadios()
      {
        this.bitField0_ &= -3;
        this.radios_ = LZJsonDataPtlbuf.ResponseRecommendRadios.getDefaultInstance().getRadios();
        return this;
      }

      public Builder clearRcode()
      {
        this.bitField0_ &= -2;
        this.rcode_ = 0;
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public LZJsonDataPtlbuf.ResponseRecommendRadios getDefaultInstanceForType()
      {
        return LZJsonDataPtlbuf.ResponseRecommendRadios.getDefaultInstance();
      }

      public String getRadios()
      {
        Object ref = this.radios_;
        if (!(ref instanceof String))
        {
          ByteString bytes = (ByteString)ref;
          String str = bytes.toStringUtf8();
          if (bytes.isValidUtf8())
            this.radios_ = str;
          return str;
        }
        return (String)ref;
      }

      public ByteString getRadiosBytes()
      {
        Object ref = this.radios_;
        if ((ref instanceof String))
        {
          ByteString bytes = ByteString.copyFromUtf8((String)ref);
          this.radios_ = bytes;
          return bytes;
        }
        return (ByteString)ref;
      }

      public int getRcode()
      {
        return this.rcode_;
      }

      public boolean hasRadios()
      {
        return (0x2 & this.bitField0_) == 2;
      }

      public boolean hasRcode()
      {
        return (0x1 & this.bitField0_) == 1;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * rcode is overwritten through setRcode, and radios is copied in its stored form with its
       * bit set directly, bypassing the setter's null check.
       */
      public Builder mergeFrom(LZJsonDataPtlbuf.ResponseRecommendRadios other)
      {
        if (other == LZJsonDataPtlbuf.ResponseRecommendRadios.getDefaultInstance())
          return this;
        if (other.hasRcode())
          setRcode(other.getRcode());
        if (other.hasRadios())
        {
          this.bitField0_ |= 2;
          this.radios_ = other.radios_;
        }
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
      }

      /**
       * Merges whatever was parsed, even after a failure, before returning or rethrowing.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws IOException
      {
        LZJsonDataPtlbuf.ResponseRecommendRadios parsed = null;
        try
        {
          parsed = LZJsonDataPtlbuf.ResponseRecommendRadios.PARSER.parsePartialFrom(input, registry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsed = (LZJsonDataPtlbuf.ResponseRecommendRadios)e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsed != null)
            mergeFrom(parsed);
        }
        return this;
      }

      /**
       * A null argument throws a NullPointerException and leaves radios untouched.
       */
      public Builder setRadios(String value)
      {
        if (value == null)
          throw null;
        this.bitField0_ |= 2;
        this.radios_ = value;
        return this;
      }

      /**
       * Stores the bytes unchecked; decoding happens only in getRadios.
       */
      public Builder setRadiosBytes(ByteString value)
      {
        if (value == null)
          throw null;
        this.bitField0_ |= 2;
        this.radios_ = value;
        return this;
      }

      public Builder setRcode(int value)
      {
        this.bitField0_ |= 1;
        this.rcode_ = value;
        return this;
      }
    }
  }

  /**
   * Shared read interface for ResponseRecommendRadios and its Builder.
   */
  public static abstract interface ResponseRecommendRadiosOrBuilder extends MessageLiteOrBuilder
  {
    public abstract String getRadios();

    public abstract ByteString getRadiosBytes();

    public abstract int getRcode();

    public abstract boolean hasRadios();

    public abstract boolean hasRcode();
  }
}
