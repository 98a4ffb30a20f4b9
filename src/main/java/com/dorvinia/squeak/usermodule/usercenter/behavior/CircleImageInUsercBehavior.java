/*
 * A CoordinatorLayout behavior for a RoomStatusUserCenterPortraitView that fades the avatar as it
 * rises toward the toolbar, and snaps the app bar open or shut once list scrolling settles.
 * layoutDependsOn binds to the first RecyclerView it is asked about and registers a scroll
 * listener on it. onDependentViewChanged caches the starting geometry and sets the avatar's alpha
 * from how far it has moved. Both the fade and the snap use the fraction (currentY -
 * (toolbarHeight - avatarHeight/2)) / (startAvatarY - that offset). The nested-scroll stop
 * callbacks only forward to the base class and log.
 */
package com.dorvinia.squeak.usermodule.usercenter.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.squeak.common.base.view.RoomStatusUserCenterPortraitView;

public class CircleImageInUsercBehavior extends CoordinatorLayout.Behavior {

    /**
     * Used with findViewWithTag to find the Toolbar whose height is cached. The parent must
     * contain a Toolbar with this tag when the geometry is first cached, because the result is
     * cast and read without a null check.
     */
    private final String toolbarTag = "toolbar";
    /**
     * RoomStatusUserCenterPortraitView 起始纵坐标
     */
    private float startAvatarY;
    /**
     * RoomStatusUserCenterPortraitView 起始横坐标
     */
    private float startAvatarX;
    /**
     * RoomStatusUserCenterPortraitView 高度
     */
    private int avatarHeight;
    /**
     * 依赖 view 初始纵坐标
     */
    private float toolbarY;
    //toolbar 的高度
    private int toolbarHeight;

    /**
     * The last alpha fraction applied; updateAvatarAlpha skips reapplying a fraction equal to it.
     */
    float lastPercent = 0f;

    public CircleImageInUsercBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Set once by bindRecyclerScroll and never cleared, so one behavior instance follows a single
     * list for its lifetime.
     */
    private RecyclerView recyclerView;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Created on the first idle state and then reused, so removeCallbacks on a drag cancels the
     * same instance that was posted.
     */
    private Runnable scrollSettleRunnable;


    /**
     * Zero doubles as the not-yet-cached marker. Each value is read on every call until it becomes
     * non-zero, and later movement no longer changes it.
     */
    private void cacheInitialPositions(CoordinatorLayout parent, RoomStatusUserCenterPortraitView boss, View dependency) {
        BlockTracer2.begin(49534);
        if (startAvatarY == 0) {
            startAvatarY = boss.getY();
        }

        if (toolbarY == 0) {
            toolbarY = dependency.getY();
        }

        if (startAvatarX == 0) {
            startAvatarX = boss.getX();
        }

        if (avatarHeight == 0) {
            avatarHeight = boss.getHeight();
        }

        if (toolbarHeight == 0) {
            // The toolbar height is taken from the tagged child of parent, not from dependency,
            // because the dependency here is the RecyclerView accepted by bindRecyclerScroll.
            Toolbar toolBar = (Toolbar) parent.findViewWithTag(toolbarTag);
            toolbarHeight = toolBar.getHeight();
        }

        BlockTracer2.end(49534);
    }

