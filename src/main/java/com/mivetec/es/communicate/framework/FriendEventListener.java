/*
 * Callbacks for a friend coming online or going offline, by user ID.
 */
package com.mivetec.es.communicate.framework;

public interface FriendEventListener {
	void friendConnected(String friendUserID);

	void friendOffline(String friendUserID);
}
