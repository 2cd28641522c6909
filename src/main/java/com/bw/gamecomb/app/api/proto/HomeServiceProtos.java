/*
 * Defines the protobuf-nano request and response messages for the home page, activities, topics,
 * gift packs, ranks, subjects and orders, plus int constants used as field values. Every message
 * class follows one pattern: public fields hold the data, getSerializedSize sums the encoded size
 * of each non-default field and stores it in cachedSize, writeTo emits the same fields in
 * field-number order, and mergeFrom reads tags in a loop until the input ends. Most nested and
 * element types come from CommonProtos, while Activity and Rank are defined here and nested inside
 * ActivityListRsp and RankListRsp. The library's writeMessage prefixes a nested message with that
 * message's cached size, so a size pass over the outer message must run before writeTo, as
 * MessageNano.toByteArray does.
 */
package com.bw.gamecomb.app.api.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

// //////////////////////*首页使用资源服务相关*///////////////////////////
public final class HomeServiceProtos {

    // //////////////////////*首页结构*///////////////////////////
    public static final int MODULE_GIFTPACK = 1;
    /**
     * Together with MODULE_GIFTPACK, these give the values 1 to 4 that may appear in
     * HomePageRsp.modules. That array holds plain ints, so mergeFrom accepts any int32 there, and
     * nothing in this file maps a received value back to one of these names.
     */
    public static final int MODULE_TOPICS = 2;
    public static final int MODULE_ACTIVITY = 3;
    public static final int MODULE_GAMELIST = 4;

    /**
     * The private constructor keeps the outer class from being instantiated; it only groups the
     * constants and the nested message classes.
     */
    private HomeServiceProtos() {}

    /**
     * Request for the home page: an optional request header as field 1 and optional paging info as
     * field 2, both nested messages that stay null until set or parsed. A null field is left off
     * the wire entirely, so a request with neither set encodes to zero bytes.
     */
    public static final class HomePageReq extends MessageNano {
        /**
         * Shared zero-length array, usable as a non-null default wherever an array of this type is
         * expected; having no elements, it cannot be changed through any holder.
         */
        public static final HomePageReq[] EMPTY_ARRAY = new HomePageReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public CommonProtos.PageInfo pageInfo = null;

        /**
         * Byte count from the last getSerializedSize call, or -1 when no size has been computed
         * since construction or clear; any negative value makes getCachedSize compute it again.
         */
        private int cachedSize = -1;

        /**
         * Resets every field to its value after construction and drops the cached size, then
         * returns this so a caller can chain it, for example into mergeFrom, and reuse one
         * instance for several parses.
         */
        public final HomePageReq clear() {
            header = null;
            pageInfo = null;

            cachedSize = -1;

            return this;
        }

        /**
         * Writes header and then pageInfo in field-number order, skipping null ones. writeMessage
         * emits the tag, then the nested message's cached length, then its bytes, so each nested
         * message needs a current size first, which getSerializedSize on this object provides.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }

            if (pageInfo != null) {
                output.writeMessage(2, pageInfo);
            }
        }

        /**
         * Returns the size stored by the last getSerializedSize call and computes it only when
         * none is stored. It does not notice later field changes: after assigning a field, call
         * getSerializedSize again before relying on this value.
         */
        @Override
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        /**
         * Sums the encoded size of each present field and stores the total in cachedSize.
         * computeMessageSize counts the tag byte, the length varint and the nested body, so a
         * 3-byte PageInfo under field 2 adds 1 + 1 + 3 = 5 bytes.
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

        /**
         * Reads tags until the input is exhausted or an end-group tag is met. Each time header or
         * pageInfo appears it is replaced by a fresh instance, so a later occurrence of a field
         * wins over an earlier one instead of merging into it.
         */
        @Override
        public HomePageReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // readTag returns the whole tag, the field number shifted left by three bits and
                // ORed with the wire type, and returns 0 once no bytes remain; the case labels
                // below are these combined values.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unlisted tags are skipped by parseUnknownField, so fields this class
                        // does not know do not stop parsing; it returns false only for an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2, the length-delimited form used for
                    // nested messages: (1 << 3) | 2 = 10.
                    case 10: {
                        header = new CommonProtos.ReqHeader();
                        input.readMessage(header);
                        break;
                    }
                    // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18.
                    case 18: {
                        pageInfo = new CommonProtos.PageInfo();
                        input.readMessage(pageInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance; MessageNano.mergeFrom throws
         * InvalidProtocolBufferNanoException when the bytes are truncated or malformed.
         */
        public static HomePageReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (HomePageReq) MessageNano.mergeFrom(new HomePageReq(), data);
        }

        /**
         * Reads from the stream's current position until it ends or an end-group tag appears,
         * filling and returning a new instance.
         */
        public static HomePageReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HomePageReq().mergeFrom(input);
        }
    }

    /**
     * Home page response: a status, repeated previews, repeated module codes, repeated game
     * abstracts and a total count. Repeated fields default to shared empty arrays, not null, so
     * writeTo and getSerializedSize loop over them without checks, and each element becomes its
     * own tagged record on the wire.
     */
    public static final class HomePageRsp extends MessageNano {
        public static final HomePageRsp[] EMPTY_ARRAY = new HomePageRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        // spec
        public CommonProtos.Preview[] previews = CommonProtos.Preview.EMPTY_ARRAY;
        /**
         * Plain int codes for the home page sections, compared with the MODULE_ constants above,
         * whose values run from 1 to 4. Written as one varint record per element under field 3.
         */
        public int[] modules = WireFormatNano.EMPTY_INT_ARRAY;
        public CommonProtos.GameAbstract[] gameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
        /**
         * Encoded as an unsigned varint and omitted when 0; a negative int is sent as its unsigned
         * 32-bit value and takes 5 bytes.
         */
        public int total = 0;

        private int cachedSize = -1;

        public final HomePageRsp clear() {
            status = null;
            previews = CommonProtos.Preview.EMPTY_ARRAY;
            modules = WireFormatNano.EMPTY_INT_ARRAY;
            gameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
            total = 0;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }

            // Each preview is written as its own field-2 record and an empty array writes nothing.
            // Elements must be non-null, since each one is asked for its size and bytes.
            for (CommonProtos.Preview element : previews) {
                output.writeMessage(2, element);
            }

            // Each module code is written as a separate tag-24 record rather than in packed form,
            // which is the form mergeFrom below recognises for this field.
            if (modules.length > 0) {
                for (int element : modules) {
                    output.writeInt32(3, element);
                }

            }

            // Game abstracts follow as field-4 records after all previews and module codes,
            // keeping the output in field-number order.
            for (CommonProtos.GameAbstract element : gameList) {
                output.writeMessage(4, element);
            }

