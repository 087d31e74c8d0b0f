/*
 * Sends application-defined messages and blobs to a user, or to "_0" when no user is given. Plain
 * sends queue a CustomMessage without waiting. query and sendCertainly block in sendAndReceive,
 * and query returns the reply's content. The three blob methods split data the same way:
 * fixed-size slices by ceiling division, one shared blob ID, a last-fragment flag and a new
 * message ID per slice.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.common.ActionTypeOnChannelIsBusy;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.framework.ICustomizeOutter;
import com.mivetec.es.communicate.proto.BlobMessage;
import com.mivetec.es.communicate.proto.CustomMessage;
import com.mivetec.es.communicate.proto.Packet;
import com.mivetec.es.communicate.proto.RespPing;
import com.mivetec.es.communicate.utils.CommonUtils;

final class CustomizeOutter extends OutterBase implements ICustomizeOutter
{
	public CustomizeOutter(RapidPassiveEngineImpl rapidPassiveEngine)
	{
		super(rapidPassiveEngine);
	}

	@Override
	public final void send(int informationType, byte[] info)
	{
		CustomMessage req = new CustomMessage(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId(),
				"_0", informationType, info);
		Packet packet = new Packet(req, null);
		this.sendPacket(packet);
	}

	@Override
	public final void send(String userId, int informationType, byte[] info)
	{
		CustomMessage req = new CustomMessage(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId(), userId, informationType,
				info);
		Packet packet = new Packet(req, null);
		this.sendPacket(packet);
	}

	@Override
	public final byte[] query(int informationType, byte[] info)
	{
		// The request is typed QUERY_SYNC and paired with a CustomMessage response. A null from
		// sendAndReceive becomes a null result.
		CustomMessage req = new CustomMessage(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId(),
				"_0", informationType, info,MessageType.QUERY_SYNC);
		Packet packet = new Packet(req, new CustomMessage());
		CustomMessage resp = (CustomMessage) this.sendAndReceive(packet);
		return resp == null ? null : resp.getContent();
	}

	@Override
	public final void send(String userId, int informationType, byte[] info, boolean needResponse,
			ActionTypeOnChannelIsBusy action)
	{
		CustomMessage req = new CustomMessage(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId(), userId, informationType,
				info);
		// A CustomMessage response object is attached, but the packet is only queued, so nothing
		// waits for a reply here. CONTINUE takes the plain queue, and any other action takes the
		// needCallBack=false path.
		Packet packet = new Packet(req, new CustomMessage());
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
	public final void sendCertainly(String userId, int informationType, byte[] info)
	{
		// The request is typed ACK_REQ and sent through sendAndReceive with a RespPing response,
		// so the caller blocks until that call returns. The reply itself is thrown away.
		CustomMessage req = new CustomMessage(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId(), userId, informationType, info,MessageType.ACK_REQ);
		Packet packet = new Packet(req, new RespPing());
		this.sendAndReceive(packet);
	}
	
	@Override
	public final void sendBlob(String userId, int informationType, byte[] blob, int blockSize)
	{
		// blockSize must be positive. For example, 5000 bytes in blocks of 2048 give 3 fragments
		// of 2048, 2048 and 904 bytes.
		if (blob == null || blob.length == 0)
		{
			return;
		}
		if (userId == null)
		{
			userId = "_0";
		}
		int fragments = blob.length / blockSize;
		if (blob.length % blockSize > 0)
		{
			fragments++;
		}
		int blobId = CommonUtils.generateBlobId();
		for (int i = 0; i < fragments; i++)
		{
			int start = blockSize * i;
			int end = blockSize * (i + 1) > blob.length ? blob.length : blockSize * (i + 1);
			int actLen = end - start;
			byte[] datas = new byte[actLen];
			System.arraycopy(blob, start, datas, 0, actLen);

			boolean isEnd = i == fragments - 1;

			// Here the header keeps whatever type the BlobMessage constructor sets.
			BlobMessage msg = new BlobMessage(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId(), userId,
					informationType, blobId, datas, i, isEnd);

			Packet packet = new Packet(msg, null);
			this.sendPacket(packet);
		}
	}

	protected final void sendBlobWithType(String userId, int informationType, byte[] blob, int blockSize,short messageType)
	{
		if (blob == null || blob.length == 0)
		{
			return;
		}
		if (userId == null)
		{
			userId = "_0";
		}
		int fragments = blob.length / blockSize;
		if (blob.length % blockSize > 0)
		{
			fragments++;
		}
		int blobId = CommonUtils.generateBlobId();
		for (int i = 0; i < fragments; i++)
		{
			int start = blockSize * i;
			int end = blockSize * (i + 1) > blob.length ? blob.length : blockSize * (i + 1);
			int actLen = end - start;
			byte[] datas = new byte[actLen];
			System.arraycopy(blob, start, datas, 0, actLen);

			boolean isEnd = i == fragments - 1;

			BlobMessage msg = new BlobMessage(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId(), userId,
					informationType, blobId, datas, i, isEnd);
			// The type given by the caller replaces the header type on every fragment.
			msg.getHeader().setMessageType(messageType);
			Packet packet = new Packet(msg, null);
			this.sendPacket(packet);
		}
	}
	
	@Override
	public final byte[] query(String userId, int informationType, byte[] info)
	{
		CustomMessage req = new CustomMessage(this.getMaxUserIdLength(), CommonUtils.generateMessageId(), this.getCurrentUserId(),
				userId, informationType, info,MessageType.QUERY_SYNC);
		Packet packet = new Packet(req, new CustomMessage());
		CustomMessage resp = (CustomMessage) this.sendAndReceive(packet);
		return resp == null ? null : resp.getContent();
	}
}
