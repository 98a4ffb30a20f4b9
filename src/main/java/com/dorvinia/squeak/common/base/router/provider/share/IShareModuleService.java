/*
 * Declares the share entry points. doShare, shareByteImage, shareImage and shareH5 take a plain or
 * FragmentActivity and report the outcome through a ShareResultCallback. The live-party, trend,
 * club, private-chat and guild shares take a BaseActivity and no callback, so their result is not
 * returned to the caller. Each method takes the content to share directly as arguments.
 */
package com.dorvinia.squeak.common.base.router.provider.share;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dorvinia.squeak.base.base.models.ShareResultCallback;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;

public interface IShareModuleService extends IBaseService {

    /**
     * @param shareType   分享类型
     * @param title       分享标题
     * @param description 分享描述文字
     * @param bitmap      分享图片
     * @param url         分享的链接地址
     */
    void doShare(FragmentActivity activity,
                 int shareType,
                 String title,
                 String description,
                 String bitmap,
                 String url,
                 ShareResultCallback callBack);

    /**
     * 若图片较大，优先用这个图片分享
     */
    void shareByteImage(int type, Activity activity, byte[] bytes, ShareResultCallback callback);

    /**
     * Same as shareByteImage but reads the image from a file path instead of an in-memory byte
     * array.
     */
    void shareImage(int type, Activity activity, String imagePath, ShareResultCallback callback);

    /**
     * Unlike doShare there is no link parameter; only a title, description and icon URL are
     * passed.
     */
    void shareH5(Activity activity,
                 int shareType,
                 String title,
                 String description,
                 String iconUrl,
                 ShareResultCallback callback);

    /**
     * 分享艺声频道相关的
     */
    void livePartyShare(BaseActivity activity,
                        String title,
                        String description,
                        long liveId,
                        String iconUrl,
                        int shareType,
                        int entranceType);

    /**
     * 分享艺声频道相关的
     * @param isAudit 直播审核中特殊处理
     */
    void livePartyShare(BaseActivity activity,
                        String title,
                        String description,
                        long liveId,
                        String iconUrl,
                        int shareType,
                        int entranceType, boolean isAudit);

    /**
     * The trend is identified by trendId together with userId, and no share type is passed.
     */
    void trendShare(BaseActivity activity,
                    String title,
                    String description,
                    long trendId,
                    long userId);

    /**
     * The id is a boxed Long, so the signature allows null, unlike the primitive ids of the other
     * shares.
     */
    void clubShare(BaseActivity activity,
                    String title,
                    String description,
                    Long id
    );

    /**
     * Takes only a content string, with no title or share type.
     */
    void privateChatMagicShare(BaseActivity activity,String content);

    //公会邀请分享
    void guildInviteShare(BaseActivity activity,
                          String title,
                          String description,
                          String channelId,
                          String guildName,
                          String imageUrl,
                          String guildLogo);

    /**
     * Takes exactly the same parameters as guildInviteShare.
     */
    void guildLinkShare(BaseActivity activity,
                          String title,
                          String description,
                          String channelId,
                          String guildName,
                          String imageUrl,
                          String guildLogo);
}
