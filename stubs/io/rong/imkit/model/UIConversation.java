// Stand-in for the RongCloud IM kit model: one row of the conversation list, built from its latest
// message and updated as user, group-member and group details arrive.
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class UIConversation {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderId;
    private String title;
    private Uri iconUrl;
    private Spannable content;
    private long time;
    private int unreadCount;
    private final Map<String, String> nicknames = new HashMap<>();

    /**
     * gatherState is ignored here, so every target gets a row of its own; in the RongCloud kit it
     * asks for the conversations of one type to be gathered into a single row.
     */
    public static UIConversation obtain(Message message, boolean gatherState) {
        UIConversation conversation = new UIConversation();
        conversation.conversationType = message.getConversationType();
        conversation.targetId = message.getTargetId();
        conversation.title = message.getTargetId();
        conversation.updateConversation(message, gatherState);
        return conversation;
    }

    /** A newer message of this conversation: it becomes the shown one and counts as unread. */
    public void updateConversation(Message message, boolean gatherState) {
        senderId = message.getSenderUserId();
        content = new SpannableString(message.getContent() == null ? "" : message.getContent());
        time = message.getSentTime();
        unreadCount++;
    }

    public void updateConversation(UserInfo userInfo) {
        if (conversationType == Conversation.ConversationType.PRIVATE && userInfo.getUserId().equals(targetId)) {
            title = userInfo.getName();
            iconUrl = userInfo.getPortraitUri();
        }
    }

    public void updateConversation(GroupUserInfo userInfo) {
        nicknames.put(userInfo.getUserId(), userInfo.getNickname());
    }

    public void updateConversation(Group group) {
        if (conversationType == Conversation.ConversationType.GROUP && group.getId().equals(targetId)) {
            title = group.getName();
            iconUrl = group.getPortraitUri();
        }
    }

    public boolean hasNickname(String userId) {
        return nicknames.get(userId) != null;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getConversationSenderId() {
        return senderId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public Spannable getConversationContent() {
        return content;
    }

    public long getUIConversationTime() {
        return time;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }
}
