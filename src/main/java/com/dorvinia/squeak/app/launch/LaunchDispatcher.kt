package com.dorvinia.squeak.app.launch

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.AppManager
import com.dorvinia.squeak.base.activity.ActivityTaskManager
import com.dorvinia.squeak.base.cobubs.CobubEventUtils
import com.dorvinia.squeak.common.base.event.TextEvent
import com.dorvinia.squeak.common.base.manager.im.ChatBubbleManager
import com.dorvinia.squeak.common.base.manager.privacy.PrivacyManager
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.common.base.utils.AppPreferences
import com.dorvinia.squeak.common.base.utils.ContactFlagUtils
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.utils.notification.NotificationFactory
import com.dorvinia.squeak.im.notification.NotificationState
import com.dorvinia.squeak.im.notification.item.NotificationParser
import com.dorvinia.squeak.usermodule.usercenter.manager.SignInManager
import com.dorvinia.squeak.views.activities.EntryPointActivity
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity
import com.dorvinia.squeak.zhiya_login.shanyan.AutoLoginManager
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Every method reads activity.intent at call time, so the dispatcher acts on whatever intent the
 * activity holds when it is called.
 */
class LaunchDispatcher(val activity: EntryPointActivity) {
    private companion object {
        const val TAG = "LaunchDispatcherTag"
    }

    /**
     * Set to true once a rong URI with an isFromPush query parameter is seen, whatever that
     * parameter's value.
     */
    private var fromRongPush: Boolean = false
    /**
     * Starts as the KEY_ACTION_STRING extra and may be replaced by JSON built from the push
     * notification. A non-empty value becomes NotificationState's current tag.
     */
    private var action: String? = null

    /**
     * The scheme check runs first. When it reports the intent as consumed, the launch flow and its
     * push parsing are skipped.
     */
    fun dispatch() {
        if (handleSchemeIntent()) return
        handleLaunchIntent()
    }

