/*
 * Represents a ping response that consists of a header only. deserialize reads nothing, so the
 * buffer's reader index is left unchanged.
 */
package com.mivetec.es.communicate.proto;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/**
 * title: RespPing
 */
public class RespPing implements RespRecord {
    private Header header;

    /**
     * The header stays null until setHeader is called.
     */
    public RespPing() {
    }

    @Override
    public Header getHeader() {
        return header;
    }

    @Override
    public void setHeader(Header header) {
        this.header = header;
    }

    // 无消息体，无需读取
    @Override
    public void deserialize(ByteBuf buf) throws IOException {
    }
}
