/*
 * Shows the profile page of another user, whose id comes from the intent's userId extra. On every
 * resume the loading overlay appears and the presenter is asked for three things: user info, voice
 * card and friend relation. Each of their callbacks increments mStep, and the content is revealed
 * only when the third one arrives. Clicks go through onClick to the presenter (add or remove
 * friend, play voice, show photo) or open a floating menu for blacklist toggling, reporting and an
 * id tip. The blacklist flag isBlack is read from BlackListManager at start, flipped by the
 * presenter's success callbacks (which also swap the menu item), and posted as an
 * AddUserBlackListEvent when leaving by back or by opening chat.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.activities;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luojilab.router.facade.annotation.RouteNode;
import com.trello.rxlifecycle2.android.ActivityEvent;
import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.lizhifm.pay.order.widget.SafeDialog;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.bean.bus.AddUserBlackListEvent;
import com.dorvinia.squeak.common.base.event.RefreshFriendListEvent;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.manager.user.BlackListManager;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.common.base.utils.builder.FLoatWindowBuilder;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.views.ChatAccusationUserView;
import com.dorvinia.squeak.common.base.views.ChatMenuFloatingView;
import com.dorvinia.squeak.common.base.views.CommonShowPhotoDialog;
import com.dorvinia.squeak.common.base.views.activities.BaseBgGradientActivity;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.base.network.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.usercenter.component.IFriendCenterComponent;
import com.dorvinia.squeak.usermodule.usercenter.presenter.FriendCenterPresenter;
import com.dorvinia.squeak.pair.base.views.view.ColorArcProgressBar;
import com.dorvinia.squeak.usermodule.usercenter.views.HorizontalProgressView;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友详情
 **/
@RouteNode(path = "/FriendCenterActivity")
public class FriendCenterActivity extends BaseBgGradientActivity implements ChatAccusationUserView.OnAccusationItemSelect, IFriendCenterComponent.IView, View.OnClickListener {
    /**
     * Created last in onCreate, so none of the init methods may call it directly; the menu
     * listeners only reach it later, when a menu item is clicked.
     */
    private IFriendCenterComponent.IPresenter presenter;

    /**
     * Gender value that selects the boy icon in renderUserInfoView; any other gender value gets
     * the girl icon.
     */
    private static final int SEX_BOY = 1;
    private static final int SEX_GIRL = 2;

