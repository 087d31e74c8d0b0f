/*
 * Friend operations: registering the friend listener, listing online friends, and listing friends
 * filtered by a tag string.
 */
package com.mivetec.es.communicate.framework;

import java.util.List;

public interface IFriendsOutter {
	void setFriendEventListener(FriendEventListener eventListener);

	List<String> getAllOnlineFriends();

	List<String> getFriends(String tag);
}
