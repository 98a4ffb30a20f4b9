package com.dorvinia.squeak.live.party.views.viewpagerbottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The behaviour of the party room's function sheet (written from PartyOperationFunctionComponent):
 * from(view) gives the sheet behaviour of a bottom-sheet view, and setState moves the sheet
 * (BottomSheetBehavior's states: 3 expanded, 4 collapsed, 5 hidden). It works on the Material
 * bottom sheet that holds the view.
 */
public class ViewPagerBottomSheetBehavior<V extends View> {

    private final BottomSheetBehavior<V> mBehavior;

    private ViewPagerBottomSheetBehavior(BottomSheetBehavior<V> behavior) {
        mBehavior = behavior;
    }

    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        return new ViewPagerBottomSheetBehavior<>(BottomSheetBehavior.from(view));
    }

    public void setState(int state) {
        mBehavior.setState(state);
    }

    public int getState() {
        return mBehavior.getState();
    }
}
