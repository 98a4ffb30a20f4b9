/*
 * Owns one background HandlerThread and posts work to it, with static helpers that post to the
 * main looper. post() lazily binds a cached Handler to the current thread's looper, while
 * postToHandlerThreadFront() runs a BackgroundTask's doInBackground on that thread and then queues
 * onPostExecute at the front of the main queue. syncReset() uses the front-posting path to quit
 * the thread from inside itself, start a replacement through init(), and block the caller until
 * the swap is done. post() and the swap both lock the instance, so the cached Handler is only
 * rebuilt against a live thread.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class LZHandlerThread {
	private HandlerThread handlerThread = null;
	private Handler       handler = null;
	/**
	 * Stays -1 until setMainThreadId stores a positive id; Java thread ids are positive, so
	 * isMainThread returns false on every thread until then.
	 */
	public static long mainThreadID = -1;	
    public LZHandlerThread() {
		super();
		init();
	}
    
    /**
     * Clearing handler makes the next post() build a Handler on the new thread's looper rather
     * than reuse one bound to a thread that has quit.
     */
    private void init(){
    	BlockTracer2.enter(10156);
    	
    	Ln.d("LZHandlerThread init");
    	handler = null;
    	handlerThread = new HandlerThread("LZHandlerThread", 1);
    	handlerThread.start();
    	
    	BlockTracer2.exit(10156);
    }
    
    public static boolean  isMainThread(){
    	BlockTracer2.enter(10157);
		boolean result = Thread.currentThread().getId() == mainThreadID;
		BlockTracer2.exit(10157);
		return result;
	 }
	
	public static void setMainThreadId(long id){
		
		// Only the first positive id is kept; later calls, and zero or negative ids, leave the
		// value unchanged.
		if(mainThreadID < 0 && id > 0){
			mainThreadID = id;
		}
	}
  
    public Looper getLooper(){
    	
    	BlockTracer2.enter(10162);
    	Looper looper = handlerThread.getLooper();
    	BlockTracer2.exit(10162);
        return looper;
      }
      
    /**
     * Returns -1 for a null runnable and 0 otherwise, whatever Handler.post reports.
     */
    public synchronized int post(Runnable r){
    	
    	BlockTracer2.enter(10161);
    	int ret = 0;
  
    	if(r == null){
    		ret = -1;
    	}else{
    		if(handler == null)
    			handler  = new Handler(handlerThread.getLooper());
    		
    		handler.post(r);
    	}
    	
    	BlockTracer2.exit(10161);    	
    	return ret; 
    }
  
    /**
     * Returns -1 for a null task, -2 when postAtFrontOfQueue returns false, which Handler does
     * once the looper is quitting, and 0 when queued. A fresh Handler is built on each call
     * instead of using the cached field, and the booleans returned by the task's two methods are
     * not read.
     */
    public int postToHandlerThreadFront(final BackgroundTask task) {
    	BlockTracer2.enter(10159);
    	int ret = 0;
    	if (task != null) {
    		Handler handler = new Handler(handlerThread.getLooper());
    		boolean succ = handler.postAtFrontOfQueue(new Runnable() {
    			@Override
    			public void run() {
    				BlockTracer2.enter(9818);
    				task.doInBackground();
    				postToUIThreadFront(new Runnable() {
    					@Override
    					public void run() {
    						BlockTracer2.enter(9803);
    						task.onPostExecute();
    						BlockTracer2.exit(9803);
    					}
				});
    				BlockTracer2.exit(9818);
    			}
			});
    		
    		if (!succ) {
    			ret = -2;
    		}
    	} else {
    		ret = -1;
    	}
    	BlockTracer2.exit(10159);
    	return ret;
    }
    
    public int syncReset(){
    	BlockTracer2.enter(10163);
    	final byte[] lock = new byte[0];
    	
    	BackgroundTask task = new BackgroundTask() {
    		
    		@Override
    		public boolean onPostExecute() {
    			BlockTracer2.enter(9832);
    			
    			Ln.d("syncReset onPostExecute");
    			
    			BlockTracer2.exit(9832);
    			return true;
    		}
    		
    		@Override
    		public boolean doInBackground() {
    			
    			BlockTracer2.enter(9831);
    			
    			Ln.d("syncReset doInBackground");
    			
    			// Runs on the old thread: quit() drops its pending messages but lets this one
    			// finish, so the replacement thread is started here before the old loop ends.
    			synchronized(LZHandlerThread.this) {
    				LZHandlerThread.this.handlerThread.quit();
    				LZHandlerThread.this.init();
    			}
    			
    			synchronized(lock) {
    				lock.notify();
    			}
    			
    			BlockTracer2.exit(9831);
    			return true;
    		}
    		
		};

    	// Holding lock across the post means the task cannot reach notify until this thread is
    	// inside wait, which releases the monitor, so the wakeup cannot be missed. Calling this on
    	// the handler thread itself blocks forever, because the queued task can only run after
    	// this message returns.
    	synchronized(lock) {
    		int ret = this.postToHandlerThreadFront(task);
    		if (ret == 0) {
    			try {
    				lock.wait();
    			} catch (Exception e) {
					Ln.e(e);
				}
    		}
    		
    		BlockTracer2.exit(10163);
    		return ret;
    	}
    }
     
  	public static void postToUIThread(Runnable action) {
  		BlockTracer2.enter(10154);
  		
		if (action != null) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(action);
		}

		BlockTracer2.exit(10154);
	}
  	
  	static void postToUIThreadFront(Runnable action) {
  		BlockTracer2.enter(10155);
  		
		if (action != null) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postAtFrontOfQueue(action);
		}

		BlockTracer2.exit(10155);
	}
}
