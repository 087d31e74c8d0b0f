/*
 * Maps each client kind to the single byte that getType returns; only Android, with value 2, is
 * defined.
 */
package com.mivetec.es.communicate.common;

/**
 * 客户端类型，写在消息头的client_type字节中。
 */
public enum ClientType {
	/**
	 * Android客户端。
	 */
	ANDROID((byte) 2);

	private byte type;

	ClientType(byte type) {
		this.type = type;
	}

	public final byte getType() {
		return type;
	}
}
