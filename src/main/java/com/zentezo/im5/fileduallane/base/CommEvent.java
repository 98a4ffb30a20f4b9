package com.zentezo.im5.fileduallane.base;

/** An event of the upload pipeline: its type and the objects it is about (the file task first). */
public class CommEvent {
    public enum EventType {
        TYPE_UPLOAD_COMPLETE
    }

    public final EventType type;
    public final Object[] evnetObj;

    public CommEvent(EventType type, Object... evnetObj) {
        this.type = type;
        this.evnetObj = evnetObj;
    }
}
