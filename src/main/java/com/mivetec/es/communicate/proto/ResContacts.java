/*
 * Decodes a contacts response body into a list of user ids. deserialize() fills the list from the
 * buffer, while the header is attached separately through setHeader.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResContacts implements RespRecord {

	private Header header;
	private List<String> userList;
	private int bodyLen;

	public void deserialize(ByteBuf buffer) throws IOException {
		// Reading starts at the buffer's current reader index, which must sit on the body-length
		// int. The stored value is kept but not used to bound the reads that follow.
		this.bodyLen = buffer.readInt();

		// A count of 0 or less leaves the list empty. Each counted entry is read as one
		// length-prefixed string, in order.
		int usersNum = buffer.readInt();

		this.userList = new ArrayList<String>();
		for (int i = 0; i < usersNum; i++) {
			String oneUser = SerializeUtils.readStrIntLen(buffer);
			this.userList.add(oneUser);
		}
	}

	public int getBodyLen() {
		return bodyLen;
	}

	public void setBodyLen(int bodyLen) {
		this.bodyLen = bodyLen;
	}

	public List<String> getUserList() {
		return userList;
	}

	public void setUserList(List<String> userList) {
		this.userList = userList;
	}

	public Header getHeader() {
		return this.header;
	}

	public void setHeader(Header h) {
		this.header = h;
	}
}
