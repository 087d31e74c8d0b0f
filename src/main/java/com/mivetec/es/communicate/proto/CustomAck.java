/*
 * Builds an acknowledgement for a received request. Its header reuses the request's user-id length
 * and message id, swaps sender and destination, and sets type ACK_RESP. Serialization is the
 * header alone, with no body.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.MessageType;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/***
 * 自定义Ack
 */
public class CustomAck  implements ReqRecord {

	private Header header;

	public CustomAck(Header requestHeader) {
		header = new Header(requestHeader.getMaxLengthOfUserID());

		header.setMessageType(MessageType.ACK_RESP.getType());
		header.setUserID(requestHeader.getDestUserID());
		header.setDestUserID(requestHeader.getUserID());
		header.setMessageID(requestHeader.getMessageID());
	}

	@Override
	public Header getHeader() {
		return header;
	}

    @Override
    public ByteBuf serialize() throws IOException, Exception {
        return this.header.serialize();
    }
}
