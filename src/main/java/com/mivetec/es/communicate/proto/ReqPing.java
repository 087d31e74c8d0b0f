/*
 * Builds a header-only ping. One constructor addresses the fixed "_0" destination; the other puts
 * a target user id into the header. The message type and everything else about the header are the
 * same in both cases.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;

import io.netty.buffer.ByteBuf;

public class ReqPing implements ReqRecord {

	private Header header;

	// ping addressed to the server
	public ReqPing(byte uidLen, int messageID, String userID) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID("_0");
		this.header.setMessageID(messageID);
		this.header.setMessageType(MessageType.REQ_PING.getType());
	}

	// ping addressed to another user
	public ReqPing(byte uidLen, int messageID, String userID,
			String targetUserID) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		// This line is the only difference from the first constructor: the target id replaces "_0"
		// as the destination.
		this.header.setDestUserID(targetUserID);
		this.header.setMessageID(messageID);
		this.header.setMessageType(MessageType.REQ_PING.getType());
	}

	/**
	 * Neither constructor adds a body, so serialization is just the header.
	 */
	public ByteBuf serialize() throws Exception {
		return this.header.serialize();
	}

	public Header getHeader() {
		return this.header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}
}
