/*
 * Modal dialog with a title, a message and two text buttons. The chained setters only store the
 * texts in fields, and the texts reach the views when show runs. onCreate inflates
 * common_dialog_layout, looks up the four views and binds both buttons; the platform runs it
 * during the first show. show then calls refreshView after super.show, so the views exist by the
 * time they are filled. Either button reports to the optional OnClickBtnListener and then
 * dismisses the dialog.
 */
package com.dorvinia.lizhifm.weexsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.weexsdk.R;

public class CommonDialog extends Dialog {

    private TextView titleTv;
    private TextView messageTv;
    private TextView positiveBtn;
    private TextView negtiveBtn;
    private String title;
    private String message;
    private String nagTxt;
    private String posTxt;

    /**
     * This is a public field that setOnClickBtnListener also sets. The click handlers read it at
     * click time, so a listener assigned while the dialog is showing still receives the click.
     */
    public OnClickBtnListener onClickBtnListener;

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommonDialog(@NonNull Context context,
                        boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        initView();
        initEvent();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.common_dialog_title);
        messageTv = (TextView) findViewById(R.id.common_dialog_content);
        positiveBtn = (TextView) findViewById(R.id.common_dialog_positive);
        negtiveBtn = (TextView) findViewById(R.id.common_dialog_negtive);
    }

    private void initEvent() {
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to VdsAgent before the listener runs, and this happens
                // whether or not a listener is set.
                VdsAgent.onClick(this, v);
                if (onClickBtnListener != null) {
                    onClickBtnListener.onPositiveClick();
                }
                // The dialog dismisses after the callback returns, even when no listener is set.
                dismiss();
            }
        });

        negtiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onClickBtnListener != null) {
                    onClickBtnListener.onNegtiveClick();
                }
                dismiss();
            }
        });
    }

    /**
     * This only stores the text. A dialog that is already showing keeps its old text until show is
     * called again, because refreshView is what copies the fields into the views.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setNegtiveText(String nagTxt) {
        this.nagTxt = nagTxt;
        return this;
    }

    public CommonDialog setPositiveText(String posTxt) {
        this.posTxt = posTxt;
        return this;
    }

    public CommonDialog setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // This must come after super.show. The views are looked up in onCreate, which runs during
        // the first show, so before that titleTv and the other view fields are still null.
        refreshView();
    }

    private void refreshView(){
        // A null or empty title skips this block, so the title view keeps whatever visibility the
        // layout or an earlier show gave it. The views are only ever made visible here, never
        // hidden.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }

        // The message is set unconditionally, so a null message shows as empty text.
        messageTv.setText(message);

        if (!TextUtils.isEmpty(this.nagTxt)) {
            negtiveBtn.setText(nagTxt);
            negtiveBtn.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(this.posTxt)) {
            positiveBtn.setText(posTxt);
            positiveBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Each method is called before the dialog dismisses itself.
     */
    public interface OnClickBtnListener {
        void onPositiveClick();
        void onNegtiveClick();
    }

}
