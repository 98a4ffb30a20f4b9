package com.dorvinia.lizhifm.sdk.platformtools.db;

import android.os.Looper;

import com.zentezo.component.tekiapm.tracer.block.MethodTracer;

/**
 * Constructing an instance with a database registers it there, so its events are held for the
 * duration of each transaction on that database. With a null database it is never locked.
 */
public abstract class StorageColumnNotifier {
   private LStorageEvent<StorageColumnListener, String> notifier = new LStorageEvent() {
      protected void fireValue(StorageColumnListener listener, String value) {
         MethodTracer.enter(15732);
         listener.notify(value);
         MethodTracer.exit(15732);
      }

      @Override
      protected void fireValue(Object listener, Object value) {
         MethodTracer.enter(15734);
         this.fireValue((StorageColumnListener)listener, (String)value);
         MethodTracer.exit(15734);
      }
   };

   public StorageColumnNotifier(SqliteDB db) {
      if(db != null) {
         db.addStorageColumnNotifier(this);
      }

   }

   /**
    * Listeners added here are called on the main thread.
    */
   public void addListener(StorageColumnListener listener) {
      MethodTracer.enter(16051);
      this.notifier.add(listener, Looper.getMainLooper());
      MethodTracer.exit(16051);
   }

   /**
    * "*" is the wildcard column meaning every column may have changed.
    */
   public void fireAll() {
      MethodTracer.enter(16057);
      this.fireColumn("*");
      MethodTracer.exit(16057);
   }

   /**
    * The value is queued before notifying; while locked, it stays queued until unlock.
    */
   public void fireColumn(String column) {
      MethodTracer.enter(16059);
      this.notifier.addValue(column);
      this.notifier.notifyListener();
      MethodTracer.exit(16059);
   }

   public void lock() {
      MethodTracer.enter(16056);
      this.notifier.lock();
      MethodTracer.exit(16056);
   }

   public void removeListener(StorageColumnListener listener) {
      MethodTracer.enter(16055);
      this.notifier.remove(listener);
      MethodTracer.exit(16055);
   }

   public void unlock() {
      MethodTracer.enter(16061);
      this.notifier.unlock();
      MethodTracer.exit(16061);
   }

   public void addListener(StorageColumnListener listener, Looper looper) {
      MethodTracer.enter(16053);
      this.notifier.add(listener, looper);
      MethodTracer.exit(16053);
   }
}
