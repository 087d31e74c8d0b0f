package com.mivetec.es.communicate.common;

/**
 * ESF消息类型
 */
public enum MessageType {

	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 * 登录消息。
	 */
	REQ_OR_RESP_LOGON((short)0x70),
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>客户端</em>
	 * 
	 * <p>
	 * <p>
	 * 踢出指定用户的请求消息。
	 */
	REQ_KICK_OUT((short)0x6C),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 * 当前用户的IP地址请求/回复消息。
	 */
	REQ_OR_RESP_MY_IP((short)0x65),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 * 获取在线UserId消息。
	 */
	REQ_OR_RESP_ONLINE_USERS((short)0x6E),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 * 查询指定用户的在线状态。
	 */
	REQ_OR_RESP_IF_USER_ONLINE((short)0x6F),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 * 客户端Ping包
	 */
	REQ_PING((short)0x66),
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>客户端</em>
	 * 
	 * <p>
	 * <p>
	 * 服务端Ping响应包
	 */
	RESP_PING_ACK((short)0x67),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 * 心跳包。
	 */
	REQ_HEART_BEAT((short)0x68),
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>客户端</em>
	 * 
	 * <p>
	 * <p>
	 * 踢出用户下线消息。
	 */
	BE_KICKED_OUT_NOTIFY((short)0x6D),
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>客户端</em>
	 * 
	 * <p>
	 * <p>
	 * 被迫下线消息。
	 */
	BE_FORCED_OUT_NOTIFY((short)0x69),
	
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *      ESF.Extensions.Persistence的异步消息。
	 */
	NORMAL_MESSAGE_ASYNC((short)0xC9),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *      ESF.Extensions.Persistence的同步消息。
	 */
	NORMAL_MESSAGE_SYNC((short)0xCA),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *      查询消息请求。
	 */
	QUERY_SYNC((short)0xCB),
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>客户端</em>
	 * 
	 * <p>
	 * <p>
	 *      查询消息响应。
	 */
	QUERY_RESP((short)0xCC),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *      ESF.Extensions.Persistence的异步大Blob数据传输头。
	 */
	BLOB((short)0xCF),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *      ESF.Extensions.Persistence的异步大Blob数据传输结束标志（长度为0）。
	 */
	BLOB_TAG((short)0xD0),
	
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *      Ack消息请求。
	 */
	ACK_REQ((short)0xCD),
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>客户端</em>
	 * 
	 * <p>
	 * <p>
	 *      Ack消息请求响应。
	 */
	ACK_RESP((short)0xCE),
	
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *      ESF.Extensions.FileTransfer的文件传输请求。
	 */
	FILE_TRANSFER((short)0x12D),
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>客户端</em>
	 */
	FILE_REJECT_OR_ACCEPT_REQ((short)0x12E),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>客户端</em>
	 */
	FILE_PACKAGE((short)0x12F),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>客户端</em>
	 */
	FILE_CANCEL_SEND((short)0x130),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>客户端</em>
	 */
	FILE_CANCEL_RECEIVE((short)0x131),
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *       好友上线提醒。
	 */
	FRIEND_ONLINE_NOTIFY((short)0x1F5),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *        请求/回复好友列表。
	 */
	REQ_OR_RESP_FRIENDS((short)0x1F6),
	
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *        群组成员上线提醒。
	 */
	GROUP_MENBER_ONLINE_NOTIFY((short)0x25A),	
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *        群组成员下线提醒。
	 */
	GROUP_MENBER_OFFLINE_NOTIFY((short)0x259),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *        请求/回复群组成员列表。
	 */
	REQ_OR_RESP_GROUP_MEMBERS((short)0x25B),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *        请求/通知群组广播消息。
	 */
	REQ_OR_NOTIFY_BROADCAST((short)0x25C),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *        请求/通知群组广播BLOB大消息。
	 */
	REQ_OR_NOTIFY_BROADCAST_BLOB((short)0x25D),
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *        联系人上线提醒。
	 */
	CONTACT_ONLINE((short)0x2BE),
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *        联系人下线提醒。
	 */
	CONTACT_OFFLINE((short)0x2BD),
	/**
	 * <p>
	 * 发送方: <em>服务端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *        群邀请。
	 */
	REQ_RESP_CONTACTMATE((short)0x2BF),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *        联系人 广播消息。
	 */
	CONTACT_BROADCAST((short)0x2C0),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *        联系人 广播BLOB大消息。
	 */
	CONTACT_BROADCAST_BLOB((short)0x2C1),
	/**
	 * <p>
	 * 发送方: <em>客户端</em><p>
	 * 接受方: <em>服务端</em>
	 * 
	 * <p>
	 * <p>
	 *        请求/回复联系人列表。
	 */
	REQ_RESP_CONTACT((short)0x2C2);
	
	private short type;

	MessageType(short type) {
	  this.type = type;
	}

	public final short getType() {
	  return type;
	}
	
	public static MessageType getMessageTypeByCode(short code) {
		for (MessageType type : MessageType.values()) {
			if (type.getType() == code) {
				return type;
			}
		}
		return null;
	}
}
