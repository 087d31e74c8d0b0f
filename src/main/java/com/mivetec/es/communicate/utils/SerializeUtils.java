/*
 * Length-prefixed field helpers. The int-length forms suit variable data. The fixed forms always
 * occupy one length byte plus a fixed width, so header offsets stay constant. Byte order follows
 * the buffer given, little-endian when it comes from BufferUtils.
 */
package com.mivetec.es.communicate.utils;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/**
 * 序列化工具：int长度+数据，以及消息头中1字节长度+定长补零的字段。字符串一律UTF-8。
 */
public final class SerializeUtils {
	private SerializeUtils() {
	}

	/** 写入int长度，再写入数据 */
	public static void writeDataWithIntLen(ByteBuf buf, byte[] data) {
		// A null array is written as length 0, so the reader cannot tell it from an empty one.
		if (data == null) {
			buf.writeInt(0);
			return;
		}
		buf.writeInt(data.length);
		buf.writeBytes(data);
	}

	/** 读取int长度，再读取该长度的UTF-8字符串；长度不大于0时为"" */
	public static String readStrIntLen(ByteBuf buf) {
		int len = buf.readInt();
		// A zero or negative length consumes nothing beyond the int itself.
		if (len <= 0) {
			return "";
		}
		byte[] data = new byte[len];
		buf.readBytes(data);
		return new String(data, StandardCharsets.UTF_8);
	}

	/** 写入1字节长度、数据，再补零至fixLen字节，共1+fixLen字节 */
	public static void writeDataWithByteLenFillZeo(ByteBuf buf, byte[] data, int fixLen) {
		// The data is checked before anything is written, so an oversized field leaves the buffer
		// unchanged.
		if (data.length > fixLen) {
			throw new IllegalArgumentException("data length " + data.length + " exceeds " + fixLen);
		}
		buf.writeByte(data.length);
		buf.writeBytes(data);
		// Example: 3 data bytes with fixLen 32 write 1 + 3 + 29 zero bytes, 33 in all.
		buf.writeZero(fixLen - data.length);
	}

	/** 读取1字节长度n，再读取fixLen字节，返回前n字节的UTF-8字符串 */
	public static String readStrByteLenFixLen(ByteBuf buf, int fixLen) {
		// The whole fixed width is consumed whatever the length byte says, keeping the next field
		// aligned.
		int len = buf.readUnsignedByte();
		byte[] data = new byte[fixLen];
		buf.readBytes(data);
		// Math.min caps a length byte larger than the field. Example: length 5, fixLen 32 consumes
		// 33 bytes and decodes the first 5.
		return new String(data, 0, Math.min(len, fixLen), StandardCharsets.UTF_8);
	}
}
