/*
 * A base fragment that turns each lifecycle callback into two signals: a FragmentEvent pushed to
 * an Rx BehaviorSubject used for binding observables, and an integer state from 7 to 17 pushed to
 * a LifecycleObservable. It reports the fragment to analytics as visible only while it is both
 * resumed and has the user-visible hint set. It also hides the soft keyboard on stop and
 * unregisters from EventBus on destroy. The remaining methods are helpers for progress dialogs,
 * message dialogs built with CommonDialog and DialogWrapper, toasts, keyboard handling, and scene
 * error display.
 */
package com.dorvinia.squeak.base.base.views.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.component.tekiapm.tracer.page.fragment.TekiFragment;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.lizhifm.sdk.platformtools.model.LifecycleObservable;
import com.dorvinia.squeak.base.R;
import com.dorvinia.squeak.base.base.utils.AnalyticsUtils;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog;
import com.dorvinia.squeak.base.base.views.dialogs.DialogWrapper;
import com.dorvinia.squeak.base.tracking.TrackScreenInfoFiller;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseFragment 统一处理响应式请求，跟Activity生命周期绑定
 */
public class BaseFragment extends TekiFragment implements ILifecycleListener<FragmentEvent>, ScreenAutoTracker {

    /**
     * Receives the integer lifecycle states from setLifecycleState; listeners reach it through
     * getLifecycleObservable.
     */
    private LifecycleObservable lifecycleObservable = new LifecycleObservable();
    /**
     * A BehaviorSubject replays the latest event, so a transformer created partway through the
     * lifecycle still knows the current phase.
     */
    private final io.reactivex.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject
            .create();

    /**
     * Holds at most one progress dialog; it is set by showProgressDialog and reset to null by
     * dismissProgressDialog.
     */
    protected DialogWrapper progressDialog;

    private void setLifecycleState(int state) {
        BlockTracer2.enter(56185);
        if (lifecycleObservable != null) {
            lifecycleObservable.changeLifecycleState(state);
        }
        BlockTracer2.exit(56185);
    }



