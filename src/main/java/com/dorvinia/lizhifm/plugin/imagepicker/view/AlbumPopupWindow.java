/*
 * Shows a popup below an anchor view, listing album folders in a RecyclerView backed by the
 * supplied adapter. Folder data and item clicks are passed straight through to that adapter.
 * showAsDropDown plays a slide-in animation and marks the popup as showing. animationDismiss plays
 * an exit animation on the list and closes the window only after it ends. dismiss clears the
 * showing flag after a delay, so isPopShowing and isDismiss together track the popup's lifecycle.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.adapter.ALbumFolderAdapter;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.LocalMediaFolder;
import com.dorvinia.lizhifm.sdk.platformtools.ui.ViewUtils;

import java.lang.reflect.Method;
import java.util.List;

public class AlbumPopupWindow extends PopupWindow {
    /**
     * Both sizes are converted from dp to pixels once, when the class loads.
     */
    public static final int WINDOW_WIDTH = ViewUtils.dipToPx(216.0F);
    public static final int WIDOW_HEIGHT = ViewUtils.dipToPx(288.0F);
    private View window;
    private RecyclerView recyclerView;
    /**
     * True only while the exit animation runs; it stops a second animationDismiss from starting
     * another animation.
     */
    private boolean isDismiss = false;
    /**
     * Set after the window is shown and cleared 200 ms after dismiss.
     */
    private boolean isPopShowing = false;
    private ALbumFolderAdapter adapter;
    private Context context;

    public AlbumPopupWindow(Context context, ALbumFolderAdapter adapter) {
        super();
        this.context = context;
        // Inflated with no parent, so the size comes from the setWidth and setHeight calls below
        // rather than from the layout root.
        this.window = LayoutInflater.from(context).inflate(R.layout.window_folder, null);
        this.setContentView(window);
        this.setWidth(WINDOW_WIDTH);
        this.setHeight(WIDOW_HEIGHT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.adapter = adapter;
        // Must run after the adapter field is assigned, because initView hands that adapter to the
        // list. Until it runs, recyclerView is null, and both animation paths dereference it.
        initView();

        // Calls the non-public PopupWindow.setTouchModal(false) through reflection.
        setPopupWindowTouchModal(this, false);

        window.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BlockTracer2.enter(76320);
                // Touching the root content view starts the animated close. Returning false leaves
                // the event unconsumed.
                if (window != null && window.isShown()) {
                    animationDismiss();
                }
                BlockTracer2.exit(76320);
                return false;
            }
        });
    }

    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        BlockTracer2.enter(76825);
        // A null popup is simply ignored.
        if (null == popupWindow) {
            BlockTracer2.exit(76825);
            return;
        }
        Method method = null;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal",
                    boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            // Any reflection failure, such as the method being absent, is only printed, and the
            // popup keeps its default touch behaviour.
            e.printStackTrace();
        }
        BlockTracer2.exit(76825);
    }

    public void animationDismiss() {
        BlockTracer2.enter(76823);
        // Repeated calls during the exit animation do nothing, so dismiss is posted only once per
        // animation.
        if (isDismiss) {
            BlockTracer2.exit(76823);
            return;
        }
        isDismiss = true;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_up_out);
        recyclerView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BlockTracer2.enter(76609);
                // The flag is reset before the dismiss is posted, so a later show can be closed
                // again. Posting to a Handler on the current thread's looper removes the window
                // after this callback has returned, not from inside it.
                isDismiss = false;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        BlockTracer2.enter(76728);
                        dismiss();
                        BlockTracer2.exit(76728);
                    }
                });
                BlockTracer2.exit(76609);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        BlockTracer2.exit(76823);
    }

    public void bindFolder(List<LocalMediaFolder> folders) {
        BlockTracer2.enter(76820);
        adapter.bindFolder(folders);
        BlockTracer2.exit(76820);
    }

    @Override
    public void dismiss() {
        BlockTracer2.enter(76824);
        // This is also reached when PopupWindow closes itself, and on that path no exit animation
        // plays.
        super.dismiss();
        // isPopShowing stays true for 200 ms after the window is dismissed
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(76651);
                isPopShowing = false;
                BlockTracer2.exit(76651);
            }
        },200);
        BlockTracer2.exit(76824);
    }

    public void initView() {
        BlockTracer2.enter(76819);
        // The list is looked up inside the inflated content view, not in an activity layout.
        recyclerView = (RecyclerView) window.findViewById(R.id.album_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        BlockTracer2.exit(76819);
    }

    public boolean isDismiss() {
        return isDismiss;
    }

    public boolean isPopShowing() {
        return isPopShowing;
    }

    public void setOnItemClickListener(ALbumFolderAdapter.OnItemClickListener onItemClickListener) {
        BlockTracer2.enter(76822);
        adapter.setOnItemClickListener(onItemClickListener);
        BlockTracer2.exit(76822);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        BlockTracer2.enter(76821);
        // The window is shown first, so the list is attached when its enter animation starts.
        super.showAsDropDown(anchor, xoff, yoff);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_down_in);
        recyclerView.startAnimation(animation);
        isPopShowing = true;
        BlockTracer2.exit(76821);
    }
}
