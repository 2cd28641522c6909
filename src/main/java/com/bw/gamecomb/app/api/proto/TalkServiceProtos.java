/*
 * Defines request and response messages that move in the standard protobuf binary wire format
 * through the protobuf-nano runtime. Every nested class keeps the same contract: public fields
 * hold the values, getSerializedSize adds up the encoded length of each non-default field and
 * stores it in cachedSize, writeTo emits those same fields in ascending field-number order, and
 * mergeFrom reads tags until the input or the enclosing length limit runs out. Requests pair a
 * CommonProtos.ReqHeader with identifiers and options, responses pair a CommonProtos.RspStatus
 * with an optional payload, and Channel is nested inside several of them. Nested messages are
 * length-prefixed from their cached size, so sizes must be refreshed after any field change and
 * before writing, as the computeMessageSize calls in each outer getSerializedSize do.
 */
package com.bw.gamecomb.app.api.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Serves only as a namespace for the nested message classes and holds no state of its own.
 */
public final class TalkServiceProtos
{

  /**
   * Private so that no instance can be created; callers use the nested static classes directly.
   */
  private TalkServiceProtos()
  {
  }

  /**
   * Channel record with ten string fields and one uint32 field. It is parsed on its own and also
   * nested inside the create, update, describe and list messages. Field 1, id, is the one field
   * written even when it is empty; every other field is written only when it differs from its
   * default.
   */
  public static final class Channel extends MessageNano
  {
    /**
     * Zero-length array that serves as the default for the repeated Channel fields in
     * ChannelListRsp. Sharing one instance is harmless because an empty array has no slots that
     * could be changed.
     */
    public static final Channel[] EMPTY_ARRAY = new Channel[0];
    
    /**java.lang.String id = 1;**/
    public java.lang.String id;
    /**java.lang.String title = 2;**/
    public java.lang.String title;
    /**uint32 onlineCount = 3;**/
    public int onlineCount;
    /**java.lang.String password = 4;**/
    public java.lang.String password;
    /**java.lang.String userId = 5;**/
    public java.lang.String userId;
    /**java.lang.String icon = 6;**/
    public java.lang.String icon;
    /**java.lang.String maxCount = 7;**/
    public java.lang.String maxCount;
    /**java.lang.String description = 8;**/
    public java.lang.String description;
    /**java.lang.String lastMsg = 9;**/
    public java.lang.String lastMsg;
    /**java.lang.String isRead = 10;**/
    public java.lang.String isRead;
    /**java.lang.String isNotify = 11;**/
    public java.lang.String isNotify;
    
    /**
     * Starts every string at "" rather than null, so the equals checks in writeTo and
     * getSerializedSize never meet a null. A caller that later assigns null to any string other
     * than id gets a NullPointerException there. A cachedSize of -1 marks the size as not yet
     * computed.
     */
    public Channel()
    {
      id = "";
      title = "";
      onlineCount = 0;
      password = "";
      userId = "";
      icon = "";
      maxCount = "";
      description = "";
      lastMsg = "";
      isRead = "";
      isNotify = "";
      cachedSize = -1;
    }

    /**
     * Restores the constructor state so that one instance can be reused. A plain mergeFrom would
     * otherwise keep every field the new input does not mention. It returns this so the reset can
     * be chained, for example channel.clear().mergeFrom(input).
     */
    public final Channel clear()
    {
      id = "";
      title = "";
      onlineCount = 0;
      password = "";
      userId = "";
      icon = "";
      maxCount = "";
      description = "";
      lastMsg = "";
      isRead = "";
      isNotify = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Each value goes out as a tag varint, (field number << 3) | wire type, followed by its
     * payload. Strings use wire type 2 with a length prefix, and onlineCount uses wire type 0.
     * Default values are skipped, so a reader cannot tell an empty string from an absent one.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      // id is written with no emptiness check. An empty id still produces tag byte 10 and a zero
      // length byte, two bytes in all, and getSerializedSize counts them the same way.
      output.writeString(1, id);
      if(!title.equals(""))
        output.writeString(2, title);
      // onlineCount is a Java int that carries a uint32. A negative int is encoded as its unsigned
      // 32-bit value, which takes five varint bytes.
      if(onlineCount != 0)
        output.writeUInt32(3, onlineCount);
      if(!password.equals(""))
        output.writeString(4, password);
      if(!userId.equals(""))
        output.writeString(5, userId);
      if(!icon.equals(""))
        output.writeString(6, icon);
      if(!maxCount.equals(""))
        output.writeString(7, maxCount);
      if(!description.equals(""))
        output.writeString(8, description);
      if(!lastMsg.equals(""))
        output.writeString(9, lastMsg);
      if(!isRead.equals(""))
        output.writeString(10, isRead);
      if(!isNotify.equals(""))
        output.writeString(11, isNotify);
    }

    /**
     * A value of -1 means unknown. Only getSerializedSize refreshes it, so after any field
     * assignment the cached number is stale until that method runs again.
     */
    private int cachedSize;

