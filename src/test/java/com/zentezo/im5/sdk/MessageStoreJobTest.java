package com.zentezo.im5.sdk;

import com.dorvinia.squeak.backend.Im5Backend;
import com.dorvinia.squeak.im.agent.IMAgentManager;
import com.dorvinia.squeak.testing.JobSteps;
import com.zentezo.im5.netadapter.service.IM5ServiceNative;
import com.zentezo.im5.sdk.auth.AuthResult;
import com.zentezo.im5.sdk.auth.AuthStatus;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.conversation.IConversation;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.identify.IdentifyCode;
import com.zentezo.im5.sdk.identify.IdentifyService;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;
import com.zentezo.im5.sdk.storage.MessageExtStorage;
import com.zentezo.im5.sdk.storage.StorageProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The local store job: a friend's message received after the login is kept in IM5's database; after the app's IM5
 * logout and a new login (as after a restart), the chat's local history and the conversation list are read from the
 * database, and the back end's sync gives nothing again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreJobTest {

    private static final String TEXT = "Keep this for later";

    @Test
    public void receivedMessagesAreKeptAcrossALogoutAndLogin() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(IM5ServiceNative.class);
        JobSteps.logIn(true);
        assertTrue("the app logs in to IM5", waitFor(() -> status() == AuthStatus.LOGINED));
        long msgId = Im5Backend.sendPrivateMessage(100002, 100001, TEXT);
        assertTrue("the friend's message went out", msgId > 0);
        assertTrue("IM5 stores it", waitFor(MessageStoreJobTest::localHistoryHolds));
        assertTrue("and its sync cookie passes it", waitFor(() -> String.valueOf(msgId)
                .equals(StorageProvider.getService(MessageExtStorage.class).getCookie("100001"))));
        int synced = Im5Backend.syncedTo(100001);

        List<AuthStatus> seen = new CopyOnWriteArrayList<>(); // the states IM5 passes through, however briefly
        IM5Client.getInstance().addAuthStatusObserver(new IM5Observer<AuthResult>() {
            public void onEvent(AuthResult result) { seen.add(result.getAuthStatus()); }
            public void onError(int errType, int errCode, String errMsg) { }
        });
        IMAgentManager.INSTANCE.logout();
        assertTrue("the app logs out of IM5", waitFor(() -> seen.contains(AuthStatus.LOGOUTED)));
        IMAgentManager.INSTANCE.connectService();
        assertTrue("and logs in again", waitFor(() -> status() == AuthStatus.LOGINED));

        assertTrue("the chat's local history still holds it", waitFor(MessageStoreJobTest::localHistoryHolds));
        AtomicReference<List<IConversation>> convs = new AtomicReference<>();
        IM5Client.getInstance().getConversationList(0, 20, IM5ConversationType.PRIVATE, observer(convs));
        assertTrue("the conversation list holds the friend's conversation", waitFor(() -> convs.get() != null
                && convs.get().stream().anyMatch(c -> "100002".equals(c.getTargetId()) && c.getLastDigest().contains(TEXT))));
        assertEquals("nothing is fetched again", synced, Im5Backend.syncedTo(100001));
        assertEquals("an empty identify answer does not count as identified", IdentifyCode.RESULT_NONE,
                IM5ServiceProvider.getService(IdentifyService.class).onIdentifyResponse(new byte[0], new byte[0]));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static AuthStatus status() {
        return IM5Client.getInstance().getCurrentAuthStatus();
    }
    /** Whether IM5's local history of the chat with 100002 (read from its database, no request) holds the text. */
    private static boolean localHistoryHolds() {
        AtomicReference<List<IMessage>> history = new AtomicReference<>();
        IM5Client.getInstance().getLocalHistoryMessages(IM5ConversationType.PRIVATE, "100002", 0, 20, observer(history));
        try {
            JobSteps.waitFor(() -> history.get() != null, 3000, true);
        } catch (InterruptedException e) {
            return false;
        }
        return history.get() != null && history.get().stream()
                .anyMatch(m -> m.getContent() != null && m.getContent().getDigest().contains(TEXT));
    }

    private static <T> IM5Observer<T> observer(AtomicReference<T> into) {
        return new IM5Observer<T>() {
            public void onEvent(T value) { into.set(value); }
            public void onError(int errType, int errCode, String errMsg) { }
        };
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, true);
    }
}
