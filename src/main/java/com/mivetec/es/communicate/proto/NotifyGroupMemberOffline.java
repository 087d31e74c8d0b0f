/*
 * Parses a notice naming a group member who went offline; the Header is attached separately
 * through setHeader.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public class NotifyGroupMemberOffline implements RespRecord
{
    private Header header;

    private int    bodyLen;
    private String memberID;

    @Override
    public void deserialize(ByteBuf buf) throws IOException
    {
        // The body is a length int, kept as read, then an int-length-prefixed member ID; nothing
        // after the ID is consumed.
        this.bodyLen = buf.readInt();
        this.memberID = SerializeUtils.readStrIntLen(buf);
    }

    public int getBodyLen()
    {
        return bodyLen;
    }

    public void setBodyLen(int bodyLen)
    {
        this.bodyLen = bodyLen;
    }

    public String getMemberID()
    {
        return memberID;
    }

    public void setMemberID(String memberID)
    {
        this.memberID = memberID;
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

}