    /**
     * Computes the size lazily on first use and afterwards returns the stored value. An enclosing
     * message uses this number as the length prefix in front of this Channel, so it has to match
     * what writeTo emits.
     */
    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    /**
     * Applies the same per-field conditions as writeTo, because the two must agree byte for byte
     * or an enclosing length prefix will not match the data. Example: id "ab", title "",
     * onlineCount 5 and all other fields empty gives field 1 as 1 tag byte + 1 length byte + 2
     * bytes = 4, and field 3 as 1 tag byte + 1 varint byte = 2, for a total of 6.
     */
    public int getSerializedSize()
    {
      int size = 0;
      // id is counted unconditionally to mirror writeTo, so even an all-default Channel reports a
      // size of 2.
      size += CodedOutputByteBufferNano.computeStringSize(1, id);
      if(!title.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, title);
      if(onlineCount != 0)
        size += CodedOutputByteBufferNano.computeUInt32Size(3, onlineCount);
      if(!password.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(4, password);
      if(!userId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(5, userId);
      if(!icon.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(6, icon);
      if(!maxCount.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(7, maxCount);
      if(!description.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(8, description);
      if(!lastMsg.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(9, lastMsg);
      if(!isRead.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(10, isRead);
      if(!isNotify.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(11, isNotify);
      cachedSize = size;
      return size;
    }

    /**
     * Reads fields in whatever order they arrive until the input ends, and a field that appears
     * twice keeps its last value. When an outer message calls readMessage, the length limit it
     * pushes makes readTag return 0 at the end of this Channel's bytes, so the loop stops exactly
     * there.
     */
    public Channel mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        // readTag yields 0 once the buffer or the current length limit is exhausted, and this is
        // the normal way out of the loop.
        case 0: // '\0'
          return this;

        // Skips unknown field numbers, and also known numbers that arrive with an unexpected wire
        // type, such as field 3 sent length-delimited as tag 26. parseUnknownField returns false
        // on an end-group tag, which ends this message.
        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        // 10 = (1 << 3) | 2, which is field 1 as a length-delimited string.
        case 10: // '\n'
          id = input.readString();
          break;

        case 18: // '\022'
          title = input.readString();
          break;

        // 24 = (3 << 3) | 0, which is field 3 as a varint. The unsigned value is stored in an int,
        // so anything above 2^31 - 1 reads back negative.
        case 24: // '\030'
          onlineCount = input.readUInt32();
          break;

        // From here on the tags step by 8: 34, 42, 50, 58, 66, 74, 82 and 90 are fields 4 through
        // 11, all length-delimited strings.
        case 34: // '"'
          password = input.readString();
          break;

        case 42: // '*'
          userId = input.readString();
          break;

        case 50: // '2'
          icon = input.readString();
          break;

        case 58: // ':'
          maxCount = input.readString();
          break;

        case 66: // 'B'
          description = input.readString();
          break;

        case 74: // 'J'
          lastMsg = input.readString();
          break;

        case 82: // 'R'
          isRead = input.readString();
          break;

        case 90: // 'Z'
          isNotify = input.readString();
          break;
        }
      } while(true);
    }

    /**
     * Parses the whole byte array into a fresh Channel. Malformed bytes surface as
     * InvalidProtocolBufferNanoException instead of a partly filled object.
     */
    public static Channel parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (Channel)MessageNano.mergeFrom(new Channel(), data);
    }

    /**
     * Starts from a new instance, so no earlier values leak in, and consumes the stream from its
     * current position until readTag returns 0.
     */
    public static Channel parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new Channel()).mergeFrom(input);
    }
  }

  /**
   * Request made of a header, channelId and commentId strings, and a uint32 flag. Only non-default
   * fields reach the wire, so an empty commentId or a zero flag is simply absent and reads back as
   * the default.
   */
  public static final class ChannelCommentListReq extends MessageNano
  {
    public static final ChannelCommentListReq[] EMPTY_ARRAY = new ChannelCommentListReq[0];
    
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**java.lang.String channelId = 2;**/
    public java.lang.String channelId;
    /**java.lang.String commentId = 3;**/
    public java.lang.String commentId;
    /**uint32 flag = 4;**/
    public int flag;
    
    public ChannelCommentListReq()
    {
      // A null header means absent: writeTo and getSerializedSize skip it, and mergeFrom sets it
      // only when field 1 arrives.
      header = null;
      channelId = "";
      commentId = "";
      flag = 0;
      cachedSize = -1;
    }

    public final ChannelCommentListReq clear()
    {
      header = null;
      channelId = "";
      commentId = "";
      flag = 0;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      // The header is framed as a nested message: tag 10, then its cached size as a length varint,
      // then its own bytes.
      if(header != null)
        output.writeMessage(1, header);
      if(!channelId.equals(""))
        output.writeString(2, channelId);
      if(!commentId.equals(""))
        output.writeString(3, commentId);
      if(flag != 0)
        output.writeUInt32(4, flag);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(!channelId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
      if(!commentId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(3, commentId);
      if(flag != 0)
        size += CodedOutputByteBufferNano.computeUInt32Size(4, flag);
      cachedSize = size;
      return size;
    }

    public ChannelCommentListReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        // Each field-1 occurrence replaces header with a new object instead of merging into the
        // old one, so if the field repeats only the last copy's contents survive.
        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        case 18: // '\022'
          channelId = input.readString();
          break;

        // 26 = (3 << 3) | 2, the commentId string.
        case 26: // '\032'
          commentId = input.readString();
          break;

        // 32 = (4 << 3) | 0, the flag varint.
        case 32: // ' '
          flag = input.readUInt32();
          break;
        }
      } while(true);
    }

    public static ChannelCommentListReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelCommentListReq)MessageNano.mergeFrom(new ChannelCommentListReq(), data);
    }

