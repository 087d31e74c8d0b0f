/*
 * Handles the basic session traffic for the passive engine. It answers pings from the server,
 * reacts to forced-out and kicked-out notices, and offers calls that ask for the client's own
 * address, the online users and a user's presence. It also times pings and sends heartbeats and
 * kick-outs. Incoming messages reach onMessage once register has subscribed this instance, and
 * outgoing calls go through the OutterBase helpers to the engine's dispatcher.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.framework.BasicEventListener;
import com.mivetec.es.communicate.framework.IBasicOutter;
import com.mivetec.es.communicate.framework.model.AgileIPE;
import com.mivetec.es.communicate.proto.Header;
import com.mivetec.es.communicate.proto.Packet;
import com.mivetec.es.communicate.proto.ReqHeartBeat;
import com.mivetec.es.communicate.proto.ReqIfUserOnline;
import com.mivetec.es.communicate.proto.ReqKickOut;
import com.mivetec.es.communicate.proto.ReqMyIP;
import com.mivetec.es.communicate.proto.ReqOnlineUsers;
import com.mivetec.es.communicate.proto.ReqPing;
import com.mivetec.es.communicate.proto.ReqPingAck;
import com.mivetec.es.communicate.proto.RespIfUserOnline;
import com.mivetec.es.communicate.proto.RespMyIP;
import com.mivetec.es.communicate.proto.RespOnlineUsers;
import com.mivetec.es.communicate.proto.RespPing;
import com.mivetec.es.communicate.proto.RespRecord;
import com.mivetec.es.communicate.utils.CommonUtils;

import io.netty.buffer.ByteBuf;

import java.util.List;

final class BasicOutter extends OutterBase implements IBasicOutter
{
	/**
	 * This listener is optional, and a later call to addBasicEventListener replaces it; each
	 * notice branch checks it for null first.
	 */
	private BasicEventListener eventListener;

	@Override
	public final void addBasicEventListener(BasicEventListener basicEventListener)
	{
		this.eventListener = basicEventListener;
	}

	public BasicOutter(RapidPassiveEngineImpl engine)
	{
		super(engine);
	}

	@Override
	public final void onMessage(Header header, ByteBuf message)
	{
		super.onMessage(header, message);

		MessageType type = MessageType.getMessageTypeByCode(header.getMessageType());
		switch (type)
		{
		case REQ_PING:
			// A REQ_PING is answered at once with a ReqPingAck. The ack reuses the request's
			// message ID and passes the destination and sender IDs in the reverse of the order
			// they were read. It carries no response object, since no reply is awaited.
			String userId = header.getUserID();
			String destUserId = header.getDestUserID();
			int messageId = header.getMessageID();
			ReqPingAck pingResp = new ReqPingAck(this.getMaxUserIdLength(), messageId, destUserId, userId);
			this.sendPacket(new Packet(pingResp, null));
			break;
		case BE_FORCED_OUT_NOTIFY:
			// The listener hears the notice before the engine shuts down, and the shutdown happens
			// even when no listener is set.
			if (eventListener != null)
			{	
				eventListener.beingPushedOut();	
			}
			this.engine.shutdown();
			break;
		case BE_KICKED_OUT_NOTIFY:
			if (eventListener != null)
			{
				eventListener.beingKickedOut();
			}
			this.engine.shutdown();
			break;
		default:
			break;
		}
	}

	@Override
	public final void register(AbstractPacketChannel bus)
	{
		// The three subscriptions match the cases of the switch in onMessage.
		super.register(bus);
		bus.addListener(MessageType.BE_FORCED_OUT_NOTIFY.getType(), this);
		bus.addListener(MessageType.BE_KICKED_OUT_NOTIFY.getType(), this);
		bus.addListener(MessageType.REQ_PING.getType(), this);
	}

	@Override
	public final AgileIPE getMyIPE()
	{
		ReqMyIP req = new ReqMyIP(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId());
		// The second Packet argument is an empty response of the expected type for sendAndReceive.
		// When that call returns null, this method returns null too.
		Packet packet = new Packet(req, new RespMyIP());
		RespMyIP resp = (RespMyIP) this.sendAndReceive(packet);
		if (resp != null)
		{
			AgileIPE result = new AgileIPE();
			result.setIp(resp.getIp());
			result.setPort(resp.getPort());
			return result;
		}
		else
		{
			return null;
		}
	}

	@Override
	public final List<String> getAllOnlineUsers()
	{
		ReqOnlineUsers req = new ReqOnlineUsers(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId());
		Packet packet = new Packet(req, new RespOnlineUsers());
		RespOnlineUsers resp = (RespOnlineUsers) this.sendAndReceive(packet);
		return resp == null ? null : resp.getUserList();
	}

	@Override
	public final boolean isUserOnline(String userId)
	{
		ReqIfUserOnline req = new ReqIfUserOnline(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId(), userId);
		Packet packet = new Packet(req, new RespIfUserOnline());
		RespRecord resp = this.sendAndReceive(packet);
		// Returns true only for a non-null response whose online flag equals 1.
		return resp != null && ((RespIfUserOnline) resp).getOnline() == 1;
	}

	@Override
	public final void sendHeartBeatMessage()
	{
		ReqHeartBeat req = new ReqHeartBeat(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId());
		Packet packet = new Packet(req, null);
		this.sendPacket(packet, false);
	}

	@Override
	public final int ping()
	{
		// The elapsed time covers the whole sendAndReceive call, whatever it returns. A time of
		// 2000 ms or more maps to -1, so 150 ms returns 150 and 2300 ms returns -1.
		long start = System.currentTimeMillis();
		ReqPing req = new ReqPing(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId());
		Packet packet = new Packet(req, new RespPing());
		this.sendAndReceive(packet);
		int time = (int) (System.currentTimeMillis() - start);
		time = time >= 2000 ? -1 : time;
		return time;
	}

	@Override
	public final int ping(String userId)
	{
		long start = System.currentTimeMillis();
		ReqPing req = new ReqPing(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId(), userId);
		Packet packet = new Packet(req, new RespPing());
		this.sendAndReceive(packet);
		int time = (int) (System.currentTimeMillis() - start);
		time = (time >= 2000 ? -1 : time);
		return time;
	}

	@Override
	public final void kickOut(String userId)
	{
		ReqKickOut req = new ReqKickOut(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId(), userId);
		// The packet has no response object, so the caller gets no confirmation.
		Packet packet = new Packet(req, null);
		this.sendPacket(packet);
	}

}
