/*
 * Shows the waiting screen while a recorded voice file is uploaded and analysed, and reports each
 * stage to the host activity through onRecordUploadCompleteListener. The arguments supply the file
 * path, size, template id, duration and binding platform. A positive size starts the upload
 * through the presenter once the view exists, while a zero size reports completion at once with id
 * 0. The presenter answers through the IView callbacks: a fetched upload id starts the file
 * upload, progress updates reveal four hint labels and the percentage text, and the success and
 * failure callbacks record state for the retry button. failType, mRecordSize and mIsFinishUpload
 * are the shared state that decide which branch the retry button and the progress handler take.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.views.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces.IEndListener;
import com.dorvinia.squeak.recordbusiness.R;
import com.dorvinia.squeak.recordbusiness.record.identify.component.IVoiceUploadWaitingnComponent;
import com.dorvinia.squeak.recordbusiness.record.identify.presenter.VoiceUploadWaitingPresenter;
import com.dorvinia.squeak.recordbusiness.record.identify.views.activitys.SelfVoiceIdentifyActivity;

import java.io.File;

public class VoiceUploadWaitingFragment extends BaseFragment implements IVoiceUploadWaitingnComponent.IView {

    /**
     * Created in onCreateView after the views are bound, so it is set by the time onViewCreated or
     * any retry click uses it; released in onDestroy.
     */
    private IVoiceUploadWaitingnComponent.IPresenter presenter;
    TextView tvPercentageLabel;//分析声纹文字

    private View mRootView;
    private View vLoading;
    private RelativeLayout mUploadErrorView;
    private TextView mRetryUploadBtn;
    private IconFontTextView mErrorTipPic;
    private TextView mErrorTipTxt;
    private LottieAnimationView mPairLoading;
    private LottieAnimationView mSimpleLoading;

    /**
     * Filled by resolveIntentExtras and stays null when the filePath_key argument is absent; it is
     * passed to the presenter for the file upload.
     */
    private String mRecordPath;
    /**
     * Zero, whether the argument is absent or explicit, sends every method here down the
     * no-recording branch: the simple loader, immediate completion with id 0, and the
     * network-error texts.
     */
    private long mRecordSize;
    private long mTemplateId;
    private long mDuration;
    /**
     * Read from KEY_BIND_PLATFORM and passed unchanged to the login guide when the analysis retry
     * finds the session bit clear.
     */
    private int mBindPlatform;

    public onRecordUploadCompleteListener mCallback;

    private TextView tvHint1, tvHint2, tvHint3, tvHint4;

    /**
     * Set by the three failure callbacks and read by the retry button; while it is NO_FAIL, a
     * click only calls reset on the host.
     */
    private FailType failType = FailType.NO_FAIL;

    /**
     * Holds the four hints in display order so setProgress can pick one by index 0 to 3.
     */
    private TextView[] tvHints = new TextView[4];
    /**
     * Upload id confirmed by uploadVoiceSuccess, unlike uploadId, which holds the id issued before
     * the file upload starts.
     */
    private long mUploadId = 0L;

    public void setEndListener(IEndListener endListener) {
        mEndListener = endListener;
    }

    private IEndListener mEndListener;

    /**
     * Set by uploadVoiceSuccess and cleared by the first setProgress call at 100 or more, so the
     * host gets onFakeLoadingComplete(true) once per finished upload.
     */
    private boolean mIsFinishUpload = false;

    /**
     * Both are stored by getUploadRecordIdSuccess; resultUrl is the value later handed to the host
     * on upload success.
     */
    private long uploadId;
    private String resultUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before the views are bound, because initViewComponentFeature calls
        // playAnalysisAnimation, which picks the loader by mRecordSize and needs the views. The
        // presenter comes last; it is first used on a click or in onViewCreated.
        mRootView = inflater.inflate(R.layout.fragment_record_voice_upload_waiting, container, false);
        resolveIntentExtras();
        initFragmentViewComponent();
        initViewComponentFeature();
        presenter = new VoiceUploadWaitingPresenter(this);
        presenter.initial();
        return mRootView;
    }

    /**
     * Copies each argument only when it is non-null or non-zero, so a zero value and a missing key
     * behave the same and leave the field at its default.
     */
    private void resolveIntentExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (getArguments().getString("filePath_key") != null) {
                mRecordPath = getArguments().getString("filePath_key");
            }
            if (getArguments().getLong("fileSize_key") != 0) {
                mRecordSize = getArguments().getLong("fileSize_key");
            }
            if (getArguments().getLong("template_id_key") != 0) {
                mTemplateId = getArguments().getLong("template_id_key");
            }
            if (getArguments().getLong("duration_key") != 0) {
                mDuration = getArguments().getLong("duration_key");
            }
            if (getArguments().getInt("KEY_BIND_PLATFORM") != 0) {
                mBindPlatform = getArguments().getInt("KEY_BIND_PLATFORM");
            }

        }
    }

    /**
     * Must run before any method that touches the loaders, the error panel or the hint labels.
     */
    protected void initFragmentViewComponent() {
        vLoading = mRootView.findViewById(R.id.vLoading);
        mUploadErrorView = mRootView.findViewById(R.id.upload_error);
        mRetryUploadBtn = mRootView.findViewById(R.id.upload_error_btn);
        mErrorTipPic = mRootView.findViewById(R.id.tip_pic);
        mErrorTipTxt = mRootView.findViewById(R.id.tip_txt);
        mPairLoading = mRootView.findViewById(R.id.pair_loading);
        mSimpleLoading = mRootView.findViewById(R.id.simple_loading);

        tvPercentageLabel = mRootView.findViewById(R.id.tvPercentageLabel);
        tvHint1 = mRootView.findViewById(R.id.tvHint1);
        tvHint2 = mRootView.findViewById(R.id.tvHint2);
        tvHint3 = mRootView.findViewById(R.id.tvHint3);
        tvHint4 = mRootView.findViewById(R.id.tvHint4);
        tvHints[0] = tvHint1;
        tvHints[1] = tvHint2;
        tvHints[2] = tvHint3;
        tvHints[3] = tvHint4;
    }

    protected void initViewComponentFeature() {
        mRetryUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The host is reset first on every click, whatever the failure type.
                if (mCallback != null) {
                    mCallback.reset();
                }
                try {
                    switch (failType) {
                        // Both upload failures restart from the id request: the loader is shown
                        // again, the presenter's running work is closed, and the upload scene is
                        // resent with the size cast to int.
                        case GET_ID_FAIL:
                            playAnalysisAnimation();
                            presenter.closeDisposable();
                            presenter.sendUploadRecordScene((int) mRecordSize, mTemplateId);
                            mCallback.onUploadStart();
                            break;
                        case UPLOAD_VOICE_FAIL:
                            playAnalysisAnimation();
                            presenter.closeDisposable();
                            presenter.sendUploadRecordScene((int) mRecordSize, mTemplateId);
                            mCallback.onUploadStart();
                            break;
                        case ANALYSIS_FAIL:
                            // After an analysis timeout with a real recording the user leaves this
                            // screen; both branches start the next activity and then finish the
                            // host.
                            if (mRecordSize > 0) {
                                // 会话字段 12 为绑定平台标记，检查其中的第 4 位
                                int bindPlatform = (Integer) ZySessionDbHelper.getSession().getValue(12);
                                if ((bindPlatform & 4) != 0) {
                                    // Bit set: identification restarts with the flag true.
                                    startActivity(SelfVoiceIdentifyActivity.intentFor(getActivity(), true));
                                    getActivity().finish();
                                } else {
                                    //跳转到登录引导界面
                                    long userid = ZySessionDbHelper.getSession().getSessionUid();
                                    NavActivityUtils.startLoginGuideActivity(getContext(), mBindPlatform, 3, userid, true);
                                    getActivity().finish();
                                }
                            } else {
                                // Without a recording, retry just reports completion with id 0 and
                                // an empty url and shows the simple loader.
                                if (mCallback != null) {
                                    mCallback.onRecordUploadComplete(0, "");
                                    playAnalysisAnimation();
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    Ln.e(e.toString());
                }
            }
        });
        // Shows the first loader: the pair animation for a recording, the simple loader otherwise.
        playAnalysisAnimation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onAttach has set mCallback and onCreateView has built the presenter. A
        // positive size starts the upload; zero reports a finished upload with id 0 and an empty
        // url right away.
        if (mRecordSize > 0) {
            presenter.sendUploadRecordScene((int) mRecordSize, mTemplateId);
            mCallback.onUploadStart();
        } else {
            mCallback.onRecordUploadComplete(0, "");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the listener; otherwise the cast fails and is
            // rethrown as a ClassCastException with a message naming the activity.
            mCallback = (onRecordUploadCompleteListener) getActivity();
        } catch (final ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnReadyTodoVoiceIdentifyListener");
        }
    }

    /**
     * Hides the error panel and shows the loader that matches mRecordSize. The pair animation
     * starts only if it is not already running, so repeated calls on retry do not restart it.
     */
    private void playAnalysisAnimation() {
        if (mRecordSize > 0) {
            if (mUploadErrorView != null) {
                mUploadErrorView.setVisibility(View.GONE);
            }
            mSimpleLoading.setVisibility(View.GONE);
            vLoading.setVisibility(View.VISIBLE);
            mPairLoading.setVisibility(View.VISIBLE);
            if (!mPairLoading.isAnimating()) {
                mPairLoading.playAnimation();
            }
        } else {
            if (mUploadErrorView != null) {
                mUploadErrorView.setVisibility(View.GONE);
            }
            vLoading.setVisibility(View.GONE);
            mSimpleLoading.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void getUploadRecordIdSuccess(long uploadId, String resultUrl) {
        this.uploadId = uploadId;
        this.resultUrl = resultUrl;
        presenter.dueWithVoiceUpload(uploadId, mDuration, mRecordSize, mRecordPath);
    }

    @Override
    public void setProgress(float progress) {

        //动画和文字叠加展示矫正
        if (progress > 0 && progress <= 11) {
            labelAnimateWithIndex(0);
            mCallback.onFakeLoadingComplete(false);
        } else if (progress > 22 && progress <= 33) {
            labelAnimateWithIndex(1);
            mCallback.onFakeLoadingComplete(false);
        } else if (progress > 55 && progress <= 66) {
            labelAnimateWithIndex(2);
            mCallback.onFakeLoadingComplete(false);
        } else if (progress > 77 && progress <= 88) {
            labelAnimateWithIndex(3);
            mCallback.onFakeLoadingComplete(false);
        } else if (progress >= 100) {
            if (mIsFinishUpload) {
                mIsFinishUpload = false;
                // 先关闭倒计时，然后通知 onFakeLoadingComplete
                presenter.closeDisposable();
                mCallback.onFakeLoadingComplete(true);
            } else {
                mCallback.onFakeLoadingComplete(false);
            }
        }
        // The display is capped at 99: a progress of 99.5 or 100 shows 99.0, so the label never
        // reads complete, while 42.5 shows 42.5.
        tvPercentageLabel.setText("正在分析声音纹理    " + String.valueOf(progress >= 99 ? 99f : progress) + "%");
    }


    private void labelAnimateWithIndex(int index) {
        // A hint whose alpha is not exactly 0 counts as already shown, so repeated calls within
        // the same band animate it only once.
        TextView tvHint = tvHints[index];
        if (tvHint == null || tvHint.getAlpha() != 0f) {
            return;
        }
        // Slides the hint up from 10 dp below its place while fading it in, both over 250 ms.
        int moveDis = ViewUtils.dipToPx(1);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(tvHints[index], "translationY", 10 * moveDis, 0)
                .setDuration(250);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tvHints[index], "alpha", 0, 1).setDuration(250);
        set.play(translationY).with(alpha);
        set.start();
    }

    @Override
    public void uploadVoiceSuccess(long uploadId, String filePath) {
        // Deletes the file at filePath when it exists; any failure is only logged, so the success
        // is still reported.
        try {
            File downloadFile = new File(filePath);
            if (downloadFile.exists()) {
                downloadFile.delete();
            }
        } catch (Exception e) {
            Ln.e(e.toString());
        }
        // The flag arms the 100 branch of setProgress; the host receives the id confirmed here
        // with the url saved when the id was issued.
        mIsFinishUpload = true;
        mUploadId = uploadId;
        mCallback.onRecordUploadComplete(mUploadId, resultUrl);
    }

    /**
     * Replaces every loader with the error panel. A recording gets the upload-failed text and no
     * recording gets the network-error text, and both offer retry upload. isAdded guards the
     * getResources calls, which need an attached fragment.
     */
    public void renderUploadFailView() {
        if (mRecordSize > 0) {
            if (isAdded()) {
                vLoading.setVisibility(View.GONE);
                mPairLoading.setVisibility(View.GONE);
                mSimpleLoading.setVisibility(View.GONE);
                mUploadErrorView.setVisibility(View.VISIBLE);
                mErrorTipPic.setText(getResources().getString(R.string.ic_no_net));
                mErrorTipTxt.setText(getResources().getString(R.string.upload_fail));
                mRetryUploadBtn.setText(getResources().getString(R.string.retry_upload));
            }
        } else {
            if (isAdded()) {
                vLoading.setVisibility(View.GONE);
                mPairLoading.setVisibility(View.GONE);
                mSimpleLoading.setVisibility(View.GONE);
                mUploadErrorView.setVisibility(View.VISIBLE);
                mErrorTipPic.setText(getResources().getString(R.string.ic_no_net));
                mErrorTipTxt.setText(getResources().getString(R.string.upload_network_error));
                mRetryUploadBtn.setText(getResources().getString(R.string.retry_upload));
            }
        }
    }

    /**
     * Uses the same panel for an analysis failure. With a recording it shows the empty icon, the
     * analysis-failed text and a re-record button label; without one it shows the same
     * network-error texts as renderUploadFailView.
     */
    public void renderAnalysisFailView() {
        if (mRecordSize > 0) {
            if (isAdded()) {
                vLoading.setVisibility(View.GONE);
                mPairLoading.setVisibility(View.GONE);
                mSimpleLoading.setVisibility(View.GONE);
                mUploadErrorView.setVisibility(View.VISIBLE);
                mErrorTipPic.setText(getResources().getString(R.string.ic_empty));
                mErrorTipTxt.setText(getResources().getString(R.string.analysis_fail));
                mRetryUploadBtn.setText(getResources().getString(R.string.retry_record));
            }
        } else {
            if (isAdded()) {
                vLoading.setVisibility(View.GONE);
                mPairLoading.setVisibility(View.GONE);
                mSimpleLoading.setVisibility(View.GONE);
                mUploadErrorView.setVisibility(View.VISIBLE);
                mErrorTipPic.setText(getResources().getString(R.string.ic_no_net));
                mErrorTipTxt.setText(getResources().getString(R.string.upload_network_error));
                mRetryUploadBtn.setText(getResources().getString(R.string.retry_upload));
            }
        }
    }

    @Override
    public void getUploadRecordIdFail(BaseSceneWrapper.SceneException e) {
        Ln.e("VoiceIdentify - getUploadRecordIdFail");
        failType = FailType.GET_ID_FAIL;
        mCallback.onRecordUploadFail();
    }

    @Override
    public void uploadVoiceFail() {
        Ln.e("VoiceIdentify - uploadVoiceFail");
        failType = FailType.UPLOAD_VOICE_FAIL;
        mCallback.onRecordUploadFail();
    }

    @Override
    public void analysisTimeOut() {
        Ln.e("VoiceIdentify - analysisVoiceFail");
        failType = FailType.ANALYSIS_FAIL;
        mCallback.onAnalysisTimeOut();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    /**
     * The activity hosting this fragment must implement this. onFakeLoadingComplete(true) is sent
     * at most once per successful upload, and false on the other banded or final progress ticks.
     */
    public interface onRecordUploadCompleteListener {
        void onRecordUploadComplete(long uploadId, String resultUrl);

        void onRecordUploadFail();

        void onAnalysisTimeOut();

        void onUploadStart();

        void onFakeLoadingComplete(boolean isComplete);

        void reset();
    }


    /**
     * NO_FAIL holds until a failure callback runs; the retry switch has a branch for each of the
     * other three.
     */
    enum FailType {
        NO_FAIL, GET_ID_FAIL, UPLOAD_VOICE_FAIL, ANALYSIS_FAIL
    }


}
