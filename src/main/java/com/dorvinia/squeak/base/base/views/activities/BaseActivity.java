/*
 * Base activity that mirrors each framework lifecycle step into three channels: an RxJava
 * BehaviorSubject for RxLifecycle binding, a LifecycleObservable fed with numeric states, and a
 * list of registered ActivityLifecycleCallbacks. onCreate may also force a Chinese locale. It
 * registers the activity with ActivityTaskManager, restores saved state and subscribes to a
 * login_out bus event that finishes the screen. onDestroy dismisses tracked dialogs, hands back
 * the top-tips and mini-room configs, and removes any match overlay. Many of the other members are
 * thin helpers that build dialogs through CommonDialog wrapped in DialogWrapper, show toasts,
 * manage the soft keyboard and inject a match-invite overlay into the content FrameLayout.
 * Subclasses customise behaviour mainly by overriding generateRoomMiniConfig and
 * generateTopTipsConfig, which onResume reads.
 */
package com.dorvinia.squeak.base.base.views.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.LayoutInflaterCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.lizhifm.sdk.platformtools.model.LifecycleObservable;
import com.dorvinia.squeak.base.R;
import com.dorvinia.squeak.base.activity.ActivityTaskManager;
import com.dorvinia.squeak.base.activity.state.StateHolder;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.base.base.models.ActivityResult;
import com.dorvinia.squeak.base.base.models.RoomMiniConfig;
import com.dorvinia.squeak.base.base.models.ShareViewModel;
import com.dorvinia.squeak.base.base.models.TopTipsConfig;
import com.dorvinia.squeak.base.base.utils.ActivityStateUtils;
import com.dorvinia.squeak.base.base.utils.ClubRoomMiniManager;
import com.dorvinia.squeak.base.base.utils.DeviceStatus.DeviceUtils;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.base.base.utils.TopTipsManager;
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog;
import com.dorvinia.squeak.base.base.views.dialogs.DialogWrapper;
import com.dorvinia.squeak.base.base.views.viewmodel.BaseActivityResultViewModel;
import com.dorvinia.squeak.base.tracking.TrackScreenInfoFiller;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ILifecycleListener<ActivityEvent> and ScreenAutoTracker. The overriding Rx and
 * observable accessors below read the two lifecycle fields, and the screen URL and properties
 * methods feed the tracker.
 */
public class BaseActivity extends HeartBeatTrackerActivity implements ILifecycleListener<ActivityEvent>, ScreenAutoTracker {
    /**
     * The single shared progress dialog. showProgressDialog reuses it while it is showing, and
     * dismissProgressDialog sets it back to null so the next show builds a fresh one.
     */
    protected DialogWrapper progressDialog;

    /**
     * Dialogs registered through addDialog. onDestroy dismisses every non-null entry still in the
     * list, and removeDialog takes an entry out so it is left alone.
     */
    private LinkedList<Dialog> dialogs = new LinkedList<>();
    /**
     * Read by removeMatchNotifyIfExist, which acts only while this is true. showMatchNotification
     * leaves it unchanged, so the flag must be set wherever the overlay should count as showing.
     */
    public boolean isShowingMatchView = false;
    /**
     * Created lazily on the first registration. It stays null if nothing registers, which
     * copyLifecycleCallbacks treats the same as an empty list.
     */
    private ArrayList<ActivityLifecycleCallbacks> lifecycleCallbacks;
    /**
     * Receives the numeric states 1 to 6 from the lifecycle overrides and is exposed through
     * getLifecycleObservable.
     */
    private LifecycleObservable lifecycleObservable = new LifecycleObservable();
    /**
     * Holds the latest ActivityEvent. As a BehaviorSubject it replays that event to each new
     * subscriber, which is how RxLifecycle learns where a late subscriber sits in the lifecycle.
     */
    private final io.reactivex.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    /**
     * Cached result of generateRoomMiniConfig. onResume passes it to ClubRoomMiniManager and
     * onDestroy hands it back through removeConfig.
     */
    private RoomMiniConfig miniConfig = null;
    /**
     * Cached result of generateTopTipsConfig. It is public, sent to TopTipsManager on each resume
     * and removed from it in onDestroy.
     */
    public TopTipsConfig mTopTipsConf = null;

