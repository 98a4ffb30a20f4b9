/*
 * Runs a voice-card pairing screen. The presenter is created lazily and doubles as the callback.
 * It loads cards and calls the render methods here, and this class turns those calls into view
 * states and animations and forwards clicks back to the callback. Two fields steer the flow:
 * mCurrentPairStatus decides whether an arriving card fades in, is thrown away or is packed up,
 * and mPageStatus switches between the small card and the expanded detail card. Two can views swap
 * roles after each card change. Lifecycle and visibility hooks start and stop the looping
 * animations and report foreground or background to the callback.
 */
package com.dorvinia.squeak.pair.base.views.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import androidx.lifecycle.Observer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.dorvinia.lizhifm.config.ShareConfig;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.lizhifm.share.ShareViewAndDataProvider;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.common.base.utils.notification.NotificationFactory;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.contract.ICommonShareComponent;
import com.dorvinia.squeak.common.base.listener.ITabShowListener;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.view.CommonShareViewImpl;
import com.dorvinia.squeak.pair.R;
import com.dorvinia.squeak.pair.base.presenter.PairPresenter;
import com.dorvinia.squeak.pair.base.presenter.component.IPairComponent;
import com.dorvinia.squeak.pair.base.sp.SharedPreferencesPairUtils;
import com.dorvinia.squeak.pair.base.views.view.BubbleView;
import com.dorvinia.squeak.pair.base.views.view.CanLayoutView;
import com.dorvinia.squeak.pair.base.views.view.FlowAnimView;
import com.dorvinia.squeak.pair.base.views.view.LightBgView;
import com.dorvinia.squeak.pair.base.views.view.ZYPairEmptyView;
import com.dorvinia.squeak.pair.base.views.view.wave.MultiWave;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the empty view's listener and the click listener for every button,
 * so all of them report to this one object.
 */
