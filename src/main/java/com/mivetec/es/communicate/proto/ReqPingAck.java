/*
 * Builds the header-only ping acknowledgement. The destination comes from the caller, and the
 * message type is the ping-ack value rather than a request type.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;

import io.netty.buffer.ByteBuf;

public class ReqPingAck implements ReqRecord {

	private Header header;

	public ReqPingAck(byte uidLen, int messageID, String userID,
			String destUserID) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		// The destination is taken as given, with no "_0" default as in most requests.
		this.header.setDestUserID(destUserID);
		this.header.setMessageID(messageID);
		this.header.setMessageType(MessageType.RESP_PING_ACK.getType());
	}

	public Header getHeader() {
		return this.header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	/**
	 * No body is written; the header alone is returned.
	 */
	public ByteBuf serialize() throws Exception {
		return this.header.serialize();
	}
}
