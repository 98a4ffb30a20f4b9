/*
 * Carries storage column change events from one part of the program to registered
 * StorageColumnListener objects. Each fired column name is added to an LStorageEvent and then
 * pushed to listeners, each added with a Looper. Every instance built with a SqliteDB joins that
 * database's notifier set, so its lock and unlock are driven by that database's transactions.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db;

import android.os.Looper;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public abstract class StorageColumnNotifier {
   /**
    * The anonymous subclass extends the raw LStorageEvent type, so the Object overload below is
    * what it overrides, and it casts to the typed form.
    */
   private LStorageEvent<StorageColumnListener, String> notifier = new LStorageEvent() {
      protected void fireValue(StorageColumnListener listener, String value) {
         BlockTracer2.enter(15732);
         listener.notify(value);
         BlockTracer2.exit(15732);
      }

      @Override
      protected void fireValue(Object listener, Object value) {
         BlockTracer2.enter(15734);
         this.fireValue((StorageColumnListener)listener, (String)value);
         BlockTracer2.exit(15734);
      }
   };

   /**
    * A null database is allowed, but then no transaction ever locks or unlocks this notifier.
    */
   public StorageColumnNotifier(SqliteDB db) {
      if(db != null) {
         db.addStorageColumnNotifier(this);
      }

   }

   /**
    * Listeners added this way are tied to the main Looper.
    */
   public void addListener(StorageColumnListener listener) {
      BlockTracer2.enter(16051);
      this.notifier.add(listener, Looper.getMainLooper());
      BlockTracer2.exit(16051);
   }

   public void fireAll() {
      BlockTracer2.enter(16057);
      // "*" is the value listeners receive to mean every column.
      this.fireColumn("*");
      BlockTracer2.exit(16057);
   }

   public void fireColumn(String column) {
      BlockTracer2.enter(16059);
      // The column is queued first, then notifyListener delivers the queued values.
      this.notifier.addValue(column);
      this.notifier.notifyListener();
      BlockTracer2.exit(16059);
   }

   public void lock() {
      BlockTracer2.enter(16056);
      this.notifier.lock();
      BlockTracer2.exit(16056);
   }

   public void removeListener(StorageColumnListener listener) {
      BlockTracer2.enter(16055);
      this.notifier.remove(listener);
      BlockTracer2.exit(16055);
   }

   public void unlock() {
      BlockTracer2.enter(16061);
      this.notifier.unlock();
      BlockTracer2.exit(16061);
   }

   public void addListener(StorageColumnListener listener, Looper looper) {
      BlockTracer2.enter(16053);
      this.notifier.add(listener, looper);
      BlockTracer2.exit(16053);
   }
}