    /**
     * Public, so it can run on its own as well as at the start of handleLaunchIntent. Only rong
     * URIs with isFromPush=true go on to parse the options extra. JSON errors in that payload are
     * caught and logged rather than passed to the caller.
     */
    fun handleRongPushIntent() {
        Logz.tag(TAG).i("EntryPointActivity rongPushIntent")

        val intent = activity.intent
        if (intent != null) {
            action = intent.getStringExtra("KEY_ACTION_STRING")
            Logz.tag(TAG).i("EntryPointActivity rongPushIntent intent data=${action}")

            if (intent.data != null
                && intent.data?.scheme != null
                && intent.data?.scheme == "rong"
                && intent.data?.getQueryParameter("isFromPush") != null) {
                Logz.tag(TAG).i("EntryPointActivity rongPushIntent hasData")
                fromRongPush = true

                if (intent.data?.getQueryParameter("isFromPush") == "true") {
                    if (!TextUtils.isNullOrEmpty(intent.getStringExtra("options"))) {
                        val intentString = intent.getStringExtra("options") ?: ""
                        try {
                            val jsonObject = JSONObject(intentString)
                            // The rc sub-object is read in its own try, so a malformed rc does not
                            // stop the appData handling below.
                            if (jsonObject.has("rc")) {
                                try {
                                    val rcString = jsonObject.getString("rc")
                                    val rcJson = JSONObject(rcString)

                                    val id = rcJson.getString("id")
                                    val objectName = rcJson.getString("objectName")
                                    Logz.tag(TAG).i("EntryPointActivity rongPushIntent rc:${rcJson}")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // These defaults appear in the log line when appData lacks type or
                            // tacticsId.
                            var pushType = "chat"
                            var tacticsId = ""
                            var reportGroupId = ""
                            var pushData = ""
                            if (jsonObject.has("appData")) {
                                pushData = jsonObject.getString("appData")
                                Logz.tag(TAG)
                                    .i("EntryPointActivity rongPushIntent pushData:${pushData}")
                                    try {
                                        val pushDataJson =  JSONObject(pushData)
                                        if (pushDataJson.has("extra")) {
                                            val extraString = pushDataJson.getString("extra")
                                            val notification = NotificationParser.parseNotification(0L, extraString)
                                            if (null != notification) {
                                                if (notification.action != null) {
                                                    // The rebuilt action has the shape
                                                    // {"action":{"scheme":<action
                                                    // text>,"extraData":<action data>}}. A null text or
                                                    // data leaves that key out, because JSONObject.put
                                                    // with a null value removes the key.
                                                    var newJsonObject = JSONObject()
                                                    var scheme = notification.action?.text
                                                    var extraData = notification.action?.data
                                                    newJsonObject.put("scheme", scheme)
                                                    newJsonObject.put("extraData", extraData)
                                                    var data = JSONObject()
                                                    data.put("action", newJsonObject)
                                                    action = data.toString()
                                                }
                                            }
                                        }
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                            }
                            // appData is parsed again here, outside the inner try. A malformed
                            // appData therefore raises a JSONException that the outer catch only
                            // logs. optString yields an empty string when reportGroupId is
                            // missing.
                            if (!TextUtils.isNullOrEmpty(pushData)) {
                                val pushDataJson = JSONObject(pushData)
                                if (pushDataJson.has("type")) {
                                    pushType = pushDataJson.getString("type")
                                }
                                if (pushDataJson.has("tacticsId")) {
                                    tacticsId = pushDataJson.getString("tacticsId")
                                }
                                if (pushDataJson.has("batchId")) {
                                    val batchId = pushDataJson.getString("batchId")
                                }
                                reportGroupId = pushDataJson.optString("reportGroupId")
                                Logz.tag(TAG)
                                    .i("EntryPointActivity rongPushIntent cobub groupID = ${reportGroupId}  type = ${pushType} tacticsId = ${tacticsId}")
                            }
                        } catch (e: JSONException) {
                            Logz.tag(TAG).w(e)
                        }
                    }
                }
            }

            // An empty or null action leaves the existing tag untouched.
            if (!TextUtils.isNullOrEmpty(action)) {
                NotificationState.instance.setCurrentTag(action)
            }
        }
    }

    /**
     * Returns true when it consumed the intent by finishing or replacing the activity, and false
     * to let handleLaunchIntent run. Only zhiyaapp URIs with host sharecallback are examined; any
     * other intent returns false at once.
     */
    private fun handleSchemeIntent(): Boolean {
        var handled = false
        val intent = activity.intent
        if (intent.scheme != null && intent.data != null && intent.data?.host != null) {
            if ("sharecallback" == intent.data?.host && "zhiyaapp" == intent.scheme
            ) {
                // Three cases follow: a non-empty action, a promote parameter, or neither.
                val queryAction = intent.data?.getQueryParameter("action")
                if (!TextUtils.isEmpty(queryAction)) {
                    Logz.tag(TAG).i("handleScheme scheme - ${intent.scheme}")
                    Logz.tag(TAG).i("handleScheme data - ${intent.data}")
                    Logz.tag(TAG).i("handleScheme query - ${intent.data?.query}")
                    Logz.tag(TAG).i("handleScheme queryAction - ${intent.data?.getQueryParameter("action")}")

                    // The action is stored as the notification tag before any navigation or finish
                    // happens.
                    NotificationState.instance.setCurrentTag(queryAction)

                    Logz.tag(TAG).i("activity.simpleName - ${activity.javaClass.simpleName}")
                    // With activities already alive, the action reaches them as a sticky
                    // TextEvent, which EventBus keeps for subscribers that register later. This
                    // activity then finishes.
                    if (ActivityTaskManager.getInstance().activityCount > 0) {
                        // Only when the running class is not EntryPointActivity itself does this
                        // bring the app forward through the package launch intent.
                        if (EntryPointActivity::class.java.simpleName != activity.javaClass.simpleName) {
                            activity.startActivity(
                                activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                            )
                        } else {
                            // 直接启动主页 界面
                            Logz.tag(TAG).i("直接启动app")
                            routeToNextScreen()
                        }
                        EventBus.getDefault().postSticky(TextEvent(queryAction))
                        Logz.tag(TAG).i("handleScheme EventBus")
                        activity.finish()
                    } else {
                        activity.finish()
                        Logz.tag(TAG).i("handleScheme 重新创建")
                        activity.startActivity(Intent(
                            activity, EntryPointActivity::class.java
                        ).apply {
                            putExtra("key_notifi_tab", 0)
                            // Inside apply, this sets the new Intent's action, not the
                            // dispatcher's action field, because the Intent receiver is resolved
                            // first. The data line below copies the URI of the outer local intent.
                            action = Intent.ACTION_MAIN
                            addCategory(Intent.CATEGORY_LAUNCHER)
                            data = intent.data
                            flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    }
                    handled = true
                } else {
                    // Reached for sharecallback URIs without an action. The promote value becomes
                    // a pinned TextEvent.
                    if (intent.data?.getQueryParameter("promote") != null) {
                        AnalyticsEvents.onEvent(
                            "EVENT_MARKET_REWARD_MARK_RESULT"
                        )

                        Logz.tag(TAG).i("handlePromote scheme - ${intent.scheme}")
                        Logz.tag(TAG).i("handlePromote data - ${intent.data}")
                        Logz.tag(TAG).i("handlePromote query - ${intent.data?.query}")
                        Logz.tag(TAG).i("handlePromote queryAction - ${intent.data?.getQueryParameter("promote")}")
                        Logz.tag(TAG).i("handlePromote host - ${intent.data?.host}")

                        val textEvent = TextEvent(intent.data?.getQueryParameter("promote"))
                        textEvent.isPinned = true
                        // With at most one activity, handled stays false, so the launch flow still
                        // runs in this activity after the event is posted.
                        if (ActivityTaskManager.getInstance().activityCount <= 1) {
                            Logz.tag(TAG).i("handlePromote 重新创建")
                            // In both branches the event is posted only while
                            // SignInManager.signInEnabled is false.
                            if (!SignInManager.signInEnabled) {
                                EventBus.getDefault().postSticky(textEvent)
                            }
                        } else {
                            if (!SignInManager.signInEnabled) {
                                Logz.tag(TAG)
                                    .i("handlePromote EventBus 是推广进来的")
                                EventBus.getDefault().postSticky(textEvent)
                            }
                            activity.startActivity(
                                activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                            )
                            Logz.tag(TAG).i("handlePromote EventBus")
                            activity.finish()
                            handled = true
                        }
                    } else {
                        // only a lone entry activity leaves the launch flow to run
                        if (ActivityTaskManager.getInstance().activityCount == 1) {
                            val currentActivity = ActivityTaskManager.getInstance().currentActivity
                            // handled is false only when the single tracked activity is an
                            // EntryPointActivity. A null current activity counts as consumed.
                            handled = if (currentActivity != null) {
                                EntryPointActivity::class.java.simpleName != currentActivity.javaClass.simpleName
                            } else {
                                true
                            }
                        } else {
                            handled = true
                        }
                        // The activity is finished in every case here, including when handled is
                        // false and the launch flow then continues.
                        activity.finish()
                    }
                }
            }
        }
        return handled
    }

    /**
     * Push parsing runs first, so NotificationState holds the push action before any routing. Then
     * exactly one branch applies: forced exit, finish-all, plain launch or push-click launch. Any
     * exception is logged, and the activity is left as it is.
     */
    private fun handleLaunchIntent() {
        Logz.tag(TAG).i("EntryPointActivity handleLaunchApp - start")
        this.handleRongPushIntent()
        try {
            val intent = activity.intent
            // absolutely_exit finishes this activity and kills the app. It first starts
            // exit_and_view, but only when isExitTargetLaunchable accepts it. The return skips the
            // isFinishAfterResume check below.
            if (intent.getBooleanExtra("absolutely_exit", false)) {
                Logz.tag(TAG).i("exit absolutely!!!")
                val exitTarget =
                    intent.getParcelableExtra<Intent>("exit_and_view")
                if (exitTarget != null && isExitTargetLaunchable(exitTarget)) {
                    Logz.tag(TAG).i("jump to exit:" + exitTarget)
                    activity.startActivity(exitTarget)
                }
                activity.finish()
                Logz.tag(TAG).i("EntryPointActivity handleLaunchApp finish1");
                AppManager.killApp()
                return
            }
            // can_finish finishes every activity ActivityTaskManager returns for this class and
            // resets privacy and auto-login state, without routing anywhere.
            if (intent.getBooleanExtra(
                    "can_finish",
                    false
                )
            ) {
                Logz.tag(TAG)
                    .i("exit absolutely activity size=" + ActivityTaskManager.getInstance().activityCount)
                for (activity in ActivityTaskManager.getInstance()
                    .getActivitiesByClass(activity.javaClass)) {
                    activity.finish()
                }
                PrivacyManager.reset()
                AutoLoginManager.clear()
                Logz.tag(TAG).i("EntryPointActivity handleLaunchApp finish2");
            } else {
                // An intent without zhiyaapp data and without a component_name extra, such as one
                // with no data at all, goes straight to routing.
                if ((intent.data == null || intent.data?.scheme != "zhiyaapp")
                    && !intent.hasExtra("component_name")) {
                    val i = "";
                    if (TextUtils.isEmpty(i)) {
                        routeToNextScreen()
                    } else {
                        ApplicationUtils.mMainHandler.postDelayed(
                            { routeToNextScreen() },
                            1500L
                        )
                    }
                } else {
                    Logz.tag(TAG).i("[Launching Application]")
                    val extraStringTitle = intent.getStringExtra("push_notification_title")
                    val extraStringType = intent.getIntExtra("push_notification_type", 0)
                    val extraStringPushType = intent.getIntExtra("push_notification_push_type", 0)
                    val extraStringKey = intent.getStringExtra("push_notification_key")
                    // A push title marks a notification click. The click is reported with a
                    // timestamp in seconds; for example, 12,345,678 ms becomes 12345. The four
                    // extras are then removed, so processing the same intent again does not report
                    // it twice.
                    if (!TextUtils.isNullOrEmpty(extraStringTitle)) {
                        CobubEventUtils.postPushClickEvent(
                            activity,
                            extraStringTitle,
                            (System.currentTimeMillis() / 1000).toInt(),
                            extraStringType,
                            extraStringPushType,
                            extraStringKey,
                            1,
                            1
                        )
                        intent.removeExtra("push_notification_title")
                        intent.removeExtra("push_notification_type")
                        intent.removeExtra("push_notification_push_type")
                        intent.removeExtra("push_notification_key")
                        NotificationFactory.cancelAll2()
                    }
                    routeToNextScreen()
                }
            }
            // Checked after every branch except the forced exit, including finish-all.
            if (activity.isFinishAfterResume) {
                activity.finish()
                Logz.tag(TAG).i("EntryPointActivity handleLaunchApp finish3");
            }
        } catch (e: Exception) {
            Logz.tag(TAG).w(e)
        }
    }

    /**
     * Strips URI grant flags and the selector so that the target grants no URI access and the
     * explicit resolution below is what gets started. The target is allowed only when it resolves
     * to an exported activity and every matching handler is exported. An unresolved target
     * returns false.
     */
    private fun isExitTargetLaunchable(target: Intent): Boolean {
        target.removeFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION
                    or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        target.selector = null
        // A target that resolves to no activity is rejected.
        val info = target.resolveActivityInfo(activity.packageManager, 0) ?: return false
        if (activity.packageManager.queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY)
                .any { !it.activityInfo.exported }) return false
        target.component = ComponentName(info.packageName, info.name)
        return info.exported
    }

    /**
     * Shared end point of the scheme path and the launch path. Each call starts one activity and
     * turns off the transition animation with overridePendingTransition(0, 0).
     */
    private fun routeToNextScreen() {
        Logz.tag(TAG)
            .i("startActivity NavTabActivity hasSession:" + ZySessionDbHelper.getSession()
                .hasSession())
        // Without a session the user goes to login. With a session, the contact flag decides
        // between login and home.
        if (ZySessionDbHelper.getSession().hasSession()) {
            // Stays 0 when session key 12 is missing or not a Number, because the failed cast is
            // caught.
            var contactFlag = 0
            try {
                val value: Any =
                    ZySessionDbHelper.getSession().getValue(12)
                contactFlag = (value as Number).toInt()
            } catch (e: Exception) {
                // keep the default flag
            }
            // Login is chosen when isBit8Clear returns false for the flag. Home is chosen only
            // when it returns true.
            if (!ContactFlagUtils.isBit8Clear(contactFlag)) {
                Navigator.openLogin(activity)
                activity.overridePendingTransition(0, 0)
            } else {
                openNavHome()
                activity.overridePendingTransition(0, 0)

            }
        } else {
            Navigator.openLogin(activity)
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * Reached only from routeToNextScreen, when a session exists and its flag passes the check.
     */
    private fun openNavHome() {
        // 刷新小窝的场景接口数据
        ChatBubbleManager.getInstance().refreshCurrentScene()

        // 显示首页设置红点
        AppPreferences.setShowSettingPerfectInfoRedDot(true)

        activity.startActivity(Intent(activity, ZYAppNavHomeActivity::class.java))
    }

}
