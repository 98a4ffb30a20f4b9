package com.dorvinia.squeak.im.rounter.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dorvinia.squeak.common.base.bean.VoiceChangerSourceInfo;
import com.dorvinia.squeak.common.base.router.provider.im.IIMModuleService;
import com.dorvinia.squeak.im.MyEventBusIndex;
import com.dorvinia.squeak.im.base.database.dao.conversation.ConversationDao;
import com.dorvinia.squeak.im.base.database.db.ZYConversation;
import com.dorvinia.squeak.im.base.utils.ConversationUtils;
import com.dorvinia.squeak.im.im.view.activitys.PrivateChatActivity;
import com.dorvinia.squeak.im.im.view.fragments.ConversationListFragment;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import java.io.File;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class IMModuleServiceImp implements IIMModuleService {

    /**
     * Each call builds a new fragment, so callers must not expect the same instance twice.
     */
    @Override
    public Fragment getConversationListFragment() {
        return new ConversationListFragment();
    }

    @Override
    public int getConversationUnreadCount() {
        return ConversationDao.getInstance().getUnreadCount();
    }

    @Override
    public SubscriberInfoIndex getEventBusIndex() {
        return new MyEventBusIndex();
    }

    @Override
    public void createOrUpdateConversationFromVoiceCard(ZYSouncardModelPtlbuf.voiceCard voiceCard) {
        ZYConversation conv = ConversationUtils.from(voiceCard);
        ConversationDao.getInstance().replaceConversation(conv);
    }

    /**
     * The private chat on screen (PrivateChatActivity.topInstance, set between onResume and onPause)
     * is the one with this user, as RYMessageNotificationUtil checks before notifying.
     */
    @Override
    public boolean isChattingWithUser(long userId) {
        return PrivateChatActivity.topInstance != null && PrivateChatActivity.topInstance.getUserId_2() == userId;
    }

    @Override
    public void finishPrivateChatPag() {
        if (PrivateChatActivity.topInstance != null) {
            PrivateChatActivity.topInstance.finish();
        }
    }

    // The interface's passage, magic-share and protection-task members have no caller and no
    // feature behind them in the IM module of this version: no passage is held, and the share
    // and task calls do nothing.
    @Override
    public String getPassage() {
        return null;
    }

    @Override
    public void showMagicShare(Context context, File file, int sourceType, String sourceId, String typeId) {
    }

    @Override
    public void checkAndInitProtectionTask() {
    }

    @Override
    public void shareMagicToTarget(Context target, String fileUri, String type, long voiceCardId, File file, int sourceType, String sourceId,
                                   VoiceChangerSourceInfo sourceInfo) {
    }
}
