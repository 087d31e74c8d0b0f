/*
 * Passes contact events to one listener and sends contact queries and broadcasts. Online, offline,
 * broadcast and blob-fragment messages reach onMessage after register subscribes this instance.
 * Blob fragments are held in blobBuffers, per sender and blob ID, until the last one arrives and
 * the whole blob is handed over. Queries wait in sendAndReceive, while broadcasts are only queued.
 * broadcastBlob splits data into fragments of the kind the blob branch of onMessage puts back
 * together.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.common.ActionTypeOnChannelIsBusy;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.framework.ContactsEventListener;
import com.mivetec.es.communicate.framework.IContactsOutter;
import com.mivetec.es.communicate.framework.model.GroupMates;
import com.mivetec.es.communicate.proto.BlobMessage;
import com.mivetec.es.communicate.proto.ContactMessage;
import com.mivetec.es.communicate.proto.Header;
import com.mivetec.es.communicate.proto.Packet;
import com.mivetec.es.communicate.proto.ReqContactMembers;
import com.mivetec.es.communicate.proto.ReqContacts;
import com.mivetec.es.communicate.proto.ResContacts;
import com.mivetec.es.communicate.proto.RespGroupMemebers;
import com.mivetec.es.communicate.proto.UserContract;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.CommonUtils;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ContactsOutter extends OutterBase implements IContactsOutter
{
	private ContactsEventListener contactsListener;

	/**
	 * Maps each sender's user ID to a map from blob ID to a partly built buffer. A blob's entry is
	 * removed when its last fragment arrives, but the sender's own map stays.
	 */
	private Map<String, Map<Integer, ByteBuf>> blobBuffers = new HashMap<String, Map<Integer, ByteBuf>>();

	public ContactsOutter(RapidPassiveEngineImpl engine)
	{
		super(engine);
	}

	@Override
	public final void onMessage(Header header, ByteBuf message)
	{
		super.onMessage(header, message);

		// With no listener set, nothing is decoded, so blob fragments that arrive then are never
		// buffered.
		ContactsEventListener listener = this.contactsListener;
		if (listener==null)
		{
			return;
		}
		// Any exception from decoding or from the listener is printed and swallowed, so onMessage
		// never throws.
		try
		{
			if (header.getMessageType() == MessageType.CONTACT_ONLINE.getType() && contactsListener!=null)
			{
			    UserContract uc=new UserContract();
			    uc.deserialize(message);
				this.contactsListener.contactsConnected(uc.getUserID());
			}
			else if (header.getMessageType() == MessageType.CONTACT_OFFLINE.getType() && contactsListener!=null)
			{	


				UserContract uc=new UserContract();
				uc.deserialize(message);
				this.contactsListener.contactsOffline(uc.getUserID());
			}
			else if (header.getMessageType() == MessageType.CONTACT_BROADCAST.getType() && contactsListener!=null)
			{				
				ContactMessage broadCastMsg = new ContactMessage();
				broadCastMsg.deserialize(message);
				// The header is attached to the decoded message, but the listener only gets the
				// sender ID, group ID, information type and content.
				broadCastMsg.setHeader(header);
				
				this.contactsListener.broadcastReceived(header.getUserID(), broadCastMsg.getGroupID(),
						broadCastMsg.getInformationType(), broadCastMsg.getContent());
			}
			else if (header.getMessageType() == MessageType.CONTACT_BROADCAST_BLOB.getType() && contactsListener!=null)
			{
				BlobMessage blob = new BlobMessage();
				blob.deserialize(message);
				int blobId = blob.getBlobID();
				String userId = header.getUserID();

				// A buffer is created on the first fragment for a sender and blob ID. The fragment
				// index is not read, so bytes are joined in the order they arrive.
				Map<Integer, ByteBuf> blobDic = this.blobBuffers.get(userId);
				if (blobDic == null)
				{
					blobDic = new HashMap<Integer, ByteBuf>();
					this.blobBuffers.put(userId, blobDic);
				}
				ByteBuf buffer = blobDic.get(blobId);
				if (buffer == null)
				{
					buffer = BufferUtils.newBuffer(4096);
					blobDic.put(blobId, buffer);
				}

				buffer.writeBytes(blob.getFragment());
				if (blob.getIsLast() == 1)
				{
					// Cutting capacity down to the written length makes the backing array hold
					// exactly the blob. For example, fragments of 4096, 4096 and 1808 bytes give
					// the listener 10000 bytes.
					buffer.capacity(buffer.writerIndex());
				
					byte[] realBlob = buffer.array();

				    this.blobBuffers.get(userId).remove(blobId);
					// For blobs, the header's destination ID is passed where broadcastReceived
					// takes the group ID.
					this.contactsListener.broadcastReceived(userId, header.getDestUserID(), blob.getInformationType(), realBlob);
				}
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	@Override
	public final void register(AbstractPacketChannel bus)
	{
		super.register(bus);
		bus.addListener(MessageType.CONTACT_ONLINE.getType(), this);
		bus.addListener(MessageType.CONTACT_OFFLINE.getType(), this);
		bus.addListener(MessageType.CONTACT_BROADCAST.getType(), this);
		bus.addListener(MessageType.CONTACT_BROADCAST_BLOB.getType(), this);
	}

	@Override
	public final void setContactsEventListener(ContactsEventListener eventListener)
	{
		this.contactsListener = eventListener;
	}

	@Override
	public final List<String> getContacts()
	{
		int msgId = CommonUtils.generateMessageId();
		// This call differs from getAllOnlineContacts only in the last ReqContacts argument: null
		// here, true there.
		ReqContacts req = new ReqContacts(this.getMaxUserIdLength(), msgId, this.getCurrentUserId(), null);
		Packet packet = new Packet(req, new ResContacts());
		ResContacts resp = (ResContacts) this.sendAndReceive(packet);
		return resp == null ? null : resp.getUserList();
	}

	@Override
	public final List<String> getAllOnlineContacts()
	{
		int msgId = CommonUtils.generateMessageId();
		ReqContacts req = new ReqContacts(this.getMaxUserIdLength(), msgId, this.getCurrentUserId(), true);
		Packet packet = new Packet(req, new ResContacts());
		ResContacts resp = (ResContacts) this.sendAndReceive(packet);
		return resp == null ? null : resp.getUserList();
	}

	@Override
	public final GroupMates getGroupMembers(String groupId)
	{
		int msgId = CommonUtils.generateMessageId();
		ReqContactMembers req = new ReqContactMembers(this.getMaxUserIdLength(), msgId, this.getCurrentUserId(), groupId);
		Packet packet = new Packet(req, new RespGroupMemebers());
		RespGroupMemebers resp = (RespGroupMemebers) this.sendAndReceive(packet);
		if (resp == null) return null;
		GroupMates groupMates = new GroupMates();
		groupMates.setOfflineMates(resp.getMembersOffline());
		groupMates.setOnlineMates(resp.getMembersOnline());
		return groupMates;
	}

	@Override
	public final void broadcast(String groupId, int informationType, byte[] info, String tag, ActionTypeOnChannelIsBusy action)
	{
		int msgId = CommonUtils.generateMessageId();
		ContactMessage req = new ContactMessage(this.getMaxUserIdLength(), msgId, MessageType.CONTACT_BROADCAST.getType(), this
				.getCurrentUserId(), action,info, groupId, informationType,tag);
		Packet packet = new Packet(req, null);
		// CONTINUE uses the plain queue, and any other action uses the needCallBack=false path.
		if (action.equals(ActionTypeOnChannelIsBusy.CONTINUE))
		{
			this.sendPacket(packet);
		}
		else
		{
			this.sendPacket(packet, false);
		}
	}

	@Override
	public final void broadcastBlob(String groupId, int informationType, byte[] blob, String destGroupId, int blockSize)
	{
		// Null or empty data sends nothing, and a null group ID becomes "_0". blockSize must be
		// positive, because zero makes the division throw ArithmeticException.
		if (blob == null || blob.length == 0)
		{
			return;
		}
		if (groupId == null)
		{
			groupId = "_0";
		}
		// This is ceiling division. For 10000 bytes with blockSize 4096, it gives 2, plus 1 for
		// the 1808-byte remainder, so 3 fragments; the last one covers bytes 8192 to 10000.
		int fragments = blob.length / blockSize;
		if (blob.length % blockSize > 0)
		{
			fragments++;
		}
		// Every fragment shares one blob ID so the receiver can group them, while each fragment
		// gets its own message ID.
		int blobId = CommonUtils.generateBlobId();

		for (int i = 0; i < fragments; i++)
		{
			int start = blockSize * i;
			int end = blockSize * (i + 1) > blob.length ? blob.length : blockSize * (i + 1);
			int actLen = end - start;
			byte[] datas = new byte[actLen];
			System.arraycopy(blob, start, datas, 0, actLen);

			boolean isEnd = i == fragments - 1;

			BlobMessage msg = new BlobMessage(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId(), groupId,
					informationType, blobId, datas, i, isEnd);
			// The header type is overwritten so that fragments are handled by the
			// CONTACT_BROADCAST_BLOB branch of onMessage.
			msg.getHeader().setMessageType(MessageType.CONTACT_BROADCAST_BLOB.getType());
			Packet packet = new Packet(msg, null);
			this.sendPacket(packet);
		}

	}
}
