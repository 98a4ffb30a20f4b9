/*
 * Shows an overlay for a long-pressed item: a bitmap snapshot of the item is placed in a frame
 * that pops in with a small overshoot, and a menu with pair and delete actions is placed above or
 * below it depending on where the item sits within mHeight. onLongClickShowView stores the item
 * position and starts the show; the pair and delete icons forward their clicks, with that
 * position, to listeners supplied by the caller. Tapping the cover shrinks the snapshot and then
 * hides the whole view. Further helpers capture the activity window, downscale bitmaps, and tint
 * and blur them with RenderScript.
 */
package com.dorvinia.squeak.im.im.view.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.im.R;

public class ConversationMenuView extends FrameLayout {
    private LinearLayout mLlMenu;
    private LinearLayout mLlTop;
    private LinearLayout mLlBottom;
    private FrameLayout mFlItem;
    private IconFontTextView iftvPair0;
    private IconFontTextView iftvPair1;
    private IconFontTextView iftvDelete0;
    private IconFontTextView iftvDelete1;
    private View mCover;
    /**
     * Position from the latest onLongClickShowView call, passed to the menu listeners so one
     * handler serves every row.
     */
    private int position = 0;
    /**
     * Height in pixels that item positions are compared with; it stays 0 until
     * setMaxScreenImageHeight is called.
     */
    private int mHeight ;
    /**
     * Snapshot holder, created on the first show and reused afterwards.
     */
    private ImageView newView;

    private OnMenuClickListener onPairMenuClickListener;
    private OnMenuClickListener onDeleteMenuClickListener;

    public ConversationMenuView(Context context) {
        this(context, null);
    }

