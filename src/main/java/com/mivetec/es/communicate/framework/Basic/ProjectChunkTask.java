/*
 * Sends the next chunk of an outgoing file after the previous chunk's write has succeeded;
 * SendProgressCallback queues this task on the service's executor. It reads the project's next
 * bytes and sends them in a FilePackage whose write listener is a fresh SendProgressCallback, so
 * each success schedules the following chunk. When getNextData returns an empty array, it reports
 * completion instead.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.framework.FileEventListener;
import com.mivetec.es.communicate.framework.model.TransferingProject;
import com.mivetec.es.communicate.proto.FilePackage;
import com.mivetec.es.communicate.proto.Packet;
import com.mivetec.es.communicate.utils.CommonUtils;

import java.io.IOException;

/**
 * 上一个分片发送完成后，继续发送下一个分片
 */
final class ProjectChunkTask implements Runnable
{
	/**
	 * The callback that queued this task; the service, its project map and its listener are
	 * reached through it.
	 */
	private SendProgressCallback owner;
	private String projectId;

	ProjectChunkTask(SendProgressCallback sendProgressCallback,
			String projectID)
	{
		this.owner = sendProgressCallback;
		this.projectId = projectID;
	}

	@Override
	public final void run()
	{
		// A project removed by a cancel or an offline notice is absent here, so the chain stops
		// without sending anything.
		TransferingProject project = this.owner.service.transferingProjects
				.get(projectId);

		// 项目未被移除时才继续发送
		if (project != null)
		{
			// Locking the project keeps the getNextData read and the getIndex value consistent
			// with any other task holding the same project.
			synchronized (project)
			{
				try
				{
					byte[] nextData = project.getNextData();
					if (nextData != null && nextData.length > 0)
					{
						FilePackage fp;
						// A project without a target uses the FilePackage constructor that takes
						// no destination user.
						if (project.getTarget() != null
								&& project.getTarget().length() != 0)
							fp = new FilePackage(this.owner.service
									.getMaxUserIdLength(), CommonUtils
									.generateMessageId(), this.owner.service
									.getCurrentUserId(), project.getTarget(),
									nextData, (byte) project.getIndex(),
									projectId);
						else
							fp = new FilePackage(this.owner.service
									.getMaxUserIdLength(), CommonUtils
									.generateMessageId(), this.owner.service
									.getCurrentUserId(), nextData,
									(byte) project.getIndex(), projectId);
						Packet packet = new Packet(fp, null);
						packet.channelFutureListener = new SendProgressCallback(
								this.owner.service, projectId);

						this.owner.service.sendPacket(packet);

					} else if (nextData.length == 0 && this.owner.service.fileListener!= null)
					{
						this.owner.service.fileListener
								.fileTransCompleted(projectId);
					}
				} catch (IOException ex)
				{
					// A read failure ends the chain and is reported as InnerError with the
					// exception message.
					ex.printStackTrace();
					if (this.owner.service.fileListener != null)
					{
						this.owner.service.fileListener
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
