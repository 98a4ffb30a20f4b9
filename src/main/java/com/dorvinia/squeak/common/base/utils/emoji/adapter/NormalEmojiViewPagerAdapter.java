/*
 * Shows a fixed list of prebuilt views as ViewPager pages, using each view itself as its page key:
 * instantiateItem adds the view to the pager and returns it, destroyItem removes it, and
 * isViewFromObject matches by identity. A null list gives zero pages.
 */
package com.dorvinia.squeak.common.base.utils.emoji.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.List;

public class NormalEmojiViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public NormalEmojiViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        BlockTracer2.enter(68754);
        ((ViewPager) container).removeView(views.get(position));
        BlockTracer2.exit(68754);
    }

    @Override
    public int getCount() {
        BlockTracer2.enter(68752);
        if (views == null) {
            BlockTracer2.exit(68752);
            return 0;
        }
        int size = views.size();
        BlockTracer2.exit(68752);
        return size;
    }

    @Override
    public int getItemPosition(Object object) {
        BlockTracer2.enter(68753);
        // PagerAdapter's default answer is POSITION_UNCHANGED, so notifyDataSetChanged keeps
        // existing pages instead of rebuilding them.
        int itemPosition = super.getItemPosition(object);
        BlockTracer2.exit(68753);
        return itemPosition;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        BlockTracer2.enter(68755);
        ((ViewPager) container).addView(views.get(position));
        // Returning the same view that was added lets isViewFromObject match it by reference.
        Object item = views.get(position);
        BlockTracer2.exit(68755);
        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
