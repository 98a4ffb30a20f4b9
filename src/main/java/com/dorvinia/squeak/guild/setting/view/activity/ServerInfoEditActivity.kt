/*
 * Lets the user edit a guild's cover image, logo, name and introduction, starting from values
 * passed in the launching intent. Image edits run as a chain: the picked image is cropped, the
 * crop result is uploaded through the view model, the upload result triggers a modify request, and
 * the modify result is rendered and posted on the default EventBus. Text edits go from an input
 * dialog straight to a modify request. The selectType field carries which image flow is active
 * across the picker, crop and upload steps. Per-image uploading flags block a second pick of the
 * same kind until its upload or modify request finishes or fails.
 */
package com.dorvinia.squeak.guild.setting.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.yalantis.ucrop.UCrop
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.bean.imagepicker.ImagePickerMedia
import com.dorvinia.squeak.common.base.imagepicker.helper.CommonImagePickerHelper
import com.dorvinia.squeak.common.base.imagepicker.helper.ImagePreviewHelper
import com.dorvinia.squeak.common.base.imagepicker.listener.ZYImagePickerSelectListener
import com.dorvinia.squeak.common.base.utils.kt.extention.getString as getStringById
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast as showTextToast
import com.dorvinia.squeak.common.base.utils.photo.CropHelper
import com.dorvinia.squeak.common.base.utils.photo.PhotoHelper
import com.dorvinia.squeak.common.base.view.GuildLogoImageView
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.common.base.view.settingitem.CustomSettingItemView
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.memberutil.GuildIdProvider
import com.dorvinia.squeak.guild.model.ContentItem
import com.dorvinia.squeak.guild.setting.viewmodel.GuildInfoEditViewModel
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.greenrobot.eventbus.EventBus

class ServerInfoEditActivity : BaseActivity(), View.OnClickListener {
    /**
     * Current cover and logo paths; each is replaced by the uploaded path as soon as an upload
     * succeeds, before the modify request has answered.
     */
    private var serverCover: String? = null
    private var serverLogo: String? = null
    /**
     * Name and intro are set as soon as a dialog confirms a change, and restored from the
     * displayed row if the modify request fails.
     */
    var serverName: String? = null
    var serverIntro: String? = null

    /**
     * Set when a crop result is sent for upload and cleared by the modify result or by an upload
     * failure for the same key; while set, tapping that image's row shows a toast instead of
     * opening the picker.
     */
    private var isUploadingCover = false
    private var isUploadingLogo = false

    companion object {
        private const val LOG_TAG = "ServerInfoEditActivity"
        private const val EXTRA_SERVER_COVER = "KEY_SERVER_COVER"
        private const val EXTRA_SERVER_LOGO = "KEY_SERVER_LOGO"
        private const val EXTRA_SERVER_NAME = "KEY_SERVER_NAME"
        private const val EXTRA_SERVER_INTRO = "KEY_SERVER_INTRO"
        /**
         * Used only to tag selectType, so the crop rate and upload key match the image being
         * edited.
         */
        private const val COVER_REQUEST_CODE = 0x0101
        private const val LOGO_REQUEST_CODE = 0x0102

        /**
         * parseIntent reads these extras back under the same keys; serverIntro defaults to an
         * empty string, which initData treats the same as null.
         */
        fun start(context: Context, serverCover: String?, serverLogo: String?, serverName: String?, serverIntro: String? = "") {
            val intent = Intent(context, ServerInfoEditActivity::class.java)
            intent.putExtra(EXTRA_SERVER_COVER, serverCover)
            intent.putExtra(EXTRA_SERVER_LOGO, serverLogo)
            intent.putExtra(EXTRA_SERVER_NAME, serverName)
            intent.putExtra(EXTRA_SERVER_INTRO, serverIntro)
            context.startActivity(intent)
        }
    }

    /**
     * Created on first access, which is the first observe call in initViewModel.
     */
    private val editViewModel by lazy { ViewModelProvider(this).get(GuildInfoEditViewModel::class.java) }

    private var selectType = COVER_REQUEST_CODE

