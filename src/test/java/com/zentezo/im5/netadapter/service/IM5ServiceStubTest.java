package com.zentezo.im5.netadapter.service;

import android.app.Application;
import android.os.Bundle;

import com.zentezo.im5.netadapter.remote.IM5TaskWrapper;
import com.zentezo.im5.netcore.stn.StnLogic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A task sent through the IM5 network service (IM5ServiceStub.send) runs through the network core
 * (StnLogic's stand-in): its request bytes go to the back end by command id, the answer comes back
 * to the task, and the task ends once; with no back end it ends as a request that found no network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IM5ServiceStubTest {

    private IM5ServiceStub stub;

    @Before
    public void setUp() {
        stub = new IM5ServiceStub(RuntimeEnvironment.getApplication(), null);
        StnLogic.setCallBack(stub);
    }

    @After
    public void tearDown() {
        StnLogic.backend = null;
        StnLogic.setCallBack(null);
    }

    private static class Task extends IM5TaskWrapper.Stub {
        final Bundle options = new Bundle();
        final AtomicReference<byte[]> response = new AtomicReference<>();
        final AtomicInteger ends = new AtomicInteger();
        final CountDownLatch ended = new CountDownLatch(1);
        volatile int errType = -100;

        @Override
        public Bundle getProperties() {
            return options;
        }

        @Override
        public byte[] req2buf() {
            return new byte[]{1, 2, 3};
        }

        @Override
        public int buf2resp(byte[] buffer) {
            response.set(buffer);
            return StnLogic.RESP_FAIL_HANDLE_NORMAL;
        }

        @Override
        public void onTaskEnd(int naErrType, int naErrCode) {
            errType = naErrType;
            ends.incrementAndGet();
            ended.countDown();
        }
    }

    private static Bundle options(int op) {
        Bundle b = new Bundle();
        b.putInt("op", op);
        b.putString("host", "cgi.msgsvc.example");
        return b;
    }

    @Test
    public void taskGoesToTheBackEndByCommandIdAndEndsOnce() throws Exception {
        AtomicInteger seenCmd = new AtomicInteger();
        StnLogic.backend = (cmdID, body) -> {
            seenCmd.set(cmdID);
            return new byte[]{body[2], body[1], body[0]};
        };
        Task task = new Task();
        int taskId = stub.send(task, options(68));

        assertTrue(task.ended.await(5, TimeUnit.SECONDS));
        assertEquals(68, seenCmd.get());
        assertArrayEquals(new byte[]{3, 2, 1}, task.response.get());
        assertEquals(0, task.errType);
        assertEquals(1, task.ends.get());
        assertTrue(taskId > 0);
    }
}
