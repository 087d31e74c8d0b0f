/*
 * Builds the engine's packet channel as an anonymous subclass and creates the service objects
 * around it. The subclass handles notifications that have no registered listener: custom messages,
 * queries answered with QUERY_RESP, ACK_REQ acknowledgements, and reassembly of BLOB and BLOB_TAG
 * fragments. It also maps connection event codes to the EngineEventListener. initialize must run
 * first, since it sets the configuration, starts the channel thread, creates the socket and logs
 * on. Only on a successful logon does it start the socket, schedule heartbeats and register the
 * services on the channel. Outgoing tagged messages are packed into a BlobAndTagContract and sent
 * as BLOB_TAG fragments through the customize service.
 */
package com.mivetec.es.communicate.framework.Basic;

import android.content.Context;

import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.core.Configuration;
import com.mivetec.es.communicate.core.NetworkObserver;
import com.mivetec.es.communicate.framework.EngineEventListener;
import com.mivetec.es.communicate.framework.IBasicOutter;
import com.mivetec.es.communicate.framework.IContactsOutter;
import com.mivetec.es.communicate.framework.ICustomizeHandler;
import com.mivetec.es.communicate.framework.ICustomizeOutter;
import com.mivetec.es.communicate.framework.IFileOutter;
import com.mivetec.es.communicate.framework.IFriendsOutter;
import com.mivetec.es.communicate.framework.IGroupOutter;
import com.mivetec.es.communicate.framework.IRapidPassiveEngine;
import com.mivetec.es.communicate.framework.ResultHandler;
import com.mivetec.es.communicate.framework.model.AgileIPE;
import com.mivetec.es.communicate.proto.BinaryInformation;
import com.mivetec.es.communicate.proto.BlobAndTagContract;
import com.mivetec.es.communicate.proto.BlobMessage;
import com.mivetec.es.communicate.proto.CustomAck;
import com.mivetec.es.communicate.proto.CustomMessage;
import com.mivetec.es.communicate.proto.Header;
import com.mivetec.es.communicate.proto.Packet;
import com.mivetec.es.communicate.proto.RespLogon;
import com.mivetec.es.communicate.utils.BufferUtils;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

class RapidPassiveEngineImpl implements IRapidPassiveEngine {
	private ESSocket socket;
	private Configuration configuration;
	private AbstractPacketChannel dispatcher;
	private BasicOutter basicOutter;
	private FriendService friendsOutter;
	private GroupService groupOutter;
	private FileTransferService fileOutter;
	private ContactsOutter contactsOutter;
	private CustomizeOutter customizeOutter;
	private ICustomizeHandler customizeHandler;
	private EngineEventListener listener;
	Logger logger = Logger.getLogger(RapidPassiveEngineImpl.class);
	/**
	 * Partial blobs keyed by sender user ID, then by blob ID. In the shown code it is used only
	 * from handleMessage, which the channel thread calls. An entry is removed when its last
	 * fragment arrives.
	 */
	private Map<String, Map<Integer, ByteBuf>> blobBuffers = new HashMap<String, Map<Integer, ByteBuf>>();

	@Override
	public void setEngineEventListener(EngineEventListener engineEventListener) {
		this.listener = engineEventListener;
	}

