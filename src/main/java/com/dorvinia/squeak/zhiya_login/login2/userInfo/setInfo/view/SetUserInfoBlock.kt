package com.dorvinia.squeak.zhiya_login.login2.userInfo.setInfo.view

import android.Manifest
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.projectx.archDemo.base.BaseBlock
import com.yalantis.ucrop.UCrop
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.manager.upload.UserPortraitUploadManager
import com.dorvinia.squeak.common.base.utils.kt.extention.asString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.base.photo.PhotoUtils
import com.dorvinia.squeak.zhiya_login.login2.userInfo.setInfo.viewmodel.SetUserInfoViewModel
import java.io.File

/**
 * The profile form of SetUserInfoActivity2: portrait (taken with the camera, cropped, uploaded),
 * nickname and gender, prefilled from the account; done saves them and opens the app.
 */
class SetUserInfoBlock(
    val activity: BaseActivity,
    private val containerView: ConstraintLayout,
    private val provider: IProvider
) : BaseBlock(activity) {

    interface IProvider {
        fun getUserId(): Long

        fun getBindPlatform(): Int
    }

    private val mViewModel: SetUserInfoViewModel = ViewModelProvider(activity).get(SetUserInfoViewModel::class.java)
    private lateinit var ivPortrait: ImageView
    private lateinit var etNickname: EditText
    private lateinit var tvMan: TextView
    private lateinit var tvWoman: TextView

    /**
     * 1 man, 2 woman, 0 until picked.
     */
    private var mGender = 0
    private var mIsCustomAvatar = false

    init {
        initView()
        initViewModel()
        mViewModel.requestUserInfo(provider.getUserId())
    }

    private fun initView() {
        val root = LayoutInflater.from(activity).inflate(R.layout.login_block_set_user_info, containerView, true)
        ivPortrait = root.findViewById(R.id.iv_set_info_portrait)!!
        etNickname = root.findViewById(R.id.et_set_info_nickname)!!
        tvMan = root.findViewById(R.id.tv_set_info_man)!!
        tvWoman = root.findViewById(R.id.tv_set_info_woman)!!
        ivPortrait.setOnClickListener {
            // SetUserInfoActivity2 starts the capture once both permissions are granted
            ActivityCompat.requestPermissions(activity,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), 101)
        }
        tvMan.setOnClickListener { selectGender(1) }
        tvWoman.setOnClickListener { selectGender(2) }
        root.findViewById<View>(R.id.tv_set_info_done)!!.setOnClickListener { submit() }
    }

    private fun initViewModel() {
        mViewModel.mRequestUserInfoResult.observe(activity, Observer { user ->
            if (user.hasNickname() && etNickname.text.isEmpty()) {
                etNickname.setText(user.nickname)
            }
            if (user.hasGender() && mGender == 0) {
                selectGender(user.gender)
            }
            if (user.hasPortrait() && !mIsCustomAvatar) {
                LZImageLoader.getInstance().displayImage(user.portrait, ivPortrait)
            }
        })
        mViewModel.mChangeUserInfoResult.observe(activity, Observer {
            if (it == null) {
                return@Observer
            }
            if (it.isLoading) {
                activity.showProgressDialog()
                return@Observer
            }
            activity.dismissProgressDialog()
            if (it.isSuccess) {
                activity.startActivity(activity.packageManager.getLaunchIntentForPackage(activity.packageName))
                activity.finish()
            }
        })
    }

    private fun selectGender(gender: Int) {
        mGender = gender
        tvMan.isSelected = gender == 1
        tvWoman.isSelected = gender == 2
    }

    private fun submit() {
        val nickname = etNickname.text.toString().trim()
        if (nickname.isEmpty()) {
            R.string.login_set_info_need_nickname.asString().showToast()
            return
        }
        if (mGender == 0) {
            R.string.login_set_info_need_gender.asString().showToast()
            return
        }
        mViewModel.changeUserInfo(mGender, nickname, "", "", "", provider.getBindPlatform(),
            provider.getBindPlatform(), mIsCustomAvatar)
    }

    /**
     * The cropped portrait (UCrop's result): shown at once and uploaded.
     */
    fun handleCropResult(data: Intent) {
        val path = PhotoUtils.getPathFromUri(activity, UCrop.getOutput(data))
        if (path.isEmpty()) {
            return
        }
        val file = File(path)
        mIsCustomAvatar = true
        LZImageLoader.getInstance().displayImage(path, ivPortrait)
        UserPortraitUploadManager.requestUploadPortrait(file.length().toInt(), file)
    }
}
