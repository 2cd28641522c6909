/*
 * Defines the protobuf nano messages for search: a search request carrying a header, a keyword
 * message and paging info, and a response carrying a status, a result type, a total and lists of
 * games, gift packs and topics. It also defines a request/response pair that returns a list of
 * games. Each message follows the same cycle: callers set fields directly, getSerializedSize
 * computes and caches the encoded length, writeTo emits only fields that differ from their
 * defaults, and mergeFrom reads tags in a loop until the input ends. Nested messages come from
 * CommonProtos, and repeated fields default to shared empty arrays, so no null checks are needed.
 */
package com.bw.gamecomb.app.api.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds the search message types and the search kind constants; it keeps no state of its own.
 */
public final class SearchServiceProtos {

    // Search game
    public static final int SEARCH_GAME = 0x01;

    // Search giftpack
    public static final int SEARCH_GIFTPACK = 0x02;

    public static final int SEARCH_TOPIC = 0x03;

    /**
     * Private, so the holder is never instantiated; only its nested classes and constants are
     * used.
     */
    private SearchServiceProtos() {
    }

    /**
     * Request message with three optional nested messages on fields 1 to 3; a null field is left
     * out of the encoding, and a decoded message leaves a field null when its tag never appeared.
     */
    public static final class SearchReq extends
            MessageNano {

        /**
         * Shared zero-length array; because it is empty it can be handed to any caller without
         * copying.
         */
        public static final SearchReq[] EMPTY_ARRAY = new SearchReq[0];

        public CommonProtos.ReqHeader header = null;
        public SearchKeyword keyword = null;
        public CommonProtos.PageInfo pageInfo = null;

        /**
         * -1 marks the size as not yet computed; getSerializedSize overwrites it and only clear
         * resets it, so changing a field afterwards leaves the cached value stale until the size
         * is recomputed.
         */
        private int cachedSize = -1;

        public SearchReq() {
        }

        /**
         * Restores every field, including the size cache, to the value a fresh instance has and
         * returns this for chaining, so one instance can be reused for another mergeFrom.
         */
        public final SearchReq clear() {
            header = null;
            keyword = null;
            pageInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields go out in ascending field number, but a reader does not depend on that order
            // since mergeFrom dispatches on each tag.
            if (header != null) {
                output.writeMessage(1, header);
            }

            if (keyword != null) {
                output.writeMessage(2, keyword);
            }

            if (pageInfo != null) {
                output.writeMessage(3, pageInfo);
            }
        }

        @Override
        public int getCachedSize() {
            // Computes the size lazily on first use; the library reads this value when writing a
            // nested message's length prefix, so it must match what writeTo emits.
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public int getSerializedSize() {
            // Each present field adds its tag, a length varint and the nested message's own size,
            // so the total equals exactly what writeTo writes.
            int size = 0;

            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1,
                        header);
            }

            if (keyword != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2,
                        keyword);
            }

