/*
 * Implements SharedPreferences by forwarding every read and write through ContentResolver.call to
 * the provider at SharedPreferencesProvider.providerUri, with the method name as the call method
 * and prefName as its argument. Getters send a Bundle holding "key" and, for some types,
 * "defValue", then read the answer from "value", falling back to the caller's default when the
 * reply is null. RemoteEditor queues one Bundle per put, remove or clear, each tagged with an int
 * under "editor_method". commit sends the whole queue in a single "editor" call. Nothing is cached
 * locally, so each getter costs one provider call.
 */
package com.zentezo.component.basetool.common.rpc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.sp.SharedPreferencesProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 的远程调用实现
 */
public class RemotePreferences implements SharedPreferences {

    /**
     * Used only to reach the ContentResolver for each call.
     */
    private Context context;

    /**
     * Passed as the string argument of every call, so it selects which preference set the provider
     * reads or edits.
     */
    private String prefName;

    /**
     * Only stores the two values; the provider is first contacted by a getter or by commit.
     */
    public RemotePreferences(Context context, String prefName) {
        this.context = context;
        this.prefName = prefName;
    }

    /**
     * Puts the default under "defValue" with the putter that matches its boxed type. A null value
     * or a type with no branch leaves only "key" in the Bundle. For example, getInt("count", 5)
     * boxes 5 to Integer, so the Bundle gets putInt("defValue", 5).
     */
    private Bundle buildDefaultBundle(String key, Serializable value) {
        BlockTracer2.enter(34521);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        if (value instanceof String) {
            bundle.putString("defValue", ((String) value));
        } else if (value instanceof Integer) {
            bundle.putInt("defValue", ((Integer) value));
        } else if (value instanceof Long) {
            bundle.putLong("defValue", ((Long) value));
        } else if (value instanceof Boolean) {
            bundle.putBoolean("defValue", ((Boolean) value));
        }
        BlockTracer2.exit(34521);
        return bundle;
    }

    /**
     * Returns null without contacting the provider.
     */
    @Override
    public Map<String, ?> getAll() {
        return null;
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        BlockTracer2.enter(34509);
        // If the reply Bundle is null, defValue is kept. If the reply has no "value" or holds null
        // there, Bundle.getString with a default also yields defValue.
        Bundle bundle = context.getContentResolver().call(SharedPreferencesProvider.providerUri, "getString", prefName, buildDefaultBundle(key, defValue));
        String value = defValue;
        if (bundle != null) {
            value = bundle.getString("value", defValue);
        }
        BlockTracer2.exit(34509);
        return value;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        BlockTracer2.enter(34510);
        Bundle bundle1 = new Bundle();
        bundle1.putString("key", key);
        // No default is sent for sets, only the key. The reply is an ArrayList under "value".
        Bundle bundle = context.getContentResolver().call(SharedPreferencesProvider.providerUri, "getStringSet", prefName, bundle1);
        ArrayList<String> values = bundle == null ? null : bundle.getStringArrayList("value");
        // The list is copied into a new HashSet, so duplicates collapse and order is lost. A null
        // reply or a missing list returns the caller's defValues object itself.
        Set<String> result = values != null ? new HashSet<>(values) : defValues;
        BlockTracer2.exit(34510);
        return result;
    }

    @Override
    public int getInt(String key, int defValue) {
        BlockTracer2.enter(34511);
        // The int argument autoboxes to Integer, which selects the putInt branch of
        // buildDefaultBundle.
        Bundle bundle = context.getContentResolver().call(SharedPreferencesProvider.providerUri, "getInt", prefName, buildDefaultBundle(key, defValue));
        // Starting from the default means a null reply returns defValue unchanged. Bundle.getInt
        // also returns it when "value" is absent.
        int value = defValue;
        if (bundle != null) {
            value = bundle.getInt("value", defValue);
        }
        BlockTracer2.exit(34511);
        return value;
    }

    @Override
    public long getLong(String key, long defValue) {
        BlockTracer2.enter(34512);
        // The long argument boxes to Long, so the default travels through putLong.
        Bundle bundle = context.getContentResolver().call(SharedPreferencesProvider.providerUri, "getLong", prefName, buildDefaultBundle(key, defValue));
        long value = defValue;
        if (bundle != null) {
            value = bundle.getLong("value", defValue);
        }
        BlockTracer2.exit(34512);
        return value;
    }

