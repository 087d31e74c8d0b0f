/*
 * Two independent process-wide counters hand out IDs without locking.
 */
package com.mivetec.es.communicate.utils;

import java.util.concurrent.atomic.AtomicInteger;

public final class CommonUtils {
	/**
	 * incrementAndGet makes the first ID 1. After Integer.MAX_VALUE the counter wraps to
	 * Integer.MIN_VALUE.
	 */
	private static final AtomicInteger MESSAGE_ID = new AtomicInteger();
	private static final AtomicInteger BLOB_ID = new AtomicInteger();

	private CommonUtils() {
	}

	/** 进程内唯一的消息ID，用于匹配请求与响应 */
	public static int generateMessageId() {
		return MESSAGE_ID.incrementAndGet();
	}

	/** 发送方内唯一的Blob ID，接收方按(发送者, blobID)拼接分片 */
	public static int generateBlobId() {
		return BLOB_ID.incrementAndGet();
	}
}
