/*
 * Builds and shows a popup menu with a triangular arrow aimed at an anchor view, made either from
 * a list of text items or from a supplied content view. The Builder collects sizes and colours,
 * and initPopup wraps the content and an arrow ImageView in a vertical container inside a
 * PopupWindow. show opens the window at the screen origin and hooks a layout listener; once the
 * container is measured, that listener picks the arrow side, reorders the children, moves the
 * window beside the anchor and hooks a second listener that lines the arrow up with the anchor and
 * plays the opening animation. Detaching the anchor dismisses the popup.
 */
package com.dorvinia.squeak.common.base.views.widgets.popwindow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupMenu.<br><br>
 */
@SuppressWarnings("WeakerAccess")
public final class ArrowIconPopMenu {

    /**
     * 屏幕宽
     */
    private int screenWidth = 0;
    /**
     * 屏幕高
     */
    private int screenHeight = 0;
    /**
     * 弹窗与屏幕边缘的最小距离
     */
    private float edgeMargin = DensityUtils.dp(9f);


    /**
     * The menu body, either the generated item list or the builder's view; it receives the rounded
     * background and padding.
     */
    private View contentView;
    private PopupWindow popupWindow;
    private View anchorView;
    private ImageView arrowView;
    private LinearLayout container;
    /**
     * Side of the content on which the arrow sits, chosen in globalLayoutListener, which assigns
     * only TOP or BOTTOM.
     */
    private int arrowGravity;
    /**
     * Builder background colour, used both for the content's rounded background and for the arrow
     * drawable.
     */
    private int arrowColor;

    /**
     * Read at click time by every item row, so it has to be set before the first item click.
     */
    private OnItemClickListener itemClickListener;


