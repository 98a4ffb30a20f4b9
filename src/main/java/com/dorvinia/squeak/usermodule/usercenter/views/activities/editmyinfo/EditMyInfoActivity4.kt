/*
 * Runs the profile-editing screen, which shows nickname, gender, birthday, avatar and introduction
 * from EditMyInfoViewModel's LiveData and sends each tap to the matching editor. The introduction
 * comes in through the launch intent. Other fields arrive through the observed userInfo value. An
 * avatar tap opens the shared image picker under this activity's hashCode; the picked image goes
 * to UCrop, and the crop result comes back through onActivityResult for upload. Nickname edits
 * also return through onActivityResult. onPause posts an edit event to the view model each time
 * the screen pauses.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.activities.editmyinfo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.luojilab.router.facade.annotation.RouteNode
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackAppViewScreenUrl
import com.yalantis.ucrop.UCrop
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.tracking.PageTitle
import com.dorvinia.squeak.common.base.bean.imagepicker.ImagePickerMedia
import com.dorvinia.squeak.common.base.imagepicker.helper.CommonImagePickerHelper
import com.dorvinia.squeak.common.base.imagepicker.listener.ZYImagePickerSelectListener
import com.dorvinia.squeak.common.base.router.Router
import com.dorvinia.squeak.common.base.utils.kt.extention.dp2px
import com.dorvinia.squeak.common.base.utils.kt.extention.getResColor
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.loadImage
import com.dorvinia.squeak.common.base.utils.kt.extention.setAntiShakeClickListener
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.photo.CropHelper
import com.dorvinia.squeak.common.base.utils.photo.PhotoHelper
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomDialogItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListSwitchItem
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.usermodule.R
import java.io.File

@PageTitle(pageType = "homepage", title = "个人主页-编辑资料")
@RouteNode(path = "/EditMyInfoActivity")
@SensorsDataAutoTrackAppViewScreenUrl(url = "user/editPage")
class EditMyInfoActivity4 : BaseActivity() {

  companion object {

    /**
     * Extra key under which start stores the introduction and parseIntent reads it back.
     */
    const val INTENT_KEY_INTRODUCTION = "key_introduction"

    fun start(context: Context, introduction: String) {
      val intent = Intent(context, EditMyInfoActivity4::class.java)
      intent.putExtra(INTENT_KEY_INTRODUCTION, introduction)
      context.startActivity(intent)
    }
  }

  /**
   * Assigned in onCreate before parseIntent, initView and initObserver run; touching it earlier
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var viewModel: EditMyInfoViewModel

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    setContentView(R.layout.activity_edit_info_4)
    // Must come first because the next three calls and every click listener go through viewModel.
    viewModel = ViewModelProvider(this).get(EditMyInfoViewModel::class.java)
    parseIntent(intent)
    initView()
    initObserver()
  }

  override fun onPause() {
    super.onPause()
    // Fires on every pause, including when the nickname editor, picker or crop screen covers this
    // one, not only on exit.
    viewModel.postEditUerInfoEvent()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Unregisters the picker listener added in initView under the same hashCode key, so the helper
    // drops its reference to this destroyed activity.
    CommonImagePickerHelper.removeListener(hashCode())
  }

  private fun parseIntent(intent: Intent) {
    // getStringExtra yields null when the extra is absent, and that null is passed on unchanged.
    val introduction = intent.getStringExtra(INTENT_KEY_INTRODUCTION)
    viewModel.initIntroduction(introduction)
  }

  private fun initView() {
    val titleBar = findViewById<TitleBar>(R.id.titleBar)
    titleBar.setTitle("编辑资料")
    titleBar.setTitleColor(ResUtil.getColor(R.color.white))
    // Only the left button does anything: it acts as back; the other callbacks are empty.
    titleBar.setOnTitleBarListener(object : IOnTitleBarListener {
      override fun onTitleClick(view: View?) {
      }

      override fun onLeftClick(view: View?) {
        onBackPressed()
      }

      override fun onRightClick(view: View?) {
      }

      override fun onSecRightClick(view: View?) {
      }
    })

    findViewById<ConstraintLayout>(R.id.cl_birthday).setOnClickListener {
      hideSoftKeyboard()

      // Picks the dialog's starting year: an 8-character birthday such as "19951203" gives "1995",
      // and any other length or a null gives "1990".
      val startDate = if (viewModel.userInfo.value?.userInfo?.birthday?.length == 8) {
        viewModel.userInfo.value?.userInfo?.birthday?.substring(0, 4) ?: ""
      } else {
        "1990"
      }
      Router.getUserCallbackService().showDateDialog(
        this, "参加陪玩时°，\n一拍即合", "保存", startDate, null, false, null) {
        // The callback expects a yyyyMMdd string, so blank or short results are dropped before
        // parsing.
        if (it.isNullOrBlank() || it.length < 8) return@showDateDialog
        // Parses in the default time zone to epoch milliseconds, so "19951203" becomes local
        // midnight on 3 Dec 1995; non-date text throws ParseException.
        viewModel.requestChangeBirthday(java.text.SimpleDateFormat("yyyyMMdd").parse(it).time)
        // Mutates the current LiveData value in place without setValue, so observers are not
        // notified and the label is set by hand below.
        viewModel.userInfo.value?.userInfo?.birthday = it

        // Splits "19951203" into "1995", "12" and "03", shown as "1995-12-03".
        val year = it.substring(0, 4)
        val month = it.substring(4, 6)
        val day = it.substring(6, 8)
        val tv_birthday = findViewById<TextView>(R.id.tv_birthday)
        tv_birthday.text = "$year-$month-$day"
      }
    }

    findViewById<ConstraintLayout>(R.id.cl_nickname).setOnClickListener {
      hideSoftKeyboard()
      // Opens the editor only when a nickname is loaded; the new name comes back in
      // onActivityResult under EditNicknameActivity.REQUEST_CODE.
      viewModel.userInfo.value?.userInfo?.nickname?.let {
        EditNicknameActivity.start(this, it)
      }
    }

    findViewById<ConstraintLayout>(R.id.cl_introduction)
        .setAntiShakeClickListener(IntroductionClickAction(this))

    findViewById<ImageView>(R.id.iv_avatar).setAntiShakeClickListener {
      hideSoftKeyboard()
      // The hashCode key ties this request to the listener registered below and removed in
      // onDestroy.
      CommonImagePickerHelper.openImagePicker(this, this.hashCode())
    }

    findViewById<ConstraintLayout>(R.id.cl_gender)
        .setOnClickListener {
          showSelectGenderDialog()
        }

    // Only the first picked item is cropped; a null originPath becomes File(""). The crop outcome
    // arrives in onActivityResult with UCrop.REQUEST_CROP.
    CommonImagePickerHelper.addListener(hashCode(), object : ZYImagePickerSelectListener {
      override fun onImageSelected(mediaList: List<ImagePickerMedia>) {
        // 去第三方剪切
        CropHelper.startCrop(this@EditMyInfoActivity4, Uri.fromFile(File(mediaList[0].originPath?:"")))
      }
    })
  }

  private fun initObserver() {
    // Loading states return early, so the progress dialog stays until a finished result arrives.
    viewModel.userInfo.observe(this, androidx.lifecycle.Observer { result ->
      result?.apply {
        if (isLoading) {
          return@apply
        }
        dismissProgressDialog()
        // A failed result only dismisses the dialog and leaves the fields as they were.
        if (isSuccess == true) {
          userInfo?.apply {
            val tvNickname = findViewById<TextView>(R.id.tv_nickname)
            tvNickname.text = nickname

            val tvGender = findViewById<TextView>(R.id.tv_gender)
            // Gender code 1 maps to boy, 2 to girl, and any other value to not selected.
            tvGender.text = when (gender) {
              1 -> getString(R.string.str_user_gender_boy_simple)
              2 -> getString(R.string.str_user_gender_girl_simple)
              else -> getString(R.string.str_user_gender_not_selected)
            }

            val tvBirthday = findViewById<TextView>(R.id.tv_birthday)
            // Only the first eight characters are used; a shorter birthday clears the label.
            if (birthday.length >= 8) {
              val dateStr = "${birthday.substring(0, 4)}-${birthday.substring(4, 6)}-${birthday.substring(6, 8)}"
              tvBirthday.text = dateStr
            } else {
              tvBirthday.text = ""
            }

            val ivAvatar = findViewById<ImageView>(R.id.iv_avatar)
            ivAvatar.loadImage(portrait,
                borderColor = getResColor(R.color.color_000000_90),
                borderWidth = dp2px(2.0f)
            )
          }
        }
      }
    })

    // Null values leave the current introduction text unchanged.
    viewModel.introduction.observe(this, Observer {
      it?.apply {
        val tvIntroduction = findViewById<TextView>(R.id.tv_introduction)
        tvIntroduction.text = this
      }
    })

    // Shows a toast on each emission of the upload event, which follows updateAvatarAndUpload.
    viewModel.onUploadSuccessEvent.observe(this, Observer<Any> {
      ToastUtils.showShortToast(this, getString(R.string.str_user_edit_myinfo_upload_avatar_success))
    })
  }

  /**
   * Reads UCrop's output URI and turns it into a file path with PhotoHelper, then hands the file
   * to the view model for upload.
   */
  private fun onCropResultSuccess(result: Intent?) {
    result?.apply {
      val resultUri: Uri? = UCrop.getOutput(result)
      val path: String = PhotoHelper.getPathFromUri(this@EditMyInfoActivity4, resultUri)
      viewModel.updateAvatarAndUpload(File(path))
    }
  }

  private fun showSelectGenderDialog() {
    // The list order is boy, girl, then cancel; GenderSelectedListener receives the dialog and
    // this activity to handle the choice.
    val boyItem = BottomListSwitchItem().apply {
      title = getResString(R.string.str_user_gender_boy_simple)
    }
    val girlItem = BottomListSwitchItem().apply {
      title = getResString(R.string.str_user_gender_girl_simple)
    }
    val cancelItem = BottomCancelItem()
    val list = listOf<BottomDialogItem>(boyItem, girlItem, cancelItem)
    val dialog = ZYBottomListDialog.newInstance(list)
    dialog.show(this)
    dialog.setOnItemClickListener(GenderSelectedListener(dialog, this))
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when {
      // UCrop reports success as RESULT_OK with its request code REQUEST_CROP; the output URI is read
      // from data, so a null data is skipped rather than crashing.
      resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP -> {
        if (data != null) {
          Logz.tag("selectPhoto").i("onActivityResult, onCropResultSuccess")
          onCropResultSuccess(data)
        }
      }
      // UCrop signals a failed crop with RESULT_ERROR and puts the error in data, which is
      // force-unwrapped here; any other result falls through to the superclass only.
      requestCode == EditNicknameActivity.REQUEST_CODE && resultCode == RESULT_OK -> {
        // A null nickname from the result is ignored, so no change request is sent.
        EditNicknameActivity.getNickname(data)?.let { viewModel.requestChangeNickname(it) }
      }
      resultCode == UCrop.RESULT_ERROR -> {
        val cropError = UCrop.getError(data!!)
        showToast(getResString(R.string.common_no_support_image_tips))
        Logz.tag("selectPhoto").e(cropError)
      }
    }
    // Runs for every result after the matching branch, so unmatched codes still reach the
    // superclass.
    super.onActivityResult(requestCode, resultCode, data)
  }
}
