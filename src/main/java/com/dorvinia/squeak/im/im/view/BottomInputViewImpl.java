/*
 * Bottom input bar of a chat screen: it looks up views in the parent layout, inflates the
 * emoji/text editor panel from a ViewStub on demand, and sends text or recorded voice messages to
 * the conversation through RYMessageUtil with Rong IM callbacks. The constructor registers on the
 * default EventBus, so recorder events (finished recording, volume, time up) reach it on the main
 * thread, and onLifeCycleDestroy hands the target id to the panel and unregisters. Recording
 * start, stop and cancel from the editor panel are forwarded to an optional OnBottomInputListener.
 * Several methods dereference chatEmojiPanelView without a check, so initChatMsgEditorView has to
 * run before them.
 */
package com.dorvinia.squeak.im.im.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.event.RecorderGetVolumeEvent;
import com.dorvinia.squeak.common.base.event.MediaEvent;
import com.dorvinia.squeak.common.base.event.RecorderTimeUpEvent;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;
import com.dorvinia.squeak.im.im.contract.IBottomInputComponent;
import com.dorvinia.squeak.im.im.emoji.widget.ChatEmojiPanelView;
import com.dorvinia.squeak.im.im.manager.ChatDraftManager;
import com.dorvinia.squeak.im.im.presenter.BottomInputPresenterImpl;
import com.dorvinia.squeak.im.im.view.widgets.ChatMessageVoiceWaveView;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class BottomInputViewImpl extends BaseMvpComponent implements
        IBottomInputComponent.IView, ChatEmojiPanelView.OnSendMsgListener {
    private Context mContext;
    private TextView mTvSendVoiceTip;
    private LinearLayout mLlVoiceWave;
    private ChatMessageVoiceWaveView mVoiceWaveView;
    private IBottomInputComponent.IPresenter mPresenter = null;
    private Conversation.ConversationType mConversationType;
    /**
     * Other party's id; it is also the draft key, the send target and the value matched against a
     * MediaEvent's duration.
     */
    private long mTargetId;
    private ViewStub chatMsgEditorViewStub;
    /**
     * Null until the first initChatMsgEditorView call; a ViewStub can be inflated only once, so
     * the inflated layout is kept here and reused.
     */
    private View charMsgLayout;
    public static final int MSG_MAX_BYTES = 420;//消息最大字节数
    private OnBottomInputListener onBottomInputListener;
    private ChatEmojiPanelView chatEmojiPanelView;

    /**
     * The view lookups run before the presenter is created, and the isRegistered check keeps
     * EventBus from throwing on a second registration of the same subscriber.
     */
    public BottomInputViewImpl(View parentView, Conversation.ConversationType conversationType, long targetId) {
        mContext = parentView.getContext();
        mConversationType = conversationType;
        mTargetId = targetId;
        initView(parentView);
        mPresenter = new BottomInputPresenterImpl(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setOnBottomInputListener(OnBottomInputListener onBottomInputListener) {
        this.onBottomInputListener = onBottomInputListener;
    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    /**
     * Only looks up views; the editor panel is not inflated here.
     */
    private void initView(View parentView) {
        mTvSendVoiceTip = parentView.findViewById(R.id.tvSendVoiceTip);
        mLlVoiceWave = parentView.findViewById(R.id.llVoiceWave);
        mVoiceWaveView = parentView.findViewById(R.id.voiceWaveView);
        chatMsgEditorViewStub = (ViewStub) parentView.findViewById(R.id.chat_msg_editor_viewstub);
    }

    /**
     * Safe to call again: the stub is inflated only the first time, but the panel is looked up and
     * reinitialised with the stored draft on each call, and sending is disabled when
     * isAddBlackList is true.
     */
    @Override
    public void initChatMsgEditorView(boolean isAddBlackList) {
        if (null == charMsgLayout) {
            charMsgLayout = chatMsgEditorViewStub.inflate();
        }
        chatEmojiPanelView = (ChatEmojiPanelView) charMsgLayout.findViewById(R.id.chat_msg_editor_panel);
        chatEmojiPanelView.onActivityCreate(ChatDraftManager.getInstance().getDraft(mTargetId));
        chatEmojiPanelView.setMaxBytes(MSG_MAX_BYTES);

        chatEmojiPanelView.setOnSendMsgListener(this);

        chatEmojiPanelView.setSendBtnEnabled(!isAddBlackList);
        chatEmojiPanelView.setVoiceWaveCardView(mLlVoiceWave, mVoiceWaveView, mTvSendVoiceTip);
    }

    /**
     * Does nothing when the panel is not inflated yet or its editor frame is hidden.
     */
    @Override
    public void hideKeyboard() {
        if (null != chatEmojiPanelView && chatEmojiPanelView.isEditorFrameVisible()) {
            chatEmojiPanelView.hideEmojiKeyboard();
            chatEmojiPanelView.hideSoftKeyboard();
        }

    }

    @Override
    public boolean isNeedShowGuide() {
        return chatEmojiPanelView.isShowRecordVoiceTip();
    }

    @Override
    public void showVoiceWaveCard() {
        chatEmojiPanelView.showVoiceWaveCard();
    }

    @Override
    public void closeVoiceWaveCard() {
        chatEmojiPanelView.closeVoiceWaveCard();
    }

    @Override
    public void onKeyboardShow(boolean isShow) {
        chatEmojiPanelView.onShowKeyboardListener(isShow);
    }

    @Override
    public void setSendBtnEnabled(boolean isAddBlackList) {
        chatEmojiPanelView.setSendBtnEnabled(isAddBlackList);
    }

    @Override
    public void hideEmojiKeyboard() {
        if (chatEmojiPanelView != null) {
            chatEmojiPanelView.hideEmojiKeyboard();
        }
    }

    @Override
    public void saveDraft() {
        if (null != chatEmojiPanelView) {
            chatEmojiPanelView.saveDraft(mTargetId);
        }
    }

    /**
     * Acts only on state index 4 with a URI, and only when the event's duration value equals
     * mTargetId; event.getCount() is passed on to sendRYMediaMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecorderStateChanged(MediaEvent event) {
        // 状态 4：录音成功
        if (event.getIndex() == 4 && event.getUri() != null && event.getDuration() == mTargetId) {
            Uri uri = event.getUri();

            // extra stays null if building the JSON fails, and the message is still sent.
            String extra = null;
            try {
                JSONObject extraJSON = new JSONObject();
                extraJSON.put("source", "android");
                extra = extraJSON.toString();
            } catch (Exception e) {
                Ln.e(e);
            }
            RYMessageUtil.sendRYMediaMessage(mConversationType, String.valueOf(mTargetId), uri,
                    event.getCount(), extra, new IRongCallback.ISendMediaMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            // Error code 405 shows the blacklist toast and any other code shows
                            // the network-error toast; the other callbacks do nothing.
                            if (errorCode.getValue() == 405) {
                                ShowUtils.toast(mContext.getResources().getString(R.string.other_add_you_to_black_list));
                            } else {
                                ShowUtils.toast(mContext.getResources().getString(R.string.net_error));
                            }
                        }

                        @Override
                        public void onProgress(Message message, int i) {

                        }

                        @Override
                        public void onCanceled(Message message) {

                        }
                    });
        }
    }

    /**
     * Forwards the recorder level from event.getDb() to the panel; the panel must already be
     * inflated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecorderGetVolume(RecorderGetVolumeEvent event) {
        chatEmojiPanelView.setVolume(event.getDb());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecorderTimeUp(RecorderTimeUpEvent event) {
        chatEmojiPanelView.callTouchUpIfNeed();
    }

    @Override
    public void onStartRecord() {
        if (null != onBottomInputListener) {
            onBottomInputListener.onStartRecord();
        }
    }

    /**
     * A cancelled recording maps to onCancelRecord and any other finish maps to onStopRecord;
     * nothing is called when no listener is set.
     */
    @Override
    public void onFinishRecord(boolean isCancelRecorder) {
        if (!isCancelRecorder) {
            if (null != onBottomInputListener) {
                onBottomInputListener.onStopRecord();
            }
        } else {
            if (null != onBottomInputListener) {
                onBottomInputListener.onCancelRecord();
            }
        }
    }

    /**
     * Sends only when limitTitle is empty; otherwise the call returns without sending anything.
     */
    @Override
    public void onTextMsgSend(String content, JSONArray whiteListArray, String limitTitle) {
        if (TextUtils.isEmpty(limitTitle)) {

            String extra = null;
            try {
                JSONObject extraJSON = new JSONObject();
                extraJSON.put("source", "android");
                extra = extraJSON.toString();
            } catch (Exception e) {
                Ln.e(e);
            }
            // The content is trimmed before sending, and the extra JSON and error toasts are the
            // same as on the voice path.
            RYMessageUtil.sendRYTextMessage(mConversationType, String.valueOf(mTargetId), content.trim(), extra, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    if (errorCode.getValue() == 405) {
                        ShowUtils.toast(mContext.getResources().getString(R.string.other_add_you_to_black_list));
                    } else {
                        ShowUtils.toast(mContext.getResources().getString(R.string.net_error));
                    }
                }

                @Override
                public void onProgress(Message message, int i) {

                }

                @Override
                public void onCanceled(Message message) {

                }
            });
        }
    }

    /**
     * Hands mTargetId to the panel's destroy hook, then unregisters from EventBus so no recorder
     * events arrive after teardown.
     */
    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        if (null != chatEmojiPanelView) {
            chatEmojiPanelView.onActivityDestroy(mTargetId);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Implemented by the host screen to react to recording start, normal stop and cancel.
     */
    public interface OnBottomInputListener {
        void onStartRecord();

        void onStopRecord();

        void onCancelRecord();
    }
}
