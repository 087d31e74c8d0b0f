/*
 * Carries a payload addressed to a group: the header's destination is the group ID and the type is
 * REQ_OR_NOTIFY_BROADCAST. The body holds an ActionTypeOnChannelIsBusy action code, the payload,
 * the group ID and an information type. serialize writes the header and then the body; deserialize
 * reads the body after the Header has been attached through setHeader.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ActionTypeOnChannelIsBusy;
import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public class GroupMessage implements ReqRecord, RespRecord
{
    private Header                  header;

	/**
	 * Filled only by deserialize or the setter; serialize uses a local value instead.
	 */
	private int                             bodyLen;
    private ActionTypeOnChannelIsBusy       action;
    private byte[]                          content;
    private String                          groupID;
    private int                		 		informationType;

    public GroupMessage()
    {

    }

    /**
     * @param userID 发送者
     * @param groupID 群组ID
     */
    public GroupMessage(byte maxUidLen, int messageID, String userID,
			ActionTypeOnChannelIsBusy action, byte[] content, String groupID, int informationType)
	{
		this.header = new Header(maxUidLen);
		this.header.setClientType(ClientType.ANDROID.getType());
		this.header.setStartToken((byte) -1);
		this.header.setUserID(userID);
		this.header.setDestUserID(groupID);
		this.header.setMessageID(messageID);
		this.header.setMessageType(MessageType.REQ_OR_NOTIFY_BROADCAST
				.getType());

		this.action = action;
		this.content = content;
		this.groupID = groupID;
		this.informationType = informationType;
	}

    @Override
    public ByteBuf serialize() throws Exception
    {
        // groupID and action must be non-null before serializing, since both are dereferenced.
        ByteBuf bodyBuf = BufferUtils.newBuffer();

        byte[] gIDBytes = this.groupID.getBytes("utf-8");
        // Adds the payload and its 4-byte prefix, the group ID bytes and their prefix, 4 for the
        // action code and 4 for the information type. A 10-byte payload to group "g7" gives
        // 14+6+4+4 = 28, and the header records 32.
        int bodyLen = (this.content == null ? 0 : this.content.length) + 4 + gIDBytes.length + 4 + 4 + 4;
        
        bodyBuf.writeInt(bodyLen);
        bodyBuf.writeInt(this.action.getValue());
        SerializeUtils.writeDataWithIntLen(bodyBuf, this.content);
        SerializeUtils.writeDataWithIntLen(bodyBuf, gIDBytes);
        bodyBuf.writeInt(this.informationType);

        header.setMessageBodyLen(bodyLen + 4);

        ByteBuf buf = header.serialize();
        buf.writeBytes(bodyBuf);
        return buf;
    }

    @Override
    public void deserialize(ByteBuf buf) throws IOException
    {
        this.bodyLen = buf.readInt();
        // The action is mapped back from its integer code; what an unknown code yields depends on
        // getActionTypeByCode.
        this.action = ActionTypeOnChannelIsBusy.getActionTypeByCode(buf.readInt());

        int contentLen = buf.readInt();
        // A negative length makes this allocation throw NegativeArraySizeException, and readBytes
        // throws if fewer bytes remain than declared.
        this.content = new byte[contentLen];
        buf.readBytes(this.content);

        this.groupID = SerializeUtils.readStrIntLen(buf);
        
        this.informationType = buf.readInt();
    }

    public int getBodyLen()
    {
        return bodyLen;
    }

    public void setBodyLen(int bodyLen)
    {
        this.bodyLen = bodyLen;
    }

    public ActionTypeOnChannelIsBusy getAction()
    {
        return action;
    }

    public void setAction(ActionTypeOnChannelIsBusy action)
    {
        this.action = action;
    }

    public byte[] getContent()
    {
        return content;
    }

    public void setContent(byte[] content)
    {
        this.content = content;
    }

    public String getGroupID()
    {
        return groupID;
    }

    public void setGroupID(String groupID)
    {
        this.groupID = groupID;
    }
    
    public int getInformationType()
    {
        return informationType;
    }

    public void setInformationType(int informationType)
    {
        this.informationType = informationType;
    }

    @Override
    public Header getHeader()
    {
        return header;
    }

    @Override
    public void setHeader(Header header)
    {
        this.header = header;
    }

}
