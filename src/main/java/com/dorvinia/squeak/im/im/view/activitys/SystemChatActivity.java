/*
 * Shows a system-conversation chat page for one user whose id and nickname arrive as intent
 * extras. onCreate reads the extras, finds the views, shares a ChatUserModel holding the nickname
 * with the message list, points the list at a SYSTEM conversation for that id, and subscribes to a
 * bus of incoming RongIM messages filtered by the id. Each resume reconnects RongIM if it is down;
 * a failed reconnect clears isChatRoomNetEnable, and dispatchTouchEvent then answers presses
 * outside the list and back button with an error dialog.
 */
package com.dorvinia.squeak.im.im.view.activitys;

import android.annotation.SuppressLint;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luojilab.router.facade.annotation.RouteNode;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.ViewUtils;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.bean.bus.AddUserBlackListEvent;
import com.dorvinia.squeak.common.base.listener.AppBarStateChangeListener;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.views.activities.BaseBgGradientActivity;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.base.manager.RongYunManager;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;
import com.dorvinia.squeak.im.im.event.RongYunMessageEvent;
import com.dorvinia.squeak.im.im.models.ChatUserModel;
import com.dorvinia.squeak.im.im.view.widgets.ChatMessageListView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

@RouteNode(path = "/SystemChatActivity")
public class SystemChatActivity extends BaseBgGradientActivity implements ChatMessageListView.OnHeaderAlphaChanged, View.OnClickListener {

    private long targetId;//消息的接收者 userId
    private String nickName;//用户昵称
    private boolean isChatRoomNetEnable = true;//用户所有网络都正常,可以聊天
    private Conversation.ConversationType conversationType;//消息类别
    // view component
    protected ChatMessageListView mChatListView;
    protected RelativeLayout mHeader;
    protected View followListHeader;
    protected IconFontTextView mHearBack;
    protected AppBarLayout mAppBarLayout;
    protected TextView mHeaderNameTitle, followHeaderName;
    //model
    private ChatUserModel model;

