package com.dorvinia.squeak.models;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {

    private GlideHelper() {
    }

    /**
     * Returns a directory with a default name in the private cache directory of the
     * application to use to store retrieved media and thumbnails.
     *
     * @param context A context.
     * @see #getNamedPhotoCacheDir(android.content.Context, String)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Returns a directory with the given name in the private cache directory of the
     * application to use to store retrieved media and thumbnails.
     *
     * @param context A context.
     * @param name    The name of the subdirectory in which to store the cache.
     *                If we're unable to create the cache dir, return NULL.
     * @see #getPhotoCacheDir(android.content.Context)
     */
    @Nullable
    public static File getNamedPhotoCacheDir(@NonNull Context context, @NonNull String name) {
        return Glide.getPhotoCacheDir(context, name);
    }

    @NonNull
    public static Glide getApplicationRequestManager(@NonNull Context context) {
        // Despite the method name, this returns the Glide singleton, not a request manager.
        return Glide.get(context);
    }

    /**
     * Init Glide Instance.
     *
     * @param context application context
     * @param builder build for glide
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Must run before the first Glide.get or with call, since it configures the singleton
        // those calls create.
        Glide.init(context, builder);
    }

    /**
     * for test usage
     *
     * @param glide Glide instance
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlideInstance(Glide glide) {
        // Replaces the singleton wholesale, skipping the builder configuration, so it is kept for
        // tests.
        Glide.init(glide);
    }

    /**
     * for test usage
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Clears the singleton so the next test can call initGlide again; any request managers
        // obtained earlier should not be reused afterwards.
        Glide.tearDown();
    }

    @NonNull
    public static ImageRequestManager getActivityRequestManager(@NonNull Activity activity) {
        // The cast holds only if Glide's generated request manager factory produces
        // ImageRequestManager; otherwise it throws ClassCastException at this call.
        return (ImageRequestManager) Glide.with(activity);
    }

    @Deprecated
    @NonNull
    public static ImageRequestManager getFragmentRequestManager(@NonNull Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static ImageRequestManager getContextRequestManager(@NonNull Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

    @NonNull
    public static ImageRequestManager getViewRequestManager(@NonNull View view) {
        // Glide ties these requests to the view's fragment or activity lifecycle when one can be
        // found.
        return (ImageRequestManager) Glide.with(view);
    }

    @NonNull
    public static ImageRequestManager getSupportFragmentRequestManager(@NonNull androidx.fragment.app.Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    /**
     * Gets the ImageRequestManager from a FragmentActivity.
     *
     * @param activity context.
     */
    @NonNull
    public static ImageRequestManager getFragmentActivityRequestManager(@NonNull FragmentActivity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }
}
