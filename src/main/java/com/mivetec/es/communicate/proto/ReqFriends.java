/*
 * Builds a friends request with either an online flag or a tag, using the same body layout as the
 * contacts request but a different message type. serialize() writes a length int, a flag byte and
 * the tag bytes behind the header.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;
import com.mivetec.es.communicate.utils.StringUtils;

import io.netty.buffer.ByteBuf;

public class ReqFriends implements ReqRecord {

	private Header header;

	// 1 if online was requested, else 0
	private byte online;

	private String tag;

	/**
	 * This path leaves tag null, so the serialized tag is empty.
	 */
	public ReqFriends(byte uidLen, int messageID, String userID, boolean online) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID("_0");
		this.header.setMessageID(messageID);
		this.header.setMessageType(MessageType.REQ_OR_RESP_FRIENDS.getType());

		if (online)
			this.online = 1;
		else
			this.online = 0;
	}

	/**
	 * This path leaves online at 0, so only the tag varies on the wire.
	 */
	public ReqFriends(byte uidLen, int messageID, String userID, String tag) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID("_0");
		this.header.setMessageID(messageID);
		this.header.setMessageType(MessageType.REQ_OR_RESP_FRIENDS.getType());

		this.tag = tag;
	}

	public ByteBuf serialize() throws Exception {
		ByteBuf buffer = BufferUtils.newBuffer();
		byte[] buffTag = new byte[0];
		// A tag rejected by isNotBlank is sent as zero bytes instead of being encoded.
		if (StringUtils.isNotBlank(this.tag))
			buffTag = this.tag.getBytes("utf-8");
		// For the 2-byte tag "ab", bodyLen is 2 + 4 + 1 = 7, and the header gets 11 once the
		// leading length int is counted.
		int bodyLen = buffTag.length + 4 + 1;
		buffer.writeInt(bodyLen);
		buffer.writeByte(this.online);
		SerializeUtils.writeDataWithIntLen(buffer, buffTag);
		header.setMessageBodyLen(bodyLen + 4);
		ByteBuf buf = header.serialize();
		buf.writeBytes(buffer);
		// Trims capacity to writerIndex so the returned buffer is exactly the message size.
		buf.capacity(buf.writerIndex());
		return buf;
	}

	public Header getHeader() {
		return this.header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}
}
