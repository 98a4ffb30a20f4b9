/*
 * Hosts the recording widget for voice identification and connects it in both directions. Gesture
 * callbacks from RecordLayout go to the presenter created in onCreateView, and presenter callbacks
 * come back through the IView methods to update the layout or the parent listener. The minimum and
 * maximum recording lengths live in static fields, which resolveNetBundle refreshes from the
 * arguments and pushes into the layout. The presenter is initialised on the first record attempt
 * and reset when the microphone is reported forbidden. A headset receiver registered on the
 * activity pauses playback or recording on unplug and is unregistered in releaseFragment.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.views.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment;
import com.dorvinia.squeak.recordbusiness.R;
import com.dorvinia.squeak.recordbusiness.record.identify.component.IRecordTempletComponent;
import com.dorvinia.squeak.recordbusiness.record.identify.presenter.RecordTemplePresenter;
import com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.recordview.RecordLayout;

public class RecordTempleFragment extends BaseFragment implements IRecordTempletComponent.IView, RecordLayout.OnRecordListener {

    // 录制是否已初始化
    private boolean isInitial = false;

    /**
     * These are static, so values loaded by resolveNetBundle are shared by every instance and
     * outlive this fragment; SelfVoiceIdentifyFragment reads them back as its fallback when the
     * template request fails.
     */
    public static int minDuration = 5;
    public static int maxDuration = 60;

    private View mRootView;
    private RecordLayout mRecordLayout;
    private IRecordTempletComponent.IPresenter mPresenter;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST_RECORD = 100;
    /**
     * Non-null exactly while the receiver is registered; initListener and releaseFragment both use
     * it as their guard, so registration and unregistration each happen once.
     */
    private HeadsetPlugReceiver mHeadsetPlugReceiver;

    public void setOnCompleteVoiceIdentifyListener(OnRecordFragmentListener listener) {
        mCallBack = listener;
    }

    /**
     * Receives start, cancel or complete, and new-record events; every call site null-checks it.
     */
    public OnRecordFragmentListener mCallBack;

    /**
     * Reads both limits from the arguments, where getInt returns 0 for a missing key, then applies
     * them to the layout only if onCreateView has already run; otherwise initView applies the
     * stored statics later. The parent calls this after writing the MIN and MAX keys.
     */
    public void resolveNetBundle() {
        if (getArguments() != null) {
            minDuration = getArguments().getInt(SelfVoiceIdentifyFragment.MIN_DURATION_KEY);
            maxDuration = getArguments().getInt(SelfVoiceIdentifyFragment.MAX_DURATION_KEY);
        }
        if (mRecordLayout != null) {
            mRecordLayout.setRecordTime(minDuration, maxDuration);
        }
    }

    /**
     * Only identify_again is stored here; the parent's setRecordTime later adds the duration keys
     * to this same bundle.
     */
    public static RecordTempleFragment getInstance(boolean identifyAgain) {
        RecordTempleFragment fragment  = new RecordTempleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("identify_again", identifyAgain);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_record_templet, container, false);
        // A new presenter is made on each view creation and released through releaseFragment in
        // onDestroyView.
        mPresenter = new RecordTemplePresenter(this);
        initView();
        initListener();
        return mRootView;
    }

    /**
     * Applies the current static limits, so values loaded before the view existed still reach the
     * layout.
     */
    private void initView() {
        mRecordLayout = mRootView.findViewById(R.id.recordLayout);
        mRecordLayout.setOnRecordListener(this);
        mRecordLayout.setRecordTime(minDuration, maxDuration);
    }

    /**
     * Synchronized together with releaseFragment so registering and unregistering the receiver
     * cannot interleave; the activity must be attached here.
     */
    private synchronized void initListener() {
        if (mHeadsetPlugReceiver == null) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            getActivity().registerReceiver(mHeadsetPlugReceiver, intentFilter);
        }
    }

    /**
     * Ignored until onCreateView has created the presenter.
     */
    public void setTemplateId(long templateId) {
        if (mPresenter != null) {
            mPresenter.setTemplateId(templateId);
        }
    }

    /**
     * Called when the user starts recording: initial() runs only once until a forbidden-channel
     * report clears isInitial, and setting mIsShowForbiddenDialog lets the next such report show
     * its dialog.
     */
    @Override
    public void onRecordPre() {
        if (!isInitial) {
            mPresenter.initial();
            isInitial = true;
        }
        mIsShowForbiddenDialog = true;
        mPresenter.startRecord();
    }

    @Override
    public void onRecordPreCancel() {
        mPresenter.cancelRecord();
    }

    /**
     * Acts once per record attempt, because the flag is cleared here and set again only in
     * onRecordPre. The state reset and abnormal cancel go through runOnUiThread, while the dialog
     * is posted to the main handler with a 1 ms delay and so runs as a later message rather than
     * inside this call.
     */
    @Override
    public void renderRecordChannelHasBeenForbidden() {
        if (mIsShowForbiddenDialog) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isInitial = false;
                    mPresenter.abnormalCancelRecord();
                }
            });
            ApplicationUtils.mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String title = getResources().getString(R.string.mic_no_use);
                    String msg = getResources().getString(R.string.mic_without_permission);
                    showDialog(title, msg);
                }
            }, 1);
            mIsShowForbiddenDialog = false;
        }
    }

    @Override
    public void renderRecordError() {

    }

    @Override
    public void onStartRecord() {
        if (mCallBack != null) {
            mCallBack.onStartRecord();
        }
    }

    /**
     * A presenter callback, hence runOnUiThread, and skipped if the fragment is detached; the
     * parent is told the take ended unfinished (false) and the widget is reset.
     */
    @Override
    public void abnormalResumeRecordInit() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.onCancelRecord(false);
                    }
                    mRecordLayout.abnormalResumeRecordInit();
                }
            });
        }
    }


    @Override
    public void renderRecordFinish() {

    }

    @Override
    public void renderRecordCancel() {

    }

    @Override
    public void setCurrentVoicePower(float power) {

    }

    /**
     * True from onRecordPre until the first forbidden-channel report; gates the dialog.
     */
    private boolean mIsShowForbiddenDialog;

    @Override
    public void renderReplayStart() {

    }

    @Override
    public void renderReplayStop() {
    }

    @Override
    public void renderReplayTimeUpdate() {
    }

    /**
     * A user cancel reports false, which makes the parent restore its idle look and skip the
     * completion event.
     */
    @Override
    public void onRecordingCancel() {
        if (mCallBack != null) {
            mCallBack.onCancelRecord(false);
        }
        mPresenter.cancelRecord();
    }

    /**
     * Reports true through onCancelRecord, which the parent treats as a finished take.
     */
    @Override
    public void onRecordComplete() {
        if (mCallBack != null) {
            mCallBack.onCancelRecord(true);
        }
        mPresenter.completeRecord();
    }

    /**
     * Same as onRecordComplete, but for the layout reaching its upper limit; the current static
     * maxDuration is handed to the presenter.
     */
    @Override
    public void onRecordCompleteMAx() {
        if (mCallBack != null) {
            mCallBack.onCancelRecord(true);
        }
        mPresenter.completeRecordMax(maxDuration);
    }

    @Override
    public void onPlayRecord() {
        mPresenter.playRecordVoice();
    }

    @Override
    public void onCancelPlay() {
        mPresenter.stopRecordVoice();
    }

    /**
     * The parent resets its cards first, then the presenter deletes the take.
     */
    @Override
    public void onNewRecord() {
        if (mCallBack != null) {
            mCallBack.onNewRecord();
        }
        mPresenter.deleteRecord();
    }

    @Override
    public void onRecordAchieve() {
        mPresenter.achieve();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayRecord();
    }

    /**
     * Only PLAY and RECORDING are acted on; any other status is left unchanged. The parent's close
     * button and the headset receiver also call this, and it needs the view to exist.
     */
    public void stopPlayRecord(){
        if (mRecordLayout.getRecordStatus() == RecordLayout.RecordStatus.PLAY) {
            mRecordLayout.showPlayResume();
        } else if (mRecordLayout.getRecordStatus() == RecordLayout.RecordStatus.RECORDING) {
            mRecordLayout.showResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseFragment();
    }

    /**
     * Can run twice, from onDestroyView and from the parent's fragmentRelease; the receiver null
     * check limits unregistration to once, but presenter.release is called each time.
     */
    public synchronized void releaseFragment() {
        mPresenter.release();
        if (mHeadsetPlugReceiver != null) {
            getActivity().unregisterReceiver(mHeadsetPlugReceiver);
            mHeadsetPlugReceiver = null;
        }
    }

    /**
     * On API 23 and later, returns false at once and starts the system dialog when RECORD_AUDIO is
     * missing; the outcome arrives later in onRequestPermissionsResult. Below 23 it always returns
     * true.
     */
    @Override
    public boolean  checkRecordPermission() {
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_RECORD);
                permission = false;
            }
        }
        return permission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_RECORD: {
                // Only the first result is checked because a single permission is requested; an
                // empty array, as from an interrupted request, shows nothing.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ShowUtils.toastCenter("获取录音权限失败，请手动开启");
                }
                break;
            }
        }
    }

    /**
     * ACTION_HEADSET_PLUG reports state 0 for unplugged and 1 for plugged; only the unplug case
     * does anything.
     */
    private class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    //耳机拔出
                    stopPlayRecord();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    //耳机插入
                }
            } else if (intent.hasExtra("encode")) {
            }
        }
    }

    /**
     * The flag in onCancelRecord is true when a take completed, normally or at the maximum, and
     * false when it was cancelled or aborted.
     */
    public interface OnRecordFragmentListener {
        void onStartRecord();

        void onCancelRecord(boolean hasBeenTime);

        void onNewRecord();

        void onAchieve(long duration, long recFileSpace, String recTempPath, long id);
    }
}
