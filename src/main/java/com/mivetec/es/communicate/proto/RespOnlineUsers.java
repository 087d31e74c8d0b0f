/*
 * Decodes a list of user names from a response body. The body is an int body length, an int count,
 * then that many int-length-prefixed strings. The header is attached separately through setHeader.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * title: RespOnlineUsers
 * description: 返回在线用户列表
 */
public class RespOnlineUsers implements RespRecord {
    private Header header;
    private List<String> userList;
    private int bodyLen;

    @Override
    public Header getHeader() {
        return header;
    }

    @Override
    public void setHeader(Header header) {
        this.header = header;
    }

    @Override
    public void deserialize(ByteBuf buffer) throws IOException {
        bodyLen = buffer.readInt();
        // The count read here alone decides how many strings follow.
        int listCount = buffer.readInt();
        // A fresh list is built on every call, replacing any earlier one. With a count of zero or
        // below, the loop does not run and the list stays empty.
        userList = new ArrayList<>();
        for (int i = 0; i < listCount; i++) {
            userList.add(SerializeUtils.readStrIntLen(buffer));
        }
    }

    public int getBodyLen() {
        return bodyLen;
    }

    public void setBodyLen(int bodyLen) {
        this.bodyLen = bodyLen;
    }

    public List<String> getUserList() {
        return userList;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }

}
