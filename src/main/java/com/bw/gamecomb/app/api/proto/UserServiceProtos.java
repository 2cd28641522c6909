/*
 * Defines the wire messages for a user-facing service as protocol buffer nano classes, along with
 * plain int constants. The messages come in request and reply pairs, plus one nested list element.
 * Every request carries a CommonProtos.ReqHeader at field 1, and every reply carries a
 * CommonProtos.RspStatus at field 1. Each message serializes through getSerializedSize, which
 * caches the byte count, followed by writeTo, which emits only fields differing from their
 * defaults. mergeFrom reads tags one by one into public fields until the input ends. Nested
 * messages get their length prefix from the child's cached size, so sizes must be computed before
 * writing, as MessageNano.toByteArray does.
 */
package com.bw.gamecomb.app.api.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 用户模块相关协议
 *
 */
public final class UserServiceProtos {
  /**
   * The private constructor keeps this outer class from being instantiated. It serves only as a
   * holder for the nested message types and the constants at the end.
   */
  private UserServiceProtos() {}

  /**
   * Reply holding a status, an int32 flag and three strings. A field left at its default (null, 0
   * or "") is absent from the bytes, so a parsed reply without field 2 reads flag as 0.
   */
  public static final class UpdateRsp extends
      MessageNano {
    /**
     * Shared zero-length array, usable wherever an empty array of this type is needed without
     * allocating a new one.
     */
    public static final UpdateRsp[] EMPTY_ARRAY = new UpdateRsp[0];

    // optional RspStatus status = 1;
    public CommonProtos.RspStatus status = null;
    // optional int32 flag = 2;
    public int flag = 0;
    // optional string newVersion = 3;
    public String newVersion = "";
    // optional string releaseNote = 4;
    public String releaseNote = "";
    // optional string downloadUrl = 5;
    public String downloadUrl = "";
    /**
     * A value of -1 means no size has been computed yet. getSerializedSize stores its result here
     * and getCachedSize reads it. Assigning a public field does not reset this value, so after a
     * change getSerializedSize must run again before the cached number is trusted.
     */
    private int cachedSize = -1;

    /**
     * Puts every field back to the value a new instance starts with and drops the cached size, so
     * the same object can be reused for another parse. Returns this so calls can be chained.
     */
    public final UpdateRsp clear() {
      status = null;
      flag = 0;
      newVersion = "";
      releaseNote = "";
      downloadUrl = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in ascending field-number order and skips any field equal to its default. The
     * bytes written must match getSerializedSize exactly, because an enclosing message writes that
     * count as this message's length prefix.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // writeMessage writes status's cached size as a length prefix before its bytes. That size is
      // current only if getSerializedSize ran on this message, which reaches status through
      // computeMessageSize.
      if (status != null) {
        output.writeMessage(1, status);
      }
      // A flag of 0 is never written, so on the receiving side an explicit 0 and a missing flag
      // both read as 0.
      if (flag != 0) {
        output.writeInt32(2, flag);
      }
      // Empty strings are skipped, and the reader keeps its own "" default. A null here would
      // throw NullPointerException from equals, so string fields must stay non-null.
      if (!newVersion.equals("")) {
        output.writeString(3, newVersion);
      }
      if (!releaseNote.equals("")) {
        output.writeString(4, releaseNote);
      }
      if (!downloadUrl.equals("")) {
        output.writeString(5, downloadUrl);
      }
    }

    /**
     * Computes the size lazily on the first call and afterwards returns the stored number, even if
     * fields have changed since it was computed.
     */
    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * Adds tag bytes plus payload bytes for exactly the fields writeTo would emit. For example,
     * flag = 300 alone costs a one-byte tag plus a two-byte varint, giving 3. A negative flag is
     * sign-extended to a ten-byte varint and costs 11.
     */
    @Override
    public int getSerializedSize() {
      int size = 0;
      if (status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      }
      if (flag != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, flag);
      }
      if (!newVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, newVersion);
      }
      if (!releaseNote.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, releaseNote);
      }
      if (!downloadUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, downloadUrl);
      }
      cachedSize = size;
      return size;
    }

    /**
     * Loops over tags until the input ends. Each tag is the field number shifted left by three,
     * ORed with the wire type. Fields are overwritten only when their tag appears, with no clear
     * first, so merging into a filled instance keeps whatever the input omits.
     */
    @Override
    public UpdateRsp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // readTag returns 0 once the input (or the current length limit) is exhausted, which the
        // case below turns into a normal return.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Case label order does not affect matching in a Java switch, so listing default first
          // changes nothing. parseUnknownField skips a field this class does not know. When it
          // returns false, parsing stops and returns what has been read so far.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2. A fresh RspStatus
          // is built each time, so if field 1 appears twice, the last occurrence replaces the
          // first instead of merging with it.
          case 10: {
            status = new CommonProtos.RspStatus();
            input.readMessage(status);
            break;
          }
          // Tag 16 is field 2 as a varint (2 << 3 | 0). A repeated occurrence simply overwrites
          // the earlier value.
          case 16: {
            flag = input.readInt32();
            break;
          }
          // Tags 26, 34 and 42 are fields 3, 4 and 5, each length-delimited (wire type 2). Strings
          // are decoded as UTF-8 by readString.
          case 26: {
            newVersion = input.readString();
            break;
          }
          case 34: {
            releaseNote = input.readString();
            break;
          }
          case 42: {
            downloadUrl = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Treats the whole array as one message. MessageNano.mergeFrom throws
     * InvalidProtocolBufferNanoException when the bytes are malformed or end mid-field.
     */
    public static UpdateRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (UpdateRsp) MessageNano.mergeFrom(new UpdateRsp(), data);
    }

    /**
     * Reads from the stream's current position up to its end or current limit, producing a new
     * instance each call.
     */
    public static UpdateRsp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UpdateRsp().mergeFrom(input);
    }
  }

  /**
   * Request with a header and two string fields, id at field 2 and status at field 3. Either
   * string, when empty, is left out of the bytes.
   */
  public static final class NotificationStatusUpdateReq extends
      MessageNano {
    public static final NotificationStatusUpdateReq[] EMPTY_ARRAY = new NotificationStatusUpdateReq[0];

    // optional ReqHeader header = 1;
    public CommonProtos.ReqHeader header = null;
    // optional string id = 2;
    public String id = "";
    // optional string status = 3;
    public String status = "";
    /**
     * Size cache, -1 until computed; it keeps its value through field assignments and is cleared
     * only by clear().
     */
    private int cachedSize = -1;

    /**
     * Resets header to null and both strings to "", matching a newly constructed request.
     */
    public final NotificationStatusUpdateReq clear() {
      header = null;
      id = "";
      status = "";
      cachedSize = -1;
      return this;
    }

    /**
     * The header goes first, then id and status. Each empty string is skipped, and a null string
     * field would throw here.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (!id.equals("")) {
        output.writeString(2, id);
      }
      if (!status.equals("")) {
        output.writeString(3, status);
      }
    }

    @Override
    public int getCachedSize() {
      // Fills the cache on first use by calling getSerializedSize.
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * For example, id "42" with no header and no status costs 1 tag byte, 1 length byte and 2 data
     * bytes, giving 4.
     */
    @Override
    public int getSerializedSize() {
      int size = 0;
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (!id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, id);
      }
      if (!status.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, status);
      }
      cachedSize = size;
      return size;
    }

    /**
     * Same tag loop as the other messages: 10 is the header message, 18 is id (field 2, wire type
     * 2), and 26 is status (field 3, wire type 2).
     */
    @Override
    public NotificationStatusUpdateReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // A new ReqHeader replaces any earlier one rather than merging with it.
            header = new CommonProtos.ReqHeader();
            input.readMessage(header);
            break;
          }
          case 18: {
            id = input.readString();
            break;
          }
          case 26: {
            status = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Wraps the static MessageNano.mergeFrom on a fresh instance and casts the result back to this
     * type.
     */
    public static NotificationStatusUpdateReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (NotificationStatusUpdateReq) MessageNano.mergeFrom(new NotificationStatusUpdateReq(), data);
    }

    public static NotificationStatusUpdateReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new NotificationStatusUpdateReq().mergeFrom(input);
    }
  }

  /**
   * Reply holding only a status. With a null status, getSerializedSize is 0 and writeTo emits
   * nothing, so a zero-length byte array parses back to an empty reply.
   */
  public static final class NotificationStatusUpdateRsp extends
      MessageNano {
    public static final NotificationStatusUpdateRsp[] EMPTY_ARRAY = new NotificationStatusUpdateRsp[0];

    // optional RspStatus status = 1;
    public CommonProtos.RspStatus status = null;
    /**
     * Starts at -1 meaning not computed; set by getSerializedSize and reset only by clear().
     */
    private int cachedSize = -1;

    public final NotificationStatusUpdateRsp clear() {
      status = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // The status length prefix comes from status's cached size, so the size pass must have run
      // first.
      if (status != null) {
        output.writeMessage(1, status);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * The result is either 0 or the status size plus one tag byte and its length varint.
     */
    @Override
    public int getSerializedSize() {
      int size = 0;
      if (status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public NotificationStatusUpdateRsp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Only tag 10 is recognised; every other tag goes to parseUnknownField and is skipped.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            status = new CommonProtos.RspStatus();
            input.readMessage(status);
            break;
          }
        }
      }
    }

    public static NotificationStatusUpdateRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (NotificationStatusUpdateRsp) MessageNano.mergeFrom(new NotificationStatusUpdateRsp(), data);
    }

    public static NotificationStatusUpdateRsp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new NotificationStatusUpdateRsp().mergeFrom(input);
    }
  }

  /**
   * Request combining a header and a CommonProtos.PageInfo at field 2. Either may be null, and a
   * null one is simply not written.
   */
  public static final class NotificationListReq extends
      MessageNano {
    public static final NotificationListReq[] EMPTY_ARRAY = new NotificationListReq[0];

    // optional ReqHeader header = 1;
    public CommonProtos.ReqHeader header = null;
    // optional PageInfo pageInfo = 2;
    public CommonProtos.PageInfo pageInfo = null;
    /**
     * Cached byte count, -1 until getSerializedSize runs.
     */
    private int cachedSize = -1;

    public final NotificationListReq clear() {
      header = null;
      pageInfo = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Both fields are nested messages, each written with its own tag and length prefix in field
     * order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (pageInfo != null) {
        output.writeMessage(2, pageInfo);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * Each present child adds one tag byte, a varint of its size and the size itself.
     * computeMessageSize calls the child's getSerializedSize, which also refreshes the child's
     * cache.
     */
    @Override
    public int getSerializedSize() {
      int size = 0;
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (pageInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, pageInfo);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public NotificationListReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tag 10 reads a header and tag 18 (field 2, wire type 2) reads a page info. Each builds a
      // new child object.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            header = new CommonProtos.ReqHeader();
            input.readMessage(header);
            break;
          }
          case 18: {
            pageInfo = new CommonProtos.PageInfo();
            input.readMessage(pageInfo);
            break;
          }
        }
      }
    }

    public static NotificationListReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (NotificationListReq) MessageNano.mergeFrom(new NotificationListReq(), data);
    }

    public static NotificationListReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new NotificationListReq().mergeFrom(input);
    }
  }

  /**
   * Reply with a status, a uint32 total and a repeated list of Notification elements at field 3.
   */
  public static final class NotificationListRsp extends
      MessageNano {
    public static final NotificationListRsp[] EMPTY_ARRAY = new NotificationListRsp[0];

    // optional RspStatus status = 1;
    public CommonProtos.RspStatus status = null;
    // optional uint32 total = 2;
    public int total = 0;
    // repeated Notification notiList = 3;
    public Notification[] notiList = Notification.EMPTY_ARRAY;
    /**
     * Cached size, -1 until computed. Replacing or editing notiList does not reset it.
     */
    private int cachedSize = -1;

    /**
     * Points notiList back at the shared empty array rather than clearing the old array in place.
     */
    public final NotificationListRsp clear() {
      status = null;
      total = 0;
      notiList = Notification.EMPTY_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (status != null) {
        output.writeMessage(1, status);
      }
      // A total of 0 is skipped, like every int default.
      if (total != 0) {
        output.writeUInt32(2, total);
      }
      // Each element gets its own field-3 tag and length prefix, in array order. An empty array
      // writes nothing, and a null element would throw.
      for (int i = 0; i < notiList.length; i++) {
        Notification element = notiList[i];
        output.writeMessage(3, element);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * The list contributes, per element, one tag byte plus the element's size varint plus its
     * bytes. For example, two elements of 5 bytes each add (1 + 1 + 5) × 2 = 14.
     */
    @Override
    public int getSerializedSize() {
      int size = 0;
      if (status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      }
      if (total != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, total);
      }
      for (int i = 0; i < notiList.length; i++) {
        Notification element = notiList[i];
        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public NotificationListRsp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tags 10 and 16 are handled as in the other messages. Tag 26 is special because it appends
      // to a list instead of overwriting a field.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            status = new CommonProtos.RspStatus();
            input.readMessage(status);
            break;
          }
          case 16: {
            total = input.readUInt32();
            break;
          }
          case 26: {
            // getRepeatedFieldArrayLength counts how many tag-26 entries follow one another from
            // the current one onward, then rewinds, so the array can be grown once for the whole
            // run.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            // Entries from any earlier run are kept, and the new ones are appended after them. For
            // example, 2 existing entries and a run of 3 give a new array of length 5, filled at
            // indexes 2, 3 and 4.
            int i = notiList.length;
            Notification[] newArray = new Notification[i + arrayLength];
            System.arraycopy(notiList, 0, newArray, 0, i);
            notiList = newArray;
            // The loop stops one short of the end. Inside it, readTag consumes the tag of the next
            // element in the run, which the count already showed is 26. The tag after the last
            // element is left for the outer loop's readTag, because it belongs to whatever field
            // comes next.
            for (; i < notiList.length - 1; i++) {
              notiList[i] = new Notification();
              input.readMessage(notiList[i]);
              input.readTag();
            }
            // Last one without readTag.
            notiList[i] = new Notification();
            // readMessage reads a length prefix and then parses exactly that many bytes into the
            // new element.
            input.readMessage(notiList[i]);
            break;
          }
        }
      }
    }

    public static NotificationListRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (NotificationListRsp) MessageNano.mergeFrom(new NotificationListRsp(), data);
    }

    public static NotificationListRsp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new NotificationListRsp().mergeFrom(input);
    }
  }

  /**
   * List element with a string id, a uint32 type, two strings and a uint32 status. It has no
   * header or status message of its own.
   */
  public static final class Notification extends
      MessageNano {
    public static final Notification[] EMPTY_ARRAY = new Notification[0];

    // string id = 1 (always written);
    public String id = "";
    // optional uint32 type = 2;
    public int type = 1;
    // optional string message = 3;
    public String message = "";
    // optional string args = 4;
    public String args = "";
    // optional uint32 status = 5;
    public int status = 0;
    /**
     * Cached size, -1 until computed; cleared only by clear().
     */
    private int cachedSize = -1;

    /**
     * Resets type to 1, not 0, matching its declared default; the other fields go back to "" or 0.
     */
    public final Notification clear() {
      id = "";
      type = 1;
      message = "";
      args = "";
      status = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Unlike the other string fields in this file, id is written unconditionally. Type is compared
     * against its default of 1. The remaining fields use the usual "" and 0 checks.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // An empty id still costs two bytes: tag 10 followed by a zero length.
      output.writeString(1, id);
      // A type of 0 differs from the default, so it is sent explicitly as a tag byte plus a
      // one-byte varint.
      if (type != 1) {
        output.writeUInt32(2, type);
      }
      if (!message.equals("")) {
        output.writeString(3, message);
      }
      if (!args.equals("")) {
        output.writeString(4, args);
      }
      if (status != 0) {
        output.writeUInt32(5, status);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * For example, id "abc" with every other field at its default costs 1 + 1 + 3 = 5 bytes. An
     * empty id alone still costs 2.
     */
    @Override
    public int getSerializedSize() {
      int size = 0;
      // Always counted, to match the unconditional write of id.
      size += CodedOutputByteBufferNano.computeStringSize(1, id);
      if (type != 1) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, type);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, message);
      }
      if (!args.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, args);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(5, status);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public Notification mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tag 10 reads id, 16 reads type as a varint, 26 and 34 read the two strings, and 40 reads
      // status (field 5, wire type 0).
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            id = input.readString();
            break;
          }
          case 16: {
            // readUInt32 returns the raw 32 bits, so large unsigned values land in the int as
            // negatives.
            type = input.readUInt32();
            break;
          }
          case 26: {
            message = input.readString();
            break;
          }
          case 34: {
            args = input.readString();
            break;
          }
          case 40: {
            status = input.readUInt32();
            break;
          }
        }
      }
    }

    public static Notification parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (Notification) MessageNano.mergeFrom(new Notification(), data);
    }

    public static Notification parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Notification().mergeFrom(input);
    }
  }

  /**
   * Request with a header, an int32 type defaulting to 1 and a string data field. Because type is
   * int32, a negative type is encoded as a ten-byte varint.
   */
  public static final class EventReq extends
      MessageNano {
    public static final EventReq[] EMPTY_ARRAY = new EventReq[0];

    // optional ReqHeader header = 1;
    public CommonProtos.ReqHeader header = null;
    // optional int32 type = 2;
    public int type = 1;
    // optional string data = 3;
    public String data = "";
    /**
     * Size cache, -1 until getSerializedSize fills it.
     */
    private int cachedSize = -1;

    /**
     * Sets type back to 1 rather than 0, so a cleared request matches a new one.
     */
    public final EventReq clear() {
      header = null;
      type = 1;
      data = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      // A type of 1 is never written. A request with type 1 therefore carries only the header and
      // data on the wire, and the reader falls back to its own default of 1.
      if (type != 1) {
        output.writeInt32(2, type);
      }
      if (!data.equals("")) {
        output.writeString(3, data);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * For example, type 3 with no header and no data costs a one-byte tag plus a one-byte varint,
     * giving 2. The same request with type 1 costs 0.
     */
    @Override
    public int getSerializedSize() {
      int size = 0;
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (type != 1) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, type);
      }
      if (!data.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, data);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public EventReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tag 16 reads type with readInt32, the counterpart of writeInt32 in writeTo.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            header = new CommonProtos.ReqHeader();
            input.readMessage(header);
            break;
          }
          case 16: {
            type = input.readInt32();
            break;
          }
          case 26: {
            data = input.readString();
            break;
          }
        }
      }
    }

    public static EventReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (EventReq) MessageNano.mergeFrom(new EventReq(), data);
    }

    public static EventReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EventReq().mergeFrom(input);
    }
  }

  /**
   * Reply with only a status. A null status makes the serialized form empty.
   */
  public static final class EventRsp extends
      MessageNano {
    public static final EventRsp[] EMPTY_ARRAY = new EventRsp[0];

    // optional RspStatus status = 1;
    public CommonProtos.RspStatus status = null;
    /**
     * Cached size, -1 until computed.
     */
    private int cachedSize = -1;

    public final EventRsp clear() {
      status = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (status != null) {
        output.writeMessage(1, status);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      int size = 0;
      if (status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      }
      cachedSize = size;
      return size;
    }

    /**
     * Recognises only tag 10; every other tag is skipped by parseUnknownField.
     */
    @Override
    public EventRsp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            status = new CommonProtos.RspStatus();
            input.readMessage(status);
            break;
          }
        }
      }
    }

    public static EventRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (EventRsp) MessageNano.mergeFrom(new EventRsp(), data);
    }

    public static EventRsp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EventRsp().mergeFrom(input);
    }
  }

  /**
   * Request with only a header. With a null header it serializes to zero bytes.
   */
  public static final class UserDetailReq extends
      MessageNano {
    public static final UserDetailReq[] EMPTY_ARRAY = new UserDetailReq[0];

    // optional ReqHeader header = 1;
    public CommonProtos.ReqHeader header = null;
    /**
     * Cached size, -1 until computed, reset only by clear().
     */
    private int cachedSize = -1;

    public final UserDetailReq clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      int size = 0;
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public UserDetailReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Any field other than the header is skipped, so extra fields from a sender are tolerated
      // and dropped.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            header = new CommonProtos.ReqHeader();
            input.readMessage(header);
            break;
          }
        }
      }
    }

    public static UserDetailReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (UserDetailReq) MessageNano.mergeFrom(new UserDetailReq(), data);
    }

    public static UserDetailReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserDetailReq().mergeFrom(input);
    }
  }

  /**
   * Reply pairing a status with a CommonProtos.UserDetail at field 2. Either can be null on its
   * own.
   */
  public static final class UserDetailRsp extends
      MessageNano {
    public static final UserDetailRsp[] EMPTY_ARRAY = new UserDetailRsp[0];

    // optional RspStatus status = 1;
    public CommonProtos.RspStatus status = null;
    // optional UserDetail user = 2;
    public CommonProtos.UserDetail user = null;
    /**
     * Cached size, -1 until computed.
     */
    private int cachedSize = -1;

    public final UserDetailRsp clear() {
      status = null;
      user = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (status != null) {
        output.writeMessage(1, status);
      }
      if (user != null) {
        output.writeMessage(2, user);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * Sums two optional nested-message sizes, each with one tag byte and a length varint.
     * Computing them also refreshes both children's caches before writeTo needs them.
     */
    @Override
    public int getSerializedSize() {
      int size = 0;
      if (status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      }
      if (user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, user);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public UserDetailRsp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            status = new CommonProtos.RspStatus();
            input.readMessage(status);
            break;
          }
          // Tag 18 is field 2, wire type 2. A new UserDetail replaces any earlier one read in the
          // same parse.
          case 18: {
            user = new CommonProtos.UserDetail();
            input.readMessage(user);
            break;
          }
        }
      }
    }

    public static UserDetailRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (UserDetailRsp) MessageNano.mergeFrom(new UserDetailRsp(), data);
    }

    public static UserDetailRsp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserDetailRsp().mergeFrom(input);
    }
  }


  /**
   * Request with a header plus two strings: sign at field 2 and userName at field 3. An empty
   * string in either is not sent.
   */
  public static final class UserLoginReq extends
      MessageNano {
    public static final UserLoginReq[] EMPTY_ARRAY = new UserLoginReq[0];

    // optional ReqHeader header = 1;
    public CommonProtos.ReqHeader header = null;
    // optional string sign = 2;
    public String sign = "";
    // optional string userName = 3;
    public String userName = "";
    /**
     * Cached size, -1 until computed.
     */
    private int cachedSize = -1;

    public final UserLoginReq clear() {
      header = null;
      sign = "";
      userName = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      // Both strings follow the same rule: "" is skipped and null throws.
      if (!sign.equals("")) {
        output.writeString(2, sign);
      }
      if (!userName.equals("")) {
        output.writeString(3, userName);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * For example, sign "ab" and userName "x" with a null header give (1 + 1 + 2) + (1 + 1 + 1) =
     * 7.
     */
    @Override
    public int getSerializedSize() {
      int size = 0;
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (!sign.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, sign);
      }
      if (!userName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, userName);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public UserLoginReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tag 18 reads sign and tag 26 reads userName. A repeated tag overwrites the earlier value.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            header = new CommonProtos.ReqHeader();
            input.readMessage(header);
            break;
          }
          case 18: {
            sign = input.readString();
            break;
          }
          case 26: {
            userName = input.readString();
            break;
          }
        }
      }
    }

    public static UserLoginReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (UserLoginReq) MessageNano.mergeFrom(new UserLoginReq(), data);
    }

    public static UserLoginReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserLoginReq().mergeFrom(input);
    }
  }

  /**
   * Reply pairing a status with a CommonProtos.UserAbstract at field 2.
   */
  public static final class UserLoginRsp extends
      MessageNano {
    public static final UserLoginRsp[] EMPTY_ARRAY = new UserLoginRsp[0];

    // optional RspStatus status = 1;
    public CommonProtos.RspStatus status = null;
    // optional UserAbstract user = 2;
    public CommonProtos.UserAbstract user = null;
    /**
     * Cached size, -1 until computed.
     */
    private int cachedSize = -1;

    public final UserLoginRsp clear() {
      status = null;
      user = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (status != null) {
        output.writeMessage(1, status);
      }
      if (user != null) {
        output.writeMessage(2, user);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      int size = 0;
      if (status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      }
      if (user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, user);
      }
      cachedSize = size;
      return size;
    }

    /**
     * Tag 10 builds the status and tag 18 builds the user. Each occurrence creates a new child
     * rather than merging into an existing one.
     */
    @Override
    public UserLoginRsp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            status = new CommonProtos.RspStatus();
            input.readMessage(status);
            break;
          }
          case 18: {
            user = new CommonProtos.UserAbstract();
            input.readMessage(user);
            break;
          }
        }
      }
    }

    public static UserLoginRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (UserLoginRsp) MessageNano.mergeFrom(new UserLoginRsp(), data);
    }

    public static UserLoginRsp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserLoginRsp().mergeFrom(input);
    }
  }

  /**
   * Request with a header, a CommonProtos.UserAbstract at field 2 and a CommonProtos.UserDetail at
   * field 3. Each is optional on its own, and one left null reaches the reader as null.
   */
  public static final class UserProfileUpdateReq extends
      MessageNano {
    public static final UserProfileUpdateReq[] EMPTY_ARRAY = new UserProfileUpdateReq[0];

    // optional ReqHeader header = 1;
    public CommonProtos.ReqHeader header = null;
    // optional UserAbstract user = 2;
    public CommonProtos.UserAbstract user = null;
    // optional UserDetail userDetail = 3;
    public CommonProtos.UserDetail userDetail = null;
    /**
     * Cached size, -1 until computed.
     */
    private int cachedSize = -1;

    public final UserProfileUpdateReq clear() {
      header = null;
      user = null;
      userDetail = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes up to three nested messages in field order, each prefixed by its own cached size.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (user != null) {
        output.writeMessage(2, user);
      }
      if (userDetail != null) {
        output.writeMessage(3, userDetail);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * Each of the three children is sized only when non-null, mirroring the checks in writeTo.
     */
    @Override
    public int getSerializedSize() {
      int size = 0;
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, user);
      }
      if (userDetail != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, userDetail);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public UserProfileUpdateReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tags 10, 18 and 26 map to fields 1, 2 and 3, all wire type 2, each decoded into a newly
      // built child object.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            header = new CommonProtos.ReqHeader();
            input.readMessage(header);
            break;
          }
          case 18: {
            user = new CommonProtos.UserAbstract();
            input.readMessage(user);
            break;
          }
          case 26: {
            userDetail = new CommonProtos.UserDetail();
            input.readMessage(userDetail);
            break;
          }
        }
      }
    }

    public static UserProfileUpdateReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (UserProfileUpdateReq) MessageNano.mergeFrom(new UserProfileUpdateReq(), data);
    }

    public static UserProfileUpdateReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserProfileUpdateReq().mergeFrom(input);
    }
  }

  /**
   * Reply with only a status.
   */
  public static final class UserProfileUpdateRsp extends
      MessageNano {
    public static final UserProfileUpdateRsp[] EMPTY_ARRAY = new UserProfileUpdateRsp[0];

    // optional RspStatus status = 1;
    public CommonProtos.RspStatus status = null;
    /**
     * Cached size, -1 until computed.
     */
    private int cachedSize = -1;

    public final UserProfileUpdateRsp clear() {
      status = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (status != null) {
        output.writeMessage(1, status);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      int size = 0;
      if (status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public UserProfileUpdateRsp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Only tag 10 is read; everything else is skipped.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            status = new CommonProtos.RspStatus();
            input.readMessage(status);
            break;
          }
        }
      }
    }

    public static UserProfileUpdateRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (UserProfileUpdateRsp) MessageNano.mergeFrom(new UserProfileUpdateRsp(), data);
    }

    public static UserProfileUpdateRsp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserProfileUpdateRsp().mergeFrom(input);
    }
  }

  /**
   * Request with only a header, sized and written like the other header-only request.
   */
  public static final class QueryTaskStatusReq extends
      MessageNano {
    public static final QueryTaskStatusReq[] EMPTY_ARRAY = new QueryTaskStatusReq[0];

    // optional ReqHeader header = 1;
    public CommonProtos.ReqHeader header = null;
    /**
     * Cached size, -1 until computed.
     */
    private int cachedSize = -1;

    public final QueryTaskStatusReq clear() {
      header = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      int size = 0;
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public QueryTaskStatusReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            header = new CommonProtos.ReqHeader();
            input.readMessage(header);
            break;
          }
        }
      }
    }

    public static QueryTaskStatusReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (QueryTaskStatusReq) MessageNano.mergeFrom(new QueryTaskStatusReq(), data);
    }

    public static QueryTaskStatusReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QueryTaskStatusReq().mergeFrom(input);
    }
  }

  /**
   * Reply with a status and a repeated int32 list at field 2, encoded one value per tag.
   */
  public static final class QueryTaskStatusRsp extends
      MessageNano {
    public static final QueryTaskStatusRsp[] EMPTY_ARRAY = new QueryTaskStatusRsp[0];

    // optional RspStatus status = 1;
    public CommonProtos.RspStatus status = null;
    // repeated int32 taskList = 2;
    public int[] taskList = WireFormatNano.EMPTY_INT_ARRAY;
    /**
     * Cached size, -1 until computed.
     */
    private int cachedSize = -1;

    public final QueryTaskStatusRsp clear() {
      status = null;
      taskList = WireFormatNano.EMPTY_INT_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (status != null) {
        output.writeMessage(1, status);
      }
      // Each value is written with its own tag 16, not as one length-delimited block. An empty
      // array writes nothing.
      if (taskList.length > 0) {
        for (int i = 0; i < taskList.length; i++) {
          output.writeInt32(2, taskList[i]);
        }
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      int size = 0;
      if (status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      }
      // Adds the varint size of each value plus one tag byte per value, since tag 16 fits in a
      // single byte. For example, [1, 300, -1] gives 1 + 2 + 10 = 13 data bytes plus 3 tag bytes,
      // totalling 16.
      if (taskList.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < taskList.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeInt32SizeNoTag(taskList[i]);
        }
        size += dataSize;
        size += 1 * taskList.length;
      }
      cachedSize = size;
      return size;
    }

    @Override
    public QueryTaskStatusRsp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            status = new CommonProtos.RspStatus();
            input.readMessage(status);
            break;
          }
          // Tag 16 starts a run of list values. Like the Notification list, the run is counted,
          // the array grown once, and the values appended after any already present.
          case 16: {
            // Counts the consecutive tag-16 entries ahead and rewinds. For example, a run of 4 on
            // an empty list gives arrayLength 4, and indexes 0 to 2 are read inside the loop.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
            int i = taskList.length;
            int[] newArray = new int[i + arrayLength];
            System.arraycopy(taskList, 0, newArray, 0, i);
            taskList = newArray;
            for (; i < taskList.length - 1; i++) {
              taskList[i] = input.readInt32();
              // Consumes the next value's tag, already known to be 16. The tag after the final
              // value is left for the outer loop.
              input.readTag();
            }
            // Last one without readTag.
            taskList[i] = input.readInt32();
            break;
          }
        }
      }
    }

    public static QueryTaskStatusRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (QueryTaskStatusRsp) MessageNano.mergeFrom(new QueryTaskStatusRsp(), data);
    }

    public static QueryTaskStatusRsp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QueryTaskStatusRsp().mergeFrom(input);
    }
  }

  /**
   * Request with a header and a repeated int32 list at field 2. It uses the same one-tag-per-value
   * encoding and appending parse as the task list reply.
   */
  public static final class NotifyTaskFinishedReq extends
      MessageNano {
    public static final NotifyTaskFinishedReq[] EMPTY_ARRAY = new NotifyTaskFinishedReq[0];

    // optional ReqHeader header = 1;
    public CommonProtos.ReqHeader header = null;
    // repeated int32 taskList = 2;
    public int[] taskList = WireFormatNano.EMPTY_INT_ARRAY;
    /**
     * Cached size, -1 until computed.
     */
    private int cachedSize = -1;

    public final NotifyTaskFinishedReq clear() {
      header = null;
      taskList = WireFormatNano.EMPTY_INT_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (taskList.length > 0) {
        for (int i = 0; i < taskList.length; i++) {
          output.writeInt32(2, taskList[i]);
        }
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * Each list value adds its varint size plus one byte for tag 16. For example, [51, 52] costs
     * (1 + 1) × 2 = 4.
     */
    @Override
    public int getSerializedSize() {
      int size = 0;
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (taskList.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < taskList.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeInt32SizeNoTag(taskList[i]);
        }
        size += dataSize;
        size += 1 * taskList.length;
      }
      cachedSize = size;
      return size;
    }

    @Override
    public NotifyTaskFinishedReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            header = new CommonProtos.ReqHeader();
            input.readMessage(header);
            break;
          }
          // Appends a run of tag-16 values. Values from an earlier run in the same input stay at
          // the front of the array.
          case 16: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
            int i = taskList.length;
            int[] newArray = new int[i + arrayLength];
            System.arraycopy(taskList, 0, newArray, 0, i);
            taskList = newArray;
            for (; i < taskList.length - 1; i++) {
              taskList[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            taskList[i] = input.readInt32();
            break;
          }
        }
      }
    }

    public static NotifyTaskFinishedReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (NotifyTaskFinishedReq) MessageNano.mergeFrom(new NotifyTaskFinishedReq(), data);
    }

    public static NotifyTaskFinishedReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new NotifyTaskFinishedReq().mergeFrom(input);
    }
  }

  /**
   * Reply with only a status.
   */
  public static final class NotifyTaskFinishedRsp extends
      MessageNano {
    public static final NotifyTaskFinishedRsp[] EMPTY_ARRAY = new NotifyTaskFinishedRsp[0];

    // optional RspStatus status = 1;
    public CommonProtos.RspStatus status = null;
    /**
     * Cached size, -1 until computed.
     */
    private int cachedSize = -1;

    public final NotifyTaskFinishedRsp clear() {
      status = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (status != null) {
        output.writeMessage(1, status);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      int size = 0;
      if (status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public NotifyTaskFinishedRsp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Only tag 10 is handled; other tags are skipped.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            status = new CommonProtos.RspStatus();
            input.readMessage(status);
            break;
          }
        }
      }
    }

    public static NotifyTaskFinishedRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (NotifyTaskFinishedRsp) MessageNano.mergeFrom(new NotifyTaskFinishedRsp(), data);
    }

    public static NotifyTaskFinishedRsp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new NotifyTaskFinishedRsp().mergeFrom(input);
    }
  }

  /**
   * Request with a header and a string userId at field 2. An empty userId is not sent.
   */
  public static final class NotifyUserLoginSuccReq extends
      MessageNano {
    public static final NotifyUserLoginSuccReq[] EMPTY_ARRAY = new NotifyUserLoginSuccReq[0];

    // optional ReqHeader header = 1;
    public CommonProtos.ReqHeader header = null;
    // optional string userId = 2;
    public String userId = "";
    /**
     * Cached size, -1 until computed.
     */
    private int cachedSize = -1;

    public final NotifyUserLoginSuccReq clear() {
      header = null;
      userId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (!userId.equals("")) {
        output.writeString(2, userId);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * For example, userId "u1" with a null header costs 1 + 1 + 2 = 4.
     */
    @Override
    public int getSerializedSize() {
      int size = 0;
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (!userId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, userId);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public NotifyUserLoginSuccReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tag 18 reads userId; tag 10 reads the header.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            header = new CommonProtos.ReqHeader();
            input.readMessage(header);
            break;
          }
          case 18: {
            userId = input.readString();
            break;
          }
        }
      }
    }

    public static NotifyUserLoginSuccReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (NotifyUserLoginSuccReq) MessageNano.mergeFrom(new NotifyUserLoginSuccReq(), data);
    }

    public static NotifyUserLoginSuccReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new NotifyUserLoginSuccReq().mergeFrom(input);
    }
  }

  /**
   * Reply with only a status.
   */
  public static final class NotifyUserLoginSuccRsp extends
      MessageNano {
    public static final NotifyUserLoginSuccRsp[] EMPTY_ARRAY = new NotifyUserLoginSuccRsp[0];

    // optional RspStatus status = 1;
    public CommonProtos.RspStatus status = null;
    /**
     * Cached size, -1 until computed.
     */
    private int cachedSize = -1;

    public final NotifyUserLoginSuccRsp clear() {
      status = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (status != null) {
        output.writeMessage(1, status);
      }
    }

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      int size = 0;
      if (status != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, status);
      }
      cachedSize = size;
      return size;
    }

    @Override
    public NotifyUserLoginSuccRsp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Only tag 10 is recognised; other fields are skipped.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            status = new CommonProtos.RspStatus();
            input.readMessage(status);
            break;
          }
        }
      }
    }

    public static NotifyUserLoginSuccRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return (NotifyUserLoginSuccRsp) MessageNano.mergeFrom(new NotifyUserLoginSuccRsp(), data);
    }

    public static NotifyUserLoginSuccRsp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new NotifyUserLoginSuccRsp().mergeFrom(input);
    }
  }

  /**
   * Four constants numbered 1 to 4. No message in this file refers to them directly; they are
   * plain ints that callers place into int fields.
   */
  public static final int NEW_BIND_MOBILENO = 1;
  public static final int NEW_SET_PHOTO = 2;
  public static final int NEW_SET_NICKNAME = 3;
  public static final int NEW_DOWNLOAD_ANY_GAME = 4;

  /**
   * Nine constants numbered contiguously from 50 to 58, leaving a gap above 4 so these values
   * never coincide with the 1 to 4 group.
   */
  public static final int DAILY_LOGIN = 50;
  public static final int DAILY_CHECK_IN = 51;
  public static final int DAILY_DOWNLOAD_ANY_GAME = 52;
  public static final int DAILY_COMMENT_ANY_GAME = 53;
  public static final int DAILY_SHARE_ANY_GAME = 54;
  public static final int DAILY_POST_SUBJECT = 55;
  public static final int DAILY_REPLY_SUBJECT = 56;
  public static final int DAILY_COMMENT_ANY_TOPIC = 57;
  public static final int DAILY_SHARE_ANY_TOPIC = 58;

  /**
   * Three constants numbered 1 to 3. They share numbers with the first group, so the bare int does
   * not tell which group it came from.
   */
  public static final int EVENT_GAME_DOWNLOAD_FINISHED = 1;
  public static final int EVENT_GAME_SHARE_STARTED = 2;
  public static final int EVENT_TOPIC_SHARE_STARTED = 3;

  /**
   * Three constants numbered 0 to 2. NONE equals the int default 0, so an int field whose default
   * is 0 is omitted from the wire when it holds NONE.
   */
  public static final int MANDATORY = 2;
  public static final int OPTIONAL = 1;
  public static final int NONE = 0;

}