    /**
     * Layout params from FLoatWindowBuilder, applied to the floating menu's window in
     * initMoreItemDialog.
     */
    protected WindowManager.LayoutParams mLayoutParams;
    protected ChatMenuFloatingView mMenuFloatingView;
    /**
     * Defaults to 1 when the extra is missing; onClick uses it so that 1 makes the chat button go
     * back, 2 opens a private chat and finishes, and any other value does nothing.
     */
    private int fromWhere;
    /**
     * Defaults to 0 when the userId extra is absent; the chat-opening path refuses to run while it
     * is 0.
     */
    private long targetId;
    private LinearLayout llChat, llAddFriend, llRemoveFriend, mLlMatch, llMatch1, llMatch2;
    private TextView userAge;
    private TextView userName;
    private TextView userLocation;
    private TextView userConstellation;
    private TextView mTvVoiceType, mTvRetry;
    private TextView mTvOldSoundTone1, mTvOldSoundTone2;
    private TextView mTvNewSoundTone1, mTvNewSoundTone2;
    private TextView mTvSendWord;
    private ImageView userPortrait;
    private IconFontTextView mPageExit;
    private IconFontTextView tagSex;
    private IconFontTextView tagCity;
    private IconFontTextView mIftPlay;
    private RelativeLayout mRlOldSoundTone, mRlNewSoundTone, mRlSendWord;
    private ScrollView mSvContentLayout;
    private RelativeLayout rlUserPortrait;
    private FrameLayout mFlLoadingLayout;
    private LottieAnimationView mLoadingAnim;
    private CommonShowPhotoDialog mShowPhotoDialog;
    private HorizontalProgressView progressMatch1, progressMatch2;

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseReportUser>> reportObserver;
    private IconFontTextView mMoreMenu;
    private TextView tvMatchNo, tvMatchVoice1, tvMatchValue1, tvMatchVoice2, tvMatchValue2;
    private ChatAccusationUserView mAccusationDialog;
    /**
     * Snapshot taken from BlackListManager at creation, then kept in step with the menu by the
     * blacklist success callbacks; its final value is posted on leaving.
     */
    private boolean isBlack;
    /**
     * Filled by renderUserInfoView; cardImage and portrait both hold the user's portrait URL, and
     * nickName must be non-empty before the chat button can open a chat.
     */
    private String nickName, portrait, cardImage;
    private LinearLayout mLlNoNet;
    private String mZhiyaId;
    private String mPlayUrl;
    /**
     * mStep counts the data callbacks received since the last showLoading, and exactly 3 reveals
     * the page; mScore keeps the voice score so the score arc can be redrawn on click, and a
     * negative value selects the plain no-match text.
     */
    private int mScore, mStep, mMatchScore1, mMatchScore2;
    /**
     * mIsInitRelations becomes true once the relation result has arrived; onPause needs it so that
     * an unknown relation is not reported as "not a friend".
     */
    private boolean mIsFriend, mIsInitRelations;
    /**
     * Row index in the friend list this page was opened from, or -1 when the extra is missing; -1
     * disables the refresh event in onPause.
     */
    private int friendListPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the extras set isBlack before initChatMoreMenu reads it, views are
        // found before listeners attach to them, and the menu view exists before items are added
        // to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_center);
        resolveIntentBundleExtra();
        initActivityViewComponent();
        initListener();
        initMoreItemDialog();
        initChatMoreMenu();
        presenter = new FriendCenterPresenter(this);
    }


    private void resolveIntentBundleExtra() {
        fromWhere = getIntent().getIntExtra("fromWhere", 1);
        targetId = getIntent().getLongExtra("userId",0);
        // Read once here; later changes come only from this page's own blacklist callbacks.
        isBlack = BlackListManager.getInstance().isBlackListUser(targetId);
        friendListPosition = getIntent().getIntExtra("KEY_FRIEND_LIST_POSITION",-1);
    }

    /**
     * Binds every view used later; setPlayVoiceIcon at the end needs mIftPlay to be already found,
     * so it must stay last.
     */
    private void initActivityViewComponent() {
        llAddFriend = findViewById(R.id.llAddFriend);
        llChat = findViewById(R.id.llChat);
        userAge = findViewById(R.id.user_age);
        userName = findViewById(R.id.user_name);
        mPageExit = findViewById(R.id.page_exit);
        tagSex = findViewById(R.id.user_sex_tag);
        tagCity = (IconFontTextView) findViewById(R.id.user_location_tag);
        userLocation = findViewById(R.id.user_location);
        mMoreMenu = findViewById(R.id.show_more_option);
        llRemoveFriend = findViewById(R.id.llRemoveFriend);
        userPortrait = findViewById(R.id.user_portrait);
        rlUserPortrait = findViewById(R.id.rlUserPortrait);
        mIftPlay = findViewById(R.id.iftPlay);
        userConstellation = findViewById(R.id.user_constellation);
        mTvVoiceType = findViewById(R.id.tvVoiceType);

        mRlOldSoundTone = findViewById(R.id.rl_old_sound_tone);
        mTvOldSoundTone1 = findViewById(R.id.tvOldSoundTone1);
        mTvOldSoundTone2 = findViewById(R.id.tvOldSoundTone2);
        mRlNewSoundTone = findViewById(R.id.rl_new_sound_tone);
        mTvNewSoundTone1 = findViewById(R.id.tvNewSoundTone1);
        mTvNewSoundTone2 = findViewById(R.id.tvNewSoundTone2);
        mSvContentLayout = findViewById(R.id.svContentLayout);

        // mVoiceScore and vPlayVoice are fields declared near the end of the class.
        mVoiceScore = findViewById(R.id.voiceScore);
        mRlSendWord = findViewById(R.id.rlSendWord);
        mTvSendWord = findViewById(R.id.tvSendWord);
        mLlMatch = findViewById(R.id.llMatch);
        tvMatchNo = findViewById(R.id.tvMatchNo);
        llMatch1 = findViewById(R.id.llMatch1);
        llMatch2 = findViewById(R.id.llMatch2);
        tvMatchVoice1 = findViewById(R.id.tvMatchVoice1);
        progressMatch1 = findViewById(R.id.progressMatch1);
        tvMatchValue1 = findViewById(R.id.tvMatchValue1);
        tvMatchVoice2 = findViewById(R.id.tvMatchVoice2);
        progressMatch2 = findViewById(R.id.progressMatch2);
        tvMatchValue2 = findViewById(R.id.tvMatchValue2);
        vPlayVoice = findViewById(R.id.ll_voice_type);

        mFlLoadingLayout = findViewById(R.id.flLoadingLayout);
        mLoadingAnim = findViewById(R.id.vLoadingAnim);
        mLlNoNet = findViewById(R.id.llNoNet);
        mTvRetry = findViewById(R.id.tvRetry);
        //播放语音默认图标
        setPlayVoiceIcon(false);

    }

    /**
     * The activity is the single click listener, and onClick dispatches on view id.
     */
    private void initListener() {
        mPageExit.setOnClickListener(this);
        mMoreMenu.setOnClickListener(this);
        llAddFriend.setOnClickListener(this);
        llRemoveFriend.setOnClickListener(this);
        llChat.setOnClickListener(this);
        vPlayVoice.setOnClickListener(this);
        rlUserPortrait.setOnClickListener(this);
        mVoiceScore.setOnClickListener(this);
        mTvRetry.setOnClickListener(this);

    }

    /**
     * Builds the floating menu dialog once; its items are added afterwards by initChatMoreMenu and
     * by the callbacks.
     */
    private void initMoreItemDialog() {
        mMenuFloatingView = new ChatMenuFloatingView(this, R.style.floating_dialog);
        mLayoutParams = FLoatWindowBuilder.getFloatingLayoutParams(this);
        Window window = mMenuFloatingView.getWindow();
        window.setAttributes(mLayoutParams);
    }

    /**
     * Adds one Black-group item chosen by isBlack (add, guarded by a confirmation dialog, or
     * remove, without one) plus the report item in the Accusation group.
     */
    public void initChatMoreMenu() {
        if (!isBlack) {
            mMenuFloatingView.addCustomMenuItem(getResources().getString(R.string.add_user_black_list), new ChatMenuFloatingView.IOptionClickListener() {
                @Override
                public void doOptionClick() {
                    UmsAgent.onEvent(FriendCenterActivity.this, "EVENT_ZHIYA_CHATROOM_BLOCKCLICK");
                    // Adding to the blacklist goes through a confirm dialog whose Runnable calls
                    // the presenter; the result comes back in addUserToBlackListSuccess or
                    // addUserToBlackListFail.
                    showPosiNaviDialog("", getResources().getString(R.string.sure_add_black_list),
                            getResources().getString(R.string.dialog_cancel),
                            getResources().getString(R.string.dialog_sure),
                            new Runnable() {
                                @Override
                                public void run() {
                                    presenter.addUserBlackList(targetId);
                                }
                            }, true);
                }
            }, ChatMenuFloatingView.MenuItemGroup.Black);
        } else {
            mMenuFloatingView.addCustomMenuItem(getResources().getString(R.string.remove_user_black_list), new ChatMenuFloatingView.IOptionClickListener() {
                @Override
                public void doOptionClick() {
                    UmsAgent.onEvent(FriendCenterActivity.this, "EVENT_ZHIYA_CHATROOM_UNBLOCKCLICK");
                    presenter.removeUserBlackList(targetId);
                }
            }, ChatMenuFloatingView.MenuItemGroup.Black);
        }
        mMenuFloatingView.addCustomMenuItem(getResources().getString(R.string.accusation_user), new ChatMenuFloatingView.IOptionClickListener() {
            @Override
            public void doOptionClick() {
                // The presenter answers by calling showAccusationMenu.
                presenter.accusationUser(targetId);
            }
        }, ChatMenuFloatingView.MenuItemGroup.Accusation);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A click that follows another within 500 ms is dropped, so double taps don't send
        // duplicate requests or open two dialogs.
        if (ButtonUtils.isFastDoubleClick(-1, 500)) {
            return;
        }

        if (v.getId() == R.id.page_exit) {
            onBackPressed();

        } else if (v.getId() == R.id.show_more_option) {
            // The same button both opens and closes the menu, based on its current showing state.
            if (mMenuFloatingView.getIsFloatWinShowing()) {
                dimissFloatingDialog();
            } else {
                showFloatingDialog();
            }
        } else if (v.getId() == R.id.llAddFriend) {
            //添加好友点击
            UmsAgentUtil.onEvent("EVENT_PUBLIC_FRIENDHOME_ADDFRIEND_CLICK");
            presenter.requestAddFriend(targetId);

        } else if (v.getId() == R.id.llRemoveFriend) {//不喜欢
            showNoLikeDialog();

        } else if (v.getId() == R.id.llChat) {
            // From a source of 1 the chat is assumed to lie behind this page, so going back
            // returns to it.
            if (fromWhere == 1) {
                onBackPressed();
            } else if (fromWhere == 2) {
                if (!TextUtils.isNullOrEmpty(nickName) && targetId != 0) {
                    // Posts the blacklist state before leaving, as onBackPressed does, because
                    // finish() here bypasses onBackPressed.
                    activityReleaseWhenBack();
                    NavActivityUtils.startPrivateChatActivity(this, targetId, nickName, cardImage);
                    finish();
                }
            }


        } else if (v.getId() == R.id.ll_voice_type) {//播放语音
            presenter.playOrPause();
        } else if (v.getId() == R.id.voiceScore) {//语音评分
            // Resets the score arc to 0, then after 500 ms on the main thread recolours it and
            // sets the stored mScore again, so each tap redraws the score from zero.
            mVoiceScore.setCurrentValues(0);
            ThreadUtil.executor(new TriggerExecutor() {
                @Override
                public boolean execute() {
                    mVoiceScore.setProcessTextColor(getResources().getColor(R.color.color_ffffff));
                    mVoiceScore.setProcessCircleColor(getResources().getColor(R.color.color_76d6ff));
                    mVoiceScore.setHintColor(getResources().getColor(R.color.color_ffffff_30));
                    mVoiceScore.setCurrentValues(mScore);
                    return false;
                }
            }, ExecuteThread.mainThread(), 500L);

        } else if (v.getId() == R.id.rlUserPortrait) {//头像
            presenter.showPhotoDialog();
            UmsAgentUtil.onEvent("EVENT_PUBLIC_FRIENDHOME_PHOTO_CLICK");

        } else if (v.getId() == R.id.tvRetry) {//重试
            // Retry repeats the onResume sequence: showLoading resets mStep before the three
            // requests are sent again.
            showLoading();
            presenter.sendUserInfoScene(targetId);
            presenter.sendUserVoiceCardScene(targetId);
            presenter.requestRelations(targetId);

        }

    }


    /**
     * Data is reloaded on every resume, not just the first, so the page reflects changes made
     * elsewhere, such as in the chat.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        presenter.sendUserInfoScene(targetId);
        presenter.sendUserVoiceCardScene(targetId);
        presenter.requestRelations(targetId);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice card playback when the page loses focus.
        ZYVoicePlayer.getInstance().stopPlay();
        //离开时仍不是好友，通知好友列表刷新该用户状态
        if (isFinishing() && friendListPosition != -1 && !mIsFriend && mIsInitRelations) {
            EventBus.getDefault().post(new RefreshFriendListEvent(friendListPosition));
        }
    }

    private void showLoading() {
        // Resetting to 0 is required so the three upcoming callbacks count up to 3 again; without
        // it a reload would reveal the page early or never.
        mStep = 0;
        mSvContentLayout.setVisibility(View.GONE);
        llChat.setVisibility(View.GONE);
        llRemoveFriend.setVisibility(View.GONE);
        llAddFriend.setVisibility(View.GONE);
        mMoreMenu.setVisibility(View.GONE);
        mFlLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingAnim.setVisibility(View.VISIBLE);
        mLlNoNet.setVisibility(View.GONE);
    }

    /**
     * Same hiding as showLoading, but it swaps the animation for the no-network panel with its
     * retry button; mStep is left as it is.
     */
    @Override
    public void showNoNet() {
        mSvContentLayout.setVisibility(View.GONE);
        llChat.setVisibility(View.GONE);
        llRemoveFriend.setVisibility(View.GONE);
        llAddFriend.setVisibility(View.GONE);
        mMoreMenu.setVisibility(View.GONE);
        mFlLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingAnim.setVisibility(View.GONE);
        mLlNoNet.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the content and picks the add or remove button from mIsFriend; it is reached only
     * when mStep hits 3.
     */
    private void showNormal() {
        if (mIsFriend) {
            llAddFriend.setVisibility(View.GONE);
            llRemoveFriend.setVisibility(View.VISIBLE);
        } else {
            llAddFriend.setVisibility(View.VISIBLE);
            llRemoveFriend.setVisibility(View.GONE);
        }
        mMoreMenu.setVisibility(View.VISIBLE);
        mSvContentLayout.setVisibility(View.VISIBLE);
        llChat.setVisibility(View.VISIBLE);
        mFlLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * 显示头像大图
     *
     * @param userInfo
     */
    @Override
    public void showPhotoDialog(ZYComuserModelPtlbuf.user userInfo) {
        // Without user info there is no portrait URL, so nothing is shown.
        if (userInfo == null) {
            return;
        }
        // A new photo dialog is built only when none is showing, which keeps repeated taps from
        // stacking dialogs.
        if (mShowPhotoDialog == null || !mShowPhotoDialog.isShowing()) {
            mShowPhotoDialog = new CommonShowPhotoDialog(this);
            mShowPhotoDialog.setUrl(userInfo.getPortrait());
            // The photo view is wrapped in a SafeDialog, and that wrapper is the one shown.
            SafeDialog dialog = new SafeDialog(this, mShowPhotoDialog);
            dialog.show();
            // After show(), the dialog is reported to VdsAgent; the tracked flag makes sure at
            // most one of the four type checks passes it on.
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/dorvinia/squeak/base/base/views/dialogs/SafeDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/base/base/views/dialogs/SafeDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/base/base/views/dialogs/SafeDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/base/base/views/dialogs/SafeDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Publishes the current blacklist state before the default back handling finishes the
        // page.
        activityReleaseWhenBack();
        super.onBackPressed();
    }

    private void activityReleaseWhenBack() {
        // Carries targetId and the latest isBlack so listeners elsewhere can update their view of
        // this user.
        AddUserBlackListEvent event = new AddUserBlackListEvent(targetId, isBlack);
        EventBus.getDefault().post(event);
    }

    /**
     * Each field is applied only when present, so a missing field leaves the previous text on
     * screen; at the end it counts as one of the three steps.
     */
    @Override
    public void renderVoiceCardView(ZYSouncardModelPtlbuf.userVoiceCard userVoiceCard) {
        if (userVoiceCard.hasVoiceUrl()) {
            mPlayUrl = userVoiceCard.getVoiceUrl();
        }

        if (userVoiceCard.hasTone()) {
            mTvVoiceType.setText(userVoiceCard.getTone());
        }

        if (userVoiceCard.hasScore()) {
            mScore = userVoiceCard.getScore();
            // The score arc is coloured and filled 200 ms later on the main thread, using the
            // mScore stored just above.
            ThreadUtil.executor(new TriggerExecutor() {
                @Override
                public boolean execute() {
                    mVoiceScore.setProcessTextColor(getResources().getColor(R.color.color_ffffff));
                    mVoiceScore.setProcessCircleColor(getResources().getColor(R.color.color_76d6ff));
                    mVoiceScore.setHintColor(getResources().getColor(R.color.color_ffffff_30));
                    mVoiceScore.setCurrentValues(mScore);
                    return false;
                }
            }, ExecuteThread.mainThread(), 200L);
        }

        // Only the first two tags are shown; with three tags, indices 0 and 1 fill the two slots
        // and the third is skipped.
        if (userVoiceCard.getTagsCount() > 0) {
            for (int i = 0; i < userVoiceCard.getTagsCount(); i++) {
                if (i == 0) {
                    mTvOldSoundTone1.setText(userVoiceCard.getTagsList().get(i));
                }

                if (i == 1) {
                    mTvOldSoundTone2.setText(userVoiceCard.getTagsList().get(i));
                }
            }
        }

        // Same rule as the tags above: only the first two character tags reach the two slots.
        if (userVoiceCard.getCharacterTagsCount() > 0) {
            for (int i = 0; i < userVoiceCard.getCharacterTagsCount(); i++) {
                if (i == 0) {
                    mTvNewSoundTone1.setText(userVoiceCard.getCharacterTagsList().get(i));
                }
                if (i == 1) {
                    mTvNewSoundTone2.setText(userVoiceCard.getCharacterTagsList().get(i));
                }
            }
        }

        // With a match string, the layout shows the character tags and the match block; without
        // one, it shows the old tags and the message instead.
        if (userVoiceCard.hasMatchIndexStr()) {
            mRlOldSoundTone.setVisibility(View.GONE);
            mRlNewSoundTone.setVisibility(View.VISIBLE);
            mRlSendWord.setVisibility(View.GONE);
            mLlMatch.setVisibility(View.VISIBLE);
            // mScore changes only when the card has a score, so this test can see the value left
            // from an earlier card or the initial 0.
            if (mScore < 0) {
                llMatch1.setVisibility(View.GONE);
                llMatch2.setVisibility(View.GONE);
                tvMatchNo.setVisibility(View.VISIBLE);
                tvMatchNo.setText(userVoiceCard.getMatchIndexStr());
            } else {
                llMatch1.setVisibility(View.VISIBLE);
                llMatch2.setVisibility(View.VISIBLE);
                tvMatchNo.setVisibility(View.GONE);
                // The format is entries split by "," with name and value split by "--"; for
                // "Deep--85%,Warm--60%" the first entry gives "Deep" and "85%", and dropping the
                // last character leaves 85 for the progress bar. Fewer than two entries leaves
                // both rows untouched.
                String[] entries = userVoiceCard.getMatchIndexStr().split(",");
                if (entries.length >= 2) {
                    String firstEntry = entries[0];
                    String[] firstParts = firstEntry.split("--");
                    tvMatchVoice1.setText(firstParts[0]);
                    tvMatchValue1.setText(firstParts[1]);
                    String firstScore = firstParts[1].substring(0, firstParts[1].length() - 1);
                    mMatchScore1 = Integer.parseInt(firstScore);
                    progressMatch1.setProgress(mMatchScore1);
                    progressMatch1.runProgressAnim(1000);

                    String secondEntry = entries[1];
                    String[] secondParts = secondEntry.split("--");
                    tvMatchVoice2.setText(secondParts[0]);
                    tvMatchValue2.setText(secondParts[1]);
                    String secondScore = secondParts[1].substring(0, secondParts[1].length() - 1);
                    mMatchScore2 = Integer.parseInt(secondScore);
                    progressMatch2.setProgress(mMatchScore2);
                    progressMatch2.runProgressAnim(1000);
                }
            }
        } else {
            mRlOldSoundTone.setVisibility(View.VISIBLE);
            mRlNewSoundTone.setVisibility(View.GONE);
            mRlSendWord.setVisibility(View.VISIBLE);
            mLlMatch.setVisibility(View.GONE);

            if (userVoiceCard.hasMessage()) {
                mTvSendWord.setText(userVoiceCard.getMessage());
            }

        }

        // The voice card is one of the three callbacks; the order among them doesn't matter, only
        // that the count hits 3.
        mStep++;
        if (mStep == 3) {
            showNormal();
        }
    }

    @Override
    public void renderUserInfoView(ZYComuserModelPtlbuf.user userInfo) {
        // A null user skips all rendering but still counts as a step below, so the page can still
        // be revealed.
        if (userInfo != null) {
            mZhiyaId = String.valueOf(userInfo.getBand());
            cardImage = userInfo.getPortrait();
            portrait = userInfo.getPortrait();
            // Loads a 600 by 600 thumbnail of the portrait URL into the header image.
            LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(cardImage, 600, 600),
                    userPortrait, ImageOptionsModel.myUserConverOptions);
            rlUserPortrait.setVisibility(View.VISIBLE);
            nickName = userInfo.getNickname();
            userName.setText(nickName);

            // Without a city, the label and its icon are hidden.
            if (userInfo.hasCity()) {
                String location = userInfo.getCity();
                userLocation.setText(location);
            } else {
                userLocation.setVisibility(View.GONE);
                tagCity.setVisibility(View.GONE);
            }

            // A positive age is shown as the number followed by 岁, e.g. 23 becomes "23岁"; zero or
            // a negative age hides both the age and the gender icon.
            int age = userInfo.getAge();
            if (age > 0) {
                userAge.setText(age + "岁");
            } else {
                tagSex.setVisibility(View.GONE);
                userAge.setVisibility(View.GONE);
            }

            // A constellation field that is present but empty keeps the view visible and leaves
            // its text unchanged.
            if (!userInfo.hasConstellation()) {
                userConstellation.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isNullOrEmpty(userInfo.getConstellation())) {
                    userConstellation.setText(userInfo.getConstellation());
                }
            }


            if (userInfo.getGender() == SEX_BOY) {
                tagSex.setText(getResources().getString(R.string.ic_user_sex_boy));

            } else {
                tagSex.setText(getResources().getString(R.string.ic_user_sex_girl));

            }

            // Caches the nickname and id in UserDao; cardImage is set only when non-empty, so an
            // empty portrait is not written into the saved record.
            User user = new User();
            user.nickname = nickName;
            user.id = targetId;
            if (!android.text.TextUtils.isEmpty(cardImage)) {
                user.cardImage = cardImage;
            }
            UserDao.getInstance().saveUser(user);

        }

        // Third possible step; whichever of the three callbacks arrives last triggers showNormal.
        mStep++;
        if (mStep == 3) {
            showNormal();
        }
    }

    private void showFloatingDialog() {
        try {
            // The menu is not shown on a finishing activity, and any exception while showing is
            // logged instead of thrown.
            if (mMenuFloatingView != null && !isFinishing()) {
                mMenuFloatingView.showMenuView();
            }
        } catch (Exception e) {
            Ln.e("%s catch Exception : %s", getClass().getName(), e.toString());
        }

    }

    private void dimissFloatingDialog() {
        try {
            // Only IllegalArgumentException is caught here; other exceptions from dismissing still
            // propagate.
            if (mMenuFloatingView != null && !isFinishing()) {
                mMenuFloatingView.dismissMenuView();
            }
        } catch (IllegalArgumentException illegal) {
            Ln.e("%s catch Exception : %s", getClass().getName(), illegal.toString());
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        // A touch-down while the menu is open only closes the menu and consumes the event, so the
        // tap doesn't reach the views underneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mMenuFloatingView != null && mMenuFloatingView.getIsFloatWinShowing()) {
            mMenuFloatingView.dismissMenuView();
            ret = true;
        } else {
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and lets the presenter release its resources after the base teardown.
        ZYVoicePlayer.getInstance().stopPlay();
        presenter.onDestroy();
    }

    @Override
    public void showAccusationMenu() {
        // A new report dialog is built on each call, with this activity receiving the selection in
        // onAccusationSelected.
        this.mAccusationDialog = new ChatAccusationUserView(this, R.style.AssusationDialog);
        mAccusationDialog.setOnAccusationItemSelect(this);
        mAccusationDialog.show();
        // Same VdsAgent reporting as in showPhotoDialog: at most one of the four checks passes the
        // dialog on.
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/dorvinia/squeak/common/base/views/ChatAccusationUserView", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mAccusationDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/common/base/views/ChatAccusationUserView", "show",
                "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mAccusationDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/common/base/views/ChatAccusationUserView", "show",
                "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mAccusationDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/common/base/views/ChatAccusationUserView", "show",
                "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mAccusationDialog);
        }
    }

    @Override
    public void addCountId(String countId) {
        // A null or empty id adds nothing; otherwise it adds an information-only Tip item whose
        // click does nothing.
        if (!TextUtils.isNullOrEmpty(countId)) {
            mMenuFloatingView.addCustomMenuItem("吱呀号：" + countId, new ChatMenuFloatingView.IOptionClickListener() {
                @Override
                public void doOptionClick() {
                }
            }, ChatMenuFloatingView.MenuItemGroup.Tip);
        }
    }

    @Override
    public void addUserToBlackListSuccess() {
        // Flips the flag, then swaps the Black-group item so the menu offers removal; the item is
        // removed by its label text.
        isBlack = true;
        mMenuFloatingView.removeCustomMenuItem(getResources().getString(R.string.add_user_black_list), ChatMenuFloatingView.MenuItemGroup.Black);
        mMenuFloatingView.addCustomMenuItem(getResources().getString(R.string.remove_user_black_list), new ChatMenuFloatingView.IOptionClickListener() {
            @Override
            public void doOptionClick() {
                presenter.removeUserBlackList(targetId);
            }
        }, ChatMenuFloatingView.MenuItemGroup.Black);
        Toast toast = Toast.makeText(this, getResources().getString(R.string.add_user_black_list_success), Toast.LENGTH_SHORT);
        toast.show();
        // The toast is reported to VdsAgent only after it has been shown.
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void addUserToBlackListFail(BaseSceneWrapper.SceneException e) {
        // On failure isBlack and the menu stay unchanged; only a toast is shown.
        Toast toast = Toast.makeText(this, getResources().getString(R.string.add_user_black_list_fail), Toast.LENGTH_SHORT);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    private void showNoLikeDialog() {
        // Removing a friend always asks for confirmation; the result arrives in
        // onRemoveFriendSuccess.
        showPosiNaviDialog("确认将对方从好友列表移除？",
                "",
                "取消",
                "确认",
                new Runnable() {
                    @Override
                    public void run() {
                        presenter.requestRemoveFriend(targetId);
                    }
                }, true);
    }

    @Override
    public void noNetTip() {
        ShowUtils.toast(ResUtil.getString(R.string.network_fail));
    }

    @Override
    public void startPlayVoice() {//开始播放语音
        setPlayVoiceIcon(true);
    }

    @Override
    public void stopPlayVoice() {//停止播放语音
        setPlayVoiceIcon(false);
    }

    /**
     * Switches the play icon between the pause glyph while playing and the play glyph otherwise;
     * the presenter drives it through startPlayVoice and stopPlayVoice.
     */
    private void setPlayVoiceIcon(boolean isPlay) {
        if (isPlay) {//播放中
            mIftPlay.setText(ResUtil.getString(R.string.ic_pause_voice_tag));
        } else {//常态
            mIftPlay.setText(ResUtil.getString(R.string.ic_play_voice_tag));
        }
    }

    @Override
    public void removeUserToBlackListSuccess() {
        // Mirror of addUserToBlackListSuccess: clears the flag and puts back an add item that
        // keeps the confirmation dialog.
        isBlack = false;
        mMenuFloatingView.removeCustomMenuItem(getResources().getString(R.string.remove_user_black_list), ChatMenuFloatingView.MenuItemGroup.Black);
        mMenuFloatingView.addCustomMenuItem(getResources().getString(R.string.add_user_black_list), new ChatMenuFloatingView.IOptionClickListener() {
            @Override
            public void doOptionClick() {
                showPosiNaviDialog("", getResources().getString(R.string.sure_add_black_list),
                        getResources().getString(R.string.dialog_cancel),
                        getResources().getString(R.string.dialog_sure),
                        new Runnable() {
                            @Override
                            public void run() {
                                presenter.addUserBlackList(targetId);
                            }
                        }, true);
            }
        }, ChatMenuFloatingView.MenuItemGroup.Black);
        Toast toast = Toast.makeText(this, getResources().getString(R.string.cancel_add_user_black_list_success), Toast.LENGTH_SHORT);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void removeUserToBlackListFail() {
        // On failure the flag and the menu stay unchanged.
        Toast toast = Toast.makeText(this, getResources().getString(R.string.cancel_add_user_black_list_fail), Toast.LENGTH_SHORT);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    /**
     * Bound in initActivityViewComponent; vPlayVoice starts or pauses the voice card, and
     * mVoiceScore draws its score.
     */
    private View vPlayVoice;
    private ColorArcProgressBar mVoiceScore;


    /**
     * 设置关系
     *
     * @param isFriend
     */
    @Override
    public void onShowRelations(boolean isFriend) {
        // The buttons are set now, but they stay hidden until the step count reveals the page
        // through showNormal.
        if (isFriend) {
            llAddFriend.setVisibility(View.GONE);
            llRemoveFriend.setVisibility(View.VISIBLE);
        } else {
            llAddFriend.setVisibility(View.VISIBLE);
            llRemoveFriend.setVisibility(View.GONE);
        }
        // Marks the relation as known, so onPause may post the friend list refresh.
        mIsInitRelations = true;
        mIsFriend = isFriend;
        mStep++;
        if (mStep == 3) {
            showNormal();
        }
    }

    @Override
    public void onAddFriendSuccess() {
        // Updates the buttons and mIsFriend directly, without any reload or step counting.
        llAddFriend.setVisibility(View.GONE);
        llRemoveFriend.setVisibility(View.VISIBLE);
        toast("添加成功");
        mIsFriend = true;


    }

    @Override
    public void onRemoveFriendSuccess() {
        llAddFriend.setVisibility(View.VISIBLE);
        llRemoveFriend.setVisibility(View.GONE);
        // After this, leaving the page posts a RefreshFriendListEvent if the page was opened from
        // a list row.
        mIsFriend = false;
    }

    /**
     * 发起举报
     *
     * @param position
     * @param type
     * @param text
     */
    @Override
    public void onAccusationSelected(int position, String type, String text) {
        // Sends the report with the chosen type and text; the request is tied to the activity's
        // DESTROY event, and the result is delivered on the main thread to a fresh observer.
        UserSceneWrapper.getInstance().sendITReportUserScene(targetId, type, text)
                .bindActivityLife(this, ActivityEvent.DESTROY)
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (reportObserver != null) {
                        reportObserver.unSubscribe();
                    }
                })
                .subscribe(createReportObs());
    }


    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseReportUser>> createReportObs() {
        // The new observer is stored in reportObserver before it is returned to subscribe.
        reportObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseReportUser>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseReportUser> sceneResult) {
                handleSucceed(sceneResult.getResp());
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                // Any failed request shows the generic network error toast.
                ShowUtils.toast(getResources().getString(R.string.no_net));
            }

            private void handleSucceed(ZYUserBusinessPtlbuf.ResponseReportUser responseReportUser) {
                // Only a response with rcode 0 counts as success and closes the report dialog; a
                // null response, a missing rcode or any other code shows the network error toast.
                if (responseReportUser != null && responseReportUser.hasRcode()) {
                    if (responseReportUser.getRcode() == 0) {
                        ShowUtils.toast(getResources().getString(R.string.accusation_user_success));
                        if (mAccusationDialog != null && mAccusationDialog.isShowing()) {
                            mAccusationDialog.dismiss();
                        }
                    } else {
                        ShowUtils.toast(getResources().getString(R.string.no_net));
                    }
                } else {
                    ShowUtils.toast(getResources().getString(R.string.no_net));
                }
            }
        };
        return reportObserver;
    }
}
