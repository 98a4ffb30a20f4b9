package com.dorvinia.squeak.common.base.manager.match

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import org.json.JSONObject

/**
 * The home navigation tabs' remote settings, taken from the appConfig JSON that the login
 * responses carry (applyRemoteConfig, next to MatchTabManager.applyAfConfig): whether the party
 * tab shows, the password the phone login request attaches, and the extend text the login
 * request sends.
 */
object NavTabManager {

    private var partyTabShown = true
    private var password: String = ""
    private var extend2: String? = ""

    fun applyRemoteConfig(config: String?) {
        if (TextUtils.isNullOrEmpty(config)) {
            return
        }
        try {
            val json = JSONObject(config)
            // Keys that the config leaves out keep their current values.
            partyTabShown = json.optBoolean("partyTabShow", partyTabShown)
            password = json.optString("password", password)
            extend2 = json.optString("extend", extend2 ?: "")
            Logz.d("NavTabManager applyRemoteConfig partyTabShown=%s", partyTabShown)
        } catch (e: Exception) {
            // Invalid JSON leaves the tabs unchanged.
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun isPartyTabShown(): Boolean = partyTabShown

    fun getPassword(): String = password

    @JvmStatic
    fun getExtend2(): String? = extend2
}
