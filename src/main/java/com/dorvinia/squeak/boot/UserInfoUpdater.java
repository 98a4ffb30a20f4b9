/*
 * Copies the avatar and name from a chat-target record onto the locally stored profile of the
 * current user, saves that profile, then asks the self-user proxy to update. A null or empty value
 * in the record leaves the stored field unchanged, and nothing happens when there is no local
 * user.
 */
package com.dorvinia.squeak.boot;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.manager.profile.UserManager;
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.SelfUserApiProxy;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.message.model.target.ChatTargetInfo;

public class UserInfoUpdater {

    /**
     * targetInfoFromNim must be non-null, because it is dereferenced whenever a local user exists.
     */
    public static void updateMineInfo(ChatTargetInfo targetInfoFromNim) {
        BlockTracer2.enter(515);
        User user = UserManager.instance.getMineUserInfo();
        if (user == null) {
            BlockTracer2.exit(515);
            return;
        }
        if (!TextUtils.isEmpty(targetInfoFromNim.getAvatar())) {
            user.cardImage = targetInfoFromNim.getAvatar();
        }
        if (!TextUtils.isEmpty(targetInfoFromNim.getName())) {
            user.nickname = targetInfoFromNim.getName();
        }

        // The save runs even when neither field was overwritten.
        UserManager.instance.saveUser(user);
        SelfUserApiProxy.INSTANCE.updateSelfInfo();
        BlockTracer2.exit(515);
    }

}
