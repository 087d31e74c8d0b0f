/*
 * Hooks the embedding app implements for the engine. The engine takes its connection configuration
 * from here. One-way custom messages go to handleInformation. For a query, the bytes handleQuery
 * returns are the reply.
 */
package com.mivetec.es.communicate.framework;

import com.mivetec.es.communicate.core.Configuration;

/**
 * 由使用者实现：提供连接配置，处理收到的自定义消息与请求。
 */
public interface ICustomizeHandler {
	/** 服务器地址等配置；引擎直接使用并修改该对象 */
	Configuration getUserConfiguration();

	void handleInformation(String sourceUserID, int informationType, byte[] info);

	/**
	 * 处理请求并返回应答。
	 * 
	 * @return BinaryInformation序列化后的字节，例如new BinaryInformation(content, type).serialize()
	 */
	byte[] handleQuery(String sourceUserID, int informationType, byte[] info);
}
