/*
 * Builds and parses a message addressed to a group. The group id goes into both the header
 * destination and the body, along with a busy-channel action, content bytes, an information type
 * and a tag. serialize emits the header, then the body; deserialize reads the body only, in the
 * same order.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ActionTypeOnChannelIsBusy;
import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/***
 * 联络式消息
 */
public class ContactMessage implements ReqRecord, RespRecord {

	private Header header;

	// 组ID
	private String groupID;

	/**
	 * The constructor replaces a null tag with "" because serialize takes its bytes directly;
	 * setTag does no such replacement.
	 */
	private String tag = "";

	private int bodyLen;

	private ActionTypeOnChannelIsBusy action;

	private byte[] content;

	// informationType
	private int informationType;

	public ContactMessage() {
	}

	public ContactMessage(byte uidLen, int messageID, short messageType, String userID,
			ActionTypeOnChannelIsBusy action, byte[] content, String groupID, int informationType, String tag) {
		header = new Header(uidLen);

		header.setClientType(ClientType.ANDROID.getType());
		header.setStartToken((byte) 0xFFFFFFFF);
		header.setUserID(userID);
		header.setDestUserID(groupID);
		header.setMessageID(messageID);
		header.setMessageType(messageType);

		this.action = action;
		this.content = content;
		this.groupID = groupID;
		this.informationType = informationType;
		this.tag = (tag == null) ? "" : tag;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**** 序列化 *****/
	@Override
	public ByteBuf serialize() throws Exception {
		ByteBuf body = BufferUtils.newBuffer();

		// groupID and action must be non-null at this point, since serialize dereferences both.
		byte[] groupIDData = groupID.getBytes("utf-8");
		byte[] tagData = tag.getBytes("utf-8");

		// A null content counts as 0 bytes. For example, 10 content bytes, group id "g1" and an
		// empty tag give 10 + 4 + 4 + 2 + 4 + 4 + 4 + 0 = 32, and the header then reports 36.
		int bodyLen = (content == null ? 0 : content.length) + 4 + 4 + groupIDData.length + 4 + 4 + 4 + tagData.length; // action, content, groupID, type, tag
		body.writeInt(bodyLen); // 包体长度

		body.writeInt(action.getValue()); // 行为

		SerializeUtils.writeDataWithIntLen(body, content); // 内容

		SerializeUtils.writeDataWithIntLen(body, groupIDData); // 组id

		body.writeInt(informationType); // 信息类型

		SerializeUtils.writeDataWithIntLen(body, tagData); // tag

		header.setMessageBodyLen(bodyLen + 4);

		ByteBuf full = header.serialize();

		full.writeBytes(body);

		return full;
	}

	@Override
	public void deserialize(ByteBuf buffer) throws IOException {

		bodyLen = buffer.readInt();

		// action
		action = ActionTypeOnChannelIsBusy.getActionTypeByCode(buffer.readInt());

		// content
		int contentLen = buffer.readInt();
		// Rejects a negative length, or one larger than the remaining bytes, before allocating, so
		// a bad length fails here with IndexOutOfBoundsException rather than at allocation or
		// read.
		if (contentLen < 0 || contentLen > buffer.readableBytes()) {
			throw new IndexOutOfBoundsException("contentLen " + contentLen + " is out of range, readable bytes "
					+ buffer.readableBytes());
		}
		content = new byte[contentLen];
		buffer.readBytes(content);

		// groupID
		groupID = SerializeUtils.readStrIntLen(buffer);

		// informationType sits between groupID and tag, matching serialize; reordering any read
		// here breaks decoding of everything after it.
		informationType = buffer.readInt();

		// tag
		tag = SerializeUtils.readStrIntLen(buffer);
	}

	public int getBodyLen() {
		return bodyLen;
	}

	public void setBodyLen(int bodyLen) {
		this.bodyLen = bodyLen;
	}

	public ActionTypeOnChannelIsBusy getAction() {
		return action;
	}

	public void setAction(ActionTypeOnChannelIsBusy action) {
		this.action = action;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public int getInformationType() {
		return informationType;
	}

	public void setInformationType(int informationType) {
		this.informationType = informationType;
	}



	@Override
	public Header getHeader() {
		return header;
	}

	@Override
	public void setHeader(Header header) {
		this.header = header;
	}
}
