/*
 * Builds a header-only request for the online-users message type, carrying the caller's ids and
 * the fixed "_0" destination.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;

import io.netty.buffer.ByteBuf;

public class ReqOnlineUsers implements ReqRecord {

	private Header header;

	public ReqOnlineUsers(byte uidLen, int messageID, String userID) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID("_0");
		this.header.setMessageID(messageID);
		this.header
				.setMessageType(MessageType.REQ_OR_RESP_ONLINE_USERS.getType());
	}

	/**
	 * Returns the header bytes alone, since the request has no body.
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
