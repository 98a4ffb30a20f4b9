/*
 * Reports each RecyclerView item once as it becomes completely visible. register attaches the
 * helper as a scroll listener, an adapter observer and a lifecycle observer, and nothing is
 * exposed until ON_RESUME. After that, a data change or a zero-delta onScrolled exposes the whole
 * completely-visible range, while real scrolls expose only the positions newly revealed past the
 * previous bounds. exposeRange deduplicates through exposedPositions and hands each new position
 * to a callback not defined in this class. Positions whose callback returns false wait in
 * pendingExposePositions until forceExpose retries them; pausing clears the exposed record.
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

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * item 可视监听帮助类
 */
public abstract class RecyclerViewItemVisibleHelper extends RecyclerView.OnScrollListener implements GenericLifecycleObserver, OnExposedItemRangeListener {

    /**
     * The orientation chooses the scroll delta that drives incremental exposure: dy for VERTICAL
     * and dx for HORIZONTAL.
     */
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    /**
     * Null until register runs; every layout query and callback uses it.
     */
    private RecyclerView recyclerView;
    //待处理的曝光item
    private Set<Integer> pendingExposePositions = new LinkedHashSet<Integer>() {
    };
    //当前显示的
    private int currentFirstVisible = -1;
    /**
     * currentFirstVisible and currentLastVisible hold the completely-visible bounds measured
     * during the latest moving scroll.
     */
    private int currentLastVisible = -1;

    /**
     * The bounds as of the previous exposure pass; the gap between these and the current bounds
     * gives the newly revealed positions. The initial -1 makes a first downward scroll start at
     * position 0.
     */
    private int previousLastVisible = -1;
    private int previousFirstVisible = -1;

    private boolean registered = false;
    private int orientation = VERTICAL;

    /**
     * Positions already handed to the exposure callback. A position is added before its callback
     * runs, so a failed one is not retried by scrolling back to it.
     */
    private HashSet<Integer> exposedPositions = new HashSet<>();

    /**
     * True only between ON_RESUME and ON_PAUSE; onScrolled and onChanged expose nothing while it
     * is false.
     */
    private boolean resumed = false;


    /**
     * Source-retention IntDef: lint checks the orientation argument, and nothing is enforced at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HORIZONTAL, VERTICAL})
    public @interface Orientation {
    }


    /**
     * Guards forceExpose and unregister, which both need the recyclerView and observer that
     * register sets up; calling either one first throws RuntimeException.
     */
    private void ensureRegistered() {
        if (!registered) {
            throw new RuntimeException("\u8bf7\u5148register");
        }
    }


    /**
     * @param start 开始item的Position
     * @param end   结束item的Position
     */
    private void exposeRange(int start, int end) {
        //数据为空时，不曝光
        if (getDataCounts() == 0) {
            Ln.d("\u6570\u636e\u4e3a\u7a7a\uff0c\u4e0d\u66dd\u5149");
            return;
        }
        // The range includes both ends, and start > end loops zero times. With
        // RecyclerView.NO_POSITION (-1) at both ends, position -1 falls below any header count of
        // 0 or more and is skipped.
        for (int position = start; position <= end; position++) {
            // Positions below the header count are headers; with one header, position 0 is never
            // exposed.
            if (position < getHeaderLayoutCount()) {
                Ln.d("\u5934\u90e8\u4e0d\u66dd\u5149");
            } else {
                if (exposedPositions.contains(position)) {
                    Ln.d("\u6eda\u52a8\u65f6\u5df2\u7ecf\u66dd\u5149\u8fc7\u4e86\uff0c\u4e0d\u518d\u66dd\u5149:" + position);
                    // An already exposed position gets only the repeat callback, not a second
                    // exposure.
                    onExposeItemPostionRepeat(recyclerView, position);
                } else {
                    Ln.d("\u9700\u8981\u66dd\u5149\u7684position:" + position);
                    exposedPositions.add(position);
                    //每次滚动到position，都调用回调函数
                    onExposeItemPostionRepeat(recyclerView, position);
                    //曝光并返回是否处理成功；不成功，加入集合，等待下次处理
                    if (!onExposeItemPostion(recyclerView, position)) {
                        // Ordered set: a retry keeps the order of the first attempts, and
                        // duplicates collapse.
                        pendingExposePositions.add(position);
                    }
                }

            }

        }
    }


