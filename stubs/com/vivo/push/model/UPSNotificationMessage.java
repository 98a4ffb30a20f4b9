// Stand-in for vivo push's UPSNotificationMessage (not served): a clicked notification's id and custom content.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private long msgId;
    private String skipContent;
    private String title;
    private String content;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
