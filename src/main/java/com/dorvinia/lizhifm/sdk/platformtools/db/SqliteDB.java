/*
 * Wraps one SQLiteDatabaseHelper behind the ContentProviderDB interface, so insert, update,
 * delete, replace, execSQL and the queries log any failure and return a sentinel (-1, false or an
 * empty cursor) instead of throwing. openDatebase must run first: it closes any previous database,
 * then creates or upgrades tables from the supplied BuildTable map inside one transaction.
 * Transactions are guarded by an int ticket: beginTransaction hands one out only when none is
 * held, and only that same ticket can mark success or end the transaction. While a transaction is
 * open, every registered StorageColumnNotifier is locked, and ending the transaction unlocks them.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.SharedPreferencesUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Util;
import com.dorvinia.lizhifm.sdk.platformtools.db.analyse.SqliteDbAnalyse;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SqliteDB implements ContentProviderDB {
   private static final String KEY_IS_ALARM_ENABLE = "play_setting_tip";
   /**
    * Resolved once, when the class is initialised, so the application context must already be
    * available then; openDatebase deletes this file on every version upgrade.
    */
   public static final String APP_CONFIG_FILE_PATH = ApplicationContext.getContext().getFilesDir() + "/" + "app.cfg";
   private SQLiteDatabaseHelper mHelper;
   private SharedPreferences mPreferences;
   /**
    * 0 means no transaction is open; any other value is the ticket handed out by beginTransaction,
    * which setTransactionSuccessful and endTransaction must match.
    */
   private int ticket;
   /**
    * Notifiers add themselves from their constructor and no method here removes them, so each one
    * is locked and unlocked around every transaction on this instance.
    */
   private HashSet<StorageColumnNotifier> mStorageColumnNotifiers = new HashSet<>();
   /**
    * volatile so the double-checked locking in getInstance publishes a fully constructed object to
    * other threads.
    */
   private static volatile SqliteDB sqliteDB = null;

   private SqliteDB() {
   }

   /**
    * Null or empty input gives an empty, unquoted string; otherwise sqlEscapeString wraps the text
    * in single quotes and doubles any inner quote, e.g. it's becomes 'it''s'.
    */
   public static String escape(String str) {
      BlockTracer2.enter(15652);
      String result;
      if(isEmpty(str)) {
         result = "";
      } else {
         result = DatabaseUtils.sqlEscapeString(str);
      }

      BlockTracer2.exit(15652);
      return result;
   }

   public static SqliteDB getInstance() {
      BlockTracer2.enter(15653);
      // The second null check inside the lock stops two threads that both passed the first check
      // from creating two instances.
      if(sqliteDB == null) {
         synchronized(SqliteDB.class) {
            if(sqliteDB == null) {
               SqliteDB created = new SqliteDB();
               sqliteDB = created;
            }
         }
      }

      SqliteDB instance = sqliteDB;
      BlockTracer2.exit(15653);
      return instance;
   }

   /**
    * Unlike getInstance, each call builds a separate object with its own helper, ticket and
    * notifier set, none of them shared with the singleton.
    */
   public static SqliteDB getNewInstance() {
      BlockTracer2.enter(15654);
      SqliteDB db = new SqliteDB();
      BlockTracer2.exit(15654);
      return db;
   }

   /**
    * Runs only on an upgrade. The thresholds are cumulative: oldVersion 32 sets both flags, 33
    * sets only the second and 34 or higher sets neither.
    */
   private void handleUpdateRedPointBusiness(int oldVersion, int newVersion) {
      BlockTracer2.enter(15673);
      if(oldVersion <= 32) {
         SharedPreferencesUtils.setSearchFreeWifiNewFlagTrue(true);
      }

      if(oldVersion <= 33) {
         SharedPreferencesUtils.setRechargeCenterNewFlagNewFlag(true);
      }

      // Created lazily here, because nothing else in this class sets mPreferences.
      if(this.mPreferences == null) {
         this.mPreferences = MmkvSharedPreferences.getSharedPreferences("com.dorvinia.lizhifm.c.c", Context.MODE_PRIVATE);
      }

      // Uses the same literal as KEY_IS_ALARM_ENABLE, and resets it to false on every upgrade
      // whatever the old version was.
      this.mPreferences.edit().putBoolean("play_setting_tip", false).apply();
      BlockTracer2.exit(15673);
   }

   public static boolean isEmpty(String str) {
      BlockTracer2.enter(15651);
      boolean flag;
      // Both null and "" count as empty.
      if(str != null && str.length() > 0) {
         flag = false;
      } else {
         flag = true;
      }

      BlockTracer2.exit(15651);
      return flag;
   }

   private void lockStorageColumnNotifier() {
      BlockTracer2.enter(15675);
      for(StorageColumnNotifier notifier : this.mStorageColumnNotifiers) {
         notifier.lock();
      }

      BlockTracer2.exit(15675);
   }

   private void unlockStorageColumnNotifier() {
      BlockTracer2.enter(15676);
      for(StorageColumnNotifier notifier : this.mStorageColumnNotifiers) {
         notifier.unlock();
      }

      BlockTracer2.exit(15676);
   }

   public void addStorageColumnNotifier(StorageColumnNotifier notifier) {
      BlockTracer2.enter(15674);
      this.mStorageColumnNotifiers.add(notifier);
      BlockTracer2.exit(15674);
   }

   /**
    * Convenience form that records the transaction for analysis under this class with an empty
    * reason.
    */
   public int beginTransaction() {
      BlockTracer2.enter(15666);
      int result = this.beginTransaction(SqliteDB.class, "");
      BlockTracer2.exit(15666);
      return result;
   }

   /**
    * An open transaction is committed, not rolled back, before closing. The ticket is reset and
    * column notifiers are unlocked, so a later beginTransaction on this instance can start anew.
    */
   public void close() {
      BlockTracer2.enter(15656);
      // Does nothing if no database was opened or it was already closed, so close can be called
      // repeatedly.
      if(this.mHelper != null) {
         Ln.d("close db now: inTrans: %s", new Object[]{this.mHelper.inTransaction()});
         if(this.mHelper.inTransaction()) {
            this.mHelper.setTransactionSuccessful();
            this.mHelper.endTransaction();
         }

         // Clearing the ticket here means a ticket issued before close can no longer end or commit
         // anything.
         if(this.ticket != 0) {
            this.ticket = 0;
            this.unlockStorageColumnNotifier();
         }

         this.mHelper.close();
         this.mHelper = null;
      }

      BlockTracer2.exit(15656);
   }

   @Override
   public int delete(String table, String whereClause, String[] whereArgs) {
      BlockTracer2.enter(15658);
      try {
         // With no open helper the method falls through and returns -1, the same value as a failed
         // delete.
         if(this.mHelper != null) {
            int result = this.mHelper.delete(table, whereClause, whereArgs);
            BlockTracer2.exit(15658);
            return result;
         }
      } catch (Exception e) {
         Ln.e(e, "delete Error :", new Object[0]);
      }

      BlockTracer2.exit(15658);
      return -1;
   }

   /**
    * Passes the ticket through unchanged; the result is -1 on every path, so it cannot be used to
    * detect success.
    */
   public int endTransaction(int t) {
      BlockTracer2.enter(15669);
      int result = this.endTransaction(t, SqliteDB.class, "");
      BlockTracer2.exit(15669);
      return result;
   }

   @Override
   public boolean execSQL(String sql) {
      BlockTracer2.enter(15665);
      try {
         // Returns true only when the statement ran without throwing; a closed database gives
         // false.
         if(this.mHelper != null) {
            this.mHelper.execSQL(sql);
            BlockTracer2.exit(15665);
            return true;
         }
      } catch (Exception e) {
         Ln.e(e, "execSQL Error :", new Object[0]);
      }

      BlockTracer2.exit(15665);
      return false;
   }

   @Override
   public long insert(String table, String nullColumnHack, ContentValues values) {
      BlockTracer2.enter(15659);
      try {
         if(this.mHelper != null) {
            long result = this.mHelper.insert(table, nullColumnHack, values);
            BlockTracer2.exit(15659);
            return result;
         }
      } catch (Exception e) {
         Ln.e(e, "insert Error :", new Object[0]);
      }

      BlockTracer2.exit(15659);
      return -1L;
   }

   /**
    * Returns false if the helper cannot be opened or any create or upgrade step throws; a failure
    * after opening leaves that helper in place.
    */
   public boolean openDatebase(String name, String passwd, int version, HashMap<String, BuildTable> buildTables) {
      BlockTracer2.enter(15655);
      Ln.d("InitDb : %s", new Object[]{name});
      // Ends and commits any open transaction and releases the old helper before the new file is
      // opened.
      this.close();
      this.mHelper = SQLiteDatabaseHelper.openOrCreateDatabase(name);
      if(this.mHelper == null) {
         BlockTracer2.exit(15655);
         return false;
      }

      try {
         int oldVersion = this.mHelper.getVersion();
         // The listener hears every open, including ones where the version has not changed.
         if(LzSession.getVersionListener() != null) {
            LzSession.getVersionListener().onVersion(oldVersion, version);
         }

         // Same version: no transaction is started and the schema is left alone.
         if(oldVersion == version) {
            BlockTracer2.exit(15655);
            return true;
         }

         int tr = this.beginTransaction();
         try {
            SharedPreferencesUtils.setIsUpdateVersion(false);
            // Version 0 means a fresh file, so every table's onCreate statements run and no
            // upgrade hooks are called.
            if(oldVersion == 0) {
               for(BuildTable table : buildTables.values()) {
                  Ln.d("begin to create table %s sql", new Object[]{table.getName()});
                  for(String sql : table.onCreate()) {
                     this.mHelper.execSQL(sql);
                  }
               }
            } else if(version > oldVersion) {
               SharedPreferencesUtils.setIsUpdateVersion(true);
               SharedPreferencesUtils.setNewFunctionClick(true);
               this.handleUpdateRedPointBusiness(oldVersion, version);
               File configFile = new File(APP_CONFIG_FILE_PATH);
               if(configFile.exists()) {
                  configFile.delete();
               }

               // collect the names of the tables that already exist
               Cursor cursor = this.mHelper.query("sqlite_master", new String[]{"name"}, "type=?", new String[]{"table"}, null);
               ArrayList<String> tableNames = new ArrayList<>();

               for(int position = 0; position < cursor.getCount(); ++position) {
                  if(cursor.moveToPosition(position)) {
                     tableNames.add(cursor.getString(0));
                  }
               }

               cursor.close();
               // Tables new in this version are created from scratch, e.g. going from 5 to 6 with
               // a table absent from sqlite_master.
               for(BuildTable table : buildTables.values()) {
                  if(!tableNames.contains(table.getName())) {
                     Ln.d("begin to create table %s sql", new Object[]{table.getName()});
                     for(String sql : table.onCreate()) {
                        this.mHelper.execSQL(sql);
                     }
                  }
               }

               // Existing tables receive this instance plus both versions, so each BuildTable
               // migrates itself through the same wrapper methods.
               for(BuildTable table : buildTables.values()) {
                  if(tableNames.contains(table.getName())) {
                     Ln.d("begin to upgrade table %s sql", new Object[]{table.getName()});
                     table.onUpdate(this, oldVersion, version);
                  }
               }

               tableNames.clear();
            }

            // The version is written inside the transaction, so if any step throws it stays at
            // oldVersion and the upgrade is tried again on the next open.
            this.mHelper.setVersion(version);
            this.setTransactionSuccessful(tr);
         } finally {
            // Runs even when a step throws; without setTransactionSuccessful having run, the
            // transaction ends without being marked successful.
            this.endTransaction(tr);
         }
      } catch (Exception e) {
         Ln.e(e, "openDatebase fail", new Object[0]);
         BlockTracer2.exit(15655);
         return false;
      }

      BlockTracer2.exit(15655);
      return true;
   }

   @Override
   public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy) {
      BlockTracer2.enter(15663);
      try {
         if(this.mHelper != null) {
            Cursor result = this.mHelper.query(table, columns, selection, selectionArgs, groupBy);
            // Each returned cursor is handed to SqliteDbAnalyse; the caller still owns it and must
            // close it.
            SqliteDbAnalyse.getInstance().getNewCursor(table, result);
            BlockTracer2.exit(15663);
            return result;
         }
      } catch (Exception e) {
         Ln.e(e);
      }

      // The fallback cursor has one column and no rows, so callers always get a non-null cursor to
      // iterate.
      MatrixCursor emptyCursor = new MatrixCursor(new String[]{""}, 1);
      BlockTracer2.exit(15663);
      return emptyCursor;
   }

   @Override
   public Cursor rawQuery(String sql, String[] selectionArgs) {
      BlockTracer2.enter(15661);
      try {
         if(this.mHelper != null) {
            Cursor result = this.mHelper.rawQuery(sql, selectionArgs);
            SqliteDbAnalyse.getInstance().getNewCursor(sql, result);
            BlockTracer2.exit(15661);
            return result;
         }
      } catch (Exception e) {
         Ln.e(e);
      }

      MatrixCursor emptyCursor = new MatrixCursor(new String[]{""}, 1);
      BlockTracer2.exit(15661);
      return emptyCursor;
   }

   @Override
   public long replace(String table, String nullColumnHack, ContentValues values) {
      BlockTracer2.enter(15664);
      try {
         if(this.mHelper != null) {
            long result = this.mHelper.replace(table, nullColumnHack, values);
            BlockTracer2.exit(15664);
            return result;
         }
      } catch (Exception e) {
         Ln.e(e, "replace Error :", new Object[0]);
      }

      BlockTracer2.exit(15664);
      return -1L;
   }

   /**
    * Returns 0 when the transaction was marked successful; returns -1 for a wrong ticket, a closed
    * database or an exception.
    */
   public int setTransactionSuccessful(int t) {
      BlockTracer2.enter(15668);
      if(this.ticket == t && this.mHelper != null) {
         try {
            this.mHelper.setTransactionSuccessful();
            Ln.d("setTransactionSuccessful succ transactionTicket: %d", new Object[]{this.ticket});
         } catch (Exception e) {
            Ln.e(e, "setTransactionSuccessful Error :", new Object[0]);
            BlockTracer2.exit(15668);
            return -1;
         }

         BlockTracer2.exit(15668);
         return 0;
      }

      Ln.d("ERROR setTransactionSuccessful ticket: %d, transactionTicket: %d", new Object[]{t, this.ticket});
      BlockTracer2.exit(15668);
      return -1;
   }

   @Override
   public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
      BlockTracer2.enter(15657);
      try {
         if(this.mHelper != null) {
            int result = this.mHelper.update(table, values, whereClause, whereArgs);
            BlockTracer2.exit(15657);
            return result;
         }
      } catch (Exception e) {
         Ln.e(e, "update Error :", new Object[0]);
      }

      BlockTracer2.exit(15657);
      return -1;
   }

   /**
    * The analysis counter is bumped before the guard, so refused calls are counted too.
    */
   public int beginTransaction(Class towerHost, String why) {
      BlockTracer2.enter(15667);
      SqliteDbAnalyse.getInstance().startTransactionCount(towerHost, why);
      // A second begin while a ticket is held returns -1 instead of nesting a transaction.
      if(this.ticket == 0 && this.mHelper != null) {
         int newTicket;
         try {
            this.mHelper.beginTransaction();
            // the ticket is derived from the current time; 0 means no open transaction
            Ln.d("beginTransaction succ ticket:%d", new Object[]{Integer.valueOf(this.ticket = (int)Util.curTime() >>> 1)});
            // Notifiers are locked only after the database transaction has actually begun.
            this.lockStorageColumnNotifier();
            newTicket = this.ticket;
         } catch (Exception e) {
            Ln.e(e, "beginTransaction Error :", new Object[0]);
            BlockTracer2.exit(15667);
            return -1;
         }

         BlockTracer2.exit(15667);
         return newTicket;
      } else {
         Ln.d("ERROR beginTransaction transaction Ticket: %d", new Object[]{this.ticket});
         BlockTracer2.exit(15667);
         return -1;
      }
   }

   public int endTransaction(int t, Class towerHost, String why) {
      BlockTracer2.enter(15670);
      SqliteDbAnalyse.getInstance().endTransactionCount(towerHost, why);
      // A mismatched ticket only logs, leaving the transaction open and the notifiers locked.
      if(t == this.ticket && this.mHelper != null) {
         try {
            this.mHelper.endTransaction();
            Ln.d("endTransaction succ transactionTicket:%d", new Object[]{this.ticket});
            // If endTransaction throws, this line is skipped, so the ticket stays set and later
            // begins are refused.
            this.ticket = 0;
            this.unlockStorageColumnNotifier();
         } catch (Exception e) {
            Ln.e(e, "endTransaction Error :", new Object[0]);
         }
      } else {
         Ln.d("ERROR endTransaction ticket:%d, transactionTicket:%d", new Object[]{t, this.ticket});
      }

      BlockTracer2.exit(15670);
      return -1;
   }

   @Override
   public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having) {
      BlockTracer2.enter(15671);
      try {
         if(this.mHelper != null) {
            Cursor result = this.mHelper.query(table, columns, selection, selectionArgs, groupBy, having);
            SqliteDbAnalyse.getInstance().getNewCursor(table, result);
            BlockTracer2.exit(15671);
            return result;
         }
      } catch (Exception e) {
         Ln.e(e);
      }

      MatrixCursor emptyCursor = new MatrixCursor(new String[]{""}, 1);
      BlockTracer2.exit(15671);
      return emptyCursor;
   }

   @Override
   public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
      BlockTracer2.enter(15672);
      try {
         if(this.mHelper != null) {
            Cursor result = this.mHelper.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            SqliteDbAnalyse.getInstance().getNewCursor(table, result);
            BlockTracer2.exit(15672);
            return result;
         }
      } catch (Exception e) {
         Ln.e(e);
      }

      MatrixCursor emptyCursor = new MatrixCursor(new String[]{""}, 1);
      BlockTracer2.exit(15672);
      return emptyCursor;
   }
}