    @Override
    @CheckResult
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        BlockTracer2.enter(56170);
        // hide() exposes the events as a plain Observable, so callers cannot push events into the
        // subject.
        Observable<FragmentEvent> observable = lifecycleSubject.hide();
        BlockTracer2.exit(56170);
        return observable;
    }


    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToEvent(
            @NonNull FragmentEvent event) {
        BlockTracer2.enter(56171);
        // The transformed stream completes as soon as the subject emits the given event, for
        // example DESTROY_VIEW.
        LifecycleTransformer transformer = RxLifecycle.bindUntilEvent(lifecycleSubject, event);
        BlockTracer2.exit(56171);
        return transformer;
    }

    @Override
    @CheckResult
    @NonNull
    public final LifecycleTransformer bindToLifecycle() {
        BlockTracer2.enter(56172);
        // RxLifecycle picks the closing event from the last emitted one; for example, a
        // subscription made after START ends at STOP, and one made after RESUME ends at PAUSE.
        LifecycleTransformer transformer = RxLifecycleAndroid.bindFragment(lifecycleSubject);
        BlockTracer2.exit(56172);
        return transformer;
    }

    @Override
    @CheckResult
    @NonNull
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        BlockTracer2.enter(56218);
        LifecycleTransformer transformer = bindToEvent((FragmentEvent) event);
        BlockTracer2.exit(56218);
        return transformer;
    }

    @Override
    public void onAttach(Context context) {
        BlockTracer2.enter(56173);
        super.onAttach(context);
        // During set-up, events are emitted after the super call, so subscribers see the fragment
        // already in the new state; during teardown they are emitted before the super call.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        setLifecycleState(7);
        BlockTracer2.exit(56173);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        BlockTracer2.enter(56174);
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        setLifecycleState(8);
        BlockTracer2.exit(56174);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        BlockTracer2.enter(56175);
        // Here the state and event are emitted before super.onCreateView, unlike the other set-up
        // callbacks.
        setLifecycleState(9);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        BlockTracer2.exit(56175);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        BlockTracer2.enter(56176);
        super.onActivityCreated(savedInstanceState);
        // Only the integer state advances here, because FragmentEvent has no value for this
        // callback.
        setLifecycleState(10);
        BlockTracer2.exit(56176);
    }

    @Override
    public void onStart() {
        BlockTracer2.enter(56177);
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
        setLifecycleState(11);
        BlockTracer2.exit(56177);
    }

    @Override
    public void onResume() {
        BlockTracer2.enter(56178);
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        setLifecycleState(12);
        Ln.i(" onResume：" + getClass().getSimpleName());
        // Pairs with setUserVisibleHint, which reports only while the fragment is resumed, so
        // visibility is reported only when both conditions hold.
        if (getUserVisibleHint()) {
            AnalyticsUtils.setFragmentUserVisible(this, true);
        }
        BlockTracer2.exit(56178);
    }

    @Override
    public void onPause() {
        BlockTracer2.enter(56179);
        // Teardown events are emitted before the super call, so streams bound to PAUSE end while
        // the fragment is still resumed.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        setLifecycleState(13);
        super.onPause();
        Ln.d("%s onPause", getClass().getSimpleName());
        if (getUserVisibleHint()) {
            AnalyticsUtils.setFragmentUserVisible(this, false);
        }
        BlockTracer2.exit(56179);
    }

    @Override
    public void onStop() {
        BlockTracer2.enter(56181);
        lifecycleSubject.onNext(FragmentEvent.STOP);
        setLifecycleState(14);
        super.onStop();
        // Hides the keyboard whenever the fragment stops, so it does not stay open over the next
        // screen.
        hideSoftInput();
        BlockTracer2.exit(56181);
    }

    @Override
    public void onDestroyView() {
        BlockTracer2.enter(56182);
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        setLifecycleState(15);
        super.onDestroyView();
        BlockTracer2.exit(56182);
    }

    @Override
    public void onDestroy() {
        BlockTracer2.enter(56183);
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        setLifecycleState(16);
        super.onDestroy();
        // Checks registration first, so subclasses that never registered are left alone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Ln.d("%s onDestroy", getClass().getSimpleName());
        BlockTracer2.exit(56183);
    }

    @Override
    public void onDetach() {
        BlockTracer2.enter(56184);
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        setLifecycleState(17);
        super.onDetach();
        BlockTracer2.exit(56184);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        BlockTracer2.enter(56180);
        super.setUserVisibleHint(isVisibleToUser);
        Ln.d("%s setUserVisibleHint", getClass().getSimpleName());
        // Before onResume, only the hint is stored; onResume then reports it.
        if (isResumed()) {
            AnalyticsUtils.setFragmentUserVisible(this, isVisibleToUser);
        }
        BlockTracer2.exit(56180);
    }

    /**
     * 带取消按钮会有回调的进度弹框
     */
    public void showProgressDialogWithCallback(final boolean cancelable, final Runnable runnable) {
        BlockTracer2.enter(56202);
        // Uses the default progress style; the runnable is handed to CommonDialog as the callback.
        showProgressDialog(R.style.ProgressDialog, cancelable, runnable);
        BlockTracer2.exit(56202);
    }

    /**
     * 带取消按钮的进度弹框
     */
    public void showProgressDialogWithCancel(final boolean cancelable) {
        BlockTracer2.enter(56201);
        showProgressDialog(R.style.ProgressDialog, cancelable, null);
        BlockTracer2.exit(56201);
    }

    /**
     * default style progress dialog, cancelable
     */
    public void showDefaultProgressDialog() {
        BlockTracer2.enter(56200);
        showProgressDialog(R.style.ProgressDialog, true, null);
        BlockTracer2.exit(56200);
    }

    /**
     * The loading view shows no text, so the message is not displayed.
     */
    public void showProgressDialog(String message, boolean cancelable, final Runnable runnable) {
        showProgressDialog(R.style.ProgressDialog, cancelable, runnable);
    }

    /**
     * @param style progress style
     * @param cancelable is show cancel button
     * @param runnable callback
     */
    public void showProgressDialog(final int style, final boolean cancelable, final Runnable runnable) {
        BlockTracer2.enter(56203);
        // Dismissing first keeps at most one progress dialog; otherwise the earlier one would lose
        // its only reference and stay on screen.
        dismissProgressDialog();

        if (isDetached()) {
            BlockTracer2.exit(56203);
            return;
        }
        Activity act = getBaseActivity();
        // With no live activity, no dialog is created and progressDialog stays null after the
        // dismiss above.
        if (act != null && !act.isFinishing()) {
            progressDialog = new DialogWrapper(act,
                    CommonDialog.createProgressDialog(act, style, cancelable, runnable));
            progressDialog.show();
        }
        BlockTracer2.exit(56203);
    }
    /**
     * 关闭提示窗口
     */
    public void dismissProgressDialog() {
        BlockTracer2.enter(56205);
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Resetting to null makes a second call a no-op and makes isProgressDialogShowing
            // return false.
            progressDialog = null;
        }
        BlockTracer2.exit(56205);
    }

    /**
     * 获取BaseActivity对象
     */
    public BaseActivity getBaseActivity() {
        BlockTracer2.enter(56186);
        // The cast requires the host to be a BaseActivity; when the fragment is detached,
        // getActivity returns null and so does this method.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        BlockTracer2.exit(56186);
        return baseActivity;
    }
    public void showKeyboard(EditText editText) {
        BlockTracer2.enter(56212);
        if (editText != null) {
            // The keyboard is shown only if the EditText actually takes focus; the toggle comes
            // before the forced show.
            if (editText.requestFocus()) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) ApplicationContext.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                inputMethodManager
                        .showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }
        BlockTracer2.exit(56212);
    }

    public void showToast(String msg){
        BlockTracer2.enter(56214);
        ToastUtils2.showToastOnMain(msg);
        BlockTracer2.exit(56214);
    }
    public void toast(String text) {
        ToastUtils2.showToastOnMain(text);
    }

    /**
     * A two-button dialog: the left button (negativeStr) runs negative, the right one (positiveStr) runs positive.
     */
    public void showPosiNaviDialog(String title, String message, String negativeStr, Runnable negative,
            String positiveStr, Runnable positive) {
        // Does nothing while the fragment has no host activity.
        if (getActivity() == null) {
            return;
        }
        new DialogWrapper(getActivity(), CommonDialog.createDialogWithButtons(getActivity(), title, message,
                negativeStr, negative, positiveStr, positive, null, true)).show();
    }

    public void showPosiNaviDialog(String title, String message, String positiveStr, String negativeStr,
            final Runnable positive, final Runnable cancel, boolean cancelable) {
        // Delegates to the host activity and is a no-op without one.
        if (getBaseActivity() != null) {
            getBaseActivity().showPosiNaviDialog(title, message, positiveStr, negativeStr, positive, cancel, cancelable);
        }
    }

    public void showLongToast(String msg){
        BlockTracer2.enter(56215);
        ToastUtils2.showToastMessage(msg);
        BlockTracer2.exit(56215);
    }
    public boolean isProgressDialogShowing() {
        BlockTracer2.enter(56204);
        // Returns false when no progress dialog has been created or it was already dismissed.
        if (progressDialog != null) {
            boolean showing = progressDialog.isShowing();
            BlockTracer2.exit(56204);
            return showing;
        }
        BlockTracer2.exit(56204);
        return false;
    }
    public void handleNetError(int errType, int errFor, String errMsg, QuasaFenSceneBase scene) {
        BlockTracer2.enter(56207);
        // Always passes true for isHandleCertificate; handleSceneError lets callers choose.
        handleSceneError(errType, true, errFor, errMsg, scene);
        BlockTracer2.exit(56207);
    }

    public void handleSceneError(int errType, boolean isHandleCertificate, int errCode,
                                 String errMsg, QuasaFenSceneBase scene) {
        BlockTracer2.enter(56208);
        ToastUtils2.showNetErrorDetail(getActivity(), isHandleCertificate, errType, errCode, errMsg, scene);
        BlockTracer2.exit(56208);
    }

    public void defaultEnd(BaseSceneWrapper.SceneException e) {
        BlockTracer2.enter(56206);
        // Unpacks the exception's fields into the same error display path.
        handleSceneError(e.errType, true, e.errCode, e.errMsg, e.scene);
        BlockTracer2.exit(56206);
    }

    protected void hideKeyboardOnScroll(ListView mListView) {
        BlockTracer2.enter(56209);
        // Replaces any scroll listener already set on the list.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                BlockTracer2.enter(42083);
                // Reacts only when the user starts dragging the list, not to flings or idle
                // states.
                if(scrollState == SCROLL_STATE_TOUCH_SCROLL){
                    hideSoftInput();
                }
                BlockTracer2.exit(42083);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
        BlockTracer2.exit(56209);
    }


    protected void hideKeyboardOnTouch(ScrollView scrollView) {
        BlockTracer2.enter(56210);
        if (scrollView!=null) {
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    BlockTracer2.enter(40132);
                    hideSoftInput();
                    BlockTracer2.exit(40132);
                    // Returning false leaves the touch unconsumed, so the ScrollView still
                    // scrolls.
                    return false;
                }
            });
        }
        BlockTracer2.exit(56210);
    }

    public void hideSoftInput() {
        BlockTracer2.enter(56211);
        // Hiding needs the focused view's window token; with no activity or no focused view,
        // nothing happens.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) ApplicationContext.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        BlockTracer2.exit(56211);
    }

    @Override
    public LifecycleObservable getLifecycleObservable() {
        return lifecycleObservable;
    }



    @Override
    public LifecycleTransformer<FragmentEvent> getLifecycleTransformer() {
        BlockTracer2.enter(56213);
        // Ties the transformed streams to the view's lifetime by ending them at DESTROY_VIEW.
        LifecycleTransformer transformer = bindToEvent(FragmentEvent.DESTROY_VIEW);
        BlockTracer2.exit(56213);
        return transformer;
    }

    /**
     * 获取埋点 页面字段
     */
    @Override
    public String getScreenUrl() {
        BlockTracer2.enter(56216);
        String screenUrl = TrackScreenInfoFiller.getScreenUrl(this);
        BlockTracer2.exit(56216);
        return screenUrl;
    }

    /**
     * 获取埋点 页面字段
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        BlockTracer2.enter(56217);
        JSONObject properties = TrackScreenInfoFiller.getTrackProperties(this);
        BlockTracer2.exit(56217);
        return properties;
    }

    public String getPageTitle() {
        // Returns null here; subclasses may override it.
        return null;
    }

    public void showMessageDialog(String title, String message, Runnable onOkClick) {
        BlockTracer2.enter(56187);
        // Builds the dialog against getBaseActivity(), which is null while the fragment is
        // detached.
        Dialog dialog = CommonDialog.createActivityConfirmDialog(getBaseActivity(), title, message, onOkClick);
        DialogWrapper dialogWrapper = new DialogWrapper(getBaseActivity(), dialog);
        dialogWrapper.show();
        BlockTracer2.exit(56187);
    }

    public DialogWrapper showDialog(String title, String message) {
        BlockTracer2.enter(56188);
        DialogWrapper dialogWrapper = DialogWrapper.showDialog(getBaseActivity(), title, message);
        BlockTracer2.exit(56188);
        return dialogWrapper;
    }

    public DialogWrapper showTwoButtonDialog(String title, String message, String confirmText, String cancelText, Runnable action) {
        BlockTracer2.enter(56189);
        DialogWrapper dialogWrapper = DialogWrapper.showTwoButtonDialog(getBaseActivity(), title, message, confirmText, cancelText, action);
        BlockTracer2.exit(56189);
        return dialogWrapper;
    }

    public DialogWrapper showCancelableDialog(String title, String message, String confirmText, String cancelText, boolean cancelable, Runnable onConfirm) {
        BlockTracer2.enter(56191);
        DialogWrapper dialogWrapper = DialogWrapper.showCancelableDialog(getBaseActivity(), title, message, confirmText, cancelText, cancelable, onConfirm);
        BlockTracer2.exit(56191);
        return dialogWrapper;
    }

    public DialogWrapper showDialogWithActions(String title, String message, String confirmText, Runnable onConfirm, String cancelText, Runnable onCancel) {
        BlockTracer2.enter(56193);
        // The dialog returned by CommonDialog is wrapped and then shown through the wrapper's
        // liveness checks.
        DialogWrapper dialogWrapper = new DialogWrapper(getBaseActivity(),
                CommonDialog.showTwoButtonDialog(getBaseActivity(), title, message, confirmText, onConfirm, cancelText, onCancel));
        dialogWrapper.show();
        BlockTracer2.exit(56193);
        return dialogWrapper;
    }

    public DialogWrapper showThreeActionDialog(String title, String message, String negButton, Runnable onNegAction, String posButton, Runnable onPosAction, Runnable onNeutralAction) {
        BlockTracer2.enter(56196);
        DialogWrapper dialogWrapper = new DialogWrapper(getBaseActivity(),
                CommonDialog.showDialogWithButtonsAndCancel(getBaseActivity(), title, message, negButton, onNegAction, posButton, onPosAction, true, onNeutralAction));
        dialogWrapper.show();
        BlockTracer2.exit(56196);
        return dialogWrapper;
    }

    public DialogWrapper showActionDialog(String title, String message, String confirmText, String cancelText, Runnable action) {
        BlockTracer2.enter(56192);
        DialogWrapper dialogWrapper = new DialogWrapper(getBaseActivity(),
                CommonDialog.showTwoButtonDialog(getBaseActivity(), title, message, confirmText, null, cancelText, action));
        dialogWrapper.show();
        BlockTracer2.exit(56192);
        return dialogWrapper;
    }

    public DialogWrapper showSwappedActionDialog(String title, String message, String negButton, String posButton, Runnable onPosAction, Runnable onNegAction,
                                                 boolean cancelable) {
        BlockTracer2.enter(56198);
        DialogWrapper dialogWrapper = new DialogWrapper(getBaseActivity(),
                CommonDialog.showDialogWithButtons(getBaseActivity(), title, message, negButton, onNegAction, posButton, onPosAction, cancelable));
        dialogWrapper.show();
        BlockTracer2.exit(56198);
        return dialogWrapper;
    }

    public void showMessageDialogOnActivity(String title, String message, Runnable onNeutral) {
        BlockTracer2.enter(56199);
        DialogWrapper dialogWrapper = new DialogWrapper(getBaseActivity(),
                CommonDialog.showSimpleDialog(getActivity(), title, message, onNeutral));
        dialogWrapper.show();
        BlockTracer2.exit(56199);
    }
}
