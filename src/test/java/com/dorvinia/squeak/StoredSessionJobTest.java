package com.dorvinia.squeak;

import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The long link on a start with a stored session: the phone login stores the session (ZySessionDbHelper);
 * when the long-link engine connects again it asks the app to authenticate (NetworkManager's auth handler),
 * which answers "signed in" from the stored session, and the link's check (op 20534, its head built from the
 * stored session) is answered by the back end for that session; a session the back end never gave is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredSessionJobTest {

    @Test
    public void theStoredSessionSignsTheLongLinkIn() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.logIn(false);
        assertTrue("the login stores the session",
                JobSteps.waitFor(() -> ZySessionDbHelper.getSession().getSessionUid() == 100001L, 10000, false));

        // the engine connects again, as on the next start: the app authenticates from the stored session
        QuasaFenSvcProxy.setAuthStatus(0);
        QuasaFenSvcProxy.start();
        assertTrue("the engine is told the user is signed in",
                JobSteps.waitFor(() -> QuasaFenSvcProxy.INSTANCE.getAuthStatus() == 2, 10000, false));
        assertEquals(0, linkCheck());

        // a stored session that the back end never gave is refused as invalid
        ZySessionDbHelper.getSession().setValue(3, "not-a-session");
        assertEquals(251, linkCheck());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** The long link's check (RequestSyncServerInfoUtils.verifyTcpConnection's scene): the rcode of its reply. */
    private static int linkCheck() {
        SceneResult<ZYCommonBusinessPtlbuf.ResponseTCPConnectionACK> result = NetworkScenes.getInstance()
                .requestTcpConnectionAck().asObservable(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingFirst();
        return result.getResp().getRcode();
    }
}
