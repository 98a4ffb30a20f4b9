/*
 * Tracks which RecyclerView positions have become completely visible and reports each one once per
 * visible stretch to the abstract OnExposedEventItemRangeListener methods, gated by the host
 * lifecycle. register attaches the helper as a scroll listener, adapter data observer and
 * lifecycle observer. Scrolls, data changes and ON_RESUME then feed ranges of positions into
 * exposeRange. exposedItems holds the positions already reported and is cleared on data change,
 * pause, forced exposure and unregister, which lets those positions be reported again. Positions
 * the subclass declines by returning false are kept in pendingPositions, which forceExpose retries
 * at the next resume.
 */
package com.dorvinia.squeak.common.base.cobubs;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 判断RecyclerView的item曝光情况
 **/

public abstract class RecyclerViewItemEventVisibleHelper extends RecyclerView.OnScrollListener implements GenericLifecycleObserver, OnExposedEventItemRangeListener {

    /**
     * In onScrolled, any orientation value other than VERTICAL is handled as horizontal and
     * tracked through dx.
     */
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    private RecyclerView recyclerView;
    /**
     * Insertion order is kept, so forceExpose retries positions in the order they were declined; a
     * position declined twice is stored once.
     */
    private Set<Integer> pendingPositions = new LinkedHashSet<Integer>() {
    };
    private int currentFirstPosition = -1;
    private int currentLastPosition = -1;
    /**
     * The previous bounds start at -1. On a first upward scroll (dy > 0) that finds last position
     * 4 before any zero-delta pass, positions 0 to 4 are exposed. A first downward scroll exposes
     * nothing, because no position is below -1.
     */
    private int previousLastPosition = -1;
    private int previousFirstPosition = -1;
    /**
     * Set by register and cleared by unregister; checkRegistered relies on it to guard forceExpose
     * and unregister.
     */
    private boolean registered = false;
    private int orientation = VERTICAL;

    private HashSet<Integer> exposedItems = new HashSet<>();
    /**
     * Stays false until the first ON_RESUME, so scrolls and data changes before that expose
     * nothing.
     */
    private boolean resumed = false;

