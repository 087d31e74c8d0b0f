/*
 * Describes one outgoing file transfer and reads the file in sequential chunks. A constructor
 * fixes the ids, endpoints, comment, file name and total size. Each getNextData call then reads
 * the next chunk at the offset held in transferSize, advances that offset and steps a wrapping
 * index. Callers loop until an empty array comes back, which is also when isFinish turns true.
 */
package com.mivetec.es.communicate.framework.model;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TransferingProject {

	private String projectId;
	private String fileName;
	/**
	 * Starts at 0 and cycles 1..255, then back to 0, as chunks are read, so it stays within
	 * 0..255.
	 */
	private short index;
	private String filePath;
	private String localSavePath;
	private String sender;
	private String target;
	private long fileSize;
	private long transferSize;
	private SendingFileParas sendingFileParas;
	private boolean finish = false;
	private String comment;

	public short getIndex() {
		return index;
	}

	public TransferingProject(String projectId, String filePath, String sender, String target, long totalSize,
			String comment) throws FileNotFoundException, IOException {
		this.projectId = projectId;
		this.filePath = filePath;
		this.sender = sender;
		this.target = target;
		this.comment = comment;
		// Picks the separator by whether any '/' appears, so C:\dir\f.bin gives f.bin and a path
		// with no separator is kept whole.
		if (filePath.contains("/"))
			this.fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		else
			this.fileName = filePath.substring(filePath.lastIndexOf("\\") + 1);

		// This constructor takes no chunking parameters, so the default 2048-byte package size
		// applies; the file is not opened, and the given total size is used as is.
		if (sendingFileParas == null)
			sendingFileParas = new SendingFileParas();

		fileSize = totalSize;
	}

	public TransferingProject(String projectId, String filePath, String sender, String target, String comment,
			SendingFileParas sp) throws IOException {
		this.projectId = projectId;
		this.filePath = filePath;
		this.sender = sender;
		this.target = target;
		this.comment = comment;
		if (filePath.contains("/"))
			this.fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		else
			this.fileName = filePath.substring(filePath.lastIndexOf("\\") + 1);
		this.sendingFileParas = sp;

		if (sendingFileParas == null)
			sendingFileParas = new SendingFileParas();

		// Opens the file only to read its length, closing it in finally even if length() throws; a
		// missing file surfaces here as FileNotFoundException.
		RandomAccessFile file = new RandomAccessFile(filePath, "r");
		long length;
		try {
			length = file.length();
		} finally {
			file.close();
		}

		if (length > Integer.MAX_VALUE)
			throw new RuntimeException("The file is too large");

		fileSize = (int) length;
	}

	public String getComment() {
		return this.comment;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalSavePath() {
		return localSavePath;
	}

	public void setLocalSavePath(String localSavePath) {
		this.localSavePath = localSavePath;
	}

	public long getTransferSize() {
		return transferSize;
	}

	public void setTransferSize(long transferSize) {
		this.transferSize = transferSize;
	}

	public boolean isFinish() {
		return finish;
	}

	public byte[] getNextData() throws IOException {
		byte[] data;
		// Reaching the total size yields an empty array and sets finish. For example, a 5000-byte
		// file with 2048-byte packages returns 2048, 2048 and 904 bytes, then an empty array on
		// the fourth call.
		if (fileSize == transferSize) {
			finish = true;
			data = new byte[] {};
		} else {
			int pkgSize = (int) (fileSize - transferSize);
			if (pkgSize > sendingFileParas.getFilePackageSize()) {
				pkgSize = sendingFileParas.getFilePackageSize();
			}
			data = new byte[pkgSize];

			// The file is reopened for each chunk, and transferSize advances only after readFully
			// succeeds, so a failed read leaves the offset unchanged.
			RandomAccessFile randomFile = new RandomAccessFile(filePath, "r");
			try {
				randomFile.seek(transferSize);
				randomFile.readFully(data);
				this.transferSize += pkgSize;
			} finally {
				randomFile.close();
			}

			if (index >= (short) (255)) {
				index = 0;
			} else {
				index++;
			}
		}

		return data;
	}
}
