package com.dorvinia.squeak.live.party.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.utils.database.dao.wallet.MyWalletDao;
import com.dorvinia.squeak.common.base.router.module.party.PartyRoomActivityIntent;
import com.dorvinia.squeak.live.party.fragment.PartyListFragment;
import com.dorvinia.squeak.testing.JobSteps;

import com.taobao.weex.WXSDKInstance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The party room job: after the phone login, the Messages tab lists the back end's parties (their owners' cards); a tap
 * on Tobin's card opens his party room, which shows its owner, its seats and its comments from the back end, and its
 * name in the introduction. A comment sent shows in the room. Mira, one of the room's managers, opens its tools: the
 * forbidden-word list shows Rowan, and he is unbanned from it. A tap on Quill's seat opens the gift panel with the back
 * end's gifts: a rose sent is paid from Mira's coins, a bear she can't pay asks her to recharge (nothing is paid). The
 * room is left; from the Messages tab's "more parties" the party list page opens, and the room entered again from it
 * shows the comment as the back end kept it.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomJobTest {

    @Test
    public void thePartyRoomIsEnteredFromTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 15000, true).get();
        home.findViewById(R.id.tv_home_tab_message).performClick();

        RecyclerView parties = home.findViewById(R.id.rvPartying);
        assertTrue("the Messages tab lists the parties", waitFor(() -> texts(parties).contains("Tobin")));
        parties.getChildAt(0).performClick();
        Intent opened = JobSteps.next(app, PartyRoomActivity.class);
        assertEquals(300001L, opened.getLongExtra(PartyRoomActivityIntent.KEY_PARTY_ID, 0));

        ActivityController<PartyRoomActivity> room = Robolectric.buildActivity(PartyRoomActivity.class, opened).setup();
        View page = room.get().getWindow().getDecorView();
        assertTrue("the room shows its owner", waitFor(() -> texts(page).contains("Tobin")));
        assertTrue("its seats: Quill on the first, the others free", waitFor(() -> texts(page).contains("Quill")
                && texts(page).contains("2") && texts(page).contains("4")));
        assertTrue("and the comments so far", waitFor(() -> texts(page).contains("Welcome, take a seat")));
        page.findViewById(R.id.tvPartyIntroduce).performClick();
        assertTrue("the introduction shows the room's name", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Friday night songs")));
        Dialog introduce = ShadowDialog.getLatestDialog();
        introduce.dismiss();

        ((EditText) page.findViewById(R.id.etComment)).setText("Hello party");
        page.findViewById(R.id.iftSendMessage).performClick();
        assertTrue("the comment sent shows in the room", waitFor(() -> texts(page).contains("Hello party")));

        View operate = page.findViewById(R.id.btnOperate);
        assertTrue("Mira, a manager of the room, gets its tools", waitFor(operate::isShown));
        // the panel drops a tap that comes within the double-click guard of the introduction's, so she taps till it opens
        assertTrue("their forbidden-word list shows Rowan", waitFor(() -> (ShadowDialog.getLatestDialog() != introduce
                || operate.performClick()) && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Rowan")));
        Dialog tools = ShadowDialog.getLatestDialog();
        tools.findViewById(R.id.tvSure).performClick();
        assertTrue("unbanning him is asked", waitFor(() -> ShadowDialog.getLatestDialog() != tools));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue("and done: he leaves the list", waitFor(() -> !texts(tools.getWindow().getDecorView()).contains("Rowan")));
        tools.dismiss();

        ViewGroup seats = page.findViewById(R.id.seatViewContainer);
        ((ViewGroup) seats.getChildAt(1)).getChildAt(0).performClick();
        assertTrue("Quill's seat opens the gift panel with the gifts", waitFor(() -> texts(page).contains("Rose")
                && texts(page).contains("Bear")));
        tap(page, "Rose");
        tap(page, "赠送");
        assertTrue("the rose is paid from Mira's coins", waitFor(() -> MyWalletDao.getInstance().getMyCoin() == 1270));
        assertTrue("and the panel closes", waitFor(() -> !texts(page).contains("Rose")));

        ((ViewGroup) seats.getChildAt(1)).getChildAt(0).performClick();
        assertTrue(waitFor(() -> texts(page).contains("Bear")));
        tap(page, "Bear");
        tap(page, "赠送");
        assertTrue("a bear she can't pay asks her to recharge", waitFor(() -> ShadowDialog.getLatestDialog() != introduce
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.party_gift_balance_lack))));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertEquals("nothing more is paid", 1270, MyWalletDao.getInstance().getMyCoin());

        room.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue("the room is left", room.get().isFinishing());
        room.pause().stop().destroy();

        home.findViewById(R.id.tvMoreParty).performClick();
        PartyListActivity list = Robolectric.buildActivity(PartyListActivity.class, JobSteps.next(app, PartyListActivity.class)).setup().get();
        WXSDKInstance weex = ((PartyListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_layout)).getWXSDKInstance();
        // the list is the live module's Weex page "partyList", whose bundle is not on this machine (no JS runs): the
        // test plays the page's tap on a party, its router call with the party's id as a string
        weex.callModule("ZYRouter", "toNative", "zhiya://live/PartyRoomPage", Collections.singletonMap(PartyRoomActivity.KEY_PARTY_ID_WEEX, "300001"));
        Intent fromList = JobSteps.next(app, PartyRoomActivity.class);
        View again = Robolectric.buildActivity(PartyRoomActivity.class, fromList).setup().get().getWindow().getDecorView();
        assertTrue("entered again, the room shows the comment the back end kept", waitFor(() -> texts(again).contains("Hello party")));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean tap(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().equals(text)) {
            return ((View) view.getParent()).performClick() || view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 15000, true);
    }
}
