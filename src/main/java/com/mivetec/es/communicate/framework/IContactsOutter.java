/*
 * Contact operations: registering the contacts listener, listing all or online contacts, reading a
 * group's members, and broadcasting to a group. The broadcast variant takes a tag and an
 * ActionTypeOnChannelIsBusy policy for a busy channel. broadcastBlob takes a block size for large
 * content.
 */
package com.mivetec.es.communicate.framework;

import com.mivetec.es.communicate.common.ActionTypeOnChannelIsBusy;
import com.mivetec.es.communicate.framework.model.GroupMates;

import java.util.List;

public interface IContactsOutter {
	void setContactsEventListener(ContactsEventListener eventListener);

	List<String> getContacts();

	List<String> getAllOnlineContacts();

	GroupMates getGroupMembers(String groupId);

	void broadcast(String groupId, int informationType, byte[] info, String tag, ActionTypeOnChannelIsBusy action);

	void broadcastBlob(String groupId, int informationType, byte[] blob, String destGroupId, int blockSize);
}
