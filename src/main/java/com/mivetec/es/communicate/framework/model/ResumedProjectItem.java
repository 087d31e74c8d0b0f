/*
 * Pairs a TransferingProject with the time its transfer was interrupted and a transferred byte
 * count. That count lives in this object and is separate from the project's own transferSize;
 * disrupttedTime stays null until set.
 */
package com.mivetec.es.communicate.framework.model;

import java.util.Date;

public class ResumedProjectItem {
	private Date disrupttedTime;
	private long transferSize;
	private TransferingProject transferingProject;

	public ResumedProjectItem(TransferingProject transferingProject) {
		this.transferingProject = transferingProject;
	}

	public Date getDisrupttedTime() {
		return disrupttedTime;
	}

	public TransferingProject getTransferingProject() {
		return transferingProject;
	}

	public long getTransferSize() {
		return transferSize;
	}

	public void setDisrupttedTime(Date disrupttedTime) {
		this.disrupttedTime = disrupttedTime;
	}

	public void setTransferingProject(TransferingProject transferingProject) {
		this.transferingProject = transferingProject;
	}

	public void setTransferSize(long transferSize) {
		this.transferSize = transferSize;
	}

}