    @Override
    public float getFloat(String key, float defValue) {
        BlockTracer2.enter(34513);
        // Follows the same pattern as the other getters, reading "value" with getFloat and the
        // caller's default.
        Bundle bundle = context.getContentResolver().call(SharedPreferencesProvider.providerUri, "getFloat", prefName, buildDefaultBundle(key, defValue));
        float value = defValue;
        if (bundle != null) {
            value = bundle.getFloat("value", defValue);
        }
        BlockTracer2.exit(34513);
        return value;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        BlockTracer2.enter(34514);
        // The boolean default boxes to Boolean and is sent with putBoolean.
        Bundle bundle = context.getContentResolver().call(SharedPreferencesProvider.providerUri, "getBoolean", prefName, buildDefaultBundle(key, defValue));
        boolean value = defValue;
        if (bundle != null) {
            value = bundle.getBoolean("value", defValue);
        }
        BlockTracer2.exit(34514);
        return value;
    }

    @Override
    public boolean contains(String key) {
        BlockTracer2.enter(34516);
        Bundle bundle1 = new Bundle();
        bundle1.putString("key", key);
        Bundle bundle = context.getContentResolver().call(SharedPreferencesProvider.providerUri, "contains", prefName, bundle1);
        // A null reply or a missing flag counts as false.
        boolean result = bundle != null ? bundle.getBoolean("value", false) : false;
        BlockTracer2.exit(34516);
        return result;
    }

    @Override
    public Editor edit() {
        BlockTracer2.enter(34522);
        // Each call gets a fresh RemoteEditor with an empty queue, so separate editors never share
        // operations.
        RemoteEditor editor = newEditor();
        BlockTracer2.exit(34522);
        return editor;
    }

    @Override
    @Deprecated
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
            throws UnsupportedOperationException {
        // Registration always throws, because this class delivers no change notifications.
        BlockTracer2.enter(34519);
        UnsupportedOperationException e = new UnsupportedOperationException();
        BlockTracer2.exit(34519);
        throw e;
    }

    @Override
    @Deprecated
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
            throws UnsupportedOperationException {
        // Always throws, matching the register method.
        BlockTracer2.enter(34520);
        UnsupportedOperationException e = new UnsupportedOperationException();
        BlockTracer2.exit(34520);
        throw e;
    }

    /**
     * Does the same as edit but returns the concrete type, so callers can reach the add methods
     * and clearAll.
     */
    public RemoteEditor newEditor() {
        BlockTracer2.enter(34518);
        RemoteEditor editor = new RemoteEditor();
        BlockTracer2.exit(34518);
        return editor;
    }

    /**
     * Inner non-static class, so commit uses the outer context and prefName.
     */
    public class RemoteEditor implements Editor {

        /**
         * Ordered queue of pending operations, one Bundle each. commit does not empty it, so a
         * second commit on the same editor sends the same operations again.
         */
        ArrayList<Bundle> operations = new ArrayList<>();

