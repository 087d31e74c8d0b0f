/*
 * Encodes a byte message with an optional text tag as int bodyLen, int message length, message
 * bytes, int tag length and UTF-8 tag bytes, and decodes that layout back.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;
import com.mivetec.es.communicate.utils.StringUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/***
 * binary + tag
 */
public class BlobAndTagContract {

	// 可以附加描述的文本
	private String tag;

	private byte[] msg;

	private int msgLength;

	private int tagLength;

	private int bodyLen;

	public byte[] getMsg() {
		return msg;
	}

	public void setMsg(byte[] msg) {
		this.msg = msg;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public BlobAndTagContract(byte[] info, String tag) {
		this.msg = info;
		this.tag = tag;

		// A null tag makes getBytes throw, which the empty catch absorbs, leaving length 0. info
		// must be non-null, since its length is read directly.
		int tagLen = 0;

		try {
			tagLen = tag.getBytes("UTF8").length;
		} catch (Exception ex) {
		}

		msgLength = info.length;
		tagLength = StringUtils.isBlank(tag) ? 0 : tagLen;
		// Excludes the bodyLen field itself: a 100-byte message with tag "ab" gives 100 + 4 + 4 +
		// 2 = 110.
		bodyLen = msg.length + 4 + 4 + tagLength;
	}

	public BlobAndTagContract() {
	}

	/**** 序列化 *****/
	public ByteBuf serialize() throws Exception {

		ByteBuf body = BufferUtils.newBuffer();

		body.writeInt(bodyLen); // body的长度

		body.writeInt(msgLength); // 内容的长度
		body.writeBytes(msg); // 内容

		body.writeInt(tagLength); // tag的长度
		if (tagLength > 0)
			body.writeBytes(tag.getBytes("UTF8")); // tag

		return body;
	}

	public void deserialize(ByteBuf buffer) throws IOException {

		bodyLen = buffer.readInt(); // body长度

		msgLength = buffer.readInt(); // 内容的长度
		// A message length of zero or less leaves msg as it was, which is null on an instance
		// built with the no-argument constructor.
		if (msgLength > 0) {
			if (msgLength > buffer.readableBytes()) {
				throw new IndexOutOfBoundsException("msgLength " + msgLength + " exceeds readable bytes "
						+ buffer.readableBytes());
			}
			msg = new byte[msgLength];
			buffer.readBytes(msg); // 内容
		}

		tag = SerializeUtils.readStrIntLen(buffer);// tag的长度及内容
	}
}
