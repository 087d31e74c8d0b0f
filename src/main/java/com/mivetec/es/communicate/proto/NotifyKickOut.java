/*
 * A bodiless notice: deserialize reads nothing, so the Header attached through setHeader carries
 * all of its information.
 */
package com.mivetec.es.communicate.proto;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public class NotifyKickOut implements RespRecord
{
    private Header header;

    public NotifyKickOut()
    {

    }

    @Override
    public void deserialize(ByteBuf buf) throws IOException
    {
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
