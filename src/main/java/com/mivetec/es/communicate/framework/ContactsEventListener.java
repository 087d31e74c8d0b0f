/*
 * Callbacks for contacts coming online or going offline, plus group broadcasts carrying type and
 * raw content.
 */
package com.mivetec.es.communicate.framework;

public interface ContactsEventListener {
	void contactsConnected(String userID);

	void contactsOffline(String userID);

	void broadcastReceived(String broadcasterID, String groupID, int informationType, byte[] content);
}