public class PairFragment extends BaseFragment implements IPairComponent.IView,
        ZYPairEmptyView.OnPairEmptyViewListener, View.OnClickListener {

    /**
     * 0是loading
     * 1是cardView
     * 2是无任何数据
     * 3是没有更多
     */
    private static final int PAIR_STATUS_NO_CARD_LOADING = 0;
    private static final int PAIR_STATUS_CARD_VIEW = 1;
    private static final int PAIR_STATUS_NO_CARD_EMPTY = 2;
    private static final int PAIR_STATUS_NO_CARD_LAST = 3;
    /**
     * Network failure state, shown through the empty view's error layout.
     */
    private static final int PAIR_STATUS_NO_CARD_NET_ERR = 4;
    /**
     * Set just before the next card is requested after a pairing finishes. renderPairViews then
     * plays packUpCard for that card and puts the status back to PAIR_STATUS_CARD_VIEW.
     */
    private static final int PAIR_STATUS_PACK_UP_CARD = 7;

    private View mRootView;
    private PairPresenter mPairPresenter;
    /**
     * Same object as mPairPresenter and assigned only in getPairPresenter. onCreateView creates
     * the presenter before initViews attaches the click listeners that call it.
     */
    private IPairComponent.IView.ICallback callback;
    /**
     * Created in onCreate, handed to ShareConfig on each resume, and removed from ShareConfig on
     * destroy.
     */
    private WbShareHandler mShareHandler;

    private ZYPairEmptyView mEmptyView;
    private LinearLayout lyMyVoiceBottle;
    private BubbleView mBubbleView;
    private MultiWave mMultiWave;
    private View vGetNextBtn;
    private View vLikeThisBtn;
    private LightBgView vCard;
    private TextView tvUserName;
    private ImageView ivPortrait;
    private TextView tvPlusOne;
    private IconFontTextView vClickPlayOrPause;
    private CanLayoutView ivCurrentCan;
    private CanLayoutView ivWaitingCan;
    /**
     * Spare slot that resetCan uses to exchange the current and waiting can references.
     */
    private CanLayoutView ivTempCan;
    private View llSelect;
    private FlowAnimView flowView;
    private View vOnlineStatus;
    private View vOnlineDot;
    private TextView tvOnlineStatus;
    private TextView tvShare;

    /**
     * Set by setUserVisibleHint: true when a visibility hint arrives while a view exists, false
     * when it arrives before. onCreateView loads data only while it is false.
     */
    private boolean isViewShown = false;
    /**
     * True while the screen is hidden or paused. dropCanAnim skips its animation while it is set,
     * and the presenter can read it through isPauseBackground().
     */
    private boolean isPauseBackground = false;

    /**
     * Wall-clock millis of the last full refresh. It starts at 0, so the first loadData with a
     * session always refreshes.
     */
    private long mLastFreshTime;

    /**
     * -1 means no status has been rendered yet. That value sends the first card through the
     * default branch of renderPairViews.
     */
    private int mCurrentPairStatus = -1;

    private ICommonShareComponent.IView commonShareView;

    /**
     * PAGE_NO shows only the empty view, PAGE_NORMAL shows the small card with both cans and the
     * buttons, and PAGE_DETAIL changes no visibility and only records that the card is expanded.
     */
    public enum PageStatus {
        PAGE_NO, PAGE_NORMAL, PAGE_DETAIL
    }

    /**
     * Read by onClick, isNormalStatus, the event observer and the back-press handling to choose
     * between normal-page and detail-page behaviour.
     */
    private PageStatus mPageStatus = PageStatus.PAGE_NO;

    /**
     * 是否是从主页进入
     */
    private boolean isHomeCome = true;

    /**
     * Last animators started by a transition. stopCurrentAnimation cancels them before a new
     * transition begins.
     */
    private ValueAnimator mCurrentValueAnim;
    private AnimatorSet mCurrentAnimatorSet;

    public PairFragment() {

    }

    /**
     * Creates the presenter on first use and points callback at the same instance. After onDestroy
     * clears mPairPresenter, the next call builds a fresh presenter.
     */
    private PairPresenter getPairPresenter() {
        if (mPairPresenter == null) {
            mPairPresenter = new PairPresenter(this);
            callback = mPairPresenter;
        }
        return mPairPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Share handler bound to the host activity. getActivity() is non-null here because the
        // fragment is already attached in onCreate.
        mShareHandler = new WbShareHandler(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_pair, container, false);
        // Adds the status bar height to the top padding so content starts below it. Each call
        // inflates a new root, so the padding is not added twice.
        mRootView.setPadding(mRootView.getPaddingLeft(), mRootView.getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()),
                mRootView.getPaddingRight(), mRootView.getPaddingBottom());
        // The presenter must exist before initViews wires clicks that use callback and before
        // loadData asks it to refresh.
        getPairPresenter();
        initViews();
        // During onCreateView getView() is still null, so renderPairViewStatus returns at its
        // guard and mCurrentPairStatus stays -1. The loading layout actually comes from
        // showPageStatus(PAGE_NO) and the showLoading call in initViews.
        showPageStatus(PageStatus.PAGE_NO);
        renderPairViewStatus(PAIR_STATUS_NO_CARD_LOADING);

        // Loads here only if no visibility hint has arrived while a view existed. Otherwise
        // setUserVisibleHint and its loadData call take over.
        if (!isViewShown) {
            loadData();
        }

        // The first time this screen is entered, the image loader's disk cache is cleared once and
        // the flag is stored as false.
        if (SharedPreferencesPairUtils.getIsFirstEnter()) {
            LZImageLoader.getInstance().clearDiskCache();
            SharedPreferencesPairUtils.setIsFirstEnter(false);
        }

        SharedPreferencesCommonUtils.setInStepLoginRecord(false);
        // Registered with the fragment's view as lifecycle owner, so events are delivered only
        // while the view is started.
        registerObserve();
        return mRootView;
    }

    /**
     * Binds every view, sends all button clicks to onClick and the empty view's actions to this
     * fragment, then starts the idle bubble, wave and can animations.
     */
    private void initViews() {

        vCard = (LightBgView) mRootView.findViewById(R.id.v_card);
        vGetNextBtn = mRootView.findViewById(R.id.tv_get_next);
        vLikeThisBtn = mRootView.findViewById(R.id.tv_like_this);
        tvUserName = (TextView) mRootView.findViewById(R.id.tv_user_name);
        ivPortrait = (ImageView) mRootView.findViewById(R.id.iv_portrait);
        tvPlusOne = (TextView) mRootView.findViewById(R.id.tv_plus_one);
        vClickPlayOrPause = (IconFontTextView) mRootView.findViewById(R.id.ic_play_or_pause);
        ivCurrentCan = (CanLayoutView) mRootView.findViewById(R.id.can_view);
        ivWaitingCan = (CanLayoutView) mRootView.findViewById(R.id.can_waiting_view);
        llSelect = mRootView.findViewById(R.id.ll_select);
        flowView = (FlowAnimView) mRootView.findViewById(R.id.flow_view);
        mEmptyView = (ZYPairEmptyView) mRootView.findViewById(R.id.view_empty_layout);
        mBubbleView = (BubbleView) mRootView.findViewById(R.id.bubbleView);
        mMultiWave = (MultiWave) mRootView.findViewById(R.id.multiWave);
        vOnlineStatus = mRootView.findViewById(R.id.ly_online_status);
        vOnlineDot = mRootView.findViewById(R.id.v_online_dot);
        tvOnlineStatus = (TextView) mRootView.findViewById(R.id.tv_active_status);
        tvShare = (TextView) mRootView.findViewById(R.id.tv_share);
        lyMyVoiceBottle = (LinearLayout) mRootView.findViewById(R.id.lyMyVoiceBottle);
        tvShare.setOnClickListener(this);
        ivCurrentCan.setOnClickListener(this);
        vCard.setOnClickListener(this);
        vClickPlayOrPause.setOnClickListener(this);
        vGetNextBtn.setOnClickListener(this);
        vLikeThisBtn.setOnClickListener(this);
        lyMyVoiceBottle.setOnClickListener(this);
        mEmptyView.setOnPairEmptyViewListener(this);
        mEmptyView.showLoading();
        vClickPlayOrPause.setText(ResUtil.getString(R.string.ic_pause));
        mBubbleView.startAnimation();
        mMultiWave.start();

        // Both cans start with the argument 600, the same value onResume passes when it restarts
        // them on the normal page.
        ivCurrentCan.startAnim(600);
        ivWaitingCan.startAnim(600);
    }

    /**
     * Records the page status and applies visibility. PAGE_NO leaves only the empty view visible.
     * PAGE_NORMAL shows the card, cans and buttons but does not touch the empty view, so callers
     * hide it themselves. PAGE_DETAIL changes nothing on screen.
     */
    private void showPageStatus(PageStatus pageStatus) {
        mPageStatus = pageStatus;
        switch (pageStatus) {
            case PAGE_NO: {
                mEmptyView.setVisibility(View.GONE);
                vCard.setVisibility(View.GONE);
                ivCurrentCan.setVisibility(View.GONE);
                ivWaitingCan.setVisibility(View.GONE);
                llSelect.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
            break;
            case PAGE_NORMAL: {
                vCard.setVisibility(View.VISIBLE);
                llSelect.setVisibility(View.VISIBLE);
                ivCurrentCan.setVisibility(View.VISIBLE);
                ivWaitingCan.setVisibility(View.VISIBLE);
            }
            break;
            case PAGE_DETAIL: {
            }
            break;
            default:
                break;
        }
    }

    /**
     * Does nothing without a context or a view, and mCurrentPairStatus is then left unchanged.
     * Otherwise it stores the status, resets to PAGE_NO and picks which empty-view layout to show.
     * Only the card case hides the empty view and switches to PAGE_NORMAL.
     */
    private void renderPairViewStatus(int pairStatus) {
        Ln.d("showEmptyView getContext=%s", getContext());
        if (getContext() == null || getView() == null) {
            return;
        }

        if (mCurrentPairStatus != pairStatus) {
            mCurrentPairStatus = pairStatus;
        }

        // 恢复状态
        showPageStatus(PageStatus.PAGE_NO);

        switch (pairStatus) {
            // Puts the card parts back to the collapsed values that renderDetailViews animates
            // from: portrait scaled to 0, name unshifted at size 17, tag row 40 dp down and
            // transparent, and badge and can opaque.
            case PAIR_STATUS_NO_CARD_LOADING: {
                ivPortrait.setScaleX(0f);
                ivPortrait.setScaleY(0f);
                tvUserName.setTranslationY(0f);
                tvUserName.setTextSize(17f);
                ivCurrentCan.setAlpha(1f);
                flowView.setTranslationY(ViewUtils.dipToPx(40f));
                flowView.setAlpha(0f);
                vOnlineStatus.setAlpha(1f);

                // Restores the card to its normal width and height. This undoes any size left by
                // an expanded or interrupted detail animation.
                int width = getResources().getDimensionPixelSize(R.dimen.pair_card_bg_width);
                int height = getResources().getDimensionPixelSize(R.dimen.pair_card_bg_height);
                vCard.setPivotX(0);
                vCard.setPivotY(0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vCard.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                vCard.requestLayout();

                mEmptyView.setVisibility(View.GONE);
                vCard.setVisibility(View.GONE);
                ivCurrentCan.setVisibility(View.GONE);
                ivWaitingCan.setVisibility(View.GONE);
                llSelect.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.showLoading();
                // Switches the icon to play. The cans are not stopped here, because showPageStatus
                // has just set PAGE_NO and stopPlayingAnim only stops them on the normal page.
                stopPlayingAnim();
            }
            break;
            // The only case that ends in PAGE_NORMAL. Each other case ends in PAGE_NO with one
            // empty-view layout showing.
            case PAIR_STATUS_CARD_VIEW: {
                mEmptyView.hideAllView();
                showPageStatus(PageStatus.PAGE_NORMAL);
            }
            break;
            case PAIR_STATUS_NO_CARD_EMPTY: {
                mEmptyView.showEmpty();
            }
            break;
            case PAIR_STATUS_NO_CARD_LAST: {
                mEmptyView.showLast();
            }
            break;
            case PAIR_STATUS_NO_CARD_NET_ERR: {
                mEmptyView.showError();
            }
            break;
        }
    }


    /**
     * Refreshes all cards only when a session exists and more than 600000 ms have passed. The time
     * is stored before the presenter is called, so a refresh that then fails still blocks another
     * one for the full interval.
     */
    private void loadData() {
        if (ZySessionDbHelper.getSession().hasSession()) {
            // 距上次刷新超过十分钟
            if (System.currentTimeMillis() - mLastFreshTime > 600000) {
                mLastFreshTime = System.currentTimeMillis();
                getPairPresenter().refreshAllVoiceCards();
            }
        }
    }

    /**
     * Handles the event sent when a pairing finishes and the user continues. On the normal page it
     * sets the pack-up status and asks the presenter to continue, so the next card plays
     * packUpCard. On the detail page it asks the presenter to collapse the card with PAGE_PACK_UP,
     * the handle that makes renderResumeNormalCardView set that same status.
     */
    private void registerObserve() {
        LiveDataBus.get().with("PAIR_SUCCESS_FINISH_CONTINUE", Integer.class).observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer notification) {
                mPairPresenter.setGoToChat(false);
                // On any other page, such as PAGE_NO while loading or empty, the event is ignored
                // apart from clearing the go-to-chat flag.
                if (mPageStatus == PageStatus.PAGE_NORMAL) {
                    mCurrentPairStatus = PAIR_STATUS_PACK_UP_CARD;
                    showPageStatus(PageStatus.PAGE_NORMAL);
                    callback.onRenderContinueViewFinish();
                } else if (mPageStatus == PageStatus.PAGE_DETAIL) {
                    if (callback != null) {
                        callback.onShowNormal(ReturnNormalCardHandle.PAGE_PACK_UP);
                    }
                }
            }
        });
    }

    /**
     * Before the view exists this only clears isViewShown. Afterwards, becoming visible resumes
     * playback callbacks, refreshes voices if none are loaded and restarts the idle animations.
     * Becoming hidden pauses them and reports background.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Ln.d("setUserVisibleHint isVisibleToUser=%s", isVisibleToUser);
        if (getView() != null) {
            isViewShown = true;
            if (isVisibleToUser) {
                // A reload is tried only while a card is shown, and loadData still applies its own
                // time limit.
                if (mCurrentPairStatus == PAIR_STATUS_CARD_VIEW) {
                    loadData();
                }
                isPauseBackground = false;
                callback.onResumeForeground();
                getPairPresenter().refreshVoiceIfEmpty();
                mBubbleView.startAnimation();
                mMultiWave.start();
                ivCurrentCan.startAnim();
                ivWaitingCan.startAnim();
                ivCurrentCan.reset();
                ivWaitingCan.reset();
            } else {
                // Mirrors onPause, so a tab hidden while the fragment stays resumed is treated the
                // same as a paused one.
                isPauseBackground = true;
                callback.onEnterBackground();
                mBubbleView.stop();
                mMultiWave.stop();
                ivCurrentCan.stopAnim(true);
                ivWaitingCan.stopAnim(true);
            }
        } else {
            isViewShown = false;
        }
    }

    /**
     * Acts only when this fragment is the user-visible one, so a resumed but hidden tab does not
     * restart animations or report push status. setUserVisibleHint does that work when the tab is
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mShareHandler != null) {
            // Makes this fragment's handler the one ShareConfig provides while the fragment is in
            // front.
            ShareConfig.setShareHandler(mShareHandler);
        }

        if (getUserVisibleHint()) {
            if (callback != null) {
                isPauseBackground = false;
                callback.onResumeForeground();
            }

            mBubbleView.startAnimation();
            mMultiWave.start();
            if (mPageStatus == PageStatus.PAGE_NORMAL) {
                vClickPlayOrPause.setText(ResUtil.getString(R.string.ic_pause));
                ivCurrentCan.reset();
                ivWaitingCan.reset();

                ivCurrentCan.startAnim(600);
                ivWaitingCan.startAnim(600);
            }

            // The like button clears isHomeCome, so the resume that follows a like skips the
            // push-status event once and then resets the flag. Any other resume reports whether
            // notifications are enabled, and an exception while checking is reported as disabled.
            if (isHomeCome) {
                try {
                    if (NotificationFactory.isNotificationEnabled(getContext())) {
                        UmsAgentUtil.onEvent("EVENT_PUBLIC_PUSH_STATUS_RESULT", "status", "enable");
                    } else {
                        UmsAgentUtil.onEvent("EVENT_PUBLIC_PUSH_STATUS_RESULT", "status", "disable");
                    }
                } catch (Exception e) {
                    UmsAgentUtil.onEvent("EVENT_PUBLIC_PUSH_STATUS_RESULT", "status", "disable");
                }
            } else {
                isHomeCome = true;
            }
            // Closes a progress dialog that may still be open, such as the one shareVoiceCan shows
            // before sharing.
            dismissProgressDialog();
        }
    }

    /**
     * Only the user-visible fragment marks itself as in the background, reports it and stops its
     * looping animations.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            isPauseBackground = true;
            if (callback != null) {
                callback.onEnterBackground();
            }

            mBubbleView.stop();
            mMultiWave.stop();
            ivCurrentCan.stopAnim(true);
            ivWaitingCan.stopAnim(true);
        }
    }

    /**
     * Releases the presenter and stops the looping bubble and wave views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPairPresenter != null) {
            mPairPresenter.onDestroy();
            mPairPresenter = null;
        }

        mBubbleView.stop();
        mMultiWave.stop();

        // Clears the global handler only if it is still this fragment's own. A handler registered
        // by another fragment afterwards is kept.
        if (mShareHandler != null && mShareHandler == ShareConfig.getShareHandler()) {
            ShareConfig.setShareHandler(null);
            mShareHandler = null;
        }
    }

    @Override
    public void renderLoadingAnim() {
        renderPairViewStatus(PAIR_STATUS_NO_CARD_LOADING);
    }

    @Override
    public void renderNoCardEmpty() {
        renderPairViewStatus(PAIR_STATUS_NO_CARD_EMPTY);
    }

    @Override
    public void renderNoCardNetworkError() {
        renderPairViewStatus(PAIR_STATUS_NO_CARD_NET_ERR);
    }

    /**
     * Picks the transition from the status set before the card arrived. A shown card is thrown
     * away with castCardView, and the pack-up status plays packUpCard. Any other status (loading,
     * empty, error or the initial -1) switches to the card layout and fades the first card in.
     * Both animated branches leave the status at PAIR_STATUS_CARD_VIEW.
     */
    @Override
    public void renderPairViews(ZYSouncardModelPtlbuf.voiceCard voiceCard) {
        if (getContext() == null) {
            return;
        }
        // 配对一系列
        switch (mCurrentPairStatus) {
            case PAIR_STATUS_CARD_VIEW: {
                castCardView(voiceCard);
                mCurrentPairStatus = PAIR_STATUS_CARD_VIEW;
                break;
            }
            case PAIR_STATUS_PACK_UP_CARD: {
                packUpCard(voiceCard);
                mCurrentPairStatus = PAIR_STATUS_CARD_VIEW;
                break;
            }
            default: {
                renderPairViewStatus(PAIR_STATUS_CARD_VIEW);
                initCardView(voiceCard);
                break;
            }
        }
    }

    /**
     * Fills the card texts, parks the current can in its slot and fades the can and the name in
     * over 250 ms. The animator set is stored so a later transition can cancel it.
     */
    private void initCardView(ZYSouncardModelPtlbuf.voiceCard voiceCard) {
        updateCardView(voiceCard);
        AnimatorSet animatorSet = new AnimatorSet();
        float width = getContext().getResources().getDimension(R.dimen.pair_can_width);

        // Shifts the can left by half of the root width plus the can width. A 1080 px root and a
        // 300 px can give -690 px. castCardView and resetCan use the same formula, so the can
        // always rests at this spot.
        ivCurrentCan.setTranslationX(-(mRootView.getWidth() + width) / 2);
        ObjectAnimator alphaIvCurrentCanAnim = ObjectAnimator.ofFloat(ivCurrentCan, "alpha", 0, 1).setDuration(250);
        ObjectAnimator andAlphaAnim = ObjectAnimator.ofFloat(tvUserName, "alpha", 0, 1).setDuration(250);

        animatorSet.play(alphaIvCurrentCanAnim)
                .with(andAlphaAnim);
        animatorSet.start();
        mCurrentAnimatorSet = animatorSet;
    }

    /**
     * Sets the nickname and the online badge. A missing online state, or a code outside 1..1999,
     * hides the badge with INVISIBLE, so its space stays in the layout.
     */
    private void updateCardView(ZYSouncardModelPtlbuf.voiceCard voiceCard1) {
        tvUserName.setText(voiceCard1.getUser().getNickname());
        if (voiceCard1.getOnlineState() != null) {
            int onlineCode = voiceCard1.getOnlineState().getOnlineCode();
            // Codes 1 to 999 get the green dot and 1000 to 1999 the yellow one. For example, 1500
            // shows the badge with the yellow dot, while 0 or 2000 hide it.
            if (onlineCode > 0 && onlineCode <= 1999) {//控制显示范围
                vOnlineStatus.setVisibility(View.VISIBLE);
                tvOnlineStatus.setText(voiceCard1.getOnlineState().getOnlineDesc());
                if (onlineCode <= 999) {
                    vOnlineDot.setBackgroundResource(R.drawable.shape_green_online_circle);
                } else {
                    vOnlineDot.setBackgroundResource(R.drawable.shape_yellow_online_circle);
                }
            } else {
                vOnlineStatus.setVisibility(View.INVISIBLE);
            }
        } else {
            vOnlineStatus.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Routes each click by view id; every id matches at most one branch. Repeated taps are ignored
     * inside 700 ms for dislike and 500 ms for like, can and card. Dislike and like also stop with
     * a toast when the host reports no network.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_get_next) {
            if (ButtonUtils.isFastDoubleClick(-1, 700)) {
                return;
            }
            if (!ModuleServiceUtil.HostService.module.isNetworkConnected()) {
                showToast("网络出错了哦 :(");
                return;
            }
            // On the normal page the cans stop before the next card is requested. On the detail
            // page the dislike carries HANDLE_CAST, which makes renderResumeNormalCardView set the
            // card-view status after collapsing so the next card is thrown away.
            if (mPageStatus == PageStatus.PAGE_NORMAL) {
                ivCurrentCan.stopAnim(true);
                ivWaitingCan.stopAnim(true);
                callback.onNormalDislikeButtonClick();
            } else {
                callback.onDetailDislikeButtonClick(ReturnNormalCardHandle.HANDLE_CAST);
            }
        }

        if (view.getId() == R.id.tv_like_this) {
            if (ButtonUtils.isFastDoubleClick(-1, 500)) {
                return;
            }
            if (!ModuleServiceUtil.HostService.module.isNetworkConnected()) {
                showToast("网络出错了哦 :(");
                return;
            }
            // Clearing the flag makes the next onResume skip the push-status event once.
            isHomeCome = false;

            callback.onEnjoyButtonClick();
        }

        if (view.getId() == R.id.can_view) {
            if (ButtonUtils.isFastDoubleClick(-1, 500)) {
                return;
            }
            // Tapping the can and tapping the card behave the same: the normal page opens the
            // detail view, and the detail page asks to return to normal with HANDLE_NO.
            if (mPageStatus == PageStatus.PAGE_NORMAL) {
                UmsAgentUtil.onEvent("EVENT_MATCHUP_FINDFRIEND_BOTTLE_CLICK");
                ivCurrentCan.stopAnim(true);
                ivWaitingCan.stopAnim(true);
                callback.onShowDetail();
            } else if (mPageStatus == PageStatus.PAGE_DETAIL) {
                callback.onShowNormal(ReturnNormalCardHandle.HANDLE_NO);
            }
        }
        if (view.getId() == R.id.v_card) {
            if (ButtonUtils.isFastDoubleClick(-1, 500)) {
                return;
            }
            if (mPageStatus == PageStatus.PAGE_NORMAL) {
                UmsAgentUtil.onEvent("EVENT_MATCHUP_FINDFRIEND_CARD_CLICK");
                ivCurrentCan.stopAnim(true);
                ivWaitingCan.stopAnim(true);
                callback.onShowDetail();
            } else if (mPageStatus == PageStatus.PAGE_DETAIL) {
                callback.onShowNormal(ReturnNormalCardHandle.HANDLE_NO);
            }
        }

        if (view.getId() == R.id.ic_play_or_pause) {
            UmsAgentUtil.onEvent("EVENT_MATCHUP_FINDFRIEND_VIOCONTROL_CLICK");
            callback.onClickPlayOrPause();
        }

        if (view.getId() == R.id.tv_share) {
            getPairPresenter().shareVoiceCan();
        }

        if (view.getId() == R.id.lyMyVoiceBottle) {
            // Sends 1 for gender 1 and 0 for any other value.
            UmsAgentUtil.onEvent("EVENT_ZHIYA_FINDFRIEND_MYVIOCLICK", "SEX", UserDao.getInstance().getMineUserInfo().gender == 1 ? 1 : 0);
            callback.onClickMyVoiceBottle();
        }
    }

    /**
     * Expands the card. The page is first marked as detail and running transitions are cancelled.
     * Then, together, the portrait pops in with an overshoot, the name rises and grows from 17 to
     * 20, the can and badge fade out, the tag row is filled, and the card width overshoots from
     * the normal to the large size.
     */
    @Override
    public synchronized void renderDetailViews(ZYSouncardModelPtlbuf.voiceCard voiceCard1) {
        showPageStatus(PageStatus.PAGE_DETAIL);
        // 取消当前动画
        stopCurrentAnimation();
        LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(
                voiceCard1.getUser().getCardImage(), 600, 600), ivPortrait, ImageOptionsModel.myUserConverOptions);
        AnimatorSet animatorSet = new AnimatorSet();
        long textAnimDuration = 220;
        ViewUtils.dipToPx(1);
        ObjectAnimator showPortraitAnimX = ObjectAnimator.ofFloat(ivPortrait, "scaleX", 0.0f, 1.0f).setDuration(300);
        ObjectAnimator showPortraitAnimY = ObjectAnimator.ofFloat(ivPortrait, "scaleY", 0.0f, 1.0f).setDuration(300);
        ObjectAnimator textRaiseUp = ObjectAnimator.ofFloat(tvUserName, "translationY", 0,
                -getResources().getDimension(R.dimen.pair_translate_text_y)).setDuration(textAnimDuration);
        ObjectAnimator textEnlarge = ObjectAnimator.ofFloat(tvUserName, "textSize", 17, 20).setDuration(textAnimDuration);
        // Fades from the can's current alpha instead of 1, so a can that is part-way through a
        // fade does not jump.
        ObjectAnimator ivCurrentCanAlphaAnim = ObjectAnimator.ofFloat(ivCurrentCan, "alpha", ivCurrentCan.getAlpha(), 0f).setDuration(100);
        ObjectAnimator tvOnlineStatusAlphaAnim = ObjectAnimator.ofFloat(vOnlineStatus, "alpha", 1f, 0f).setDuration(150);

        showPortraitAnimX.setInterpolator(new OvershootInterpolator());
        showPortraitAnimX.setStartDelay(10);
        showPortraitAnimY.setInterpolator(new OvershootInterpolator());
        showPortraitAnimY.setStartDelay(10);

        animatorSet.play(showPortraitAnimX)
                .with(showPortraitAnimY)
                .with(textRaiseUp)
                .with(textEnlarge)
                .with(ivCurrentCanAlphaAnim)
                .with(tvOnlineStatusAlphaAnim);
        animatorSet.start();
        mCurrentAnimatorSet = animatorSet;

        // 启动流动
        showFlowAnim(voiceCard1);
        // When the can's fade completes, both cans are forced fully transparent, including the
        // waiting can that the set does not animate.
        ivCurrentCanAlphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivCurrentCan.setAlpha(0f);
                ivWaitingCan.setAlpha(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // 启动弹性动画
        int width = getResources().getDimensionPixelSize(R.dimen.pair_card_bg_width);
        int widthLarge = getResources().getDimensionPixelSize(R.dimen.pair_card_bg_width_large);
        int height = getResources().getDimensionPixelSize(R.dimen.pair_card_bg_height);
        getResources().getDimensionPixelSize(R.dimen.pair_card_bg_height);
        // Each frame writes the animated width and the fixed normal height into the layout params
        // and requests layout. The overshoot interpolator briefly goes past the large width before
        // settling on it.
        ValueAnimator anim = ValueAnimator.ofInt(width, widthLarge);
        vCard.setPivotX(0);
        vCard.setPivotY(0);
        anim.setDuration(300);
        anim.setInterpolator(new OvershootInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int w = (int) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vCard.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = w;
                vCard.requestLayout();
            }
        });
        anim.start();
        mCurrentValueAnim = anim;
    }

    /**
     * Shows the card's tags in the flow view after moving it back to its visible position. Null or
     * empty pieces are dropped before the labels are passed on with 170.
     */
    private void showFlowAnim(ZYSouncardModelPtlbuf.voiceCard voiceCard1) {
        flowView.setTranslationY(0);
        flowView.setAlpha(1f);
        String descTags = voiceCard1.getDescTags();
        String[] strings = new String[]{};
        if (descTags != null) {
            // String.split drops trailing empty strings, and the loop below removes the inner
            // ones. For example, "a||b|" becomes ["a","","b"] and then two labels, while a null
            // tag string gives zero labels.
            strings = descTags.split("\\|");
        }
        List<String> labelList = new ArrayList<>();
        for (String label : strings) {
            if (!TextUtils.isNullOrEmpty(label)) {
                labelList.add(label);
            }
        }
        String[] labels = labelList.toArray(new String[labelList.size()]);
        flowView.setData(labels, 170);
    }

    /**
     * Reverses renderDetailViews. The portrait shrinks, the name drops back to size 17, the can
     * and badge fade in, the tags slide 40 dp down and fade, and the card width overshoots back to
     * normal. The handle decides what happens after the width animation ends.
     */
    @Override
    public synchronized void renderResumeNormalCardView(ZYSouncardModelPtlbuf.voiceCard voiceCard,
                                                        ReturnNormalCardHandle returnNormalCardHandle) {
        showPageStatus(PageStatus.PAGE_NORMAL);
        stopCurrentAnimation();
        AnimatorSet animatorSet = new AnimatorSet();
        ViewUtils.dipToPx(1);
        long textAnimDuration = 200;
        ObjectAnimator ivPortraitScaleXAnim = ObjectAnimator.ofFloat(ivPortrait, "scaleX", 1f, 0f).setDuration(250);
        ObjectAnimator ivPortraitScaleYAnim = ObjectAnimator.ofFloat(ivPortrait, "scaleY", 1f, 0f).setDuration(250);
        ObjectAnimator textShrink = ObjectAnimator.ofFloat(tvUserName, "translationY",
                -getResources().getDimension(R.dimen.pair_translate_text_y),
                0f).setDuration(textAnimDuration);
        ObjectAnimator textLessen = ObjectAnimator.ofFloat(tvUserName, "textSize",
                20, 17).setDuration(textAnimDuration);
        ObjectAnimator ivCurrentCanAlphaAnim = ObjectAnimator.ofFloat(ivCurrentCan, "alpha", 0, 1).setDuration(250);
        ObjectAnimator flowViewTranslateAnim = ObjectAnimator.ofFloat(flowView, "translationY",
                0, ViewUtils.dipToPx(40)).setDuration(textAnimDuration);
        ObjectAnimator flowViewAlphaAnim = ObjectAnimator.ofFloat(flowView, "alpha", 1, 0).setDuration(textAnimDuration);
        ObjectAnimator tvOnlineStatusAlphaAnim = ObjectAnimator.ofFloat(vOnlineStatus, "alpha", 0f, 1f).setDuration(150);

        animatorSet.play(ivPortraitScaleXAnim)
                .with(ivPortraitScaleYAnim)
                .with(textShrink)
                .with(textLessen)
                .with(ivCurrentCanAlphaAnim)
                .with(flowViewTranslateAnim)
                .with(flowViewAlphaAnim)
                .with(tvOnlineStatusAlphaAnim);

        animatorSet.start();
        mCurrentAnimatorSet = animatorSet;
        // Once the tags have faded, the flow view is emptied so old labels are not shown on the
        // next expansion.
        flowViewAlphaAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                String[] strings = new String[]{};
                flowView.setData(strings);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // 启动弹性动画
        int width = getResources().getDimensionPixelSize(R.dimen.pair_card_bg_width);
        int widthLarge = getResources().getDimensionPixelSize(R.dimen.pair_card_bg_width_large);
        int height = getResources().getDimensionPixelSize(R.dimen.pair_card_bg_height);
        getResources().getDimensionPixelSize(R.dimen.pair_card_bg_height);
        ValueAnimator anim = ValueAnimator.ofInt(widthLarge, width);
        vCard.setPivotX(0);
        vCard.setPivotY(0);
        anim.setDuration(300);
        anim.setInterpolator(new OvershootInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int w = (int) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vCard.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = w;
                vCard.requestLayout();
            }
        });
        anim.start();
        mCurrentValueAnim = anim;
        // Android calls onAnimationEnd after onAnimationCancel as well, so this follow-up also
        // runs when stopCurrentAnimation cuts the collapse short.
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // HANDLE_CAST and PAGE_PACK_UP set the status that the next renderPairViews reads
                // and ask the presenter to continue. HANDLE_NO only asks it to refresh the can
                // animation.
                if (returnNormalCardHandle == ReturnNormalCardHandle.HANDLE_CAST) {
                    mCurrentPairStatus = PAIR_STATUS_CARD_VIEW;
                    showPageStatus(PageStatus.PAGE_NORMAL);
                    callback.onRenderContinueViewFinish();
                } else if (returnNormalCardHandle == ReturnNormalCardHandle.PAGE_PACK_UP) {
                    mCurrentPairStatus = PAIR_STATUS_PACK_UP_CARD;
                    showPageStatus(PageStatus.PAGE_NORMAL);
                    callback.onRenderContinueViewFinish();
                } else {
                    callback.onRefreshNormalBottleAnim();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Throws the current can up and to the left while it spins 600 degrees, shrinks and fades over
     * 1000 ms, as the waiting can fades in and slides into the current slot. The card text updates
     * at once. When the set ends, resetCan swaps the cans and the new current can starts its
     * animation.
     */
    private synchronized void castCardView(ZYSouncardModelPtlbuf.voiceCard voiceCard) {
        stopCurrentAnimation();
        AnimatorSet animatorSet = new AnimatorSet();
        // These use integer division before the float conversion. With a 1080 px root, a 600 px
        // card and a 300 px can, X moves from -690 to -1140 and Y moves up by half the card height
        // plus half the can height.
        float currentX = -(mRootView.getWidth() + ivCurrentCan.getWidth()) / 2;
        float currentY = 0;
        float deltaX = -(vCard.getWidth() + ivCurrentCan.getWidth()) / 2;
        float deltaY = -(vCard.getHeight() + ivCurrentCan.getHeight()) / 2;
        ObjectAnimator rotateIvCanAnim = ObjectAnimator.ofFloat(ivCurrentCan,
                "rotation", 0, 600).setDuration(1000);
        ObjectAnimator ivCurrentCanScaleYAnim = ObjectAnimator.ofFloat(ivCurrentCan, "scaleY", 1, 0).setDuration(1000);
        ObjectAnimator ivCurrentCanScaleXAnim = ObjectAnimator.ofFloat(ivCurrentCan, "scaleX", 1, 0).setDuration(1000);
        ObjectAnimator ivCurrentCanAlphaAnim = ObjectAnimator.ofFloat(ivCurrentCan, "alpha", 1, 0).setDuration(1000);
        ObjectAnimator ivCurrentCanTranslateXAnim = ObjectAnimator.ofFloat(ivCurrentCan, "translationX",
                currentX, currentX + deltaX).setDuration(1000);
        ObjectAnimator ivCurrentCanTranslateYAnim = ObjectAnimator.ofFloat(ivCurrentCan, "translationY",
                currentY, currentY + deltaY).setDuration(1000);
        // The waiting can arrives in 500 ms, half the time of the throw, so it is in place while
        // the old can is still fading.
        ObjectAnimator ivWaitingCanAlphaAnim = ObjectAnimator.ofFloat(ivWaitingCan, "alpha", 0, 1).setDuration(500);
        ObjectAnimator ivWaitingCanTranslateXAnim = ObjectAnimator.ofFloat(ivWaitingCan, "translationX",
                0f, -(mRootView.getWidth() + ivWaitingCan.getWidth()) / 2).setDuration(500);

        animatorSet.play(rotateIvCanAnim)
                .with(ivCurrentCanScaleYAnim)
                .with(ivCurrentCanScaleXAnim)
                .with(ivCurrentCanAlphaAnim)
                .with(ivCurrentCanTranslateXAnim)
                .with(ivCurrentCanTranslateYAnim)
                .with(ivWaitingCanAlphaAnim)
                .with(ivWaitingCanTranslateXAnim);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                vClickPlayOrPause.setText(ResUtil.getString(R.string.ic_pause));
                resetCan();
                ivCurrentCan.startAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
        mCurrentAnimatorSet = animatorSet;
        updateCardView(voiceCard);
    }

    /**
     * Plays the pairing-success transition. The current can, reset to zero rotation, shrinks to 5%
     * while dropping toward the lower left, then overshoots back up to 20%, and the waiting can
     * slides into place. After 500 ms the plus-one label rises 16 dp. Cans swap and the label
     * hides when the label animation ends.
     */
    private synchronized void packUpCard(ZYSouncardModelPtlbuf.voiceCard voiceCard) {
        stopCurrentAnimation();
        float currentX = -(mRootView.getWidth() + ivWaitingCan.getWidth()) / 2;
        float currentY = 0;
        // X moves a further third of the root width to the left, and Y moves down to half the root
        // height. With a 1080x1920 root and a 300 px can, X goes from -690 to -1050 and Y from 0
        // to 960.
        float deltaX = -mRootView.getWidth() / 3;
        // Holds the pixel size of 1 dp, so the later multiples are 16 dp and 50 dp.
        int dip10 = ViewUtils.dipToPx(1);
        //先重置角度
        ivCurrentCan.setRotation(0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator ivCurrentCanAlphaAnim = ObjectAnimator.ofFloat(ivCurrentCan, "alpha", 1, 1).setDuration(250);
        ObjectAnimator ivCurrentCanScaleYAnim = ObjectAnimator.ofFloat(ivCurrentCan, "scaleY", 1, 0.05f).setDuration(250);
        ObjectAnimator ivCurrentCanScaleXAnim = ObjectAnimator.ofFloat(ivCurrentCan, "scaleX", 1, 0.05f).setDuration(250);
        ObjectAnimator ivCurrentCanTranslateXAnim = ObjectAnimator.ofFloat(ivCurrentCan, "translationX",
                currentX, currentX + deltaX).setDuration(250);
        ObjectAnimator ivCurrentCanTranslateYAnim = ObjectAnimator.ofFloat(ivCurrentCan, "translationY",
                currentY, mRootView.getHeight() / 2).setDuration(250);
        ObjectAnimator ivWaitingCanAlphaAnim = ObjectAnimator.ofFloat(ivWaitingCan, "alpha", 0, 1).setDuration(500);
        ObjectAnimator ivWaitingCanTranslateXAnim = ObjectAnimator.ofFloat(ivWaitingCan, "translationX",
                0f, -(mRootView.getWidth() + ivCurrentCan.getWidth()) / 2).setDuration(500);

        // Second stage: it starts after the first 250 ms shrink and grows the can from 0.05 to 0.2
        // with an overshoot. The can stays small until resetCan restores it.
        ObjectAnimator ivCurrentCanScaleYAnim1 = ObjectAnimator.ofFloat(ivCurrentCan, "scaleY", 0.05f, 0.2f).setDuration(250);
        ObjectAnimator ivCurrentCanScaleXAnim1 = ObjectAnimator.ofFloat(ivCurrentCan, "scaleX", 0.05f, 0.2f).setDuration(250);
        ivCurrentCanScaleYAnim1.setInterpolator(new OvershootInterpolator());
        ivCurrentCanScaleYAnim1.setStartDelay(250);
        ivCurrentCanScaleXAnim1.setStartDelay(250);
        ivCurrentCanScaleXAnim1.setInterpolator(new OvershootInterpolator());

        ValueAnimator anim = ValueAnimator.ofInt(0, dip10 * 16);
        // Centres the label on one sixth of the root width, 50 dp above the bottom. A 1080 px root
        // and a 60 px label give x = 150.
        int plusOneX = mRootView.getWidth() / 6 - tvPlusOne.getWidth() / 2;
        int plusOneY = mRootView.getHeight() - dip10 * 50;
        tvPlusOne.setX(plusOneX);
        tvPlusOne.setY(plusOneY);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The label becomes visible on the first frame after the 500 ms delay. Each frame
                // raises it by the animated value from its start height.
                tvPlusOne.setAlpha(1.0f);
                int h = (int) valueAnimator.getAnimatedValue();
                tvPlusOne.setY(mRootView.getHeight() - dip10 * 50 - h);
                tvPlusOne.requestLayout();
            }
        });
        anim.setStartDelay(500);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetCan();
                tvPlusOne.setAlpha(0.0f);
                ivCurrentCan.startAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        anim.start();
        // Only the label animator is stored. Cancelling it still fires its end handler, which
        // swaps the cans and hides the label.
        mCurrentValueAnim = anim;
        animatorSet.play(ivCurrentCanAlphaAnim)
                .with(ivCurrentCanScaleYAnim)
                .with(ivCurrentCanScaleXAnim)
                .with(ivCurrentCanTranslateXAnim)
                .with(ivCurrentCanTranslateYAnim)
                .with(ivWaitingCanAlphaAnim)
                .with(ivWaitingCanTranslateXAnim)
                .with(ivCurrentCanScaleYAnim1)
                .with(ivCurrentCanScaleXAnim1);
        animatorSet.start();
        mCurrentAnimatorSet = animatorSet;

        vClickPlayOrPause.setText(ResUtil.getString(R.string.ic_pause));
        updateCardView(voiceCard);
    }

    /**
     * Swaps the two can references so the can that just slid in becomes current. The new waiting
     * can goes back to its layout position, fully transparent, and the new current can is placed
     * at the slot offset, fully opaque. Two calls with no animation between them swap the cans
     * back.
     */
    private synchronized void resetCan() {
        ivTempCan = ivWaitingCan;
        ivWaitingCan = ivCurrentCan;
        ivCurrentCan = ivTempCan;

        ivWaitingCan.setRotation(0);
        ivWaitingCan.setScaleX(1);
        ivWaitingCan.setScaleY(1);
        ivWaitingCan.setTranslationX(0);
        ivWaitingCan.setTranslationY(0);
        ivWaitingCan.setAlpha(0f);

        // Same slot formula as initCardView: a 1080 px root and a 300 px can give -690 px.
        ivCurrentCan.setTranslationX(-(mRootView.getWidth() + ivCurrentCan.getWidth()) / 2);
        ivCurrentCan.setTranslationY(0f);
        ivCurrentCan.setRotation(0);
        ivCurrentCan.setScaleX(1);
        ivCurrentCan.setScaleY(1);
        ivCurrentCan.setAlpha(1f);

        ivCurrentCan.reset();
        ivWaitingCan.reset();
    }

    /**
     * Cancels and forgets both stored animators. Cancelling runs their end listeners, so an
     * interrupted throw or pack-up still swaps the cans, and an interrupted collapse still runs
     * its follow-up.
     */
    private void stopCurrentAnimation() {
        if (mCurrentAnimatorSet != null) {
            mCurrentAnimatorSet.cancel();
            mCurrentAnimatorSet = null;
        }

        if (mCurrentValueAnim != null) {
            mCurrentValueAnim.cancel();
            mCurrentValueAnim = null;
        }
    }

    /**
     * The icon switches to pause in every page state. The cans restart only on the normal page.
     */
    @Override
    public void startPlayingAnim() {
        vClickPlayOrPause.setText(ResUtil.getString(R.string.ic_pause));
        if (isNormalStatus()) {
            ivCurrentCan.startAnim();
            ivWaitingCan.startAnim();
        }
    }

    @Override
    public void stopPlayingAnim() {
        // Shows the play icon in every page state. The cans stop only on the normal page.
        vClickPlayOrPause.setText(ResUtil.getString(R.string.ic_play));
        if (isNormalStatus()) {
            ivCurrentCan.stopAnim(false);
            ivWaitingCan.stopAnim(false);
        }
    }

    @Override
    public void setStopIcon() {
        vClickPlayOrPause.setText(ResUtil.getString(R.string.ic_pause));
    }

    /**
     * Like stopPlayingAnim, but it leaves the play and pause icon unchanged.
     */
    @Override
    public void goToChatStopPlayingAnim() {
        if (isNormalStatus()) {
            ivCurrentCan.stopAnim(false);
            ivWaitingCan.stopAnim(false);
        }
    }

    /**
     * Skipped while the screen is in the background. riseCanAnim has no such check.
     */
    @Override
    public void dropCanAnim() {
        if (!isPauseBackground) {
            ivCurrentCan.dropCap();
        }
    }

    @Override
    public void riseCanAnim() {
        ivCurrentCan.riseCap();
    }

    /**
     * Creates the share view once and reuses it. Without an activity or a card it returns without
     * showing anything. A progress dialog appears before sharing only when requested, and success,
     * cancel and failure each close it.
     */
    @Override
    public void shareVoiceCan(ZYSouncardModelPtlbuf.voiceCard voiceCard) {
        if (commonShareView == null) {
            commonShareView = CommonShareViewImpl.newInstance();
        }
        // The share view is created before this check, so it exists even when the call returns
        // early.
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null || voiceCard == null) {
            return;
        }
        commonShareView.showShareDialog(getActivity(), voiceCard, new CommonShareViewImpl.OnShareBeforeListener() {
            @Override
            public void shareBefore(boolean isShowLoading) {
                if (isShowLoading) {
                    showProgressDialog("", true, null);
                }
            }
        }, new IThirdPlatformManager.OnShareCallback() {
            @Override
            public void onShareSucceeded(int i, ShareViewAndDataProvider shareViewAndDataProvider, String s) {
                dismissProgressDialog();
            }

            @Override
            public void onShareCanceled(int i, ShareViewAndDataProvider shareViewAndDataProvider, String s) {
                dismissProgressDialog();
            }

            @Override
            public void onShareFailed(int i, ShareViewAndDataProvider shareViewAndDataProvider, String s) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean isPauseBackground() {
        return isPauseBackground;
    }

    @Override
    public boolean isNormalStatus() {
        return mPageStatus == PageStatus.PAGE_NORMAL;
    }

    /**
     * Skips the base error handling when the fragment has no context, for example after it is
     * detached.
     */
    @Override
    public void defaultEnd(BaseSceneWrapper.SceneException e) {
        if (getContext() == null) {
            return;
        }
        super.defaultEnd(e);
    }

    @Override
    public void showToast(String text) {
        ShowUtils.toast(text);
    }

    /**
     * Switches the host to tab 0 when the activity implements ITabShowListener. Otherwise it does
     * nothing.
     */
    @Override
    public void onClickGoChatPage() {
        if (getActivity() instanceof ITabShowListener) {
            ((ITabShowListener) getActivity()).changedTabPosition(0);
        }
    }

    @Override
    public void onClickRetryRequest() {
        callback.onRetryRequest();
    }

    /**
     * Tells renderResumeNormalCardView what to do after the card collapses. HANDLE_NO only
     * refreshes the can animation, HANDLE_CAST makes the next card be thrown away, and
     * PAGE_PACK_UP makes it play the pack-up transition.
     */
    public enum ReturnNormalCardHandle {
        HANDLE_NO, HANDLE_CAST, PAGE_PACK_UP
    }

    /**
     * Consumes back presses while the card is expanded: the page is set to normal at once and the
     * presenter is asked to continue with HANDLE_NO. A second press within 700 ms is consumed but
     * ignored. On other pages it returns false so the host handles back itself.
     */
    public boolean shouldHandleBackPress() {
        if (mPageStatus == PageStatus.PAGE_DETAIL) {
            if (!ButtonUtils.isFastDoubleClick(-1, 700)) {
                showPageStatus(PageStatus.PAGE_NORMAL);
                callback.onClickContinueFindFriend(ReturnNormalCardHandle.HANDLE_NO);
            }
            return true;
        }
        return false;
    }
}
