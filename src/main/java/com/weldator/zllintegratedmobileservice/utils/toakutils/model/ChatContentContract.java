package com.weldator.zllintegratedmobileservice.utils.toakutils.model;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Content of one chat message as stored by the chat server, in the IM library's byte order
 * (big-endian ints, int-length-prefixed UTF-8):
 * [int textLen][text][int n] then n times [int position][int emotionIndex].
 * The text is "message*senderPeopleId*senderName".
 */
public class ChatContentContract {
    private String text = "";
    private Map<Integer, Integer> emotionMap = new LinkedHashMap<>();

    public ChatContentContract() {
    }

    /**
     * Reads the bytes; throws on truncated or malformed data.
     */
    public void deserialize(byte[] data) throws Exception {
        ByteBuffer buf = ByteBuffer.wrap(data);
        int textLen = buf.getInt();
        if (textLen < 0 || textLen > buf.remaining()) {
            throw new IllegalArgumentException("bad text length " + textLen);
        }
        byte[] textBytes = new byte[textLen];
        buf.get(textBytes);
        Map<Integer, Integer> emotions = new LinkedHashMap<>();
        int n = buf.getInt();
        for (int i = 0; i < n; i++) {
            int key = buf.getInt();
            emotions.put(key, buf.getInt());
        }
        text = new String(textBytes, StandardCharsets.UTF_8);
        emotionMap = emotions;
    }

    public String getText() {
        return text;
    }

    public Map<Integer, Integer> getEmotionMap() {
        return emotionMap;
    }
}
