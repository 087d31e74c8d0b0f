/*
 * Sends between two peers and reads the receiving peer's queue. It covers plain and confirmed
 * custom messages, and queries that are answered, left unanswered or sent to a user who is
 * offline. It also covers large payloads sent as a blob and as a tagged message.
 */
package com.mivetec.es.communicate.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Custom messages, confirmed sends, queries, blobs and tagged messages between two users. */
public class MessagingJobsTest extends ImTestBase {
	/**
	 * Three 3-byte characters repeated 2000 times: 9 × 2000 = 18000 UTF-8 bytes.
	 */
	private static final String BIG = "数据块".repeat(2000); // 18000 bytes: many fragments

	@Test
	public void customMessageReachesTheOtherUser() throws Exception {
		Peer a = logon("zhangsan"), b = logon("lisi");
		a.engine.getCustomizeOutter().send("lisi", 7, bytes("你好"));
		assertEquals("info zhangsan 7 你好", b.await("info"));
	}

	@Test
	public void confirmedSendReturnsOnTheAck() throws Exception {
		Peer a = logon("zhangsan"), b = logon("lisi");
		a.engine.setWaitResponseTimeoutInSecs(10);
		long start = System.currentTimeMillis();
		a.engine.getCustomizeOutter().sendCertainly("lisi", 8, bytes("请确认"));
		// The wait limit is 10 s, so returning in under 5 s shows the call ended on the
		// acknowledgment, not on the limit.
		assertTrue(System.currentTimeMillis() - start < 5000);
		assertEquals("info zhangsan 8 请确认", b.await("info"));
	}

	@Test
	public void queryGetsTheReplyOrNullOnTimeOut() throws Exception {
		Peer a = logon("zhangsan"), b = logon("lisi");
		ICustomizeOutter out = a.engine.getCustomizeOutter();
		b.answer = bytes("同意");
		assertEquals("同意", text(out.query("lisi", 5, bytes("语音请求"))));
		assertEquals("query zhangsan 5 语音请求", b.await("query"));
		// wangwu never logs on in this test.
		assertNull(out.query("wangwu", 5, bytes("语音请求"))); // offline: the server answers empty

		b.answer = null; // no answer comes back
		a.engine.setWaitResponseTimeoutInSecs(1);
		// lisi is still online and still queues the query, but its handler now returns null, and
		// with the limit cut to 1 s the asker gets null back.
		assertNull(out.query("lisi", 5, bytes("语音请求")));
	}

	@Test
	public void blobAndTaggedMessageArriveWhole() throws Exception {
		Peer a = logon("zhangsan"), b = logon("lisi");
		a.engine.getCustomizeOutter().sendBlob("lisi", 9, bytes(BIG), 1024);
		assertEquals("info zhangsan 9 " + BIG, b.await("info"));
		a.engine.sendMessage("lisi", 3, bytes(BIG), "图片", 1024);
		assertEquals("message zhangsan 3 " + BIG + " 图片", b.await("message"));
	}
}
