/*
 * Callbacks the engine raises for tagged messages from other users, for the connection dropping,
 * for a rebuild starting, and for a repeated logon finishing with its response.
 */
package com.mivetec.es.communicate.framework;

import com.mivetec.es.communicate.proto.RespLogon;

/**
 * 引擎事件：带标签的消息，以及断线与重连。
 */
public interface EngineEventListener {
	void messageReceived(String sourceUserID, int informationType, byte[] message, String tag);

	void connectionRebuildStart();

	void connectionInterrupted();

	void relogonCompleted(RespLogon logonResponse);
}