    /**
     * {@link ViewTreeObserver#addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener)} TreeObserver for the
     * container and the attached {@link Gravity} updater.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {

                // Runs once, on the first layout after show, when the container has its measured
                // size. It removes itself first so the relayout caused by reordering children and
                // updating the window does not run it again, and turns clipping off so the window
                // may sit at the computed point even past a screen edge.
                @Override
                public void onGlobalLayout() {
                    BlockTracer2.enter(75111);
                    DensityUtils.removeOnGlobalLayoutListener(container, this);
                    popupWindow.setClippingEnabled(false);
                    // An anchor whose centre is at or above half the screen height gets BOTTOM,
                    // which adds the arrow above the content and places the window under the
                    // anchor; otherwise TOP puts the arrow below the content and the window above
                    // the anchor. On a 2000 px screen an anchor centred at y 1000 gets BOTTOM.
                    RectF viewRect = DensityUtils.calculateRectInWindow(anchorView);
                    // 根据锚点位于屏幕上半部分还是下半部分决定箭头方向
                    if (viewRect.centerY() <= screenHeight >> 1) {
                        arrowGravity = Gravity.BOTTOM;
                    } else {
                        arrowGravity = Gravity.TOP;
                    }

                    // Children are removed and re-added so their vertical order matches the chosen
                    // side; initPopup added the arrow first.
                    container.removeAllViews();

                    if (arrowGravity == Gravity.TOP) {
                        container.addView(contentView);
                        container.addView(arrowView);
                    } else {
                        container.addView(arrowView);
                        container.addView(contentView);
                    }

                    PointF xy = calculatePosition();
                    arrowView.setImageDrawable(new ArrowDrawable(arrowColor, arrowGravity));
                    // The arrow is placed only after the relayout that follows the reorder and
                    // update, so arrowLayoutListener sees final child positions.
                    container.getViewTreeObserver().addOnGlobalLayoutListener(arrowLayoutListener);
                    // Moves the window to the computed point and passes its width and height
                    // settings back unchanged.
                    popupWindow.update((int) xy.x, (int) xy.y, popupWindow.getWidth(), popupWindow.getHeight());
                    BlockTracer2.exit(75111);
                }
            };

    /**
     * {@link ViewTreeObserver#addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener)} TreeObserver for the
     * arrow positioning.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener arrowLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {

                // Runs once, after the reordered container is laid out, and slides the arrow along
                // the content edge so its centre lines up with the anchor's centre while keeping
                // at least the container padding plus 2 dp from either end.
                @Override
                public void onGlobalLayout() {
                    BlockTracer2.enter(73812);
                    DensityUtils.removeOnGlobalLayoutListener(container, this);
                    RectF viewRect = DensityUtils.calculateRectInWindow(anchorView);
                    RectF containerRect = DensityUtils.calculateRectInWindow(container);
                    float arrowX;
                    float arrowY;
                    if (arrowGravity == Gravity.BOTTOM || arrowGravity == Gravity.TOP) {
                        // For a horizontal edge, arrowX starts at the container centre minus half
                        // the arrow, shifted left by how far the container centre lies right of
                        // the anchor centre. With a 400 px container centred at 500, an anchor
                        // centred at 420 and a 36 px arrow, arrowX is 200 - 18 - 80 = 102. Values
                        // at or below minMargin are raised to it, and values that would bring the
                        // arrow's right end within minMargin of the right edge are pulled back.
                        float minMargin = container.getPaddingLeft() + DensityUtils.dp(2f);
                        //箭头中点 与 anchorView中点
                        arrowX = containerRect.width() / 2f - arrowView.getWidth() / 2f
                                - (containerRect.centerX() - viewRect.centerX());
                        if (arrowX > minMargin) {
                            if (arrowView.getWidth() + arrowX + minMargin > containerRect.width()) {
                                arrowX = containerRect.width() - arrowView.getWidth() - minMargin;
                            }
                        } else {
                            arrowX = minMargin;
                        }
                        // The one-pixel shift moves the arrow toward the content, up when it sits
                        // below and down when it sits above, so the two overlap.
                        arrowY = arrowView.getTop() + (arrowGravity == Gravity.TOP ? -1 : 1);
                    } else {
                        // The START and END branch mirrors the horizontal one on the vertical
                        // axis.
                        float minMargin = container.getPaddingTop() + DensityUtils.dp(2f);
                        arrowX = arrowView.getLeft() + (arrowGravity == Gravity.START ? -1 : 1);
                        arrowY = containerRect.height() / 2f - arrowView.getHeight() / 2f
                                - (containerRect.centerY() - viewRect.centerY());
                        if (arrowY > minMargin) {
                            if (arrowView.getHeight() + arrowY + minMargin > containerRect.height()) {
                                arrowY = containerRect.height() - arrowView.getHeight() - minMargin;
                            }
                        } else {
                            arrowY = minMargin;
                        }
                    }
                    arrowView.setX(arrowX);
                    arrowView.setY(arrowY);

                    playAnimation(arrowX, arrowY);
                    BlockTracer2.exit(73812);
                }
            };

    /**
     * {@link View#addOnAttachStateChangeListener(View.OnAttachStateChangeListener)} AttachStateChangeListener for the anchor view.
     */
    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        // Dismisses the popup whenever the anchor is detached from its window.
        @Override
        public void onViewDetachedFromWindow(View v) {
            BlockTracer2.enter(74915);
            dismiss();
            BlockTracer2.exit(74915);
        }
    };


    /**
     * Returns the window's top-left point on screen: x centres the container on the anchor, y puts
     * the container's bottom at the anchor's top for TOP or its top at the anchor's bottom for
     * BOTTOM, and any other gravity leaves y at 0.
     */
    private PointF calculatePosition() {
        BlockTracer2.enter(54693);
        PointF point = new PointF();
        RectF anchorViewRect = DensityUtils.calculateRectOnScreen(anchorView);
        PointF anchorViewCenter = new PointF(anchorViewRect.centerX(), anchorViewRect.centerY());

        point.x = anchorViewCenter.x - container.getWidth() / 2f;

        switch (arrowGravity) {
            case Gravity.TOP:
                point.y = anchorViewRect.top - container.getHeight();
                break;
            case Gravity.BOTTOM:
                point.y = anchorViewRect.bottom;
                break;
            default:
                break;
        }

        // Keeps at least edgeMargin from the right screen edge, else from the left. With a 1080 px
        // screen, a 400 px container, an anchor centred at 1000 and a 27 px margin, x starts at
        // 800, the right gap is -120, so x becomes 1080 - 400 - 27 = 653. A container wider than
        // the screen minus the margin ends with x below the margin.
        if (screenWidth - point.x - container.getWidth() < edgeMargin) {
            point.x = screenWidth - container.getWidth() - edgeMargin;
        } else {
            if (point.x < edgeMargin) {
                point.x = edgeMargin;
            }
        }

        BlockTracer2.exit(54693);
        return point;
    }

    /**
     * Builds a vertical list with one inflated row per item, in list order; a null item shows as
     * empty text, and a row click passes its index to itemClickListener.
     */
    private View createItemsView(final Builder builder, List<String> items) {
        BlockTracer2.enter(54689);
        final LinearLayout container = new LinearLayout(builder.context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        for (int i=0;i<items.size();i++) {
            View itemView = LayoutInflater.from(builder.context).inflate(R.layout.item_arrow_ic_pop_window, container, false);
            TextView primaryTextView = itemView.findViewById(R.id.tv_item);
            primaryTextView.setText(items.get(i) == null ? "" : items.get(i));
            // Copied into a final local so each click handler keeps its own row index instead of
            // the changing loop variable.
            final int index = i;
            CobraListeners.setClickListener(itemView, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    BlockTracer2.enter(52948);
                    itemClickListener.onItemClickListener(index);
                    BlockTracer2.exit(52948);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            container.addView(itemView);
        }

        BlockTracer2.exit(54689);
        return container;
    }

    /**
     * Reads the screen size once from the builder's context; later size changes do not reach this
     * menu.
     */
    private void initPopup(Builder builder, View contentView) {
        BlockTracer2.enter(54688);
        this.contentView = contentView;

        DisplayMetrics metrics = builder.context.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        popupWindow = new PopupWindow(builder.context);
        popupWindow.setBackgroundDrawable(ResUtil.getDrawable(R.color.transparent));
        popupWindow.setClippingEnabled(true); //系统定位时，popupWindow是否可以超过屏幕边缘
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);

        container = new LinearLayout(builder.context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        arrowView = new ImageView(builder.context);
        // The arrow's fixed size comes from the builder, where build replaces a zero width or
        // height with 12 dp and 5 dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) builder.arrowWidth
                , (int) builder.arrowHeight, 0f);
        layoutParams.gravity = Gravity.CENTER;
        arrowView.setLayoutParams(layoutParams);
        container.addView(arrowView);

        // Only a non-null content view gets the rounded background in the builder's colour and
        // padding equal to the corner radius, and arrowColor is assigned only on this path.
        if (contentView != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            arrowColor = builder.backgroundColor;
            gradientDrawable.setColor(arrowColor);
            gradientDrawable.setCornerRadius(builder.cornerRadius);
            // setBackground exists from API 16; older releases use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                contentView.setBackground(gradientDrawable);
            } else {
                contentView.setBackgroundDrawable(gradientDrawable);
            }
            int padding = (int) builder.cornerRadius;
            contentView.setPadding(padding, padding, padding, padding);
            container.addView(contentView);
        }

        popupWindow.setContentView(container);
        BlockTracer2.exit(54688);
    }

    /**
     * Scales the container from 0.2 to 1 and fades it from 0.5 to 1 over 110 ms. The pivot is the
     * arrow's horizontal centre and, for TOP, the arrow's bottom edge, otherwise its top edge, so
     * the menu grows out from the arrow.
     */
    private void playAnimation(float arrowX, float arrowY) {
        BlockTracer2.enter(54695);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(container, "scaleX", 0.2f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(container, "scaleY", 0.2f, 1f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(container, "alpha", 0.5f, 1f);
        container.setPivotX(arrowX + arrowView.getWidth() / 2);
        if (arrowGravity == Gravity.TOP) {
            container.setPivotY(arrowY + arrowView.getHeight());
        } else {
            container.setPivotY(arrowY);
        }
        animatorSet.setDuration(110);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        animatorSet.start();
        BlockTracer2.exit(54695);
    }

    /**
     * Dismiss the pop-up.
     */
    public void dismiss() {
        BlockTracer2.enter(54692);
        popupWindow.dismiss();
        BlockTracer2.exit(54692);
    }

    /**
     * @return {@code true} if the pop-up is currently being displayed, {@code false} otherwise.
     */
    public boolean isShowing() {
        BlockTracer2.enter(54690);
        boolean showing = popupWindow.isShowing();
        BlockTracer2.exit(54690);
        return showing;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Show the pop-up.
     *
     * @param anchorView the view on which to pin the popup window.
     */
    public void show(View anchorView) {
        BlockTracer2.enter(54691);
        // A second show while open is ignored, so the listeners are not registered twice.
        if (isShowing()) {
            BlockTracer2.exit(54691);
            return;
        }
        // Stored before the listeners are hooked because both layout listeners and
        // calculatePosition read it.
        this.anchorView = anchorView;
        // Add listener to reposition the popup
        container.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        anchorView.addOnAttachStateChangeListener(attachStateListener);
        // Showing at the origin only gets the container measured; globalLayoutListener then moves
        // the window beside the anchor.
        popupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, 0, 0);
        BlockTracer2.exit(54691);
    }

    /**
     * Creates a {@link ArrowIconPopMenu}.
     */
    public static final class Builder {
        private Context context;
        private float arrowHeight;
        private float arrowWidth;
        private float cornerRadius;
        private int strokeColor;
        private int strokeWidth;
        private int backgroundColor;
        public int textColor;
        private boolean outsideTouchable;
        /**
         * Read by build only when no items were added, where it becomes the popup's content view.
         */
        private View anchorView;
        private List<String> items;

        /**
         * Creates new instance of the builder for {@link ArrowIconPopMenu}.
         *
         * @param context the context.
         */
        public Builder(@NonNull Context context) {
            // Defaults are a black background, dismissal on outside touch and an empty item list;
            // arrow size and corner radius start at 0 until set or filled in by build.
            this.backgroundColor = Color.BLACK;
            this.textColor = Color.LTGRAY;
            this.outsideTouchable = true;
            this.items = new ArrayList<>();
            this.strokeColor = Color.GRAY;
            this.strokeWidth = 1;
            this.context = context;
        }

        /**
         * Items keep insertion order, and that position is the index passed to the click listener.
         */
        public Builder addItem(String item) {
            BlockTracer2.enter(68452);
            items.add(item);
            BlockTracer2.exit(68452);
            return this;
        }

        public Builder setItems(List<String> items) {
            BlockTracer2.enter(68451);
            // Replaces rather than appends, copying the entries so later changes to the caller's
            // list do not affect the builder.
            this.items.clear();
            this.items.addAll(items);
            BlockTracer2.exit(68451);
            return this;
        }

        /**
         * Create Pop-up.
         *
         * @return new instance of {@link ArrowIconPopMenu}.
         */
        public ArrowIconPopMenu build() {
            BlockTracer2.enter(68453);

            // Zero, the unset default, is replaced here, so an explicit arrow size of 0 cannot be
            // kept.
            if (arrowHeight == 0) {
                arrowHeight = DensityUtils.dp(5f);
            }

            if (arrowWidth == 0) {
                arrowWidth = DensityUtils.dp(12f);
            }

            // With no items the builder's anchor view is passed as content, so the popup shows
            // that view instead of a list.
            if (items == null || items.size() == 0) {
                ArrowIconPopMenu menu = new ArrowIconPopMenu(this, anchorView);
                BlockTracer2.exit(68453);
                return menu;
            }

            ArrowIconPopMenu menu = new ArrowIconPopMenu(this, items);
            BlockTracer2.exit(68453);
            return menu;
        }

        /**
         * Set the height of the arrow, in pixels.
         *
         * @param arrowHeight height in pixels.
         * @return {@link Builder} instance.
         */
        public Builder setArrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;

            return this;
        }

        /**
         * Set the height of the arrow, in pixels. Use dimension resource.
         *
         * @param arrowHeightRes dimension resource.
         * @return {@link Builder} instance.
         */
        public Builder setArrowHeightRes(@DimenRes int arrowHeightRes) {
            BlockTracer2.enter(68449);
            // The dimension resource is resolved to pixels through the builder's context before
            // being stored.
            Builder builder = setArrowHeight(context.getResources().getDimension(arrowHeightRes));
            BlockTracer2.exit(68449);
            return builder;
        }

        /**
         * Set the width of the arrow, in pixels.
         *
         * @param arrowWidth width in pixels.
         * @return {@link Builder} instance.
         */
        public Builder setArrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;

            return this;
        }

        /**
         * Set the width of the arrow, in pixels. Use dimension resource.
         *
         * @param arrowWidthRes dimension resource.
         * @return {@link Builder} instance.
         */
        public Builder setArrowWidthRes(@DimenRes int arrowWidthRes) {
            BlockTracer2.enter(68450);
            Builder builder = setArrowWidth(context.getResources().getDimension(arrowWidthRes));
            BlockTracer2.exit(68450);
            return builder;
        }

        /**
         * Set the pop-up's background color.
         *
         * @param backgroundColor color.
         * @return {@link Builder} instance.
         */
        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;

            return this;
        }

        /**
         * Menu will be dismissed if user touch outside of menu.
         *
         * @param dismissOnOutsideTouch {@code true} if dismissed on outside touch events.
         * @return {@link Builder} instance.
         */
        public Builder setOutsideTouchable(boolean dismissOnOutsideTouch) {
            this.outsideTouchable = dismissOnOutsideTouch;

            return this;
        }

        public Builder setAnchorView(View view) {
            this.anchorView = view;

            return this;
        }

        /**
         * Set the pop-up's corners radius, in pixels.
         *
         * @param cornerRadius radius in pixels.
         * @return {@link Builder} instance.
         */
        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;

            return this;
        }

        /**
         * Set the pop-up's corners radius, in pixels. Use dimension resource.
         *
         * @param cornerRadiusRes dimension resource.
         * @return {@link Builder} instance.
         */
        public Builder setCornerRadiusRes(@DimenRes int cornerRadiusRes) {
            BlockTracer2.enter(68448);
            Builder builder = setCornerRadius(context.getResources().getDimension(cornerRadiusRes));
            BlockTracer2.exit(68448);
            return builder;
        }

        /**
         * Set the pop-up's border color.
         *
         * @param strokeColor color.
         * @return {@link Builder} instance.
         */
        public Builder setStrokeColor(@ColorInt int strokeColor) {
            this.strokeColor = strokeColor;

            return this;
        }

        /**
         * Set the pop-up's border weight.
         *
         * @param strokeWidth border weight (width), in pixels.
         * @return {@link Builder} instance.
         */
        public Builder setStrokeWidth(@Size int strokeWidth) {
            this.strokeWidth = strokeWidth;

            return this;
        }

        /**
         * Set the default text color for the pop-up's {@link TextView}.
         *
         * @param textColor the color.
         * @return {@link Builder} instance.
         */
        public Builder setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;

            return this;
        }

    }

    /**
     * Returns without creating the window when there are no items; build takes this path only with
     * a non-empty list.
     */
    private ArrowIconPopMenu(Builder builder, List<String> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        initPopup(builder, createItemsView(builder, items));
    }

    /**
     * Passes the view straight to initPopup; a null view leaves the container holding only the
     * arrow.
     */
    private ArrowIconPopMenu(Builder builder, View view) {
        initPopup(builder, view);
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
