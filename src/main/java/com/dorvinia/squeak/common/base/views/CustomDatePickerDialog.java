/*
 * Wraps a DatePickerView in a dialog with cancel and OK buttons. OK reports the picked year,
 * month, day and time in millis to the listener passed at construction, then dismisses the dialog.
 */
package com.dorvinia.squeak.common.base.views;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.common.R;

public class CustomDatePickerDialog extends Dialog {
    private final DatePickerView.OnDatePickedListener onDatePickedListener;
    DatePickerView datePickerView;
    View cancelBtn;
    View okBtn;

    public CustomDatePickerDialog(@NonNull Context context, DatePickerView.OnDatePickedListener listener) {
        super(context, R.style.DateDialogNoTitle);
        setContentView(R.layout.dialog_common_month_day_date_picker);
        datePickerView = (DatePickerView) findViewById(R.id.date_picker_view);
        cancelBtn = findViewById(R.id.dialog_cancel);
        okBtn = findViewById(R.id.dialog_ok);

        // Cancel only dismisses the dialog, and the listener is not called.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without a listener an OK tap does nothing, and the dialog stays open.
                if (onDatePickedListener != null) {
                    onDatePickedListener.onDatePicked(datePickerView.getYear(),
                            datePickerView.getMonth(),
                            datePickerView.getDay(),
                            datePickerView.getTimeInMillis());
                    dismiss();
                }
            }
        });
        // The field is assigned after the click handlers are built, which works because the
        // handlers read it only when tapped, after construction has finished.
        onDatePickedListener = listener;
    }

    /**
     * Presets the picker's date, so call it before show to open the dialog on a given time.
     */
    public void setTimeInMillis(long time) {
        datePickerView.setTimeInMillis(time);
    }
}
