/*
 * Receives share results from the third-party platform manager and reposts each one as a Handler
 * message, with arg1 holding the outcome and arg2 the platform id. The Handler uses this object as
 * its callback, so handleMessage runs on the looper of the thread that called the constructor.
 * Success is forwarded only for non-negative platform ids, while failure and cancel are forwarded
 * for any id.
 */
package com.dorvinia.squeak.common.base.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.lizhifm.share.ShareViewAndDataProvider;

import java.util.HashMap;

public class ShareCallback implements IThirdPlatformManager.OnShareCallback, Handler.Callback {
    private Context mContext;
    private Handler mHandler;


    public ShareCallback(Context context) {
        mContext = context;
        // Handler(Callback) binds to the current thread's Looper, so the constructor has to run on
        // a thread that has one; otherwise it throws.
        mHandler = new Handler(this);
    }

    @Override
    public void onShareSucceeded(int platId, ShareViewAndDataProvider provider, String text) {
        Ln.d("jdoe platId = %s, text = %s", platId, text);
        // A success reported with a negative platform id produces no message.
        if (platId >= 0) {
            Message message = mHandler.obtainMessage();
            message.what = MSG_SHARE_CALLBACK;
            message.arg1 = SUCCESS;
            message.arg2 = platId;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Returns the "id" entry parsed as a long. It falls back to 0 when the map is null, the entry
     * is missing or empty, or parsing throws.
     */
    private long getId(HashMap<String, String> data) {
        long id = 0;
        if (data != null) {
            String idStr = data.get("id");
            if (!TextUtils.isNullOrEmpty(idStr)) {
                try {
                    id = Long.parseLong(idStr);
                } catch (Exception e) {
                }
            }
        }
        return id;
    }

    @Override
    public void onShareFailed(int platId, ShareViewAndDataProvider provider, String text) {
        Ln.d("ShareCallback onShareFailed");

        Message message = mHandler.obtainMessage();
        message.what = MSG_SHARE_CALLBACK;
        message.arg1 = FAILED;
        message.arg2 = platId;
        mHandler.sendMessage(message);
    }

    @Override
    public void onShareCanceled(int platId, ShareViewAndDataProvider provider, String text) {
        Ln.d("ShareCallback onShareCanceled");
        Message message = mHandler.obtainMessage();
        message.what = MSG_SHARE_CALLBACK;
        message.arg1 = CANCELED;
        message.arg2 = platId;
        mHandler.sendMessage(message);
    }

    /**
     * The what field identifies the message kind, while SUCCESS, FAILED and CANCELED are compared
     * only against arg1. SUCCESS sharing the value 1 with MSG_SHARE_CALLBACK therefore causes no
     * clash.
     */
    private static final int MSG_SHARE_CALLBACK = 1;
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    private static final int CANCELED = 3;

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {

                case MSG_SHARE_CALLBACK:

                    switch (msg.arg1) {

                        case SUCCESS:

                            break;

                        case FAILED:

                            break;

                        case CANCELED:
                            break;

                    }
                    break;

                default:
                    break;
            }
        }
        // Returning true tells the Handler the message is consumed, so the Handler's own
        // handleMessage is not called.
        return true;
    }

    /**
     * Pairs a program id with its text.
     */
    static class ShareData {
        public ShareData(long programId, String text) {
            this.programId = programId;
            this.text = text;
        }

        long programId;
        String text;
    }
}
