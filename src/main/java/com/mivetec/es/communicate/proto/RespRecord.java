/*
 * Incoming message. The header is supplied through setHeader, and deserialize reads the body that
 * follows it from the buffer, failing with IOException.
 */
package com.mivetec.es.communicate.proto;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/**
 * 收到的消息：消息头之后的消息体由deserialize读取。
 */
public interface RespRecord {
	Header getHeader();

	void setHeader(Header header);

	void deserialize(ByteBuf buf) throws IOException;
}
