package com.dorvinia.squeak.zhiya_login.login2.login.main.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.utils.ContactFlagUtils;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.itemview.FillInterestTagItemView;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view.PhoneVerifyActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new profile: the phone login of a number the back end doesn't know makes an account without a nickname, so the
 * app opens FillDataActivity; the nickname goes to the back end, then birthday and gender lead to the interest page
 * (its tags are set up on the page's first pre-draw: Robolectric lays the page out and takes it off again without one, so
 * the test dispatches it when the pager attaches a page); an interest picked reaches the back end and the home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProfileJobTest {

    @Test
    public void aNewNumberFillsItsProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Robolectric.buildActivity(EntryPointActivity.class).setup();
        for (int i = 0; i < 2; i++) {
            Dialog agreement = ShadowDialog.getLatestDialog();
            agreement.findViewById(R.id.dialog_ok).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != agreement);
        }
        Activity phone = Robolectric.buildActivity(PhoneVerifyActivity2.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone_num)).setText("13800000009");
        phone.findViewById(R.id.tv_get_sms_code).performClick();
        waitFor(() -> !phone.findViewById(R.id.tv_get_sms_code).isEnabled());
        ((EditText) phone.findViewById(R.id.et_sms_code)).setText("1234");
        phone.findViewById(R.id.tv_phone_next_step).performClick();
        assertTrue("the login closes the phone screen", waitFor(phone::isFinishing));

        Activity fill = Robolectric.buildActivity(FillDataActivity.class, next(app, FillDataActivity.class)).setup().get();
        assertTrue(waitFor(() -> fill.findViewById(R.id.et_nickname) != null));
        fill.findViewById(R.id.et_nickname).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) find(input.getWindow().getDecorView(), EditText.class, null)).setText("Nova");
        find(input.getWindow().getDecorView(), TextView.class, "确定").performClick();
        ViewPager2 pages = fill.findViewById(R.id.vp_fill_content);
        ((RecyclerView) pages.getChildAt(0)).addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View page) { // a page laid out is drawn on a device before it may go again
                page.getViewTreeObserver().dispatchOnPreDraw();
            }

            @Override
            public void onChildViewDetachedFromWindow(View page) {
            }
        });
        fill.findViewById(R.id.tv_fill_next).performClick();
        assertTrue("the back end took the nickname", waitFor(() -> pages.getCurrentItem() == 1));
        ((DatePicker) fill.findViewById(R.id.dp_fill_birthday)).updateDate(1999, 2, 10);
        fill.findViewById(R.id.tv_fill_next).performClick();
        assertTrue(waitFor(() -> pages.getCurrentItem() == 2));
        fill.findViewById(R.id.tv_fill_gender_girl).performClick();
        fill.findViewById(R.id.tv_fill_next).performClick();
        assertTrue("the interest page follows", waitFor(() -> pages.getCurrentItem() == 3));
        RecyclerView tags = find(pages, FillInterestTagItemView.class, null).findViewById(R.id.rv_interest_tag);
        assertTrue("the back end's interests are shown", waitFor(() -> tags.getChildCount() > 0));
        tags.getChildAt(0).performClick();
        fill.findViewById(R.id.tv_fill_next).performClick();
        assertTrue("the interest reported, the home opens", waitFor(fill::isFinishing));
        assertTrue(next(app, ZYAppNavHomeActivity.class) != null);
        assertTrue("the filled profile needs no filling", ContactFlagUtils.isBit8Clear((Integer) ZySessionDbHelper.getSession().getValue(12)));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** The first view under root of the type (and showing text, when given), or null. */
    private static View find(View root, Class<? extends View> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }


    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, true); // the pages scroll in with the clock
    }
}
