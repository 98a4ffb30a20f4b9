/*
 * Carries a message's type and content, plus optional title, total and offset. The two-argument
 * constructor leaves title null and total and offset at 0. The four-argument one delegates to it
 * and then fills total and offset, so title is only ever set through setTitle.
 */
package com.dorvinia.squeak.common.base.event;

public class MessageEvent2
{
    private int offset;
    private String title;
    private int type;
    private int total;
    private String content;

    public MessageEvent2(int type, String content)
    {
        this.type = type;
        this.content = content;
    }

    public int getOffset()
    {
        return offset;
    }

    public int getTotal()
    {
        return total;
    }

    public String getTitle()
    {
        return title;
    }

    public int getType()
    {
        return type;
    }

    public String getContent()
    {
        return content;
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * Chaining to this(type, content) keeps the type and content assignments in one place.
     */
    public MessageEvent2(int type, String content, int total, int offset) {
        this(type, content);
        this.total = total;
        this.offset = offset;
    }
}
