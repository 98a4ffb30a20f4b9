/*
 * Guides a user through voice identification: a welcome panel first, then a template card list
 * above an embedded RecordTempleFragment. On lazy load it reads identify_again, reuses or adds the
 * child recorder in record_container, and asks the presenter for templates. Its success or failure
 * callback fills the cards and writes the min and max durations into the child's arguments. The
 * child reports recording events back through OnRecordFragmentListener, and these switch the
 * header, background and card state. When a take is achieved, the child is released, the result
 * activity is opened and the host activity finishes.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.views.fragments.BaseLazyFragment;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.recordbusiness.R;
import com.dorvinia.squeak.recordbusiness.record.identify.component.ISelectRecordTempleComponent;
import com.dorvinia.squeak.recordbusiness.record.identify.presenter.SelectRecordTemplePresenter;
import com.dorvinia.squeak.recordbusiness.record.identify.views.activitys.VoiceIdnetifyResultActivity;
import com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.SelectRecordCardLayout;
import com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.VoiceIdentifyHeaderView;
import com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.VoiceIdentifyTopView;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelfVoiceIdentifyFragment extends BaseLazyFragment implements RecordTempleFragment.OnRecordFragmentListener, ISelectRecordTempleComponent.IView {

    /**
     * These keys are read back by RecordTempleFragment.resolveNetBundle.
     */
    public static final String MIN_DURATION_KEY = "MIN";
    public static final String MAX_DURATION_KEY = "MAX";
    /**
     * Typed as Fragment but only ever set to a RecordTempleFragment, hence the casts at each use;
     * null after fragmentRelease.
     */
    private Fragment mRecordTempleFragment;
    private View mRootView;
    private RelativeLayout mMainContainer;
    private VoiceIdentifyTopView welcomeView;
    private VoiceIdentifyHeaderView mHeader;
    private IconFontTextView mIftClose;
    private IconFontTextView mStartBtn;
    private TextView mLoginInUserNameTv;
    private SelectRecordCardLayout selectContainer;
    private FrameLayout recordContainer;
    private boolean identifyAgain;
    private FragmentManager fragmentManager;
    private IconFontTextView mWelcomeClose;
    private ISelectRecordTempleComponent.IPresenter presenter;
    /**
     * Passed unchanged to the result activity in onAchieve.
     */
    private int mBindPlatform = 1; //设置绑定平台
    private ArrayList<ZYSouncardModelPtlbuf.recordTemplate> mRecommends = new ArrayList<>();

    public static SelfVoiceIdentifyFragment getInstance(boolean identifyAgain) {
        SelfVoiceIdentifyFragment selfVoiceIdentifyFragment = new SelfVoiceIdentifyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("identify_again", identifyAgain);
        selfVoiceIdentifyFragment.setArguments(bundle);
        return selfVoiceIdentifyFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_record_self_voice_identify, container, false);
        initView();
        // The presenter has to exist before onFragmentLazyLoad, which sends the template request
        // through it.
        presenter = new SelectRecordTemplePresenter(this);
        presenter.initial();
        return mRootView;
    }

    private void initView() {
        mMainContainer = mRootView.findViewById(R.id.main_container);
        RelativeLayout rlContent = mRootView.findViewById(R.id.rlContent);
        // Adds the status bar height to the freshly inflated top padding so the content starts
        // below the status bar.
        rlContent.setPadding(rlContent.getPaddingLeft(), rlContent.getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()), rlContent.getPaddingRight(), rlContent.getPaddingBottom());
        welcomeView = mRootView.findViewById(R.id.welcome_page);
        mLoginInUserNameTv = mRootView.findViewById(R.id.welcome_user_name);
        mStartBtn = mRootView.findViewById(R.id.start);
        mWelcomeClose = mRootView.findViewById(R.id.iftWelcomeClose);
        mHeader = mRootView.findViewById(R.id.identify_header);
        mIftClose = mRootView.findViewById(R.id.iftClose);
        // Returns to the welcome panel and pauses any playback or recording in the child, which
        // must already have been set up by setFragmentContainerInitial.
        mIftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setWelcomeVisibility(true);
                ((RecordTempleFragment)mRecordTempleFragment).stopPlayRecord();
            }
        });
        selectContainer = mRootView.findViewById(R.id.record_select);
        recordContainer = mRootView.findViewById(R.id.record_container);
    }

    public void setBindPlatform(int bindPlatform) {
        this.mBindPlatform = bindPlatform;
    }

    /**
     * The child is attached before the template request so the request's callbacks have a fragment
     * to pass durations to.
     */
    @Override
    protected void onFragmentLazyLoad() {
        super.onFragmentLazyLoad();
        initWelcome();
        setFragmentContainerInitial();
        presenter.sendVoiceIdentificationTemplatesScene();
    }

    /**
     * The greeting is changed only when a session exists and its user is found in the local
     * database; otherwise the layout's default text stays. The welcome close button, which
     * finishes the activity, is hidden while getInStepLoginRecord() returns true.
     */
    private void initWelcome(){
        if (getArguments() != null) {
            identifyAgain = getArguments().getBoolean("identify_again", false);
        }
        if (ZySessionDbHelper.getSession().hasSession()) {
            long userId = ZySessionDbHelper.getSession().getSessionUid();
            User user = UserDao.getInstance().getUserByUid(userId);
            if (user != null) {
                mLoginInUserNameTv.setText(getString(R.string.welcome_user_please_record));
            }
        }

        mStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setWelcomeVisibility(false);
            }
        });
        mWelcomeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
        if(SharedPreferencesCommonUtils.getInStepLoginRecord()){
            mWelcomeClose.setVisibility(View.GONE);
        }else{
            mWelcomeClose.setVisibility(View.VISIBLE);
        }
        setWelcomeVisibility(true);
    }

    /**
     * Reuses a RecordTempleFragment already in record_container, such as one the FragmentManager
     * restored after recreation, and adds a new one only when none is found, so there is never a
     * second copy. The listener is set again in both cases because a restored child has lost its
     * reference. commitAllowingStateLoss lets the add go through even after state has been saved.
     */
    private void setFragmentContainerInitial() {
        if (getArguments() != null) {
            identifyAgain = getArguments().getBoolean("identify_again", false);
        }
        fragmentManager = getActivity().getSupportFragmentManager();
        Fragment restored = fragmentManager != null ? fragmentManager.findFragmentById(R.id.record_container) : null;
        mRecordTempleFragment = restored instanceof RecordTempleFragment ? restored : RecordTempleFragment.getInstance(identifyAgain);
        ((RecordTempleFragment) mRecordTempleFragment).setOnCompleteVoiceIdentifyListener(this);
        if (fragmentManager != null && restored != mRecordTempleFragment) {
            fragmentManager.beginTransaction().add(R.id.record_container, mRecordTempleFragment).show(mRecordTempleFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The welcome panel and the three working views are never shown together.
     */
    public void setWelcomeVisibility(boolean isVisible) {
        welcomeView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mHeader.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        selectContainer.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        recordContainer.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * 复述场景返回成功刷新UI
     */
    @Override
    public void getVoiceIdentificationInfoSuccess(int min, int max,ArrayList<ZYSouncardModelPtlbuf.recordTemplate> recommends) {
        // The presenter's list replaces the field; min and max then pass through setRecordTime
        // into the child's arguments and layout.
        mRecommends.clear();
        mRecommends = recommends;
        //设置模板列表数据
        selectContainer.setCardData(mRecommends);
        //录制时间设置规则
        setRecordTime(min, max);
    }

    /**
     * 复述场景返回失败，并设置默认模板和录制时间
     */
    @Override
    public void getVoiceIdentificationInfoFail(BaseSceneWrapper.SceneException e) {
        // Falls back to the child's static durations, which are still 5 and 60 unless an earlier
        // success changed them, and gives the cards an empty list.
        defaultEnd(e);
        mRecommends.clear();
        //设置默认数据
        selectContainer.setCardData(mRecommends);
        setRecordTime(RecordTempleFragment.minDuration, RecordTempleFragment.maxDuration);
    }

    /**
     * Writes the limits into the child's arguments, creating a bundle only if none exists, then
     * makes the child reload them. For example, min 5 and max 60 become the MIN and MAX keys, and
     * resolveNetBundle copies 5 and 60 into the statics and, if its view exists, the layout. Does
     * nothing after fragmentRelease.
     */
    public void setRecordTime(int min, int max){
        if(mRecordTempleFragment != null){
            Bundle initBundle = mRecordTempleFragment.getArguments();
            if(initBundle == null) {
                Bundle bundle = new Bundle();
                bundle.putInt(MIN_DURATION_KEY, min);
                bundle.putInt(MAX_DURATION_KEY, max);
                mRecordTempleFragment.setArguments(bundle);
            } else{
                initBundle.putInt(MIN_DURATION_KEY, min);
                initBundle.putInt(MAX_DURATION_KEY, max);
            }
            ((RecordTempleFragment) mRecordTempleFragment).resolveNetBundle();
        }
    }

    /**
     * Switches the header, background and cards to recording mode and gives the child the selected
     * template id at recording start, so the id matches the card shown when recording began.
     */
    @Override
    public void onStartRecord() {
        mHeader.isRecord(true);
        mMainContainer.setBackgroundColor(Color.parseColor("#ff7a81ff"));
        selectContainer.setStartRecord(true, false);
        ((RecordTempleFragment) mRecordTempleFragment).setTemplateId(selectContainer.getTemplateId());
    }

    /**
     * isComplete is true only for a normal or maximum-length finish, and only then is the record
     * event logged with the template id; a JSON failure is logged, not thrown.
     */
    @Override
    public void onCancelRecord(boolean isComplete) {
        mHeader.isRecord(false);
        mMainContainer.setBackgroundColor(Color.TRANSPARENT);
        selectContainer.setStartRecord(false, isComplete);
        if (isComplete) {
            try {
                long temId = selectContainer.getTemplateId();
                JSONObject json = new JSONObject();
                json.put("temId",temId);
                UmsAgent.onEvent(getContext(), "EVENT_ZHIYA_VOICETEST_RECORD", json.toString());
            } catch (Exception e) {
                Ln.e(e);
            }
        }
    }

    @Override
    public void onNewRecord() {
        selectContainer.setNewRecord();
    }

    /**
     * Releases the child first so its presenter and headset receiver are let go before leaving.
     * The result activity's source constant follows identifyAgain, and recType is 1 only when
     * getInStepLoginRecord() is true and this is not a repeat identification, otherwise 2. The
     * host activity then finishes.
     */
    @Override
    public void onAchieve(long duration, long recFileSpace, String recTempPath, long templateId) {
        fragmentRelease();
        if (identifyAgain) {
            startActivity(VoiceIdnetifyResultActivity.intentFor(getActivity(), recTempPath, recFileSpace, duration, templateId, VoiceIdnetifyResultActivity.FORM_REANALYSIS, identifyAgain, mBindPlatform));
        } else {
            startActivity(VoiceIdnetifyResultActivity.intentFor(getActivity(), recTempPath, recFileSpace, duration, templateId, VoiceIdnetifyResultActivity.FORM_LOGIN_DEFAULT, identifyAgain, mBindPlatform));
        }
        try {
            JSONObject json = new JSONObject();
            json.put("recType", (SharedPreferencesCommonUtils.getInStepLoginRecord() && !identifyAgain) ? 1 : 2);
            UmsAgent.onEvent(getContext(), "EVENT_ZHIYA_VOICETEST_DONE",  json.toString());
        } catch (Exception e) {
            Ln.e(e);
        }
        getActivity().finish();
    }

    /**
     * Calls the child's releaseFragment directly and drops the reference, after which
     * setRecordTime does nothing.
     */
    public void fragmentRelease() {
        if (fragmentManager != null && mRecordTempleFragment != null) {
            fragmentManager.beginTransaction().remove(mRecordTempleFragment);
            ((RecordTempleFragment) mRecordTempleFragment).releaseFragment();
        }
        mRecordTempleFragment = null;
    }

    /**
     * True when the welcome panel is visible, and also when the view has not been built yet.
     */
    public boolean isShowWelcome(){
        boolean isShow = true;
        if(welcomeView != null){
            if(welcomeView.getVisibility() == View.VISIBLE){
                isShow = true;
            } else {
                isShow = false;
            }
        }
        return isShow;
    }
}
