/*
 * Carries chunking settings for file sending. The package size defaults to 2048 bytes and is the
 * upper bound per chunk in TransferingProject.getNextData; the sending span in milliseconds
 * defaults to 0.
 */
package com.mivetec.es.communicate.framework.model;

/***
 * 文件续块传送参数
 */
public class SendingFileParas {
	
	private int filePackageSize = 2048;
	
	private int sendingSpanInMSecs = 0;
	
	public SendingFileParas() {
	}
	
	public SendingFileParas(int filePackageSize,int sendingSpanInMSecs) {
		this.filePackageSize=filePackageSize;
		this.sendingSpanInMSecs=sendingSpanInMSecs;
	}

	public int getFilePackageSize() {
		return filePackageSize;
	}

	public int getSendingSpanInMSecs() {
		return sendingSpanInMSecs;
	}

	public void setFilePackageSize(int filePackageSize) {
		this.filePackageSize = filePackageSize;
	}

	public void setSendingSpanInMSecs(int sendingSpanInMSecs) {
		this.sendingSpanInMSecs = sendingSpanInMSecs;
	}
}
