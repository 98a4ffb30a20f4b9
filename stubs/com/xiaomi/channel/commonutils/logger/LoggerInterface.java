// Stand-in for Xiaomi MiPush's LoggerInterface (not served): the log sink an app gives MiPush.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
