/*
 * Exposes the eight DbHelper tables through a ContentProvider. A URI whose path is a table name is
 * matched to an integer key, the key is looked up in a SparseArray to get the table name, and the
 * call goes to the single DbHelper built in onCreate. Writes notify observers of the URI, and
 * queries register for those notifications. In single calls, errors are logged, a toast is posted
 * on the main handler and a neutral value is returned. applyBatch runs all operations in one
 * transaction, so update and delete errors abort the whole batch.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;
import android.widget.Toast;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.ArrayList;

public class DbProvider extends ContentProvider {

    /**
     * Authority part of every URI matched below; the resolver routes a URI here only when the
     * provider is registered under this authority.
     */
    public final static String AUTHORITY = "com.dorvinia.lizhifm";

    /**
     * Match codes returned by sUriMatcher; each one also keys map, so a new table needs an entry
     * in both places.
     */
    public final static int CONTACT_KEY      = 0;
    public final static int MESSAGE_KEY      = 1;
    public final static int RELATIONSHIP_KEY = 2;
    public final static int FAVORITES_KEY    = 3;
    public final static int FANS_KEY         = 4;
    public final static int ACCOUNT_KEY      = 5;
    public final static int REQUESTFRIEND_KEY      = 6;
    public final static int FINDFRIEND_KEY      = 7;

    /**
     * Built with NO_MATCH (-1), which match returns for any other URI; map has no entry for -1, so
     * map.get yields null for such URIs.
     */
    private final static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");


    /**
     * Created once in onCreate and shared by every call; SQLiteOpenHelper hands back the same open
     * database each time.
     */
    private DbHelper mDbHelper;

    private final static SparseArray<String> map = new SparseArray<String>();
    static {
        map.put(CONTACT_KEY, DbHelper.TABLE_CONTACT);
        map.put(MESSAGE_KEY, DbHelper.TABLE_MESSAGE);
        map.put(RELATIONSHIP_KEY, DbHelper.TABLE_RELATION);
        map.put(FAVORITES_KEY, DbHelper.TABLE_FAVORITES);
        map.put(FANS_KEY, DbHelper.TABLE_FANS);
        map.put(ACCOUNT_KEY, DbHelper.TABLE_ACCOUNT);
        map.put(REQUESTFRIEND_KEY, DbHelper.TABLE_REQUESTFRIEND);
        map.put(FINDFRIEND_KEY, DbHelper.TABLE_FINDFRIEND);

        sUriMatcher.addURI(AUTHORITY, DbHelper.TABLE_CONTACT, CONTACT_KEY);
        sUriMatcher.addURI(AUTHORITY, DbHelper.TABLE_MESSAGE, MESSAGE_KEY);
        sUriMatcher.addURI(AUTHORITY, DbHelper.TABLE_RELATION, RELATIONSHIP_KEY);
        sUriMatcher.addURI(AUTHORITY, DbHelper.TABLE_FAVORITES, FAVORITES_KEY);
        sUriMatcher.addURI(AUTHORITY, DbHelper.TABLE_FANS, FANS_KEY);
        sUriMatcher.addURI(AUTHORITY, DbHelper.TABLE_ACCOUNT, ACCOUNT_KEY);
        sUriMatcher.addURI(AUTHORITY, DbHelper.TABLE_REQUESTFRIEND, REQUESTFRIEND_KEY);
        sUriMatcher.addURI(AUTHORITY, DbHelper.TABLE_FINDFRIEND, FINDFRIEND_KEY);
    }

    /**
     * super.applyBatch calls this provider's insert, update or delete for each operation on the
     * same thread, so all of them run inside the transaction begun here.
     */
    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.beginTransaction();
        long startTime = System.currentTimeMillis();
        ContentProviderResult[] results = null;
        try {
            results = super.applyBatch(operations);
            // Reached only if every operation returned normally; otherwise endTransaction in the
            // finally block rolls everything back.
            db.setTransactionSuccessful();
        } catch (OperationApplicationException oae) {
            // Rethrown unchanged; the finally block still rolls the batch back.
            throw oae;
        } catch (Exception e) {
            Ln.e(e,"when applyBatch database occur error ContentProviderOperation:%s," , operations);
            ApplicationUtils.mMainHandler.post(() -> Toast.makeText(getContext(), "出现了无法处理的异常，请重新安装程序", Toast.LENGTH_LONG).show());
            // Any other error, including one rethrown by delete or update, rolls back the batch
            // and yields null instead of a results array.
            results = null;
        } finally {
            db.endTransaction();
            long transactionTime = System.currentTimeMillis() - startTime;
            Ln.i("transaction time is: %d", transactionTime);
        }
        return results;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // For an unmatched URI tableName is null. The delete then throws, is caught, and 0 rows
        // are returned (inside a batch the error goes up to applyBatch).
        String tableName = map.get(sUriMatcher.match(uri));
        int rows = 0;
        try{
            rows= db.delete(tableName, selection, selectionArgs);
            // Observers of the URI are notified even when 0 rows matched.
            getContext().getContentResolver().notifyChange(uri, null);
            Ln.d("Deleted %d rows from uri: %s",rows,uri);
        }catch (Exception e){
            // Inside applyBatch's transaction the error goes up, so the whole batch rolls back.
            if (db.inTransaction()) throw e;
            Ln.e(e,"when delete database occur error uri:%s," , uri);
            ApplicationUtils.mMainHandler.post(() -> Toast.makeText(getContext(), "出现了无法处理的异常，请重新安装程序", Toast.LENGTH_LONG).show());
        }
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String tableName = map.get(sUriMatcher.match(uri));
        // Stays -1 if replace throws, so that case also takes the failure branch below.
        long rowId=-1;
        try{
            // replace rather than insert: in tables with a key, such as contacts or relations, a
            // row with an existing key is overwritten instead of rejected. SQLiteDatabase.replace
            // reports SQL errors as -1 rather than throwing.
            rowId= db.replace(tableName, null, values);
        }catch (Exception e){
            Ln.e(e,"when insert database occur error uri:%s," , uri);
            ApplicationUtils.mMainHandler.post(() -> Toast.makeText(getContext(), "出现了无法处理的异常，请重新安装程序", Toast.LENGTH_LONG).show());
        }
        if (rowId >= 0) {
            Ln.d("Inserted uri: %s",uri);
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.withAppendedPath(uri, String.valueOf(rowId));
        } else {
            Ln.d("Failed to insert item");
            return null;
        }

    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened later, on the first query or write.
        mDbHelper=new DbHelper(getContext());
        Ln.d("this context is %s", getContext().getClass().getName());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String tableName = map.get(sUriMatcher.match(uri));
        Ln.d("Query uri: %s", uri);
        Cursor c = null;
        try{
            // groupBy and having are passed as null, so only projection, selection and sortOrder
            // shape the result.
            c = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
            // Ties the cursor to this URI, so the notifyChange calls made after inserts, updates
            // and deletes reach it.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception e) {
            Ln.e(e,"when query database occur error uri:%s," , uri);
            ApplicationUtils.mMainHandler.post(() -> Toast.makeText(getContext(), "出现了无法处理的异常，请重新安装程序", Toast.LENGTH_LONG).show());
            // On failure c is replaced by an empty MatrixCursor (capacity 1, no rows) with a fixed
            // column list chosen by the match code. For an unmatched URI no case applies, so c is
            // returned as it was, which is null if db.query itself threw.
            switch(sUriMatcher.match(uri)){
                case CONTACT_KEY:
                    c = new MatrixCursor(new String[]{DbHelper.COLUMN_ID,DbHelper.COLUMN_OTHER_ID,DbHelper.COLUMN_POSTIME,DbHelper.COLUMN_SENDSTATE,DbHelper.COLUMN_READ_STATE,DbHelper.COLUMN_MESSAGE_DATA},1);
                    break;
                case MESSAGE_KEY:
                    c = new MatrixCursor(new String[]{DbHelper.COLUMN_ID,DbHelper.COLUMN_NAME,DbHelper.COLUMN_TYPE,DbHelper.COLUMN_CONTACT_DATA},1);
                    break;
                case RELATIONSHIP_KEY:
                    c = new MatrixCursor(new String[]{DbHelper.COLUMN_ID,DbHelper.COLUMN_CONTACTID,DbHelper.COLUMN_RELATIONSHIP},1);
                    break;
                case FAVORITES_KEY:
                    c = new MatrixCursor(new String[]{DbHelper.COLUMN_ID,DbHelper.COLUMN_CONTACTID,DbHelper.COLUMN_LIKE},1);
                    break;
                case FANS_KEY:
                    c = new MatrixCursor(new String[]{DbHelper.COLUMN_ID,DbHelper.COLUMN_CONTACTID,DbHelper.COLUMN_LIKE},1);
                    break;
                case ACCOUNT_KEY:
                    c = new MatrixCursor(new String[]{DbHelper.COLUMN_ID,DbHelper.COLUMN_CONTACT_DATA},1);
                    break;
                case REQUESTFRIEND_KEY:
                    c = new MatrixCursor(new String[]{DbHelper.COLUMN_ID,DbHelper.COLUMN_CONTACTID,DbHelper.COLUMN_MSG},1);
                    break;
                case FINDFRIEND_KEY:
                    c = new MatrixCursor(new String[]{DbHelper.COLUMN_ID,DbHelper.COLUMN_DATA},1);
                    break;
            }
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String tableName = map.get(sUriMatcher.match(uri));
        int rows = 0;
        try {
            // Returns the count from SQLiteDatabase.update; it is 0 if nothing matched, or if the
            // call failed outside a batch.
            rows= db.update(tableName, values, selection, selectionArgs);
            // As in delete, observers are notified whatever the row count.
            getContext().getContentResolver().notifyChange(uri, null);
            Ln.d("Updated %d row from uri: %s",rows,uri);
        }catch (Exception e){
            // Inside applyBatch's transaction the error goes up, so the whole batch rolls back.
            if (db.inTransaction()) throw e;
            Ln.e(e,"when update database occur error uri:%s," , uri);
            ApplicationUtils.mMainHandler.post(() -> Toast.makeText(getContext(), "出现了无法处理的异常，请重新安装程序", Toast.LENGTH_LONG).show());
        }

        return rows;
    }

}
