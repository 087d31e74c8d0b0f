/*
 * Gives each test a fresh ImStubServer and any number of Peers. Each Peer is a passive engine
 * logged on to that server, and it turns every callback into a space-joined line in a blocking
 * queue. Tests act through peer.engine, then await event lines by prefix, and handleQuery answers
 * with whatever the test put in answer. After each test all engines are closed before the server
 * stops.
 */
package com.mivetec.es.communicate.framework;

import android.app.Application;

import com.mivetec.es.communicate.core.Configuration;
import com.mivetec.es.communicate.framework.Basic.RapidEngineFactory;
import com.mivetec.es.communicate.framework.model.TransferingProject;
import com.mivetec.es.communicate.proto.BinaryInformation;
import com.mivetec.es.communicate.proto.RespLogon;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.im.ImStubServer;

/** Starts the IM stand-in for each test; peers are engines logged on to it, their events in a queue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the library needs an Android Context, not the app
public abstract class ImTestBase {
	/**
	 * Passwords for the four users that logon(String) accepts; any other name gets a null
	 * password.
	 */
	private static final Map<String, String> PASSWORDS = Map.of("zhangsan", "zs123", "lisi", "ls123", "wangwu", "ww123",
			"zhaoliu", "zl123");
	protected ImStubServer server;
	protected int port;
	private final List<Peer> peers = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = new ImStubServer();
		// The returned port is the one every Peer's getUserConfiguration hands its engine, so it
		// must be set before any logon.
		port = server.start(0);
	}

	@After
	public void stopAll() {
		// Every peer made through logon is in this list and is closed here, before the server
		// stops.
		for (Peer p : peers)
			p.engine.close();
		server.stop();
	}

	protected Peer logon(String user, String password) {
		Peer p = new Peer(user, password);
		peers.add(p);
		return p;
	}

	/** A seed user with the password from im-seed.json. */
	protected Peer logon(String user) {
		return logon(user, PASSWORDS.get(user));
	}

	protected static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	protected static String text(byte[] b) {
		return b == null ? "null" : new String(b, StandardCharsets.UTF_8);
	}

	/**
	 * Checks the condition up to 101 times, 100 ms apart, so it fails only after about 10 s of
	 * false answers.
	 */
	protected static void eventually(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		if (!condition.getAsBoolean())
			throw new AssertionError("condition not met in 10 s");
	}

	protected final class Peer implements ICustomizeHandler, EngineEventListener, BasicEventListener,
			FriendEventListener, GroupEventListener, FileEventListener {
		public final IRapidPassiveEngine engine = RapidEngineFactory.createPassiveEngine();
		public final BlockingQueue<String> events = new LinkedBlockingQueue<>();
		public final RespLogon logon;
		/** What handleQuery answers; null: no answer. */
		public volatile byte[] answer;

		/**
		 * Every listener is registered before initialize, so no event fired during or right after
		 * logon is missed.
		 */
		Peer(String user, String password) {
			engine.setEngineEventListener(this);
			engine.getBasicOutter().addBasicEventListener(this);
			engine.getFriendsOutter().setFriendEventListener(this);
			engine.getGroupOutter().setGroupEventListener(this);
			engine.getFileOutter().setFileEventListener(this);
			engine.getContactsOutter().setContactsEventListener(new ContactsEventListener() {
				public void contactsConnected(String id) { add("contactOn", id); }
				public void contactsOffline(String id) { add("contactOff", id); }
				public void broadcastReceived(String from, String group, int type, byte[] c) {
					add("contactBroadcast", from, group, type, text(c));
				}
			});
			// The peer passes itself as the customize handler, so handleInformation and
			// handleQuery land in this same queue.
			logon = engine.initialize(user, password, null, 10, this, RuntimeEnvironment.getApplication());
		}

		/** Waits up to 10 s for an event starting with prefix; events before it are dropped. */
		public String await(String prefix) throws InterruptedException {
			// One 10 s deadline covers all the polls. Once it passes, poll gets a zero or negative
			// wait and returns null if nothing is queued, and the loop ends in the AssertionError.
			// Events that don't match are taken off the queue for good, so a later await can't see
			// them.
			long end = System.currentTimeMillis() + 10000;
			for (String e; (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;)
				if (e.startsWith(prefix))
					return e;
			throw new AssertionError("no event " + prefix);
		}

		private void add(Object... parts) {
			// String.valueOf turns null into "null" and booleans and enums into their toString
			// text, so fileResponseReceived(p, true) queues "fileResponse <id> true".
			events.add(Stream.of(parts).map(String::valueOf).collect(Collectors.joining(" ")));
		}

		/**
		 * Peer is an inner class, so it reads the enclosing test's port for the address 127.0.0.1.
		 */
		public Configuration getUserConfiguration() { return new Configuration("127.0.0.1", port); }
		public void handleInformation(String from, int type, byte[] info) { add("info", from, type, text(info)); }
		public byte[] handleQuery(String from, int type, byte[] info) {
			add("query", from, type, text(info));
			// The answer is wrapped with the query's own type. When answer is null, null goes
			// back, which the query side's time-out case in MessagingJobsTest relies on.
			return answer == null ? null : new BinaryInformation(answer, type).serialize();
		}
		public void messageReceived(String from, int type, byte[] msg, String tag) { add("message", from, type, text(msg), tag); }
		public void connectionRebuildStart() { add("rebuild"); }
		public void connectionInterrupted() { add("interrupted"); }
		public void relogonCompleted(RespLogon r) { add("relogon", r.getLogonResult()); }
		public void beingPushedOut() { add("pushedOut"); }
		public void beingKickedOut() { add("kickedOut"); }
		public void friendConnected(String id) { add("friendOn", id); }
		public void friendOffline(String id) { add("friendOff", id); }
		public void groupmateConnected(String id) { add("mateOn", id); }
		public void groupmateOffline(String id) { add("mateOff", id); }
		public void broadcastReceived(String from, String group, int type, byte[] c) { add("broadcast", from, group, type, text(c)); }
		public void fileRequestReceived(TransferingProject p) {
			add("fileRequest", p.getProjectId(), p.getSender(), p.getFileName(), p.getFileSize(), p.getComment());
		}
		public void fileResponseReceived(TransferingProject p, boolean agreed) { add("fileResponse", p.getProjectId(), agreed); }
		/**
		 * Progress is not queued, so awaits for file events never have to skip past it.
		 */
		public void fileSendedProgress(String id, long size, long done) {}
		public void fileTransCompleted(String id) { add("fileCompleted", id); }
		public void fileTransDisruptted(String id, FileTransDisrupttedType type, String cause) { add("fileDisrupted", id, type, cause); }
	}
}
