/*
 * A one-shot timer that runs the executor once, `time` milliseconds after construction, on its own
 * thread. The constructor starts a thread that prepares a looper, creates the handler and posts
 * message 2457 with that delay, then loops. When the message arrives, the executor runs on that
 * thread and the looper quits. Both cancel() and the handler setup lock the Timer, so a cancel
 * either stops the setup before it starts or removes the pending message.
 */
package com.zentezo.im5.fileduallane.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class Timer {
    private Handler handler;
    private TimerExucutor executor;
    private Thread mThread;
    private boolean cancelled;

    public Timer(TimerExucutor exucutor,int time){
 this.executor = exucutor;
 mThread = new Thread(){
  public void run() {

      Looper.prepare();
   synchronized (Timer.this) {
   // a cancel() made before this point ends the thread without starting the timer
   if (cancelled) return;
   handler = new TriggerHandle(Looper.myLooper());

   handler.sendEmptyMessageDelayed(2457,time);
   }

      Looper.loop();
  };
 };
 mThread.start();

    }

 /**
  * The handler is null until the timer thread has set it up; in that case the flag alone stops the
  * timer.
  */
 public final synchronized void cancel(){
  cancelled = true;
  if(handler !=null){
   handler.removeMessages(2457);
   handler.getLooper().quit();

   mThread.interrupt();
  }
 }

 @Override
 protected void finalize() {
  cancel();
 }

 private class TriggerHandle extends Handler{

        public TriggerHandle() {
            super();
        }

        public TriggerHandle(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            if(msg.what ==2457){
                if(executor !=null){
                    executor.execute();
                }
            }

            // one-shot timer: stop the timer thread once it has fired
            Looper looper =Looper.myLooper();
            looper.quit();

            mThread.interrupt();
        }
    }
}
