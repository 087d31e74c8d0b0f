/*
 * Builds a kick-out request naming a target user. Its body layout matches the online-status
 * request: a length int, then the UTF-8 target id. Only the message type set in the constructor
 * differs.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

public class ReqKickOut implements ReqRecord {

	private Header header;
	private String targetUserId;

	public ReqKickOut(byte uidLen, int messageID, String userID,
			String targetUserID) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID("_0");
		this.header.setMessageID(messageID);
		this.header.setMessageType(MessageType.REQ_KICK_OUT.getType());
		this.targetUserId = targetUserID;
	}

	public ByteBuf serialize() throws Exception {
		ByteBuf buffer = BufferUtils.newBuffer();
		// targetUserId must be non-null; it is encoded as UTF-8 with no blank check.
		byte[] buffUsrID = this.targetUserId.getBytes("utf-8");

		// For a 3-byte target id, bodyLen is 7 and the header records 11.
		int bodyLen = buffUsrID.length + 4;
		buffer.writeInt(bodyLen);
		SerializeUtils.writeDataWithIntLen(buffer, buffUsrID);
		header.setMessageBodyLen(bodyLen + 4);
		ByteBuf buf = header.serialize();
		buf.writeBytes(buffer);
		return buf;
	}

	/**
	 * getUserID and setUserID work on the target id, not on the header's sender id.
	 */
	public String getUserID() {
		return this.targetUserId;
	}

	public void setUserID(String userID) {
		this.targetUserId = userID;
	}

	public Header getHeader() {
		return this.header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}
}
