/*
 * Protobuf-nano message classes for a game service, grouped in request/response pairs. Callers
 * fill each message's public fields and then write them to, or read them from, the protobuf binary
 * wire format. Every class follows the same cycle: getSerializedSize walks the set fields and
 * stores the byte total in cachedSize, writeTo emits those same fields in field-number order, and
 * mergeFrom reads tags until the input ends and routes each one to a field. Requests carry a
 * CommonProtos.ReqHeader plus an id, paging or filter values; responses carry a
 * CommonProtos.RspStatus plus payload messages or arrays. Values equal to their defaults are never
 * written, so a reader sees them as absent.
 */
package com.bw.gamecomb.app.api.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Only a container for the nested message classes; the private constructor below stops instances
 * from being made.
 */
public final class GameServiceProtos {
    private GameServiceProtos() {
    }

    /**
     * Request for a page of comments on one game: the common header as field 1, the game id as
     * field 2 and paging info as field 3.
     */
    public static final class GameCommentListReq extends MessageNano {
        /**
         * Shared zero-length array, assigned in the static block at class load. Code can use it as
         * a default for repeated fields of this type, the way the response classes here use the
         * CommonProtos EMPTY_ARRAY constants.
         */
        public static final GameCommentListReq[] EMPTY_ARRAY;

        /**
         * Field 1. Null means absent, and then neither writeTo nor getSerializedSize counts it.
         */
        public CommonProtos.ReqHeader header = null;
        /**
         * Field 2. The empty string is the default and is treated as unset when writing and
         * sizing.
         */
        public String gameId = "";
        public CommonProtos.PageInfo pageInfo = null;

        /**
         * Byte size from the last getSerializedSize call, or -1 when no size has been computed
         * since construction or clear.
         */
        private int cachedSize;

        public GameCommentListReq() {
            // Setting -1 marks the cache as stale, so the first getCachedSize does a real
            // computation.
            this.cachedSize = -1;
        }

        /**
         * Restores every field to its default and marks the cached size stale, then returns this
         * so calls can be chained. Nested objects are dropped rather than cleared in place, so
         * other holders of the old header or pageInfo keep their values.
         */
        public final GameCommentListReq clear() {
            this.header = null;
            this.gameId = "";
            this.pageInfo = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits only fields that differ from their defaults, in ascending field number. This must
         * stay in step with getSerializedSize, because a buffer sized from that count has to hold
         * exactly what is written here.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            // gameId must not be null: a null value would throw in this equals call, both here and
            // in getSerializedSize.
            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }
            if (this.pageInfo != null) {
                output.writeMessage(3, this.pageInfo);
            }
        }

