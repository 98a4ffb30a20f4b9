package com.dorvinia.squeak.common.base.coins.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.router.module.party.MyCoinsActivityIntent;
import com.dorvinia.squeak.common.base.utils.database.dao.wallet.MyWalletDao;
import com.dorvinia.squeak.testing.JobSteps;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.util.function.BooleanSupplier;
import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coins job: after the login, the coins page (/MyCoinsPage, opened through the app's router) lists the coin
 * products the back end sells; its record entry opens the purchase records (BuyRecordActivity) with the user's
 * transactions from the back end; the wallet the page fetches as it closes gives the balance shown when it reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsJobTest {

    @Test
    public void theCoinsPageShowsProductsRecordsAndTheBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();

        new MyCoinsActivityIntent(home).startActivity();
        ActivityController<MyCoinsActivity> coins = Robolectric.buildActivity(MyCoinsActivity.class, next(app, MyCoinsActivity.class)).setup();
        GridView products = coins.get().findViewById(R.id.gvProductList);
        assertTrue("the products are listed", waitFor(() -> products.getCount() == 3));
        assertEquals("the first is chosen, its price shown", "6", ((TextView) coins.get().findViewById(R.id.tvPay)).getText().toString().replaceAll("[^0-9]", ""));

        coins.get().findViewById(R.id.lyMyRecord).performClick();
        Activity records = Robolectric.buildActivity(BuyRecordActivity.class, next(app, BuyRecordActivity.class)).setup().get();
        View list = records.findViewById(R.id.rvRecord);
        assertTrue("the records are listed", waitFor(() -> shows(list, "Gift to Tobin") && shows(list, "Recharge 1000 coins")));
        records.finish();
        coins.pause().stop().destroy();
        assertTrue("closing the page fetched the wallet", waitFor(() -> MyWalletDao.getInstance().getMyCoin() == 1280));
        new MyCoinsActivityIntent(home).startActivity();
        Activity reopened = Robolectric.buildActivity(MyCoinsActivity.class, next(app, MyCoinsActivity.class)).setup().get();
        assertEquals("the reopened page shows the balance", "1,280", ((TextView) reopened.findViewById(R.id.tvMyCoinsCount)).getText().toString());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean shows(View view, String text) {
        boolean shown = view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        for (int i = 0; !shown && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return shown;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
