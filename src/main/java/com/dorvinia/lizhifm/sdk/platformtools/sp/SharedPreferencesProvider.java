package com.dorvinia.lizhifm.sdk.platformtools.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves the app's preference stores to every process: ContentResolver.call(providerUri, method,
 * storeName, extras) runs the method named by the tag of one of the *Method classes of this
 * package (getString, getInt, ..., contains, editor) on the store, in the provider's process, and
 * returns its result bundle. ProcessSharedPreferences and basetool's RemotePreferences are its
 * clients. Declared in the manifest under the authority AUTHORITY.
 */
public class SharedPreferencesProvider extends ContentProvider {

    public static final String AUTHORITY = "com.dorvinia.squeak.lizhifm.sp";
    public static final Uri providerUri = Uri.parse("content://" + AUTHORITY);

    /** One method of the provider: reads or writes the named store as the extras say. */
    interface MethodInvoke {
        Bundle invoke(String name, Bundle extras);
    }

    private final Map<String, MethodInvoke> methods = new HashMap<>();

    @Override
    public boolean onCreate() {
        methods.put(GetStringMethod.tag, new GetStringMethod());
        methods.put(GetStringSetMethod.tag, new GetStringSetMethod());
        methods.put(GetIntMethod.tag, new GetIntMethod());
        methods.put(GetLongMethod.tag, new GetLongMethod());
        methods.put(GetFloatMethod.tag, new GetFloatMethod());
        methods.put(GetBooleanMethod.tag, new GetBooleanMethod());
        methods.put(ContainsMethod.tag, new ContainsMethod());
        methods.put(EditorMethod.tag, new EditorMethod());
        methods.put("getAll", new GetAllMethod());
        return true;
    }

    /** An unknown method, or a call without a store name, gives null. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        MethodInvoke invoke = methods.get(method);
        if (invoke == null || arg == null) {
            return null;
        }
        return invoke.invoke(arg, extras == null ? new Bundle() : extras);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
