/*
 * Parses a notice about another user's connection state; only deserialize is provided, and the
 * Header arrives separately through setHeader.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public class NotifyFriendOnOrOffline implements RespRecord
{
    private Header header;

    private int    bodyLen;
    private byte   connected;
    private String friendUserID;

    @Override
    public void deserialize(ByteBuf buf) throws IOException
    {
        // The body is a length int, a single connected byte and an int-length-prefixed friend user
        // ID, read in that order; bodyLen is kept as read and not checked against what follows.
        this.bodyLen = buf.readInt();
        this.connected = buf.readByte();
        this.friendUserID = SerializeUtils.readStrIntLen(buf);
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

    public byte getConnected()
    {
        return connected;
    }

    public void setConnected(byte connected)
    {
        this.connected = connected;
    }

    public String getFriendUserID()
    {
        return friendUserID;
    }

    public void setFriendUserID(String friendUserID)
    {
        this.friendUserID = friendUserID;
    }

}
