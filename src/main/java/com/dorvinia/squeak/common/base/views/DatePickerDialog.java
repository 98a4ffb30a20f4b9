/*
 * Shows a month-and-day date picker layout in a dialog and reports the chosen date through a
 * callback. The constructor inflates the layout and wires two buttons. Cancel just dismisses. Ok
 * reads the year, month, day and epoch millis from the picker and passes them to the listener.
 * setDateInMillis presets the picker, so call it after construction and before the user confirms.
 */
package com.dorvinia.squeak.common.base.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.squeak.common.R;

public class DatePickerDialog extends Dialog {

  private final DatePickerView.OnDatePickedListener listener;
  DatePickerView datePicker;
  View cancelView;
  View okView;


  /**
   * The listener field is assigned last, but the click handlers read it only when a button is
   * tapped, and that cannot happen before the constructor returns.
   */
  public DatePickerDialog(@NonNull Context context, DatePickerView.OnDatePickedListener listener) {
    super(context, R.style.DateDialogNoTitle);
    setContentView(R.layout.dialog_common_month_day_date_picker);
    datePicker = (DatePickerView) findViewById(R.id.date_picker_view);
    cancelView = findViewById(R.id.dialog_cancel);
    okView = findViewById(R.id.dialog_ok);
    CobraListeners.setClickListener(cancelView, new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        BlockTracer2.enter(73788);
        DatePickerDialog.this.dismiss();
        BlockTracer2.exit(73788);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    CobraListeners.setClickListener(okView, new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        BlockTracer2.enter(75397);
        // With no listener, an ok tap does nothing and the dialog stays open.
        if (DatePickerDialog.this.listener != null) {
          DatePickerDialog.this.listener.onDatePicked(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay(), datePicker.getTimeInMillis());
          DatePickerDialog.this.dismiss();
        }
        BlockTracer2.exit(75397);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    this.listener = listener;
  }

  public void setDateInMillis(long milliSeconds) {
    BlockTracer2.enter(74747);
    datePicker.setTimeInMillis(milliSeconds);
    BlockTracer2.exit(74747);
  }
}
