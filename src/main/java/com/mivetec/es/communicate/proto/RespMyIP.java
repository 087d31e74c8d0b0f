/*
 * Decodes a response body holding an int body length, an int-length-prefixed IP string and an int
 * port, read in that order from a Netty buffer. The header is attached separately through
 * setHeader. deserialize starts at the buffer's current reader index and reads only body fields.
 */
package com.mivetec.es.communicate.proto;

import com.mivetec.es.communicate.utils.SerializeUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/**
 * title: 返回客户端的真实IP地址
 */
public class RespMyIP implements RespRecord {
    private Header header;
    private int bodyLen;
    private String ip;
    private int port;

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
        // The read order must match the sender's write order exactly, or every later field is
        // misaligned.
        bodyLen = buffer.readInt();
        ip = SerializeUtils.readStrIntLen(buffer);
        port = buffer.readInt();
    }

    public int getBodyLen() {
        return bodyLen;
    }

    public void setBodyLen(int bodyLen) {
        this.bodyLen = bodyLen;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

}
