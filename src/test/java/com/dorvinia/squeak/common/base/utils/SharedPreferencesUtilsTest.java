package com.dorvinia.squeak.common.base.utils;

import android.app.Application;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ListUtils;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's preferences, reached through ApplicationContext as the app fills it at start
 * (AppShell waits in src/pending/java, so a plain Application stands in for it here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesUtilsTest {

    @Before
    public void setUp() {
        ApplicationContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void rongYunTokenIsKeptPerSessionAndOnlyForARealSession() {
        SharedPreferencesUtils.setRongYunToken(42L, "token-42");
        SharedPreferencesUtils.setRongYunToken(7L, "token-7");
        assertEquals("token-42", SharedPreferencesUtils.getRongYunToken(42L));
        assertEquals("token-7", SharedPreferencesUtils.getRongYunToken(7L));
        SharedPreferencesUtils.setRongYunToken(0L, "token-0");
        assertEquals("", SharedPreferencesUtils.getRongYunToken(0L));
    }

    @Test
    public void firstEnterFlagsStartTrueAndStayCleared() {
        assertTrue(SharedPreferencesUtils.getIsFirstEnterMyFriend());
        SharedPreferencesUtils.setIsFirstEnterMyFriend(false);
        assertFalse(SharedPreferencesUtils.getIsFirstEnterMyFriend());
    }

    @Test
    public void instrumentedCodeOnTheMainThreadIsTraced() {
        int before = BlockTracer2.getCurrentIndex();
        assertTrue(ListUtils.isEmpty(Collections.emptyList()));
        assertEquals(2, BlockTracer2.getCurrentIndex() - before);
    }
}
