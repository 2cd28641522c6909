/*
 * Frames protobuf-nano messages for a byte stream. writeMessageTo finds the message's class name
 * in MESSAGE_TYPES, writes its position as one leading byte, then writes the AES-encrypted
 * serialized bytes. readMessageFrom does the reverse: it reads the type byte, loads the class by
 * reflection, reads and decrypts everything left in the stream, and parses the result with
 * bytesParser. Sender and receiver must share the same MESSAGE_TYPES order and the same KEY, or a
 * frame decodes to the wrong class or fails to decrypt.
 */
package com.bw.gamecomb.app.api;

import com.bw.gamecomb.app.api.proto.GameServiceProtos;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.api.proto.KefuServiceProtos;
import com.bw.gamecomb.app.api.proto.SearchServiceProtos;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.google.protobuf.nano.MessageNano;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class MessageHelper {
    /**
     * The position in this array is the type id sent on the wire, so new types must be appended at
     * the end. Inserting, removing or reordering entries shifts the id of every later type, and
     * peers would then parse bytes as the wrong class. The id goes out through
     * OutputStream.write(int), which keeps only the low 8 bits, so the table must stay under 256
     * entries. For example, GameCommentListReq is first and is sent as byte 0.
     */
    private static final String[] MESSAGE_TYPES = {
        GameServiceProtos.GameCommentListReq.class.getName(),
        GameServiceProtos.GameCommentListRsp.class.getName(),
        GameServiceProtos.GameCommentReq.class.getName(),
        GameServiceProtos.GameCommentRsp.class.getName(),
        GameServiceProtos.GameCommentSummaryReq.class.getName(),
        GameServiceProtos.GameCommentSummaryRsp.class.getName(),
        GameServiceProtos.GameDetailReq.class.getName(),
        GameServiceProtos.GameDetailRsp.class.getName(),
        GameServiceProtos.GameListReq.class.getName(),
        GameServiceProtos.GameListRsp.class.getName(),
        GameServiceProtos.GameRelatedReq.class.getName(),
        GameServiceProtos.GameRelatedRsp.class.getName(),
        HomeServiceProtos.ActivityListReq.class.getName(),
        HomeServiceProtos.ActivityListRsp.class.getName(),
        HomeServiceProtos.GiftPackListReq.class.getName(),
        HomeServiceProtos.GiftPackListRsp.class.getName(),
        HomeServiceProtos.GiftPackReq.class.getName(),
        HomeServiceProtos.GiftPackRsp.class.getName(),
        HomeServiceProtos.HomePageReq.class.getName(),
        HomeServiceProtos.HomePageRsp.class.getName(),
        HomeServiceProtos.RankListReq.class.getName(),
        HomeServiceProtos.RankListRsp.class.getName(),
        HomeServiceProtos.SubjectDetailReq.class.getName(),
        HomeServiceProtos.SubjectDetailRsp.class.getName(),
        HomeServiceProtos.SubjectListReq.class.getName(),
        HomeServiceProtos.SubjectListRsp.class.getName(),
        HomeServiceProtos.SubjectMarkReq.class.getName(),
        HomeServiceProtos.SubjectMarkRsp.class.getName(),
        HomeServiceProtos.TopicCommentListReq.class.getName(),
        HomeServiceProtos.TopicCommentListRsp.class.getName(),
        HomeServiceProtos.TopicCommentReq.class.getName(),
        HomeServiceProtos.TopicCommentRsp.class.getName(),
        HomeServiceProtos.TopicDetailReq.class.getName(),
        HomeServiceProtos.TopicDetailRsp.class.getName(),
        HomeServiceProtos.TopicListReq.class.getName(),
        HomeServiceProtos.TopicListRsp.class.getName(),
        HomeServiceProtos.TopicMarkReq.class.getName(),
        HomeServiceProtos.TopicMarkRsp.class.getName(),
        KefuServiceProtos.AIReq.class.getName(),
        KefuServiceProtos.AIRsp.class.getName(),
        KefuServiceProtos.ReservationReq.class.getName(),
        KefuServiceProtos.ReservationRsp.class.getName(),
        SearchServiceProtos.SearchKeywordListReq.class.getName(),
        SearchServiceProtos.SearchKeywordListRsp.class.getName(),
        SearchServiceProtos.SearchReq.class.getName(),
        SearchServiceProtos.SearchRsp.class.getName(),
        TalkServiceProtos.ChannelCommentListReq.class.getName(),
        TalkServiceProtos.ChannelCommentListRsp.class.getName(),
        TalkServiceProtos.ChannelCommentReq.class.getName(),
        TalkServiceProtos.ChannelCreateReq.class.getName(),
        TalkServiceProtos.ChannelCreateRsp.class.getName(),
        TalkServiceProtos.ChannelEnterReq.class.getName(),
        TalkServiceProtos.ChannelEnterRsp.class.getName(),
        TalkServiceProtos.ChannelExitReq.class.getName(),
        TalkServiceProtos.ChannelExitRsp.class.getName(),
        TalkServiceProtos.ChannelKickoffReq.class.getName(),
        TalkServiceProtos.ChannelKickoffRsp.class.getName(),
        TalkServiceProtos.ChannelListReq.class.getName(),
        TalkServiceProtos.ChannelListRsp.class.getName(),
        TalkServiceProtos.ChannelOnlinesReq.class.getName(),
        TalkServiceProtos.ChannelOnlinesRsp.class.getName(),
        UserServiceProtos.NotificationListReq.class.getName(),
        UserServiceProtos.NotificationListRsp.class.getName(),
        UserServiceProtos.NotifyTaskFinishedReq.class.getName(),
        UserServiceProtos.NotifyTaskFinishedRsp.class.getName(),
        UserServiceProtos.QueryTaskStatusReq.class.getName(),
        UserServiceProtos.QueryTaskStatusRsp.class.getName(),
        UserServiceProtos.UserDetailReq.class.getName(),
        UserServiceProtos.UserDetailRsp.class.getName(),
        UserServiceProtos.UserLoginReq.class.getName(),
        UserServiceProtos.UserLoginRsp.class.getName(),
        UserServiceProtos.UserProfileUpdateReq.class.getName(),
        UserServiceProtos.UserProfileUpdateRsp.class.getName(),
        TalkServiceProtos.ChannelDeleteReq.class.getName(),
        TalkServiceProtos.ChannelDeleteRsp.class.getName(),
        TalkServiceProtos.ChannelCommentRsp.class.getName(),
        KefuServiceProtos.ServerTimeSyncReq.class.getName(),
        KefuServiceProtos.ServerTimeSyncRsp.class.getName(),
        UserServiceProtos.EventReq.class.getName(),
        UserServiceProtos.EventRsp.class.getName(),
        TalkServiceProtos.CommentRawContentReq.class.getName(),
        TalkServiceProtos.CommentRawContentRsp.class.getName(),
        UserServiceProtos.NotificationStatusUpdateReq.class.getName(),
        UserServiceProtos.NotificationStatusUpdateRsp.class.getName(),
        GameServiceProtos.HotGameListReq.class.getName(),
        GameServiceProtos.HotGameListRsp.class.getName(),
        TalkServiceProtos.ChannelDescReq.class.getName(),
        TalkServiceProtos.ChannelDescRsp.class.getName(),
        TalkServiceProtos.ChannelUpdateReq.class.getName(),
        TalkServiceProtos.ChannelUpdateRsp.class.getName(),
        TalkServiceProtos.ChannelUnreadReq.class.getName(),
        TalkServiceProtos.ChannelUnreadRsp.class.getName(),
        HomeServiceProtos.PostOrderIdReq.class.getName(),
        HomeServiceProtos.PostOrderIdRsp.class.getName(),
        UserServiceProtos.NotifyUserLoginSuccReq.class.getName(),
        UserServiceProtos.NotifyUserLoginSuccRsp.class.getName(),
    };

    /**
     * Cipher key for both directions. Its getBytes() result, in the platform default charset,
     * becomes the AES key. AES accepts only 16, 24 or 32 key bytes; any other length makes
     * Cipher.init throw InvalidKeyException.
     */
    private static final String KEY = "YOUR_AES_KEY_16B";

    public static void writeMessageTo(MessageNano msg, OutputStream output) throws Exception {
        // -1 marks "not found". The scan compares names ignoring case and stops at the first
        // match, so the lowest matching index wins.
        int index = -1;
        String className = msg.getClass().getName();
        for (int i = 0; i < MESSAGE_TYPES.length; i++) {
            if (MESSAGE_TYPES[i].equalsIgnoreCase(className)) {
                index = i;
                break;
            }
        }

        // Unlisted classes are rejected before anything is written, so a failed call leaves the
        // output untouched.
        if (index == -1) {
            throw new IllegalArgumentException("Unrecognized message type '" + className + "'.");
        }

        // The frame is one id byte followed by the whole ciphertext, with no length prefix, so the
        // reader treats the rest of the stream as this message's body. PKCS5 padding rounds the
        // body up to the next multiple of 16: a 20-byte message becomes 32 bytes, a 16-byte one
        // becomes 32, and an empty one becomes 16.
        byte[] data = MessageNano.toByteArray(msg);
        output.write(index);
        output.write(encrypt(data, 0, data.length, KEY));
    }

    public static MessageNano readMessageFrom(InputStream in) throws Exception {
        // read() returns -1 at end of stream. The range check rejects that, as well as any id past
        // the end of the table.
        int index = in.read();
        if (index < 0 || index >= MESSAGE_TYPES.length) {
            throw new IllegalArgumentException("Unrecognized input stream with typeId '" + index + "'.");
        }

        String className = MESSAGE_TYPES[index];

        @SuppressWarnings("unchecked")
        Class<MessageNano> outClass = (Class<MessageNano>) Class.forName(className);
        // Consumes the stream to its end, so the stream must carry exactly one framed message and
        // nothing after it.
        byte[] result = readFrom(in);

        return bytesParser(result, outClass);
    }

    /**
     * Creates a fresh instance through the public no-argument constructor and merges data into it.
     * Any failure, whether in instantiation or on malformed protobuf bytes, becomes an
     * IllegalArgumentException that keeps the original as its cause, so a successful call never
     * returns null.
     */
    public static  MessageNano bytesParser(byte[] data, Class<MessageNano> outClass) {

        MessageNano nano = null;
        try {
            nano = MessageNano.mergeFrom(outClass.newInstance(), data);
        } catch ( Exception e ) {
            throw new IllegalArgumentException("Unable to parse message of type '" + outClass.getName() + "'.", e);
        }
        return nano;
    }

    /**
     * Reads in 512-byte chunks until the input reports end of stream (blocking until then), then
     * decrypts all collected bytes in one call. Any error, including bad padding or a ciphertext
     * length that is not a multiple of 16, is printed and rethrown as an IOException carrying only
     * the message text.
     */
    static byte[] readFrom(final InputStream input) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            final byte[] buffer = new byte[512];

            int len;
            while ((len = input.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            return decrypt(baos.toByteArray(), 0, baos.size(), KEY);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Copies input[offset, offset+length) into a new array and encrypts it with a single doFinal.
     * A new Cipher is obtained on each call, so no cipher state carries over between calls.
     */
    private static byte[] encrypt(byte[] input, int offset, int length, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException {

        byte[] put = new byte[length];
        System.arraycopy(input, offset, put, 0, length);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(put);

        return encrypted;
    }

    /**
     * Mirrors encrypt with the same transformation and key. Input produced with another key or
     * setting, or cut short, ends in BadPaddingException or IllegalBlockSizeException.
     */
    private static byte[] decrypt(byte[] input, int offset, int length, String key)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {

        byte[] put = new byte[length];
        System.arraycopy(input, offset, put, 0, length);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(put);

        return decrypted;
    }
}
