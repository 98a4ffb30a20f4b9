package com.zentezo.navigator_lzflutter.router.view.custom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import java.io.Serializable

/**
 * The FragmentActivity that holds one Flutter page (its url, parameters and unique id come with
 * the intent IntentBuilder makes). The Flutter engine here runs no Dart code, so the page itself
 * is an empty container.
 */
open class LZFlutterBoostFragmentActivity : FragmentActivity() {

    companion object {
        const val EXTRA_REQUEST_CODE = "request_code"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }

    fun getUrl(): String? = intent?.getStringExtra(FlutterBoostActivity.EXTRA_URL)

    @Suppress("UNCHECKED_CAST")
    fun getUrlParams(): Map<String, Any?> =
        (intent?.getSerializableExtra(FlutterBoostActivity.EXTRA_URL_PARAM) as? Map<String, Any?>) ?: HashMap()

    fun getUniqueId(): String? = intent?.getStringExtra(FlutterBoostActivity.EXTRA_UNIQUE_ID)

    class IntentBuilder(private val activityClass: Class<out LZFlutterBoostFragmentActivity>) {
        private var backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque
        private var destroyEngineWithActivity = false
        private var uniqueId: String? = null
        private var url: String? = null
        private var params: HashMap<String, Any?>? = null
        private var requestCode = -1

        fun backgroundMode(mode: FlutterActivityLaunchConfigs.BackgroundMode) = apply { backgroundMode = mode }

        fun destroyEngineWithActivity(destroy: Boolean) = apply { destroyEngineWithActivity = destroy }

        fun uniqueId(id: String?) = apply { uniqueId = id }

        fun url(url: String?) = apply { this.url = url }

        fun urlParams(params: Map<String, Any?>?) = apply { this.params = params?.let { HashMap(it) } }

        fun requestCode(code: Int) = apply { requestCode = code }

        fun build(context: Context): Intent =
            Intent(context, activityClass)
                .putExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE, backgroundMode.name)
                .putExtra(FlutterActivityLaunchConfigs.EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity)
                .putExtra(FlutterBoostActivity.EXTRA_URL, url)
                .putExtra(FlutterBoostActivity.EXTRA_URL_PARAM, params as Serializable?)
                .putExtra(FlutterBoostActivity.EXTRA_UNIQUE_ID, uniqueId)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
    }
}
