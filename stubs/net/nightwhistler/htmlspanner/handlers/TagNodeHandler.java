// Small working replacement for HtmlSpanner (net.nightwhistler.htmlspanner, not served), written from its caller ForumHtmlConvertUtil:
// what HtmlSpanner calls for a registered tag, with the range of the text inside it.
package net.nightwhistler.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

public abstract class TagNodeHandler {

    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style style,
            SpanStack spanStack);
}
