/*
 * Two unrelated helpers for RecyclerView lists. The static setFullScreenListener watches layout
 * passes and calls back once when every item fits on screen, so the caller can load more; it keeps
 * one static flag and lock shared by all lists. The instance part pauses and resumes Glide
 * requests for the application context based on scroll velocity, tracking its own paused state.
 */
package com.dorvinia.squeak.common.base.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

/**
 * 在recyclerview滚动时，暂停图片的加载。
 */
public class RecyclerViewHelper {

    /**
     * Guards notifiedNotFullScreen across listeners; being static, the flag is shared by all
     * lists, so a new setFullScreenListener call on one list also re-arms any other list's pending
     * listener.
     */
    private final static Object lock = new Object();
    private static boolean notifiedNotFullScreen = false;

    /**
     * Per-instance memory of whether this helper paused Glide, so each pause or resume call acts
     * only on a change of state.
     */
    private boolean requestsPaused = false;

    public interface FullScreenListenerCallBack {
        void onDataNotFullScreen();
    }

    /**
     * 列表不满一屏幕时回调
     */
    public static void setFullScreenListener(RecyclerView recyclerView, boolean dataNot0, FullScreenListenerCallBack callBack) {
        if (recyclerView == null) {
            return;
        }

        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }

        if (!dataNot0) {
            notifiedNotFullScreen = false;
            if (layoutManager instanceof LinearLayoutManager) {

                recyclerView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                // Example: with 10 items, a last completely visible position of 9
                                // means all of them fit, so the callback fires; a position of 6
                                // means the list overflows and the listener is removed. When no
                                // item is completely visible the position is -1, which also counts
                                // as overflowing.
                                int lastVisibleItem = ((LinearLayoutManager) layoutManager)
                                        .findLastCompletelyVisibleItemPosition();
                                Logz.d("lastCompletelyVisibleItemPosition is : " + lastVisibleItem);
                                int firstItemTop[] = {0, 0};
                                View lastVisibleView = ((LinearLayoutManager) layoutManager).findViewByPosition(lastVisibleItem);
                                if (lastVisibleView != null) {
                                    lastVisibleView.getLocationOnScreen(firstItemTop);
                                }
                                boolean fullScreen = lastVisibleItem < adapter.getItemCount() - 1;
                                if (fullScreen) {
                                    Logz.d("超过一屏幕，移除监听");
                                    // 移除监听,防止回调多次
                                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                                        // removeOnGlobalLayoutListener exists from API 16 on;
                                        // older versions need the deprecated
                                        // removeGlobalOnLayoutListener.
                                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    } else {
                                        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    }

                                } else {
                                    // While the list still fits, the listener stays registered and
                                    // runs on every layout pass; the flag makes the callback fire
                                    // at most once until the next setFullScreenListener call
                                    // resets it.
                                    synchronized (lock) {//防止反复触发回调
                                        if (callBack != null && !notifiedNotFullScreen) {
                                            notifiedNotFullScreen = true;
                                            Logz.d("没有超出超过一屏幕，继续请求");
                                            callBack.onDataNotFullScreen();
                                        }
                                    }
                                }

                            }
                        });

            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                recyclerView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                // Only two span positions are read; the array has room for every
                                // column and at least two.
                                int[] lastVisibleItemArray = new int[Math.max(2,
                                        ((StaggeredGridLayoutManager) layoutManager).getSpanCount())];
                                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(
                                        lastVisibleItemArray);
                                Logz.d("dbg lastCompletelyVisibleItemPosition is : " +
                                        lastVisibleItemArray[0] + ":" + lastVisibleItemArray[1]);
                                Logz.d("dbg adapter.getItemCount() is : " + adapter.getItemCount());
                                // Takes the larger of the first two span positions: with 10 items
                                // and spans ending at 8 and 9, the max is 9, which is not below 9,
                                // so the list counts as fitting. These are last visible positions,
                                // not completely visible ones, so a partly shown final item also
                                // counts as fitting.
                                boolean fullScreen =
                                        Math.max(lastVisibleItemArray[0], lastVisibleItemArray[1]) <
                                                adapter.getItemCount() - 1;
                                if (fullScreen) {
                                    Logz.d("超过一屏幕，移除监听");
                                    // 移除监听,防止回调多次
                                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    } else {
                                        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    }

                                } else {
                                    synchronized (lock) {//防止反复触发回调
                                        if (callBack != null && !notifiedNotFullScreen) {
                                            notifiedNotFullScreen = true;
                                            Logz.d("没有超出超过一屏幕，继续请求");
                                            callBack.onDataNotFullScreen();
                                        }
                                    }
                                }
                            }
                        });

            }
        }
    }


    /**
     * 暂停图片加载
     */
    private void pauseGlideRequests() {
        // Sets the flag before calling Glide, so a failure is only printed and the helper still
        // counts itself as paused; Glide is paused only if its application-context manager is not
        // paused already.
        if (!requestsPaused) {
            requestsPaused = true;
            try {
                if (!Glide.with(ApplicationContext.getContext()).isPaused()) {
                    Glide.with(ApplicationContext.getContext()).pauseRequests();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 恢复图片加载
     */
    private void resumeGlideRequests() {
        // Mirrors pauseGlideRequests: acts only after this instance has paused, and clears the
        // flag before calling Glide, so a failure still leaves it cleared.
        if (requestsPaused) {
            requestsPaused = false;
            try {
                if (Glide.with(ApplicationContext.getContext()).isPaused()) {
                    Glide.with(ApplicationContext.getContext()).resumeRequests();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在recyclerview滚动监听时调用此方法。
     */
    public void onScrollChanged(int velocityY) {

        // Only below API 21 does scrolling touch Glide; on newer versions this method does
        // nothing. Example: a velocityY of -150 pauses because its absolute value is over 100,
        // while 100 or 40 resumes.
        if (Build.VERSION.SDK_INT < 21) {
            if (Math.abs(velocityY) > 100) {
                pauseGlideRequests();
            } else {
                resumeGlideRequests();
            }
        }
    }
}
