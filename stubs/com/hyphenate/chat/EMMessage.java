// Stand-in for the Hyphenate chat SDK's message (the SDK fails the JVM's bytecode check here): a
// body, its sender and receiver, a status and extension attributes.
package com.hyphenate.chat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    /**
     * Only three of the SDK's message types exist in this stub; the SDK also has voice, video,
     * file and command messages, among others.
     */
    public enum Type {TXT, IMAGE, LOCATION}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private final Type type;
    private final Direct direct;
    private final String from;
    private final String to;
    private final EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    private Status status = Status.CREATE;
    private final long msgTime = System.currentTimeMillis();

    EMMessage(Type type, Direct direct, String from, String to, EMMessageBody body) {
        this.type = type;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    private static EMMessage send(Type type, String to, EMMessageBody body) {
        return new EMMessage(type, Direct.SEND, EMClient.getInstance().getCurrentUser(), to, body);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return send(Type.TXT, to, new EMTextMessageBody(content));
    }

    /** Null when there is no such file, as the SDK answers. */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        // This stub ignores sendOriginalImage, which the SDK uses to choose between sending the
        // full-size picture and a compressed one.
        File file = imagePath == null ? null : new File(imagePath);
        return file == null || !file.exists() ? null : send(Type.IMAGE, to, new EMImageMessageBody(file));
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return send(Type.LOCATION, to, new EMLocationMessageBody(address, latitude, longitude));
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    /** The peer: the receiver of a sent message, the sender of a received one. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
