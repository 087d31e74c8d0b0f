/*
 * Netty write listener for one file chunk. A failed write reports InnerError and ends the chain. A
 * successful write reports progress from the project's file and transfer sizes, then queues a
 * ProjectChunkTask on the service's single executor for the next chunk.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.core.SendCallback;
import com.mivetec.es.communicate.framework.FileEventListener;
import com.mivetec.es.communicate.framework.model.TransferingProject;

import io.netty.util.concurrent.Future;

/**
 * (异步)处理文件分片发送成功后业务，同时准备发送下一个分片
 */
final class SendProgressCallback extends SendCallback
{
	/**
	 * Shared with ProjectChunkTask, which uses it to reach the project map, the listener and the
	 * service's send methods.
	 */
	final FileTransferService service;

	SendProgressCallback(FileTransferService owner, String projectID)
	{
		super(projectID);
		this.service = owner;
	}

	@Override
	public final void operationComplete(Future future) throws Exception
	{
		if (!future.isSuccess())
		{
			if (future.cause() != null)
			{
				future.cause().printStackTrace();
			}
			if (this.service.fileListener != null)
				this.service.fileListener.fileTransDisruptted(this.projectId,
						FileEventListener.FileTransDisrupttedType.InnerError,
						future.cause() == null ? "" : future.cause().getMessage());
			// Returning here means no further chunk is scheduled after a failed write.
			return;
		}
		String projectId = this.projectId;
		TransferingProject project = this.service.transferingProjects
				.get(projectId);
		if (this.service.fileListener != null)
		{
			// A listener exception is printed so that the next chunk is still scheduled.
			try
			{
				this.service.fileListener.fileSendedProgress(projectId,
						project.getFileSize(), project.getTransferSize());
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		this.service.executor.execute(new ProjectChunkTask(this, projectId));
	}
}
