/*
 * Fluent wrapper that fills one Android Bundle, with each put returning the builder so calls
 * chain. Most typed puts drop a null value instead of writing the key, and putString also drops an
 * empty one, so a value set earlier under that key stays. putInt, putLong and putBoolean always
 * write. The untyped put chooses the Bundle method from the value's runtime type.
 */
package com.dorvinia.squeak.base.router.bundle;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.Serializable;
import java.util.ArrayList;

public class BundleBuilder {

    private Bundle bundle;

    public BundleBuilder() {
        bundle = new Bundle();
    }

    /**
     * Returns the live Bundle, not a copy, so puts made after this call still show in it.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public BundleBuilder putInt(String key, int value) {
        BlockTracer2.enter(55460);
        bundle.putInt(key, value);
        BlockTracer2.exit(55460);
        return this;
    }

    public BundleBuilder putLong(String key, long value) {
        BlockTracer2.enter(55461);
        bundle.putLong(key, value);
        BlockTracer2.exit(55461);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        BlockTracer2.enter(55462);
        // TextUtils.isEmpty is true for both null and "", so neither is written here, whereas
        // put(key, "") does store the empty string.
        if (TextUtils.isEmpty(value)) {
            BlockTracer2.exit(55462);
            return this;
        }
        bundle.putString(key, value);
        BlockTracer2.exit(55462);
        return this;
    }

    public BundleBuilder putSerializable(String key, Serializable value) {
        BlockTracer2.enter(55463);
        // Skipping null leaves any earlier value under this key in place, the same pattern the
        // array and list puts below follow.
        if (value == null) {
            BlockTracer2.exit(55463);
            return this;
        }
        bundle.putSerializable(key, value);
        BlockTracer2.exit(55463);
        return this;
    }

    public BundleBuilder putParcelable(String key, Parcelable value) {
        BlockTracer2.enter(55464);
        if (value == null) {
            BlockTracer2.exit(55464);
            return this;
        }
        bundle.putParcelable(key, value);
        BlockTracer2.exit(55464);
        return this;
    }

    public BundleBuilder putStringArray(String key, String[] value) {
        BlockTracer2.enter(55465);
        if (value == null) {
            BlockTracer2.exit(55465);
            return this;
        }
        bundle.putStringArray(key, value);
        BlockTracer2.exit(55465);
        return this;
    }

    public BundleBuilder putIntArray(String key, int[] value) {
        BlockTracer2.enter(55466);
        if (value == null) {
            BlockTracer2.exit(55466);
            return this;
        }
        bundle.putIntArray(key, value);
        BlockTracer2.exit(55466);
        return this;
    }

    public <T extends Parcelable> BundleBuilder putParcelableArrayList(String key, ArrayList<T> value) {
        BlockTracer2.enter(55467);
        if (value == null) {
            BlockTracer2.exit(55467);
            return this;
        }
        bundle.putParcelableArrayList(key, value);
        BlockTracer2.exit(55467);
        return this;
    }

    public BundleBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    /**
     * Puts a value of any type the route pages pass (boolean, int, long, string, Parcelable or
     * Serializable); null is skipped like in the typed puts.
     */
    public BundleBuilder put(String key, Object value) {
        // Order matters: String is tested before Parcelable and Serializable, and Parcelable
        // before Serializable, so an object implementing both is stored as Parcelable. Boxed types
        // outside this chain, such as a Float, are Serializable and land in putSerializable. A
        // null value matches no branch and writes nothing.
        if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
        return this;
    }

    /** put(key, value), under the name the navigation intents use. */
    public BundleBuilder putExtra(String key, Object value) {
        return put(key, value);
    }
}
