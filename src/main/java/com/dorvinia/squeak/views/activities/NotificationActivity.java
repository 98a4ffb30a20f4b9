/*
 * Shows three notification switches for the signed-in account and fills them from per-account
 * preferences, then from the server's user setting. onCreate shows the cached values and starts
 * loadUserSetting. A successful load writes the server values into the preferences and the
 * switches. A switch change goes through toggleToOn or toggleToOff into updateUserSetting. That
 * method cancels a pending load and flips the switches at once. It then saves the values on
 * success or puts back the previous switch states. Turning off the picks or fans switch asks for
 * confirmation first; the party notice switch changes without a dialog.
 */
package com.dorvinia.squeak.views.activities;

import android.os.Bundle;
import android.view.View;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.route.Navigator;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.squeak.common.base.utils.AppPreferences;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.view.SwitchView;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 新消息通知设置
 */
@RouteNode(path = "/NotificationActivity")
public class NotificationActivity extends BaseActivity implements View.OnClickListener, SwitchView.OnStateChangedListener {

    private IconFontTextView backButton;
    /**
     * Bound to the fans-chat setting: its state is passed as allowChatByFans and saved under
     * FANS_CHAT_KEY_PREFIX.
     */
    private SwitchView shockSwitch;
    /**
     * Bound to the picks-chat setting: its state is passed as allowChatByPicks and saved under
     * PICK_KEY_PREFIX.
     */
    private SwitchView soundSwitch;
    /**
     * Bound to the friend party notice setting, passed to updateUserSetting as dndOn.
     */
    private SwitchView receivePartyNoticeSwitch;
    private View goPushSettingView;
    /**
     * Subscription of the latest settings load; it is replaced on each new load, and
     * updateUserSetting disposes it so that a load answer arriving after a switch change cannot
     * overwrite that change.
     */
    private Disposable loadSettingDisposable;
    /**
     * Subscription of the latest settings update; a newer update disposes the older one, so only
     * the latest request's callbacks run.
     */
    private Disposable updateSettingDisposable;

