/*
 * Checks the friends, groups and contacts lists the server holds for zhangsan. It also checks that
 * users logging on and closing their engines reach other peers as on and off notices. Broadcasts
 * go both as one message and as a blob, and are read from another member's queue.
 */
package com.mivetec.es.communicate.framework;

import static com.mivetec.es.communicate.common.ActionTypeOnChannelIsBusy.CONTINUE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.mivetec.es.communicate.framework.model.GroupMates;

import java.util.Collections;

import org.junit.Test;

/** Friends, groups and contacts the server keeps, their online/offline notices and broadcasts. */
public class RelationJobsTest extends ImTestBase {
	/**
	 * Two 3-byte characters repeated 3000 times make 18000 UTF-8 bytes.
	 */
	private static final String BIG = "广播".repeat(3000);

	@Test
	public void friendsAndTheirNotices() throws Exception {
		Peer a = logon("zhangsan");
		IFriendsOutter friends = a.engine.getFriendsOutter();
		assertEquals(asList("lisi", "wangwu"), friends.getFriends(""));
		assertEquals(asList("lisi"), friends.getFriends("同事"));
		// Nobody else has logged on yet, so no friend is online.
		assertEquals(Collections.emptyList(), friends.getAllOnlineFriends());

		Peer b = logon("lisi");
		a.await("friendOn lisi");
		assertEquals(asList("lisi"), friends.getAllOnlineFriends());
		b.engine.close();
		a.await("friendOff lisi");
	}

	@Test
	public void groupMembersBroadcastsAndNotices() throws Exception {
		Peer a = logon("zhangsan"), b = logon("lisi");
		IGroupOutter group = a.engine.getGroupOutter();
		GroupMates mates = group.getGroupMembers("jiedao");
		assertEquals(asList("zhangsan", "lisi"), mates.getOnlineMates());
		// wangwu is a member who has not logged on, so it is listed as offline.
		assertEquals(asList("wangwu"), mates.getOfflineMates());

		group.broadcast("jiedao", 4, bytes("下午开会"), CONTINUE);
		assertEquals("broadcast zhangsan jiedao 4 下午开会", b.await("broadcast"));
		group.broadcastBlob("jiedao", 4, bytes(BIG), "", 1024, CONTINUE);
		assertEquals("broadcast zhangsan jiedao 4 " + BIG, b.await("broadcast"));

		Peer c = logon("wangwu");
		a.await("mateOn wangwu");
		// Closing the engine is how a peer goes offline here, and the notice reaches the other
		// peer's queue.
		c.engine.close();
		a.await("mateOff wangwu");
	}

	@Test
	public void contactsBroadcastsAndNotices() throws Exception {
		Peer a = logon("zhangsan");
		IContactsOutter contacts = a.engine.getContactsOutter();
		assertEquals(asList("lisi", "wangwu", "zhaoliu"), contacts.getContacts());

		Peer d = logon("zhaoliu");
		a.await("contactOn zhaoliu");
		assertEquals(asList("zhaoliu"), contacts.getAllOnlineContacts());
		GroupMates mates = contacts.getGroupMembers("shequ");
		assertEquals(asList("zhaoliu"), mates.getOnlineMates());
		// lisi has not logged on in this test.
		assertEquals(asList("lisi"), mates.getOfflineMates());

		contacts.broadcast("_0", 6, bytes("通知"), "", CONTINUE);
		assertEquals("contactBroadcast zhangsan _0 6 通知", d.await("contactBroadcast"));
		// A null group and tag still arrive as group _0, the same id the plain broadcast named.
		contacts.broadcastBlob(null, 6, bytes(BIG), null, 1024);
		assertEquals("contactBroadcast zhangsan _0 6 " + BIG, d.await("contactBroadcast"));

		d.engine.close();
		a.await("contactOff zhaoliu");
	}
}
