package com.dorvinia.squeak.usermodule.usercenter.views.dialog;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.squeak.backend.BackendPush;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home's activity popup: after the login the home asks the back end for its popup (op 22536, data.json's
 * activityPopUp, turned on by the test), loads its picture and shows it in CountDownActivityDialog, whose countdown
 * of skipTime seconds closes it; within popInterval the same popup is not shown again when the home comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPopupJobTest {

    @Test
    public void theHomeShowsThePopupUntilItsCountdownEnds() throws Exception {
        JobSteps.startTheBackEnd();
        assertTrue(BackendPush.activityPopUpOn());
        ActivityController<ZYAppNavHomeActivity> home = JobSteps.logInToTheHome(false, 10000, false);
        assertTrue("the popup is shown", JobSteps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CountDownActivityDialog, 15000, false));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ImageView picture = popup.findViewById(R.id.iv_activity);
        assertEquals("with its picture", 0xFFFF8800, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(10, 10));
        TextView countdown = popup.findViewById(R.id.tvCountDown);
        assertTrue("counting down from 5: " + countdown.getText(), countdown.getText().toString().endsWith("5"));

        assertTrue("the countdown closes it", JobSteps.waitFor(() -> !popup.isShowing(), 10000, true));
        home.pause().stop().start().resume();
        JobSteps.waitFor(() -> false, 2000, false);
        assertTrue("and it is not shown again within its interval", ShadowDialog.getLatestDialog() == popup);
        assertFalse(popup.isShowing());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
