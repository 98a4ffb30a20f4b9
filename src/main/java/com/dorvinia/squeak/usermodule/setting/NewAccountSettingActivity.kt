/*
 * Shows the account settings screen with two fetched status rows, phone binding and real-name
 * verification, plus links to web pages for account deletion and verification. onCreate wires the
 * buttons and subscribes to two LiveData streams on AccountViewModel; each emission rewrites its
 * row's text, arrow visibility and click behavior. The real-name status is requested once per
 * creation, while the phone binding is requested again on every onResume. The last three overrides
 * hand layout views to RoomMiniActivity.
 */
package com.dorvinia.squeak.usermodule.setting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackAppViewScreenUrl
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.base.base.views.widget.RoomMiniBarView
import com.dorvinia.squeak.base.base.views.widget.TopTipsBarView
import com.dorvinia.squeak.base.url.ShareUrls
import com.dorvinia.squeak.base.tracking.PageTitle
import com.dorvinia.squeak.common.base.js.WebViewActivity
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao
import com.dorvinia.squeak.common.base.views.activities.RoomMiniActivity
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.analytics2.trackClick
import kotlinx.android.synthetic.main.user_activity_account.*

/**
 * 账号设置
 */
@Route(path = "/AccountSettingsActivity")
@SensorsDataAutoTrackAppViewScreenUrl(url = "user/accountSettings")
@PageTitle(pageType = "homepage",
        title = "个人主页-设置-账号安全")
class NewAccountSettingActivity : RoomMiniActivity() {

    // Built once per instance from the shared base URL when the activity object is constructed.
    private val DELETE_ACCOUNT_URL = "${ShareUrls.helper.getBaseUrl()}/app_common_new_4/accountLogoutReason.html"
    // Lazy, so the ViewModelProvider lookup happens on first use in onCreate; the ViewModel is
    // scoped to this activity.
    private val viewModel: AccountViewModel by lazy {
        ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.user_activity_account)

        backBtn.setOnClickListener {
            finish()
        }

        closeAccount.setOnClickListener {
            startActivity(WebViewActivity.intentFor(this, DELETE_ACCOUNT_URL, "", false, false))
            closeAccount.trackClick("点击注销账号")
        }

        // Status codes: 0 and 3 make the row open the verification page, 1 and 2 show a fixed
        // label and disable clicks, and -1 only shows an error toast, leaving the row as it was.
        // Any other value is ignored.
        viewModel.liveRealStatus.observe(this,
                Observer<Int?> {
                    when (it) {
                        0, 3 -> {
                            realName.text = "去认证"
                            realNameArrow.visibility = View.VISIBLE
                            // A new listener replaces the old one on each 0 or 3 emission.
                            realNameBinding.setOnClickListener {
                                val webUrl = "${ShareUrls.helper.getBaseUrl()}/app_common_new_4/realNameAuth.html"
                                startActivity(WebViewActivity.intentFor(this, webUrl, null, false, false))
                                realNameBinding.trackClick("点击实名认证")
                            }
                        }
                        1 -> {
                            realName.text = "审核中"
                            realNameArrow.visibility = View.GONE
                            // setOnClickListener marks the view clickable, so a later 1 or 2 must
                            // turn that off explicitly.
                            realNameBinding.isClickable = false
                        }
                        2 -> {
                            realName.text = "已认证"
                            realNameArrow.visibility = View.GONE
                            realNameBinding.isClickable = false
                        }
                        -1 -> {
                            ToastUtils.showShortToast(this@NewAccountSettingActivity, "网络请求失败，请重试")
                        }
                    }
                })
        viewModel.livePhoneBinding.observe(this, Observer<String?> {
            // A null or empty value counts as unbound; any other value is shown as the phone text.
            if (it.isNullOrEmpty()) {
                phone_arrow.visibility = View.VISIBLE
                phone_num.text = "去绑定"
                phoneBinding.setOnClickListener {
                    // Falls back to id 0L when no cached user info exists.
                    Navigator.openPhoneBind(this, 1,
                            UserDao.getInstance().mineUserInfo?.id
                                    ?: 0L, 0)
                }
            } else {
                phone_num.text = it
            }
        })
        // The phone binding is refreshed in onResume instead, so returning from the bind screen
        // updates that row.
        viewModel.getRealNameAuthenticationStatus()
    }

    override fun onResume() {
        super.onResume()
        viewModel.getMinorUserPhoneBinding()
    }

    override fun needFitStatusBar(): Boolean {
        return true
    }

    // Supplies the layout view that RoomMiniActivity uses as the page content.
    override fun getContentView(): View? {
        return user_activity_content_layout
    }

    // Supplies the mini bar view from this layout to the base class.
    override fun getRoomMiniBar(): RoomMiniBarView {
        return audio_mini_bar
    }

    // Supplies the top tips bar view from this layout to the base class.
    override fun getTopTipsBar(): TopTipsBarView {
        return top_tips_bar_view
    }
}