    /**
     * parseIntent must run before initData so the fields hold the launch values, and initViewModel
     * must run before any request so its results are observed; fitStatusBar runs once here because
     * it adds to the existing margin.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guild_setting_server_info_activity)
        parseIntent()
        initViewModel()
        fitStatusBar()
        initListener()
        initData()
    }

    private fun initViewModel() {
        // Final step for every edit: hides the progress dialog shown when the edit began and hands
        // the type and outcome to postAndRender.
        editViewModel.modifyData.observe(this, Observer { wrapper ->
            dismissProgressDialog()
            postAndRender(wrapper.modifyType, wrapper.isSuccess)
        })

        // A finished cover upload stores its path and requests the cover change with modify type
        // 2; an uploadId of 0 becomes null, so 0L sends no id while 12345L sends "12345".
        editViewModel.coverRefreshLivaData.observe(this, Observer { uploadInfo ->
            this.serverCover = uploadInfo.uploadPath
            // modify type 2: cover
            editViewModel.requestModifyGuildInfo(
                    GuildIdProvider.getCurrentGuildId(),
                    2,
                    coverUploadId = uploadInfo.uploadId.takeIf { it != 0L }?.toString()
            )
        })

        // Same as the cover step, but with modify type 1, and the id goes as the third positional
        // argument instead of a named one.
        editViewModel.logoRefreshLivaData.observe(this, Observer { uploadInfo ->
            this.serverLogo = uploadInfo.uploadPath
            // modify type 1: logo
            editViewModel.requestModifyGuildInfo(
                    GuildIdProvider.getCurrentGuildId(),
                    1,
                    uploadInfo.uploadId.takeIf { it != 0L }?.toString()
            )
        })

        // Upload failures report the key that was given to requestUploadPic; the matching flag is
        // cleared so that image can be picked again, and any other value only dismisses the
        // dialog.
        editViewModel.uploadFailData.observe(this, Observer {
            it?.let {
                when(it) {
                    "GuildEntity_coverPath" -> {
                        isUploadingCover = false
                    }
                    "GuildEntity_logoPath" -> {
                        isUploadingLogo = false
                    }
                }
            }
            dismissProgressDialog()
        })
    }

    private fun initListener() {
        // Registered under this activity's hashCode, the same key used by showImagePicker and
        // removed in onDestroy, so selections made from this screen reach this listener.
        CommonImagePickerHelper.addSelectObserver(hashCode(), object : ZYImagePickerSelectListener {
            override fun onImageSelected(mediaList: MutableList<ImagePickerMedia>) {
                // The cover is cropped with a rate of 0.533 and the logo with 1.0; only the first
                // selected media item is used, and a null originPath becomes an empty file path.
                val rate = if (selectType == COVER_REQUEST_CODE) {
                    0.533f
                } else {
                    1.0f
                }

                CropHelper.startCropWithAspect(this@ServerInfoEditActivity, Uri.fromFile(File(mediaList[0].originPath ?: "")), false, rate)
            }

        })

        // The left click closes the screen; the other title bar clicks are forwarded to
        // TitleBarClickListener's no-op proxy.
        findViewById<TitleBar>(R.id.tb_info_head).let {
            it.setOnTitleBarListener(TitleBarClickListener(this))
        }
        findViewById<LinearLayout>(R.id.update_server_cover).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_server_info_cover).setOnClickListener(this)
        findViewById<CustomSettingItemView>(R.id.cl_server_avatar_area).setOnClickListener(this)
        findViewById<CustomSettingItemView>(R.id.cl_server_name_area).setOnClickListener(this)
        findViewById<CustomSettingItemView>(R.id.cl_server_intro_area).setOnClickListener(this)
    }

    private fun parseIntent() {
        intent?.let {
            this.serverCover = it.getStringExtra(EXTRA_SERVER_COVER)
            this.serverLogo = it.getStringExtra(EXTRA_SERVER_LOGO)
            this.serverName = it.getStringExtra(EXTRA_SERVER_NAME)
            this.serverIntro = it.getStringExtra(EXTRA_SERVER_INTRO)
        }
    }

    private fun initData() {
        findViewById<CustomSettingItemView>(R.id.cl_server_name_area).setSettingContent(serverName)
        // A null or empty intro leaves the intro row showing its layout content.
        if (!serverIntro.isNullOrEmpty()) {
            findViewById<CustomSettingItemView>(R.id.cl_server_intro_area).setSettingContent(serverIntro)
        }
        renderServerCover(serverCover)
        renderServerLogo(serverLogo)
    }

    /**
     * Load errors are ignored, so a failed load keeps the previous cover; on success the bitmap is
     * shown with a colour filter applied.
     */
    private fun renderServerCover(coverPath: String?) {
        LZImageLoader.getInstance().loadImage(coverPath, object : ImageLoadingListener {
            override fun onException(path: String?, view: View?, e: Exception?) {}

            override fun onResourceReady(path: String?, view: View?, bitmap: Bitmap?) {
                findViewById<ImageView>(R.id.iv_server_info_cover).setImageBitmap(bitmap)
                findViewById<ImageView>(R.id.iv_server_info_cover).setColorFilter(0x66000000)
            }
        })
    }