    /**
     * Returns at once while the client is connecting or connected, so only a disconnected client
     * triggers a reconnect. Each callback posts its work with runOnUiThread, so the flag, the list
     * and the dialog are changed on the UI thread; a wrong token and any other error take the same
     * failure path.
     */
    private void tryWhenRongYunDisconnect() {
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING
                || RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return;
        }
        Ln.e("RongYun is in state disconnection");
        RongYunManager.getInstance().positiveConnectRongCloud(new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Ln.e("RongYun is in state disconnection,token incorrect");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleConnectRongyunFail();
                    }
                });
            }

            @Override
            public void onSuccess(String s) {
                Ln.e("RongYun is in state disconnection,try success");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enables touches and reruns the list's onActivityCreated, the same
                        // start-up call setViewComponentFeature makes, now that the client is
                        // connected.
                        isChatRoomNetEnable = true;
                        mChatListView.onActivityCreated();
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Ln.e("RongYun is in state disconnection,try fail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleConnectRongyunFail();
                    }
                });
            }
        });
    }


    private void handleConnectRongyunFail() {
        // Once cleared, this flag is set back to true only after a successful reconnect, so until
        // then touches outside the list keep bringing up the error dialog.
        isChatRoomNetEnable = false;
        showDialog(getResources().getString(R.string.chat_room_connect_error_title)
                , getResources().getString(R.string.chat_room_connect_error_content)
                , getResources().getString(R.string.chat_room_connect_error_oktitle)
                , null);
    }


    /**
     * Both extras are required: a missing or zero user_id, or a null or empty nick_name, makes the
     * activity call finish(). The conversation type is fixed to SYSTEM whatever the extras hold,
     * and targetId is used in string form as the conversation's target id.
     */
    private void resolveIntentBundleExtras() {
        targetId = getIntent().getLongExtra("user_id", 0);
        nickName = getIntent().getStringExtra("nick_name");
        if (targetId == 0 || TextUtils.isEmpty(nickName)) {
            finish();
        }
        conversationType = Conversation.ConversationType.SYSTEM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the views are set up, since the model and the list setup use
        // nickName, targetId and conversationType.
        resolveIntentBundleExtras();
        setContentView(R.layout.activity_system_chat);
        onSystemChatActivityOnCreate();
    }

    /**
     * Order matters: views must be found before the observer and listeners use them, and the model
     * is set on the list before the list is started.
     */
    private void onSystemChatActivityOnCreate() {
        initViewComponent();
        initialUserInfoModel();
        setViewComponentFeature();
        registerLiveDataBusEvent();
    }

    private void initViewComponent() {
        mHeader = (RelativeLayout) findViewById(R.id.private_chat_header);
        mHearBack = (IconFontTextView) findViewById(R.id.chat_page_exit);
        mHeaderNameTitle = (TextView) findViewById(R.id.tv_header_title);
        followHeaderName = (TextView) findViewById(R.id.tv_title);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mChatListView = (ChatMessageListView) findViewById(R.id.chat_list_container);
    }

    private void initialUserInfoModel() {
        // The model is scoped to this activity by ViewModelProviders and handed to the list
        // through setUserModel; the user seeded here carries only the nickname.
        model = ViewModelProviders.of(this).get(ChatUserModel.class);
        User user = new User();
        user.nickname = nickName;
        model.setUser(user, 0);
        // The observer follows this activity's lifecycle; a null user leaves both titles as they
        // are, otherwise the collapsed and the expanded title both show the nickname.
        model.getUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                if (user != null) {
                    mHeaderNameTitle.setText(user.nickname);
                    followHeaderName.setText(user.nickname);
                }
            }
        });
        mChatListView.setUserModel(model);
    }

    private void setViewComponentFeature() {
        mHearBack.setOnClickListener(this);
        mChatListView.setOnHeaderAlphaChanged(this);
        mChatListView.addChatListHeader(followListHeader);
        // setConversation comes before onActivityCreated, so the list starts with this
        // conversation already set.
        mChatListView.setConversation(conversationType, String.valueOf(targetId));
        mChatListView.onActivityCreated();
        mAppBarLayout.setExpanded(false);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    //展开状态
                    followHeaderName.setAlpha(1.0f);
                    mHeaderNameTitle.setAlpha(0.0f);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    followHeaderName.setAlpha(0.0f);
                    mHeaderNameTitle.setAlpha(1.0f);
                } else {
                    // Between the end states the titles crossfade over the first 50 pixels of
                    // offset: verticalOffset -30 gives |-60 / 100f| = 0.6, so the expanded title
                    // gets alpha 0.4 and the collapsed one 0.6; -70 gives 1.4, clamped to 1.
                    float alpha = Math.abs(verticalOffset * 2 / 100f);
                    if (alpha > 1f) {
                        alpha = 1f;
                    }
                    Ln.d("addOnOffsetChangedListener offset=" + verticalOffset + "    alpha=" + alpha);

                    followHeaderName.setAlpha(1 - alpha);
                    mHeaderNameTitle.setAlpha(alpha);
                }
            }
        });
    }

    protected void registerLiveDataBusEvent() {

        LiveDataBus.get().with("RongYunMessageReceive", RongYunMessageEvent.class).observe(this, new androidx.lifecycle.Observer<RongYunMessageEvent>() {
            @Override
            public void onChanged(@Nullable RongYunMessageEvent rongYunMessageEvent) {
                // The message's target id string is parsed as a long and compared with targetId,
                // so only messages of this conversation are appended, with the event's left flag
                // passed on.
                if (targetId == Long.valueOf(rongYunMessageEvent.message.getTargetId())) {
                    if (mChatListView != null) {
                        mChatListView.addNewReceiveMessage(rongYunMessageEvent.message, rongYunMessageEvent.left);
                    }
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        tryWhenRongYunDisconnect();
        RYMessageUtil.clearRYMessageUnreadStatus(conversationType, String.valueOf(targetId));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing again on stop also covers messages that arrived after onResume while the page
        // was visible.
        RYMessageUtil.clearRYMessageUnreadStatus(conversationType, String.valueOf(targetId));

    }

    @Override
    protected void onDestroy() {
        // The list is torn down before super.onDestroy; afterwards an AddUserBlackListEvent for
        // targetId with the flag false goes out on the "AddUserBlackList" channel, and postValue
        // delivers it later on the main thread.
        if (mChatListView != null) {
            mChatListView.onActivityDestroyed();
        }
        super.onDestroy();
        AddUserBlackListEvent addUserBlackListEvent = new AddUserBlackListEvent(targetId, false);
        LiveDataBus.get().with("AddUserBlackList").postValue(addUserBlackListEvent);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, in screen coordinates, against the list's RecyclerView, the
        // list header and the back button. While the connection is marked failed, a press anywhere
        // else reopens the error dialog and returns false without calling super, so the gesture
        // never reaches the views; presses inside those areas pass through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN &&
                !ViewUtils.isViewContains(mChatListView.getRecyclerView(), (int) ev.getRawX(), (int) ev.getRawY()) &&
                !ViewUtils.isViewContains(followListHeader, (int) ev.getRawX(), (int) ev.getRawY()) &&
                !ViewUtils.isViewContains(mHearBack, (int) ev.getRawX(), (int) ev.getRawY())) {
            if (!isChatRoomNetEnable) {
                handleConnectRongyunFail();
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the VdsAgent SDK first; only the back icon is handled.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.chat_page_exit) {
            onBackPressed();
        }
    }

    @Override
    public void setHeaderViewAlpha(float alpha) {
        // Called by the list through OnHeaderAlphaChanged; it writes the same collapsed-title
        // alpha the app bar listener sets, so whichever runs last wins.
        mHeaderNameTitle.setAlpha(alpha);
    }

}
