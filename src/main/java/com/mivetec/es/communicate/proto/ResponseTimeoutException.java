/*
 * Checked exception signalling that no reply arrived within the wait time.
 */
package com.mivetec.es.communicate.proto;

/**
 * 等待响应超时。
 */
public class ResponseTimeoutException extends Exception {
	private static final long serialVersionUID = 1L;

	public ResponseTimeoutException() {
		// Every instance carries this same fixed message.
		super("response timeout");
	}
}
