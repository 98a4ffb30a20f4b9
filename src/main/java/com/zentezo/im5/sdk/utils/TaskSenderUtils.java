/*
 * Hands network tasks to the shared IM5TaskQueue, by default only when the stored profile has a
 * non-empty session and a non-zero uin. sendTask always applies that check through
 * sendTaskWithSessionCheck. When a task is null or the check fails, nothing is queued and the
 * callback, if one is given, is told at once with a message. cancelTask passes cancellation to the
 * same queue.
 */
package com.zentezo.im5.sdk.utils;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5TaskQueue;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.sdk.profile.Profile;

public class TaskSenderUtils {

    private static String TAG = "im5.IM5TaskSenderUtils";

    /**
     * 通过netadapter 发送任务，发送前检查session
     */
    public static void sendTask(AbstractTaskWrapper task, OnTaskEnd taskCallback) {
        try {
            BlockTracer2.enter(7045);
            sendTaskWithSessionCheck(task, taskCallback, true);
        } finally {
            BlockTracer2.exit(7045);
        }
    }

    /**
     * 发送任务，sessionCheck 为 true 时需 session 与 uin 有效才会发送
     */
    public static void sendTaskWithSessionCheck(AbstractTaskWrapper task, OnTaskEnd taskCallback, boolean sessionCheck) {
        try {
            BlockTracer2.enter(7049);
            // A null task is reported to the callback with task id 0 and never reaches the queue.
            if (task == null) {
                if (taskCallback != null) {
                    taskCallback.end(0, 3,
                            -9999, "task is null", task);
                }

                Logs.w(TAG, "task is null.");
                return;
            }

            // Passing sessionCheck as false skips isSessionValid, so the task is queued even
            // without a session.
            if (!sessionCheck || isSessionValid()) {
                IM5TaskQueue.instance().send(task, taskCallback);
            } else {
                if (taskCallback != null) {
                    taskCallback.end(task == null ? 0 : task.getTaskId(), 3,
                            -9001, "session or uin is empty", task);
                }
                Logs.w(TAG, "session or uin is empty, the task can not send.");

                return;
            }
        } finally {
            BlockTracer2.exit(7049);
        }
    }

    /**
     * 取消任务
     */
    public static void cancelTask(AbstractTaskWrapper task) {
        try {
            BlockTracer2.enter(7059);
            // A null task is ignored.
            if (task == null) {
                return;
            }

            IM5TaskQueue.instance().cancel(task);
        } finally {
            BlockTracer2.exit(7059);
        }
    }

    /**
     * 判断注册IM5所用的profile是不是有效
     * ，判断session&&uin不为空才可发送
     */
    private static boolean isSessionValid() {
        try {
            BlockTracer2.enter(7055);
            // Both conditions must hold: an empty session or a uin of 0 makes the session invalid.
            return !TextUtils.isEmpty(Profile.getSession()) && Profile.getUin() != 0;
        } finally {
            BlockTracer2.exit(7055);
        }
    }
}
