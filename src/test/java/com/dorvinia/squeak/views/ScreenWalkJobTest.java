package com.dorvinia.squeak.views;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.zentezo.im5.netadapter.service.IM5ServiceNative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in by touch on a phone of 360 by 740 dp: the entry's agreements, the login screen, the phone login, the home
 * and its tabs, a chat from the Messages tab's list, the settings. On each screen every control is usable (JobSteps.unusable: none is 0 px, off the screen or
 * under another view), and each step is a touch at the middle of its control, handed down the window as the system does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkJobTest {

    @Test
    public void eachScreenOnTheWayInIsUsableByTouch() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(IM5ServiceNative.class);
        Robolectric.buildActivity(EntryPointActivity.class).setup();
        for (int i = 0; i < 2; i++) {
            Dialog agreement = JobSteps.shownDialog();
            touch("the agreement", agreement.getWindow().getDecorView(), R.id.dialog_ok);
            assertTrue(JobSteps.waitFor(() -> JobSteps.shownDialog() != agreement, 10000, true));
        }
        Activity login = opened("LoginActivity");
        touch("the login screen", login, R.id.v_check_area);
        touch("the login screen", login, R.id.tv_phone_login);
        Activity phone = opened("PhoneVerifyActivity2");
        ((EditText) phone.findViewById(R.id.et_phone_num)).setText("13800000001");
        touch("the phone login", phone, R.id.tv_get_sms_code);
        assertTrue(JobSteps.waitFor(() -> !phone.findViewById(R.id.tv_get_sms_code).isEnabled(), 10000, true));
        ((EditText) phone.findViewById(R.id.et_sms_code)).setText("1234");
        touch("the phone login", phone, R.id.tv_phone_next_step);
        assertTrue(JobSteps.waitFor(phone::isFinishing, 10000, true));
        Activity home = opened("ZYAppNavHomeActivity");
        assertTrue(JobSteps.waitFor(() -> JobSteps.find(home.getWindow().getDecorView(), "general") != null, 10000, true));
        touch("the servers", home, R.id.tv_home_tab_message);
        String friendsMessage = "Hi Mira, are you coming to the guitar night on Friday?";
        assertTrue(JobSteps.waitFor(() -> JobSteps.find(home.getWindow().getDecorView(), friendsMessage) != null, 10000, true));
        View row = (View) JobSteps.find(home.getWindow().getDecorView(), friendsMessage).getParent();
        touch("the messages", home.getWindow().getDecorView(), row.findViewById(R.id.rl_content));
        Activity privateChat = opened("PrivateChatActivity");
        assertEquals("the chat", "[]", JobSteps.unusable(privateChat.getWindow().getDecorView()).toString());
        touch("the messages", home, R.id.tv_home_tab_mine);
        JobSteps.waitFor(() -> false, 2000, true);
        touch("the me page", home, R.id.tv_mine_settings);
        Activity settings = opened("NewSettingActivity");
        assertEquals("the settings", "[]", JobSteps.unusable(settings.getWindow().getDecorView()).toString());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** On a usable screen, a touch at the middle of the control, as the system hands it down the window. */
    private static void touch(String screen, Object window, int control) {
        View root = window instanceof Activity ? ((Activity) window).getWindow().getDecorView() : (View) window;
        touch(screen, root, root.findViewById(control));
    }

    private static void touch(String screen, View root, View control) {
        assertEquals(screen, "[]", JobSteps.unusable(root).toString());
        Rect shown = new Rect();
        assertTrue(screen + ": the control shows", control.getGlobalVisibleRect(shown));
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
        ShadowLooper.idleMainLooper();
    }

    /** The activity of that simple name that the last steps started (the ones started before it passed over), set up. */
    private static Activity opened(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        assertTrue(name + " opens", JobSteps.waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            next[0] = started != null && started.getComponent().getClassName().endsWith("." + name) ? started : next[0];
            return next[0] != null;
        }, 10000, true));
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
    }
}
