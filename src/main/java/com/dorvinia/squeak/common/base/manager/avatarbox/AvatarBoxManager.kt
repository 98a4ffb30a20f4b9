/*
 * Holds a global on/off switch, the current user's avatar-box effect image and an in-memory cache
 * of wear items per user id. When the object is first used, the init block reads the switch from
 * PartySwitchManager and loads the saved image URL for the session user. Callers fill the cache
 * with cacheWearItems. refreshAvatarBox then reads that cache and passes the first item with
 * wearType 3, or an empty string, to applyEffectImg.
 */
package com.dorvinia.squeak.common.base.manager.avatarbox

import android.view.ViewGroup
import androidx.collection.LruCache
import com.dorvinia.squeak.common.base.bean.WearItem
import com.dorvinia.squeak.common.base.utils.AppPreferences
import com.dorvinia.squeak.common.base.utils.CollectionUtils
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.viewmodel.settings.party.PartySwitchManager
import java.lang.ref.WeakReference

/**
 * 用户头像框管理类
 *
 */
object AvatarBoxManager {

    /**
     * Replaced in init by PartySwitchManager's value, so this default holds only until the object
     * finishes initialising.
     */
    private var enabled: Boolean = true

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun updateEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    const val AVATAR_BOX_URL_KEY = "KEY_MY_AVATAR_BOX_URL"
    /**
     * Set from preferences in init. The setters below change only memory; saveAvatarBoxUrl
     * persists separately.
     */
    private var currentEffectImg: String? = ""

    fun getCurrentEffectImg(): String? {
        return currentEffectImg
    }

    fun setCurrentEffectImg(effectImg: String?) {
        currentEffectImg = effectImg
    }

    fun updateEffectImg(effectImg: String) {
        currentEffectImg = effectImg
    }

    /**
     * 按 userID 缓存佩戴数据,最多1000个
     */
    private const val CACHE_SIZE = 1000
    /**
     * Holds up to 1000 users; androidx LruCache counts each entry as size 1 by default and evicts
     * the least recently used.
     */
    private val wearCache = LruCache<Long, List<WearItem>>(CACHE_SIZE)

    /**
     * The preference key is the constant plus the session uid, for example uid 42 gives
     * "KEY_MY_AVATAR_BOX_URL42", so each account keeps its own URL.
     */
    fun loadAvatarBoxUrl(): String {
        val session = ZySessionDbHelper.getSession()
        return AppPreferences.getPreferenceString(AVATAR_BOX_URL_KEY + session.sessionUid, "")
    }

    fun saveAvatarBoxUrl(url: String) {
        val session = ZySessionDbHelper.getSession()
        AppPreferences.setPrefString(AVATAR_BOX_URL_KEY + session.sessionUid, url)
    }

    fun isCurrentUser(userId: Long): Boolean {
        val session = ZySessionDbHelper.getSession()
        return userId == session.sessionUid
    }

    /**
     * Null is stored as an empty list because the cache's value type is non-null; refreshAvatarBox
     * then applies an empty image for that user.
     */
    fun cacheWearItems(userId: Long, wearItems: List<WearItem>?) {
        if (wearItems == null) {
            wearCache.put(userId, ArrayList())
        } else {
            wearCache.put(userId, wearItems)
        }
    }

    fun applyEffectImg(userId: Long, viewGroup: WeakReference<ViewGroup>, effectImg: String?) {
        val imgParent = viewGroup.get() ?: return
    }

    fun refreshAvatarBox(
        userId: Long,
        viewGroup: WeakReference<ViewGroup>,
        wearItems: List<WearItem>?
    ) {
        // Users never cached, or evicted, produce a null lookup here.
        val itemsInCache = wearCache[userId]
        if (viewGroup.get() == null) return
        // A missing or empty entry clears the effect instead of leaving an older one shown.
        if (CollectionUtils.isEmpty(itemsInCache)) {
            applyEffectImg(userId, viewGroup, "")
            return
        }
        val effectWear = findEffectWear(itemsInCache!!)
        if (effectWear == null) {
            applyEffectImg(userId, viewGroup, "")
            return
        }
        applyEffectImg(
            userId,
            viewGroup,
            effectWear.effectImg
        )
    }

    /**
     * Returns the first matching item in list order, for example types [1, 3, 3] yield the element
     * at index 1.
     */
    private fun findEffectWear(items: List<WearItem>): WearItem? {
        if (CollectionUtils.isEmpty(items)) return null
        for (wearItem in items) {
            if (wearItem.wearType == 3) return wearItem
        }
        return null
    }

    /**
     * Runs once, on first access, after the field initialisers above, so it overrides their
     * defaults.
     */
    init {
        val allow = PartySwitchManager.getAllowPatryAvatar()
        enabled = allow
        currentEffectImg = loadAvatarBoxUrl()
    }
}
