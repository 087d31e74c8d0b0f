/*
 * Client engine contract. Call initialize once to connect and log on, then reach file, basic,
 * custom, friend, group and contact traffic through the outter accessors, and call close when
 * done. Reply timeout, heartbeat span and system token each have a getter and setter pair.
 * connected and channelIsBusy expose the link state. sendMessage sends tagged bytes straight to
 * one user.
 */
package com.mivetec.es.communicate.framework;

import android.content.Context;

import com.mivetec.es.communicate.framework.model.AgileIPE;
import com.mivetec.es.communicate.proto.RespLogon;

/**
 * 客户端引擎：登录服务器，并通过各Outter收发消息。一个引擎只用于一次登录。
 */
public interface IRapidPassiveEngine {
	void setEngineEventListener(EngineEventListener engineEventListener);

	/** 关闭连接，停止心跳 */
	void close();

	int getWaitResponseTimeoutInSecs();

	void setWaitResponseTimeoutInSecs(int secs);

	String getSystemToken();

	void setSystemToken(String token);

	String getCurrentUserID();

	int getHeartBeatSpanInSecs();

	void setHeartBeatSpanInSecs(int secs);

	boolean connected();

	boolean channelIsBusy();

	IFileOutter getFileOutter();

	IBasicOutter getBasicOutter();

	ICustomizeHandler getCustomizeHandler();

	ICustomizeOutter getCustomizeOutter();

	IFriendsOutter getFriendsOutter();

	IGroupOutter getGroupOutter();

	IContactsOutter getContactsOutter();

	AgileIPE getServerAddress();

	/** 发送带文本标签的消息，对方以EngineEventListener.messageReceived收到 */
	void sendMessage(String targetUserID, int messageType, byte[] message, String tag);

	void sendMessage(String targetUserID, int messageType, byte[] message, String tag, int fragmentSize);

	/**
	 * The handler learns through onResult whether sending succeeded, and receives handlerTag back
	 * as its tag argument so the caller can match the result to this call.
	 */
	void sendMessage(String targetUserID, int messageType, byte[] message, String tag, int fragmentSize,
			ResultHandler handler, Object handlerTag);

	/**
	 * 连接服务器并登录（阻塞，最多5秒）。
	 * 
	 * @return 登录响应，getLogonResult()为0表示成功；超时未收到为null
	 */
	RespLogon initialize(String userID, String logonPassword, String token, int timeout,
			ICustomizeHandler customizeHandler, Context context);
}
