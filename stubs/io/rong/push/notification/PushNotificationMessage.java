// Stand-in for the RongCloud push SDK: the content of a push notification (conversation type,
// target and its name), read from the broadcast's extras.
package io.rong.push.notification;

import android.content.Intent;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String targetUserName;

    PushNotificationMessage(Intent intent) {
        String type = intent.getStringExtra("conversationType");
        this.conversationType = Conversation.ConversationType.GROUP.getName().equals(type)
                ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
        this.targetId = intent.getStringExtra("targetId");
        this.targetUserName = intent.getStringExtra("targetUserName");
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }
}
