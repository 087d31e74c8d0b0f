/*
 * Builds a request for the members of a group. It uses the same constructor pattern as the other
 * requests, and its body is a length int followed by the UTF-8 group id.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

public class ReqGroupMembers implements ReqRecord {

	private Header header;
	private String groupId;

	public ReqGroupMembers(byte uidLen, int messageID, String userID,
			String groupID) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID("_0");
		this.header.setMessageID(messageID);
		this.header
				.setMessageType(MessageType.REQ_OR_RESP_GROUP_MEMBERS.getType());

		this.groupId = groupID;
	}

	public ByteBuf serialize() throws Exception {
		ByteBuf buffer = BufferUtils.newBuffer();
		// No blank check is made here, so a null groupId makes getBytes throw before anything is
		// written.
		byte[] buffGID = this.groupId.getBytes("utf-8");

		// A 4-byte id gives bodyLen 8 and a header length of 12. setMessageBodyLen runs before
		// header.serialize() so that the header bytes reflect this body.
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
