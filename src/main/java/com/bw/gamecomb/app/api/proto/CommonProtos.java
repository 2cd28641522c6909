/*
 * Holds the protobuf-nano message classes for comments, game summaries and details, gift packs,
 * paging, request headers, response status, subjects, topics and users, plus two status constants.
 * Every message follows one pattern. It has public fields with initial values, a writeTo and
 * getSerializedSize pair that skip most fields still at their default, and a mergeFrom loop that
 * dispatches on the wire tag. Serialising through the MessageNano helpers runs getSerializedSize
 * first. That stores each instance's cachedSize and, through computeMessageSize, the cachedSize of
 * nested messages, which writeTo then uses for length prefixes. Comment and GiftPack embed a
 * UserAbstract or GameAbstract, and GameRelated and SubjectDetail carry GameAbstract arrays, so a
 * change to those two types changes the encoding of the types that hold them.
 */
package com.bw.gamecomb.app.api.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Groups the nested message classes and the two status constants under one outer type; the outer
 * class itself holds no state.
 */
public final class CommonProtos {
    /**
     * Equal to the initial value of GiftPack.status, so a gift pack carrying this value leaves
     * field 7 out when written and reads back as this value when the field is absent.
     */
    public static final int STATUS_QIANGHAO = 1;
    /**
     * Unlike STATUS_QIANGHAO this differs from the GiftPack.status initial value, so a pack
     * holding it always writes field 7.
     */
    public static final int STATUS_TAOHAO = 2;

    /**
     * Private, so the outer class works only as a container and cannot be instantiated.
     */
    private CommonProtos() {
    }

    /**
     * Comment message: fields 1 to 7 are strings and field 8 is an embedded UserAbstract; a fresh
     * instance encodes to zero bytes because every field starts at the value that writeTo skips.
     */
    public static final class Comment extends MessageNano {
        /**
         * Shared zero-length array for callers that need an empty Comment[] without allocating;
         * having no slots, it cannot be filled by anyone.
         */
        public static final Comment[] EMPTY_ARRAY = new Comment[0];
        public String id = "";
        public String date = "";
        public String starCount = "";
        public String contentText = "";
        public String contentImage = "";
        public String contentAudio = "";
        public String contentAudioDur = "";
        /**
         * Null means the field is absent. writeTo and getSerializedSize test for null rather than
         * for an empty message, so an empty but non-null UserAbstract is still written as field 8
         * with a zero length prefix, costing 2 bytes.
         */
        public CommonProtos.UserAbstract user = null;
        /**
         * Byte count from the last getSerializedSize call, with -1 meaning not yet computed;
         * assigning a public field does not reset it, so it is stale until getSerializedSize runs
         * again.
         */
        private int cachedSize = -1;

        public Comment() {
        }

        /**
         * Restores every field to its initial value and invalidates the cached size, returning
         * this so the instance can be reused for another mergeFrom without leftovers from the
         * previous message.
         */
        public final CommonProtos.Comment clear() {
            this.id = "";
            this.date = "";
            this.starCount = "";
            this.contentText = "";
            this.contentImage = "";
            this.contentAudio = "";
            this.contentAudioDur = "";
            this.user = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending field-number order, skipping empty strings and a null user.
         * The conditions must match getSerializedSize exactly, or the length prefix a parent
         * writes from the cached size will disagree with the bytes that follow.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Unset is represented by the empty string, not null: the equals call is made on the
            // field itself, so a field set to null fails here.
            if(!this.id.equals("")) {
                output.writeString(1, this.id);
            }

            if(!this.date.equals("")) {
                output.writeString(2, this.date);
            }

            if(!this.starCount.equals("")) {
                output.writeString(3, this.starCount);
            }

            if(!this.contentText.equals("")) {
                output.writeString(4, this.contentText);
            }

            if(!this.contentImage.equals("")) {
                output.writeString(5, this.contentImage);
            }

            if(!this.contentAudio.equals("")) {
                output.writeString(6, this.contentAudio);
            }

            if(!this.contentAudioDur.equals("")) {
                output.writeString(7, this.contentAudioDur);
            }

            if(this.user != null) {
                // writeMessage takes the nested message's length from its cached size and then
                // writes its bytes, which is why the size pass has to run on this message before
                // writeTo.
                output.writeMessage(8, this.user);
            }

        }

        /**
         * Returns the stored size, computing it only while it is still -1; after a field changes
         * it keeps returning the old number until getSerializedSize is called.
         */
        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        /**
         * Sums the encoded bytes of each field writeTo would emit, under the same conditions, and
         * stores the total in cachedSize. For example, id "abc" alone costs 1 tag byte, 1 length
         * byte and 3 data bytes, so the result is 5.
         */
        public int getSerializedSize() {
            int size = 0;
            if(!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }

            if(!this.date.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.date);
            }

            if(!this.starCount.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.starCount);
            }

