package com.dorvinia.squeak.common.base.router.provider.im;

import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.message.IMessage;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;

import java.util.List;

/**
 * Router service exposing IM listener implementations so other modules can register them.
 */
public interface IRYMessageUtilService extends IBaseService {
    /**
     * Observer that receives lists of incoming IM5 messages.
     */
    IM5Observer<List<IMessage>>  getReceiveMessageListenerReceiveImpl();
    ZySessionDao.OnSessionUserChangedListener getOnSessionUserChangedListenerImpl();
}