    public static ChannelCommentListReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelCommentListReq()).mergeFrom(input);
    }
  }

  /**
   * Response made of a status and a repeated list of CommonProtos.Comment. The list is stored as
   * an array that is replaced by a larger one whenever more entries are parsed.
   */
  public static final class ChannelCommentListRsp extends MessageNano
  {
    public static final ChannelCommentListRsp[] EMPTY_ARRAY = new ChannelCommentListRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    /**array commentList = 2;**/
    public CommonProtos.Comment commentList[];
    
    public ChannelCommentListRsp()
    {
      status = null;
      // Starts as the shared empty array, so the loops in writeTo and getSerializedSize run zero
      // times without needing a null check.
      commentList = CommonProtos.Comment.EMPTY_ARRAY;
      cachedSize = -1;
    }

    public final ChannelCommentListRsp clear()
    {
      status = null;
      commentList = CommonProtos.Comment.EMPTY_ARRAY;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
      // Repeated messages are not packed: each element gets its own tag 18 and length prefix, in
      // array order. An empty array writes nothing, and every slot must hold a non-null Comment.
      for(CommonProtos.Comment element : commentList)
        output.writeMessage(2, element);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      // Each element adds its own tag byte, length varint and body, so the total grows with the
      // number of comments.
      for(CommonProtos.Comment element : commentList)
        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
      cachedSize = size;
      return size;
    }

    public ChannelCommentListRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;

        // Handles a whole run of consecutive field-2 entries in one pass instead of growing the
        // array once per element. Runs split by other fields append in turn: two comments, then a
        // status, then one more comment leave three elements in wire order.
        case 18: // '\022'
          // Counts how many tag-18 entries follow in a row, including the one already read, then
          // rewinds the input to where it was. The count is therefore at least 1.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          // Existing elements are kept and new ones appended after them. With 2 comments already
          // present and a run of 3 on the wire, newSize is 5 and slots 2, 3 and 4 are filled.
          int i = commentList.length;
          int newSize = arrayLength + i;
          CommonProtos.Comment newArray[] = new CommonProtos.Comment[newSize];
          // There is nothing to copy on the first run. The shared empty array is never written to,
          // because a new array always replaces it.
          if(i != 0)
            System.arraycopy(commentList, 0, newArray, 0, i);
          commentList = newArray;
          // Stops one short of the end because each pass also consumes the tag of the next
          // element. The counted run guarantees that tag is 18.
          for(; i < commentList.length - 1; i++)
          {
            commentList[i] = new CommonProtos.Comment();
            input.readMessage(commentList[i]);
            // Consumes the tag in front of the next element so that the next readMessage starts at
            // its length prefix.
            input.readTag();
          }

          // Reads the last element of the run without consuming a tag, which leaves the following
          // tag for the outer loop to dispatch. In the example above this is slot 4.
          commentList[i] = new CommonProtos.Comment();
          input.readMessage(commentList[i]);
          break;
        }
      } while(true);
    }

    public static ChannelCommentListRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelCommentListRsp)MessageNano.mergeFrom(new ChannelCommentListRsp(), data);
    }

    public static ChannelCommentListRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelCommentListRsp()).mergeFrom(input);
    }
  }

  /**
   * Request made of a header, a channelId string and one nested CommonProtos.Comment in field 3.
   */
  public static final class ChannelCommentReq extends MessageNano
  {
    public static final ChannelCommentReq[] EMPTY_ARRAY = new ChannelCommentReq[0];
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**java.lang.String channelId = 2;**/
    public java.lang.String channelId;
    /**CommonProtos.Comment comment = 3;**/
    public CommonProtos.Comment comment;
    
    public ChannelCommentReq()
    {
      header = null;
      channelId = "";
      // The comment starts absent, so a request built without assigning one serializes only header
      // and channelId.
      comment = null;
      cachedSize = -1;
    }

    public final ChannelCommentReq clear()
    {
      header = null;
      channelId = "";
      comment = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(header != null)
        output.writeMessage(1, header);
      if(!channelId.equals(""))
        output.writeString(2, channelId);
      // The comment is written as a length-prefixed nested message under tag 26, sized by the
      // computeMessageSize call in getSerializedSize.
      if(comment != null)
        output.writeMessage(3, comment);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(!channelId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
      if(comment != null)
        size += CodedOutputByteBufferNano.computeMessageSize(3, comment);
      cachedSize = size;
      return size;
    }

    public ChannelCommentReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        case 18: // '\022'
          channelId = input.readString();
          break;

        // 26 = (3 << 3) | 2, the nested comment. A repeated field 3 replaces the earlier comment
        // rather than merging into it.
        case 26: // '\032'
          comment = new CommonProtos.Comment();
          input.readMessage(comment);
          break;
        }
      } while(true);
    }

    public static ChannelCommentReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelCommentReq)MessageNano.mergeFrom(new ChannelCommentReq(), data);
    }

    public static ChannelCommentReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelCommentReq()).mergeFrom(input);
    }
  }

  /**
   * Response made of a status and a commentId string in field 2.
   */
  public static final class ChannelCommentRsp extends MessageNano
  {
    public static final ChannelCommentRsp[] EMPTY_ARRAY = new ChannelCommentRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    /**java.lang.String commentId = 2;**/
    public java.lang.String commentId;
    
    public ChannelCommentRsp()
    {
      status = null;
      commentId = "";
      cachedSize = -1;
    }

    public final ChannelCommentRsp clear()
    {
      status = null;
      commentId = "";
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
      // An empty commentId is not written, so the reader gets "" whether the value was empty or
      // never set.
      if(!commentId.equals(""))
        output.writeString(2, commentId);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      if(!commentId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, commentId);
      cachedSize = size;
      return size;
    }

    public ChannelCommentRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;

        // 18 = (2 << 3) | 2. A later occurrence overwrites the earlier commentId.
        case 18: // '\022'
          commentId = input.readString();
          break;
        }
      } while(true);
    }

    public static ChannelCommentRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelCommentRsp)MessageNano.mergeFrom(new ChannelCommentRsp(), data);
    }

    public static ChannelCommentRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelCommentRsp()).mergeFrom(input);
    }
  }

  /**
   * Request made of a header and a whole Channel in field 2. The nested Channel always encodes its
   * id, even when the id is empty.
   */
  public static final class ChannelCreateReq extends MessageNano
  {
    public static final ChannelCreateReq[] EMPTY_ARRAY = new ChannelCreateReq[0];
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**Channel channel = 2;**/
    public Channel channel;
    
    public ChannelCreateReq()
    {
      header = null;
      channel = null;
      cachedSize = -1;
    }

    public final ChannelCreateReq clear()
    {
      header = null;
      channel = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(header != null)
        output.writeMessage(1, header);
      // The Channel is written with its cached size as the length prefix. That size is correct
      // only if the Channel's getSerializedSize ran after its last field change, which the
      // computeMessageSize call here ensures when getSerializedSize runs first.
      if(channel != null)
        output.writeMessage(2, channel);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(channel != null)
        size += CodedOutputByteBufferNano.computeMessageSize(2, channel);
      cachedSize = size;
      return size;
    }

    public ChannelCreateReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        case 18: // '\022'
          // A fresh Channel is built for every field-2 entry, so its constructor defaults fill in
          // whatever the nested bytes omit.
          channel = new Channel();
          input.readMessage(channel);
          break;
        }
      } while(true);
    }

    public static ChannelCreateReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelCreateReq)MessageNano.mergeFrom(new ChannelCreateReq(), data);
    }

    public static ChannelCreateReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelCreateReq()).mergeFrom(input);
    }
  }

  /**
   * Response carrying only a status. With status null it serializes to zero bytes, which is still
   * a valid message.
   */
  public static final class ChannelCreateRsp extends MessageNano
  {
    public static final ChannelCreateRsp[] EMPTY_ARRAY = new ChannelCreateRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    
    public ChannelCreateRsp()
    {
      status = null;
      cachedSize = -1;
    }

    public final ChannelCreateRsp clear()
    {
      status = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      // Stays 0 when status is absent. An empty message is a legal encoding and parses back to a
      // null status.
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      cachedSize = size;
      return size;
    }

    public ChannelCreateRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        // 10 = (1 << 3) | 2, the nested status, rebuilt from a new instance on each occurrence.
        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;
        }
      } while(true);
    }

    public static ChannelCreateRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelCreateRsp)MessageNano.mergeFrom(new ChannelCreateRsp(), data);
    }

    public static ChannelCreateRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelCreateRsp()).mergeFrom(input);
    }
  }

  /**
   * Request made of a header and a channelId string.
   */
  public static final class ChannelDeleteReq extends MessageNano
  {
    public static final ChannelDeleteReq[] EMPTY_ARRAY = new ChannelDeleteReq[0];
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**java.lang.String channelId = 2;**/
    public java.lang.String channelId;
    
    public ChannelDeleteReq()
    {
      header = null;
      channelId = "";
      cachedSize = -1;
    }

    public final ChannelDeleteReq clear()
    {
      header = null;
      channelId = "";
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(header != null)
        output.writeMessage(1, header);
      // An empty channelId is left off the wire entirely, so the receiver sees "" for it.
      if(!channelId.equals(""))
        output.writeString(2, channelId);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(!channelId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
      cachedSize = size;
      return size;
    }

    public ChannelDeleteReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        // A new ReqHeader is created per occurrence, so a duplicated field 1 keeps only the last
        // header.
        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        case 18: // '\022'
          channelId = input.readString();
          break;
        }
      } while(true);
    }

    public static ChannelDeleteReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelDeleteReq)MessageNano.mergeFrom(new ChannelDeleteReq(), data);
    }

    public static ChannelDeleteReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelDeleteReq()).mergeFrom(input);
    }
  }

  /**
   * Response carrying only a status, with the same framing as the other status-only responses
   * here.
   */
  public static final class ChannelDeleteRsp extends MessageNano
  {
    public static final ChannelDeleteRsp[] EMPTY_ARRAY = new ChannelDeleteRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    
    public ChannelDeleteRsp()
    {
      status = null;
      cachedSize = -1;
    }

    public final ChannelDeleteRsp clear()
    {
      status = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      cachedSize = size;
      return size;
    }

    public ChannelDeleteRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        // Any field other than tag 10 goes to the default branch and is skipped.
        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;
        }
      } while(true);
    }

    public static ChannelDeleteRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelDeleteRsp)MessageNano.mergeFrom(new ChannelDeleteRsp(), data);
    }

    public static ChannelDeleteRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelDeleteRsp()).mergeFrom(input);
    }
  }

  /**
   * Request made of a header, a channelId string and a uint32 flag in field 3.
   */
  public static final class ChannelDescReq extends MessageNano
  {
    public static final ChannelDescReq[] EMPTY_ARRAY = new ChannelDescReq[0];
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**java.lang.String channelId = 2;**/
    public java.lang.String channelId;
    /**uint32 flag = 3;**/
    public int flag;
    
    public ChannelDescReq()
    {
      header = null;
      channelId = "";
      flag = 0;
      cachedSize = -1;
    }

    public final ChannelDescReq clear()
    {
      header = null;
      channelId = "";
      flag = 0;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(header != null)
        output.writeMessage(1, header);
      if(!channelId.equals(""))
        output.writeString(2, channelId);
      // A flag of 0 is the default and is not sent; a receiver reads its absence as 0.
      if(flag != 0)
        output.writeUInt32(3, flag);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(!channelId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
      if(flag != 0)
        size += CodedOutputByteBufferNano.computeUInt32Size(3, flag);
      cachedSize = size;
      return size;
    }

    public ChannelDescReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        case 18: // '\022'
          channelId = input.readString();
          break;

        // 24 = (3 << 3) | 0, the flag varint. Values above 2^31 - 1 read back as negative ints.
        case 24: // '\030'
          flag = input.readUInt32();
          break;
        }
      } while(true);
    }

    public static ChannelDescReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelDescReq)MessageNano.mergeFrom(new ChannelDescReq(), data);
    }

    public static ChannelDescReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelDescReq()).mergeFrom(input);
    }
  }

  /**
   * Response made of a status, a repeated list of CommonProtos.UserAbstract in field 2 and a
   * Channel in field 3. writeTo emits them in the order 1, 2, 3, but mergeFrom accepts them in any
   * order.
   */
  public static final class ChannelDescRsp extends MessageNano
  {
    public static final ChannelDescRsp[] EMPTY_ARRAY = new ChannelDescRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    /**CommonProtos.UserAbstract array userList = 2;**/
    public CommonProtos.UserAbstract userList[];
    /**Channel channel = 3;**/
    public Channel channel;
    
    public ChannelDescRsp()
    {
      status = null;
      // The shared empty UserAbstract array stands for no users and lets the loops run without a
      // null check.
      userList = CommonProtos.UserAbstract.EMPTY_ARRAY;
      channel = null;
      cachedSize = -1;
    }

    public final ChannelDescRsp clear()
    {
      status = null;
      userList = CommonProtos.UserAbstract.EMPTY_ARRAY;
      channel = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
      // Each user is written as a separate tag-18 entry; an empty list contributes no bytes and
      // every slot must be non-null.
      for(CommonProtos.UserAbstract element : userList)
        output.writeMessage(2, element);
      if(channel != null)
        output.writeMessage(3, channel);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      for(CommonProtos.UserAbstract element : userList)
        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
      if(channel != null)
        size += CodedOutputByteBufferNano.computeMessageSize(3, channel);
      cachedSize = size;
      return size;
    }

    public ChannelDescRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;

        // Appends a run of consecutive user entries to userList. Example: userList is empty and
        // four tag-18 entries follow in a row, so arrayLength is 4, newSize is 4, the loop fills
        // slots 0 to 2, each followed by one readTag, and slot 3 is read last.
        case 18: // '\022'
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          // Starting at the current length keeps users from earlier runs; a second run of 2 after
          // the 4 above grows the array to 6.
          int i = userList.length;
          int newSize = arrayLength + i;
          CommonProtos.UserAbstract newArray[] = new CommonProtos.UserAbstract[newSize];
          if(i != 0)
            System.arraycopy(userList, 0, newArray, 0, i);
          userList = newArray;
          // Each pass reads one user and then the tag of the next; the last user is handled after
          // the loop so its following tag is left for the switch.
          for(; i < userList.length - 1; i++)
          {
            userList[i] = new CommonProtos.UserAbstract();
            input.readMessage(userList[i]);
            input.readTag();
          }

          userList[i] = new CommonProtos.UserAbstract();
          input.readMessage(userList[i]);
          break;

        // 26 = (3 << 3) | 2. The channel may arrive before, between or after the user entries;
        // only its last occurrence is kept.
        case 26: // '\032'
          channel = new Channel();
          input.readMessage(channel);
          break;
        }
      } while(true);
    }

    public static ChannelDescRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelDescRsp)MessageNano.mergeFrom(new ChannelDescRsp(), data);
    }

    public static ChannelDescRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelDescRsp()).mergeFrom(input);
    }
  }

  /**
   * Request made of a header, a channelId string and a password string in field 3. The password is
   * sent as an ordinary length-delimited string.
   */
  public static final class ChannelEnterReq extends MessageNano
  {
    public static final ChannelEnterReq[] EMPTY_ARRAY = new ChannelEnterReq[0];
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**java.lang.String channelId = 2;**/
    public java.lang.String channelId;
    /**java.lang.String password = 3;**/
    public java.lang.String password;
    
    public ChannelEnterReq()
    {
      header = null;
      channelId = "";
      password = "";
      cachedSize = -1;
    }

    public final ChannelEnterReq clear()
    {
      header = null;
      channelId = "";
      password = "";
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(header != null)
        output.writeMessage(1, header);
      if(!channelId.equals(""))
        output.writeString(2, channelId);
      // An empty password is not written, so an unset password and an empty one look the same to
      // the receiver.
      if(!password.equals(""))
        output.writeString(3, password);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(!channelId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
      if(!password.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(3, password);
      cachedSize = size;
      return size;
    }

    public ChannelEnterReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        case 18: // '\022'
          channelId = input.readString();
          break;

        // 26 = (3 << 3) | 2, the password string.
        case 26: // '\032'
          password = input.readString();
          break;
        }
      } while(true);
    }

    public static ChannelEnterReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelEnterReq)MessageNano.mergeFrom(new ChannelEnterReq(), data);
    }

    public static ChannelEnterReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelEnterReq()).mergeFrom(input);
    }
  }

  /**
   * Response carrying only a status.
   */
  public static final class ChannelEnterRsp extends MessageNano
  {
    public static final ChannelEnterRsp[] EMPTY_ARRAY = new ChannelEnterRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    
    public ChannelEnterRsp()
    {
      status = null;
      cachedSize = -1;
    }
    
    public final ChannelEnterRsp clear()
    {
      status = null;
      cachedSize = -1;
      return this;
    }
    
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
    }
    
    private int cachedSize;
    
    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }
    
    public int getSerializedSize()
    {
      int size = 0;
      // The size is either 0 or the nested status's tag, length varint and body.
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      cachedSize = size;
      return size;
    }
    
    public ChannelEnterRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;
          
        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;
          
        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;
        }
      } while(true);
    }
    
    public static ChannelEnterRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelEnterRsp)MessageNano.mergeFrom(new ChannelEnterRsp(), data);
    }
    
    public static ChannelEnterRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelEnterRsp()).mergeFrom(input);
    }
  }
  
  /**
   * Request made of a header and a channelId string in field 2.
   */
  public static final class ChannelExitReq extends MessageNano
  {
    public static final ChannelExitReq[] EMPTY_ARRAY = new ChannelExitReq[0];
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**java.lang.String channelId = 2;**/
    public java.lang.String channelId;
    
    public ChannelExitReq()
    {
      header = null;
      channelId = "";
      cachedSize = -1;
    }

    public final ChannelExitReq clear()
    {
      header = null;
      channelId = "";
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(header != null)
        output.writeMessage(1, header);
      if(!channelId.equals(""))
        output.writeString(2, channelId);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(!channelId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
      cachedSize = size;
      return size;
    }

    public ChannelExitReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        // 18 = (2 << 3) | 2, the channelId string; the last occurrence wins.
        case 18: // '\022'
          channelId = input.readString();
          break;
        }
      } while(true);
    }

    public static ChannelExitReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelExitReq)MessageNano.mergeFrom(new ChannelExitReq(), data);
    }

    public static ChannelExitReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelExitReq()).mergeFrom(input);
    }
  }

  /**
   * Response carrying only a status.
   */
  public static final class ChannelExitRsp extends MessageNano
  {
    public static final ChannelExitRsp[] EMPTY_ARRAY = new ChannelExitRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    
    public ChannelExitRsp()
    {
      status = null;
      cachedSize = -1;
    }

    public final ChannelExitRsp clear()
    {
      status = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      cachedSize = size;
      return size;
    }

    public ChannelExitRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;
        }
      } while(true);
    }

    public static ChannelExitRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelExitRsp)MessageNano.mergeFrom(new ChannelExitRsp(), data);
    }

    public static ChannelExitRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelExitRsp()).mergeFrom(input);
    }
  }

  /**
   * Request made of a header, a victimId string in field 2 and a channelId string in field 3. Here
   * channelId is field 3 instead of field 2 as in most requests in this file, and the tags in
   * mergeFrom follow that layout.
   */
  public static final class ChannelKickoffReq extends MessageNano
  {
    public static final ChannelKickoffReq[] EMPTY_ARRAY = new ChannelKickoffReq[0];
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**java.lang.String victimId = 2;**/
    public java.lang.String victimId;
    /**java.lang.String channelId = 3;**/
    public java.lang.String channelId;
    
    public ChannelKickoffReq()
    {
      header = null;
      victimId = "";
      channelId = "";
      cachedSize = -1;
    }

    public final ChannelKickoffReq clear()
    {
      header = null;
      victimId = "";
      channelId = "";
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(header != null)
        output.writeMessage(1, header);
      // victimId goes out as tag 18 and channelId as tag 26, matching the case labels in
      // mergeFrom.
      if(!victimId.equals(""))
        output.writeString(2, victimId);
      if(!channelId.equals(""))
        output.writeString(3, channelId);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(!victimId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, victimId);
      if(!channelId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(3, channelId);
      cachedSize = size;
      return size;
    }

    public ChannelKickoffReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        // 18 = (2 << 3) | 2, so field 2 here is victimId.
        case 18: // '\022'
          victimId = input.readString();
          break;

        // 26 = (3 << 3) | 2, so field 3 here is channelId.
        case 26: // '\032'
          channelId = input.readString();
          break;
        }
      } while(true);
    }

    public static ChannelKickoffReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelKickoffReq)MessageNano.mergeFrom(new ChannelKickoffReq(), data);
    }

    public static ChannelKickoffReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelKickoffReq()).mergeFrom(input);
    }
  }

  /**
   * Response carrying only a status.
   */
  public static final class ChannelKickoffRsp extends MessageNano
  {
    public static final ChannelKickoffRsp[] EMPTY_ARRAY = new ChannelKickoffRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    
    public ChannelKickoffRsp()
    {
      status = null;
      cachedSize = -1;
    }

    public final ChannelKickoffRsp clear()
    {
      status = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      cachedSize = size;
      return size;
    }

    public ChannelKickoffRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;
        }
      } while(true);
    }

    public static ChannelKickoffRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelKickoffRsp)MessageNano.mergeFrom(new ChannelKickoffRsp(), data);
    }

    public static ChannelKickoffRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelKickoffRsp()).mergeFrom(input);
    }
  }
  
  /**
   * Request made of a header, a nested CommonProtos.PageInfo, a uint32 type and a keyword string.
   * A null pageInfo, a type of 0 and an empty keyword are all left off the wire.
   */
  public static final class ChannelListReq extends MessageNano
  {
    public static final ChannelListReq[] EMPTY_ARRAY = new ChannelListReq[0];
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**CommonProtos.PageInfo pageInfo = 2;**/
    public CommonProtos.PageInfo pageInfo;
    /**uint32 type = 3;**/
    public int type;
    /**java.lang.String keyword = 4;**/
    public java.lang.String keyword;
    
    public ChannelListReq()
    {
      header = null;
      pageInfo = null;
      type = 0;
      keyword = "";
      cachedSize = -1;
    }

    public final ChannelListReq clear()
    {
      header = null;
      pageInfo = null;
      type = 0;
      keyword = "";
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(header != null)
        output.writeMessage(1, header);
      // pageInfo is a nested message and is sent only when assigned, under tag 18.
      if(pageInfo != null)
        output.writeMessage(2, pageInfo);
      if(type != 0)
        output.writeUInt32(3, type);
      if(!keyword.equals(""))
        output.writeString(4, keyword);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(pageInfo != null)
        size += CodedOutputByteBufferNano.computeMessageSize(2, pageInfo);
      if(type != 0)
        size += CodedOutputByteBufferNano.computeUInt32Size(3, type);
      if(!keyword.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(4, keyword);
      cachedSize = size;
      return size;
    }

    public ChannelListReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        case 18: // '\022'
          pageInfo = new CommonProtos.PageInfo();
          input.readMessage(pageInfo);
          break;

        // 24 = (3 << 3) | 0, the type varint.
        case 24: // '\030'
          type = input.readUInt32();
          break;

        // 34 = (4 << 3) | 2, the keyword string.
        case 34: // '"'
          keyword = input.readString();
          break;
        }
      } while(true);
    }

    public static ChannelListReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelListReq)MessageNano.mergeFrom(new ChannelListReq(), data);
    }

    public static ChannelListReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelListReq()).mergeFrom(input);
    }
  }

  /**
   * Response made of a status, a uint32 total and two repeated Channel lists, channelList in field
   * 3 and channelList1 in field 4. The two lists share one element type and are kept apart only by
   * their field numbers.
   */
  public static final class ChannelListRsp extends MessageNano
  {
    public static final ChannelListRsp[] EMPTY_ARRAY = new ChannelListRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    /**uint32 total = 2;**/
    public int total;
    /**array channelList = 3;**/
    public Channel channelList[];
    /**array channelList1 = 4;**/
    public Channel channelList1[];
    
    public ChannelListRsp()
    {
      status = null;
      total = 0;
      // Both lists start as the same shared empty array; parsing never writes into it because each
      // run allocates a new array.
      channelList = Channel.EMPTY_ARRAY;
      channelList1 = Channel.EMPTY_ARRAY;
      cachedSize = -1;
    }

    public final ChannelListRsp clear()
    {
      status = null;
      total = 0;
      channelList = Channel.EMPTY_ARRAY;
      channelList1 = Channel.EMPTY_ARRAY;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
      // total is written only when non-zero, so a total of 0 and a missing total are
      // indistinguishable.
      if(total != 0)
        output.writeUInt32(2, total);
      // channelList elements are written before any channelList1 element, each as its own
      // length-prefixed entry.
      for(Channel element : channelList)
        output.writeMessage(3, element);
      for(Channel element : channelList1)
        output.writeMessage(4, element);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      if(total != 0)
        size += CodedOutputByteBufferNano.computeUInt32Size(2, total);
      for(Channel element : channelList)
        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
      for(Channel element : channelList1)
        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
      cachedSize = size;
      return size;
    }

    public ChannelListRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;

        // 16 = (2 << 3) | 0, the total varint.
        case 16: // '\020'
          total = input.readUInt32();
          break;

        // Appends a run of consecutive tag-26 entries to channelList, using the same count, copy
        // and read sequence as the other repeated fields in this file.
        case 26: // '\032'
          // The count includes the entry whose tag was just read, so a single channel yields
          // arrayLength 1 and the loop body is skipped.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = channelList.length;
          int newSize = arrayLength + i;
          Channel newArray[] = new Channel[newSize];
          if(i != 0)
            System.arraycopy(channelList, 0, newArray, 0, i);
          channelList = newArray;
          for(; i < channelList.length - 1; i++)
          {
            channelList[i] = new Channel();
            input.readMessage(channelList[i]);
            // Consumes the next tag 26 so that the following readMessage begins at that Channel's
            // length prefix.
            input.readTag();
          }

          channelList[i] = new Channel();
          input.readMessage(channelList[i]);
          break;

        // 34 = (4 << 3) | 2. The second list uses its own counters, so entries for field 3 and
        // field 4 never share an array. Example: 3 channels in field 3 followed by 2 in field 4
        // leave channelList at length 3 and channelList1 at length 2.
        case 34: // '"'
          int arrayLength1 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int i1 = channelList1.length;
          int newSize1 = arrayLength1 + i1;
          Channel newArray1[] = new Channel[newSize1];
          if(i1 != 0)
            System.arraycopy(channelList1, 0, newArray1, 0, i1);
          channelList1 = newArray1;
          for(; i1 < channelList1.length - 1; i1++)
          {
            channelList1[i1] = new Channel();
            input.readMessage(channelList1[i1]);
            input.readTag();
          }

          // The last entry of the field-4 run is read without consuming a tag, leaving the next
          // tag for the outer switch.
          channelList1[i1] = new Channel();
          input.readMessage(channelList1[i1]);
          break;
        }
      } while(true);
    }

    public static ChannelListRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelListRsp)MessageNano.mergeFrom(new ChannelListRsp(), data);
    }

    public static ChannelListRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelListRsp()).mergeFrom(input);
    }
  }

  /**
   * Request made of a header, a channelId string and a nested CommonProtos.PageInfo in field 3.
   */
  public static final class ChannelOnlinesReq extends MessageNano
  {
    public static final ChannelOnlinesReq[] EMPTY_ARRAY = new ChannelOnlinesReq[0];
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**java.lang.String channelId = 2;**/
    public java.lang.String channelId;
    /**CommonProtos.PageInfo pageInfo = 3;**/
    public CommonProtos.PageInfo pageInfo;
    
    public ChannelOnlinesReq()
    {
      header = null;
      channelId = "";
      pageInfo = null;
      cachedSize = -1;
    }

    public final ChannelOnlinesReq clear()
    {
      header = null;
      channelId = "";
      pageInfo = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(header != null)
        output.writeMessage(1, header);
      if(!channelId.equals(""))
        output.writeString(2, channelId);
      // pageInfo is sent under tag 26 only when it is non-null.
      if(pageInfo != null)
        output.writeMessage(3, pageInfo);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(!channelId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
      if(pageInfo != null)
        size += CodedOutputByteBufferNano.computeMessageSize(3, pageInfo);
      cachedSize = size;
      return size;
    }

    public ChannelOnlinesReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        case 18: // '\022'
          channelId = input.readString();
          break;

        // 26 = (3 << 3) | 2. A fresh PageInfo replaces any earlier one rather than merging into
        // it.
        case 26: // '\032'
          pageInfo = new CommonProtos.PageInfo();
          input.readMessage(pageInfo);
          break;
        }
      } while(true);
    }

    public static ChannelOnlinesReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelOnlinesReq)MessageNano.mergeFrom(new ChannelOnlinesReq(), data);
    }

    public static ChannelOnlinesReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelOnlinesReq()).mergeFrom(input);
    }
  }

  /**
   * Response made of a status and a repeated list of CommonProtos.UserAbstract.
   */
  public static final class ChannelOnlinesRsp extends MessageNano
  {
    public static final ChannelOnlinesRsp[] EMPTY_ARRAY = new ChannelOnlinesRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    /**CommonProtos.UserAbstract array userList = 2;**/
    public CommonProtos.UserAbstract userList[];
    
    public ChannelOnlinesRsp()
    {
      status = null;
      userList = CommonProtos.UserAbstract.EMPTY_ARRAY;
      cachedSize = -1;
    }

    public final ChannelOnlinesRsp clear()
    {
      status = null;
      userList = CommonProtos.UserAbstract.EMPTY_ARRAY;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
      // One tag-18 entry per user, in array order; an empty list adds no bytes.
      for(CommonProtos.UserAbstract element : userList)
        output.writeMessage(2, element);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      for(CommonProtos.UserAbstract element : userList)
        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
      cachedSize = size;
      return size;
    }

    public ChannelOnlinesRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;

        // Appends a run of consecutive user entries. Example: 1 user already present and a run of
        // 2 gives newSize 3, the loop reads slot 1 followed by one tag, and slot 2 is read last.
        case 18: // '\022'
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = userList.length;
          int newSize = arrayLength + i;
          CommonProtos.UserAbstract newArray[] = new CommonProtos.UserAbstract[newSize];
          if(i != 0)
            System.arraycopy(userList, 0, newArray, 0, i);
          userList = newArray;
          for(; i < userList.length - 1; i++)
          {
            userList[i] = new CommonProtos.UserAbstract();
            input.readMessage(userList[i]);
            // This readTag is what advances past the repeated tag-18 byte between users; skipping
            // it would make the next readMessage treat that tag as a length.
            input.readTag();
          }

          userList[i] = new CommonProtos.UserAbstract();
          input.readMessage(userList[i]);
          break;
        }
      } while(true);
    }

    public static ChannelOnlinesRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelOnlinesRsp)MessageNano.mergeFrom(new ChannelOnlinesRsp(), data);
    }

    public static ChannelOnlinesRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelOnlinesRsp()).mergeFrom(input);
    }
  }

  /**
   * Request made of a header and a channelId string.
   */
  public static final class ChannelUnreadReq extends MessageNano
  {
    public static final ChannelUnreadReq[] EMPTY_ARRAY = new ChannelUnreadReq[0];
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**java.lang.String channelId = 2;**/
    public java.lang.String channelId;
    
    public ChannelUnreadReq()
    {
      header = null;
      channelId = "";
      cachedSize = -1;
    }

    public final ChannelUnreadReq clear()
    {
      header = null;
      channelId = "";
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(header != null)
        output.writeMessage(1, header);
      if(!channelId.equals(""))
        output.writeString(2, channelId);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(!channelId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
      cachedSize = size;
      return size;
    }

    public ChannelUnreadReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        // 18 = (2 << 3) | 2, the channelId string.
        case 18: // '\022'
          channelId = input.readString();
          break;
        }
      } while(true);
    }

    public static ChannelUnreadReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelUnreadReq)MessageNano.mergeFrom(new ChannelUnreadReq(), data);
    }

    public static ChannelUnreadReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelUnreadReq()).mergeFrom(input);
    }
  }

  /**
   * Response carrying only a status.
   */
  public static final class ChannelUnreadRsp extends MessageNano
  {
    public static final ChannelUnreadRsp[] EMPTY_ARRAY = new ChannelUnreadRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    
    public ChannelUnreadRsp()
    {
      status = null;
      cachedSize = -1;
    }

    public final ChannelUnreadRsp clear()
    {
      status = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      cachedSize = size;
      return size;
    }

    public ChannelUnreadRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        // 10 = (1 << 3) | 2, the nested status.
        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;
        }
      } while(true);
    }

    public static ChannelUnreadRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelUnreadRsp)MessageNano.mergeFrom(new ChannelUnreadRsp(), data);
    }

    public static ChannelUnreadRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelUnreadRsp()).mergeFrom(input);
    }
  }

  /**
   * Request made of a header and a whole Channel in field 2, with the same layout as the create
   * request.
   */
  public static final class ChannelUpdateReq extends MessageNano
  {
    public static final ChannelUpdateReq[] EMPTY_ARRAY = new ChannelUpdateReq[0];
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**Channel channel = 2;**/
    public Channel channel;
    
    public ChannelUpdateReq()
    {
      header = null;
      channel = null;
      cachedSize = -1;
    }

    public final ChannelUpdateReq clear()
    {
      header = null;
      channel = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(header != null)
        output.writeMessage(1, header);
      // The nested Channel always includes its id entry, so even an all-default Channel adds four
      // bytes here: tag, length and the Channel's own two bytes.
      if(channel != null)
        output.writeMessage(2, channel);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(channel != null)
        size += CodedOutputByteBufferNano.computeMessageSize(2, channel);
      cachedSize = size;
      return size;
    }

    public ChannelUpdateReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        // 18 = (2 << 3) | 2. A new Channel is filled from the nested bytes, and fields absent
        // there keep their constructor defaults.
        case 18: // '\022'
          channel = new Channel();
          input.readMessage(channel);
          break;
        }
      } while(true);
    }

    public static ChannelUpdateReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelUpdateReq)MessageNano.mergeFrom(new ChannelUpdateReq(), data);
    }

    public static ChannelUpdateReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelUpdateReq()).mergeFrom(input);
    }
  }

  /**
   * Response carrying only a status.
   */
  public static final class ChannelUpdateRsp extends MessageNano
  {
    public static final ChannelUpdateRsp[] EMPTY_ARRAY = new ChannelUpdateRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    
    public ChannelUpdateRsp()
    {
      status = null;
      cachedSize = -1;
    }

    public final ChannelUpdateRsp clear()
    {
      status = null;
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      cachedSize = size;
      return size;
    }

    public ChannelUpdateRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;
        }
      } while(true);
    }

    public static ChannelUpdateRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (ChannelUpdateRsp)MessageNano.mergeFrom(new ChannelUpdateRsp(), data);
    }

    public static ChannelUpdateRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new ChannelUpdateRsp()).mergeFrom(input);
    }
  }

  /**
   * Request made of a header and a commentId string in field 2.
   */
  public static final class CommentRawContentReq extends MessageNano
  {
    public static final CommentRawContentReq[] EMPTY_ARRAY = new CommentRawContentReq[0];
    /**CommonProtos.ReqHeader header = 1;**/
    public CommonProtos.ReqHeader header;
    /**java.lang.String commentId = 2;**/
    public java.lang.String commentId;
    
    public CommentRawContentReq()
    {
      header = null;
      commentId = "";
      cachedSize = -1;
    }

    public final CommentRawContentReq clear()
    {
      header = null;
      commentId = "";
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(header != null)
        output.writeMessage(1, header);
      // An empty commentId is not sent, so the receiver reads "".
      if(!commentId.equals(""))
        output.writeString(2, commentId);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(header != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      if(!commentId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, commentId);
      cachedSize = size;
      return size;
    }

    public CommentRawContentReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          header = new CommonProtos.ReqHeader();
          input.readMessage(header);
          break;

        // 18 = (2 << 3) | 2, the commentId string.
        case 18: // '\022'
          commentId = input.readString();
          break;
        }
      } while(true);
    }

    public static CommentRawContentReq parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (CommentRawContentReq)MessageNano.mergeFrom(new CommentRawContentReq(), data);
    }

    public static CommentRawContentReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new CommentRawContentReq()).mergeFrom(input);
    }
  }

  /**
   * Response made of a status and an imageUrl string in field 2.
   */
  public static final class CommentRawContentRsp extends MessageNano
  {
    public static final CommentRawContentRsp[] EMPTY_ARRAY = new CommentRawContentRsp[0];
    /**CommonProtos.RspStatus status = 1;**/
    public CommonProtos.RspStatus status;
    /**java.lang.String imageUrl = 2;**/
    public java.lang.String imageUrl;
    
    public CommentRawContentRsp()
    {
      status = null;
      imageUrl = "";
      cachedSize = -1;
    }

    public final CommentRawContentRsp clear()
    {
      status = null;
      imageUrl = "";
      cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
      if(status != null)
        output.writeMessage(1, status);
      // An empty imageUrl is omitted, and parsing then leaves it at "".
      if(!imageUrl.equals(""))
        output.writeString(2, imageUrl);
    }

    private int cachedSize;

    public int getCachedSize()
    {
      if(cachedSize < 0)
        getSerializedSize();
      return cachedSize;
    }

    public int getSerializedSize()
    {
      int size = 0;
      if(status != null)
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      if(!imageUrl.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(2, imageUrl);
      cachedSize = size;
      return size;
    }

    public CommentRawContentRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      do
      {
        int tag = input.readTag();
        switch(tag)
        {
        case 0: // '\0'
          return this;

        default:
          if(!WireFormatNano.parseUnknownField(input, tag))
            return this;
          break;

        case 10: // '\n'
          status = new CommonProtos.RspStatus();
          input.readMessage(status);
          break;

        // 18 = (2 << 3) | 2, the imageUrl string; the last occurrence wins.
        case 18: // '\022'
          imageUrl = input.readString();
          break;
        }
      } while(true);
    }

    /**
     * Parses the complete byte array into a new instance and reports malformed input as
     * InvalidProtocolBufferNanoException.
     */
    public static CommentRawContentRsp parseFrom(byte data[]) throws InvalidProtocolBufferNanoException
    {
      return (CommentRawContentRsp)MessageNano.mergeFrom(new CommentRawContentRsp(), data);
    }

    /**
     * Reads from the stream's current position into a new instance until readTag returns 0.
     */
    public static CommentRawContentRsp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
      return (new CommentRawContentRsp()).mergeFrom(input);
    }
  }
}
