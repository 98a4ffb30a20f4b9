/*
 * Shows a modal wheel picker of heights in centimetres, built on a NumericWheelAdapter given 140
 * and 250. It reports the chosen value or a cancellation to an OnActionListener. As in the tag
 * dialog, only the listener constructor inflates and configures the wheel. setHeight turns a
 * height into a wheel position through the adapter before selecting it.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.ui.pickerview.adapter.NumericWheelAdapter;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.usercenter.view.height.HeightView;

public class HeightDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnActionListener listener;
    private HeightView heightView;
    private View confirmView;
    private View cancelView;
    private NumericWheelAdapter adapter;

    public HeightDialog(@NonNull Context context, OnActionListener listener) {
        this(context, R.style.BaseCommonDialog);
        this.initWindow();
        this.listener = listener;
    }

    public HeightDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void initWindow() {
        BlockTracer2.begin(53421);
        setContentView(R.layout.dialog_my_info_height);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
        BlockTracer2.end(53421);
    }

    private void initViews() {
        BlockTracer2.begin(53422);
        heightView = (HeightView) findViewById(R.id.heightView);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);
        // The adapter owns the value range; positions on the wheel are offsets into it, not
        // heights.
        adapter = new NumericWheelAdapter(140, 250);
        heightView.setAdapter(adapter);
        heightView.setLabel("cm");
        // The colour string is ARGB, with the alpha byte first.
        heightView.setDividerColor(Color.parseColor("#e6f5f5f5"));
        heightView.setCyclic(false);
        heightView.setTextSize(22.0f);

        CobraListeners.setClickListener(cancelView, this);
        CobraListeners.setClickListener(confirmView, this);
        BlockTracer2.end(53422);
    }

    public static int spToPx(Context context, float sp) {
        BlockTracer2.begin(53426);
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        int px = (int) (sp * scale + 0.5f);
        BlockTracer2.end(53426);
        return px;
    }

    /**
     * Expects a wheel position, not a height; use setHeight to select by value.
     */
    public void setCurrentIndex(int index) {
        BlockTracer2.begin(53423);
        heightView.setCurrentItem(index);
        BlockTracer2.end(53423);
    }

    /**
     * adapter.indexOf converts the height to its position, then setCurrentIndex selects it.
     */
    public void setHeight(int height){
        BlockTracer2.begin(53424);
        setCurrentIndex(adapter.indexOf(height));
        BlockTracer2.end(53424);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        BlockTracer2.begin(53425);
        int i = view.getId();
        // With no listener, confirm does nothing and the dialog stays open, unlike cancel, which
        // always dismisses.
        if (i == R.id.tv_confirm) {
            if (listener != null) {
                dismiss();
                // Dismisses first, then reads the value under the current wheel position back from
                // the adapter and casts it to int.
                listener.onItemSelected((int) heightView.getAdapter().getItem(heightView.getCurrentItem()));
            }
        } else if (i == R.id.tv_cancel) {
            dismiss();
            if (listener != null)
                listener.onCancel();
        }
        BlockTracer2.end(53425);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnActionListener {
        void onItemSelected(int item);

        void onCancel();
    }
}
