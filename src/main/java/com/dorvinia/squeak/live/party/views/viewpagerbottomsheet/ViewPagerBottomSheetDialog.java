package com.dorvinia.squeak.live.party.views.viewpagerbottomsheet;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The dialog of the party room's function sheet (written from PartyOperationFunctionComponent,
 * which looks up design_bottom_sheet through getDelegate): a Material bottom-sheet dialog.
 */
public class ViewPagerBottomSheetDialog extends BottomSheetDialog {

    public ViewPagerBottomSheetDialog(Context context) {
        super(context);
    }

    public ViewPagerBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
