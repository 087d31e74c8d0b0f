/*
 * Relays friend presence notices to an optional listener and fetches friend lists with blocking
 * request/response calls. register subscribes only to FRIEND_ONLINE_NOTIFY, and onMessage turns
 * each notice into a connected or offline event. The two query methods each build a ReqFriends
 * packet paired with a RespFriends for sendAndReceive to fill.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.framework.FriendEventListener;
import com.mivetec.es.communicate.framework.IFriendsOutter;
import com.mivetec.es.communicate.proto.Header;
import com.mivetec.es.communicate.proto.NotifyFriendOnOrOffline;
import com.mivetec.es.communicate.proto.Packet;
import com.mivetec.es.communicate.proto.ReqFriends;
import com.mivetec.es.communicate.proto.RespFriends;
import com.mivetec.es.communicate.utils.CommonUtils;

import io.netty.buffer.ByteBuf;

import java.util.List;

final class FriendService extends OutterBase implements IFriendsOutter
{
	private FriendEventListener friendListener;

	@Override
	public final void setFriendEventListener(
			FriendEventListener eventListener)
	{
		this.friendListener = eventListener;
	}

	public FriendService(RapidPassiveEngineImpl rapidPassiveEngine)
	{
		super(rapidPassiveEngine);
	}

	@Override
	public final void onMessage(Header header, ByteBuf byteBuf)
	{
		super.onMessage(header, byteBuf);
		// Without a listener the notice is not decoded at all.
		if (this.friendListener != null
				&& header.getMessageType() == MessageType.FRIEND_ONLINE_NOTIFY
						.getType())
		{
			// Decoding or listener errors are printed and dropped so that they do not reach the
			// dispatching channel.
			try
			{
				NotifyFriendOnOrOffline notify = new NotifyFriendOnOrOffline();
				notify.deserialize(byteBuf);
				// A connected value of 1 means online; any other value is reported as offline.
				if (notify.getConnected() == 1)
				{
					this.friendListener.friendConnected(notify
							.getFriendUserID());
				} else
				{
					this.friendListener.friendOffline(notify.getFriendUserID());
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	@Override
	public final void register(AbstractPacketChannel bus)
	{
		super.register(bus);

		bus.addListener(MessageType.FRIEND_ONLINE_NOTIFY.getType(),
				this);
	}

	@Override
	public final List<String> getAllOnlineFriends()
	{
		int messageID = CommonUtils.generateMessageId();
		ReqFriends req = new ReqFriends(this.getMaxUserIdLength(), messageID,
				this.getCurrentUserId(), true);
		Packet packet = new Packet(req, new RespFriends());
		// The true flag in the request asks for online friends. A null response from
		// sendAndReceive is passed on as null, not as an empty list.
		RespFriends resp = (RespFriends) this.sendAndReceive(packet);
		return resp == null ? null : resp.getUserList();
	}


	@Override
	public final List<String> getFriends(String tag)
	{
		int messageID = CommonUtils.generateMessageId();
		// The tag is sent instead of the online flag, and a null response again yields null.
		ReqFriends req = new ReqFriends(this.getMaxUserIdLength(), messageID,
				this.getCurrentUserId(), tag);
		Packet packet = new Packet(req, new RespFriends());
		RespFriends resp = (RespFriends) this.sendAndReceive(packet);
		return resp == null ? null : resp.getUserList();
	}
}
