/*
 * Runs the one-to-one chat screen with a single user. It reads the target user from the intent
 * extras and builds three view components (header, message list, bottom input) plus a presenter,
 * then wires their callbacks to each other. The presenter answers through the IView methods, which
 * update the components and the floating "more" menu. EventBus handlers on the main thread bring
 * in new messages, blacklist changes, unread counts and voice player states. onResume fetches the
 * relationship, reconnects the IM client if needed, publishes topInstance and registers a network
 * listener; onPause undoes these, stops audio and, when finishing, releases everything.
 */
package com.dorvinia.squeak.im.im.view.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import androidx.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.luojilab.router.facade.annotation.RouteNode;
import com.trello.rxlifecycle2.android.ActivityEvent;
import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog;
import com.dorvinia.squeak.base.base.views.dialogs.DialogWrapper;
import com.dorvinia.lizhifm.pay.order.widget.SafeDialog;
import com.dorvinia.squeak.common.base.bean.bus.AddUserBlackListEvent;
import com.dorvinia.squeak.common.base.bean.im.PartyInvitationMessage;
import com.dorvinia.squeak.common.base.bean.im.VoiceMediaMessageContent;
import com.dorvinia.squeak.common.base.event.RefreshFriendListEvent;
import com.dorvinia.squeak.common.base.event.RongNewMessageUnReadEvent;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.squeak.common.base.event.MessagePlayerStateChangedEvent;
import com.dorvinia.squeak.common.base.event.MessageEvent2;
import com.dorvinia.squeak.common.base.manager.user.BlackListManager;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.common.base.router.module.im.PrivateChatActivityIntent;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.ZYVoiceMessagePlayer;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.common.base.utils.ZYVoiceRecorder;
import com.dorvinia.squeak.common.base.utils.builder.FLoatWindowBuilder;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.views.ChatAccusationUserView;
import com.dorvinia.squeak.common.base.views.ChatMenuFloatingView;
import com.dorvinia.squeak.common.base.views.activities.BaseBgGradientActivity;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.agent.ConversationManager;
import com.dorvinia.squeak.im.base.database.dao.conversation.ConversationDao;
import com.dorvinia.squeak.im.base.manager.RongYunManager;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;
import com.dorvinia.squeak.im.im.bean.ChatMessage;
import com.dorvinia.squeak.im.im.contract.IBottomInputComponent;
import com.dorvinia.squeak.im.im.contract.IChatHeadComponent;
import com.dorvinia.squeak.im.im.contract.IPrivateChatListComponent;
import com.dorvinia.squeak.im.im.contract.IPrivateChatMainComponent;
import com.dorvinia.squeak.im.im.event.RongYunMessageEvent;
import com.dorvinia.squeak.im.im5.listener.IMHandleObserver;
import com.dorvinia.squeak.im.im.manager.ChatDraftManager;
import com.dorvinia.squeak.im.im.models.ChatUserModel;
import com.dorvinia.squeak.im.im.presenter.PrivateChatMainPresenterImpl;
import com.dorvinia.squeak.im.im.view.BottomInputViewImpl;
import com.dorvinia.squeak.im.im.view.ChatHeadViewImpl;
import com.dorvinia.squeak.im.im.view.PrivateChatListViewImpl;
import com.dorvinia.squeak.im.im.view.widgets.ChatMessageListView;
import com.dorvinia.squeak.im.im.view.widgets.EachEnjoyView;
import com.dorvinia.squeak.im.im.view.widgets.OnlyEnjoyView;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouteNode(path = "/PrivateChatActivity")
public class PrivateChatActivity extends BaseBgGradientActivity implements IPrivateChatMainComponent.IView , ChatAccusationUserView.OnAccusationItemSelect {


  /**
   * Set in onResume and cleared in onPause, so it is non-null only while a chat screen is in the
   * foreground, and it holds the last one resumed.
   */
  public static PrivateChatActivity topInstance;
  /**
   * Obtained lazily from ViewModelProviders by whichever of onResume, renderUserMessage or
   * renderUserInfo runs first; all three then push it to the list component.
   */
  private ChatUserModel chatUserModel;

  /**
   * Request code matched in onRequestPermissionsResult to report a denied recording permission.
   */
  private static final int REQUEST_PERMISSIONS = 100;

  /**
   * From the "user_id" extra; 0 means the extra is missing and makes resolveIntentBundleExtras
   * finish the screen. Incoming messages are matched against it.
   */
  private long targetId;
  private String cardImage, nickName;
  /**
   * Never reassigned here; passed to the list and input components and used by onStop to clear
   * this conversation's unread state.
   */
  private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
  private ChatAccusationUserView mAccusationDialog;
  /** URL of the voice message now playing (either voice player), or null; the chat rows animate the row holding it. */
  public static String playingUri;
  private IPrivateChatMainComponent.IPresenter mPresenter;
  protected ChatMenuFloatingView mChatMenuFloatingView;
  /**
   * From "KEY_ENJOY_STATUS" (default 0). Any non-zero value sets the header's flag; ONLY_ENJOY or
   * EACH_ENJOY also shows a banner and inserts a local greeting row.
   */
  private int enjoyStatus;


  private IChatHeadComponent.IView chatHeadComponent;
  private IPrivateChatListComponent.IView privateChatListComponent;
  private IBottomInputComponent.IView bottomInputComponent;

  /**
   * mIsRecordIng is true from onStartRecord until stop, cancel or a menu/portrait click and blocks
   * voice-row clicks; mIsBackPressed, once set, mutes keyboard-hide handling and blacklist events;
   * mInitBarExpanded keeps the last bar state the list asked for; mIsInitRelations turns true
   * after the first relationship answer.
   */
  private boolean isInBlackList, isFriend, mIsRecordIng, mIsBackPressed, mInitBarExpanded, mIsInitRelations;
  /**
   * -1 (the default) means the screen was not opened from a friend list; otherwise onPause posts a
   * RefreshFriendListEvent with this position when leaving as a non-friend.
   */
  private int friendListPosition;

  protected WindowManager.LayoutParams mLayoutParams;

