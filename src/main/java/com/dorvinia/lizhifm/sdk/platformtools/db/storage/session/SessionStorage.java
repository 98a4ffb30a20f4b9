/*
 * Keeps typed per-user settings, each addressed by an integer id, behind the Storage interface,
 * backed either by the session SQLite table or by a serialized map in a file, depending on which
 * constructor ran. In the database case ConfigDBStorage reads the enclosing uid and db, stores
 * each value as text plus a type code, and caches rows for the current uid only. Callers must set
 * a nonzero uid through setSessionUid before getValue or setValue, and a uid change empties that
 * cache so the previous user's values are not served.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db.storage.session;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.db.BuildTable;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;
import com.dorvinia.lizhifm.sdk.platformtools.db.StorageColumnNotifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SessionStorage extends StorageColumnNotifier {
  static final String TABLE = "session";

  /**
   * Zero means no session; hasSession and the ConfigDBStorage reads and writes test for it.
   */
  private long mUid;
  private SqliteDB mDb;
  private Storage mStorage;

  /**
   * Database-backed variant; the db serves both the notifier superclass and the ConfigDBStorage
   * queries.
   */
  SessionStorage(SqliteDB db) {
    super(db);
    mDb = db;
    mStorage = new ConfigDBStorage();
  }

  /**
   * File-backed variant: mDb stays null and the superclass receives null, and since
   * ConfigFileStorage ignores uids, every session shares its values.
   */
  SessionStorage(String configFile){
    super(null);
    mStorage = new ConfigFileStorage(configFile);
  }

  synchronized long getSessionUid() {
    return mUid;
  }

  Storage getStorage() {
    return mStorage;
  }

  boolean hasSession() {
    return mUid != 0;
  }

  synchronized void setSessionUid(long uid) {
    // The cache is cleared only when the uid actually changes, so setting the same uid again keeps
    // cached values; file storage has no cache to clear.
    if (uid != mUid && mStorage instanceof ConfigDBStorage) {
      ((ConfigDBStorage) mStorage).caches.clear();
    }
    mUid = uid;
  }

  /**
   * 提供扩展
   */
  interface Storage {
    <T> T getValueByUId(long uId, int id);

    <T> T getValue(int id);

    <T> void setValue(int id, T value);
  }

  /**
   * Non-static so it can read mUid and mDb of the enclosing SessionStorage; a cache miss queries
   * the row for (uid, id) and rebuilds the value from its type code.
   */
  class ConfigDBStorage implements Storage {

    /**
     * Cache keyed by id only, holding values for the current session uid; it is cleared when the
     * session uid changes.
     */
    Map<Integer, Item> caches;

    ConfigDBStorage() {
      caches = new ConcurrentHashMap<>();
    }

    @Override
    public <T> T getValueByUId(long uId, int id) {
      if(uId == 0){
        throw new RuntimeException("uId must be > 0!");
      }

      // The cache only holds values for the current session uid, so other uids bypass it.
      Item item = uId == mUid ? caches.get(id) : null;
      // On a miss the fresh Item keeps type -1 unless a row is found, so absent ids yield null,
      // are not cached, and query the database again on each later lookup.
      if (item == null) {
        Cursor cursor = null;
        item = new Item();

        try {
          cursor = mDb.query(
              SessionStorage.TABLE,
              null,
              "uid=" + uId + " AND id=" + id,
              null,
              null);

          if (cursor.moveToFirst()) {
            // Columns 2 and 3 are type and value, following the column order of the CREATE TABLE
            // in UserInfoBuildTable, because the query selects every column.
            item.type = cursor.getInt(2);
            item.value = cursor.getString(3);

            // Rows of other uids are returned but not cached, since the cache key is the id alone.
            if (uId == mUid) {
              caches.put(id, item);
            }
          }
        } catch (Exception e) {
          // A failed query is logged and then treated like a missing row, so the caller gets null.
          Ln.e(e);
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
      }

      Object value = null;
      if (item.type != -1) {
        value = getValue(item.type, item.value);
      }
      return (T) value;
    }


    @Override
    public <T> T getValue(int id) {
      if (mUid == 0) {
        throw new RuntimeException("uid not set yet!");
      }

      // Same lookup as getValueByUId but fixed to the session uid, so every row found is cached.
      Item item = caches.get(id);
      if (item == null) {
        Cursor cursor = null;
        item = new Item();

        try {
          cursor = mDb.query(
              SessionStorage.TABLE,
              null,
              "uid=" + mUid + " AND id=" + id,
              null,
              null);

          if (cursor.moveToFirst()) {
            item.type = cursor.getInt(2);
            item.value = cursor.getString(3);

            caches.put(id, item);
          }
        } catch (Exception e) {
          Ln.e(e);
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
      }

      Object value = null;
      if (item.type != -1) {
        value = getValue(item.type, item.value);
      }
      return (T) value;
    }

    @Override
    public <T> void setValue(int id, T value) {
      if (mUid == 0) {
        throw new RuntimeException("uid not set yet!");
      }

      // The old entry is dropped first so a null value, which deletes the row, leaves nothing
      // stale in the cache.
      caches.remove(Integer.valueOf(id));
      if (value != null) {
        ContentValues values = new ContentValues();
        values.put("uid", mUid);
        values.put("id", id);
        // Type codes 1 to 6 must match the cases of the private parser; e.g. setValue(7, 42L)
        // stores type 2 with text "42", and getValue(7) later returns Long.valueOf("42").
        if (value instanceof Integer) {
          values.put("type", 1);
        } else if (value instanceof Long) {
          values.put("type", 2);
        } else if (value instanceof String) {
          values.put("type", 3);
        } else if (value instanceof Boolean) {
          values.put("type", 4);
        } else if (value instanceof Float) {
          values.put("type", 5);
        } else if (value instanceof Double) {
          values.put("type", 6);
        }
        // The cache is updated before the database, so reads for the current uid see the new value
        // at once.
        Item item = new Item();
        item.type = values.getAsInteger("type");
        item.value = value.toString();
        caches.put(id, item);

        values.put("value", value.toString());
        if (values.get("type") != null) {
          // The (uid, id) primary key lets a replace overwrite the earlier row for this id instead
          // of adding another.
          mDb.replace(SessionStorage.TABLE, "id", values);
        } else {
          Ln.e("unresolve failed, unknown type=%s", value.getClass());
        }
      } else {
        // A null value removes the setting: the row for this uid and id is deleted.
        mDb.delete(SessionStorage.TABLE, "uid=" + mUid + " AND id=" + id, null);
      }
    }

    /**
     * Parses stored text back by type code; a parse failure such as type 1 with "abc" yields null,
     * as does an unknown code. Boolean.valueOf never throws, so any text other than "true",
     * ignoring case, gives false.
     */
    private Object getValue(int type, String value) {
      try {
        switch (type) {
          case 1:
            return Integer.valueOf(value);
          case 2:
            return Long.valueOf(value);
          case 3:
            return value;
          case 4:
            return Boolean.valueOf(value);
          case 5:
            return Float.valueOf(value);
          case 6:
            return Double.valueOf(value);
        }
      } catch (Exception e) {
        return null;
      }
      return null;
    }
  }

  /**
   * type stays -1 to mark that no row was found.
   */
  private static class Item {
    int type = -1;
    String value;
  }

  /**
   * Defines the session table; the composite primary key (uid, id) allows one row per setting id
   * for each user.
   */
  protected static class UserInfoBuildTable implements BuildTable {
    @Override
    public String[] onCreate() {
      return new String[]{"CREATE TABLE IF NOT EXISTS session ( uid INTEGER , id INTEGER, type INT, value TEXT "
          + ",PRIMARY KEY( uid , id ))"};
    }

    @Override
    public String getName() {
      return TABLE;
    }

    @Override
    public void onUpdate(SqliteDB db, int oldVersion, int newVersion) {
      // Old versions 1 to 17 change nothing; any other old version blanks the value of every row
      // with id 13 across all uids, after which numeric types parse to null and type 3 returns the
      // empty string.
      switch (oldVersion) {
        case 1:   break;
        case 2:   break;
        case 3:   break;
        case 4:   break;
        case 5:   break;
        case 6:   break;
        case 7:   break;
        case 8:   break;
        case 9:   break;
        case 10:  break;
        case 11:  break;
        case 12:  break;
        case 13:  break;
        case 14:  break;
        case 15:  break;
        case 16:  break;
        case 17:  break;
        default:
          ContentValues values = new ContentValues();
          values.put("value", "");
          db.update("session", values, "id = 13", null);
          break;
      }
    }
  }

  /**
   * Holds every value in memory and rewrites the whole map to fileName on each change; uids are
   * ignored, so all sessions share one map.
   */
  private static class ConfigFileStorage implements Storage{

    private Map<Integer, Object> map = new ConcurrentHashMap<>();
    private String fileName;

    public ConfigFileStorage(String fileName) {
      this.fileName = fileName;

      File file = new File(fileName);
      // A missing or empty file leaves the map empty; a read failure is printed and also leaves it
      // empty.
      if (file.exists() && file.length() != 0) {
        try {
          FileInputStream fis = new FileInputStream(file);
          ObjectInputStream ois = new ObjectInputStream(fis);
          map.putAll((Map<? extends Integer, ?>) ois.readObject());
          ois.close();
          fis.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public <T> T getValue(int id) {
      return (T)map.get(id);
    }

    @Override
    public <T> T getValueByUId(long uId, int id) {
      return (T)map.get(id);
    }

    @Override
    public <T> void setValue(int id, T value) {
      // Null removes the id, as in the database variant.
      if (value == null) {
        map.remove(id);
      } else {
        map.put(id, value);
      }
      // The lock stops two setValue calls from writing the file at the same time; false truncates
      // it first, and each value must be Serializable or writeObject fails and the failure is only
      // printed.
      synchronized (this) {
        try {
          FileOutputStream fos = new FileOutputStream(fileName, false);
          ObjectOutputStream oos = new ObjectOutputStream(fos);
          oos.writeObject(map);
          fos.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
