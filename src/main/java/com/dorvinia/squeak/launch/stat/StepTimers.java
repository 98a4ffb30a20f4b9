/*
 * Keeps one Stopwatch and one tag per integer key, up to the size given at construction. start
 * creates or restarts a slot, log prints its duration and elapsed returns it.
 */
package com.dorvinia.squeak.launch.stat;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

/**
 * 进程启动多个阶段的集合
 */
public class StepTimers {

    private final int size;
    private Stopwatch[] timers;
    private String[] tags;


    public StepTimers(int sz) {
        this.size=sz;
        tags=new String[size];
        timers =new Stopwatch[size];
    }

    /**
     * A missing slot yields a fresh stopwatch that is not stored, so elapsed on a never-started
     * key returns -1.
     */
    private Stopwatch timerAt(int key){
        Stopwatch timer= timers[key];
        if(timer==null){
            timer=new Stopwatch();
        }
        return timer;
    }

    /**
     * A finished timer is reset so the key can measure a new interval. A running one keeps its
     * start time and only its tag changes.
     */
    public void start(int key,String tag){
        if(key>=size){
            throw new IndexOutOfBoundsException("Max Key:"+size+", current key:"+key);
        }
        Stopwatch timer=timerAt(key);
        if(timer.isFinished()){
            timer.reset();
        }
        timer.start();
        timers[key]=timer;
        tags[key]=tag;
    }

    public long elapsed(int key){
        if(key>=size){
            throw new IndexOutOfBoundsException("Max Key:"+size+", current key:"+key);
        }
        return timerAt(key).stop();
    }

    public void log(int key){
        if(key>=size){
            throw new IndexOutOfBoundsException("Max Key:"+size+", current key:"+key);
        }
        Stopwatch timer=timers[key];
        if(timer==null){
            Ln.e("STEPCOUNT\uff1aKey "+key+" is null");
        }else {
            Ln.d("STEPCOUNT\uff1aKEY:%s,TAG:%s,COUNT:%d",key,tags[key],timer.stop());
        }
    }
}
