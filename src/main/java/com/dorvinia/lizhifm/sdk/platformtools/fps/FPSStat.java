/*
 * Collects frame-rate samples that arrive through heartbeat and keeps min, max, count and running
 * total in three places: per-screen buckets, one whole-session summary and an optional recording
 * started by hand. startStat resets everything and turns collection on. Each heartbeat then queues
 * an update on the IO executor. stopStat fixes the session duration, then logs every bucket and
 * shows the summary as a toast. The front activity, front fragment and current recording are
 * static, so every instance shares them and outside code sets them through the static methods.
 */
package com.dorvinia.lizhifm.sdk.platformtools.fps;

import android.widget.Toast;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FPSStat implements Audience {


    /**
     * Zero until startStat runs; setCurrFrameData drops every sample while it is still zero.
     */
    private long statStartTime;
    /**
     * Per-screen buckets keyed by the front activity or fragment name. startStat creates the map,
     * and no sample reaches it before that call.
     */
    private HashMap<String, StatFrameData> statFrameDatas;
    /**
     * Whole-session aggregates. A min or max of 0 means no sample yet, and the average is only
     * worked out when printing.
     */
    private double overallMax;
    private double overallMin;
    private double overallAve;
    private long overallCount;
    private long overallDuration;
    private double totalFrame;
    private static String frontActivity;
    private static String frontFragment;
    /**
     * The integer part is optional, so 58.36 prints as "58.4 fps" and 0.5 prints as ".5 fps".
     */
    private final DecimalFormat decimal = new DecimalFormat("#.0' fps'");
    /**
     * Recording opened by startRecordFPS. It is null when none is open, and while one is open
     * every sample also feeds it.
     */
    private static StatFrameData currFrameData;

    /**
     * Only the minute and second parts appear in the returned text.
     */
    public static String formatTime(long time) {
        BlockTracer2.enter(19991);
        // Splits the milliseconds into units by subtracting each larger unit in turn. For example,
        // 3,725,000 ms is 1 hour, 2 minutes and 5 seconds, so the result is "02 分钟 05 秒".
        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        long dd = hh * 24;
        long day = time / dd;
        long hour = (time - day * dd) / hh;
        long minute = (time - day * dd - hour * hh) / mi;
        long second = (time - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = time - day * dd - hour * hh - minute * mi - second * ss;

        StringBuilder sb = new StringBuilder();
        if (day < 10) {
            sb.append("0");
        }
        sb.append(day).toString();

        sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour).toString();

        sb = new StringBuilder();
        if (minute < 10) {
            sb.append("0");
        }
        String strMinute = sb.append(minute).toString();

        sb = new StringBuilder();
        if (second < 10) {
            sb.append("0");
        }
        String strSecond = sb.append(second).toString();

        sb = new StringBuilder();
        if (milliSecond < 10) {
            sb.append("0");
        }
        String strMilliSecond = sb.append(milliSecond).toString();

        sb = new StringBuilder();
        if (milliSecond < 100) {
            sb.append("0");
        }
        sb.append(strMilliSecond).toString();
        String r = strMinute + " 分钟 " + strSecond + " 秒";
        BlockTracer2.exit(19991);
        return r;

    }

    /**
     * Also clears the static front names and the open recording, so a recording started earlier is
     * dropped without a result.
     */
    public void startStat() {
        BlockTracer2.enter(19980);
        statStartTime = System.currentTimeMillis();
        statFrameDatas = new HashMap<>();
        overallMax = 0;
        overallMin = 0;
        overallAve = 0;
        overallCount = 0;
        overallDuration = 0;
        totalFrame = 0;
        frontActivity = "";
        frontFragment = "";
        currFrameData = null;
        BlockTracer2.exit(19980);
    }

    public static void setFrontActivity(String activity) {
        BlockTracer2.enter(19981);
        frontActivity = activity;
        Ln.e("FPSStat setFrontActivity =%s", activity);
        BlockTracer2.exit(19981);
    }

    public static void setFrontFragment(String fragment) {
        BlockTracer2.enter(19982);
        frontFragment = fragment;
        Ln.e("FPSStat setFrontFragment =%s", fragment);
        BlockTracer2.exit(19982);
    }

    public void stopStat() {
        BlockTracer2.enter(19983);
        // The duration is taken here, on the caller's thread, so it leaves out the time the queued
        // printing takes.
        overallDuration = System.currentTimeMillis() - statStartTime;
        printFPSInfo();
        BlockTracer2.exit(19983);
    }


    private void printFPSInfo() {
        BlockTracer2.enter(19988);
        ThreadExecutor.IO.execute(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(19765);
                // Double division: with no samples, 0.0 / 0 gives NaN instead of throwing.
                overallAve = totalFrame / overallCount;
                StatFrameData overallData = new StatFrameData();
                overallData.frontView = "overallApp";
                overallData.max = overallMax;
                overallData.min = overallMin;
                overallData.ave = overallAve;
                overallData.count = overallCount;
                overallData.duration = overallDuration;
                overallData.totalFrame = totalFrame;
                Ln.e(overallData.toString());

                // The toast is posted before the per-screen averages below are worked out; the two
                // do not depend on each other.
                toastFrameInfo(overallData);

                Iterator it = statFrameDatas.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    StatFrameData statFrameData = (StatFrameData) entry.getValue();
                    // Averages are only filled in at print time; until then each bucket holds only
                    // its total and count.
                    statFrameData.ave = statFrameData.totalFrame / statFrameData.count;
                    Ln.e(statFrameData.toString());
                }
                BlockTracer2.exit(19765);
            }
        });
        BlockTracer2.exit(19988);
    }


    private void setCurrFrameData(double frame) {
        BlockTracer2.enter(19986);
        // Samples that arrive before startStat are dropped here, before anything is queued.
        if (statStartTime == 0) {
            BlockTracer2.exit(19986);
            return;
        }
        ThreadExecutor.IO.execute(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(19739);
                // A sample goes into the fragment bucket only when a fragment name is set, but it
                // always goes into the activity bucket.
                if (!TextUtils.isEmpty(frontFragment)) {
                    setFrontViewFrame(frontFragment, frame);
                }
                // Reading the static field once means a stopRecordPFS that runs between the null
                // check and the update cannot turn it into a null dereference.
                StatFrameData recording = currFrameData;
                if (null != recording) {
                    setFrameData(frame, recording);
                }
                setFrontViewFrame(frontActivity, frame);
                setOverallFrameData(frame);
                BlockTracer2.exit(19739);
            }
        });
        BlockTracer2.exit(19986);
    }


    private void setFrameData(double frame, StatFrameData frameData) {
        // A zero min or max counts as unset, so the first sample fills both. Samples 60 then 50
        // give min 50, max 60, count 2 and total 110.
        if (frameData.min == 0 || frameData.min > frame) {
            frameData.min = frame;
        }
        if (frameData.max == 0 || frameData.max < frame) {
            frameData.max = frame;
        }
        frameData.count++;
        frameData.totalFrame += frame;
    }


    private void setFrontViewFrame(String frontView, double frame) {
        BlockTracer2.enter(19987);
        // A bucket is created the first time a view name is seen and then reused for every later
        // sample under that name.
        StatFrameData frameData = statFrameDatas.get(frontView);
        if (frameData == null) {
            frameData = new StatFrameData();
            frameData.frontView = frontView;
            statFrameDatas.put(frontView, frameData);
        }
        setFrameData(frame, frameData);
        BlockTracer2.exit(19987);
    }

    private void setOverallFrameData(double frame) {
        if (overallMin == 0 || overallMin > frame) {
            overallMin = frame;
        }
        if (overallMax == 0 || overallMax < frame) {
            overallMax = frame;
        }
        overallCount++;
        totalFrame += frame;

    }


    /**
     * Entry point for the frame source. The real work is done asynchronously through
     * setCurrFrameData.
     */
    @Override
    public void heartbeat(double fps) {
        BlockTracer2.enter(19990);
        setCurrFrameData(fps);
        BlockTracer2.exit(19990);
    }

    /**
     * 开始测试每个界面的FPS
     */
    public static void startRecordFPS() {
        BlockTracer2.enter(19984);
        // Replaces any open recording without returning it; only the new one collects from here
        // on.
        currFrameData = new StatFrameData();
        currFrameData.startTime = System.currentTimeMillis();
        BlockTracer2.exit(19984);
    }

    /**
     * 结束测试每个界面的FPS
     */
    public static StatFrameData stopRecordPFS() {
        BlockTracer2.enter(19985);
        // Returns null when no recording is open, including after startStat has cleared it.
        if (null == currFrameData) {
            BlockTracer2.exit(19985);
            return null;
        }
        StatFrameData temp = currFrameData;
        currFrameData.duration = System.currentTimeMillis() - currFrameData.startTime;
        // The average is total divided by count. With 60 and 50 recorded it is 55; with no samples
        // it is NaN.
        currFrameData.ave = currFrameData.totalFrame / currFrameData.count;
        // Clearing the field stops later samples from feeding the returned object.
        currFrameData = null;
        BlockTracer2.exit(19985);
        return temp;
    }


    private void toastFrameInfo(final StatFrameData statFrameData) {
        BlockTracer2.enter(19989);
        // A Toast needs a thread with a Looper, so it is posted to the main handler instead of
        // being shown from the IO thread.
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(19775);
                // Shows max, min and average formatted with decimal, and the duration through
                // formatTime.
                String text = String.format("本次启动FPS Max = %s , Min = %s , Ave = %s ,\n 总耗时= %s", decimal.format(statFrameData.max), decimal.format(statFrameData.min), decimal.format(statFrameData.ave), formatTime(statFrameData.duration));
                Toast.makeText(ApplicationContext.getContext(), text, Toast.LENGTH_LONG).show();
                BlockTracer2.exit(19775);
            }
        });
        BlockTracer2.exit(19989);
    }


    /**
     * Holds the aggregates for one view, the session summary or a recording. The average is filled
     * only by printFPSInfo or stopRecordPFS, and startTime is set only for recordings.
     */
    static class StatFrameData {
        String frontView;
        double max;
        double min;
        double ave;
        long count;
        long duration;
        double totalFrame;
        long startTime;

        @Override
        public String toString() {
            BlockTracer2.enter(19918);
            String toString = "StatFrameData{" +
                    "frontView='" + frontView + '\'' +
                    ", max=" + max +
                    ", min=" + min +
                    ", ave=" + ave +
                    ", count=" + count +
                    ", duration=" + duration +
                    ", totalFrame=" + totalFrame +
                    '}';
            BlockTracer2.exit(19918);
            return toString;
        }
    }

}
