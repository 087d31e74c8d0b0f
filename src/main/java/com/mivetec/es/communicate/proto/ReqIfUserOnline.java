/*
 * Asks whether a target user is online. The header carries the sender's id and the fixed "_0"
 * destination. The target id travels in the body, after a length int.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

/**
 * 请求用户是否在线
 */
public class ReqIfUserOnline implements ReqRecord {

	private Header header;
	private String targetUserId;

	public ReqIfUserOnline(byte uidLen, int messageID, String userID,
			String targetUserID) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID("_0");
		this.header.setMessageID(messageID);
		this.header
				.setMessageType(MessageType.REQ_OR_RESP_IF_USER_ONLINE.getType());
		this.targetUserId = targetUserID;
	}

	public ByteBuf serialize() throws Exception {
		ByteBuf buffer = BufferUtils.newBuffer();
		// The target id, not the header's userID, is what is encoded here; a null target throws on
		// getBytes.
		byte[] buffUsrID = this.targetUserId.getBytes("utf-8");

		// A 6-byte target id gives bodyLen 10 and a header length of 14.
		int bodyLen = buffUsrID.length + 4;
		buffer.writeInt(bodyLen);
		SerializeUtils.writeDataWithIntLen(buffer, buffUsrID);
		header.setMessageBodyLen(bodyLen + 4);
		ByteBuf buf = header.serialize();
		buf.writeBytes(buffer);
		return buf;
	}

	/**
	 * Despite the name, this returns the target id held for the body, not the sender id in the
	 * header.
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
