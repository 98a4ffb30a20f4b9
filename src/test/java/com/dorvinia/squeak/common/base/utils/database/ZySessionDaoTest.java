package com.dorvinia.squeak.common.base.utils.database;

import android.app.Application;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.base.activity.state.StateHolder;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.config.SessionKey;
import com.dorvinia.squeak.common.base.utils.database.session.config.ZyConfigDBStorage;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The stored login session: the logged-in uid, values kept per session key in the session table,
 * and the login and logout the session reports to its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZySessionDaoTest {

    private final List<String> changes = new ArrayList<>();

    @Before
    public void setUp() {
        ApplicationContext.init(RuntimeEnvironment.getApplication());
        StateHolder.setState(1); // as EntryPointActivity sets it once the entry has run
        ZySessionDbHelper.getSession().setOnSessionUserChangedListener(new ZySessionDao.OnSessionUserChangedListener() {
            @Override
            public void onSessionUserLogin(long uid) {
                changes.add("login " + uid);
            }

            @Override
            public void onSessionUserLogout(long uid) {
                changes.add("logout " + uid);
            }
        });
    }

    @Test
    public void aLoginIsReportedOnceAndItsValuesAreStoredAndReadBack() {
        ZySessionDao session = ZySessionDbHelper.getSession();
        ZySessionDbHelper.init(42L);
        ZySessionDbHelper.init(42L);
        assertTrue(session.hasSession());
        assertEquals(42L, session.getSessionUid());
        assertEquals("[login 42]", changes.toString());

        session.setValue(SessionKey.ID_TOKEN, "token-42");
        session.setValue(SessionKey.ID_HAS_NEW_VERSION_FLAG, 1);
        ((ZyConfigDBStorage) session.getSession().getStorage()).caches.clear();
        assertEquals("token-42", session.getValue(SessionKey.ID_TOKEN));
        assertEquals("token-42", session.getValueByUId(42L, SessionKey.ID_TOKEN));
        assertTrue(session.hasNewVersion());
        assertEquals("", session.getNewVersionCode());

        session.setValue(SessionKey.ID_TOKEN, null);
        assertNull(session.getValue(SessionKey.ID_TOKEN));
    }

    @Test
    public void resetReportsTheLeavingUserAndValuesNeedAUser() {
        ZySessionDao session = ZySessionDbHelper.getSession();
        ZySessionDbHelper.init(7L);
        session.reset();
        assertFalse(session.hasSession());
        assertTrue(changes.contains("logout 7"));
        try {
            session.setValue(SessionKey.ID_TOKEN, "no user");
            fail("a value was stored without a user");
        } catch (RuntimeException expected) {
            assertEquals("uid not set yet!", expected.getMessage());
        }
    }

    @Test
    public void theDeviceSessionKeepsValuesInItsFile() {
        ZySessionDao devices = ZySessionDbHelper.getDevicesSession();
        devices.setValue(4, 1234L);
        assertEquals(Long.valueOf(1234L), devices.getValue(4, 0L));
        assertEquals(Long.valueOf(0L), devices.getValue(5, 0L));
    }
}
