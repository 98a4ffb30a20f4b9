package com.zentezo.im5.sdk;

import com.dorvinia.squeak.backend.Im5Backend;
import com.dorvinia.squeak.testing.JobSteps;
import com.zentezo.im5.netadapter.service.IM5ServiceNative;
import com.zentezo.im5.sdk.auth.AuthStatus;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.message.IM5Message;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageCallback;
import com.zentezo.im5.sdk.message.model.IM5TextMessage;
import com.zentezo.im5.sdk.utils.CoroutineUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * The IM5 group message job, through the SDK's public API: 100002's message to the group "300001" (data.json's
 * groups; members 100001 and 100002) reaches 100001's IM5 by the group sync that starts with the login, and reaches
 * it through the message listener; 100001's group text goes out through the group message service and the back end
 * keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageJobTest {

    @Test
    public void aGroupMessageIsReceivedAndSent() throws Exception {
        RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(IM5ServiceNative.class);
        assertTrue("the friend's group message went out", Im5Backend.sendGroupMessage(100002, "300001", "Who brings the amp?") > 0);
        List<IMessage> received = new CopyOnWriteArrayList<>();
        IM5Client.getInstance().addPushMsgObserver(new IM5Observer<List<IMessage>>() {
            @Override
            public void onEvent(List<IMessage> messages) { received.addAll(messages); }
            @Override
            public void onError(int errType, int errCode, String errMsg) { }
        });
        JobSteps.logIn(true);
        assertTrue("the app logs in to IM5", waitFor(() -> IM5Client.getInstance().getCurrentAuthStatus() == AuthStatus.LOGINED));
        assertTrue("the group message reaches the listener", waitFor(() -> received.stream().anyMatch(m ->
                m.getConversationType() == IM5ConversationType.GROUP && "300001".equals(m.getTargetId())
                        && m.getContent() instanceof IM5TextMessage
                        && "Who brings the amp?".equals(((IM5TextMessage) m.getContent()).getText()))));

        // One coroutine failing on the shared IM5 context leaves the group sends after it running (Mend CoroutineUtils.kt).
        kotlinx.coroutines.Job failed = kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE,
                CoroutineUtils.Companion.getCoroutineContext(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> { throw new IllegalStateException("one group job fails"); });
        assertTrue("the failing job ends", waitFor(failed::isCompleted));

        List<IMessage> sent = new CopyOnWriteArrayList<>();
        IM5Client.getInstance().sendMessage(IM5Message.obtain("300001", IM5ConversationType.GROUP,
                IM5TextMessage.obtain("I will, see you at eight")), new MessageCallback() {
            @Override
            public void onAttached(IMessage message) { }
            @Override
            public void onSuccess(IMessage message) { sent.add(message); }
            @Override
            public void onError(IMessage message, int errType, int errCode, String errMsg) { }
        });
        assertTrue("the group text is sent", waitFor(() -> !sent.isEmpty()));
        assertTrue("the back end keeps it", Im5Backend.groupContents("300001").stream().anyMatch(
                content -> content.contains("I will, see you at eight")));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, true);
    }
}
