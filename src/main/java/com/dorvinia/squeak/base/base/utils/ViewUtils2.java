/*
 * Static helpers for Android views: pixel, dp and sp conversion, checks of how much of a view is
 * on screen, navigation-bar and status-bar detection, drawable and bitmap conversion, EditText
 * input filters and cursor setup, fade animations, and measuring the width of a TextView's text.
 * Most methods pair BlockTracer2.enter with BlockTracer2.exit, using the same numeric id on each
 * normal return path, so a new early return needs its own exit call. The class holds shared static
 * state: screen sizes cached on first read, a density read once when the class loads, a default
 * text size that initDefaultTextSize overwrites, and one Paint that measureTextWidth reuses. The
 * fade helpers run an alpha animation first and change visibility only when it ends.
 */
package com.dorvinia.squeak.base.base.utils;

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
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvinia.squeak.pushsdk.authGuide.RomUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ViewUtils2 {

    /**
     * Default fraction for the isMostlyVisible checks: a view 200 px wide passes only with at
     * least 160 px of it on screen.
     */
    public final static float VISIBLE_RATIO = 0.8f;
    private static final int SDK_Q = 29;

    /**
     * Zero means not read yet; the getCached* methods fill these once and nothing resets them, so
     * later screen size changes are not seen through those methods.
     */
    private static int cachedScreenHeight = 0;
    private static int cachedScreenWidth = 0;

    /**
     * Starts from the platform's config_showNavigationBar boolean, lets the qemu.hw.mainkeys
     * property override it, and falls back to "no permanent menu key" when the platform has no
     * such resource.
     */
    public static boolean isNavigationBarShown(Context context) {
        BlockTracer2.enter(56549);
        Resources resources = context.getResources();
        boolean isNavigationBarShow;
        // getIdentifier returns 0 when no resource by that name exists, which is what selects the
        // fallback branch.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");//获取底部虚拟按键相关资源id
        if (id != 0) {//系统存在该配置项
            isNavigationBarShow = resources.getBoolean(id);
            // A value of "1" forces false and "0" forces true; null or any other value keeps the
            // resource value.
            String navigationBarOverride = getMainKeysProperty();
            if ("1".equals(navigationBarOverride)) {
                isNavigationBarShow = false;
            } else if ("0".equals(navigationBarOverride)) {
                isNavigationBarShow = true;
            }
            BlockTracer2.exit(56549);
            return isNavigationBarShow;
        } else {
            // Without the resource, a device without a permanent menu key is taken to show a
            // navigation bar.
            boolean res = !ViewConfiguration.get(context).hasPermanentMenuKey();
            BlockTracer2.exit(56549);
            return res;
        }
    }

    /**
     * Reads the system property by reflection on the platform's SystemProperties class; returns
     * null below API 19 or when any step throws, and the caller then keeps its resource value.
     */
    private static String getMainKeysProperty() {
        BlockTracer2.enter(56552);
        String result = null;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method getIntMethod = systemProperties.getDeclaredMethod("get", String.class);
                getIntMethod.setAccessible(true);
                result = (String) getIntMethod.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        BlockTracer2.exit(56552);
        return result;
    }

    /**
     * The view stays in place while its alpha drops to 0, and only when the animation ends are it
     * and all its descendants set to GONE.
     */
    public static void fadeOut(final View view, int duration) {
        BlockTracer2.enter(56544);
        animateVisibility(view, null, duration, View.GONE);
        BlockTracer2.exit(56544);
    }

    /**
     * view是否可见,至少80%可见(横向)
     *
     * @param view 控件
     * @return ture:可见; false:不可见
     */
    public static boolean isMostlyVisibleHorizontally(View view) {
        BlockTracer2.enter(56540);
        // Delegates with VISIBLE_RATIO, so null or non-VISIBLE views give false here too.
        boolean rst = isVisibleHorizontally(view, VISIBLE_RATIO);
        BlockTracer2.exit(56540);
        return rst;
    }

    /**
     * view是否可见(横向)
     *
     * @param view    控件
     * @param percent 可见比例
     * @return ture:可见; false:不可见
     */
    public static boolean isVisibleHorizontally(View view, float percent) {
        BlockTracer2.enter(56539);
        Rect rect = new Rect();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            BlockTracer2.exit(56539);
            return false;
        }
        // Compares the on-screen width with the full width: 170 of 200 px gives 0.85, which passes
        // 0.8. A percent of 0 or less only requires some visible rect.
        boolean rst = view.getGlobalVisibleRect(rect) && (percent <= 0 || (1.0f * (rect.right - rect.left) / view.getWidth()) >= percent);
        BlockTracer2.exit(56539);
        return rst;
    }

    /**
     * view是否可见,至少80%可见(纵向)
     *
     * @param view 控件
     * @return ture:可见; false:不可见
     */
    public static boolean isMostlyVisibleVertically(View view) {
        BlockTracer2.enter(56538);
        boolean rst = isVisibleVertically(view, VISIBLE_RATIO);
        BlockTracer2.exit(56538);
        return rst;
    }

    /**
     * view是否可见(纵向)
     *
     * @param view    控件
     * @param percent 可见比例
     * @return ture:可见; false:不可见
     */
    public static boolean isVisibleVertically(View view, float percent) {
        BlockTracer2.enter(56537);
        Rect rect = new Rect();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            BlockTracer2.exit(56537);
            return false;
        }
        // Same rule as the horizontal check, but uses the visible height against getHeight().
        boolean rst = view.getGlobalVisibleRect(rect) && (percent <= 0 || (1.0f * (rect.bottom - rect.top) / view.getHeight()) >= percent);
        BlockTracer2.exit(56537);
        return rst;
    }

    /**
     * 判断window是否显示了虚拟导航栏
     *
     * @param window {@link Window}
     * @return 是否有虚拟导航栏
     */
    public static boolean hasNavigationBarView(@NonNull Window window) {
        BlockTracer2.enter(56551);
        // Only the decor view's direct children are checked, by resource entry name rather than
        // numeric id.
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        boolean hasNavigationView = false;
        for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
            View child = decorView.getChildAt(i);
            final int id = child.getId();
            // An id that cannot be resolved yields "", so that child never matches.
            if (id != View.NO_ID && "navigationBarBackground".equals(getResourceEntryName2(id)) && child.getVisibility() == View.VISIBLE) {
                hasNavigationView = true;
                break;
            }
        }
        if (hasNavigationView) {
            // On ROMs where RomUtils reports true and below API 29, the background view stays
            // visible when the bar is hidden, so a global setting decides instead; 0 means shown.
            if (RomUtils.isVivo() && Build.VERSION.SDK_INT < 29) { // 导航栏被隐藏时该View仍然可见，需读取系统设置判断
                try {
                    // getInt without a default throws when the setting is absent, which sends
                    // control on to the flag check below.
                    boolean shown = Settings.Global.getInt(ApplicationContext.getContext().getContentResolver(), "navigationbar_hide_bar_enabled") == 0;
                    BlockTracer2.exit(56551);
                    return shown;
                } catch (Exception e) {
                    // 读取失败时按SystemUiVisibility判断
                }
            }
            // A found background still counts as no bar when SYSTEM_UI_FLAG_HIDE_NAVIGATION is set
            // on the decor view.
            hasNavigationView = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        BlockTracer2.exit(56551);
        return hasNavigationView;
    }

    private static String getResourceEntryName2(int id) {
        BlockTracer2.enter(56550);
        String result;
        try {
            // Uses the application's resources, so ids from any package the app can resolve work;
            // any failure becomes "".
            result = ApplicationContext.getApplication().getResources().getResourceEntryName(id);
        } catch (Exception ex) {
            result = "";
        }
        BlockTracer2.exit(56550);
        return result;
    }

    /**
     * 判断点是否落在View区域内
     *
     * @param view 需要作为对比的View
     * @param x    点的横坐标
     * @param y    点的纵坐标
     * @return 点是否在View内
     */
    public static boolean isPointInView(View view, int x, int y) {
        BlockTracer2.enter(56529);
        if (view == null) {
            BlockTracer2.exit(56529);
            return false;
        }
        int[] location = new int[2];
        // Screen coordinates, so x and y must also be screen coordinates, as from
        // MotionEvent.getRawX/getRawY.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        // Both edges are inclusive: left 100 and width 50 accept x from 100 to 150, one pixel
        // wider than the view.
        if (x >= left && x <= (left + width) && y >= top && y <= (top + height)) {
            BlockTracer2.exit(56529);
            return true;
        }

        BlockTracer2.exit(56529);
        return false;
    }

    public static void linkifyText(TextView textView) {
        BlockTracer2.enter(56526);
        // Only web URLs become clickable spans; emails and phone numbers are not linked.
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        BlockTracer2.exit(56526);
    }

    /**
     * Read once when the class loads from the application context, so that context must already be
     * set; later density changes do not update it.
     */
    public static float density = ApplicationContext.getContext().getResources().getDisplayMetrics().density;

    /**
     * Each attribute value must parse as a float, or a NumberFormatException is thrown even for
     * names that are not handled. Margin names need MarginLayoutParams, or the cast throws, and
     * layout params must already be set. The method edits lp in place but does not call
     * setLayoutParams.
     */
    public static void applyDimenAttributes(View view, NamedNodeMap attr, float widthRate) {
        BlockTracer2.enter(56531);
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        Context context = view.getContext();
        if (attr != null && attr.getLength() > 0) {
            for (int i = 0; i < attr.getLength(); i++) {
                Node node = attr.item(i);
                String name = node.getNodeName();
                // Every value is scaled, then taken as dp: 10 with widthRate 1.5 on a density-2
                // screen gives 15 dp, then 30 px.
                float value = Float.parseFloat(node.getNodeValue()) * widthRate;
                int dpValue = ViewUtils2.dpToPx(context, value);
                // 设置宽高属性
                if ("width".equals(name)) {
                    lp.width = dpValue;
                } else if ("height".equals(name)) {
                    lp.height = dpValue;
                } else if ("padding".equals(name)) { // 设置上下左右边距
                    // Padding takes the same value on all four sides, set as start/top/end/bottom.
                    view.setPaddingRelative(dpValue, dpValue, dpValue, dpValue);
                } else if ("padding_left".equals(name)) {
                    view.setPaddingRelative(dpValue, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                } else if ("padding_right".equals(name)) {
                    view.setPaddingRelative(view.getPaddingLeft(), view.getPaddingTop(), dpValue, view.getPaddingBottom());
                } else if ("margin_top".equals(name)) {
                    ((ViewGroup.MarginLayoutParams) lp).topMargin = dpValue;
                } else if ("margin_right".equals(name)) {
                    ((ViewGroup.MarginLayoutParams) lp).rightMargin = dpValue;
                } else if ("margin_left".equals(name)) {
                    ((ViewGroup.MarginLayoutParams) lp).leftMargin = dpValue;
                } else if ("margin_bottom".equals(name)) {
                    ((ViewGroup.MarginLayoutParams) lp).bottomMargin = dpValue;
                } else if ("text_size".equals(name)) {
                    // Text size skips the dp conversion: the scaled raw value goes to setTextSize,
                    // which takes sp units. Names that are not listed are ignored.
                    if (view instanceof TextView) {
                        ((TextView) view).setTextSize(Float.parseFloat(node.getNodeValue()) * widthRate);
                    }
                }
            }
        }
        BlockTracer2.exit(56531);
    }

    /**
     * Matching is by id, so any view with the same id as expectedView, including View.NO_ID when
     * expectedView has none, keeps its visibility. Children of a skipped view are still visited.
     */
    private static void setVisibilityRecursively(View v, View expectedView, int visibility) {
        BlockTracer2.enter(56547);
        if (null != expectedView) {
            // 跳过与expectedView id相同的view
            if (v.getId() != expectedView.getId()) {
                v.setVisibility(visibility);
            }
        } else {
            v.setVisibility(visibility);
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0, size = group.getChildCount(); i < size; ++i) {
                setVisibilityRecursively(group.getChildAt(i), expectedView, visibility);
            }
        }
        BlockTracer2.exit(56547);
    }

    public static int pxToDp(float px) {
        BlockTracer2.enter(56509);
        Resources r = ApplicationContext.getContext().getResources();
        // Adding 0.5 and truncating rounds to nearest: 46 px at density 3 is 15.33, then 15.83,
        // then 15 dp.
        int result = (int) (px / r.getDisplayMetrics().density + 0.5f);
        BlockTracer2.exit(56509);
        return result;
    }

    public static int pxToDp(Context context, float px) {
        BlockTracer2.enter(56508);
        Resources r = context.getResources();
        int result = (int) (px / r.getDisplayMetrics().density + 0.5f);
        BlockTracer2.exit(56508);
        return result;
    }

    public static int pxToSp(Context context, float px) {
        BlockTracer2.enter(56506);
        Resources r = context.getResources();
        // Uses scaledDensity, so the user's font scale is included, unlike pxToDp.
        int result = (int) (px / r.getDisplayMetrics().scaledDensity + 0.5f);
        BlockTracer2.exit(56506);
        return result;
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        BlockTracer2.enter(56535);
        // Copies through an int array of width*height ARGB pixels, so memory briefly holds that
        // array and both bitmaps. The result is always ARGB_8888 and mutable, whatever the source
        // config.
        int[] buffer = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(buffer, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mutableBitmap.setPixels(buffer, 0, mutableBitmap.getWidth(), 0, 0, mutableBitmap.getWidth(), mutableBitmap.getHeight());
        BlockTracer2.exit(56535);
        return mutableBitmap;
    }

    public static int dpToPx(float dp) {
        BlockTracer2.enter(56505);
        // Uses the application context's density; see roundToInt for rounding.
        int result = roundToInt(dp * ApplicationContext.getContext().getResources().getDisplayMetrics().density);
        BlockTracer2.exit(56505);
        return result;
    }

    public static int dpToPx(Context context, float dp) {
        BlockTracer2.enter(56503);
        // A null context gives 0 rather than an exception.
        if (null != context) {
            int result = roundToInt(dp * context.getResources().getDisplayMetrics().density);
            BlockTracer2.exit(56503);
            return result;
        }
        BlockTracer2.exit(56503);
        return 0;
    }

    public static void setDigitsOnly(EditText editText, int limitNum) {
        BlockTracer2.enter(56558);
        // Any character outside 0-9 makes the pattern match.
        Pattern pattern = Pattern.compile("[^0-9]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        InputFilter numberLengthLimitFilter = new InputFilter.LengthFilter(limitNum);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                BlockTracer2.enter(46769);
                Matcher matcher = pattern.matcher(charSequence);
                // A lone space or newline is dropped first; returning "" rejects the inserted
                // text.
                if (charSequence.equals(" ") || charSequence.toString().contentEquals("\n")) {
                    charSequence = "";
                    BlockTracer2.exit(46769);
                    return charSequence;
                }

                // find() looks at the whole inserted chunk, so pasting "12a" rejects all three
                // characters, not only the letter.
                if (matcher.find()) {
                    charSequence = "";
                    BlockTracer2.exit(46769);
                    return charSequence;
                }
                // Returning null tells the framework to accept the input unchanged; the
                // LengthFilter that follows then caps the total length at limitNum.
                charSequence = null;
                BlockTracer2.exit(46769);
                return charSequence;
            }
        }, numberLengthLimitFilter});
        BlockTracer2.exit(56558);
    }

    /**
     * Cap applied only when setEmojiFilter is called with isSetMaxLength true.
     */
    private static final int MAX_INPUT_LENGTH = 16;

    public static void setEmojiFilter(EditText editText) {
        BlockTracer2.enter(56556);
        setEmojiFilter(editText, false);
        BlockTracer2.exit(56556);
    }

    public static void setEmojiFilter(EditText editText, boolean isSetMaxLength) {
        BlockTracer2.enter(56557);
        // Inserted text with any character in these ranges is rejected as a whole, by the same
        // ""/null rule as setDigitsOnly.
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE); // 过滤emoji表情
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                BlockTracer2.enter(45753);
                Matcher matcher = pattern.matcher(charSequence);
                if (charSequence.equals(" ") || charSequence.toString().contentEquals("\n")) {
                    charSequence = "";
                    BlockTracer2.exit(45753);
                    return charSequence;
                }

                if (matcher.find()) {
                    charSequence = "";
                    BlockTracer2.exit(45753);
                    return charSequence;
                }
                charSequence = null;
                BlockTracer2.exit(45753);
                return charSequence;
            }
        };
        // setFilters replaces any filters already on the EditText, including an XML maxLength.
        if (isSetMaxLength) {
            editText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
        } else {
            editText.setFilters(new InputFilter[]{emojiFilter});
        }
        BlockTracer2.exit(56557);
    }

    /**
     * Makes the field focusable and applies the drawable resource as the cursor; on failure the
     * cursor is left unchanged, but focusability is still set.
     */
    public static void setCursorDrawable(EditText editText) {
        BlockTracer2.enter(56555);
        int resId = R.drawable.common_edittext_cursor;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        try {
            // From API 29 setTextCursorDrawable(int) exists on TextView and is called by
            // reflection; earlier levels write the private mCursorDrawableRes field instead.
            if (Build.VERSION.SDK_INT >= 29) {
                Method setCursorDrawableResMethod = TextView.class.getDeclaredMethod("setTextCursorDrawable", int.class);
                setCursorDrawableResMethod.setAccessible(true);
                setCursorDrawableResMethod.invoke(editText, resId);
            } else {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(editText, resId);
            }
        } catch (Exception e) {
        }
        BlockTracer2.exit(56555);
    }

    /**
     * Alpha goes from 0 to 1, and when it finishes the view and all its descendants are set
     * VISIBLE.
     */
    public static void fadeIn(final View view, int duration) {
        BlockTracer2.enter(56545);
        animateVisibility(view, null, duration, View.VISIBLE);
        BlockTracer2.exit(56545);
    }

    /** 设置view以及子view的可见性，排除expectedView */
    public static void fadeInExcept(final View view, View expectedView, int duration) {
        // Same as fadeIn, except that views sharing expectedView's id are not made visible when
        // the animation ends.
        BlockTracer2.enter(56553);
        animateVisibility(view, expectedView, duration, View.VISIBLE);
        BlockTracer2.exit(56553);
    }

    public static int spToPx(Context context, float sp) {
        BlockTracer2.enter(56512);
        Resources r = context.getResources();
        // Rounded like the other conversions; uses scaledDensity, so font scale applies.
        int result = (int) (sp * r.getDisplayMetrics().scaledDensity + 0.5f);
        BlockTracer2.exit(56512);
        return result;
    }

    public static boolean isXxhdpi(Context mContext) {
        BlockTracer2.enter(56527);
        // True for any densityDpi above 240, so a 320 dpi screen also returns true.
        boolean result = mContext.getResources().getDisplayMetrics().densityDpi > 240;
        BlockTracer2.exit(56527);
        return result;
    }

    public static boolean isXhdpi(Context mContext) {
        BlockTracer2.enter(56528);
        // True for any densityDpi above 160, e.g. 240 dpi.
        boolean result = mContext.getResources().getDisplayMetrics().densityDpi > 160;
        BlockTracer2.exit(56528);
        return result;
    }

    public static Bitmap resourceToBitmap(Resources res, int resource) {
        BlockTracer2.enter(56536);
        // Rendered at the drawable's intrinsic size.
        Bitmap bitmap = drawableToBitmap(res.getDrawable(resource));
        BlockTracer2.exit(56536);
        return bitmap;
    }

    /**
     * Renders a drawable at its intrinsic size; drawables without one report -1, and createBitmap
     * then throws. setBounds also changes the passed drawable's bounds.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        BlockTracer2.enter(56532);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        BlockTracer2.exit(56532);
        return bitmap;
    }

    /**
     * 将drawable缩放到指定宽高
     *
     * @param drawable 原drawable
     * @param w        目标宽度
     * @param h        目标高度
     * @return 缩放后的drawable
     */
    public static Drawable scaleDrawable(Drawable drawable, int w, int h) {
        BlockTracer2.enter(56530);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable); // drawable 转换成 bitmap
        Matrix matrix = new Matrix(); // 创建操作图片用的 Matrix 对象
        // Each axis scales on its own: 100x50 to 200x200 gives 2 by 4, so aspect ratio is not
        // kept.
        float scaleWidth = ((float) w / width); // 计算缩放比例
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight); // 设置缩放比例
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true); // 建立新的 bitmap ，其内容是对原 bitmap 的缩放后的
        // Passing null resources means the drawable does not take the display density from app
        // resources.
        BitmapDrawable result = new BitmapDrawable(null, newbmp);
        BlockTracer2.exit(56530);
        return result;
    }

    /**
     * Modify the specified view's visibility with animations.
     *
     * @param visibility new view visibility : {@link View#VISIBLE} or {@link View#GONE}
     */
    private static void animateVisibility(final View view, final View expectedView, int defaultDuration, final int visibility) {
        BlockTracer2.enter(56546);
        boolean hide = (visibility != View.VISIBLE);

        AlphaAnimation animation = null;
        if (!hide) {
            animation = new AlphaAnimation(/*from is alpha*/0f, 1.0f);
        } else {
            animation = new AlphaAnimation(/*from is alpha*/1f, 0.0f);
        }
        animation.setDuration(defaultDuration);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BlockTracer2.enter(51995);
                // Runs with expectedView as given: null for fadeIn and fadeOut, so every view in
                // the tree is changed.
                setVisibilityRecursively(view, expectedView, visibility);
                BlockTracer2.exit(51995);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
        BlockTracer2.exit(56546);
    }

    /**
     * Returns null if decoding fails: a null decode throws inside the try and is caught.
     */
    public static Bitmap decodeScaledResource(Resources res, int resource, int dstWidth, int dstHeight) {
        BlockTracer2.enter(56534);
        Bitmap bitmap = null;
        try {
            Bitmap srcBitmap = BitmapFactory.decodeResource(res, resource);
            float srcWidth = srcBitmap.getWidth();
            float srcHeight = srcBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Scale factors come from target over source: 100x100 to 50x50 gives 0.5 each way.
            matrix.postScale(dstWidth / srcWidth, dstHeight / srcHeight);
            bitmap = Bitmap.createBitmap(srcBitmap, 0, 0, (int) srcWidth, (int) srcHeight, matrix, true);
            // createBitmap can return the source itself, for instance when the scale is 1, so the
            // source is recycled only when a distinct bitmap was made.
            if (bitmap != srcBitmap && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(56534);
        return bitmap;
    }

    public static Bitmap resourceToBitmap(Resources res, int id, int width, int height) {
        BlockTracer2.enter(56543);
        // Set the resource as drawable to be used
        Drawable drawable = res.getDrawable(id);
        // Set the picture format: Opaque = 565
        Bitmap.Config format = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // Create a Bitmap with the requested dimensions and
        // format of the drawable
        Bitmap bitmap = Bitmap.createBitmap(width, height, format);
        // Bring the Bitmap to a Canvas so that the
        // drawable gets drawn
        Canvas canvas = new Canvas(bitmap);
        // Set the dimensions to the drawable: 0,0 is
        // top,left coordinate
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        BlockTracer2.exit(56543);
        return bitmap;
    }

    /**
     * Same resource and property logic as isNavigationBarShown, but a missing resource leaves
     * false, and any exception returns whatever value was reached before it.
     */
    public static boolean hasSoftNavigationKeys(Context context) {
        BlockTracer2.enter(56542);
        boolean hasSoftwareKeys = false;
        try {
            Resources resources = context.getResources();

            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");//获取底部虚拟按键相关资源id
            if (id > 0) {//系统存在该配置项
                hasSoftwareKeys = resources.getBoolean(id);
            }

            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String navBarOverride = (String) m.invoke(c, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasSoftwareKeys = false;
            } else if ("0".equals(navBarOverride)) {
                hasSoftwareKeys = true;
            }

        } catch (Exception e) {
            Ln.d("ViewUtils", "checkDeviceHasNavigationBar crash" + e.toString());
        }
        BlockTracer2.exit(56542);
        return hasSoftwareKeys;
    }

    /**
     * 72 until initDefaultTextSize runs; afterwards 72 dp in pixels.
     */
    public static int defaultTextSizePx = 72;

    public static void initDefaultTextSize(Context context) {
        BlockTracer2.enter(56513);
        Resources r = context.getResources();
        float pxConverter = r.getDisplayMetrics().density;
        // On a density-3 screen this gives 216 px.
        defaultTextSizePx = ViewUtils2.roundToInt(pxConverter * 72.0f);
        BlockTracer2.exit(56513);
    }

    public static GradientDrawable createRoundedDrawable(@ColorInt int color, int radiusInDp) {
        BlockTracer2.enter(56541);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radius is used as pixels as given; no dp conversion happens here.
        gradientDrawable.setCornerRadius(radiusInDp);
        gradientDrawable.setColor(color);
        BlockTracer2.exit(56541);
        return gradientDrawable;
    }

    /**
     * 缩放BitmapDrawable到指定宽高，非BitmapDrawable或失败时返回null
     */
    public static Drawable scaleBitmapDrawable(Context context, Drawable drawable, int width, int height) {
        BlockTracer2.enter(56533);
        if (drawable instanceof BitmapDrawable) {
            try {
                Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, true);
                BitmapDrawable result = new BitmapDrawable(context.getResources(), bitmap);
                BlockTracer2.exit(56533);
                return result;
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        BlockTracer2.exit(56533);
        return null;
    }

    /**
     * 获取内容视图
     *
     * @param activity 所在的Activity
     * @return content下的第一个子View
     */
    public static View getContentView(Activity activity) {
        BlockTracer2.enter(56517);
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Returns the first child of the content frame, or null when no content view is set.
        View view = parent.getChildAt(0);
        BlockTracer2.exit(56517);
        return view;
    }

    public static float getDensity(Context context) {
        BlockTracer2.enter(56520);
        float density = context.getResources().getDisplayMetrics().density;
        BlockTracer2.exit(56520);
        return density;
    }

    public static int getScreenHeight() {
        BlockTracer2.enter(56501);
        Resources r = ApplicationContext.getContext().getResources();
        int screenHeight = r.getDisplayMetrics().heightPixels;
        BlockTracer2.exit(56501);
        return screenHeight;
    }

    public static int getCachedScreenHeight(Context context) {
        BlockTracer2.enter(56518);
        // Only the first positive read is kept, taken from whichever context is passed then.
        if (ViewUtils2.cachedScreenHeight <= 0) {
            Resources r = context.getResources();
            ViewUtils2.cachedScreenHeight = r.getDisplayMetrics().heightPixels;
        }
        BlockTracer2.exit(56518);
        return ViewUtils2.cachedScreenHeight;
    }

    public static int getScreenWidth() {
        BlockTracer2.enter(56500);
        Resources r = ApplicationContext.getContext().getResources();
        int screenWidth = r.getDisplayMetrics().widthPixels;
        BlockTracer2.exit(56500);
        return screenWidth;
    }

    public static int getCachedScreenWidth(Context mContext) {
        BlockTracer2.enter(56519);
        // Same one-time caching as getCachedScreenHeight, for width.
        if (ViewUtils2.cachedScreenWidth <= 0) {
            Resources r = mContext.getResources();
            ViewUtils2.cachedScreenWidth = r.getDisplayMetrics().widthPixels;
        }
        BlockTracer2.exit(56519);
        return ViewUtils2.cachedScreenWidth;
    }

    public static int getGeneralMarginLeft(Context context) {
        BlockTracer2.enter(56516);
        if (context == null) {
            BlockTracer2.exit(56516);
            return 0;
        }
        // A dimension resource read as whole pixels; a null context gives 0.
        int screenWidth = context.getResources().getDimensionPixelSize(R.dimen.general_margin_left);
        Ln.d("abc getGeneralMargin = %s", screenWidth);
        BlockTracer2.exit(56516);
        return screenWidth;
    }

    public static int getNavigationBarHeight(Context context) {
        BlockTracer2.enter(56548);
        // 27 dp is returned when the bar is judged not shown or the platform dimen is absent; e.g.
        // 54 px at density 2.
        int navigationBarHeight = ViewUtils2.dpToPx(27.0f);
        if (isNavigationBarShown(context)) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        BlockTracer2.exit(56548);
        return navigationBarHeight;
    }

    public static int getStatusBarHeight(Context context) {
        BlockTracer2.enter(56521);
        int result = 0;
        try {
            // Looks up the status bar dimen id through reflection on the internal R$dimen class,
            // then resolves it with the given context; any failure returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object dimens = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(dimens).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.exit(56521);
        return result;

    }

    public static int measureTextWidth(TextView textView) {
        BlockTracer2.enter(56523);
        int result = 0;
        CharSequence sourceText = textView.getText();
        String text;
        if (sourceText instanceof Spanned) {
            // Spanned text is turned to HTML so bold runs keep <b> tags; plain text must be a
            // String, or the cast throws.
            text = Html.toHtml((Spanned) sourceText).trim();
        } else {
            text = (String) sourceText;
        }
        // Removes every tag except <b> and </b>, including the wrapper tags that Html.toHtml adds.
        text = text.replaceAll("<(?!\\/?b(?=>|\\s.*>))\\/?.*?>", "");
        // Segments alternate plain and bold on the assumption that text starts plain and tags pair
        // up, so even indexes use the default typeface.
        String[] splitText = text.split("(<b>)|(</b>)");
        for (int i = 0; i < splitText.length; i++) {
            textPaint.setTextSize(textView.getTextSize());
            if (i % 2 == 0) {
                textPaint.setTypeface(Typeface.DEFAULT);
            } else {
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            String middle = sourceText instanceof Spanned ? ViewUtils.unescapeHtmlEntities(splitText[i]) : splitText[i];
            // getTextBounds ignores leading and trailing whitespace, so bounding the text between
            // "x" marks, with and without trimming, gives that whitespace's width.
            String left = "x" + middle + "x";
            String right = "x" + middle.trim() + "x";
            Rect bounds = new Rect();
            Rect leftBounds = new Rect();
            Rect rightBounds = new Rect();
            textPaint.getTextBounds(middle, 0, middle.length(), bounds);
            textPaint.getTextBounds(left, 0, left.length(), leftBounds);
            textPaint.getTextBounds(right, 0, right.length(), rightBounds);
            // For " ab ", leftBounds covers both spaces and rightBounds neither, so the difference
            // adds the two spaces to the segment width.
            int spaceWidth = leftBounds.width() - rightBounds.width();
            result += (bounds.width() + spaceWidth);
        }
        Ln.d("TextView width = %d", result);
        BlockTracer2.exit(56523);
        return result;
    }

    public static int[] getLocationAdjusted(View anchor, Activity activity) {
        BlockTracer2.enter(56524);
        int[]location = new int[2];
        anchor.getLocationOnScreen(location);
        // The gap between cached screen height and content height is taken as the offset above the
        // content; e.g. 1920 - 1800 = 120, so screen y 500 becomes 380. Before layout the measured
        // height is 0 and the whole screen height is subtracted.
        int statusBarHeigth = ViewUtils2.getCachedScreenHeight(anchor.getContext()) - ViewUtils2.getContentView(activity).getMeasuredHeight();
        int[] result = new int[2];
        result[0] = location[0];
        result[1] = location[1] - statusBarHeigth;
        BlockTracer2.exit(56524);
        return result;
    }

    /**
     * One Paint shared by every measureTextWidth call; its text size and typeface are reset for
     * each segment.
     */
    private static final Paint textPaint = new Paint();

    /**
     * 获取View在屏幕中的位置
     *
     * @param view The view.
     * @return The rectangle holding the left, top, right, and bottom coordinates of the view.
     */
    public static Rect getViewRect(View view) {
        BlockTracer2.enter(56554);
        if (view == null) {
            BlockTracer2.exit(56554);
            return null;
        }

        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        int left = pos[0];
        int top = pos[1];
        final int width = view.getWidth();
        final int height = view.getHeight();
        // Built from the screen position plus the current size, so before layout the rect has zero
        // width and height.
        Rect result = new Rect(left, top, left + width, top + height);
        BlockTracer2.exit(56554);
        return result;
    }

    /**
     * Adds 0.5 and truncates: 2.5 gives 3 and 2.4 gives 2, but truncation goes toward zero, so
     * -1.6 gives -1.
     */
    public static int roundToInt(float x) {
        return (int) (x + 0.5F);
    }
}
