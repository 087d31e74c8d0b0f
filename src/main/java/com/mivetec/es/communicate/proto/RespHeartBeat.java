package com.mivetec.es.communicate.proto;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/**
 * deserialize consumes no bytes, and the only content is the header supplied through setHeader.
 */
public class RespHeartBeat implements RespRecord {

	private Header header;

	// heart beat response has no body to read
	public void deserialize(ByteBuf buffer) throws IOException {
	}

	public Header getHeader() {
		return this.header;
	}

	public void setHeader(Header h) {
		this.header = h;
	}
}
