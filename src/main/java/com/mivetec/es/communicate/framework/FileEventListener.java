/*
 * Callbacks across a file transfer's life: an incoming request, the peer's answer, sending
 * progress in bytes, completion, and interruption. Every callback after the request identifies the
 * project by its ID string, and an interruption also carries a FileTransDisrupttedType and a cause
 * text.
 */
package com.mivetec.es.communicate.framework;

import com.mivetec.es.communicate.framework.model.TransferingProject;

public interface FileEventListener {
	/** 文件传输中断的原因 */
	enum FileTransDisrupttedType {
		/** 对方内部错误 */
		DestInnerError,
		/** 主动取消 */
		ActiveCancel,
		/** 对方取消 */
		DestCancel,
		/** 对方下线 */
		DestOffline,
		/** 本地内部错误 */
		InnerError
	}

	void fileRequestReceived(TransferingProject project);

	void fileResponseReceived(TransferingProject project, boolean agreed);

	void fileSendedProgress(String projectID, long fileSize, long transferredSize);

	void fileTransCompleted(String projectID);

	void fileTransDisruptted(String projectID, FileTransDisrupttedType type, String cause);
}
