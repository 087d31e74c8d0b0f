/*
 * Builds the logon request. The constructor stores the credentials alongside a prepared header.
 * serialize() normalises blank credentials to empty strings, encodes them as UTF-8, and writes
 * them as three length-prefixed fields after a body-length int. The header's body length is set
 * before the header is serialized and the body is appended.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;
import com.mivetec.es.communicate.utils.StringUtils;

import io.netty.buffer.ByteBuf;

// logon to the communication server
public class ReqLogon implements ReqRecord {

	private Header header;
	private String password;
	private String systemToken;
	private String authorizedUser;

	/**
	 * The parameter order here (authorizedUser, systemToken, password) differs from the order
	 * serialize() writes the fields.
	 */
	public ReqLogon(byte uidLen, int messageID, String userID,
			String authorizedUser, String systemToken, String password) {
		this.header = new Header(uidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID("_0");
		this.header.setMessageID(messageID);
		this.header.setMessageType(MessageType.REQ_OR_RESP_LOGON.getType());
		this.password = password;
		this.authorizedUser = authorizedUser;
		this.systemToken = systemToken;
	}

	public ByteBuf serialize() throws Exception {

		// These assignments change the stored fields, so after serialize() a null password, token
		// or user reads back as "" through the getters.
		if (StringUtils.isBlank(this.password))
			this.password = "";

		if (StringUtils.isBlank(this.systemToken))
			this.systemToken = "";

		if (StringUtils.isBlank(this.authorizedUser))
			this.authorizedUser = "";

		// Each field is encoded after the blank checks, so none of these getBytes calls sees null.
		byte[] buffPassword = this.password.getBytes("utf-8");

		byte[] buffSysToken = this.systemToken
				.getBytes("utf-8");

		byte[] buffAuthUser = this.authorizedUser
				.getBytes("utf-8");

		ByteBuf buffer = BufferUtils.newBuffer();
		// Three fields each add 4 bytes to their own length. With authorizedUser "ab", an empty
		// password and token "xyz", bodyLen is 2 + 0 + 3 + 12 = 17, and the header gets 21.
		int bodyLen = buffAuthUser.length + 4
				+ 4 + buffPassword.length
				+ 4 + buffSysToken.length;

		buffer.writeInt(bodyLen);

		// The wire order is authorizedUser, then password, then systemToken; a reader must consume
		// them in this sequence.
		SerializeUtils.writeDataWithIntLen(buffer, buffAuthUser);

		SerializeUtils.writeDataWithIntLen(buffer, buffPassword);
		SerializeUtils.writeDataWithIntLen(buffer, buffSysToken);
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSystemToken() {
		return systemToken;
	}

	public void setSystemToken(String systemToken) {
		this.systemToken = systemToken;
	}
}
