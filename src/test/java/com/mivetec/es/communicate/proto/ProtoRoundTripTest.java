/*
 * Builds each message class, serializes it and reads it back with the class the receiving side
 * uses, checking that fields survive and that sizes agree. The helper frame() checks the 36-byte
 * header and the body's leading length before handing back the body. Tests that need raw field
 * offsets read the serialized bytes directly. One test repeats the read from direct buffers
 * instead of heap ones.
 */
package com.mivetec.es.communicate.proto;

import static com.mivetec.es.communicate.common.ActionTypeOnChannelIsBusy.CONTINUE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;

import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The frames the jobs send: their length fields, and each read back by the class the receiver uses. */
public class ProtoRoundTripTest {
	/**
	 * With this value the header is 2 × 11 + 14 = 36 bytes, already a multiple of 4, which is the
	 * 36 that frame() expects.
	 */
	private static final byte M = 11;

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Serializes r, checks the frame is header + messageBodyLen and reads the header back; returns the
	 * body in a heap buffer as the engine's socket receives it.
	 */
	private static ByteBuf frame(ReqRecord r) throws Exception {
		// Little-endian order is set so the header and length ints read back as written. Read in
		// the other order, a body length of 4 would come out as 67108864.
		ByteBuf buf = new UnpooledByteBufAllocator(false).heapBuffer().writeBytes(r.serialize()).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(36 + r.getHeader().getMessageBodyLen(), buf.readableBytes());
		Header h = new Header(M);
		h.deserialize(buf);
		assertEquals(r.getHeader(), h);
		if (buf.isReadable())
			assertEquals(buf.readableBytes() - 4, buf.getInt(buf.readerIndex()));
		return buf;
	}

	@Test
	public void headerIs36BytesLittleEndianWithFixedIdFields() throws Exception {
		ReqPing ping = new ReqPing(M, 0x01020304, "张三", "lisi");
		ByteBuf buf = ping.serialize();
		byte[] b = new byte[buf.readableBytes()];
		buf.readBytes(b);
		assertEquals(36, b.length);
		assertEquals((byte) 0xFF, b[0]);
		assertEquals(MessageType.REQ_PING.getType(), (short) (b[2] & 0xFF | b[3] << 8));
		assertEquals(4, b[4]); // message ID, lowest byte first
		// Each id field takes 1 + 11 = 12 bytes, so the receiver's length byte sits at 12 + 12 =
		// 24, and 24 + 12 = 36 ends the header.
		assertEquals(6, b[12]); // "张三" is 6 UTF-8 bytes in an 11-byte field
		assertEquals(4, b[24]);
		assertEquals(48, new Header((byte) 16).getMessageHeaderLength()); // 2M+14 rounded up to 4
		// Twelve characters do not fit the 11-byte field, so serialize throws.
		assertThrows(Exception.class, () -> new ReqPing(M, 1, "abcdefghijkl").serialize());
	}

	@Test
	public void logonRequestAndReplies() throws Exception {
		ByteBuf body = frame(new ReqLogon(M, 1, "zhangsan", "FreeUser", null, "zs123"));
		// Skips the body length that frame() already checked.
		body.readInt();
		assertEquals(8, body.readInt()); // "FreeUser", the password, then an empty token
		body.skipBytes(8);
		assertEquals(5, body.readInt());
		body.skipBytes(5);
		// A null token is written as length 0, not left out.
		assertEquals(0, body.readInt());

		ByteBuf reply = BufferUtils.newBuffer();
		byte[] cause = bytes("密码错误");
		// The reply is built by hand in the order RespLogon reads it; only the result and the
		// cause are checked.
		reply.writeInt(0).writeInt(cause.length).writeBytes(cause).writeByte(1).writeInt(1).writeByte(0).writeByte(0);
		RespLogon logon = new RespLogon();
		logon.deserialize(reply);
		assertEquals(1, logon.getLogonResult());
		assertEquals("密码错误", logon.getFailureCause());
	}

	@Test
	public void customMessageQueryAndBinaryInformation() throws Exception {
		CustomMessage q = new CustomMessage(M, 7, "zhangsan", "lisi", 5, bytes("语音"), MessageType.QUERY_SYNC);
		CustomMessage read = new CustomMessage();
		read.deserialize(frame(q));
		assertEquals(5, read.getInformationType());
		assertArrayEquals(bytes("语音"), read.getContent());

		CustomMessage empty = new CustomMessage();
		empty.deserialize(frame(new CustomMessage(M, 8, "zhangsan", null, 5, null)));
		// Null content reads back as null, not as an empty array.
		assertNull(empty.getContent());

		BinaryInformation info = new BinaryInformation(new BinaryInformation(bytes("同意"), 9).serialize());
		assertEquals(9, info.getInformationType());
		assertArrayEquals(bytes("同意"), info.getContent());
		// For the ack built from q's header, only the sizes are checked.
		frame(new CustomAck(q.getHeader()));
	}

	@Test
	public void blobFragmentsAndTaggedPayload() throws Exception {
		BlobMessage blob = new BlobMessage();
		blob.deserialize(frame(new BlobMessage(M, 3, "zhangsan", "lisi", 9, 42, bytes("片段"), 2, true)));
		assertEquals(42, blob.getBlobID());
		assertEquals(2, blob.getFragmentIndex());
		// The true last flag reads back as 1.
		assertEquals(1, blob.getIsLast());
		assertArrayEquals(bytes("片段"), blob.getFragment());

		BlobAndTagContract tagged = new BlobAndTagContract();
		// The tagged payload has no header, so it is read straight from its serialized form.
		tagged.deserialize(new BlobAndTagContract(bytes("图"), "标签").serialize());
		assertArrayEquals(bytes("图"), tagged.getMsg());
		assertEquals("标签", tagged.getTag());
	}

