/*
 * Carries one title string in a public, writable field.
 */
package com.dorvinia.squeak.common.base.event;

public class TitleEvent
{
    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
