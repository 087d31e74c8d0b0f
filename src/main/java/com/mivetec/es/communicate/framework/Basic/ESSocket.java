/*
 * Owns one Netty client connection and the thread that writes outgoing packets to it. logon
 * connects, and channelActive sends a logon request. The first frame read while offline is parsed
 * as the logon response and handed back through a one-slot queue. A result of 0 marks the socket
 * online and publishes the channel. run then takes packets from the AbstractPacketChannel and
 * writes them, while frames read online go to its receiveBuffer. A dropped or failing channel
 * while online triggers reconnect, which retries logon on a background thread and reports progress
 * through onConnectionEvent codes.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.core.Configuration;
import com.mivetec.es.communicate.proto.Header;
import com.mivetec.es.communicate.proto.Packet;
import com.mivetec.es.communicate.proto.ReqLogon;
import com.mivetec.es.communicate.proto.RespLogon;
import com.mivetec.es.communicate.utils.CommonUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Netty Socket
 * 
 */
class ESSocket extends Thread {
	Logger logger = Logger.getLogger(ESSocket.class);
	
	private Configuration configuration;
	private AbstractPacketChannel msgBus;
	private Bootstrap bootstrap;
	private EventLoopGroup eventLoopGroup;
	private Channel channel;
	
	private boolean running = true;
	private RespLogon logonResponse;
	/**
	 * Capacity one: put in the handler blocks while an earlier response is still unread, and logon
	 * polls it with a 5-second limit.
	 */
	private BlockingQueue<RespLogon> logonResponseQueue = new ArrayBlockingQueue<RespLogon>(1);
	
	private Object statusLock = new Object();
	private int status;
	private String password;
	private boolean reconnectEnabled = true;
	
	public ESSocket(Configuration config, AbstractPacketChannel msgBus) {
		this.configuration = config;
		
		this.msgBus = msgBus;
		this.setName("ESSocket" + super.getName());

		eventLoopGroup = new NioEventLoopGroup();
		bootstrap = new Bootstrap();
		bootstrap.group(eventLoopGroup);
		bootstrap.channel(NioSocketChannel.class);
		bootstrap.option(ChannelOption.SO_KEEPALIVE,true);
		final ESSocket socket = this;
		bootstrap.handler(new ChannelInitializer<Channel>() {
			@Override
			protected void initChannel(Channel arg0) throws Exception {
				ChannelPipeline packet = ((SocketChannel)arg0).pipeline();
				Header header = new Header(configuration.getMaxLengthOfUserId());
				// 消息头长度：用户ID每超出11个字符，头部增加2字节
				int length = ((header.getMaxLengthOfUserID() - 11) << 1) + 36;
				// Netty computes frame size as 8 + 4 + field value + (length - 12), which equals
				// the field value plus the header length, so the little-endian field counts body
				// bytes only. For example, with the default 36-byte header and a field of 100, a
				// 136-byte frame is passed on with the header included, since nothing is stripped.
				packet.addLast("chartDecoder", new LengthFieldBasedFrameDecoder(ByteOrder.LITTLE_ENDIAN, Integer.MAX_VALUE, 8, 4, length - 12, 0, false));
	            packet.addLast("messageHandler", socket.new MessageHandler());
			}
		});
	}
	
	/**
	 * 禁用断线重连。
	 * @param disable
	 */
	public final void disableReconnect(boolean disable){
		this.reconnectEnabled = false;
	}
	
	public final void setPassword(String passwrod){
		this.password = passwrod;
	}
	
	public final RespLogon getLogonResponse(){
		return this.logonResponse;
	}
	
	public final int getStatus(){
		synchronized (statusLock) {
			return status;
		}
	}

	public final void setStatus(int status){
		synchronized (statusLock) {
			this.status = status;
		}
	}
	
