/*
 * Builds a GradientDrawable from fluent settings: a two-colour gradient or a solid fill, rounding
 * on a chosen set of corners, and an overall alpha. Setters only record values, and build() reads
 * them all at once. The setters may therefore be called in any order, and one builder can produce
 * several drawables.
 */
package com.dorvinia.squeak.common.base.utils;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.FloatRange;

import com.dorvinia.lizhifm.library.glide.transformation.RoundedCornersTransformation;

public class GradientDrawableUtils {


    public static class GradientDrawableBuilder {
        private float alpha = 1f;

        private float cornerRadius;//圆角

        private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        /**
         * Solid fill used when no gradient is set; it stays 0, fully transparent, unless setColor
         * is called.
         */
        private int color;
        /**
         * -1 marks an unset end, and build() uses the gradient only when both ends differ from -1.
         * Since -1 is also opaque white (0xFFFFFFFF), passing white for either end selects the
         * solid-colour path.
         */
        private int startColor = -1;
        private int endColor = -1;

        private RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;

        public GradientDrawable build() {
            GradientDrawable gradientDrawable;

            if (startColor != -1 && endColor != -1) {
                gradientDrawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
            } else {
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
            }

            // Maps each corner type to radii for the four corners, clockwise from top-left. For
            // example, LEFT rounds top-left and bottom-left and leaves the right side square.
            // Without setCornerType the default is ALL with radius 0, which gives square corners.
            switch (cornerType) {
                case ALL:
                    applyCornerRadii(gradientDrawable, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                    break;
                case LEFT:
                    applyCornerRadii(gradientDrawable, cornerRadius, 0, 0, cornerRadius);
                    break;
                case TOP:
                    applyCornerRadii(gradientDrawable, cornerRadius, cornerRadius, 0, 0);
                    break;
                case RIGHT:
                    applyCornerRadii(gradientDrawable, 0, cornerRadius, cornerRadius, 0);
                    break;
                case BOTTOM:
                    applyCornerRadii(gradientDrawable, 0, 0, cornerRadius, cornerRadius);
                    break;
                case TOP_LEFT:
                    applyCornerRadii(gradientDrawable, cornerRadius, 0, 0, 0);
                    break;
                case TOP_RIGHT:
                    applyCornerRadii(gradientDrawable, 0, cornerRadius, 0, 0);
                    break;
                case BOTTOM_LEFT:
                    applyCornerRadii(gradientDrawable, 0, 0, 0, cornerRadius);
                    break;
                case BOTTOM_RIGHT:
                    applyCornerRadii(gradientDrawable, 0, 0, cornerRadius, 0);
                    break;
                default:
                    break;
            }


            // Scales the 0..1 alpha to 0..255 and truncates, so 0.5 gives 127.
            gradientDrawable.setAlpha((int) (alpha * 255));
            return gradientDrawable;
        }

        /**
         * 设置透明度
         */
        public GradientDrawableBuilder setAlpha(@FloatRange(from = 0.f, to = 1.f) float alpha) {
            this.alpha = alpha;
            return this;
        }

        /**
         * setCornerRadii takes eight values, an x and a y radius per corner, in the order
         * top-left, top-right, bottom-right, bottom-left. Each radius is written twice so the
         * corners are circular.
         */
        void applyCornerRadii(GradientDrawable drawable, float topLeft, float topRight,
                              float bottomRight, float bottomLeft) {
            drawable.setCornerRadii(new float[]{
                    topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft});
        }

        /**
         * 设置角型
         */
        public GradientDrawableBuilder setCornerType(RoundedCornersTransformation.CornerType cornerType, float cornerRadius) {
            this.cornerRadius = cornerRadius;
            this.cornerType = cornerType;
            return this;
        }

        /**
         * 渐变背景
         */
        public GradientDrawableBuilder setGradient(GradientDrawable.Orientation orientation, int startColor, int endColor) {
            this.orientation = orientation;
            this.startColor = startColor;
            this.endColor = endColor;
            return this;
        }

        /**
         * 纯色背景
         */
        public GradientDrawableBuilder setColor(int color) {
            this.color = color;
            return this;
        }
    }

}