        /**
         * Writes the opcode under "editor_method", the key, and the value under "value" with the
         * putter for its runtime type. A null value leaves only the opcode and key. For example,
         * addInt("n", 3) gives {editor_method: 3, key: "n", value: 3}.
         */
        private Bundle buildOperation(int operation, String key, Object value) {
            BlockTracer2.enter(34468);
            Bundle bundle = new Bundle();
            bundle.putInt("editor_method", operation);
            bundle.putString("key", key);
            if (value instanceof String) {
                bundle.putString("value", ((String) value));
            } else if (value instanceof ArrayList) {
                bundle.putStringArrayList("value", ((ArrayList<String>) value));
            } else if (value instanceof Integer) {
                bundle.putInt("value", (Integer) value);
            } else if (value instanceof Float) {
                bundle.putFloat("value", (Float) value);
            } else if (value instanceof Long) {
                bundle.putLong("value", (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean("value", (Boolean) value);
            }
            BlockTracer2.exit(34468);
            return bundle;
        }

        /**
         * 添加一个参数
         */
        public RemoteEditor addString(String key, @Nullable String value) {
            BlockTracer2.enter(34432);
            // Opcode 1. A null value is queued with no "value" entry.
            operations.add(buildOperation(1, key, value));
            BlockTracer2.exit(34432);
            return this;
        }

        /**
         * 添加一个参数
         */
        public RemoteEditor addStringSet(String key, @Nullable Set<String> values) {
            BlockTracer2.enter(34439);
            // Copies the set into an ArrayList so the list branch of buildOperation matches. A
            // null set stays null and only opcode 2 and the key are sent.
            operations.add(buildOperation(2, key, values != null ? new ArrayList<>(values) : null));
            BlockTracer2.exit(34439);
            return this;
        }

        /**
         * 添加一个参数
         */
        public RemoteEditor addInt(String key, int value) {
            BlockTracer2.enter(34444);
            // The int autoboxes to Integer and is stored under opcode 3.
            operations.add(buildOperation(3, key, value));
            BlockTracer2.exit(34444);
            return this;

        }

        /**
         * 添加一个参数
         */
        public RemoteEditor addLong(String key, long value) {
            BlockTracer2.enter(34448);
            // The long boxes to Long and is stored under opcode 4.
            operations.add(buildOperation(4, key, value));
            BlockTracer2.exit(34448);
            return this;

        }

        /**
         * 添加一个参数
         */
        public RemoteEditor addFloat(String key, float value) {
            BlockTracer2.enter(34451);
            // The float boxes to Float and is stored under opcode 5.
            operations.add(buildOperation(5, key, value));
            BlockTracer2.exit(34451);
            return this;

        }

        /**
         * 添加一个参数
         */
        public RemoteEditor addBoolean(String key, boolean value) {
            BlockTracer2.enter(34455);
            // The boolean boxes to Boolean and is stored under opcode 6.
            operations.add(buildOperation(6, key, value));
            BlockTracer2.exit(34455);
            return this;

        }

        /**
         * 添加一个删除操作
         */
        public RemoteEditor addRemove(String key) {
            BlockTracer2.enter(34458);
            // Opcode 7 with a null value, so the Bundle carries only the opcode and the key.
            operations.add(buildOperation(7, key, null));
            BlockTracer2.exit(34458);
            return this;

        }

        /**
         * 清空所有数据
         */
        @Nullable
        public RemoteEditor clearAll() {
            BlockTracer2.enter(34462);
            // Opcode 8 is built directly and has no key. It sits in the queue at the position
            // where it was added, so its order relative to puts is kept.
            Bundle bundle = new Bundle();
            bundle.putInt("editor_method", 8);
            operations.add(bundle);
            BlockTracer2.exit(34462);
            return this;

        }

        @Override
        public Editor putString(String key, @Nullable String value) {
            BlockTracer2.enter(34477);
            // Each Editor method delegates to its add counterpart and returns the same editor, so
            // chained calls keep filling one queue.
            RemoteEditor editor = addString(key, value);
            BlockTracer2.exit(34477);
            return editor;
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            BlockTracer2.enter(34476);
            RemoteEditor editor = addStringSet(key, values);
            BlockTracer2.exit(34476);
            return editor;
        }

        @Override
        public Editor putInt(String key, int value) {
            BlockTracer2.enter(34475);
            RemoteEditor editor = addInt(key, value);
            BlockTracer2.exit(34475);
            return editor;
        }

        @Override
        public Editor putLong(String key, long value) {
            BlockTracer2.enter(34474);
            RemoteEditor editor = addLong(key, value);
            BlockTracer2.exit(34474);
            return editor;
        }

        @Override
        public Editor putFloat(String key, float value) {
            BlockTracer2.enter(34472);
            RemoteEditor editor = addFloat(key, value);
            BlockTracer2.exit(34472);
            return editor;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            BlockTracer2.enter(34471);
            RemoteEditor editor = addBoolean(key, value);
            BlockTracer2.exit(34471);
            return editor;
        }

        @Override
        public Editor remove(String key) {
            BlockTracer2.enter(34470);
            RemoteEditor editor = addRemove(key);
            BlockTracer2.exit(34470);
            return editor;
        }

        @Nullable
        @Override
        public Editor clear() {
            BlockTracer2.enter(34469);
            RemoteEditor editor = clearAll();
            BlockTracer2.exit(34469);
            return editor;
        }

        @Override
        public boolean commit() {
            BlockTracer2.enter(34465);
            Bundle bundle = new Bundle();
            // Bundle is Parcelable, so the queue goes out as a parcelable list under
            // "editor_bundles" in one "editor" call.
            bundle.putParcelableArrayList("editor_bundles", operations);
            Bundle result = context.getContentResolver().call(SharedPreferencesProvider.providerUri, "editor", prefName, bundle);
            // Returns true only when a reply exists and its "result" flag is true. getBoolean
            // yields false if the flag is absent.
            boolean committed = result != null && result.getBoolean("result");
            BlockTracer2.exit(34465);
            return committed;
        }

        @Deprecated
        @Override
        public void apply() throws UnsupportedOperationException {
            BlockTracer2.enter(34467);
            // apply always throws, so callers must use commit, which returns only after the
            // provider call returns.
            UnsupportedOperationException e = new UnsupportedOperationException();
            BlockTracer2.exit(34467);
            throw e;
        }
    }

}
