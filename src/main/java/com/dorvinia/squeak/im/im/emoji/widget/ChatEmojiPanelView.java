/*
 * Chat input bar that switches between a text mode (edit box, emoji toggle, send button) and a
 * hold-to-talk voice mode, and opens an emoji panel sized to the measured soft-keyboard height.
 * Typed text goes out through OnSendMsgListener after emoji spans are turned back into text.
 * Touches on the voice button start and finish recording through the same listener, and dragging
 * the finger outside the button turns the finish into a cancel, which is mirrored on a voice-wave
 * card supplied from outside. The host calls onActivityCreate to start keyboard measuring and
 * restore a draft, and onActivityDestroy to stop it and store the draft. Whether the emoji panel
 * is open is kept only in the panel's layout height.
 */
package com.dorvinia.squeak.im.im.emoji.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.ui.ViewUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.live.party.utils.PartyTextUtils;
import com.dorvinia.squeak.common.base.utils.PermissionUtil;
import com.dorvinia.squeak.common.base.utils.emoji.EmojiHelper;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;
import com.dorvinia.squeak.im.im.emoji.utils.SelectFaceHelper;
import com.dorvinia.squeak.im.im.manager.ChatDraftManager;
import com.dorvinia.squeak.im.im.view.activitys.PrivateChatActivity;
import com.dorvinia.squeak.im.im.view.widgets.ChatMessageVoiceWaveView;
import com.dorvinia.squeak.im.im.view.widgets.FixBytesEditView;

import org.json.JSONArray;

