// Small working replacement for HtmlSpanner (net.nightwhistler.htmlspanner, not served), written from its caller ForumHtmlConvertUtil:
// the inline style of a tag; this replacement reads no css, so a style holds nothing.
package net.nightwhistler.htmlspanner.style;

public class Style {
}
