package com.dorvinia.squeak.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvinia.squeak.backend.BackendPush;
import com.dorvinia.squeak.backend.Im5Backend;
import com.dorvinia.squeak.backend.LongLinkServer;
import com.dorvinia.squeak.backend.RiskCtrlServer;
import com.dorvinia.squeak.testing.JobSteps;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): boots the manifest's Application, opens the launcher activity or the
 * activity that -Dstart.link reaches, with the back-end stand-in started on this machine, runs the steps of
 * -Dstart.steps (type:ID=TEXT, click:ID, tap:TEXT (the view showing TEXT, in a dialog shown first, on the screen first),
 * scroll:ID (a list a screen down), wait:MILLISECONDS, back, and the back
 * end's own acts: link:zhiya://host/path?extras (opened by the app's router), launch: or launch:zhiyaapp://... (the app
 * started again from the launcher or by a link), message:FROM>TO=TEXT (user FROM sends TEXT to user TO through IM5), prompt:TEXT (a server push),
 * notice:PUSHTYPE=JSON (a server notice),
 * popup: (the home's activity popup turned on), system:TEXT (the official account's system message);
 * views: (each shown view's id, class, size and place); separated by ';'), prints the activity on top, its texts and the
 * controls a touch can't use after each step, and writes target/start.png, on a phone of 360 by 740 dp. Run only when
 * asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {
    private final List<Activity> started = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new LinkedHashMap<>();
    /** the activities covered by another, stopped until they come back on top */
    private final List<Activity> stopped = new ArrayList<>();
    private String lastToast;
    /** the latest SMS the app handed to the phone's SMS app (ACTION_SENDTO smsto:) */
    private Intent lastSms;
    /** each opened activity with the activity that opened it and its intent, until it finishes */
    private final Map<Activity, Object[]> openers = new LinkedHashMap<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        int port = LongLinkServer.start(0); // the back-end stand-in (README), on this machine
        System.setProperty("squeak.longlink", "127.0.0.1:" + port);
        System.out.println("back end: 127.0.0.1:" + port);
        bindCoreService();
        String link = System.getProperty("start.link", "");
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("no activity of the manifest handles " + intent);
            return;
        }
        if (!open(info.activityInfo.name, intent)) {
            return;
        }
        report("start");
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            run(step.trim());
            resumeTop();
            report(step.trim());
        }
        screenshot(new File("target/start.png"));
    }

    /**
     * Robolectric binds a service with no binder of its own: the long link's (CoreService), IM5's
     * (IM5ServiceNative) and the live player's (LivePlayerService) are handed over, as the system would.
     */
    private void bindCoreService() {
        for (String name : new String[]{"com.dorvinia.squeak.boot.CoreService", "com.zentezo.im5.netadapter.service.IM5ServiceNative",
                "com.dorvinia.squeak.live.liveplayer.services.LivePlayerService"}) {
            try {
                JobSteps.handOverBinder(Class.forName(name).asSubclass(Service.class));
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is not in the build yet (src/pending/java)");
            }
        }
    }

    private boolean open(String name, Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("could not reach " + name + ": it is not in the build yet (src/pending/java)");
            return false;
        }
        Activity covered = started.isEmpty() ? null : top();
        if (bringForward(cls, intent)) {
            return true;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent.setClassName(RuntimeEnvironment.getApplication(), name)).setup();
        if (covered != null && !covered.isFinishing() && !stopped.contains(covered)) {
            controllers.get(covered).pause().stop();
            stopped.add(covered);
        }
        started.add(controller.get());
        controllers.put(controller.get(), controller);
        return true;
    }

    /**
     * A singleTask activity (the manifest's launchMode) that is open already comes forward, as the system would: the
     * activities above it finish and it gets the intent in onNewIntent; it is resumed with the step's resumeTop.
     */
    private boolean bringForward(Class<? extends Activity> cls, Intent intent) {
        Activity open = null;
        for (Activity activity : started) {
            open = activity.getClass() == cls && !activity.isFinishing() ? activity : open;
        }
        try {
            Application app = RuntimeEnvironment.getApplication();
            if (open == null || app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (Activity above : started.subList(started.indexOf(open) + 1, started.size())) {
            if (!above.isFinishing()) {
                above.finish();
                if (!stopped.remove(above)) {
                    controllers.get(above).pause().stop();
                }
                controllers.get(above).destroy();
            }
        }
        controllers.get(open).newIntent(intent);
        return true;
    }

    private void run(String step) throws InterruptedException {
        Activity top = top();
        if (step.equals("back")) {
            top.onBackPressed();
        } else if (step.startsWith("wait:")) {
            JobSteps.waitFor(() -> false, Long.parseLong(step.substring(5)), true); // the looper clock moves on with the time
        } else if (step.startsWith("type:")) {
            String[] parts = step.substring(5).split("=", 2);
            View field = find(top, parts[0]);
            // an input bar with its own text field: the first EditText in it
            for (ViewGroup group; !(field instanceof EditText) && field instanceof ViewGroup && (group = (ViewGroup) field).getChildCount() > 0; ) {
                field = group.getChildAt(0);
            }
            ((EditText) field).setText(parts.length > 1 ? parts[1] : "");
        } else if (step.startsWith("click:")) {
            find(top, step.substring(6)).performClick();
        } else if (step.startsWith("scroll:")) { // a list scrolled a screen down
            View list = find(top, step.substring(7));
            list.scrollBy(0, list.getHeight());
        } else if (step.startsWith("tap:")) {
            Dialog dialog = JobSteps.shownDialog();
            View root = dialog != null && withText(dialog.getWindow().getDecorView(), step.substring(4), false) != null
                    ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
            View view = withText(root, step.substring(4), true);
            view = view != null ? view : withText(root, step.substring(4), false);
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view == null) {
                throw new IllegalArgumentException("no view shows " + step.substring(4) + " in " + top.getClass().getName());
            }
            view.performClick();
        } else if (step.equals("views:")) {
            Dialog dialog = JobSteps.shownDialog();
            views(dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView(), "");
        } else if (step.startsWith("message:")) {
            String[] parts = step.substring(8).split("[>=]", 3);
            Im5Backend.sendPrivateMessage(Long.parseLong(parts[0]), Long.parseLong(parts[1]), parts[2]);
        } else if (step.startsWith("link:")) { // an in-app link (a push's or a web page's), through the app's router
            System.out.println("    (router) " + UIRouter.getInstance().openUri(top, step.substring(5), null));
        } else if (step.startsWith("launch:")) { // the app started again: from the launcher, or by a link (zhiyaapp://...)
            Intent launch = step.length() == 7 ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(top.getPackageName()) : new Intent(Intent.ACTION_VIEW, Uri.parse(step.substring(7)));
            open(top.getPackageManager().resolveActivity(launch, 0).activityInfo.name, launch);
        } else if (step.startsWith("system:")) { // the official account's system message, through the legacy IM cloud
            BackendPush.systemMessage(step.substring(7));
        } else if (step.startsWith("prompt:")) {
            BackendPush.prompt(0, step.substring(7), null);
        } else if (step.startsWith("notice:")) { // a server notice: notice:PUSHTYPE=EXTENDDATA (its JSON)
            String[] parts = step.substring(7).split("=", 2);
            BackendPush.notice(Integer.parseInt(parts[0]), parts[1]);
        } else if (step.equals("popup:")) { // the back end has the home's activity popup from now on
            BackendPush.activityPopUpOn();
        } else if (step.startsWith("risk:")) { // the server asks the user for a risk check by SMS
            BackendPush.riskVerify(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("sms:")) { // the phone's SMS app sends the SMS the app handed it, from phone PHONE
            RiskCtrlServer.sms(step.substring(4), lastSms.getData().getSchemeSpecificPart(), lastSms.getStringExtra("sms_body"));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        ShadowLooper.idleMainLooper();
        Intent next;
        List<Intent> starts = new ArrayList<>(); // Robolectric hands the latest first: opened here in the order started
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            starts.add(0, next);
        }
        for (Intent start : starts) {
            next = start;
            if (Intent.ACTION_SENDTO.equals(next.getAction()) && "smsto".equals(next.getScheme())) {
                lastSms = next;
            } else if (next.getComponent() != null && open(next.getComponent().getClassName(), next)) {
                openers.put(started.get(started.size() - 1), new Object[]{top, next});
            }
        }
        // a service the app started runs, as the system would run it
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next).create().startCommand(0, 1);
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("service " + next.getComponent() + " did not run: " + e);
            }
            ShadowLooper.idleMainLooper();
        }
        // a finished activity that was started for a result hands it to its opener, as the system would
        for (Activity child : new ArrayList<>(openers.keySet())) {
            if (child.isFinishing()) {
                Object[] opener = openers.remove(child);
                try {
                    shadowOf((Activity) opener[0]).receiveResult((Intent) opener[1], shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                } catch (RuntimeException notForResult) {
                    continue;
                }
                ShadowLooper.idleMainLooper();
            }
        }
    }

    /** The activity that comes back on top when the one above it finishes is restarted and resumed, as the system would. */
    private void resumeTop() {
        Activity top = top();
        if (stopped.remove(top)) {
            controllers.get(top).restart().resume();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The first visible view that shows the text (with onScreen, one within the screen: not on a page aside), or null. */
    private View withText(View view, String text, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text, onScreen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = JobSteps.shownDialog();
        View view = id == 0 ? null : dialog != null && dialog.findViewById(id) != null ? dialog.findViewById(id) : activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " in " + activity.getClass().getName());
        }
        return view;
    }

    private Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return started.get(started.size() - 1);
    }

    private void report(String step) {
        Activity top = top();
        List<String> texts = new ArrayList<>();
        collect(top.getWindow().getDecorView(), texts);
        Dialog dialog = JobSteps.shownDialog();
        if (dialog != null) {
            texts.add("(dialog)");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("[" + step + "] top: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        for (Activity under : started) {
            if (under != top && !under.isFinishing()) {
                System.out.println("    (open under it) " + under.getClass().getName());
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        Toast latest = ShadowToast.getLatestToast();
        if (latest != null && latest.getView() != null) { // a toast with its own view shows the texts of that view
            List<String> shown = new ArrayList<>();
            collect(latest.getView(), shown);
            toast = String.join(" ", shown);
        }
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("    (toast) " + toast);
        }
        lastToast = toast;
        for (String text : texts) {
            System.out.println("    " + text);
        }
        for (String fault : JobSteps.unusable((dialog != null ? dialog.getWindow() : top.getWindow()).getDecorView())) {
            System.out.println("    (unusable) " + fault);
        }
    }

    /** Each shown view under view, indented by its depth: its id, class, size and place in its window (px). */
    private void views(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        System.out.println(indent + (view.getId() > 0 ? JobSteps.name(view) + " " : "") + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1]
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    private void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void screenshot(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = JobSteps.shownDialog();
        if (dialog != null) { // a dialog on top is drawn over the activity, placed by its window's gravity
            View decor = dialog.getWindow().getDecorView();
            Rect at = new Rect();
            Gravity.apply(dialog.getWindow().getAttributes().gravity, decor.getWidth(), decor.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()), at);
            canvas.translate(at.left, at.top);
            decor.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
