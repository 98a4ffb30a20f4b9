package com.dorvinia.squeak.usermodule.usercenter.views.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.usermodule.usercenter.views.activities.editmyinfo.EditMyInfoActivity4;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing my signature: Me, Edit my info, Introduction opens the signature editor; the saved signature goes to the
 * back-end stand-in (op 21272), and "Edit my info" opened again shows it as the back end gives it (op 21271). My tags:
 * the tag page's recommendations come from the back end (op 21288), a tag dropped and one made in CreateTagDialog are
 * saved (op 21289) and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureEditJobTest {

    @Test
    public void theSavedSignatureComesBackFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        ActivityController<ZYAppNavHomeActivity> home = JobSteps.logInToTheHome(false, 10000, false);
        home.get().findViewById(R.id.tv_home_tab_mine).performClick();
        home.get().findViewById(R.id.tv_mine_edit_info).performClick();
        Activity edit = Robolectric.buildActivity(EditMyInfoActivity4.class, next(app, EditMyInfoActivity4.class)).setup().get();
        edit.findViewById(R.id.cl_introduction).performClick();
        Activity signature = Robolectric.buildActivity(SignatureEditActivity.class, next(app, SignatureEditActivity.class)).setup().get();
        ((EditText) signature.findViewById(R.id.etContent)).setText("Field recordist");
        signature.findViewById(R.id.iftSave).performClick();
        assertTrue("the back end took it and the editor closes", waitFor(signature::isFinishing));

        home.get().findViewById(R.id.tv_mine_edit_info).performClick();
        Activity again = Robolectric.buildActivity(EditMyInfoActivity4.class, next(app, EditMyInfoActivity4.class)).setup().get();
        TextView shown = again.findViewById(R.id.tv_introduction);
        assertTrue("the edit page shows the signature the server gives", waitFor(() -> shown.getText().toString().equals("Field recordist")));

        // my tags (zhiya://user/AddTagsActivity): the back end's recommendations; one of mine dropped and saved
        AddTagsActivity tags = Robolectric.buildActivity(AddTagsActivity.class).setup().get();
        assertTrue("recommended by the back end", waitFor(() -> tags.getAddTagsViewModel().getCurrentRecommendTags().getValue().contains("Guitar")));
        assertTrue(waitFor(() -> String.valueOf(tags.getAddTagsViewModel().getMyTags().getValue()).equals("[music, podcasts, board games]")));
        tags.getAddTagsViewModel().deleteTag("podcasts"); // what a tap on the tag in my row does
        ViewGroup myRow = tags.findViewById(R.id.tgMyTags);
        myRow.getChildAt(myRow.getChildCount() - 1).performClick(); // the row's "+" opens CreateTagDialog
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.etCreateTag)).setText("Vinyl ");
        create.findViewById(R.id.tv_confirm).performClick();
        tags.findViewById(R.id.llSure).performClick();
        assertTrue("saved", waitFor(tags::isFinishing));
        AddTagsActivity reread = Robolectric.buildActivity(AddTagsActivity.class).setup().get();
        assertTrue("read back from the back end", waitFor(() -> String.valueOf(reread.getAddTagsViewModel().getMyTags().getValue()).equals("[music, board games, Vinyl]")));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }


    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
