package com.dorvinia.squeak.common.base.views.widgets.mediumtextview;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * The text builder of MediumTextView: plain appends, and medium-weight appends drawn with a thin
 * stroke (TextStrokeStyle) of the given width (0 or less: the style's default width).
 */
public class Spanny extends SpannableStringBuilder {

    @Override
    public Spanny append(CharSequence text) {
        super.append(text == null ? "" : text);
        return this;
    }

    public Spanny appendMedium(CharSequence text, float boldSize) {
        int start = length();
        append(text);
        TextStrokeStyle style = boldSize > 0 ? new TextStrokeStyle(boldSize) : new TextStrokeStyle();
        setSpan(style, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
