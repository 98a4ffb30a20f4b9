/*
 * Web-view screen that puts an upload-and-wait fragment over the page while a voice recording is
 * uploaded and analysed, then loads a result H5 page and removes the fragment. The fragment
 * reports its progress through listener callbacks. onUploadStart resets the state flags and starts
 * a 30-second timeout. onRecordUploadComplete loads the result URL. The fragment is removed only
 * once both the fake loading (onFakeLoadingComplete) and the analysis (a result code of 0, or
 * finishAnalysis(true)) have finished; the removal also writes identification flags into the
 * session store. fromWhere sets the H5 source parameter and chooses the analytics event names,
 * including those for share events heard on the LiveDataBus. The back key closes the screen only
 * after a failure, a timeout or a finished analysis, or at once when the user is viewing their own
 * card.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.views.activitys;

import android.app.Activity;
import androidx.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.luojilab.router.facade.annotation.RouteNode;
import com.sina.weibo.sdk.share.WbShareHandler;
import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.quasafen.HostConfig;
import com.dorvinia.lizhifm.quasafen.util.ITHostConfigUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.IntentBuilder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.common.base.js.JSWebViewActivity;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.squeak.recordbusiness.R;
import com.dorvinia.squeak.recordbusiness.record.identify.component.IVoiceIdentifyResultComponent;
import com.dorvinia.squeak.recordbusiness.record.identify.presenter.VoiceIdentifyResultPresenter;
import com.dorvinia.squeak.recordbusiness.record.identify.views.fragments.VoiceUploadWaitingFragment;

import org.json.JSONObject;

@RouteNode(path = "/VoiceIdnetifyResultActivity")
public class VoiceIdnetifyResultActivity extends JSWebViewActivity implements
        VoiceUploadWaitingFragment.onRecordUploadCompleteListener, IVoiceIdentifyResultComponent.IView {

    // 存放一些key
    public static final String KEY_FILE_PATH = "filePath_key";
    public static final String KEY_DURATION = "duration_key";
    //语音文件大小
    public static final String KEY_FILE_SIZE = "fileSize_key";
    public static final String KEY_TEMPLATE_ID = "template_id_key";

    /**
     * When this extra is missing, setFragmentContainerInitial reads the platform as 1.
     */
    public static final String KEY_BIND_PLATFORM = "KEY_BIND_PLATFORM";

    /**
     * Holds one of the FORM_* codes and defaults to FORM_LOGIN_DEFAULT when absent.
     */
    public static final String KEY_FROM_WHERE = "formWhere_key";


    private static final long waitingTime = 500;

    private WbShareHandler mShareHandler;
    private IVoiceIdentifyResultComponent.IPresenter presenter;


    /**
     * These codes are appended to the result URL as the source value, and fromWhere is compared
     * against them to pick event names.
     */
    public static int FORM_LOGIN_DEFAULT = 0;
    public static int FORM_REANALYSIS = 1;
    public static int FORM_REGISTER_REANALYSIS = 2;
    public static int FORM_VIEW_MY_CARD = 3;      //查看声音名片
    /**
     * setFragmentContainerInitial appends exactly one code to this prefix, for example
     * "&source=2". Because it begins with "&", the result URL it is appended to is expected to
     * already contain a query.
     */
    public String carryParam = "&source=";
    public int fromWhere = FORM_LOGIN_DEFAULT;
    private FragmentManager fragmentManager;
    private VoiceUploadWaitingFragment mUploadWaitingFragment;
    private boolean mIdentifyAgain;


    /**
     * Every key written here is read back in setFragmentContainerInitial; "identify_again" is the
     * same literal that SelfVoiceIdentifyActivity uses.
     */
    public static Intent intentFor(Context context, String filePath, long fileSize, long duration, long templateId, int fromWhere, boolean identifyAgain, int platform) {
        IntentBuilder intentBuilder = new IntentBuilder(context, VoiceIdnetifyResultActivity.class);
        intentBuilder.withExtra(KEY_FILE_PATH, filePath);
        intentBuilder.withExtra(KEY_DURATION, duration);
        intentBuilder.withExtra(KEY_FILE_SIZE, fileSize);
        intentBuilder.withExtra(KEY_TEMPLATE_ID, templateId);
        intentBuilder.withExtra(KEY_FROM_WHERE, fromWhere);
        intentBuilder.withExtra(KEY_BIND_PLATFORM, platform);
        intentBuilder.withExtra("identify_again", identifyAgain);
        return intentBuilder.build();
    }

    /**
     * Used to view your own card. Only fromWhere is set, so the file path, size, duration and
     * template id fall back to null or 0 and are left out of the fragment's arguments.
     */
    public static Intent intentFor(Context context) {
        IntentBuilder intentBuilder = new IntentBuilder(context, VoiceIdnetifyResultActivity.class);
        intentBuilder.withExtra(KEY_FROM_WHERE, FORM_VIEW_MY_CARD);
        return intentBuilder.build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_record_voice_identify_result);
        super.onCreate(savedInstanceState);
        // Runs before the presenter is created, so the waiting fragment and carryParam already
        // exist when presenter.initial runs.
        setFragmentContainerInitial();
        presenter = new VoiceIdentifyResultPresenter(this);
        presenter.initial();
    }

    /**
     * 读取启动参数，确定H5的source参数，并添加上传等待页
     */
    private void setFragmentContainerInitial() {
        Bundle bundle = new Bundle();
        mIdentifyAgain = getIntent().getBooleanExtra("identify_again", false);

        String filePath = getIntent().getStringExtra(VoiceIdnetifyResultActivity.KEY_FILE_PATH);
        long fileSize = getIntent().getLongExtra(VoiceIdnetifyResultActivity.KEY_FILE_SIZE, 0);
        long duration = getIntent().getLongExtra(VoiceIdnetifyResultActivity.KEY_DURATION, 0);
        long templateId = getIntent().getLongExtra(VoiceIdnetifyResultActivity.KEY_TEMPLATE_ID, 0);
        int bindPlatform = getIntent().getIntExtra(VoiceIdnetifyResultActivity.KEY_BIND_PLATFORM, 1);
        fromWhere = getIntent().getIntExtra(VoiceIdnetifyResultActivity.KEY_FROM_WHERE, FORM_LOGIN_DEFAULT);
        // Null or zero values are left out, so the fragment finds those keys absent instead of
        // holding a 0.
        if (filePath != null) {
            bundle.putString(KEY_FILE_PATH, filePath);
        }

        if (fileSize != 0) {
            bundle.putLong(KEY_FILE_SIZE, fileSize);
        }
        if (duration != 0) {
            bundle.putLong(KEY_DURATION, duration);
        }
        if (templateId != 0) {
            bundle.putLong(KEY_TEMPLATE_ID, templateId);
        }
        bundle.putInt(KEY_BIND_PLATFORM, bindPlatform);
        // Chooses the source code. In the step-login flow, identifying again gives 2 and a first
        // identification gives 0; outside that flow the code is 1.
        if (SharedPreferencesCommonUtils.getInStepLoginRecord()) {
            if (mIdentifyAgain) {
                carryParam = carryParam + FORM_REGISTER_REANALYSIS;
            } else {
                carryParam = carryParam + FORM_LOGIN_DEFAULT;
            }
        } else {
            carryParam = carryParam + FORM_REANALYSIS;
        }
        // A fresh fragment is always built, but it is discarded below when a restored instance
        // exists.
        mUploadWaitingFragment = new VoiceUploadWaitingFragment();
        mUploadWaitingFragment.setArguments(bundle);

        fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            Fragment restored = fragmentManager.findFragmentById(R.id.waiting_container);
            // On recreation the restored fragment is kept with its own saved arguments, and the
            // bundle built above is not used.
            if (restored instanceof VoiceUploadWaitingFragment) {
                mUploadWaitingFragment = (VoiceUploadWaitingFragment) restored;
            } else {
                fragmentManager.beginTransaction()
                        .add(R.id.waiting_container, mUploadWaitingFragment)
                        .show(mUploadWaitingFragment)
                        .commitAllowingStateLoss();
            }
        }
        registerDataBus();
    }

    /**
     * Observes five share channels tied to this activity's lifecycle. Each observer logs the MYVIO
     * event when fromWhere is FORM_VIEW_MY_CARD and the IDENTIFY event otherwise. If registration
     * throws, the channels not yet registered stay unobserved.
     */
    private void registerDataBus() {
        try {
            LiveDataBus.get()
                    .with("RECORD_SHARE_SAVE")
                    .observe(this, new Observer<Object>() {
                        @Override
                        public void onChanged(@Nullable Object o) {
                            if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_VIEW_MY_CARD) {
                                UmsAgent.onEvent(VoiceIdnetifyResultActivity.this, "EVENT_ZHIYA_MYVIO_DOWN");
                            } else {
                                UmsAgent.onEvent(VoiceIdnetifyResultActivity.this, "EVENT_ZHIYA_IDENTIFY_DOWN");
                            }
                        }
                    });
            LiveDataBus.get()
                    .with("RECORD_SHARE_WEIXINFIREND")
                    .observe(this, new Observer<Object>() {
                        @Override
                        public void onChanged(@Nullable Object o) {
                            if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_VIEW_MY_CARD) {
                                UmsAgent.onEvent(VoiceIdnetifyResultActivity.this, "EVENT_ZHIYA_MYVIO_WEIXINFRIENDSHARE");
                            } else {
                                UmsAgent.onEvent(VoiceIdnetifyResultActivity.this, "EVENT_ZHIYA_IDENTIFY_WEIXINFRIENDSHARE");
                            }
                        }
                    });
            LiveDataBus.get()
                    .with("RECORD_SHARE_WEIXINMONMENT")
                    .observe(this, new Observer<Object>() {
                        @Override
                        public void onChanged(@Nullable Object o) {
                            if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_VIEW_MY_CARD) {
                                UmsAgent.onEvent(VoiceIdnetifyResultActivity.this, "EVENT_ZHIYA_MYVIO_WEIXINMONMENTSHARE");
                            } else {
                                UmsAgent.onEvent(VoiceIdnetifyResultActivity.this, "EVENT_ZHIYA_IDENTIFY_WEIXINMONMENTSHARE");
                            }
                        }
                    });
            LiveDataBus.get()
                    .with("RECORD_SHARE_QQ")
                    .observe(this, new Observer<Object>() {
                        @Override
                        public void onChanged(@Nullable Object o) {
                            if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_VIEW_MY_CARD) {
                                UmsAgent.onEvent(VoiceIdnetifyResultActivity.this, "EVENT_ZHIYA_MYVIO_QQSHARE");
                            } else {
                                UmsAgent.onEvent(VoiceIdnetifyResultActivity.this, "EVENT_ZHIYA_IDENTIFY_QQSHARE");
                            }
                        }
                    });
            LiveDataBus.get()
                    .with("RECORD_SHARE_WEIBO")
                    .observe(this, new Observer<Object>() {
                        @Override
                        public void onChanged(@Nullable Object o) {
                            if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_VIEW_MY_CARD) {
                                UmsAgent.onEvent(VoiceIdnetifyResultActivity.this, "EVENT_ZHIYA_MYVIO_WEIBOSHARE");
                            } else {
                                UmsAgent.onEvent(VoiceIdnetifyResultActivity.this, "EVENT_ZHIYA_IDENTIFY_WEIBOSHARE");
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing for an empty share type. Otherwise it logs {"shareType": value} under the MYVIO
     * or IDENTIFY share event, chosen by fromWhere.
     */
    private void logShareType(Activity activity, String shareType) {
        if (!TextUtils.isEmpty(shareType)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("shareType", shareType);
                if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_VIEW_MY_CARD) {
                    UmsAgent.onEvent(activity, "EVENT_ZHIYA_MYVIO_SHARE", jsonObject.toString());
                } else {
                    UmsAgent.onEvent(activity, "EVENT_ZHIYA_IDENTIFY_SHARE", jsonObject.toString());
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }
    }

    @Override
    public void onRecordUploadComplete(long resultCode, String resultUrl) {
        Ln.d("VoiceIdentify - onRecordUploadComplete");
        // Marks the upload as done so that the timeout runnable can tell an analysis timeout apart
        // from an upload failure.
        isUploadFinish = true;
        // A result code of 0 means the analysis finished on the server side. Both flags are set,
        // but the fragment is not hidden from here.
        if (0 == resultCode) {
            finishAnalysis = true;
            isFakeLoadingComplete = true;
        }
        showResultH5Page(resultCode, resultUrl);
    }

    @Override
    public void onUploadStart() {
        finishAnalysis = false;
        isFakeLoadingComplete = false;
        isUploadFinish = false;
        // Removes any timer still pending from an earlier attempt before starting a new one, so a
        // retry is measured from its own start.
        ApplicationUtils.mMainHandler.removeCallbacks(analysisTimeOutRunnable);
        ApplicationUtils.mMainHandler.postDelayed(analysisTimeOutRunnable, analysisTimeOut);
    }

    /**
     * fragment中的假loading 完成
     */
    @Override
    public void onFakeLoadingComplete(boolean isComplete) {
        isFakeLoadingComplete = isComplete;
        // Both conditions must hold. finishAnalysis can come from onRecordUploadComplete with a
        // code of 0 or from finishAnalysis(true).
        if (isFakeLoadingComplete && finishAnalysis) {
            Ln.d("假loading 完成");
            hideUploadingFragmentAndMarkFinish();
        }
    }

    /**
     * With a URL, carryParam is appended; for example "…?id=1" becomes "…?id=1&source=1". Viewing
     * your own card replaces that with "?source=3". With no URL and a code of 0, a fixed card page
     * is loaded, and debug builds choose its host by HostConfig. With no URL and a non-zero code,
     * nothing is loaded.
     */
    private void showResultH5Page(long resultCode, String resultUrl) {
        Ln.d("VoiceIdentify - show Result H5 Page");
        if (!TextUtils.isNullOrEmpty(resultUrl)) {
            if (null != webView) {
                String url = resultUrl + carryParam;
                if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_VIEW_MY_CARD) {
                    url = resultUrl + "?source=" + VoiceIdnetifyResultActivity.FORM_VIEW_MY_CARD;
                }
                webView.loadUrl(url);
                Ln.e(url);
            }
        } else {
            if (0 == resultCode) {
                resultUrl = "https://h5.voicecard.example/app/voiceCard_v3.html?source=" + FORM_VIEW_MY_CARD;
                if (ApplicationUtils.IS_DEBUG) {
                    if (ITHostConfigUtils.CONFIG == HostConfig.TESTING) {
                        resultUrl = "https://h5-pre.voicecard.example/app/voiceCard_v3.html?source=" + FORM_VIEW_MY_CARD;
                    } else if (ITHostConfigUtils.CONFIG == HostConfig.STAGING) {
                        resultUrl = "https://h5-dev.voicecard.example/app/voiceCard_v3.html?source=" + FORM_VIEW_MY_CARD;
                    }
                }
                if (null != webView) {
                    webView.loadUrl(resultUrl);
                }
            }
        }
    }

    /**
     * Along with isAnalysisTimeOut and finishAnalysis, this lets onBackPressed close the screen.
     */
    private boolean isUploadFail = false;

    @Override
    public void onRecordUploadFail() {
        Ln.d("VoiceIdentify - onRecordUploadFail");
        isUploadFail = true;

        if (mUploadWaitingFragment != null) {
            mUploadWaitingFragment.renderUploadFailView();
        }
        // The event name depends on fromWhere; login and register-reanalysis share one name.
        if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_LOGIN_DEFAULT
                || VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_REGISTER_REANALYSIS) {
            UmsAgent.onEvent(this, "EVENT_ZHIYA_LOGIN_UPLOADFAIL");
        } else if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_REANALYSIS) {
            UmsAgent.onEvent(this, "EVENT_ZHIYA_RETEST_UPLOADFAIL");
        } else if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_VIEW_MY_CARD) {
            UmsAgent.onEvent(this, "EVENT_ZHIYA_LOGIN_ANALYSEFAIL");
        }
    }

    private boolean isAnalysisTimeOut = false;

    @Override
    public void onAnalysisTimeOut() {
        isAnalysisTimeOut = true;
        if (mUploadWaitingFragment != null) {
            mUploadWaitingFragment.renderAnalysisFailView();
        }
        if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_LOGIN_DEFAULT
                || VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_REGISTER_REANALYSIS) {
            UmsAgent.onEvent(this, "EVENT_ZHIYA_LOGIN_ANALYSEFAIL");
        } else if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_REANALYSIS) {
            UmsAgent.onEvent(this, "EVENT_ZHIYA_RETEST_ANALYSEFAIL");
        } else if (VoiceIdnetifyResultActivity.this.fromWhere == VoiceIdnetifyResultActivity.FORM_VIEW_MY_CARD) {
            UmsAgent.onEvent(this, "EVENT_ZHIYA_LOGIN_ANALYSEFAIL");
        }
    }

    /**
     * Clears the failure flags and finishAnalysis so that back is blocked again during a retry.
     * isUploadFinish and isFakeLoadingComplete are cleared by onUploadStart instead.
     */
    @Override
    public void reset() {
        isAnalysisTimeOut = false;
        isUploadFail = false;
        finishAnalysis = false;
    }


    @Override
    public void onBackPressed() {
        // In every other state, back is consumed and the screen stays open.
        if (fromWhere == FORM_VIEW_MY_CARD) {
            finish();
        } else if (isUploadFail || isAnalysisTimeOut || finishAnalysis) {
            finish();
        }
    }

    /**
     * Set by a result code of 0 or by finishAnalysis(true), and cleared by onUploadStart and
     * reset.
     */
    private boolean finishAnalysis = false;
    private boolean isUploadFinish = false; // 语音是否上传成功
    private boolean isFakeLoadingComplete = false; // 假加载完成
    /**
     * Measured in milliseconds, so the timer fires 30 seconds after onUploadStart.
     */
    private static final long analysisTimeOut = 30000; // 声纹解析超时

    /**
     * If the analysis has not finished when the timer fires, a completed upload is reported to the
     * fragment as an analysis timeout, and an incomplete upload as an upload failure.
     */
    Runnable analysisTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!finishAnalysis) {
                if (isUploadFinish) {
                    mUploadWaitingFragment.analysisTimeOut();
                } else {
                    mUploadWaitingFragment.uploadVoiceFail();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener and cancels the pending timer so that neither can call into this
        // activity after it is destroyed.
        if (mUploadWaitingFragment != null) {
            mUploadWaitingFragment.setEndListener(null);
        }
        ApplicationUtils.mMainHandler.removeCallbacks(analysisTimeOutRunnable);
        presenter.release();
    }

    /**
     * The parameter shadows the field carryParam. It is inserted unquoted, so it must already be a
     * JavaScript literal; for example, name "a" with "{}" produces
     * _triggerEventsByNameAndArg("a",{}).
     */
    @Override
    public void triggerJs(String jsName, String carryParam) {
        if (null != webView) {
            webView.loadJavaScriptString("javascript:LizhiJSBridge._triggerEventsByNameAndArg(\""
                    + jsName
                    + "\""
                    + ","
                    + carryParam
                    + ")");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice playback that is running when the screen leaves the foreground.
        if (ZYVoicePlayer.getInstance().isPlaying()) {
            ZYVoicePlayer.getInstance().stopPlay();
        }
    }

    @Override
    public void childDoCloseWebView() {
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.transparencyBar(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled; a toast is shown when its first permission was denied.
        switch (requestCode) {
            case 100: {
                if (grantResults != null
                        && grantResults.length > 0
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ShowUtils.toast("没有文件权限，请在系统设置中开启");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * A false result changes nothing. On success the fragment is hidden now only if there was no
     * timeout and the fake loading has finished; otherwise onFakeLoadingComplete hides it later.
     */
    public void finishAnalysis(boolean isResultSucceed) {
        if (isResultSucceed) {
            finishAnalysis = true;
            if (!isAnalysisTimeOut && isFakeLoadingComplete) {
                hideUploadingFragmentAndMarkFinish();
            }
        }
    }

    /**
     * The view changes are posted to the main handler, so this method may be called from any
     * thread. The session writes below run right away on the calling thread, before the posted
     * removal runs.
     */
    private synchronized void hideUploadingFragmentAndMarkFinish() {
        // 在主线程中执行
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.root_layout).setVisibility(View.VISIBLE);
                if (fragmentManager != null && mUploadWaitingFragment != null) {
                    fragmentManager
                            .beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .remove(mUploadWaitingFragment)
                            .commitAllowingStateLoss();
                    // Cleared so that later callbacks that check for null skip the removed
                    // fragment.
                    mUploadWaitingFragment = null;
                }
            }
        });
        setVoiceIdentifyFlagTrue();
        // Session key 16 is set to true next to the bit set on key 12.
        ZySessionDbHelper.getSession().setValue(16, true);

    }

    /**
     * Reads the integer flags stored at session key 12 and ORs in bit 4 when it is clear, for
     * example 3 becomes 7. When the bit is already set, nothing is written.
     */
    private void setVoiceIdentifyFlagTrue() {
        ZySessionDao zySessionDao = ZySessionDbHelper.getSession();
        int flags = (int) zySessionDao.getValue(12);
        Ln.d("login flag=%s", flags);
        // 在同步标志中标记已完成声音鉴定
        if ((flags & 4) == 0) {
            zySessionDao.setValue(12, flags | 4);
        }

    }
}
