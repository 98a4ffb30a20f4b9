// Small working replacement for HtmlSpanner (net.nightwhistler.htmlspanner, not served), written from its caller ForumHtmlConvertUtil:
// a tag handler for inline tags; with no css read (see Style) it adds nothing itself, and subclasses add their spans.
package net.nightwhistler.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

public class InlineStyleTagHandler extends TagNodeHandler {

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style style,
            SpanStack spanStack) {
    }
}
