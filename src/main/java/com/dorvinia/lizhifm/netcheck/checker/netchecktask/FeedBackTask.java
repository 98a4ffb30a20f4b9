package com.dorvinia.lizhifm.netcheck.checker.netchecktask;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;

import org.json.JSONObject;

/**
 * Sends a finished diagnosis (its JSON and the client ip) to the feedback address through
 * Feedback, off the main thread, and tells the listener how it went.
 */
public class FeedBackTask implements INetCheckTask {

    /** Told of the feedback's answer, or of the error that stopped it. */
    public interface FeedBackListener {
        void onFeedBackSuccess(JSONObject result);

        void onFeedBackFail(Exception e);
    }

    private final Context mContext;
    private final String mContent;
    private final String mIp;
    private final FeedBackListener mListener;

    public FeedBackTask(Context context, String content, String ip, FeedBackListener listener) {
        mContext = context;
        mContent = content;
        mIp = ip;
        mListener = listener;
    }

    @Override
    public void executeNetTask() {
        ThreadExecutor.IO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject result = Feedback.INSTANCE.feedBack("ip:" + mIp + "\n" + mContent);
                    if (mListener != null) {
                        mListener.onFeedBackSuccess(result);
                    }
                } catch (Exception e) {
                    Ln.e(e);
                    if (mListener != null) {
                        mListener.onFeedBackFail(e);
                    }
                }
            }
        });
    }
}
