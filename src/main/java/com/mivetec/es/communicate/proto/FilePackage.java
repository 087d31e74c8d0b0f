/*
 * Carries one chunk of file data together with an index byte, a package-type integer and a project
 * ID, sent with the FILE_PACKAGE message type. serialize writes the Header followed by the body.
 * deserialize reads only the body, after the Header has been consumed and attached through
 * setHeader.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public class FilePackage implements ReqRecord, RespRecord
{
    private Header header;

    private byte[] data;
    private String projectID;
    private byte   index;
    /**
     * Defaults to 0, which the shorter constructors also pass.
     */
    private int    packageType = 0;

    public FilePackage()
    {

    }

    /**
     * @param fPackageType 表明Package的流程类型
     */
    public FilePackage(byte maxUidLen, int messageId, String srcUserID, String destUserID, byte[] dataPackage, byte source, int fPackageType, String pId)
    {
        header = new Header(maxUidLen);
        header.setClientType(ClientType.ANDROID.getType());

        header.setStartToken((byte) -1);
        header.setUserID(srcUserID);
        // Unlike CustomMessage, this constructor stores a null destination as is rather than
        // replacing it with "_0".
        header.setDestUserID(destUserID);
        header.setMessageID(messageId);
        header.setMessageType(MessageType.FILE_PACKAGE.getType());

        data = dataPackage;
        index = source;

        this.packageType = fPackageType;

        this.projectID = pId;

    }

    public FilePackage(byte maxUidLen, int messageId, String srcUserID, byte[] dataPackage, byte source, String pId)
    {
        // "_0" is the default destination
        this(maxUidLen, messageId, srcUserID, "_0", dataPackage, source, 0, pId);
    }

    public FilePackage(byte maxUidLen, int messageId, String srcUserID, String destUserID, byte[] dataPackage, byte source, String pId)
    {
        this(maxUidLen, messageId, srcUserID, destUserID, dataPackage, source, 0, pId);
    }

    @Override
    public void deserialize(ByteBuf buf) throws IOException
    {
        // Skips the body-length int; the remaining fields are read in the same order serialize
        // writes them.
        buf.readInt();
        int len = buf.readInt();
        data = new byte[len];
        buf.readBytes(data);
        index = buf.readByte();
        this.packageType = buf.readInt();
        this.projectID = SerializeUtils.readStrIntLen(buf);
    }

    public byte[] getData()
    {
        return data;
    }

    @Override
    public Header getHeader()
    {
        return header;
    }

    public byte getIndex()
    {
        return index;
    }

    public int getPackageType()
    {
        return this.packageType;
    }

    public String getProjectID()
    {
        return this.projectID;
    }

    @Override
    public ByteBuf serialize() throws IOException, Exception
    {
        // data and projectID must both be set before this call, because their lengths are taken
        // directly.
        ByteBuf bodyBuf = BufferUtils.newBuffer();
        // Counts the data's 4-byte length prefix, its bytes, 1 index byte and the 4-byte package
        // type; the next line adds the project ID's prefix and UTF-8 bytes. For 1024 data bytes
        // and project ID "p1" this gives 1033 + 6 = 1039, and the header records 1043 to include
        // the bodyLen int.
        int bodyLen = data.length + 4 + 1 + 4;

        bodyLen += 4 + this.projectID.getBytes("utf-8").length;

        bodyBuf.writeInt(bodyLen);

        SerializeUtils.writeDataWithIntLen(bodyBuf, data);
        bodyBuf.writeByte(index);
        bodyBuf.writeInt(this.packageType);

        SerializeUtils.writeDataWithIntLen(bodyBuf, this.projectID.getBytes("utf-8"));

        header.setMessageBodyLen(bodyLen + 4);
        ByteBuf buf = header.serialize();
        buf.writeBytes(bodyBuf);
        return buf;
    }



    public void setData(byte[] data)
    {
        this.data = data;
    }

    @Override
    public void setHeader(Header header)
    {
        this.header = header;
    }

    public void setIndex(byte index)
    {
        this.index = index;
    }

    public void setPackageType(int fPackageType)
    {
        this.packageType = fPackageType;
    }

    public void setProjectID(String pojectID)
    {
        this.projectID = pojectID;
    }
}
