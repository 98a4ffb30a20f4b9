/*
 * Implements the share service that other modules call through the router, turning each request
 * into either a direct share through the ShareManager singleton or a bottom-sheet share panel.
 * Direct shares (link, H5 page, image URL, raw image bytes, guild invite) wrap the caller's
 * activity in a new WeakReference on every call and hand the parameters and a result callback to
 * ShareManager. Panel shares (guild link, trend, party room, club) build a panel from the given
 * data and show it on the supplied BaseActivity. Each method brackets its work with BlockTracer2
 * enter and exit calls that use the same id.
 */
package com.dorvinia.squeak.share.zhiya;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.squeak.base.base.models.ShareResultCallback;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.router.provider.share.IShareModuleService;
import com.dorvinia.squeak.common.base.utils.EventReporter;
import com.dorvinia.squeak.share.zhiya.view.ClubShareViewImpl;
import com.dorvinia.squeak.share.zhiya.view.GuildLinkShareViewImpl;
import com.dorvinia.squeak.share.zhiya.view.RoomShareViewImpl;
import com.dorvinia.squeak.share.zhiya.view.TrendShareViewImpl;

import java.lang.ref.WeakReference;

public class ShareModuleServiceImpl implements IShareModuleService {

    /**
     * Only logs; the instance keeps no fields, so the one instance added to the router can serve
     * every caller.
     */
    public ShareModuleServiceImpl() {
        Logz.d("ZhiyaShareModuleServiceImp constructor....");
    }

    @Override
    public void doShare(FragmentActivity context, int requestType, String targetUrl, String content, String title, String imageUrl, ShareResultCallback callback) {
        BlockTracer2.enter(31216);
        // The interface gives targetUrl before content, but ShareManager.doShare takes content,
        // targetUrl, imageUrl and title in that order, so the arguments are reordered here.
        ShareManager.Companion
                .getInstance(new WeakReference<Activity>(context))
                .doShare(requestType, content, targetUrl, imageUrl, title, callback);
        BlockTracer2.exit(31216);
    }

    @Override
    public void shareH5(Activity activity, int plat, String shareUrl, String content, String title, ShareResultCallback callback) {
        BlockTracer2.enter(31212);
        // Callers pass no image here, so a fixed cover image URL is given as the image argument
        // for every H5 share.
        ShareManager.Companion
                .getInstance(new WeakReference<Activity>(activity)).shareH5(plat, shareUrl, content, title,
                "https://cdn.share.example/tribe_imgs/head.png", callback);
        BlockTracer2.exit(31212);
    }

    @Override
    public void shareImage(int plat, Activity context, String url, ShareResultCallback callback) {
        BlockTracer2.enter(31213);
        ShareManager.Companion.getInstance(new WeakReference<Activity>(context)).shareImage(plat, url, callback);
        BlockTracer2.exit(31213);
    }

    /**
     * 分享活动邀请
     *  @param context        上下文活动
     * @param source 分享来源
     * @param inviteId 分享邀请ID
     * @param shareUrl 分享URL
     * @param title 分享标题
     * @param content 分享文案
     * @param imageUrl 分享封面
     */
    @Override
    public void guildInviteShare(BaseActivity context, String source, String inviteId,
                                 String shareUrl, String title, String content, String imageUrl) {
        BlockTracer2.enter(31214);
        // The platform argument is -1, and the result callback is built here rather than taken
        // from a caller, so the outcome is only seen through EventReporter.
        ShareManager.Companion.getInstance(new WeakReference<Activity>(context))
                .shareH5(-1, content, title,
                        shareUrl, imageUrl, new ShareResultCallback() {
                    @Override
                    public void shareSuccess() {
                        BlockTracer2.enter(31377);
                        // Each result sends a share report keyed by the invite id and the caller's
                        // source; only this branch sends the status success.
                        EventReporter.INSTANCE.reportResultBack("share", "guild", inviteId, null, "0",
                                source, "success", "");
                        BlockTracer2.exit(31377);
                    }

                    @Override
                    public void shareFailed() {
                        BlockTracer2.enter(31378);
                        EventReporter.INSTANCE.reportResultBack("share", "guild", inviteId, null, "0",
                                source, "fail", "");
                        BlockTracer2.exit(31378);
                    }

                    @Override
                    public void shareCancel() {
                        BlockTracer2.enter(31379);
                        // A cancel sends the same fail status as a real failure, so the report
                        // cannot tell the two apart.
                        EventReporter.INSTANCE.reportResultBack("share", "guild", inviteId, null, "0",
                                source, "fail", "");
                        BlockTracer2.exit(31379);
                    }
                });
        BlockTracer2.exit(31214);
    }

    @Override
    public void shareByteImage(int plat, Activity context, byte[] data, ShareResultCallback callback) {
        BlockTracer2.enter(31217);
        // Follows the same path as shareImage, but the image arrives as an in-memory byte array
        // instead of a URL.
        ShareManager.Companion.getInstance(new WeakReference<Activity>(context)).shareByteImage(plat, data, callback);
        BlockTracer2.exit(31217);
    }

    @Override
    public void guildLinkShare(BaseActivity activity, String id, String name, String iconUrl, String enter, String source, String url) {
        BlockTracer2.enter(31210);
        // Unlike the direct shares above, this shares nothing at once: it builds a panel from the
        // link data and shows it from the given activity, and the panel's buttons do the sharing.
        GuildLinkShareViewImpl.Companion.newInstance(id, name, iconUrl, enter, url, source).showFrom(activity);
        BlockTracer2.exit(31210);
    }

    /**
     * Privatechat magic share.
     *
     * @param baseActivity the base activity
     * @param shareTarget  the share target;
     */
    @Override
    public void privateChatMagicShare(BaseActivity baseActivity, String shareTarget) {
      // 私聊暂时不实现
    }

    @Override
    public void trendShare(BaseActivity baseActivity, String title, String content, long trendId, long userId) {
        BlockTracer2.enter(31208);
        TrendShareViewImpl.Companion.create(title, content, trendId, userId).showFrom(baseActivity);
        BlockTracer2.exit(31208);
    }

    @Override
    public void livePartyShare(BaseActivity context, String title, String shareTitle, long roomId, String shareImage,
                               int targetId, int targetType) {
        BlockTracer2.enter(31206);
        // This overload always passes true for isShowInvite; callers that need to choose use the
        // overload below.
        RoomShareViewImpl.Companion.newInstance(title, shareTitle, shareImage, roomId, targetId, targetType, true).showFrom(context);
        BlockTracer2.exit(31206);
    }

    @Override
    public void livePartyShare(BaseActivity context, String title, String shareTitle, long roomId, String shareImage,
                               int targetId, int targetType, boolean isShowInvite) {
        BlockTracer2.enter(31207);
        RoomShareViewImpl.Companion.newInstance(title, shareTitle, shareImage, roomId, targetId, targetType, isShowInvite).showFrom(context);
        BlockTracer2.exit(31207);
    }

    @Override
    public void clubShare(BaseActivity baseActivity, String title, String content, Long clubId) {
        BlockTracer2.enter(31209);
        ClubShareViewImpl.Companion.newInstance(title, content, clubId).showFrom(baseActivity);
        BlockTracer2.exit(31209);
    }

}
