/*
 * Measures one interval: elapsedMillis holds the start timestamp while running and becomes the
 * duration at stop. For example, started at 1000 and stopped at 1250 gives 250.
 */
package com.dorvinia.squeak.launch.stat;

/**
 * 统计起始点时间、结束点时间，反映出一个功能所占用的时间
 */
public class Stopwatch {

    private boolean started;
    private boolean finished;
    private long elapsedMillis;


    public Stopwatch(){

    }

    public Stopwatch(boolean autoStart){
        if(autoStart){
            start();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void reset(){
        started=false;
        finished=false;
    }

    public void start(){
        if(!started){
            this.elapsedMillis=System.currentTimeMillis();
            started=true;
        }
    }

    /**
     * Returns -1 before any start; after the first stop, later calls return the same duration.
     */
    public long stop(){

        if(!started){
            return -1;
        }
        if(!finished){
            finished=true;
            this.elapsedMillis=System.currentTimeMillis()-this.elapsedMillis;
        }
        return elapsedMillis;
    }
}
