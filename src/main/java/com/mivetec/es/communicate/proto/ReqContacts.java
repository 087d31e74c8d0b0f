/*
 * Builds a contacts request that carries either an online flag or a tag, depending on which
 * constructor is used. serialize() writes a body-length int, the flag byte and the tag bytes into
 * a body buffer. It then sets the header's body length and appends the body after the header
 * bytes.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;
import com.mivetec.es.communicate.utils.StringUtils;

import io.netty.buffer.ByteBuf;

/**
 * 请求联系人
 */
public class ReqContacts implements ReqRecord {

	private Header header;

	// 1 if online was requested, else 0
	private byte online;
	private String tag;

	/**
	 * tag stays null here, so serialize() sends zero tag bytes with the chosen flag.
	 */
	public ReqContacts(byte uidLen, int messageID, String userID, boolean online) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID("_0");
		this.header.setMessageID(messageID);
		this.header.setMessageType(MessageType.REQ_RESP_CONTACT.getType());

		if (online)
			this.online = 1;
		else
			this.online = 0;
	}

	/**
	 * online keeps its default of 0 here, so the flag byte always goes out as 0 alongside this
	 * tag.
	 */
	public ReqContacts(byte uidLen, int messageID, String userID, String tag) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID("_0");
		this.header.setMessageID(messageID);
		this.header.setMessageType(MessageType.REQ_RESP_CONTACT.getType());

		this.tag = tag;
	}

	public ByteBuf serialize() throws Exception {
		ByteBuf buffer = BufferUtils.newBuffer();
		byte[] buffTag = new byte[0];
		// If isNotBlank rejects the tag, the empty array is kept and no tag bytes are written.
		if (StringUtils.isNotBlank(this.tag))
			buffTag = this.tag.getBytes("utf-8");
		// The body is the tag bytes plus 4 plus the 1-byte flag. An empty tag gives 5 and a header
		// length of 9; a 3-byte tag gives 8 and 12.
		int bodyLen = buffTag.length + 4 + 1;
		buffer.writeInt(bodyLen);
		buffer.writeByte(this.online);
		SerializeUtils.writeDataWithIntLen(buffer, buffTag);
		header.setMessageBodyLen(bodyLen + 4);
		ByteBuf buf = header.serialize();
		buf.writeBytes(buffer);
		// Shrinks the buffer's capacity to the bytes actually written, so the result has no spare
		// room.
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