    /**
     * Register Activity Lifecycle callbacks
     */
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        BlockTracer2.begin(45232);
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ArrayList<>();
        }
        // Duplicates are not filtered. Registering the same callback twice makes it run twice per
        // event, and one unregister call removes only the first matching entry.
        lifecycleCallbacks.add(callback);
        BlockTracer2.end(45232);
    }

    /**
     * Unregister Activity Lifecycle callbacks
     */
    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        BlockTracer2.begin(45233);
        // Does nothing when no callback was ever registered, because the list is still null.
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.remove(callback);
        }
        BlockTracer2.end(45233);
    }

    /**
     * Snapshots the callbacks so the dispatch loops iterate an array rather than the live list. A
     * callback that registers or unregisters during dispatch therefore cannot disturb the running
     * loop, and its change applies from the next event. Returns null both when no list exists and
     * when it is empty, so each dispatcher simply skips the loop.
     */
    private Object[] copyLifecycleCallbacks() {
        BlockTracer2.begin(45244);
        Object[] array = null;
        if (lifecycleCallbacks != null) {
            synchronized (lifecycleCallbacks) {
                if (lifecycleCallbacks.size() > 0) {
                    array = lifecycleCallbacks.toArray();
                }
            }
        }
        BlockTracer2.end(45244);
        return array;
    }

    /**
     * Each dispatch method below follows the same pattern: take a snapshot, then call one
     * interface method on every callback in registration order. Each is called from the matching
     * lifecycle override after super returns.
     */
    private void dispatchActivityCreated() {
        BlockTracer2.begin(45235);
        Object[] callbacks = copyLifecycleCallbacks();
        if (callbacks != null) {
            for (Object object : callbacks) {
                ((ActivityLifecycleCallbacks) object).onActivityCreated();
            }
        }
        BlockTracer2.end(45235);
    }

    private void dispatchActivityStarted() {
        BlockTracer2.begin(45236);
        Object[] callbacks = copyLifecycleCallbacks();
        if (callbacks != null) {
            for (Object object : callbacks) {
                ((ActivityLifecycleCallbacks) object).onActivityStarted();
            }
        }
        BlockTracer2.end(45236);
    }

    private void dispatchActivityResumed() {
        BlockTracer2.begin(45238);
        Object[] callbacks = copyLifecycleCallbacks();
        if (callbacks != null) {
            for (Object object : callbacks) {
                ((ActivityLifecycleCallbacks) object).onActivityResumed();
            }
        }
        BlockTracer2.end(45238);
    }

    private void dispatchActivityPaused() {
        BlockTracer2.begin(45239);
        Object[] callbacks = copyLifecycleCallbacks();
        if (callbacks != null) {
            for (Object object : callbacks) {
                ((ActivityLifecycleCallbacks) object).onActivityPaused();
            }
        }
        BlockTracer2.end(45239);
    }

    private void dispatchActivityStopped() {
        BlockTracer2.begin(45241);
        Object[] callbacks = copyLifecycleCallbacks();
        if (callbacks != null) {
            for (Object object : callbacks) {
                ((ActivityLifecycleCallbacks) object).onActivityStopped();
            }
        }
        BlockTracer2.end(45241);
    }

    /**
     * Runs after super.onSaveInstanceState has written the Bundle. The callbacks receive no
     * arguments, so they cannot add to that Bundle.
     */
    private void dispatchActivitySaveInstanceState() {
        BlockTracer2.begin(45242);
        Object[] callbacks = copyLifecycleCallbacks();
        if (callbacks != null) {
            for (Object object : callbacks) {
                ((ActivityLifecycleCallbacks) object).onActivitySaveInstanceState();
            }
        }
        BlockTracer2.end(45242);
    }

    private void dispatchActivityDestroyed() {
        BlockTracer2.begin(45243);
        Object[] callbacks = copyLifecycleCallbacks();
        if (callbacks != null) {
            for (Object object : callbacks) {
                ((ActivityLifecycleCallbacks) object).onActivityDestroyed();
            }
        }
        BlockTracer2.end(45243);
    }

    /**
     * Tracks a dialog so onDestroy dismisses it. The same dialog added twice is held twice, and
     * one removeDialog call removes only one entry.
     */
    public void addDialog(Dialog dialog) {
        BlockTracer2.begin(45222);
        dialogs.add(dialog);
        BlockTracer2.end(45222);
    }

    public void removeDialog(Dialog dialog) {
        BlockTracer2.begin(45224);
        dialogs.remove(dialog);
        BlockTracer2.end(45224);
    }

    /**
     * Always returns the application's Resources rather than the activity's own. Every getString
     * and resource lookup on this activity, and the locale change in onCreate, therefore go
     * through the app-wide configuration.
     */
    @Override
    public Resources getResources() {
        BlockTracer2.begin(45175);
        Resources resources = getApplicationContext().getResources();
        BlockTracer2.end(45175);
        return resources;
    }

    /**
     * Returns the stream of this activity's lifecycle events.
     */
    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        BlockTracer2.begin(45167);
        // hide() wraps the subject so callers can observe events but cannot cast back to it and
        // push their own.
        Observable<ActivityEvent> observable = lifecycleSubject.hide();
        BlockTracer2.end(45167);
        return observable;
    }

    /**
     * Binds a source until the given lifecycle event happens.
     */
    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        BlockTracer2.begin(45169);
        // The transformer completes the bound stream when the subject emits the given event. For
        // example, bindUntilEvent(PAUSE) applied in onCreate ends the stream at the first later
        // pause.
        LifecycleTransformer<T> transformer = RxLifecycle.bindUntilEvent(lifecycleSubject, event);
        BlockTracer2.end(45169);
        return transformer;
    }

    /**
     * Binds a source to the activity lifecycle.
     */
    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        BlockTracer2.begin(45170);
        // bindActivity picks the end event from the latest emitted one: CREATE ends at DESTROY,
        // START at STOP, RESUME at PAUSE, PAUSE at STOP and STOP at DESTROY. A stream bound during
        // onResume therefore ends at the next onPause.
        LifecycleTransformer<T> transformer = RxLifecycleAndroid.bindActivity(lifecycleSubject);
        BlockTracer2.end(45170);
        return transformer;
    }

    /**
     * Binds the given source until the {@link ActivityEvent#DESTROY}
     * event happens.
     */
    @Override
    public LifecycleTransformer<ActivityEvent> getLifecycleTransformer() {
        BlockTracer2.begin(45245);
        // Always ends at DESTROY whatever the current event is, unlike bindToLifecycle, which
        // chooses the end from the latest event.
        LifecycleTransformer<ActivityEvent> transformer = bindUntilEvent(ActivityEvent.DESTROY);
        BlockTracer2.end(45245);
        return transformer;
    }

    public void defaultEnd(BaseSceneWrapper.SceneException e) {
        BlockTracer2.begin(45227);
        // Unpacks a scene failure and reports it with the error shown. Every defaultEnd overload
        // ends in ToastUtils2.showNetErrorDetail.
        defaultEnd(e.errType, true, e.errCode, e.errMsg, e.scene);
        BlockTracer2.end(45227);
    }

    public void defaultEnd(int errType, int code, String msg, final QuasaFenSceneBase scene) {
        BlockTracer2.begin(45229);
        // Same as the next overload, with showError forced to true.
        defaultEnd(errType, true, code, msg, scene);
        BlockTracer2.end(45229);
    }

    public void defaultEnd(int errType, boolean showError, int code, String msg, final QuasaFenSceneBase scene) {
        BlockTracer2.begin(45230);
        ToastUtils2.showNetErrorDetail(this, showError, errType, code, msg, scene);
        BlockTracer2.end(45230);
    }

    /**
     * Builds the dialog but does not show it, so the caller must call show on the returned
     * wrapper. Like the showPosiNaviDialog helpers, it passes positiveStr with cancel as the first
     * label and action pair and negativeStr with positive as the second.
     */
    public DialogWrapper getPosiNaviDialog(String title, String message, String positiveStr, String negativeStr,
            Runnable positive, Runnable cancel) {
        BlockTracer2.begin(45202);
        DialogWrapper dialogWrapper = new DialogWrapper(this, CommonDialog
                .createDialogWithButtons(this, title, message, positiveStr, cancel, negativeStr, positive, null,
                        true));
        BlockTracer2.end(45202);
        return dialogWrapper;
    }

    public void showPosiNaviDialog(String title, String message, Runnable positive) {
        BlockTracer2.begin(45192);
        // Uses the platform cancel and ok strings. The first button gets no action, positive is
        // bound to the ok text, and the last argument makes the dialog cancelable.
        new DialogWrapper(this, CommonDialog.createDialogWithButtons(this, title, message, getString(android.R.string.cancel), null, getString(android.R.string.ok), positive, null, true)).show();
        BlockTracer2.end(45192);
    }

    public void showPosiNaviDialog(@StringRes int titleRes, @StringRes int messageRes, Runnable positive) {
        BlockTracer2.begin(45196);
        // getString resolves the ids against application resources here because of the
        // getResources override.
        showPosiNaviDialog(getString(titleRes), getString(messageRes), positive);
        BlockTracer2.end(45196);
    }

    public void showPosiNaviDialog(@StringRes int titleRes, @StringRes int messageRes, @StringRes int positiveRes,
            @StringRes int negativeRes, Runnable positiveListener) {
        BlockTracer2.begin(45197);
        // Delegates to the four-string overload that uses createTwoButtonDialog. The shown wrapper
        // it returns is dropped here.
        showPosiNaviDialog(getString(titleRes), getString(messageRes), getString(positiveRes),
                getString(negativeRes), positiveListener);
        BlockTracer2.end(45197);
    }

    public DialogWrapper showPosiNaviDialog(String title, String message, String positiveStr, String negativeStr,
            final Runnable positive, boolean cancelable) {
        BlockTracer2.begin(45199);
        // cancelable is forwarded as the last createDialogWithButtons argument. No cancel runnable
        // or cancel listener is set.
        DialogWrapper dialogWrapper = new DialogWrapper(this, CommonDialog
                .createDialogWithButtons(this, title, message, positiveStr, null, negativeStr, positive, null,
                        cancelable));
        dialogWrapper.show();
        BlockTracer2.end(45199);
        return dialogWrapper;
    }

    public DialogWrapper showPosiNaviDialog(String title, String message, String positiveStr, String negativeStr,
            final Runnable positive) {
        BlockTracer2.begin(45194);
        // Uses createTwoButtonDialog instead of createDialogWithButtons and passes no cancelable
        // flag, so cancel behaviour is left to that factory.
        DialogWrapper dialogWrapper = new DialogWrapper(this, CommonDialog
                .createTwoButtonDialog(this, title, message, positiveStr, null, negativeStr, positive, null));
        dialogWrapper.show();
        BlockTracer2.end(45194);
        return dialogWrapper;
    }

    public DialogWrapper showPosiNaviDialog(String title, String message, String positiveStr, String negativeStr,
            final Runnable positive, final Runnable cancel, final Runnable extraAction) {
        BlockTracer2.begin(45203);
        // extraAction is passed as createTwoButtonDialog's final runnable argument, and cancel
        // goes with the first label.
        DialogWrapper dialogWrapper = new DialogWrapper(this,
                CommonDialog.createTwoButtonDialog(this, title, message, positiveStr, cancel,
                        negativeStr, positive, extraAction));
        dialogWrapper.show();
        BlockTracer2.end(45203);
        return dialogWrapper;
    }

    public DialogWrapper showPosiNaviDialog(String title, String message, String positiveStr, String negativeStr,
            final Runnable positive, final Runnable cancel, boolean cancelable) {
        BlockTracer2.begin(45200);
        // Like the cancelable overload above, but cancel is also attached to the first button.
        DialogWrapper dialogWrapper = new DialogWrapper(this, CommonDialog
                .createDialogWithButtons(this, title, message, positiveStr, cancel, negativeStr, positive, null,
                        cancelable));
        dialogWrapper.show();
        BlockTracer2.end(45200);
        return dialogWrapper;
    }

    public DialogWrapper showPosiNaviDialog(String title, String message, String positiveStr, String negativeStr,
            final Runnable positive, final Runnable cancel, boolean cancelable, final Runnable cancelListener) {
        BlockTracer2.begin(45201);
        // The only createDialogWithButtons caller here that forwards its own cancelListener into
        // the eighth argument. Every other call passes null there.
        DialogWrapper dialogWrapper = new DialogWrapper(this,
                CommonDialog.createDialogWithButtons(this, title, message, positiveStr,
                        cancel, negativeStr, positive, cancelListener, cancelable));
        dialogWrapper.show();
        BlockTracer2.end(45201);
        return dialogWrapper;
    }

    public void showPosiNaviDialog(String title, String message, String positiveStr, String barString,
            final CommonDialog.OnCommonDialogClickListener positiveListener,
            final CommonDialog.OnCommonDialogClickListener negativeListener, boolean canceledOnTouchOutSide) {
        BlockTracer2.begin(45204);
        // Takes CommonDialog click listeners instead of runnables. In the same order as the
        // runnable overloads, negativeListener goes with positiveStr and positiveListener goes
        // with barString.
        new DialogWrapper(this, CommonDialog
                .createCommonDialogWithListeners(this, title, message, positiveStr, negativeListener, barString,
                        positiveListener, canceledOnTouchOutSide)).show();
        BlockTracer2.end(45204);
    }

    /** Whether some activity of the app is on screen (started), as AppStateWatcher counts them. */
    public static boolean isIsApplicationVisible() {
        // Boolean.TRUE.equals turns a null from isForeground into false instead of failing on
        // unboxing.
        return Boolean.TRUE.equals(com.zentezo.component.basetool.common.AppStateWatcher.INSTANCE.isForeground());
    }

    /**
     * The showDialog overloads up to the cancelable one build one-button dialogs through
     * createOkDialog. The first three fix both trailing flags to true; the fourth lets the caller
     * choose the first flag.
     */
    public void showDialog(String title, String message) {
        BlockTracer2.begin(45186);
        new DialogWrapper(this, CommonDialog.createOkDialog(this, title, message, getString(android.R.string.ok), null, null, true, true)).show();
        BlockTracer2.end(45186);
    }

    public void showDialog(String title, String message, Runnable positive) {
        BlockTracer2.begin(45187);
        new DialogWrapper(this, CommonDialog.createOkDialog(this, title, message, getString(android.R.string.ok), positive, null, true, true)).show();
        BlockTracer2.end(45187);
    }

    public void showDialog(String title, String message, String positiveStr, final Runnable positive) {
        BlockTracer2.begin(45188);
        new DialogWrapper(this, CommonDialog.createOkDialog(this, title, message, positiveStr, positive, null, true, true)).show();
        BlockTracer2.end(45188);
    }

    /**
     * The only showDialog overload that returns its shown wrapper, so the caller can dismiss it
     * later.
     */
    public DialogWrapper showDialog(String title, String message, String positiveStr, final Runnable positive,
            boolean cancelable) {
        BlockTracer2.begin(45189);
        DialogWrapper dialogWrapper = new DialogWrapper(this,
                CommonDialog.createOkDialog(this, title, message, positiveStr, positive, null, cancelable, true));
        dialogWrapper.show();
        BlockTracer2.end(45189);
        return dialogWrapper;
    }

    /**
     * Builds a two-button dialog despite the name. The platform cancel text goes with
     * negativeListener first, positiveStr with positiveListener second, and canceledOnTouchOutSide
     * fills the slot the other helpers use for cancelable.
     */
    public void showDialog(String title, String message, String positiveStr, final Runnable positiveListener,
            final Runnable negativeListener, boolean canceledOnTouchOutSide) {
        BlockTracer2.begin(45191);
        new DialogWrapper(this, CommonDialog
                .createDialogWithButtons(this, title, message, getString(android.R.string.cancel), negativeListener, positiveStr, positiveListener, null,
                        canceledOnTouchOutSide)).show();
        BlockTracer2.end(45191);
    }

    public void showProgressDialog() {
        BlockTracer2.begin(45205);
        // The progress overloads funnel into the style-taking version with the module's
        // ProgressDialog style. This no-argument form is cancelable and has no cancel callback.
        showProgressDialog(R.style.ProgressDialog, true, null);
        BlockTracer2.end(45205);
    }

    public void showProgressDialog(boolean cancelable) {
        BlockTracer2.begin(45206);
        showProgressDialog(R.style.ProgressDialog, cancelable, null);
        BlockTracer2.end(45206);
    }

    public void showProgressDialog(boolean cancelable, final Runnable cancelListener) {
        BlockTracer2.begin(45209);
        showProgressDialog(R.style.ProgressDialog, cancelable, cancelListener);
        BlockTracer2.end(45209);
    }

    /**
     * The loading view shows no text, so the message is not displayed.
     */
    public void showProgressDialog(String message, boolean cancelable, final Runnable cancelListener) {
        showProgressDialog(R.style.ProgressDialog, cancelable, cancelListener);
    }

    public void showProgressDialog(int style, boolean cancelable, final Runnable cancelListener) {
        BlockTracer2.begin(45210);
        // A progress dialog that is already showing is reused: only cancelable and the cancel
        // listener change, and style is ignored. For example, showProgressDialog(false) followed
        // by showProgressDialog(true, r) leaves one dialog on screen that is now cancelable and
        // runs r on cancel. Otherwise a new dialog replaces the field and is shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            Dialog dialog = progressDialog.getDialog();
            dialog.setCancelable(cancelable);
            if (cancelListener != null) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        BlockTracer2.begin(48826);
                        cancelListener.run();
                        BlockTracer2.end(48826);
                    }
                });
            } else {
                // Clears any listener from an earlier call, so a stale callback does not run when
                // the later caller passed none.
                dialog.setOnCancelListener(null);
            }
        } else {
            progressDialog = new DialogWrapper(this,
                    CommonDialog.createProgressDialog(this, style, cancelable, cancelListener));
            progressDialog.show();
        }
        BlockTracer2.end(45210);
    }

    public void dismissProgressDialog() {
        BlockTracer2.begin(45211);
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field after dismiss makes the next show build a new dialog instead of
            // testing a dismissed one.
            progressDialog = null;
        }
        BlockTracer2.end(45211);
    }

    public DialogWrapper showAlertDialog(String title, String message) {
        BlockTracer2.begin(45179);
        // The showAlertDialog overloads delegate to DialogWrapper's static helpers, which create
        // and show the dialog themselves, and return their wrapper.
        DialogWrapper dialogWrapper = DialogWrapper.showDialog(this, title, message);
        BlockTracer2.end(45179);
        return dialogWrapper;
    }

    public DialogWrapper showAlertDialog(String title, String message, String positiveStr, final Runnable positive) {
        BlockTracer2.begin(45180);
        DialogWrapper dialogWrapper = DialogWrapper.showConfirmDialog(this, title, message, positiveStr, positive);
        BlockTracer2.end(45180);
        return dialogWrapper;
    }

    public DialogWrapper showAlertDialog(String title, String message, String positive, String negative,
            final Runnable positiveListener) {
        BlockTracer2.begin(45182);
        DialogWrapper dialogWrapper = DialogWrapper
                .showTwoButtonDialog(this, title, message, positive, negative, positiveListener);
        BlockTracer2.end(45182);
        return dialogWrapper;
    }

    public DialogWrapper showAlertDialog(String title, String message, String positiveStr, String negativeStr,
            boolean canceledOnTouchOutSide, final Runnable positiveListener) {
        BlockTracer2.begin(45184);
        DialogWrapper dialogWrapper = DialogWrapper
                .showCancelableDialog(this, title, message, positiveStr, negativeStr, canceledOnTouchOutSide, positiveListener);
        BlockTracer2.end(45184);
        return dialogWrapper;
    }

    public void toast(String text) {
        BlockTracer2.begin(45225);
        ToastUtils2.showToastOnMain(text);
        BlockTracer2.end(45225);
    }

    public void toastShortError(String text) {
        BlockTracer2.begin(45226);
        // Goes through the same ToastUtils2 call as toast, with no separate error handling.
        ToastUtils2.showToastOnMain(text);
        BlockTracer2.end(45226);
    }

    /**
     * Called from onCreate before super.onCreate. Subclasses may override it to change or skip the
     * default status bar.
     */
    public void setStatusBar() {
        BlockTracer2.begin(45221);
        StatusBarUtil.applyDefaultStatusBar(this);
        BlockTracer2.end(45221);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BlockTracer2.begin(45217);
        // A StateHolder state of -1 starts the entry activity, but onCreate still runs to the end
        // and this activity is not finished here.
        if (StateHolder.getState() == -1) {
            redirectToEntry();
        }
        // Force the Chinese locale on devices that need it
        try {
            // The default Locale becomes plain zh while the configuration gets Locale.CHINESE.
            // Because getResources returns the application Resources, updateConfiguration changes
            // them for the whole app. Any exception is printed and creation continues.
            if (DeviceUtils.shouldForceChineseLocale()) {
                Locale toLocale = new Locale("zh");
                Locale.setDefault(toLocale);

                Configuration configuration = getResources().getConfiguration();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                configuration.locale = Locale.CHINESE;
                getResources().updateConfiguration(configuration, dm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logz.tag("BaseActivity").i("%s onCreate,bundle=%s", getClass().getSimpleName(),
                savedInstanceState);
        // Registered before super.onCreate. The matching removeActivity call is in onDestroy.
        ActivityTaskManager.getInstance().addActivity(this);
        setStatusBar();
        super.onCreate(savedInstanceState);
        // The Rx event, numeric state and callback dispatch follow super.onCreate, so listeners
        // only hear CREATE once the framework part of creation has finished.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // State numbers used with LifecycleObservable in this class: 1 create, 2 start, 3 resume,
        // 4 pause, 5 stop, 6 destroy.
        lifecycleObservable.changeLifecycleState(1);
        dispatchActivityCreated();
        // Requests a 32-bit RGBA window surface.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        ActivityStateUtils.restoreState(this);
        observeLoginOut();
        BlockTracer2.end(45217);
    }

    @SuppressLint("RestrictedApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        BlockTracer2.begin(45178);
        // A null intent is swapped for an empty one so the framework never receives null.
        // Activity.startActivity also routes through this method, so plain starts, including
        // redirectToEntry, get the same right-to-left transition.
        super.startActivityForResult(intent == null ? new Intent() : intent, requestCode, options);
        overridePendingTransition(R.anim.base_enter_righttoleft, R.anim.base_exit_righttoleft);
        BlockTracer2.end(45178);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        BlockTracer2.begin(45248);
        super.onActivityResult(requestCode, resultCode, data);
        Logz.i("onActivityResult %s", this);
        // Results without data, such as a cancel with no intent, are not forwarded. With data, the
        // same result goes to two view models scoped to this activity. postValue delivers it to
        // observers on the main thread after this method returns.
        if (null != data) {
            ViewModelProviders.of(this).get(ShareViewModel.class)
                    .getOnActivityResultCallLiveData()
                    .postValue(new ActivityResult(requestCode, resultCode, data));

            ViewModelProviders.of(this).get(BaseActivityResultViewModel.class)
                    .getActivityResultLiveData().postValue(new ActivityResult(requestCode, resultCode, data));
        }
        BlockTracer2.end(45248);
    }

    @Override
    protected void onStart() {
        BlockTracer2.begin(45171);
        // Here and in onResume the notifications follow super. In onPause, onStop and onDestroy
        // the Rx event and state change come before super, so work bound to PAUSE, STOP or DESTROY
        // is disposed while the activity is still in its earlier state.
        super.onStart();
        Logz.tag("BaseActivity").i("%s Lifecycle onStart %s", getClass().getSimpleName(), this);
        lifecycleSubject.onNext(ActivityEvent.START);
        lifecycleObservable.changeLifecycleState(2);
        dispatchActivityStarted();
        BlockTracer2.end(45171);
    }

    @Override
    protected void onResume() {
        BlockTracer2.begin(45173);
        Logz.tag("BaseActivity").i("%s Lifecycle onResume %s", getClass().getSimpleName(), this);
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        lifecycleObservable.changeLifecycleState(3);
        dispatchActivityResumed();

        // Both configs are created once, on the first resume, and then reused. Subclasses opt in
        // by overriding generateRoomMiniConfig or generateTopTipsConfig and returning a non-null value.
        if (miniConfig == null) {
            miniConfig = generateRoomMiniConfig();
        }
        if (mTopTipsConf == null) {
            mTopTipsConf = generateTopTipsConfig();
        }
        // This runs on every resume, not only the first, so the manager is told about this
        // screen's tips each time it returns to the front. The lookup uses this module's
        // R.id.content. When it finds a view, the update is posted to a later main-thread turn;
        // otherwise the update runs at once.
        if (mTopTipsConf != null) {
            if (findViewById(R.id.content) != null) {
                findViewById(R.id.content).post(new Runnable() {
                    @Override
                    public void run() {
                        BlockTracer2.begin(37574);
                        TopTipsManager.INSTANCE.updateTips(mTopTipsConf);
                        BlockTracer2.end(37574);
                    }
                });
            } else {
                TopTipsManager.INSTANCE.updateTips(mTopTipsConf);
            }
        }
        // Same pattern for the mini-room config, except the lookup uses the platform
        // android.R.id.content.
        if (miniConfig != null) {
            if (findViewById(android.R.id.content) != null) {
                findViewById(android.R.id.content).post(new Runnable() {
                    @Override
                    public void run() {
                        BlockTracer2.begin(47590);
                        ClubRoomMiniManager.INSTANCE.onConfigStateChanged(miniConfig);
                        BlockTracer2.end(47590);
                    }
                });
            } else {
                ClubRoomMiniManager.INSTANCE.onConfigStateChanged(miniConfig);
            }
        }
        BlockTracer2.end(45173);
    }

    @Override
    protected void onPause() {
        BlockTracer2.begin(45174);
        Logz.tag("BaseActivity").i("%s Lifecycle onPause %s", getClass().getSimpleName(), this);
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        lifecycleObservable.changeLifecycleState(4);
        super.onPause();
        dispatchActivityPaused();
        // The keyboard is hidden here only when the activity is finishing. onStop hides it in
        // every case.
        if (isFinishing()) {
            hideSoftKeyboard();
        }
        BlockTracer2.end(45174);
    }

    @Override
    protected void onStop() {
        BlockTracer2.begin(45176);
        Logz.tag("BaseActivity").i("%s Lifecycle onStop %s", getClass().getSimpleName(), this);
        lifecycleSubject.onNext(ActivityEvent.STOP);
        lifecycleObservable.changeLifecycleState(5);
        super.onStop();
        dispatchActivityStopped();
        // Runs after super.onStop and uses whatever view still has focus. With no focused view it
        // does nothing.
        hideSoftKeyboard();
        BlockTracer2.end(45176);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        BlockTracer2.begin(45231);
        super.onSaveInstanceState(outState);
        dispatchActivitySaveInstanceState();
        BlockTracer2.end(45231);
    }

    @Override
    protected void onDestroy() {
        BlockTracer2.begin(45177);
        // DESTROY is emitted first so bound Rx streams end before the framework and the managers
        // below tear down.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        lifecycleObservable.changeLifecycleState(6);
        super.onDestroy();
        dispatchActivityDestroyed();
        // Hands the cached configs back to their managers. When a hook returned null there is
        // nothing to remove.
        if (mTopTipsConf != null) {
            TopTipsManager.INSTANCE.removeConfig(mTopTipsConf);
        }
        if (miniConfig != null) {
            ClubRoomMiniManager.INSTANCE.removeConfig(miniConfig);
        }
        ActivityTaskManager.getInstance().removeActivity(this);
        Logz.tag("BaseActivity").i("%s Lifecycle onDestroy %s", getClass().getSimpleName(), this);
        // Dismisses each tracked dialog still in the list and skips null entries. The list itself
        // is left unchanged.
        for (Dialog dialog : dialogs) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // Removes the match overlay only if isShowingMatchView is still true.
        removeMatchNotifyIfExist();
        BlockTracer2.end(45177);
    }

    /**
     * Lifecycle callbacks without arguments, registered through
     * registerActivityLifecycleCallbacks. They are invoked from the overrides above on the main
     * thread, each after super returns.
     */
    public interface ActivityLifecycleCallbacks {
        void onActivityCreated();

        void onActivityStarted();

        void onActivityResumed();

        void onActivityPaused();

        void onActivityStopped();

        void onActivitySaveInstanceState();

        void onActivityDestroyed();
    }

    /**
     * Returns the same instance on every call. Its state follows the numbers 1 to 6 set in the
     * lifecycle overrides.
     */
    @Override
    public LifecycleObservable getLifecycleObservable() {
        return lifecycleObservable;
    }

    @Override
    public String getScreenUrl() {
        BlockTracer2.begin(45246);
        // The screen URL and the track properties both come from TrackScreenInfoFiller, with this
        // activity as input. A JSONException from the filler passes straight through
        // getTrackProperties.
        String screenUrl = TrackScreenInfoFiller.getScreenUrl(this);
        BlockTracer2.end(45246);
        return screenUrl;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        BlockTracer2.begin(45247);
        JSONObject properties = TrackScreenInfoFiller.getTrackProperties(this);
        BlockTracer2.end(45247);
        return properties;
    }

    /**
     * Installs a Factory2 that inflates each tag through createView with a null prefix and sets
     * ConstraintLayout optimisation to level 0. A short tag such as TextView is not a full class
     * name, so createView throws. The exception is swallowed and null is returned, leaving that
     * view to the inflater's default path. LayoutInflater accepts only one factory, so this must
     * run before any other is set.
     */
    private void installLayoutFactory() {
        BlockTracer2.begin(45216);
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return null;
            }

            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                BlockTracer2.begin(41866);
                View view = null;
                try {
                    view = getLayoutInflater().createView(name, null, attrs);
                    if (view instanceof ConstraintLayout) {
                        Logz.d("约束布局 %s", context);
                        ((ConstraintLayout) view).setOptimizationLevel(0);
                    }
                } catch (Exception e) {
                    // ignore: returning null leaves inflation to the default factory
                }
                BlockTracer2.end(41866);
                return view;
            }
        });
        BlockTracer2.end(45216);
    }

    /**
     * Hides the keyboard only when the user starts dragging the list; flings and programmatic
     * scrolls do not trigger it. It replaces any scroll listener already on the list, and listView
     * must not be null.
     */
    protected void hideKeyboardOnScroll(ListView listView) {
        BlockTracer2.begin(45214);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                BlockTracer2.begin(52749);
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideSoftKeyboard();
                }
                BlockTracer2.end(52749);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        BlockTracer2.end(45214);
    }

    protected void hideKeyboardOnTouch(ScrollView scrollView) {
        BlockTracer2.begin(45215);
        // A null view is ignored. The listener hides the keyboard on every touch event and returns
        // false, so the ScrollView still receives the touch and scrolls. It replaces any earlier
        // touch listener.
        if (scrollView != null) {
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    BlockTracer2.begin(37467);
                    hideSoftKeyboard();
                    BlockTracer2.end(37467);
                    return false;
                }
            });
        }
        BlockTracer2.end(45215);
    }

    public void hideSoftKeyboard() {
        BlockTracer2.begin(45212);
        try {
            // Uses the focused view's window token; with nothing focused the call is skipped. The
            // service comes from the application context, and any exception is logged through Ln
            // and swallowed.
            if (getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) ApplicationContext.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.end(45212);
    }

    public void showSoftKeyboard(EditText editText) {
        BlockTracer2.begin(45213);
        try {
            // requestFocus must succeed, so a view that cannot take focus gets no keyboard.
            // toggleSoftInput runs first with HIDE_NOT_ALWAYS, then showSoftInput with SHOW_FORCED
            // asks for the keyboard on this field.
            if (editText != null && editText.requestFocus()) {
                InputMethodManager inputManager = (InputMethodManager) ApplicationContext.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.end(45213);
    }

    /**
     * Hook that onResume reads while miniConfig is still null. Returning null means it is asked
     * again on every resume. Returning a value caches it for the activity's lifetime and passes it
     * to ClubRoomMiniManager on each resume.
     */
    protected RoomMiniConfig generateRoomMiniConfig() {
        return null;
    }

    /**
     * Same contract as generateRoomMiniConfig, for the tips config sent to TopTipsManager.
     */
    protected TopTipsConfig generateTopTipsConfig() {
        return null;
    }

    /***
     * 检查是否存在匹配通知，如果存在，则移除
     */
    public void removeMatchNotifyIfExist() {
        BlockTracer2.begin(45207);
        try {
            //先把之前的cancle掉
            View decorView = getWindow().getDecorView();
            // Acts only while isShowingMatchView is true. The flag is cleared at once, before the
            // exit animation ends, so a second call during that animation does nothing and cannot
            // start another one.
            if (decorView != null && isShowingMatchView) {
                final ViewGroup content = decorView.findViewById(android.R.id.content);
                // Needs the platform content view to be a FrameLayout that holds a matchContent
                // view. Otherwise only the flag is cleared.
                if (content != null && content instanceof FrameLayout && content.findViewById(R.id.matchContent) != null) {
                    //添加离开动画
                    Animation translate = AnimationUtils.loadAnimation(this, R.anim.translate_bottom_to_up);
                    content.findViewById(R.id.matchContent).startAnimation(translate);
                    // The overlay is detached only when the exit animation ends, so it stays
                    // visible while sliding out.
                    translate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            BlockTracer2.begin(46541);
                            //再remvoe
                            content.removeView(content.findViewById(R.id.matchContent));
                            BlockTracer2.end(46541);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                isShowingMatchView = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.end(45207);
    }

    /**
     * 显示匹配通知
     */
    public void showMatchNotification(final ZYPartyBusinessPtlbuf.PushInviteOnlineVoice model,
            Runnable confirmAction,
            Runnable closeAction
    ) {
        BlockTracer2.begin(45172);
        View decorView = getWindow().getDecorView();
        // Nothing happens when model is null or the platform content view is not a FrameLayout.
        // Each call inflates and adds a new overlay without looking for one already present.
        if (decorView != null && model != null) {
            final ViewGroup content = decorView.findViewById(android.R.id.content);
            if (content != null && content instanceof FrameLayout) {
                // The overlay is 248 dp tall, full width minus 16 dp on each side, and pinned to
                // the top with a 40 dp margin. All sizes go through ToastUtils2.dp2px with this
                // activity as context.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                        (FrameLayout.LayoutParams.MATCH_PARENT, ToastUtils2.dp2px(this, 248.0F));
                params.topMargin = ToastUtils2.dp2px(this, 40.0F);
                params.leftMargin = ToastUtils2.dp2px(this, 16.0F);
                params.rightMargin = ToastUtils2.dp2px(this, 16.0F);
                params.gravity = Gravity.TOP;
                LayoutInflater inflater = LayoutInflater.from(this);
                //填充通知布局
                final ViewGroup matchContent = (ViewGroup) inflater
                        .inflate(R.layout.match_notify_layout, content, false);
                matchContent.setLayoutParams(params);
                content.addView(matchContent);
                // The root's handler does nothing but report the click to
                // SensorsDataAutoTrackHelper.
                CobraListeners.setOnClickListener(matchContent, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                //设置匹配通知
                TextView tvContent = matchContent.findViewById(R.id.tvContent);
                // When TextUtils.isEmpty reports the content as empty, the text view keeps the
                // text from the layout.
                if (!TextUtils.isEmpty(model.getContent())) {
                    tvContent.setText(model.getContent());
                }
                //执行动画
                final Animation animation = AnimationUtils.loadAnimation(this, R.anim.match_dialog_view_shake);
                // The ring icon is found by searching the whole content tree, so if more than one
                // overlay is present the first match is used. The shake restarts itself in
                // onAnimationEnd and keeps looping until the close handler stops it.
                final View shakeView = content.findViewById(R.id.iftRingIcon);
                shakeView.setClickable(false);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        BlockTracer2.begin(48781);
                        //再次执行
                        shakeView.startAnimation(animation);
                        BlockTracer2.end(48781);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                shakeView.startAnimation(animation);
                //点击接通
                CobraListeners.setOnClickListener(matchContent.findViewById(R.id.tvConnect),
                        new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        BlockTracer2.begin(50935);
                        //第一步,先删除界面,然后在执行匹配逻辑
                        removeMatchNotifyIfExist();
                        // confirmAction is optional. It runs after the overlay removal has
                        // started, and the click is tracked last.
                        if (confirmAction != null) {
                            confirmAction.run();
                        }
                        BlockTracer2.end(50935);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                //关闭
                CobraListeners.setOnClickListener(matchContent.findViewById(R.id.iftClose),
                        new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        BlockTracer2.begin(45822);
                        //停止执行动画
                        animation.cancel();
                        animation.setAnimationListener(null);
                        removeMatchNotifyIfExist();
                        if (closeAction != null) {
                            closeAction.run();
                        }
                        BlockTracer2.end(45822);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The slide-in animation starts only after all listeners and text are in place.
                Animation enterAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_top_to_bottom);
                matchContent.startAnimation(enterAnimation);
            }
        }
        BlockTracer2.end(45172);
    }

    /**
     * Finishes this activity whenever the login_out channel delivers a value, true or false alike,
     * unless the runtime class's simple name is LoginActivity, EntryPointActivity or
     * WebViewActivity. Because only the simple name is compared, a class with one of those names
     * in any package is also kept open. Exceptions while subscribing are swallowed.
     */
    private void observeLoginOut() {
        BlockTracer2.begin(45219);
        try {
            LiveDataBus.get().with("login_out", Boolean.class).observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    BlockTracer2.begin(45912);
                    if (!BaseActivity.this.getClass().getSimpleName().equals("LoginActivity") &&
                            !BaseActivity.this.getClass().getSimpleName().equals("EntryPointActivity") &&
                            !BaseActivity.this.getClass().getSimpleName().equals("WebViewActivity")) {
                        finish();
                    }
                    BlockTracer2.end(45912);
                }
            });
        } catch (Exception e) {
        }
        BlockTracer2.end(45219);
    }

    /**
     * Looks up the entry activity by its full name at runtime. If the class is absent, the error
     * is printed and nothing starts. The start goes through the startActivityForResult override,
     * so it gets the same slide transition.
     */
    private void redirectToEntry() {
        BlockTracer2.begin(45218);
        Logz.tag("BaseActivity").e("Terminate Android, protectApp");
        try {
            Class<?> clazz = Class.forName("com.dorvinia.squeak.views.activities.EntryPointActivity");
            startActivity(new Intent(this, clazz));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        BlockTracer2.end(45218);
    }

}
