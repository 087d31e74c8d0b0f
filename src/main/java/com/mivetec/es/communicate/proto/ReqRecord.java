/*
 * Outgoing message: a header plus a method that builds the whole frame into a buffer.
 */
package com.mivetec.es.communicate.proto;

import io.netty.buffer.ByteBuf;

/**
 * 发出的消息：消息头加序列化后的整帧。
 */
public interface ReqRecord {
	Header getHeader();

	ByteBuf serialize() throws Exception;
}
