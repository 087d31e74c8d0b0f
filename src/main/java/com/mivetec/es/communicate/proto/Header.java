/*
 * Encodes and decodes the fixed-layout header that the message classes write ahead of their
 * bodies: start token, client type, message type, message ID, body length, and the source and
 * destination user IDs, each padded to a fixed width. The constructor derives that width from the
 * requested ID length so the whole header is a multiple of 4 bytes. Both sides must build Header
 * with the same value for deserialize to line up with serialize. Message classes fill the fields,
 * set the body length and then call serialize.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.common.ClientType;
import com.mivetec.es.communicate.utils.BufferUtils;
import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import org.apache.log4j.Logger;

public class Header{
	
	
	/**
	 * @return the messageHeaderLength
	 */
	public int getMessageHeaderLength() {
		return messageHeaderLength;
	}

	/**
	 * 消息头的结构
	 * ---------------------------------------------------------------------------------------------------------------------
	 *| 1 startToken| 1 client_type	|  2  messageType | 4  messageID | 4 MessageBodyLength |1+ maxLengthOfUserID	| 1 +maxLengthOfUserID |
	 * --------------------------------------------------------------------------------------------------------------------- 
	*/
	private short messageType;
	private int messageID;
	private int messageBodyLen;
	private String destUserID;
	private String userID;
	/**
	 * The constructor overwrites this with the width it derives; 11 together with the default
	 * length 36 is one consistent pair.
	 */
	private byte maxLengthOfUserID = 11;
	private int messageHeaderLength=36;
	
	private byte startToken=(byte)0xff;
	private byte clientType=ClientType.ANDROID.getType();
	
	
	
		/**
		 * maxUidLen is only a lower bound: the header size 2*maxUidLen + 14 is rounded up to a
		 * multiple of 4, and the ID width is recomputed from it. For 11, 36 is already aligned and
		 * the width stays 11; for 10, 34 rounds up to 36 and the width becomes (36-14)/2 = 11.
		 */
		public Header(byte maxUidLen)
		{
			Logger.getLogger(Header.class);
			if(maxUidLen<=0)
				throw new RuntimeException("maxLen must be greater than 0 !");
			if(maxUidLen>255)
				throw new RuntimeException("maxLen must be less than 255 !");
			
			// header length rounded up to a multiple of 4
			int messageHeaderLenthWithCarry=maxUidLen<<1;
			// 12 is the byte count of the five fixed fields (1+1+2+4+4); the extra 2 matches the
			// one length byte per ID shown in the layout comment.
			messageHeaderLenthWithCarry+= 12;
			messageHeaderLenthWithCarry+=(2);
			int carryItem=messageHeaderLenthWithCarry/4;
			carryItem<<=2;
			if(messageHeaderLenthWithCarry%4>0)
				carryItem+=4;
			
			this.messageHeaderLength=carryItem;
			
			carryItem-=14;
			this.maxLengthOfUserID=(byte)(carryItem/2);
			
		}
		
		public byte getMaxLengthOfUserID(){
			return maxLengthOfUserID;
		}

	public ByteBuf  serialize() throws Exception{
			
			// Lengths are compared in characters against maxLengthOfUserID, and an over-long ID
			// throws before anything is written.
			if(this.userID.length()>this.maxLengthOfUserID){
				throw new Exception("Length of UserID "+this.userID+" exceed limited !");
		    }
			if(this.destUserID.length()>this.maxLengthOfUserID){
				throw new Exception("Length of destUserID "+this.destUserID+" exceed limited !");
			}
			
			ByteBuf byteBuf=BufferUtils.newBuffer();
			
			// The field order here is the wire order and must match deserialize exactly.
			byteBuf.writeByte(this.startToken);
			byteBuf.writeByte(this.clientType);
			byteBuf.writeShort(this.messageType);
			byteBuf.writeInt(this.messageID);
			byteBuf.writeInt(this.messageBodyLen);
			
			SerializeUtils.writeDataWithByteLenFillZeo(byteBuf, this.userID.getBytes("utf-8"), this.maxLengthOfUserID);
			
			SerializeUtils.writeDataWithByteLenFillZeo(byteBuf, this.destUserID.getBytes("utf-8"), this.maxLengthOfUserID);
			
			return byteBuf;
		}
		
		
		/**serialize from bytes
		 * @throws IOException 
		 * */
		public void deserialize(ByteBuf buf) throws IOException
		{
			this.startToken=buf.readByte();
			this.clientType=buf.readByte();
			this.messageType = buf.readShort();
			this.messageID=buf.readInt();
			this.messageBodyLen = buf.readInt();
			// Reads fixed-width IDs using this instance's maxLengthOfUserID, so it must equal the
			// width the sender used.
			this.userID=SerializeUtils.readStrByteLenFixLen(buf, maxLengthOfUserID);
			this.destUserID=SerializeUtils.readStrByteLenFixLen(buf, maxLengthOfUserID);
		}
		

		
		
		public byte getStartToken() {
			return startToken;
		}
		public void setStartToken(byte startToken) {
			this.startToken = startToken;
		}
		public byte getClientType() {
			return clientType;
		}
		public void setClientType(byte clientType) {
			this.clientType = clientType;
		}
		public short getMessageType() {
			return messageType;
		}
		public void setMessageType(short messageType) {
			this.messageType = messageType;
		}
		public int getMessageID() {
			return messageID;
		}
		public void setMessageID(int messageID) {
			this.messageID = messageID;
		}
		public int getMessageBodyLen() {
			return messageBodyLen;
		}
		public void setMessageBodyLen(int messageBodyLen) {
			this.messageBodyLen = messageBodyLen;
		}
		public String getUserID() {
			return userID;
		}
		public void setUserID(String userID) {
			this.userID = userID;
		}
		public String getDestUserID() {
			return destUserID;
		}
		public void setDestUserID(String destUserID) {
			this.destUserID = destUserID;
		}
		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result =1;
			result=prime*result+clientType;
			result=prime*result+((this.destUserID==null)?0:this.destUserID.hashCode());
			result=prime*result+messageBodyLen;
			result=prime*result+messageID;
			result=prime*result+messageType;
			result=prime*result+startToken;
			result=prime*result+((userID!=null)?userID.hashCode():0);
			return result;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			if(this ==obj)
				return true;
			
			if(obj==null)
				return false;
			
			if(this.getClass()!=obj.getClass())
				return false;
			Header other=(Header)obj;
			
			if(this.clientType!=other.clientType)
				return false;
			if(this.destUserID==null){
				if(other.destUserID!=null)
					return false;
			}else if(!this.destUserID.equals(other.destUserID))
				return false;
			if(this.messageBodyLen!=other.messageBodyLen)
				return false;
			if(this.messageID!=other.messageID)
				return false;
			if(this.messageType!=other.messageType)
				return false;
			if(this.startToken!=other.startToken)
				return false;
			if(this.userID==null){
				if(other.userID!=null)
					return false;
			}else if(!this.userID.equals(other.userID))
				return false;
			
			return true;
		}
		
		@Override
		public String toString()
		{
			String info="Type:"+this.messageType+" startToken:"+this.startToken+"clientType:"+this.clientType+"messageID" +this.messageID+
						"messageBodyLen"+this.messageBodyLen+"userID"+this.userID+"destUserID"+this.destUserID;
			
			return info;		
		}
	
			
}
