/*
 * Fills the "mine" page header with the current user's nickname, band id and round avatar, and
 * wires up its clicks. On construction it reads the locally stored user, draws it, subscribes to
 * the view model's user LiveData and attaches click listeners. Each onResume asks the view model
 * to reload the user for the current uid, and the observer then swaps in the new user and redraws.
 * The click handlers read the cached user field, so they act on whatever the last load or emission
 * supplied.
 */
package com.dorvinia.squeak.usermodule.mine.block

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.base.base.utils.DimensionUtils
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.imagepicker.helper.ImagePreviewHelper
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.utils.ClipboardHelper
import com.dorvinia.squeak.common.base.utils.SystemUtils
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions
import com.dorvinia.squeak.common.base.utils.kt.extention.getColor
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.setSafeClick
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.mine.viewmodel.MineViewModel
import kotlinx.android.extensions.LayoutContainer

class MineTopBlock(val fragment: Fragment,
                   override val containerView: View?) : BaseBlock(fragment), LayoutContainer {

    /**
     * ViewModelProvider scoped to the fragment returns the same MineViewModel for as long as the
     * fragment lives; it is created on first use in initObserver.
     */
    private val viewModelLazy: MineViewModel by lazy {
        ViewModelProvider(fragment).get(MineViewModel::class.java)
    }

    private var user: User? = null
    init {
        // The stored user is read before initData so the first draw has data. initObserver needs
        // fragment.viewLifecycleOwner, which throws unless the fragment's view exists, so the
        // block must be built while that view is alive.
        user = UserDao.getInstance().getMineUserInfo()
        initData()
        initObserver()
        initListener()
    }

    private fun initView() {
        updateUserInfo()
    }

    private fun initListener() {
        containerView?.apply {
            setSafeClick(findViewById<ImageFilterView>(R.id.ivAvatar)) {
                // 显示大图
                showBigPicture()
            }

            setSafeClick(findViewById<ConstraintLayout>(R.id.clUserInfo)) {
                // The editor opens only after a user is loaded, and it is passed two empty
                // strings.
                if (user != null) {
                    Navigator.openEditMyInfo(fragment.context, "", "")
                }
            }

            setSafeClick(findViewById<IconFontTextView>(R.id.ifClipboard)) {
                // Copies the band, or an empty string if the user or band is null; the toast shows
                // either way.
                ClipboardHelper.getInstance().copy(user?.band ?: "")
                showToast(getString(R.string.user_copy_zhiya_band_successful))
            }
        }
    }

    private fun initObserver() {
        // Observing with the fragment's view lifecycle ties the subscription to the current view;
        // each new value replaces the cached user and redraws the header.
        getViewModel().userInfoLiveData.observe(fragment.viewLifecycleOwner, Observer {
            user = it
            updateUserInfo()
        })
    }

    private fun initData() {
        initView()
    }

    private fun showBigPicture() {
        // Does nothing without a user; a null cardImage becomes an empty string. The !! requires
        // containerView to be non-null.
        user?.apply {
            ImagePreviewHelper.showPreview(fragment.lifecycleScope, cardImage?:"", containerView!!.findViewById<ImageFilterView>(R.id.ivAvatar))
        }
    }

    /**
     * 更新个人信息
     */
    private fun updateUserInfo() {
        // Skips silently unless both containerView and user are non-null.
        containerView?.apply {
            user?.apply {
                findViewById<TextView>(R.id.tvName).text = nickname
                // Formats band into the user_zhiya_band string resource.
                findViewById<TextView>(R.id.tvZYId).text = fragment.getString(R.string.user_zhiya_band, band)
                // Loads cardImage into the avatar with circle-avatar options built from the
                // avatar's context, a color_ffffff_10 color and a 1dp pixel value.
                LZImageLoader.getInstance().displayImage(
                    cardImage,
                    findViewById<ImageFilterView>(R.id.ivAvatar),
                    GlideOptions.circleAvatarOptions(
                        findViewById<ImageFilterView>(R.id.ivAvatar).context,
                        false,
                        0,
                        getColor(R.color.color_ffffff_10),
                        DimensionUtils.dpToPx(1f)
                    )
                )
            }
        }
    }

    private fun getViewModel(): MineViewModel{
        return viewModelLazy
    }

    override fun onResume(source: LifecycleOwner) {
        super.onResume(source)
        // The reloaded user comes back through userInfoLiveData, which the observer above then
        // draws.
        getViewModel().getUserInfo(SystemUtils.getCurrentUid(), "")
    }
}
