/*
 * Wraps an existing Intent so that reading or writing its extras does not pass on a Throwable
 * thrown by the platform Intent method it overrides. Each override calls the superclass method
 * inside a try block that catches Throwable. Getters that return objects or arrays fall back to
 * null, getters that take a default fall back to that default, and put methods fall back to
 * returning this intent so call chains keep working. Every override calls BlockTracer2.start with
 * a method-specific number before the work and BlockTracer2.end with the same number on each exit
 * path. The class holds no state of its own; everything lives in the Intent superclass.
 */
package com.zentezo.component.basetool.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declares no fields, so a SafeIntent can be passed wherever an Intent is expected. On success
 * each override returns exactly what the superclass returned; only the path taken when the
 * superclass throws differs.
 */
public class SafeIntent extends Intent {

    /**
     * Uses Intent's copy constructor, so the caller's intent o is the source of the contents.
     * Reads through this object get the protection below, while reads made directly on o do not.
     */
    public SafeIntent(Intent o) {
        super(o);
    }

    @Override
    public boolean[] getBooleanArrayExtra(String name) {
        // start(n) must be matched by exactly one end(n) with the same n. In this style both the
        // success branch and the catch branch call end before their own return, so a new return
        // added inside the try needs its own end call.
        BlockTracer2.start(33283);
        try {
            // Intent getters can throw while the extras are being unparcelled, for example when a
            // stored value's class cannot be loaded. Catching Throwable covers those runtime
            // exceptions and errors alike.
            boolean[] value = super.getBooleanArrayExtra(name);
            BlockTracer2.end(33283);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33283);
            // A failed read returns null, the same result as a missing key, so callers cannot tell
            // the two cases apart and must null-check either way.
            return null;
        }
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        BlockTracer2.start(33257);
        try {
            // Reassigning the parameter means that if the superclass throws before the assignment,
            // the caller's default is returned. Example: getBooleanExtra("flag", true) gives true
            // when the key is missing, true when reading fails, and the stored value otherwise.
            defaultValue = super.getBooleanExtra(name, defaultValue);
        } catch (Throwable e) {
        }
        // This method uses the second style: the catch is empty and a single end call after the
        // try/catch covers both paths, so only one end call needs maintaining.
        BlockTracer2.end(33257);
        return defaultValue;
    }

    @Override
    public Bundle getBundleExtra(String name) {
        BlockTracer2.start(33337);
        try {
            // A nested Bundle returned here is not wrapped, so reads made on it later get no
            // protection from this class.
            Bundle value = super.getBundleExtra(name);
            BlockTracer2.end(33337);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33337);
            return null;
        }
    }

    @Override
    public byte[] getByteArrayExtra(String name) {
        BlockTracer2.start(33284);
        try {
            byte[] value = super.getByteArrayExtra(name);
            BlockTracer2.end(33284);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33284);
            return null;
        }
    }

    @Override
    public byte getByteExtra(String name, byte defaultValue) {
        BlockTracer2.start(33258);
        try {
            // Same default pattern as the boolean getter. getByteExtra("b", (byte) 0) returns 0
            // both when "b" is absent and when unparcelling throws.
            defaultValue = super.getByteExtra(name, defaultValue);
        } catch (Throwable e) {
        }
        BlockTracer2.end(33258);
        return defaultValue;
    }

    @Override
    public char[] getCharArrayExtra(String name) {
        BlockTracer2.start(33286);
        try {
            char[] value = super.getCharArrayExtra(name);
            BlockTracer2.end(33286);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33286);
            return null;
        }
    }

    @Override
    public char getCharExtra(String name, char defaultValue) {
        BlockTracer2.start(33260);
        try {
            // A failed read yields the caller's char default unchanged, for example '\0' if that
            // is what was passed.
            defaultValue = super.getCharExtra(name, defaultValue);
        } catch (Throwable e) {
        }
        BlockTracer2.end(33260);
        return defaultValue;
    }

    @Override
    public CharSequence getCharSequenceExtra(String name) {
        BlockTracer2.start(33271);
        // Starting from null lets one end call and one return serve both outcomes, because a
        // throwing superclass call leaves value untouched.
        CharSequence value = null;
        try {
            value = super.getCharSequenceExtra(name);
        } catch (Throwable e) {
        }
        // Reached on both paths, so start(33271) is always closed once before the method returns.
        BlockTracer2.end(33271);
        return value;
    }

    @Override
    public double[] getDoubleArrayExtra(String name) {
        BlockTracer2.start(33290);
        try {
            double[] value = super.getDoubleArrayExtra(name);
            BlockTracer2.end(33290);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33290);
            return null;
        }
    }

    @Override
    public double getDoubleExtra(String name, double defaultValue) {
        BlockTracer2.start(33267);
        try {
            // If the stored double is 2.5 the result is 2.5. If reading throws,
            // getDoubleExtra("d", -1.0) yields -1.0.
            defaultValue = super.getDoubleExtra(name, defaultValue);
        } catch (Throwable e) {
        }
        BlockTracer2.end(33267);
        return defaultValue;
    }

    @Override
    public float[] getFloatArrayExtra(String name) {
        BlockTracer2.start(33289);
        try {
            float[] value = super.getFloatArrayExtra(name);
            BlockTracer2.end(33289);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33289);
            return null;
        }
    }

    @Override
    public float getFloatExtra(String name, float defaultValue) {
        BlockTracer2.start(33265);
        try {
            // A read failure returns the float default as given, so a caller that needs to detect
            // failure should pass a sentinel it never stores, such as Float.NaN.
            defaultValue = super.getFloatExtra(name, defaultValue);
        } catch (Throwable e) {
        }
        BlockTracer2.end(33265);
        return defaultValue;
    }

    @Override
    public int[] getIntArrayExtra(String name) {
        BlockTracer2.start(33287);
        try {
            // Returns the superclass's array reference as is; null means the key was missing, held
            // another type, or the read failed.
            int[] value = super.getIntArrayExtra(name);
            BlockTracer2.end(33287);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33287);
            return null;
        }
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        BlockTracer2.start(33261);
        try {
            // Example: with extras {count=5}, getIntExtra("count", -1) returns 5. With the key
            // absent, or with extras that throw while unparcelling, it returns -1.
            defaultValue = super.getIntExtra(name, defaultValue);
        } catch (Throwable e) {
        }
        BlockTracer2.end(33261);
        return defaultValue;
    }

    @Override
    public ArrayList<Integer> getIntegerArrayListExtra(String name) {
        BlockTracer2.start(33280);
        try {
            // The list comes straight from the superclass; a failure gives null, not an empty
            // list.
            ArrayList<Integer> value = super.getIntegerArrayListExtra(name);
            BlockTracer2.end(33280);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33280);
            return null;
        }
    }

    @Override
    public long[] getLongArrayExtra(String name) {
        BlockTracer2.start(33288);
        try {
            long[] value = super.getLongArrayExtra(name);
            BlockTracer2.end(33288);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33288);
            return null;
        }
    }

    @Override
    public long getLongExtra(String name, long defaultValue) {
        BlockTracer2.start(33263);
        try {
            // Same rule as the other primitives: the long default is returned whenever the
            // superclass call does not complete.
            defaultValue = super.getLongExtra(name, defaultValue);
        } catch (Throwable e) {
        }
        BlockTracer2.end(33263);
        return defaultValue;
    }

    @Override
    public Parcelable[] getParcelableArrayExtra(String name) {
        BlockTracer2.start(33276);
        try {
            // Unparcelling Parcelable elements needs their classes to be loadable, so this is one
            // of the getters most likely to reach the catch.
            Parcelable[] value = super.getParcelableArrayExtra(name);
            BlockTracer2.end(33276);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33276);
            return null;
        }
    }

    @Override
    public <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(String name) {
        BlockTracer2.start(33277);
        try {
            // T is erased inside this method, so the cast to the caller's element type happens at
            // the call site, outside this try. A ClassCastException from a mismatched type is
            // therefore not caught here.
            ArrayList<T> value = super.getParcelableArrayListExtra(name);
            BlockTracer2.end(33277);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33277);
            return null;
        }
    }

    @Override
    public <T extends Parcelable> T getParcelableExtra(String name) {
        BlockTracer2.start(33273);
        try {
            // As with the list variant, the unchecked cast to T happens where the caller assigns
            // the result, so only failures inside the superclass call are absorbed and turned into
            // null.
            T value = super.getParcelableExtra(name);
            BlockTracer2.end(33273);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33273);
            return null;
        }
    }

    @Override
    public Serializable getSerializableExtra(String name) {
        BlockTracer2.start(33278);
        try {
            // Deserializing a stored Serializable can throw when its class is missing or
            // incompatible; that failure returns null instead of propagating.
            Serializable value = super.getSerializableExtra(name);
            BlockTracer2.end(33278);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33278);
            return null;
        }
    }

    @Override
    public short[] getShortArrayExtra(String name) {
        BlockTracer2.start(33285);
        try {
            short[] value = super.getShortArrayExtra(name);
            BlockTracer2.end(33285);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33285);
            return null;
        }
    }

    @Override
    public short getShortExtra(String name, short defaultValue) {
        BlockTracer2.start(33259);
        try {
            // The short default survives a throwing superclass call because the assignment never
            // happens.
            defaultValue = super.getShortExtra(name, defaultValue);
        } catch (Throwable e) {
        }
        BlockTracer2.end(33259);
        return defaultValue;
    }

    @Override
    public String[] getStringArrayExtra(String name) {
        BlockTracer2.start(33291);
        try {
            // A missing key, a value stored under another type, or a read failure all give null.
            String[] value = super.getStringArrayExtra(name);
            BlockTracer2.end(33291);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33291);
            return null;
        }
    }

    @Override
    public ArrayList<String> getStringArrayListExtra(String name) {
        BlockTracer2.start(33282);
        try {
            // Null on failure; the caller receives the superclass's list reference unchanged on
            // success.
            ArrayList<String> value = super.getStringArrayListExtra(name);
            BlockTracer2.end(33282);
            return value;
        } catch (Throwable e) {
            BlockTracer2.end(33282);
            return null;
        }
    }

    @Override
    public String getStringExtra(String name) {
        BlockTracer2.start(33269);
        // Uses the same null-initialised style as getCharSequenceExtra, with one end call after
        // the try/catch.
        String value = null;
        try {
            value = super.getStringExtra(name);
        } catch (Throwable e) {
        }
        BlockTracer2.end(33269);
        return value;
    }

    @Override
    public Intent putExtra(String name, boolean value) {
        BlockTracer2.start(33292);
        try {
            // Intent's put methods return the intent itself, so both paths return this object and
            // chaining such as putExtra(a, x).putExtra(b, y) works the same whether or not a step
            // failed.
            Intent result = super.putExtra(name, value);
            BlockTracer2.end(33292);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33292);
            // A swallowed failure gives the caller no sign that the value was not stored; a later
            // get returns the default or null.
            return this;
        }
    }

    @Override
    public Intent putExtras(Bundle bundle) {
        BlockTracer2.start(33336);
        try {
            // The whole bundle is merged in one superclass call, so a failure skips the merge as a
            // single step rather than key by key here.
            Intent value = super.putExtras(bundle);
            BlockTracer2.end(33336);
            return value;
        } catch (Throwable e) {
        }
        // Shared end call for the failure path; the success path already ended and returned inside
        // the try.
        BlockTracer2.end(33336);
        return this;
    }

    @Override
    public Intent putIntegerArrayListExtra(String name, ArrayList<Integer> value) {
        BlockTracer2.start(33320);

        try {
            // A null list is passed to the superclass unchanged; any exception it raises is
            // absorbed and this is returned.
            Intent result = super.putIntegerArrayListExtra(name, value);
            BlockTracer2.end(33320);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33320);
            return this;
        }
    }

    @Override
    public Intent putParcelableArrayListExtra(String name, ArrayList<? extends Parcelable> value) {
        BlockTracer2.start(33319);
        try {
            // Stores the list of Parcelables under name; a failure leaves the caller chaining on
            // this intent.
            Intent result = super.putParcelableArrayListExtra(name, value);
            BlockTracer2.end(33319);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33319);
            return this;
        }
    }

    @Override
    public Intent putStringArrayListExtra(String name, ArrayList<String> value) {
        BlockTracer2.start(33322);
        try {
            Intent result = super.putStringArrayListExtra(name, value);
            BlockTracer2.end(33322);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33322);
            return this;
        }
    }

    @Override
    public Intent putExtra(String name, byte value) {
        BlockTracer2.start(33294);
        try {
            // Same start/end pairing with its own number; only the boxed value type differs from
            // the other scalar put methods.
            Intent result = super.putExtra(name, value);
            BlockTracer2.end(33294);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33294);
            return this;
        }
    }

    @Override
    public Intent putExtra(String name, char value) {
        BlockTracer2.start(33296);
        try {
            Intent result = super.putExtra(name, value);
            BlockTracer2.end(33296);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33296);
            return this;
        }
    }

    @Override
    public Intent putExtra(String name, short value) {
        BlockTracer2.start(33297);
        try {
            Intent result = super.putExtra(name, value);
            BlockTracer2.end(33297);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33297);
            return this;
        }
    }

    @Override
    public Intent putExtra(String name, int value) {
        BlockTracer2.start(33299);
        try {
            Intent result = super.putExtra(name, value);
            BlockTracer2.end(33299);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33299);
            // On failure the int is not stored, so a later getIntExtra on name returns the
            // caller's default.
            return this;
        }
    }

    @Override
    public Intent putExtra(String name, long value) {
        BlockTracer2.start(33300);
        try {
            Intent result = super.putExtra(name, value);
            BlockTracer2.end(33300);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33300);
            return this;
        }
    }

    @Override
    public Intent putExtra(String name, float value) {
        BlockTracer2.start(33302);

        try {
            Intent result = super.putExtra(name, value);
            BlockTracer2.end(33302);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33302);
            return this;
        }
    }

    @Override
    public Intent putExtra(String name, double value) {
        BlockTracer2.start(33306);
        try {
            Intent result = super.putExtra(name, value);
            BlockTracer2.end(33306);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33306);
            return this;
        }
    }

    @Override
    public Intent putExtra(String name, String value) {
        BlockTracer2.start(33309);
        try {
            // Holds a String under name; the CharSequence overload below is a separate override
            // with its own tracer number.
            Intent result = super.putExtra(name, value);
            BlockTracer2.end(33309);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33309);
            return this;
        }
    }

    @Override
    public Intent putExtra(String name, CharSequence value) {
        BlockTracer2.start(33312);
        try {
            Intent result = super.putExtra(name, value);
            BlockTracer2.end(33312);
            return result;
        } catch (Throwable e) {
            BlockTracer2.end(33312);
            return this;
        }
    }

    @Override
    public Intent putExtra(String name, Parcelable parcelable) {
        BlockTracer2.start(33316);
        try {
            // Failure here falls through to the shared end call after the catch and returns this.
            Intent value = super.putExtra(name, parcelable);
            BlockTracer2.end(33316);
            return value;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33316);
        return this;
    }

    @Override
    public Intent putExtra(String name, Parcelable[] parcelables) {
        BlockTracer2.start(33318);
        try {
            // The array overload is chosen by static type, so passing a Parcelable[] reaches this
            // method rather than the single-Parcelable one.
            Intent result = super.putExtra(name, parcelables);
            BlockTracer2.end(33318);
            return result;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33318);
        return this;
    }

    @Override
    public Intent putExtra(String name, Serializable serializable) {
        BlockTracer2.start(33324);
        try {
            // Any Throwable from storing the Serializable is absorbed, and the caller still
            // receives this intent.
            Intent value = super.putExtra(name, serializable);
            BlockTracer2.end(33324);
            return value;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33324);
        return this;
    }

    @Override
    public Intent putExtra(String name, boolean[] values) {
        BlockTracer2.start(33326);
        try {
            // The array put methods that follow all use the second style, ending after the catch
            // block when the superclass throws.
            Intent result = super.putExtra(name, values);
            BlockTracer2.end(33326);
            return result;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33326);
        return this;
    }

    @Override
    public Intent putExtra(String name, byte[] values) {
        BlockTracer2.start(33327);
        try {
            Intent result = super.putExtra(name, values);
            BlockTracer2.end(33327);
            return result;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33327);
        return this;
    }

    @Override
    public Intent putExtra(String name, short[] values) {
        BlockTracer2.start(33328);
        try {
            Intent result = super.putExtra(name, values);
            BlockTracer2.end(33328);
            return result;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33328);
        return this;
    }

    @Override
    public Intent putExtra(String name, char[] values) {
        BlockTracer2.start(33329);
        try {
            Intent result = super.putExtra(name, values);
            BlockTracer2.end(33329);
            return result;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33329);
        return this;
    }

    @Override
    public Intent putExtra(String name, int[] values) {
        BlockTracer2.start(33330);
        try {
            // The array reference is handed to the superclass; later changes the caller makes to
            // the array are not checked by this class.
            Intent result = super.putExtra(name, values);
            BlockTracer2.end(33330);
            return result;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33330);
        return this;
    }

    @Override
    public Intent putExtra(String name, long[] values) {
        BlockTracer2.start(33331);
        try {
            Intent result = super.putExtra(name, values);
            BlockTracer2.end(33331);
            return result;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33331);
        return this;
    }

    @Override
    public Intent putExtra(String name, float[] values) {
        BlockTracer2.start(33332);
        try {
            Intent result = super.putExtra(name, values);
            BlockTracer2.end(33332);
            return result;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33332);
        return this;
    }

    @Override
    public Intent putExtra(String name, double[] values) {
        BlockTracer2.start(33333);
        try {
            // If the store throws, end(33333) runs once below the catch and this is returned.
            Intent result = super.putExtra(name, values);
            BlockTracer2.end(33333);
            return result;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33333);
        return this;
    }

    @Override
    public Intent putExtra(String name, String[] values) {
        BlockTracer2.start(33334);
        try {
            Intent result = super.putExtra(name, values);
            BlockTracer2.end(33334);
            return result;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33334);
        return this;
    }

    @Override
    public Intent putExtra(String name, Bundle bundle) {
        BlockTracer2.start(33335);
        try {
            // Stores a Bundle under a key, unlike putExtras, which merges a bundle's entries into
            // this intent's extras.
            Intent result = super.putExtra(name, bundle);
            BlockTracer2.end(33335);
            return result;
        } catch (Throwable e) {
        }
        BlockTracer2.end(33335);
        // Returning this keeps chaining intact even though the nested bundle may not have been
        // stored.
        return this;
    }
}
