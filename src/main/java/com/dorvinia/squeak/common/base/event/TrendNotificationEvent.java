/*
 * Reports a status change for a MyVoiceNews item as one of the five Status values, with optional
 * progress figures. The two-argument constructor leaves progress and maxProgress at 0, while the
 * four-argument one sets them as well. All fields are public and writable.
 */
package com.dorvinia.squeak.common.base.event;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.database.db.MyVoiceNews;

public class TrendNotificationEvent
{
    public float maxProgress;
    public float progress;
    public Status status;
    public MyVoiceNews news;

    public enum Status
    {
        ADD,
        SUCCESS,
        FAIL,
        PROGRESS,
        DELETE,
    }

    public TrendNotificationEvent(Status status, MyVoiceNews news)
    {
        this.status = status;
        this.news = news;
    }

    public TrendNotificationEvent(Status status, MyVoiceNews news, float progress, float maxProgress)
    {
        this.status = status;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.news = news;
    }

    @Override
    public String toString()
    {
        BlockTracer2.enter(66549);
        // Builds the text from status, progress and maxProgress only, leaving news out. For
        // example, PROGRESS with 3.0 of 10.0 gives TrendNotificationEvent{mStatus=PROGRESS,
        // progress=3.0, maxProgress=10.0}.
        String result = "TrendNotificationEvent{" +
                "mStatus=" + status +
                ", progress=" + progress +
                ", maxProgress=" + maxProgress +
                '}';
        BlockTracer2.exit(66549);
        return result;
    }
}
