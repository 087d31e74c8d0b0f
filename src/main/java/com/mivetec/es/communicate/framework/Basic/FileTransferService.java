/*
 * Tracks file transfer projects between the current user and peers, keyed by project id in a
 * concurrent map, and drives both directions over the packet channel. Sending starts when
 * beginSendFile announces the file. When an accept response arrives, a ProjectSendTask on the
 * single-thread executor reads and sends the first chunk. Each successful write then triggers
 * SendProgressCallback, which queues a ProjectChunkTask for the next chunk. Receiving records an
 * incoming request, waits for beginReceiveFile or rejectFile, and writes each arriving package to
 * the chosen file. Cancel messages and peer-offline notices remove the project from the map, and
 * that removal is what stops the chunk chain.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.common.MessageType;
import com.mivetec.es.communicate.framework.FileEventListener;
import com.mivetec.es.communicate.framework.IFileOutter;
import com.mivetec.es.communicate.framework.model.SendingFileParas;
import com.mivetec.es.communicate.framework.model.TransferingProject;
import com.mivetec.es.communicate.proto.CancleFileTransferMessage;
import com.mivetec.es.communicate.proto.FilePackage;
import com.mivetec.es.communicate.proto.FileTransferMessage;
import com.mivetec.es.communicate.proto.Header;
import com.mivetec.es.communicate.proto.NotifyFriendOnOrOffline;
import com.mivetec.es.communicate.proto.Packet;
import com.mivetec.es.communicate.proto.RespSendFile;
import com.mivetec.es.communicate.proto.UserContract;
import com.mivetec.es.communicate.utils.CommonUtils;

import io.netty.buffer.ByteBuf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * 负责接收文件发送请求，同/拒绝接受文件，文件分片发送,响应进度
 */
class FileTransferService extends OutterBase implements IFileOutter
{
	/**
	 * Optional receiver of transfer events, which every use here and in the chunk tasks checks for
	 * null first. With no listener, the two offline branches of onMessage skip removing projects
	 * altogether.
	 */
	FileEventListener fileListener;
	private Logger logger = Logger.getLogger(FileTransferService.class);

	/**
	 * 文件分片发送任务的单线程执行器
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * 项目Id->项目内容,用于维护所有的Transfering文件项目
	 */
	Map<String, TransferingProject> transferingProjects = new ConcurrentHashMap<String, TransferingProject>();

	public FileTransferService(RapidPassiveEngineImpl engine)
	{
		super(engine);
	}

	@Override
	public void setFileEventListener(FileEventListener fileEventListener)
	{
		this.fileListener = fileEventListener;
	}

	@Override
	public final void register(AbstractPacketChannel bus)
	{
		super.register(bus);

		// Subscribes to each file message type and to both presence notices so that onMessage
		// receives all of them. The base registration runs first.
		bus.addListener(MessageType.FILE_PACKAGE.getType(), this);
		bus.addListener(MessageType.FILE_REJECT_OR_ACCEPT_REQ.getType(), this);
		bus.addListener(MessageType.FILE_TRANSFER.getType(), this);
		bus.addListener(MessageType.FILE_CANCEL_SEND.getType(), this);
		bus.addListener(MessageType.FILE_CANCEL_RECEIVE.getType(), this);
		bus.addListener(MessageType.CONTACT_OFFLINE.getType(), this);
		bus.addListener(MessageType.FRIEND_ONLINE_NOTIFY.getType(), this);

	}

