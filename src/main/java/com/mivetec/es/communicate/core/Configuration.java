/*
 * Holds the settings one connection needs: server host and port, set in the constructor, plus the
 * system token, the current user ID and several intervals with defaults. ESSocket reads the host,
 * port, token, user ID and maximum user ID length when it connects and builds packets. clone
 * produces an independent copy by passing each getter value through the setters of a new instance.
 */
package com.mivetec.es.communicate.core;

/**
 * 网络通信的基础配置项。
 */
public class Configuration implements Cloneable {

	private String systemToken;
	private String currentUserId;	
	private int messageTimeOut = 30; // 默认30秒

	/**
	 * Stored as a byte, so only values from -128 to 127 fit. ESSocket passes it to Header and to
	 * its frame-length formula, so a value of 13 gives a 40-byte header instead of 36.
	 */
	private byte maxLengthOfUserId = 11; // 用户ID的最大长度。默认是11。
	private int reconnectInterval = 5; // 连接断开之后尝试重新登录的频率（每隔多少秒重新尝试登录）。
	
	private int heartBeatInterval = 5; // 默认心跳间隔为5秒钟。
		
	private String host;
	
	private int port;
	/**
	 * 构造函数。
	 * 
	 * @param host 服务器的地址。
	 * @param port 服务器的端口号。
	 */
	public Configuration(String host,int port){
		this.host = host;
		this.port = port;
	}
	
	public byte getMessageHeaderLength() {
		return 0;
	}

	public String getSystemToken() {
		return systemToken;
	}

	public void setSystemToken(String systemToken) {
		this.systemToken = systemToken;
	}
	
	/**
	 * 心跳间隔。
	 */
	public int getHeartBeatInterval() {
		return heartBeatInterval;
	}

	public void setHeartBeatInterval(int heartBeatInterval) {
		this.heartBeatInterval = heartBeatInterval;
	}
	
	/**
	 * 连接断开之后尝试重新登录的频率（每隔多少秒重新尝试登录）。
	 */
	public int getReconnectInterval() {
		return reconnectInterval;
	}

	public void setReconnectInterval(int reconnectInterval) {
		this.reconnectInterval = reconnectInterval;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * 处理消息的超时时间。默认30秒。
	 */
	public int getMessageTimeOut() {
		return messageTimeOut;
	}

	public void setMessageTimeOut(int messageTimeOut) {
		this.messageTimeOut = messageTimeOut;
	}

	public byte getMaxLengthOfUserId() {
		return maxLengthOfUserId;
	}

	/**
	 * 用户ID的最大长度。若未设置，默认是11。
	 *  
	 * @param maxLen 最大长度。
	 */
	public void setMaxLengthOfUserId(byte maxLen) {
		this.maxLengthOfUserId = maxLen;
	}
	
	@Override
	public Configuration clone(){
		// Host and port go through the constructor and every other field through its setter, so
		// later setter calls on the copy leave this instance unchanged. The String fields share
		// references, and Strings cannot be modified.
		Configuration conf = new Configuration(this.getHost(),this.getPort());
		conf.setSystemToken(this.getSystemToken());
		conf.setCurrentUserId(this.getCurrentUserId());
		conf.setHeartBeatInterval(this.getHeartBeatInterval());
		conf.setMessageTimeOut(this.getMessageTimeOut());
		conf.setMaxLengthOfUserId(this.getMaxLengthOfUserId());
		conf.setReconnectInterval(this.getReconnectInterval());
		return conf;
	}
}
