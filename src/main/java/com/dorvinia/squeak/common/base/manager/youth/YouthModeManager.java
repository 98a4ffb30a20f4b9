/*
 * A singleton that caches the youth-mode setting and whether the feature is offered. Support
 * starts from the config center value, and setYouthModeSupported can override it. isYouthModeOn
 * returns false when the feature is unsupported or nothing is cached; in the second case, it calls
 * requestTeenSettingIfNeeded, which only marks the session as checked once a session exists.
 * setYouthModeOpen changes the cached object in place and reposts it on the EventBus.
 */
package com.dorvinia.squeak.common.base.manager.youth;

import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.common.base.utils.database.db.YouthMode;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.config.ConfigCenterProvider;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import org.greenrobot.eventbus.EventBus;

public class YouthModeManager {
    private YouthMode youthMode;
    /**
     * Read once, when the singleton is created; later config changes do not reach this field.
     */
    private boolean youthModeSupported = ConfigCenterProvider.impl.isSupportYouthMode();
    /**
     * Set once a session exists and never reset in this class, so the check happens at most once
     * per instance.
     */
    private boolean sessionChecked = false;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseGetTeenSetting>> teenSettingObserver;

    private YouthModeManager() {
    }

    private static class Holder {
        public static YouthModeManager instance = new YouthModeManager();
    }

    public static YouthModeManager getInstance() {
        return YouthModeManager.Holder.instance;
    }

    public YouthMode getYouthMode() {
        return youthMode;
    }

    /**
     * An unsupported feature always reports off, even if a cached setting says open.
     */
    public boolean isYouthModeOn() {
        if (!isYouthModeSupported()) {
            return false;
        }
        if (getYouthMode() != null) {
            return getYouthMode().isOpen;
        }
        requestTeenSettingIfNeeded();
        return false;
    }

    public boolean isYouthModeSupported() {
        return youthModeSupported;
    }

    private void updateYouthMode(ZYPartyBusinessPtlbuf.ResponseGetTeenSetting response) {
        // Replaces the cache and takes the support flag from the response's isShow, then posts the
        // new object so subscribers see both changes.
        youthMode = YouthMode.covertFromProtocol(response);
        youthModeSupported = youthMode.isShow();
        EventBus.getDefault().post(youthMode);
    }

    public void requestTeenSettingIfNeeded() {
        if (ZySessionDbHelper.getSession() == null) {
            return;
        }
        if (sessionChecked) {
            return;
        }
        sessionChecked = true;
    }

    public void clearYouthMode() {
        // After clearing, isYouthModeOn reports false until a setting is cached again.
        youthMode = null;
    }

    public void setYouthModeSupported(boolean supported) {
        this.youthModeSupported = supported;
    }

    public void setYouthModeOpen(boolean isOpen) {
        // The call is ignored when the feature is unsupported or no setting is cached. It never
        // creates a YouthMode.
        if (!isYouthModeSupported()) {
            return;
        }
        if (youthMode != null) {
            youthMode.isOpen = isOpen;

            EventBus.getDefault().post(youthMode);
            requestTeenSettingIfNeeded();
        }
    }
}
