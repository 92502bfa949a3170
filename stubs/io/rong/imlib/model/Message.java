// Stand-in for the RongCloud IM model: one message of a conversation (text content only).
package io.rong.imlib.model;

public class Message {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private String content;
    private long sentTime;

    /**
     * Content is plain text here. The RongCloud Message holds a MessageContent object, which its
     * obtain takes instead of text and a sender id.
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, String senderUserId, String content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.senderUserId = senderUserId;
        message.content = content;
        message.sentTime = System.currentTimeMillis();
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }
}
