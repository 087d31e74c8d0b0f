/*
 * Decodes an online-status response as a body-length int followed by one status byte.
 */
package com.mivetec.es.communicate.proto;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public class RespIfUserOnline implements RespRecord {

	private Header header;
	private int bodyLen;
	private byte online;

	public void deserialize(ByteBuf buffer) throws IOException {
		// Exactly five bytes are read: the length int, then the status byte stored in online.
		this.bodyLen = buffer.readInt();
		this.online = buffer.readByte();
	}

	public int getBodyLen() {
		return bodyLen;
	}

	public void setBodyLen(int bodyLen) {
		this.bodyLen = bodyLen;
	}

	public byte getOnline() {
		return online;
	}

	public void setOnline(byte online) {
		this.online = online;
	}

	public Header getHeader() {
		return this.header;
	}

	public void setHeader(Header h) {
		this.header = h;
	}
}
