/*
 * Holds a named lifecycle event of some type with the epoch-millisecond time it resumed, from
 * which an elapsed duration and a readable timestamp are derived.
 */
package com.wbtech.ums.objects;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LifecycleModel {

    private String mType;

    private long mResumeTime;

    private String mName;

    public LifecycleModel(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public long getResumeTime() {
        return mResumeTime;
    }

    public void setResumeTime(long resumeTime) {
        mResumeTime = resumeTime;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * If setResumeTime was never called, the field is 0, so this returns the whole current epoch
     * time.
     */
    public long getDuration(){
        return System.currentTimeMillis() - mResumeTime;
    }

    public String getResumeTime2String() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(mResumeTime));
    }
}
