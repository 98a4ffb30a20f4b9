package com.dianping.logan.protocol;

/**
 * One log record handed to the writer as a whole (LoganManager.writeProto).
 */
public class LogzLmmapProto {
    private final String content;

    public LogzLmmapProto(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
