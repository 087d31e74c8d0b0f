/*
 * Runs as a thread that takes received buffers from a queue, parses each one's Header and routes
 * it by message type. Types in the notify set go to every listener registered for that type, or to
 * the subclass's handleMessage when none is registered. Any other type is treated as a reply: it
 * is matched by message ID to a Packet that sendAndWaitResponse registered, and the parsed
 * response goes into that packet's one-slot queue. Outgoing packets are only queued here and are
 * pulled out through takePacket. setConfiguration must be called before the thread starts, because
 * run and sendAndWaitResponse both read it.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.core.Configuration;
import com.mivetec.es.communicate.proto.Header;
import com.mivetec.es.communicate.proto.Packet;
import com.mivetec.es.communicate.proto.RespRecord;
import com.mivetec.es.communicate.proto.ResponseTimeoutException;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * 消息通道基类，维护发送队列与接收队列。<br>
 * <br>
 * &nbsp;&nbsp;接收到的通知类消息交给对应消息类型的{@link OutterBase}监听者处理，<br>
 * 没有监听者时交给{@link #handleMessage(Header, ByteBuf)}；其余消息作为请求的反馈，<br>
 * 放入对应{@link Packet}的{@link Packet#responseHandle}，供{@link #sendAndWaitResponse(Packet)}取得。<br>
 */
abstract class AbstractPacketChannel extends Thread {
	private Configuration configuration;
	/**
	 * A LinkedBlockingQueue built without a capacity is bounded only by Integer.MAX_VALUE, so put
	 * does not wait for space in practice.
	 */
	private BlockingQueue<Packet> sendQueue = new LinkedBlockingQueue<Packet>();
	private BlockingQueue<ByteBuf> receiveQueue = new LinkedBlockingQueue<ByteBuf>();
	/**
	 * Keyed by the request's message ID. An entry lives from sendAndWaitResponse until its reply
	 * is parsed or the wait ends.
	 */
	private Map<Integer, Packet> pendingResponses = new ConcurrentHashMap<Integer, Packet>();
	private boolean running = true;
	/**
	 * One list per message type. addListener keeps each list free of equal entries.
	 */
	private Map<Short, List<OutterBase>> listenersByAction = new HashMap<Short, List<OutterBase>>();
	private Logger logger = Logger.getLogger(AbstractPacketChannel.class);

	/**
	 * Message types treated as unsolicited notifications. Every type not listed here is handled as
	 * a reply to a pending request.
	 */
	private HashSet<Short> notifyTypes = new HashSet<Short>(Arrays.asList(
			MessageType.BE_FORCED_OUT_NOTIFY.getType(),
			MessageType.BE_KICKED_OUT_NOTIFY.getType(),
			MessageType.FRIEND_ONLINE_NOTIFY.getType(), // 好友上线
			MessageType.GROUP_MENBER_OFFLINE_NOTIFY.getType(), // 群成员下线
			MessageType.GROUP_MENBER_ONLINE_NOTIFY.getType(), // 群成员上线
			MessageType.REQ_OR_NOTIFY_BROADCAST.getType(), // 广播
			MessageType.REQ_OR_NOTIFY_BROADCAST_BLOB.getType(), MessageType.BLOB.getType(), // blob
			MessageType.BLOB_TAG.getType(), MessageType.QUERY_SYNC.getType(),
			MessageType.NORMAL_MESSAGE_SYNC.getType(), MessageType.REQ_PING.getType(), MessageType.ACK_REQ.getType(),
			MessageType.NORMAL_MESSAGE_ASYNC.getType(),
			MessageType.FILE_TRANSFER.getType(), MessageType.FILE_REJECT_OR_ACCEPT_REQ.getType(),
			MessageType.FILE_PACKAGE.getType(), MessageType.FILE_CANCEL_SEND.getType(),
			MessageType.FILE_CANCEL_RECEIVE.getType(), MessageType.CONTACT_ONLINE.getType(),
			MessageType.CONTACT_OFFLINE.getType(),MessageType.CONTACT_BROADCAST_BLOB.getType(),MessageType.CONTACT_BROADCAST.getType()));


	public final void setConfiguration(Configuration config) {
		this.configuration = config;
	}

	/**
	 * 增加监听者
	 * 
	 * @param action
	 *            消息动作
	 * @param outter
	 *            监听者
	 */
	public final void addListener(short action, OutterBase outter) {
		// The list for a type is created on its first listener, so a type with no listeners has no
		// key, and run falls through to handleMessage for it.
		List<OutterBase> list = listenersByAction.get(action);
		if (list == null) {
			list = new ArrayList<OutterBase>();
			listenersByAction.put(action, list);
		}
		if (!list.contains(outter))
			list.add(outter);
	}