    /**
     * 首次遇到 RecyclerView 时监听其滚动，滚动停止后根据头像位置展开或收起 AppBarLayout
     */
    public boolean bindRecyclerScroll(@NonNull CoordinatorLayout parent,
                                      @NonNull RoomStatusUserCenterPortraitView roomStatusUserCenterPortraitView,
                                      @NonNull View child) {
        BlockTracer2.begin(49518);
        // Only the first RecyclerView seen is bound; calls for any other view return false, so
        // CoordinatorLayout keeps just that one dependency.
        if (child instanceof RecyclerView) {
            if (recyclerView == null) {
                recyclerView = (RecyclerView) child;
                coordinatorLayout = parent;
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView scrollView, int newState) {
                        BlockTracer2.begin(50303);
                        super.onScrollStateChanged(scrollView, newState);
                        // Going idle schedules the snap 500 ms later on the main handler, and
                        // starting a drag removes it, so the app bar snaps only after the list has
                        // stayed still.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (scrollSettleRunnable == null) {
                                scrollSettleRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        BlockTracer2.begin(60946);
                                        // Checks the state again when the runnable runs, because a
                                        // fling or a programmatic scroll can restart motion
                                        // without passing through the drag branch that cancels the
                                        // post.
                                        if (scrollView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                                            BlockTracer2.end(60946);
                                            return;
                                        }
                                        // Worked example: toolbarHeight 168 and avatarHeight 120
                                        // give deltaY 108. With startAvatarY 408 and the avatar
                                        // now at 258, percent = (258 - 108) / (408 - 108) = 0.5,
                                        // so the bar expands. At 250 the fraction is about 0.47,
                                        // so the bar collapses.
                                        final int deltaY = toolbarHeight - (avatarHeight / 2);
                                        final float currY = roomStatusUserCenterPortraitView.getY();
                                        final float percent = (currY - deltaY) / (startAvatarY - deltaY);
                                        Logz.d("layoutDependsOn onScrollStateChanged %s %s", roomStatusUserCenterPortraitView.getY(), percent);
                                        // The app bar is found by the tag "appBarLayout"; if no
                                        // view has that tag, or the view is not an AppBarLayout,
                                        // nothing snaps.
                                        View appBarLayoutTag = parent.findViewWithTag("appBarLayout");
                                        if (appBarLayoutTag instanceof AppBarLayout) {
                                            AppBarLayout appBarLayout = (AppBarLayout) appBarLayoutTag;
                                            // Below halfway between the toolbar-overlap point
                                            // (fraction 0) and the start position (fraction 1),
                                            // the bar collapses; otherwise it expands.
                                            if (percent < 0.5) {
                                                appBarLayout.setExpanded(false);
                                            } else {
                                                appBarLayout.setExpanded(true);
                                            }
                                        }
                                        BlockTracer2.end(60946);
                                    }
                                };
                            }
                            ApplicationUtils.mMainHandler.postDelayed(scrollSettleRunnable, 500);
                        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            if (scrollSettleRunnable != null) {
                                ApplicationUtils.mMainHandler.removeCallbacks(scrollSettleRunnable);
                            }
                        }
                        BlockTracer2.end(50303);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        BlockTracer2.begin(50304);
                        super.onScrolled(recyclerView, dx, dy);
                        BlockTracer2.end(50304);
                    }
                });
                BlockTracer2.end(49518);
                return true;
            } else if (recyclerView == child) {
                BlockTracer2.end(49518);
                return true;
            }
        }
        BlockTracer2.end(49518);
        return false;
    }


    /**
     * 更新avatar的透明度
     */
    public boolean updateAvatarAlpha(CoordinatorLayout parent,
                                     RoomStatusUserCenterPortraitView roomStatusUserCenterPortraitView,
                                     View dependency) {
        BlockTracer2.begin(49521);
        cacheInitialPositions(parent, roomStatusUserCenterPortraitView, dependency);
        // While the avatar's top is at or above y 0, the alpha is left unchanged and the method
        // returns false.
        if (roomStatusUserCenterPortraitView.getY() <= 0) {
            BlockTracer2.end(49521);
            return false;
        }

        // avatarHeight / 2 is integer division done before the float conversion, so an odd height
        // drops the half pixel.
        float deltaY = toolbarHeight - (avatarHeight / 2);
        float currY = roomStatusUserCenterPortraitView.getY();
        float percent = (currY - deltaY) / (startAvatarY - deltaY);

        // Clamped at 0, so the avatar becomes fully transparent once it reaches the toolbar
        // offset. A fraction above 1, where the avatar sits below its start, is not applied at
        // all.
        if (percent < 0) percent = 0;

        if (lastPercent == percent || percent > 1) {
            BlockTracer2.end(49521);
            return true;
        }
        lastPercent = percent;


        Logz.d("onDependentViewChanged22 percent %s child.getY() %s mStartAvatarY %s mToolBarHeight %s ", percent, roomStatusUserCenterPortraitView.getY(), startAvatarY, toolbarHeight);
        // Example: with deltaY 108 and startAvatarY 408, currY 183 gives 75 / 300 = 0.25, so the
        // avatar is drawn at 25 percent opacity.
        ViewCompat.setAlpha(roomStatusUserCenterPortraitView, percent);

        BlockTracer2.end(49521);
        return false;

    }

    public void handleStopScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                 @NonNull RoomStatusUserCenterPortraitView child,
                                 @NonNull View target) {
        BlockTracer2.begin(49531);
        // Forwards to the base three-argument onStopNestedScroll. The matching override routes
        // here, so logic added here affects only the call without a type.
        super.onStopNestedScroll(coordinatorLayout, child, target);
        Logz.d("onStopNestedScroll 2 %s",  child.getY());
        BlockTracer2.end(49531);
    }

    public void handleStopScrollWithType(@NonNull CoordinatorLayout coordinatorLayout,
                                         @NonNull RoomStatusUserCenterPortraitView child,
                                         @NonNull View target,
                                         int type
                                         ) {
        BlockTracer2.begin(49525);
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        Logz.d("onStopNestedScroll %s",  child.getY());
        BlockTracer2.end(49525);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent,
                                   @NonNull View child,
                                   @NonNull View dependency) {
        BlockTracer2.begin(49545);
        // The cast requires this behavior to be attached to a RoomStatusUserCenterPortraitView,
        // and any other child throws ClassCastException. Deciding the dependency also wires the
        // scroll listener, as a side effect of bindRecyclerScroll.
        boolean result = bindRecyclerScroll(parent, (RoomStatusUserCenterPortraitView) child, dependency);
        BlockTracer2.end(49545);
        return result;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        BlockTracer2.begin(49542);
        // Every position or size change of the bound RecyclerView drives an alpha update, using
        // the same cast.
        boolean result = updateAvatarAlpha(parent, (RoomStatusUserCenterPortraitView) child, dependency);
        BlockTracer2.end(49542);
        return result;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                   @NonNull View child,
                                   @NonNull View target) {
        BlockTracer2.begin(49540);
        handleStopScroll(coordinatorLayout, (RoomStatusUserCenterPortraitView) child, target);
        BlockTracer2.end(49540);
    }

    /**
     * The typed overload is routed separately to handleStopScrollWithType, which calls the base
     * typed version and logs the avatar's Y.
     */
    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                   @NonNull View child,
                                   @NonNull View target,
                                   int type) {
        BlockTracer2.begin(49536);
        handleStopScrollWithType(coordinatorLayout, (RoomStatusUserCenterPortraitView) child, target, type);
        BlockTracer2.end(49536);
    }
}
