/*
 * Receives Xiaomi push callbacks on top of RongCloud's MiMessageReceiver. Each override calls the
 * superclass first, so its handling runs before this class logs anything. onCommandResult sorts
 * command results by command name and keeps the arguments of the last successful one in instance
 * fields. onReceiveRegisterResult is the only method here that passes data on: it sends the
 * registration id and a connection status to EventTasks.
 */
package com.dorvinia.squeak.sdk.push.xiaomipush;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.pushsdk.manager.EventTasks;

import io.rong.push.platform.MiMessageReceiver;

import java.util.List;

public class XiaoMiReceiver extends MiMessageReceiver {
    private static final String TAG = "XiaoMiReceiver";

    /**
     * These fields hold arguments copied from the most recent successful command result, and this
     * class only reads them back in its own log lines.
     */
    private String mRegId;
    private String mStartTime;
    private String mEndTime;
    private String mAlias;
    private String mAccount;
    private String mTopic;

    public XiaoMiReceiver() {
        super();
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // The superclass call comes first so RongCloud's receiver still handles the message; this
        // override only adds a log line.
        super.onReceivePassThroughMessage(context, message);
        Ln.d(TAG + " onReceivePassThroughMessage " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        Ln.d(TAG + " onNotificationMessageClicked " + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        Ln.d(TAG + " onNotificationMessageArrived " + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        Ln.d(TAG + " onCommandResult " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The argument list may be null or shorter than expected, and then the missing values stay
        // null. For example, a register result with one argument gives cmdArg1 = the registration
        // id and cmdArg2 = null.
        String cmdArg1 = ((arguments != null) && (arguments.size() > 0)) ? (String) arguments.get(0) : null;
        String cmdArg2 = ((arguments != null) && (arguments.size() > 1)) ? (String) arguments.get(1) : null;
        // A result code of 0 means success in every branch; on failure the stored field keeps its
        // earlier value.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                this.mRegId = cmdArg1;
                Ln.d(TAG + " onCommandResult register-success " + this.mRegId);
            } else {
                Ln.d(TAG + " onCommandResult FAIL register");
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                this.mAlias = cmdArg1;
                Ln.d(TAG + " onCommandResult set-alias-success " + this.mAlias);
            } else {
                String log = message.getReason();
                Ln.d(TAG + " onCommandResult FAIL set-alias" + log);
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                this.mAlias = cmdArg1;
                Ln.d(TAG + " onCommandResult unset-alias SUCCESS " + this.mAlias);
            } else {
                String log = message.getReason();
                Ln.d(TAG + " onCommandResult FAIL unset-alias" + log);
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                this.mAccount = cmdArg1;
                Ln.d(TAG + " onCommandResult set-account SUCCESS " + this.mAccount);
            } else {
                String log = message.getReason();
                Ln.d(TAG + " onCommandResult FAIL set-account" + log);
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                this.mAccount = cmdArg1;
                Ln.d(TAG + " onCommandResult unset-account SUCCESS " + this.mAccount);
            } else {
                String log = message.getReason();
                Ln.d(TAG + " onCommandResult FAIL unset-account" + log);
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                this.mTopic = cmdArg1;
                Ln.d(TAG + " onCommandResult subscribe-topic SUCCESS " + this.mTopic);
            } else {
                String log = message.getReason();
                Ln.d(TAG + " onCommandResult FAIL subscribe-topic" + log);
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                this.mTopic = cmdArg1;
                Ln.d(TAG + " onCommandResult unsubscibe-topic SUCCESS " + this.mTopic);
            } else {
                String log = message.getReason();
                Ln.d(TAG + "vonCommandResult FAIL unsubscibe-topic" + log);
            }
        } else if ("accept-time".equals(command)) {
            // accept-time is the only command that reads two arguments, the start and end of the
            // accepted window, and keeps both as strings.
            if (message.getResultCode() == 0L) {
                this.mStartTime = cmdArg1;
                this.mEndTime = cmdArg2;
                Ln.d(TAG + " onCommandResult accept-time SUCCESS " + this.mStartTime + "    " + this.mEndTime);
            } else {
                String log = message.getReason();
                Ln.d(TAG + " onCommandResult FAIL accept-time" + log);
            }
        } else {
            // Any command not matched above is logged as a failure with its reason, whatever its
            // result code is.
            String log = message.getReason();
            Ln.d(TAG + " onCommandResult FAIL " + log);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Registration is handled here as well as in onCommandResult, but only this path updates
        // the token and status in EventTasks.
        super.onReceiveRegisterResult(context, message);
        Ln.d(TAG + " onReceiveRegisterResult " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null) && (arguments.size() > 0)) ? arguments.get(0) : null;
        String reason = message.getReason();
        // The long result code is narrowed to int for updateStatus, so a value outside the int
        // range would wrap around.
        long ResultCode = message.getResultCode();
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                this.mRegId = cmdArg1;
                EventTasks.updateToken(this.mRegId);
                // Status 0 with a "connected" message marks success; the failure branches pass the
                // raw result code and append the reason.
                EventTasks.updateStatus("XiaoMiPush 连接成功", 0);
            } else {
                EventTasks.updateStatus("XiaoMiPush 连接失败" + reason, (int) ResultCode);
            }
        } else {
            reason = message.getReason();
            EventTasks.updateStatus("XiaoMiPush 连接失败" + reason, (int) ResultCode);
        }
    }
}
