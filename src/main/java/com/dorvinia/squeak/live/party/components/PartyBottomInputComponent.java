/*
 * Drives a party room's bottom input bar: the seat, operate and gift buttons, a comment field, and
 * an emoji panel that takes the soft keyboard's place. The constructor binds views and wires
 * listeners, then builds a PartyBottomInputPresenter. Clicks open panels on the root component or
 * call the presenter's sendComment. onKeyBoardShow and onKeyBoardHide restyle the field and lift
 * the bar by the keyboard height. onRenderBottomView shows the role-specific buttons only while
 * the bar rests at zero translation and emoji mode is off. isEmojiMode and keyboardHeight tie
 * these together, and the emoji panel's layout height serves as its visibility test.
 */
package com.dorvinia.squeak.live.party.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.emoji.EmojiHelper;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.presenters.PartyBottomInputPresenter;
import com.dorvinia.squeak.live.party.views.PasteEditText;
import com.dorvinia.squeak.live.party.views.emoji.SelectFaceHelper;

public class PartyBottomInputComponent extends BaseMvpComponent implements IPartyBottomInputComponent.IView, View.OnClickListener {
    IPartyBottomInputComponent.IPresenter bottomInputPresenter;
    private IPartyProcessComponent.IView mRootComponent;
    private Context mContext;
    private long mPartyId = 0;
    /**
     * Holds the last height from onKeyBoardShow and stays 0 until then. An emoji panel opened
     * before the soft keyboard was ever shown therefore gets zero height and counts as hidden.
     */
    private int keyboardHeight;//键盘高度
    /**
     * True while the emoji panel stands in for the soft keyboard. onKeyBoardHide and
     * onRenderBottomView both branch on it.
     */
    private boolean isEmojiMode = false;//表情键盘模式
    /**
     * These three flags cache the last rendered seat state, so renderSeatButtonStatus can skip
     * unchanged updates.
     */
    private boolean mIsOnSeat = false;
    private boolean mIsWaiting = false;
    private boolean mIsOpenMic = false;

    private LinearLayout lyBottomInput;
    private IconFontTextView btnShare;
    private IconFontTextView btnJoinSeat;
    private IconFontTextView btnOperate;
    private View viewTemple;
    private RelativeLayout rlSeatPanel;
    private ImageView btnGift;
    private ImageView ivEmoji;
    private IconFontTextView iftSendMessage;
    private PasteEditText etComment;
    private RelativeLayout mAddFaceToolView; //表情键盘主体
    private SelectFaceHelper mFaceHelper;//表情键盘管理者
    private View mViewBottomInputBg;
    private View btnWaitingStatus;

    public PartyBottomInputComponent(Long partyId, IPartyProcessComponent.IView rootComponent, View rootView) {
        mRootComponent = rootComponent;
        // A null party id is stored as 0 here, but the presenter below still receives the raw
        // Long.
        mPartyId = partyId != null ? partyId : 0;
        mContext = rootComponent.getActivityContext();
        initView(rootView);
        initListener();
        // The presenter is created last, after every view and listener is in place.
        bottomInputPresenter = new PartyBottomInputPresenter(partyId, this);
    }

