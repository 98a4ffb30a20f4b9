/*
 * Static Android helpers for views and bitmaps. They convert between dp, sp and pixels using
 * display metrics, read the status bar height by reflection, measure text width with bold runs
 * measured separately, apply scaled attribute values to a view, scale drawables and bitmaps, and
 * check whether a view is exposed by comparing its visible rect to its size. Shared static state
 * includes `mP72` (written by `dip72ToPx`), `mDesity` (read once when the class loads, which needs
 * `ApplicationContext.getContext()` to already return a context), the screen width and height
 * cached on first read, and one `Paint` reused by text measurement. Most methods wrap their body
 * in `BlockTracer2.enter`/`exit` calls that use the same id on every return path.
 */
package com.dorvinia.lizhifm.sdk.platformtools.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.R;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {
    /**
     * Minimum ratio of visible extent to full size used by the one-argument exposure checks; 0.8
     * means at least 80% of the view must be on screen.
     */
    public static final float VIEW_EXPOSED_ASPECT = 0.8f;//默认的曝光比例0.8

    /**
     * Reused by every `getTextViewWidth` call. Its text size and typeface are set again for each
     * segment before measuring, so earlier values never leak into a result.
     */
    private static final Paint paint = new Paint();

    /**
     * Stays 72 until `dip72ToPx` runs. For example, at density 1.5 it becomes 108.
     */
    public static int mP72 = 72;//72dip实际像素，默认72，初始化后，被覆盖之
    /**
     * Captured once at class load and not refreshed afterwards.
     */
    public static float mDesity = ApplicationContext.getContext().getResources().getDisplayMetrics().density;//屏幕密度(0.75/1/1.5)

    /**
     * Zero means not read yet. `getDisplayWidth` and `getDisplayHeight` fill these on first use
     * and keep that value.
     */
    private static int mDisplayWidth = 0;
    private static int mDisplayHeight = 0;

    /**
     * 根据设备的分辨率，求72dip等价的像素值，结果保存到mP72
     */
    public static void dip72ToPx(Context context) {
        BlockTracer2.enter(23397);
        mP72 = roundUp(context.getResources().getDisplayMetrics().density * 72);
        BlockTracer2.exit(23397);
    }

    public static int roundUp(float value) {
        // Adds 0.5 and truncates toward zero, which rounds half up for non-negative input: 2.4
        // gives 2 and 2.5 gives 3. For negative input, -2.6 becomes -2.1 and truncates to -2.
        return (int) (value + 0.5f);
    }

    /**
     * 将dp转成pixel像素
     */
    public static int dipToPx(Context context, float dipValue) {
        BlockTracer2.enter(23392);
        // A null context yields 0 instead of throwing.
        if (context == null) {
            BlockTracer2.exit(23392);
            return 0;
        }

        int result = roundUp(context.getResources().getDisplayMetrics().density * dipValue);
        BlockTracer2.exit(23392);
        return result;
    }

    public static int dipToPx(float _dipValue) {
        BlockTracer2.enter(23394);
        // Uses the application context's density, so it needs no caller context but depends on
        // `ApplicationContext` being ready.
        int result = roundUp(ApplicationContext.getContext().getResources().getDisplayMetrics().density * _dipValue);
        BlockTracer2.exit(23394);
        return result;
    }

    /**
     * 将pixel转为sp像素
     */
    public static int pxToSp(Context context, float pxValue) {
        BlockTracer2.enter(23395);
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // `scaledDensity` includes the user's font scale. For example, 42px at `scaledDensity` 3.0
        // gives 14.0 + 0.5, which truncates to 14.
        int result = (int) (pxValue / fontScale + 0.5f);
        BlockTracer2.exit(23395);
        return result;
    }

    /**
     * 将sp转为pixel
     */
    public static int sp2px(Context context, float spValue) {
        BlockTracer2.enter(23396);
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // For example, 14sp at `scaledDensity` 2.0 gives 28.5, which truncates to 28.
        int result = (int) (spValue * fontScale + 0.5f);
        BlockTracer2.exit(23396);
        return result;
    }

    /**
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context pContext) {
        BlockTracer2.enter(23407);
        try {
            // Looks up the platform's internal dimen class by reflection. Any failure here, such
            // as a missing class or field, is logged and the method returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // The instance is passed to `field.get`. The field's value is a resource id, not a
            // size.
            Object dimens = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(dimens).toString());
            // Resolves that resource id to a pixel size using the caller's resources.
            int result = pContext.getResources().getDimensionPixelSize(x);
            BlockTracer2.exit(23407);
            return result;
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(23407);
        return 0;
    }

    /**
     * @return 内容区(android.R.id.content)的第一个子view
     */
    public static View getContentView(Activity activity) {
        BlockTracer2.enter(23400);
        // 取内容view
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        BlockTracer2.exit(23400);
        return view;
    }

    /**
     * 获取左边距(general_margin_left)
     */
    public static int getGeneralMargin(Context pContext) {
        BlockTracer2.enter(23398);
        int margin;

        // A null context yields 0 instead of throwing.
        if (null == pContext) {
            BlockTracer2.exit(23398);
            return 0;
        }

        margin = pContext.getResources().getDimensionPixelSize(R.dimen.general_margin_left);

        // 测一下getGeneralMargin
        Ln.d("dbg getGeneralMargin = %s", margin);
        BlockTracer2.exit(23398);
        return margin;
    }

    /**
     * 返回getDisplayMetrics().density，和densityDpi的关系是 0.75:120<br>
     * 1:160<br>
     * 1.5:240<br>
     * 2:320<br>
     * 3:480<br>
     */
    public static float getDisplayDensity(Context context) {
        BlockTracer2.enter(23405);
        final float fontScale = context.getResources().getDisplayMetrics().density;
        BlockTracer2.exit(23405);
        return fontScale;
    }

    /**
     * @return 屏幕高度(像素)
     */
    public static int getDisplayHeight(Context context) {
        BlockTracer2.enter(23402);
        // 这里只取一次，保存静态变量，未实现比如切换横竖屏时重新计算
        if (mDisplayHeight <= 0) {
            mDisplayHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        BlockTracer2.exit(23402);
        return mDisplayHeight;
    }

    /**
     * @return 屏幕宽度(像素)
     */
    public static int getDisplayWidth(Context context) {
        BlockTracer2.enter(23403);
        // 这里只取一次，保存静态变量，未实现比如切换横竖屏时重新计算
        if (mDisplayWidth <= 0) {
            mDisplayWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        BlockTracer2.exit(23403);
        return mDisplayWidth;
    }

    public static void linkify(TextView tv) {
        BlockTracer2.enter(23414);
        // Only web URLs are turned into clickable links.
        Linkify.addLinks(tv, Linkify.WEB_URLS);
        BlockTracer2.exit(23414);
    }

    /**
     * 计算TextView中文本的宽度，普通和粗体(<b>)部分分别计算
     */
    public static int getTextViewWidth(TextView tv) {
        BlockTracer2.enter(23409);
        int textViewWidth = 0;
        String tvStr;
        CharSequence tvText = tv.getText();
        // Spanned text is serialized to HTML so that bold styling appears as `<b>` tags. Plain
        // text is used as it is.
        if (tvText instanceof Spanned) {
            Spanned spanned = (Spanned) tvText;
            tvStr = Html.toHtml(spanned).trim();
        } else {
            tvStr = (String) tvText;
        }
        // Removes every tag except `<b>`, `</b>` and `<b` tags with attributes. For example, `<p
        // dir="ltr">Hi <b>you</b></p>` becomes `Hi <b>you</b>`.
        String newStr = tvStr.replaceAll("<(?!\\/?b(?=>|\\s.*>))\\/?.*?>", "");
        // Splitting on bold tags makes even indexes normal text and odd indexes bold text. `Hi
        // <b>you</b>` splits into ["Hi ", "you"], and `split` drops the trailing empty piece.
        String[] strS = newStr.split("(<b>)|(</b>)");

        // 计算当前textView一共多宽，普通和粗体的分段交替出现，分别按对应字体计算
        for (int i = 0; i < strS.length; i++) {
            paint.setTextSize(tv.getTextSize());
            if (i % 2 == 0) {
                paint.setTypeface(Typeface.DEFAULT);
            } else {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // HTML produced from spans has escaped entities, so they are decoded before measuring.
            // Plain text never went through HTML and is measured raw.
            String textStr = tvText instanceof Spanned ? unescapeHtmlEntities(strS[i]) : strS[i];
            // `getTextBounds` measures ink only, so whitespace at the edges adds no width.
            // Wrapping the text in "x" moves edge spaces inside, and the raw-minus-trimmed
            // difference at 239 gives their width. For "Hi ", the result is the ink width of "Hi"
            // plus one space.
            String checkStrRaw = "x" + textStr + "x";
            String checkStrTrimmed = "x" + textStr.trim() + "x";
            Rect textBounds = new Rect();
            Rect rawBounds = new Rect();
            Rect trimmedBounds = new Rect();
            paint.getTextBounds(textStr, 0, textStr.length(), textBounds);
            paint.getTextBounds(checkStrRaw, 0, checkStrRaw.length(), rawBounds);
            paint.getTextBounds(checkStrTrimmed, 0, checkStrTrimmed.length(), trimmedBounds);
            textViewWidth += textBounds.width() + (rawBounds.width() - trimmedBounds.width());
        }
        Ln.d("TextView width = %d", textViewWidth);
        BlockTracer2.exit(23409);
        return textViewWidth;
    }

    /** The text with the entities &#N; &lt; &gt; &amp; and &nbsp; replaced by their characters. */
    public static String unescapeHtmlEntities(String s) {
        // Only decimal numeric entities and these four names match. Hex forms such as `&#x41;` and
        // other named entities are left unchanged.
        Matcher m = Pattern.compile("&(#\\d+|lt|gt|amp|nbsp);").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            String r;
            if (e.charAt(0) == '#') {
                // `toChars` turns the decimal code point into one char or a surrogate pair. An
                // out-of-range value makes `toChars` throw, and too many digits make `parseInt`
                // throw.
                r = new String(Character.toChars(Integer.parseInt(e.substring(1))));
            } else if ("lt".equals(e)) {
                r = "<";
            } else if ("gt".equals(e)) {
                r = ">";
            } else if ("amp".equals(e)) {
                r = "&";
            } else {
                // Only `nbsp` reaches this branch, because of the regex alternatives. It becomes
                // an ordinary space rather than a no-break space.
                r = " ";
            }
            // `quoteReplacement` stops a decoded `$` or backslash from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        // Copies the text after the last match, so input with no entities comes back unchanged.
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 是否是支持高分辨率(>160)的手机
     */
    public static boolean supportsHighRes(Context context) {
        BlockTracer2.enter(23418);
        int deviceDensity = context.getResources().getDisplayMetrics().densityDpi;
        // `DENSITY_DEFAULT` is 160 and the comparison is strict, so a 160dpi screen returns false.
        boolean result = deviceDensity > DisplayMetrics.DENSITY_DEFAULT;
        BlockTracer2.exit(23418);
        return result;
    }

    /**
     * 是否是支持高分辨率(>240)的手机
     */
    public static boolean supportsExtraHighRes(Context context) {
        BlockTracer2.enter(23416);
        int deviceDensity = context.getResources().getDisplayMetrics().densityDpi;
        // `DENSITY_HIGH` is 240 and the comparison is strict, so a 240dpi screen returns false.
        boolean result = deviceDensity > DisplayMetrics.DENSITY_HIGH;
        BlockTracer2.exit(23416);
        return result;
    }

    /**
     * @return 获得view的一个屏幕的绝对位置
     */
    public static int[] getViewLocation(View pView, Activity pActivity) {
        BlockTracer2.enter(23412);
        int location[] = new int[2];
        pView.getLocationOnScreen(location);
        // Subtracts the screen height minus the content view's measured height, which is the space
        // above the content. For example, with a 1920 screen, 1776 content and a view at y 500,
        // the result is y 356. This needs the content view to be measured.
        location[1] -= (getDisplayHeight(pView.getContext()) - getContentView(pActivity).getMeasuredHeight());
        BlockTracer2.exit(23412);
        return location;
    }

    /**
     * 计算给定的 x，y是否在view所在的坐标区域，通常用来判断位置是否在 view 坐标轴内
     */
    public static boolean isViewContains(View view, int x, int y) {
        BlockTracer2.enter(23419);
        if (view == null) {
            BlockTracer2.exit(23419);
            return false;
        }

        //获取控件在屏幕中的位置
        int[] location = new int[2];
        // Screen coordinates, so `x` and `y` must also be screen coordinates.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        // Edges are inclusive: a view at left 0 with width 100 contains x 100.
        if (x >= left && x <= right && y >= top && y <= bottom) {
            BlockTracer2.exit(23419);
            return true;
        }
        BlockTracer2.exit(23419);
        return false;
    }

    /**
     * 根据属性设置view的宽高、padding、margin和字体大小
     */
    public static void loadXmlAttr(View pView, NamedNodeMap pNamedMap, float pLoadScale) {
        BlockTracer2.enter(23420);
        ViewGroup.LayoutParams lp = pView.getLayoutParams();

        Context pContext = pView.getContext();

        // `lp` is read before this check. A null or empty map returns without changing anything.
        if (pNamedMap == null || pNamedMap.getLength() <= 0) {
            BlockTracer2.exit(23420);
            return;
        }

        String nodeName;
        float nodeValue;
        for (int i = 0; i < pNamedMap.getLength(); i++) {
            Node attribute = pNamedMap.item(i);
            nodeName = attribute.getNodeName();
            // Each value is parsed as a float, multiplied by `pLoadScale`, and converted from dp
            // to px. Unknown names are parsed too, and a non-numeric value throws after the
            // earlier attributes are already applied. For example, "10" with scale 1.5 at density
            // 2 gives 30px.
            nodeValue = dipToPx(pContext, Float.parseFloat(attribute.getNodeValue()) * pLoadScale);
            if ("width".equals(nodeName)) {
                lp.width = (int) nodeValue;
            } else if ("height".equals(nodeName)) {
                lp.height = (int) nodeValue;
            } else if ("padding".equals(nodeName)) {
                // Sets all four sides. A `padding_left` or `padding_right` handled later overrides
                // its own side, and the result depends on map order.
                pView.setPadding((int) nodeValue, (int) nodeValue, (int) nodeValue, (int) nodeValue);
            } else if ("padding_left".equals(nodeName)) {
                pView.setPadding((int) nodeValue, pView.getPaddingTop(), pView.getPaddingRight(), pView.getPaddingBottom());
            } else if ("padding_right".equals(nodeName)) {
                pView.setPadding(pView.getPaddingLeft(), pView.getPaddingTop(), (int) nodeValue, pView.getPaddingBottom());
            } else if ("margin_top".equals(nodeName)) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = (int) nodeValue;
            } else if ("margin_right".equals(nodeName)) {
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = (int) nodeValue;
            } else if ("margin_left".equals(nodeName)) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = (int) nodeValue;
            } else if ("margin_bottom".equals(nodeName)) {
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin = (int) nodeValue;
            }
            // 如果设置字体大小是TextView
            else if ("text_size".equals(nodeName) && pView instanceof TextView) {
                ((TextView) pView).setTextSize(Float.parseFloat(attribute.getNodeValue()) * pLoadScale);
            }
        }
        BlockTracer2.exit(23420);
    }

    /**
     * drawable转换成 bitmap.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        BlockTracer2.enter(23422);
        // Intrinsic sizes can be -1, for example for color drawables. `createBitmap` rejects sizes
        // that are not positive.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // `RGB_565` is used only when the drawable reports itself fully opaque; otherwise alpha is
        // kept with `ARGB_8888`.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Draws at full bitmap size. This also changes the bounds of the caller's drawable.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        BlockTracer2.exit(23422);
        return bitmap;
    }

    /**
     * 获取指定大小的Bitmap
     *
     * @param resId     原图
     * @param newWidth  目标宽度
     * @param newHeight 目标高度
     */
    public static Bitmap buildBitmapBySize(Resources resources, int resId, int newWidth, int newHeight) {
        BlockTracer2.enter(23424);
        Bitmap bitmap = null;
        try {
            // `decodeResource` returns null for resources it cannot decode. The resulting
            // exception is caught, and the method returns null.
            Bitmap t = BitmapFactory.decodeResource(resources, resId);
            int width = t.getWidth();
            int height = t.getHeight();
            Matrix matrix = new Matrix();
            // Each axis is scaled independently, so the aspect ratio is not kept. For example,
            // 200x100 to 100x100 scales x by 0.5 and y by 1.0.
            matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
            bitmap = Bitmap.createBitmap(t, 0, 0, width, height, matrix, true);
            // `createBitmap` can return the source itself when no scaling is needed, so the source
            // is recycled only when a separate bitmap was created.
            if (bitmap != t && !t.isRecycled()) {
                t.recycle();
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(23424);
        return bitmap;
    }

    /**
     * 获取指定大小的Bitmap，把Drawable拉伸到指定大小的bitmap上
     *
     * @param resId     drawable的id
     * @param newWidth  目标宽度
     * @param newHeight 目标高度
     */
    public static Bitmap buildBitmapFromDrawableResIdBySize(Resources resources, int resId, int newWidth, int newHeight) {
        BlockTracer2.enter(23425);
        Drawable drawable = resources.getDrawable(resId);
        // Stretches the drawable through its bounds instead of a matrix, using the same
        // opacity-based config choice as `drawableToBitmap`.
        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, newWidth, newHeight);
        drawable.draw(canvas);
        BlockTracer2.exit(23425);
        return bitmap;
    }

    /**
     * Drawable的Id转Bitmap
     */
    public static Bitmap getBitmapFromDrawableResId(Resources resources, int resId) {
        BlockTracer2.enter(23426);
        Drawable drawable = resources.getDrawable(resId);
        // Produces a bitmap at the drawable's intrinsic size.
        Bitmap bitmap = drawableToBitmap(drawable);
        BlockTracer2.exit(23426);
        return bitmap;
    }

    /**
     * 将Drawable根据宽、高缩放
     *
     * @param drawable 原图
     * @param w        目标宽度
     * @param h        目标高度
     */
    public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        BlockTracer2.enter(23421);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable); // drawable转换成bitmap
        Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
        // Scale factors are taken from the intrinsic size. For example, a 48-wide drawable zoomed
        // to 96 gives 2.0.
        float scaleWidth = ((float) w / width); // 计算缩放比例
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight); // 设置缩放比例
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true); // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        BitmapDrawable bd = new BitmapDrawable(null, newbmp);
        BlockTracer2.exit(23421);
        return bd;
    }

    public static boolean isExposedVertical(View itemView) {
        BlockTracer2.enter(23430);
        // Uses the default 0.8 threshold.
        boolean isExposedVertical = isExposedVertical(itemView, VIEW_EXPOSED_ASPECT);
        BlockTracer2.exit(23430);
        return isExposedVertical;
    }

    public static boolean isExposedHorizontal(View itemView) {
        BlockTracer2.enter(23434);
        // Uses the default 0.8 threshold.
        boolean isExposedHorizontal = isExposedHorizontal(itemView, VIEW_EXPOSED_ASPECT);
        BlockTracer2.exit(23434);
        return isExposedHorizontal;
    }

    /**
     * 判断view在竖直方向上可见部分的比例是否达到aspect，aspect<=0时只要可见即可
     */
    public static boolean isExposedVertical(View itemView, float aspect) {
        BlockTracer2.enter(23428);
        Rect rect = new Rect();
        // Null views and views that are not `VISIBLE` are treated as not exposed, and no rect is
        // computed for them.
        if (itemView != null && itemView.getVisibility() == View.VISIBLE) {
            // Returns false when no part of the view is visible on screen.
            boolean isVisible = itemView.getGlobalVisibleRect(rect);
            //后半部分判断该view暴露出来的高度（去除不在屏幕中的部分高度)是否大于aspect。
            boolean isExposedVertical = isVisible && (aspect <= 0 || (rect.bottom - rect.top) * 1.0f / itemView.getHeight() >= aspect);
            BlockTracer2.exit(23428);
            return isExposedVertical;
        }
        BlockTracer2.exit(23428);
        return false;
    }

    /**
     * 判断view在水平方向上可见部分的比例是否达到aspect，aspect<=0时只要可见即可
     */
    public static boolean isExposedHorizontal(View itemView, float aspect) {
        BlockTracer2.enter(23432);
        Rect rect = new Rect();
        if (itemView != null && itemView.getVisibility() == View.VISIBLE) {
            boolean isVisible = itemView.getGlobalVisibleRect(rect);
            //后半部分判断该view暴露出来的宽度（去除不在屏幕中的部分宽度)是否大于aspect
            boolean isExposed = isVisible && (aspect <= 0 || (rect.right - rect.left) * 1.0f / itemView.getWidth() >= aspect);
            BlockTracer2.exit(23432);
            return isExposed;
        }
        BlockTracer2.exit(23432);
        return false;
    }

    /**
     * 根据color和圆角的值生成一个shape的drawable <br>
     * 生成的Drawable不可共用<br>
     *
     * @param color        背景的颜色
     * @param cornerRadius 设置圆角的弧度
     * @return GradientDrawable 生成的GradientDrawable背景，不可共用
     */
    public static GradientDrawable getDrawableByColorAndRadius(@ColorInt int color, int cornerRadius) {
        BlockTracer2.enter(23436);
        // A new instance is built on every call, so changing one view's background does not affect
        // another.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(cornerRadius);
        shape.setColor(color);
        BlockTracer2.exit(23436);
        return shape;
    }

    /**
     * 拉伸图片(imgDrawable)到指定的宽高
     *
     * @param imgDrawable 图片
     * @param w           指定的宽
     * @param h           指定的高
     * @return 已经拉伸后的图片
     */
    public static Drawable getDrawableBySize(Context context, Drawable imgDrawable, int w, int h) {
        BlockTracer2.enter(23423);
        Drawable newDrawable = null;
        try {
            // Only `BitmapDrawable` inputs are scaled. Any other drawable, a null input or a
            // caught failure returns null.
            if (imgDrawable != null && imgDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) imgDrawable).getBitmap();
                Bitmap zoomBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                newDrawable = new BitmapDrawable(context.getResources(), zoomBitmap);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(23423);
        return newDrawable;
    }
}
