/*
 * Wraps the system clipboard in a lazily created, process-wide instance that writes, clears and
 * reads plain text and labels. Text is read either directly through getPrimaryText or, via
 * readClipboard, through a callback that gets an empty string instead of null when nothing usable
 * is there. On Android Q and later the read is posted to the given activity's decor view, and a
 * lifecycle listener cancels it if that activity is destroyed first. release clears the clipboard
 * and drops the shared instance, so the next getInstance call builds a fresh one.
 */
package com.dorvinia.squeak.common.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import java.lang.ref.WeakReference;

/**
 * 剪切板相关
 */
public class ClipboardHelper {
    public static final String TAG = "ClipboardHelper";
    /**
     * The field is volatile so that the double-checked lock in getInstance hands a fully
     * constructed object to other threads.
     */
    private static volatile ClipboardHelper INSTANCE;

    private ClipboardHelper(Context context) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardHelper getInstance() {
        BlockTracer2.enter(55189);
        if (INSTANCE == null) {
            synchronized (ClipboardHelper.class) {
                if (INSTANCE == null) {
                    // The instance is built from the application context, so the shared singleton
                    // never holds an activity.
                    INSTANCE = new ClipboardHelper(ApplicationContext.getContext());
                }
            }
        }
        ClipboardHelper instance = INSTANCE;
        BlockTracer2.exit(55189);
        return instance;
    }

    /**
     * release sets this field to null, and after that this object must not be used; getInstance
     * then returns a new helper.
     */
    public ClipboardManager clipboardManager;


    public void clear() {
        BlockTracer2.enter(55195);
        // The clip is overwritten with a single space rather than removed, so hasClip still
        // reports true afterwards.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, " "));
        BlockTracer2.exit(55195);
    }

    public void copy(String text) {
        BlockTracer2.enter(55194);
        copyWithLabel(null, text);
        BlockTracer2.exit(55194);
    }

    public void copyWithLabel(String label, String text) {
        BlockTracer2.enter(55193);
        final ClipData clipData = ClipData.newPlainText(label, text);
        clipboardManager.setPrimaryClip(clipData);
        BlockTracer2.exit(55193);
    }

    public boolean hasClip() {
        BlockTracer2.enter(55190);
        boolean hasPrimaryClip = clipboardManager.hasPrimaryClip();
        BlockTracer2.exit(55190);
        return hasPrimaryClip;
    }

    public String getPrimaryText() {
        BlockTracer2.enter(55191);
        if (!hasClip()) {
            // Each early return calls exit with the same ID that was passed to enter, and that
            // pairing is kept on every path in this class.
            BlockTracer2.exit(55191);
            return null;
        }
        // Any exception during the read is swallowed and turns into null, including an index error
        // on a clip with no items.
        try {
            ClipData clip = clipboardManager.getPrimaryClip();
            // Only clips whose description includes text/plain are read, and only their first
            // item; any other clip returns null.
            if (clip != null
                    && clipboardManager.getPrimaryClipDescription() != null
                    && clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clip.getItemAt(0);
                if (item != null) {
                    CharSequence cs = item.getText();
                    if (cs != null) {
                        String text = cs.toString();
                        BlockTracer2.exit(55191);
                        return text;
                    }
                }
            }
        } catch (Exception e) {
        }
        BlockTracer2.exit(55191);
        return null;
    }

    public String getPrimaryLabel() {
        BlockTracer2.enter(55192);
        if (!hasClip()) {
            BlockTracer2.exit(55192);
            return null;
        }
        final ClipData clip = clipboardManager.getPrimaryClip();
        // Unlike getPrimaryText, this has no try block and no MIME check, so the label of any kind
        // of clip is returned.
        if (clip != null && clip.getDescription() != null && clip.getDescription().getLabel() != null) {
            String label = clip.getDescription().getLabel().toString();
            BlockTracer2.exit(55192);
            return label;
        }
        BlockTracer2.exit(55192);
        return null;
    }


    //android 10 已经在后台获取不到剪切板内容
    public void readClipboard(@NonNull WeakReference<Activity> weakReference, Function function) {
        BlockTracer2.enter(55197);
        // From Q on, the read waits until the activity's decor view runs the posted task. Below Q
        // it happens at once, and a null result is turned into an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getInstance().readClipboardWhenAttached(weakReference, function);
        } else {
            String clipboardText = getInstance().getPrimaryText();
            if (clipboardText == null) {
                function.invoke("");
            } else {
                function.invoke(clipboardText);
            }
        }
        BlockTracer2.exit(55197);
    }

    public void readClipboardWhenAttached(@NonNull WeakReference<Activity> weakReference, Function function) {
        BlockTracer2.enter(55196);
        // If the activity has already been collected, the method returns without invoking the
        // callback at all.
        if (weakReference.get() == null) {
            BlockTracer2.exit(55196);
            return;
        }
        Runnable runnableReadClipboard = new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(62005);
                // The manager is fetched from the application each time instead of from the field,
                // so the task still works after release has nulled it.
                ClipboardManager clipboardManager = (ClipboardManager) ApplicationContext.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
                    function.invoke("");
                } else {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    if (clipData == null || clipData.getItemCount() < 1) {
                        function.invoke("");
                    } else {
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item == null) {
                            function.invoke("");
                        } else {
                            CharSequence charSequence = item.getText();
                            // TextUtils.isEmpty covers both null and zero-length text, so either
                            // one reaches the callback as an empty string.
                            if (TextUtils.isEmpty(charSequence)) {
                                function.invoke("");
                            } else {
                                function.invoke(charSequence.toString());
                            }
                        }
                    }
                }
                BlockTracer2.exit(62005);
            }
        };
        // A new listener is registered on every call. It unregisters itself when an activity is
        // destroyed while the target is that activity or has already been collected.
        ApplicationContext.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                BlockTracer2.enter(59100);
                // The pending read is removed before it runs, so the callback does not fire after
                // the target activity is destroyed.
                activity.getWindow().getDecorView().removeCallbacks(runnableReadClipboard);
                Activity target = weakReference.get();
                if (target == null || target == activity) {
                    ApplicationContext.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
                BlockTracer2.exit(59100);
            }
        });
        // View.post defers the read until the view's message queue processes it, and if the view
        // is not attached yet the task waits in the view's run queue until it is.
        weakReference.get().getWindow().getDecorView().post(runnableReadClipboard);
        BlockTracer2.exit(55196);
    }

    public interface Function {
        void invoke(String string);
    }

    public void release() {
        BlockTracer2.enter(55198);
        clear();
        // With INSTANCE cleared, the next getInstance call constructs a new helper.
        INSTANCE = null;
        clipboardManager = null;
        BlockTracer2.exit(55198);
    }
}