    /**
     * Lint-only constraint that limits exposeFrom arguments to the three source constants.
     */
    @IntDef(flag = true, value = {
            EXPOSE_FROM_SCROLL,
            EXPOSE_FROM_DATA_CHANGE,
            EXPOSE_FROM_FORCE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExposeSource {
    }

    /**
     * Throws when register was never called or has been undone by unregister.
     */
    private void checkRegistered() {
        BlockTracer2.enter(49634);
        if (!registered) {
            RuntimeException e = new RuntimeException("请先register");
            BlockTracer2.exit(49634);
            throw e;
        }
        BlockTracer2.exit(49634);
    }

    /**
     * The range is inclusive, and nothing happens when start is greater than end. A -1 from the
     * layout manager is skipped by the header check whenever the header count is zero or more. An
     * already-reported position gets only the repeat callback. A new position is recorded, gets
     * the repeat callback, and then gets the main callback.
     */
    private void exposeRange(int startPosition, int endPosition, @ExposeSource int exposeFrom) {
        BlockTracer2.enter(49627);
        // With no data nothing is reported, and nothing is added to pendingPositions either.
        if (getDataCounts() == 0) {
            Ln.d("数据为空，不曝光");
            BlockTracer2.exit(49627);
            return;
        }
        // 备注:滚动的曝光需要判断一下生命周期，下面的循环逻辑通用的
        for (int position = startPosition; position <= endPosition; position++) {
            if (position < getHeaderLayoutCount()) {
                Ln.d("头部不曝光");
                continue;
            }
            if (exposedItems.contains(position)) {
                Ln.d("滚动时已经曝光过了，不再曝光:" + position);
                onExposeItemPostionRepeat(recyclerView, position, exposeFrom);
                continue;
            }
            Ln.d("需要曝光的position:" + position);
            // The position is recorded before the subclass decides, so a declined position is not
            // offered again by scrolling until exposedItems is cleared; it waits in
            // pendingPositions instead.
            exposedItems.add(position);
            onExposeItemPostionRepeat(recyclerView, position, exposeFrom);
            if (!onExposeItemPostion(recyclerView, position, exposeFrom)) {
                pendingPositions.add(position);
            }
        }
        BlockTracer2.exit(49627);
    }

    /**
     * Any other layout manager, including none at all, throws RuntimeException.
     */
    private int getFirstCompletelyVisiblePosition(RecyclerView recyclerView) {
        BlockTracer2.enter(49621);
        int firstCompletelyVisiblePosition;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            firstCompletelyVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            firstCompletelyVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        } else {
            RuntimeException e = new RuntimeException("请设置正确的LayoutManager");
            BlockTracer2.exit(49621);
            throw e;
        }
        BlockTracer2.exit(49621);
        return firstCompletelyVisiblePosition;
    }

    /***
     * 强制曝光，用于当生命周期合适时，曝光可能已经来不及了，先动态记录位置到pendingPositions集合，等可以生命周期合适时，调用得到
     */
    @UiThread
    public void forceExpose() {
        // Has two modes: if positions are pending, only those are retried; otherwise the range
        // that is completely visible now is exposed.
        BlockTracer2.enter(49633);
        checkRegistered();
        // 清空曝光 item 的缓存
        exposedItems.clear();
        if (!pendingPositions.isEmpty()) {
            List<Integer> newPending = new ArrayList<>();
            // 将之前因为“不合适的时机”而存储的 position 上报
            for (Integer position : pendingPositions) {
                if (position < getHeaderLayoutCount()) {
                    Ln.d("forceExpose 头部不曝光");
                    continue;
                }
                Ln.d("forceExpose 需要曝光的position:" + position);
                // A retried position counts as reported even if it is declined again, so scrolling
                // will not offer it until the next clear.
                exposedItems.add(position);
                if (!onExposeItemPostion(recyclerView, position, EXPOSE_FROM_FORCE)) {
                    newPending.add(position);
                }
            }
            // Only positions declined again survive. For example, with pending {3, 5}, accepting 3
            // and declining 5 leaves {5}.
            pendingPositions.clear();
            // 未消费的 pendingPositions 存储起来，下次还有机会进行上报
            pendingPositions.addAll(newPending);
        } else {
            // 没有 pendingPositions 要上报时，主动曝光当前完全可见的 item
            exposeRange(getFirstCompletelyVisiblePosition(recyclerView), getLastCompletelyVisiblePosition(recyclerView), EXPOSE_FROM_FORCE);
        }
        BlockTracer2.exit(49633);
    }

    /**
     * Uses the same layout manager rule as the first-position lookup and throws for unsupported
     * managers.
     */
    public int getLastCompletelyVisiblePosition(RecyclerView recyclerView) {
        BlockTracer2.enter(49624);
        int lastCompletelyVisiblePosition;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastCompletelyVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            lastCompletelyVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        } else {
            RuntimeException e = new RuntimeException("请设置正确的LayoutManager");
            BlockTracer2.exit(49624);
            throw e;
        }
        BlockTracer2.exit(49624);
        return lastCompletelyVisiblePosition;
    }

    /**
     * A null RecyclerView leaves the helper unregistered. The adapter must already be set, because
     * its observer is registered here. Calling this twice adds the listeners twice. With a null
     * lifecycle, ON_RESUME never arrives, resumed stays false, and scrolls and data changes are
     * ignored.
     */
    public void register(RecyclerView recyclerView, int orientation, Lifecycle lifecycle) {
        BlockTracer2.enter(49616);
        if (recyclerView == null) {
            BlockTracer2.exit(49616);
            return;
        }
        registered = true;
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(this);
        this.recyclerView.getAdapter().registerAdapterDataObserver(adapterDataObserver);
        this.orientation = orientation;
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }

