package com.dorvinia.squeak.im.rounter.service;

import androidx.fragment.app.Fragment;

import com.dorvinia.squeak.common.base.router.provider.im.IIMModuleService;
import com.dorvinia.squeak.im.MyEventBusIndex;
import com.dorvinia.squeak.im.base.database.dao.conversation.ConversationDao;
import com.dorvinia.squeak.im.base.database.db.ZYConversation;
import com.dorvinia.squeak.im.base.utils.ConversationUtils;
import com.dorvinia.squeak.im.im.view.fragments.ConversationListFragment;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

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
}