	@Override
	public void run() {
		while (running) {
			try {
				// Blocks until receiveBuffer supplies a buffer.
				ByteBuf buffer = receiveQueue.take();
				// The header layout depends on the configured maximum user-id length, which is why
				// the configuration must be set before the thread starts.
				Header header = new Header(this.configuration.getMaxLengthOfUserId());
				header.deserialize(buffer);
				short messageType = header.getMessageType();
				if (notifyTypes.contains(messageType)) {
					List<OutterBase> outList = listenersByAction.get((short) header
							.getMessageType());

					if (outList != null) {
						// Marks the position just after the header, so each listener reads the
						// body from the same start.
						buffer.markReaderIndex();
						for (OutterBase listener : outList) {
							listener.onMessage(header, buffer);
							buffer.resetReaderIndex();
						}
					} else {
						this.handleMessage(header, buffer);
					}
				} else {
					// A reply whose ID has no pending packet is dropped without notice. This
					// covers a request already timed out, or one sent without waiting.
					Packet packet = pendingResponses.get(header.getMessageID());
					if (packet != null) {
						try {
							// The packet carries a pre-built response object. It gets this header
							// and then parses the body.
							packet.getResponse().setHeader(header);
							packet.getResponse().deserialize(buffer);
							// Hands the response to the thread blocked in sendAndWaitResponse. The
							// queue has one slot, so a second reply with the same ID would find
							// the entry already gone.
							packet.responseHandle.put(packet.getResponse());
						} finally {
							// Runs even if parsing throws, so a malformed reply does not leave the
							// request registered.
							pendingResponses.remove(header.getMessageID());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("error" + e.getMessage());
			}

		}
	}

	/**
	 * 放入包至发送队列，不等待反馈
	 * 
	 * @param packet
	 *            待发送的包
	 */
	final public void enqueuePacket(Packet packet) {
		try {
			sendQueue.put(packet);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final public void enqueuePacketOrDiscard(Packet packet, boolean wait) {
		try {
			// With wait false the packet is kept only when the queue is empty. For example, with
			// one packet still queued the new one is discarded and only logged.
			if(!wait){
				if(sendQueue.size()>0){
				logger.info("channel is busy discard message");
				}else{
					sendQueue.put(packet);
				}
			}else{
				sendQueue.put(packet);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 放入包至发送队列,并阻塞等待响应或等待超时
	 * 
	 * @param packet
	 *            待发送包
	 * @return 响应结果，超时或出错时为null
	 */
	final public RespRecord sendAndWaitResponse(Packet packet) {
		RespRecord resp = null;
		// Each call gets a fresh one-slot queue for run to fill.
		packet.responseHandle = new ArrayBlockingQueue<RespRecord>(1);
		// Registered before enqueuing, so that even an immediate reply finds its packet.
		pendingResponses.put(packet.getRequest().getHeader().getMessageID(), packet);
		try {
			sendQueue.put(packet);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// If enqueuing is interrupted, the entry is removed and null is returned without
			// sending.
			pendingResponses.remove(packet.getRequest().getHeader().getMessageID());
			return null;
		}
		try {
			// Waits at most messageTimeOut seconds. For example, a setting of 10 gives up after 10
			// s, and the exception below leaves resp null.
			resp = packet.responseHandle.poll(configuration.getMessageTimeOut(),
					TimeUnit.SECONDS);
			if (resp == null) {
				throw new ResponseTimeoutException();
			}
			logger.error("resp is" + resp);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ResponseTimeoutException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Always unregisters, so a reply arriving after a timeout is dropped by run.
			pendingResponses.remove(packet.getRequest().getHeader().getMessageID());
		}
		return resp;
	}

	/**
	 * 添加ByteBuffer至接收队列
	 * 
	 * @param byteBuffer
	 *            ByteBuffer
	 */
	public final void receiveBuffer(ByteBuf byteBuffer) {

		try {
			receiveQueue.put(byteBuffer);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取出发送队列中的下一个包
	 * 
	 * @return 发送队列中的下一个包，被中断时为null
	 */
	final public Packet takePacket() {
		Packet packet = null;
		try {
			packet = sendQueue.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return packet;
	}

	/**
	 * 处理连接事件
	 * 
	 * @param evtType
	 *            连接事件类型
	 */
	public abstract void onConnectionEvent(int evtType);

	/**
	 * 处理没有监听者的通知消息
	 * 
	 * @param header
	 *            消息头
	 * @param response
	 *            消息内容
	 * @throws Exception
	 */
	protected abstract void handleMessage(Header header, ByteBuf response) throws Exception;

	final public boolean channelIsBusy() {
		// Busy means at least one packet is queued and has not yet been taken.
		return sendQueue.size()>0;
	}
	

}
