/*
 * Group operations: registering the group listener, reading members, and broadcasting to a group
 * under a busy-channel policy. The blob variant also takes a tag and a fragment size.
 */
package com.mivetec.es.communicate.framework;

import com.mivetec.es.communicate.common.ActionTypeOnChannelIsBusy;
import com.mivetec.es.communicate.framework.model.GroupMates;

public interface IGroupOutter {
	void setGroupEventListener(GroupEventListener groupEventListener);

	GroupMates getGroupMembers(String groupID);

	void broadcast(String groupID, int broadcastType, byte[] broadcastContent, ActionTypeOnChannelIsBusy action);

	void broadcastBlob(String groupID, int broadcastType, byte[] blobContent, String tag, int fragmentSize,
			ActionTypeOnChannelIsBusy action);
}
