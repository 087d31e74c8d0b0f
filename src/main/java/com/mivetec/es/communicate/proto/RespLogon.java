/*
 * Decodes the logon response body into its fields, reading them in a fixed wire order. The header
 * is attached separately through setHeader.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public class RespLogon implements RespRecord {

	private Header header;
	private int bodyLen;
	private String failureCause;
	private byte groupRelationEnabled;
	/**
	 * Starts at 1, and getLogonResult returns that value until deserialize() overwrites it.
	 */
	private int logonResult = 1;

	private byte p2p;	
	private byte useAsP2PServer;

	@Override
	public void deserialize(ByteBuf buffer) throws IOException {
		// The read order is bodyLen, failureCause, groupRelationEnabled, logonResult, p2p, then
		// useAsP2PServer; it must match the sender's layout exactly.
		this.bodyLen = buffer.readInt();

		// failureCause is read as a length-prefixed string ahead of the fixed-size fields, so its
		// length decides where the later bytes start.
		this.failureCause = SerializeUtils.readStrIntLen(buffer);
		this.groupRelationEnabled = buffer.readByte();
		this.logonResult = buffer.readInt();
		this.p2p = buffer.readByte();
		this.useAsP2PServer = buffer.readByte();
	}

	public int getBodyLen() {
		return bodyLen;
	}

	public void setBodyLen(int bodyLen) {
		this.bodyLen = bodyLen;
	}

	public String getFailureCause() {
		return failureCause;
	}

	public void setFailureCause(String failureCause) {
		this.failureCause = failureCause;
	}

	public byte getGroupRelationEnabled() {
		return groupRelationEnabled;
	}

	public void setGroupRelationEnabled(byte groupRelationEnabled) {
		this.groupRelationEnabled = groupRelationEnabled;
	}

	public int getLogonResult() {
		return logonResult;
	}

	public void setLogonResult(int logonResult) {
		this.logonResult = logonResult;
	}

	public byte getP2p() {
		return p2p;
	}

	public void setP2p(byte p2p) {
		this.p2p = p2p;
	}

	public byte getUseAsP2PServer() {
		return useAsP2PServer;
	}

	public void setUseAsP2PServer(byte useAsP2PServer) {
		this.useAsP2PServer = useAsP2PServer;
	}

	@Override
	public Header getHeader() {
		return this.header;
	}

	@Override
	public void setHeader(Header h) {
		this.header = h;
	}

}
