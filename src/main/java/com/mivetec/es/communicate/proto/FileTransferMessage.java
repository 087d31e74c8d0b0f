/*
 * Describes a file being transferred: a free-form comment, a folder flag, the last modification
 * time, the original path, a project ID and the total size, sent with the FILE_TRANSFER message
 * type. serialize emits the Header followed by the body and records the body size both in this
 * object and in the header. deserialize reads the same fields back in the same order once the
 * Header has been read separately.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.File;
import java.io.IOException;

public class FileTransferMessage implements ReqRecord, RespRecord
{
    private Header              header;
    private int                 bodyLen;

    private String              comment;
    private byte                isFolder              = 0;                               // isFolder用来标识是否是文件夹，0表示不是文件夹，1表示文件夹。
    private long                lastUpdateTime;
    private String              originPath;
    private String              projectID;
    private long                totalSize;

    public FileTransferMessage()
    {

    }

    /**
     * @param c 文件操作的备注，由外部传入，用来表明本次操控用途
     */
    public FileTransferMessage(byte maxUidLen, int messageId, String srcUserID, String fullPath, String pId, long fSize, String c)
    {

        header = new Header(maxUidLen);
        header.setClientType(ClientType.ANDROID.getType());
        header.setStartToken((byte) -1);
        header.setUserID(srcUserID);
        // "_0" is the default destination
        header.setDestUserID("_0");
        header.setMessageID(messageId);
        header.setMessageType(MessageType.FILE_TRANSFER.getType());

        comment = c;
        originPath = fullPath;
        projectID = pId;
        totalSize = fSize;
        // File.lastModified returns 0 when the path does not exist or cannot be read, so a missing
        // file is sent with time 0; isFolder is not set here, and only deserialize changes it.
        lastUpdateTime = new File(fullPath).lastModified();

    }

    @Override
    public void deserialize(ByteBuf buf) throws IOException
    {

        // Fields must be read in exactly the order serialize writes them, because none of them
        // carries a tag.
        this.bodyLen = buf.readInt();
        this.comment = SerializeUtils.readStrIntLen(buf);
        this.isFolder = buf.readByte();
        this.lastUpdateTime = buf.readLong();

        this.originPath = SerializeUtils.readStrIntLen(buf);
        this.projectID = SerializeUtils.readStrIntLen(buf);

        this.totalSize = buf.readLong();

    }

    public FileTransferMessage(byte maxUidLen, int messageId, String srcUserID, String destUserID, String originFullPath, String pId, long fSize, String c)
    {
        // Delegates, then replaces the "_0" destination with destUserID exactly as given,
        // including null.
        this(maxUidLen, messageId, srcUserID, originFullPath, pId, fSize, c);
        header.setDestUserID(destUserID);
    }

    public String getComment()
    {
        return comment;
    }

    @Override
    public Header getHeader()
    {
        return header;
    }

    public byte getIsFolder()
    {
        return isFolder;
    }

    public long getLastUpdateTime()
    {
        return lastUpdateTime;
    }

    public String getOriginPath()
    {
        return originPath;
    }

    public String getProjectID()
    {
        return projectID;
    }

    public long getTotalSize()
    {
        return totalSize;
    }

    @Override
    public ByteBuf serialize() throws IOException, Exception
    {

        ByteBuf bodyBuf = BufferUtils.newBuffer();

        // comment, originPath and projectID must all be non-null, since each is encoded before
        // anything is written.
        byte[] cBytes = this.comment.getBytes("UTF-8");
        byte[] orPathBytes = this.originPath.getBytes("UTF-8");
        byte[] proIDBytes = this.projectID.getBytes("UTF-8");

        // Sums each field's size: comment bytes plus a 4-byte prefix, 1 folder byte, 8 for the
        // time, path bytes plus 4, project ID bytes plus 4, and 8 for the size. With comment "up",
        // path "/a/b.txt" and project "p1" that is 6+1+8+12+6+8 = 41, and the header gets 45.
        this.bodyLen = cBytes.length + 4 + 1 + 8 + 4 + orPathBytes.length + 4 + proIDBytes.length + 8;

        bodyBuf.writeInt(this.bodyLen);
        SerializeUtils.writeDataWithIntLen(bodyBuf, cBytes);
        bodyBuf.writeByte(this.isFolder);
        bodyBuf.writeLong(this.lastUpdateTime);
        SerializeUtils.writeDataWithIntLen(bodyBuf, orPathBytes);
        SerializeUtils.writeDataWithIntLen(bodyBuf, proIDBytes);
        bodyBuf.writeLong(this.totalSize);

        header.setMessageBodyLen(this.bodyLen + 4);
        ByteBuf buf = header.serialize();
        buf.writeBytes(bodyBuf);
        return buf;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    @Override
    public void setHeader(Header header)
    {
        this.header = header;
    }

    public void setLastUpdateTime(long lastUpdateTime)
    {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setOriginPath(String originPath)
    {
        this.originPath = originPath;
    }

    public void setProjectID(String projectID)
    {
        this.projectID = projectID;
    }

    public void setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
    }
}
