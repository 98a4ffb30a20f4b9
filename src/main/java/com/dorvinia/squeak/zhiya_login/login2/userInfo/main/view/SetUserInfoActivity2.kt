/*
 * Runs the profile-setup screen that is reached by the "/SetUserInfoActivity" route. It stores the
 * user id and bind platform from the launching intent in MainViewModel, then builds a
 * SetUserInfoBlock over the rlContent layout that reads those values back through an IProvider.
 * Permission and activity results drive a capture, pick and crop flow, and the cropped image is
 * handed to the block. Back presses are swallowed, and each resume logs an exposure event tagged
 * with the login type name.
 */
package com.dorvinia.squeak.zhiya_login.login2.userInfo.main.view

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.utils.ToastUtils2
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.base.BindPlatformUtils
import com.dorvinia.squeak.zhiya_login.base.photo.PhotoUtils
import com.dorvinia.squeak.zhiya_login.base.photo.CropLauncher
import com.dorvinia.squeak.zhiya_login.login2.userInfo.main.viewmodel.MainViewModel
import com.dorvinia.squeak.zhiya_login.login2.userInfo.setInfo.view.SetUserInfoBlock
import com.yalantis.ucrop.UCrop
import java.io.File

@Route(path = "/SetUserInfoActivity")
class SetUserInfoActivity2: BaseActivity() {

    private lateinit var setUserInfoBlock: SetUserInfoBlock
    private lateinit var mainViewModel:MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_user_set_info)
        StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Light)
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        // A missing extra gives 0 for the user id here and 1 for the bind platform on the next
        // line.
        mainViewModel.setUserId(intent.getLongExtra("KEY_USER_ID", 0))
        mainViewModel.setBindPlatform(intent.getIntExtra("KEY_BIND_PLATFORM", 1))

        // The provider queries the view model on each call instead of copying the values, so the
        // block always sees what the view model currently holds.
        setUserInfoBlock = SetUserInfoBlock(
            this,
            findViewById<ConstraintLayout>(R.id.rlContent),
            object : SetUserInfoBlock.IProvider {
                override fun getUserId(): Long {
                    return mainViewModel.getUserId()
                }

                override fun getBindPlatform(): Int {
                    return mainViewModel.getBindPlatform()
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the block release its own resources when the activity goes away.
        setUserInfoBlock.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Result order matters: index 0 is the camera grant and index 1 the file grant. An empty
        // array, as from a cancelled request, does nothing, and capture starts only after both
        // checks pass.
        if (requestCode == 101) {
            if (grantResults.isEmpty()) return
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils2.showToast("没有相机权限，请在系统设置中开启")
                return
            }
            if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils2.showToast("没有文件权限，请在系统设置中开启")
                return
            }
            PhotoUtils.startCaptureToFile(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // photo taken with the camera
            5001 -> if (resultCode == RESULT_OK && PhotoUtils.capturePath != null) {
                CropLauncher.startCrop(
                    this, Uri.fromFile(File(PhotoUtils.capturePath)))
            }
            // picture picked from the gallery
            5002 -> if (resultCode == RESULT_OK && data != null) {
                CropLauncher.startCrop(
                    this, data.data
                )
            }
            else -> {
            }
        }
        // cropped picture is ready
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            setUserInfoBlock.handleCropResult(data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back presses are ignored, so the back key cannot close this screen.
        return
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including returns from camera, gallery or crop screens, so one
        // visit can log several exposures.
        AnalyticsEvents.logEvent1PairWithFlag(
            "EVENT_ACCOUNT_REGISTER_PROFILE_EXPOSURE",
            "registerType",
            BindPlatformUtils.getLoginTypeName(mainViewModel.getBindPlatform()), true
        )
    }
}
