/*
 * Defines seven protocol-buffer lite message types, each with a builder and a read-only interface:
 * PushMessengers, RequestMessengers, ResponseMessengers, RequestPlugins, ResponsePlugins,
 * RequestWeexBundles and ResponseWeexBundles. Bytes come in through each class's static PARSER.
 * Its parsePartialFrom runs a private constructor that reads tags until the input ends, merges
 * repeated nested messages, keeps unrecognised fields as raw bytes and freezes any list. A message
 * does not change once built; edits go through newBuilder or toBuilder, whose setters and merge
 * methods record presence in bitField0_. buildPartial copies the fields and the matching presence
 * bits into a new message. writeTo first caches sizes through getSerializedSize, then emits the
 * set fields and every list element in field-number order, followed by the unknown bytes.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder type only: the private constructor below prevents instances, and every message type is a
 * static nested class reached as LZBasicBusinessPtlbuf.Name.
 */
public final class LZBasicBusinessPtlbuf
{
  private LZBasicBusinessPtlbuf()
  {
  }
  
  /**
   * The body is empty, so the registry argument is never read and passing any registry has no
   * effect.
   */
  public static void registerAllExtensions(ExtensionRegistryLite paramExtensionRegistryLite) {}
  
  /**
   * Message with two optional nested fields: compWrapper_ is field 1 and nextTask_ is field 2.
   * Bits 0x1 and 0x2 of bitField0_ record which of them were read from the wire or set through the
   * builder. An absent field's getter returns the nested type's default instance, never null, so
   * only hasCompWrapper and hasNextTask can tell an absent field from an empty one.
   */
  public static final class PushMessengers
    extends GeneratedMessageLite
    implements LZBasicBusinessPtlbuf.PushMessengersOrBuilder
  {
    /**
     * These numbers match the tags tested in the parsing constructor, since a tag is number << 3 |
     * wire type: field 1, length-delimited (type 2), gives 1 << 3 | 2 = 10, and field 2 gives 18.
     */
    public static final int COMPWRAPPER_FIELD_NUMBER = 1;
    public static final int NEXTTASK_FIELD_NUMBER = 2;
    /**
     * Shared parser. parsePartialFrom only runs the private parsing constructor. The inherited
     * parseFrom helpers then check isInitialized, which always passes for this type, so partial
     * and full parses give the same object.
     */
    public static Parser<PushMessengers> PARSER = new AbstractParser<PushMessengers>()
    {
      public LZBasicBusinessPtlbuf.PushMessengers parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
        throws InvalidProtocolBufferException
      {
        return new LZBasicBusinessPtlbuf.PushMessengers(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
      }
    };
    /**
     * The one empty instance. Builder.mergeFrom compares its argument with it by identity to skip
     * a merge that would change nothing, so it must stay a single object that is never altered.
     */
    private static final PushMessengers defaultInstance;
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits: 0x1 for compWrapper_ and 0x2 for nextTask_. The has methods,
     * getSerializedSize and writeTo test only these bits, so a field whose bit is set is written
     * even when its value equals the default.
     */
    private int bitField0_;
    private LZModelsPtlbuf.compressWrapper compWrapper_;
    /**
     * Three-state cache for isInitialized: -1 not yet checked, 1 true, 0 false. No code in this
     * class ever stores 0.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Byte count cached by getSerializedSize, -1 until first computed. It is never reset, which is
     * correct only because the fields do not change after construction.
     */
    private int memoizedSerializedSize = -1;
    private LZModelsPtlbuf.messengerTask nextTask_;
    /**
     * Bytes of every field this class does not recognise, kept in input order so that writeTo
     * passes them through unchanged. The default instance holds ByteString.EMPTY.
     */
    private final ByteString unknownFields;
    
    /**
     * The default instance comes from the flag constructor and only afterwards gets its field
     * values from initFields. Its presence bits therefore stay 0, and every has method on it
     * returns false.
     */
    static
    {
      PushMessengers localPushMessengers = new PushMessengers(true);
      defaultInstance = localPushMessengers;
      localPushMessengers.initFields();
    }
    
    /**
     * Reads one message from the stream until readTag returns 0 or parseUnknownField rejects a
     * tag. initFields runs first so that fields missing from the input hold default instances
     * rather than null.
     */
    private PushMessengers(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      initFields();
      // Unrecognised fields are copied into this in-memory buffer. The finally block turns the
      // buffer into unknownFields whether parsing succeeds or fails.
      ByteString.Output localOutput = ByteString.newOutput();
      CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
      try
      {
        boolean done = false;
        while (!done)
        {
          int tag = paramCodedInputStream.readTag();
          // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type. Any other
          // number, including a known field sent with an unexpected wire type, falls to the
          // default branch and is kept as unknown bytes.
          switch (tag)
          {
          // readTag returns 0 at the end of the input, or at the length limit pushed by an
          // enclosing message when this one is nested, so this case ends the message.
          case 0:
            done = true;
            break;
          case 10:
          {
            LZModelsPtlbuf.compressWrapper.Builder localBuilder = null;
            // A second field-1 occurrence in the same input is merged into the first instead of
            // replacing it. For example, if the first copy sets only sub-field A and the second
            // sets only B, compWrapper_ ends up with both A and B.
            if ((this.bitField0_ & 0x1) == 1) {
              localBuilder = this.compWrapper_.toBuilder();
            }
            this.compWrapper_ = paramCodedInputStream.readMessage(LZModelsPtlbuf.compressWrapper.PARSER, paramExtensionRegistryLite);
            if (localBuilder != null)
            {
              localBuilder.mergeFrom(this.compWrapper_);
              this.compWrapper_ = localBuilder.buildPartial();
            }
            // The bit is set only after readMessage returns. If the read throws, the unfinished
            // message reports the field exactly as it stood before this occurrence.
            this.bitField0_ |= 0x1;
            break;
          }
          case 18:
          {
            LZModelsPtlbuf.messengerTask.Builder localBuilder = null;
            // Same merge rule as field 1: an earlier nextTask_ becomes a builder, and the newly
            // read value is merged on top of it.
            if ((this.bitField0_ & 0x2) == 2) {
              localBuilder = this.nextTask_.toBuilder();
            }
            this.nextTask_ = paramCodedInputStream.readMessage(LZModelsPtlbuf.messengerTask.PARSER, paramExtensionRegistryLite);
            if (localBuilder != null)
            {
              localBuilder.mergeFrom(this.nextTask_);
              this.nextTask_ = localBuilder.buildPartial();
            }
            this.bitField0_ |= 0x2;
            break;
          }
          // parseUnknownField copies the whole field into localCodedOutputStream and returns true.
          // It returns false for an end-group tag, which ends this message's loop.
          default:
            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
              done = true;
            }
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
      {
        // Attaches this partly filled object, so that Builder.mergeFrom can still merge the fields
        // read before the error.
        throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
      }
      catch (IOException localIOException)
      {
        // Other I/O failures are rewrapped so that callers see one exception type, still carrying
        // the partial message.
        throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        try
        {
          // Flushing pushes buffered unknown-field bytes into localOutput. A flush failure is
          // swallowed so that the inner finally still assigns the final unknownFields field, which
          // every constructor path must do.
          localCodedOutputStream.flush();
        }
        catch (IOException ignored) {}
        finally
        {
          this.unknownFields = localOutput.toByteString();
        }
        // Runs last on every exit path, after unknownFields has been assigned.
        makeExtensionsImmutable();
      }
    }
    
    /**
     * Used only by Builder.buildPartial, which assigns the field values and bits after this
     * constructor returns. Here only the builder's unknown bytes are taken over.
     */
    private PushMessengers(GeneratedMessageLite.Builder paramBuilder)
    {
      super(paramBuilder);
      this.unknownFields = paramBuilder.getUnknownFields();
    }
    
    /**
     * Used only to create the default instance. The flag is ignored, unknown bytes are empty, and
     * the field values stay null until the static block calls initFields.
     */
    private PushMessengers(boolean paramBoolean)
    {
      this.unknownFields = ByteString.EMPTY;
    }
    
    public static PushMessengers getDefaultInstance()
    {
      return defaultInstance;
    }
    
    public static Builder newBuilder()
    {
      return Builder.create();
    }
    
    /**
     * Starts from an empty builder and merges the given message, so only fields whose bits are set
     * are copied. Passing the default instance yields an empty builder.
     */
    public static Builder newBuilder(PushMessengers paramPushMessengers)
    {
      return newBuilder().mergeFrom(paramPushMessengers);
    }
    
    /**
     * Reads a varint length prefix and then exactly that many bytes as one message. The stream is
     * left positioned after it, so repeated calls can read a sequence of delimited messages.
     */
    public static PushMessengers parseDelimitedFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream);
    }
    
    public static PushMessengers parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    /**
     * Each parseFrom overload only forwards to PARSER. The ByteString and byte[] forms treat the
     * whole input as one message and throw InvalidProtocolBufferException on malformed bytes.
     */
    public static PushMessengers parseFrom(ByteString paramByteString)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString);
    }
    