	@Override
	public void run() {
		while(running){
			Packet packet = msgBus.takePacket();
			if(packet != null){
				try{	
					// channel is assigned only by a successful logon. Any exception from the write
					// is printed, the packet is not retried, and the loop continues.
					ChannelFuture future = channel.writeAndFlush(packet.getRequest().serialize());
					if (packet.channelFutureListener != null) {
						future.addListener(packet.channelFutureListener);
						
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 登录
	 * @return 登录响应，超时未收到则为null
	 * @throws InterruptedException
	 */
	public final RespLogon logon() throws InterruptedException {
		running = true;
		setStatus(3);  
		// connect returns at once. The logon request and response happen on the event loop through
		// MessageHandler, which is why this thread waits on the queue.
		ChannelFuture future = bootstrap.connect(configuration.getHost(), configuration.getPort());
		RespLogon resp = logonResponseQueue.poll(5, TimeUnit.SECONDS);
		if(resp != null && resp.getLogonResult() == 0){
			setStatus(1);
			channel = future.channel();
		}else{
			// On timeout (null) or a nonzero result this connection is closed, and channel keeps
			// its previous value.
			future.channel().close();
		}
		return resp;
	}
	
	/**
	 * 关闭通道以及发送线程
	 * 
	 */
	public final void close(){
			running = false;
			eventLoopGroup.shutdownGracefully();
		try {
			if (channel != null) channel.close();
			// Setting running only ends the loop at its next check; the interrupt lets join return
			// if run is in an interruptible wait.
			this.interrupt();
			this.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
			logger.error("close ESSock:" + e.getMessage());
		}
	}
	
	/**
	 * 是否在线
	 */
	public final boolean isOnline(){
		return status == 1;
	}
	
	/**
	 * 断线重连
	 */
	public final void reconnect(){	
		setStatus(2);
		msgBus.onConnectionEvent(3);

		if(reconnectEnabled){
			final ESSocket finalSocket = this;
			new Thread(new Runnable() {
				private Random random = new Random();
				public final void run() {
					do {
						finalSocket.setStatus(3);
						// nextInt(6) yields 0 to 5, so each attempt waits 1 to 6 seconds; for
						// example, 4 gives a 5000 ms sleep.
						int sleepTime = random.nextInt(6) + 1;
						try {
							Thread.sleep(sleepTime * 1000);				
						}catch (Exception e){
						}
						
						try {
							finalSocket.msgBus.onConnectionEvent(2);
							finalSocket.logonResponse = finalSocket.logon();	
							
						}catch (Exception e) {
							e.printStackTrace();
						}
						
					}while(finalSocket.logonResponse == null || finalSocket.logonResponse.getLogonResult() != 0);
					finalSocket.msgBus.onConnectionEvent(5);
				}
			}).start();
		}
	}
	
	public class MessageHandler extends ChannelInboundHandlerAdapter{
		private ESSocket socket;
		public MessageHandler(){
			this.socket = ESSocket.this;
		}

		@Override
		public void channelRead(ChannelHandlerContext ctx, Object obj) throws Exception {
			ByteBuf buffer = ((ByteBuf) obj).order(ByteOrder.LITTLE_ENDIAN);
			if(socket.isOnline()) {
				socket.msgBus.receiveBuffer(buffer);
			}else {
				RespLogon resp = new RespLogon();
				try {
					(new Header(socket.configuration.getMaxLengthOfUserId())).deserialize(buffer);
					resp.deserialize(buffer);
				}catch(Exception e) {
					e.printStackTrace();
					ctx.channel().close();
					socket.logger.error(e.getMessage());
					return;
				}
				socket.logonResponseQueue.put(resp);
			}
		}
		
		
        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        	super.exceptionCaught(ctx, cause);
        	socket.logger.error("exceptionCaught" + cause.getMessage());
        	ctx.channel().close();
        	// Only an online socket reconnects. Errors while logging on leave status at 3 and show
        	// up as a null or failed logon instead.
        	if(socket.isOnline()){
				socket.reconnect();
			}
        }
		
		@Override
		public void channelInactive(ChannelHandlerContext ctx) throws Exception {
			super.channelInactive(ctx);
			socket.logger.error("channel disconnect");
			ctx.channel().close();
			if(socket.isOnline()){
				socket.reconnect();
			}
		}
        
		@Override
		public void channelActive(ChannelHandlerContext ctx) throws Exception {
			super.channelActive(ctx);
			socket.logger.info("channel connect");
			if (!socket.isOnline()) {
				// Sent only before logon succeeds; sync waits until the write completes and
				// rethrows a write failure.
				ctx.writeAndFlush(new ReqLogon(socket.configuration.getMaxLengthOfUserId(), CommonUtils.generateMessageId(), socket.configuration.getCurrentUserId(), "FreeUser" , socket.configuration.getSystemToken(), socket.password).serialize()).sync();
			}
		}
	}
}
