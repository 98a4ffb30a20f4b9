/*
 * Provides a title bar that inflates a shared header layout holding a top-left icon button, a
 * title and a card view. When XML attributes are given, the constructor reads unprefixed
 * attributes to set the title text, the button text and the visibility of the card and button.
 * After construction, callers can change the title, its visibility, the button text and the
 * button's click listener.
 */
package com.dorvinia.squeak.common.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ResourceUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;

public class Header extends RelativeLayout {

    private IconFontTextView topLeftButton;
    private TextView titleView;
    private View cardView;

    /**
     * This constructor inflates the layout with no XML attributes, so the attribute defaults do not
     * apply.
     */
    public Header(Context context) {
        this(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as the root, so the header's children are attached directly to
        // it before the findViewById lookups.
        inflate(getContext(), R.layout.layout_common_header, this);
        topLeftButton = findViewById(R.id.header_top_left_button);
        titleView = findViewById(R.id.header_title);
        cardView = findViewById(R.id.header_card_view);

        // Without attrs nothing below runs, so all three child views keep whatever visibility and
        // text the inflated layout gives them.
        if (attrs != null) {
            // A null namespace matches only attributes written without a prefix. The raw value is
            // passed to ResourceUtils.getResString both as the lookup input and as the default.
            String title = attrs.getAttributeValue(null, "title");
            if (!TextUtils.isEmpty(title)) {
                setTitle(ResourceUtils.getResString(getContext(), title, title));
            }

            String leftButton = attrs.getAttributeValue(null, "top_left_button");
            if (!TextUtils.isEmpty(leftButton)) {
                setTopLeftButton(ResourceUtils.getResString(getContext(), leftButton, leftButton));
            }

            // Order matters: setTopLeftButton above always makes the button visible, then
            // show_top_left_button (default true) decides its final visibility. As a result, false
            // hides the button even when it has text.
            setShowCardView(attrs.getAttributeBooleanValue(null, "show_card_view", false));
            setShowTopLeftButton(
                    attrs.getAttributeBooleanValue(null, "show_top_left_button", true));
        }
    }

    private void setShowCardView(boolean show) {
        BlockTracer2.enter(69341);
        cardView.setVisibility(show ? VISIBLE : GONE);
        BlockTracer2.exit(69341);
    }

    private void setShowTopLeftButton(boolean show) {
        BlockTracer2.enter(69340);
        topLeftButton.setVisibility(show ? VISIBLE : GONE);
        BlockTracer2.exit(69340);
    }

    public final void setLeftButtonOnClickListener(OnClickListener onClickListener) {
        BlockTracer2.enter(69345);
        CobraListeners.setClickListener(topLeftButton, onClickListener);
        BlockTracer2.exit(69345);
    }

    public void setShowTitle(boolean show) {
        BlockTracer2.enter(69342);
        titleView.setVisibility(show ? VISIBLE : GONE);
        BlockTracer2.exit(69342);
    }

    public final void setTitle(String title) {
        BlockTracer2.enter(69343);
        titleView.setText(title);
        BlockTracer2.exit(69343);
    }

    /**
     * Setting text always makes the button visible again, even after it was hidden through the
     * attribute.
     */
    public final void setTopLeftButton(String text) {
        BlockTracer2.enter(69344);
        topLeftButton.setText(text);
        topLeftButton.setVisibility(VISIBLE);
        BlockTracer2.exit(69344);
    }
}
