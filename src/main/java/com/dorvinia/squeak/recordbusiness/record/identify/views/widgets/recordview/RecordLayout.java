package com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.recordview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The record panel of voice identification (written from RecordTempleFragment, which lays it out
 * in fragment_record_templet and listens to it): one button records, stops, plays and stops
 * playing in turn; "re-record" and "done" appear once a recording is complete. A recording
 * shorter than the minimum is cancelled; at the maximum it completes by itself. The status line
 * shows the seconds recorded.
 */
public class RecordLayout extends LinearLayout {

    public enum RecordStatus {
        NORMAL, RECORDING, COMPLETE, PLAY
    }

    public interface OnRecordListener {
        boolean checkRecordPermission();

        void onRecordPre();

        void onRecordPreCancel();

        void onStartRecord();

        void onRecordingCancel();

        void onRecordComplete();

        void onRecordCompleteMAx();

        void onPlayRecord();

        void onCancelPlay();

        void onNewRecord();

        void onRecordAchieve();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mStatusText;
    private final TextView mMainButton;
    private final TextView mNewRecordButton;
    private final TextView mAchieveButton;
    private OnRecordListener mListener;
    private RecordStatus mStatus = RecordStatus.NORMAL;
    private int mMinDuration = 5;
    private int mMaxDuration = 60;
    private int mSeconds;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mStatus != RecordStatus.RECORDING) {
                return;
            }
            mSeconds++;
            if (mSeconds >= mMaxDuration) {
                setStatus(RecordStatus.COMPLETE);
                if (mListener != null) {
                    mListener.onRecordCompleteMAx();
                }
                return;
            }
            render();
            mHandler.postDelayed(this, 1000);
        }
    };

    public RecordLayout(Context context) {
        this(context, null);
    }

    public RecordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mStatusText = new TextView(context);
        mMainButton = new TextView(context);
        mNewRecordButton = new TextView(context);
        mAchieveButton = new TextView(context);
        mNewRecordButton.setText("重录");
        mAchieveButton.setText("完成");
        addView(mStatusText);
        addView(mMainButton);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.addView(mNewRecordButton);
        row.addView(mAchieveButton);
        addView(row);
        mMainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMainClick();
            }
        });
        mNewRecordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus == RecordStatus.PLAY && mListener != null) {
                    mListener.onCancelPlay();
                }
                setStatus(RecordStatus.NORMAL);
                if (mListener != null) {
                    mListener.onNewRecord();
                }
            }
        });
        mAchieveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus == RecordStatus.PLAY && mListener != null) {
                    mListener.onCancelPlay();
                }
                setStatus(RecordStatus.COMPLETE);
                if (mListener != null) {
                    mListener.onRecordAchieve();
                }
            }
        });
        render();
    }

    private void onMainClick() {
        if (mListener == null) {
            return;
        }
        switch (mStatus) {
            case NORMAL:
                if (!mListener.checkRecordPermission()) {
                    mListener.onRecordPreCancel();
                    return;
                }
                mListener.onRecordPre();
                mSeconds = 0;
                setStatus(RecordStatus.RECORDING);
                mHandler.postDelayed(mTick, 1000);
                mListener.onStartRecord();
                break;
            case RECORDING:
                if (mSeconds < mMinDuration) {
                    setStatus(RecordStatus.NORMAL);
                    mListener.onRecordingCancel();
                } else {
                    setStatus(RecordStatus.COMPLETE);
                    mListener.onRecordComplete();
                }
                break;
            case COMPLETE:
                setStatus(RecordStatus.PLAY);
                mListener.onPlayRecord();
                break;
            case PLAY:
                setStatus(RecordStatus.COMPLETE);
                mListener.onCancelPlay();
                break;
        }
    }

    public void setOnRecordListener(OnRecordListener listener) {
        mListener = listener;
    }

    public void setRecordTime(int minDuration, int maxDuration) {
        mMinDuration = minDuration;
        mMaxDuration = maxDuration;
        render();
    }

    public RecordStatus getRecordStatus() {
        return mStatus;
    }

    /**
     * Playback stopped from outside (pause, headset out): back to the completed recording.
     */
    public void showPlayResume() {
        setStatus(RecordStatus.COMPLETE);
        if (mListener != null) {
            mListener.onCancelPlay();
        }
    }

    /**
     * Recording stopped from outside: the recording is dropped.
     */
    public void showResume() {
        setStatus(RecordStatus.NORMAL);
        if (mListener != null) {
            mListener.onRecordingCancel();
        }
    }

    /**
     * After an aborted recording, the panel starts over without telling the listener.
     */
    public void abnormalResumeRecordInit() {
        setStatus(RecordStatus.NORMAL);
    }

    private void setStatus(RecordStatus status) {
        mStatus = status;
        if (status != RecordStatus.RECORDING) {
            mHandler.removeCallbacks(mTick);
        }
        render();
    }

    private void render() {
        switch (mStatus) {
            case NORMAL:
                mStatusText.setText(mMinDuration + "-" + mMaxDuration + "s");
                mMainButton.setText("录音");
                break;
            case RECORDING:
                mStatusText.setText(mSeconds + "s");
                mMainButton.setText("停止");
                break;
            case COMPLETE:
                mStatusText.setText(mSeconds + "s");
                mMainButton.setText("播放");
                break;
            case PLAY:
                mStatusText.setText(mSeconds + "s");
                mMainButton.setText("停止播放");
                break;
        }
        boolean done = mStatus == RecordStatus.COMPLETE || mStatus == RecordStatus.PLAY;
        mNewRecordButton.setVisibility(done ? VISIBLE : GONE);
        mAchieveButton.setVisibility(done ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
    }
}
