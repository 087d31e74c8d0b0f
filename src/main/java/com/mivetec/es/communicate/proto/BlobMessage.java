/*
 * Builds and parses one fragment of a larger binary blob. The constructor fills a Header with
 * message type BLOB and client type ClientType.ANDROID. serialize writes that header and then the
 * body. deserialize reads only the body and expects the buffer to start right after the header,
 * with the header supplied separately through setHeader.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/***
 * 大二进制消息体；
 * 每个Fragment为一个分片
 */
public class BlobMessage implements ReqRecord, RespRecord {

	private Header header;

	private int fragmentIndex;

	private int blobID;

	private int bodyLen;

	private int informationType;

	private byte isLast;

	private byte[] fragment;

	@Override
	public Header getHeader() {
		return header;
	}

	public BlobMessage(byte uidLen, int messageID, String userID, String targetUserID, int informationType, int blobID,
			byte[] fragment, int fragmentIndex, boolean isLast) {
		header = new Header(uidLen);

		header.setClientType(ClientType.ANDROID.getType());
		header.setStartToken((byte) 0xFFFFFFFF);
		header.setUserID(userID);
		header.setDestUserID(targetUserID);
		header.setMessageID(messageID);
		header.setMessageType(MessageType.BLOB.getType());

		this.blobID = blobID;
		this.fragment = fragment;
		this.fragmentIndex = fragmentIndex;
		this.informationType = informationType;
		// The boolean is stored as one byte, 1 for the final fragment and 0 otherwise, matching
		// the single byte serialize writes.
		if (isLast) this.isLast = (byte) 0x1;
		else this.isLast = (byte) 0x0;
	}

	public BlobMessage() {
	}

	/**** 序列化 *****/
	@Override
	public ByteBuf serialize() throws Exception {

		ByteBuf body = BufferUtils.newBuffer();

		// Counts the fragment plus the blobID, fragment length, fragmentIndex and informationType
		// ints and the isLast byte, but not bodyLen itself; a 1000-byte fragment gives 1017.
		int bodyLen = fragment.length + 4 + 4 + 4 + 4 + 1;
		body.writeInt(bodyLen);

		body.writeInt(blobID);

		body.writeInt(fragment.length);

		body.writeBytes(fragment);

		body.writeInt(fragmentIndex);

		body.writeInt(informationType);

		body.writeByte(isLast);

		// The header's body length adds the leading 4-byte bodyLen field, so the 1000-byte example
		// reports 1021.
		header.setMessageBodyLen(bodyLen + 4);

		ByteBuf full = header.serialize();

		full.writeBytes(body);

		return full;
	}

	@Override
	public void deserialize(ByteBuf buffer) throws IOException {

		// Fields must be read in exactly the order serialize wrote them; the stored bodyLen is
		// kept but does not limit what is read.
		bodyLen = buffer.readInt();

		blobID = buffer.readInt();

		int fragmentLen = buffer.readInt();

		fragment = new byte[fragmentLen];
		buffer.readBytes(fragment);

		fragmentIndex = buffer.readInt();

		informationType = buffer.readInt();

		isLast = buffer.readByte();
	}

	@Override
	public void setHeader(Header header) {
		this.header = header;
	}

	public int getBodyLen() {
		return bodyLen;
	}

	public void setBodyLen(int bodyLen) {
		this.bodyLen = bodyLen;
	}

	public int getBlobID() {
		return blobID;
	}

	public void setBlobID(int blobID) {
		this.blobID = blobID;
	}

	public byte[] getFragment() {
		return fragment;
	}

	public void setFragment(byte[] fragment) {
		this.fragment = fragment;
	}

	public int getFragmentIndex() {
		return fragmentIndex;
	}

	public void setFragmentIndex(int fragmentIndex) {
		this.fragmentIndex = fragmentIndex;
	}

	public int getInformationType() {
		return informationType;
	}

	public void setInformationType(int informationType) {
		this.informationType = informationType;
	}

	public byte getIsLast() {
		return isLast;
	}

	public void setIsLast(byte isLast) {
		this.isLast = isLast;
	}
}