        BlockTracer2.exit(49616);
    }

    /**
     * Leaves the lifecycle observer, pendingPositions and resumed untouched; ON_DESTROY removes
     * the observer.
     */
    public void unregister() {
        BlockTracer2.enter(49618);
        Ln.d("unregister");
        // Throws if not registered.
        checkRegistered();
        registered = false;
        recyclerView.getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
        recyclerView.removeOnScrollListener(this);
        exposedItems.clear();
        BlockTracer2.exit(49618);
    }

    /**
     * 数据发生改变时，重新曝光当前完全可见的 item
     */
    public RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        // Only the full onChanged notification is handled; range notifications such as inserts or
        // removals use the default empty methods and trigger no exposure.
        @Override
        public void onChanged() {
            BlockTracer2.enter(67315);
            super.onChanged();
            // exposedItems is cleared even when the pass below is skipped, so the next scroll or
            // resume can report the same positions again.
            exposedItems.clear();
            // The pass is skipped when the laid-out children equal the count of other layouts,
            // meaning no data rows are present, or when the host is not resumed.
            if (recyclerView.getLayoutManager().getChildCount() != getOtherLayoutCount() && resumed) {
                Ln.d("数据源发生改变，onChanged 合适:" + resumed);
                int firstCompletelyVisiblePosition = getFirstCompletelyVisiblePosition(recyclerView);
                int lastCompletelyVisiblePosition = getLastCompletelyVisiblePosition(recyclerView);
                exposeRange(firstCompletelyVisiblePosition, lastCompletelyVisiblePosition, EXPOSE_FROM_DATA_CHANGE);
                // 更新滚动过程中之前可见 item 的首尾位置
                previousFirstPosition = firstCompletelyVisiblePosition;
                previousLastPosition = lastCompletelyVisiblePosition;
            } else {
                Ln.d("onChanged不合适的时机:" + resumed);
            }
            BlockTracer2.exit(67315);
        }
    };

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        BlockTracer2.enter(49631);
        super.onScrolled(recyclerView, dx, dy);
        Ln.d("onScrolled");
        // Before the first ON_RESUME or after ON_PAUSE, scroll events are dropped, and forceExpose
        // at the next resume covers the visible items.
        if (getDataCounts() == 0 || !resumed) {
            Ln.d("onScrolled 不处理:" + resumed);
            BlockTracer2.exit(49631);
            return;
        }

        // 没有滚动位移时，曝光一遍当前完全可见的 item
        if (dx == 0 && dy == 0) {
            // RecyclerView also calls onScrolled with zero deltas after a layout pass, so this
            // branch exposes the whole completely visible range and resets the stored bounds.
            int firstVisibleItemPosition = getFirstCompletelyVisiblePosition(recyclerView);
            int lastVisibleItemPosition = getLastCompletelyVisiblePosition(recyclerView);
            Ln.d("onScrolled firstVisibleItemPosition:" + firstVisibleItemPosition + ",lastVisibleItemPosition:" + lastVisibleItemPosition);
            exposeRange(firstVisibleItemPosition, lastVisibleItemPosition, EXPOSE_FROM_SCROLL);
            previousFirstPosition = firstVisibleItemPosition;
            previousLastPosition = lastVisibleItemPosition;
        } else {// 滚动过程中，只曝光新出现的 item
            // During a scroll, only the part beyond the previous edge is exposed. For example,
            // with previous range 2 to 6, scrolling up to 4 to 8 exposes 7 and 8, and scrolling
            // down to 0 to 4 exposes 0 and 1.
            currentFirstPosition = getFirstCompletelyVisiblePosition(recyclerView);
            currentLastPosition = getLastCompletelyVisiblePosition(recyclerView);

            if (orientation == VERTICAL) {
                if (dy != 0) {
                    if (dy < 0) { // 手指向下滑动
                        if (currentFirstPosition < previousFirstPosition) {
                            exposeRange(currentFirstPosition, previousFirstPosition - 1, EXPOSE_FROM_SCROLL);
                        }
                    } else {// 手指向上滑动
                        if (currentLastPosition > previousLastPosition) {
                            exposeRange(previousLastPosition + 1, currentLastPosition, EXPOSE_FROM_SCROLL);
                        }
                    }
                }
            } else {
                if (dx != 0) {
                    if (dx < 0) { // 手指向右滑动
                        if (currentFirstPosition < previousFirstPosition) {
                            exposeRange(currentFirstPosition, previousFirstPosition - 1, EXPOSE_FROM_SCROLL);
                        }
                    } else { // 手指向左滑动
                        if (currentLastPosition > previousLastPosition) {
                            exposeRange(previousLastPosition + 1, currentLastPosition, EXPOSE_FROM_SCROLL);
                        }
                    }
                }
            }

            // The bounds are stored even when nothing was exposed, so the next scroll compares
            // against this pass.
            previousFirstPosition = currentFirstPosition;
            previousLastPosition = currentLastPosition;
        }
        BlockTracer2.exit(49631);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Receives every lifecycle event from the owner it was added to in register.
        BlockTracer2.enter(49629);
        Ln.d("onStateChanged:" + event.name());
        if (event == Lifecycle.Event.ON_DESTROY) {
            // unregister is skipped when the helper is no longer registered, for example after the
            // caller already called unregister while the lifecycle was still attached.
            if (registered) {
                // Guarded by registered because unregister throws when the helper is not
                // registered.
                unregister();
            }
            source.getLifecycle().removeObserver(this);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // Acts only on the change from paused to resumed; forceExpose runs before resumed is
            // set, and it does not depend on that flag.
            if (!resumed) {
                if (registered){
                    forceExpose();
                }
                resumed = true;
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            // Pausing blocks scroll and data-change exposure, and clearing exposedItems lets the
            // next resume report again.
            resumed = false;
            // 不清空pendingPositions，生命周期切回resume时会进行强制曝光
            exposedItems.clear();
        }
        BlockTracer2.exit(49629);
    }

}
