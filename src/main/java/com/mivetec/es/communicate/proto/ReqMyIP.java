/*
 * Builds a header-only request of the my-IP message type, addressed to "_0" like the other server
 * requests.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;

import io.netty.buffer.ByteBuf;

public class ReqMyIP implements ReqRecord {

	private Header header;

	public ReqMyIP(byte uidLen, int messageID, String userID) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID("_0");
		this.header.setMessageID(messageID);
		this.header.setMessageType(MessageType.REQ_OR_RESP_MY_IP.getType());
	}

	/**
	 * Only the header is serialized; this request carries no body and sets no body length.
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
