// Stand-in for the RongCloud push notice (vendor push can't be had here): what a pushed message shows.
package io.rong.push.notification;

import io.rong.push.RongPushClient;

public class PushNotificationMessage {
    private RongPushClient.ConversationType conversationType;
    private String targetId;
    private String targetUserName;
    private String pushContent;
    private String pushId;

    public RongPushClient.ConversationType getConversationType() { return conversationType; }

    public void setConversationType(RongPushClient.ConversationType conversationType) { this.conversationType = conversationType; }

    public String getTargetId() { return targetId; }

    public void setTargetId(String targetId) { this.targetId = targetId; }

    public String getTargetUserName() { return targetUserName; }

    public void setTargetUserName(String targetUserName) { this.targetUserName = targetUserName; }

    public String getPushContent() { return pushContent; }

    public void setPushContent(String pushContent) { this.pushContent = pushContent; }

    public String getPushId() { return pushId; }

    public void setPushId(String pushId) { this.pushId = pushId; }
}