	@Override
	public final void onMessage(Header header, ByteBuf buffer)
	{
		super.onMessage(header, buffer);

		MessageType type = MessageType.getMessageTypeByCode(header
				.getMessageType());
		// Any exception in a branch, including an IOException from a file write, is printed and
		// swallowed here, so it never propagates back to the channel that dispatched the message.
		try
		{
			switch (type)
			{
			case FILE_TRANSFER:
				FileTransferMessage fileMessage = new FileTransferMessage();
				fileMessage.setHeader(header);
				fileMessage.deserialize(buffer);

				logger.error(fileMessage.getOriginPath());
				// An incoming request is stored under the sender's project id, with sender and
				// destination taken from the header. Nothing is answered until beginReceiveFile or
				// rejectFile is called.
				TransferingProject newProject = new TransferingProject(
						fileMessage.getProjectID(), fileMessage.getOriginPath(),
						header.getUserID(), header.getDestUserID(),
						fileMessage.getTotalSize(), fileMessage.getComment());
				this.transferingProjects.put(newProject.getProjectId(),
						newProject);

				if (fileListener != null)
					fileListener.fileRequestReceived(newProject);

				break;
			case FILE_PACKAGE:
				FilePackage filePackage = new FilePackage();
				filePackage.setHeader(header);
				filePackage.deserialize(buffer);

				// The project must already be known from its earlier FILE_TRANSFER request and
				// must have a save path set by beginReceiveFile.
				TransferingProject project = this.transferingProjects
						.get(filePackage.getProjectID());

				File path = new File(project.getLocalSavePath());
				File file = new File(path, project.getFileName());

				// Rejects a file name whose canonical path leaves the save folder, such as "../x".
				// The IOException lands in the outer catch and the package is dropped.
				if (!isInsideFolder(path, file))
				{
					throw new IOException("Invalid file name: "
							+ project.getFileName());
				}

				// The folder is created before the file so that createNewFile does not fail on a
				// missing parent.
				if (!path.exists())
				{
					path.mkdirs();
				}

				if (!file.exists())
				{
					file.createNewFile();
				}

				// Append mode is chosen once bytes have been counted, so a resumed project
				// continues after its recorded transfer size.
				FileOutputStream fos = new FileOutputStream(file, project.getTransferSize() > 0); // the first package replaces an older file of that name
				try
				{
					fos.write(filePackage.getData());
				} finally
				{
					fos.close();
				}

				// The size is advanced only after the write has succeeded, so a failed write
				// leaves the append position unchanged.
				project.setTransferSize(project.getTransferSize()
						+ filePackage.getData().length);

				if (fileListener != null)
					fileListener.fileSendedProgress(project.getProjectId(),
							project.getFileSize(), project.getTransferSize());

				// Completion needs the exact byte count. For example, a 10-byte file arriving as 6
				// and then 4 bytes reaches 10 on the second package, and only then is
				// fileTransCompleted called.
				if (project.getFileSize() == project.getTransferSize())
				{
					if (fileListener != null)
						fileListener.fileTransCompleted(project.getProjectId());
				}
				break;
			case FILE_REJECT_OR_ACCEPT_REQ:
				RespSendFile fileResp = new RespSendFile();
				fileResp.setHeader(header);
				fileResp.deserialize(buffer);

				// Only an agree value of exactly 1 counts as acceptance; any other value is a
				// rejection.
				boolean agreed = false;
				if (fileResp.getAgree() == 1)
					agreed = true;

				// On acceptance the first chunk is queued on the executor before the listener
				// hears the answer. The rest of the chain continues from SendProgressCallback.
				String projectID = fileResp.getProjectID();

				// 接收接受状态
				if (agreed)
					this.executor.execute(new ProjectSendTask(this, projectID));

				if (fileListener != null)
				{
					project = this.transferingProjects.get(fileResp
							.getProjectID());
					fileListener.fileResponseReceived(project, agreed);
				}

				break;
			case FILE_CANCEL_SEND:
				CancleFileTransferMessage cancleMessage = new CancleFileTransferMessage();
				cancleMessage.setHeader(header);
				cancleMessage.deserialize(buffer);

				// The sender cancelled. An inner error of 0 is reported as ActiveCancel, and any
				// other value as DestInnerError.
				this.transferingProjects.remove(cancleMessage.getProjectID());
				if (fileListener != null)
					fileListener.fileTransDisruptted(cancleMessage
							.getProjectID(), cancleMessage.getInnerError() == 0 ? FileEventListener.FileTransDisrupttedType.ActiveCancel
							: FileEventListener.FileTransDisrupttedType.DestInnerError,
							cancleMessage.getCause());
				break;
			case FILE_CANCEL_RECEIVE:
				cancleMessage = new CancleFileTransferMessage();
				cancleMessage.setHeader(header);
				cancleMessage.deserialize(buffer);

				// The receiver cancelled, which is always reported as DestCancel.
				this.transferingProjects.remove(cancleMessage.getProjectID());
				if (fileListener != null)
					fileListener.fileTransDisruptted(cancleMessage
							.getProjectID(),
							FileEventListener.FileTransDisrupttedType.DestCancel,
							cancleMessage.getCause());
				break;
			case CONTACT_OFFLINE:
				// When a contact goes offline, each project whose target is that user is dropped
				// and reported as DestOffline. The check is on the target only, through
				// getTransferingAbout.
				if (fileListener != null)
				{
					UserContract contract = new UserContract();
					contract.deserialize(buffer);

					List<String> projectIds = this.getTransferingAbout(contract
							.getUserID());
					for (String projectId : projectIds)
					{
						this.transferingProjects.remove(projectId);
						fileListener
								.fileTransDisruptted(
										projectId,
										FileEventListener.FileTransDisrupttedType.DestOffline,
										"");
					}
				}
				break;
			case FRIEND_ONLINE_NOTIFY:
				// FriendService also registers for this type. Here only a connected value of 0
				// matters, and it ends the projects aimed at that friend in the same way as
				// CONTACT_OFFLINE.
				if (fileListener != null
						&& header.getMessageType() == MessageType.FRIEND_ONLINE_NOTIFY
								.getType())
				{
					try
					{
						NotifyFriendOnOrOffline notify = new NotifyFriendOnOrOffline();
						notify.deserialize(buffer);

						if (notify.getConnected() == 0)
						{
							List<String> projectIds = this
									.getTransferingAbout(notify.getFriendUserID());
							for (String projectId : projectIds)
							{
								this.transferingProjects.remove(projectId);
								fileListener
										.fileTransDisruptted(
												projectId,
												FileEventListener.FileTransDisrupttedType.DestOffline,
												"");
							}
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Canonical paths resolve ".." and symbolic links before the comparison. Path.startsWith
	 * compares whole name elements, so /data/in2/a is not inside /data/in. A target equal to the
	 * folder itself, as an empty file name would give, is also rejected.
	 */
	private static boolean isInsideFolder(File folder, File file)
			throws IOException
	{
		java.nio.file.Path base = folder.getCanonicalFile().toPath();
		java.nio.file.Path target = file.getCanonicalFile().toPath();
		return target.startsWith(base) && !target.equals(base);
	}

	/**
	 * Resume is enabled by default.
	 */
	@Override
	public void beginReceiveFile(String projectID, String savePath)
	{
		this.beginReceiveFile(projectID, savePath, true);
	}


	@Override
	public void beginReceiveFile(String projectID, String savePath,
			boolean enableResume)
	{
		int messageId = CommonUtils.generateMessageId();
		TransferingProject transferingProject = this.transferingProjects
				.get(projectID);
		// Records where incoming packages will be written, then answers the sender with agree byte
		// 1 and the project's current transfer size.
		transferingProject.setLocalSavePath(savePath);
		// With resume off, the size is reset first. The reply then reports 0, and the next package
		// opens the file without append.
		if (!enableResume)
			transferingProject.setTransferSize(0);

		RespSendFile sendFile = new RespSendFile(getMaxUserIdLength(),
				messageId, this.getCurrentUserId(),
				transferingProject.getSender(), (byte) 1, projectID,
				transferingProject.getTransferSize(), "");

		Packet pkg = new Packet(sendFile, null);
		this.sendPacket(pkg);
	}


	@Override
	public String beginSendFile(String accepterID, String fileOrDirPath,
			SendingFileParas params, String comment)
	{
		// The random UUID becomes the project id that both sides put in every later message for
		// this transfer.
		String projectId = UUID.randomUUID().toString();

		// File.length() gives 0 for a path that does not exist, and that value is announced as the
		// total size.
		File localFile = new File(fileOrDirPath);
		if (params == null)
			params = new SendingFileParas();

		TransferingProject transferingProject = null;
		try
		{
			transferingProject = new TransferingProject(projectId,
					fileOrDirPath, this.getCurrentUserId(), accepterID,
					localFile.length(),comment);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// The project is stored before the request goes out, so the accept-response branch of
		// onMessage can find it.
		this.transferingProjects
				.put(projectId, transferingProject);

		int messageId = CommonUtils.generateMessageId();
		FileTransferMessage message;
		// A null or empty accepter selects the FileTransferMessage constructor that takes no
		// destination user.
		if (accepterID != null && accepterID.length() != 0)
			message = new FileTransferMessage(this.getMaxUserIdLength(),
					messageId, this.getCurrentUserId(), accepterID,
					fileOrDirPath, projectId, localFile.length(),comment);
		else
			message = new FileTransferMessage(this.getMaxUserIdLength(),
					messageId, this.getCurrentUserId(), fileOrDirPath,
					projectId, localFile.length(),comment);

		Packet packet = new Packet(message, null);
		this.sendPacket(packet);

		return projectId;
	}

	@Override
	public String beginSendFile(String accepterID, String fileOrDirPath,
			String comment)
	{
		return this
				.beginSendFile(accepterID, fileOrDirPath, null, comment);
	}


	@Override
	public void cancelAllTransfering()
	{
		// ConcurrentHashMap iterators are weakly consistent, so cancelTransfering can remove
		// entries while this loop walks the values.
		Collection<TransferingProject> allProject = this.transferingProjects
				.values();
		if (allProject != null && allProject.size() > 0)
		{
			Iterator<TransferingProject> iterator = allProject.iterator();
			while (iterator.hasNext())
			{
				this.cancelTransfering(iterator.next().getProjectId(), "");
			}
		}
	}

	@Override
	public void cancelTransfering(String projectId)
	{
		this.cancelTransfering(projectId, "");
	}


	@Override
	public void cancelTransfering(String projectID, String cause)
	{
		// If the current user is the project's target, this side is the receiver: the message
		// becomes FILE_CANCEL_RECEIVE and goes to the sender. Otherwise FILE_CANCEL_SEND goes to
		// the target.
		TransferingProject project = this.transferingProjects.get(projectID);

		MessageType messageType = MessageType.FILE_CANCEL_SEND;
		String acceptUser = project.getTarget();

		if (project.getTarget().equals(this.getCurrentUserId()))
		{
			messageType = MessageType.FILE_CANCEL_RECEIVE;
			acceptUser = project.getSender();
		}

		// The inner error byte of 0 makes the peer's FILE_CANCEL_SEND branch report ActiveCancel.
		// The project is removed locally only after the packet has been handed to sendPacket.
		CancleFileTransferMessage message = new CancleFileTransferMessage(
				this.getMaxUserIdLength(), CommonUtils.generateMessageId(),
				this.getCurrentUserId(), acceptUser, messageType, cause,
				(byte) 0, projectID);

		Packet packet = new Packet(message, null);
		this.sendPacket(packet);
		this.transferingProjects.remove(projectID);
	}


	@Override
	public void cancelTransferingAbout(String destUserID)
	{
		Collection<TransferingProject> allProject = this.transferingProjects
				.values();
		if (allProject != null && allProject.size() > 0)
		{
			Iterator<TransferingProject> it = allProject.iterator();
			TransferingProject pro = null;
			while (it.hasNext())
			{
				pro = it.next();
				// Matches on target only, so projects in which destUserID is the sender are not
				// cancelled.
				if (pro.getTarget().equals(destUserID))
					this.cancelTransfering(pro.getProjectId(), "");
			}
		}
	}


	@Override
	public List<String> getTransferingAbout(String destUserID)
	{
		Collection<TransferingProject> allProject = this.transferingProjects
				.values();
		TransferingProject pro = null;
		List<String> list = new ArrayList<String>();
		if (allProject != null && allProject.size() > 0)
		{
			Iterator<TransferingProject> it = allProject.iterator();
			while (it.hasNext())
			{
				pro = it.next();
				// A null destUserID matches every project; otherwise only projects whose target
				// equals it match. For example, with targets A, B and A, asking for A returns the
				// first and third ids.
				if (destUserID != null && !pro.getTarget().equals(destUserID))
					continue;
				list.add(pro.getProjectId());
			}
		}
		return list;
	}

	@Override
	public TransferingProject getTransferingProject(String projectID)
	{
		return this.transferingProjects.get(projectID);
	}

	@Override
	public void rejectFile(String projectId)
	{
		int messageId = CommonUtils.generateMessageId();
		// Declines with agree byte 0 and the current transfer size. The project stays in the map.
		TransferingProject project = this.transferingProjects.get(projectId);

		RespSendFile message = new RespSendFile(this.getMaxUserIdLength(),
				messageId, this.getCurrentUserId(), project.getSender(),
				(byte) 0, projectId, project.getTransferSize(), "");

		Packet packet = new Packet(message, null);
		this.sendPacket(packet);
	}

	@Override
	public void rejectFile(String projectId, String cause)
	{
		int messageId = CommonUtils.generateMessageId();
		// Same as the one-argument form, except that the cause travels in the response.
		TransferingProject project = this.transferingProjects.get(projectId);

		RespSendFile message = new RespSendFile(this.getMaxUserIdLength(),
				messageId, this.getCurrentUserId(), project.getSender(),
				(byte) 0, projectId, project.getTransferSize(), cause);

		Packet packet = new Packet(message, null);
		this.sendPacket(packet);
	}

}