    /**
     * Each prefix is followed by the session uid to form the preference key, so every account
     * keeps its own values; for uid 42 the fans key becomes KEY_ALLOW_FANS_CHAT_42.
     */
    private static final String FANS_CHAT_KEY_PREFIX = "KEY_ALLOW_FANS_CHAT_";
    private static final String PICK_KEY_PREFIX = "KEY_ALLOW_PICK_";
    private static final String RECEIVE_PARTY_NOTICE_KEY_PREFIX = "KEY_ALLOW_RECEIVE_PARTY_NOTICE _";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BlockTracer2.start(125);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Light);
        initView();
        initListener();

        // Cached values are shown first so the screen is filled before the server answers; a key
        // never written reads as true, so an account with nothing stored shows all three switches
        // on.
        boolean allowChatByFans = isAllowChattedByFans();
        boolean allowChatByPicks = isAllowChattedByPicks();
        boolean dndOn = isReceivePartyNotice();
        // soundSwitch carries the picks value and shockSwitch the fans value, the same pairing
        // used in every later update of the switches.
        soundSwitch.setOpened(allowChatByPicks);
        shockSwitch.setOpened(allowChatByFans);
        receivePartyNoticeSwitch.setOpened(dndOn);
        // Started after the switches are set, so a server answer replaces the cached state rather
        // than being overwritten by it.
        loadUserSetting();
        BlockTracer2.end(125);
    }

    private boolean isAllowChattedByFans() {
        BlockTracer2.start(132);
        // Reads the fans-chat flag for the current session uid, returning true when nothing is
        // stored under that key.
        boolean allow = AppPreferences.getPrefBoolean(FANS_CHAT_KEY_PREFIX + ZySessionDbHelper.getSession().getSessionUid(), true);
        BlockTracer2.end(132);
        return allow;
    }

    private boolean isAllowChattedByPicks() {
        BlockTracer2.start(141);
        // Same lookup as the fans flag, under PICK_KEY_PREFIX.
        boolean allow = AppPreferences.getPrefBoolean(PICK_KEY_PREFIX + ZySessionDbHelper.getSession().getSessionUid(), true);
        BlockTracer2.end(141);
        return allow;
    }

    private boolean isReceivePartyNotice() {
        BlockTracer2.start(150);
        // Same lookup under RECEIVE_PARTY_NOTICE_KEY_PREFIX, also defaulting to true.
        boolean allow = AppPreferences.getPrefBoolean(RECEIVE_PARTY_NOTICE_KEY_PREFIX + ZySessionDbHelper.getSession().getSessionUid(), true);
        BlockTracer2.end(150);
        return allow;
    }

    /**
     * 加载获取用户设置
     */
    private void loadUserSetting() {
        BlockTracer2.start(175);
        // Requests the settings for the current session uid. The stream is tied to the activity
        // until DESTROY and errors if no answer arrives within 20 seconds. Results are delivered
        // on the main thread.
        NetworkScenes.getInstance().getUserSetting(ZySessionDbHelper.getSession().getSessionUid())
                .bindActivityLife(this, ActivityEvent.DESTROY)
                .asObservable()
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        BlockTracer2.start(310);
                        // Disposes a still-running earlier load before storing the new one, so
                        // only the latest load can deliver a result.
                        if (loadSettingDisposable != null && !loadSettingDisposable.isDisposed()) {
                            loadSettingDisposable.dispose();
                        }
                        loadSettingDisposable = disposable;
                        BlockTracer2.end(310);
                    }
                })
                .subscribe(new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseGetUserSetting>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseGetUserSetting> result) {
                        BlockTracer2.start(235);
                        // Only a response with rcode 0 and a present user setting changes
                        // anything; any other response leaves the cached values and switches as
                        // they are, with no toast.
                        if (result != null && result.getResp() != null && result.getResp().getRcode() == 0) {
                            ZYComuserModelPtlbuf.userSetting userSetting = result.getResp().getUserSetting();
                            if (userSetting != null) {
                                //存到本地
                                saveAllowChattedByFans(userSetting.getAllowChattedByFans());
                                saveAllowChattedByPicks(userSetting.getAllowChattedByPicks());
                                saveReceivePartyNotice(userSetting.getReceiveFriendPartyNotice());

                                // The switches are then set from the same server values that were
                                // just stored, using toggleSwitch rather than setOpened.
                                boolean allowChatByFans = userSetting.getAllowChattedByFans();
                                boolean allowChatByPicks = userSetting.getAllowChattedByPicks();
                                boolean receivePartyNotice = userSetting.getReceiveFriendPartyNotice();
                                ThreadExecutor.MAIN.execute(() -> {
                                    BlockTracer2.start(242);
                                    soundSwitch.toggleSwitch(allowChatByPicks);
                                    shockSwitch.toggleSwitch(allowChatByFans);
                                    receivePartyNoticeSwitch.toggleSwitch(receivePartyNotice);
                                    BlockTracer2.end(242);
                                });
                            }
                        }
                        BlockTracer2.end(235);
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        BlockTracer2.start(239);
                        // After the base handling a no-network hint is shown; the switches keep
                        // the cached values set in onCreate.
                        super.onFailed(e);
                        ThreadExecutor.MAIN.execute(() -> ToastUtils2.showNoNetHint());
                        BlockTracer2.end(239);
                    }
                });
        BlockTracer2.end(175);
    }

    /**
     * 保存粉丝聊天选项设置
     */
    private void saveAllowChattedByFans(boolean allow) {
        BlockTracer2.start(136);
        // Writes under the same key isAllowChattedByFans reads, so the next opening of this screen
        // starts from the saved value.
        AppPreferences.setPrefBoolean(FANS_CHAT_KEY_PREFIX + ZySessionDbHelper.getSession().getSessionUid(), allow);
        BlockTracer2.end(136);
    }

    /**
     * 保存聊天挑选的设置
     */
    private void saveAllowChattedByPicks(boolean allow) {
        BlockTracer2.start(145);
        // Written under the key isAllowChattedByPicks reads.
        AppPreferences.setPrefBoolean(PICK_KEY_PREFIX + ZySessionDbHelper.getSession().getSessionUid(), allow);
        BlockTracer2.end(145);
    }

    private void saveReceivePartyNotice(boolean allow) {
        BlockTracer2.start(153);
        // Written under the key isReceivePartyNotice reads.
        AppPreferences.setPrefBoolean(RECEIVE_PARTY_NOTICE_KEY_PREFIX + ZySessionDbHelper.getSession().getSessionUid(), allow);
        BlockTracer2.end(153);
    }

    /**
     * 更新设置
     *
     * @param allowChatByPicks 挑选聊天是否允许通知
     * @param allowChatByFans  粉丝聊天是否允许通知
     * @param dndOn            是否接收好友派对通知
     */
    private void updateUserSetting(boolean allowChatByPicks, boolean allowChatByFans, boolean dndOn) {
        BlockTracer2.start(180);
        // A pending load is cancelled first so that its answer cannot reset the switches after
        // this change.
        if (loadSettingDisposable != null && !loadSettingDisposable.isDisposed()) {
            loadSettingDisposable.dispose();
        }
        // The current states are read before the toggles below change them, so they can be
        // restored if the update is rejected or fails.
        final boolean lastAllowChatByPicks = soundSwitch.isOpened();//挑选聊天是否允许通知
        final boolean lastAllowChatByFans = shockSwitch.isOpened();//粉丝聊天是否允许通知
        final boolean lastDndOn = receivePartyNoticeSwitch.isOpened();//是否接收好友派对通知

        // The switches show the requested state immediately, before the server replies.
        soundSwitch.toggleSwitch(allowChatByPicks);
        shockSwitch.toggleSwitch(allowChatByFans);
        receivePartyNoticeSwitch.toggleSwitch(dndOn);

        // Shown for the duration of the request and dismissed from doOnTerminate.
        showProgressDialog(false);

        // Argument order is picks, fans, party notice, matching this method's parameters.
        NetworkScenes.getInstance().updateUserSetting(allowChatByPicks, allowChatByFans, dndOn)
                .bindActivityLife(this, ActivityEvent.DESTROY)
                .asObservable()
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        BlockTracer2.start(19);
                        // Disposes an earlier update still in flight, so its callbacks cannot
                        // apply or roll back stale values after this one.
                        if (updateSettingDisposable != null && !updateSettingDisposable.isDisposed()) {
                            updateSettingDisposable.dispose();
                        }
                        updateSettingDisposable = disposable;
                        BlockTracer2.end(19);
                    }
                })
                .doOnTerminate(() -> {
                    BlockTracer2.start(184);
                    ThreadExecutor.MAIN.execute(() -> dismissProgressDialog());
                    BlockTracer2.end(184);
                })
                .subscribe(new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUpdateUserSetting>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUpdateUserSetting> result) {
                        BlockTracer2.start(416);
                        // On rcode 0 the requested values are stored and applied again; turning
                        // fans on while picks is off and party notice is on stores fans true,
                        // picks false, party true.
                        if (result != null && result.getResp() != null && result.getResp().getRcode() == 0) {
                            //存到本地
                            saveAllowChattedByFans(allowChatByFans);
                            saveAllowChattedByPicks(allowChatByPicks);
                            saveReceivePartyNotice(dndOn);

                            ThreadExecutor.MAIN.execute(() -> {
                                BlockTracer2.start(421);
                                soundSwitch.toggleSwitch(allowChatByPicks);
                                shockSwitch.toggleSwitch(allowChatByFans);
                                receivePartyNoticeSwitch.toggleSwitch(dndOn);
                                BlockTracer2.end(421);
                            });
                        } else {//状态不对
                            ThreadExecutor.MAIN.execute(() -> {
                                BlockTracer2.start(420);
                                soundSwitch.toggleSwitch(lastAllowChatByPicks);
                                shockSwitch.toggleSwitch(lastAllowChatByFans);
                                receivePartyNoticeSwitch.toggleSwitch(lastDndOn);
                                BlockTracer2.end(420);
                            });
                        }
                        BlockTracer2.end(416);
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        BlockTracer2.start(417);
                        // A failed request shows the no-network hint and rolls the switches back
                        // to the captured states; the preferences stay unchanged.
                        super.onFailed(e);
                        ThreadExecutor.MAIN.execute(() -> {
                            BlockTracer2.start(419);
                            ToastUtils2.showNoNetHint();
                            soundSwitch.toggleSwitch(lastAllowChatByPicks);
                            shockSwitch.toggleSwitch(lastAllowChatByFans);
                            receivePartyNoticeSwitch.toggleSwitch(lastDndOn);
                            BlockTracer2.end(419);
                        });
                        BlockTracer2.end(417);
                    }
                });
        BlockTracer2.end(180);
    }

    private void initListener() {
        BlockTracer2.start(161);
        CobraListeners.setClickListener(backButton, this);
        // All three switches report to this activity, which tells them apart by identity in
        // toggleToOn and toggleToOff.
        shockSwitch.setOnStateChangedListener(this);
        soundSwitch.setOnStateChangedListener(this);
        receivePartyNoticeSwitch.setOnStateChangedListener(this);
        BlockTracer2.end(161);
    }

    private void initView() {
        BlockTracer2.start(157);
        // The layout is set before any findViewById call, and onCreate needs these views before
        // applying the cached preferences.
        setContentView(R.layout.activity_notification);
        backButton = findViewById(R.id.iftNotificationBack);
        goPushSettingView = findViewById(R.id.rlGoPushSetting);
        soundSwitch = findViewById(R.id.svSound);
        shockSwitch = findViewById(R.id.svShock);
        receivePartyNoticeSwitch = findViewById(R.id.svReceivePartyNotice);
        CobraListeners.setClickListener(goPushSettingView, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.start(115);
                // The push-setting row opens the push settings screen through Navigator.openPushSetting.
                Navigator.openPushSetting(NotificationActivity.this);
                BlockTracer2.end(115);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        BlockTracer2.end(157);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BlockTracer2.start(164);
        // Only the back button is registered with this listener; clicks from any other view do
        // nothing here.
        if (v == backButton) {
            onBackPressed();
        }
        BlockTracer2.end(164);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void toggleToOn(SwitchView v) {
        BlockTracer2.start(168);
        // The changed switch takes the new value and the other two keep their current states;
        // turning soundSwitch on while shock is off and party notice is on calls
        // updateUserSetting(true, false, true).
        if (v == soundSwitch) {
            updateUserSetting(true, shockSwitch.isOpened(), receivePartyNoticeSwitch.isOpened());
            // The event is logged as soon as the request is sent, whatever the server later
            // answers.
            AnalyticsEvents.logEvent1Pair("EVENT_SETTING_NOTIFICATION_PICKS_CHATS_CLICK", "actionType", "on");
        } else if (v == shockSwitch) {
            updateUserSetting(soundSwitch.isOpened(), true, receivePartyNoticeSwitch.isOpened());
            AnalyticsEvents.logEvent1Pair("EVENT_SETTING_NOTIFICATION_FANS_CHATS_CLICK", "actionType", "on");
        } else if (v == receivePartyNoticeSwitch) {
            updateUserSetting(soundSwitch.isOpened(), shockSwitch.isOpened(), true);
            AnalyticsEvents.logEvent1Pair("EVENT_SETTING_NOTIFICATION_FRIENDS_BROADCAST_CLICK", "actionType", "on");
        }
        BlockTracer2.end(168);
    }

    @Override
    public void toggleToOff(SwitchView v) {
        BlockTracer2.start(170);
        if (v == soundSwitch) {
            // Turning off picks needs confirmation: the confirm action sends the update with picks
            // false, and the cancel action re-applies each switch's current isOpened state so the
            // view stays as it was.
            showPosiNaviDialog("", ResUtil.getString(R.string.sure_to_off_pick_me), ResUtil.getString(R.string.cancel_off_pick_me), ResUtil.getString(R.string.sure_off_pick_me), () -> {
                BlockTracer2.start(194);
                updateUserSetting(false, shockSwitch.isOpened(), receivePartyNoticeSwitch.isOpened());
                AnalyticsEvents.logEvent1Pair("EVENT_SETTING_NOTIFICATION_PICKS_CHATS_CLICK", "actionType", "off");
                BlockTracer2.end(194);
            }, () -> {
                BlockTracer2.start(191);
                soundSwitch.toggleSwitch(soundSwitch.isOpened());
                shockSwitch.toggleSwitch(shockSwitch.isOpened());
                receivePartyNoticeSwitch.toggleSwitch(receivePartyNoticeSwitch.isOpened());
                BlockTracer2.end(191);
            }, false);
        } else if (v == shockSwitch) {
            // Same confirmation flow for the fans switch, sending fans false on confirm and
            // re-applying the current states on cancel.
            showPosiNaviDialog("", ResUtil.getString(R.string.sure_to_off_fan_chat), ResUtil.getString(R.string.cancel_off_fan_chat), ResUtil.getString(R.string.sure_off_fan_chat), () -> {
                BlockTracer2.start(189);
                updateUserSetting(soundSwitch.isOpened(), false, receivePartyNoticeSwitch.isOpened());
                AnalyticsEvents.logEvent1Pair("EVENT_SETTING_NOTIFICATION_FANS_CHATS_CLICK", "actionType", "off");
                BlockTracer2.end(189);
            }, () -> {
                BlockTracer2.start(186);
                soundSwitch.toggleSwitch(soundSwitch.isOpened());
                shockSwitch.toggleSwitch(shockSwitch.isOpened());
                receivePartyNoticeSwitch.toggleSwitch(receivePartyNoticeSwitch.isOpened());
                BlockTracer2.end(186);
            }, false);
        } else if (v == receivePartyNoticeSwitch) {
            // Party notice turns off at once without a confirmation dialog.
            updateUserSetting(soundSwitch.isOpened(), shockSwitch.isOpened(), false);
            AnalyticsEvents.logEvent1Pair("EVENT_SETTING_NOTIFICATION_FRIENDS_BROADCAST_CLICK", "actionType", "off");
        }
        BlockTracer2.end(170);
    }
}
