/*
 * Shows a list of option entries as pages of grids inside a ViewPager and passes taps on to a
 * listener. setMoreOptionList stores the list and builds everything at once: the list is cut into
 * pages of maxSize entries, each page gets a five-column GridView with its own adapter, and the
 * pages go to a pager adapter. A change made through setMoreOptionMaxSize therefore affects paging
 * only from the next setMoreOptionList call. A tap on any grid looks up its option in that grid's
 * adapter and passes it to the registered listener.
 */
package com.dorvinia.lizhifm.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.adapter.MoreOptionsListAdapter;
import com.dorvinia.lizhifm.adapter.SharePagerAdapter;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.share.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多选项分页布局类
 */
public class ShareMoreOptionRalativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener {

    private Context mContext;

    private ViewPager mViewPager;

    private List<ShareMoreOptionsPopWindow.MoreOption> mMoreOptions = new ArrayList<ShareMoreOptionsPopWindow.MoreOption>();
    private List<MoreOptionsListAdapter> mAdapters;

    private ArrayList<View> pageViews;

    private int current = 0;

    private ShareMoreOptionsPopWindow.OnMoreOptionItemClickListener mListener;

    /**
     * Entries per page; it is read only when the pages are built.
     */
    private int maxSize = 8;

    public ShareMoreOptionRalativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.share_emoji_relative_layout, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //关闭overscroll
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContext = context;
        mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
        // The layout's page indicator is hidden, so only the pager is visible.
        findViewById(R.id.point_viewpager).setVisibility(View.GONE);
    }

    private void onCreate() {
         
        initViewPager();
        initData();
    }


    private void initViewPager() {
        pageViews = new ArrayList<View>();

        mAdapters = new ArrayList<MoreOptionsListAdapter>();
        int page;
        // The page count is size / maxSize rounded up, e.g. 11 entries at 8 per page give 2 pages;
        // an empty list gives 0 pages.
        if (mMoreOptions.size() % maxSize == 0) {
            page = mMoreOptions.size() / maxSize;
        } else {
            page = mMoreOptions.size() / maxSize + 1;
        }
        for (int i = 0; i < page; i++) {
            GridView view = new GridView(mContext);
            // Each page's adapter is handed only the part of the option list for that page.
            int from = i * maxSize;
            // The end is capped at the list size, so the last page holds the remainder, e.g.
            // entries 8 to 10 of 11.
            int to = Math.min(from + maxSize, mMoreOptions.size());
            MoreOptionsListAdapter adapter = new MoreOptionsListAdapter(mContext,
                    new ArrayList<ShareMoreOptionsPopWindow.MoreOption>(mMoreOptions.subList(from, to)));
            view.setAdapter(adapter);
            mAdapters.add(adapter);
            view.setOnItemClickListener(this);
            view.setNumColumns(5);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(Color.TRANSPARENT);
            // Side padding is in raw pixels, not dp.
            view.setPadding(8, 0, 8, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }

    }

    
    private void initData() {

        if (mViewPager != null) {
            mViewPager.setAdapter(new SharePagerAdapter(pageViews));
            mViewPager.setCurrentItem(current + 1);

        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // VdsAgent is told of the click first; the option is then logged and forwarded.
        VdsAgent.onItemClick(this, parent, view, position, id);
        Ln.e("[LizhiShrae]", String.format("MoreOptionRalativeLayout arg2=%s,arg3=%s,mListener=%s", position, id, mListener));
        if (mListener != null) {
            // The item is looked up in the adapter of the page that was clicked.
            ShareMoreOptionsPopWindow.MoreOption option = (ShareMoreOptionsPopWindow.MoreOption) parent.getItemAtPosition(position);
            mListener.onMoreOptionItemClick(mContext, option);
        }
    }

    /**
     * The list is kept by reference, and every page is rebuilt at once.
     */
    public void setMoreOptionList(List<ShareMoreOptionsPopWindow.MoreOption> moreOption) {
        this.mMoreOptions = moreOption;
        onCreate();
    }

    public void setOnMoreOptionItemClickListener(ShareMoreOptionsPopWindow.OnMoreOptionItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Takes effect only at the next setMoreOptionList call.
     */
    public void setMoreOptionMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

}
