/*
 * Text view that draws its text in an icon font loaded through TypefaceCache from a bundled asset,
 * so glyph characters in its text show as icons.
 */
package com.dorvinia.squeak.guild.setting.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorvinia.squeak.base.base.utils.TypefaceCache;

public class PermissionSettingIconFontTextView extends AppCompatTextView {

    public PermissionSettingIconFontTextView(Context context) {
        this(context, null);
    }

    public PermissionSettingIconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so XML inflation and code creation alike get the font
     * and 5-pixel top and bottom padding.
     */
    public PermissionSettingIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TypefaceCache.loadTypeface("iconfont/zhiya_2.ttf"));
        setPadding(0, 5, 0, 5);
    }

}