            // Zero is the default and is left out; a reader that finds no field 5 keeps total at
            // 0, so the value survives the round trip either way.
            if (total != 0) {
                output.writeUInt32(5, total);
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

            for (CommonProtos.Preview element : previews) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }

            // Module codes are sized by hand: the varint bytes of every element plus one tag byte
            // each. A negative element takes 10 varint bytes, because int32 values are
            // sign-extended to 64 bits on the wire.
            if (modules.length > 0) {
                int dataSize = 0;
                for (int element : modules) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                // The 1 * length term is the tag cost, one byte per element because (3 << 3) | 0 =
                // 24 is below 128. For modules {1, 4, 300} the varints take 1 + 1 + 2 = 4 bytes
                // and the tags 3, giving 7.
                size += 1 * modules.length;
            }

            for (CommonProtos.GameAbstract element : gameList) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, element);
            }

            if (total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, total);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public HomePageRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // getRepeatedFieldArrayLength looks ahead to count how many consecutive
                        // records carry tag 18, starting with the one just read, and then rewinds,
                        // so the array grows once for the whole run instead of once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                18);
                        // i starts at the current length, so new previews are appended after any
                        // already present, whether from an earlier mergeFrom on this instance or
                        // from an earlier run of tag 18 separated by other fields.
                        int i = previews.length;
                        CommonProtos.Preview[] newArray = new CommonProtos.Preview[i + arrayLength];
                        System.arraycopy(previews, 0, newArray, 0, i);
                        previews = newArray;
                        // Every element but the last is followed by a readTag that consumes the
                        // next tag 18 of the run; the last one is read without it, so the outer
                        // loop's readTag picks up whatever follows the run. With 2 existing
                        // previews and a run of 3, the array grows to 5, the loop fills indices 2
                        // and 3, and the final read fills index 4.
                        for (; i < previews.length - 1; i++) {
                            previews[i] = new CommonProtos.Preview();
                            input.readMessage(previews[i]);
                            input.readTag();
                        }
                        previews[i] = new CommonProtos.Preview();
                        input.readMessage(previews[i]);
                        break;
                    }
                    // Tag 24 is field 3 with wire type 0, the varint form: (3 << 3) | 0. Module
                    // codes use the same look-ahead and append steps as previews, reading each
                    // value with readInt32. Only this unpacked form is matched; field 3 under
                    // another wire type goes to the default branch and is skipped.
                    case 24: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                24);
                        int i = modules.length;
                        int[] newArray = new int[i + arrayLength];
                        System.arraycopy(modules, 0, newArray, 0, i);
                        modules = newArray;
                        for (; i < modules.length - 1; i++) {
                            modules[i] = input.readInt32();
                            input.readTag();
                        }
                        modules[i] = input.readInt32();
                        break;
                    }
                    // Tag 34 is field 4, length-delimited: (4 << 3) | 2. Game abstracts are
                    // appended the same way, each parsed into a freshly created instance.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                34);
                        int i = gameList.length;
                        CommonProtos.GameAbstract[] newArray = new CommonProtos.GameAbstract[i
                                + arrayLength];
                        System.arraycopy(gameList, 0, newArray, 0, i);
                        gameList = newArray;
                        for (; i < gameList.length - 1; i++) {
                            gameList[i] = new CommonProtos.GameAbstract();
                            input.readMessage(gameList[i]);
                            input.readTag();
                        }
                        gameList[i] = new CommonProtos.GameAbstract();
                        input.readMessage(gameList[i]);
                        break;
                    }
                    // Tag 40 is field 5 as a varint: (5 << 3) | 0. readUInt32 returns the raw 32
                    // bits in an int, so values above Integer.MAX_VALUE appear negative here.
                    case 40: {
                        total = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses the whole array into a new response; the element arrays start from the shared
         * empty defaults, so everything in them comes from these bytes.
         */
        public static HomePageRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (HomePageRsp) MessageNano.mergeFrom(new HomePageRsp(), data);
        }

        public static HomePageRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HomePageRsp().mergeFrom(input);
        }
    }

    /**
     * A single activity entry made of five strings: id, title, preview, summary and detailUrl. It
     * is the element type of ActivityListRsp.activityList, where each entry is sent as a nested
     * field-3 message. title, preview, summary and detailUrl must not be null, since equals is
     * called on each of them below.
     */
    public static final class Activity extends MessageNano {
        public static final Activity[] EMPTY_ARRAY = new Activity[0];

        // spec
        public String id = "";
        public String title = "";
        public String preview = "";
        public String summary = "";
        public String detailUrl = "";

        /**
         * Holds the size of the last encoding computed for this activity; an enclosing
         * ActivityListRsp's size pass sets it before that list's writeTo reads it for the length
         * prefix.
         */
        private int cachedSize = -1;

        /**
         * Puts all five strings back to empty and clears the cached size, leaving the instance as
         * it was right after construction.
         */
        public final Activity clear() {
            id = "";
            title = "";
            preview = "";
            summary = "";
            detailUrl = "";

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Unlike the other strings, id is written every time, so even an empty id costs two
            // bytes: tag 10 and a zero length.
            output.writeString(1, id);
            // The remaining strings are written only when non-empty; a reader then leaves its own
            // field at the empty default, which gives back the same value.
            if (!title.equals("")) {
                output.writeString(2, title);
            }

            if (!preview.equals("")) {
                output.writeString(3, preview);
            }

            if (!summary.equals("")) {
                output.writeString(4, summary);
            }

            if (!detailUrl.equals("")) {
                output.writeString(5, detailUrl);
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
            // Matches writeTo by counting id every time. computeStringSize covers the tag, the
            // length varint and the UTF-8 bytes, so id "a1" adds 1 + 1 + 2 = 4 bytes and an empty
            // id adds 2.
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }

            if (!preview.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, preview);
            }

            if (!summary.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, summary);
            }

            if (!detailUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, detailUrl);
            }

            cachedSize = size;
            return size;
        }

        /**
         * Fills the string fields from their tags; a field that never appears keeps its current
         * value, which is the empty string on a new instance.
         */
        @Override
        public Activity mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tags 10, 18, 26, 34 and 42 are fields 1 to 5, each length-delimited: (n <<
                    // 3) | 2. Each readString replaces the previous value, so when a field occurs
                    // twice the last one is kept.
                    case 10: {
                        id = input.readString();
                        break;
                    }
                    case 18: {
                        title = input.readString();
                        break;
                    }
                    case 26: {
                        preview = input.readString();
                        break;
                    }
                    case 34: {
                        summary = input.readString();
                        break;
                    }
                    case 42: {
                        detailUrl = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a standalone activity from bytes; inside ActivityListRsp the entries are parsed
         * through that class's mergeFrom instead.
         */
        public static Activity parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (Activity) MessageNano.mergeFrom(new Activity(), data);
        }

        public static Activity parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Activity().mergeFrom(input);
        }
    }

    /**
     * Request for a page of activities, with the same two optional nested fields and tags as
     * HomePageReq: header under field 1 and pageInfo under field 2.
     */
    public static final class ActivityListReq extends MessageNano {
        public static final ActivityListReq[] EMPTY_ARRAY = new ActivityListReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public CommonProtos.PageInfo pageInfo = null;

        private int cachedSize = -1;

        /**
         * Returns the instance to its freshly constructed state, with both nested messages null
         * and no cached size.
         */
        public final ActivityListReq clear() {
            header = null;
            pageInfo = null;

            cachedSize = -1;

            return this;
        }

        /**
         * Emits only the nested messages that are set; with both null the output is empty, which a
         * reader parses back to an instance with both null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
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
         * Must agree with writeTo field for field, because an enclosing writer uses this cached
         * total as the length prefix of these bytes.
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

        /**
         * Tag 10 fills header and tag 18 fills pageInfo, each with a new instance; unknown tags
         * are skipped and an end-group tag stops the loop.
         */
        @Override
        public ActivityListReq mergeFrom(CodedInputByteBufferNano input)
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
                    case 18: {
                        pageInfo = new CommonProtos.PageInfo();
                        input.readMessage(pageInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Wraps the array in a coded input and parses it fully into a new request, throwing
         * InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static ActivityListReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (ActivityListReq) MessageNano.mergeFrom(new ActivityListReq(), data);
        }

        public static ActivityListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ActivityListReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying a status, a total count and the activities of one page. Its field layout
     * differs from HomePageRsp: total is field 2 as a varint (tag 16) and the list is field 3 (tag
     * 26).
     */
    public static final class ActivityListRsp extends MessageNano {
        public static final ActivityListRsp[] EMPTY_ARRAY = new ActivityListRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        // spec
        public int total = 0;
        /**
         * Starts as Activity's shared empty array, so an instance that received no entries still
         * has a non-null, zero-length list.
         */
        public Activity[] activityList = Activity.EMPTY_ARRAY;

        private int cachedSize = -1;

        public final ActivityListRsp clear() {
            status = null;
            total = 0;
            activityList = Activity.EMPTY_ARRAY;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }

            // total is sent only when non-zero, as an unsigned varint under field 2; 0 and an
            // absent field decode the same way.
            if (total != 0) {
                output.writeUInt32(2, total);
            }

            // Each activity goes out as its own field-3 record, its length prefix taken from the
            // size each Activity stored during getSerializedSize.
            for (Activity element : activityList) {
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

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, status);
            }

            if (total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, total);
            }

            // This loop is what stores each Activity's cachedSize, which writeTo then uses for the
            // length prefixes, so it has to run before writeTo.
            for (Activity element : activityList) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public ActivityListRsp mergeFrom(CodedInputByteBufferNano input)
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
                    // Tag 16 is field 2 with wire type 0: (2 << 3) | 0.
                    case 16: {
                        total = input.readUInt32();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited. The run of consecutive activity records
                    // is counted ahead, the array grown once, and each record parsed into a new
                    // Activity appended after any already present.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                26);
                        int i = activityList.length;
                        Activity[] newArray = new Activity[i + arrayLength];
                        System.arraycopy(activityList, 0, newArray, 0, i);
                        activityList = newArray;
                        // For an empty list and a run of one record, arrayLength is 1 and the new
                        // array has length 1, so the loop test 0 < 0 fails at once and only the
                        // final read runs, filling index 0 without an extra readTag.
                        for (; i < activityList.length - 1; i++) {
                            activityList[i] = new Activity();
                            input.readMessage(activityList[i]);
                            input.readTag();
                        }
                        activityList[i] = new Activity();
                        input.readMessage(activityList[i]);
                        break;
                    }
                }
            }
        }

        public static ActivityListRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (ActivityListRsp) MessageNano.mergeFrom(new ActivityListRsp(), data);
        }

        public static ActivityListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ActivityListRsp().mergeFrom(input);
        }
    }

    // //////////////////////*专题*///////////////////////////

    public static final class TopicListReq extends MessageNano {
        /**
         * TopicListReq uses the same header and pageInfo layout and tags as HomePageReq; this
         * shared empty array is a non-null default of its type.
         */
        public static final TopicListReq[] EMPTY_ARRAY = new TopicListReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public CommonProtos.PageInfo pageInfo = null;

        private int cachedSize = -1;

        /**
         * Clears both nested messages and the cached size, so the next size pass starts from an
         * empty request.
         */
        public final TopicListReq clear() {
            header = null;
            pageInfo = null;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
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
         * Adds the size of each set nested message; with neither set the total and cachedSize are
         * 0.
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

        /**
         * Each recognised tag replaces its field with a freshly parsed message; the loop ends on
         * tag 0 at the end of input.
         */
        @Override
        public TopicListReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

        public static TopicListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (TopicListReq) MessageNano.mergeFrom(new TopicListReq(), data);
        }

        public static TopicListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopicListReq().mergeFrom(input);
        }
    }

    /**
     * Response with a status, a total and one page of topic abstracts, using the same tags as
     * ActivityListRsp: status 10, total 16 and list entries 26.
     */
    public static final class TopicListRsp extends MessageNano {
        public static final TopicListRsp[] EMPTY_ARRAY = new TopicListRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        // spec
        public int total = 0;
        /**
         * Default is the shared empty array of CommonProtos.TopicAbstract, so the loops below
         * never see null.
         */
        public CommonProtos.TopicAbstract[] topicList = CommonProtos.TopicAbstract.EMPTY_ARRAY;

        private int cachedSize = -1;

        public final TopicListRsp clear() {
            status = null;
            total = 0;
            topicList = CommonProtos.TopicAbstract.EMPTY_ARRAY;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }

            // A zero total is not written; readers fall back to 0, which matches.
            if (total != 0) {
                output.writeUInt32(2, total);
            }

            // Each topic abstract is written as a separate field-3 record in array order, and
            // mergeFrom appends them back in the same order.
            for (CommonProtos.TopicAbstract element : topicList) {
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

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, status);
            }

            if (total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, total);
            }

            // Each element's computeMessageSize also stores that element's size, which writeTo
            // then reads for its length prefix.
            for (CommonProtos.TopicAbstract element : topicList) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public TopicListRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Topic abstracts arrive as tag 26 records; the whole run of consecutive
                    // records is counted ahead so the array is copied once per run.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                26);
                        int i = topicList.length;
                        CommonProtos.TopicAbstract[] newArray = new CommonProtos.TopicAbstract[i
                                + arrayLength];
                        System.arraycopy(topicList, 0, newArray, 0, i);
                        topicList = newArray;
                        // The readTag after each non-final element consumes the tag of the next
                        // element in the run; the last element leaves the following tag for the
                        // outer loop.
                        for (; i < topicList.length - 1; i++) {
                            topicList[i] = new CommonProtos.TopicAbstract();
                            input.readMessage(topicList[i]);
                            input.readTag();
                        }
                        topicList[i] = new CommonProtos.TopicAbstract();
                        input.readMessage(topicList[i]);
                        break;
                    }
                }
            }
        }

        public static TopicListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (TopicListRsp) MessageNano.mergeFrom(new TopicListRsp(), data);
        }

        public static TopicListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopicListRsp().mergeFrom(input);
        }
    }

    /**
     * Asks for one topic by id: header as field 1 and topicId as a string in field 2. An empty
     * topicId is not written, so a receiver cannot tell an empty id from an absent one.
     */
    public static final class TopicDetailReq extends MessageNano {
        public static final TopicDetailReq[] EMPTY_ARRAY = new TopicDetailReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public String topicId = "";

        private int cachedSize = -1;

        public final TopicDetailReq clear() {
            header = null;
            // topicId goes back to the empty string, which writeTo treats as absent.
            topicId = "";

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }

            // topicId must not be null, since equals is called on it; only a non-empty id is
            // written.
            if (!topicId.equals("")) {
                output.writeString(2, topicId);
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

            // For a topicId of 5 ASCII characters, computeStringSize gives 1 tag byte + 1 length
            // byte + 5 = 7.
            if (!topicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, topicId);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public TopicDetailReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 18 is field 2, length-delimited, read as a UTF-8 string that replaces
                    // any earlier value.
                    case 18: {
                        topicId = input.readString();
                        break;
                    }
                }
            }
        }

        public static TopicDetailReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (TopicDetailReq) MessageNano.mergeFrom(new TopicDetailReq(), data);
        }

        public static TopicDetailReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopicDetailReq().mergeFrom(input);
        }
    }

    /**
     * Response holding a status and one topic's detail, each an optional nested message that is
     * null until set or parsed.
     */
    public static final class TopicDetailRsp extends MessageNano {
        public static final TopicDetailRsp[] EMPTY_ARRAY = new TopicDetailRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        // spec
        public CommonProtos.TopicDetail detail = null;

        private int cachedSize = -1;

        public final TopicDetailRsp clear() {
            status = null;
            detail = null;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }

            // detail is written only when set; a response without it parses back with detail null,
            // so callers reading it must handle null.
            if (detail != null) {
                output.writeMessage(2, detail);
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

            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public TopicDetailRsp mergeFrom(CodedInputByteBufferNano input)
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
                        // A fresh TopicDetail is created for each occurrence of tag 18, so two
                        // occurrences do not merge; the later one replaces the earlier.
                        detail = new CommonProtos.TopicDetail();
                        input.readMessage(detail);
                        break;
                    }
                }
            }
        }

        public static TopicDetailRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (TopicDetailRsp) MessageNano.mergeFrom(new TopicDetailRsp(), data);
        }

        public static TopicDetailRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopicDetailRsp().mergeFrom(input);
        }
    }

    /**
     * Equal to 3. It takes a different value from the gift pack ACTION_ constants further down,
     * which are 1 and 2.
     */
    public static final int ACTION_MAINTAIN = 0x3;

    /**
     * Names a topic by id under a request header. Its fields, numbers and wire types match
     * TopicDetailReq exactly, so the bytes of one parse as the other.
     */
    public static final class TopicMarkReq extends MessageNano {
        public static final TopicMarkReq[] EMPTY_ARRAY = new TopicMarkReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public String topicId = "";

        private int cachedSize = -1;

        public final TopicMarkReq clear() {
            header = null;
            topicId = "";

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }

            // An empty topicId is left out, exactly as in TopicDetailReq.
            if (!topicId.equals("")) {
                output.writeString(2, topicId);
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

            if (!topicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, topicId);
            }

            cachedSize = size;
            return size;
        }

        /**
         * Reads header under tag 10 and topicId under tag 18; unknown tags are skipped and an
         * end-group tag ends the loop.
         */
        @Override
        public TopicMarkReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        topicId = input.readString();
                        break;
                    }
                }
            }
        }

        public static TopicMarkReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (TopicMarkReq) MessageNano.mergeFrom(new TopicMarkReq(), data);
        }

        public static TopicMarkReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopicMarkReq().mergeFrom(input);
        }
    }

    /**
     * Response holding only a status under field 1; when status is null the message encodes to
     * zero bytes, and parsing empty input leaves status null.
     */
    public static final class TopicMarkRsp extends MessageNano {
        public static final TopicMarkRsp[] EMPTY_ARRAY = new TopicMarkRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        private int cachedSize = -1;

        public final TopicMarkRsp clear() {
            status = null;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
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
            // The whole size is that of the status record when present, otherwise 0.
            if (status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, status);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public TopicMarkRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

        public static TopicMarkRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (TopicMarkRsp) MessageNano.mergeFrom(new TopicMarkRsp(), data);
        }

        public static TopicMarkRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopicMarkRsp().mergeFrom(input);
        }
    }

    /**
     * Requests one page of comments for a topic: header in field 1, topicId in field 2 and
     * pageInfo in field 3.
     */
    public static final class TopicCommentListReq extends MessageNano {
        public static final TopicCommentListReq[] EMPTY_ARRAY = new TopicCommentListReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public String topicId = "";
        /**
         * Field 3 here, unlike the list requests above where paging info is field 2.
         */
        public CommonProtos.PageInfo pageInfo = null;

        private int cachedSize = -1;

        public final TopicCommentListReq clear() {
            header = null;
            topicId = "";
            pageInfo = null;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }

            // An empty topicId is omitted; header and pageInfo are omitted when null.
            if (!topicId.equals("")) {
                output.writeString(2, topicId);
            }

            if (pageInfo != null) {
                output.writeMessage(3, pageInfo);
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

            if (!topicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, topicId);
            }

            // Counted last to match writeTo, which also emits pageInfo after the id.
            if (pageInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, pageInfo);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public TopicCommentListReq mergeFrom(CodedInputByteBufferNano input)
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
                    case 18: {
                        topicId = input.readString();
                        break;
                    }
                    // Tag 26 is pageInfo as field 3, length-delimited; the list requests above
                    // carry paging info as field 2 (tag 18), so the two layouts are not
                    // interchangeable.
                    case 26: {
                        pageInfo = new CommonProtos.PageInfo();
                        input.readMessage(pageInfo);
                        break;
                    }
                }
            }
        }

        public static TopicCommentListReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (TopicCommentListReq) MessageNano.mergeFrom(new TopicCommentListReq(), data);
        }

        public static TopicCommentListReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new TopicCommentListReq().mergeFrom(input);
        }
    }

    /**
     * Response with a status, the comment count as totalComment and one page of comments; same
     * tags as the other list responses: 10, 16 and 26.
     */
    public static final class TopicCommentListRsp extends MessageNano {
        public static final TopicCommentListRsp[] EMPTY_ARRAY = new TopicCommentListRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        // spec
        public int totalComment = 0;
        /**
         * Defaults to CommonProtos.Comment's shared empty array, so a response without comments
         * has a zero-length, non-null list.
         */
        public CommonProtos.Comment[] commentList = CommonProtos.Comment.EMPTY_ARRAY;

        private int cachedSize = -1;

        public final TopicCommentListRsp clear() {
            status = null;
            totalComment = 0;
            commentList = CommonProtos.Comment.EMPTY_ARRAY;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }

            // A zero totalComment is omitted, as for total in the other responses.
            if (totalComment != 0) {
                output.writeUInt32(2, totalComment);
            }

            // Each comment is a separate field-3 record, in array order.
            for (CommonProtos.Comment element : commentList) {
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

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, status);
            }

            if (totalComment != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, totalComment);
            }

            // Sizes each comment and so stores its cached size, which writeTo then uses for the
            // length prefix.
            for (CommonProtos.Comment element : commentList) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public TopicCommentListRsp mergeFrom(CodedInputByteBufferNano input)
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
                    case 16: {
                        totalComment = input.readUInt32();
                        break;
                    }
                    // Comments are appended after any already present, the run of consecutive tag
                    // 26 records being counted ahead to size the new array.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                26);
                        int i = commentList.length;
                        CommonProtos.Comment[] newArray = new CommonProtos.Comment[i + arrayLength];
                        System.arraycopy(commentList, 0, newArray, 0, i);
                        commentList = newArray;
                        // Two existing comments plus a run of 2 give an array of 4; the loop fills
                        // index 2 and reads the next tag, the final read fills index 3.
                        for (; i < commentList.length - 1; i++) {
                            commentList[i] = new CommonProtos.Comment();
                            input.readMessage(commentList[i]);
                            input.readTag();
                        }
                        commentList[i] = new CommonProtos.Comment();
                        input.readMessage(commentList[i]);
                        break;
                    }
                }
            }
        }

        public static TopicCommentListRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (TopicCommentListRsp) MessageNano.mergeFrom(new TopicCommentListRsp(), data);
        }

        public static TopicCommentListRsp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new TopicCommentListRsp().mergeFrom(input);
        }
    }

    /**
     * Sends a comment on a topic: header, topicId, commentId and the comment itself as fields 1 to
     * 4. Each is omitted when null or empty.
     */
    public static final class TopicCommentReq extends MessageNano {
        public static final TopicCommentReq[] EMPTY_ARRAY = new TopicCommentReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public String topicId = "";
        /**
         * String field 3; left off the wire while empty, so a reader sees the same empty default.
         */
        public String commentId = "";
        /**
         * Nested comment body sent as field 4 when set; parsing replaces it with a new instance on
         * each occurrence.
         */
        public CommonProtos.Comment comment = null;

        private int cachedSize = -1;

        public final TopicCommentReq clear() {
            header = null;
            topicId = "";
            commentId = "";
            comment = null;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }

            if (!topicId.equals("")) {
                output.writeString(2, topicId);
            }

            // commentId must not be null, since equals is called on it; an empty value is not
            // written.
            if (!commentId.equals("")) {
                output.writeString(3, commentId);
            }

            if (comment != null) {
                output.writeMessage(4, comment);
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

            if (!topicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, topicId);
            }

            if (!commentId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, commentId);
            }

            // The nested comment counts tag, length varint and body only when set.
            if (comment != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, comment);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public TopicCommentReq mergeFrom(CodedInputByteBufferNano input)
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
                    case 18: {
                        topicId = input.readString();
                        break;
                    }
                    // Tag 26 is commentId, field 3 as a length-delimited string.
                    case 26: {
                        commentId = input.readString();
                        break;
                    }
                    // Tag 34 is field 4, length-delimited: (4 << 3) | 2, parsed into a new
                    // CommonProtos.Comment.
                    case 34: {
                        comment = new CommonProtos.Comment();
                        input.readMessage(comment);
                        break;
                    }
                }
            }
        }

        public static TopicCommentReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (TopicCommentReq) MessageNano.mergeFrom(new TopicCommentReq(), data);
        }

        public static TopicCommentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopicCommentReq().mergeFrom(input);
        }
    }

    /**
     * Response to a comment post with only a status in field 1; an empty input parses to an
     * instance with status null.
     */
    public static final class TopicCommentRsp extends MessageNano {
        public static final TopicCommentRsp[] EMPTY_ARRAY = new TopicCommentRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        private int cachedSize = -1;

        public final TopicCommentRsp clear() {
            status = null;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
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
        public TopicCommentRsp mergeFrom(CodedInputByteBufferNano input)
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
                    // Tag 10 carries the status; all other tags are skipped.
                    case 10: {
                        status = new CommonProtos.RspStatus();
                        input.readMessage(status);
                        break;
                    }
                }
            }
        }

        public static TopicCommentRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (TopicCommentRsp) MessageNano.mergeFrom(new TopicCommentRsp(), data);
        }

        public static TopicCommentRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopicCommentRsp().mergeFrom(input);
        }
    }

    // //////////////////////*礼包*///////////////////////////

    public static final int ACTION_QIANGHAO = 1;
    /**
     * With ACTION_QIANGHAO these give the values 1 and 2; the action fields of GiftPackListReq and
     * GiftPackReq default to 1, which equals ACTION_QIANGHAO.
     */
    public static final int ACTION_TAOHAO = 2;

    /**
     * Requests a page of gift packs: header in field 1, pageInfo in field 2 and an int action in
     * field 3.
     */
    public static final class GiftPackListReq extends MessageNano {
        public static final GiftPackListReq[] EMPTY_ARRAY = new GiftPackListReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public CommonProtos.PageInfo pageInfo = null;
        /**
         * Defaults to 1, not 0, and clear restores 1; writeTo leaves the field off only when it
         * holds this default.
         */
        public int action = 1;

        private int cachedSize = -1;

        public final GiftPackListReq clear() {
            header = null;
            pageInfo = null;
            action = 1;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }

            if (pageInfo != null) {
                output.writeMessage(2, pageInfo);
            }

            // action is skipped when it equals 1, not 0 as for the other numeric fields in this
            // file. A reader that sees no field 3 keeps its own default of 1, so 1 round-trips; a
            // value of 0 is written as two bytes, tag 24 and varint 0.
            if (action != 1) {
                output.writeInt32(3, action);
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

            if (pageInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, pageInfo);
            }

            // Uses the same test against 1 as writeTo; a negative action counts 1 tag byte plus 10
            // varint bytes.
            if (action != 1) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, action);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public GiftPackListReq mergeFrom(CodedInputByteBufferNano input)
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
                    case 18: {
                        pageInfo = new CommonProtos.PageInfo();
                        input.readMessage(pageInfo);
                        break;
                    }
                    // Tag 24 is field 3 as a varint; readInt32 keeps the sign of negative values.
                    case 24: {
                        action = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GiftPackListReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (GiftPackListReq) MessageNano.mergeFrom(new GiftPackListReq(), data);
        }

        public static GiftPackListReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GiftPackListReq().mergeFrom(input);
        }
    }

    /**
     * Response with a status, total, a page of gift packs and a description string as field 4.
     */
    public static final class GiftPackListRsp extends MessageNano {
        public static final GiftPackListRsp[] EMPTY_ARRAY = new GiftPackListRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        // spec
        public int total = 0;
        public CommonProtos.GiftPack[] giftList = CommonProtos.GiftPack.EMPTY_ARRAY;
        /**
         * String field 4, sent only when non-empty and read back from tag 34.
         */
        public String description = "";

        private int cachedSize = -1;

        public final GiftPackListRsp clear() {
            status = null;
            total = 0;
            giftList = CommonProtos.GiftPack.EMPTY_ARRAY;
            description = "";

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }

            if (total != 0) {
                output.writeUInt32(2, total);
            }

            // Gift packs are written as field-3 records between total and description, keeping
            // field-number order.
            for (CommonProtos.GiftPack element : giftList) {
                output.writeMessage(3, element);
            }

            // description must not be null, since equals is called on it.
            if (!description.equals("")) {
                output.writeString(4, description);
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

            if (total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, total);
            }

            for (CommonProtos.GiftPack element : giftList) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }

            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, description);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public GiftPackListRsp mergeFrom(CodedInputByteBufferNano input)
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
                    case 16: {
                        total = input.readUInt32();
                        break;
                    }
                    // Gift packs are appended after existing ones, the array grown once per run of
                    // consecutive tag 26 records.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                26);
                        int i = giftList.length;
                        CommonProtos.GiftPack[] newArray = new CommonProtos.GiftPack[i + arrayLength];
                        System.arraycopy(giftList, 0, newArray, 0, i);
                        giftList = newArray;
                        // The readTag inside the loop consumes the tag of the next gift pack in
                        // the run; after the final element the outer loop reads the next tag
                        // itself.
                        for (; i < giftList.length - 1; i++) {
                            giftList[i] = new CommonProtos.GiftPack();
                            input.readMessage(giftList[i]);
                            input.readTag();
                        }
                        giftList[i] = new CommonProtos.GiftPack();
                        input.readMessage(giftList[i]);
                        break;
                    }
                    // Tag 34 is description, field 4 length-delimited; a later occurrence replaces
                    // an earlier one.
                    case 34: {
                        description = input.readString();
                        break;
                    }
                }
            }
        }

        public static GiftPackListRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (GiftPackListRsp) MessageNano.mergeFrom(new GiftPackListRsp(), data);
        }

        public static GiftPackListRsp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GiftPackListRsp().mergeFrom(input);
        }
    }

    /**
     * Acts on one gift pack by id: header in field 1, giftId in field 2 and action in field 3,
     * whose default is 1 as in GiftPackListReq.
     */
    public static final class GiftPackReq extends MessageNano {
        public static final GiftPackReq[] EMPTY_ARRAY = new GiftPackReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public String giftId = "";
        public int action = 1;

        private int cachedSize = -1;

        public final GiftPackReq clear() {
            header = null;
            giftId = "";
            action = 1;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }

            if (!giftId.equals("")) {
                output.writeString(2, giftId);
            }

            // As in GiftPackListReq, action is written only when it differs from 1.
            if (action != 1) {
                output.writeInt32(3, action);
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

            if (!giftId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, giftId);
            }

            // Kept in step with writeTo: action adds nothing to the size when it is 1.
            if (action != 1) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, action);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public GiftPackReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        giftId = input.readString();
                        break;
                    }
                    // Tag 24 is action, field 3 as a varint; without this tag the field keeps 1 on
                    // a new instance.
                    case 24: {
                        action = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GiftPackReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GiftPackReq) MessageNano.mergeFrom(new GiftPackReq(), data);
        }

        public static GiftPackReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftPackReq().mergeFrom(input);
        }
    }

    /**
     * Response to a gift pack request: a status plus a giftCode string in field 2, which stays
     * empty when absent.
     */
    public static final class GiftPackRsp extends MessageNano {
        public static final GiftPackRsp[] EMPTY_ARRAY = new GiftPackRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        // spec
        public String giftCode = "";

        private int cachedSize = -1;

        public final GiftPackRsp clear() {
            status = null;
            giftCode = "";

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }

            // giftCode is written only when non-empty, so an empty code and a missing one look the
            // same to a reader.
            if (!giftCode.equals("")) {
                output.writeString(2, giftCode);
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

            if (!giftCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, giftCode);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public GiftPackRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 18 is giftCode, field 2 as a length-delimited string.
                    case 18: {
                        giftCode = input.readString();
                        break;
                    }
                }
            }
        }

        public static GiftPackRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (GiftPackRsp) MessageNano.mergeFrom(new GiftPackRsp(), data);
        }

        public static GiftPackRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftPackRsp().mergeFrom(input);
        }
    }

    // //////////////////////*游戏排行*///////////////////////////

    public static final int RANK_DOWNLOAD_WEEKLY = 1;
    /**
     * With RANK_DOWNLOAD_WEEKLY these give the values 1 to 4; Rank.type defaults to 1, the value
     * of RANK_DOWNLOAD_WEEKLY.
     */
    public static final int RANK_DOWNLOAD = 2;
    public static final int RANK_SALES = 3;
    public static final int RANK_RISE = 4;

    /**
     * One ranking: an int type in field 1 and its games in field 2. It is the element type of
     * RankListRsp.rankList, so a response nests a list of games inside each rank.
     */
    public static final class Rank extends MessageNano {
        public static final Rank[] EMPTY_ARRAY = new Rank[0];

        // spec
        public int type = 1;
        /**
         * Defaults to the shared empty GameAbstract array, so a rank with no games writes nothing
         * for field 2.
         */
        public CommonProtos.GameAbstract[] gameList = CommonProtos.GameAbstract.EMPTY_ARRAY;

        private int cachedSize = -1;

        public final Rank clear() {
            type = 1;
            gameList = CommonProtos.GameAbstract.EMPTY_ARRAY;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // type is omitted when it equals its default 1; a reader then keeps 1, while 0 is
            // written explicitly.
            if (type != 1) {
                output.writeInt32(1, type);
            }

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
            if (type != 1) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }

            // Sizing each game also stores its cached size, which writeTo needs for the length
            // prefixes when this rank is itself written inside RankListRsp.
            for (CommonProtos.GameAbstract element : gameList) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public Rank mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 8 is field 1 with wire type 0: (1 << 3) | 0.
                    case 8: {
                        type = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2; games are appended after any already present, the run of
                    // consecutive records counted ahead to size the array.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                18);
                        int i = gameList.length;
                        CommonProtos.GameAbstract[] newArray = new CommonProtos.GameAbstract[i + arrayLength];
                        System.arraycopy(gameList, 0, newArray, 0, i);
                        gameList = newArray;
                        // Each non-final game is followed by a readTag that consumes the next tag
                        // 18; the last is read without it so the outer loop sees the tag that
                        // follows.
                        for (; i < gameList.length - 1; i++) {
                            gameList[i] = new CommonProtos.GameAbstract();
                            input.readMessage(gameList[i]);
                            input.readTag();
                        }
                        gameList[i] = new CommonProtos.GameAbstract();
                        input.readMessage(gameList[i]);
                        break;
                    }
                }
            }
        }

        public static Rank parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (Rank) MessageNano.mergeFrom(new Rank(), data);
        }

        public static Rank parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Rank().mergeFrom(input);
        }
    }

    /**
     * Requests a page of ranks with the same header and pageInfo layout and tags as HomePageReq.
     */
    public static final class RankListReq extends MessageNano {
        public static final RankListReq[] EMPTY_ARRAY = new RankListReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public CommonProtos.PageInfo pageInfo = null;

        private int cachedSize = -1;

        public final RankListReq clear() {
            header = null;
            pageInfo = null;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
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

        /**
         * Replaces header or pageInfo with a new instance on each matching tag and stops at the
         * end of input or an end-group tag.
         */
        @Override
        public RankListReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

        public static RankListReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (RankListReq) MessageNano.mergeFrom(new RankListReq(), data);
        }

        public static RankListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RankListReq().mergeFrom(input);
        }
    }

    /**
     * Response with a status, a total and a list of Rank messages, each holding its own game list.
     */
    public static final class RankListRsp extends MessageNano {
        public static final RankListRsp[] EMPTY_ARRAY = new RankListRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        // spec
        public int total = 0;
        /**
         * Starts as Rank's shared empty array; mergeFrom replaces it with a larger copy when rank
         * records arrive.
         */
        public Rank[] rankList = Rank.EMPTY_ARRAY;

        private int cachedSize = -1;

        public final RankListRsp clear() {
            status = null;
            total = 0;
            rankList = Rank.EMPTY_ARRAY;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }

            if (total != 0) {
                output.writeUInt32(2, total);
            }

            // Each rank is written as a field-3 record whose body in turn holds its type and game
            // records.
            for (Rank element : rankList) {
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

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, status);
            }

            if (total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, total);
            }

            // The sizes nest: computing a rank's size also computes and stores the size of each of
            // its games, so this one pass prepares every length prefix writeTo will need.
            for (Rank element : rankList) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public RankListRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 26 carries ranks; each record is parsed into a new Rank appended after
                    // existing ones, and Rank.mergeFrom handles its inner games.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                26);
                        int i = rankList.length;
                        Rank[] newArray = new Rank[i + arrayLength];
                        System.arraycopy(rankList, 0, newArray, 0, i);
                        rankList = newArray;
                        for (; i < rankList.length - 1; i++) {
                            rankList[i] = new Rank();
                            input.readMessage(rankList[i]);
                            input.readTag();
                        }
                        rankList[i] = new Rank();
                        input.readMessage(rankList[i]);
                        break;
                    }
                }
            }
        }

        public static RankListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (RankListRsp) MessageNano.mergeFrom(new RankListRsp(), data);
        }

        public static RankListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RankListRsp().mergeFrom(input);
        }
    }

    // //////////////////////*专题详情*///////////////////////////

    public static final class SubjectListReq extends MessageNano {
        /**
         * SubjectListReq has the same header and pageInfo layout and tags as HomePageReq; this
         * shared empty array is a non-null default of its type.
         */
        public static final SubjectListReq[] EMPTY_ARRAY = new SubjectListReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public CommonProtos.PageInfo pageInfo = null;

        private int cachedSize = -1;

        public final SubjectListReq clear() {
            header = null;
            pageInfo = null;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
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

        /**
         * Reads header from tag 10 and pageInfo from tag 18, skipping other tags.
         */
        @Override
        public SubjectListReq mergeFrom(CodedInputByteBufferNano input)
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
                    case 18: {
                        pageInfo = new CommonProtos.PageInfo();
                        input.readMessage(pageInfo);
                        break;
                    }
                }
            }
        }

        public static SubjectListReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (SubjectListReq) MessageNano.mergeFrom(new SubjectListReq(), data);
        }

        public static SubjectListReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SubjectListReq().mergeFrom(input);
        }
    }

    /**
     * Response with a status, a total and one page of subject abstracts, using tags 10, 16 and 26
     * like the other list responses.
     */
    public static final class SubjectListRsp extends MessageNano {
        public static final SubjectListRsp[] EMPTY_ARRAY = new SubjectListRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        // spec
        public int total = 0;
        /**
         * Defaults to the shared empty CommonProtos.SubjectAbstract array, never null.
         */
        public CommonProtos.SubjectAbstract[] subjectList = CommonProtos.SubjectAbstract.EMPTY_ARRAY;

        private int cachedSize = -1;

        public final SubjectListRsp clear() {
            status = null;
            total = 0;
            subjectList = CommonProtos.SubjectAbstract.EMPTY_ARRAY;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }

            if (total != 0) {
                output.writeUInt32(2, total);
            }

            // Each subject abstract is a separate field-3 record in array order.
            for (CommonProtos.SubjectAbstract element : subjectList) {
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

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, status);
            }

            if (total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, total);
            }

            for (CommonProtos.SubjectAbstract element : subjectList) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public SubjectListRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Subject abstracts are appended after any already present; the run of
                    // consecutive tag 26 records is counted ahead so the array is copied once per
                    // run.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                26);
                        int i = subjectList.length;
                        CommonProtos.SubjectAbstract[] newArray = new CommonProtos.SubjectAbstract[i
                                + arrayLength];
                        System.arraycopy(subjectList, 0, newArray, 0, i);
                        subjectList = newArray;
                        // With no existing entries and a run of 3, the loop fills indices 0 and 1,
                        // reading the next tag after each, and the final read fills index 2.
                        for (; i < subjectList.length - 1; i++) {
                            subjectList[i] = new CommonProtos.SubjectAbstract();
                            input.readMessage(subjectList[i]);
                            input.readTag();
                        }
                        subjectList[i] = new CommonProtos.SubjectAbstract();
                        input.readMessage(subjectList[i]);
                        break;
                    }
                }
            }
        }

        public static SubjectListRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (SubjectListRsp) MessageNano.mergeFrom(new SubjectListRsp(), data);
        }

        public static SubjectListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SubjectListRsp().mergeFrom(input);
        }
    }

    /**
     * Asks for one subject by id: header in field 1 and subjectId as a string in field 2, omitted
     * while empty.
     */
    public static final class SubjectDetailReq extends MessageNano {
        public static final SubjectDetailReq[] EMPTY_ARRAY = new SubjectDetailReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public String subjectId = "";

        private int cachedSize = -1;

        public final SubjectDetailReq clear() {
            header = null;
            subjectId = "";

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }

            // subjectId must not be null, since equals is called on it.
            if (!subjectId.equals("")) {
                output.writeString(2, subjectId);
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

            if (!subjectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, subjectId);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public SubjectDetailReq mergeFrom(CodedInputByteBufferNano input)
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
                    case 18: {
                        subjectId = input.readString();
                        break;
                    }
                }
            }
        }

        public static SubjectDetailReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (SubjectDetailReq) MessageNano.mergeFrom(new SubjectDetailReq(), data);
        }

        public static SubjectDetailReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SubjectDetailReq().mergeFrom(input);
        }
    }

    /**
     * Response holding a status and one subject detail as nested messages; both stay null when
     * absent from the input.
     */
    public static final class SubjectDetailRsp extends MessageNano {
        public static final SubjectDetailRsp[] EMPTY_ARRAY = new SubjectDetailRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        // spec
        public CommonProtos.SubjectDetail subject = null;

        private int cachedSize = -1;

        public final SubjectDetailRsp clear() {
            status = null;
            subject = null;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (status != null) {
                output.writeMessage(1, status);
            }

            if (subject != null) {
                output.writeMessage(2, subject);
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

            // The subject detail adds its tag, length varint and body only when set.
            if (subject != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, subject);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public SubjectDetailRsp mergeFrom(CodedInputByteBufferNano input)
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
                    // Tag 18 creates a new CommonProtos.SubjectDetail on each occurrence, so the
                    // last one wins.
                    case 18: {
                        subject = new CommonProtos.SubjectDetail();
                        input.readMessage(subject);
                        break;
                    }
                }
            }
        }

        public static SubjectDetailRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (SubjectDetailRsp) MessageNano.mergeFrom(new SubjectDetailRsp(), data);
        }

        public static SubjectDetailRsp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SubjectDetailRsp().mergeFrom(input);
        }
    }

    /**
     * Marks a subject: header in field 1, subjectId in field 2 and an int named tag in field 3,
     * sent as an unsigned varint.
     */
    public static final class SubjectMarkReq extends MessageNano {
        public static final SubjectMarkReq[] EMPTY_ARRAY = new SubjectMarkReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public String subjectId = "";
        /**
         * Omitted when 0; a negative value is sent as its unsigned 32-bit form in 5 bytes.
         */
        public int tag = 0;

        private int cachedSize = -1;

        public final SubjectMarkReq clear() {
            header = null;
            subjectId = "";
            tag = 0;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }

            if (!subjectId.equals("")) {
                output.writeString(2, subjectId);
            }

            // Written with writeUInt32 under field 3, not writeInt32, so the varint is at most 5
            // bytes.
            if (tag != 0) {
                output.writeUInt32(3, tag);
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

            if (!subjectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, subjectId);
            }

            if (tag != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, tag);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public SubjectMarkReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // The local variable tag here is the wire tag and hides the field of the same
                // name, which is why the field assignment below is written as this.tag.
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
                        subjectId = input.readString();
                        break;
                    }
                    case 24: {
                        // Tag 24 is field 3 as a varint; readUInt32 returns the raw 32 bits, so
                        // values above Integer.MAX_VALUE come back negative.
                        this.tag = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static SubjectMarkReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (SubjectMarkReq) MessageNano.mergeFrom(new SubjectMarkReq(), data);
        }

        public static SubjectMarkReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SubjectMarkReq().mergeFrom(input);
        }
    }

    /**
     * Response to a subject mark with only a status under field 1, encoding to zero bytes when
     * status is null.
     */
    public static final class SubjectMarkRsp extends MessageNano {
        public static final SubjectMarkRsp[] EMPTY_ARRAY = new SubjectMarkRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        private int cachedSize = -1;

        public final SubjectMarkRsp clear() {
            status = null;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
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
        public SubjectMarkRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

        public static SubjectMarkRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (SubjectMarkRsp) MessageNano.mergeFrom(new SubjectMarkRsp(), data);
        }

        public static SubjectMarkRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SubjectMarkRsp().mergeFrom(input);
        }
    }

    // //////////////////////*订单相关*///////////////////////////
    public static final class PostOrderIdReq extends MessageNano {
        /**
         * PostOrderIdReq sends a header in field 1 and an extraInfo string in field 2; this shared
         * empty array is a non-null default of its type.
         */
        public static final PostOrderIdReq[] EMPTY_ARRAY = new PostOrderIdReq[0];

        // common
        public CommonProtos.ReqHeader header = null;

        // spec
        public String extraInfo = "";

        private int cachedSize = -1;

        public final PostOrderIdReq clear() {
            header = null;
            extraInfo = "";

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }

            // extraInfo is written only when non-empty and must not be null, since equals is
            // called on it.
            if (!extraInfo.equals("")) {
                output.writeString(2, extraInfo);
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

            // For an extraInfo of 200 ASCII characters, computeStringSize gives 1 tag byte + 2
            // length bytes + 200 = 203, because 200 needs a two-byte varint.
            if (!extraInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, extraInfo);
            }

            cachedSize = size;
            return size;
        }

        @Override
        public PostOrderIdReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 18 is extraInfo, field 2 as a length-delimited string.
                    case 18: {
                        extraInfo = input.readString();
                        break;
                    }
                }
            }
        }

        public static PostOrderIdReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (PostOrderIdReq) MessageNano.mergeFrom(new PostOrderIdReq(), data);
        }

        public static PostOrderIdReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PostOrderIdReq().mergeFrom(input);
        }
    }

    /**
     * Response to an order post with only a status under field 1; parsing empty input leaves
     * status null.
     */
    public static final class PostOrderIdRsp extends MessageNano {
        public static final PostOrderIdRsp[] EMPTY_ARRAY = new PostOrderIdRsp[0];

        // common
        public CommonProtos.RspStatus status = null;

        private int cachedSize = -1;

        public final PostOrderIdRsp clear() {
            status = null;

            cachedSize = -1;

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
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
        public PostOrderIdRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 fills status with a new instance; any other tag is skipped until the
                    // input ends.
                    case 10: {
                        status = new CommonProtos.RspStatus();
                        input.readMessage(status);
                        break;
                    }
                }
            }
        }

        public static PostOrderIdRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return (PostOrderIdRsp) MessageNano.mergeFrom(new PostOrderIdRsp(), data);
        }

        public static PostOrderIdRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PostOrderIdRsp().mergeFrom(input);
        }
    }
}