            if(!this.contentText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.contentText);
            }

            if(!this.contentImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.contentImage);
            }

            if(!this.contentAudio.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.contentAudio);
            }

            if(!this.contentAudioDur.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.contentAudioDur);
            }

            if(this.user != null) {
                // Asks the embedded UserAbstract for its serialized size, which also refreshes
                // that message's own cachedSize for the later writeMessage call.
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.user);
            }

            this.cachedSize = size;
            return size;
        }

        /**
         * Reads tags until the input ends, overwriting each field it meets. If a field number
         * appears twice the last value wins, and a second field 8 replaces user with a fresh
         * UserAbstract instead of merging into the earlier one.
         */
        public CommonProtos.Comment mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                // Each case value is the field number shifted left three bits ORed with the wire
                // type. So 10 is field 1 with wire type 2 (length-delimited), 18 is field 2, and
                // 66 is field 8 with the same type.
                switch(tag) {
                    // readTag yields 0 once the buffer or the current length limit is exhausted,
                    // which ends the loop normally.
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.date = input.readString();
                        break;
                    case 26:
                        this.starCount = input.readString();
                        break;
                    case 34:
                        this.contentText = input.readString();
                        break;
                    case 42:
                        this.contentImage = input.readString();
                        break;
                    case 50:
                        this.contentAudio = input.readString();
                        break;
                    case 58:
                        this.contentAudioDur = input.readString();
                        break;
                    case 66:
                        this.user = new CommonProtos.UserAbstract();
                        input.readMessage(this.user);
                        break;
                    // parseUnknownField skips the unrecognised field's bytes and returns false
                    // only for an end-group tag, so unknown fields are dropped and parsing
                    // continues with the next tag.
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a complete byte array into a new Comment; the library wraps the bytes, runs
         * mergeFrom, and reports truncated or malformed input as
         * InvalidProtocolBufferNanoException.
         */
        public static CommonProtos.Comment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.Comment)MessageNano.mergeFrom(new CommonProtos.Comment(), data);
        }

        /**
         * Reads from an existing stream into a new instance, stopping at end of input, at the
         * current limit or at an end-group tag.
         */
        public static CommonProtos.Comment parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.Comment()).mergeFrom(input);
        }
    }

    /**
     * GameAbstract message: fifteen fields, all strings except downloadCount, which travels as an
     * unsigned varint; id is written even when empty.
     */
    public static final class GameAbstract extends MessageNano {
        public static final GameAbstract[] EMPTY_ARRAY = new GameAbstract[0];
        public String id = "";
        public String title = "";
        public String icon = "";
        public String avgStar = "";
        public String summary = "";
        /**
         * A string field of the message, unrelated to byte counts; inside getSerializedSize the
         * local running total is also named size and hides it, so there the field is reached only
         * as this.size.
         */
        public String size = "";
        /**
         * Zero is the unset value and is not written; readUInt32 stores into a signed int, so an
         * encoded count above Integer.MAX_VALUE reads back negative.
         */
        public int downloadCount = 0;
        public String downloadUrl = "";
        public String packageName = "";
        public String category = "";
        public String gid = "";
        public String cid = "";
        public String version = "";
        public String bigIcon = "";
        public String gameFrom = "";
        private int cachedSize = -1;

        public GameAbstract() {
        }

        public final CommonProtos.GameAbstract clear() {
            this.id = "";
            this.title = "";
            this.icon = "";
            this.avgStar = "";
            this.summary = "";
            this.size = "";
            this.downloadCount = 0;
            this.downloadUrl = "";
            this.packageName = "";
            this.category = "";
            this.gid = "";
            this.cid = "";
            this.version = "";
            this.bigIcon = "";
            this.gameFrom = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Field 1 is written unconditionally, so an empty id still costs 2 bytes (tag plus a zero
         * length); the remaining fields follow the skip-when-default rule in ascending order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.id);
            if(!this.title.equals("")) {
                output.writeString(2, this.title);
            }

            if(!this.icon.equals("")) {
                output.writeString(3, this.icon);
            }

            if(!this.avgStar.equals("")) {
                output.writeString(4, this.avgStar);
            }

            if(!this.summary.equals("")) {
                output.writeString(5, this.summary);
            }

            if(!this.size.equals("")) {
                output.writeString(6, this.size);
            }

            // A nonzero count costs one tag byte plus 1 to 5 varint bytes, so 300 takes 2 value
            // bytes and 3 in total.
            if(this.downloadCount != 0) {
                output.writeUInt32(7, this.downloadCount);
            }

            if(!this.downloadUrl.equals("")) {
                output.writeString(8, this.downloadUrl);
            }

            if(!this.packageName.equals("")) {
                output.writeString(9, this.packageName);
            }

            if(!this.category.equals("")) {
                output.writeString(10, this.category);
            }

            if(!this.gid.equals("")) {
                output.writeString(11, this.gid);
            }

            if(!this.cid.equals("")) {
                output.writeString(12, this.cid);
            }

            if(!this.version.equals("")) {
                output.writeString(13, this.version);
            }

            if(!this.bigIcon.equals("")) {
                output.writeString(14, this.bigIcon);
            }

            if(!this.gameFrom.equals("")) {
                output.writeString(15, this.gameFrom);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        /**
         * Mirrors writeTo including the unconditional id, so a fresh GameAbstract sizes to 2, the
         * cost of the empty field 1.
         */
        public int getSerializedSize() {
            int size = 0;
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            if(!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }

            if(!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
            }

            if(!this.avgStar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.avgStar);
            }

            if(!this.summary.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.summary);
            }

            // The right-hand this.size is the message's string field; the bare size being added to
            // is the running byte total.
            if(!this.size.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.size);
            }

            if(this.downloadCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.downloadCount);
            }

            if(!this.downloadUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.downloadUrl);
            }

            if(!this.packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.packageName);
            }

            if(!this.category.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.category);
            }

            if(!this.gid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.gid);
            }

            if(!this.cid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.cid);
            }

            if(!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.version);
            }

            if(!this.bigIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.bigIcon);
            }

            if(!this.gameFrom.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.gameFrom);
            }

            this.cachedSize = size;
            return size;
        }

        /**
         * String fields use tags 10 to 122 in steps of 8 for fields 1 to 15, except field 7, which
         * is a varint and so arrives as 56 instead of 58.
         */
        public CommonProtos.GameAbstract mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.title = input.readString();
                        break;
                    case 26:
                        this.icon = input.readString();
                        break;
                    case 34:
                        this.avgStar = input.readString();
                        break;
                    case 42:
                        this.summary = input.readString();
                        break;
                    case 50:
                        this.size = input.readString();
                        break;
                    // 7 << 3 | 0 = 56; a downloadCount sent with wire type 2 would carry tag 58,
                    // reach the default branch and be skipped.
                    case 56:
                        this.downloadCount = input.readUInt32();
                        break;
                    case 66:
                        this.downloadUrl = input.readString();
                        break;
                    case 74:
                        this.packageName = input.readString();
                        break;
                    case 82:
                        this.category = input.readString();
                        break;
                    case 90:
                        this.gid = input.readString();
                        break;
                    case 98:
                        this.cid = input.readString();
                        break;
                    case 106:
                        this.version = input.readString();
                        break;
                    case 114:
                        this.bigIcon = input.readString();
                        break;
                    case 122:
                        this.gameFrom = input.readString();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Builds a fresh GameAbstract from a whole byte array; fields missing from the data keep
         * their initializer values.
         */
        public static CommonProtos.GameAbstract parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.GameAbstract)MessageNano.mergeFrom(new CommonProtos.GameAbstract(), data);
        }

        /**
         * Stream variant used when a GameAbstract sits at the start of an open buffer; nested
         * games inside other messages are read through readMessage instead.
         */
        public static CommonProtos.GameAbstract parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.GameAbstract()).mergeFrom(input);
        }
    }

    /**
     * GameComment message: scalar fields plus a repeated string field starDetails (field 4), which
     * is written as one tagged entry per element rather than as a single packed block.
     */
    public static final class GameComment extends MessageNano {
        public static final GameComment[] EMPTY_ARRAY = new GameComment[0];
        public String id = "";
        public String avgStar = "";
        public int totalStar = 0;
        /**
         * Starts as the library's shared empty String array; mergeFrom always copies into a newly
         * allocated array before adding elements, so that shared array is never written into.
         */
        public String[] starDetails;
        public int totalComment;
        /**
         * Set to -1 in the constructor, the same not-yet-computed marker the other messages assign
         * at their declarations.
         */
        private int cachedSize;

        /**
         * These three fields are assigned here rather than at their declarations; the resulting
         * state matches what clear restores.
         */
        public GameComment() {
            this.starDetails = WireFormatNano.EMPTY_STRING_ARRAY;
            this.totalComment = 0;
            this.cachedSize = -1;
        }

        public final CommonProtos.GameComment clear() {
            this.id = "";
            this.avgStar = "";
            this.totalStar = 0;
            this.starDetails = WireFormatNano.EMPTY_STRING_ARRAY;
            this.totalComment = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(!this.id.equals("")) {
                output.writeString(1, this.id);
            }

            if(!this.avgStar.equals("")) {
                output.writeString(2, this.avgStar);
            }

            if(this.totalStar != 0) {
                output.writeUInt32(3, this.totalStar);
            }

            // Each element gets its own tag 34, so an empty array writes nothing and a two-element
            // array writes two separate entries in array order.
            for(String element : this.starDetails) {
                output.writeString(4, element);
            }

            if(this.totalComment != 0) {
                output.writeUInt32(5, this.totalComment);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        public int getSerializedSize() {
            int size = 0;
            if(!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }

            if(!this.avgStar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.avgStar);
            }

            if(this.totalStar != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.totalStar);
            }

            // Each element costs computeStringSizeNoTag, its length prefix plus UTF-8 bytes, and
            // one more byte for its tag, since tag 34 fits in a single varint byte. For {"5","12"}
            // the data is 2 + 3 = 5 bytes and the tags add 2, giving 7.
            if(this.starDetails.length > 0) {
                int dataSize = 0;

                for(String element : this.starDetails) {
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }

                size += dataSize;
                // The factor 1 is the tag width for field 4; a field number above 15 would need a
                // two-byte tag, so this factor is tied to the field number.
                size += this.starDetails.length * 1;
            }

            if(this.totalComment != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.totalComment);
            }

            this.cachedSize = size;
            return size;
        }

        /**
         * Appends to starDetails across runs of tag 34 instead of replacing it, so merging two
         * encodings concatenates their star details while the scalar fields take the later values.
         */
        public CommonProtos.GameComment mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.avgStar = input.readString();
                        break;
                    // 24 is field 3 as a varint; 40 further down is field 5 in the same way.
                    case 24:
                        this.totalStar = input.readUInt32();
                        break;
                    case 34:
                        // Counts how many consecutive tag-34 entries start here, including the one
                        // whose tag was just read, without consuming them; the count is at least
                        // 1, so the array grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // i starts after any elements kept from earlier runs, so new strings are
                        // appended; with 2 existing and a run of 3 the new array has 5 slots and i
                        // begins at 2.
                        int i = this.starDetails.length;
                        String[] newArray = new String[i + arrayLength];
                        System.arraycopy(this.starDetails, 0, newArray, 0, i);
                        this.starDetails = newArray;

                        // Reads every element of the run but the last, consuming the tag-34 that
                        // precedes the next one each time; for a run of 3 starting at i = 0 it
                        // fills slots 0 and 1 and exits with i = 2.
                        while(i < this.starDetails.length - 1) {
                            this.starDetails[i] = input.readString();
                            input.readTag();
                            ++i;
                        }

                        // The last element is read without calling readTag, leaving the following
                        // tag for the outer loop to dispatch; the run length is at least 1, so
                        // this slot exists.
                        this.starDetails[i] = input.readString();
                        break;
                    case 40:
                        this.totalComment = input.readUInt32();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array; an encoding with no field 4 yields starDetails as the shared
         * empty array.
         */
        public static CommonProtos.GameComment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.GameComment)MessageNano.mergeFrom(new CommonProtos.GameComment(), data);
        }

        /**
         * Stream variant; repeated elements from the stream are appended to the fresh instance's
         * empty starDetails.
         */
        public static CommonProtos.GameComment parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.GameComment()).mergeFrom(input);
        }
    }

    /**
     * GameDetail message: an always-written id, a repeated string previews in field 2, a varint
     * totalStar, and optional strings in fields 4 to 10.
     */
    public static final class GameDetail extends MessageNano {
        public static final GameDetail[] EMPTY_ARRAY = new GameDetail[0];
        public String id = "";
        /**
         * Starts as the library's shared empty array; parsing replaces it with a newly allocated
         * array rather than filling it.
         */
        public String[] previews = WireFormatNano.EMPTY_STRING_ARRAY;
        public int totalStar = 0;
        public String description = "";
        public String category = "";
        public String language = "";
        public String version = "";
        public String publishedOn = "";
        public String publishedBy = "";
        public String shareText = "";
        private int cachedSize = -1;

        public GameDetail() {
        }

        public final CommonProtos.GameDetail clear() {
            this.id = "";
            this.previews = WireFormatNano.EMPTY_STRING_ARRAY;
            this.totalStar = 0;
            this.description = "";
            this.category = "";
            this.language = "";
            this.version = "";
            this.publishedOn = "";
            this.publishedBy = "";
            this.shareText = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written even when empty, costing 2 bytes, so no GameDetail encodes to zero bytes.
            output.writeString(1, this.id);
            // One tag-18 entry per preview string in array order; mergeFrom fills slots
            // sequentially, so the order survives a round trip.
            for(String element : this.previews) {
                output.writeString(2, element);
            }

            if(this.totalStar != 0) {
                output.writeUInt32(3, this.totalStar);
            }

            if(!this.description.equals("")) {
                output.writeString(4, this.description);
            }

            if(!this.category.equals("")) {
                output.writeString(5, this.category);
            }

            if(!this.language.equals("")) {
                output.writeString(6, this.language);
            }

            if(!this.version.equals("")) {
                output.writeString(7, this.version);
            }

            if(!this.publishedOn.equals("")) {
                output.writeString(8, this.publishedOn);
            }

            if(!this.publishedBy.equals("")) {
                output.writeString(9, this.publishedBy);
            }

            if(!this.shareText.equals("")) {
                output.writeString(10, this.shareText);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        /**
         * For a fresh instance only the empty id counts, giving 2. Previews contribute their
         * unprefixed string sizes plus one tag byte each, since tag 18 fits in one byte.
         */
        public int getSerializedSize() {
            int size = 0;
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            if(this.previews.length > 0) {
                int dataSize = 0;

                for(String element : this.previews) {
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }

                size += dataSize;
                // With previews {"a.png","b.png"}, each costs 1 length byte plus 5 bytes, 12
                // together, plus 2 tag bytes, so 14 is added.
                size += this.previews.length * 1;
            }

            if(this.totalStar != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.totalStar);
            }

            if(!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
            }

            if(!this.category.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.category);
            }

            if(!this.language.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.language);
            }

            if(!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.version);
            }

            if(!this.publishedOn.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.publishedOn);
            }

            if(!this.publishedBy.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.publishedBy);
            }

            if(!this.shareText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.shareText);
            }

            this.cachedSize = size;
            return size;
        }

        public CommonProtos.GameDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        // Counts the run of consecutive tag-18 entries starting at the current
                        // one, so a run of 4 grows the array by 4 in a single copy.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.previews.length;
                        String[] newArray = new String[i + arrayLength];
                        System.arraycopy(this.previews, 0, newArray, 0, i);
                        this.previews = newArray;

                        // Consumes the tag between elements; the final element, read after the
                        // loop, leaves the next tag unread for the outer dispatch.
                        while(i < this.previews.length - 1) {
                            this.previews[i] = input.readString();
                            input.readTag();
                            ++i;
                        }

                        this.previews[i] = input.readString();
                        break;
                    case 24:
                        this.totalStar = input.readUInt32();
                        break;
                    case 34:
                        this.description = input.readString();
                        break;
                    case 42:
                        this.category = input.readString();
                        break;
                    case 50:
                        this.language = input.readString();
                        break;
                    case 58:
                        this.version = input.readString();
                        break;
                    case 66:
                        this.publishedOn = input.readString();
                        break;
                    case 74:
                        this.publishedBy = input.readString();
                        break;
                    case 82:
                        this.shareText = input.readString();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh GameDetail.
         */
        public static CommonProtos.GameDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.GameDetail)MessageNano.mergeFrom(new CommonProtos.GameDetail(), data);
        }

        /**
         * Stream variant that stops at end of input or the current limit.
         */
        public static CommonProtos.GameDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.GameDetail()).mergeFrom(input);
        }
    }

    /**
     * GameRelated message: optional id and relatedTitle plus a repeated embedded GameAbstract list
     * in field 3.
     */
    public static final class GameRelated extends MessageNano {
        public static final GameRelated[] EMPTY_ARRAY = new GameRelated[0];
        public String id = "";
        public String relatedTitle = "";
        /**
         * Assigned GameAbstract.EMPTY_ARRAY by the constructor and by clear; mergeFrom copies into
         * a new array before adding games, so that shared array is never written into.
         */
        public CommonProtos.GameAbstract[] gameList;
        private int cachedSize;

        public GameRelated() {
            this.gameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
            this.cachedSize = -1;
        }

        public final CommonProtos.GameRelated clear() {
            this.id = "";
            this.relatedTitle = "";
            this.gameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(!this.id.equals("")) {
                output.writeString(1, this.id);
            }

            if(!this.relatedTitle.equals("")) {
                output.writeString(2, this.relatedTitle);
            }

            // Each game is written with its own tag 26 and a length prefix taken from that game's
            // cached size, so the size pass has to run on this message first for the prefixes to
            // be current.
            for(CommonProtos.GameAbstract element : this.gameList) {
                output.writeMessage(3, element);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        public int getSerializedSize() {
            int size = 0;
            if(!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }

            if(!this.relatedTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.relatedTitle);
            }

            // computeMessageSize asks each game for its serialized size and so refreshes every
            // game's cachedSize. Even an empty GameAbstract adds 4 bytes: 1 tag, 1 length byte and
            // 2 for its always-written id.
            for(CommonProtos.GameAbstract element : this.gameList) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }

            this.cachedSize = size;
            return size;
        }

        /**
         * Appends games to gameList in arrival order across runs of tag 26, while id and
         * relatedTitle take the last value seen.
         */
        public CommonProtos.GameRelated mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.relatedTitle = input.readString();
                        break;
                    case 26:
                        // Same run-counting step as for string arrays, but each slot is filled by
                        // a new GameAbstract parsed through readMessage.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.gameList.length;
                        CommonProtos.GameAbstract[] newArray = new CommonProtos.GameAbstract[i + arrayLength];
                        System.arraycopy(this.gameList, 0, newArray, 0, i);
                        this.gameList = newArray;

                        while(i < this.gameList.length - 1) {
                            this.gameList[i] = new CommonProtos.GameAbstract();
                            // readMessage runs the element's mergeFrom under a limit set from its
                            // length prefix, so the inner loop sees tag 0 at the element's last
                            // byte and returns; the following readTag then consumes the next tag
                            // 26.
                            input.readMessage(this.gameList[i]);
                            input.readTag();
                            ++i;
                        }

                        // Last element of the run, read without consuming the tag after it.
                        this.gameList[i] = new CommonProtos.GameAbstract();
                        input.readMessage(this.gameList[i]);
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array; each nested game is built as a new GameAbstract.
         */
        public static CommonProtos.GameRelated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.GameRelated)MessageNano.mergeFrom(new CommonProtos.GameRelated(), data);
        }

        /**
         * Stream variant for a GameRelated at the current buffer position.
         */
        public static CommonProtos.GameRelated parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.GameRelated()).mergeFrom(input);
        }
    }

    /**
     * GiftPack message: strings, an embedded GameAbstract in field 6, and a signed int32 status
     * whose initial value is 1 rather than 0.
     */
    public static final class GiftPack extends MessageNano {
        public static final GiftPack[] EMPTY_ARRAY = new GiftPack[0];
        public String id = "";
        public String title = "";
        public String icon = "";
        public String summary = "";
        public String description = "";
        /**
         * Null leaves field 6 out; mergeFrom assigns a fresh GameAbstract whenever tag 50 appears,
         * discarding any earlier one.
         */
        public CommonProtos.GameAbstract game = null;
        /**
         * Starts at 1, the value of STATUS_QIANGHAO. writeTo and getSerializedSize compare against
         * 1 and clear restores 1, so the literal has to stay the same in all four places.
         */
        public int status = 1;
        public String needBuy = "";
        public String combCoin = "";
        private int cachedSize = -1;

        public GiftPack() {
        }

        public final CommonProtos.GiftPack clear() {
            this.id = "";
            this.title = "";
            this.icon = "";
            this.summary = "";
            this.description = "";
            this.game = null;
            this.status = 1;
            this.needBuy = "";
            this.combCoin = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Always written, so a fresh GiftPack, with status 1 and every other field at its skip
            // value, serialises to exactly these 2 bytes.
            output.writeString(1, this.id);
            if(!this.title.equals("")) {
                output.writeString(2, this.title);
            }

            if(!this.icon.equals("")) {
                output.writeString(3, this.icon);
            }

            if(!this.summary.equals("")) {
                output.writeString(4, this.summary);
            }

            if(!this.description.equals("")) {
                output.writeString(5, this.description);
            }

            if(this.game != null) {
                output.writeMessage(6, this.game);
            }

            // writeInt32 is used for this field alone in this file. Values 0 to 127 take one byte,
            // while a negative status is sign-extended to ten varint bytes.
            if(this.status != 1) {
                output.writeInt32(7, this.status);
            }

            if(!this.needBuy.equals("")) {
                output.writeString(8, this.needBuy);
            }

            if(!this.combCoin.equals("")) {
                output.writeString(9, this.combCoin);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        public int getSerializedSize() {
            int size = 0;
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            if(!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }

            if(!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
            }

            if(!this.summary.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.summary);
            }

            if(!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.description);
            }

            if(this.game != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.game);
            }

            // Matches writeTo: status 2 adds 2 bytes (tag 56 and the value), and status 0 is also
            // counted because only 1 is skipped.
            if(this.status != 1) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.status);
            }

            if(!this.needBuy.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.needBuy);
            }

            if(!this.combCoin.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.combCoin);
            }

            this.cachedSize = size;
            return size;
        }

        public CommonProtos.GiftPack mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.title = input.readString();
                        break;
                    case 26:
                        this.icon = input.readString();
                        break;
                    case 34:
                        this.summary = input.readString();
                        break;
                    case 42:
                        this.description = input.readString();
                        break;
                    case 50:
                        this.game = new CommonProtos.GameAbstract();
                        input.readMessage(this.game);
                        break;
                    // Field 7 as a varint; readInt32 restores the sign that writeInt32 encoded.
                    case 56:
                        this.status = input.readInt32();
                        break;
                    case 66:
                        this.needBuy = input.readString();
                        break;
                    case 74:
                        this.combCoin = input.readString();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array; a pack with no field 7 comes back with status 1.
         */
        public static CommonProtos.GiftPack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.GiftPack)MessageNano.mergeFrom(new CommonProtos.GiftPack(), data);
        }

        /**
         * Stream variant for a GiftPack at the current buffer position.
         */
        public static CommonProtos.GiftPack parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.GiftPack()).mergeFrom(input);
        }
    }

    /**
     * PageInfo message: pageId and pageSize as unsigned varints with the non-zero initial values 1
     * and 10, plus an idRange string.
     */
    public static final class PageInfo extends MessageNano {
        public static final PageInfo[] EMPTY_ARRAY = new PageInfo[0];
        /**
         * Starts at 1; a value equal to 1 is never sent, and a reader gets 1 back from its own
         * initializer.
         */
        public int pageId = 1;
        /**
         * Starts at 10 for the same reason; writeTo, getSerializedSize and clear all repeat the
         * literal 10.
         */
        public int pageSize = 10;
        public String idRange = "";
        private int cachedSize = -1;

        public PageInfo() {
        }

        public final CommonProtos.PageInfo clear() {
            this.pageId = 1;
            this.pageSize = 10;
            this.idRange = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * A fresh PageInfo writes no bytes at all, while pageId 0 is written, because only 1
         * counts as the default here.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.pageId != 1) {
                output.writeUInt32(1, this.pageId);
            }

            if(this.pageSize != 10) {
                output.writeUInt32(2, this.pageSize);
            }

            if(!this.idRange.equals("")) {
                output.writeString(3, this.idRange);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        /**
         * Example: pageId 2 and pageSize 20 give 2 + 2 = 4 bytes when idRange is empty.
         */
        public int getSerializedSize() {
            int size = 0;
            if(this.pageId != 1) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.pageId);
            }

            if(this.pageSize != 10) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.pageSize);
            }

            if(!this.idRange.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.idRange);
            }

            this.cachedSize = size;
            return size;
        }

        public CommonProtos.PageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // 8 and 16 are fields 1 and 2 with wire type 0.
                    case 8:
                        this.pageId = input.readUInt32();
                        break;
                    case 16:
                        this.pageSize = input.readUInt32();
                        break;
                    case 26:
                        this.idRange = input.readString();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array; empty input yields pageId 1 and pageSize 10.
         */
        public static CommonProtos.PageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.PageInfo)MessageNano.mergeFrom(new CommonProtos.PageInfo(), data);
        }

        /**
         * Stream variant for a PageInfo at the current buffer position.
         */
        public static CommonProtos.PageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.PageInfo()).mergeFrom(input);
        }
    }

    /**
     * Preview message: two optional strings, src and href; an instance with both empty encodes to
     * zero bytes.
     */
    public static final class Preview extends MessageNano {
        public static final Preview[] EMPTY_ARRAY = new Preview[0];
        public String src = "";
        public String href = "";
        private int cachedSize = -1;

        public Preview() {
        }

        public final CommonProtos.Preview clear() {
            this.src = "";
            this.href = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(!this.src.equals("")) {
                output.writeString(1, this.src);
            }

            if(!this.href.equals("")) {
                output.writeString(2, this.href);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        /**
         * Each non-empty string costs 1 tag byte, a length varint and its UTF-8 bytes; a 200-byte
         * src costs 1 + 2 + 200 = 203, because lengths of 128 or more need a two-byte varint.
         */
        public int getSerializedSize() {
            int size = 0;
            if(!this.src.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.src);
            }

            if(!this.href.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.href);
            }

            this.cachedSize = size;
            return size;
        }

        /**
         * Fields 1 and 2 are both length-delimited, hence tags 10 and 18.
         */
        public CommonProtos.Preview mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.src = input.readString();
                        break;
                    case 18:
                        this.href = input.readString();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh Preview.
         */
        public static CommonProtos.Preview parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.Preview)MessageNano.mergeFrom(new CommonProtos.Preview(), data);
        }

        /**
         * Stream variant for a Preview at the current buffer position.
         */
        public static CommonProtos.Preview parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.Preview()).mergeFrom(input);
        }
    }

    /**
     * ReqHeader message: seven optional strings in fields 1 to 7, each skipped while empty.
     */
    public static final class ReqHeader extends MessageNano {
        public static final ReqHeader[] EMPTY_ARRAY = new ReqHeader[0];
        public String version = "";
        public String userId = "";
        public String device = "";
        public String platform = "";
        public String resolution = "";
        public String udid = "";
        public String uuid = "";
        private int cachedSize = -1;

        public ReqHeader() {
        }

        public final CommonProtos.ReqHeader clear() {
            this.version = "";
            this.userId = "";
            this.device = "";
            this.platform = "";
            this.resolution = "";
            this.udid = "";
            this.uuid = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields are emitted in ascending order; mergeFrom dispatches per tag, so the reading side
         * accepts them in any order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(!this.version.equals("")) {
                output.writeString(1, this.version);
            }

            if(!this.userId.equals("")) {
                output.writeString(2, this.userId);
            }

            if(!this.device.equals("")) {
                output.writeString(3, this.device);
            }

            if(!this.platform.equals("")) {
                output.writeString(4, this.platform);
            }

            if(!this.resolution.equals("")) {
                output.writeString(5, this.resolution);
            }

            if(!this.udid.equals("")) {
                output.writeString(6, this.udid);
            }

            if(!this.uuid.equals("")) {
                output.writeString(7, this.uuid);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        /**
         * Example: only version "1.0" and platform "a" set gives 5 + 3 = 8 bytes.
         */
        public int getSerializedSize() {
            int size = 0;
            if(!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.version);
            }

            if(!this.userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.userId);
            }

            if(!this.device.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.device);
            }

            if(!this.platform.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.platform);
            }

            if(!this.resolution.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.resolution);
            }

            if(!this.udid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.udid);
            }

            if(!this.uuid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.uuid);
            }

            this.cachedSize = size;
            return size;
        }

        /**
         * Any tag other than 10 to 58 in steps of 8 falls to the default branch and is skipped.
         */
        public CommonProtos.ReqHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.version = input.readString();
                        break;
                    case 18:
                        this.userId = input.readString();
                        break;
                    case 26:
                        this.device = input.readString();
                        break;
                    case 34:
                        this.platform = input.readString();
                        break;
                    case 42:
                        this.resolution = input.readString();
                        break;
                    case 50:
                        this.udid = input.readString();
                        break;
                    case 58:
                        this.uuid = input.readString();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh ReqHeader.
         */
        public static CommonProtos.ReqHeader parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.ReqHeader)MessageNano.mergeFrom(new CommonProtos.ReqHeader(), data);
        }

        /**
         * Stream variant for a ReqHeader at the current buffer position.
         */
        public static CommonProtos.ReqHeader parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.ReqHeader()).mergeFrom(input);
        }
    }

    /**
     * RspStatus message: an unsigned varint status that is always written and an optional message
     * string.
     */
    public static final class RspStatus extends MessageNano {
        public static final RspStatus[] EMPTY_ARRAY = new RspStatus[0];
        /**
         * Zero is a real value here; this is the only varint field in the file that writeTo emits
         * unconditionally.
         */
        public int status = 0;
        public String message = "";
        private int cachedSize = -1;

        public RspStatus() {
        }

        public final CommonProtos.RspStatus clear() {
            this.status = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Costs 2 bytes for status 0 (tag 8 plus one value byte), so even a fresh RspStatus
            // serialises to 2 bytes.
            output.writeUInt32(1, this.status);
            if(!this.message.equals("")) {
                output.writeString(2, this.message);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        /**
         * Status 0 with message "ok" gives 2 + 4 = 6 bytes.
         */
        public int getSerializedSize() {
            int size = 0;
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.status);
            if(!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            this.cachedSize = size;
            return size;
        }

        public CommonProtos.RspStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        // readUInt32 stores into a signed int, so an encoded status above
                        // Integer.MAX_VALUE reads back negative.
                        this.status = input.readUInt32();
                        break;
                    case 18:
                        this.message = input.readString();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array; an encoding lacking field 1 leaves status at 0.
         */
        public static CommonProtos.RspStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.RspStatus)MessageNano.mergeFrom(new CommonProtos.RspStatus(), data);
        }

        /**
         * Stream variant for an RspStatus at the current buffer position.
         */
        public static CommonProtos.RspStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.RspStatus()).mergeFrom(input);
        }
    }

    /**
     * SubjectAbstract message: an always-written id with optional title and preview strings.
     */
    public static final class SubjectAbstract extends MessageNano {
        public static final SubjectAbstract[] EMPTY_ARRAY = new SubjectAbstract[0];
        public String id = "";
        public String title = "";
        public String preview = "";
        private int cachedSize = -1;

        public SubjectAbstract() {
        }

        public final CommonProtos.SubjectAbstract clear() {
            this.id = "";
            this.title = "";
            this.preview = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written even when empty, so the encoding is at least 2 bytes.
            output.writeString(1, this.id);
            if(!this.title.equals("")) {
                output.writeString(2, this.title);
            }

            if(!this.preview.equals("")) {
                output.writeString(3, this.preview);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        public int getSerializedSize() {
            int size = 0;
            // An empty id still adds 2 bytes, so the result is never below 2.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            if(!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }

            if(!this.preview.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.preview);
            }

            this.cachedSize = size;
            return size;
        }

        public CommonProtos.SubjectAbstract mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.title = input.readString();
                        break;
                    case 26:
                        this.preview = input.readString();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh SubjectAbstract.
         */
        public static CommonProtos.SubjectAbstract parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.SubjectAbstract)MessageNano.mergeFrom(new CommonProtos.SubjectAbstract(), data);
        }

        /**
         * Stream variant for a SubjectAbstract at the current buffer position.
         */
        public static CommonProtos.SubjectAbstract parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.SubjectAbstract()).mergeFrom(input);
        }
    }

    /**
     * SubjectDetail message: an always-written id, a repeated GameAbstract list in field 3, two
     * counts, a preview string and a numeric field named tag.
     */
    public static final class SubjectDetail extends MessageNano {
        public static final SubjectDetail[] EMPTY_ARRAY = new SubjectDetail[0];
        public String id = "";
        public String description = "";
        public CommonProtos.GameAbstract[] gameList;
        public int likeCount;
        public int disLikeCount;
        public String preview;
        /**
         * A message field, written as field 7 only when nonzero; inside mergeFrom a local variable
         * of the same name holds the wire tag and hides it, so there the field is reached as
         * this.tag.
         */
        public int tag;
        private int cachedSize;

        /**
         * Assigns the fields declared without initialisers; the state matches what clear restores.
         */
        public SubjectDetail() {
            this.gameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
            this.likeCount = 0;
            this.disLikeCount = 0;
            this.preview = "";
            this.tag = 0;
            this.cachedSize = -1;
        }

        public final CommonProtos.SubjectDetail clear() {
            this.id = "";
            this.description = "";
            this.gameList = CommonProtos.GameAbstract.EMPTY_ARRAY;
            this.likeCount = 0;
            this.disLikeCount = 0;
            this.preview = "";
            this.tag = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.id);
            if(!this.description.equals("")) {
                output.writeString(2, this.description);
            }

            // Each game is written with tag 26 and its cached size as the length prefix, so the
            // size pass must have run on this message first.
            for(CommonProtos.GameAbstract element : this.gameList) {
                output.writeMessage(3, element);
            }

            if(this.likeCount != 0) {
                output.writeUInt32(4, this.likeCount);
            }

            if(this.disLikeCount != 0) {
                output.writeUInt32(5, this.disLikeCount);
            }

            if(!this.preview.equals("")) {
                output.writeString(6, this.preview);
            }

            if(this.tag != 0) {
                output.writeUInt32(7, this.tag);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        public int getSerializedSize() {
            int size = 0;
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            if(!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
            }

            // computeMessageSize also refreshes each GameAbstract's cachedSize for the later
            // writeTo.
            for(CommonProtos.GameAbstract element : this.gameList) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }

            if(this.likeCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.likeCount);
            }

            if(this.disLikeCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.disLikeCount);
            }

            if(!this.preview.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.preview);
            }

            if(this.tag != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.tag);
            }

            this.cachedSize = size;
            return size;
        }

        public CommonProtos.SubjectDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                // From here on the bare name tag means the wire tag just read, not the message
                // field.
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.description = input.readString();
                        break;
                    case 26:
                        // Grows gameList by the length of the current run of tag 26, appending to
                        // games from any earlier run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.gameList.length;
                        CommonProtos.GameAbstract[] newArray = new CommonProtos.GameAbstract[i + arrayLength];
                        System.arraycopy(this.gameList, 0, newArray, 0, i);
                        this.gameList = newArray;

                        while(i < this.gameList.length - 1) {
                            this.gameList[i] = new CommonProtos.GameAbstract();
                            input.readMessage(this.gameList[i]);
                            input.readTag();
                            ++i;
                        }

                        this.gameList[i] = new CommonProtos.GameAbstract();
                        input.readMessage(this.gameList[i]);
                        break;
                    case 32:
                        this.likeCount = input.readUInt32();
                        break;
                    case 40:
                        this.disLikeCount = input.readUInt32();
                        break;
                    case 50:
                        this.preview = input.readString();
                        break;
                    // 56 is field 7 as a varint; the value goes to this.tag, the field, while the
                    // switch reads the local.
                    case 56:
                        this.tag = input.readUInt32();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh SubjectDetail.
         */
        public static CommonProtos.SubjectDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.SubjectDetail)MessageNano.mergeFrom(new CommonProtos.SubjectDetail(), data);
        }

        /**
         * Stream variant for a SubjectDetail at the current buffer position.
         */
        public static CommonProtos.SubjectDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.SubjectDetail()).mergeFrom(input);
        }
    }

    /**
     * TopicAbstract message: sixteen fields mixing strings and unsigned varint counts; field 16 is
     * the only field in this file whose tag needs two bytes.
     */
    public static final class TopicAbstract extends MessageNano {
        public static final TopicAbstract[] EMPTY_ARRAY = new TopicAbstract[0];
        public String id = "";
        public String title = "";
        public String date = "";
        public String summary = "";
        public String contentImage = "";
        public String contentAudio = "";
        public String contentAudioDur = "";
        public int commentCount = 0;
        public int shareCount = 0;
        public int markCount = 0;
        public String detailUrl = "";
        public String shareText = "";
        public int viewCount = 0;
        /**
         * Message field written as field 14 when nonzero; mergeFrom's local tag hides it, so
         * assignments there use this.tag.
         */
        public int tag = 0;
        public String videoIcon = "";
        public String videoContent = "";
        private int cachedSize = -1;

        public TopicAbstract() {
        }

        public final CommonProtos.TopicAbstract clear() {
            this.id = "";
            this.title = "";
            this.date = "";
            this.summary = "";
            this.contentImage = "";
            this.contentAudio = "";
            this.contentAudioDur = "";
            this.commentCount = 0;
            this.shareCount = 0;
            this.markCount = 0;
            this.detailUrl = "";
            this.shareText = "";
            this.viewCount = 0;
            this.tag = 0;
            this.videoIcon = "";
            this.videoContent = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Always written, so an empty TopicAbstract still encodes to 2 bytes.
            output.writeString(1, this.id);
            if(!this.title.equals("")) {
                output.writeString(2, this.title);
            }

            if(!this.date.equals("")) {
                output.writeString(3, this.date);
            }

            if(!this.summary.equals("")) {
                output.writeString(4, this.summary);
            }

            if(!this.contentImage.equals("")) {
                output.writeString(5, this.contentImage);
            }

            if(!this.contentAudio.equals("")) {
                output.writeString(6, this.contentAudio);
            }

            if(!this.contentAudioDur.equals("")) {
                output.writeString(7, this.contentAudioDur);
            }

            if(this.commentCount != 0) {
                output.writeUInt32(8, this.commentCount);
            }

            if(this.shareCount != 0) {
                output.writeUInt32(9, this.shareCount);
            }

            if(this.markCount != 0) {
                output.writeUInt32(10, this.markCount);
            }

            if(!this.detailUrl.equals("")) {
                output.writeString(11, this.detailUrl);
            }

            if(!this.shareText.equals("")) {
                output.writeString(12, this.shareText);
            }

            if(this.viewCount != 0) {
                output.writeUInt32(13, this.viewCount);
            }

            if(this.tag != 0) {
                output.writeUInt32(14, this.tag);
            }

            if(!this.videoIcon.equals("")) {
                output.writeString(15, this.videoIcon);
            }

            // Field 16's tag is 16 << 3 | 2 = 130, which needs two varint bytes, so videoContent
            // "x" costs 2 + 1 + 1 = 4 bytes rather than 3.
            if(!this.videoContent.equals("")) {
                output.writeString(16, this.videoContent);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        public int getSerializedSize() {
            int size = 0;
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            if(!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }

            if(!this.date.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.date);
            }

            if(!this.summary.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.summary);
            }

            if(!this.contentImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.contentImage);
            }

            if(!this.contentAudio.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.contentAudio);
            }

            if(!this.contentAudioDur.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.contentAudioDur);
            }

            if(this.commentCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.commentCount);
            }

            if(this.shareCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, this.shareCount);
            }

            if(this.markCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(10, this.markCount);
            }

            if(!this.detailUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.detailUrl);
            }

            if(!this.shareText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.shareText);
            }

            if(this.viewCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(13, this.viewCount);
            }

            if(this.tag != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, this.tag);
            }

            if(!this.videoIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.videoIcon);
            }

            // computeStringSize includes the two-byte tag for field 16, keeping this total equal
            // to what writeTo emits.
            if(!this.videoContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.videoContent);
            }

            this.cachedSize = size;
            return size;
        }

        public CommonProtos.TopicAbstract mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.title = input.readString();
                        break;
                    case 26:
                        this.date = input.readString();
                        break;
                    case 34:
                        this.summary = input.readString();
                        break;
                    case 42:
                        this.contentImage = input.readString();
                        break;
                    case 50:
                        this.contentAudio = input.readString();
                        break;
                    case 58:
                        this.contentAudioDur = input.readString();
                        break;
                    case 64:
                        this.commentCount = input.readUInt32();
                        break;
                    case 72:
                        this.shareCount = input.readUInt32();
                        break;
                    case 80:
                        this.markCount = input.readUInt32();
                        break;
                    case 90:
                        this.detailUrl = input.readString();
                        break;
                    case 98:
                        this.shareText = input.readString();
                        break;
                    case 104:
                        this.viewCount = input.readUInt32();
                        break;
                    // 112 is field 14 as a varint; the value goes to the tag field, distinct from
                    // the local tag holding 112.
                    case 112:
                        this.tag = input.readUInt32();
                        break;
                    case 122:
                        this.videoIcon = input.readString();
                        break;
                    // readTag returns the decoded varint, so the switch compares against 130 even
                    // though that tag spans two bytes on the wire.
                    case 130:
                        this.videoContent = input.readString();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh TopicAbstract.
         */
        public static CommonProtos.TopicAbstract parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.TopicAbstract)MessageNano.mergeFrom(new CommonProtos.TopicAbstract(), data);
        }

        /**
         * Stream variant for a TopicAbstract at the current buffer position.
         */
        public static CommonProtos.TopicAbstract parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.TopicAbstract()).mergeFrom(input);
        }
    }

    /**
     * TopicDetail message: an always-written id, optional contentText and shareText, and a varint
     * totalComment.
     */
    public static final class TopicDetail extends MessageNano {
        public static final TopicDetail[] EMPTY_ARRAY = new TopicDetail[0];
        public String id = "";
        public String contentText = "";
        public int totalComment = 0;
        public String shareText = "";
        private int cachedSize = -1;

        public TopicDetail() {
        }

        public final CommonProtos.TopicDetail clear() {
            this.id = "";
            this.contentText = "";
            this.totalComment = 0;
            this.shareText = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.id);
            if(!this.contentText.equals("")) {
                output.writeString(2, this.contentText);
            }

            if(this.totalComment != 0) {
                output.writeUInt32(3, this.totalComment);
            }

            if(!this.shareText.equals("")) {
                output.writeString(4, this.shareText);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        public int getSerializedSize() {
            int size = 0;
            // Example: id "7" and totalComment 3 give 3 + 2 = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            if(!this.contentText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.contentText);
            }

            if(this.totalComment != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.totalComment);
            }

            if(!this.shareText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.shareText);
            }

            this.cachedSize = size;
            return size;
        }

        public CommonProtos.TopicDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.contentText = input.readString();
                        break;
                    case 24:
                        this.totalComment = input.readUInt32();
                        break;
                    case 34:
                        this.shareText = input.readString();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh TopicDetail.
         */
        public static CommonProtos.TopicDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.TopicDetail)MessageNano.mergeFrom(new CommonProtos.TopicDetail(), data);
        }

        /**
         * Stream variant for a TopicDetail at the current buffer position.
         */
        public static CommonProtos.TopicDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.TopicDetail()).mergeFrom(input);
        }
    }

    /**
     * UserAbstract message: four optional strings and two booleans, embedded in Comment as field
     * 8; a fresh instance encodes to zero bytes.
     */
    public static final class UserAbstract extends MessageNano {
        public static final UserAbstract[] EMPTY_ARRAY = new UserAbstract[0];
        public String id = "";
        public String name = "";
        public String nickName = "";
        public String photo = "";
        /**
         * Written only when true; a reader that sees no field 5 keeps false from the initializer.
         */
        public boolean isEmailBound = false;
        public boolean isMobileBound = false;
        private int cachedSize = -1;

        public UserAbstract() {
        }

        public final CommonProtos.UserAbstract clear() {
            this.id = "";
            this.name = "";
            this.nickName = "";
            this.photo = "";
            this.isEmailBound = false;
            this.isMobileBound = false;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(!this.id.equals("")) {
                output.writeString(1, this.id);
            }

            if(!this.name.equals("")) {
                output.writeString(2, this.name);
            }

            if(!this.nickName.equals("")) {
                output.writeString(3, this.nickName);
            }

            if(!this.photo.equals("")) {
                output.writeString(4, this.photo);
            }

            // true costs 2 bytes: tag 40 and a single varint byte.
            if(this.isEmailBound) {
                output.writeBool(5, this.isEmailBound);
            }

            if(this.isMobileBound) {
                output.writeBool(6, this.isMobileBound);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        public int getSerializedSize() {
            int size = 0;
            if(!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }

            if(!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }

            if(!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.nickName);
            }

            if(!this.photo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.photo);
            }

            if(this.isEmailBound) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.isEmailBound);
            }

            if(this.isMobileBound) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.isMobileBound);
            }

            this.cachedSize = size;
            return size;
        }

        public CommonProtos.UserAbstract mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    case 26:
                        this.nickName = input.readString();
                        break;
                    case 34:
                        this.photo = input.readString();
                        break;
                    case 40:
                        // readBool treats any nonzero varint as true.
                        this.isEmailBound = input.readBool();
                        break;
                    case 48:
                        this.isMobileBound = input.readBool();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh UserAbstract.
         */
        public static CommonProtos.UserAbstract parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.UserAbstract)MessageNano.mergeFrom(new CommonProtos.UserAbstract(), data);
        }

        /**
         * Stream variant; Comment reads its embedded user through readMessage rather than this
         * method.
         */
        public static CommonProtos.UserAbstract parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.UserAbstract()).mergeFrom(input);
        }
    }

    /**
     * UserDetail message: string id and level, four unsigned varint counters in fields 3 to 6,
     * strings in fields 7 to 14, and a varint mcNickName in field 15.
     */
    public static final class UserDetail extends MessageNano {
        public static final UserDetail[] EMPTY_ARRAY = new UserDetail[0];
        public String id = "";
        public String level = "";
        public int gcCoin = 0;
        public int hpCoin = 0;
        public int gdCoin = 0;
        public int points = 0;
        public String gender = "";
        public String city = "";
        public String birthday = "";
        public String mobile = "";
        public String note = "";
        public String lastLogin = "";
        public String experience = "";
        public String formula = "";
        /**
         * Written as field 15 with tag 120, only when nonzero.
         */
        public int mcNickName = 0;
        private int cachedSize = -1;

        public UserDetail() {
        }

        public final CommonProtos.UserDetail clear() {
            this.id = "";
            this.level = "";
            this.gcCoin = 0;
            this.hpCoin = 0;
            this.gdCoin = 0;
            this.points = 0;
            this.gender = "";
            this.city = "";
            this.birthday = "";
            this.mobile = "";
            this.note = "";
            this.lastLogin = "";
            this.experience = "";
            this.formula = "";
            this.mcNickName = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * No field is written unconditionally, so a fresh UserDetail encodes to zero bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(!this.id.equals("")) {
                output.writeString(1, this.id);
            }

            if(!this.level.equals("")) {
                output.writeString(2, this.level);
            }

            if(this.gcCoin != 0) {
                output.writeUInt32(3, this.gcCoin);
            }

            if(this.hpCoin != 0) {
                output.writeUInt32(4, this.hpCoin);
            }

            if(this.gdCoin != 0) {
                output.writeUInt32(5, this.gdCoin);
            }

            if(this.points != 0) {
                output.writeUInt32(6, this.points);
            }

            if(!this.gender.equals("")) {
                output.writeString(7, this.gender);
            }

            if(!this.city.equals("")) {
                output.writeString(8, this.city);
            }

            if(!this.birthday.equals("")) {
                output.writeString(9, this.birthday);
            }

            if(!this.mobile.equals("")) {
                output.writeString(10, this.mobile);
            }

            if(!this.note.equals("")) {
                output.writeString(11, this.note);
            }

            if(!this.lastLogin.equals("")) {
                output.writeString(12, this.lastLogin);
            }

            if(!this.experience.equals("")) {
                output.writeString(13, this.experience);
            }

            if(!this.formula.equals("")) {
                output.writeString(14, this.formula);
            }

            if(this.mcNickName != 0) {
                output.writeUInt32(15, this.mcNickName);
            }

        }

        public int getCachedSize() {
            if(this.cachedSize < 0) {
                this.getSerializedSize();
            }

            return this.cachedSize;
        }

        public int getSerializedSize() {
            int size = 0;
            if(!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }

            if(!this.level.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.level);
            }

            // Each nonzero counter costs 1 tag byte plus 1 to 5 value bytes; gcCoin 100 adds 2
            // bytes and gcCoin 1000 adds 3.
            if(this.gcCoin != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.gcCoin);
            }

            if(this.hpCoin != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.hpCoin);
            }

            if(this.gdCoin != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.gdCoin);
            }

            if(this.points != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.points);
            }

            if(!this.gender.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.gender);
            }

            if(!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.city);
            }

            if(!this.birthday.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.birthday);
            }

            if(!this.mobile.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.mobile);
            }

            if(!this.note.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.note);
            }

            if(!this.lastLogin.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.lastLogin);
            }

            if(!this.experience.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.experience);
            }

            if(!this.formula.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.formula);
            }

            if(this.mcNickName != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, this.mcNickName);
            }

            this.cachedSize = size;
            return size;
        }

        public CommonProtos.UserDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.level = input.readString();
                        break;
                    // 24, 32, 40 and 48 are fields 3 to 6 with wire type 0; 58 resumes the
                    // length-delimited strings at field 7.
                    case 24:
                        this.gcCoin = input.readUInt32();
                        break;
                    case 32:
                        this.hpCoin = input.readUInt32();
                        break;
                    case 40:
                        this.gdCoin = input.readUInt32();
                        break;
                    case 48:
                        this.points = input.readUInt32();
                        break;
                    case 58:
                        this.gender = input.readString();
                        break;
                    case 66:
                        this.city = input.readString();
                        break;
                    case 74:
                        this.birthday = input.readString();
                        break;
                    case 82:
                        this.mobile = input.readString();
                        break;
                    case 90:
                        this.note = input.readString();
                        break;
                    case 98:
                        this.lastLogin = input.readString();
                        break;
                    case 106:
                        this.experience = input.readString();
                        break;
                    case 114:
                        this.formula = input.readString();
                        break;
                    // 120 is 15 << 3 | 0, still a one-byte tag, since field numbers up to 15 fit
                    // in a single tag byte.
                    case 120:
                        this.mcNickName = input.readUInt32();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh UserDetail.
         */
        public static CommonProtos.UserDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CommonProtos.UserDetail)MessageNano.mergeFrom(new CommonProtos.UserDetail(), data);
        }

        /**
         * Stream variant for a UserDetail at the current buffer position.
         */
        public static CommonProtos.UserDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CommonProtos.UserDetail()).mergeFrom(input);
        }
    }
}
