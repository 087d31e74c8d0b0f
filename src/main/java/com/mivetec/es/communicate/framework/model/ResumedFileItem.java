/*
 * Records the state of an interrupted file transfer so it can be resumed: acceptor, sender and
 * project ids, the source path and its last update time, local final and temporary save paths,
 * bytes already transferred and the total size. Every field is a plain get/set pair except the
 * file name, which is derived lazily from the source path when it has not been set.
 */
package com.mivetec.es.communicate.framework.model;

import java.io.File;
import java.util.Date;

public class ResumedFileItem {

	/**
	 * Defaults to the moment the object is constructed, so an item never given an explicit time
	 * carries its creation time.
	 */
	private Date disrupttedTime = new Date();
	private long transferSize;
	/**
	 * Defaults to 20480, and index defaults to 1, unless overwritten through the setters.
	 */
	private int fileItemSize = 20480;
	private Long fileSize;
	private int index = 1;
	private String acceptID;
	private String senderID;
	private String projectID;
	private String originFilePath;
	private String fileName;
	private String localFileSavePath;
	private String localTempFileSavePath;

	private Date originFileLastUpdateTime;

	public String getAcceptID() {
		return acceptID;
	}

	public Date getDisrupttedTime() {
		return disrupttedTime;
	}

	public int getFileItemSize() {
		return fileItemSize;
	}

	public String getFileName() {
		// Takes the part after the last platform separator and caches it: "/data/a.txt" on a '/'
		// system gives "a.txt", and a path with no separator gives the whole path. A null origin
		// path with no name set throws NullPointerException.
		if (fileName == null) {
			fileName = this.originFilePath
					.substring(this.originFilePath.lastIndexOf(File.separator) + 1);
		}

		return fileName;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public int getIndex() {
		return index;
	}

	public String getLocalFileSavePath() {
		return localFileSavePath;
	}

	public String getLocalTempFileSavePath() {
		return localTempFileSavePath;
	}

	public Date getOriginFileLastUpdateTime() {
		return originFileLastUpdateTime;
	}

	public String getOriginFilePath() {
		return originFilePath;
	}

	public String getProjectID() {
		return projectID;
	}

	public String getSenderID() {
		return senderID;
	}

	public long getTransferSize() {
		return transferSize;
	}

	public void setAcceptID(String acceptID) {
		this.acceptID = acceptID;
	}

	public void setDisrupttedTime(Date disrupttedTime) {
		this.disrupttedTime = disrupttedTime;
	}

	public void setFileItemSize(int fileItemSize) {
		this.fileItemSize = fileItemSize;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLocalFileSavePath(String localFileSavePath) {
		this.localFileSavePath = localFileSavePath;
	}

	public void setLocalTempFileSavePath(String localTempFileSavePath) {
		this.localTempFileSavePath = localTempFileSavePath;
	}

	public void setOriginFileLastUpdateTime(Date originFileLastUpdateTime) {
		this.originFileLastUpdateTime = originFileLastUpdateTime;
	}

	public void setOriginFilePath(String originFilePath) {
		this.originFilePath = originFilePath;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	public void setSenderID(String senderID) {
		this.senderID = senderID;
	}

	public void setTransferSize(long transferSize) {
		this.transferSize = transferSize;
	}

}
