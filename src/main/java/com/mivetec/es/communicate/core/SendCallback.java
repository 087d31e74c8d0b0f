/*
 * Base for Netty write-completion listeners that remember which file transfer project a written
 * fragment belongs to. Subclasses supply operationComplete and read projectId there.
 */
package com.mivetec.es.communicate.core;

import io.netty.channel.ChannelFutureListener;

/**
 * 文件项目的写出完成回调：一个分片写入通道后被调用。
 */
public abstract class SendCallback<T> implements ChannelFutureListener {
	/** 所属文件传输项目的ID */
	protected final String projectId;

	protected SendCallback(String projectId) {
		this.projectId = projectId;
	}
}
