package com.luojilab.component.componentlib.router;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.gen.router.RoutertestUiRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The router stand-in: services by name, modules created by class name, and zhiya://host/path
 * links opening the Activity of the host's generated route table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE)
public class RouterTest {

    public static class TestAppLike implements IApplicationLike {
        static int created;

        @Override
        public void onCreate() {
            created++;
            Router.getInstance().addService("ITestService", "service");
        }

        @Override
        public void onStop() {
        }
    }

    @Test
    public void registerComponentCreatesTheModuleAndItsServicesAreFound() {
        Router.registerComponent(TestAppLike.class.getName());
        Router.registerComponent(TestAppLike.class.getName());
        Router.registerComponent("no.such.AppLike");
        assertEquals(1, TestAppLike.created);
        assertEquals("service", Router.getInstance().getService("ITestService"));
        Router.getInstance().removeService("ITestService");
        assertNull(Router.getInstance().getService("ITestService"));
    }

    @Test
    public void openUriStartsTheMappedActivityWithExtras() {
        Application app = RuntimeEnvironment.getApplication();
        UIRouter router = UIRouter.getInstance();
        Uri link = Uri.parse("zhiya://routertest/TargetActivity?id=7");
        assertFalse(router.verifyUri(link));
        router.registerUI("routertest");
        assertTrue(router.verifyUri(link));
        assertFalse(router.verifyUri(Uri.parse("zhiya://routertest/Nothing")));

        Bundle bundle = new Bundle();
        bundle.putString("from", "test");
        assertTrue(router.openUri(app, link, bundle));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RoutertestUiRouter.TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("id"));
        assertEquals("test", started.getStringExtra("from"));

        router.unregisterUI("routertest");
        assertFalse(router.openUri(app, "zhiya://routertest/TargetActivity", null));
    }
}
