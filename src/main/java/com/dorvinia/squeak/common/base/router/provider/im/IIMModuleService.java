/*
 * Declares the IBaseService contract for messaging features that other code calls. It covers the
 * module's EventBus index, creating or updating a conversation from a voice card, and chat and
 * unread state. It also covers sharing a File through showMagicShare or shareMagicToTarget, and
 * supplying the conversation list Fragment.
 */
package com.dorvinia.squeak.common.base.router.provider.im;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.common.base.bean.VoiceChangerSourceInfo;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import java.io.File;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public interface IIMModuleService extends IBaseService {

    SubscriberInfoIndex getEventBusIndex();

    void createOrUpdateConversationFromVoiceCard(ZYSouncardModelPtlbuf.voiceCard voiceCardData);

    boolean isChattingWithUser(long userId);

    String getPassage();

    void showMagicShare(Context context, File file, int sourceType, String sourceId, String typeId);
    void checkAndInitProtectionTask();
    /**
     * Takes both a fileUri string and a File, plus the same sourceType and sourceId as
     * showMagicShare and an extra VoiceChangerSourceInfo.
     */
    void shareMagicToTarget(Context target, String fileUri, String type, long voiceCardId, File file, int sourceType, String sourceId,
                            VoiceChangerSourceInfo sourceInfo);

    int getConversationUnreadCount();

    void finishPrivateChatPag();

    Fragment getConversationListFragment();
}
