package com.dorvinia.squeak.usermodule.usercenter.views.activities.editmyinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile edit job: after the phone login, the home's "Me" page opens "Edit my info", whose nickname row opens
 * the nickname editor; the saved nickname goes to the back-end stand-in (op 21248), and the "Me" page, back on top,
 * shows it as the back end gives it again (op 21249).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditJobTest {

    @Test
    public void theSavedNicknameComesBackFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        ActivityController<ZYAppNavHomeActivity> home = JobSteps.logInToTheHome(false, 10000, false);

        home.get().findViewById(R.id.tv_home_tab_mine).performClick();
        TextView name = home.get().findViewById(R.id.tvName);
        assertTrue("the Me page shows my nickname", waitFor(() -> name.getText().length() > 0));
        home.get().findViewById(R.id.tv_mine_edit_info).performClick();
        Intent toEdit = next(app, EditMyInfoActivity4.class);
        home.pause();
        ActivityController<EditMyInfoActivity4> edit = Robolectric.buildActivity(EditMyInfoActivity4.class, toEdit).setup();
        TextView shown = edit.get().findViewById(R.id.tv_nickname);
        assertTrue("the edit page shows my nickname", waitFor(() -> shown.getText().toString().equals(name.getText().toString())));
        edit.get().findViewById(R.id.cl_nickname).performClick();
        Intent toNickname = next(app, EditNicknameActivity.class);
        Activity nickname = Robolectric.buildActivity(EditNicknameActivity.class, toNickname).setup().get();
        String newName = name.getText() + " Moon";
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText(newName);
        nickname.findViewById(R.id.tv_save_nickname).performClick();
        assertTrue("saving closes the editor", nickname.isFinishing());
        shadowOf(edit.get()).receiveResult(toNickname, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertTrue("the server took the nickname", waitFor(() -> shown.getText().toString().equals(newName)));

        edit.get().onBackPressed(); // back to the home
        edit.pause().stop().destroy();
        home.resume();
        assertTrue("the Me page shows the nickname the server gives", waitFor(() -> name.getText().toString().equals(newName)));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }


    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
