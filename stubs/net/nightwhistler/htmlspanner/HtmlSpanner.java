// Small working replacement for HtmlSpanner (net.nightwhistler.htmlspanner, not served), written from its caller ForumHtmlConvertUtil:
// fromHtml parses the html with HtmlCleaner, appends its text, breaks lines at br/p/div, and gives each tag that has
// a registered handler its opener and the range its text took.
package net.nightwhistler.htmlspanner;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import net.nightwhistler.htmlspanner.handlers.TagNodeHandler;
import net.nightwhistler.htmlspanner.style.Style;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.HashMap;
import java.util.Map;

public class HtmlSpanner {

    private final Map<String, TagNodeHandler> handlers = new HashMap<>();
    private final HtmlCleaner cleaner = new HtmlCleaner();

    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName, handler);
    }

    public Spannable fromHtml(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpanStack spanStack = new SpanStack();
        handleContent(cleaner.clean(html == null ? "" : html), builder, spanStack);
        spanStack.applySpans(builder);
        return builder;
    }

    private void handleContent(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        String name = node.getName();
        if ("br".equals(name)) {
            builder.append('\n');
            return;
        }
        int start = builder.length();
        for (Object child : node.getChildren()) {
            if (child instanceof ContentNode) {
                builder.append(unescape(((ContentNode) child).getContent().toString()));
            } else if (child instanceof TagNode) {
                handleContent((TagNode) child, builder, spanStack);
            }
        }
        int end = builder.length();
        TagNodeHandler handler = handlers.get(name);
        if (handler != null) {
            handler.handleTagNode(node, builder, start, end, new Style(), spanStack);
        }
        if (("p".equals(name) || "div".equals(name)) && builder.length() > 0
                && builder.charAt(builder.length() - 1) != '\n') {
            builder.append('\n');
        }
    }

    private static String unescape(String text) {
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }
}
