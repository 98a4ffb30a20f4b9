/*
 * Drives one voice-template recording through the shared ZYHighQualityRecorder. startRecord hands
 * the recorder a fresh .aac path with this presenter as listener, and keeps the saved path and
 * duration the recorder reports. achieve then passes them, with the file size and template id, to
 * the fragment's callback. Replay, cancel and delete are forwarded to the same recorder. initial
 * registers a call-state listener that cancels recording when the phone rings, and release
 * unregisters it and detaches from the recorder.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.presenter;

import android.app.Service;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.models.FileModel;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.recordbusiness.base.utils.ZYHighQualityRecorder;
import com.dorvinia.squeak.recordbusiness.record.identify.component.IRecordTempletComponent;
import com.dorvinia.squeak.recordbusiness.record.identify.views.fragments.RecordTempleFragment;

import java.io.File;

public class RecordTemplePresenter implements IRecordTempletComponent.IPresenter, ZYHighQualityRecorder.HighQualityRecorderListener {
    private final IRecordTempletComponent.IView iView;
    /**
     * Null until a save is reported and again after deleteRecord; achieve does nothing while it is
     * null.
     */
    private String mRecordFilePath;
    private long mRecordMillisecond;
    /**
     * Only stored here and handed on by achieve; it stays 0 if setTemplateId is never called.
     */
    private long mTemplateId;
    /**
     * Kept so release can unregister the same instance that initPhoneManager registered.
     */
    private MyPhoneStateListener phoneStateListener;

    public RecordTemplePresenter(IRecordTempletComponent.IView iView) {
        this.iView = iView;
    }

    @Override
    public void initial() {
        Ln.i("RecordTemplePresenter has been initial");
        initRecordManager();
        initPhoneManager();
    }

    private void initRecordManager() {

    }

    private void initPhoneManager() {
        TelephonyManager telephonyManager = (TelephonyManager) iView.getContext().getSystemService(Service.TELEPHONY_SERVICE);
        // If the telephony service is unavailable no listener is created, so an incoming call then
        // cannot cancel the recording.
        if (null != telephonyManager) {
            phoneStateListener = new MyPhoneStateListener();
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public void onRecordCancelFinish() {

    }

    @Override
    public void onRecordStopAndSaveFinish(String recordPath, long recordMilseconds) {
        this.mRecordFilePath = recordPath;
        this.mRecordMillisecond = recordMilseconds;
    }

    @Override
    public void onRecordChannelHasBeenForbidden() {
        // Posted to the main handler so the toast is raised on the main thread whichever thread
        // the recorder calls from.
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ShowUtils.toast("播放器无法录音成功，请检查录音权限并重启应用");
            }
        });
    }

    @Override
    public void onErrorOccur() {
        iView.renderRecordChannelHasBeenForbidden();
    }

    @Override
    public void onReplayStart() {

    }

    @Override
    public void onReplayStop(boolean isReplayFinish) {
    }

    @Override
    public void onReplayTimeUpdate(long milseconds) {
        Log.e("TimeTime", String.valueOf(milseconds));
    }

    @Override
    public void setTemplateId(long templateId) {
        this.mTemplateId = templateId;
    }

    @Override
    public void startRecord() {
        // Each recording gets a distinct name from the current time, e.g. at 1700000000123 ms the
        // file is the upload path followed by 1700000000123zy_recording.aac.
        String recordFilePath = FileModel.getInstance().getUploadPath() + String.valueOf(System.currentTimeMillis()) + "zy_recording.aac";
        ZYHighQualityRecorder.getInstance().startRecord(RecordTemplePresenter.this, recordFilePath);
    }

    @Override
    public void cancelRecord() {
        ZYHighQualityRecorder.getInstance().cancelRecord();
    }

    //异常中断（如来电话）
    @Override
    public void abnormalCancelRecord() {
        ZYHighQualityRecorder.getInstance().cancelRecord();
    }

    @Override
    public void completeRecord() {
        ZYHighQualityRecorder.getInstance().stopAndSaveRecord();
    }

    @Override
    public void completeRecordMax(int milseconds) {
        // Stops and saves the same way as completeRecord.
        ZYHighQualityRecorder.getInstance().stopAndSaveRecord();
    }

    @Override
    public void playRecordVoice() {
        ZYHighQualityRecorder.getInstance().startReplay();
    }

    @Override
    public void stopRecordVoice() {
        ZYHighQualityRecorder.getInstance().stopReplay();
    }

    @Override
    public void deleteRecord() {
        ZYHighQualityRecorder.getInstance().deleteSavedRecord();
        // Clearing both fields makes a later achieve do nothing until a new save is reported.
        mRecordFilePath = null;
        mRecordMillisecond = 0;
    }

    @Override
    public void achieve() {
        // The cast requires iView to be a RecordTempleFragment; the size comes from File.length(),
        // which gives 0 if the file no longer exists.
        if (mRecordFilePath != null) {
            ((RecordTempleFragment) iView).mCallBack
                    .onAchieve(mRecordMillisecond,
                            new File(mRecordFilePath).length(),
                            mRecordFilePath, mTemplateId);
        }
    }

    @Override
    public void release() {
        Ln.i("RecordTemplePresenter has been release");

        TelephonyManager telephonyManager = null;
        // The service is looked up again rather than stored; a null view, context or service skips
        // unregistering but the recorder is still released below.
        if (iView != null
                && iView.getContext() != null
                && iView.getContext().getSystemService(Service.TELEPHONY_SERVICE) != null) {
            telephonyManager = (TelephonyManager) iView.getContext().getSystemService(Service.TELEPHONY_SERVICE);
        }
        // 注销 initial 时注册的同一个监听
        if (null != telephonyManager && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = null;

        // Any recording still running is cancelled and the recorder's listener is set to null so
        // it stops calling back into this presenter.
        ZYHighQualityRecorder.getInstance().cancelRecord();
        ZYHighQualityRecorder.getInstance().setRecorderListener(null);
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only the ringing state cancels; going off-hook or back to idle leaves the recorder
            // as it is.
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK://通话中：
                    break;
                case TelephonyManager.CALL_STATE_RINGING://电话响铃时：
                    abnormalCancelRecord();
                    break;
                case TelephonyManager.CALL_STATE_IDLE://电话挂断时：
                    break;
            }
        }
    }
}