  private EachEnjoyView mEachEnjoyView;
  private OnlyEnjoyView mOnlyEnjoyView;


  /**
   * Last state reported by NetWorkChangeListener; only the value 0 triggers anything.
   */
  private int netState = 1;
  private NetWorkChangeListener mNetStateListener;
  /**
   * Set by createReportObs to the observer of the latest report request.
   */
  private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseReportUser>> reportObserver;




  /**
   * Acts only when the client status is neither CONNECTING nor CONNECTED, so it runs on each
   * onResume without stacking connection attempts. The connect callbacks hop to the UI thread with
   * runOnUiThread before touching views. Success reruns the list's creation-time load; a token
   * error and any other error show the same failure dialog.
   */
  private void tryWhenRongYunDisconnect() {
    if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING &&
            RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
      Ln.e("RongYun is in state disconnection");
      RongYunManager.getInstance().positiveConnectRongCloud(new RongIMClient.ConnectCallback() {
        @Override
        public void onTokenIncorrect() {
          Ln.e("RongYun is in state disconnection,token incorrect");
          PrivateChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              handleConnectRongyunFail();
            }
          });
        }

        @Override
        public void onSuccess(String s) {
          Ln.e("RongYun is in state disconnection,try success");
          PrivateChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Reload the list now that the client reports it is connected.
              privateChatListComponent.onActivityCreated();
            }
          });
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
          Ln.e("RongYun is in state disconnection,try fail");
          PrivateChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              handleConnectRongyunFail();
            }
          });
        }
      });
    }
  }

  private void handleConnectRongyunFail() {
      // Empty title and a null action, so confirming only closes the dialog.
      showDialog("",
            getResources().getString(R.string.chat_room_connect_error_content),
            getResources().getString(R.string.chat_room_connect_error_oktitle), null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The order matters: extras come first because the components built in
    // onPrivateChatActivityOnCreate read targetId, nickName, cardImage and enjoyStatus, and
    // registerKeyboardListener needs the list component built there.
    super.onCreate(savedInstanceState);
    resolveIntentBundleExtras();
    setContentView(R.layout.activity_private_chat);
    onPrivateChatActivityOnCreate();
    registerKeyboardListener();

    mPresenter = new PrivateChatMainPresenterImpl(this, targetId);
    mPresenter.getUserInfo(targetId);

    // Clears this conversation's unread state in the RongIM store; onStop clears it again on the
    // way out.
    RYMessageUtil.clearRYMessageUnreadStatus(Conversation.ConversationType.PRIVATE, String.valueOf(targetId));
    // the row may be IM5's conversation (IMAgentManager's bridge): its unread count is cleared in IM5 and its row too
    ConversationManager.INSTANCE.clearUnreadStatus(String.valueOf(targetId), new IMHandleObserver<Boolean>() {
      @Override
      public void onEvent(Boolean cleared) {
        // The local conversation row goes to 0 only after the agent confirms; onError leaves the
        // row as it was.
        ConversationDao.getInstance().updateUnReadCount(targetId, 0);
      }

      @Override
      public void onError(int errType, int errCode, String errMsg) {
      }
    });

    // The header badge counts unread messages from every other conversation, excluding this one;
    // onEventRongNewMessageUnRead recomputes it.
    int unread = ConversationDao.getInstance().getUnreadCountExceptConversation(targetId);
    chatHeadComponent.renderUnreadCount(unread);

    // EventBus throws when the same subscriber registers twice, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  private void resolveIntentBundleExtras() {
    // Missing extras fall back to 0 for the id and enjoy status and to -1 for the friend-list
    // position.
    targetId = getIntent().getLongExtra("user_id", 0);
    nickName = getIntent().getStringExtra("nick_name");
    cardImage = getIntent().getStringExtra("card_image");
    enjoyStatus = getIntent().getIntExtra("KEY_ENJOY_STATUS", 0);

    friendListPosition = getIntent().getIntExtra("KEY_FRIEND_LIST_POSITION", -1);

    // Read once here; later changes arrive through the presenter callbacks and
    // AddUserBlackListEvent.
    isInBlackList = BlackListManager.getInstance().isBlackListUser(targetId);
    String source = getIntent().getStringExtra("source");
    // The analytics event fires only when the "source" extra is exactly "notification".
    if ("notification".equals(source)) {
      UmsAgent.onEvent(this, "EVENT_ZHIYA_CHATROOM_ENTER");
    }

    // A missing id or empty nickname leaves nothing to chat with, so the screen finishes.
    if (targetId == 0 || com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(nickName)) {
      finish();
    }
  }

  private void onPrivateChatActivityOnCreate() {
    // The menu dialog must exist before initChatMoreMenu adds items to it, so these three calls
    // keep this order.
    initViewComponent();
    initMoreItemDialog();
    initChatMoreMenu();
  }

  private void initViewComponent() {
    View rlRoot = findViewById(R.id.rlRoot);

    // The enjoy status reaches the header only as a boolean: zero or non-zero.
    chatHeadComponent = new ChatHeadViewImpl(rlRoot, targetId, (enjoyStatus != 0));
    chatHeadComponent.renderUserInfo(nickName, cardImage);
    privateChatListComponent = new PrivateChatListViewImpl(this, rlRoot, conversationType, targetId);
    bottomInputComponent = new BottomInputViewImpl(rlRoot, conversationType, targetId);
    // With the blacklist state known at start, the editor can be set up for a blocked or unblocked
    // chat.
    bottomInputComponent.initChatMsgEditorView(isInBlackList);

    // Runs only after all three components exist, because the listeners call across them.
    initListener();

    mOnlyEnjoyView = (OnlyEnjoyView) findViewById(R.id.only_enjoy);
    mEachEnjoyView = (EachEnjoyView) findViewById(R.id.each_enjoy);
    // Both banners start hidden and at most one is shown, depending on enjoyStatus.
    mOnlyEnjoyView.setVisibility(View.GONE);
    mEachEnjoyView.setVisibility(View.GONE);

    if (enjoyStatus == PrivateChatActivityIntent.ONLY_ENJOY) {
      mOnlyEnjoyView.show();
    } else if (enjoyStatus == PrivateChatActivityIntent.EACH_ENJOY) {
      mEachEnjoyView.show(nickName);
    }

    if (enjoyStatus == PrivateChatActivityIntent.ONLY_ENJOY || enjoyStatus == PrivateChatActivityIntent.EACH_ENJOY) {

      // The greeting row is built in memory and only handed to the list here: SEND direction, the
      // session user as sender, the current time, and an extra that flags it as a system greeting.
      Message message = new Message();
      TextMessage textMessage = TextMessage.obtain("已向对方发送打招呼");
      textMessage.setExtra("{\"isSystemGreet\":1}");
      message.setSentTime(System.currentTimeMillis());
      message.setSenderUserId(ZySessionDbHelper.getSession().getSessionUid() + "");
      message.setMessageDirection(Message.MessageDirection.SEND);
      message.setContent(textMessage);
      privateChatListComponent.addNewReceiveMessage(message, 0);
    }
  }

  private void initListener() {

    // Header callbacks: back, the "more" button and the portrait.
    chatHeadComponent.setOnChatHeadListener(new ChatHeadViewImpl.OnChatHeadListener() {
      @Override
      public void onClickBack() {
        onBackPressed();
      }

      @Override
      public void onClickHeadMore() {
        // Any header click ends the recording flag. The "more" button toggles the floating menu
        // and hides the soft keyboard and emoji panel before opening it, so they don't overlap it.
        mIsRecordIng = false;
        if (mChatMenuFloatingView.getIsFloatWinShowing()) {
          dismissFloatingDialog();
        } else {
          hideSoftKeyboard();
          bottomInputComponent.hideEmojiKeyboard();
          showFloatingDialog();
        }
      }

      @Override
      public void onClickHeadPortrait() {
        mIsRecordIng = false;
        // Opening the profile stops both voice players so audio does not keep playing behind it.
        NavActivityUtils.startFriendCenterActivity(PrivateChatActivity.this, targetId, 1);
        ZYVoicePlayer.getInstance().stopPlay();
        ZYVoiceMessagePlayer.getInstance().stopPlay();
      }
    });

    privateChatListComponent.setOnBarStatusListener(new ChatMessageListView.onBarStatusListener() {
      @Override
      public void setBarStatus(boolean status, boolean handleHistoryMsg) {
        if (handleHistoryMsg) {
          String strMsg = ChatDraftManager.getInstance().getDraft(targetId);
          if (strMsg != null && !TextUtils.isEmpty(strMsg)) {
            mInitBarExpanded = false;
            chatHeadComponent.setIsExpand(false, true);
            return;
          }
        }

        mInitBarExpanded = status;
        chatHeadComponent.setIsExpand(status, true);
      }
    });

    privateChatListComponent.setOnChatListItemListener(new ChatMessageListView.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {}

      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the clicked child's id: send-state icon opens the resend dialog, portrait
        // opens the profile, party card opens the party room, and the message body plays voice,
        // except while recording (ignored) or while the message is still SENDING (toast).
        if (view.getId() == R.id.ic_send_state) {
          List<ChatMessage> dataList = adapter.getData();
          Message msg = dataList.get(position).getMsg();
          onMessageFailedViewClick(msg, position);
        }else if(view.getId() == R.id.friend_portrait){
          NavActivityUtils.startFriendCenterActivity(PrivateChatActivity.this, targetId, 1);
          ZYVoicePlayer.getInstance().stopPlay();
          ZYVoiceMessagePlayer.getInstance().stopPlay();
        }else if (view.getId() == R.id.rlPartyContent) {
          List<ChatMessage> dataList = adapter.getData();
          Message msg = dataList.get(position).getMsg();
          onPartyMessageViewClick(msg);
        } else if (view.getId() == R.id.chat_msg) {
          if (mIsRecordIng) {
            return;
          }
          List<ChatMessage> dataList = adapter.getData();
          ChatMessage chatMessage = dataList.get(position);
          Message msg = chatMessage.getMsg();
          if (msg.getSentStatus() != Message.SentStatus.SENDING) {
            onVoiceMessageItemViewClick(msg,adapter,view, position);
          }else {

            ShowUtils.toast("消息发送中");
          }
        }
      }

      @Override
      public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.chat_msg) {

          // The chat_msg view must be a TextView or this cast throws. Returning false leaves the
          // long click unconsumed.
          TextView tvContent = (TextView) view;
          final CharSequence copyStr = tvContent.getText();
          showCopyDialog(copyStr);

        }
        return false;
      }

      @Override
      public void onReportItemClick() {
        // Report entries in the list open the same accusation dialog as the menu.
        showAccusationMenu();
      }
    });


    bottomInputComponent.setOnBottomInputListener(new BottomInputViewImpl.OnBottomInputListener() {
      @Override
      public void onStartRecord() {
        // The flag is set now, but recording starts only 100 ms later, and only if the flag is
        // still set and no guide must be shown. Example: a release at 60 ms runs onStopRecord,
        // which clears the flag, so the delayed task does nothing.
        mIsRecordIng = true;
        ApplicationUtils.mMainHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (mIsRecordIng && !bottomInputComponent.isNeedShowGuide()) {
              privateChatListComponent.scrollToBottomAndDisableScroll();
              // The header collapses only when the list holds more than 5 messages; with 5 or
              // fewer it stays as it is.
              if (privateChatListComponent.getMessageListCount() > 5){
                chatHeadComponent.setIsExpand(false, false);
              }
              bottomInputComponent.showVoiceWaveCard();
              ZYVoicePlayer.getInstance().stopPlay();
              ZYVoiceRecorder.getInstance().startRecord();
            }
          }
        }, 100);

      }

      @Override
      public void onCancelRecord() {
        mIsRecordIng = false;
        // Cancel discards the recording; onStopRecord instead passes targetId to stopRecord. Both
        // close the wave card and unlock the scrolling locked in onStartRecord.
        ZYVoiceRecorder.getInstance().cancelRecord();
        bottomInputComponent.closeVoiceWaveCard();
        privateChatListComponent.enableScroll();
      }

      @Override
      public void onStopRecord() {
        mIsRecordIng = false;
        ZYVoiceRecorder.getInstance().stopRecord(targetId);
        bottomInputComponent.closeVoiceWaveCard();
        privateChatListComponent.enableScroll();
      }
    });

  }

  @Override
  public void requestAddFriend() {
    // Offline requests stop here with a toast and never reach the presenter.
    if (!isConnected()) {
      ShowUtils.toast(R.string.no_net);
      return;
    }
    mPresenter.requestAddFriend(targetId);
  }

  @Override
  public void renderUserMessage(ZYComuserModelPtlbuf.user user, String voiceUrl, String tone, String tag) {
    // Fills the shared model with a fresh timestamp, hands it to the list and has the list rebuild
    // its rows, then renders the header.
    if (chatUserModel == null) {
      chatUserModel = ViewModelProviders.of(this).get(ChatUserModel.class);
    }
    chatUserModel.setUser(new User(user), System.currentTimeMillis());
    this.privateChatListComponent.updateFriendUserModel(chatUserModel);
    this.privateChatListComponent.modifyFriendUserModel();

    chatHeadComponent.renderUserMessage(user, voiceUrl, tone, tag);
    // Applies the bar state remembered from the list's last request once the header holds the user
    // data.
    chatHeadComponent.setIsExpand(mInitBarExpanded, false);

    // Any non-zero user status shows a dialog whose confirm button leaves the screen.
    if (user.getStatus() != 0) {
      DialogWrapper dialog = showDialog("",
              getResources().getString(R.string.dialog_closure_title),
              getResources().getString(R.string.dialog_sure),
              new Runnable() {
                @Override
                public void run() {
                  onBackPressed();
                }
              }, false);
      dialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          // Reacts only on ACTION_DOWN, so one back press causes one onBackPressed. Returning
          // false passes the key on to the dialog's own handling.
          if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
          }
          return false;
        }
      });
    }
  }

  @Override
  public void renderUserInfo(ZYComuserModelPtlbuf.user user) {
    // Same model update as renderUserMessage, but with no bar handling and no status dialog.
    if (chatUserModel == null) {
      chatUserModel = ViewModelProviders.of(this).get(ChatUserModel.class);
    }
    chatUserModel.setUser(new User(user), System.currentTimeMillis());
    this.privateChatListComponent.updateFriendUserModel(chatUserModel);
    this.privateChatListComponent.modifyFriendUserModel();
    chatHeadComponent.renderUserInfo(user);
  }

  private void registerKeyboardListener() {
    // Registration comes before setting the listener; both live on the list component.
    privateChatListComponent.registerKeyboardListener();
    privateChatListComponent.setOnKeyboardChangedListener(new PrivateChatListViewImpl.OnKeyboardChangedListener() {
      @Override
      public void onKeyboardShow() {
        // Showing the keyboard collapses the header and scrolls to the newest message so it stays
        // visible above the input.
        chatHeadComponent.setIsExpand(false, true);
        privateChatListComponent.scrollToBottom();
        bottomInputComponent.onKeyboardShow(true);
      }

      @Override
      public void onKeyboardHide() {
        // After back was pressed the hide is ignored, so the input isn't relaid out while the
        // screen is closing.
        if (!mIsBackPressed) {
          bottomInputComponent.onKeyboardShow(false);
        }
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventVoicePlayerStateChanged(VoicePlayerStateChangedEvent voicePlayerStateChangedEvent) {
    // Any voice player state change makes the list rebuild its rows.
    this.privateChatListComponent.modifyFriendUserModel();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMessagePlayerStateChanged(MessagePlayerStateChangedEvent event) {
    // WANT_TO_PLAY and PLAYING count as playing; every other status clears playingUri, so the list
    // stops the animation.
    boolean playing = event.status == ZYVoiceMessagePlayer.PlayerStatus.CURRENT_STATUS_WANT_TO_PLAY
            || event.status == ZYVoiceMessagePlayer.PlayerStatus.CURRENT_STATUS_PLAYING;
    playingUri = playing ? event.url : null;
    this.privateChatListComponent.modifyFriendUserModel();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventVoiceMediaPlayerStateChanged(MessageEvent2 event) {
    // For this player, PREPARING, BUFFERING and PLAYING count as playing. Both handlers write the
    // same static field, so the latest event from either player wins.
    boolean playing = event.getType() == ZYVoicePlayer.PlayerStatus.PREPARING
            || event.getType() == ZYVoicePlayer.PlayerStatus.BUFFERING
            || event.getType() == ZYVoicePlayer.PlayerStatus.PLAYING;
    playingUri = playing ? event.getContent() : null;
    this.privateChatListComponent.modifyFriendUserModel();
  }

  private boolean isKeyboardShown(View rootView) {
    // The threshold is 100 dp converted to pixels. Example: density 3.0 gives 300 px, so a 800 px
    // gap between the root's bottom and the visible frame's bottom counts as shown, a 120 px gap
    // does not.
    final int softKeyboardHeight = 100;
    Rect r = new Rect();
    rootView.getWindowVisibleDisplayFrame(r);
    DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
    int heightDiff = rootView.getBottom() - r.bottom;
    return heightDiff > softKeyboardHeight * dm.density;
  }

  private void initMoreItemDialog() {
    // The menu dialog uses its own style; the layout params from FLoatWindowBuilder are kept in
    // mLayoutParams and applied to the dialog's window.
    mChatMenuFloatingView = new ChatMenuFloatingView(this, R.style.floating_dialog);
    mLayoutParams = FLoatWindowBuilder.getFloatingLayoutParams(this);
    Window window = mChatMenuFloatingView.getWindow();
    window.setAttributes(mLayoutParams);
  }

  public void initChatMoreMenu() {
    // Adds the user-center item, one of block or unblock, and the report item. In the blacklist
    // group it adds one entry and removes the other, so running it again after a state change
    // swaps the entry.
    mChatMenuFloatingView.addCustomMenuItem(getResources().getString(R.string.go_user_center), new ChatMenuFloatingView.IOptionClickListener() {
      @Override
      public void doOptionClick() {
        mPresenter.goUserCenter(targetId);
      }
    }, ChatMenuFloatingView.MenuItemGroup.User);

    if (!isInBlackList) {
      mChatMenuFloatingView.addCustomMenuItem(getResources().getString(R.string.add_user_black_list), new ChatMenuFloatingView.IOptionClickListener() {
        @Override
        public void doOptionClick() {
          UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_MENU_BLOCK_CLICK");
          // Blocking needs confirmation; the presenter is called only from the dialog's confirm
          // action.
          showPosiNaviDialog("",
                  getResources().getString(R.string.sure_add_black_list),
                  getResources().getString(R.string.dialog_cancel),
                  getResources().getString(R.string.dialog_sure),
                  new Runnable() {
                    public void run() {
                      mPresenter.addUserBlackList(targetId);
                    }
                  }, true);
        }
      }, ChatMenuFloatingView.MenuItemGroup.Black);
      mChatMenuFloatingView.removeCustomMenuItem(getResources().getString(R.string.remove_user_black_list), ChatMenuFloatingView.MenuItemGroup.Black);
    } else {
      mChatMenuFloatingView.addCustomMenuItem(getResources().getString(R.string.remove_user_black_list), new ChatMenuFloatingView.IOptionClickListener() {
        @Override
        public void doOptionClick() {
          // Unblocking goes straight to the presenter with no confirmation.
          UmsAgent.onEvent(PrivateChatActivity.this, "EVENT_ZHIYA_CHATROOM_UNBLOCKCLICK");
          mPresenter.removeUserBlackList(targetId);
        }
      }, ChatMenuFloatingView.MenuItemGroup.Black);
      mChatMenuFloatingView.removeCustomMenuItem(getResources().getString(R.string.add_user_black_list), ChatMenuFloatingView.MenuItemGroup.Black);
    }
    mChatMenuFloatingView.addCustomMenuItem(getResources().getString(R.string.accusation_user), new ChatMenuFloatingView.IOptionClickListener() {
      @Override
      public void doOptionClick() {
        UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_MENU_REPORT_CLICK");
        mPresenter.accusationUser(targetId);
      }
    }, ChatMenuFloatingView.MenuItemGroup.Accusation);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRongMessageReceive(RongYunMessageEvent event) {
    // A null event or null message is ignored.
    if (event == null || event.message == null) {
      return;
    }
    // The target id must be numeric or parseLong throws; messages for other conversations are
    // ignored.
    if (targetId == Long.parseLong(event.message.getTargetId())) {
      if (privateChatListComponent != null) {
        privateChatListComponent.addNewReceiveMessage(event.message, event.left);
      }
      // Only received messages that carry UserInfo update the header; a null portrait becomes "".
      if (chatHeadComponent != null && event.message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
        MessageContent content = event.message.getContent();
        if (content != null && content.getUserInfo() != null) {
          UserInfo userInfo = content.getUserInfo();
          nickName = userInfo.getName();
          cardImage = userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString();
          chatHeadComponent.renderUserInfo(nickName, cardImage);
        }
      }
      // Once a voice media message is SENT, its local recording is deleted. Any failure here, such
      // as a wrong content type or an unresolvable path, is only logged.
      if (event.message.getSentStatus() == Message.SentStatus.SENT && !com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(event.message.getObjectName()) && event.message.getObjectName().equals("app:VoiceMediaMessage")) {
        try {
          deleteUri(((VoiceMediaMessageContent) event.message.getContent()).getLocalPath());
        } catch (Exception e) {
          Ln.e(e);
        }

      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventAddUserBlackList(AddUserBlackListEvent event) {
    // A null event is ignored.
    if (event == null) {
      return;
    }
    // onBackPressed sets this flag before posting its own AddUserBlackListEvent, so that event and
    // any later one are ignored by this screen.
    if (mIsBackPressed) {
      return;
    }
    // Rebuilds the menu and editor for the new state. Becoming blacklisted also drops the friend
    // state; becoming unblocked does not restore it.
    isInBlackList = event.isBlackList;
    initChatMoreMenu();
    bottomInputComponent.initChatMsgEditorView(isInBlackList);
    if (isInBlackList) {
      showAddFriendView();
      deleteCustomMenuFriendHandle();
      isFriend = false;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRongNewMessageUnRead(RongNewMessageUnReadEvent event) {

    // Same count as in onCreate: unread messages from all other conversations.
    int unread = ConversationDao.getInstance().getUnreadCountExceptConversation(targetId);
    chatHeadComponent.renderUnreadCount(unread);

  }


  private void deleteUri(Uri uri) {
    if (uri.toString().startsWith("content://")) {
      getContentResolver().delete(uri, null, null);
    } else {
      File file = new File(getRealFilePath(uri));
      if (file.exists() && file.isFile()) {
        file.delete();
      }
    }
  }


  private String getRealFilePath(final Uri uri) {
    if (null == uri) return null;
    final String scheme = uri.getScheme();
    String data = null;
    if (scheme == null) {
      data = uri.getPath();
    } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
      data = uri.getPath();
    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
      Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
      if (null != cursor) {
        if (cursor.moveToFirst()) {
          int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
          if (index > -1) {
            data = cursor.getString(index);
          }
        }
        cursor.close();
      }
    }
    return data;
  }

  public void showCopyDialog(final CharSequence copyStr) {
    // Only on confirm is the text copied, labelled with the app name. If the clipboard service is
    // null, nothing is copied and no toast is shown.
    showPosiNaviDialog("", getResources().getString(R.string.chat_message_long_click_copy),
            getResources().getString(R.string.dialog_cancel), "复制", new Runnable() {
              @Override
              public void run() {
                ClipboardManager cmb = (ClipboardManager) ApplicationContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                  cmb.setPrimaryClip(ClipData.newPlainText(getResources().getString(R.string.app_name), copyStr));
                  toast(getResources().getString(R.string.has_copy_chat_content));
                }
              }
            });
  }

  @SuppressLint("CheckResult")
  @Override
  protected void onResume() {
    // On the first resume the model is seeded from the local database copy of the user; the
    // relationship is fetched again on every resume.
    super.onResume();
    if (chatUserModel == null) {
      chatUserModel = ViewModelProviders.of(this).get(ChatUserModel.class);
      User user = UserDao.getInstance().getUserByUid(targetId);
      chatUserModel.setUser(user, System.currentTimeMillis());
      privateChatListComponent.updateFriendUserModel(chatUserModel);
    }
    mPresenter.getRelations(targetId);
    tryWhenRongYunDisconnect();
    topInstance = this;
    addNetWorkChangeEvent();
  }


  @Override
  protected void onPause() {
    // Stops both players and the recorder whenever the screen leaves the foreground; stopRecord
    // gets 0 here where onStopRecord passes targetId.
    super.onPause();
    topInstance = null;
    removeNetWorkChangeEvent();

    ZYVoicePlayer.getInstance().stopPlay();
    ZYVoiceMessagePlayer.getInstance().stopPlay();
    ZYVoiceRecorder.getInstance().stopRecord(0);

    if (isFinishing()) {
      // The friend list is refreshed only when it opened this screen, the relationship has been
      // loaded, and the user is not a friend at leave time.
      if (friendListPosition != -1 && !isFriend && mIsInitRelations){
        EventBus.getDefault().post(new RefreshFriendListEvent(friendListPosition));
      }
      onResourceDestroy();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Clears unread again so messages received while the screen was open don't stay counted as
    // unread.
    RYMessageUtil.clearRYMessageUnreadStatus(conversationType, String.valueOf(targetId));
  }

  @Override
  protected void onDestroy() {
    // Resources are released before the framework's onDestroy runs.
    onResourceDestroy();
    super.onDestroy();
  }

  /**
   * Reached from onBackPressed, from onPause when finishing and from onDestroy, so it can run more
   * than once; the isRegistered check keeps the EventBus unregister from running a second time.
   */
  private void onResourceDestroy() {
    if (mChatMenuFloatingView != null) {
      mChatMenuFloatingView.releaseMenuView();
    }
    privateChatListComponent.onActivityDestroyed();
    if (mPresenter != null) {
      mPresenter.onDestroy();
    }

    if (chatHeadComponent != null) {
      chatHeadComponent.onLifeCycleDestroy();
    }
    if (privateChatListComponent != null) {
      privateChatListComponent.onLifeCycleDestroy();
    }
    if (bottomInputComponent != null) {
      bottomInputComponent.onLifeCycleDestroy();
    }

    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  private void showFloatingDialog() {
    try {
      // Not shown while finishing; any exception from showing is logged and swallowed.
      if (mChatMenuFloatingView != null && !isFinishing()) {
        mChatMenuFloatingView.showMenuView();
      }
    } catch (Exception e) {
      Ln.e("%s catch Exception : %s", getClass().getName(), e.toString());
    }
  }

  private void dismissFloatingDialog() {
    try {
      // Skipped while finishing; only IllegalArgumentException is caught, unlike
      // showFloatingDialog, which catches all exceptions.
      if (mChatMenuFloatingView != null && !isFinishing()) {
        mChatMenuFloatingView.dismissMenuView();
      }
    } catch (IllegalArgumentException e) {
      Ln.e("%s catch Exception : %s", getClass().getName(), e.toString());
    }
  }

  @Override
  public void showAccusationMenu() {
    // A new dialog each time; the chosen reason comes back through onAccusationSelected.
    mAccusationDialog = new ChatAccusationUserView(this, R.style.AssusationDialog);
    this.mAccusationDialog.setOnAccusationItemSelect(this);
    mAccusationDialog.show();
  }

  public void setCanSendMessage(boolean canSend) {
    bottomInputComponent.setSendBtnEnabled(canSend);
  }

  @Override
  public void addUserToBlackListSuccess() {
    // Updates the state, shows the add-friend bar, drops the remove-friend item and disables
    // sending, then swaps the blacklist menu entry to unblock.
    isInBlackList = true;
    showAddFriendView();
    deleteCustomMenuFriendHandle();
    isFriend = false;
    setCanSendMessage(false);
    mChatMenuFloatingView.removeCustomMenuItem(getResources().getString(R.string.add_user_black_list), ChatMenuFloatingView.MenuItemGroup.Black);
    mChatMenuFloatingView.addCustomMenuItem(getResources().getString(R.string.remove_user_black_list), new ChatMenuFloatingView.IOptionClickListener() {
      @Override
      public void doOptionClick() {
        mPresenter.removeUserBlackList(targetId);
      }
    }, ChatMenuFloatingView.MenuItemGroup.Black);
    Toast.makeText(this, getResources().getString(R.string.add_user_black_list_success), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void removeUserToBlackListSuccess() {
    // Sending is enabled again and the entry swapped back to block with its confirmation dialog;
    // the friend state is left unchanged.
    UmsAgent.onEvent(this, "EVENT_ZHIYA_CHATROOM_UNBLOCKCLICK");
    isInBlackList = false;
    setCanSendMessage(true);
    mChatMenuFloatingView.removeCustomMenuItem(getResources().getString(R.string.remove_user_black_list), ChatMenuFloatingView.MenuItemGroup.Black);
    mChatMenuFloatingView.addCustomMenuItem(getResources().getString(R.string.add_user_black_list), new ChatMenuFloatingView.IOptionClickListener() {
      @Override
      public void doOptionClick() {
        UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_MENU_BLOCK_CLICK");
        showPosiNaviDialog("",
                getResources().getString(R.string.sure_add_black_list),
                getResources().getString(R.string.dialog_cancel),
                getResources().getString(R.string.dialog_sure),
                new Runnable() {
                  public void run() {
                    mPresenter.addUserBlackList(targetId);
                  }
                }, true);
      }
    }, ChatMenuFloatingView.MenuItemGroup.Black);
    Toast.makeText(this, getResources().getString(R.string.cancel_add_user_black_list_success), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void addUserToBlackListFail(BaseSceneWrapper.SceneException e) {
    // When offline, the no-network toast replaces the failure message.
    if (!isConnected()) {
      ShowUtils.toast(R.string.no_net);
      return;
    }
    Toast.makeText(this, getResources().getString(R.string.add_user_black_list_fail), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void removeUserToBlackListFail() {
    Toast.makeText(this, getResources().getString(R.string.cancel_add_user_black_list_fail), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onNoNetTip() {
    ShowUtils.toast(R.string.no_net);
  }

  @Override
  public void onShowRelations(boolean isF) {
    // A friend hides the add-friend bar and gets the remove-friend menu item; a non-friend sees
    // the bar. mIsInitRelations then allows the friend-list refresh in onPause.
    if (isF) {
      hideAddFriendView();
      addCustomMenuFriendHandle();
    } else {
      showAddFriendView();
    }
    isFriend = isF;
    mIsInitRelations = true;
  }

  @Override
  public void onShowUserInfo(ZYComuserModelPtlbuf.user u) {
  }

  @Override
  public void onAddFriendSuccess() {
    hideAddFriendView();
    addCustomMenuFriendHandle();
    toast("已添加为好友");
    isFriend = true;
  }

  @Override
  public void onRemoveFriendSuccess() {
    showAddFriendView();
    deleteCustomMenuFriendHandle();
    toast("已将对方移除");
    isFriend = false;
  }

  @Override
  public void handleSendMessageError(int sceneErrorCode) {
    // Code 405 shows the blacklist toast; every other code shows the generic network error.
    if (sceneErrorCode == 405) {
      toast(getResources().getString(R.string.other_add_you_to_black_list));
    } else {
      toast(getResources().getString(R.string.net_error));
    }
  }

  @Override
  public void goUserCenter(long userId) {
    NavActivityUtils.startFriendCenterActivity(this, userId, 1);
  }

  @Override
  public void onAccusationSelected(int position, String content, String type) {
    // The request is bound to the activity lifecycle until DESTROY, and both subscription and
    // results run on the main thread.
    ModuleServiceUtil.UserService.module.sendITReportUserScene(targetId, content, type)
            .bindActivityLife(this, ActivityEvent.DESTROY)
            .asObservable()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Disposable>() {
              @Override
              public void accept(Disposable disposable) throws Exception {
                if (reportObserver != null) {
                  reportObserver.unSubscribe();
                }
              }
            })
            .subscribe(createReportObs());
  }

  private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseReportUser>> createReportObs() {
    // The new observer is stored in reportObserver before being returned.
    reportObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseReportUser>>() {
      @Override
      public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseReportUser> response) {
        handleSucceed(response.getResp());
      }

      @Override
      public void onFailed(BaseSceneWrapper.SceneException e) {
        toast(getResources().getString(R.string.no_net));
      }

      private void handleSucceed(ZYUserBusinessPtlbuf.ResponseReportUser resp) {
        // Success needs a response with an rcode equal to 0; a null response, a missing rcode, a
        // non-zero rcode or a failed request all show the no-network toast.
        if (resp != null && resp.hasRcode() && resp.getRcode() == 0) {
          ShowUtils.toast(getResources().getString(R.string.accusation_user_success));
          if (mAccusationDialog != null && mAccusationDialog.isShowing()) {
            mAccusationDialog.dismiss();
          }
        } else {
          toast(getResources().getString(R.string.no_net));
        }
      }
    };
    return reportObserver;
  }


  private void showAddFriendView() {
    privateChatListComponent.showAddFriendView();
  }

  private void hideAddFriendView() {
    privateChatListComponent.hideAddFriendView();
  }

  /**
   * Lives in the Love group; does nothing before the menu exists.
   */
  private void addCustomMenuFriendHandle() {
    if (mChatMenuFloatingView != null) {
      mChatMenuFloatingView.addCustomMenuItem(getResources().getString(R.string.remove_friend), new ChatMenuFloatingView.IOptionClickListener() {
        @Override
        public void doOptionClick() {
          UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_MENU_DELETEFRIEND_CLICK");
          showPosiNaviDialog("确认将对方从好友列表移除？",
                  "",
                  "取消",
                  "确认",
                  new Runnable() {
                    public void run() {
                      // The network is checked when the user confirms, not when the item is
                      // tapped.
                      if (!isConnected()) {
                        ShowUtils.toast(R.string.no_net);
                        return;
                      }
                      mPresenter.requestRemoveFriend(targetId);
                    }
                  }, true);
        }
      }, ChatMenuFloatingView.MenuItemGroup.Love);
    }
  }

  private void deleteCustomMenuFriendHandle() {
    if (mChatMenuFloatingView != null) {
      mChatMenuFloatingView.removeCustomMenuItem(getResources().getString(R.string.remove_friend), ChatMenuFloatingView.MenuItemGroup.Love);
    }
  }

  @Override
  public void onBackPressed() {
    // The flag comes first so keyboard-hide callbacks and the blacklist event posted below are
    // ignored by this screen. Then the draft is saved, the blacklist state broadcast, resources
    // released, and super closes the activity.
    mIsBackPressed = true;
    bottomInputComponent.hideKeyboard();
    hideSoftKeyboard();
    bottomInputComponent.saveDraft();
    AddUserBlackListEvent event = new AddUserBlackListEvent(targetId, isInBlackList);
    EventBus.getDefault().post(event);
    onResourceDestroy();
    super.onBackPressed();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // On each touch down, a touch inside the message list hides both keyboards, and any touch
    // closes an open menu; the event is still dispatched normally.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      if (privateChatListComponent.isViewContains((int) ev.getRawX(), (int) ev.getRawY())) {
        hideSoftKeyboard();
        bottomInputComponent.hideEmojiKeyboard();
      }

      if (mChatMenuFloatingView != null && mChatMenuFloatingView.getIsFloatWinShowing()) {
        mChatMenuFloatingView.dismissMenuView();
      }
    }
    return super.dispatchTouchEvent(ev);
  }


  public void onMessageFailedViewClick(final Message message, final int position) {
    // Showing the dialog also stops the message player and recorder. On confirm, only FAILED
    // messages are resent, and while blacklisted only a toast is shown. For type 4, the stored
    // copy is deleted first, its row removed, its id reset to 0, then it is sent again; a false
    // delete result or an error shows a toast. Other types are resent as they are.
    Dialog dialog = CommonDialog.createConfirmDialog(PrivateChatActivity.this, getResources().getString(R.string.warm_tip),
            getResources().getString(R.string.resend_msg), null, new Runnable() {
              @Override
              public void run() {
                if (message != null && message.getSentStatus().equals(Message.SentStatus.FAILED)) {
                  if (isInBlackList) {
                    Toast.makeText(PrivateChatActivity.this, getResources().getString(R.string.other_add_you_to_black_list), Toast.LENGTH_SHORT).show();
                  } else {
                    if (RYMessageUtil.getRyMsgType(message) == 4) {
                      RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                          if (aBoolean) {
                            privateChatListComponent.removeItem(position);
                            message.setMessageId(0);
                            RYMessageUtil.sendRYMessage(message, RYMessageUtil.getRyMsgType(message), mPresenter.getRongYunMsgCallBack());
                          } else {
                            toast("重新发送失败");
                          }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                          toast("重新发送失败");
                        }
                      });
                    } else {
                      RYMessageUtil.sendRYMessage(message, RYMessageUtil.getRyMsgType(message), mPresenter.getRongYunMsgCallBack());
                    }
                  }
                }
              }
            });
    SafeDialog safeDialog = new SafeDialog(PrivateChatActivity.this, dialog);
    safeDialog.show();
    ZYVoiceMessagePlayer.getInstance().stopPlay();
    ZYVoiceRecorder.getInstance().stopRecord(targetId);
  }

  private void onPartyMessageViewClick(final Message message) {
    // Only an "app:PartyInvitationMsg" with a non-empty party id that parses to a positive long
    // opens the room; parse errors are logged. The analytics event fires on every click.
    if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(message.getObjectName())
            && message.getObjectName().equals("app:PartyInvitationMsg")) {
      PartyInvitationMessage content = (PartyInvitationMessage) message.getContent();
      if (!TextUtils.isNullOrEmpty(content.getPartyId())) {
        try {
          long partyId = Long.parseLong(content.getPartyId());
          if (partyId > 0) {
            NavActivityUtils.startPartyRoomActivity(this, partyId);
          }
        } catch (Exception e) {
          Ln.e(e);
        }
      }
    }
    UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_PARTYNOTIFY_CLICK");
  }

  public void onVoiceMessageItemViewClick(final Message message, BaseQuickAdapter adapter, View v, final int position) {
    // Handles two kinds of voice message with two players. Clicking the one already loaded is
    // ignored while preparing, stops it while playing, and restarts it otherwise. A different
    // VoiceMessage plays at once, while a different media message plays only after buffering. Both
    // kinds are marked listened and stored without a callback.
    if ((message.getContent() instanceof VoiceMessage)) {

      String msgUrl = ((VoiceMessage) message.getContent()).getUri().toString();
      String currentPlayUrl = ZYVoiceMessagePlayer.getInstance().getPlayingUrl();
      if (currentPlayUrl != null && currentPlayUrl.equals(msgUrl)) {
        if (ZYVoiceMessagePlayer.getInstance().isPreparing()) {
          return;
        } else if (ZYVoiceMessagePlayer.getInstance().isPlaying()) {
          ZYVoiceMessagePlayer.getInstance().stopPlay();
        } else {
          ZYVoiceMessagePlayer.getInstance().playUrl(msgUrl, false);
        }
      } else {
        ZYVoiceMessagePlayer.getInstance().playUrl(msgUrl, false);
      }
      message.getReceivedStatus().setListened();
      RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
    }
    if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(message.getObjectName())
            && message.getObjectName().equals("app:VoiceMediaMessage")) {

      Uri uri;
      // A failed send plays the local recording; any other status plays the media URL. A null URI
      // skips playback and listened marking.
      if (message.getSentStatus() == Message.SentStatus.FAILED) {
        uri = ((VoiceMediaMessageContent) message.getContent()).getLocalPath();
      } else {
        uri = ((VoiceMediaMessageContent) message.getContent()).getMediaUrl();
      }
      if (uri != null) {
        String msgUrl = uri.toString();
        String currentPlayUrl = ZYVoicePlayer.getInstance().getPlayingUrl();

        if (currentPlayUrl != null && currentPlayUrl.equals(msgUrl)) {
          if (ZYVoicePlayer.getInstance().isPreparing()) {
            return;
          } else if (ZYVoicePlayer.getInstance().isPlaying()) {
            ZYVoicePlayer.getInstance().stopPlay();
          } else {
            ZYVoicePlayer.getInstance().playUrl(msgUrl, false);
          }
        } else {
          ZYVoicePlayer.getInstance().playUrlAfterBufferFinish(msgUrl, false);
        }
        message.getReceivedStatus().setListened();
        RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
      }
    }

  }


  /**
   * Returns targetId.
   */
  public long getUserId_2() {
    return targetId;
  }

  private void addNetWorkChangeEvent() {
    // One listener is created and reused; it is registered on each onResume and removed on each
    // onPause.
    if (mNetStateListener == null) {
      mNetStateListener = new NetWorkChangeListener();
    }
    ModuleServiceUtil.HostService.module.addNetworkEventListener(mNetStateListener);
  }

  private void removeNetWorkChangeEvent() {
    if (mNetStateListener != null) {
      ModuleServiceUtil.HostService.module.removeNetworkEventListener(mNetStateListener);
    }
  }

  public boolean isConnected() {
    // Delegates to the host module's network check.
    return (ModuleServiceUtil.HostService.module.isNetworkConnected() == true);
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case REQUEST_PERMISSIONS:
        // Only the first result is checked; an empty result array shows nothing.
        if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
          ShowUtils.toast("没有录音权限，请在系统设置中开启");
        }
        break;

    }
  }

  /**
   * Network listener from the host module, registered while the screen is resumed.
   */
  class NetWorkChangeListener extends IOnNetworkChange.Stub {
    @Override
    public void fireState(int network) throws RemoteException {
      Ln.d("fireState state=%s", network);
      // Stores every reported state; a toast is shown only for 0.
      netState = network;
      // 0 means no network
      if (netState == 0) {
        toast(getResources().getString(R.string.no_net));
      }
    }
  }

}