    public ConversationMenuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_conversation_menu, this);
        mLlMenu = findViewById(R.id.ll_menu);
        mLlTop = findViewById(R.id.ll_top);
        mLlBottom = findViewById(R.id.ll_bottom);
        mFlItem = findViewById(R.id.fl_item);
        iftvPair0 = findViewById(R.id.iftv_pair0);
        iftvPair1 = findViewById(R.id.iftv_pair1);
        iftvDelete0 = findViewById(R.id.iftv_delete0);
        iftvDelete1 = findViewById(R.id.iftv_delete1);
        mFlItem = findViewById(R.id.fl_item);
        mCover = findViewById(R.id.iv_cover);
        // Tapping the cover dismisses through the shrink animation rather than hiding at once.
        mCover.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        // Both pair icons share one handler, so whichever is visible reports the same action; the
        // click goes to VdsAgent first and is dropped if no listener is set.
        onPairClickListener = new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onPairMenuClickListener != null) {
                    onPairMenuClickListener.onClick(v, position);
                }
            }
        };
        iftvPair0.setOnClickListener(onPairClickListener);
        iftvPair1.setOnClickListener(onPairClickListener);
        onDeleteClickListener = new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onDeleteMenuClickListener != null) {
                    onDeleteMenuClickListener.onClick(v, position);
                }
            }
        };
        iftvDelete0.setOnClickListener(onDeleteClickListener);
        iftvDelete1.setOnClickListener(onDeleteClickListener);
    }

    public void dismiss() {
        // isShown is false while this view or any ancestor is hidden, so dismissing an already
        // hidden menu does nothing.
        if (mLlMenu.isShown()) {
            getReverseAnimation(mFlItem).start();
        }
    }

    private View.OnClickListener onPairClickListener;
    private View.OnClickListener onDeleteClickListener;

    public void setPairOnClick(OnMenuClickListener onPairMenuClickListener) {
        this.onPairMenuClickListener = onPairMenuClickListener;
    }

    public void setDeleteOnClick(OnMenuClickListener onDeleteMenuClickListener) {
        this.onDeleteMenuClickListener = onDeleteMenuClickListener;
    }

    /**
     * Sets mHeight, which is used for menu placement and as the capture height in getScreenImage.
     */
    public void setMaxScreenImageHeight(int height) {
        mHeight =height;
    }

    /**
     * Returning true lets this be returned directly from a long-click listener to consume the
     * event.
     */
    public boolean onLongClickShowView(View view, int position) {
        this.position = position;
        setVisibility(VISIBLE);
        showView(view);
        return true;
    }

    private void showView(View view) {
        // addView with the item's own layout params replaces the MATCH_PARENT params set just
        // before, so the snapshot keeps the params of the first item shown.
        if (newView == null) {
            newView = new ImageView(getContext());
            newView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFlItem.addView(newView, view.getLayoutParams());
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Takes a bitmap of the item's full width and height from its drawing cache before that
        // cache is destroyed.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(),
                0,
                0,
                view.getWidth(),
                view.getHeight());
        view.destroyDrawingCache();
        newView.setImageBitmap(bitmap);
        LayoutParams params = new LayoutParams(view.getWidth(), LayoutParams.WRAP_CONTENT);
        // getY is the item's top within its own parent, including any translationY.
        int y = (int) view.getY();
        mLlMenu.setVisibility(VISIBLE);
        // This is true when the item's top is below the middle of mHeight. With mHeight 1000, y
        // 700 gives 300 < 500, so the menu goes above; y 200 gives 800, so it goes below, starting
        // at the item's top.
        if (mHeight - y < mHeight / 2) {
            mLlTop.setVisibility(VISIBLE);
            // mLlTop reports height 0 until it has been measured, so 102 dp is used as its height
            // on that first show.
            params.topMargin = y - (mLlTop.getHeight() == 0 ? ViewUtils.dipToPx(102) : mLlTop.getHeight());
            mLlBottom.setVisibility(GONE);
        } else {
            mLlTop.setVisibility(GONE);
            mLlBottom.setVisibility(VISIBLE);
            params.topMargin = y;
        }
        mLlMenu.setLayoutParams(params);
        // Each show builds a fresh animator set on the snapshot frame.
        AnimatorSet showCardAnimationSet = getAnimationSet(mFlItem);
        showCardAnimationSet.start();
    }

    private AnimatorSet getAnimationSet(View itemView) {

        // Grows from 85% to 105% in 200 ms, then the second animator settles to 100% in 100 ms;
        // playSequentially chains them into a 300 ms pop.
        PropertyValuesHolder pyhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.85f, 1.05f);
        PropertyValuesHolder pyhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.85f, 1.05f);
        ObjectAnimator animator_out = ObjectAnimator.ofPropertyValuesHolder(itemView,
                pyhScaleX,
                pyhScaleY);
        animator_out.setInterpolator(new AccelerateDecelerateInterpolator());
        animator_out.setDuration(200);

        PropertyValuesHolder settleScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.05f, 1.0f);
        PropertyValuesHolder settleScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.05f, 1.0f);
        ObjectAnimator animator_in = ObjectAnimator.ofPropertyValuesHolder(itemView, settleScaleX, settleScaleY);
        animator_in.setInterpolator(new AccelerateDecelerateInterpolator());
        animator_in.setDuration(100);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator_out, animator_in);
        return animatorSet;
    }

    private ObjectAnimator getReverseAnimation(View itemView) {
        // Starting from the current scale lets a dismiss during the show animation shrink from
        // wherever it is; the frame ends at 85%, where the next show starts.
        float scaleX = itemView.getScaleX();
        float scaleY = itemView.getScaleY();
        PropertyValuesHolder pyhScaleX = PropertyValuesHolder.ofFloat("scaleX", scaleX, 0.85f);
        PropertyValuesHolder pyhScaleY = PropertyValuesHolder.ofFloat("scaleY", scaleY, 0.85f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(itemView,
                pyhScaleX,
                pyhScaleY);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200);
        // The view is hidden only when the shrink ends, so the animation stays visible while it
        // runs.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clearTop();
            }
        });
        return animator;
    }

    /**
     * Receives the clicked icon view and the position stored by the latest onLongClickShowView.
     */
    public interface OnMenuClickListener {
        void onClick(View view, int position);
    }

    /**
     * The cast requires the context to be an Activity. The decor view is captured from its top
     * down to mHeight, so mHeight must be positive and no taller than the decor view, or
     * createBitmap throws.
     */
    private Bitmap getScreenImage() {
        View view = ((Activity) getContext()).getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(),
                0,
                0,
                view.getWidth(),
                mHeight);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * percent must lie in (0, 1]; the matrix scales both sides, so 1080×1920 at 0.25 becomes a
     * filtered 270×480 bitmap.
     */
    private Bitmap getSmallSizeBitmap(Bitmap source, float percent) {
        if (percent > 1.0f || percent <= 0.0f) {
            throw new IllegalArgumentException("percent must be > 1 and <= 0");
        }
        Matrix matrix = new Matrix();
        matrix.setScale(percent, percent);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * RenderScript blur intrinsics need API 17. The two allocations are bound to the input and
     * output bitmaps, the intrinsic writes blurred pixels into the output allocation, and copyTo
     * moves them into the returned bitmap.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Bitmap blur(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(getContext()); //RenderScript
        ScriptIntrinsicBlur gaussianBlue = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, output);
        //设置渲染的模糊程度, 25f是最大模糊度
        gaussianBlue.setRadius(radius);
        gaussianBlue.setInput(allIn);
        gaussianBlue.forEach(allOut);
        allOut.copyTo(output);
        //不要忘记rs.destroy()！rs.destroy()！rs.destroy()！
        rs.destroy();
        return output;
    }

    /**
     * toTransform is expected to be downscaled by percent: the canvas scales by 1/percent, so a
     * 270×480 source with percent 0.25 fills a 1080×1920 result. SRC_ATOP paints mColor over the
     * source pixels while keeping their alpha.
     */
    private Bitmap newBlur(Bitmap toTransform, float radius, float percent, int mColor, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.scale(1 / percent, 1 / percent);
        // 绘制到一个空白位图上
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(filter);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // The source is recycled here, so callers must not use it after this call.
        toTransform.recycle();

        android.renderscript.RenderScript rs = android.renderscript.RenderScript.create(getContext());
        android.renderscript.Allocation overlayAlloc = android.renderscript.Allocation.createFromBitmap(
                rs, bitmap, android.renderscript.Allocation.MipmapControl.MIPMAP_NONE,
                android.renderscript.Allocation.USAGE_SCRIPT);
        // The intrinsic reads overlayAlloc and writes to this second allocation of the same type;
        // copyTo then replaces the tinted pixels with the blurred result.
        android.renderscript.Allocation out = android.renderscript.Allocation.createTyped(rs, overlayAlloc.getType());

        android.renderscript.ScriptIntrinsicBlur blur = android.renderscript.ScriptIntrinsicBlur.create(rs, android.renderscript.Element.U8_4(rs));
        blur.setInput(overlayAlloc);
        blur.setRadius(radius);
        blur.forEach(out);
        out.copyTo(bitmap);

        rs.destroy();
        return bitmap;
    }

    /**
     * Hides this entire view, including the cover and the snapshot, rather than only mLlTop.
     */
    private void clearTop() {
        setVisibility(GONE);
    }
}
