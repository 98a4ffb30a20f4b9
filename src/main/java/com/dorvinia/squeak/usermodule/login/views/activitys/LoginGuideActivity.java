/*
 * Runs a paged sign-up guide whose pages come, in order, from a presenter that the launch intent's
 * extras configure. The pages sit in a ParallaxViewPager. A top Done button calls the current
 * page's done(). Its label is set by the page type, and pages turn it on or off through
 * enableDoneBtn. Pages move forward through nextPager, which opens the main tab screen and closes
 * the guide once it passes the last page. mCurPos tracks the current page for Done, Back and
 * activity-result forwarding. A tap outside the focused EditText hides the keyboard.
 */
package com.dorvinia.squeak.usermodule.login.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.luojilab.router.facade.annotation.RouteNode;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.views.widget.ParallaxViewPager;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.common.base.views.activities.BaseBgGradientActivity;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.login.component.ILoginGuideComponent;
import com.dorvinia.squeak.usermodule.login.presenter.LoginGuidePresenter;
import com.dorvinia.squeak.usermodule.login.views.fragments.AbsLoginGuideFragment;
import com.dorvinia.squeak.usermodule.login.views.fragments.BindPhoneFragment;
import com.dorvinia.squeak.usermodule.login.views.fragments.SetUserInfoFragment;
import com.dorvinia.squeak.usermodule.login.views.widget.PhotoDialogView;

import java.util.List;

@RouteNode(path = "/LoginGuideActivity")
public class LoginGuideActivity extends BaseBgGradientActivity implements ILoginGuideComponent.IView {

    private TextView tvDone;
    private TextView tvBack;

    private ParallaxViewPager parallaxViewPager;
    /**
     * Index of the page on screen. It is updated by onPageSelected and nextPager, and it indexes
     * presenter.getGuideFragments().
     */
    private int mCurPos = 0;

