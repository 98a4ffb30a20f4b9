/*
 * Screen for editing a user's signature. onCreate reads the current text from the intent, then
 * runs initView, initListener and bindData in that order, because the later two use the views that
 * initView looks up. A TextWatcher keeps the counter and the save button in step with each edit
 * and caps the text at MAX_LINES lines. Saving goes through saveSignature to the presenter, which
 * answers with onSaveSuccess or onSaveFail. Closing or pressing Back goes through confirmDiscard,
 * which offers to publish unsaved changes first.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.utils.FastClickUtil;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.manager.signature.SignatureTemplateManager;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.squeak.common.base.utils.StringUtils2;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.presenter.SignatureEditPresenter;
import com.dorvinia.squeak.usermodule.usercenter.component.ISignatureEditComponent;
import com.dorvinia.squeak.im.im.view.widgets.EnableAlphaIconFontTextView;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/SignatureEditActivity")
public class SignatureEditActivity extends BaseActivity implements View.OnClickListener, ISignatureEditComponent.IView {

    /**
     * Used only by updateWordCount, for the remaining-count text and the color change.
     */
    private static final int MAX_LENGTH = 140;
    /**
     * afterTextChanged removes a character whenever the EditText's line count exceeds this.
     */
    private static final int MAX_LINES = 15;
    private EditText contentEdit;
    private IconFontTextView closeButton;
    private EnableAlphaIconFontTextView saveButton;
    private TextView wordCountView;
    /**
     * Taken from the intent extra "KEY_SIGNATURE_CONTENT"; it may be null, in which case
     * isInitiallyEmpty is true.
     */
    private String originalSignature;
    private boolean isInitiallyEmpty;
    /**
     * Set by isSavable and never cleared; see there.
     */
    private boolean isEdited;
    private ISignatureEditComponent.IPresenter presenter;

    /**
     * Shows MAX_LENGTH minus length through the string resource, so a length of 130 gives "10".
     * The warning color appears only at exactly 140.
     */
    private void updateWordCount(int length) {
        BlockTracer2.enter(59666);
        String remainingCount = (MAX_LENGTH - length) + "";
        String text = String.format(getString(R.string.user_signature_edit_activity_up_to_140_words_you_can_write_d_again), remainingCount);
        wordCountView.setText(text);
        if (length == MAX_LENGTH) {
            wordCountView.setTextColor(Color.parseColor("#ffff2f92"));
        } else {
            wordCountView.setTextColor(Color.parseColor("#49000000"));
        }
        BlockTracer2.exit(59666);
    }

    private void initListener() {
        BlockTracer2.enter(59664);
        CobraListeners.setClickListener(closeButton, this);
        CobraListeners.setClickListener(saveButton, this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BlockTracer2.enter(53541);
                // Over the line limit, one character is removed. If the cursor is collapsed and
                // neither at the start nor at the end, the character before it goes, so "abcd"
                // with the cursor at 2 becomes "acd". Otherwise the last character goes.
                if (contentEdit.getLineCount() > MAX_LINES) {
                    //超出15行后不再输入
                    String textContent = s.toString();
                    int selectEnd = contentEdit.getSelectionStart();
                    if (selectEnd == contentEdit.getSelectionEnd() && selectEnd < textContent.length() && selectEnd >= 1) {
                        // 删除光标前的一个字符
                        textContent = textContent.substring(0, selectEnd - 1) + textContent.substring(selectEnd);
                    } else {
                        // 否则删除最后一个字符
                        textContent = textContent.substring(0, contentEdit.length() - 1);
                    }
                    // setText notifies this watcher again and resets the cursor, so the selection
                    // is moved to the end afterwards.
                    contentEdit.setText(textContent);
                    // 光标移到末尾
                    contentEdit.setSelection(contentEdit.getText().length());
                    toast(getString(R.string.user_signature_edit_activity_you_can_enter_up_to_15_lines_you_have_entered_15_lines));
                }
                // The counter and the save button are refreshed on every edit, not only when text
                // is trimmed.
                int length = s.toString().length();
                updateWordCount(length);
                updateSaveButton(s.toString());
                BlockTracer2.exit(53541);
            }
        });
        BlockTracer2.exit(59664);
    }

    private void initView() {
        BlockTracer2.enter(59663);
        closeButton = findViewById(R.id.iftClose);
        saveButton = findViewById(R.id.iftSave);
        wordCountView = findViewById(R.id.tvTip);
        contentEdit = findViewById(R.id.etContent);
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        BlockTracer2.exit(59663);
    }

    private void confirmDiscard() {
        BlockTracer2.enter(59671);
        // Taps within 500 ms of the previous guarded tap are ignored; saveSignature uses the same
        // key, -1.
        if (FastClickUtil.checkFastDoubleClick(-1, 500L)) {
            BlockTracer2.exit(59671);
            return;
        }
        String content = contentEdit.getText().toString();
        // Only text that isSavable accepts brings up a dialog. The first runnable saves and logs
        // the trimmed length with isSave 1; the second closes the screen and logs isSave 0 with a
        // word count of 0. Otherwise the screen closes at once.
        if (isSavable(content)) {
            showPosiNaviDialog(
                    getString(R.string.user_signature_edit_activity_confirmation_of_published_content),
                    "",
                    getString(R.string.user_signature_edit_activity_no_release),
                    getString(R.string.user_signature_edit_activity_release), new Runnable() {
                        @Override
                        public void run() {
                            BlockTracer2.enter(55671);
                            saveSignature();
                            AnalyticsEvents.logEvent2Pairs("EVENT_PUBLIC_USERCENTER_DECLARATION_SAVEPOP_CLICK", "isSave", 1, "wordCount", StringUtils2.trimTrailingWhitespace(contentEdit.getText().toString().toCharArray()).length());
                            BlockTracer2.exit(55671);
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            BlockTracer2.enter(47845);
                            finish();
                            AnalyticsEvents.logEvent2Pairs("EVENT_PUBLIC_USERCENTER_DECLARATION_SAVEPOP_CLICK", "isSave", 0, "wordCount", 0);
                            BlockTracer2.exit(47845);
                        }
                    },
                    true
            );
        } else {
            finish();
        }
        // Logged on every call that passes the double-tap guard, whether or not the dialog is
        // shown.
        AnalyticsEvents.onEvent("EVENT_PUBLIC_USERCENTER_DECLARATION_EIT_C_CLICK");
        BlockTracer2.exit(59671);
    }

    private void saveSignature() {
        BlockTracer2.enter(59670);
        if (FastClickUtil.checkFastDoubleClick(-1, 500L)) {
            BlockTracer2.exit(59670);
            return;
        }
        // Without a network only a toast is shown and no progress dialog is opened, so nothing
        // needs dismissing.
        if (!ServiceLocator.HostServiceHolder.hostModuleService.isNetworkConnected()) {
            toast(ResUtil.getString(R.string.common_no_net_hint));
            BlockTracer2.exit(59670);
            return;
        }
        showProgressDialog();
        // Trailing whitespace is dropped before sending, and the progress dialog stays until
        // onSaveSuccess or onSaveFail dismisses it.
        presenter.requestSaveSignature(StringUtils2.trimTrailingWhitespace(contentEdit.getText().toString().toCharArray()));
        BlockTracer2.exit(59670);
    }

    private boolean isSavable(String signature) {
        BlockTracer2.enter(59668);
        // Blank text, including whitespace only, is never savable; otherwise a missing original
        // makes any text savable.
        if (TextUtils.isNullOrEmpty(signature) || TextUtils.isNullOrEmpty(StringUtils2.removeWhitespace(signature))) {
            BlockTracer2.exit(59668);
            return false;
        }
        if (isInitiallyEmpty) {
            BlockTracer2.exit(59668);
            return true;
        }
        if (isEdited) {
            BlockTracer2.exit(59668);
            return true;
        }
        // Reached only while isEdited is false: text equal to the original is not savable, and the
        // first differing text latches isEdited. After that the button stays enabled even if the
        // user restores the original, for example by changing "hi" to "hi!" and back.
        if (signature.contentEquals(originalSignature)) {
            BlockTracer2.exit(59668);
            return false;
        }
        isEdited = true;
        BlockTracer2.exit(59668);
        return true;
    }

    private void bindData() {
        BlockTracer2.enter(59665);
        // The hint is a random template, visible only while the field is empty.
        contentEdit.setHint(SignatureTemplateManager.getInstance().randomTemplate());
        if (!isInitiallyEmpty) {
            contentEdit.setText(originalSignature);
            contentEdit.setSelection(contentEdit.length());
        }
        // Refreshed explicitly because no setText runs when the original is empty, so the watcher
        // would not fire.
        updateWordCount(contentEdit.getText().length());
        updateSaveButton(contentEdit.getText().toString());
        BlockTracer2.exit(59665);
    }

    private void updateSaveButton(String signature) {
        BlockTracer2.enter(59667);
        // The enabled state follows isSavable, so the save button only works for non-blank text
        // that is new or changed.
        if (isSavable(signature)) {
            saveButton.setTextColor(Color.parseColor("#ff000000"));
            saveButton.setEnabled(true);
        } else {
            saveButton.setTextColor(Color.parseColor("#36000000"));
            saveButton.setEnabled(false);
        }
        BlockTracer2.exit(59667);
    }

    @Override
    public void onBackPressed() {
        BlockTracer2.enter(59674);
        confirmDiscard();
        BlockTracer2.exit(59674);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BlockTracer2.enter(59669);
        int viewId = v.getId();
        if (viewId == R.id.iftClose) {
            confirmDiscard();
        } else if (viewId == R.id.iftSave) {
            // The word-count event is logged even when saveSignature returns early on a double tap
            // or a missing network.
            saveSignature();
            AnalyticsEvents.logEvent1Pair("EVENT_PUBLIC_USERCENTER_DECLARATION_EIT_D_CLICK", "wordCount", StringUtils2.trimTrailingWhitespace(contentEdit.getText().toString().toCharArray()).length());
        }
        BlockTracer2.exit(59669);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BlockTracer2.enter(59662);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Light);
        setContentView(R.layout.activity_signature_edit);
        originalSignature = getIntent().getStringExtra("KEY_SIGNATURE_CONTENT");
        isInitiallyEmpty = TextUtils.isNullOrEmpty(originalSignature);
        presenter = new SignatureEditPresenter(this);
        initView();
        initListener();
        bindData();
        BlockTracer2.exit(59662);
    }

    @Override
    protected void onDestroy() {
        BlockTracer2.enter(59675);
        super.onDestroy();
        // The null check covers a destroy that comes before onCreate assigned the presenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
        BlockTracer2.exit(59675);
    }

    @Override
    public void onSaveFail() {
        BlockTracer2.enter(59673);
        dismissProgressDialog();
        BlockTracer2.exit(59673);
    }

    @Override
    public void onSaveSuccess() {
        BlockTracer2.enter(59672);
        dismissProgressDialog();
        ToastUtils2.showToastOnMain(getString(R.string.user_signature_edit_activity_successful_submission));
        finish();
        BlockTracer2.exit(59672);
    }
}
