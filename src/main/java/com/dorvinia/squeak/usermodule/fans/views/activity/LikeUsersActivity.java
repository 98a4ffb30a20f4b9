/*
 * Hosts two liked-user list pages in a ViewPager under a collapsing app bar, with two title texts
 * acting as tabs. onCreate looks up views, builds the fragments and the starting tab index from
 * the intent, then wires the pager, app bar and titles. The app bar offset fades a background view
 * in as the bar collapses and records whether it is fully expanded. Title size and alpha follow
 * pager scrolling between page 0 and page 1, and tapping a title jumps to its page.
 */
package com.dorvinia.squeak.usermodule.fans.views.activity;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luojilab.router.facade.annotation.RouteNode;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.bean.RelationType;
import com.dorvinia.squeak.common.base.listener.AppBarStateChangeListener;
import com.dorvinia.squeak.common.base.views.activities.BaseBgGradientActivity;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.fans.views.fragment.LikeUsersFragment;

/**
 * 关注
 */
@RouteNode(path = "/LikeUsersActivity")
public class LikeUsersActivity extends BaseBgGradientActivity {
    private int tabPosition;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private IconFontTextView iftvExit;
    private TextView tvLikeTitle;
    private TextView tvFansTitle;
    private ViewPager vp;
    private Fragment[] mFragments;
    private View vBg;
    /**
     * Starts true and is updated by the app bar listener; read through isExpandedAppBarLayout().
     */
    private boolean isExpandedAppBarLayout = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before initData and initViews, since both use the looked-up fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_users);
        findViews();
        initData();
        initViews();
    }

    private void findViews() {
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        iftvExit = (IconFontTextView) findViewById(R.id.iftv_exit);
        tvLikeTitle = (TextView) findViewById(R.id.tv_like_title);
        tvFansTitle = (TextView) findViewById(R.id.tv_fans_title);
        vBg = findViewById(R.id.v_bg);
        vp = (ViewPager) findViewById(R.id.vp);
    }

    private void initData() {
        // 0 关注 1 粉丝
        tabPosition = getIntent().getIntExtra("tabPosition", 0);
        // Page 0 gets relation type 1 and page 1 relation type 2, matching the tab indexes.
        mFragments = new Fragment[]{getLikeUsersFragment(1), getLikeUsersFragment(2)};
    }

    private void initViews() {
        // initVP runs before initTitleTab so the pager already has its adapter when the starting
        // page is selected.
        initVP();
        initAppBarLayout();
        iftvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        initTitleTab();
    }

    private void initAppBarLayout() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    isExpandedAppBarLayout = true;
                    vBg.setAlpha(0);
                } else if (state == State.COLLAPSED) {
                    isExpandedAppBarLayout = false;
                    vBg.setAlpha(1);
                } else {
                    isExpandedAppBarLayout = false;
                    // Between states the fade grows with the offset over 80 pixels: an offset of
                    // -40 gives alpha 0.5, and -120 gives 1.5, clamped to 1.
                    float alpha = Math.abs(verticalOffset * 1.0f / 80);
                    if (alpha > 1) {
                        alpha = 1;
                    }
                    vBg.setAlpha(alpha);
                }
            }
        });
    }

    public boolean isExpandedAppBarLayout() {
        return isExpandedAppBarLayout;
    }

    private void initTitleTab() {
        tvLikeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                vp.setCurrentItem(0, true);
            }
        });
        tvFansTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                vp.setCurrentItem(1, true);
            }
        });
        // Done without animation so the page opens directly on the requested tab.
        vp.setCurrentItem(tabPosition);
        if (tabPosition == 0) {
            changeTab(tvLikeTitle, tvFansTitle);
        } else {
            changeTab(tvFansTitle, tvLikeTitle);
        }

    }

    /**
     * The sizes 34 and 28 and alphas 1 and 0.5 match the end points of the scroll interpolation in
     * initVP.
     */
    private void changeTab(TextView selectTab, TextView unSelectTab) {
        selectTab.setTextSize(34);
        selectTab.setAlpha(1.0f);
        unSelectTab.setTextSize(28);
        unSelectTab.setAlpha(0.5f);
    }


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
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                Ln.d("position %s  ,  positionOffset %s  ,  positionOffsetPixels  %s", position, positionOffset, positionOffsetPixels);
                // Only callbacks for position 0 interpolate; with offset 0.5 both titles sit at
                // size 31 and alpha 0.75. Callbacks reporting position 1 leave the titles
                // unchanged.
                if (position == 0) {
                    tvFansTitle.setTextSize(28 + 6 * positionOffset);
                    tvFansTitle.setAlpha(0.5f + 0.5f * positionOffset);
                    tvLikeTitle.setTextSize(34 - 6 * positionOffset);
                    tvLikeTitle.setAlpha(1f - 0.5f * positionOffset);
                }
            }
        });


    }


    /**
     * Builds a list fragment whose relation type is passed through the "RelationType" argument
     * key.
     */
    private Fragment getLikeUsersFragment(@RelationType int relationType) {
        LikeUsersFragment fragment = new LikeUsersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("RelationType", relationType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
