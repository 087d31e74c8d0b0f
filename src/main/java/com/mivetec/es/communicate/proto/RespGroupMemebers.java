/*
 * Decodes a group-members response into two id lists. After the body-length int, the online
 * members are read as a count followed by that many length-prefixed strings. The offline members
 * follow in the same form. The header is set separately through setHeader.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RespGroupMemebers implements RespRecord {

	private Header header;
	private int bodyLen;
	private List<String> membersOnline;
	private List<String> membersOffline;

	public void deserialize(ByteBuf buffer) throws IOException {

		// The buffer's reader index must be at the body-length int. This value is stored but does
		// not limit the reads.
		this.bodyLen = buffer.readInt();

		int onlineLen = buffer.readInt();

		this.membersOnline = new ArrayList<String>();
		for (int i = 0; i < onlineLen; i++) {
			String idStr = SerializeUtils.readStrIntLen(buffer);
			this.membersOnline.add(idStr);
		}

		// The offline count is read only after every online entry has been consumed, so the online
		// section must be complete. A short buffer makes the Netty reads throw.
		int offlineLen = buffer.readInt();

		this.membersOffline = new ArrayList<String>();
		for (int i = 0; i < offlineLen; i++) {
			String idStr = SerializeUtils.readStrIntLen(buffer);
			this.membersOffline.add(idStr);
		}
	}

	public int getBodyLen() {
		return bodyLen;
	}

	public void setBodyLen(int bodyLen) {
		this.bodyLen = bodyLen;
	}

	public List<String> getMembersOnline() {
		return membersOnline;
	}

	public void setMembersOnline(List<String> membersOnline) {
		this.membersOnline = membersOnline;
	}

	public List<String> getMembersOffline() {
		return membersOffline;
	}

	public void setMembersOffline(List<String> membersOffline) {
		this.membersOffline = membersOffline;
	}

	public Header getHeader() {
		return this.header;
	}

	public void setHeader(Header h) {
		this.header = h;
	}
}