	@Test
	public void groupAndContactBroadcasts() throws Exception {
		GroupMessage group = new GroupMessage();
		group.deserialize(frame(new GroupMessage(M, 4, "zhangsan", CONTINUE, bytes("开会"), "jiedao", 4)));
		assertEquals("jiedao", group.getGroupID());
		assertArrayEquals(bytes("开会"), group.getContent());

		ContactMessage contact = new ContactMessage();
		contact.deserialize(frame(new ContactMessage(M, 5, MessageType.CONTACT_BROADCAST.getType(), "zhangsan",
				CONTINUE, bytes("通知"), "shequ", 6, "急")));
		assertEquals("shequ", contact.getGroupID());
		assertEquals(6, contact.getInformationType());
		assertEquals("急", contact.getTag());
		assertArrayEquals(bytes("通知"), contact.getContent());
	}

	@Test
	public void fileTransferFrames() throws Exception {
		FileTransferMessage request = new FileTransferMessage();
		request.deserialize(frame(new FileTransferMessage(M, 1, "zhangsan", "lisi", "/sd/月报.txt", "p1", 12000, "三月")));
		assertEquals("/sd/月报.txt", request.getOriginPath());
		assertEquals(12000, request.getTotalSize());
		assertEquals("三月", request.getComment());

		RespSendFile answer = new RespSendFile();
		answer.deserialize(frame(new RespSendFile(M, 2, "lisi", "zhangsan", (byte) 0, "p1", 0, "不需要")));
		// A byte 0 passed for agree reads back as 0, the reject case, and the cause travels with
		// it.
		assertEquals(0, answer.getAgree());
		assertEquals("p1", answer.getProjectID());
		assertEquals("不需要", answer.getRejectCause());

		FilePackage chunk = new FilePackage();
		chunk.deserialize(frame(new FilePackage(M, 3, "zhangsan", "lisi", bytes("内容"), (byte) 1, "p1")));
		assertArrayEquals(bytes("内容"), chunk.getData());
		assertEquals("p1", chunk.getProjectID());

		CancleFileTransferMessage cancel = new CancleFileTransferMessage();
		cancel.deserialize(frame(new CancleFileTransferMessage(M, 4, "lisi", "zhangsan", MessageType.FILE_CANCEL_RECEIVE,
				"不收了", (byte) 0, "p1")));
		assertEquals("不收了", cancel.getCause());
		assertEquals("p1", cancel.getProjectID());
	}

	@Test
	public void requestsToTheServerCarryTheirArguments() throws Exception {
		ByteBuf friends = frame(new ReqFriends(M, 1, "zhangsan", "同事"));
		friends.readInt();
		assertEquals(0, friends.readByte());
		// The length counts UTF-8 bytes, 6 for these two characters, not the character count of 2.
		assertEquals(bytes("同事").length, friends.readInt());
		ByteBuf online = frame(new ReqContacts(M, 2, "zhangsan", true));
		online.readInt();
		assertEquals(1, online.readByte());
		for (ReqRecord r : new ReqRecord[] { new ReqIfUserOnline(M, 3, "zhangsan", "lisi"),
				new ReqKickOut(M, 4, "zhangsan", "lisi"), new ReqGroupMembers(M, 5, "zhangsan", "lisi"),
				new ReqContactMembers(M, 6, "zhangsan", "lisi") }) {
			ByteBuf b = frame(r);
			b.readInt();
			// Each of these carries "lisi" first, so its length 4 follows the body length.
			assertEquals(4, b.readInt());
		}
		for (ReqRecord r : new ReqRecord[] { new ReqHeartBeat(M, 7, "zhangsan"), new ReqMyIP(M, 8, "zhangsan"),
				new ReqOnlineUsers(M, 9, "zhangsan"), new ReqPingAck(M, 10, "lisi", "zhangsan") })
			assertEquals(0, frame(r).readableBytes());
	}

	@Test
	public void emptyAnswerAndFramesFromADirectBuffer() throws Exception {
		BinaryInformation empty = new BinaryInformation(new BinaryInformation(null, 9).serialize());
		assertEquals(9, empty.getInformationType());
		assertNull(empty.getContent());
		byte[] b = new BinaryInformation(bytes("同意"), 9).serialize();
		// BufferUtils.wrappedBuffer reads the leading int in the same order, so it matches the
		// count of bytes that follow it.
		assertEquals(b.length - 4, BufferUtils.wrappedBuffer(b).readInt());

		ByteBuf g = io.netty.buffer.Unpooled.directBuffer().order(ByteOrder.LITTLE_ENDIAN)
				.writeBytes(new GroupMessage(M, 4, "zhangsan", CONTINUE, bytes("开会"), "jiedao", 4).serialize());
		// The header is read first to move the reader past it, before the body is parsed from the
		// direct buffer.
		new Header(M).deserialize(g);
		GroupMessage group = new GroupMessage();
		group.deserialize(g);
		assertArrayEquals(bytes("开会"), group.getContent());
		ByteBuf f = io.netty.buffer.Unpooled.directBuffer().order(ByteOrder.LITTLE_ENDIAN)
				.writeBytes(new FilePackage(M, 3, "zhangsan", "lisi", bytes("内容"), (byte) 1, "p1").serialize());
		new Header(M).deserialize(f);
		FilePackage chunk = new FilePackage();
		chunk.deserialize(f);
		assertArrayEquals(bytes("内容"), chunk.getData());
	}
}
