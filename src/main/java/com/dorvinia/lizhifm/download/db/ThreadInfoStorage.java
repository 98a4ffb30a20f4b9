/*
 * Persists thread records in one SQLite table, grouped by a tag string and keyed within a tag by
 * an integer thread id. insert adds a row, update rewrites only the finished column of a tag and
 * id, and delete drops every row of a tag. The two getThreadInfos methods map rows back into
 * ThreadInfo objects. Every method first checks the SqliteDB handle: with a null handle, writes do
 * nothing, reads return an empty list and exists returns false. The nested BuildTable supplies the
 * table name and the create statement.
 */
package com.dorvinia.lizhifm.download.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.lizhifm.sdk.platformtools.db.BuildTable;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;

import java.util.ArrayList;
import java.util.List;

public class ThreadInfoStorage {

  private SqliteDB mDb;
  /**
   * These column names are also used by the create statement in ThreadInfoStorageBuildTable, so
   * renaming one changes the schema.
   */
  public static final String TAG = "tag";
  public static final String ID = "id";
  public static final String URI = "uri";
  public static final String START = "start";
  public static final String END = "end";
  public static final String FINISHED = "finished";
  private static final String TABLE_NAME = "ThreadInfoDao";

  public ThreadInfoStorage(SqliteDB db) {
    this.mDb = db;
  }

  /**
   * Always adds a new row, because the only unique column is the autoincrement _id. Inserting the
   * same tag and id twice yields two rows, and update would then change both; exists lets a caller
   * check first.
   */
  public void insert(ThreadInfo info) {
    if (mDb != null) {
      ContentValues values = new ContentValues();
      values.put(ID, info.getId());
      values.put(TAG, info.getTag());
      values.put(URI, info.getUri());
      values.put(START, info.getStart());
      values.put(END, info.getEnd());
      values.put(FINISHED, info.getFinished());
      mDb.insert(TABLE_NAME, null, values);
    }
  }

  public void delete(final String tag) {
    if (mDb != null) {
      mDb.delete(TABLE_NAME, TAG + " = ?", new String[]{tag});
    }
  }

  /**
   * The tag is bound through the placeholder, while the int threadId is joined into the SQL text
   * as digits. With id 2 the clause reads "tag = ? and id = 2".
   */
  public void update(String tag, int threadId, long finished) {
    if (mDb != null) {
      ContentValues values = new ContentValues();
      values.put(FINISHED, finished);
      mDb.update(TABLE_NAME, values, TAG + " = ? and " + ID
          + " = " + threadId, new String[]{tag});
    }
  }

  /**
   * Returns every row of one tag, or an empty list when there are none.
   */
  public List<ThreadInfo> getThreadInfos(final String tag) {
    List<ThreadInfo> list = new ArrayList<>();
    if (mDb != null) {
      Cursor cursor = mDb.query(TABLE_NAME, null, TAG + " = ?", new String[]{tag}, null);
      try {
        int idColumn = cursor.getColumnIndex(ID);
        int tagColumn = cursor.getColumnIndex(TAG);
        int uriColumn = cursor.getColumnIndex(URI);
        int startColumn = cursor.getColumnIndex(START);
        int endContent = cursor.getColumnIndex(END);
        int finishContent = cursor.getColumnIndex(FINISHED);
        while (cursor.moveToNext()) {
          ThreadInfo info = new ThreadInfo();
          info.setId(cursor.getInt(idColumn));
          info.setTag(cursor.getString(tagColumn));
          info.setUri(cursor.getString(uriColumn));
          info.setStart(cursor.getLong(startColumn));
          info.setEnd(cursor.getLong(endContent));
          info.setFinished(cursor.getLong(finishContent));
          list.add(info);
        }
      } catch (Exception e) {
        return list;
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }

    }
    return list;
  }

  /**
   * Same mapping as the tagged version, but across every tag in the table.
   */
  public List<ThreadInfo> getThreadInfos() {
    List<ThreadInfo> list = new ArrayList<>();
    if (mDb != null) {
      Cursor cursor = mDb.rawQuery("select * from " + TABLE_NAME, null);
      try {
        int idColumn = cursor.getColumnIndex(ID);
        int tagColumn = cursor.getColumnIndex(TAG);
        int uriColumn = cursor.getColumnIndex(URI);
        int startColumn = cursor.getColumnIndex(START);
        int endContent = cursor.getColumnIndex(END);
        int finishContent = cursor.getColumnIndex(FINISHED);
        while (cursor.moveToNext()) {
          ThreadInfo info = new ThreadInfo();
          info.setId(cursor.getInt(idColumn));
          info.setTag(cursor.getString(tagColumn));
          info.setUri(cursor.getString(uriColumn));
          info.setStart(cursor.getLong(startColumn));
          info.setEnd(cursor.getLong(endContent));
          info.setFinished(cursor.getLong(finishContent));
          list.add(info);
        }
      } catch (Exception e) {
        return list;
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }

    }
    return list;
  }

  /**
   * True when at least one row matches both tag and id; the cursor is closed right after the
   * check.
   */
  public boolean exists(String tag, int threadId) {
    boolean isExists = false;
    if (mDb != null) {
      Cursor cursor = mDb.query(TABLE_NAME, null, TAG + " = ? and " + ID
          + " = " + threadId, new String[]{tag}, null);
      isExists = cursor.moveToNext();
      cursor.close();
    }
    return isExists;
  }

  public static class ThreadInfoStorageBuildTable implements BuildTable {

    @Override
    public String getName() {
      return TABLE_NAME;
    }

    @Override
    public String[] onCreate() {
      // Columns declared as long take SQLite's NUMERIC affinity, which stores whole numbers as
      // integers, so getLong reads them back exactly.
      return new String[]{
          "create table " + TABLE_NAME + "(_id integer primary key autoincrement"
              + ", " + ID + " integer"
              + ", " + TAG + " text"
              + ", " + URI + " text"
              + ", " + START + " long"
              + ", " + END + " long"
              + ", " + FINISHED + " long)"
      };
    }

    @Override
    public void onUpdate(SqliteDB db, int oldVersion, int newVersion) {

    }
  }

}
