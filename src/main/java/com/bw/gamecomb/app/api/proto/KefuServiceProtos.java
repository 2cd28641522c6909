/*
 * Protobuf-nano message classes for three request/response pairs; each class serializes its own
 * fields by field number. Fields start at defaults (null nested messages, empty strings, zero),
 * and writeTo and getSerializedSize skip any field still at its default. mergeFrom reads tags
 * until tag 0 or an end-group, dispatching on the combined field-number/wire-type value.
 * getSerializedSize stores its result in cachedSize for getCachedSize to reuse, and clear()
 * restores defaults so one instance can be refilled. Every request holds a CommonProtos.ReqHeader
 * in field 1, and every response holds a CommonProtos.RspStatus in field 1.
 */
package com.bw.gamecomb.app.api.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class KefuServiceProtos {
    /**
     * The private constructor blocks instances of the holder; only the nested message classes are
     * used.
     */
    private KefuServiceProtos() {
    }

    /**
     * Request carrying the header in field 1 and the question text in field 2. Sizing example:
     * with no header and question "hi", the size is 1 tag byte + 1 length byte + 2 text bytes = 4.
     */
    public static final class AIReq extends MessageNano {
        /**
         * Shared zero-length array that callers can use instead of allocating an empty AIReq[].
         */
        public static final AIReq[] EMPTY_ARRAY = {};

        /**
         * Resets every field to its default and marks the cached size as unknown, returning this
         * for chaining. After clear() the message serializes to zero bytes.
         */
        public final AIReq clear() {
            header = null;
            question = "";
            cachedSize = -1;
            return this;
        }

        public CommonProtos.ReqHeader header;

        public String question;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // question must be non-null, since both writeTo and getSerializedSize call equals on
            // it. An empty string counts as unset and is not written, so the receiver cannot tell
            // "" apart from an absent field.
            if (!question.equals("")) {
                output.writeString(2, question);
            }
        }

        /**
         * -1 means not computed yet. A value of 0 or more is the size from the last
         * getSerializedSize call and goes stale if fields change after that call.
         */
        private int cachedSize = -1;

        @Override
        public int getCachedSize() {
            // Sizing is lazy; getSerializedSize fills cachedSize as a side effect of computing the
            // size.
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (header != null) {
                // computeMessageSize counts the tag byte, the length varint and the nested
                // header's own serialized size.
                size += CodedOutputByteBufferNano.computeMessageSize( 1, header );
            }
            if (!question.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize( 2, question );
            }
            cachedSize = size;
            return size;
        }

        @Override
        public AIReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until readTag returns 0, which marks end of input. A tag is (field << 3) |
            // wireType, so 0xA is field 1 and 0x12 is field 2, both length-delimited. The default
            // label comes first but still runs only for tags matching no case. parseUnknownField
            // skips those tags and returns false on an end-group tag, which ends parsing.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 0xA:
                    {
                        // Each occurrence of field 1 replaces the header with a new object, so the
                        // last occurrence wins instead of being merged.
                        header = new CommonProtos.ReqHeader();
                        input.readMessage(header);
                        break;
                    }
                    case 0x12:
                    {
                        question = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * header stays null; question starts empty so the equals checks never see null.
         */
        public AIReq() {
            question = "";
            cachedSize = -1;
        }

        
        /**
         * Parses into a fresh instance and throws InvalidProtocolBufferNanoException on malformed
         * bytes. Merging into an existing object instead would keep whatever fields the data
         * leaves out.
         */
        public static AIReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (AIReq) MessageNano.mergeFrom(new AIReq(), data);
        }
        
        
        public static AIReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AIReq().mergeFrom(input);
        }
    }

    /**
     * Response with the status in field 1 and the answer text in field 2. answer must be non-null
     * when writing or sizing, and an empty answer is left out of the output.
     */
    public static final class AIRsp extends MessageNano {
        public static final AIRsp[] EMPTY_ARRAY = {};

        public final AIRsp clear() {
            status = null;
            answer = "";
            cachedSize = -1;
            return this;
        }

        public CommonProtos.RspStatus status;

        public String answer;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }
            if (!answer.equals("")) {
                output.writeString(2, answer);
            }
        }

        private int cachedSize = -1;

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
                size += CodedOutputByteBufferNano.computeMessageSize( 1, status );
            }
            if (!answer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize( 2, answer );
            }
            cachedSize = size;
            return size;
        }

        @Override
        public AIRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 0xA:
                    {
                        // As with the request header, a repeated status field replaces the earlier
                        // object rather than merging into it.
                        status = new CommonProtos.RspStatus();
                        input.readMessage(status);
                        break;
                    }
                    case 0x12:
                    {
                        answer = input.readString();
                        break;
                    }
                }
            }
        }

        public AIRsp() {
            // status starts null and answer empty, so a fresh response serializes to zero bytes.
            answer = "";
            cachedSize = -1;
        }

        
        public static AIRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (AIRsp) MessageNano.mergeFrom(new AIRsp(), data);
        }
        
        
        public static AIRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AIRsp().mergeFrom(input);
        }
    }

    /**
     * Request with the header in field 1 and five string fields numbered 2 to 6 in declaration
     * order. Every string must be non-null, and each empty one is left out of the output.
     */
    public static final class ReservationReq extends MessageNano {
        public static final ReservationReq[] EMPTY_ARRAY = {};

        /**
         * Resets all five strings to "" along with the header, so the cleared instance again
         * satisfies the non-null rule that writeTo relies on.
         */
        public final ReservationReq clear() {
            header = null;
            keyword = "";
            contact1 = "";
            contact2 = "";
            daySel = "";
            timeSel = "";
            cachedSize = -1;
            return this;
        }

        public CommonProtos.ReqHeader header;

        public String keyword;

        public String contact1;

        public String contact2;

        public String daySel;

        public String timeSel;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            if (!keyword.equals("")) {
                output.writeString(2, keyword);
            }
            if (!contact1.equals("")) {
                output.writeString(3, contact1);
            }
            if (!contact2.equals("")) {
                output.writeString(4, contact2);
            }
            if (!daySel.equals("")) {
                output.writeString(5, daySel);
            }
            if (!timeSel.equals("")) {
                output.writeString(6, timeSel);
            }
        }

        private int cachedSize = -1;

        @Override
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public int getSerializedSize() {
            // Example: header null, keyword "abc" and all other strings empty gives 1 + 1 + 3 = 5,
            // and writeTo then emits exactly those 5 bytes.
            int size = 0;
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize( 1, header );
            }
            if (!keyword.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize( 2, keyword );
            }
            if (!contact1.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize( 3, contact1 );
            }
            if (!contact2.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize( 4, contact2 );
            }
            if (!daySel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize( 5, daySel );
            }
            if (!timeSel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize( 6, timeSel );
            }
            cachedSize = size;
            return size;
        }

        @Override
        public ReservationReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 0x1A, 0x22, 0x2A and 0x32 are fields 3 to 6 with wire type 2, each computed
                // as 8·n + 2 (for example 3·8 + 2 = 26 = 0x1A).
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 0xA:
                    {
                        header = new CommonProtos.ReqHeader();
                        input.readMessage(header);
                        break;
                    }
                    case 0x12:
                    {
                        keyword = input.readString();
                        break;
                    }
                    case 0x1A:
                    {
                        contact1 = input.readString();
                        break;
                    }
                    case 0x22:
                    {
                        contact2 = input.readString();
                        break;
                    }
                    case 0x2A:
                    {
                        daySel = input.readString();
                        break;
                    }
                    case 0x32:
                    {
                        timeSel = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Every string starts as "", so a fresh request serializes to zero bytes until fields are
         * set.
         */
        public ReservationReq() {
            keyword = "";
            contact1 = "";
            contact2 = "";
            daySel = "";
            timeSel = "";
            cachedSize = -1;
        }

        
        public static ReservationReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ReservationReq) MessageNano.mergeFrom(new ReservationReq(), data);
        }
        
        
        public static ReservationReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReservationReq().mergeFrom(input);
        }
    }

    /**
     * Response holding only a status. With status null it serializes to zero bytes, and parsing
     * empty data leaves status null.
     */
    public static final class ReservationRsp extends MessageNano {
        public static final ReservationRsp[] EMPTY_ARRAY = {};

        public final ReservationRsp clear() {
            status = null;
            cachedSize = -1;
            return this;
        }

        public CommonProtos.RspStatus status;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }
        }

        private int cachedSize = -1;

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
                size += CodedOutputByteBufferNano.computeMessageSize( 1, status );
            }
            cachedSize = size;
            return size;
        }

        @Override
        public ReservationRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 0xA:
                    {
                        // A new RspStatus is created for each occurrence of field 1 and filled
                        // from the length-delimited bytes.
                        status = new CommonProtos.RspStatus();
                        input.readMessage(status);
                        break;
                    }
                }
            }
        }

        public ReservationRsp() {
            cachedSize = -1;
        }

        
        public static ReservationRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ReservationRsp) MessageNano.mergeFrom(new ReservationRsp(), data);
        }
        
        
        public static ReservationRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReservationRsp().mergeFrom(input);
        }
    }

    /**
     * Request holding only the header. A null header gives an empty body, which still encrypts to
     * one 16-byte block when framed by MessageHelper.
     */
    public static final class ServerTimeSyncReq extends MessageNano {
        public static final ServerTimeSyncReq[] EMPTY_ARRAY = {};

        public final ServerTimeSyncReq clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        public CommonProtos.ReqHeader header;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
        }

        private int cachedSize = -1;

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
                size += CodedOutputByteBufferNano.computeMessageSize( 1, header );
            }
            cachedSize = size;
            return size;
        }

        @Override
        public ServerTimeSyncReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 0xA:
                    {
                        header = new CommonProtos.ReqHeader();
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        public ServerTimeSyncReq() {
            cachedSize = -1;
        }

        
        public static ServerTimeSyncReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ServerTimeSyncReq) MessageNano.mergeFrom(new ServerTimeSyncReq(), data);
        }
        
        
        public static ServerTimeSyncReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ServerTimeSyncReq().mergeFrom(input);
        }
    }

    /**
     * Response with the status in field 1 and currentTimeMillis as a varint in field 2.
     */
    public static final class ServerTimeSyncRsp extends MessageNano {
        public static final ServerTimeSyncRsp[] EMPTY_ARRAY = {};

        public final ServerTimeSyncRsp clear() {
            status = null;
            currentTimeMillis = 0L;
            cachedSize = -1;
            return this;
        }

        public CommonProtos.RspStatus status;

        
        /**
         * Sent as a uint64 varint. 0 is the default and is not written, so the receiver reads an
         * absent value as 0. A negative long is encoded as its unsigned 64-bit pattern and takes
         * 10 bytes.
         */
        public long currentTimeMillis;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }
            if (currentTimeMillis != 0L) {
                output.writeUInt64(2, currentTimeMillis);
            }
        }

        private int cachedSize = -1;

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
                size += CodedOutputByteBufferNano.computeMessageSize( 1, status );
            }
            if (currentTimeMillis != 0L) {
                // Example: a value of 300 needs two varint bytes (0xAC 0x02) plus one tag byte,
                // adding 3 to the size.
                size += CodedOutputByteBufferNano.computeUInt64Size( 2, currentTimeMillis );
            }
            cachedSize = size;
            return size;
        }

        @Override
        public ServerTimeSyncRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 0xA:
                    {
                        status = new CommonProtos.RspStatus();
                        input.readMessage(status);
                        break;
                    }
                    // 0x10 is field 2 with wire type 0 (varint): (2 << 3) | 0.
                    case 0x10:
                    {
                        // readUInt64 returns the raw 64 bits as a Java long, so encoded values
                        // above Long.MAX_VALUE come back negative.
                        currentTimeMillis = input.readUInt64();
                        break;
                    }
                }
            }
        }

        /**
         * status stays null and currentTimeMillis 0, the defaults that writeTo skips.
         */
        public ServerTimeSyncRsp() {
            cachedSize = -1;
        }

        
        public static ServerTimeSyncRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ServerTimeSyncRsp) MessageNano.mergeFrom(new ServerTimeSyncRsp(), data);
        }
        
        
        public static ServerTimeSyncRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ServerTimeSyncRsp().mergeFrom(input);
        }
    }
}
