/*
 * Sends the first chunk of an accepted outgoing file; FileTransferService queues this task on its
 * executor when an accept response arrives. It takes the project's next bytes and sends them in a
 * FilePackage whose write listener is a SendProgressCallback, which continues the chain through
 * ProjectChunkTask. If the first read yields an empty array, it reports completion at once.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.framework.FileEventListener;
import com.mivetec.es.communicate.framework.model.TransferingProject;
import com.mivetec.es.communicate.proto.FilePackage;
import com.mivetec.es.communicate.proto.Packet;
import com.mivetec.es.communicate.utils.CommonUtils;

import java.io.IOException;

/**
 * (异步)文件数据块发送，(用于控制文件的分片数据发送)
 */
final class ProjectSendTask implements Runnable
{
	private FileTransferService owner;
	private String projectId;

	ProjectSendTask(FileTransferService service, String projectID)
	{
		owner = service;
		this.projectId = projectID;
	}

	@Override
	public final void run()
	{
		TransferingProject project = this.owner.transferingProjects
				.get(projectId);
		// Nothing is sent if the project was cancelled before this task ran.
		if (project != null)
		{
			// Synchronized on the project so that no other chunk task advances its read position
			// or index at the same time.
			synchronized (project)
			{
				try
				{
					byte[] nextData = project.getNextData();
					// 如果读取的数据有效，则立即发送
					if (nextData != null && nextData.length > 0)
					{
						FilePackage fp;

						if (project.getTarget() == null
								|| project.getTarget().length() == 0)
							fp = new FilePackage(this.owner
									.getMaxUserIdLength(), CommonUtils
									.generateMessageId(), this.owner
									.getCurrentUserId(), nextData,
									(byte) project.getIndex(), projectId);
						else
							fp = new FilePackage(this.owner
									.getMaxUserIdLength(), CommonUtils
									.generateMessageId(), this.owner
									.getCurrentUserId(), project.getTarget(),
									nextData, (byte) project.getIndex(),
									projectId);
						Packet packet = new Packet(fp, null);
						// The callback carries the project id so that the next chunk can be found
						// once this write finishes.
						packet.channelFutureListener = new SendProgressCallback(
								this.owner, this.projectId);
						this.owner.sendPacket(packet);

					} else if (nextData.length == 0)
					{
						if (this.owner.fileListener != null)
							this.owner.fileListener
									.fileTransCompleted(projectId);
					}
				} catch (IOException ex)
				{
					// An IOException while reading stops the transfer and is reported as
					// InnerError.
					ex.printStackTrace();
					if (this.owner.fileListener != null)
					{
						this.owner.fileListener
								.fileTransDisruptted(
										projectId,
										FileEventListener.FileTransDisrupttedType.InnerError,
										ex.getMessage());
					}
				}

			}
		}
	}
}
