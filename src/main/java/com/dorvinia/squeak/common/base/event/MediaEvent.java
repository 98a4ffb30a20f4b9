/*
 * Bundles a media item's Uri with its index, a count and a long duration. All four are set
 * together by the constructor, and each may be replaced later through its own setter. No field is
 * checked, so a null Uri or negative numbers pass through as given.
 */
package com.dorvinia.squeak.common.base.event;

import android.net.Uri;

public class MediaEvent
{
    private int index;
    private Uri uri;
    private int count;
    private long duration;

    public MediaEvent(int index, Uri uri, int count, long duration)
    {
        this.index = index;
        this.uri = uri;
        this.count = count;
        this.duration = duration;
    }

    public int getCount()
    {
        return count;
    }

    public int getIndex()
    {
        return index;
    }

    public long getDuration() {
        return duration;
    }

    public Uri getUri()
    {
        return uri;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUri(Uri uri)
    {
        this.uri = uri;
    }
}
