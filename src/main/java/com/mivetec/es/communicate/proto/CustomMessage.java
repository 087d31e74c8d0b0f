/*
 * Builds and parses a general message: a Header followed by a body holding a byte payload and an
 * integer information type. Senders pick a constructor that fills the header's IDs and message
 * type. They then call serialize, which writes the body, stores its size in the header and returns
 * the header bytes followed by the body bytes. Receivers start from the empty constructor, attach
 * the already-read Header with setHeader and call deserialize on the remaining bytes; buildResp
 * turns a received request into its reply in place.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public class CustomMessage implements ReqRecord, RespRecord
{
    private Header              header;

    /**
     * Holds the body length as read by deserialize or set by hand; serialize computes its own
     * local value and does not update this field.
     */
    private int                 bodyLen;
    private byte[]              content;
    private int                 informationType;


    public CustomMessage(byte maxUidLen, int messageID, String userID, int informationType, byte[] information, boolean isQueryOffline,
            boolean isNeedConfirm, boolean isAsycn)
    {
        this.header = new Header(maxUidLen);
        this.header.setClientType(ClientType.ANDROID.getType());
        this.header.setStartToken((byte) -1);
        this.header.setUserID(userID);
        // "_0" is the default destination
        this.header.setDestUserID("_0");
        this.header.setMessageID(messageID);

        // The flags are checked in priority order: isQueryOffline beats isNeedConfirm, which beats
        // isAsycn, so passing true for the first two yields QUERY_SYNC and the async flag is
        // ignored.
        if (isQueryOffline)
            this.header.setMessageType(MessageType.QUERY_SYNC.getType());
        else if (isNeedConfirm)
            this.header.setMessageType(MessageType.ACK_REQ.getType());
        else
        {
            if (isAsycn)
                this.header.setMessageType(MessageType.NORMAL_MESSAGE_ASYNC.getType());
            else
                this.header.setMessageType(MessageType.NORMAL_MESSAGE_SYNC.getType());
        }

        this.informationType = informationType;
        this.content = information;
    }

    public CustomMessage(byte maxUidLen, int messageID, String srcUserID, String destUserID, int informationType, byte[] content)
    {
        this.header = new Header(maxUidLen);
        this.header.setClientType(ClientType.ANDROID.getType());
        this.header.setUserID(srcUserID);
        // A null destination falls back to "_0"; the message type is fixed to the async normal
        // type and the start token keeps the Header default.
        if (destUserID == null)
            this.header.setDestUserID("_0");
        else
            this.header.setDestUserID(destUserID);
        this.header.setMessageID(messageID);
        this.header.setMessageType(MessageType.NORMAL_MESSAGE_ASYNC.getType());

        this.informationType = informationType;
        this.content = content;
    }

    public CustomMessage(byte maxUidLen, int messageID, String userID, String destUserID, int informationType, byte[] information, boolean isQueryOffline, boolean isNeedConfirm, boolean isAsycn)
    {
        this(maxUidLen, messageID, userID, informationType, information, isQueryOffline, isNeedConfirm, isAsycn);
        if (destUserID == null)
        {
            this.header.setDestUserID("_0");
        } else
        {
            this.header.setDestUserID(destUserID);
        }
    }

    /**
     * Works like the source/destination constructor, but the caller chooses the message type; mt
     * must not be null because getType is called on it.
     */
    public CustomMessage(byte maxUidLen, int messageID, String srcUserID, String destUserID, int informationType, byte[] content, MessageType mt)
    {
        this.header = new Header(maxUidLen);
        this.header.setClientType(ClientType.ANDROID.getType());
        this.header.setUserID(srcUserID);
        if (destUserID == null) 
            this.header.setDestUserID("_0");
        else
            this.header.setDestUserID(destUserID);
        this.header.setMessageID(messageID);
        this.header.setMessageType(mt.getType());//mt asycn, sycn...
        
        this.informationType = informationType;
        this.content = content;
    }

    public CustomMessage()
    {
    }

    /**
     * Takes the payload and information type from the BinaryInformation encoding; the header stays
     * null, so setHeader must be called before serialize.
     */
    public CustomMessage(byte[] binInfo)
    {
        BinaryInformation info = new BinaryInformation(binInfo);
        this.content = info.getContent();
        this.informationType = info.getInformationType();
    }

    @Override
    public ByteBuf serialize() throws Exception
    {
        ByteBuf buf = BufferUtils.newBuffer();
        // A null payload counts as zero bytes in the length sum, but its length field is written
        // as -1, while an empty array writes 0; neither case writes payload bytes.
        int contentLen = (this.content == null ? 0 : this.content.length);

        int bodyLen = contentLen + 4 + 4; // + 信息类型

        buf.writeInt(bodyLen);
        buf.writeInt(this.content == null ? -1 : this.content.length);
        if (contentLen > 0)
            buf.writeBytes(this.content);
        buf.writeInt(this.informationType);

        // The extra 4 covers the bodyLen int itself: for a 5-byte payload bodyLen is 5+4+4 = 13
        // and the header records 17, the full body size.
        header.setMessageBodyLen(bodyLen + 4);

        ByteBuf headBuf = header.serialize();
        headBuf.writeBytes(buf);
        return headBuf;
    }

    /**
     * Mutates and returns this message rather than a copy. Source and destination are swapped and
     * the message ID is kept. QUERY_SYNC becomes QUERY_RESP, while any other type is left at the
     * new Header's default value. The payload and information type are replaced from binInfoBytes.
     */
    public CustomMessage buildResp(byte[] binInfoBytes)
    {
        Header headerResp = new Header(this.header.getMaxLengthOfUserID());
        headerResp.setUserID(this.header.getDestUserID());
        headerResp.setDestUserID(this.header.getUserID());
        if (this.header.getMessageType() == MessageType.QUERY_SYNC.getType())
            headerResp.setMessageType(MessageType.QUERY_RESP.getType());
        headerResp.setMessageID(this.header.getMessageID());

        BinaryInformation binInfo = new BinaryInformation(binInfoBytes);
        this.content = binInfo.getContent();
        this.informationType = binInfo.getInformationType();
        this.header = headerResp;

        return this;
    }

    @Override
    public void deserialize(ByteBuf buf) throws IOException
    {
        this.bodyLen = buf.readInt();

        int contentLen = buf.readInt();

        if (contentLen > 0)
        {
            // Rejects a declared length larger than what remains before allocating, so a corrupt
            // length cannot read past the buffer; a length of zero or below skips the read and
            // leaves content as it was.
            if (contentLen > buf.readableBytes())
                throw new IndexOutOfBoundsException("contentLen " + contentLen + " exceeds readable bytes " + buf.readableBytes());
            this.content = new byte[contentLen];
            buf.readBytes(this.content);
        }

        this.informationType = buf.readInt();

    }

    @Override
    public Header getHeader()
    {
        return header;
    }

    @Override
    public void setHeader(Header header)
    {
        this.header = header;
    }

    public int getBodyLen()
    {
        return bodyLen;
    }

    public void setBodyLen(int bodyLen)
    {
        this.bodyLen = bodyLen;
    }

    public byte[] getContent()
    {
        return content;
    }

    public void setContent(byte[] content)
    {
        this.content = content;
    }

    public int getInformationType()
    {
        return informationType;
    }

    public void setInformationType(int informationType)
    {
        this.informationType = informationType;
    }

}
