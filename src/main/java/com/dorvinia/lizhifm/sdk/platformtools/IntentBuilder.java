/*
 * Wraps one android.content.Intent and fills it through chained with* calls, each of which changes
 * the wrapped Intent and returns the same builder. build hands back that same Intent instance
 * rather than a copy, so with* calls made after build still change it. bundleToString is a
 * separate static helper that renders a Bundle as comma-separated key=value text.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.Serializable;

/**
 * Intent builder
 *
 */
public class IntentBuilder {
    private final Intent intent;

    /**
     * 转成String
     */
    public static String bundleToString(Bundle bundle) {
        BlockTracer2.enter(9709);
        // Pairs follow Bundle.keySet order: {a:"1", b:"2"} gives "a=1,b=2". Values are read with
        // getString, so non-String values print as "null".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(bundle.getString(key));
            sb.append(",");
        }

        String tmp = sb.toString();
        // Drops the trailing comma; an empty bundle gives "".
        if (tmp.length() > 0) {
            tmp = tmp.substring(0, tmp.length() - 1);
        }

        BlockTracer2.exit(9709);
        return tmp;
    }

    /**
     * Constructor
     */
    public IntentBuilder() {
        this.intent = new Intent();
    }

    /*
     * Constructor
     */
    public IntentBuilder(Context packageContext, Class<?> clazz) {
        this.intent = new Intent(packageContext, clazz);
    }

    /*
     * Constructor
     */
    public IntentBuilder(String action, Uri uri) {
        this.intent = new Intent(action, uri);
    }

    /*
     * Constructor
     */
    public IntentBuilder(String action) {
        this.intent = new Intent(action);
    }

    /*
     * build
     */
    public Intent build() {
        // Returns the live Intent, not a copy.
        return this.intent;
    }

    /*
     * Add category
     */
    public IntentBuilder withCategory(final String category) {
        BlockTracer2.enter(9712);
        // Categories accumulate; repeated calls add more rather than replace.
        intent.addCategory(category);
        BlockTracer2.exit(9712);
        return this;
    }

    /*
     * Add Data
     */
    public IntentBuilder withData(final Uri uri) {
        BlockTracer2.enter(9715);
        intent.setData(uri);
        BlockTracer2.exit(9715);
        return this;
    }

    /*
     * Add flag
     */
    public IntentBuilder withFlag(final int flags) {
        BlockTracer2.enter(9718);
        // Flags are ORed into the existing flags, never cleared.
        intent.addFlags(flags);
        BlockTracer2.exit(9718);
        return this;
    }

    /*
     * Add Extra
     */
    public IntentBuilder withExtra(final String name, final Parcelable value) {
        BlockTracer2.enter(9721);
        // Each withExtra overload maps to the matching Intent.putExtra overload; an existing extra
        // with the same name is overwritten.
        intent.putExtra(name, value);
        BlockTracer2.exit(9721);
        return this;
    }

    /*
     * Add Extra
     */
    public IntentBuilder withExtra(final String name, final String value) {
        BlockTracer2.enter(9724);
        intent.putExtra(name, value);
        BlockTracer2.exit(9724);
        return this;
    }

    /*
     * Add Extra
     */
    public IntentBuilder withExtra(final String name, final String[] value) {
        BlockTracer2.enter(9727);
        intent.putExtra(name, value);
        BlockTracer2.exit(9727);
        return this;
    }

    /*
     * Add Extra
     */
    public IntentBuilder withExtra(final String name, final int value) {
        BlockTracer2.enter(9732);
        intent.putExtra(name, value);
        BlockTracer2.exit(9732);
        return this;
    }

    /*
     * Add Extra
     */
    public IntentBuilder withExtra(final String name, final long value) {
        BlockTracer2.enter(9736);
        intent.putExtra(name, value);
        BlockTracer2.exit(9736);
        return this;
    }

    /*
     * Add Extra
     */
    public IntentBuilder withExtra(final String name, final boolean value) {
        BlockTracer2.enter(9738);
        intent.putExtra(name, value);
        BlockTracer2.exit(9738);
        return this;
    }

    /*
     * Add Extra
     */
    public IntentBuilder withExtra(final String name, final Serializable value) {
        BlockTracer2.enter(9739);
        intent.putExtra(name, value);
        BlockTracer2.exit(9739);
        return this;
    }
}