	public RapidPassiveEngineImpl() {
		dispatcher = new AbstractPacketChannel() {
			@Override
			protected final void handleMessage(Header header, ByteBuf buffer) throws Exception {
				MessageType type = MessageType.getMessageTypeByCode(header.getMessageType());
				switch (type) {
				case NORMAL_MESSAGE_SYNC:
				case NORMAL_MESSAGE_ASYNC:
					CustomMessage notify = new CustomMessage();
					notify.deserialize(buffer);
					notify.setHeader(header);
					// customizeHandler is set in initialize before the channel thread starts.
					customizeHandler.handleInformation(header.getUserID(), notify.getInformationType(),
							notify.getContent());
					break;
				case QUERY_SYNC:
					notify = new CustomMessage();
					notify.deserialize(buffer);
					notify.setHeader(header);
					byte[] bytes = customizeHandler.handleQuery(header.getUserID(), notify.getInformationType(),
							notify.getContent());
					logger.error("同意语音请求");
					BinaryInformation binInfo = new BinaryInformation(bytes);
					// The answer reuses the query's message ID, so the asker's pending entry
					// matches it. It is addressed back to the query's sender.
					CustomMessage resp = new CustomMessage(configuration.getMaxLengthOfUserId(),
							header.getMessageID(), configuration.getCurrentUserId(), header.getUserID(),
							binInfo.getInformationType(), binInfo.getContent(), MessageType.QUERY_RESP);
					// A packet with a null response is only queued; nothing waits for it.
					enqueuePacket(new Packet(resp, null));
					break;
				case QUERY_RESP:
					CustomMessage req = new CustomMessage();
					req.deserialize(buffer);
					req.setHeader(header);
					customizeHandler.handleInformation(header.getUserID(), req.getInformationType(), req.getContent());
					break;
				case ACK_REQ:
					req = new CustomMessage();
					req.deserialize(buffer);
					req.setHeader(header);
					// The acknowledgement is queued before the handler sees the content.
					CustomAck ack = new CustomAck(header);
					enqueuePacket(new Packet(ack, null));
					CustomMessage customMessage = new CustomMessage();
					customizeHandler.handleInformation(header.getUserID(), req.getInformationType(), req.getContent());
					break;
				case BLOB:
					BlobMessage blob = new BlobMessage();
					blob.deserialize(buffer);
					int blobId = blob.getBlobID();
					String senderUID = header.getUserID();
					Map<Integer, ByteBuf> map = blobBuffers.get(senderUID);
					if (map == null) {
						map = new HashMap<Integer, ByteBuf>();
						blobBuffers.put(senderUID, map);
					}
					ByteBuf blobBuf = map.get(blobId);
					if (blobBuf == null) {
						// The first fragment of a blob starts a buffer with initial capacity 4096.
						// Later fragments are appended in arrival order.
						blobBuf = BufferUtils.newBuffer(4096);
						map.put(blobId, blobBuf);
					}

					blobBuf.writeBytes(blob.getFragment());
					// The entry is removed on the last fragment even when there is no handler, so
					// the partial data is not kept.
					if (blob.getIsLast() == 1) {
						map.remove(blobId);
						if (customizeHandler != null) {
							// Capacity is cut to the bytes written before array() is handed on.
							// For example, fragments of 2048, 2048 and 500 give 4596 bytes.
							blobBuf.capacity(blobBuf.writerIndex());
							customizeHandler.handleInformation(senderUID, blob.getInformationType(), blobBuf.array());
						}
					}
					break;
				case BLOB_TAG:
					blob = new BlobMessage();
					blob.deserialize(buffer);
					blobId = blob.getBlobID();
					senderUID = header.getUserID();
					map = blobBuffers.get(senderUID);
					if (map == null) {
						map = new HashMap<Integer, ByteBuf>();
						blobBuffers.put(senderUID, map);
					}
					blobBuf = map.get(blobId);
					if (blobBuf == null) {
						blobBuf = BufferUtils.newBuffer(4096);
						map.put(blobId, blobBuf);
					}

					blobBuf.writeBytes(blob.getFragment());
					// A BLOB_TAG blob is decoded into message and tag and delivered to the
					// EngineEventListener, not to the customize handler. Delivery needs both to be
					// non-null.
					if (blob.getIsLast() == 1) {
						map.remove(blobId);
						if (customizeHandler != null) {
							blobBuf.capacity(blobBuf.writerIndex());
							BlobAndTagContract blobAndTagContract = new BlobAndTagContract();
							blobAndTagContract.deserialize(blobBuf);
							if (listener != null) {
								listener.messageReceived(senderUID, blob.getInformationType(),
										blobAndTagContract.getMsg(), blobAndTagContract.getTag());
							}
						}
					}
					break;
				default:
					break;
				}
			}

			@Override
			public final void onConnectionEvent(int evtType) {
				switch (evtType) {
				// Event 1 sends a heartbeat only while socket status is 1, the value connected
				// also treats as connected. Events 2, 3 and 5 are forwarded only when a listener
				// is set; other codes are ignored.
				case 1:
					if (socket.getStatus() == 1) {
						basicOutter.sendHeartBeatMessage();
					}
					break;
				case 2:
					if (listener != null)
						listener.connectionRebuildStart();
					break;
				case 3:
					if (listener != null)
						listener.connectionInterrupted();
					break;
				case 5:
					if (listener != null)
						listener.relogonCompleted(socket.getLogonResponse());
					break;
				default:
					break;
				}
			}
		};
		basicOutter = new BasicOutter(this);
		customizeOutter = new CustomizeOutter(this);
		fileOutter = new FileTransferService(this);
		friendsOutter = new FriendService(this);
		groupOutter = new GroupService(this);
		contactsOutter = new ContactsOutter(this);
	}

	protected final AbstractPacketChannel getDispatcher(){
		return this.dispatcher;
	}
	
	public final Configuration getConnectionState() {
		return configuration;
	}

	@Override
	public void close() {
		shutdown();
	}

	/**
	 * 关闭连接，并停止心跳、网络监听与socket管理
	 */
	public final void shutdown() {
		// socket is created in initialize, so shutdown before a call to initialize throws
		// NullPointerException.
		socket.disableReconnect(false);
		HeartBeatManager.getInstance().cancelHeartbeatTimer();
		NetworkObserver.getInstance().destory();
		SocketManager.getInstance().distory();
		socket.close();
		fileOutter.executor.shutdown();
	}

	@Override
	public int getWaitResponseTimeoutInSecs() {
		return configuration.getMessageTimeOut();
	}

