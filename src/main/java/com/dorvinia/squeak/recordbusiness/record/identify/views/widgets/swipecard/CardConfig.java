package com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.swipecard;

import android.content.Context;
import android.util.TypedValue;

/**
 * The look of the record-template card stack (written from SelectRecordCardLayout): how many
 * cards show, how much smaller and lower each card under the top one is. initConfig turns the
 * offset from dp into pixels for the given screen.
 */
public class CardConfig {

    public static int MAX_SHOW_COUNT = 3;
    public static float SCALE_GAP = 0.05f;
    public static int TRANS_Y_GAP = 15;

    public static void initConfig(Context context) {
        MAX_SHOW_COUNT = 3;
        SCALE_GAP = 0.05f;
        TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }
}
