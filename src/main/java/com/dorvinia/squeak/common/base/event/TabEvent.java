/*
 * Names a tab by a string, with an optional Object payload and an int type added through setters
 * after construction. The constants list tab names, but the constructor accepts any string. data
 * stays null and type stays 0 until they are set.
 */
package com.dorvinia.squeak.common.base.event;

public class TabEvent
{
    public final static String ME = "me";
    public final static String MATCHES = "matches";
    public final static String PICKS = "picks";
    public final static String CHAT_LIST = "chat_list";
    public final static String PARTY_LIST = "party_list";
    public final static String NAV_TAB = "nav_tab";
    public final static String CHATROOM = "chatroom";

    private String tab;
    private Object data;
    private int type;

    public TabEvent(String tab) {
        this.tab = tab;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getTab()
    {
        return tab;
    }

    public Object getData()
    {
        return data;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