    public static PushMessengers parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
    }
    
    public static PushMessengers parseFrom(CodedInputStream paramCodedInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream);
    }
    
    public static PushMessengers parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }
    
    public static PushMessengers parseFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream);
    }
    
    public static PushMessengers parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    public static PushMessengers parseFrom(byte[] paramArrayOfByte)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte);
    }
    
    public static PushMessengers parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
    }
    
    /**
     * Points both nested fields at their types' default instances so that getters never return
     * null. The presence bits are not touched.
     */
    private void initFields()
    {
      this.compWrapper_ = LZModelsPtlbuf.compressWrapper.getDefaultInstance();
      this.nextTask_ = LZModelsPtlbuf.messengerTask.getDefaultInstance();
    }
    
    /**
     * When hasCompWrapper is false this returns the compressWrapper default instance, not null.
     */
    public LZModelsPtlbuf.compressWrapper getCompWrapper()
    {
      return this.compWrapper_;
    }
    
    public PushMessengers getDefaultInstanceForType()
    {
      return defaultInstance;
    }
    
    public LZModelsPtlbuf.messengerTask getNextTask()
    {
      return this.nextTask_;
    }
    
    public Parser<PushMessengers> getParserForType()
    {
      return PARSER;
    }
    
    /**
     * For each present field, adds the tag size, the length varint and the nested size, then adds
     * the unknown bytes. For example, a present 3-byte nextTask_ adds 1 tag byte + 1 length byte +
     * 3 = 5.
     */
    public int getSerializedSize()
    {
      int cached = this.memoizedSerializedSize;
      if (cached != -1) {
        return cached;
      }
      int size = 0;
      if ((this.bitField0_ & 0x1) == 1) {
        size = 0 + CodedOutputStream.computeMessageSize(1, this.compWrapper_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        size += CodedOutputStream.computeMessageSize(2, this.nextTask_);
      }
      // Unknown bytes are counted as they are, because writeTo copies them verbatim with no
      // framing.
      size += this.unknownFields.size();
      this.memoizedSerializedSize = size;
      return size;
    }
    
    public boolean hasCompWrapper()
    {
      return (this.bitField0_ & 0x1) == 1;
    }
    
    public boolean hasNextTask()
    {
      return (this.bitField0_ & 0x2) == 2;
    }
    
    /**
     * Always returns true. The type has no required fields and nothing stores 0 in the cache, so
     * build() and the parse helpers never reject a PushMessengers.
     */
    public final boolean isInitialized()
    {
      byte state = this.memoizedIsInitialized;
      if (state == 1) {
        return true;
      }
      if (state == 0) {
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Java serialization hook that simply delegates to GeneratedMessageLite.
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
    
    /**
     * The new builder gets its own copy of the presence bits. Setting fields on it never affects
     * this message, because buildPartial creates a new object.
     */
    public Builder toBuilder()
    {
      return newBuilder(this);
    }
    
    /**
     * getSerializedSize runs first so that this message's size and, through computeMessageSize,
     * each nested message's size are cached before writeMessage needs them for length prefixes.
     */
    public void writeTo(CodedOutputStream paramCodedOutputStream)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        paramCodedOutputStream.writeMessage(1, this.compWrapper_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        paramCodedOutputStream.writeMessage(2, this.nextTask_);
      }
      // Unknown bytes are always written after the known fields, whatever their position in the
      // original input.
      paramCodedOutputStream.writeRawBytes(this.unknownFields);
    }
    
    /**
     * Mutable counterpart of PushMessengers, using the same bit layout. Nested fields start as
     * default instances. buildPartial copies references into a new message, so the builder can
     * keep being changed and built again afterwards.
     */
    public static final class Builder
      extends GeneratedMessageLite.Builder<LZBasicBusinessPtlbuf.PushMessengers, Builder>
      implements LZBasicBusinessPtlbuf.PushMessengersOrBuilder
    {
      /**
       * Presence bits with the same layout as the message: 0x1 for compWrapper_ and 0x2 for
       * nextTask_.
       */
      private int bitField0_;
      private LZModelsPtlbuf.compressWrapper compWrapper_ = LZModelsPtlbuf.compressWrapper.getDefaultInstance();
      private LZModelsPtlbuf.messengerTask nextTask_ = LZModelsPtlbuf.messengerTask.getDefaultInstance();
      
      private Builder()
      {
        maybeForceBuilderInitialization();
      }
      
      private static Builder create()
      {
        return new Builder();
      }
      
      /**
       * Empty hook. The constructor calls it, but nothing is set up eagerly.
       */
      private void maybeForceBuilderInitialization() {}
      
      /**
       * The uninitialized-message exception is never thrown here, because isInitialized on the
       * built message always returns true.
       */
      public LZBasicBusinessPtlbuf.PushMessengers build()
      {
        LZBasicBusinessPtlbuf.PushMessengers localPushMessengers = buildPartial();
        if (!localPushMessengers.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(localPushMessengers);
        }
        return localPushMessengers;
      }
      
      /**
       * Copies each value and rebuilds the bits one at a time. Because the two bit layouts are
       * equal, builder bits 0x3 become message bits 0x3. Values are copied even when their bit is
       * clear; such a value is a default instance, because clear and the constructor put one
       * there.
       */
      public LZBasicBusinessPtlbuf.PushMessengers buildPartial()
      {
        LZBasicBusinessPtlbuf.PushMessengers localPushMessengers = new LZBasicBusinessPtlbuf.PushMessengers(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((fromBits & 0x1) == 1) {
          toBits |= 0x1;
        }
        localPushMessengers.compWrapper_ = this.compWrapper_;
        if ((fromBits & 0x2) == 2) {
          toBits |= 0x2;
        }
        localPushMessengers.nextTask_ = this.nextTask_;
        localPushMessengers.bitField0_ = toBits;
        return localPushMessengers;
      }
      
      /**
       * super.clear() resets the base builder's own state first. Each field then goes back to its
       * default instance and loses its bit.
       */
      public Builder clear()
      {
        super.clear();
        this.compWrapper_ = LZModelsPtlbuf.compressWrapper.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        this.nextTask_ = LZModelsPtlbuf.messengerTask.getDefaultInstance();
        this.bitField0_ &= ~0x2;
        return this;
      }
      
      public Builder clearCompWrapper()
      {
        this.compWrapper_ = LZModelsPtlbuf.compressWrapper.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        return this;
      }
      
      public Builder clearNextTask()
      {
        this.nextTask_ = LZModelsPtlbuf.messengerTask.getDefaultInstance();
        this.bitField0_ &= ~0x2;
        return this;
      }
      
      /**
       * Round-trips through buildPartial and mergeFrom, so the copy receives only fields whose
       * bits are set, plus the unknown bytes.
       */
      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }
      
      public LZModelsPtlbuf.compressWrapper getCompWrapper()
      {
        return this.compWrapper_;
      }
      
      public LZBasicBusinessPtlbuf.PushMessengers getDefaultInstanceForType()
      {
        return LZBasicBusinessPtlbuf.PushMessengers.getDefaultInstance();
      }
      
      public LZModelsPtlbuf.messengerTask getNextTask()
      {
        return this.nextTask_;
      }
      
      public boolean hasCompWrapper()
      {
        return (this.bitField0_ & 0x1) == 1;
      }
      
      public boolean hasNextTask()
      {
        return (this.bitField0_ & 0x2) == 2;
      }
      
      public final boolean isInitialized()
      {
        return true;
      }
      
      /**
       * If a value is already present and is not the default instance, the argument is merged into
       * it field by field; otherwise the argument replaces it. The identity test means a present
       * default value is simply replaced. Either way bit 0x1 ends up set.
       */
      public Builder mergeCompWrapper(LZModelsPtlbuf.compressWrapper paramcompressWrapper)
      {
        if (((this.bitField0_ & 0x1) == 1) && (this.compWrapper_ != LZModelsPtlbuf.compressWrapper.getDefaultInstance())) {
          this.compWrapper_ = LZModelsPtlbuf.compressWrapper.newBuilder(this.compWrapper_).mergeFrom(paramcompressWrapper).buildPartial();
        } else {
          this.compWrapper_ = paramcompressWrapper;
        }
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Merges only the fields present in the argument. Nested fields merge into values already
       * held, and the argument's unknown bytes are appended after this builder's. Merging the
       * default instance returns at once.
       */
      public Builder mergeFrom(LZBasicBusinessPtlbuf.PushMessengers paramPushMessengers)
      {
        if (paramPushMessengers == LZBasicBusinessPtlbuf.PushMessengers.getDefaultInstance()) {
          return this;
        }
        if (paramPushMessengers.hasCompWrapper()) {
          mergeCompWrapper(paramPushMessengers.getCompWrapper());
        }
        if (paramPushMessengers.hasNextTask()) {
          mergeNextTask(paramPushMessengers.getNextTask());
        }
        // concat builds a new ByteString; neither side's bytes are modified.
        setUnknownFields(getUnknownFields().concat(paramPushMessengers.unknownFields));
        return this;
      }
      
      /**
       * Parses one whole message from the stream and merges it into this builder.
       */
      public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        LZBasicBusinessPtlbuf.PushMessengers parsed = null;
        try
        {
          parsed = LZBasicBusinessPtlbuf.PushMessengers.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
          // The cast is safe because only this type's parsing constructor attaches an unfinished
          // message here.
          parsed = (LZBasicBusinessPtlbuf.PushMessengers)localInvalidProtocolBufferException.getUnfinishedMessage();
          throw localInvalidProtocolBufferException;
        }
        finally
        {
          // Runs on both success and failure, so fields read before a parse error are merged in
          // before the exception propagates.
          if (parsed != null) {
            mergeFrom(parsed);
          }
        }
        return this;
      }
      
      /**
       * Same rule as mergeCompWrapper, applied to nextTask_ and bit 0x2.
       */
      public Builder mergeNextTask(LZModelsPtlbuf.messengerTask parammessengerTask)
      {
        if (((this.bitField0_ & 0x2) == 2) && (this.nextTask_ != LZModelsPtlbuf.messengerTask.getDefaultInstance())) {
          this.nextTask_ = LZModelsPtlbuf.messengerTask.newBuilder(this.nextTask_).mergeFrom(parammessengerTask).buildPartial();
        } else {
          this.nextTask_ = parammessengerTask;
        }
        this.bitField0_ |= 0x2;
        return this;
      }
      
      /**
       * Calls build() on the given builder and stores the snapshot, so later changes to that
       * builder do not reach this one.
       */
      public Builder setCompWrapper(LZModelsPtlbuf.compressWrapper.Builder paramBuilder)
      {
        this.compWrapper_ = paramBuilder.build();
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Null is rejected before any state changes, so a failed call leaves the value and the bit
       * as they were.
       */
      public Builder setCompWrapper(LZModelsPtlbuf.compressWrapper paramcompressWrapper)
      {
        if (paramcompressWrapper == null) {
          throw new NullPointerException();
        }
        this.compWrapper_ = paramcompressWrapper;
        this.bitField0_ |= 0x1;
        return this;
      }
      
      public Builder setNextTask(LZModelsPtlbuf.messengerTask.Builder paramBuilder)
      {
        this.nextTask_ = paramBuilder.build();
        this.bitField0_ |= 0x2;
        return this;
      }
      
      public Builder setNextTask(LZModelsPtlbuf.messengerTask parammessengerTask)
      {
        if (parammessengerTask == null) {
          throw new NullPointerException();
        }
        this.nextTask_ = parammessengerTask;
        this.bitField0_ |= 0x2;
        return this;
      }
    }
  }
  
  /**
   * Read-only accessors shared by PushMessengers and its Builder, so code can read either one
   * without building first.
   */
  public static abstract interface PushMessengersOrBuilder
    extends MessageLiteOrBuilder
  {
    public abstract LZModelsPtlbuf.compressWrapper getCompWrapper();
    
    public abstract LZModelsPtlbuf.messengerTask getNextTask();
    
    public abstract boolean hasCompWrapper();
    
    public abstract boolean hasNextTask();
  }
  
  /**
   * Message with nested head_ (field 1) and ack_ (field 2), plus three int32 fields: count_ (3),
   * compressType_ (4) and rFlag_ (5). Presence bits follow field order, so field n uses bit 1 <<
   * (n - 1): for example rFlag_, field 5, uses 0x10.
   */
  public static final class RequestMessengers
    extends GeneratedMessageLite
    implements LZBasicBusinessPtlbuf.RequestMessengersOrBuilder
  {
    /**
     * The int32 fields use the varint wire type 0, so fields 3, 4 and 5 arrive as tags 24, 32 and
     * 40. The nested fields use type 2 and arrive as tags 10 and 18.
     */
    public static final int ACK_FIELD_NUMBER = 2;
    public static final int COMPRESSTYPE_FIELD_NUMBER = 4;
    public static final int COUNT_FIELD_NUMBER = 3;
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int RFLAG_FIELD_NUMBER = 5;
    /**
     * parsePartialFrom delegates to the private parsing constructor. Because isInitialized always
     * passes for this type, parseFrom never rejects what this returns.
     */
    public static Parser<RequestMessengers> PARSER = new AbstractParser<RequestMessengers>()
    {
      public LZBasicBusinessPtlbuf.RequestMessengers parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
        throws InvalidProtocolBufferException
      {
        return new LZBasicBusinessPtlbuf.RequestMessengers(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
      }
    };
    private static final RequestMessengers defaultInstance;
    private static final long serialVersionUID = 0L;
    private LZModelsPtlbuf.messengerAcks ack_;
    /**
     * Presence bits: 0x1 head_, 0x2 ack_, 0x4 count_, 0x8 compressType_, 0x10 rFlag_.
     */
    private int bitField0_;
    private int compressType_;
    private int count_;
    private LZModelsPtlbuf.head head_;
    private byte memoizedIsInitialized = -1;
    /**
     * Cached total from getSerializedSize, -1 until first computed and never reset afterwards.
     */
    private int memoizedSerializedSize = -1;
    private int rFlag_;
    private final ByteString unknownFields;
    
    static
    {
      // The default instance has no bits set, so getCount and the other int getters on it return 0
      // while hasCount returns false.
      RequestMessengers localRequestMessengers = new RequestMessengers(true);
      defaultInstance = localRequestMessengers;
      localRequestMessengers.initFields();
    }
    
    /**
     * Reads tags until tag 0 or an end-group tag. Nested fields merge with earlier occurrences,
     * the int fields keep the last value read, and everything unrecognised is copied into
     * unknownFields.
     */
    private RequestMessengers(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output localOutput = ByteString.newOutput();
      CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
      try
      {
        boolean done = false;
        while (!done)
        {
          int tag = paramCodedInputStream.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
          {
            LZModelsPtlbuf.head.Builder localBuilder = null;
            // An earlier head_ in the same input is turned into a builder and the new occurrence
            // is merged on top, so repeated copies add up instead of replacing each other.
            if ((this.bitField0_ & 0x1) == 1) {
              localBuilder = this.head_.toBuilder();
            }
            this.head_ = paramCodedInputStream.readMessage(LZModelsPtlbuf.head.PARSER, paramExtensionRegistryLite);
            if (localBuilder != null)
            {
              localBuilder.mergeFrom(this.head_);
              this.head_ = localBuilder.buildPartial();
            }
            this.bitField0_ |= 0x1;
            break;
          }
          case 18:
          {
            LZModelsPtlbuf.messengerAcks.Builder localBuilder = null;
            // The same merge-on-repeat rule applies to ack_ under bit 0x2.
            if ((this.bitField0_ & 0x2) == 2) {
              localBuilder = this.ack_.toBuilder();
            }
            this.ack_ = paramCodedInputStream.readMessage(LZModelsPtlbuf.messengerAcks.PARSER, paramExtensionRegistryLite);
            if (localBuilder != null)
            {
              localBuilder.mergeFrom(this.ack_);
              this.ack_ = localBuilder.buildPartial();
            }
            this.bitField0_ |= 0x2;
            break;
          }
          // For scalar fields a later occurrence simply overwrites an earlier one: count 3
          // followed by count 7 in the same input leaves 7.
          case 24:
            this.bitField0_ |= 0x4;
            // readInt32 reads a varint of up to 10 bytes and keeps the low 32 bits, so a negative
            // count written sign-extended reads back as the same negative value.
            this.count_ = paramCodedInputStream.readInt32();
            break;
          case 32:
            this.bitField0_ |= 0x8;
            this.compressType_ = paramCodedInputStream.readInt32();
            break;
          case 40:
            this.bitField0_ |= 0x10;
            this.rFlag_ = paramCodedInputStream.readInt32();
            break;
          default:
            // Unknown tags, including a known field number with an unexpected wire type, are
            // preserved rather than dropped.
            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
              done = true;
            }
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
      {
        // The exception carries this partly filled message, so Builder.mergeFrom can keep whatever
        // was read before the failure.
        throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
      }
      catch (IOException localIOException)
      {
        throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        try
        {
          // A flush failure is ignored so that the final unknownFields field is still assigned in
          // the inner finally block.
          localCodedOutputStream.flush();
        }
        catch (IOException ignored) {}
        finally
        {
          this.unknownFields = localOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    
    /**
     * Called by Builder.buildPartial, which assigns the five fields and the bits once this
     * constructor has taken the unknown bytes.
     */
    private RequestMessengers(GeneratedMessageLite.Builder paramBuilder)
    {
      super(paramBuilder);
      this.unknownFields = paramBuilder.getUnknownFields();
    }
    
    /**
     * Only the default instance is created this way. Its fields stay null until the static block
     * calls initFields.
     */
    private RequestMessengers(boolean paramBoolean)
    {
      this.unknownFields = ByteString.EMPTY;
    }
    
    public static RequestMessengers getDefaultInstance()
    {
      return defaultInstance;
    }
    
    public static Builder newBuilder()
    {
      return Builder.create();
    }
    
    public static Builder newBuilder(RequestMessengers paramRequestMessengers)
    {
      // Copies only the fields of the argument whose bits are set; the default instance yields an
      // empty builder.
      return newBuilder().mergeFrom(paramRequestMessengers);
    }
    
    /**
     * Reads a varint length prefix and then exactly one message of that length, leaving the stream
     * positioned at the next prefix.
     */
    public static RequestMessengers parseDelimitedFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream);
    }
    
    public static RequestMessengers parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    /**
     * Each parseFrom overload forwards to PARSER, which treats the whole input as one message.
     */
    public static RequestMessengers parseFrom(ByteString paramByteString)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString);
    }
    
    public static RequestMessengers parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
    }
    
    public static RequestMessengers parseFrom(CodedInputStream paramCodedInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream);
    }
    
    public static RequestMessengers parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }
    
    public static RequestMessengers parseFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream);
    }
    
    public static RequestMessengers parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    public static RequestMessengers parseFrom(byte[] paramArrayOfByte)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte);
    }
    
    public static RequestMessengers parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
    }
    
    /**
     * Sets nested fields to default instances and the int fields to 0; the presence bits stay
     * clear.
     */
    private void initFields()
    {
      this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
      this.ack_ = LZModelsPtlbuf.messengerAcks.getDefaultInstance();
      this.count_ = 0;
      this.compressType_ = 0;
      this.rFlag_ = 0;
    }
    
    /**
     * Returns the messengerAcks default instance, not null, when hasAck is false.
     */
    public LZModelsPtlbuf.messengerAcks getAck()
    {
      return this.ack_;
    }
    
    public int getCompressType()
    {
      return this.compressType_;
    }
    
    public int getCount()
    {
      return this.count_;
    }
    
    public RequestMessengers getDefaultInstanceForType()
    {
      return defaultInstance;
    }
    
    public LZModelsPtlbuf.head getHead()
    {
      return this.head_;
    }
    
    public Parser<RequestMessengers> getParserForType()
    {
      return PARSER;
    }
    
    public int getRFlag()
    {
      return this.rFlag_;
    }
    
    /**
     * Sums tag plus value size for each present field. For example, count_ = 5 alone gives 1 tag
     * byte + 1 varint byte = 2. A negative count_ costs 1 + 10 = 11, because int32 values are
     * sign-extended to 64 bits on the wire.
     */
    public int getSerializedSize()
    {
      int cached = this.memoizedSerializedSize;
      if (cached != -1) {
        return cached;
      }
      int size = 0;
      if ((this.bitField0_ & 0x1) == 1) {
        size = 0 + CodedOutputStream.computeMessageSize(1, this.head_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        size += CodedOutputStream.computeMessageSize(2, this.ack_);
      }
      if ((this.bitField0_ & 0x4) == 4) {
        size += CodedOutputStream.computeInt32Size(3, this.count_);
      }
      if ((this.bitField0_ & 0x8) == 8) {
        size += CodedOutputStream.computeInt32Size(4, this.compressType_);
      }
      // 0x10 and 16 are the same value, so this is the usual bit test, written partly in decimal.
      if ((this.bitField0_ & 0x10) == 16) {
        size += CodedOutputStream.computeInt32Size(5, this.rFlag_);
      }
      // Unknown bytes are added as they are, with no tag or length of their own.
      size += this.unknownFields.size();
      this.memoizedSerializedSize = size;
      return size;
    }
    
    public boolean hasAck()
    {
      return (this.bitField0_ & 0x2) == 2;
    }
    
    public boolean hasCompressType()
    {
      return (this.bitField0_ & 0x8) == 8;
    }
    
    public boolean hasCount()
    {
      return (this.bitField0_ & 0x4) == 4;
    }
    
    public boolean hasHead()
    {
      return (this.bitField0_ & 0x1) == 1;
    }
    
    public boolean hasRFlag()
    {
      return (this.bitField0_ & 0x10) == 16;
    }
    
    /**
     * Always returns true, since there are no required fields and nothing stores 0 in
     * memoizedIsInitialized.
     */
    public final boolean isInitialized()
    {
      byte state = this.memoizedIsInitialized;
      if (state == 1) {
        return true;
      }
      if (state == 0) {
        return false;
      }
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
      // Returns a separate builder; building from it produces a new message and leaves this one
      // unchanged.
      return newBuilder(this);
    }
    
    /**
     * getSerializedSize runs first so that the nested head_ and ack_ sizes are cached before
     * writeMessage writes their length prefixes.
     */
    public void writeTo(CodedOutputStream paramCodedOutputStream)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        paramCodedOutputStream.writeMessage(1, this.head_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        paramCodedOutputStream.writeMessage(2, this.ack_);
      }
      if ((this.bitField0_ & 0x4) == 4) {
        paramCodedOutputStream.writeInt32(3, this.count_);
      }
      if ((this.bitField0_ & 0x8) == 8) {
        paramCodedOutputStream.writeInt32(4, this.compressType_);
      }
      if ((this.bitField0_ & 0x10) == 16) {
        paramCodedOutputStream.writeInt32(5, this.rFlag_);
      }
      // Unknown bytes go last, after field 5, whatever their order in the original input.
      paramCodedOutputStream.writeRawBytes(this.unknownFields);
    }
    
    /**
     * Mutable counterpart of RequestMessengers, with the same bit layout: 0x1 head_ through 0x10
     * rFlag_. Ints start at 0 and nested fields at default instances.
     */
    public static final class Builder
      extends GeneratedMessageLite.Builder<LZBasicBusinessPtlbuf.RequestMessengers, Builder>
      implements LZBasicBusinessPtlbuf.RequestMessengersOrBuilder
    {
      private LZModelsPtlbuf.messengerAcks ack_ = LZModelsPtlbuf.messengerAcks.getDefaultInstance();
      private int bitField0_;
      private int compressType_;
      private int count_;
      private LZModelsPtlbuf.head head_ = LZModelsPtlbuf.head.getDefaultInstance();
      private int rFlag_;
      
      private Builder()
      {
        maybeForceBuilderInitialization();
      }
      
      private static Builder create()
      {
        return new Builder();
      }
      
      private void maybeForceBuilderInitialization() {}
      
      /**
       * Never throws in practice, because isInitialized always returns true for this type.
       */
      public LZBasicBusinessPtlbuf.RequestMessengers build()
      {
        LZBasicBusinessPtlbuf.RequestMessengers localRequestMessengers = buildPartial();
        if (!localRequestMessengers.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(localRequestMessengers);
        }
        return localRequestMessengers;
      }
      
      /**
       * Copies the five values and maps each builder bit to the same message bit. For example,
       * builder bits 0x15 (head_, count_, rFlag_) give message bits 0x15.
       */
      public LZBasicBusinessPtlbuf.RequestMessengers buildPartial()
      {
        LZBasicBusinessPtlbuf.RequestMessengers localRequestMessengers = new LZBasicBusinessPtlbuf.RequestMessengers(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((fromBits & 0x1) == 1) {
          toBits |= 0x1;
        }
        localRequestMessengers.head_ = this.head_;
        if ((fromBits & 0x2) == 2) {
          toBits |= 0x2;
        }
        localRequestMessengers.ack_ = this.ack_;
        if ((fromBits & 0x4) == 4) {
          toBits |= 0x4;
        }
        localRequestMessengers.count_ = this.count_;
        if ((fromBits & 0x8) == 8) {
          toBits |= 0x8;
        }
        localRequestMessengers.compressType_ = this.compressType_;
        if ((fromBits & 0x10) == 16) {
          toBits |= 0x10;
        }
        localRequestMessengers.rFlag_ = this.rFlag_;
        localRequestMessengers.bitField0_ = toBits;
        return localRequestMessengers;
      }
      
      /**
       * Resets the base builder state, then restores each field's default value and clears its
       * bit, in field order.
       */
      public Builder clear()
      {
        super.clear();
        this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        this.ack_ = LZModelsPtlbuf.messengerAcks.getDefaultInstance();
        this.bitField0_ &= ~0x2;
        this.count_ = 0;
        this.bitField0_ &= ~0x4;
        this.compressType_ = 0;
        this.bitField0_ &= ~0x8;
        this.rFlag_ = 0;
        this.bitField0_ &= ~0x10;
        return this;
      }
      
      public Builder clearAck()
      {
        this.ack_ = LZModelsPtlbuf.messengerAcks.getDefaultInstance();
        this.bitField0_ &= ~0x2;
        return this;
      }
      
      /**
       * Clears the bit and resets the value to 0. An explicitly set 0 and a cleared field both
       * read 0; they differ only in hasCompressType and in whether writeTo emits the field.
       */
      public Builder clearCompressType()
      {
        this.bitField0_ &= ~0x8;
        this.compressType_ = 0;
        return this;
      }
      
      /**
       * After this call count_ is no longer written, even though getCount still returns 0.
       */
      public Builder clearCount()
      {
        this.bitField0_ &= ~0x4;
        this.count_ = 0;
        return this;
      }
      
      public Builder clearHead()
      {
        this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        return this;
      }
      
      public Builder clearRFlag()
      {
        this.bitField0_ &= ~0x10;
        this.rFlag_ = 0;
        return this;
      }
      
      /**
       * Copies through buildPartial and mergeFrom, so only fields whose bits are set reach the
       * clone.
       */
      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }
      
      public LZModelsPtlbuf.messengerAcks getAck()
      {
        return this.ack_;
      }
      
      public int getCompressType()
      {
        return this.compressType_;
      }
      
      public int getCount()
      {
        return this.count_;
      }
      
      public LZBasicBusinessPtlbuf.RequestMessengers getDefaultInstanceForType()
      {
        return LZBasicBusinessPtlbuf.RequestMessengers.getDefaultInstance();
      }
      
      public LZModelsPtlbuf.head getHead()
      {
        return this.head_;
      }
      
      public int getRFlag()
      {
        return this.rFlag_;
      }
      
      public boolean hasAck()
      {
        return (this.bitField0_ & 0x2) == 2;
      }
      
      public boolean hasCompressType()
      {
        return (this.bitField0_ & 0x8) == 8;
      }
      
      public boolean hasCount()
      {
        return (this.bitField0_ & 0x4) == 4;
      }
      
      public boolean hasHead()
      {
        return (this.bitField0_ & 0x1) == 1;
      }
      
      public boolean hasRFlag()
      {
        return (this.bitField0_ & 0x10) == 16;
      }
      
      /**
       * Always true for the builder as well, since no field is required.
       */
      public final boolean isInitialized()
      {
        return true;
      }
      
      /**
       * Merges field by field into a present, non-default ack_; otherwise replaces it. Bit 0x2
       * ends up set in both cases.
       */
      public Builder mergeAck(LZModelsPtlbuf.messengerAcks parammessengerAcks)
      {
        if (((this.bitField0_ & 0x2) == 2) && (this.ack_ != LZModelsPtlbuf.messengerAcks.getDefaultInstance())) {
          this.ack_ = LZModelsPtlbuf.messengerAcks.newBuilder(this.ack_).mergeFrom(parammessengerAcks).buildPartial();
        } else {
          this.ack_ = parammessengerAcks;
        }
        this.bitField0_ |= 0x2;
        return this;
      }
      
      /**
       * Nested fields present in the argument are merged, and int fields present in it overwrite
       * this builder's. For example, if this builder has count 2, an argument without count leaves
       * 2, while an argument with count 9 gives 9.
       */
      public Builder mergeFrom(LZBasicBusinessPtlbuf.RequestMessengers paramRequestMessengers)
      {
        if (paramRequestMessengers == LZBasicBusinessPtlbuf.RequestMessengers.getDefaultInstance()) {
          return this;
        }
        if (paramRequestMessengers.hasHead()) {
          mergeHead(paramRequestMessengers.getHead());
        }
        if (paramRequestMessengers.hasAck()) {
          mergeAck(paramRequestMessengers.getAck());
        }
        if (paramRequestMessengers.hasCount()) {
          setCount(paramRequestMessengers.getCount());
        }
        if (paramRequestMessengers.hasCompressType()) {
          setCompressType(paramRequestMessengers.getCompressType());
        }
        if (paramRequestMessengers.hasRFlag()) {
          setRFlag(paramRequestMessengers.getRFlag());
        }
        // The argument's unknown bytes are appended after those already held.
        setUnknownFields(getUnknownFields().concat(paramRequestMessengers.unknownFields));
        return this;
      }
      
      /**
       * Parses one message and merges it, including a partial one recovered from a parse error,
       * before rethrowing that error.
       */
      public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        LZBasicBusinessPtlbuf.RequestMessengers parsed = null;
        try
        {
          parsed = LZBasicBusinessPtlbuf.RequestMessengers.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
          parsed = (LZBasicBusinessPtlbuf.RequestMessengers)localInvalidProtocolBufferException.getUnfinishedMessage();
          throw localInvalidProtocolBufferException;
        }
        finally
        {
          // Runs on success and failure alike, so fields read before a parse error are kept in
          // this builder.
          if (parsed != null) {
            mergeFrom(parsed);
          }
        }
        return this;
      }
      
      /**
       * A present head_ that is the default instance is replaced rather than merged, because the
       * check compares identity.
       */
      public Builder mergeHead(LZModelsPtlbuf.head paramhead)
      {
        if (((this.bitField0_ & 0x1) == 1) && (this.head_ != LZModelsPtlbuf.head.getDefaultInstance())) {
          this.head_ = LZModelsPtlbuf.head.newBuilder(this.head_).mergeFrom(paramhead).buildPartial();
        } else {
          this.head_ = paramhead;
        }
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Builds the given builder now and stores the snapshot, so later changes to that builder are
       * not seen.
       */
      public Builder setAck(LZModelsPtlbuf.messengerAcks.Builder paramBuilder)
      {
        this.ack_ = paramBuilder.build();
        this.bitField0_ |= 0x2;
        return this;
      }
      
      /**
       * Rejects null before touching any state, so the previous ack_ and bit 0x2 survive a failed
       * call.
       */
      public Builder setAck(LZModelsPtlbuf.messengerAcks parammessengerAcks)
      {
        if (parammessengerAcks == null) {
          throw new NullPointerException();
        }
        this.ack_ = parammessengerAcks;
        this.bitField0_ |= 0x2;
        return this;
      }
      
      /**
       * Accepts any int, including 0 and negative values. The bit marks presence, so an explicit 0
       * is still written.
       */
      public Builder setCompressType(int paramInt)
      {
        this.bitField0_ |= 0x8;
        this.compressType_ = paramInt;
        return this;
      }
      
      /**
       * Sets bit 0x4 and stores the value as given.
       */
      public Builder setCount(int paramInt)
      {
        this.bitField0_ |= 0x4;
        this.count_ = paramInt;
        return this;
      }
      
      public Builder setHead(LZModelsPtlbuf.head.Builder paramBuilder)
      {
        this.head_ = paramBuilder.build();
        this.bitField0_ |= 0x1;
        return this;
      }
      
      public Builder setHead(LZModelsPtlbuf.head paramhead)
      {
        if (paramhead == null) {
          throw new NullPointerException();
        }
        this.head_ = paramhead;
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Sets bit 0x10, which getSerializedSize and writeTo check as the decimal value 16.
       */
      public Builder setRFlag(int paramInt)
      {
        this.bitField0_ |= 0x10;
        this.rFlag_ = paramInt;
        return this;
      }
    }
  }
  
  /**
   * Read-only accessors implemented by both RequestMessengers and its Builder.
   */
  public static abstract interface RequestMessengersOrBuilder
    extends MessageLiteOrBuilder
  {
    public abstract LZModelsPtlbuf.messengerAcks getAck();
    
    public abstract int getCompressType();
    
    public abstract int getCount();
    
    public abstract LZModelsPtlbuf.head getHead();
    
    public abstract int getRFlag();
    
    public abstract boolean hasAck();
    
    public abstract boolean hasCompressType();
    
    public abstract boolean hasCount();
    
    public abstract boolean hasHead();
    
    public abstract boolean hasRFlag();
  }
  
  /**
   * Response message: nested prompt_ (field 1), int32 rcode_ (2), nested compWrapper_ (3), int64
   * ackStart_ (4) and nested nextTask_ (5). Presence bits run 0x1 to 0x10 in field order. Unlike
   * PushMessengers, compWrapper_ uses bit 0x4 here and nextTask_ uses 0x10.
   */
  public static final class ResponseMessengers
    extends GeneratedMessageLite
    implements LZBasicBusinessPtlbuf.ResponseMessengersOrBuilder
  {
    /**
     * Wire tags follow number << 3 | type: 10 (prompt_), 16 (rcode_, varint), 26 (compWrapper_),
     * 32 (ackStart_, varint), 42 (nextTask_).
     */
    public static final int ACKSTART_FIELD_NUMBER = 4;
    public static final int COMPWRAPPER_FIELD_NUMBER = 3;
    public static final int NEXTTASK_FIELD_NUMBER = 5;
    public static final int PROMPT_FIELD_NUMBER = 1;
    public static final int RCODE_FIELD_NUMBER = 2;
    /**
     * Parser whose parsePartialFrom runs the private parsing constructor. The inherited helpers
     * then accept the result, because isInitialized is always true.
     */
    public static Parser<ResponseMessengers> PARSER = new AbstractParser<ResponseMessengers>()
    {
      public LZBasicBusinessPtlbuf.ResponseMessengers parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
        throws InvalidProtocolBufferException
      {
        return new LZBasicBusinessPtlbuf.ResponseMessengers(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
      }
    };
    private static final ResponseMessengers defaultInstance;
    private static final long serialVersionUID = 0L;
    /**
     * Holds the field 4 value; it is read and written as a varint int64.
     */
    private long ackStart_;
    /**
     * Presence bits: 0x1 prompt_, 0x2 rcode_, 0x4 compWrapper_, 0x8 ackStart_, 0x10 nextTask_.
     */
    private int bitField0_;
    private LZModelsPtlbuf.compressWrapper compWrapper_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private LZModelsPtlbuf.messengerTask nextTask_;
    private int rcode_;
    private LZModelsPtlbuf.Prompt prompt_;
    private final ByteString unknownFields;
    
    static
    {
      // The default instance keeps all bits clear; its nested getters return default instances and
      // its numeric getters return 0.
      ResponseMessengers localResponseMessengers = new ResponseMessengers(true);
      defaultInstance = localResponseMessengers;
      localResponseMessengers.initFields();
    }
    
    /**
     * Reads tags until tag 0 or an end-group tag, merges repeated nested messages, keeps the last
     * value read for each scalar, and buffers unknown fields.
     */
    private ResponseMessengers(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output localOutput = ByteString.newOutput();
      CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
      try
      {
        boolean done = false;
        while (!done)
        {
          int tag = paramCodedInputStream.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
          {
            LZModelsPtlbuf.Prompt.Builder localBuilder = null;
            // A repeated prompt_ in the same input is merged into the earlier one through its
            // builder rather than replacing it.
            if ((this.bitField0_ & 0x1) == 1) {
              localBuilder = this.prompt_.toBuilder();
            }
            this.prompt_ = paramCodedInputStream.readMessage(LZModelsPtlbuf.Prompt.PARSER, paramExtensionRegistryLite);
            if (localBuilder != null)
            {
              localBuilder.mergeFrom(this.prompt_);
              this.prompt_ = localBuilder.buildPartial();
            }
            this.bitField0_ |= 0x1;
            break;
          }
          // Tag 16 is field 2 with varint wire type 0; a later rcode_ overwrites an earlier one.
          case 16:
            this.bitField0_ |= 0x2;
            this.rcode_ = paramCodedInputStream.readInt32();
            break;
          // Tag 26 is field 3, length-delimited. A second compWrapper_ merges into the first, as
          // prompt_ does, but under bit 0x4.
          case 26:
          {
            LZModelsPtlbuf.compressWrapper.Builder localBuilder = null;
            if ((this.bitField0_ & 0x4) == 4) {
              localBuilder = this.compWrapper_.toBuilder();
            }
            this.compWrapper_ = paramCodedInputStream.readMessage(LZModelsPtlbuf.compressWrapper.PARSER, paramExtensionRegistryLite);
            if (localBuilder != null)
            {
              localBuilder.mergeFrom(this.compWrapper_);
              this.compWrapper_ = localBuilder.buildPartial();
            }
            this.bitField0_ |= 0x4;
            break;
          }
          case 32:
            this.bitField0_ |= 0x8;
            // readInt64 keeps all 64 bits of the varint, so any long value round-trips.
            this.ackStart_ = paramCodedInputStream.readInt64();
            break;
          // Tag 42 is field 5, length-delimited; repeated occurrences merge under bit 0x10.
          case 42:
          {
            LZModelsPtlbuf.messengerTask.Builder localBuilder = null;
            if ((this.bitField0_ & 0x10) == 16) {
              localBuilder = this.nextTask_.toBuilder();
            }
            this.nextTask_ = paramCodedInputStream.readMessage(LZModelsPtlbuf.messengerTask.PARSER, paramExtensionRegistryLite);
            if (localBuilder != null)
            {
              localBuilder.mergeFrom(this.nextTask_);
              this.nextTask_ = localBuilder.buildPartial();
            }
            this.bitField0_ |= 0x10;
            break;
          }
          default:
            // Known field numbers sent with an unexpected wire type also reach this branch and are
            // stored as unknown bytes.
            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
              done = true;
            }
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
      {
        // The thrown exception carries this partial message for Builder.mergeFrom to recover.
        throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
      }
      catch (IOException localIOException)
      {
        throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        try
        {
          // The flush failure is ignored so that unknownFields is always assigned.
          localCodedOutputStream.flush();
        }
        catch (IOException ignored) {}
        finally
        {
          this.unknownFields = localOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    
    /**
     * Used by Builder.buildPartial, which fills in the fields afterwards; only the unknown bytes
     * are taken here.
     */
    private ResponseMessengers(GeneratedMessageLite.Builder paramBuilder)
    {
      super(paramBuilder);
      this.unknownFields = paramBuilder.getUnknownFields();
    }
    
    private ResponseMessengers(boolean paramBoolean)
    {
      this.unknownFields = ByteString.EMPTY;
    }
    
    public static ResponseMessengers getDefaultInstance()
    {
      return defaultInstance;
    }
    
    public static Builder newBuilder()
    {
      return Builder.create();
    }
    
    public static Builder newBuilder(ResponseMessengers paramResponseMessengers)
    {
      // Copies only the argument's present fields into a new builder.
      return newBuilder().mergeFrom(paramResponseMessengers);
    }
    
    /**
     * Reads a varint length and then exactly one message of that length from the stream.
     */
    public static ResponseMessengers parseDelimitedFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream);
    }
    
    public static ResponseMessengers parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    /**
     * The parseFrom overloads all forward to PARSER and expect the entire input to be one message.
     */
    public static ResponseMessengers parseFrom(ByteString paramByteString)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString);
    }
    
    public static ResponseMessengers parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
    }
    
    public static ResponseMessengers parseFrom(CodedInputStream paramCodedInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream);
    }
    
    public static ResponseMessengers parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }
    
    public static ResponseMessengers parseFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream);
    }
    
    public static ResponseMessengers parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    public static ResponseMessengers parseFrom(byte[] paramArrayOfByte)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte);
    }
    
    public static ResponseMessengers parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
    }
    
    /**
     * Gives every field a non-null default value: default instances for nested fields, 0 for the
     * numbers.
     */
    private void initFields()
    {
      this.prompt_ = LZModelsPtlbuf.Prompt.getDefaultInstance();
      this.rcode_ = 0;
      this.compWrapper_ = LZModelsPtlbuf.compressWrapper.getDefaultInstance();
      this.ackStart_ = 0L;
      this.nextTask_ = LZModelsPtlbuf.messengerTask.getDefaultInstance();
    }
    
    /**
     * Returns 0 when hasAckStart is false; only the bit shows whether 0 was actually sent.
     */
    public long getAckStart()
    {
      return this.ackStart_;
    }
    
    public LZModelsPtlbuf.compressWrapper getCompWrapper()
    {
      return this.compWrapper_;
    }
    
    public ResponseMessengers getDefaultInstanceForType()
    {
      return defaultInstance;
    }
    
    public LZModelsPtlbuf.messengerTask getNextTask()
    {
      return this.nextTask_;
    }
    
    public Parser<ResponseMessengers> getParserForType()
    {
      return PARSER;
    }
    
    /**
     * Never null: when field 1 is absent it returns the Prompt default instance.
     */
    public LZModelsPtlbuf.Prompt getPrompt()
    {
      return this.prompt_;
    }
    
    public int getRcode()
    {
      return this.rcode_;
    }
    
    /**
     * Sums the size of each present field plus the unknown bytes. For example, ackStart_ = 300
     * alone costs 1 tag byte + 2 varint bytes (300 needs two 7-bit groups) = 3.
     */
    public int getSerializedSize()
    {
      int cached = this.memoizedSerializedSize;
      if (cached != -1) {
        return cached;
      }
      int size = 0;
      if ((this.bitField0_ & 0x1) == 1) {
        size = 0 + CodedOutputStream.computeMessageSize(1, this.prompt_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        size += CodedOutputStream.computeInt32Size(2, this.rcode_);
      }
      if ((this.bitField0_ & 0x4) == 4) {
        size += CodedOutputStream.computeMessageSize(3, this.compWrapper_);
      }
      if ((this.bitField0_ & 0x8) == 8) {
        size += CodedOutputStream.computeInt64Size(4, this.ackStart_);
      }
      // 16 is 0x10, the nextTask_ bit.
      if ((this.bitField0_ & 0x10) == 16) {
        size += CodedOutputStream.computeMessageSize(5, this.nextTask_);
      }
      size += this.unknownFields.size();
      this.memoizedSerializedSize = size;
      return size;
    }
    
    public boolean hasAckStart()
    {
      return (this.bitField0_ & 0x8) == 8;
    }
    
    public boolean hasCompWrapper()
    {
      return (this.bitField0_ & 0x4) == 4;
    }
    
    public boolean hasNextTask()
    {
      return (this.bitField0_ & 0x10) == 16;
    }
    
    public boolean hasPrompt()
    {
      return (this.bitField0_ & 0x1) == 1;
    }
    
    public boolean hasRcode()
    {
      return (this.bitField0_ & 0x2) == 2;
    }
    
    /**
     * Always true: no field is required and nothing stores 0 in the cache.
     */
    public final boolean isInitialized()
    {
      byte state = this.memoizedIsInitialized;
      if (state == 1) {
        return true;
      }
      if (state == 0) {
        return false;
      }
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
      // Changes made on the returned builder do not affect this message.
      return newBuilder(this);
    }
    
    /**
     * Computes and caches sizes first, then writes fields 1 to 5 in order, skipping those whose
     * bits are clear.
     */
    public void writeTo(CodedOutputStream paramCodedOutputStream)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        paramCodedOutputStream.writeMessage(1, this.prompt_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        paramCodedOutputStream.writeInt32(2, this.rcode_);
      }
      if ((this.bitField0_ & 0x4) == 4) {
        paramCodedOutputStream.writeMessage(3, this.compWrapper_);
      }
      if ((this.bitField0_ & 0x8) == 8) {
        paramCodedOutputStream.writeInt64(4, this.ackStart_);
      }
      if ((this.bitField0_ & 0x10) == 16) {
        paramCodedOutputStream.writeMessage(5, this.nextTask_);
      }
      // Unknown bytes are appended after field 5, whatever their order in the original input.
      paramCodedOutputStream.writeRawBytes(this.unknownFields);
    }
    
    /**
     * Mutable counterpart of ResponseMessengers with the same five-bit layout, so buildPartial
     * copies each bit to the same position.
     */
    public static final class Builder
      extends GeneratedMessageLite.Builder<LZBasicBusinessPtlbuf.ResponseMessengers, Builder>
      implements LZBasicBusinessPtlbuf.ResponseMessengersOrBuilder
    {
      private long ackStart_;
      private int bitField0_;
      private LZModelsPtlbuf.compressWrapper compWrapper_ = LZModelsPtlbuf.compressWrapper.getDefaultInstance();
      private LZModelsPtlbuf.messengerTask nextTask_ = LZModelsPtlbuf.messengerTask.getDefaultInstance();
      private LZModelsPtlbuf.Prompt prompt_ = LZModelsPtlbuf.Prompt.getDefaultInstance();
      private int rcode_;
      
      private Builder()
      {
        maybeForceBuilderInitialization();
      }
      
      private static Builder create()
      {
        return new Builder();
      }
      
      private void maybeForceBuilderInitialization() {}
      
      /**
       * The isInitialized check cannot fail for this type, so build behaves like buildPartial.
       */
      public LZBasicBusinessPtlbuf.ResponseMessengers build()
      {
        LZBasicBusinessPtlbuf.ResponseMessengers localResponseMessengers = buildPartial();
        if (!localResponseMessengers.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(localResponseMessengers);
        }
        return localResponseMessengers;
      }
      
      /**
       * Copies each value and maps bit n of the builder to bit n of the message. For example,
       * builder bits 0x0A (rcode_ and ackStart_) give message bits 0x0A.
       */
      public LZBasicBusinessPtlbuf.ResponseMessengers buildPartial()
      {
        LZBasicBusinessPtlbuf.ResponseMessengers localResponseMessengers = new LZBasicBusinessPtlbuf.ResponseMessengers(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((fromBits & 0x1) == 1) {
          toBits |= 0x1;
        }
        localResponseMessengers.prompt_ = this.prompt_;
        if ((fromBits & 0x2) == 2) {
          toBits |= 0x2;
        }
        localResponseMessengers.rcode_ = this.rcode_;
        if ((fromBits & 0x4) == 4) {
          toBits |= 0x4;
        }
        localResponseMessengers.compWrapper_ = this.compWrapper_;
        if ((fromBits & 0x8) == 8) {
          toBits |= 0x8;
        }
        localResponseMessengers.ackStart_ = this.ackStart_;
        if ((fromBits & 0x10) == 16) {
          toBits |= 0x10;
        }
        localResponseMessengers.nextTask_ = this.nextTask_;
        localResponseMessengers.bitField0_ = toBits;
        return localResponseMessengers;
      }
      
      /**
       * Restores the default value of each field and clears all five bits after resetting the base
       * builder state.
       */
      public Builder clear()
      {
        super.clear();
        this.prompt_ = LZModelsPtlbuf.Prompt.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        this.rcode_ = 0;
        this.bitField0_ &= ~0x2;
        this.compWrapper_ = LZModelsPtlbuf.compressWrapper.getDefaultInstance();
        this.bitField0_ &= ~0x4;
        this.ackStart_ = 0L;
        this.bitField0_ &= ~0x8;
        this.nextTask_ = LZModelsPtlbuf.messengerTask.getDefaultInstance();
        this.bitField0_ &= ~0x10;
        return this;
      }
      
      /**
       * Clears bit 0x8 and resets the value to 0, so writeTo no longer emits field 4.
       */
      public Builder clearAckStart()
      {
        this.bitField0_ &= ~0x8;
        this.ackStart_ = 0L;
        return this;
      }
      
      /**
       * Resets compWrapper_ to the default instance and clears its bit 0x4.
       */
      public Builder clearCompWrapper()
      {
        this.compWrapper_ = LZModelsPtlbuf.compressWrapper.getDefaultInstance();
        this.bitField0_ &= ~0x4;
        return this;
      }
      
      public Builder clearNextTask()
      {
        this.nextTask_ = LZModelsPtlbuf.messengerTask.getDefaultInstance();
        this.bitField0_ &= ~0x10;
        return this;
      }
      
      public Builder clearPrompt()
      {
        this.prompt_ = LZModelsPtlbuf.Prompt.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        return this;
      }
      
      public Builder clearRcode()
      {
        this.bitField0_ &= ~0x2;
        this.rcode_ = 0;
        return this;
      }
      
      /**
       * Copies through buildPartial and mergeFrom; the clone holds the same nested objects, which
       * are never modified in place.
       */
      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }
      
      public long getAckStart()
      {
        return this.ackStart_;
      }
      
      public LZModelsPtlbuf.compressWrapper getCompWrapper()
      {
        return this.compWrapper_;
      }
      
      public LZBasicBusinessPtlbuf.ResponseMessengers getDefaultInstanceForType()
      {
        return LZBasicBusinessPtlbuf.ResponseMessengers.getDefaultInstance();
      }
      
      public LZModelsPtlbuf.messengerTask getNextTask()
      {
        return this.nextTask_;
      }
      
      public LZModelsPtlbuf.Prompt getPrompt()
      {
        return this.prompt_;
      }
      
      public int getRcode()
      {
        return this.rcode_;
      }
      
      public boolean hasAckStart()
      {
        return (this.bitField0_ & 0x8) == 8;
      }
      
      public boolean hasCompWrapper()
      {
        return (this.bitField0_ & 0x4) == 4;
      }
      
      public boolean hasNextTask()
      {
        return (this.bitField0_ & 0x10) == 16;
      }
      
      public boolean hasPrompt()
      {
        return (this.bitField0_ & 0x1) == 1;
      }
      
      public boolean hasRcode()
      {
        return (this.bitField0_ & 0x2) == 2;
      }
      
      /**
       * Always true, since no field is required.
       */
      public final boolean isInitialized()
      {
        return true;
      }
      
      /**
       * Merges into a present, non-default compWrapper_, otherwise replaces it. Here the bit is
       * 0x4, not 0x1 as in PushMessengers.
       */
      public Builder mergeCompWrapper(LZModelsPtlbuf.compressWrapper paramcompressWrapper)
      {
        if (((this.bitField0_ & 0x4) == 4) && (this.compWrapper_ != LZModelsPtlbuf.compressWrapper.getDefaultInstance())) {
          this.compWrapper_ = LZModelsPtlbuf.compressWrapper.newBuilder(this.compWrapper_).mergeFrom(paramcompressWrapper).buildPartial();
        } else {
          this.compWrapper_ = paramcompressWrapper;
        }
        this.bitField0_ |= 0x4;
        return this;
      }
      
      /**
       * Nested fields present in the argument are merged into the builder's values, rcode_ and
       * ackStart_ are overwritten, and the argument's unknown bytes are appended.
       */
      public Builder mergeFrom(LZBasicBusinessPtlbuf.ResponseMessengers paramResponseMessengers)
      {
        if (paramResponseMessengers == LZBasicBusinessPtlbuf.ResponseMessengers.getDefaultInstance()) {
          return this;
        }
        if (paramResponseMessengers.hasPrompt()) {
          mergePrompt(paramResponseMessengers.getPrompt());
        }
        if (paramResponseMessengers.hasRcode()) {
          setRcode(paramResponseMessengers.getRcode());
        }
        if (paramResponseMessengers.hasCompWrapper()) {
          mergeCompWrapper(paramResponseMessengers.getCompWrapper());
        }
        if (paramResponseMessengers.hasAckStart()) {
          setAckStart(paramResponseMessengers.getAckStart());
        }
        if (paramResponseMessengers.hasNextTask()) {
          mergeNextTask(paramResponseMessengers.getNextTask());
        }
        setUnknownFields(getUnknownFields().concat(paramResponseMessengers.unknownFields));
        return this;
      }
      
      /**
       * Merges whatever was parsed, even the partial message carried by a parse error, before that
       * error propagates.
       */
      public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        LZBasicBusinessPtlbuf.ResponseMessengers parsed = null;
        try
        {
          parsed = LZBasicBusinessPtlbuf.ResponseMessengers.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
          parsed = (LZBasicBusinessPtlbuf.ResponseMessengers)localInvalidProtocolBufferException.getUnfinishedMessage();
          throw localInvalidProtocolBufferException;
        }
        finally
        {
          if (parsed != null) {
            mergeFrom(parsed);
          }
        }
        return this;
      }
      
      /**
       * Uses bit 0x10. A present default nextTask_ is replaced, not merged, because the test
       * compares identity.
       */
      public Builder mergeNextTask(LZModelsPtlbuf.messengerTask parammessengerTask)
      {
        if (((this.bitField0_ & 0x10) == 16) && (this.nextTask_ != LZModelsPtlbuf.messengerTask.getDefaultInstance())) {
          this.nextTask_ = LZModelsPtlbuf.messengerTask.newBuilder(this.nextTask_).mergeFrom(parammessengerTask).buildPartial();
        } else {
          this.nextTask_ = parammessengerTask;
        }
        this.bitField0_ |= 0x10;
        return this;
      }
      
      /**
       * Merges field by field into an existing non-default prompt_; otherwise stores the argument
       * as given.
       */
      public Builder mergePrompt(LZModelsPtlbuf.Prompt paramPrompt)
      {
        if (((this.bitField0_ & 0x1) == 1) && (this.prompt_ != LZModelsPtlbuf.Prompt.getDefaultInstance())) {
          this.prompt_ = LZModelsPtlbuf.Prompt.newBuilder(this.prompt_).mergeFrom(paramPrompt).buildPartial();
        } else {
          this.prompt_ = paramPrompt;
        }
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Any long is accepted; setting bit 0x8 makes an explicit 0 still appear on the wire.
       */
      public Builder setAckStart(long paramLong)
      {
        this.bitField0_ |= 0x8;
        this.ackStart_ = paramLong;
        return this;
      }
      
      /**
       * Stores a built snapshot of the given builder; later changes to that builder are not seen
       * here.
       */
      public Builder setCompWrapper(LZModelsPtlbuf.compressWrapper.Builder paramBuilder)
      {
        this.compWrapper_ = paramBuilder.build();
        this.bitField0_ |= 0x4;
        return this;
      }
      
      public Builder setCompWrapper(LZModelsPtlbuf.compressWrapper paramcompressWrapper)
      {
        if (paramcompressWrapper == null) {
          throw new NullPointerException();
        }
        this.compWrapper_ = paramcompressWrapper;
        this.bitField0_ |= 0x4;
        return this;
      }
      
      public Builder setNextTask(LZModelsPtlbuf.messengerTask.Builder paramBuilder)
      {
        this.nextTask_ = paramBuilder.build();
        this.bitField0_ |= 0x10;
        return this;
      }
      
      /**
       * Rejects null before any state changes, so the earlier value and its bit survive a failed
       * call.
       */
      public Builder setNextTask(LZModelsPtlbuf.messengerTask parammessengerTask)
      {
        if (parammessengerTask == null) {
          throw new NullPointerException();
        }
        this.nextTask_ = parammessengerTask;
        this.bitField0_ |= 0x10;
        return this;
      }
      
      public Builder setPrompt(LZModelsPtlbuf.Prompt.Builder paramBuilder)
      {
        this.prompt_ = paramBuilder.build();
        this.bitField0_ |= 0x1;
        return this;
      }
      
      public Builder setPrompt(LZModelsPtlbuf.Prompt paramPrompt)
      {
        if (paramPrompt == null) {
          throw new NullPointerException();
        }
        this.prompt_ = paramPrompt;
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Sets bit 0x2 and stores the value; negative values later cost 10 varint bytes on the wire.
       */
      public Builder setRcode(int paramInt)
      {
        this.bitField0_ |= 0x2;
        this.rcode_ = paramInt;
        return this;
      }
    }
  }
  
  /**
   * Read-only accessors shared by ResponseMessengers and its Builder.
   */
  public static abstract interface ResponseMessengersOrBuilder
    extends MessageLiteOrBuilder
  {
    public abstract long getAckStart();
    
    public abstract LZModelsPtlbuf.compressWrapper getCompWrapper();
    
    public abstract LZModelsPtlbuf.messengerTask getNextTask();
    
    public abstract LZModelsPtlbuf.Prompt getPrompt();
    
    public abstract int getRcode();
    
    public abstract boolean hasAckStart();
    
    public abstract boolean hasCompWrapper();
    
    public abstract boolean hasNextTask();
    
    public abstract boolean hasPrompt();
    
    public abstract boolean hasRcode();
  }
  
  /**
   * Request message with nested head_ (field 1), string appKey_ (2), int32 version_ (3) and int64
   * timeStamp_ (4), using presence bits 0x1 to 0x8 in that order. appKey_ holds either a String or
   * the raw ByteString read from the wire, and the getters convert between the two lazily.
   */
  public static final class RequestPlugins
    extends GeneratedMessageLite
    implements LZBasicBusinessPtlbuf.RequestPluginsOrBuilder
  {
    /**
     * Tags are 10 (head_), 18 (appKey_, length-delimited), 24 (version_, varint) and 32
     * (timeStamp_, varint).
     */
    public static final int APPKEY_FIELD_NUMBER = 2;
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 4;
    public static final int VERSION_FIELD_NUMBER = 3;
    /**
     * parsePartialFrom runs the parsing constructor. Because isInitialized is always true,
     * parseFrom accepts every successfully parsed result.
     */
    public static Parser<RequestPlugins> PARSER = new AbstractParser<RequestPlugins>()
    {
      public LZBasicBusinessPtlbuf.RequestPlugins parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
        throws InvalidProtocolBufferException
      {
        return new LZBasicBusinessPtlbuf.RequestPlugins(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
      }
    };
    private static final RequestPlugins defaultInstance;
    private static final long serialVersionUID = 0L;
    /**
     * Holds a String or a ByteString. getAppKey may replace bytes with a String, and
     * getAppKeyBytes may replace a String with bytes, so its type can change after construction
     * while its content stays the same.
     */
    private Object appKey_;
    /**
     * Presence bits: 0x1 head_, 0x2 appKey_, 0x4 version_, 0x8 timeStamp_.
     */
    private int bitField0_;
    private LZModelsPtlbuf.head head_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private long timeStamp_;
    private final ByteString unknownFields;
    private int version_;
    
    static
    {
      // The default instance has no bits set and keeps appKey_ as the String that initFields
      // assigns.
      RequestPlugins localRequestPlugins = new RequestPlugins(true);
      defaultInstance = localRequestPlugins;
      localRequestPlugins.initFields();
    }
    
    /**
     * Reads tags until tag 0 or an end-group tag. head_ merges with earlier copies, appKey_ and
     * the numbers keep the last value, and unknown fields are buffered.
     */
    private RequestPlugins(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output localOutput = ByteString.newOutput();
      CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
      try
      {
        boolean done = false;
        while (!done)
        {
          int tag = paramCodedInputStream.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
          {
            LZModelsPtlbuf.head.Builder localBuilder = null;
            // A repeated head_ in the same input is merged into the earlier one instead of
            // replacing it.
            if ((this.bitField0_ & 0x1) == 1) {
              localBuilder = this.head_.toBuilder();
            }
            this.head_ = paramCodedInputStream.readMessage(LZModelsPtlbuf.head.PARSER, paramExtensionRegistryLite);
            if (localBuilder != null)
            {
              localBuilder.mergeFrom(this.head_);
              this.head_ = localBuilder.buildPartial();
            }
            this.bitField0_ |= 0x1;
            break;
          }
          case 18:
          {
            // The bytes are stored undecoded. Decoding waits until getAppKey is called, so bytes
            // that are not valid UTF-8 do not make parsing fail.
            ByteString localByteString = paramCodedInputStream.readBytes();
            this.bitField0_ |= 0x2;
            this.appKey_ = localByteString;
            break;
          }
          case 24:
            this.bitField0_ |= 0x4;
            // A later version_ in the same input overwrites an earlier one; readInt32 keeps the
            // low 32 bits of the varint.
            this.version_ = paramCodedInputStream.readInt32();
            break;
          case 32:
            this.bitField0_ |= 0x8;
            // readInt64 keeps all 64 bits, so any timeStamp_ value round-trips.
            this.timeStamp_ = paramCodedInputStream.readInt64();
            break;
          default:
            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
              done = true;
            }
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
      {
        // Hands this partly filled object to the exception for Builder.mergeFrom to recover.
        throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
      }
      catch (IOException localIOException)
      {
        throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        try
        {
          // A flush error is ignored so that the final unknownFields field is still assigned.
          localCodedOutputStream.flush();
        }
        catch (IOException ignored) {}
        finally
        {
          this.unknownFields = localOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    
    /**
     * Used by Builder.buildPartial, which copies the fields and bits after this constructor
     * returns.
     */
    private RequestPlugins(GeneratedMessageLite.Builder paramBuilder)
    {
      super(paramBuilder);
      this.unknownFields = paramBuilder.getUnknownFields();
    }
    
    private RequestPlugins(boolean paramBoolean)
    {
      this.unknownFields = ByteString.EMPTY;
    }
    
    public static RequestPlugins getDefaultInstance()
    {
      return defaultInstance;
    }
    
    public static Builder newBuilder()
    {
      return Builder.create();
    }
    
    public static Builder newBuilder(RequestPlugins paramRequestPlugins)
    {
      // Copies only the fields of the argument whose bits are set.
      return newBuilder().mergeFrom(paramRequestPlugins);
    }
    
    /**
     * Reads a varint length and then exactly one message of that length.
     */
    public static RequestPlugins parseDelimitedFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream);
    }
    
    public static RequestPlugins parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    /**
     * Each parseFrom overload only forwards to PARSER and treats the whole input as one message.
     */
    public static RequestPlugins parseFrom(ByteString paramByteString)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString);
    }
    
    public static RequestPlugins parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
    }
    
    public static RequestPlugins parseFrom(CodedInputStream paramCodedInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream);
    }
    
    public static RequestPlugins parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }
    
    public static RequestPlugins parseFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream);
    }
    
    public static RequestPlugins parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    public static RequestPlugins parseFrom(byte[] paramArrayOfByte)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte);
    }
    
    public static RequestPlugins parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
    }
    
    /**
     * Gives head_ the default instance, appKey_ a String and the numbers 0; the presence bits stay
     * clear.
     */
    private void initFields()
    {
      this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
      this.appKey_ = "";
      this.version_ = 0;
      this.timeStamp_ = 0L;
    }
    
    /**
     * A String is returned as is. Bytes are decoded as UTF-8, and the String replaces them only
     * when the bytes are valid UTF-8; otherwise the original bytes are kept so that writeTo
     * reproduces them exactly. Invalid sequences come back as replacement characters, and each
     * later call decodes again.
     */
    public String getAppKey()
    {
      Object localObject = this.appKey_;
      if (localObject instanceof String) {
        return (String)localObject;
      }
      ByteString localByteString = (ByteString)localObject;
      String str = localByteString.toStringUtf8();
      if (localByteString.isValidUtf8()) {
        this.appKey_ = str;
      }
      return str;
    }
    
    /**
     * A String is encoded to UTF-8 once and the ByteString cached in its place, so
     * getSerializedSize and writeTo, which both call this method, do not encode twice.
     */
    public ByteString getAppKeyBytes()
    {
      Object localObject = this.appKey_;
      if (localObject instanceof String)
      {
        ByteString localByteString = ByteString.copyFromUtf8((String)localObject);
        this.appKey_ = localByteString;
        return localByteString;
      }
      return (ByteString)localObject;
    }
    
    public RequestPlugins getDefaultInstanceForType()
    {
      return defaultInstance;
    }
    
    public LZModelsPtlbuf.head getHead()
    {
      return this.head_;
    }
    
    public Parser<RequestPlugins> getParserForType()
    {
      return PARSER;
    }
    
    /**
     * Field 2 costs tag + length varint + UTF-8 byte count; for example, a 5-byte key adds 1 + 1 +
     * 5 = 7. Calling getAppKeyBytes here also switches appKey_ to its byte form.
     */
    public int getSerializedSize()
    {
      int cached = this.memoizedSerializedSize;
      if (cached != -1) {
        return cached;
      }
      int size = 0;
      if ((this.bitField0_ & 0x1) == 1) {
        size = 0 + CodedOutputStream.computeMessageSize(1, this.head_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        size += CodedOutputStream.computeBytesSize(2, getAppKeyBytes());
      }
      if ((this.bitField0_ & 0x4) == 4) {
        size += CodedOutputStream.computeInt32Size(3, this.version_);
      }
      if ((this.bitField0_ & 0x8) == 8) {
        size += CodedOutputStream.computeInt64Size(4, this.timeStamp_);
      }
      size += this.unknownFields.size();
      this.memoizedSerializedSize = size;
      return size;
    }
    
    public long getTimeStamp()
    {
      return this.timeStamp_;
    }
    
    public int getVersion()
    {
      return this.version_;
    }
    
    public boolean hasAppKey()
    {
      return (this.bitField0_ & 0x2) == 2;
    }
    
    public boolean hasHead()
    {
      return (this.bitField0_ & 0x1) == 1;
    }
    
    public boolean hasTimeStamp()
    {
      return (this.bitField0_ & 0x8) == 8;
    }
    
    public boolean hasVersion()
    {
      return (this.bitField0_ & 0x4) == 4;
    }
    
    /**
     * Always returns true, since no field is required and the cache is never set to 0.
     */
    public final boolean isInitialized()
    {
      byte state = this.memoizedIsInitialized;
      if (state == 1) {
        return true;
      }
      if (state == 0) {
        return false;
      }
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
      // The returned builder receives appKey_ in whatever form it currently has, String or
      // ByteString.
      return newBuilder(this);
    }
    
    /**
     * Sizes are computed and cached first. appKey_ is written in its byte form, converting a held
     * String once if needed.
     */
    public void writeTo(CodedOutputStream paramCodedOutputStream)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        paramCodedOutputStream.writeMessage(1, this.head_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        paramCodedOutputStream.writeBytes(2, getAppKeyBytes());
      }
      if ((this.bitField0_ & 0x4) == 4) {
        paramCodedOutputStream.writeInt32(3, this.version_);
      }
      if ((this.bitField0_ & 0x8) == 8) {
        paramCodedOutputStream.writeInt64(4, this.timeStamp_);
      }
      // Unknown bytes are appended after field 4 as they are.
      paramCodedOutputStream.writeRawBytes(this.unknownFields);
    }
    
    /**
     * Mutable counterpart of RequestPlugins with the same four-bit layout. Its appKey_ can also
     * hold either a String or a ByteString.
     */
    public static final class Builder
      extends GeneratedMessageLite.Builder<LZBasicBusinessPtlbuf.RequestPlugins, Builder>
      implements LZBasicBusinessPtlbuf.RequestPluginsOrBuilder
    {
      /**
       * Same String-or-ByteString holder as the message field; it starts as a String.
       */
      private Object appKey_ = "";
      private int bitField0_;
      private LZModelsPtlbuf.head head_ = LZModelsPtlbuf.head.getDefaultInstance();
      private long timeStamp_;
      private int version_;
      
      private Builder()
      {
        maybeForceBuilderInitialization();
      }
      
      private static Builder create()
      {
        return new Builder();
      }
      
      private void maybeForceBuilderInitialization() {}
      
      /**
       * Never throws the uninitialized exception, because the built message's isInitialized is
       * always true.
       */
      public LZBasicBusinessPtlbuf.RequestPlugins build()
      {
        LZBasicBusinessPtlbuf.RequestPlugins localRequestPlugins = buildPartial();
        if (!localRequestPlugins.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(localRequestPlugins);
        }
        return localRequestPlugins;
      }
      
      /**
       * Copies each value and maps each bit to the same position. appKey_ is passed on in its
       * current form with no conversion.
       */
      public LZBasicBusinessPtlbuf.RequestPlugins buildPartial()
      {
        LZBasicBusinessPtlbuf.RequestPlugins localRequestPlugins = new LZBasicBusinessPtlbuf.RequestPlugins(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((fromBits & 0x1) == 1) {
          toBits |= 0x1;
        }
        localRequestPlugins.head_ = this.head_;
        if ((fromBits & 0x2) == 2) {
          toBits |= 0x2;
        }
        localRequestPlugins.appKey_ = this.appKey_;
        if ((fromBits & 0x4) == 4) {
          toBits |= 0x4;
        }
        localRequestPlugins.version_ = this.version_;
        if ((fromBits & 0x8) == 8) {
          toBits |= 0x8;
        }
        localRequestPlugins.timeStamp_ = this.timeStamp_;
        localRequestPlugins.bitField0_ = toBits;
        return localRequestPlugins;
      }
      
      /**
       * Resets the base state, then each field to its default value, clearing bits 0x1 to 0x8.
       */
      public Builder clear()
      {
        super.clear();
        this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        this.appKey_ = "";
        this.bitField0_ &= ~0x2;
        this.version_ = 0;
        this.bitField0_ &= ~0x4;
        this.timeStamp_ = 0L;
        this.bitField0_ &= ~0x8;
        return this;
      }
      
      /**
       * Takes the default instance's value through getAppKey, which is a String there, so no
       * decoding happens.
       */
      public Builder clearAppKey()
      {
        this.bitField0_ &= ~0x2;
        this.appKey_ = LZBasicBusinessPtlbuf.RequestPlugins.getDefaultInstance().getAppKey();
        return this;
      }
      
      public Builder clearHead()
      {
        this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        return this;
      }
      
      public Builder clearTimeStamp()
      {
        this.bitField0_ &= ~0x8;
        this.timeStamp_ = 0L;
        return this;
      }
      
      public Builder clearVersion()
      {
        this.bitField0_ &= ~0x4;
        this.version_ = 0;
        return this;
      }
      
      /**
       * Copies through buildPartial and mergeFrom; appKey_ keeps its current form in the clone.
       */
      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }
      
      /**
       * Decodes a held ByteString as UTF-8 and caches the result only if the bytes are valid;
       * invalid bytes stay as they are and are decoded again on each call.
       */
      public String getAppKey()
      {
        Object localObject = this.appKey_;
        if (!(localObject instanceof String))
        {
          ByteString localByteString = (ByteString)localObject;
          String str = localByteString.toStringUtf8();
          if (localByteString.isValidUtf8()) {
            this.appKey_ = str;
          }
          return str;
        }
        return (String)localObject;
      }
      
      /**
       * Encodes a held String to UTF-8 once and keeps the bytes in its place.
       */
      public ByteString getAppKeyBytes()
      {
        Object localObject = this.appKey_;
        if (localObject instanceof String)
        {
          ByteString localByteString = ByteString.copyFromUtf8((String)localObject);
          this.appKey_ = localByteString;
          return localByteString;
        }
        return (ByteString)localObject;
      }
      
      public LZBasicBusinessPtlbuf.RequestPlugins getDefaultInstanceForType()
      {
        return LZBasicBusinessPtlbuf.RequestPlugins.getDefaultInstance();
      }
      
      public LZModelsPtlbuf.head getHead()
      {
        return this.head_;
      }
      
      public long getTimeStamp()
      {
        return this.timeStamp_;
      }
      
      public int getVersion()
      {
        return this.version_;
      }
      
      public boolean hasAppKey()
      {
        return (this.bitField0_ & 0x2) == 2;
      }
      
      public boolean hasHead()
      {
        return (this.bitField0_ & 0x1) == 1;
      }
      
      public boolean hasTimeStamp()
      {
        return (this.bitField0_ & 0x8) == 8;
      }
      
      public boolean hasVersion()
      {
        return (this.bitField0_ & 0x4) == 4;
      }
      
      /**
       * Always true, since no field is required.
       */
      public final boolean isInitialized()
      {
        return true;
      }
      
      /**
       * Copies the argument's appKey_ field directly instead of calling getAppKey, so a ByteString
       * passes through without decoding or a validity check. head_ is merged, and version_ and
       * timeStamp_ are overwritten.
       */
      public Builder mergeFrom(LZBasicBusinessPtlbuf.RequestPlugins paramRequestPlugins)
      {
        if (paramRequestPlugins == LZBasicBusinessPtlbuf.RequestPlugins.getDefaultInstance()) {
          return this;
        }
        if (paramRequestPlugins.hasHead()) {
          mergeHead(paramRequestPlugins.getHead());
        }
        if (paramRequestPlugins.hasAppKey())
        {
          this.bitField0_ |= 0x2;
          this.appKey_ = paramRequestPlugins.appKey_;
        }
        if (paramRequestPlugins.hasVersion()) {
          setVersion(paramRequestPlugins.getVersion());
        }
        if (paramRequestPlugins.hasTimeStamp()) {
          setTimeStamp(paramRequestPlugins.getTimeStamp());
        }
        setUnknownFields(getUnknownFields().concat(paramRequestPlugins.unknownFields));
        return this;
      }
      
      /**
       * Merges the parsed message, or the partial one carried by a parse error, before rethrowing.
       */
      public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        LZBasicBusinessPtlbuf.RequestPlugins parsed = null;
        try
        {
          parsed = LZBasicBusinessPtlbuf.RequestPlugins.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
          parsed = (LZBasicBusinessPtlbuf.RequestPlugins)localInvalidProtocolBufferException.getUnfinishedMessage();
          throw localInvalidProtocolBufferException;
        }
        finally
        {
          if (parsed != null) {
            mergeFrom(parsed);
          }
        }
        return this;
      }
      
      /**
       * Merges into a present, non-default head_; otherwise stores the argument.
       */
      public Builder mergeHead(LZModelsPtlbuf.head paramhead)
      {
        if (((this.bitField0_ & 0x1) == 1) && (this.head_ != LZModelsPtlbuf.head.getDefaultInstance())) {
          this.head_ = LZModelsPtlbuf.head.newBuilder(this.head_).mergeFrom(paramhead).buildPartial();
        } else {
          this.head_ = paramhead;
        }
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Stores the String as given. Encoding to bytes waits until getAppKeyBytes is called or the
       * built message is serialised.
       */
      public Builder setAppKey(String paramString)
      {
        if (paramString == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 0x2;
        this.appKey_ = paramString;
        return this;
      }
      
      /**
       * Stores the bytes as given, without checking that they are valid UTF-8; getAppKey then
       * decodes them leniently.
       */
      public Builder setAppKeyBytes(ByteString paramByteString)
      {
        if (paramByteString == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 0x2;
        this.appKey_ = paramByteString;
        return this;
      }
      
      public Builder setHead(LZModelsPtlbuf.head.Builder paramBuilder)
      {
        this.head_ = paramBuilder.build();
        this.bitField0_ |= 0x1;
        return this;
      }
      
      public Builder setHead(LZModelsPtlbuf.head paramhead)
      {
        if (paramhead == null) {
          throw new NullPointerException();
        }
        this.head_ = paramhead;
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Any long is accepted; bit 0x8 makes an explicit 0 still appear on the wire.
       */
      public Builder setTimeStamp(long paramLong)
      {
        this.bitField0_ |= 0x8;
        this.timeStamp_ = paramLong;
        return this;
      }
      
      /**
       * Sets bit 0x4 and stores the value; negative values later cost 10 varint bytes.
       */
      public Builder setVersion(int paramInt)
      {
        this.bitField0_ |= 0x4;
        this.version_ = paramInt;
        return this;
      }
    }
  }
  
  /**
   * Read-only accessors shared by RequestPlugins and its Builder, including both forms of appKey.
   */
  public static abstract interface RequestPluginsOrBuilder
    extends MessageLiteOrBuilder
  {
    public abstract String getAppKey();
    
    public abstract ByteString getAppKeyBytes();
    
    public abstract LZModelsPtlbuf.head getHead();
    
    public abstract long getTimeStamp();
    
    public abstract int getVersion();
    
    public abstract boolean hasAppKey();
    
    public abstract boolean hasHead();
    
    public abstract boolean hasTimeStamp();
    
    public abstract boolean hasVersion();
  }
  
  /**
   * Response message with nested prompt_ (field 1), int32 rcode_ (2), a repeated list of plugin
   * messages (3) and int64 timeStamp_ (4). The list has no presence bit, so the message uses 0x1
   * prompt_, 0x2 rcode_ and 0x4 timeStamp_. The builder instead uses 0x4 to mark list ownership
   * and 0x8 for timeStamp_, and buildPartial translates between the two layouts.
   */
  public static final class ResponsePlugins
    extends GeneratedMessageLite
    implements LZBasicBusinessPtlbuf.ResponsePluginsOrBuilder
  {
    /**
     * The list elements arrive as tag 26 (field 3, length-delimited), one tag per element;
     * timeStamp_ arrives as tag 32.
     */
    public static final int PLUGINLIST_FIELD_NUMBER = 3;
    public static final int PROMPT_FIELD_NUMBER = 1;
    public static final int RCODE_FIELD_NUMBER = 2;
    public static final int TIMESTAMP_FIELD_NUMBER = 4;
    /**
     * parsePartialFrom runs the parsing constructor; the resulting list is already unmodifiable
     * when it is returned.
     */
    public static Parser<ResponsePlugins> PARSER = new AbstractParser<ResponsePlugins>()
    {
      public LZBasicBusinessPtlbuf.ResponsePlugins parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
        throws InvalidProtocolBufferException
      {
        return new LZBasicBusinessPtlbuf.ResponsePlugins(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
      }
    };
    private static final ResponsePlugins defaultInstance;
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits: 0x1 prompt_, 0x2 rcode_, 0x4 timeStamp_. The list has no bit; it is simply
     * empty when absent.
     */
    private int bitField0_;
    /**
     * Every assignment in the shown code stores an empty list, an unmodifiable wrapper, or a list
     * taken from another message. The getters can therefore return it directly, and builders can
     * share it.
     */
    private List<LZModelsPtlbuf.plugin> pluginList_;
    private LZModelsPtlbuf.Prompt prompt_;
    private int rcode_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private long timeStamp_;
    private final ByteString unknownFields;
    
    static
    {
      // The default instance has an empty list and no bits set.
      ResponsePlugins localResponsePlugins = new ResponsePlugins(true);
      defaultInstance = localResponsePlugins;
      localResponsePlugins.initFields();
    }
    
    /**
     * Reads tags until tag 0 or an end-group tag. prompt_ merges with earlier copies, rcode_ and
     * timeStamp_ keep their last value, plugins are appended in input order, and unknown fields
     * are buffered.
     */
    private ResponsePlugins(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      initFields();
      // bit 0x4 marks that pluginList_ was replaced by a mutable list during parsing
      int mutableBits = 0;
      ByteString.Output localOutput = ByteString.newOutput();
      CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
      try
      {
        boolean done = false;
        while (!done)
        {
          int tag = paramCodedInputStream.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
          {
            LZModelsPtlbuf.Prompt.Builder localBuilder = null;
            // A repeated prompt_ in the same input is merged into the earlier one rather than
            // replacing it.
            if ((this.bitField0_ & 0x1) == 1) {
              localBuilder = this.prompt_.toBuilder();
            }
            this.prompt_ = paramCodedInputStream.readMessage(LZModelsPtlbuf.Prompt.PARSER, paramExtensionRegistryLite);
            if (localBuilder != null)
            {
              localBuilder.mergeFrom(this.prompt_);
              this.prompt_ = localBuilder.buildPartial();
            }
            this.bitField0_ |= 0x1;
            break;
          }
          case 16:
            this.bitField0_ |= 0x2;
            this.rcode_ = paramCodedInputStream.readInt32();
            break;
          case 26:
            // The first element swaps the shared empty list for a new ArrayList; later elements
            // are appended to it, so three tag-26 fields give a three-element list in input order.
            if ((mutableBits & 0x4) != 4)
            {
              this.pluginList_ = new ArrayList<LZModelsPtlbuf.plugin>();
              mutableBits |= 0x4;
            }
            this.pluginList_.add(paramCodedInputStream.readMessage(LZModelsPtlbuf.plugin.PARSER, paramExtensionRegistryLite));
            break;
          case 32:
            // Tag 32 sets message bit 0x4, which in this message class stands for timeStamp_.
            this.bitField0_ |= 0x4;
            this.timeStamp_ = paramCodedInputStream.readInt64();
            break;
          default:
            // Unknown fields, including field 3 sent with a non-length-delimited wire type, are
            // kept as raw bytes.
            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
              done = true;
            }
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
      {
        throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
      }
      catch (IOException localIOException)
      {
        throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        // Freezing happens in finally, so even the unfinished message attached to a parse
        // exception holds an unmodifiable list.
        if ((mutableBits & 0x4) == 4) {
          this.pluginList_ = Collections.unmodifiableList(this.pluginList_);
        }
        try
        {
          localCodedOutputStream.flush();
        }
        catch (IOException ignored) {}
        finally
        {
          this.unknownFields = localOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    
    /**
     * Used by Builder.buildPartial, which assigns the fields, the frozen list and the translated
     * bits afterwards.
     */
    private ResponsePlugins(GeneratedMessageLite.Builder paramBuilder)
    {
      super(paramBuilder);
      this.unknownFields = paramBuilder.getUnknownFields();
    }
    
    private ResponsePlugins(boolean paramBoolean)
    {
      this.unknownFields = ByteString.EMPTY;
    }
    
    public static ResponsePlugins getDefaultInstance()
    {
      return defaultInstance;
    }
    
    public static Builder newBuilder()
    {
      return Builder.create();
    }
    
    public static Builder newBuilder(ResponsePlugins paramResponsePlugins)
    {
      // Copies the argument's present fields and, when its list is not empty, that list itself.
      return newBuilder().mergeFrom(paramResponsePlugins);
    }
    
    /**
     * Reads a varint length and then exactly one message of that length.
     */
    public static ResponsePlugins parseDelimitedFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream);
    }
    
    public static ResponsePlugins parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    /**
     * Every parseFrom overload forwards to PARSER and expects the whole input to be one message.
     */
    public static ResponsePlugins parseFrom(ByteString paramByteString)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString);
    }
    
    public static ResponsePlugins parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
    }
    
    public static ResponsePlugins parseFrom(CodedInputStream paramCodedInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream);
    }
    
    public static ResponsePlugins parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }
    
    public static ResponsePlugins parseFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream);
    }
    
    public static ResponsePlugins parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    public static ResponsePlugins parseFrom(byte[] paramArrayOfByte)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte);
    }
    
    public static ResponsePlugins parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
    }
    
    /**
     * Starts the list as the shared immutable empty list; the parsing constructor replaces it only
     * when at least one element arrives.
     */
    private void initFields()
    {
      this.prompt_ = LZModelsPtlbuf.Prompt.getDefaultInstance();
      this.rcode_ = 0;
      this.pluginList_ = Collections.emptyList();
      this.timeStamp_ = 0L;
    }
    
    public ResponsePlugins getDefaultInstanceForType()
    {
      return defaultInstance;
    }
    
    public Parser<ResponsePlugins> getParserForType()
    {
      return PARSER;
    }
    
    /**
     * Delegates to List.get, so an index outside 0 to count - 1 throws IndexOutOfBoundsException.
     */
    public LZModelsPtlbuf.plugin getPluginList(int paramInt)
    {
      return this.pluginList_.get(paramInt);
    }
    
    public int getPluginListCount()
    {
      return this.pluginList_.size();
    }
    
    /**
     * Returns the stored list itself; it is unmodifiable, so callers cannot change the message
     * through it.
     */
    public List<LZModelsPtlbuf.plugin> getPluginListList()
    {
      return this.pluginList_;
    }
    
    /**
     * Returns the same element as getPluginList, typed as its read-only interface.
     */
    public LZModelsPtlbuf.pluginOrBuilder getPluginListOrBuilder(int paramInt)
    {
      return this.pluginList_.get(paramInt);
    }
    
    public List<? extends LZModelsPtlbuf.pluginOrBuilder> getPluginListOrBuilderList()
    {
      return this.pluginList_;
    }
    
    public LZModelsPtlbuf.Prompt getPrompt()
    {
      return this.prompt_;
    }
    
    public int getRcode()
    {
      return this.rcode_;
    }
    
    /**
     * Each list element costs its own tag, length prefix and body. For example, two plugins of 4
     * and 6 bytes add (1+1+4) + (1+1+6) = 14. An empty list adds nothing.
     */
    public int getSerializedSize()
    {
      int cached = this.memoizedSerializedSize;
      if (cached != -1) {
        return cached;
      }
      int size = 0;
      if ((this.bitField0_ & 0x1) == 1) {
        size = 0 + CodedOutputStream.computeMessageSize(1, this.prompt_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        size += CodedOutputStream.computeInt32Size(2, this.rcode_);
      }
      for (int j = 0; j < this.pluginList_.size(); j++) {
        size += CodedOutputStream.computeMessageSize(3, this.pluginList_.get(j));
      }
      // Bit 0x4 is timeStamp_ in the message layout, not the list.
      if ((this.bitField0_ & 0x4) == 4) {
        size += CodedOutputStream.computeInt64Size(4, this.timeStamp_);
      }
      size += this.unknownFields.size();
      this.memoizedSerializedSize = size;
      return size;
    }
    
    public long getTimeStamp()
    {
      return this.timeStamp_;
    }
    
    public boolean hasPrompt()
    {
      return (this.bitField0_ & 0x1) == 1;
    }
    
    public boolean hasRcode()
    {
      return (this.bitField0_ & 0x2) == 2;
    }
    
    public boolean hasTimeStamp()
    {
      return (this.bitField0_ & 0x4) == 4;
    }
    
    /**
     * Always returns true: nothing here checks the list elements, and the cache is never set to 0.
     */
    public final boolean isInitialized()
    {
      byte state = this.memoizedIsInitialized;
      if (state == 1) {
        return true;
      }
      if (state == 0) {
        return false;
      }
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
      // The new builder starts out sharing this message's unmodifiable list and copies it on its
      // first edit.
      return newBuilder(this);
    }
    
    /**
     * Sizes are cached first. Fields then go out in number order, with one tag-26 entry per list
     * element in list order, none of them packed.
     */
    public void writeTo(CodedOutputStream paramCodedOutputStream)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        paramCodedOutputStream.writeMessage(1, this.prompt_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        paramCodedOutputStream.writeInt32(2, this.rcode_);
      }
      for (int j = 0; j < this.pluginList_.size(); j++) {
        paramCodedOutputStream.writeMessage(3, this.pluginList_.get(j));
      }
      if ((this.bitField0_ & 0x4) == 4) {
        paramCodedOutputStream.writeInt64(4, this.timeStamp_);
      }
      paramCodedOutputStream.writeRawBytes(this.unknownFields);
    }
    
    /**
     * Mutable counterpart of ResponsePlugins. List edits go through ensurePluginListIsMutable, and
     * buildPartial freezes the list before handing it to the message.
     */
    public static final class Builder
      extends GeneratedMessageLite.Builder<LZBasicBusinessPtlbuf.ResponsePlugins, Builder>
      implements LZBasicBusinessPtlbuf.ResponsePluginsOrBuilder
    {
      // bits: 0x1 prompt, 0x2 rcode, 0x4 pluginList_ is a private mutable copy, 0x8 timeStamp
      private int bitField0_;
      /**
       * Starts as the shared empty list, which cannot be modified; it is copied on the first edit.
       */
      private List<LZModelsPtlbuf.plugin> pluginList_ = Collections.emptyList();
      private LZModelsPtlbuf.Prompt prompt_ = LZModelsPtlbuf.Prompt.getDefaultInstance();
      private int rcode_;
      private long timeStamp_;
      
      private Builder()
      {
        maybeForceBuilderInitialization();
      }
      
      private static Builder create()
      {
        return new Builder();
      }
      
      /**
       * Copies into a new ArrayList the first time the builder edits a list it does not own: the
       * shared empty list, a list taken from a message, or one frozen by buildPartial. Later edits
       * go straight to the copy until buildPartial hands it off.
       */
      private void ensurePluginListIsMutable()
      {
        if ((this.bitField0_ & 0x4) != 4)
        {
          this.pluginList_ = new ArrayList<LZModelsPtlbuf.plugin>(this.pluginList_);
          this.bitField0_ |= 0x4;
        }
      }
      
      private void maybeForceBuilderInitialization() {}
      
      /**
       * Takes ownership of the list first, then appends every element of the iterable in iteration
       * order.
       */
      public Builder addAllPluginList(Iterable<? extends LZModelsPtlbuf.plugin> paramIterable)
      {
        ensurePluginListIsMutable();
        AbstractMessageLite.Builder.addAll(paramIterable, this.pluginList_);
        return this;
      }
      
      /**
       * Builds the given builder and inserts the result at the index, shifting later elements. The
       * index must lie in 0 to count, otherwise the list throws IndexOutOfBoundsException.
       */
      public Builder addPluginList(int paramInt, LZModelsPtlbuf.plugin.Builder paramBuilder)
      {
        ensurePluginListIsMutable();
        this.pluginList_.add(paramInt, paramBuilder.build());
        return this;
      }
      
      /**
       * Null is rejected before ensurePluginListIsMutable runs, so a failed call does not even
       * copy the list.
       */
      public Builder addPluginList(int paramInt, LZModelsPtlbuf.plugin paramPlugin)
      {
        if (paramPlugin == null) {
          throw new NullPointerException();
        }
        ensurePluginListIsMutable();
        this.pluginList_.add(paramInt, paramPlugin);
        return this;
      }
      
      /**
       * Appends a snapshot from the given builder; later changes to that builder do not reach the
       * list.
       */
      public Builder addPluginList(LZModelsPtlbuf.plugin.Builder paramBuilder)
      {
        ensurePluginListIsMutable();
        this.pluginList_.add(paramBuilder.build());
        return this;
      }
      
      public Builder addPluginList(LZModelsPtlbuf.plugin paramPlugin)
      {
        if (paramPlugin == null) {
          throw new NullPointerException();
        }
        ensurePluginListIsMutable();
        this.pluginList_.add(paramPlugin);
        return this;
      }
      
      /**
       * The isInitialized check cannot fail for this type, so build behaves like buildPartial.
       */
      public LZBasicBusinessPtlbuf.ResponsePlugins build()
      {
        LZBasicBusinessPtlbuf.ResponsePlugins localResponsePlugins = buildPartial();
        if (!localResponsePlugins.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(localResponsePlugins);
        }
        return localResponsePlugins;
      }
      
      /**
       * Builder bits 0x1 and 0x2 map to the same message bits, and builder bit 0x8 becomes message
       * bit 0x4. Builder bits 0xF therefore give message bits 0x7, since the ownership bit 0x4 is
       * not carried over.
       */
      public LZBasicBusinessPtlbuf.ResponsePlugins buildPartial()
      {
        LZBasicBusinessPtlbuf.ResponsePlugins localResponsePlugins = new LZBasicBusinessPtlbuf.ResponsePlugins(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((fromBits & 0x1) == 1) {
          toBits |= 0x1;
        }
        localResponsePlugins.prompt_ = this.prompt_;
        if ((fromBits & 0x2) == 2) {
          toBits |= 0x2;
        }
        localResponsePlugins.rcode_ = this.rcode_;
        // Freezing the list and clearing the ownership bit means the next builder edit copies it,
        // so the message built here never sees later changes.
        if ((this.bitField0_ & 0x4) == 4)
        {
          this.pluginList_ = Collections.unmodifiableList(this.pluginList_);
          this.bitField0_ &= ~0x4;
        }
        localResponsePlugins.pluginList_ = this.pluginList_;
        if ((fromBits & 0x8) == 8) {
          toBits |= 0x4;
        }
        localResponsePlugins.timeStamp_ = this.timeStamp_;
        localResponsePlugins.bitField0_ = toBits;
        return localResponsePlugins;
      }
      
      /**
       * Replaces the list with the shared empty list and clears all four bits, including
       * ownership.
       */
      public Builder clear()
      {
        super.clear();
        this.prompt_ = LZModelsPtlbuf.Prompt.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        this.rcode_ = 0;
        this.bitField0_ &= ~0x2;
        this.pluginList_ = Collections.emptyList();
        this.bitField0_ &= ~0x4;
        this.timeStamp_ = 0L;
        this.bitField0_ &= ~0x8;
        return this;
      }
      
      /**
       * Drops ownership along with the elements, so the next add creates a new ArrayList instead
       * of writing into a list a built message may hold.
       */
      public Builder clearPluginList()
      {
        this.pluginList_ = Collections.emptyList();
        this.bitField0_ &= ~0x4;
        return this;
      }
      
      public Builder clearPrompt()
      {
        this.prompt_ = LZModelsPtlbuf.Prompt.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        return this;
      }
      
      public Builder clearRcode()
      {
        this.bitField0_ &= ~0x2;
        this.rcode_ = 0;
        return this;
      }
      
      public Builder clearTimeStamp()
      {
        this.bitField0_ &= ~0x8;
        this.timeStamp_ = 0L;
        return this;
      }
      
      /**
       * After the round-trip, this builder and the clone share the frozen list. Whichever edits
       * first copies it, so neither sees the other's changes.
       */
      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }
      
      public LZBasicBusinessPtlbuf.ResponsePlugins getDefaultInstanceForType()
      {
        return LZBasicBusinessPtlbuf.ResponsePlugins.getDefaultInstance();
      }
      
      public LZModelsPtlbuf.plugin getPluginList(int paramInt)
      {
        return this.pluginList_.get(paramInt);
      }
      
      public int getPluginListCount()
      {
        return this.pluginList_.size();
      }
      
      /**
       * Wraps the current list in an unmodifiable view. The view follows later edits only while
       * the builder keeps the same list; after a copy it still shows the old contents.
       */
      public List<LZModelsPtlbuf.plugin> getPluginListList()
      {
        return Collections.unmodifiableList(this.pluginList_);
      }
      
      public LZModelsPtlbuf.Prompt getPrompt()
      {
        return this.prompt_;
      }
      
      public int getRcode()
      {
        return this.rcode_;
      }
      
      public long getTimeStamp()
      {
        return this.timeStamp_;
      }
      
      public boolean hasPrompt()
      {
        return (this.bitField0_ & 0x1) == 1;
      }
      
      public boolean hasRcode()
      {
        return (this.bitField0_ & 0x2) == 2;
      }
      
      /**
       * Uses bit 0x8, the builder's timeStamp_ bit; the message reports the same field with 0x4.
       */
      public boolean hasTimeStamp()
      {
        return (this.bitField0_ & 0x8) == 8;
      }
      
      public final boolean isInitialized()
      {
        return true;
      }
      
      /**
       * Merges prompt_, overwrites rcode_ and timeStamp_ when present, and concatenates the lists.
       * If this builder's list is empty, it takes the argument's list without copying and clears
       * the ownership bit; otherwise it appends. For example, [a] merged with [b, c] gives [a, b,
       * c].
       */
      public Builder mergeFrom(LZBasicBusinessPtlbuf.ResponsePlugins paramResponsePlugins)
      {
        if (paramResponsePlugins == LZBasicBusinessPtlbuf.ResponsePlugins.getDefaultInstance()) {
          return this;
        }
        if (paramResponsePlugins.hasPrompt()) {
          mergePrompt(paramResponsePlugins.getPrompt());
        }
        if (paramResponsePlugins.hasRcode()) {
          setRcode(paramResponsePlugins.getRcode());
        }
        if (!paramResponsePlugins.pluginList_.isEmpty())
        {
          if (this.pluginList_.isEmpty())
          {
            this.pluginList_ = paramResponsePlugins.pluginList_;
            this.bitField0_ &= ~0x4;
          }
          else
          {
            ensurePluginListIsMutable();
            this.pluginList_.addAll(paramResponsePlugins.pluginList_);
          }
        }
        if (paramResponsePlugins.hasTimeStamp()) {
          setTimeStamp(paramResponsePlugins.getTimeStamp());
        }
        setUnknownFields(getUnknownFields().concat(paramResponsePlugins.unknownFields));
        return this;
      }
      
      /**
       * Merges the parsed message, or the partial one carried by a parse error, including any
       * plugins read before the failure.
       */
      public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        LZBasicBusinessPtlbuf.ResponsePlugins parsed = null;
        try
        {
          parsed = LZBasicBusinessPtlbuf.ResponsePlugins.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
          parsed = (LZBasicBusinessPtlbuf.ResponsePlugins)localInvalidProtocolBufferException.getUnfinishedMessage();
          throw localInvalidProtocolBufferException;
        }
        finally
        {
          if (parsed != null) {
            mergeFrom(parsed);
          }
        }
        return this;
      }
      
      /**
       * Merges into a present, non-default prompt_; otherwise stores the argument.
       */
      public Builder mergePrompt(LZModelsPtlbuf.Prompt paramPrompt)
      {
        if (((this.bitField0_ & 0x1) == 1) && (this.prompt_ != LZModelsPtlbuf.Prompt.getDefaultInstance())) {
          this.prompt_ = LZModelsPtlbuf.Prompt.newBuilder(this.prompt_).mergeFrom(paramPrompt).buildPartial();
        } else {
          this.prompt_ = paramPrompt;
        }
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Takes ownership, then removes the element at the index, shifting later ones down; an index
       * out of range throws.
       */
      public Builder removePluginList(int paramInt)
      {
        ensurePluginListIsMutable();
        this.pluginList_.remove(paramInt);
        return this;
      }
      
      /**
       * Replaces the element at an existing index with a snapshot built from the given builder.
       */
      public Builder setPluginList(int paramInt, LZModelsPtlbuf.plugin.Builder paramBuilder)
      {
        ensurePluginListIsMutable();
        this.pluginList_.set(paramInt, paramBuilder.build());
        return this;
      }
      
      /**
       * Null is rejected before ownership is taken; the index must already exist in the list.
       */
      public Builder setPluginList(int paramInt, LZModelsPtlbuf.plugin paramPlugin)
      {
        if (paramPlugin == null) {
          throw new NullPointerException();
        }
        ensurePluginListIsMutable();
        this.pluginList_.set(paramInt, paramPlugin);
        return this;
      }
      
      public Builder setPrompt(LZModelsPtlbuf.Prompt.Builder paramBuilder)
      {
        this.prompt_ = paramBuilder.build();
        this.bitField0_ |= 0x1;
        return this;
      }
      
      public Builder setPrompt(LZModelsPtlbuf.Prompt paramPrompt)
      {
        if (paramPrompt == null) {
          throw new NullPointerException();
        }
        this.prompt_ = paramPrompt;
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Sets bit 0x2 and stores the value.
       */
      public Builder setRcode(int paramInt)
      {
        this.bitField0_ |= 0x2;
        this.rcode_ = paramInt;
        return this;
      }
      
      /**
       * Sets builder bit 0x8, which buildPartial turns into message bit 0x4.
       */
      public Builder setTimeStamp(long paramLong)
      {
        this.bitField0_ |= 0x8;
        this.timeStamp_ = paramLong;
        return this;
      }
    }
  }
  
  /**
   * Read-only accessors shared by ResponsePlugins and its Builder. The OrBuilder list accessors
   * appear only on the message class, not here.
   */
  public static abstract interface ResponsePluginsOrBuilder
    extends MessageLiteOrBuilder
  {
    public abstract LZModelsPtlbuf.plugin getPluginList(int paramInt);
    
    public abstract int getPluginListCount();
    
    public abstract List<LZModelsPtlbuf.plugin> getPluginListList();
    
    public abstract LZModelsPtlbuf.Prompt getPrompt();
    
    public abstract int getRcode();
    
    public abstract long getTimeStamp();
    
    public abstract boolean hasPrompt();
    
    public abstract boolean hasRcode();
    
    public abstract boolean hasTimeStamp();
  }
  
  /**
   * Request message with the same four fields and bit layout as RequestPlugins: nested head_
   * (field 1, bit 0x1), string appKey_ (2, 0x2), int32 version_ (3, 0x4) and int64 timeStamp_ (4,
   * 0x8). appKey_ again holds a String or a ByteString and is converted lazily.
   */
  public static final class RequestWeexBundles
    extends GeneratedMessageLite
    implements LZBasicBusinessPtlbuf.RequestWeexBundlesOrBuilder
  {
    /**
     * Tags are 10, 18, 24 and 32, from number << 3 | wire type.
     */
    public static final int APPKEY_FIELD_NUMBER = 2;
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 4;
    public static final int VERSION_FIELD_NUMBER = 3;
    /**
     * parsePartialFrom delegates to the private parsing constructor; isInitialized always passes
     * afterwards.
     */
    public static Parser<RequestWeexBundles> PARSER = new AbstractParser<RequestWeexBundles>()
    {
      public LZBasicBusinessPtlbuf.RequestWeexBundles parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
        throws InvalidProtocolBufferException
      {
        return new LZBasicBusinessPtlbuf.RequestWeexBundles(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
      }
    };
    private static final RequestWeexBundles defaultInstance;
    private static final long serialVersionUID = 0L;
    /**
     * String or ByteString holder. The getters below may swap one form for the other without
     * changing the content.
     */
    private Object appKey_;
    /**
     * Presence bits: 0x1 head_, 0x2 appKey_, 0x4 version_, 0x8 timeStamp_.
     */
    private int bitField0_;
    private LZModelsPtlbuf.head head_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private long timeStamp_;
    private final ByteString unknownFields;
    private int version_;
    
    static
    {
      // The default instance keeps every bit clear and holds appKey_ as a String.
      RequestWeexBundles localRequestWeexBundles = new RequestWeexBundles(true);
      defaultInstance = localRequestWeexBundles;
      localRequestWeexBundles.initFields();
    }
    
    /**
     * Reads tags until tag 0 or an end-group tag. head_ merges with earlier copies, the other
     * known fields keep their last value, and unknown fields are buffered.
     */
    private RequestWeexBundles(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      initFields();
      ByteString.Output localOutput = ByteString.newOutput();
      CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
      try
      {
        boolean done = false;
        while (!done)
        {
          int tag = paramCodedInputStream.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
          {
            LZModelsPtlbuf.head.Builder localBuilder = null;
            // A repeated head_ in the same input is merged into the earlier value instead of
            // replacing it.
            if ((this.bitField0_ & 0x1) == 1) {
              localBuilder = this.head_.toBuilder();
            }
            this.head_ = paramCodedInputStream.readMessage(LZModelsPtlbuf.head.PARSER, paramExtensionRegistryLite);
            if (localBuilder != null)
            {
              localBuilder.mergeFrom(this.head_);
              this.head_ = localBuilder.buildPartial();
            }
            this.bitField0_ |= 0x1;
            break;
          }
          case 18:
          {
            // Keeps the raw bytes; decoding to a String waits until getAppKey, so invalid UTF-8
            // does not fail the parse.
            ByteString localByteString = paramCodedInputStream.readBytes();
            this.bitField0_ |= 0x2;
            this.appKey_ = localByteString;
            break;
          }
          case 24:
            this.bitField0_ |= 0x4;
            this.version_ = paramCodedInputStream.readInt32();
            break;
          case 32:
            this.bitField0_ |= 0x8;
            this.timeStamp_ = paramCodedInputStream.readInt64();
            break;
          default:
            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
              done = true;
            }
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
      {
        // Attaches this partial message so that Builder.mergeFrom can recover the fields read so
        // far.
        throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
      }
      catch (IOException localIOException)
      {
        throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        try
        {
          // A flush error is swallowed so that the final unknownFields is still assigned.
          localCodedOutputStream.flush();
        }
        catch (IOException ignored) {}
        finally
        {
          this.unknownFields = localOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    
    /**
     * Used by Builder.buildPartial, which sets the fields afterwards; only the unknown bytes are
     * copied here.
     */
    private RequestWeexBundles(GeneratedMessageLite.Builder paramBuilder)
    {
      super(paramBuilder);
      this.unknownFields = paramBuilder.getUnknownFields();
    }
    
    private RequestWeexBundles(boolean paramBoolean)
    {
      this.unknownFields = ByteString.EMPTY;
    }
    
    public static RequestWeexBundles getDefaultInstance()
    {
      return defaultInstance;
    }
    
    public static Builder newBuilder()
    {
      return Builder.create();
    }
    
    public static Builder newBuilder(RequestWeexBundles paramRequestWeexBundles)
    {
      // Copies only the argument's present fields into a fresh builder.
      return newBuilder().mergeFrom(paramRequestWeexBundles);
    }
    
    /**
     * Reads a varint length prefix and then exactly one message of that length.
     */
    public static RequestWeexBundles parseDelimitedFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream);
    }
    
    public static RequestWeexBundles parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    /**
     * The parseFrom overloads forward to PARSER and treat the whole input as one message.
     */
    public static RequestWeexBundles parseFrom(ByteString paramByteString)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString);
    }
    
    public static RequestWeexBundles parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
    }
    
    public static RequestWeexBundles parseFrom(CodedInputStream paramCodedInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream);
    }
    
    public static RequestWeexBundles parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }
    
    public static RequestWeexBundles parseFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream);
    }
    
    public static RequestWeexBundles parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    public static RequestWeexBundles parseFrom(byte[] paramArrayOfByte)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte);
    }
    
    public static RequestWeexBundles parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
    }
    
    /**
     * Default values: the head default instance, a String for appKey_ and 0 for both numbers.
     */
    private void initFields()
    {
      this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
      this.appKey_ = "";
      this.version_ = 0;
      this.timeStamp_ = 0L;
    }
    
    /**
     * Returns a held String directly. Held bytes are decoded as UTF-8, and the String is cached
     * only if the bytes are valid, so invalid input keeps its exact bytes for writeTo and is
     * decoded again on each call.
     */
    public String getAppKey()
    {
      Object localObject = this.appKey_;
      if (localObject instanceof String) {
        return (String)localObject;
      }
      ByteString localByteString = (ByteString)localObject;
      String str = localByteString.toStringUtf8();
      if (localByteString.isValidUtf8()) {
        this.appKey_ = str;
      }
      return str;
    }
    
    /**
     * Encodes a held String to UTF-8 once and caches the bytes, which serialisation then reuses.
     */
    public ByteString getAppKeyBytes()
    {
      Object localObject = this.appKey_;
      if (localObject instanceof String)
      {
        ByteString localByteString = ByteString.copyFromUtf8((String)localObject);
        this.appKey_ = localByteString;
        return localByteString;
      }
      return (ByteString)localObject;
    }
    
    public RequestWeexBundles getDefaultInstanceForType()
    {
      return defaultInstance;
    }
    
    public LZModelsPtlbuf.head getHead()
    {
      return this.head_;
    }
    
    public Parser<RequestWeexBundles> getParserForType()
    {
      return PARSER;
    }
    
    /**
     * Same arithmetic as RequestPlugins: for example, version_ = 1 alone costs 1 tag byte + 1
     * varint byte = 2, and a 10-byte key costs 1 + 1 + 10 = 12.
     */
    public int getSerializedSize()
    {
      int cached = this.memoizedSerializedSize;
      if (cached != -1) {
        return cached;
      }
      int size = 0;
      if ((this.bitField0_ & 0x1) == 1) {
        size = 0 + CodedOutputStream.computeMessageSize(1, this.head_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        size += CodedOutputStream.computeBytesSize(2, getAppKeyBytes());
      }
      if ((this.bitField0_ & 0x4) == 4) {
        size += CodedOutputStream.computeInt32Size(3, this.version_);
      }
      if ((this.bitField0_ & 0x8) == 8) {
        size += CodedOutputStream.computeInt64Size(4, this.timeStamp_);
      }
      size += this.unknownFields.size();
      this.memoizedSerializedSize = size;
      return size;
    }
    
    public long getTimeStamp()
    {
      return this.timeStamp_;
    }
    
    public int getVersion()
    {
      return this.version_;
    }
    
    public boolean hasAppKey()
    {
      return (this.bitField0_ & 0x2) == 2;
    }
    
    public boolean hasHead()
    {
      return (this.bitField0_ & 0x1) == 1;
    }
    
    public boolean hasTimeStamp()
    {
      return (this.bitField0_ & 0x8) == 8;
    }
    
    public boolean hasVersion()
    {
      return (this.bitField0_ & 0x4) == 4;
    }
    
    /**
     * Always returns true, since no field is required.
     */
    public final boolean isInitialized()
    {
      byte state = this.memoizedIsInitialized;
      if (state == 1) {
        return true;
      }
      if (state == 0) {
        return false;
      }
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
     * Sizes are cached first. Fields are then written in number order, appKey_ in byte form,
     * followed by the unknown bytes.
     */
    public void writeTo(CodedOutputStream paramCodedOutputStream)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        paramCodedOutputStream.writeMessage(1, this.head_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        paramCodedOutputStream.writeBytes(2, getAppKeyBytes());
      }
      if ((this.bitField0_ & 0x4) == 4) {
        paramCodedOutputStream.writeInt32(3, this.version_);
      }
      if ((this.bitField0_ & 0x8) == 8) {
        paramCodedOutputStream.writeInt64(4, this.timeStamp_);
      }
      paramCodedOutputStream.writeRawBytes(this.unknownFields);
    }
    
    /**
     * Mutable counterpart of RequestWeexBundles with the same bit layout and the same
     * String-or-ByteString appKey_.
     */
    public static final class Builder
      extends GeneratedMessageLite.Builder<LZBasicBusinessPtlbuf.RequestWeexBundles, Builder>
      implements LZBasicBusinessPtlbuf.RequestWeexBundlesOrBuilder
    {
      private Object appKey_ = "";
      private int bitField0_;
      private LZModelsPtlbuf.head head_ = LZModelsPtlbuf.head.getDefaultInstance();
      private long timeStamp_;
      private int version_;
      
      private Builder()
      {
        maybeForceBuilderInitialization();
      }
      
      private static Builder create()
      {
        return new Builder();
      }
      
      private void maybeForceBuilderInitialization() {}
      
      /**
       * The exception path is unreachable in practice, because isInitialized always returns true.
       */
      public LZBasicBusinessPtlbuf.RequestWeexBundles build()
      {
        LZBasicBusinessPtlbuf.RequestWeexBundles localRequestWeexBundles = buildPartial();
        if (!localRequestWeexBundles.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(localRequestWeexBundles);
        }
        return localRequestWeexBundles;
      }
      
      /**
       * Maps each builder bit to the same message bit and passes appKey_ on in its current form.
       */
      public LZBasicBusinessPtlbuf.RequestWeexBundles buildPartial()
      {
        LZBasicBusinessPtlbuf.RequestWeexBundles localRequestWeexBundles = new LZBasicBusinessPtlbuf.RequestWeexBundles(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((fromBits & 0x1) == 1) {
          toBits |= 0x1;
        }
        localRequestWeexBundles.head_ = this.head_;
        if ((fromBits & 0x2) == 2) {
          toBits |= 0x2;
        }
        localRequestWeexBundles.appKey_ = this.appKey_;
        if ((fromBits & 0x4) == 4) {
          toBits |= 0x4;
        }
        localRequestWeexBundles.version_ = this.version_;
        if ((fromBits & 0x8) == 8) {
          toBits |= 0x8;
        }
        localRequestWeexBundles.timeStamp_ = this.timeStamp_;
        localRequestWeexBundles.bitField0_ = toBits;
        return localRequestWeexBundles;
      }
      
      /**
       * Resets the base state, then all four fields, clearing bits 0x1 to 0x8.
       */
      public Builder clear()
      {
        super.clear();
        this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        this.appKey_ = "";
        this.bitField0_ &= ~0x2;
        this.version_ = 0;
        this.bitField0_ &= ~0x4;
        this.timeStamp_ = 0L;
        this.bitField0_ &= ~0x8;
        return this;
      }
      
      /**
       * Restores the value the default instance returns from getAppKey, a String, so nothing is
       * decoded.
       */
      public Builder clearAppKey()
      {
        this.bitField0_ &= ~0x2;
        this.appKey_ = LZBasicBusinessPtlbuf.RequestWeexBundles.getDefaultInstance().getAppKey();
        return this;
      }
      
      public Builder clearHead()
      {
        this.head_ = LZModelsPtlbuf.head.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        return this;
      }
      
      public Builder clearTimeStamp()
      {
        this.bitField0_ &= ~0x8;
        this.timeStamp_ = 0L;
        return this;
      }
      
      public Builder clearVersion()
      {
        this.bitField0_ &= ~0x4;
        this.version_ = 0;
        return this;
      }
      
      /**
       * Copies only fields whose bits are set, through buildPartial and mergeFrom.
       */
      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }
      
      /**
       * Decodes held bytes as UTF-8 and keeps the String only when the bytes are valid UTF-8.
       */
      public String getAppKey()
      {
        Object localObject = this.appKey_;
        if (!(localObject instanceof String))
        {
          ByteString localByteString = (ByteString)localObject;
          String str = localByteString.toStringUtf8();
          if (localByteString.isValidUtf8()) {
            this.appKey_ = str;
          }
          return str;
        }
        return (String)localObject;
      }
      
      /**
       * Turns a held String into UTF-8 bytes once and stores them in its place.
       */
      public ByteString getAppKeyBytes()
      {
        Object localObject = this.appKey_;
        if (localObject instanceof String)
        {
          ByteString localByteString = ByteString.copyFromUtf8((String)localObject);
          this.appKey_ = localByteString;
          return localByteString;
        }
        return (ByteString)localObject;
      }
      
      public LZBasicBusinessPtlbuf.RequestWeexBundles getDefaultInstanceForType()
      {
        return LZBasicBusinessPtlbuf.RequestWeexBundles.getDefaultInstance();
      }
      
      public LZModelsPtlbuf.head getHead()
      {
        return this.head_;
      }
      
      public long getTimeStamp()
      {
        return this.timeStamp_;
      }
      
      public int getVersion()
      {
        return this.version_;
      }
      
      public boolean hasAppKey()
      {
        return (this.bitField0_ & 0x2) == 2;
      }
      
      public boolean hasHead()
      {
        return (this.bitField0_ & 0x1) == 1;
      }
      
      public boolean hasTimeStamp()
      {
        return (this.bitField0_ & 0x8) == 8;
      }
      
      public boolean hasVersion()
      {
        return (this.bitField0_ & 0x4) == 4;
      }
      
      public final boolean isInitialized()
      {
        return true;
      }
      
      /**
       * Copies the argument's raw appKey_ field, so bytes pass through undecoded. head_ is merged,
       * version_ and timeStamp_ are overwritten when present, and unknown bytes are appended.
       */
      public Builder mergeFrom(LZBasicBusinessPtlbuf.RequestWeexBundles paramRequestWeexBundles)
      {
        if (paramRequestWeexBundles == LZBasicBusinessPtlbuf.RequestWeexBundles.getDefaultInstance()) {
          return this;
        }
        if (paramRequestWeexBundles.hasHead()) {
          mergeHead(paramRequestWeexBundles.getHead());
        }
        if (paramRequestWeexBundles.hasAppKey())
        {
          this.bitField0_ |= 0x2;
          this.appKey_ = paramRequestWeexBundles.appKey_;
        }
        if (paramRequestWeexBundles.hasVersion()) {
          setVersion(paramRequestWeexBundles.getVersion());
        }
        if (paramRequestWeexBundles.hasTimeStamp()) {
          setTimeStamp(paramRequestWeexBundles.getTimeStamp());
        }
        setUnknownFields(getUnknownFields().concat(paramRequestWeexBundles.unknownFields));
        return this;
      }
      
      /**
       * Merges the parsed or partially parsed message before any parse error propagates.
       */
      public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        LZBasicBusinessPtlbuf.RequestWeexBundles parsed = null;
        try
        {
          parsed = LZBasicBusinessPtlbuf.RequestWeexBundles.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
          parsed = (LZBasicBusinessPtlbuf.RequestWeexBundles)localInvalidProtocolBufferException.getUnfinishedMessage();
          throw localInvalidProtocolBufferException;
        }
        finally
        {
          if (parsed != null) {
            mergeFrom(parsed);
          }
        }
        return this;
      }
      
      /**
       * Merges into a present, non-default head_; otherwise replaces it and sets bit 0x1.
       */
      public Builder mergeHead(LZModelsPtlbuf.head paramhead)
      {
        if (((this.bitField0_ & 0x1) == 1) && (this.head_ != LZModelsPtlbuf.head.getDefaultInstance())) {
          this.head_ = LZModelsPtlbuf.head.newBuilder(this.head_).mergeFrom(paramhead).buildPartial();
        } else {
          this.head_ = paramhead;
        }
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Stores the String unencoded; it is converted only when bytes are requested or the message
       * is serialised.
       */
      public Builder setAppKey(String paramString)
      {
        if (paramString == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 0x2;
        this.appKey_ = paramString;
        return this;
      }
      
      /**
       * Accepts any bytes, valid UTF-8 or not; getAppKey later decodes them leniently.
       */
      public Builder setAppKeyBytes(ByteString paramByteString)
      {
        if (paramByteString == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 0x2;
        this.appKey_ = paramByteString;
        return this;
      }
      
      public Builder setHead(LZModelsPtlbuf.head.Builder paramBuilder)
      {
        this.head_ = paramBuilder.build();
        this.bitField0_ |= 0x1;
        return this;
      }
      
      public Builder setHead(LZModelsPtlbuf.head paramhead)
      {
        if (paramhead == null) {
          throw new NullPointerException();
        }
        this.head_ = paramhead;
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Sets bit 0x8 so that the value is written even when it is 0.
       */
      public Builder setTimeStamp(long paramLong)
      {
        this.bitField0_ |= 0x8;
        this.timeStamp_ = paramLong;
        return this;
      }
      
      /**
       * Sets bit 0x4; a negative version later takes 10 varint bytes on the wire.
       */
      public Builder setVersion(int paramInt)
      {
        this.bitField0_ |= 0x4;
        this.version_ = paramInt;
        return this;
      }
    }
  }
  
  /**
   * Read-only accessors shared by RequestWeexBundles and its Builder, offering appKey in both
   * String and byte form.
   */
  public static abstract interface RequestWeexBundlesOrBuilder
    extends MessageLiteOrBuilder
  {
    public abstract String getAppKey();
    
    public abstract ByteString getAppKeyBytes();
    
    public abstract LZModelsPtlbuf.head getHead();
    
    public abstract long getTimeStamp();
    
    public abstract int getVersion();
    
    public abstract boolean hasAppKey();
    
    public abstract boolean hasHead();
    
    public abstract boolean hasTimeStamp();
    
    public abstract boolean hasVersion();
  }
  
  /**
   * Response message with nested prompt_ (field 1), int32 rcode_ (2), a repeated list of
   * weexBundle messages (3) and int64 timeStamp_ (4). As in ResponsePlugins, the message marks
   * timeStamp_ with bit 0x4, while the builder uses 0x4 for list ownership and 0x8 for timeStamp_.
   */
  public static final class ResponseWeexBundles
    extends GeneratedMessageLite
    implements LZBasicBusinessPtlbuf.ResponseWeexBundlesOrBuilder
  {
    /**
     * List elements arrive one per tag 26 (field 3, length-delimited); timeStamp_ arrives as tag
     * 32.
     */
    public static final int BUNDLELIST_FIELD_NUMBER = 3;
    public static final int PROMPT_FIELD_NUMBER = 1;
    public static final int RCODE_FIELD_NUMBER = 2;
    public static final int TIMESTAMP_FIELD_NUMBER = 4;
    /**
     * parsePartialFrom runs the parsing constructor, which returns an already frozen list.
     */
    public static Parser<ResponseWeexBundles> PARSER = new AbstractParser<ResponseWeexBundles>()
    {
      public LZBasicBusinessPtlbuf.ResponseWeexBundles parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
        throws InvalidProtocolBufferException
      {
        return new LZBasicBusinessPtlbuf.ResponseWeexBundles(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
      }
    };
    private static final ResponseWeexBundles defaultInstance;
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits: 0x1 prompt_, 0x2 rcode_, 0x4 timeStamp_; the list carries no bit.
     */
    private int bitField0_;
    /**
     * Always an unmodifiable or empty list once construction finishes, so getters return it
     * without copying and builders may share it.
     */
    private List<LZModelsPtlbuf.weexBundle> bundleList_;
    private LZModelsPtlbuf.Prompt prompt_;
    private int rcode_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private long timeStamp_;
    private final ByteString unknownFields;
    
    static
    {
      // The default instance holds the shared empty list and has no bits set.
      ResponseWeexBundles localResponseWeexBundles = new ResponseWeexBundles(true);
      defaultInstance = localResponseWeexBundles;
      localResponseWeexBundles.initFields();
    }
    
    /**
     * Reads tags until tag 0 or an end-group tag. Repeated prompt_ copies merge, scalars keep
     * their last value, bundles are appended in input order, and unknown fields are buffered.
     */
    private ResponseWeexBundles(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      initFields();
      // bit 0x4 marks that bundleList_ was replaced by a mutable list during parsing
      int mutableBits = 0;
      ByteString.Output localOutput = ByteString.newOutput();
      CodedOutputStream localCodedOutputStream = CodedOutputStream.newInstance(localOutput);
      try
      {
        boolean done = false;
        while (!done)
        {
          int tag = paramCodedInputStream.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 10:
          {
            LZModelsPtlbuf.Prompt.Builder localBuilder = null;
            // An earlier prompt_ in the same input becomes a builder, and the new copy is merged
            // on top of it.
            if ((this.bitField0_ & 0x1) == 1) {
              localBuilder = this.prompt_.toBuilder();
            }
            this.prompt_ = paramCodedInputStream.readMessage(LZModelsPtlbuf.Prompt.PARSER, paramExtensionRegistryLite);
            if (localBuilder != null)
            {
              localBuilder.mergeFrom(this.prompt_);
              this.prompt_ = localBuilder.buildPartial();
            }
            this.bitField0_ |= 0x1;
            break;
          }
          case 16:
            this.bitField0_ |= 0x2;
            this.rcode_ = paramCodedInputStream.readInt32();
            break;
          case 26:
            // Only the first bundle replaces the shared empty list with an ArrayList; each later
            // tag-26 field is appended, so order on the wire is preserved.
            if ((mutableBits & 0x4) != 4)
            {
              this.bundleList_ = new ArrayList<LZModelsPtlbuf.weexBundle>();
              mutableBits |= 0x4;
            }
            this.bundleList_.add(paramCodedInputStream.readMessage(LZModelsPtlbuf.weexBundle.PARSER, paramExtensionRegistryLite));
            break;
          case 32:
            // Tag 32 sets message bit 0x4, timeStamp_ in this class's layout.
            this.bitField0_ |= 0x4;
            this.timeStamp_ = paramCodedInputStream.readInt64();
            break;
          default:
            if (!parseUnknownField(paramCodedInputStream, localCodedOutputStream, paramExtensionRegistryLite, tag)) {
              done = true;
            }
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
      {
        throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
      }
      catch (IOException localIOException)
      {
        throw new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        // Freezing in finally gives even a partial message attached to an exception an
        // unmodifiable list.
        if ((mutableBits & 0x4) == 4) {
          this.bundleList_ = Collections.unmodifiableList(this.bundleList_);
        }
        try
        {
          localCodedOutputStream.flush();
        }
        catch (IOException ignored) {}
        finally
        {
          this.unknownFields = localOutput.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    
    /**
     * Used by Builder.buildPartial, which supplies the frozen list and the translated bits
     * afterwards.
     */
    private ResponseWeexBundles(GeneratedMessageLite.Builder paramBuilder)
    {
      super(paramBuilder);
      this.unknownFields = paramBuilder.getUnknownFields();
    }
    
    private ResponseWeexBundles(boolean paramBoolean)
    {
      this.unknownFields = ByteString.EMPTY;
    }
    
    public static ResponseWeexBundles getDefaultInstance()
    {
      return defaultInstance;
    }
    
    public static Builder newBuilder()
    {
      return Builder.create();
    }
    
    public static Builder newBuilder(ResponseWeexBundles paramResponseWeexBundles)
    {
      // Starts a builder with the argument's present fields and, when the argument's list is not
      // empty, shares that list until the builder's first edit.
      return newBuilder().mergeFrom(paramResponseWeexBundles);
    }
    
    /**
     * Reads a varint length and then exactly one message of that length.
     */
    public static ResponseWeexBundles parseDelimitedFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream);
    }
    
    public static ResponseWeexBundles parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    /**
     * All parseFrom overloads forward to PARSER, treating the input as one complete message.
     */
    public static ResponseWeexBundles parseFrom(ByteString paramByteString)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString);
    }
    
    public static ResponseWeexBundles parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
    }
    
    public static ResponseWeexBundles parseFrom(CodedInputStream paramCodedInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream);
    }
    
    public static ResponseWeexBundles parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }
    
    public static ResponseWeexBundles parseFrom(InputStream paramInputStream)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream);
    }
    
    public static ResponseWeexBundles parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
    }
    
    public static ResponseWeexBundles parseFrom(byte[] paramArrayOfByte)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte);
    }
    
    public static ResponseWeexBundles parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
    }
    
    /**
     * Starts the list as the shared immutable empty list; prompt_ gets its default instance and
     * the numbers 0.
     */
    private void initFields()
    {
      this.prompt_ = LZModelsPtlbuf.Prompt.getDefaultInstance();
      this.rcode_ = 0;
      this.bundleList_ = Collections.emptyList();
      this.timeStamp_ = 0L;
    }
    
    /**
     * Delegates to List.get; an index outside the list throws IndexOutOfBoundsException.
     */
    public LZModelsPtlbuf.weexBundle getBundleList(int paramInt)
    {
      return this.bundleList_.get(paramInt);
    }
    
    public int getBundleListCount()
    {
      return this.bundleList_.size();
    }
    
    /**
     * Returns the stored list itself, which callers cannot modify.
     */
    public List<LZModelsPtlbuf.weexBundle> getBundleListList()
    {
      return this.bundleList_;
    }
    
    public LZModelsPtlbuf.weexBundleOrBuilder getBundleListOrBuilder(int paramInt)
    {
      return this.bundleList_.get(paramInt);
    }
    
    public List<? extends LZModelsPtlbuf.weexBundleOrBuilder> getBundleListOrBuilderList()
    {
      return this.bundleList_;
    }
    
    public ResponseWeexBundles getDefaultInstanceForType()
    {
      return defaultInstance;
    }
    
    public Parser<ResponseWeexBundles> getParserForType()
    {
      return PARSER;
    }
    
    public LZModelsPtlbuf.Prompt getPrompt()
    {
      return this.prompt_;
    }
    
    public int getRcode()
    {
      return this.rcode_;
    }
    
    /**
     * Each bundle adds a tag, a length prefix and its body; for example, one 20-byte bundle adds 1
     * + 1 + 20 = 22. Empty lists add nothing.
     */
    public int getSerializedSize()
    {
      int cached = this.memoizedSerializedSize;
      if (cached != -1) {
        return cached;
      }
      int size = 0;
      if ((this.bitField0_ & 0x1) == 1) {
        size = 0 + CodedOutputStream.computeMessageSize(1, this.prompt_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        size += CodedOutputStream.computeInt32Size(2, this.rcode_);
      }
      for (int j = 0; j < this.bundleList_.size(); j++) {
        size += CodedOutputStream.computeMessageSize(3, this.bundleList_.get(j));
      }
      // Bit 0x4 here is timeStamp_, following the message layout.
      if ((this.bitField0_ & 0x4) == 4) {
        size += CodedOutputStream.computeInt64Size(4, this.timeStamp_);
      }
      size += this.unknownFields.size();
      this.memoizedSerializedSize = size;
      return size;
    }
    
    public long getTimeStamp()
    {
      return this.timeStamp_;
    }
    
    public boolean hasPrompt()
    {
      return (this.bitField0_ & 0x1) == 1;
    }
    
    public boolean hasRcode()
    {
      return (this.bitField0_ & 0x2) == 2;
    }
    
    public boolean hasTimeStamp()
    {
      return (this.bitField0_ & 0x4) == 4;
    }
    
    /**
     * Always returns true: no field is required, and the bundles are not checked.
     */
    public final boolean isInitialized()
    {
      byte state = this.memoizedIsInitialized;
      if (state == 1) {
        return true;
      }
      if (state == 0) {
        return false;
      }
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
     * Caches sizes first, then writes prompt_, rcode_, one tag-26 entry per bundle in list order,
     * timeStamp_ and finally the unknown bytes.
     */
    public void writeTo(CodedOutputStream paramCodedOutputStream)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        paramCodedOutputStream.writeMessage(1, this.prompt_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        paramCodedOutputStream.writeInt32(2, this.rcode_);
      }
      for (int j = 0; j < this.bundleList_.size(); j++) {
        paramCodedOutputStream.writeMessage(3, this.bundleList_.get(j));
      }
      if ((this.bitField0_ & 0x4) == 4) {
        paramCodedOutputStream.writeInt64(4, this.timeStamp_);
      }
      paramCodedOutputStream.writeRawBytes(this.unknownFields);
    }
    
    /**
     * Mutable counterpart of ResponseWeexBundles. Every list edit goes through
     * ensureBundleListIsMutable, and buildPartial freezes the list when it hands it to the
     * message.
     */
    public static final class Builder
      extends GeneratedMessageLite.Builder<LZBasicBusinessPtlbuf.ResponseWeexBundles, Builder>
      implements LZBasicBusinessPtlbuf.ResponseWeexBundlesOrBuilder
    {
      /**
       * Starts as the shared empty list, which must be copied before any edit.
       */
      private List<LZModelsPtlbuf.weexBundle> bundleList_ = Collections.emptyList();
      // bits: 0x1 prompt, 0x2 rcode, 0x4 bundleList_ is a private mutable copy, 0x8 timeStamp
      private int bitField0_;
      private LZModelsPtlbuf.Prompt prompt_ = LZModelsPtlbuf.Prompt.getDefaultInstance();
      private int rcode_;
      private long timeStamp_;
      
      private Builder()
      {
        maybeForceBuilderInitialization();
      }
      
      private static Builder create()
      {
        return new Builder();
      }
      
      /**
       * Copies the list into a new ArrayList the first time the builder edits a list it does not
       * own, whether empty, taken from a message or frozen by buildPartial. Owned lists are edited
       * in place.
       */
      private void ensureBundleListIsMutable()
      {
        if ((this.bitField0_ & 0x4) != 4)
        {
          this.bundleList_ = new ArrayList<LZModelsPtlbuf.weexBundle>(this.bundleList_);
          this.bitField0_ |= 0x4;
        }
      }
      
      private void maybeForceBuilderInitialization() {}
      
      /**
       * Ensures ownership, then appends every element of the iterable in iteration order.
       */
      public Builder addAllBundleList(Iterable<? extends LZModelsPtlbuf.weexBundle> paramIterable)
      {
        ensureBundleListIsMutable();
        AbstractMessageLite.Builder.addAll(paramIterable, this.bundleList_);
        return this;
      }
      
      /**
       * Inserts a snapshot built from the given builder at the index; the index must lie in 0 to
       * count.
       */
      public Builder addBundleList(int paramInt, LZModelsPtlbuf.weexBundle.Builder paramBuilder)
      {
        ensureBundleListIsMutable();
        this.bundleList_.add(paramInt, paramBuilder.build());
        return this;
      }
      
      /**
       * Rejects null before the list is copied, so a failed call leaves the builder untouched.
       */
      public Builder addBundleList(int paramInt, LZModelsPtlbuf.weexBundle paramweexBundle)
      {
        if (paramweexBundle == null) {
          throw new NullPointerException();
        }
        ensureBundleListIsMutable();
        this.bundleList_.add(paramInt, paramweexBundle);
        return this;
      }
      
      public Builder addBundleList(LZModelsPtlbuf.weexBundle.Builder paramBuilder)
      {
        ensureBundleListIsMutable();
        this.bundleList_.add(paramBuilder.build());
        return this;
      }
      
      /**
       * Rejects null first, then takes ownership and appends at the end.
       */
      public Builder addBundleList(LZModelsPtlbuf.weexBundle paramweexBundle)
      {
        if (paramweexBundle == null) {
          throw new NullPointerException();
        }
        ensureBundleListIsMutable();
        this.bundleList_.add(paramweexBundle);
        return this;
      }
      
      /**
       * build cannot fail the isInitialized check for this type.
       */
      public LZBasicBusinessPtlbuf.ResponseWeexBundles build()
      {
        LZBasicBusinessPtlbuf.ResponseWeexBundles localResponseWeexBundles = buildPartial();
        if (!localResponseWeexBundles.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(localResponseWeexBundles);
        }
        return localResponseWeexBundles;
      }
      
      /**
       * Builder bits 0x1 and 0x2 keep their position, and builder bit 0x8 becomes message bit 0x4.
       * For example, builder bits 0xB give message bits 0x7, and the ownership bit is never
       * copied.
       */
      public LZBasicBusinessPtlbuf.ResponseWeexBundles buildPartial()
      {
        LZBasicBusinessPtlbuf.ResponseWeexBundles localResponseWeexBundles = new LZBasicBusinessPtlbuf.ResponseWeexBundles(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((fromBits & 0x1) == 1) {
          toBits |= 0x1;
        }
        localResponseWeexBundles.prompt_ = this.prompt_;
        if ((fromBits & 0x2) == 2) {
          toBits |= 0x2;
        }
        localResponseWeexBundles.rcode_ = this.rcode_;
        // Freezes the list and gives up ownership, so the next edit on this builder copies the
        // list and the built message stays unchanged.
        if ((this.bitField0_ & 0x4) == 4)
        {
          this.bundleList_ = Collections.unmodifiableList(this.bundleList_);
          this.bitField0_ &= ~0x4;
        }
        localResponseWeexBundles.bundleList_ = this.bundleList_;
        if ((fromBits & 0x8) == 8) {
          toBits |= 0x4;
        }
        localResponseWeexBundles.timeStamp_ = this.timeStamp_;
        localResponseWeexBundles.bitField0_ = toBits;
        return localResponseWeexBundles;
      }
      
      /**
       * Clears all four bits and returns the list to the shared empty list, so the next add
       * allocates a new one.
       */
      public Builder clear()
      {
        super.clear();
        this.prompt_ = LZModelsPtlbuf.Prompt.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        this.rcode_ = 0;
        this.bitField0_ &= ~0x2;
        this.bundleList_ = Collections.emptyList();
        this.bitField0_ &= ~0x4;
        this.timeStamp_ = 0L;
        this.bitField0_ &= ~0x8;
        return this;
      }
      
      /**
       * Drops both the elements and ownership; a built message that shares the old list is
       * unaffected.
       */
      public Builder clearBundleList()
      {
        this.bundleList_ = Collections.emptyList();
        this.bitField0_ &= ~0x4;
        return this;
      }
      
      public Builder clearPrompt()
      {
        this.prompt_ = LZModelsPtlbuf.Prompt.getDefaultInstance();
        this.bitField0_ &= ~0x1;
        return this;
      }
      
      public Builder clearRcode()
      {
        this.bitField0_ &= ~0x2;
        this.rcode_ = 0;
        return this;
      }
      
      public Builder clearTimeStamp()
      {
        this.bitField0_ &= ~0x8;
        this.timeStamp_ = 0L;
        return this;
      }
      
      /**
       * The clone and this builder share the frozen list afterwards; the first of them to edit
       * copies it.
       */
      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }
      
      public LZModelsPtlbuf.weexBundle getBundleList(int paramInt)
      {
        return this.bundleList_.get(paramInt);
      }
      
      public int getBundleListCount()
      {
        return this.bundleList_.size();
      }
      
      /**
       * Returns an unmodifiable view of the current list; after a later copy-on-edit the view
       * keeps showing the old list.
       */
      public List<LZModelsPtlbuf.weexBundle> getBundleListList()
      {
        return Collections.unmodifiableList(this.bundleList_);
      }
      
      public LZBasicBusinessPtlbuf.ResponseWeexBundles getDefaultInstanceForType()
      {
        return LZBasicBusinessPtlbuf.ResponseWeexBundles.getDefaultInstance();
      }
      
      public LZModelsPtlbuf.Prompt getPrompt()
      {
        return this.prompt_;
      }
      
      public int getRcode()
      {
        return this.rcode_;
      }
      
      public long getTimeStamp()
      {
        return this.timeStamp_;
      }
      
      public boolean hasPrompt()
      {
        return (this.bitField0_ & 0x1) == 1;
      }
      
      public boolean hasRcode()
      {
        return (this.bitField0_ & 0x2) == 2;
      }
      
      /**
       * Tests builder bit 0x8; the built message reports the same field with bit 0x4.
       */
      public boolean hasTimeStamp()
      {
        return (this.bitField0_ & 0x8) == 8;
      }
      
      public final boolean isInitialized()
      {
        return true;
      }
      
      /**
       * Merges prompt_, overwrites rcode_ and timeStamp_ when present, and concatenates bundles.
       * An empty builder list takes the argument's list without copying and drops ownership;
       * otherwise the argument's elements are appended, so [x] merged with [y] gives [x, y].
       */
      public Builder mergeFrom(LZBasicBusinessPtlbuf.ResponseWeexBundles paramResponseWeexBundles)
      {
        if (paramResponseWeexBundles == LZBasicBusinessPtlbuf.ResponseWeexBundles.getDefaultInstance()) {
          return this;
        }
        if (paramResponseWeexBundles.hasPrompt()) {
          mergePrompt(paramResponseWeexBundles.getPrompt());
        }
        if (paramResponseWeexBundles.hasRcode()) {
          setRcode(paramResponseWeexBundles.getRcode());
        }
        if (!paramResponseWeexBundles.bundleList_.isEmpty())
        {
          if (this.bundleList_.isEmpty())
          {
            this.bundleList_ = paramResponseWeexBundles.bundleList_;
            this.bitField0_ &= ~0x4;
          }
          else
          {
            ensureBundleListIsMutable();
            this.bundleList_.addAll(paramResponseWeexBundles.bundleList_);
          }
        }
        if (paramResponseWeexBundles.hasTimeStamp()) {
          setTimeStamp(paramResponseWeexBundles.getTimeStamp());
        }
        setUnknownFields(getUnknownFields().concat(paramResponseWeexBundles.unknownFields));
        return this;
      }
      
      /**
       * Merges the parsed message, or the partial one carried by a parse error, before rethrowing.
       */
      public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        LZBasicBusinessPtlbuf.ResponseWeexBundles parsed = null;
        try
        {
          parsed = LZBasicBusinessPtlbuf.ResponseWeexBundles.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
          parsed = (LZBasicBusinessPtlbuf.ResponseWeexBundles)localInvalidProtocolBufferException.getUnfinishedMessage();
          throw localInvalidProtocolBufferException;
        }
        finally
        {
          if (parsed != null) {
            mergeFrom(parsed);
          }
        }
        return this;
      }
      
      /**
       * Merges into a present, non-default prompt_; otherwise replaces it and sets bit 0x1.
       */
      public Builder mergePrompt(LZModelsPtlbuf.Prompt paramPrompt)
      {
        if (((this.bitField0_ & 0x1) == 1) && (this.prompt_ != LZModelsPtlbuf.Prompt.getDefaultInstance())) {
          this.prompt_ = LZModelsPtlbuf.Prompt.newBuilder(this.prompt_).mergeFrom(paramPrompt).buildPartial();
        } else {
          this.prompt_ = paramPrompt;
        }
        this.bitField0_ |= 0x1;
        return this;
      }
      
      /**
       * Takes ownership, then removes by index; later elements shift down, and an index out of
       * range throws.
       */
      public Builder removeBundleList(int paramInt)
      {
        ensureBundleListIsMutable();
        this.bundleList_.remove(paramInt);
        return this;
      }
      
      /**
       * Replaces an existing element with a snapshot from the given builder; the index must
       * already exist.
       */
      public Builder setBundleList(int paramInt, LZModelsPtlbuf.weexBundle.Builder paramBuilder)
      {
        ensureBundleListIsMutable();
        this.bundleList_.set(paramInt, paramBuilder.build());
        return this;
      }
      
      /**
       * Null is rejected before ownership is taken, so a failed call does not copy the list.
       */
      public Builder setBundleList(int paramInt, LZModelsPtlbuf.weexBundle paramweexBundle)
      {
        if (paramweexBundle == null) {
          throw new NullPointerException();
        }
        ensureBundleListIsMutable();
        this.bundleList_.set(paramInt, paramweexBundle);
        return this;
      }
      
      public Builder setPrompt(LZModelsPtlbuf.Prompt.Builder paramBuilder)
      {
        this.prompt_ = paramBuilder.build();
        this.bitField0_ |= 0x1;
        return this;
      }
      
      public Builder setPrompt(LZModelsPtlbuf.Prompt paramPrompt)
      {
        if (paramPrompt == null) {
          throw new NullPointerException();
        }
        this.prompt_ = paramPrompt;
        this.bitField0_ |= 0x1;
        return this;
      }
      
      public Builder setRcode(int paramInt)
      {
        this.bitField0_ |= 0x2;
        this.rcode_ = paramInt;
        return this;
      }
      
      /**
       * Sets builder bit 0x8, which buildPartial maps to message bit 0x4.
       */
      public Builder setTimeStamp(long paramLong)
      {
        this.bitField0_ |= 0x8;
        this.timeStamp_ = paramLong;
        return this;
      }
    }
  }
  
  /**
   * Read-only accessors shared by ResponseWeexBundles and its Builder; the OrBuilder list
   * accessors exist only on the message class.
   */
  public static abstract interface ResponseWeexBundlesOrBuilder
    extends MessageLiteOrBuilder
  {
    public abstract LZModelsPtlbuf.weexBundle getBundleList(int paramInt);
    
    public abstract int getBundleListCount();
    
    public abstract List<LZModelsPtlbuf.weexBundle> getBundleListList();
    
    public abstract LZModelsPtlbuf.Prompt getPrompt();
    
    public abstract int getRcode();
    
    public abstract long getTimeStamp();
    
    public abstract boolean hasPrompt();
    
    public abstract boolean hasRcode();
    
    public abstract boolean hasTimeStamp();
  }
}
