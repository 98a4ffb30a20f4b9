/*
 * Stores app-wide string values by string key in the share SQLite table, through a lazily built
 * singleton that gets its database from SqliteDB.getInstance(). Writes end in updateSharedModel,
 * which replaces the row for a key; reads bind the key as an argument and map cursor columns into
 * SharedModel objects. The nested build table creates the table with a unique key and adds a
 * unique index when upgrading from below version 69.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db.storage.shared;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.db.BuildTable;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;

import java.util.ArrayList;
import java.util.List;

public class SharedStorage {

  public static final String TABLE = "share";
  public static final String KEY = "key";
  public static final String VALUE = "value";
  public static final String KEY_LIVE_BG_MUSIC = "live_bg_music";
  public static final String KEY_LIVE_PLAY_DURATION = "live_play_duration";

  public static final String KEY_LIVE_PLAY_DURATION_LIVEID =
      "live_play_duration_liveid";
  public static final String KEY_LIVE_CALL_AUTO_REFRESH_TIME =
      "live_call_auto_refresh_time";
  public static final String KEY_LIVE_BG_MUSIC_POSITION = "live_bg_music_position";
  public static final String KEY_LIVE_BG_MUSIC_IS_PLAY = "live_bg_music_is_play";
  public static final String KEY_IMAGE_DIALOG_NERVER_REMIND = "image_dialog_nerver_remind";
  public static final String KEY_LIVE_BG_MUSIC_INFO = "live_bg_music_info";
  public static final String KEY_CDNDNS_HOST_ARRAY = "cdndns_host_array";
  public static final String KEY_LIVE_BG_MUSIC_VOLUME = "live_bg_music_volume";
  private SqliteDB mSqlDB;

  public static SharedStorage getInstance() {
    return SharedStorageInstance.INSTANCE;
  }

  /**
   * Both add methods end in updateSharedModel, so adding an existing key replaces its value
   * instead of failing; null models are ignored.
   */
  public void addShaedModel(SharedModel sm) {
    if (sm == null) {
      return;
    }
    ContentValues contentValues = new ContentValues();
    contentValues.put(KEY, sm.key);
    contentValues.put(VALUE, sm.value);

    updateSharedModel(sm);
  }

  /**
   * Behaves exactly like addShaedModel.
   */
  public void addShaedModelForce(SharedModel sm) {
    addShaedModel(sm);
  }

  public void deleteSharedModel(String key) {
    // String.valueOf turns a null key into the text "null", so the bound argument is never null.
    mSqlDB.delete(TABLE, KEY + " = ?", new String[]{String.valueOf(key)});
  }

  /**
   * Returns the first matching row, or null when none exists, the cursor is null or reading fails,
   * failures being logged.
   */
  public SharedModel getSharedModel(String key) {
    Cursor cursor = mSqlDB.rawQuery("SELECT * FROM " + TABLE + " WHERE " + KEY + " = ?",
        new String[]{String.valueOf(key)});
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          SharedModel sm = new SharedModel();
          sm.key = cursor.getString(cursor.getColumnIndex(KEY));
          sm.value = cursor.getString(cursor.getColumnIndex(VALUE));
          return sm;
        }
      } catch (Exception e) {
        Ln.e(e);
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
    return null;
  }

  /**
   * Collects the value of every matching row, giving an empty list when nothing matches or the
   * query fails.
   */
  public List<String> getValues(String key) {
    List<String> values = new ArrayList<>();
    Cursor cursor = mSqlDB.rawQuery("SELECT * FROM " + TABLE + " WHERE " + KEY + " = ?",
        new String[]{String.valueOf(key)});
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          values.add(cursor.getString(cursor.getColumnIndex(VALUE)));
        }
      } catch (Exception e) {
        Ln.e(e);
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
    return values;
  }

  public void updateSharedModel(SharedModel sm) {
    if (sm == null) {
      return;
    }
    ContentValues contentValues = new ContentValues();
    contentValues.put(KEY, sm.key);
    contentValues.put(VALUE, sm.value);

    // The UNIQUE key column lets this replace overwrite the row of an existing key.
    mSqlDB.replace(TABLE, null, contentValues);
  }

  /**
   * The JVM initializes this holder on first access from getInstance, so the instance and its
   * database lookup are created lazily and only once.
   */
  private static class SharedStorageInstance {
    private static final SharedStorage INSTANCE = new SharedStorage();
  }

  private SharedStorage() {
    mSqlDB = SqliteDB.getInstance();
  }

  public static class SharedStorageBuildTable implements BuildTable {

    @Override
    public String[] onCreate() {
      return new String[]{"CREATE TABLE IF NOT EXISTS "
          + SharedStorage.TABLE
          + "( " + KEY + " TEXT UNIQUE ," + VALUE + " TEXT )"};
    }

    @Override
    public String getName() {
      return TABLE;
    }

    @Override
    public void onUpdate(final SqliteDB db, int oldVerion, int newVersion) {
      /**
       * 69 版本 给 key 加上唯一索引
       */
      if (oldVerion < 69 && newVersion >= 69) {
        // E.g. an upgrade from 68 to 70 creates the index, while one from 69 to 70 skips it.
        updateToNewVersion_69(db);
      }
    }

    private void updateToNewVersion_69(SqliteDB db) {
      Ln.d("ALTER TABLE " +
          TABLE + "ADD UNIQUE KEY ：" + KEY);
      // The index is named after the column key; SQLite refuses to create a unique index while
      // duplicate keys exist.
      db.execSQL("CREATE UNIQUE INDEX " + KEY + " ON "
          + TABLE + "( " + KEY + ")");
    }
  }
}
