/*
 * Builds and parses the accept-or-reject reply to a file transfer offer, acting both as an
 * outgoing request and an incoming response. The constructors fill in a header for an Android
 * client with message type FILE_REJECT_OR_ACCEPT_REQ. serialize writes the body into its own
 * buffer first so the body length is known, stores that length in the header, then appends the
 * body after the serialized header. deserialize reads the same field sequence back, starting at
 * the body length.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/**
 * 对文件发送的应答及通信
 */
public class RespSendFile implements ReqRecord, RespRecord {
    private Header header;

    /**
     * Body length excluding its own four-byte prefix; it is computed in serialize and read in
     * deserialize.
     */
    private int bodyLen;

    //断点续传的源文件已经接收到的文件长度。
    private long disrupttedFileReceivedCount = 0;

    //断点续传的源文件的相对路径。
    private String disrupttedFileRelativePath = "";

    //断点续传的源文件的长度。
    private long disrupttedFileSize = 0;

    /**
     * 是否同意接收文件，一字节
     */
    private byte agree;

    /**
     * 文件传送项目的projectID
     */
    private String projectID;

    /**
     * 如果本消息为同意接收文件，需要发送文件接收方已接收数据量
     */
    private long receivedCount;

    /**
     * 如果为拒绝，拒绝原因是什么
     */
    private String rejectCause;


    /**
     * Used for decoding. serialize needs the header, projectID and rejectCause set before it is
     * called.
     */
    public RespSendFile() {
    }


    /**
     * Start token 0xff and destination "_0" are fixed defaults here; the eight-argument overload
     * replaces the destination.
     */
    public RespSendFile(byte uidLen, int messageId, String sendUser, byte agree, String projectId, long receivedCount, String rejectCause) {
        this.header = new Header(uidLen);
        this.header.setClientType(ClientType.ANDROID.getType());
        this.header.setStartToken((byte) 0xff);
        this.header.setUserID(sendUser);
        this.header.setDestUserID("_0");
        this.header.setMessageID(messageId);
        this.header.setMessageType(MessageType.FILE_REJECT_OR_ACCEPT_REQ.getType());
        this.agree = agree;
        this.projectID = projectId;
        this.receivedCount = receivedCount;
        this.rejectCause = rejectCause;
    }

    /**
     * Delegates to the seven-argument constructor, then overwrites the default destination with
     * destUser.
     */
    public RespSendFile(byte uidLen, int messageId, String sendUser, String destUser, byte agree, String projectId, long receivedCount, String rejectCause) {
        this(uidLen, messageId, sendUser, agree, projectId, receivedCount, rejectCause);
        this.header.setDestUserID(destUser);
    }

    @Override
    public ByteBuf serialize() throws IOException, Exception {
        ByteBuf body = BufferUtils.newBuffer();
        // Strings are UTF-8 encoded before the length is computed, so multi-byte characters count
        // by their byte length.
        byte[] projectIdData = projectID.getBytes("utf-8");
        byte[] rejectCauseData = rejectCause.getBytes("utf-8");
        // The 25 is 1 (agree) + 8 (received count) + 4 (empty path length) + 8 (size) + 4
        // (projectID length prefix). Example: projectID "p1" (2 bytes) and an empty rejectCause
        // give 25 + 2 + 8 + 4 + 0 = 39.
        bodyLen = 25/*agree+disrupttedFileReceivedCount+disrupttedFileRelativePath+disrupttedFileSize+projectID长度*/ + projectIdData.length + 8/*receivedCount*/ + 4/*rejectCauseData长度*/ + rejectCauseData.length;
        body.writeInt(bodyLen);
        // Every write after the length must follow the same order deserialize reads in.
        body.writeByte(agree);

        //disrupttedFileReceivedCount
        body.writeLong(disrupttedFileReceivedCount);
        //disrupttedFileRelativePath，统一写入空字符串
        body.writeInt(0);
        //disrupttedFileSize
        body.writeLong(disrupttedFileSize);

        SerializeUtils.writeDataWithIntLen(body, projectIdData);
        body.writeLong(receivedCount);
        SerializeUtils.writeDataWithIntLen(body, rejectCauseData);

        // Adds 4 for the bodyLen int itself, so the 39 from the example becomes 43 in the header.
        header.setMessageBodyLen(bodyLen + 4);
        // The header must carry its body length before this call, since it is serialized first and
        // the body bytes are then appended to the same buffer.
        ByteBuf packageBuffer = header.serialize();
        packageBuffer.writeBytes(body);
        return packageBuffer;
    }

    @Override
    public void deserialize(ByteBuf paramChannelBuffer) throws IOException {
        // Reads from the current reader index, which must already be past the header, in the order
        // serialize writes.
        bodyLen = paramChannelBuffer.readInt();
        agree = paramChannelBuffer.readByte();

        disrupttedFileReceivedCount = paramChannelBuffer.readLong();
        disrupttedFileRelativePath = SerializeUtils.readStrIntLen(paramChannelBuffer);
        disrupttedFileSize = paramChannelBuffer.readLong();

        // projectID and rejectCause are read as int-length-prefixed strings, matching
        // writeDataWithIntLen on the sending side.
        projectID = SerializeUtils.readStrIntLen(paramChannelBuffer);
        receivedCount = paramChannelBuffer.readLong();
        rejectCause = SerializeUtils.readStrIntLen(paramChannelBuffer);
    }


    public long getDisrupttedFileReceivedCount() {
        return disrupttedFileReceivedCount;
    }

    public void setDisrupttedFileReceivedCount(long disrupttedFileReceivedCount) {
        this.disrupttedFileReceivedCount = disrupttedFileReceivedCount;
    }

    public String getDisrupttedFileRelativePath() {
        return disrupttedFileRelativePath;
    }

    public void setDisrupttedFileRelativePath(String disrupttedFileRelativePath) {
        this.disrupttedFileRelativePath = disrupttedFileRelativePath;
    }

    public long getDisrupttedFileSize() {
        return disrupttedFileSize;
    }

    public void setDisrupttedFileSize(long disrupttedFileSize) {
        this.disrupttedFileSize = disrupttedFileSize;
    }

    public byte getAgree() {
        return agree;
    }

    public void setAgree(byte agree) {
        this.agree = agree;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public long getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(long receivedCount) {
        this.receivedCount = receivedCount;
    }

    public String getRejectCause() {
        return rejectCause;
    }

    public void setRejectCause(String rejectCause) {
        this.rejectCause = rejectCause;
    }

    @Override
    public Header getHeader() {
        return header;
    }

    @Override
    public void setHeader(Header header) {
        this.header = header;
    }

}
