/*
 * Builds a request for the members of one group. The constructor fills a Header with the caller's
 * ids and this request's message type. serialize() then writes a body-length int and the group id,
 * records the body length in the header, and returns the header bytes followed by the body.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

/**
 * 请求联系人的群组成员
 */
public class ReqContactMembers implements ReqRecord {

	private Header header;
	private String groupId;

	public ReqContactMembers(byte uidLen, int messageID, String userID,
			String groupID) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID("_0");
		this.header.setMessageID(messageID);
		this.header.setMessageType(MessageType.REQ_RESP_CONTACTMATE.getType());
		this.groupId = groupID;
	}

	public ByteBuf serialize() throws Exception {
		ByteBuf buffer = BufferUtils.newBuffer();
		byte[] buffGID = this.groupId.getBytes("utf-8");
		// For a 5-byte UTF-8 group id, bodyLen is 5 + 4 = 9, and the header is given 13 because
		// the bodyLen int written next adds four more bytes.
		int bodyLen = buffGID.length + 4;
		buffer.writeInt(bodyLen);
		SerializeUtils.writeDataWithIntLen(buffer, buffGID);
		header.setMessageBodyLen(bodyLen + 4);
		ByteBuf buf = header.serialize();
		buf.writeBytes(buffer);
		return buf;
	}

	public Header getHeader() {
		return this.header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

}
