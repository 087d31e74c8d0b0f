/*
 * Callbacks for group members coming online or going offline and for broadcasts sent to a group.
 */
package com.mivetec.es.communicate.framework;

public interface GroupEventListener {
	void groupmateConnected(String memberID);

	void groupmateOffline(String memberID);

	void broadcastReceived(String broadcasterID, String groupID, int broadcastType, byte[] content);
}
