/*
 * Holds one contact's user ID decoded from a buffer: deserialize discards a leading int length,
 * then reads an int-length-prefixed string.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/**
 * 联系人UserID
 */
public class UserContract {
    private String userID;

    public UserContract() {
    }

    public String getUserID() {
        return userID;
    }

    public void deserialize(ByteBuf buffer) throws IOException {
        // 跳过前置的长度字段
        buffer.readInt();
        userID = SerializeUtils.readStrIntLen(buffer);
    }
}
