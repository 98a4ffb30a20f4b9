/*
 * Builds plain BaseUpload records from the cursors the inherited queries open, using fillUpload
 * for each row and closing each cursor once it has been read.
 */
package com.dorvinia.lizhifm.uploadlibrary.db;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责持久化文件在数据库的增删改查
 *
 */
public class UploadStorage extends AbsUploadStorage<BaseUpload>{

    public UploadStorage(SqliteDB sqliteDB) {
        super(sqliteDB);
        // Sets the same name the superclass constructor already set.
        TABLE = "lz_uploads";
    }

    @Nullable
    @Override
    public BaseUpload getBaseUpload(Cursor cursor) {
        BaseUpload u = null;
        try {
            // An empty cursor fails moveToFirst, so the result is null.
            if (cursor != null && cursor.moveToFirst()) {
                u = new BaseUpload();
                fillUpload(u,cursor);
            }
        } catch (Exception e) {
            Ln.e(e);
            // A failure while filling returns null rather than a half-filled record.
            u = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return u;
    }

    @Override
    public List<BaseUpload> getUploads(Cursor cursor) {
        List<BaseUpload> uploads = null;
        // A null cursor gives null, not an empty list, so callers must check for it.
        if (cursor != null) {
            uploads = new ArrayList<BaseUpload>();
            try {
                // An exception ends the loop but keeps the records read so far; the cursor is
                // closed in finally.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    BaseUpload u = new BaseUpload();
                    fillUpload(u,cursor);
                    uploads.add(u);
                }
            } catch (Exception e) {
                Ln.e(e);
            } finally {
                cursor.close();
            }
        }
        return uploads;
    }
}
