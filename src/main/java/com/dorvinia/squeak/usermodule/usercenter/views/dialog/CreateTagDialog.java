/*
 * Shows a modal dialog with one text field for naming a new tag, and reports either the trimmed
 * text or a cancellation to an OnActionListener. The listener constructor first delegates to the
 * theme constructor. It then inflates and wires the views through initWindow and initViews, and
 * only after that stores the listener. The confirm button starts disabled, and a TextWatcher
 * switches its background, text colour and clickability as the field goes between empty and
 * non-empty. Both buttons dismiss the dialog, and dismiss hides the soft keyboard before closing.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.usermodule.R;

public class CreateTagDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnActionListener listener;
    private TextView confirmView;
    private View cancelView;
    private EditText tagInput;

    /**
     * Only this constructor inflates the layout; the theme-only constructor leaves tagInput and
     * the button fields unset, and dismiss and onClick read them.
     */
    public CreateTagDialog(@NonNull Context context, OnActionListener listener) {
        this(context, R.style.BaseCommonDialog);
        this.initWindow();
        this.listener = listener;
    }

    public CreateTagDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void initWindow() {
        BlockTracer2.begin(57869);
        setContentView(R.layout.dialog_my_info_create_tag);
        // The back key and outside touches do not close the dialog, so closing normally goes
        // through confirm or cancel and reaches the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
        BlockTracer2.end(57869);
    }

    private void initViews() {
        BlockTracer2.begin(57870);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);
        tagInput = (EditText) findViewById(R.id.etCreateTag);
        CobraListeners.setClickListener(cancelView, this);
        CobraListeners.setClickListener(confirmView, this);

        // This sets the same disabled state as the watcher's empty branch, because
        // afterTextChanged does not run until the text is first edited.
        confirmView.setBackgroundResource(R.drawable.selector_choose_un_choose_disable);
        confirmView.setTextColor(ResUtil.getColor(R.color.color_ffffff));
        confirmView.setClickable(false);
        tagInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                BlockTracer2.begin(40561);
                // The check uses the raw length, so text made only of spaces enables confirm;
                // onClick then trims it and reports an empty string.
                if (editable == null || editable.length() == 0) {
                    confirmView.setBackgroundResource(R.drawable.selector_choose_un_choose_disable);
                    confirmView.setTextColor(ResUtil.getColor(R.color.color_ffffff));
                    confirmView.setClickable(false);
                } else {
                    confirmView.setBackgroundResource(R.drawable.selector_choose_height_sure);
                    confirmView.setClickable(true);
                    confirmView.setTextColor(ResUtil.getColor(R.color.color_000000));
                }
                BlockTracer2.end(40561);
            }
        });
        // Focus goes to the field so typing reaches it as soon as the dialog shows.
        tagInput.requestFocus();
        BlockTracer2.end(57870);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 14sp at a scaledDensity of
     * 2.625 gives 36.75 + 0.5 = 37.25, which becomes 37.
     */
    public static int spToPx(Context context, float sp) {
        BlockTracer2.begin(57873);
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        int px = (int) (sp * scale + 0.5f);
        BlockTracer2.end(57873);
        return px;
    }

    @Override
    public void dismiss() {
        BlockTracer2.begin(57872);
        // The keyboard is hidden through tagInput's window token; HIDE_NOT_ALWAYS leaves it open
        // if the user forced it shown.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(tagInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.dismiss();
        BlockTracer2.end(57872);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        BlockTracer2.begin(57871);
        // The two checks are separate ifs, but the ids differ, so at most one branch runs; each
        // calls the listener before dismissing.
        int i = view.getId();
        if (i == R.id.tv_confirm) {
            if (listener != null)
                listener.onTagCreate(tagInput.getText().toString().trim());
            dismiss();
        }
        if (i == R.id.tv_cancel) {
            if (listener != null)
                listener.onCancel();
            dismiss();
        }
        BlockTracer2.end(57871);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnActionListener {
        void onTagCreate(String tag);

        void onCancel();
    }
}
