/*
 * Carries a request to stop a file transfer: a cause text, a one-byte inner error code and the
 * project id, behind a Header whose message type the caller chooses. serialize writes the header,
 * then the body; deserialize reads only the body, in the same field order.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/***
 * 终止文件传送消息
 */
public class CancleFileTransferMessage implements ReqRecord, RespRecord {

	public CancleFileTransferMessage() {
	}

	public CancleFileTransferMessage(byte uidLen, int messageId, String sendUser, MessageType messageType, String cause,
			byte innerError, String projectId) {
		// Without a destination argument, the fixed id "_0" is set as the header's destination
		// user.
		this(uidLen, messageId, sendUser, "_0", messageType, cause, innerError, projectId);
	}

	public CancleFileTransferMessage(byte uidLen, int messageId, String sendUser, String destUser,
			MessageType messageType, String cause, byte innerError, String projectId) {
		header = new Header(uidLen);
		header.setClientType(ClientType.ANDROID.getType());
		header.setStartToken((byte) 0xFFFFFFFF);
		header.setUserID(sendUser);
		header.setDestUserID(destUser);
		header.setMessageID(messageId);
		header.setMessageType(messageType.getType());
		this.cause = cause;
		this.innerError = innerError;
		this.projectID = projectId;
	}

	private String cause;
	private String projectID;
	private byte innerError;
	private Header header;
	private int bodyLen;

	@Override
	public void deserialize(ByteBuf buffer) throws IOException {
		bodyLen = buffer.readInt();
		cause = SerializeUtils.readStrIntLen(buffer);
		innerError = buffer.readByte();
		projectID = SerializeUtils.readStrIntLen(buffer);
	}

	public String getCause() {
		return cause;
	}


	@Override
	public Header getHeader() {
		return header;
	}


	public byte getInnerError() {
		return innerError;
	}

	public String getProjectID() {
		return projectID;
	}

	@Override
	public ByteBuf serialize() throws IOException, Exception {
		ByteBuf body = BufferUtils.newBuffer();

		// Both cause and projectID must be non-null here, since their bytes are taken directly.
		byte[] causeData = cause.getBytes("utf-8");
		byte[] projectIdData = projectID.getBytes("utf-8");

		// Each string adds a 4-byte length before its bytes, plus 1 byte for innerError: cause
		// "busy" and project id "p1" give 4 + 4 + 1 + 4 + 2 = 15.
		bodyLen = causeData.length + 4 + 1 + 4 + projectIdData.length;
		body.writeInt(bodyLen);

		SerializeUtils.writeDataWithIntLen(body, causeData);

		body.writeByte(innerError);

		SerializeUtils.writeDataWithIntLen(body, projectIdData);

		// The header length also counts the 4-byte bodyLen field, so the example above reports 19.
		header.setMessageBodyLen(bodyLen + 4);

		ByteBuf packageBuffer = header.serialize();

		packageBuffer.writeBytes(body);

		return packageBuffer;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}


	@Override
	public void setHeader(Header header) {
		this.header = header;
	}


	public void setInnerError(byte innerError) {
		this.innerError = innerError;
	}

	public void setProjectID(String projectId) {
		this.projectID = projectId;
	}
}
