package com.dorvinia.squeak.share.zhiya.view;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share sheet job: from the home, the share module's club share (IShareModuleService) shows the sheet; WeChat
 * is refused while its app is missing, and "more" hands an ACTION_SEND to the system's chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubShareJobTest {

    @Test
    public void theClubShareSheetSharesThroughTheSystem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        ZYAppNavHomeActivity home = JobSteps.logInToTheHome(false, 10000, false).get();
        shadowOf(app).clearNextStartedActivities();

        ServiceLocator.ShareServiceHolder.shareModuleService.clubShare(home, "Lantern Sound Club", "https://share.example/club/1", 1L);
        assertTrue("the sheet shows", JobSteps.waitFor(() -> sheet(home) != null && sheet(home).getDialog() != null, 5000, false));
        int toasts = ShadowToast.shownToastCount();
        sheet(home).getDialog().findViewById(R.id.lyShareWechat).performClick();
        assertTrue("WeChat is refused", JobSteps.waitFor(() -> ShadowToast.shownToastCount() > toasts, 3000, false));
        TextView refusal = ShadowToast.getLatestToast().getView().findViewById(R.id.text_view);
        assertEquals("微信客户端尚未安装", refusal.getText().toString());

        sheet(home).getDialog().findViewById(R.id.lyShareMore).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://share.example/club/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // the trend sheet's QQ, QZone and Weibo reach their bridges, whose SDK stand-ins answer "not installed" (QQ's check passes on the device)
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        sheet(home).dismiss();
        for (int id : new int[] {R.id.lyShareQQ, R.id.lyShareQZone, R.id.lyShareWeibo}) {
            ServiceLocator.ShareServiceHolder.shareModuleService.trendShare(home, "A trend", "https://share.example/trend/7", 7L, 100001L);
            assertTrue(JobSteps.waitFor(() -> sheet(home) instanceof TrendShareViewImpl && sheet(home).getDialog() != null, 5000, false));
            sheet(home).getDialog().findViewById(id).performClick();
        }
        assertTrue("each bridge's answer is reported", JobSteps.waitFor(() -> ShadowLog.getLogs().stream().filter(l -> l.msg != null
                && l.msg.matches("(?s).*\"(qq|qzone):Qq no install\".*|.*\"sina_weibo:Sina no install\".*")).count() == 3, 3000, false));
    }

    private static BaseCommonShareView sheet(ZYAppNavHomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseCommonShareView) {
                return (BaseCommonShareView) fragment;
            }
        }
        return null;
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
