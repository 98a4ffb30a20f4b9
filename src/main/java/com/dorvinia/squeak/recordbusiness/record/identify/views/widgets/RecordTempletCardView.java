/*
 * Shows one template string at a time in a single TextView, stepping through a SparseArray on each
 * showNextRecordTemplet call and wrapping back to the start. The array must be supplied by
 * setTempletArray first; until then calls do nothing.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.views.widgets;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.recordbusiness.R;

public class RecordTempletCardView extends RelativeLayout {


    /**
     * Used as the SparseArray key of the next string, not as a position; it counts up from 0 and
     * is reset once it reaches the array size.
     */
    private int currentTempletIndex = 0;
    private TextView tContainer;
    private SparseArray<String> templetArray;

    public RecordTempletCardView(@NonNull Context context) {
        this(context, null);
    }

    public RecordTempletCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordTempletCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecordTempletCardView();
    }

    private void initRecordTempletCardView() {
        inflate(getContext(), R.layout.view_record_templet_card, this);
        tContainer = findViewById(R.id.templte_container);
    }


    public void setTempletArray(SparseArray<String> templetArray) {
        this.templetArray = templetArray;
    }

    public void showNextRecordTemplet() {
        if (templetArray != null) {
            try {
                // The wrap check runs before reading, so with size 3 the calls show keys 0, 1 and
                // 2, then 0 again. It also restarts at 0 when a smaller array has been set since
                // the last call, because setTempletArray does not reset the counter.
                if (currentTempletIndex >= templetArray.size()) {
                    currentTempletIndex = 0;
                }
                tContainer.setText(templetArray.get(currentTempletIndex));
                currentTempletIndex++;
            } catch (ArrayIndexOutOfBoundsException e) {
                Ln.e(e.toString());
            }
        }
    }
}
