/*
 * Carries one int progress value in a public, writable field.
 */
package com.dorvinia.squeak.common.base.event;

public class ProgressEvent
{
    public int progress;

    public ProgressEvent(int progress)
    {
        this.progress = progress;
    }
}