	@Override
	public void setWaitResponseTimeoutInSecs(int secs) {
		configuration.setMessageTimeOut(secs);
	}

	/**
	 * 获取系统消息验证票据
	 */
	@Override
	public String getSystemToken() {
		return configuration.getSystemToken();
	}

	@Override
	public void setSystemToken(String token) {
		configuration.setSystemToken(token);
	}

	@Override
	public String getCurrentUserID() {
		return configuration.getCurrentUserId();
	}

	@Override
	public int getHeartBeatSpanInSecs() {
		return configuration.getHeartBeatInterval();
	}

	@Override
	public void setHeartBeatSpanInSecs(int secs) {
		configuration.setHeartBeatInterval(secs);
	}

	@Override
	public boolean connected() {
		return socket.getStatus() == 1;
	}

	@Override
	public IFileOutter getFileOutter() {
		return fileOutter;
	}

	@Override
	public IBasicOutter getBasicOutter() {
		return basicOutter;
	}

	@Override
	public ICustomizeHandler getCustomizeHandler() {
		return customizeHandler;
	}

	@Override
	public ICustomizeOutter getCustomizeOutter() {
		return customizeOutter;
	}

	@Override
	public IFriendsOutter getFriendsOutter() {
		return friendsOutter;
	}

	@Override
	public IGroupOutter getGroupOutter() {
		return groupOutter;
	}

	@Override
	public IContactsOutter getContactsOutter() {
		return contactsOutter;
	}

	@Override
	public boolean channelIsBusy() {
		return dispatcher.channelIsBusy();
	}

	@Override
	public AgileIPE getServerAddress() {
		AgileIPE addr = new AgileIPE();
		addr.setIp(configuration.getHost());
		addr.setPort(configuration.getPort());
		return addr;
	}

	@Override
	public void sendMessage(String targetUserID, int messageType, byte[] message, String tag) {
		// Uses a default fragment size of 2048 bytes.
		this.sendMessage(targetUserID, messageType, message, tag, 2048);
	}

	@Override
	public void sendMessage(String targetUserID, int messageType, byte[] message, String tag, int fragmentSize) {
		BlobAndTagContract blobAndTagContract = new BlobAndTagContract(message, tag);
		byte[] buffer = null;
		try {
			buffer = blobAndTagContract.serialize().array();
		} catch (Exception e1) {

		}
		customizeOutter.sendBlobWithType(targetUserID, messageType, buffer, fragmentSize, MessageType.BLOB_TAG.getType());
	}

	@Override
	public void sendMessage(String targetUserID, int messageType, byte[] message, String tag, int fragmentSize,
			final ResultHandler handler, Object handlerTag) {
		BlobAndTagContract blobAndTagContract = new BlobAndTagContract(message, tag);
		try {
			byte[] buffer = blobAndTagContract.serialize().array();
			customizeOutter.sendBlobWithType(targetUserID, messageType, buffer, fragmentSize, MessageType.BLOB_TAG.getType());
		} catch (Exception e) {
			// The handler gets false if serializing or sending throws, and true otherwise. It is
			// called on the caller's thread after the send call returns.
			handler.onResult(false, handlerTag);
			return;
		}
		handler.onResult(true, handlerTag);
	}

	@Override
	public RespLogon initialize(String userID, String logonPassword, String token, int timeout,
			ICustomizeHandler customizeHandler, Context context) {
		this.customizeHandler = customizeHandler;
		RespLogon logonResp = null;
		// The configuration comes from the handler, so customizeHandler must be non-null.
		configuration = customizeHandler.getUserConfiguration();
		configuration.setCurrentUserId(userID);
		// The channel needs the configuration before start, because run reads it for every buffer.
		dispatcher.setConfiguration(configuration);
		dispatcher.start();
		socket = new ESSocket(configuration, dispatcher);
		socket.setPassword(logonPassword);
		try {
			logonResp = socket.logon();
			logger.error("resp is:" + logonResp.getLogonResult() + " " + logonResp.getFailureCause());
			// A nonzero logon result is returned without starting the socket thread, heartbeats or
			// listener registration.
			if (logonResp.getLogonResult() != 0) {
				return logonResp;
			}
		} catch (Exception e1) {
			// On an exception, logonResp is returned as it stands, which is null if logon itself
			// threw.
			return logonResp;
		}
		socket.start();
		basicOutter.register(dispatcher);
		HeartBeatManager.getInstance().init(context);
		HeartBeatManager.getInstance().register(dispatcher);
		// The heartbeat period is the configured heartbeat interval.
		HeartBeatManager.getInstance().scheduleHeartbeat(configuration.getHeartBeatInterval());
		basicOutter.register(dispatcher);
		friendsOutter.register(dispatcher);
		groupOutter.register(dispatcher);
		fileOutter.register(dispatcher);
		contactsOutter.register(dispatcher);
		return logonResp;

	}

}