    private ILoginGuideComponent.IPresenter presenter;
    private PhotoDialogView photoDialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_guide);
        photoDialogView = (PhotoDialogView) findViewById(R.id.photoDialog);
        // The presenter must exist before initData and initView, since both call it at once.
        presenter = new LoginGuidePresenter(this);
        // initData must run before initView. initView calls tvDoneChange(0), which reads element 0
        // of the presenter's fragment list, so that list must already be non-empty.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to flag 0, platform 1 and not-preset.
        int flag = intent.getIntExtra("flag", 0);
        int platform = intent.getIntExtra("KEY_BIND_PLATFORM", 1);
        boolean isPresetUserName = intent.getBooleanExtra("KEY_IS_PRESET_USER_NAME", false);
        presenter.setGuideFlag(platform, isPresetUserName, flag, photoDialogView);
    }

    private void initView() {
        tvBack = findViewById(R.id.tv_back);
        tvDone = findViewById(R.id.tv_done);
        // Done starts disabled; the current page turns it on through enableDoneBtn once its input
        // is complete.
        tvDone.setEnabled(false);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not stay open over the next page or the
                // screen that follows.
                hideSoftKeyboard();

                List<Fragment> fragments = presenter.getGuideFragments();
                if (presenter != null && fragments != null && fragments.size() > mCurPos) {
                    Fragment fragment = fragments.get(mCurPos);
                    if (fragment instanceof AbsLoginGuideFragment) {
                        ((AbsLoginGuideFragment) fragment).done();
                    }
                }
            }
        });
        tvDoneChange(mCurPos);

        // Adds the status bar height to the top margin of both buttons so they sit below the
        // status bar and not under it.
        FrameLayout.LayoutParams doneLp = (FrameLayout.LayoutParams) tvDone.getLayoutParams();
        doneLp.setMargins(doneLp.leftMargin,
                doneLp.topMargin + StatusBarUtil.getStatusBarHeight(this),
                doneLp.rightMargin, doneLp.bottomMargin);
        tvDone.setLayoutParams(doneLp);

        FrameLayout.LayoutParams backLp = (FrameLayout.LayoutParams) tvBack.getLayoutParams();
        backLp.setMargins(backLp.leftMargin,
                backLp.topMargin + StatusBarUtil.getStatusBarHeight(this),
                backLp.rightMargin, backLp.bottomMargin);
        tvBack.setLayoutParams(backLp);

        parallaxViewPager = findViewById(R.id.vp);
        // Overlap and a limit of 3 offscreen pages keep up to three pages on each side alive, so
        // typed input on a nearby page is kept.
        parallaxViewPager.setOverlapPercentage(0.65f);
        parallaxViewPager.setOffscreenPageLimit(3);
        parallaxViewPager.setNoScroll(true);
        // The adapter reads the presenter's list on each call. FragmentPagerAdapter keeps
        // fragments by position, so the list order must not change while the pager is alive.
        parallaxViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return presenter.getGuideFragments().get(i);
            }

            @Override
            public int getCount() {
                return presenter.getGuideFragments().size();
            }
        });

        parallaxViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels) {
                Ln.d("parallaxViewPager onPageScrolled i=%s,i1=%s", position, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mCurPos in step with the pager, so Done and Back act on the page that is
                // on screen.
                mCurPos = position;
                tvDoneChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Ln.d("parallaxViewPager onPageScrollStateChanged i=%s", state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {//1
                    hideSoftKeyboard();
                }
            }
        });
    }

    /**
     * Picks the Done label by page type: "next" on the phone page, "finish" on the user-info page.
     * Any other page type hides both Done and Back.
     */
    private void tvDoneChange(int i) {
        Fragment fragment = presenter.getGuideFragments().get(i);
        if (fragment instanceof BindPhoneFragment) {
            tvDone.setText(ResUtil.getString(R.string.login_guide_next));
        } else if (fragment instanceof SetUserInfoFragment) {
            tvDone.setText(ResUtil.getString(R.string.login_guide_finish));
        } else {
            tvDone.setVisibility(View.GONE);
            tvBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // An open photo dialog takes Back first and is only closed.
        if (photoDialogView != null && photoDialogView.getVisibility() == View.VISIBLE) {
            photoDialogView.closeDialog();
        } else if (ModuleServiceUtil.RecordService.module.isShowWelcome(presenter.getGuideFragments().get(mCurPos))) {
            finish();
        }
    }

    public void enableDoneBtn(boolean enable) {
        tvDone.setEnabled(enable);
        if (enable) {
            tvDone.setTextColor(getResources().getColor(R.color.color_4a90e2));
        } else {
            tvDone.setTextColor(getResources().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Moves one page forward from the pager's real position. For example, with two pages, item 0
     * gives 1 < 2 and shows page 1. Item 1 gives 2, which is not < 2, so the main tab screen opens
     * and the guide closes.
     */
    public void nextPager() {
        mCurPos = parallaxViewPager.getCurrentItem() + 1;
        if (mCurPos < presenter.getGuideFragments().size()) {
            parallaxViewPager.setCurrentItem(mCurPos);
        } else {
            NavActivityUtils.startNavTabActivity(this, 1);
            finish();
        }
    }

    public void phoneLoginNextPager() {
    }

    public void loginPhoneSuccess(int flag) {
        // Only a flag of 7 leaves the guide here; every other value leaves the activity as it is.
        if (flag == 7) {
            NavActivityUtils.startNavTabActivity(this, 1);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before teardown so it does not stay up over the next screen.
        hideSoftKeyboard();
        super.onDestroy();
    }

    /**
     * 点击空白区域收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                hideSoftInput(v);
            }
        }
        // The event is always passed on, so the tap still reaches the view that was touched.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            // Window coordinates of the focused field, which are compared with the event's raw X
            // and Y. For example, a field at (40, 300) that is 600×100 spans x 40–640 and y
            // 300–400. A tap at (50, 350) keeps the keyboard, and a tap at (50, 500) hides it.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The comparisons are strict, so a tap exactly on the field's edge counts as outside
            // and hides the keyboard.
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results to the page on screen only, so a page that started another activity
        // gets the reply itself.
        if (presenter.getGuideFragments().get(mCurPos) != null) {
            presenter.getGuideFragments().get(mCurPos).onActivityResult(requestCode, resultCode, data);
        }
    }
}
