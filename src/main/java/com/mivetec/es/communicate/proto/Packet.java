/*
 * Pairs an outgoing request with the record that will hold its response, along with a finished
 * flag. It also has public slots for a response queue and a channel future listener, which are
 * assigned directly because they have no setters.
 */
package com.mivetec.es.communicate.proto;

import io.netty.channel.ChannelFutureListener;

import java.util.concurrent.BlockingQueue;

public class Packet {

	private ReqRecord request;
	private RespRecord response;
	public BlockingQueue<RespRecord> responseHandle;
	public ChannelFutureListener channelFutureListener;
	private boolean finished;

	public Packet(ReqRecord request, RespRecord response) {
		this.request = request;
		this.response = response;
	}

	public ReqRecord getRequest() {

		return request;
	}

	public void setRequest(ReqRecord request) {
		this.request = request;
	}

	/**
	 * @return the response
	 */
	public RespRecord getResponse() {
		return response;
	}

	/**
	 * @param response
	 *            the response to set
	 */
	public void setResponse(RespRecord response) {
		this.response = response;
	}

	/**
	 * @return the finished
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * @param finished
	 *            the finished to set
	 */
	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	@Override
	public String toString() {

		String text = " finished:" + this.finished;
		text += " request:: " + this.request;
		text += " response:: " + this.response;
		// Collapses each run of carriage returns followed by newlines into one space so the text
		// stays on one line; for example "a\r\n\nb" becomes "a b".
		return text.replaceAll("\r*\n+", " ");

	}
}