            if (pageInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3,
                        pageInfo);
            }
            cachedSize = size;
            return size;
        }

        @Override
        public SearchReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads tag by tag; each tag is the field number shifted left three bits combined with
            // the wire type, so 10, 18 and 26 are fields 1, 2 and 3 as length-delimited values.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                // readTag yields 0 at the end of the input or of a nested message's limit, which
                // ends the parse.
                case 0:
                    return this;
                case 10: {
                    // A fresh instance replaces any earlier value, so if this tag repeats, the
                    // last occurrence wins rather than being merged into the earlier one.
                    header = new CommonProtos.ReqHeader();
                    input.readMessage(header);
                    break;
                }
                case 18:
                    keyword = new SearchKeyword();
                    input.readMessage(keyword);
                    break;
                case 26: {
                    pageInfo = new CommonProtos.PageInfo();
                    input.readMessage(pageInfo);
                    break;
                }
                default:
                    // Unknown tags are skipped, so a sender with extra fields still parses; the
                    // library returns false for an end-group tag, which stops the parse here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        /**
         * Malformed or truncated bytes raise InvalidProtocolBufferNanoException instead of
         * returning a partial message.
         */
        public static SearchReq parseFrom(byte[] data) 
                throws InvalidProtocolBufferNanoException {
            return (SearchReq) MessageNano.mergeFrom(new SearchReq(), data);
        }

        /**
         * Reads from the stream's current position up to its end or current limit, building a new
         * message on each call.
         */
        public static SearchReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SearchReq().mergeFrom(input);
        }

    }

    /**
     * Response message; status is optional, type and total are scalars with defaults 1 and 0, and
     * three repeated lists of game, gift pack and topic entries sit on fields 4 to 6.
     */
    public static final class SearchRsp extends
            MessageNano {

        public static final SearchRsp[] EMPTY_ARRAY = new SearchRsp[0];

        public CommonProtos.RspStatus status = null;
        /**
         * Default is 1, not 0; writeTo omits the field when it equals 1, so a decoded message
         * shows 1 both when the sender sent 1 and when it sent nothing.
         */
        public int type = 1;
        /**
         * Encoded as an unsigned varint: values up to 127 take one byte after the tag, and 300
         * takes two, for three bytes in total.
         */
        public int total = 0;
        /**
         * Repeated fields start as the shared empty arrays, never null, so the writeTo and size
         * loops can iterate them directly; every element placed in them must be non-null.
         */
        public CommonProtos.GameAbstract[] gameList = 
                CommonProtos.GameAbstract.EMPTY_ARRAY;
        public CommonProtos.GiftPack[] giftPackList = 
                CommonProtos.GiftPack.EMPTY_ARRAY;
        public CommonProtos.TopicAbstract[] topicList = 
                CommonProtos.TopicAbstract.EMPTY_ARRAY;

        private int cachedSize = -1;

        public SearchRsp() {
        }

        public final SearchRsp clear() {
            status = null;
            type = 1;
            total = 0;
            gameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
            giftPackList = CommonProtos.GiftPack.EMPTY_ARRAY;
            topicList = CommonProtos.TopicAbstract.EMPTY_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }

            // Int32 encoding sign-extends a negative type to ten varint bytes, so type -1 costs
            // eleven bytes with its tag, while type 2 costs two.
            if (type != 1) {
                output.writeInt32(2, type);
            }

            if (total != 0) {
                output.writeUInt32(3, total);
            }

            // Each element is written as its own field-4 record, so an empty list writes nothing.
            for (CommonProtos.GameAbstract element : gameList) {
                output.writeMessage(4, element);
            }

            for (CommonProtos.GiftPack element : giftPackList) {
                output.writeMessage(5, element);
            }

            for (CommonProtos.TopicAbstract element : topicList) {
                output.writeMessage(6, element);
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
            // Must mirror writeTo field by field, including the default checks on type and total,
            // or the cached size and the written bytes disagree.
            int size = 0;
            if (status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1,
                        status);
            }

            if (type != 1) {
                size += CodedOutputByteBufferNano.computeInt32Size(2,
                        type);
            }

            if (total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3,
                        total);
            }

            for (CommonProtos.GameAbstract element : gameList) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, element);
            }

            for (CommonProtos.GiftPack element : giftPackList) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, element);
            }

            for (CommonProtos.TopicAbstract element : topicList) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, element);
            }
            cachedSize = size;
            return size;
        }

        @Override
        public SearchRsp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    status = new CommonProtos.RspStatus();
                    input.readMessage(status);
                    break;
                }
                // Tag 16 is field 2 and tag 24 is field 3, both as varints.
                case 16:
                    type = input.readInt32();
                    break;
                case 24:
                    total = input.readUInt32();
                    break;
                case 34: {
                    // getRepeatedFieldArrayLength counts the consecutive records with tag 34
                    // starting at this one, whose tag was just read, and then rewinds to where it
                    // began.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 34);
                    // New records are appended after any already held, so merging twice
                    // concatenates lists; for example, 2 existing games and a run of 3 records
                    // give i = 2 and j = 5.
                    int i = gameList.length;
                    int j = i + arrayLength;
                    CommonProtos.GameAbstract[] newArray = new CommonProtos.GameAbstract[j];
                    System.arraycopy(gameList, 0, newArray, 0, i);
                    gameList = newArray;
                    // Every element but the last is followed by readTag to consume the next
                    // record's tag, already known to be 34; in the example, indexes 2 and 3 do
                    // this.
                    for (; i < gameList.length - 1; i++) {
                        gameList[i] = new CommonProtos.GameAbstract();
                        input.readMessage(gameList[i]);
                        input.readTag();
                    }
                    // The last element is read without consuming a tag, because the outer loop's
                    // readTag must see whatever follows the run; in the example this is index 4.
                    gameList[i] = new CommonProtos.GameAbstract();
                    input.readMessage(gameList[i]);
                    break;
                }
                case 42: {
                    // Same append scheme as gameList, for tag 42 (field 5).
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 42);
                    int i = giftPackList.length;
                    int j = i + arrayLength;
                    CommonProtos.GiftPack[] newArray = new CommonProtos.GiftPack[j];
                    System.arraycopy(giftPackList, 0, newArray, 0, i);
                    giftPackList = newArray;
                    for (; i < giftPackList.length - 1; i++) {
                        giftPackList[i] = new CommonProtos.GiftPack();
                        input.readMessage(giftPackList[i]);
                        input.readTag();
                    }
                    giftPackList[i] = new CommonProtos.GiftPack();
                    input.readMessage(giftPackList[i]);
                    break;
                }
                case 50: {
                    // Same scheme for tag 50 (field 6); records of one field separated by another
                    // field's record form separate runs, each appended in turn.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 50);
                    int i = topicList.length;
                    int j = i + arrayLength;
                    CommonProtos.TopicAbstract[] newArray = new CommonProtos.TopicAbstract[j];
                    System.arraycopy(topicList, 0, newArray, 0, i);
                    topicList = newArray;
                    for (; i < topicList.length - 1; i++) {
                        topicList[i] = new CommonProtos.TopicAbstract();
                        input.readMessage(topicList[i]);
                        input.readTag();
                    }
                    topicList[i] = new CommonProtos.TopicAbstract();
                    input.readMessage(topicList[i]);
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static SearchRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Decodes a complete byte array into a new response; lists start empty, so they hold
            // exactly the records in the data.
            return (SearchRsp) MessageNano.mergeFrom(new SearchRsp(), data);
        }

        public static SearchRsp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SearchRsp().mergeFrom(input);
        }
    }

    /**
     * Keyword message with a string on field 1 and an int type on field 2, each omitted from the
     * encoding when it equals its default.
     */
    public static final class SearchKeyword extends
            MessageNano {

        public static final SearchKeyword[] EMPTY_ARRAY = new SearchKeyword[0];

        /**
         * Must not be null, because writeTo and getSerializedSize call equals on it; the empty
         * string is the default and is never written.
         */
        public String keyword = "";
        public int type = 1;

        private int cachedSize = -1;

        public SearchKeyword() {
        }

        public final SearchKeyword clear() {
            keyword = "";
            type = 1;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!keyword.equals("")) {
                output.writeString(1, keyword);
            }

            // Same default-of-1 rule as the type in SearchRsp: a value of 1 is not written and
            // reads back as 1.
            if (type != 1) {
                output.writeInt32(2, type);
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
            // computeStringSize counts the tag, a length varint and the UTF-8 bytes, so "abc"
            // costs five bytes, and a character needing two UTF-8 bytes counts as two.
            if (!keyword.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        keyword);
            }

            if (type != 1) {
                size += CodedOutputByteBufferNano.computeInt32Size(2,
                        type);
            }
            cachedSize = size;
            return size;
        }

        @Override
        public SearchKeyword mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; readString decodes its bytes as UTF-8.
                case 10:
                    keyword = input.readString();
                    break;
                case 16:
                    type = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static SearchKeyword parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (SearchKeyword) MessageNano.mergeFrom(new SearchKeyword(), data);
        }

        public static SearchKeyword parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SearchKeyword().mergeFrom(input);
        }
    }

    /**
     * Request with only an optional header on field 1; without a header it encodes to zero bytes.
     */
    public static final class SearchKeywordListReq extends
            MessageNano {

        public static final SearchKeywordListReq[] EMPTY_ARRAY = 
                new SearchKeywordListReq[0];

        public CommonProtos.ReqHeader header = null;

        private int cachedSize = -1;

        public SearchKeywordListReq() {
        }

        public final SearchKeywordListReq clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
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
            // The size is just the header's tag, length prefix and body, or 0 when there is no
            // header.
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            cachedSize = size;
            return size;
        }

        @Override
        public SearchKeywordListReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    header = new CommonProtos.ReqHeader();
                    input.readMessage(header);
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static SearchKeywordListReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (SearchKeywordListReq) MessageNano.mergeFrom(new SearchKeywordListReq(), data);
        }

        public static SearchKeywordListReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SearchKeywordListReq().mergeFrom(input);
        }

    }
    
    /**
     * Response with an optional status on field 1 and a repeated game list on field 2.
     */
    public static final class SearchKeywordListRsp extends
            MessageNano {

        public static final SearchKeywordListRsp[] EMPTY_ARRAY = 
                new SearchKeywordListRsp[0];

        public CommonProtos.RspStatus status = null;
        public CommonProtos.GameAbstract[] gameList = 
                CommonProtos.GameAbstract.EMPTY_ARRAY;

        private int cachedSize = -1;

        public SearchKeywordListRsp() {
        }

        public final SearchKeywordListRsp clear() {
            status = null;
            gameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }

            // An empty gameList writes nothing, and a receiver then keeps its shared empty array.
            for (CommonProtos.GameAbstract element : gameList) {
                output.writeMessage(2, element);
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

            for (CommonProtos.GameAbstract element : gameList) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
            cachedSize = size;
            return size;
        }

        @Override
        public SearchKeywordListRsp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    status = new CommonProtos.RspStatus();
                    input.readMessage(status);
                    break;
                }
                case 18: {
                    // Here the game list is field 2, so its tag is 18, not 34 as in SearchRsp; the
                    // count-then-append scheme is otherwise the same.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 18);
                    int i = gameList.length;
                    int j = i + arrayLength;
                    CommonProtos.GameAbstract[] newArray = new CommonProtos.GameAbstract[j];
                    System.arraycopy(gameList, 0, newArray, 0, i);
                    gameList = newArray;
                    for (; i < gameList.length - 1; i++) {
                        gameList[i] = new CommonProtos.GameAbstract();
                        input.readMessage(gameList[i]);
                        input.readTag();
                    }
                    // Read without a following readTag so the outer loop sees the tag after the
                    // run.
                    gameList[i] = new CommonProtos.GameAbstract();
                    input.readMessage(gameList[i]);
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }

        public static SearchKeywordListRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Decodes a complete byte array, raising InvalidProtocolBufferNanoException on
            // malformed input.
            return (SearchKeywordListRsp) MessageNano.mergeFrom(new SearchKeywordListRsp(), data);
        }

        public static SearchKeywordListRsp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SearchKeywordListRsp().mergeFrom(input);
        }
    }
}
