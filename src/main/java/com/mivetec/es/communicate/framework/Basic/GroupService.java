/*
 * Handles group traffic: member online and offline notices, plain broadcasts and fragmented blob
 * broadcasts, each forwarded to an optional listener, plus requests for a group's members.
 * Outgoing blobs are cut into fixed-size fragments that share one blob id. Incoming fragments are
 * buffered in blobBuffers by sender and blob id until the fragment flagged last arrives, and the
 * joined bytes are then delivered as one broadcast.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.common.ActionTypeOnChannelIsBusy;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.framework.GroupEventListener;
import com.mivetec.es.communicate.framework.IGroupOutter;
import com.mivetec.es.communicate.framework.model.GroupMates;
import com.mivetec.es.communicate.proto.BlobMessage;
import com.mivetec.es.communicate.proto.GroupMessage;
import com.mivetec.es.communicate.proto.Header;
import com.mivetec.es.communicate.proto.NotifyGroupMemberOffline;
import com.mivetec.es.communicate.proto.NotifyGroupMemberOnline;
import com.mivetec.es.communicate.proto.Packet;
import com.mivetec.es.communicate.proto.ReqGroupMembers;
import com.mivetec.es.communicate.proto.RespGroupMemebers;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.CommonUtils;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

final class GroupService extends OutterBase implements IGroupOutter
{
	private GroupEventListener groupListener;

	/**
	 * Maps sender user id to blob id to the bytes gathered so far. An inner entry lives from a
	 * blob's first fragment until its last.
	 */
	private Map<String, Map<Integer, ByteBuf>> blobBuffers = new HashMap<String, Map<Integer, ByteBuf>>();

	public GroupService(RapidPassiveEngineImpl rapidPassiveEngine)
	{
		super(rapidPassiveEngine);
	}

	@Override
	public final void setGroupEventListener(
			GroupEventListener groupEventListener)
	{
		this.groupListener = groupEventListener;
	}

	@Override
	public final void onMessage(Header header, ByteBuf byteBuf)
	{
		super.onMessage(header, byteBuf);

		MessageType type = MessageType.getMessageTypeByCode(header
				.getMessageType());
		// Exceptions from decoding or from the listener are printed and dropped here.
		try
		{
			switch (type)
			{
			case GROUP_MENBER_OFFLINE_NOTIFY:
				// Notices are decoded only when a listener is set.
				if (this.groupListener != null)
				{
					NotifyGroupMemberOffline notify = new NotifyGroupMemberOffline();
					notify.deserialize(byteBuf);

					this.groupListener.groupmateOffline(notify.getMemberID());
				}
				break;
			case GROUP_MENBER_ONLINE_NOTIFY:
				if (this.groupListener != null)
				{
					NotifyGroupMemberOnline notify = new NotifyGroupMemberOnline();
					notify.deserialize(byteBuf);

					this.groupListener.groupmateConnected(notify.getMemberID());
				}
				break;
			case REQ_OR_NOTIFY_BROADCAST:
				if (this.groupListener != null)
				{
					GroupMessage notify = new GroupMessage();
					notify.deserialize(byteBuf);
					notify.setHeader(header);

					// The sender comes from the header and the group id from the message body.
					this.groupListener.broadcastReceived(header.getUserID(),
							notify.getGroupID(), notify.getInformationType(), notify.getContent());
				}
				break;
			case REQ_OR_NOTIFY_BROADCAST_BLOB:

				// Fragments are buffered even without a listener, so their entries are still
				// removed from the map when the last one arrives.
				BlobMessage blob = new BlobMessage();
				blob.deserialize(byteBuf);

				int blobId = blob.getBlobID();
				String senderUID = header.getUserID();
				Map<Integer, ByteBuf> map = this.blobBuffers.get(senderUID);

				if (map == null)
				{
					map = new HashMap<Integer, ByteBuf>();
					this.blobBuffers.put(senderUID, map);
				}

				// Fragments are appended in arrival order; the fragment index is not consulted.
				ByteBuf blobBuf = map.get(blobId);
				if (blobBuf == null)
				{
					// The buffer starts at 4096 bytes, and writeBytes grows it as later fragments
					// arrive.
					blobBuf = BufferUtils.newBuffer(4096);
					map.put(blobId, blobBuf);
				}
				blobBuf.writeBytes(blob.getFragment());

				if (blob.getIsLast() == 1)
				{
					// The blob is removed before delivery, so a later blob from the same sender
					// with the same id starts from an empty buffer.
					map.remove(blobId);
					if (this.groupListener != null)
					{
						// The capacity is trimmed to the bytes written before the backing array is
						// passed on. Here the group id comes from the header's destination field,
						// not from the blob body.
						blobBuf.capacity(blobBuf.writerIndex());
						this.groupListener.broadcastReceived(senderUID,
								header.getDestUserID(),
								blob.getInformationType(), blobBuf.array());
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void register(AbstractPacketChannel bus)
	{
		super.register(bus);

		bus.addListener(MessageType.GROUP_MENBER_OFFLINE_NOTIFY.getType(),
				this);
		bus.addListener(MessageType.GROUP_MENBER_ONLINE_NOTIFY.getType(), this);
		bus.addListener(MessageType.REQ_OR_NOTIFY_BROADCAST.getType(), this);
		bus.addListener(MessageType.REQ_OR_NOTIFY_BROADCAST_BLOB.getType(),
				this);
	}

	@Override
	public final GroupMates getGroupMembers(String groupID)
	{
		int messageID = CommonUtils.generateMessageId();
		ReqGroupMembers req = new ReqGroupMembers(this.getMaxUserIdLength(),
				messageID, this.getCurrentUserId(), groupID);
		Packet packet = new Packet(req, new RespGroupMemebers());
		RespGroupMemebers resp = (RespGroupMemebers) this.sendAndReceive(packet);
		// A null response yields null; otherwise both member lists are set on a new GroupMates.
		if (resp == null) return null;

		GroupMates mates = new GroupMates();
		mates.setOfflineMates(resp.getMembersOffline());
		mates.setOnlineMates(resp.getMembersOnline());

		return mates;
	}

	@Override
	public final void broadcast(String groupID, int broadcastType,
			byte[] broadcastContent, ActionTypeOnChannelIsBusy action)
	{
		int messageID = CommonUtils.generateMessageId();
		GroupMessage req = new GroupMessage(this.getMaxUserIdLength(),
				messageID, this.getCurrentUserId(), action, broadcastContent,
				groupID, broadcastType);
		Packet packet = new Packet(req, null);

		// CONTINUE uses the one-argument sendPacket, and every other action calls the overload
		// with false.
		if (action.equals(ActionTypeOnChannelIsBusy.CONTINUE))
			this.sendPacket(packet);
		else
			this.sendPacket(packet, false);
	}

	@Override
	public final void broadcastBlob(String groupID, int broadcastType,
			byte[] blobContent, String tag, int fragmentSize,
			ActionTypeOnChannelIsBusy action)
	{
		// Null or empty content sends nothing; a null group id is replaced by "_0" below.
		if (blobContent == null || blobContent.length == 0)
			return;

		if (groupID == null)
			groupID = "_0";

		// The fragment count is the ceiling of length / fragmentSize. For example, 10000 bytes at
		// 4096 gives 2, plus 1 for the 1808-byte remainder, so 3 fragments.
		int fragmentLength = blobContent.length / fragmentSize;
		if (blobContent.length % fragmentSize > 0)
			fragmentLength++;

		// Every fragment shares one blob id, so the receiver can group them under this sender.
		int blobID = CommonUtils.generateBlobId();

		for (int i = 0; i < fragmentLength; i++)
		{
			int startIndex = i * fragmentSize;
			// Each fragment ends at the next multiple of fragmentSize or at the content end,
			// whichever is smaller. In the example the third fragment spans bytes 8192 to 9999, a
			// length of 1808.
			int length = ((i + 1) * fragmentSize > blobContent.length ? blobContent.length
					: (i + 1) * fragmentSize)
					- startIndex;

			byte[] fragmentData = new byte[length];

			System.arraycopy(blobContent, startIndex, fragmentData, 0, length);

			boolean isLast = false;
			// Only the final fragment carries the last flag, which is what triggers delivery on
			// the receiving side.
			if (i == fragmentLength - 1)
				isLast = true;

			BlobMessage message = new BlobMessage(this.getMaxUserIdLength(),
					CommonUtils.generateMessageId(), this.getCurrentUserId(),
					groupID, broadcastType, blobID, fragmentData, i, isLast);

			// The header type is set to the blob broadcast type so that receivers route the
			// message to their blob branch.
			message.getHeader().setMessageType(
					MessageType.REQ_OR_NOTIFY_BROADCAST_BLOB.getType());
			Packet packet = new Packet(message, null);

			if (action.equals(ActionTypeOnChannelIsBusy.CONTINUE))
				this.sendPacket(packet);
			else
				this.sendPacket(packet, false);
		}
	}
}