    private void initView(View rootView) {
        lyBottomInput = rootView.findViewById(R.id.lyBottomInput);
        btnShare = rootView.findViewById(R.id.btnShare);
        btnJoinSeat = rootView.findViewById(R.id.btnJoinSeat);
        btnOperate = rootView.findViewById(R.id.btnOperate);
        viewTemple = rootView.findViewById(R.id.viewTemple);
        rlSeatPanel = rootView.findViewById(R.id.rlSeatPanel);
        btnGift = rootView.findViewById(R.id.btnGift);
        ivEmoji = rootView.findViewById(R.id.ivEmoji);
        iftSendMessage = rootView.findViewById(R.id.iftSendMessage);
        etComment = rootView.findViewById(R.id.etComment);
        mAddFaceToolView = rootView.findViewById(R.id.editor_keyboard_layout);
        mViewBottomInputBg = rootView.findViewById(R.id.vCommonFakeBg);
        btnWaitingStatus = rootView.findViewById(R.id.btnWaitingStatus);
        // Renders the initial state with all three flags false: the waiting indicator is hidden
        // and the button shows the plain seat text.
        setSeatButtonStatus(mIsOnSeat, mIsWaiting, mIsOpenMic);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        btnShare.setOnClickListener(this);
        btnJoinSeat.setOnClickListener(this);
        btnGift.setOnClickListener(this);
        btnOperate.setOnClickListener(this);
        iftSendMessage.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        mViewBottomInputBg.setOnClickListener(this);

        // setFilters replaces any filters the field already had with a single 200-character cap.
        etComment.setFilters(new InputFilter[]{new MaxTextLengthFilter(200)});
        etComment.setOnPasteCallback(new PasteEditText.OnPasteCallback() {
            @Override
            public void onPaste() {
                // Pasting while the emoji panel is closed also raises the soft keyboard.
                if (!isEditorFrameVisible()) {
                    showSoftKeyboard();
                }
            }
        });
        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up, any emoji mode is left. Returning false lets the field still
                // handle the touch itself, for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onEditorContentClick();
                    UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_INPUTBOX_CLICK");
                }
                return false;
            }
        });
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return bottomInputPresenter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.btnShare) {

        } else if (id == R.id.btnJoinSeat) {
            // A seated user gets the on-seat panel, and anyone else gets the waiting panel.
            if (mIsOnSeat) {
                mRootComponent.showOnSeatPanel(mPartyId);
            } else {
                mRootComponent.showWaitingPanel(mPartyId);
            }
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_MICROPHONE_CLICK");
        } else if (id == R.id.btnOperate) {
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_MORE_CLICK", "userType", mRootComponent.getUserFirstRole());
            mRootComponent.showOperatePanel();
        } else if (id == R.id.btnGift) {
            mRootComponent.showGiftPopup();
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_GIFT_CLICK");
        } else if (id == R.id.iftSendMessage) {
            bottomInputPresenter.sendComment();
        } else if (id == R.id.ivEmoji) {
            onEmojiEditBtnClick();
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_KEYBOARD_EMOJI_CLICK");
        } else if (id == R.id.vCommonFakeBg) {
            hideAllKeyboard();
        }
    }

    @Override
    public void onKeyBoardShow(int height) {
        // The height is stored for reuse as the emoji panel's height.
        this.keyboardHeight = height;
        ivEmoji.setVisibility(View.VISIBLE);
        iftSendMessage.setVisibility(View.VISIBLE);
        etComment.setSingleLine(false);
        etComment.setMaxLines(5);
        etComment.setTextColor(ContextCompat.getColor(etComment.getContext(), R.color.color_000000_80));
        etComment.setHintTextColor(ContextCompat.getColor(etComment.getContext(), R.color.color_000000_20));
        // Lifts the bar by the keyboard height to sit above it, for example translationY -800 for
        // an 800 px keyboard.
        lyBottomInput.setTranslationY(-height);
        lyBottomInput.setBackgroundColor(ContextCompat.getColor(lyBottomInput.getContext(), R.color.white));
        mViewBottomInputBg.setVisibility(View.VISIBLE);
        // Runs after the translation is set, so any non-zero height hides all role buttons.
        onRenderBottomView();
        setLastSelection();
    }


    @Override
    public void onKeyBoardHide(int height) {
        // In emoji mode the soft keyboard has gone because the panel replaced it. The bar keeps
        // its expanded styling and drops back to 0, with the panel laid out beneath it. Otherwise
        // the field collapses to single-line white text on a transparent bar.
        if (isEmojiMode) {
            ivEmoji.setVisibility(View.VISIBLE);
            iftSendMessage.setVisibility(View.VISIBLE);
            lyBottomInput.setTranslationY(0);
            lyBottomInput.setBackgroundColor(ContextCompat.getColor(lyBottomInput.getContext(), R.color.white));
            onRenderBottomView();
            etComment.setSingleLine(false);
            etComment.setMaxLines(5);
            etComment.setTextColor(ContextCompat.getColor(etComment.getContext(), R.color.color_000000_80));
            etComment.setHintTextColor(ContextCompat.getColor(etComment.getContext(), R.color.color_000000_20));
            mViewBottomInputBg.setVisibility(View.VISIBLE);
        } else {
            ivEmoji.setVisibility(View.GONE);
            iftSendMessage.setVisibility(View.GONE);
            etComment.setSingleLine(true);
            etComment.setTextColor(ContextCompat.getColor(etComment.getContext(), R.color.white));
            etComment.setHintTextColor(ContextCompat.getColor(etComment.getContext(), R.color.color_ffffff_50));
            lyBottomInput.setTranslationY(0);
            lyBottomInput.setBackgroundColor(ContextCompat.getColor(lyBottomInput.getContext(), R.color.transparent));
            mViewBottomInputBg.setVisibility(View.GONE);
            onRenderBottomView();
            setLastSelection();
        }
    }

    @Override
    public void onRenderBottomView() {
        // Every role button is hidden first, so a role value not matched below shows none of them.
        rlSeatPanel.setVisibility(View.GONE);
        btnOperate.setVisibility(View.GONE);
        viewTemple.setVisibility(View.GONE);
        btnGift.setVisibility(View.GONE);
        // The role buttons appear only when the bar is fully lowered (translation exactly 0) and
        // no emoji panel is open. For example, role 3 shows the seat panel, operate and viewTemple
        // but no gift button, and role 4 shows no seat panel.
        if (lyBottomInput.getTranslationY() == 0 && !isEmojiMode) {
            switch (mRootComponent.getUserFirstRole()) {
                case 0:
                    rlSeatPanel.setVisibility(View.VISIBLE);
                    btnGift.setVisibility(View.VISIBLE);
                    break;
                case 2://成员
                    rlSeatPanel.setVisibility(View.VISIBLE);
                    btnOperate.setVisibility(View.VISIBLE);
                    btnGift.setVisibility(View.VISIBLE);
                    break;
                case 3://管理员
                    rlSeatPanel.setVisibility(View.VISIBLE);
                    btnOperate.setVisibility(View.VISIBLE);
                    viewTemple.setVisibility(View.VISIBLE);
                    break;
                case 4://Po
                    btnOperate.setVisibility(View.VISIBLE);
                    viewTemple.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    private void setLastSelection() {
        if (etComment != null) {
            Editable text = etComment.getText();
            // Moves the cursor to the end of the text; an empty field is left alone.
            if (text != null && text.length() > 0) {
                etComment.setSelection(text.length());
            }
        }
    }

    private void onEditorContentClick() {
        // Switching back from the emoji panel to typing lifts the bar by the stored keyboard
        // height and collapses the panel.
        if (isEmojiMode) {
            isEmojiMode = false;
            lyBottomInput.setTranslationY(-keyboardHeight);
            hideEmojiKeyboard();
        }
    }

    /**
     * 切换表情键盘与软键盘
     */
    private void onEmojiEditBtnClick() {
        // The face helper is built lazily on the first emoji click and reused after that.
        if (mFaceHelper == null) {
            mFaceHelper = new SelectFaceHelper(
                    mContext,
                    mAddFaceToolView);
            mFaceHelper.setFaceOpreateListener(mOnFaceOperateListener);
        }

        // The toggle is chosen from the panel's actual height, not from isEmojiMode. The bar is
        // positioned before the keyboards are swapped in both branches.
        if (isEditorFrameVisible()) {
            isEmojiMode = false;
            lyBottomInput.setTranslationY(-keyboardHeight);
            //表情键盘改为软键盘
            showSoftKeyboard();
            hideEmojiKeyboard();
        } else {
            isEmojiMode = true;
            lyBottomInput.setTranslationY(0);
            //隐藏软键盘
            hideSoftKeyboard();
            //显示表情键盘
            showEmojiKeyboard();
        }
    }


    /**
     * @return 表情键盘是否显示
     */
    @Override
    public boolean isEditorFrameVisible() {
        // Visibility is read from the layout height, which showEmojiKeyboard, hideEmojiKeyboard
        // and hideAllKeyboard set.
        return mAddFaceToolView.getLayoutParams().height > 0;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    private void showSoftKeyboard() {
        etComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show even though the request is not a direct user
        // tap on the field.
        imm.showSoftInput(etComment, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏表情键盘
     */
    private void hideEmojiKeyboard() {
        // Collapses the panel to zero height and, for an Activity context only, returns the window
        // to resize mode for the soft keyboard.
        mAddFaceToolView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        if (mContext instanceof Activity) {
            ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        ivEmoji.setImageResource(R.mipmap.ic_chat_emoji);
    }

    /**
     * 显示表情键盘
     */
    private void showEmojiKeyboard() {
        // Opens the panel at the stored keyboard height and switches an Activity window to pan
        // mode while it shows.
        mAddFaceToolView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight));
        if (mContext instanceof Activity) {
            ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        ivEmoji.setImageResource(R.mipmap.ic_chat_panel);
    }

    /**
     * The hide All keyboard.
     * 隐藏所有键盘
     */
    @Override
    public void hideAllKeyboard() {
        // In emoji mode no soft-keyboard event will arrive, so onKeyBoardHide(0) is called
        // directly. isEmojiMode is cleared first so that call takes the collapsed branch. Unlike
        // hideEmojiKeyboard, this path leaves the window's soft input mode as it was.
        if (isEmojiMode) {
            isEmojiMode = false;
            mAddFaceToolView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            onKeyBoardHide(0);
            ivEmoji.setImageResource(R.mipmap.ic_chat_emoji);
        } else {
            hideSoftKeyboard();
        }
    }

    @Override
    public void clearInputFiledFocus() {
        if (etComment != null) {
            etComment.clearFocus();
        }
    }


    @Override
    public String getEditText() {
        // Emoji spans are turned back into their text form before the comment is returned.
        return EmojiHelper.replaceEmojiSpansWithText(etComment.getText(), mContext);
    }

    /**
     * Re-renders only when at least one of the three flags differs from the cached state.
     */
    @Override
    public void renderSeatButtonStatus(boolean isOnSeat, boolean isWaiting, boolean isOpenMic) {
        //渲染座位 按钮
        if (isOnSeat != mIsOnSeat ||
                isWaiting != mIsWaiting ||
                isOpenMic != mIsOpenMic) {
            setSeatButtonStatus(isOnSeat, isWaiting, isOpenMic);
        }
    }


    private void setSeatButtonStatus(boolean isOnSeat, boolean isWaiting, boolean isOpenMic) {
        // When seated, the waiting indicator is always hidden and the button text reflects the mic
        // state. When not seated, the mic flag has no visible effect.
        if (isOnSeat) {
            btnWaitingStatus.setVisibility(View.GONE);
            if (isOpenMic) {
                btnJoinSeat.setText(btnJoinSeat.getContext().getResources().getText(R.string.ic_party_operation_open_mic));
            } else {
                btnJoinSeat.setText(btnJoinSeat.getContext().getResources().getText(R.string.ic_party_operation_close_mic));
            }
        } else {
            if (isWaiting) {
                btnWaitingStatus.setVisibility(View.VISIBLE);
            } else {
                btnWaitingStatus.setVisibility(View.GONE);
            }
            btnJoinSeat.setText(btnJoinSeat.getContext().getResources().getText(R.string.ic_party_bottom_seat));
        }
        // The cache is updated only after rendering, so renderSeatButtonStatus compares against
        // what was last drawn.
        mIsOnSeat = isOnSeat;
        mIsWaiting = isWaiting;
        mIsOpenMic = isOpenMic;
    }

    /**
     * 表情键盘操作
     */
    SelectFaceHelper.OnFaceOperateListener mOnFaceOperateListener = new SelectFaceHelper.OnFaceOperateListener() {
        @Override
        public void onFaceSelected(SpannableString spanEmojiStr) {
            if (spanEmojiStr != null) {
                // The emoji is inserted at the selection start; a selected range is not replaced.
                etComment.getText().insert(etComment.getSelectionStart(), spanEmojiStr);
            }
        }

        @Override
        public void onFaceDeleted() {
            int selection = etComment.getSelectionStart();
            String text = etComment.getText().toString();
            // If the character before the cursor is "]", everything back to the nearest "[" is
            // deleted as one unit, otherwise one character. For example, "hi[smile]" with the
            // cursor at 9 gives lastIndexOf("[", 8) = 2, so delete(2, 9) leaves "hi". Any
            // bracketed text is removed this way, not only emoji, and a cursor at 0 deletes
            // nothing.
            if (selection > 0) {
                String charBeforeCursor = text.substring(selection - 1, selection);
                if ("]".equals(charBeforeCursor)) {
                    int start = text.lastIndexOf("[", selection - 1);
                    int end = selection;
                    if (start >= 0) {
                        etComment.getText().delete(start, end);
                        return;
                    }
                }
                etComment.getText().delete(selection - 1, selection);
            }
        }
    };


    @Override
    public void setEditText(String msg) {
        etComment.setText(msg);
    }

    @Override
    public void onToastTip(String msg) {
        mRootComponent.showToast(msg);
    }

    /**
     * 限制输入框输入
     */
    class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // keep is the room left once the replaced range is discounted. For example, with max
            // 200, 195 existing characters, no selection and a 10-character paste, keep = 5: the
            // toast shows and only the first 5 characters are inserted.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            if (keep < (end - start)) {
                // The toast appears whenever input is cut short, including when nothing at all
                // fits.
                mRootComponent.showToast("最多只能输入" + mMaxLength + "个字");
            }
            if (keep <= 0) {
                // The field is full, so the input is dropped entirely.
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }

        }
    }
}
