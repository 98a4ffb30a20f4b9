/*
 * Creates and attaches the tutorial overlays for four screen areas, each positioned from a target
 * rectangle given by the caller. showTutorial dispatches on a type code, logs an exposure
 * analytics event for three of the types and calls the matching show method. Each show method
 * lazily builds its overlay once, computes a hole rectangle from the target and the screen width,
 * adds the overlay full-size to the shared container and installs a close listener that removes it
 * again. Only the record overlay is repositioned on later calls; the others are ignored once
 * created.
 */
package com.dorvinia.squeak.common.base.views.tutorial;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.utils.ViewUtils2;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.event.CountdownEvent;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;

import org.greenrobot.eventbus.EventBus;

public class TutorialViewManager {
    /**
     * Type codes accepted by showTutorial; any other value does nothing.
     */
    public static final int TYPE_USER_CENTER = 1;
    public static final int TYPE_CHAT = 2;
    public static final int TYPE_PAIR = 3;
    public static final int TYPE_CLICK_LOVE = 4;

    private BaseActivity activity;

    private TutorialRecordView recordView;
    private TutorialChatView chatView;
    private TutorialPairView pairView;
    private TutorialClickLoveView clickLoveView;

    private ViewPager2 viewPager;

    private RelativeLayout container;

    public TutorialViewManager(BaseActivity activity, RelativeLayout container, ViewPager2 viewPager){
        this.activity = activity;
        this.container = container;
        this.viewPager = viewPager;
    }

    /**
     * rect is the target area in screen pixels; each type turns it into a hole differently.
     */
    public void showTutorial(Rect rect, int type){

        switch (type){
            case TYPE_USER_CENTER:

                AnalyticsEvents.onEvent("EVENT_PUBLIC_USERCENTER_BEGINNERGUIDE_EXPOSURE");
                showRecordView(rect);
                break;
            case TYPE_CHAT:

                AnalyticsEvents.onEvent("EVENT_CHAT_BEGINNERGUIDE_EXPOSURE");
                showChatView(rect);
                break;
            case TYPE_PAIR:

                // The pair overlay is shown only while the pager is on index 1; otherwise the
                // request is logged and dropped without an exposure event.
                if(viewPager.getCurrentItem() != 1){
                    Ln.e("the tab index is :" + viewPager.getCurrentItem() + " while showing NEW_PAIR_TUTORIAL");
                    return;
                }

                AnalyticsEvents.onEvent("EVENT_MATCHUP_BEGINNERGUIDE_EXPOSURE");
                showPairView(rect);
                break;
            case TYPE_CLICK_LOVE:
                showClickLoveView(rect);
                break;
            default:
                break;
        }

    }

    private void showRecordView(Rect rect){

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        // First call builds and attaches the view; later calls only move the hole and redraw the
        // existing instance.
        if(recordView == null){
            recordView = new TutorialRecordView(activity, null);
            // The hole is right-aligned: from 148dp-worth of pixels left of the screen's right
            // edge to 6dp-worth short of it, and padded 12dp above and below the target's rows.
            recordView.setHoleRect(new RectF(screenWidth - ViewUtils2.dpToPx(148), rect.top - ViewUtils2.dpToPx(12), screenWidth - ViewUtils2.dpToPx(6), rect.bottom + ViewUtils2.dpToPx(12)));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(recordView, layoutParams);
            recordView.setClickable(true);
            recordView.setCloseListener(new TutorialRecordView.ICloseListener() {
                @Override
                public void close() {
                    // The click analytics event and removal only happen while both references are
                    // still set.
                    if(container != null && recordView != null){
                        AnalyticsEvents.onEvent("EVENT_PUBLIC_USERCENTER_BEGINNERGUIDE_CLICK");
                        container.removeView(recordView);
                    }
                }
            });
        }else{
            recordView.setHoleRect(new RectF(screenWidth - ViewUtils2.dpToPx(148), rect.top - ViewUtils2.dpToPx(12), screenWidth - ViewUtils2.dpToPx(6), rect.bottom + ViewUtils2.dpToPx(12)));
            recordView.invalidate();
        }
    }

    /**
     * Created at most once; a second call with a different rect leaves the existing overlay and
     * hole untouched.
     */
    private void showChatView(Rect rect){
        if(chatView == null){

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;

            chatView = new TutorialChatView(activity, null);
            // The hole spans the last 100dp-worth of pixels of the screen width, vertically
            // matching the target.
            chatView.setHoleRect(new RectF(screenWidth - ViewUtils2.dpToPx(100), rect.top, screenWidth, rect.bottom));
            chatView.setClickable(true);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(chatView, layoutParams);
            chatView.setCloseListener(new TutorialChatView.ICloseListener() {
                @Override
                public void close() {
                    if(container != null && chatView != null){
                        AnalyticsEvents.onEvent("EVENT_CHAT_BEGINNERGUIDE_CLICK");
                        container.removeView(chatView);
                    }
                }
            });
        }
    }

    private void showPairView(Rect rect){
        if(pairView == null){

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;

            pairView = new TutorialPairView(activity, null);
            // Modulo by screen width folds an x coordinate from a later page back onto the screen:
            // with width 1080, left 1200 and right 1500 become 120 and 420.
            pairView.setHoleRect(new RectF(rect.left % screenWidth, rect.top, rect.right % screenWidth, rect.bottom));
            pairView.setClickable(true);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(pairView, layoutParams);
            pairView.setCloseListener(() -> {
                if(container != null && pairView != null){
                    AnalyticsEvents.onEvent("EVENT_MATCHUP_BEGINNERGUIDE_CLICK");
                    container.removeView(pairView);
                    // After removal, a CountdownEvent with value 4 is posted on the default
                    // EventBus for any subscriber.
                    EventBus.getDefault().post(new CountdownEvent(4));
                }
            });
        }
    }

    private void showClickLoveView(Rect rect){
        if(clickLoveView == null){

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            clickLoveView = new TutorialClickLoveView(activity, null);
            // The target is used as the hole unchanged, and this type logs no analytics events.
            clickLoveView.setHoleRect(new RectF(rect.left, rect.top, rect.right, rect.bottom));
            clickLoveView.setClickable(true);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(clickLoveView, layoutParams);
            clickLoveView.setCloseListener(() -> {
                if(container != null && clickLoveView != null){
                    container.removeView(clickLoveView);
                }
            });
        }
    }

    /**
     * Hides the record overlay without removing it from the container, returning true only when it
     * was visible and so was actually hidden.
     */
    public boolean dismissRecordView(){
        if(recordView != null && recordView.getVisibility() == View.VISIBLE){
            recordView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

}
