package com.huanliao.analysis.zhiya

import android.content.Context
import app.analytics.UmsAgent
import com.dorvinia.lizhi.tracker.TrackerFacade
import com.dorvinia.squeak.common.base.utils.SharedPreferencesUtils
import org.json.JSONObject

/**
 * IAnasisModuleService of the analysis module. The report policy mode (0 or 1, how often data is
 * reported) goes to the Cobub agent and is kept so that getReportPolicyMode answers what was set.
 */
class ZhiyaAnalysisServiceImpl : com.dorvinia.squeak.common.base.router.provider.analysis.IAnasisModuleService {
    companion object {
        private const val KEY_REPORT_POLICY_MODE = "ZHIYA_ANALYSIS_REPORT_POLICY_MODE"
        private const val DEFAULT_REPORT_POLICY_MODE = 1
    }

    /**
     * The Shumei device id becomes a property of every tracked event.
     */
    override fun bindSmId(context: Context, smId: String) {
        TrackerFacade.registerProperties(JSONObject().put("smId", smId))
    }

    override fun setReportPolicyMode(context: Context, mode: Int) {
        UmsAgent.setReportPolicy(context, mode)
        SharedPreferencesUtils.putInt(KEY_REPORT_POLICY_MODE, mode)
    }

    override fun getReportPolicyMode(context: Context): Int {
        return SharedPreferencesUtils.getInt(KEY_REPORT_POLICY_MODE, DEFAULT_REPORT_POLICY_MODE)
    }
}
