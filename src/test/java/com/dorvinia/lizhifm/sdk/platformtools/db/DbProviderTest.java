package com.dorvinia.lizhifm.sdk.platformtools.db;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The DbProvider of the manifest (authority com.dorvinia.lizhifm), read and written through a ContentResolver: a row
 * is inserted (a second insert of its key replaces it), updated, read back and deleted; a URI of no table is refused;
 * a batch whose update fails writes nothing; a failing delete on a worker thread gives no rows and its toast shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbProviderTest {

    @Test
    public void rowsAreWrittenAndReadThroughTheResolver() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri contacts = Uri.withAppendedPath(DbProvider.CONTENT_URI, DbHelper.TABLE_CONTACT);
        ContentValues row = new ContentValues();
        row.put(DbHelper.COLUMN_ID, 7);
        row.put(DbHelper.COLUMN_NAME, "Tobin");
        row.put(DbHelper.COLUMN_TYPE, 1);
        row.put(DbHelper.COLUMN_CONTACT_DATA, "{}");
        assertEquals(Uri.withAppendedPath(contacts, "7"), resolver.insert(contacts, row));
        assertEquals(Uri.withAppendedPath(contacts, "7"), resolver.insert(contacts, row));
        row.put(DbHelper.COLUMN_NAME, "Tobin B");
        assertEquals(1, resolver.update(contacts, row, DbHelper.COLUMN_ID + " = ?", new String[]{"7"}));
        try (Cursor c = resolver.query(contacts, null, null, null, null)) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals("Tobin B", c.getString(c.getColumnIndex(DbHelper.COLUMN_NAME)));
        }
        assertEquals(1, resolver.delete(contacts, DbHelper.COLUMN_ID + " = ?", new String[]{"7"}));
        try (Cursor c = resolver.query(contacts, null, null, null, null)) {
            assertFalse(c.moveToFirst());
        }
        assertNull(resolver.insert(Uri.withAppendedPath(DbProvider.CONTENT_URI, "nothing"), row));
    }

    @Test
    public void aBatchWithAFailingUpdateWritesNothing() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri contacts = Uri.withAppendedPath(DbProvider.CONTENT_URI, DbHelper.TABLE_CONTACT);
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(contacts).withValue(DbHelper.COLUMN_ID, 8).withValue(DbHelper.COLUMN_NAME, "Mira")
                .withValue(DbHelper.COLUMN_TYPE, 1).withValue(DbHelper.COLUMN_CONTACT_DATA, "{}").build());
        ops.add(ContentProviderOperation.newUpdate(contacts).withValue(DbHelper.COLUMN_NAME, null).build()); // name is not null
        assertNull(resolver.applyBatch(DbProvider.AUTHORITY, ops));
        try (Cursor c = resolver.query(contacts, null, null, null, null)) {
            assertFalse(c.moveToFirst());
        }
    }

    @Test
    public void aFailingDeleteOnAWorkerThreadGivesNoRows() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        int[] rows = {-1};
        Thread worker = new Thread(() -> rows[0] = resolver.delete(Uri.withAppendedPath(DbProvider.CONTENT_URI, "nothing"), null, null));
        worker.start();
        worker.join();
        assertEquals(0, rows[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("出现了无法处理的异常，请重新安装程序", ShadowToast.getTextOfLatestToast());
    }
}
