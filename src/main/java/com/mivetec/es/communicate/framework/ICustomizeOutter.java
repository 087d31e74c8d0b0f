/*
 * Sends custom typed byte messages either to the server or to a given user. Variants add a reply
 * requirement with a busy-channel policy, a sendCertainly form, and a blob form with a block size.
 * The query forms return the reply bytes.
 */
package com.mivetec.es.communicate.framework;

import com.mivetec.es.communicate.common.ActionTypeOnChannelIsBusy;

public interface ICustomizeOutter {
	void send(int informationType, byte[] info);

	void send(String userId, int informationType, byte[] info);

	void send(String userId, int informationType, byte[] info, boolean needResponse, ActionTypeOnChannelIsBusy action);

	void sendCertainly(String userId, int informationType, byte[] info);

	void sendBlob(String userId, int informationType, byte[] blob, int blockSize);

	byte[] query(int informationType, byte[] info);

	byte[] query(String userId, int informationType, byte[] info);
}
