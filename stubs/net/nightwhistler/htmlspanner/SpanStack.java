// Small working replacement for HtmlSpanner (net.nightwhistler.htmlspanner, not served), written from its caller ForumHtmlConvertUtil:
// spans that tag handlers leave to be set once the whole text is built.
package net.nightwhistler.htmlspanner;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

public class SpanStack {

    private final List<Object[]> spans = new ArrayList<>();

    public void pushSpan(Object span, int start, int end) {
        spans.add(new Object[]{span, start, end});
    }

    public void applySpans(SpannableStringBuilder builder) {
        for (Object[] span : spans) {
            int start = (Integer) span[1];
            int end = Math.min((Integer) span[2], builder.length());
            if (start < end) {
                builder.setSpan(span[0], start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
