/*
 * Stand-in for the Getui push SDK's GTTransmitMessage, which no registry serves: a message sent
 * through the push service, with only the members this app calls.
 */
package com.igexin.sdk.message;

/** The ids the push service gave a message, and the bytes its sender put in it. */
public class GTTransmitMessage {

    private final String messageId;
    private final String taskId;
    private final byte[] payload;

    public GTTransmitMessage(String messageId, String taskId, byte[] payload) {
        this.messageId = messageId;
        this.taskId = taskId;
        this.payload = payload;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