    /***
     * 返回第一个全部显示的position
     */
    private int getFirstCompletelyVisiblePosition(RecyclerView recyclerView) {
        // Returns RecyclerView.NO_POSITION (-1) when no item is completely visible; any
        // LayoutManager outside these types throws.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        } else {
            throw new RuntimeException("\u8bf7\u8bbe\u7f6e\u6b63\u786e\u7684LayoutManager");
        }
    }


    //强制触发一次曝光，通常在有返回数据后，重试逻辑执行后调用
    @UiThread
    public void forceExpose() {
        // Wiping the record means positions exposed earlier count as new to a later exposeRange.
        ensureRegistered();
        //清空曝光位置集合
        exposedPositions.clear();
        //遍历待处理的位置，放入曝光位置集合
        if (!pendingExposePositions.isEmpty()) {
            //重新设置的待处理的集合
            List<Integer> nextPendingPositions = new ArrayList<>();
            // Header positions found in pending are dropped here: they are neither exposed nor
            // carried over.
            for (Integer hasNotExposedPosition : pendingExposePositions) {
                if (hasNotExposedPosition < getHeaderLayoutCount()) {
                    Ln.d("forceExpose \u5934\u90e8\u4e0d\u66dd\u5149");
                } else {
                    Ln.d("forceExpose \u9700\u8981\u66dd\u5149\u7684position:" + hasNotExposedPosition);
                    exposedPositions.add(hasNotExposedPosition);
                    if (!onExposeItemPostion(recyclerView, hasNotExposedPosition)) {
                        //曝光不成功，则加入下次待处理的集合
                        nextPendingPositions.add(hasNotExposedPosition);
                    }
                }
            }
            // The set is rebuilt after the loop rather than changed inside it, which would throw
            // ConcurrentModificationException during the iteration.
            pendingExposePositions.clear();
            pendingExposePositions.addAll(nextPendingPositions);
        } else {
            // Runs only when nothing is pending; the previous bounds are left as they were.
            exposeRange(getFirstCompletelyVisiblePosition(recyclerView), getLastCompletelyVisiblePosition(recyclerView));
        }
    }

    public int getLastCompletelyVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        } else {
            throw new RuntimeException("\u8bf7\u8bbe\u7f6e\u6b63\u786e\u7684LayoutManager");
        }
    }


    /**
     * A null recyclerView makes this a no-op that leaves the helper unregistered. The adapter must
     * already be set, because getAdapter() is dereferenced. Registering triggers no exposure;
     * exposure waits for ON_RESUME.
     */
    public void register(RecyclerView recyclerView, @Orientation int orientation, Lifecycle lifecycle) {
        if (recyclerView != null) {
            registered = true;
            this.recyclerView = recyclerView;
            recyclerView.addOnScrollListener(this);
            this.recyclerView.getAdapter().registerAdapterDataObserver(adapterDataObserver);
            this.orientation = orientation;
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }
    }

    /**
     * Leaves resumed, the pending set and the lifecycle observer as they are; the observer is
     * removed on ON_DESTROY.
     */
    public void unregister() {
        Ln.d("unregister");
        ensureRegistered();
        registered = false;
        recyclerView.getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
        recyclerView.removeOnScrollListener(this);
        exposedPositions.clear();
    }

    /**
     * Only onChanged (notifyDataSetChanged) is handled; item-range notifications reach the base
     * class's empty methods and keep the record. register and unregister must see the same
     * instance, so this field should not be reassigned in between.
     */
    public RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Clearing first makes every visible item count as new after a full data change. The
            // following check skips the pass when the attached children equal the non-data layout
            // count, meaning only non-data views are showing.
            exposedPositions.clear();
            //只有非数据布局或页面未resume时，不曝光
            if (recyclerView.getLayoutManager().getChildCount() != getOtherLayoutCount() && resumed) {
                Ln.d("\u6570\u636e\u6e90\u53d1\u751f\u6539\u53d8\uff0conChanged \u5408\u9002:" + resumed);
                int firstCompletelyVisiblePosition = getFirstCompletelyVisiblePosition(recyclerView);
                int lastCompletelyVisiblePosition = getLastCompletelyVisiblePosition(recyclerView);
                exposeRange(firstCompletelyVisiblePosition, lastCompletelyVisiblePosition);
                // Recording these bounds means the next scroll exposes only what lies beyond them.
                previousFirstVisible = firstCompletelyVisiblePosition;
                previousLastVisible = lastCompletelyVisiblePosition;
            } else {
                Ln.d("onChanged\u4e0d\u5408\u9002\u7684\u65f6\u673a:" + resumed);
            }
        }
    };


    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Ln.d("onScrolled");
        if (getDataCounts() != 0 && resumed) {
            if (dx == 0 && dy == 0) {//没有滚动位移时，曝光当前可见范围
                // RecyclerView also calls onScrolled with dx and dy of 0 after a layout pass, for
                // example when the first data is laid out, so the whole visible range is exposed
                // here.
                int firstVisiblePosition = getFirstCompletelyVisiblePosition(recyclerView);
                int lastVisiblePosition = getLastCompletelyVisiblePosition(recyclerView);
                Ln.d("onScrolled firstVisibleItemPosition:" + firstVisiblePosition + ",lastVisibleItemPosition:" + lastVisiblePosition);
                exposeRange(firstVisiblePosition, lastVisiblePosition);
                previousFirstVisible = firstVisiblePosition;
                previousLastVisible = lastVisiblePosition;
            } else {
                currentFirstVisible = getFirstCompletelyVisiblePosition(recyclerView);
                currentLastVisible = getLastCompletelyVisiblePosition(recyclerView);
                // Example: vertical, dy > 0, previousLastVisible 5 and currentLastVisible 8 expose
                // 6..8.
                if (orientation == VERTICAL) {
                    if (dy != 0) {
                        if (dy >= 0) {
                            if (currentLastVisible > previousLastVisible) {
                                exposeRange(previousLastVisible + 1, currentLastVisible);
                            }
                        } else {
                            // Example: scrolling up from previousFirstVisible 4 to
                            // currentFirstVisible 2 exposes 2..3.
                            if (currentFirstVisible < previousFirstVisible) {
                                exposeRange(currentFirstVisible, previousFirstVisible - 1);
                            }
                        }
                    }
                } else {
                    // Horizontal mode mirrors the vertical logic with dx and ignores dy.
                    if (dx != 0) {
                        if (dx >= 0) {
                            if (currentLastVisible > previousLastVisible) {
                                exposeRange(previousLastVisible + 1, currentLastVisible);
                            }
                        } else {
                            if (currentFirstVisible < previousFirstVisible) {
                                exposeRange(currentFirstVisible, previousFirstVisible - 1);
                            }
                        }
                    }
                }
                // Updated after every moving scroll, even one that exposed nothing, so the bounds
                // always track the last measurement.
                previousFirstVisible = currentFirstVisible;
                previousLastVisible = currentLastVisible;
            }
        } else {
            Ln.d("onScrolled \u4e0d\u5904\u7406:"+resumed);
        }

    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Ln.d("onStateChanged:" + event.name());
        // Calling unregister here would throw once the helper is already unregistered, hence the
        // registered check that follows.
        if (event == Lifecycle.Event.ON_DESTROY) {
            // unregister is skipped when the helper is no longer registered, for example after the
            // caller already called unregister while the lifecycle was still attached.
            if (registered) {
                unregister();
            }
            source.getLifecycle().removeObserver(this);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // forceExpose runs before resumed is set, and only on the first ON_RESUME after a
            // pause; a repeated ON_RESUME does nothing.
            if (!resumed) {
                //注册的时候先不曝光，ON_RESUME才曝光
                if (registered) {
                    forceExpose();
                }
                resumed = true;
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            // Together with the clear below, a later ON_RESUME makes forceExpose expose the
            // visible range again, provided nothing is pending.
            resumed = false;
            //当暂停时，清空曝光记录
            exposedPositions.clear();
        }
    }
}
