/*
 * Basic session operations: registering the listener for forced logouts, reading the own address,
 * querying who is online, sending a heartbeat, pinging the server or a user, and kicking a user
 * out.
 */
package com.mivetec.es.communicate.framework;

import com.mivetec.es.communicate.framework.model.AgileIPE;

import java.util.List;

public interface IBasicOutter {
	void addBasicEventListener(BasicEventListener basicEventListener);

	AgileIPE getMyIPE();

	List<String> getAllOnlineUsers();

	boolean isUserOnline(String userId);

	void sendHeartBeatMessage();

	int ping();

	int ping(String userId);

	void kickOut(String userId);
}
