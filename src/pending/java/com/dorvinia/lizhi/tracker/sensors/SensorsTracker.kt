package com.dorvinia.lizhi.tracker.sensors

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import com.dorvinia.lizhi.identify.DeviceIdManager
import com.dorvinia.lizhi.tracker.Tracker
import com.dorvinia.lizhi.tracker.TrackerUtils
import com.dorvinia.lizhi.tracker.monitor.BigDataTracker
import com.dorvinia.lizhi.tracker.memento.DynamicImmediateMemento
import com.dorvinia.lizhi.tracker.memento.DynamicTrackMemento
import com.dorvinia.lizhi.tracker.memento.EventCaretaker
import com.dorvinia.lizhi.tracker.memento.ImmediateMemento
import com.dorvinia.lizhi.tracker.memento.TrackMemento
import com.dorvinia.lizhi.tracker.memento.ViewClickMemento
import com.dorvinia.lizhi.tracker.memento.ViewScreenMemento
import com.dorvinia.lizhi.tracker.status.SessionIdHolder
import com.dorvinia.lizhi.tracker.status.TrackOptions
import com.dorvinia.lizhi.tracker.status.TrackerConfig
import com.dorvinia.lizhifm.lzlogan.Logz
import org.json.JSONObject

/**
 * Tracking calls made before init are buffered in the caretaker and replayed by init; after init
 * they go straight to the Sensors SDK.
 */
class SensorsTracker : Tracker {
    /**
     * Volatile so threads tracking events see the flag that init sets on another thread, and stop
     * buffering.
     */
    @Volatile
    private var initialized = false
    /**
     * Read on every Sensors event through the dynamic super properties callback, so it may be
     * registered before or after init.
     */
    private var dynamicProperties: (() -> JSONObject?)? = null
    // Holds events tracked before init; they are replayed once init completes.
    private val caretaker = EventCaretaker()

    override fun enableDataCollect(agreement: Boolean) {
        // Only a true agreement turns collection on; false does not turn it off, it is only logged
        // and reported.
        if (agreement) {
            SensorsDataAPI.sharedInstance().enableDataCollect()
        }
        Logz.tag("SA.LZTracker").i("agreement agree=$agreement")
        // Report code 1 means agreed and 2 means declined; init reports 0.
        BigDataTracker.reportInit(null, if (agreement) 1 else 2)
    }

    override fun init(context: Context, options: TrackOptions, saConfig: SAConfigOptions) {
        // Config values are stored before the SDK starts, so they are already set when init begins
        // sending events.
        TrackerConfig.productId = options.productId
        TrackerConfig.sessionSalt = options.appKey
        TrackerConfig.buildType = options.buildType
        SensorsDataAPI.startWithConfigOptions(context, saConfig)
        val sa = SensorsDataAPI.sharedInstance()
        val commonProperties = JSONObject().apply {
            putOpt("build", TrackerUtils.getVersionCodeText(context))
            putOpt("platform_name", options.appName)
            putOpt("appkey", options.appKey)
            putOpt("product_id", options.productId)
            putOpt("build_type", options.buildType)
            putOpt("timezone", TrackerUtils.getGmtOffset())
            putOpt("app_device_id", DeviceIdManager.getDeviceId())
            // The session id is read once here and sent as a fixed super property from then on.
            putOpt("session", SessionIdHolder.sessionId)
        }
        sa.registerSuperProperties(commonProperties)
        sa.registerDynamicSuperProperties(object : SensorsDataDynamicSuperProperties {
            override fun getDynamicSuperProperties(): JSONObject? {
                // Reads the field at event time, so a later registerDynamicProperties takes
                // effect. Returns null while none is registered.
                return dynamicProperties?.invoke()
            }
        })
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(ActivityLifecycleHandler())
        // Set only after super properties are registered, so events sent directly already carry
        // them. Buffered events are replayed right after.
        initialized = true
        this.caretaker.retrieveEvent()
        Logz.tag("SA.LZTracker").i("init, isDataCollect=${saConfig.isDataCollectEnable}")
        BigDataTracker.reportInit(context, 0)
    }

    override fun login(uid: String) {
        SensorsDataAPI.sharedInstance().login(uid)
    }

    override fun login(uid: String, properties: JSONObject) {
        SensorsDataAPI.sharedInstance().login(uid, properties)
    }

    override fun logout() {
        SensorsDataAPI.sharedInstance().logout()
    }

    override fun trackInstall() {
        SensorsDataAPI.sharedInstance().trackAppInstall()
    }

    override fun trackInstall(properties: JSONObject) {
        SensorsDataAPI.sharedInstance().trackAppInstall(properties)
    }

    override fun flush() {
        SensorsDataAPI.sharedInstance().flush()
    }

    override fun track(event: String) {
        if (initialized) {
            SensorsDataAPI.sharedInstance().track(event)
        } else {
            caretaker.saveEvent(TrackMemento(event, null))
        }
    }

    override fun track(event: String, properties: JSONObject) {
        if (initialized) {
            SensorsDataAPI.sharedInstance().track(event, properties)
        } else {
            caretaker.saveEvent(TrackMemento(event, properties))
        }
    }

    override fun trackImmediate(event: String) {
        if (initialized) {
            SensorsDataAPI.sharedInstance().track(event)
            // flushSync blocks the calling thread while the upload runs, so avoid calling
            // trackImmediate on the main thread.
            SensorsDataAPI.sharedInstance().flushSync()
        } else {
            caretaker.saveEvent(ImmediateMemento(event, null))
        }
    }

    override fun trackImmediate(event: String, properties: JSONObject) {
        if (initialized) {
            SensorsDataAPI.sharedInstance().track(event, properties)
            SensorsDataAPI.sharedInstance().flushSync()
        } else {
            caretaker.saveEvent(ImmediateMemento(event, properties))
        }
    }

    override fun track(event: String, dynamicProperties: () -> JSONObject) {
        if (initialized) {
            // When initialized, the properties are built now. Before init, the lambda itself is
            // stored rather than its result.
            SensorsDataAPI.sharedInstance().track(event, dynamicProperties())
        } else {
            caretaker.saveEvent(DynamicTrackMemento(event, dynamicProperties))
        }
    }

    override fun trackImmediate(event: String, dynamicProperties: () -> JSONObject) {
        if (initialized) {
            SensorsDataAPI.sharedInstance().track(event, dynamicProperties())
            SensorsDataAPI.sharedInstance().flushSync()
        }else{
            caretaker.saveEvent(DynamicImmediateMemento(event,dynamicProperties))
        }

    }

    override fun registerDynamicProperties(dynamic: () -> JSONObject) {
        dynamicProperties = dynamic
    }

    override fun registerProperties(properties: JSONObject) {
        // Goes to the SDK without an init check, so calling this before init does not buffer the
        // properties.
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
    }

    override fun trackClick(view: View) {
        if (initialized) {
            SensorsDataAPI.sharedInstance().trackViewAppClick(view)
        } else {
            caretaker.saveEvent(ViewClickMemento(view, null))
        }
    }

    override fun trackClick(view: View, properties: JSONObject) {
        if (initialized) {
            SensorsDataAPI.sharedInstance().trackViewAppClick(view, properties)
        } else {
            caretaker.saveEvent(ViewClickMemento(view, properties))
        }
    }

    override fun trackViewScreen(view: Any) {
        if (initialized) {
            if (view is Activity) {
                SensorsDataAPI.sharedInstance().trackViewScreen(view)
            } else {
                SensorsDataAPI.sharedInstance().trackViewScreen(view)
            }
        } else {
            caretaker.saveEvent(ViewScreenMemento(view))
        }
    }
}
