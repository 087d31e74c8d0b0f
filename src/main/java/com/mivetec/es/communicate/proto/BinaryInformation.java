/*
 * Encodes and decodes a binary record laid out as int bodyLen, int content length, the content
 * bytes, then int information type.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.utils.BufferUtils;

import io.netty.buffer.ByteBuf;

public class BinaryInformation {

	private int bodyLen;

	private byte[] content;

	private int informationType;

	private int contentLength;

	/**
	 * Parses that layout in order. A content length of zero or less leaves content null, and a
	 * length larger than the remaining bytes is rejected before any allocation.
	 */
	public BinaryInformation(byte[] binInfo) {
		ByteBuf buf = BufferUtils.wrappedBuffer(binInfo);
		this.bodyLen = buf.readInt();
		this.contentLength = buf.readInt();

		if (contentLength > 0) {
			if (contentLength > buf.readableBytes()) {
				throw new IndexOutOfBoundsException("contentLength " + contentLength + " exceeds readable bytes "
						+ buf.readableBytes());
			}
			content = new byte[contentLength];
			buf.readBytes(content);
		}

		this.informationType = buf.readInt();
	}

	public BinaryInformation(byte[] contentBody, int informationType) {
		this.informationType = informationType;

		if (contentBody == null) {
			// bodyLen counts everything after its own field: a 10-byte body gives 4 + 10 + 4 = 18,
			// and 22 bytes serialized in all.
			bodyLen = 4 + 4;// 0,长度占位符4字节 + it 4字节
			contentLength = 0;
		} else {
			content = contentBody;
			contentLength = content.length;
			bodyLen = 4 + contentLength + 4;// 长度占位符4字节 + 内容 + it 4字节
		}
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public int getInformationType() {
		return informationType;
	}

	public void setInformationType(int informationType) {
		this.informationType = informationType;
	}

	public int getBodyLen() {
		return bodyLen;
	}

	public void setBodyLen(int bodyLen) {
		this.bodyLen = bodyLen;
	}

	/**** 序列化到字节 *****/
	public byte[] serialize() {

		ByteBuf buf = BufferUtils.newBuffer();

		buf.writeInt(bodyLen).writeInt(contentLength);
		if (content != null) {
			buf.writeBytes(content);
		}
		buf.writeInt(informationType);

		// array() hands back the backing array, so capacity is first cut to the written length to
		// keep trailing unused space out of the result.
		buf.capacity(buf.writerIndex());

		return buf.array();
	}
}
