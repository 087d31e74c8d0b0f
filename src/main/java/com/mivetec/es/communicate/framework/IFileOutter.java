/*
 * File and directory transfer control. The sender starts a project with beginSendFile and gets its
 * ID. The receiver answers with beginReceiveFile or rejectFile using that ID. Either side can
 * cancel one project, every project with a given user, or every project. Progress and outcomes
 * arrive at the FileEventListener set here.
 */
package com.mivetec.es.communicate.framework;

import com.mivetec.es.communicate.framework.model.SendingFileParas;
import com.mivetec.es.communicate.framework.model.TransferingProject;

import java.util.List;

public interface IFileOutter {
	void setFileEventListener(FileEventListener fileEventListener);

	/** 同意接收文件，保存到savePath目录下 */
	void beginReceiveFile(String projectID, String savePath);

	void beginReceiveFile(String projectID, String savePath, boolean enableResume);

	/** 请求发送文件，返回项目ID */
	String beginSendFile(String accepterID, String fileOrDirPath, SendingFileParas params, String comment);

	String beginSendFile(String accepterID, String fileOrDirPath, String comment);

	void cancelAllTransfering();

	void cancelTransfering(String projectId);

	void cancelTransfering(String projectID, String cause);

	void cancelTransferingAbout(String destUserID);

	List<String> getTransferingAbout(String destUserID);

	TransferingProject getTransferingProject(String projectID);

	void rejectFile(String projectId);

	void rejectFile(String projectId, String cause);
}
