/*
 * Keeps a fixed array of stopwatch slots indexed by key, each with a tag, so several phases can be
 * timed at once and logged by key. begin starts or restarts a slot, and both finish and
 * printOneStep stop it. A stopped slot keeps its elapsed time until begin is called on it again.
 */
package com.dorvinia.squeak.app.startup.log;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

/**
 * 多步骤的计时器，按步骤创建
 */
public class MultiStepCount {

    private String[] tags;
    private SingleStepCount[] singleStepCounts;
    private final int maxStep;

    public MultiStepCount(int maxStep) {
        this.maxStep = maxStep;
        tags = new String[maxStep];
        singleStepCounts = new SingleStepCount[maxStep];
    }

    public void begin(int key, String tag) {
        // Negative keys pass this check and then fail on the array access with
        // ArrayIndexOutOfBoundsException.
        if(key >= maxStep) {
            throw new IndexOutOfBoundsException("Max Key:" + maxStep + ", current key:" + key);
        }
        // A slot whose last run was stopped is reset first. A slot still running keeps its
        // original start time, though its tag is replaced.
        SingleStepCount singleStepCount = getCountByKey(key);
        if(singleStepCount.isFinished()) {
            singleStepCount.reset();
        }
        singleStepCount.start();
        singleStepCounts[key] = singleStepCount;
        tags[key] = tag;
    }

    public long finish(int key) {
        if(key >= maxStep) {
            throw new IndexOutOfBoundsException("Max Key:" + maxStep + ", current key:" + key);
        }
        // For a key never begun, a fresh counter is created and not stored, so stop returns -1.
        SingleStepCount singleStepCount = getCountByKey(key);
        return singleStepCount.stop();
    }

    public void printOneStep(int key) {
        if(key >= maxStep) {
            throw new IndexOutOfBoundsException("Max Key:" + maxStep + ", current key:" + key);
        }
        SingleStepCount singleStepCount = singleStepCounts[key];
        if(singleStepCount == null) {
            Ln.e("STEPCOUNT：Key " + key + " is null");
        } else {
            // stop freezes the elapsed time, so a later finish on the same key returns this same
            // value.
            Ln.d("STEPCOUNT：KEY:%s,TAG:%s,COUNT:%d", key, tags[key], singleStepCount.stop());
        }
    }

    private SingleStepCount getCountByKey(int key) {
        SingleStepCount singleStepCount = singleStepCounts[key];
        if(singleStepCount == null) {
            singleStepCount = new SingleStepCount();
        }
        return singleStepCount;
    }
}
