/*
 * Exercises the passive engine against the server and port provided by ImTestBase. It covers
 * successful and refused log-on, recovery after the server drops a link, the heartbeat alarm,
 * online-user and ping queries, kick-out and same-user push-out. A last test replaces the server
 * with a raw socket that answers the log-on with a header and no body. Each test logs peers on and
 * waits for named events such as relogon or kickedOut.
 */
package com.mivetec.es.communicate.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.core.Configuration;
import com.mivetec.es.communicate.framework.Basic.RapidEngineFactory;
import com.mivetec.es.communicate.framework.model.AgileIPE;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Log-on, connection state and reconnect, heartbeat, server facts, ping, kick-out and push-out. */
public class ConnectionJobsTest extends ImTestBase {

	@Test
	public void logOnChecksThePassword() {
		Peer a = logon("zhangsan");
		assertEquals(0, a.logon.getLogonResult());
		assertTrue(a.engine.connected());
		assertEquals("zhangsan", a.engine.getCurrentUserID());
		assertEquals(port, a.engine.getServerAddress().getPort());

		Peer refused = logon("lisi", "wrong");
		// Result 1 with the cause text marks a refused password, and the engine stays
		// disconnected.
		assertEquals(1, refused.logon.getLogonResult());
		assertEquals("用户名或密码错误", refused.logon.getFailureCause());
		assertFalse(refused.engine.connected());
		refused.engine.close(); // also after a refused log-on
		// The refused user must not appear online to a user who did log on.
		assertFalse(a.engine.getBasicOutter().isUserOnline("lisi"));
	}

	@Test
	public void reconnectsAfterTheServerDropsTheLinkAndCloses() throws Exception {
		Peer a = logon("zhangsan"), b = logon("lisi");
		server.disconnect("zhangsan");
		// The dropped link must surface as an interruption, then a rebuild and a successful
		// relogon, after which messages reach the peer over the new link.
		a.await("interrupted");
		a.await("rebuild");
		assertEquals("relogon 0", a.await("relogon"));
		assertTrue(a.engine.connected());
		b.engine.getCustomizeOutter().send("zhangsan", 1, bytes("又连上了"));
		assertEquals("info lisi 1 又连上了", a.await("info"));

		a.engine.close();
		// The other peer sees the user go offline asynchronously, so the check is polled instead
		// of asserted once.
		eventually(() -> !a.engine.connected() && !b.engine.getBasicOutter().isUserOnline("zhangsan"));
	}

	@Test
	public void heartbeatGoesOutOnTheAlarm() throws Exception {
		Peer a = logon("zhangsan");
		ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
		// The repeating alarm's interval must equal the heartbeat span in milliseconds.
		assertEquals(a.engine.getHeartBeatSpanInSecs() * 1000L, alarms.peekNextScheduledAlarm().getIntervalMs());
		int before = server.heartbeats("zhangsan");
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// Idling the main looper runs the alarm's handler before the loop below polls the server's
		// count.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Polls for at most 20 × 100 ms = 2 s for the count to rise.
		for (int i = 0; i < 20 && server.heartbeats("zhangsan") == before; i++) // well before the 15 s timer
			Thread.sleep(100);
		assertTrue(server.heartbeats("zhangsan") > before);
	}

	@Test
	public void serverFactsAndPing() {
		Peer a = logon("zhangsan");
		logon("lisi");
		IBasicOutter basic = a.engine.getBasicOutter();
		AgileIPE me = basic.getMyIPE();
		assertEquals("127.0.0.1", me.getIp());
		// The engine's own endpoint is a separate local port, not the server's.
		assertTrue(me.getPort() > 0 && me.getPort() != port);
		assertEquals(new HashSet<>(Arrays.asList("zhangsan", "lisi")), new HashSet<>(basic.getAllOnlineUsers()));
		assertTrue(basic.isUserOnline("lisi"));
		assertFalse(basic.isUserOnline("wangwu"));

		assertTrue(basic.ping() >= 0);
		assertTrue(basic.ping("lisi") >= 0);
		a.engine.setWaitResponseTimeoutInSecs(2);
		// The wait limit is cut to 2 s so the unanswered ping returns -1 quickly.
		assertEquals(-1, basic.ping("wangwu")); // nobody answers: time-out
	}

	@Test
	public void kickOutAndBeingPushedOut() throws Exception {
		Peer a = logon("zhangsan"), b = logon("lisi");
		a.engine.getBasicOutter().kickOut("lisi");
		b.await("kickedOut");
		assertFalse(a.engine.getBasicOutter().isUserOnline("lisi"));

		Peer again = logon("zhangsan"); // the same user logs on elsewhere
		assertEquals(0, again.logon.getLogonResult());
		// Logging the same user on again pushes out the first session; after that only the new
		// session receives messages.
		a.await("pushedOut");
		Peer c = logon("wangwu");
		c.engine.getCustomizeOutter().send("zhangsan", 2, bytes("新会话"));
		assertEquals("info wangwu 2 新会话", again.await("info"));
		assertFalse(a.events.stream().anyMatch(e -> e.startsWith("info")));
	}

	@Test
	public void aLogonReplyWithoutBodyIsNoLogon() throws Exception {
		try (java.net.ServerSocket ss = new java.net.ServerSocket(0)) {
			// Reads the first request, replies with only a header, and keeps the socket open for 6
			// s so the engine sees no close while logging on.
			new Thread(() -> { try (java.net.Socket s = ss.accept()) {
				s.getInputStream().read(new byte[256]);
				byte[] h = new byte[36]; h[0] = (byte) 0xFF; h[2] = (byte) MessageType.REQ_OR_RESP_LOGON.getType(); // body length 0
				s.getOutputStream().write(h); Thread.sleep(6000);
			} catch (Exception e) { } }).start();
			IRapidPassiveEngine e = RapidEngineFactory.createPassiveEngine();
			int p = ss.getLocalPort();
			// initialize returns null when the log-on reply has no body, and the engine then
			// reports that it is not connected.
			assertNull(e.initialize("zhangsan", "zs123", null, 10, new ICustomizeHandler() {
				public Configuration getUserConfiguration() { return new Configuration("127.0.0.1", p); }
				public void handleInformation(String f, int t, byte[] i) { }
				public byte[] handleQuery(String f, int t, byte[] i) { return null; }
			}, RuntimeEnvironment.getApplication()));
			assertFalse(e.connected());
			e.close();
		}
	}
}
