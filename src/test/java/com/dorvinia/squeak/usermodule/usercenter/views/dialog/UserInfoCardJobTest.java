package com.dorvinia.squeak.usermodule.usercenter.views.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.testing.JobSteps;
import com.zentezo.im5.netadapter.service.IM5ServiceNative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.click;
import static com.dorvinia.squeak.testing.JobSteps.find;
import static org.junit.Assert.assertTrue;

/**
 * A user's info card: in the channel "general", a tap on Tobin in the right menu's member list opens ZYUserInfoCardDialog
 * (the user service's showZYUserInfoCardDialog), which shows his name and signature as the back end gives them;
 * its block is sent to the back end, and the card closes once the back end has blocked him.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCardJobTest {

    @Test
    public void theCardOfAChannelMemberAndItsBlock() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(IM5ServiceNative.class);
        FragmentActivity activity = JobSteps.logInToTheHome(false, 15000, true).get();
        View home = activity.getWindow().getDecorView();
        RecyclerView channels = home.findViewById(R.id.rv_guild_channel_list);
        assertTrue("the channel is listed", waitFor(() -> find(channels, "general") != null));
        click(find(channels, "general"));
        assertTrue("Tobin's message shows", waitFor(() -> find(home.findViewById(R.id.rv_chat_list), "Anyone tried the new field recorder yet?") != null));
        View members = JobSteps.openTheMembers(home, 15000);
        click(find(members, "Tobin"));

        assertTrue("the card opens", waitFor(() -> card(activity) != null && card(activity).getView() != null));
        View view = card(activity).getView();
        assertTrue("with his name and signature from the back end", waitFor(() -> JobSteps.texts(view).contains("Tobin")
                && JobSteps.texts(view).contains("Guitar on Fridays, field recordings on Sundays")));
        view.findViewById(R.id.tv_card_black).performClick();
        assertTrue("the back end blocks him and the card closes", waitFor(() -> card(activity) == null));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static DialogFragment card(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ZYUserInfoCardDialog.TAG);
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 15000, true);
    }
}
