/*
 * Runs a screen where the user builds a personal tag list from recommended tags or self-created
 * ones, then saves it. Taps go to AddTagsViewModel, and its LiveData streams feed back the tag
 * lists, the Done button state, the progress dialog and the end of a save. The boolean intent
 * extra IS_LOGIN_ADD_TAG switches on login-flow mode. In that mode the header is hidden, a
 * next-step button is shown, Back is ignored and home opens after saving. The flag reaches the
 * view model before the two refresh calls at the end of onCreate.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.activities

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.DialogWrapper
import com.dorvinia.squeak.base.base.views.widget.android_tag_view.TagView
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.usercenter.viewmodel.AddTagsViewModel
import com.dorvinia.squeak.usermodule.usercenter.views.dialog.CreateTagDialog
import com.luojilab.router.facade.annotation.RouteNode
import kotlinx.android.synthetic.main.activity_add_tag.*

@RouteNode(path = "/AddTagsActivity")
class AddTagsActivity : BaseActivity() {


    // Assigned once in onCreate; later calls use safe calls, except the max-tag check.
    var addTagsViewModel: AddTagsViewModel? = null
    private var mIsLoginAddTag = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Light)
        setContentView(R.layout.activity_add_tag)
        // Read before the visibility toggles and before the view model is created, since both
        // depend on it.
        mIsLoginAddTag = intent.getBooleanExtra("IS_LOGIN_ADD_TAG", false)
        initView()

        rlHeader.visibility = if (mIsLoginAddTag) View.GONE else View.VISIBLE
        tvNextStep.visibility = if (mIsLoginAddTag) View.VISIBLE else View.GONE

        addTagsViewModel = ViewModelProviders.of(this).get(AddTagsViewModel::class.java)
        // Must be set before refreshMyTags and refreshRecommend below so the view model loads in
        // the right mode.
        addTagsViewModel?.mIsLoginAddTag = mIsLoginAddTag
        addTagsViewModel?.myTags?.observe(this, Observer {
            // The count is formatted into the title, for example two tags gives "2/3".
            tvMyTags.text = ResUtil.getString(R.string.create_tag_page_my_tags_title, "${it.size}/3")
            tgMyTags?.tags = it
        })

        addTagsViewModel?.currentRecommendTags?.observe(this, Observer {
            tgRecommendTags?.tags = it
        })

        addTagsViewModel?.enableDone?.observe(this, Observer {
            // Null emissions are skipped, so the button keeps its last state.
            if (it == null) {
                return@Observer
            }
            // When disabled the button is not clickable, so doneAddTags cannot fire from it.
            llSure?.isClickable = it
            if (it) {
                llSure?.setBackgroundResource(R.drawable.shape_my_info_sure_bg)
                tvDone?.setTextColor(ResUtil.getColor(R.color.color_000000))
            } else {
                llSure?.setBackgroundResource(R.drawable.shape_my_info_sure_un_click_bg)
                tvDone?.setTextColor(ResUtil.getColor(R.color.color_ffffff))
            }
        })

        iftvBack?.setOnClickListener {
            finish()
        }

        rlChange?.setOnClickListener {
            addTagsViewModel?.refreshRecommend()
        }

        addTagsViewModel?.loading?.observe(this, Observer {
            // A null value leaves the dialog as it is.
            if (it == null) {
                return@Observer
            }
            if (it) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        })

        addTagsViewModel?.finishSaveTag?.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            // Only true closes the screen; false keeps it open.
            if (it) {
                if (mIsLoginAddTag) {//大登录时，跳登录主页
                    Navigator.openHome(this)
                }
                finish()
            }
        })

        tgRecommendTags?.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onSelectedTagDrag(position: Int, text: String) {
            }

            override fun onTagLongClick(position: Int, text: String) {
            }

            override fun onTagCreateClick() {}
            override fun onTagCrossClick(position: Int, text: String) {
            }

            override fun onTagClick(position: Int, text: String) {
                // A second tap within 500 ms of the previous one is dropped.
                if (FastClickUtil.checkFastDoubleClick(-1, 500)) {
                    return
                }
                addTagsViewModel?.selectTag(text)
            }
        })
        tgMyTags?.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onSelectedTagDrag(position: Int, text: String) {
            }

            override fun onTagLongClick(position: Int, text: String) {
            }

            override fun onTagCreateClick() {
                // When the view model reports the limit is reached, the create dialog is not
                // opened.
                if (addTagsViewModel?.isMaxTag()!!) {
                    return
                }
                val createTagDialog = CreateTagDialog(this@AddTagsActivity, object : CreateTagDialog.OnActionListener {
                    override fun onCancel() {
                    }

                    override fun onTagCreate(text: String) {
                        // A created tag goes through the same selectTag path as a recommended one,
                        // with true as the second argument.
                        addTagsViewModel?.selectTag(text, true)
                    }
                })
                DialogWrapper(this@AddTagsActivity, createTagDialog).show()
            }

            // Tapping the cross or the tag itself both remove it from the user's list.
            override fun onTagCrossClick(position: Int, text: String) {
                addTagsViewModel?.deleteTag(text)
            }

            override fun onTagClick(position: Int, text: String) {
                addTagsViewModel?.deleteTag(text)
            }
        })
        llSure?.setOnClickListener {
            addTagsViewModel?.doneAddTags()
        }
        // Logs the analytics event, then saves through the same path as the Done button.
        tvNextStep?.setOnClickListener {
            AnalyticsEvents.logEvent1Pair("EVENT_ACCOUNT_REGISTER_EXTEND_NEXT_CLICK", "type", "tag")
            addTagsViewModel?.doneAddTags()
        }

        // Runs after all observers are registered, so the first loaded values are rendered.
        addTagsViewModel?.refreshMyTags()

        addTagsViewModel?.refreshRecommend()
    }

    override fun onBackPressed() {
        // In login mode the Back press is swallowed, so the user can only leave through the
        // next-step save.
        if (mIsLoginAddTag) {
            return
        }
        super.onBackPressed()
    }

    fun initView() {
        // Needs setContentView to have run first so clContent can be found.
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.clContent))
    }

}
