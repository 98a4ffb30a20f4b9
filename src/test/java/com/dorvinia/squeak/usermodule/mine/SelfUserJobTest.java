package com.dorvinia.squeak.usermodule.mine;

import android.app.Activity;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.SelfUserApiProxy;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The stored login and self user: the phone login stores the session (ZySessionDbHelper: the uid and the session key
 * the back end gave) and the self user in the user table (UserDao); the chats' self info (SelfInfoCache) and the Me
 * page read that user back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUserJobTest {

    @Test
    public void theLoginStoresTheSessionAndTheSelfUserThatAreReadBack() throws Exception {
        JobSteps.startTheBackEnd();
        Activity phone = JobSteps.logIn(false);
        assertTrue("the login opens the home", waitFor(phone::isFinishing));
        assertEquals(100001L, ZySessionDbHelper.getSession().getSessionUid());
        assertTrue("the session key is stored", ZySessionDbHelper.getSession().<String>getValue(3).length() > 8);
        ZYAppNavHomeActivity home = JobSteps.openTheHome().get();

        assertTrue("the self user is stored", waitFor(() -> {
            User me = UserDao.getInstance().getMineUserInfo();
            return me != null && me.id == 100001L && "Mira".equals(me.nickname);
        }));
        assertEquals("Mira", SelfUserApiProxy.INSTANCE.getSelfInfo().getNickname());
        home.findViewById(R.id.tv_home_tab_mine).performClick();
        TextView name = home.findViewById(R.id.tvName);
        assertTrue("the Me page shows it", waitFor(() -> name.getText().toString().equals("Mira")));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
