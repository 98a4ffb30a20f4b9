/*
 * Fluent builder over a single Bundle: each put stores a value and returns this so calls chain,
 * and build hands back the accumulated Bundle.
 */
package com.dorvinia.squeak.base.base.router.config;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FitBundle {

    private Bundle bundle;

    public FitBundle() {
        bundle = new Bundle();
    }

    public FitBundle put(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public FitBundle put(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public FitBundle put(String key, String value) {
        // Null or empty strings are skipped, so put("title", "") leaves no "title" key and the
        // reader sees its default; the other object overloads skip only null.
        if (!TextUtils.isEmpty(value)) bundle.putString(key, value);
        return this;
    }

    public FitBundle put(String key, Serializable value) {
        if (value != null) bundle.putSerializable(key, value);
        return this;
    }

    public FitBundle put(String key, Parcelable value) {
        if (value != null) bundle.putParcelable(key, value);
        return this;
    }

    public FitBundle put(String key, String[] arrays) {
        if (arrays != null) bundle.putStringArray(key, arrays);
        return this;
    }

    public FitBundle put(String key, int[] arrays) {
        if (arrays != null) bundle.putIntArray(key, arrays);
        return this;
    }

    public <T extends Parcelable> FitBundle put(String key, ArrayList<T> value) {
        if (value != null) bundle.putParcelableArrayList(key, value);
        return this;
    }

    /**
     * Returns the same Bundle rather than a copy, so puts made after build still show up in it.
     */
    public Bundle build() {
        return bundle;
    }

}