        /**
         * Recomputes only when the cache holds -1. If a public field is changed directly after a
         * size was computed, the value returned here stays out of date until getSerializedSize
         * runs again or clear is called.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Sums the tag, length and payload bytes of the same non-default fields that writeTo
         * emits, and stores the total in cachedSize as a side effect. Example: with only gameId
         * set to a 3-character ASCII string, field 2 costs 1 tag byte, 1 length byte and 3 data
         * bytes, so the size is 5.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.header != null) {
                // size is still 0 at this point, so this assignment is the same as adding to it.
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            if (this.pageInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.pageInfo);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Reads tags until the input ends and routes each to a field. Fields that are already set
         * are overwritten, not combined. A tag is (fieldNumber << 3) | wireType, so 10 is field 1
         * length-delimited (8 + 2), 18 is field 2 and 26 is field 3.
         */
        public GameCommentListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 when no bytes remain, which means the message is complete.
                    case 0:
                        return this;
                    case 10:
                        // A fresh instance replaces any earlier header, so if field 1 appears
                        // twice only the last occurrence is kept.
                        this.header = new CommonProtos.ReqHeader();
                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    case 26:
                        this.pageInfo = new CommonProtos.PageInfo();
                        input.readMessage(this.pageInfo);
                        break;
                    default:
                        // Unrecognised tags are skipped, so input with extra fields still parses.
                        // A false result, returned for an end-group tag, ends parsing of this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a new message. Malformed or truncated input surfaces
         * as InvalidProtocolBufferNanoException.
         */
        public static GameCommentListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GameCommentListReq) MessageNano.mergeFrom(new GameCommentListReq(), data);
        }

        /**
         * Reads from a stream positioned at this message's fields and stops at end of input or at
         * an end-group tag.
         */
        public static GameCommentListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameCommentListReq().mergeFrom(input);
        }

        static {
            // Runs once at class load, so EMPTY_ARRAY is set before any caller can read it.
            EMPTY_ARRAY = new GameCommentListReq[0];
        }
    }

    /**
     * Response to a comment list request: a status as field 1, a total count as an unsigned varint
     * in field 2, and zero or more comments as repeated field 3.
     */
    public static final class GameCommentListRsp extends MessageNano {
        public static final GameCommentListRsp[] EMPTY_ARRAY;

        public CommonProtos.RspStatus status = null;
        /**
         * Field 2. A value of 0 is never written, so a zero count and a missing count read back
         * the same.
         */
        public int totalComment = 0;
        /**
         * Starts as the shared empty array rather than null, so the loops in writeTo and
         * getSerializedSize work on a new or cleared message without extra checks.
         */
        public CommonProtos.Comment[] commentList = CommonProtos.Comment.EMPTY_ARRAY;

        /**
         * Stale marker and cached size, as in the other message classes; fields changed directly
         * do not reset it.
         */
        private int cachedSize;

        public GameCommentListRsp() {
            this.cachedSize = -1;
        }

        public final GameCommentListRsp clear() {
            this.status = null;
            this.totalComment = 0;
            this.commentList = CommonProtos.Comment.EMPTY_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes status, then total, then every comment, each as its own field-3 entry.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeMessage(1, this.status);
            }
            if (this.totalComment != 0) {
                output.writeUInt32(2, this.totalComment);
            }
            // Array order becomes wire order, and an empty array writes nothing for field 3.
            for (CommonProtos.Comment element : this.commentList) {
                output.writeMessage(3, element);
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Each list element is counted separately, so the total grows with every comment's tag,
         * length prefix and body.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.status != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.status);
            }
            if (this.totalComment != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.totalComment);
            }
            for (CommonProtos.Comment element : this.commentList) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Same tag dispatch as the request classes, with one addition: repeated field 3 appends to
         * commentList instead of replacing it.
         */
        public GameCommentListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.status = new CommonProtos.RspStatus();
                        input.readMessage(this.status);
                        break;
                    // Tag 16 is field 2 with wire type 0 (varint): 2 << 3 = 16.
                    case 16:
                        this.totalComment = input.readUInt32();
                        break;
                    case 26:
                        // Counts how many field-3 entries follow back to back, including the
                        // current one, and leaves the read position unchanged, so the array grows
                        // only once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // New elements go after any comments already present, so merging two
                        // inputs concatenates their lists.
                        int i = this.commentList.length;
                        // Copying into a larger array keeps the earlier elements in place. Entries
                        // from index i upward start as null and are filled below.
                        CommonProtos.Comment[] newArray = new CommonProtos.Comment[(i + arrayLength)];
                        System.arraycopy(this.commentList, 0, newArray, 0, i);
                        this.commentList = newArray;
                        // Every element except the last is followed by reading the next tag, which
                        // the count above guarantees to be 26. Example: with 2 comments already
                        // held and a run of 3, the array grows to 5, indexes 2 and 3 are read
                        // here, and index 4 is read below.
                        while (i < this.commentList.length - 1) {
                            this.commentList[i] = new CommonProtos.Comment();
                            input.readMessage(this.commentList[i]);
                            input.readTag();
                            i++;
                        }
                        // The last element is read without consuming a tag, which leaves the
                        // following tag for the outer loop's readTag.
                        this.commentList[i] = new CommonProtos.Comment();
                        input.readMessage(this.commentList[i]);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Entry point for a full byte array. It builds a fresh message, so no earlier comments are
         * carried over.
         */
        public static GameCommentListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GameCommentListRsp) MessageNano.mergeFrom(new GameCommentListRsp(), data);
        }

        public static GameCommentListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameCommentListRsp().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new GameCommentListRsp[0];
        }
    }

    /**
     * Request that submits one comment for a game: the header, the game id, and the comment itself
     * as field 3.
     */
    public static final class GameCommentReq extends MessageNano {
        public static final GameCommentReq[] EMPTY_ARRAY;

        public CommonProtos.ReqHeader header = null;
        public String gameId = "";
        /**
         * Singular field 3: only one comment travels per request, unlike the array in
         * GameCommentListRsp.
         */
        public CommonProtos.Comment comment = null;

        private int cachedSize;

        public GameCommentReq() {
            this.cachedSize = -1;
        }

        /**
         * Resets the header, id and comment, and marks the size as stale.
         */
        public final GameCommentReq clear() {
            this.header = null;
            this.gameId = "";
            this.comment = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Field order 1, 2, 3 matches getSerializedSize below, and only non-default fields are
         * written.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }
            if (this.comment != null) {
                output.writeMessage(3, this.comment);
            }
        }

        /**
         * Returns the size stored by the last getSerializedSize call, computing it only when none
         * is stored.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Example: with header and comment null and gameId empty, no field is counted and the
         * result is 0, an empty message.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.header != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            if (this.comment != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.comment);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Unlike the list response, field 3 here is singular, so a repeated tag 26 overwrites
         * rather than appends.
         */
        public GameCommentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.header = new CommonProtos.ReqHeader();
                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    // Tag 26 is field 3 with wire type 2 (24 + 2). A second occurrence replaces
                    // the first comment instead of merging into it.
                    case 26:
                        this.comment = new CommonProtos.Comment();
                        input.readMessage(this.comment);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a byte array into a new GameCommentReq, with the same error reporting as the
         * other parseFrom(byte[]) methods.
         */
        public static GameCommentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GameCommentReq) MessageNano.mergeFrom(new GameCommentReq(), data);
        }

        public static GameCommentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameCommentReq().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new GameCommentReq[0];
        }
    }

    /**
     * Response that carries only a status. With status null the message serializes to zero bytes.
     */
    public static final class GameCommentRsp extends MessageNano {
        public static final GameCommentRsp[] EMPTY_ARRAY;

        public CommonProtos.RspStatus status = null;

        private int cachedSize;

        /**
         * -1 means no size has been computed yet.
         */
        public GameCommentRsp() {
            this.cachedSize = -1;
        }

        public final GameCommentRsp clear() {
            this.status = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 only when a status object is present.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeMessage(1, this.status);
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * The result is either 0 or the size of field 1, because status is the only field.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.status != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.status);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Only tags 0 and 10 are recognised. Every other tag goes to the unknown-field skipper, so
         * this class can read input that has more fields than it declares.
         */
        public GameCommentRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.status = new CommonProtos.RspStatus();
                        input.readMessage(this.status);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a fresh GameCommentRsp from bytes; an empty array yields a message with status
         * null.
         */
        public static GameCommentRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GameCommentRsp) MessageNano.mergeFrom(new GameCommentRsp(), data);
        }

        public static GameCommentRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameCommentRsp().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new GameCommentRsp[0];
        }
    }

    /**
     * Request that names one game by id, together with the common header. It has the same
     * two-field layout as GameDetailReq and GameRelatedReq.
     */
    public static final class GameCommentSummaryReq extends MessageNano {
        public static final GameCommentSummaryReq[] EMPTY_ARRAY;

        public CommonProtos.ReqHeader header = null;
        /**
         * Field 2. Empty means unset and is left off the wire.
         */
        public String gameId = "";

        private int cachedSize;

        public GameCommentSummaryReq() {
            this.cachedSize = -1;
        }

        /**
         * Returns this after resetting both fields and the cached size.
         */
        public final GameCommentSummaryReq clear() {
            this.header = null;
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes header (field 1), then gameId (field 2) when non-empty.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }
        }

        /**
         * Recomputes only while the cache holds the -1 marker.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Example: with the header absent and gameId empty the size is 0, so an all-default
         * request is an empty byte sequence.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.header != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Recognises tags 10 and 18, skips others, and returns at end of input.
         */
        public GameCommentSummaryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.header = new CommonProtos.ReqHeader();
                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses from a byte array into a new message.
         */
        public static GameCommentSummaryReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GameCommentSummaryReq) MessageNano.mergeFrom(new GameCommentSummaryReq(), data);
        }

        public static GameCommentSummaryReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameCommentSummaryReq().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new GameCommentSummaryReq[0];
        }
    }

    /**
     * Response that pairs a status (field 1) with one CommonProtos.GameComment summary (field 2).
     */
    public static final class GameCommentSummaryRsp extends MessageNano {
        public static final GameCommentSummaryRsp[] EMPTY_ARRAY;

        public CommonProtos.RspStatus status = null;
        /**
         * Field 2. Null means no summary was sent or parsed.
         */
        public CommonProtos.GameComment comment = null;

        private int cachedSize;

        public GameCommentSummaryRsp() {
            this.cachedSize = -1;
        }

        /**
         * Drops both nested messages and marks the size stale.
         */
        public final GameCommentSummaryRsp clear() {
            this.status = null;
            this.comment = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Status is written before comment, so field numbers appear in ascending order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeMessage(1, this.status);
            }
            if (this.comment != null) {
                output.writeMessage(2, this.comment);
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Adds the nested sizes of status and comment, each including its tag and length prefix.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.status != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.status);
            }
            if (this.comment != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.comment);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Both known fields are singular messages. A repeated tag replaces the stored object
         * rather than merging into it.
         */
        public GameCommentSummaryRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.status = new CommonProtos.RspStatus();
                        input.readMessage(this.status);
                        break;
                    // Tag 18 is field 2 with wire type 2 (16 + 2). The summary is rebuilt from
                    // scratch on each occurrence.
                    case 18:
                        this.comment = new CommonProtos.GameComment();
                        input.readMessage(this.comment);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses from a byte array into a new GameCommentSummaryRsp.
         */
        public static GameCommentSummaryRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GameCommentSummaryRsp) MessageNano.mergeFrom(new GameCommentSummaryRsp(), data);
        }

        public static GameCommentSummaryRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameCommentSummaryRsp().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new GameCommentSummaryRsp[0];
        }
    }

    /**
     * Request for the details of one game, identified by gameId in field 2, with the common header
     * in field 1.
     */
    public static final class GameDetailReq extends MessageNano {
        public static final GameDetailReq[] EMPTY_ARRAY;

        public CommonProtos.ReqHeader header = null;
        public String gameId = "";

        private int cachedSize;

        public GameDetailReq() {
            this.cachedSize = -1;
        }

        /**
         * Resets both fields and invalidates the cached size.
         */
        public final GameDetailReq clear() {
            this.header = null;
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes only non-default fields, header first.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Example: header null and gameId "abc" gives 1 tag byte + 1 length byte + 3 data bytes =
         * 5.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.header != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Field 2 is a string, so tag 18 is read directly with readString instead of through a
         * nested message.
         */
        public GameDetailReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.header = new CommonProtos.ReqHeader();
                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses from a byte array into a new GameDetailReq.
         */
        public static GameDetailReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GameDetailReq) MessageNano.mergeFrom(new GameDetailReq(), data);
        }

        public static GameDetailReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameDetailReq().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new GameDetailReq[0];
        }
    }

    /**
     * Response with a status in field 1 and a CommonProtos.GameDetail in field 2.
     */
    public static final class GameDetailRsp extends MessageNano {
        public static final GameDetailRsp[] EMPTY_ARRAY;

        public CommonProtos.RspStatus status = null;
        /**
         * Field 2. It stays null when the input has no tag 18.
         */
        public CommonProtos.GameDetail detail = null;

        private int cachedSize;

        public GameDetailRsp() {
            this.cachedSize = -1;
        }

        /**
         * Resets status and detail, and marks the size stale.
         */
        public final GameDetailRsp clear() {
            this.status = null;
            this.detail = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes status then detail, each only when non-null.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeMessage(1, this.status);
            }
            if (this.detail != null) {
                output.writeMessage(2, this.detail);
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Stores the sum in cachedSize so a later getCachedSize can return it without recomputing.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.status != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.status);
            }
            if (this.detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.detail);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tag 10 fills status and tag 18 fills detail; any other non-zero tag is skipped.
         */
        public GameDetailRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.status = new CommonProtos.RspStatus();
                        input.readMessage(this.status);
                        break;
                    case 18:
                        this.detail = new CommonProtos.GameDetail();
                        input.readMessage(this.detail);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses from a byte array into a new GameDetailRsp.
         */
        public static GameDetailRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GameDetailRsp) MessageNano.mergeFrom(new GameDetailRsp(), data);
        }

        public static GameDetailRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameDetailRsp().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new GameDetailRsp[0];
        }
    }

    /**
     * Request for a page of games filtered by a numeric type and a category string. Here pageInfo
     * is field 2, not field 3 as in GameCommentListReq.
     */
    public static final class GameListReq extends MessageNano {
        public static final GameListReq[] EMPTY_ARRAY;

        public CommonProtos.ReqHeader header = null;
        public CommonProtos.PageInfo pageInfo = null;
        /**
         * Field 3, an unsigned varint. 0 is the default and is never written, so it cannot be sent
         * as a value distinct from absent.
         */
        public int type = 0;
        /**
         * Field 4. An empty string means no category filter is sent.
         */
        public String category = "";

        private int cachedSize;

        public GameListReq() {
            this.cachedSize = -1;
        }

        /**
         * Returns all four fields to their defaults.
         */
        public final GameListReq clear() {
            this.header = null;
            this.pageInfo = null;
            this.type = 0;
            this.category = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the fields in the order 1 to 4, and only those that are set.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            if (this.pageInfo != null) {
                output.writeMessage(2, this.pageInfo);
            }
            if (this.type != 0) {
                output.writeUInt32(3, this.type);
            }
            if (!this.category.equals("")) {
                output.writeString(4, this.category);
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Each present field adds its tag byte plus payload. Example: type = 5 adds 1 tag byte + 1
         * varint byte = 2.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.header != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            if (this.pageInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.pageInfo);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.type);
            }
            if (!this.category.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.category);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Dispatches on four tags: two messages, one varint and one string.
         */
        public GameListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.header = new CommonProtos.ReqHeader();
                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.pageInfo = new CommonProtos.PageInfo();
                        input.readMessage(this.pageInfo);
                        break;
                    // Tag 24 is field 3 with the varint wire type (3 << 3 | 0 = 24).
                    case 24:
                        this.type = input.readUInt32();
                        break;
                    // Tag 34 is field 4, length-delimited (4 << 3 | 2 = 34).
                    case 34:
                        this.category = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses from a byte array into a new GameListReq.
         */
        public static GameListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GameListReq) MessageNano.mergeFrom(new GameListReq(), data);
        }

        public static GameListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameListReq().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new GameListReq[0];
        }
    }

    /**
     * Response with a status, an overall total in field 2, and the page of games as repeated field
     * 3.
     */
    public static final class GameListRsp extends MessageNano {
        public static final GameListRsp[] EMPTY_ARRAY;

        public CommonProtos.RspStatus status = null;
        /**
         * Sent independently of gameList's length; nothing in this class ties the two values
         * together.
         */
        public int total = 0;
        /**
         * Defaults to the shared empty array so that iteration never sees null on a new or cleared
         * message.
         */
        public CommonProtos.GameAbstract[] gameList = CommonProtos.GameAbstract.EMPTY_ARRAY;

        private int cachedSize;

        public GameListRsp() {
            this.cachedSize = -1;
        }

        /**
         * Resets the list to the shared empty array, dropping any parsed games.
         */
        public final GameListRsp clear() {
            this.status = null;
            this.total = 0;
            this.gameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes one field-3 entry per game, in array order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeMessage(1, this.status);
            }
            if (this.total != 0) {
                output.writeUInt32(2, this.total);
            }
            for (CommonProtos.GameAbstract element : this.gameList) {
                output.writeMessage(3, element);
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Loops over gameList so each game's tag, length and body are included.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.status != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.status);
            }
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.total);
            }
            for (CommonProtos.GameAbstract element : this.gameList) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Repeated field 3 appends to gameList, while status and total are replaced on each
         * occurrence.
         */
        public GameListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.status = new CommonProtos.RspStatus();
                        input.readMessage(this.status);
                        break;
                    case 16:
                        this.total = input.readUInt32();
                        break;
                    case 26:
                        // Same run-counting approach as for commentList: the array grows once per
                        // run and new entries go after the existing ones.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.gameList.length;
                        CommonProtos.GameAbstract[] newArray = new CommonProtos.GameAbstract[(i + arrayLength)];
                        System.arraycopy(this.gameList, 0, newArray, 0, i);
                        this.gameList = newArray;
                        while (i < this.gameList.length - 1) {
                            this.gameList[i] = new CommonProtos.GameAbstract();
                            input.readMessage(this.gameList[i]);
                            // Consumes the tag 26 that comes before the next element in the run.
                            input.readTag();
                            i++;
                        }
                        // The final element of the run is read here, and the next tag is left for
                        // the outer loop.
                        this.gameList[i] = new CommonProtos.GameAbstract();
                        input.readMessage(this.gameList[i]);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses from a byte array into a new GameListRsp.
         */
        public static GameListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GameListRsp) MessageNano.mergeFrom(new GameListRsp(), data);
        }

        public static GameListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameListRsp().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new GameListRsp[0];
        }
    }

    /**
     * Request identifying one game by id, with the header; this is the request for the
     * related-games response below.
     */
    public static final class GameRelatedReq extends MessageNano {
        public static final GameRelatedReq[] EMPTY_ARRAY;

        public CommonProtos.ReqHeader header = null;
        public String gameId = "";

        private int cachedSize;

        public GameRelatedReq() {
            this.cachedSize = -1;
        }

        /**
         * Resets header and gameId to their defaults.
         */
        public final GameRelatedReq clear() {
            this.header = null;
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes header and a non-empty gameId, in field order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Returns 0 when both fields are at their defaults.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.header != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Reads header (tag 10) and gameId (tag 18) until end of input.
         */
        public GameRelatedReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.header = new CommonProtos.ReqHeader();
                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses from a byte array into a new GameRelatedReq.
         */
        public static GameRelatedReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GameRelatedReq) MessageNano.mergeFrom(new GameRelatedReq(), data);
        }

        public static GameRelatedReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameRelatedReq().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new GameRelatedReq[0];
        }
    }

    /**
     * Response with a status and repeated field 2 of related games. It has no count field, so the
     * number of games is just the array length.
     */
    public static final class GameRelatedRsp extends MessageNano {
        public static final GameRelatedRsp[] EMPTY_ARRAY;

        public CommonProtos.RspStatus status = null;
        /**
         * Field 2, repeated. It starts as the shared empty array.
         */
        public CommonProtos.GameRelated[] relatedList = CommonProtos.GameRelated.EMPTY_ARRAY;

        private int cachedSize;

        public GameRelatedRsp() {
            this.cachedSize = -1;
        }

        /**
         * Resets the list to the empty array and marks the size stale.
         */
        public final GameRelatedRsp clear() {
            this.status = null;
            this.relatedList = CommonProtos.GameRelated.EMPTY_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes every related game as a separate field-2 entry after the status.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeMessage(1, this.status);
            }
            for (CommonProtos.GameRelated element : this.relatedList) {
                output.writeMessage(2, element);
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Adds one nested-message size per array element.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.status != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.status);
            }
            for (CommonProtos.GameRelated element : this.relatedList) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Field 2 is repeated here, so tag 18 appends entries instead of replacing a single object
         * as it does in the other responses.
         */
        public GameRelatedRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.status = new CommonProtos.RspStatus();
                        input.readMessage(this.status);
                        break;
                    case 18:
                        // The tag passed in must match the case label, so the count includes only
                        // consecutive entries of this same field.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.relatedList.length;
                        CommonProtos.GameRelated[] newArray = new CommonProtos.GameRelated[(i + arrayLength)];
                        System.arraycopy(this.relatedList, 0, newArray, 0, i);
                        this.relatedList = newArray;
                        // Reads all but the last new entry, consuming the tag 18 between
                        // consecutive entries.
                        while (i < this.relatedList.length - 1) {
                            this.relatedList[i] = new CommonProtos.GameRelated();
                            input.readMessage(this.relatedList[i]);
                            input.readTag();
                            i++;
                        }
                        // Fills the last slot without reading a tag, so the outer loop sees the
                        // next field.
                        this.relatedList[i] = new CommonProtos.GameRelated();
                        input.readMessage(this.relatedList[i]);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses from a byte array into a new GameRelatedRsp.
         */
        public static GameRelatedRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GameRelatedRsp) MessageNano.mergeFrom(new GameRelatedRsp(), data);
        }

        public static GameRelatedRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameRelatedRsp().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new GameRelatedRsp[0];
        }
    }

    /**
     * Request that carries only a header and paging info, with no game id or filter.
     */
    public static final class HotGameListReq extends MessageNano {
        public static final HotGameListReq[] EMPTY_ARRAY;

        public CommonProtos.ReqHeader header = null;
        public CommonProtos.PageInfo pageInfo = null;

        private int cachedSize;

        public HotGameListReq() {
            this.cachedSize = -1;
        }

        /**
         * Resets both nested messages and the cached size.
         */
        public final HotGameListReq clear() {
            this.header = null;
            this.pageInfo = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Field 1 then field 2, each only if non-null.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            if (this.pageInfo != null) {
                output.writeMessage(2, this.pageInfo);
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Sums the two nested message sizes that are present.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.header != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            if (this.pageInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.pageInfo);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tag 18 here is pageInfo, a message, not a string as in the id-based requests.
         */
        public HotGameListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.header = new CommonProtos.ReqHeader();
                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.pageInfo = new CommonProtos.PageInfo();
                        input.readMessage(this.pageInfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses from a byte array into a new HotGameListReq.
         */
        public static HotGameListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (HotGameListReq) MessageNano.mergeFrom(new HotGameListReq(), data);
        }

        public static HotGameListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HotGameListReq().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new HotGameListReq[0];
        }
    }

    /**
     * Response holding a status, a total, and four separate game arrays in fields 3 to 6, each
     * written and parsed independently.
     */
    public static final class HotGameListRsp extends MessageNano {
        public static final HotGameListRsp[] EMPTY_ARRAY;

        public CommonProtos.RspStatus status = null;
        public int total = 0;
        /**
         * Field 3. This list and fields 4 to 6 all default to the same shared empty array, which
         * is harmless because that array has no slots to modify.
         */
        public CommonProtos.GameAbstract[] topGameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
        public CommonProtos.GameAbstract[] hotGameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
        public CommonProtos.GameAbstract[] newGameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
        public CommonProtos.GameAbstract[] allGameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
        private int cachedSize;

        public HotGameListRsp() {
            this.cachedSize = -1;
        }

        /**
         * Resets all four lists to the shared empty array.
         */
        public final HotGameListRsp clear() {
            this.status = null;
            this.total = 0;
            this.topGameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
            this.hotGameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
            this.newGameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
            this.allGameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Arrays are written one after another: all of field 3 first, then 4, 5 and 6. An entry
         * belongs to a list only through its field number, so the same game body placed in two
         * arrays is written twice under different tags.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeMessage(1, this.status);
            }
            if (this.total != 0) {
                output.writeUInt32(2, this.total);
            }
            for (CommonProtos.GameAbstract element : this.topGameList) {
                output.writeMessage(3, element);
            }
            for (CommonProtos.GameAbstract element2 : this.hotGameList) {
                output.writeMessage(4, element2);
            }
            for (CommonProtos.GameAbstract element3 : this.newGameList) {
                output.writeMessage(5, element3);
            }
            for (CommonProtos.GameAbstract element4 : this.allGameList) {
                output.writeMessage(6, element4);
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Adds each element of all four arrays, so a game present in several lists is counted once
         * per list, matching writeTo.
         */
        public int getSerializedSize() {
            int size = 0;
            if (this.status != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.status);
            }
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.total);
            }
            for (CommonProtos.GameAbstract element : this.topGameList) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }
            for (CommonProtos.GameAbstract element2 : this.hotGameList) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, element2);
            }
            for (CommonProtos.GameAbstract element3 : this.newGameList) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, element3);
            }
            for (CommonProtos.GameAbstract element4 : this.allGameList) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, element4);
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Each list case repeats the same grow-and-append steps with its own counter and tag, so
         * the four arrays never share elements.
         */
        public HotGameListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.status = new CommonProtos.RspStatus();
                        input.readMessage(this.status);
                        break;
                    case 16:
                        this.total = input.readUInt32();
                        break;
                    // Tag 26 is field 3 (3 << 3 | 2 = 26).
                    case 26:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.topGameList.length;
                        CommonProtos.GameAbstract[] newArray = new CommonProtos.GameAbstract[(i + arrayLength)];
                        System.arraycopy(this.topGameList, 0, newArray, 0, i);
                        this.topGameList = newArray;
                        while (i < this.topGameList.length - 1) {
                            this.topGameList[i] = new CommonProtos.GameAbstract();
                            input.readMessage(this.topGameList[i]);
                            input.readTag();
                            i++;
                        }
                        this.topGameList[i] = new CommonProtos.GameAbstract();
                        input.readMessage(this.topGameList[i]);
                        break;
                    // Tag 34 is field 4 (4 << 3 | 2 = 34).
                    case 34:
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i2 = this.hotGameList.length;
                        CommonProtos.GameAbstract[] newArray2 = new CommonProtos.GameAbstract[(i2 + arrayLength2)];
                        System.arraycopy(this.hotGameList, 0, newArray2, 0, i2);
                        this.hotGameList = newArray2;
                        while (i2 < this.hotGameList.length - 1) {
                            this.hotGameList[i2] = new CommonProtos.GameAbstract();
                            input.readMessage(this.hotGameList[i2]);
                            input.readTag();
                            i2++;
                        }
                        this.hotGameList[i2] = new CommonProtos.GameAbstract();
                        input.readMessage(this.hotGameList[i2]);
                        break;
                    // Tag 42 is field 5 (5 << 3 | 2 = 42).
                    case 42:
                        int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i3 = this.newGameList.length;
                        CommonProtos.GameAbstract[] newArray3 = new CommonProtos.GameAbstract[(i3 + arrayLength3)];
                        System.arraycopy(this.newGameList, 0, newArray3, 0, i3);
                        this.newGameList = newArray3;
                        while (i3 < this.newGameList.length - 1) {
                            this.newGameList[i3] = new CommonProtos.GameAbstract();
                            input.readMessage(this.newGameList[i3]);
                            input.readTag();
                            i3++;
                        }
                        this.newGameList[i3] = new CommonProtos.GameAbstract();
                        input.readMessage(this.newGameList[i3]);
                        break;
                    // Tag 50 is field 6 (6 << 3 | 2 = 50).
                    case 50:
                        // Counting with 50 means that a run of field-6 entries interrupted by
                        // another field is handled as two separate appends.
                        int arrayLength4 = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i4 = this.allGameList.length;
                        CommonProtos.GameAbstract[] newArray4 = new CommonProtos.GameAbstract[(i4 + arrayLength4)];
                        System.arraycopy(this.allGameList, 0, newArray4, 0, i4);
                        this.allGameList = newArray4;
                        while (i4 < this.allGameList.length - 1) {
                            this.allGameList[i4] = new CommonProtos.GameAbstract();
                            input.readMessage(this.allGameList[i4]);
                            input.readTag();
                            i4++;
                        }
                        this.allGameList[i4] = new CommonProtos.GameAbstract();
                        input.readMessage(this.allGameList[i4]);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses from a byte array into a new HotGameListRsp, starting with all four lists empty.
         */
        public static HotGameListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (HotGameListRsp) MessageNano.mergeFrom(new HotGameListRsp(), data);
        }

        /**
         * Reads from a positioned stream into a new message; lists fill in the order their entries
         * appear.
         */
        public static HotGameListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HotGameListRsp().mergeFrom(input);
        }

        static {
            EMPTY_ARRAY = new HotGameListRsp[0];
        }
    }
}