    private fun renderServerLogo(logoPath: String?) {
        findViewById<GuildLogoImageView>(R.id.iv_server_avatar_mini).apply {
            // The name is passed along with the logo, which is why postAndRender also re-renders
            // the logo after a name change.
            setLogoInfo(logoPath, serverName ?: "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only crop results are handled; a cancelled crop or a result without data changes
        // nothing, and no uploading flag is set until onCropResultSuccess runs.
        if (requestCode == UCrop.REQUEST_CROP) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    data?.let {
                        Logz.tag(LOG_TAG).i("onActivityResult, onCropResultSuccess")
                        onCropResultSuccess(it)
                    }
                }
                UCrop.RESULT_ERROR -> {
                    data?.let {
                        val cropError: Throwable? = UCrop.getError(it)
                        showTextToast(getStringById(R.string.common_no_support_image_tips))
                        Logz.tag(LOG_TAG).e(cropError)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * 处理裁剪图片的result
     */
    private fun onCropResultSuccess(data: Intent) {
        // Resolves the cropped file and shows the progress dialog that the modify or
        // upload-failure observer later dismisses. It then uploads under the key chosen by
        // selectType, with the size given as the file length in bytes converted to an Int.
        val cropResultUri = UCrop.getOutput(data)
        val photoPath = PhotoHelper.getPathFromUri(this, cropResultUri)
        val file = File(photoPath)
        showProgressDialog()

        if (selectType == COVER_REQUEST_CODE) {
            isUploadingCover = true
            editViewModel.requestUploadPic("GuildEntity_coverPath", size = file.length().toInt(), imagePath = file.absolutePath)
        } else {
            isUploadingLogo = true
            editViewModel.requestUploadPic("GuildEntity_logoPath", size = file.length().toInt(), imagePath = file.absolutePath)
        }
    }

    override fun onClick(v: View?) {
        // Matches the clicked view against each registered view by equality; a tap on the cover
        // previews it only when a cover path exists.
        when(v) {
            findViewById<LinearLayout>(R.id.update_server_cover) -> {
                toEditServerCover()
            }
            findViewById<ImageView>(R.id.iv_server_info_cover) -> {
                serverCover?.let {
                    toPreViewServerCover(it, findViewById(R.id.iv_server_info_cover))
                }
            }
            findViewById<CustomSettingItemView>(R.id.cl_server_avatar_area) -> {
                toEditServerLogo()
            }
            findViewById<CustomSettingItemView>(R.id.cl_server_name_area) -> {
                toEditServerName()
            }
            findViewById<CustomSettingItemView>(R.id.cl_server_intro_area) -> {
                toEditServerIntro()
            }
        }
    }

    /**
     * Maps a modify type to its field: 2 is the cover, 1 the logo, 3 the name and 4 the intro; an
     * unknown type leaves contentPost empty.
     */
    private fun postAndRender(modifyType: Int, isSuccess: Boolean) {
        var contentPost = ""
        when(modifyType) {
            // cover
            2 -> {
                // Clears the flag on both outcomes; on failure the old bitmap stays, though
                // serverCover already holds the uploaded path.
                isUploadingCover = false
                if (isSuccess) {
                    renderServerCover(this.serverCover)
                }
                contentPost = this.serverCover ?: ""
            }
            // logo
            1 -> {
                isUploadingLogo = false
                if (isSuccess) {
                    renderServerLogo(this.serverLogo)
                }
                contentPost = this.serverLogo ?: ""
            }
            // name
            3 -> {
                if (isSuccess) {
                    findViewById<CustomSettingItemView>(R.id.cl_server_name_area).setSettingContent(this.serverName)
                } else {
                    // On failure the row still shows the old name, because it is only updated on
                    // success, so reading it back undoes the assignment made in toEditServerName.
                    this.serverName = findViewById<CustomSettingItemView>(R.id.cl_server_name_area).getSettingContent()
                }
                renderServerLogo(this.serverLogo)
                contentPost = this.serverName ?: ""
            }
            // intro
            4 -> {
                if (isSuccess) {
                    findViewById<CustomSettingItemView>(R.id.cl_server_intro_area).setSettingContent(this.serverIntro)
                } else {
                    this.serverIntro = findViewById<CustomSettingItemView>(R.id.cl_server_intro_area).getSettingContent()
                }
                contentPost = this.serverIntro ?: ""
            }
        }
        // Subscribers receive a ContentItem with the modify type and the new value, and only on
        // success; for example, renaming to "A" posts ContentItem(3, "A").
        if (isSuccess) {
            EventBus.getDefault().post(ContentItem(modifyType, contentPost))
        }
    }

    private fun toEditServerCover() {
        // Refuses a new cover while one is uploading; selectType is set before the picker opens so
        // the later crop and upload use the cover rate and key.
        if (isUploadingCover) {
            showTextToast(ResUtil.getString(R.string.guild_setting_edit_upload_tips, "封面"))
            return
        }
        hideSoftKeyboard()
        selectType = COVER_REQUEST_CODE
        CommonImagePickerHelper.showImagePicker(this, hashCode())
    }

    private fun toEditServerLogo() {
        if (isUploadingLogo) {
            showTextToast(ResUtil.getString(R.string.guild_setting_edit_upload_tips, "logo"))
            return
        }
        hideSoftKeyboard()
        selectType = LOGO_REQUEST_CODE
        CommonImagePickerHelper.showImagePicker(this, hashCode())
    }

    private fun toEditServerName() {
        // The dialog opens with the current name, or an empty text if it is null, and gets an
        // empty-content filter whose toast text comes from EmptyNameFilter.
        ZYInputMsgDialog.newInstance(this, (serverName ?: ""), getStringById(R.string.guild_setting_notify_server_name_title), getStringById(R.string.guild_setting_notify_server_name_hint), 40).also {
            it.setEmptyContentFilterListener(EmptyNameFilter())
            it.setOnConfirmListener { name ->
                it.dismiss()
                // Confirming an unchanged name only closes the dialog; otherwise the request is
                // sent and serverName is updated before its result arrives.
                if(serverName != name) {
                    showProgressDialog()
                    editViewModel.requestModifyGuildInfo(GuildIdProvider.getCurrentGuildId(), 3, name = name)
                    serverName = name
                }
            }
            it.show()
        }
    }

    private fun toEditServerIntro() {
        // Unlike the name dialog, no empty-content filter is set here, so an empty intro is
        // submitted whenever it differs from the current one.
        ZYInputMsgDialog.newInstance(this, (serverIntro ?: ""), getStringById(R.string.guild_setting_notify_server_intro_title), getStringById(R.string.guild_setting_notify_server_intro_hint), 500).also {
            it.setOnConfirmListener { intro ->
                it.dismiss()
                if(serverIntro != intro) {
                    showProgressDialog()
                    editViewModel.requestModifyGuildInfo(GuildIdProvider.getCurrentGuildId(), 4, introduction = intro)
                    serverIntro = intro
                }
            }
            it.show()
        }
    }

    /**
     * Runs the preview in this activity's lifecycleScope, which is cancelled when the activity is
     * destroyed.
     */
    private fun toPreViewServerCover(it: String, view: View) {
        ImagePreviewHelper.showPreview(lifecycleScope, it, view)
    }

    private fun fitStatusBar() {
        // Adds the status bar height to the title bar's top margin; calling this a second time
        // would add it twice.
        findViewById<TitleBar>(R.id.tb_info_head).let {
            (it.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
                lp.topMargin += StatusBarUtil.getStatusBarHeight(this)
                it.layoutParams = lp
            }
        }
    }


    /**
     * Supplies the toast text for the name dialog's empty-content filter from a string resource.
     */
    private class EmptyNameFilter(): ZYInputMsgDialog.EmptyContentFilterListener {
        override fun emptyLimitToast(): String {
            return getStringById(R.string.guild_name_not_allow_null_toast)
        }
    }

    class TitleBarClickListener(private val activity: ServerInfoEditActivity) : IOnTitleBarListener {
        /**
         * Dynamic proxy whose handler ignores every call, so right, second-right and title clicks
         * do nothing; only the left click, handled directly, finishes the activity.
         */
        private val listener = Proxy.newProxyInstance(
                IOnTitleBarListener::class.java.classLoader,
                arrayOf<Class<*>>(IOnTitleBarListener::class.java),
                NoOpInvocationHandler
        ) as IOnTitleBarListener

        override fun onLeftClick(rightButton: View?) {
            activity.finish()
        }

        override fun onRightClick(rightButton: View?) {
            listener.onRightClick(rightButton)
        }

        override fun onSecRightClick(rightButton: View?) {
            listener.onSecRightClick(rightButton)
        }

        override fun onTitleClick(rightButton: View?) {
            listener.onTitleClick(rightButton)
        }

        private object NoOpInvocationHandler : InvocationHandler {
            override fun invoke(`object`: Any?, method: Method?, objects: Array<Any?>?) {
                // do nothing
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the picker observer registered under the same hashCode in initListener.
        CommonImagePickerHelper.deleteSelectObserver(hashCode())
    }
}
