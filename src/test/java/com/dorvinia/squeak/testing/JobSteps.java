package com.dorvinia.squeak.testing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.LongLinkServer;
import com.dorvinia.squeak.boot.NotifyReceiver;
import com.dorvinia.squeak.channel_room.room.view.ClubRoomActivity;
import com.dorvinia.squeak.common.base.js.WebViewActivity;
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view.PhoneVerifyActivity2;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the back end started, a service's binder handed over, the phone login from the launcher's
 * entry and the home it opens, a voice channel's room entered from the home, waiting while the main looper runs, a web
 * page opened and its call through the app's JS bridge, and forgetting the app's process-wide bus.
 */
public final class JobSteps {

    private JobSteps() {
    }

    /**
     * Runs the main looper until the condition holds (true) or the time passes (false); with clockMoves, the
     * looper's clock moves on with the time waited, so delayed messages are delivered.
     */
    public static boolean waitFor(BooleanSupplier condition, long millis, boolean clockMoves) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            if (clockMoves) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            } else {
                ShadowLooper.idleMainLooper();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Each test starts a new app in the same JVM, and the app installs EventBus's default instance once per process. */
    public static void forgetTheProcessWideBus() throws Exception {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Starts the back-end stand-in on this machine and points the app's long link at it. */
    public static void startTheBackEnd() throws IOException {
        System.setProperty("squeak.longlink", "127.0.0.1:" + LongLinkServer.start(0));
    }

    /** Runs NotifyReceiver's service on the server push that the long link handed to it (waited for up to 10 s), as the system would. */
    public static void runTheNotice() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] pushed = new Intent[1];
        assertTrue("the push reaches NotifyReceiver", waitFor(() -> {
            for (Intent started = shadowOf(app).getNextStartedService(); started != null && pushed[0] == null;
                    started = shadowOf(app).getNextStartedService()) {
                pushed[0] = started.getComponent().getClassName().equals(NotifyReceiver.NotifyService.class.getName()) ? started : null;
            }
            return pushed[0] != null;
        }, 10000, true));
        Robolectric.buildService(NotifyReceiver.NotifyService.class, pushed[0]).create().startCommand(0, 1);
    }

    /** The next activity the app started of the given class (the ones started before it are skipped). */
    public static Intent next(Application app, Class<? extends Activity> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(cls.getName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(cls.getSimpleName() + " is opened", next != null);
        return next;
    }

    /** The texts a view and its children show, in their order (the hidden ones left out). */
    public static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            into.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return into;
    }

    /**
     * Robolectric binds a service with no binder of its own: the service hands over its own, as the system would,
     * to the binds of its own intent (with or without the app's package, as the app's binds set it).
     */
    public static void handOverBinder(Class<? extends Service> service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, service);
        IBinder binder = Robolectric.buildService(service, bind).create().get().onBind(bind);
        for (Intent intent : new Intent[]{bind, new Intent(bind).setPackage(app.getPackageName())}) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, bind.getComponent(), binder);
        }
    }

    /** The launcher's entry: the privacy agreement, then the device-id agreement, after which the start's tasks run. */
    public static void agreeAtTheEntry(boolean clockMoves) throws InterruptedException {
        Robolectric.buildActivity(EntryPointActivity.class).setup();
        for (int i = 0; i < 2; i++) {
            Dialog agreement = ShadowDialog.getLatestDialog();
            agreement.findViewById(R.id.dialog_ok).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != agreement, 10000, clockMoves);
        }
    }

    /**
     * From the launcher's entry (the privacy agreement, then the device-id agreement) to the phone login of
     * 13800000001 with the code the back end sends; returns the phone screen once its login is sent.
     */
    public static Activity logIn(boolean clockMoves) throws InterruptedException {
        agreeAtTheEntry(clockMoves);
        Activity phone = Robolectric.buildActivity(PhoneVerifyActivity2.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone_num)).setText("13800000001");
        phone.findViewById(R.id.tv_get_sms_code).performClick();
        waitFor(() -> !phone.findViewById(R.id.tv_get_sms_code).isEnabled(), 10000, clockMoves);
        ((EditText) phone.findViewById(R.id.et_sms_code)).setText("1234");
        phone.findViewById(R.id.tv_phone_next_step).performClick();
        return phone;
    }

    /** The home that the login started (the activities started before it, such as the login screen, are passed over). */
    public static ActivityController<ZYAppNavHomeActivity> openTheHome() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(ZYAppNavHomeActivity.class.getName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(ZYAppNavHomeActivity.class, next).setup();
    }

    /** The login (logIn) and the home it opens, once the phone screen finishes (waited for millis, the clock moving with waitMoves). */
    public static ActivityController<ZYAppNavHomeActivity> logInToTheHome(boolean clockMoves, long millis, boolean waitMoves)
            throws InterruptedException {
        Activity phone = logIn(clockMoves);
        assertTrue("the login opens the home", waitFor(phone::isFinishing, millis, waitMoves));
        return openTheHome();
    }

    /**
     * On the home, the microphone allowed, a tap on the voice channel of that name (the channel list scrolled to it, a
     * few rows show at a time); the room it starts. Each wait lasts up to millis.
     */
    public static Intent enterTheRoom(View home, String channel, long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecyclerView channels = home.findViewById(R.id.rv_guild_channel_list);
        assertTrue(waitFor(() -> texts(channels).contains("general"), millis, false));
        for (int p = 0; p < channels.getAdapter().getItemCount() && !texts(channels).contains(channel); p++) {
            channels.scrollToPosition(p);
            waitFor(() -> false, 200, false);
        }
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (texts(channels.getChildAt(i)).contains(channel)) {
                channels.getChildAt(i).performClick();
            }
        }
        Intent[] room = new Intent[1];
        assertTrue("the room opens", waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            room[0] = started != null && started.getComponent().getClassName().equals(ClubRoomActivity.class.getName()) ? started : room[0];
            return room[0] != null;
        }, millis, false));
        return room[0];
    }

    /** The shown text view under the view whose text is the text (trimmed), or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view under root (root included) that is of the class, or a text view with exactly that text; or null. */
    public static View view(View root, Object textOrType) {
        if (textOrType instanceof Class ? ((Class<?>) textOrType).isInstance(root)
                : root instanceof TextView && textOrType.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = view(((ViewGroup) root).getChildAt(i), textOrType);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last shown dialog that still shows (one closed over another leaves that one on top), or null. */
    public static Dialog shownDialog() {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown = dialog.isShowing() ? dialog : shown;
        }
        return shown;
    }

    /** Clicks the nearest clickable view around the given one (a row, a menu cell). */
    public static void click(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue("a clickable view", view != null && view.performClick());
    }

    /**
     * In a text channel on the home, the right menu: the channel's member list, shown down to its last member, Tobin
     * (each member once: the back end holds two). Each wait lasts up to millis.
     */
    public static View openTheMembers(View home, long millis) throws InterruptedException {
        home.findViewById(R.id.if_right).performClick();
        View menu = ((ViewGroup) home.findViewById(R.id.sliding_menu)).getChildAt(0);
        assertTrue("the member list shows the user", waitFor(() -> find(menu, "Mira") != null, millis, true));
        RecyclerView members = menu.findViewById(R.id.rvMemberList);
        members.scrollToPosition(members.getAdapter().getItemCount() - 1);
        assertTrue("and the other member from the back end", waitFor(() -> find(menu, "Tobin") != null, millis, true));
        assertFalse("each member once", waitFor(() -> members.getAdapter().getItemCount() > 2, 2000, true));
        return menu;
    }

    /** Types into the input dialog (ZYInputMsgDialog) once it shows (waited for up to 10 s), and confirms. */
    public static void typeIntoTheInputDialog(String text) throws InterruptedException {
        Dialog[] input = new Dialog[1];
        assertTrue("the input dialog shows", waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                input[0] = shown instanceof ZYInputMsgDialog && shown.isShowing() ? shown : input[0];
            }
            return input[0] != null;
        }, 10000, false));
        ViewGroup root = (ViewGroup) ((ViewGroup) input[0].findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText(text);
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
    }

    /** The app's link zhiya://common/webView opens the page in WebViewActivity; its web view, once the page has loaded. */
    public static WebView openThePage(Activity home, String url) {
        UIRouter.getInstance().openUri(home, "zhiya://common/webView?url=" + url, null);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, next(RuntimeEnvironment.getApplication(), WebViewActivity.class)).setup().get();
        WebView engine = (WebView) ((ViewGroup) page.findViewById(R.id.webview_content)).getChildAt(0);
        shadowOf(engine).performSuccessfulPageLoadClientCallbacks();
        return engine;
    }

    /** A call as a web page's bridge makes it: dispatch_message, then its queue as setresult; the answer for callbackId. */
    public static String callThePage(WebView engine, String func, String params, String callbackId) throws Exception {
        ShadowWebView web = shadowOf(engine);
        web.getWebViewClient().shouldOverrideUrlLoading(engine, "lizhi://dispatch_message/");
        assertEquals("LizhiJSBridge._fetchQueue()", web.getLastEvaluatedJavascript());
        String queue = "[{\"__msg_type\":\"call\",\"func\":\"" + func + "\",\"params\":" + params + ",\"__callback_id\":\"" + callbackId + "\"}]";
        web.getWebViewClient().shouldOverrideUrlLoading(engine, "lizhi://private/setresult/SCENE_FETCHQUEUE&" + Base64.encodeToString(queue.getBytes("UTF-8"), Base64.NO_WRAP));
        assertTrue(func + " is answered", waitFor(() -> web.getLastEvaluatedJavascript().contains(callbackId), 10000, false));
        return web.getLastEvaluatedJavascript();
    }

    /**
     * The controls in a window that a touch can't use: each shown view with a click listener, and each text field, that
     * is 0 px, lies off the screen (not scrolled away in a list or a page aside) or lies under another view that takes
     * the touch at its middle; each with its id, size and place.
     */
    public static List<String> unusable(View root) {
        List<String> faults = new ArrayList<>();
        unusable(root, root, false, faults);
        return faults;
    }

    private static void unusable(View root, View view, boolean moves, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        moves |= view.getTranslationX() != 0 || view.getTranslationY() != 0 || view.getScrollX() != 0 || view.getScrollY() != 0;
        if (view.hasOnClickListeners() || view instanceof EditText) {
            Rect shown = new Rect();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = name(view) + " " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1];
            boolean onScreen = view.getGlobalVisibleRect(shown) && shown.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
            View over = onScreen ? hit(root, shown.centerX(), shown.centerY()) : null;
            View hit = over;
            while (hit != null && hit != view) {
                hit = hit.getParent() instanceof View ? (View) hit.getParent() : null;
            }
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + ": 0 px");
            } else if (!onScreen && !moves) {
                faults.add(name + ": off the screen");
            } else if (onScreen && hit == null) {
                faults.add(name + ": under " + (over == null ? "nothing that takes the touch" : name(over)));
            }
        }
        moves |= view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof HorizontalScrollView || view instanceof ViewPager;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            unusable(root, ((ViewGroup) view).getChildAt(i), moves, faults);
        }
    }

    /** The view's id name, or its class's name where it has no id of the resources (none, or one made in code). */
    public static String name(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        } catch (android.content.res.Resources.NotFoundException madeInCode) {
            return view.getClass().getSimpleName();
        }
    }

    /** The view that takes a touch at x, y of the window, as the views hand it on: the topmost one that can take it. */
    private static View hit(View view, int x, int y) {
        Rect shown = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View taken = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (taken != null) {
                return taken;
            }
        }
        return view.isClickable() || view.isLongClickable() || view instanceof EditText ? view : null;
    }
}
