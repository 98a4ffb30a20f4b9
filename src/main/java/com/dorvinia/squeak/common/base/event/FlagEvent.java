/*
 * Carries one boolean flag in a public, writable field.
 */
package com.dorvinia.squeak.common.base.event;

public class FlagEvent
{
    public boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