public class ChatEmojiPanelView extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
    public final static String TAG = "ChatEmojiPanelView";

    private FixBytesEditView mEtContent;
    private IconFontTextView mIftSendMsg;
    private IconFontTextView mIftEmoji;
    private IconFontTextView mIftKeyPanel;
    private LinearLayout mLlSendVoice;
    private RelativeLayout mRlInputLayout;
    private TextView mTvRecordTip;
    /**
     * Height used for the emoji panel; starts at 250dp and is replaced once by the value measured
     * in onGlobalLayout.
     */
    private int keyboardHeight = 0;
    /**
     * When false, both sending text and starting a recording show the block-list toast instead.
     */
    private boolean sendBtnEnabled = true;
    /**
     * Which mode setBtnStatus last built: true for text input, false for the voice button.
     */
    private boolean mIsKeyboard;

    // 表情面板容器
    private RelativeLayout mAddFaceToolView;

    private Context mContext;

    private LinearLayout mLlVoiceWave;
    private ChatMessageVoiceWaveView mVoiceWaveView;
    private TextView mTvSendVoiceTip;

    /**
     * True from the DOWN that started a recording until the UP/CANCEL or callTouchUpIfNeed that
     * ends it, so onFinishRecord fires at most once per recording.
     */
    private boolean isStartRecordAction = false;

    /**
     * Request code handed to PermissionUtil when asking for the record permission.
     */
    public static final int PERMISSION_REQUEST_PRIVATE_CHAT = 100;
    private boolean mIsOutOfRange;           // 标志手指是否移出了范围
    private boolean mIsShowRecordVoiceTip;   // 标志是否显示了语音发送tip
    private boolean mIsCheckPermission;      // 标志是否检查过了权限
    private boolean mIsCheckBlack;           // 标志是否检查过黑名单

    private SelectFaceHelper mFaceHelper;

    private OnSendMsgListener mSendMsgListener;

    public interface OnSendMsgListener {
        void onTextMsgSend(String text, JSONArray extJsonArray, String extraData);

        void onStartRecord();

        void onFinishRecord(boolean isCancel);
    }

    /**
     * An empty box removes the stored draft for this user rather than saving an empty string.
     */
    public void saveDraft(long toUserID) {
        String content = mEtContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ChatDraftManager.getInstance().remove(toUserID);
        } else {
            ChatDraftManager.getInstance().
                    save(toUserID, EmojiHelper.replaceEmojiSpansWithText(mEtContent.getText(), mContext));
        }
    }

    public void setOnSendMsgListener(OnSendMsgListener listener) {
        this.mSendMsgListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            Rect r = new Rect();
            //获取当前界面可视部分
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDifference = screenHeight - r.bottom;
            //虚拟键高度
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            int h = point.y;
            int vBtnHeight = screenHeight - h;
            if (heightDifference > vBtnHeight) {
                keyboardHeight = heightDifference - vBtnHeight;
                //移除当前的Layout监听  避免重复调用
                ViewTreeObserver vto = getViewTreeObserver();
                // Removed after the first measurement, so later keyboard size changes are not
                // picked up.
                vto.removeGlobalOnLayoutListener(this);
                // Collapses the emoji panel at the time the keyboard is seen open.
                hideEmojiKeyboard();
            }
        }
    }

    public ChatEmojiPanelView(Context context) {
        this(context, null);
    }

    public ChatEmojiPanelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatEmojiPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        viewInitial();
    }

    private void viewInitial() {
        inflate(mContext, R.layout.view_chat_emoji_panel, this);

        initViewComponent();
        initViewComponentFeature();
    }



    @SuppressLint("ClickableViewAccessibility")
    private void initViewComponent() {
        mIftKeyPanel = findViewById(R.id.iftKeyPanel);
        mLlSendVoice = findViewById(R.id.llSendVoice);
        mRlInputLayout = findViewById(R.id.rlInputLayout);
        mEtContent = findViewById(R.id.etContent);
        mIftEmoji = findViewById(R.id.iftEmoji);
        mTvRecordTip = findViewById(R.id.tvRecordTip);
        mIftSendMsg = findViewById(R.id.iftSendMsg);
        mAddFaceToolView = findViewById(R.id.editor_keyboard_layout);
        // Starts in voice mode.
        setBtnStatus(false);

        mLlSendVoice.setOnTouchListener(new OnTouchListener() {
            float startX = 0, startY = 0;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Each check flag blocks the rest of its gesture and is cleared only by the
                // UP/CANCEL that ends that gesture, so the next press is checked afresh.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mIsCheckPermission) {
                        mIsCheckPermission = false;
                        return false;
                    } else if (mIsCheckBlack) {
                        mIsCheckBlack = false;
                        return false;
                    }
                }
                if (mIsCheckBlack) {
                    return false;
                } else if (!sendBtnEnabled) {  // 标志是否拉黑了该用户
                    // The toast shows once per gesture; MOVE events after it return early on the
                    // flag.
                    mIsCheckBlack = true;
                    Toast.makeText(getContext(),
                            getResources().getString(R.string.add_black_list_can_not_chat), Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (mIsCheckPermission) {
                    return false;
                } else {
                    // The cast requires the context to be a PrivateChatActivity. If the permission
                    // is not yet granted, the gesture is dropped and no recording starts.
                    if (!PermissionUtil.requestSinglePermission(
                            (PrivateChatActivity) mContext,
                            PERMISSION_REQUEST_PRIVATE_CHAT,
                            PermissionUtil.PermissionEnum.RECORD)) {
                        mIsCheckPermission = true;
                        return false;
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isStartRecordAction = true;

                        mIsOutOfRange = false;    // 更新手指初始落下的状态
                        startX = event.getX();
                        startY = event.getY();

                        if (mSendMsgListener != null) {
                            mTvRecordTip.setText("松开 发送");
                            mLlSendVoice.setBackgroundResource(R.drawable.im_shape_send_voice_press);
                            mIsShowRecordVoiceTip = false;

                            mSendMsgListener.onStartRecord();
                        }
                        // Only DOWN returns true. Every other path returns false, so the view's
                        // own touch handling still runs for those events.
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mIsShowRecordVoiceTip = true;

                        // An UP with no recording in progress, for example one after
                        // callTouchUpIfNeed, makes no listener call and only resets the button.
                        if (isStartRecordAction) {
                            isStartRecordAction = false;
                            if (mIsOutOfRange) {
                                if (mSendMsgListener != null) {  // isCancel = true
                                    mSendMsgListener.onFinishRecord(true);
                                }
                            } else {
                                if (mSendMsgListener != null) {  // isCancel = false
                                    mSendMsgListener.onFinishRecord(false);
                                }
                            }
                        } else {
                            isStartRecordAction = false;
                        }
                        mTvRecordTip.setText("按住发送语音");
                        mLlSendVoice.setBackgroundResource(R.drawable.im_shape_send_voice_normal);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getX();
                        float y = event.getY();
                        // Only startY is passed; horizontal range is judged against the button's
                        // own width, not against startX.
                        if (isOutOfRange(x, y, startY)) {
                            setVoiceWaveCardStatus(true);
                            mIsOutOfRange = true;
                            mTvRecordTip.setText("松开 取消");
                            mLlSendVoice.setBackgroundResource(R.drawable.im_shape_send_voice_cancel);
                        } else {
                            setVoiceWaveCardStatus(false);
                            mIsOutOfRange = false;
                            mTvRecordTip.setText("松开 发送");
                            mLlSendVoice.setBackgroundResource(R.drawable.im_shape_send_voice_press);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Example: with a 100px tall button and a press at y=50, moving to y=-60 gives an offset of
     * 110 > 100, which is out of range and so a cancel. Any x below 0 or past the width is also
     * out of range.
     */
    private boolean isOutOfRange(float x, float y, float startY) {
        // 手指是否移出范围  // 移出范围 取消发送
        boolean isOutOfRange = true;
        int recordWidth = mLlSendVoice.getWidth();
        int recordHeight = mLlSendVoice.getHeight();
        if (!(x < 0 || x > recordWidth)) {  // 横向范围
            double offsetV = Math.abs(startY - y);
            if (!(offsetV > recordHeight)) {  // 纵向范围
                isOutOfRange = false;
            }
        }
        return isOutOfRange;
    }

    public boolean isShowRecordVoiceTip() { return mIsShowRecordVoiceTip; }

    /**
     * Ends a recording still in progress as a send, not a cancel, and clears the flag so the later
     * UP does not finish it a second time.
     */
    public void callTouchUpIfNeed() {
        if (isStartRecordAction && mSendMsgListener != null) {
            mSendMsgListener.onFinishRecord(false);  // isCancel = false
        }
        isStartRecordAction = false;
    }


    private void initViewComponentFeature() {
        keyboardHeight = ViewUtils.dipToPx(mContext, 250);
        mIftKeyPanel.setOnClickListener(this);
        mEtContent.setOnClickListener(this);
        mIftEmoji.setOnClickListener(this);
        mIftSendMsg.setOnClickListener(this);
        mLlSendVoice.setOnClickListener(this);

        mEtContent.addTextChangedListener(new TextWatcher() {
            int oldLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length tracking is skipped while recording, so oldLength may lag until the next
                // edit after recording ends.
                if (!isStartRecordAction) {
                    // The toast fires only when the text grew and getLeftWordsCount is negative.
                    // Deleting while still over the count shows nothing because oldLength is not
                    // smaller.
                    if (!(s.toString().trim().length() > 0 && mEtContent.getLeftWordsCount() >= 0)) {
                        if (oldLength < s.length() && mEtContent.getLeftWordsCount() < 0) {
                            ShowUtils.toast(R.string.almost_input_how_much_words, mEtContent.getMaxWordsCount());
                        } else if (s.toString().trim().length() > 0) {
                        }
                    }
                    oldLength = s.length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iftSendMsg) {
            onMsgSendBtnClick();
        } else if (id == R.id.iftEmoji) {
            onEmojiEditBtnClick();
        } else if (id == R.id.iftKeyPanel) {
            onKeyPanelClick();
        } else if (id == R.id.etContent) {
            onEditorContentClick();
        }
    }

    /**
     * The box is cleared after each outcome except whitespace-only input, where the early return
     * leaves the text in place.
     */
    private void onMsgSendBtnClick() {
        if (sendBtnEnabled) {
            if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(mEtContent.getText().toString())
                    && mSendMsgListener != null) {
                String content = PartyTextUtils.trimContent(mEtContent.getText().toString());
                if ("".equals(content)) {
                    Toast.makeText(getContext(), "不能发送空白消息", Toast.LENGTH_SHORT).show();
                    return;
                }
                UmsAgent.onEvent(getContext(), "EVENT_ZHIYA_CHATROOM_TEXTSENDCLICK");
                // Extra JSON and extra data are always passed as null from this view.
                mSendMsgListener.onTextMsgSend(EmojiHelper.replaceEmojiSpansWithText(mEtContent.getText(), mContext), null, null);
            } else {
                Toast.makeText(getContext(), "请输入发送聊天消息", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.add_black_list_can_not_chat), Toast.LENGTH_SHORT).show();
        }
        mEtContent.setText("");
    }

    private void onEmojiEditBtnClick() {
        // The face helper is created lazily on the first emoji tap and keeps using the panel
        // container.
        if (mFaceHelper == null) {
            mFaceHelper = new SelectFaceHelper(mContext, mAddFaceToolView);
            mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
        }
        // Panel open: the keyboard is requested first and the panel collapses 150ms later. Panel
        // closed: the panel is given keyboardHeight before the keyboard is hidden.
        if (isEditorFrameVisible()) {
            showSoftKeyboard();
            postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            hideEmojiKeyboard();
                        }
                    }, 150);

        } else {
            showEmojiKeykoard();
            hideSoftKeyboard();
        }
    }

    /**
     * In text mode this closes whichever of the panel or keyboard is up; in voice mode it only
     * requests the keyboard, and the mode flip waits for onShowKeyboardListener.
     */
    private void onKeyPanelClick() {
        if (mIsKeyboard) {
            if (isEditorFrameVisible()) {
                hideEmojiKeyboard();
            } else {
                hideSoftKeyboard();
            }
        } else {
            showSoftKeyboard();
        }
    }

    /**
     * Tapping the edit box collapses the emoji panel after a 150ms delay.
     */
    public void onEditorContentClick() {
        postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        hideEmojiKeyboard();
                    }
                }, 150);
    }

    /**
     * Rebuilds the bar only when the reported keyboard state differs from the current mode.
     */
    public void onShowKeyboardListener(boolean show) {
        if (mIsKeyboard != show)
            setBtnStatus(show);
    }

    /**
     * Every control is hidden first, so each mode shows exactly the set it turns back on. The
     * key-panel icon always shows the other mode: the voice icon in text mode and the keyboard
     * icon in voice mode.
     */
    private synchronized void setBtnStatus(boolean isKeyboard) {
        mIftKeyPanel.setVisibility(GONE);
        mLlSendVoice.setVisibility(GONE);
        mRlInputLayout.setVisibility(GONE);
        mIftEmoji.setVisibility(GONE);
        mIftSendMsg.setVisibility(GONE);
        mIsKeyboard = isKeyboard;
        if (isKeyboard) {   //显示键盘
            mIftKeyPanel.setText(R.string.ic_send_voice);
            mIftKeyPanel.setVisibility(VISIBLE);
            mRlInputLayout.setVisibility(VISIBLE);
            mEtContent.setFocusable(true);
            mEtContent.setFocusableInTouchMode(true);
            mEtContent.requestFocus();
            // Puts the cursor at the end of any existing text.
            mEtContent.setSelection(mEtContent.length());
            // The emoji button shows a keyboard icon while the panel is open, since tapping it
            // then returns to the keyboard.
            if (isEditorFrameVisible()) {   //显示工具按钮布局
                mIftEmoji.setText(R.string.ic_key_panel);
            } else {
                mIftEmoji.setText(R.string.ic_emoji);
            }
            mIftEmoji.setVisibility(VISIBLE);
            mIftSendMsg.setVisibility(VISIBLE);
        } else {   //显示语音按钮
            mIftKeyPanel.setText(R.string.ic_key_panel);
            mIftKeyPanel.setVisibility(VISIBLE);
            mLlSendVoice.setVisibility(VISIBLE);
            mIftEmoji.setText(R.string.ic_emoji);
            mIftEmoji.setVisibility(VISIBLE);
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
    }

    public void showSoftKeyboard() {
        mEtContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the request comes without direct user input
        // on the field.
        imm.showSoftInput(mEtContent, InputMethodManager.SHOW_FORCED);
    }


    /**
     * Zero height marks the panel closed for isEditorFrameVisible. ADJUST_RESIZE lets the window
     * shrink for the keyboard again.
     */
    public void hideEmojiKeyboard() {
        LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mAddFaceToolView.setLayoutParams(lyp);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mIftEmoji.setText(R.string.ic_emoji);
    }

    /**
     * While the panel takes the keyboard's height, ADJUST_PAN is set instead of resize.
     */
    public void showEmojiKeykoard() {
        LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, keyboardHeight);
        mAddFaceToolView.setLayoutParams(lyp);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        mIftEmoji.setText(R.string.ic_key_panel);
    }


    public void setSendBtnEnabled(boolean enabled) {
        sendBtnEnabled = enabled;
    }


    public void setMaxBytes(int maxBytes) {
        mEtContent.setMaxBytes(maxBytes);
    }

    /**
     * The panel is open exactly when its height is above zero, as set by showEmojiKeykoard and
     * hideEmojiKeyboard.
     */
    public boolean isEditorFrameVisible() {
        return mAddFaceToolView.getLayoutParams().height > 0;
    }

    public void onActivityCreate(String draftContent) {
        // Starts the one-time keyboard height measurement in onGlobalLayout.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        // The voice button's visibility follows RYMessageUtil.isBQMMEnable here, and setBtnStatus
        // can change it later.
        if (RYMessageUtil.isBQMMEnable) {
            mLlSendVoice.setVisibility(View.VISIBLE);
        } else {
            mLlSendVoice.setVisibility(View.GONE);
        }
        // A restored draft gets focus with the cursor at its end, and the emoji panel is collapsed
        // 150ms later.
        if (draftContent != null && !com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(draftContent)) {
            mEtContent.setText(draftContent);
            mEtContent.setFocusable(true);
            mEtContent.setFocusableInTouchMode(true);
            mEtContent.requestFocus();
            mEtContent.setSelection(mEtContent.length());
            onEditorContentClick();
        }
    }

    public void onActivityDestroy(long toUserId) {
        // Safe to call even after onGlobalLayout has already removed the listener. The draft is
        // then stored the same way as in saveDraft.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        String content = mEtContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ChatDraftManager.getInstance().remove(toUserId);
        } else {
            ChatDraftManager.getInstance().
                    save(toUserId, EmojiHelper.replaceEmojiSpansWithText(mEtContent.getText(), mContext));
        }
    }


    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(SpannableString spanEmojiStr) {   //添加表情
            if (spanEmojiStr != null) {
                // The emoji is inserted at the cursor start; with a selection, the selected text
                // is kept and the emoji goes before it.
                mEtContent.getText().insert(mEtContent.getSelectionStart(), spanEmojiStr);
            }
        }

        // Example: "hi[smile]" with the cursor at 9 ends in "]", and the last "[" before it is at
        // 2, so 2..9 is deleted and leaves "hi". "ab" with the cursor at 2 loses only "b". A "]"
        // with no "[" before it also loses one character, and a cursor at 0 deletes nothing.
        @Override
        public void onFaceDeleted() {   //删除表情
            int selection = mEtContent.getSelectionStart();
            String text = mEtContent.getText().toString();
            if (selection > 0) {
                String charBeforeCursor = text.substring(selection - 1, selection);
                int start = text.lastIndexOf("[", selection - 1);
                if ("]".equals(charBeforeCursor) && start >= 0) {
                    int end = selection;
                    mEtContent.getText().delete(start, end);
                } else {
                    mEtContent.getText().delete(selection - 1, selection);//非自定义表情，直接删除一位
                }
            }
        }
    };

    /**
     * These views must be set before recording starts; the MOVE handling and the show, close and
     * volume methods use them without null checks.
     */
    public void setVoiceWaveCardView(LinearLayout llVoiceWave, ChatMessageVoiceWaveView voiceWaveView, TextView tvSendVoiceTip) {
        mLlVoiceWave = llVoiceWave;
        mVoiceWaveView = voiceWaveView;
        mTvSendVoiceTip = tvSendVoiceTip;
    }

    /**
     * Always opens in the send state, clearing any cancel look left from an earlier drag.
     */
    public void showVoiceWaveCard() {
        setVoiceWaveCardStatus(false);
        mLlVoiceWave.setVisibility(VISIBLE);
    }

    public void closeVoiceWaveCard() {
        mLlVoiceWave.setVisibility(GONE);
    }

    /**
     * Moves the card between its send look and its cancel look, matching the out-of-range state
     * from the touch handler.
     */
    private void setVoiceWaveCardStatus(boolean cancel) {
        if (!cancel) {
            mTvSendVoiceTip.setText(ResUtil.getString(R.string.chat_send_voice_message_tip));
            mLlVoiceWave.setBackgroundResource(R.mipmap.bg_voice_wave);
        } else {
            mTvSendVoiceTip.setText(ResUtil.getString(R.string.chat__cancel_send_voice_message_tip));
            mLlVoiceWave.setBackgroundResource(R.mipmap.bg_voice_wave_cancel);
        }
    }

    /**
     * Volume updates are dropped while the card is hidden.
     */
    public void setVolume(int volume) {
        if (mLlVoiceWave.getVisibility() == VISIBLE) {
            mVoiceWaveView.setVolume(volume);
        }
    }

}
