/*
 * Shows the friend list as a single page in a ViewPager, with an exit icon that behaves like back.
 * On first entry, judged by a stored preference flag, it shows a hint dialog wrapped in
 * SafeDialog, reports the show to GrowingIO, then clears the flag so later entries skip it.
 * onCreate looks up views, builds the one fragment, then wires the pager, exit icon and hint.
 */
package com.dorvinia.squeak.usermodule.fans.views.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luojilab.router.facade.annotation.RouteNode;
import com.dorvinia.lizhifm.pay.order.widget.SafeDialog;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.bean.RelationType;
import com.dorvinia.squeak.common.base.utils.SharedPreferencesUtils;
import com.dorvinia.squeak.common.base.views.activities.BaseBgGradientActivity;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.fans.views.fragment.MyFriendFragment;
import com.dorvinia.squeak.usermodule.login.views.widget.NewChangeHintDialog;

/**
 * 我的好友
 */
@RouteNode(path = "/MyFriendPage")
public class MyFriendActivity extends BaseBgGradientActivity {
    private IconFontTextView iftvExit;
    private ViewPager vp;
    private Fragment[] mFragments;
    private NewChangeHintDialog mNewChangeHintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        findViews();
        initData();
        initViews();
    }

    private void findViews() {
        iftvExit = (IconFontTextView) findViewById(R.id.iftv_exit);
        vp = (ViewPager) findViewById(R.id.vp);
    }

    private void initData() {
        mFragments = new Fragment[]{getMyFriendFragment(1)};
    }

    private void initViews() {
        initVP();
        iftvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        boolean isFirstEnter = SharedPreferencesUtils.getIsFirstEnterMyFriend();
        // The isShowing check keeps a second hint from stacking on one still open in this
        // activity.
        if (isFirstEnter && (mNewChangeHintDialog == null || !mNewChangeHintDialog.isShowing())) {
            mNewChangeHintDialog = new NewChangeHintDialog(this);
            SafeDialog safeDialog = new SafeDialog(this, mNewChangeHintDialog);
            safeDialog.show();
            // GrowingIO tracking of the shown dialog
            int handled;
            // Each check asks the agent which Android class the show call belongs to; handled
            // stops later checks once one matches, so at most one tracking call runs.
            if (VdsAgent.isRightClass("com/dorvinia/squeak/base/base/views/dialogs/SafeDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) safeDialog);
                handled = 1;
            } else {
                handled = 0;
            }
            if (handled == 0 && VdsAgent.isRightClass("com/dorvinia/squeak/base/base/views/dialogs/SafeDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) safeDialog);
                handled = 1;
            }
            if (handled == 0 && VdsAgent.isRightClass("com/dorvinia/squeak/base/base/views/dialogs/SafeDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) safeDialog);
                handled = 1;
            }
            if (handled == 0 && VdsAgent.isRightClass("com/dorvinia/squeak/base/base/views/dialogs/SafeDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) safeDialog);
            }
            // Cleared after showing, so the hint appears only once unless the preference is reset.
            SharedPreferencesUtils.setIsFirstEnterMyFriend(false);
        }
    }


    /**
     * The adapter serves the fixed fragment array, so the page count is always the array length.
     */
    private void initVP() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
    }


    private Fragment getMyFriendFragment(@RelationType int relationType) {
        return new MyFriendFragment();
    }
}
