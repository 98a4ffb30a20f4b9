/*
 * Reports RecyclerView item positions as they come into view during scrolling. attachCallBack adds
 * a scroll listener and stores the callback. On each scroll event, exposeVisibleItems reads the
 * first and last visible positions from the layout manager and calls back for each position that
 * was not in the previous pass. It then replaces the remembered set with the current range. A
 * position is therefore reported again after it leaves and re-enters the view, and clearExposed
 * makes the next scroll report every visible position.
 */
package com.dorvinia.squeak.common.base.cobubs;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.HashSet;
import java.util.Set;

public class RecyclerViewExposeHelper {

    /**
     * Positions visible in the last pass; it is compared against the next pass to find newly
     * visible items.
     */
    private Set<Integer> exposedPositions = new HashSet<>();
    private CallBack callBack;


    public RecyclerViewExposeHelper() {
    }

    // 曝光处理
    private void exposeVisibleItems(RecyclerView recyclerView) {
        BlockTracer2.enter(74922);
        // Skips the pass when the list is hidden, not shown in the window, or has no part on
        // screen.
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE ||!recyclerView.isShown() || !recyclerView.getGlobalVisibleRect(new Rect())) {
            BlockTracer2.exit(74922);
            return;
        }
        try {
            // Holds the first and last visible positions; with a layout manager that is neither
            // type, both stay 0, so only position 0 is checked.
            int[] lastPositions = new int[2];
            // View的曝光处理
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {// 如果是线性列表
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastPositions[0] = llm.findFirstVisibleItemPosition();
                lastPositions[1] = llm.findLastVisibleItemPosition();
            } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {// 如果是网格列表，后面根据规则，自己写代码改变
                GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
                lastPositions[0] = glm.findFirstVisibleItemPosition();
                lastPositions[1] = glm.findLastVisibleItemPosition();
            }

            Set<Integer> newExposedItems = new HashSet<>();

            // 检查item是否曝光
            for (int i = lastPositions[0]; i <= lastPositions[1]; i++) {
                // Example: if the last pass saw 3 to 7 and this one sees 5 to 9, only 8 and 9 are
                // reported.
                if (!exposedPositions.contains(i)) {
                    callBack.onItemExpose(i);
                }
                newExposedItems.add(i);
            }

            // The set is replaced rather than merged, so items that scrolled out are forgotten and
            // get reported again when they return.
            exposedPositions.clear();
            exposedPositions.addAll(newExposedItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(74922);
    }

    /**
     * After this call, the next scroll event reports every visible position.
     */
    public void clearExposed() {
        BlockTracer2.enter(74923);
        exposedPositions.clear();
        BlockTracer2.exit(74923);
    }

    /**
     * Exposure runs only on scroll events. Each call adds one more scroll listener, while the
     * stored callback is replaced by the latest one.
     */
    public void attachCallBack(RecyclerView recyclerView, CallBack callBack){
        BlockTracer2.enter(74921);
        if (recyclerView == null || callBack == null) {
            BlockTracer2.exit(74921);
            return;
        }

        recyclerView.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                BlockTracer2.enter(50636);
                exposeVisibleItems(recyclerView);
                BlockTracer2.exit(50636);
            }
        });
        this.callBack = callBack;
        BlockTracer2.exit(74921);
    }


    public interface CallBack {
        void onItemExpose(int position);
    }
}
