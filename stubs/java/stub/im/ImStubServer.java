/*
 * Stand-in for the IM server that the client library com.mivetec.es.communicate talks to; that
 * server can't be had. It speaks the library's frames (little-endian; a 36-byte header for user IDs
 * of up to 11 bytes: start token, client type, int16 type, int32 message ID, int32 body length,
 * then user and destination as 1 length byte + 11 bytes; every body starts with its own int32
 * length) and does the server's work: log-on with a password check, force-out of an older session,
 * kick-out, heartbeats (a link silent for 60 s is dropped), my IP, online users, is-online, ping,
 * relaying between users (messages, queries and their replies, acks, blobs, tagged messages, file
 * transfer frames, pings), friends, contacts and groups with online/offline pushes and broadcasts.
 * Users, passwords, friends, contacts and groups come from im-seed.json (stubs/resources); the
 * state lives in memory. Start it with start(0) for a free port; stop() ends it.
 */
package stub.im;

import com.google.gson.Gson;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImStubServer {
	private static final int M = 11, HEADER = 36, IDLE_SECONDS = 60;
	private static final String SERVER = "_0";
	private static final int LOGON = 0x70, MY_IP = 0x65, PING = 0x66, PING_ACK = 0x67, HEART_BEAT = 0x68,
			FORCED_OUT = 0x69, KICK_OUT = 0x6C, KICKED_OUT = 0x6D, ONLINE_USERS = 0x6E, IF_ONLINE = 0x6F,
			MSG_ASYNC = 0xC9, MSG_SYNC = 0xCA, QUERY = 0xCB, QUERY_RESP = 0xCC, FRIEND_NOTIFY = 0x1F5,
			FRIENDS = 0x1F6, MATE_OFFLINE = 0x259, MATE_ONLINE = 0x25A, GROUP_MEMBERS = 0x25B,
			GROUP_BROADCAST = 0x25C, GROUP_BROADCAST_BLOB = 0x25D, CONTACT_OFFLINE = 0x2BD, CONTACT_ONLINE = 0x2BE,
			CONTACT_MATES = 0x2BF, CONTACT_BROADCAST = 0x2C0, CONTACT_BROADCAST_BLOB = 0x2C1, CONTACTS = 0x2C2;

	private static final class Seed {
		Map<String, String> users;
		List<List<String>> friends, contacts;
		Map<String, List<String>> groups;
	}

	private static final class Session {
		final Channel ch;
		String user;
		boolean ready; // the client is online: frames may go out
		final List<byte[]> held = new ArrayList<>();
		volatile int heartbeats;

		Session(Channel ch) {
			this.ch = ch;
		}
	}

	private final Map<String, String> passwords;
	private final Map<String, Map<String, String>> friends = new HashMap<>(); // user -> friend -> tag
	private final Map<String, Set<String>> contacts = new HashMap<>();
	private final Map<String, List<String>> groups;
	private final Map<String, Session> online = new ConcurrentHashMap<>();
	private final AtomicInteger pushId = new AtomicInteger(1 << 30);
	private EventLoopGroup loop;
	private Channel server;

	public ImStubServer() throws Exception {
		Seed seed;
		try (Reader r = new InputStreamReader(ImStubServer.class.getResourceAsStream("/im-seed.json"),
				StandardCharsets.UTF_8)) {
			seed = new Gson().fromJson(r, Seed.class);
		}
		passwords = seed.users;
		groups = seed.groups;
		for (List<String> f : seed.friends) {
			friends.computeIfAbsent(f.get(0), k -> new LinkedHashMap<>()).put(f.get(1), f.get(2));
			friends.computeIfAbsent(f.get(1), k -> new LinkedHashMap<>()).put(f.get(0), f.get(2));
		}
		for (List<String> c : seed.contacts) {
			contacts.computeIfAbsent(c.get(0), k -> new LinkedHashSet<>()).add(c.get(1));
			contacts.computeIfAbsent(c.get(1), k -> new LinkedHashSet<>()).add(c.get(0));
		}
	}

	/** Listens on 127.0.0.1:port (0 = a free port) and returns the port. */
	public int start(int port) throws InterruptedException {
		loop = new NioEventLoopGroup(1); // one thread: all state is touched on it
		server = new ServerBootstrap().group(loop).channel(NioServerSocketChannel.class)
				.childHandler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel ch) {
						ch.pipeline().addLast(new IdleStateHandler(IDLE_SECONDS, 0, 0),
								new LengthFieldBasedFrameDecoder(ByteOrder.LITTLE_ENDIAN, Integer.MAX_VALUE, 8, 4,
										HEADER - 12, 0, false),
								new Handler(new Session(ch)));
					}
				}).bind("127.0.0.1", port).sync().channel();
		return ((InetSocketAddress) server.localAddress()).getPort();
	}

	public void stop() {
		server.close().syncUninterruptibly();
		loop.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
	}

	/** Heartbeats received on the user's current session. */
	public int heartbeats(String user) {
		Session s = online.get(user);
		return s == null ? 0 : s.heartbeats;
	}

	/** Drops the user's link, as a network fault would. */
	public void disconnect(String user) {
		Session s = online.get(user);
		if (s != null)
			s.ch.close();
	}

	private final class Handler extends ChannelInboundHandlerAdapter {
		private final Session s;

		Handler(Session s) {
			this.s = s;
		}

		@Override
		public void channelRead(ChannelHandlerContext ctx, Object msg) {
			ByteBuf buf = (ByteBuf) msg;
			byte[] f = new byte[buf.readableBytes()];
			buf.readBytes(f);
			buf.release();
			handle(s, f);
		}

		@Override
		public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
			if (evt instanceof IdleStateEvent)
				ctx.close();
		}

		@Override
		public void channelInactive(ChannelHandlerContext ctx) {
			if (s.user != null && online.remove(s.user, s))
				presence(s.user, false);
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
			ctx.close();
		}
	}

	private void handle(Session s, byte[] f) {
		ByteBuffer b = ByteBuffer.wrap(f).order(ByteOrder.LITTLE_ENDIAN);
		int type = b.getShort(2) & 0xFFFF, id = b.getInt(4);
		String dest = id(f, 24);
		In in = new In(f);
		if (s.user == null) {
			if (type == LOGON)
				logon(s, id(f, 12), id, in);
			return;
		}
		ready(s); // a frame of its own: the client is online
		switch (type) {
		case HEART_BEAT:
			s.heartbeats++;
			return;
		case PING:
			if (SERVER.equals(dest)) {
				send(s, frame(PING_ACK, id, s.user, null));
				return;
			}
			break;
		case PING_ACK:
		case MSG_ASYNC:
		case MSG_SYNC:
			if (SERVER.equals(dest))
				return; // for the server itself: nothing to do
			break;
		case MY_IP:
			InetSocketAddress a = (InetSocketAddress) s.ch.remoteAddress();
			send(s, frame(type, id, s.user, new Out().str(a.getAddress().getHostAddress()).i32(a.getPort())));
			return;
		case ONLINE_USERS:
			send(s, frame(type, id, s.user, new Out().strs(online.keySet())));
			return;
		case IF_ONLINE:
			send(s, frame(type, id, s.user, new Out().i8(online.containsKey(in.str()) ? 1 : 0)));
			return;
		case KICK_OUT:
			Session t = online.get(in.str());
			if (t != null && online.remove(t.user, t)) {
				out(t, KICKED_OUT);
				presence(t.user, false);
			}
			return;
		case QUERY:
			if (SERVER.equals(dest) || !online.containsKey(dest)) { // nobody to answer: an empty reply
				int n = in.i32();
				in.b.position(in.b.position() + Math.max(n, 0));
				send(s, frame(QUERY_RESP, id, s.user, new Out().i32(-1).i32(in.i32())));
				return;
			}
			break;
		case FRIENDS: {
			boolean onlineOnly = in.i8() == 1;
			String tag = in.str();
			List<String> list = new ArrayList<>();
			for (Map.Entry<String, String> e : friends.getOrDefault(s.user, Collections.emptyMap()).entrySet())
				if ((tag.isEmpty() || tag.equals(e.getValue())) && (!onlineOnly || online.containsKey(e.getKey())))
					list.add(e.getKey());
			send(s, frame(type, id, s.user, new Out().strs(list)));
			return;
		}
		case CONTACTS: {
			boolean onlineOnly = in.i8() == 1;
			List<String> list = new ArrayList<>();
			for (String c : contacts.getOrDefault(s.user, Collections.emptySet()))
				if (!onlineOnly || online.containsKey(c))
					list.add(c);
			send(s, frame(type, id, s.user, new Out().strs(list)));
			return;
		}
		case GROUP_MEMBERS:
		case CONTACT_MATES: {
			List<String> on = new ArrayList<>(), off = new ArrayList<>();
			for (String m : groups.getOrDefault(in.str(), Collections.emptyList()))
				(online.containsKey(m) ? on : off).add(m);
			send(s, frame(type, id, s.user, new Out().strs(on).strs(off)));
			return;
		}
		case GROUP_BROADCAST:
		case GROUP_BROADCAST_BLOB:
			List<String> members = groups.getOrDefault(dest, Collections.emptyList());
			if (members.contains(s.user))
				fanOut(f, s.user, members);
			return;
		case CONTACT_BROADCAST:
		case CONTACT_BROADCAST_BLOB:
			fanOut(f, s.user, groups.containsKey(dest) ? groups.get(dest)
					: contacts.getOrDefault(s.user, Collections.emptySet()));
			return;
		default:
			break;
		}
		Session target = online.get(dest); // relay unchanged
		if (target != null)
			send(target, f);
	}

	private void logon(Session s, String user, int id, In in) {
		in.str(); // authorized user
		String password = in.str();
		boolean ok = password.equals(passwords.get(user));
		Out body = new Out().str(ok ? "" : "用户名或密码错误").i8(1).i32(ok ? 0 : 1).i8(0).i8(0);
		s.ch.writeAndFlush(Unpooled.wrappedBuffer(frame(LOGON, id, user, body)));
		if (!ok)
			return;
		s.user = user;
		s.ch.eventLoop().schedule(() -> ready(s), 1, TimeUnit.SECONDS);
		Session old = online.put(user, s);
		if (old != null)
			out(old, FORCED_OUT);
		else
			presence(user, true);
	}

	/** Tells the session it is out and lets the client close first; closes it a few seconds later. */
	private void out(Session t, int type) {
		send(t, frame(type, pushId.incrementAndGet(), t.user, null));
		t.ch.eventLoop().schedule(() -> t.ch.close(), 3, TimeUnit.SECONDS);
	}

	private void presence(String user, boolean on) {
		for (String f : friends.getOrDefault(user, Collections.emptyMap()).keySet())
			push(f, FRIEND_NOTIFY, new Out().i8(on ? 1 : 0).str(user));
		Set<String> mates = new LinkedHashSet<>();
		for (List<String> members : groups.values())
			if (members.contains(user))
				mates.addAll(members);
		mates.remove(user);
		for (String m : mates)
			push(m, on ? MATE_ONLINE : MATE_OFFLINE, new Out().str(user));
		for (String c : contacts.getOrDefault(user, Collections.emptySet()))
			push(c, on ? CONTACT_ONLINE : CONTACT_OFFLINE, new Out().str(user));
	}

	private void push(String to, int type, Out body) {
		Session t = online.get(to);
		if (t != null)
			send(t, frame(type, pushId.incrementAndGet(), to, body));
	}

	private void fanOut(byte[] f, String sender, Collection<String> to) {
		for (String u : to) {
			Session t = online.get(u);
			if (t != null && !u.equals(sender))
				send(t, f);
		}
	}

	/** Frames wait until the client is online (its own frame came, or 1 s after RespLogon). */
	private void send(Session t, byte[] f) {
		if (t.ready)
			t.ch.writeAndFlush(Unpooled.wrappedBuffer(f));
		else
			t.held.add(f);
	}

	private void ready(Session s) {
		if (s.ready)
			return;
		s.ready = true;
		for (byte[] f : s.held)
			s.ch.write(Unpooled.wrappedBuffer(f));
		s.ch.flush();
		s.held.clear();
	}

	/** A frame from the server ("_0") to a user. */
	private static byte[] frame(int type, int id, String to, Out body) {
		byte[] b = body == null ? new byte[0] : body.withLength();
		ByteBuffer o = ByteBuffer.allocate(HEADER + b.length).order(ByteOrder.LITTLE_ENDIAN);
		o.put((byte) 0xFF).put((byte) 0).putShort((short) type).putInt(id).putInt(b.length);
		for (String u : new String[] { SERVER, to }) {
			byte[] d = u.getBytes(StandardCharsets.UTF_8);
			o.put((byte) d.length).put(d).put(new byte[M - d.length]);
		}
		return o.put(b).array();
	}

	private static String id(byte[] f, int off) {
		return new String(f, off + 1, Math.min(f[off] & 0xFF, M), StandardCharsets.UTF_8);
	}

	/** Reads a body after its leading length. */
	private static final class In {
		final ByteBuffer b;

		In(byte[] f) {
			b = ByteBuffer.wrap(f).order(ByteOrder.LITTLE_ENDIAN);
			b.position(Math.min(HEADER + 4, f.length));
		}

		int i8() {
			return b.get();
		}

		int i32() {
			return b.getInt();
		}

		String str() {
			int n = b.getInt();
			if (n <= 0)
				return "";
			String s = new String(b.array(), b.position(), n, StandardCharsets.UTF_8);
			b.position(b.position() + n);
			return s;
		}
	}

	/** Writes a body; withLength() puts the body's own int32 length in front. */
	private static final class Out {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		Out i8(int v) {
			bytes.write(v);
			return this;
		}

		Out i32(int v) {
			for (int i = 0; i < 32; i += 8)
				bytes.write(v >>> i);
			return this;
		}

		Out str(String s) {
			byte[] d = s.getBytes(StandardCharsets.UTF_8);
			i32(d.length);
			bytes.write(d, 0, d.length);
			return this;
		}

		Out strs(Collection<String> list) {
			i32(list.size());
			for (String s : list)
				str(s);
			return this;
		}

		byte[] withLength() {
			byte[] d = bytes.toByteArray();
			return ByteBuffer.allocate(4 + d.length).order(ByteOrder.LITTLE_ENDIAN).putInt(d.length).put(d).array();
		}
	}
}
