/*
 * Drives two logged-on peers through file transfers and checks the events each side's queue
 * records. One test sends a file, accepts it into a folder and compares the bytes, then sends it
 * again into the same folder. The other walks through a rejection, a cancellation by the receiver
 * and a cancellation by the sender, each on a fresh project id from beginSendFile.
 */
package com.mivetec.es.communicate.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A file sent from one user to another: accepted, rejected, cancelled by either side. */
public class FileTransferJobsTest extends ImTestBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes 12 UTF-8 bytes (four 3-byte characters) 1000 times, giving 12000 bytes, which is 5 ×
	 * 2048 + 1760.
	 */
	private File source() throws Exception {
		File f = tmp.newFile("月报.txt");
		Files.write(f.toPath(), bytes("文件内容".repeat(1000))); // 12000 bytes, not a multiple of 2048
		f.setReadOnly();
		return f;
	}

	@Test
	public void fileArrivesWhole() throws Exception {
		Peer a = logon("zhangsan"), b = logon("lisi");
		File src = source(), dir = tmp.newFolder("收件");
		String id = a.engine.getFileOutter().beginSendFile("lisi", src.getPath(), "三月");
		// The event text follows Peer.fileRequestReceived: project id, sender, file name, size in
		// bytes, then comment.
		assertEquals("fileRequest " + id + " zhangsan 月报.txt 12000 三月", b.await("fileRequest"));
		b.engine.getFileOutter().beginReceiveFile(id, dir.getPath());
		assertEquals("fileResponse " + id + " true", a.await("fileResponse"));
		b.await("fileCompleted " + id);
		a.await("fileCompleted " + id);
		assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(new File(dir, "月报.txt").toPath()));
		// sent again into the same folder: the new copy replaces the old one
		String again = a.engine.getFileOutter().beginSendFile("lisi", src.getPath(), "");
		b.await("fileRequest " + again);
		b.engine.getFileOutter().beginReceiveFile(again, dir.getPath());
		b.await("fileCompleted " + again);
		// Had the second copy been appended, the file would hold 24000 bytes and this comparison
		// would fail.
		assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(new File(dir, "月报.txt").toPath()));
	}

	@Test
	public void rejectAndCancelsAreReported() throws Exception {
		Peer a = logon("zhangsan"), b = logon("lisi");
		IFileOutter sender = a.engine.getFileOutter(), receiver = b.engine.getFileOutter();
		// source() is called once and its path reused, because TemporaryFolder.newFile throws if
		// the name already exists.
		String path = source().getPath();

		String rejected = sender.beginSendFile("lisi", path, "");
		b.await("fileRequest " + rejected);
		receiver.rejectFile(rejected, "不需要");
		// Peer.fileResponseReceived records only the id and the agreed flag, so the reject cause
		// does not appear in this event.
		assertEquals("fileResponse " + rejected + " false", a.await("fileResponse"));

		String cancelledByReceiver = sender.beginSendFile("lisi", path, "");
		b.await("fileRequest " + cancelledByReceiver);
		receiver.cancelTransfering(cancelledByReceiver, "不收了");
		assertEquals("fileDisrupted " + cancelledByReceiver + " DestCancel 不收了", a.await("fileDisrupted"));

		String cancelledBySender = sender.beginSendFile("lisi", path, "");
		b.await("fileRequest " + cancelledBySender);
		sender.cancelTransfering(cancelledBySender, "发错了");
		assertEquals("fileDisrupted " + cancelledBySender + " ActiveCancel 发错了", b.await("fileDisrupted"));
		assertNull(sender.getTransferingProject(cancelledBySender));
	}
}
