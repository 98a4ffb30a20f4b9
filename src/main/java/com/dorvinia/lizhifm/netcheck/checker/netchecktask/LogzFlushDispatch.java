/*
 * Asks log writers to flush by sending an app-wide broadcast on FLUSH_ACTION, carrying the sending
 * process's pid under the processId extra so a receiver can tell which process asked.
 */
package com.dorvinia.lizhifm.netcheck.checker.netchecktask;

import android.content.Context;
import android.content.Intent;

public class LogzFlushDispatch {

    public static final String FLUSH_ACTION = "com.dorvinia.lizhifm.logan.flush";
    public static final String FLUSH_EXTRA_KEY = "processId";

    public static void flushDispatch(Context context) {
        //调用此接口触发日志进行刷新
        Intent intent = new Intent(FLUSH_ACTION);
        intent.putExtra(FLUSH_EXTRA_KEY, android.os.Process.myPid());
        context.sendBroadcast(intent);
    }
}
