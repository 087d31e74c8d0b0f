/*
 * Factory for Netty buffers that read and write multi-byte values little-endian, so every int
 * written through them lands low byte first.
 */
package com.mivetec.es.communicate.utils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.ByteOrder;

/**
 * 缓冲区工具：线路上一律为小端字节序，缓冲区为非池化的堆缓冲区（array()即内容）。
 */
public final class BufferUtils {
	private BufferUtils() {
	}

	public static ByteBuf newBuffer() {
		// order returns a view with swapped byte order over the same storage, so callers must keep
		// using the returned buffer rather than the plain one.
		return Unpooled.buffer().order(ByteOrder.LITTLE_ENDIAN);
	}

	public static ByteBuf newBuffer(int initialCapacity) {
		return Unpooled.buffer(initialCapacity).order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * The array is wrapped, not copied; later changes to bytes show through the buffer and the
	 * reverse.
	 */
	public static ByteBuf wrappedBuffer(byte[] bytes) {
		return Unpooled.wrappedBuffer(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}
}
