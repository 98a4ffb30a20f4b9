/*
 * Builds and shows a bottom-sheet photo menu. Each action row runs the Runnable the caller passed
 * in and then dismisses the sheet, while the cancel row only dismisses it. The layout is inflated
 * without a parent and each row is wired to its handler. The view is then set as the sheet's
 * content, the window animation is applied, and the sheet is shown through DialogWrapper.
 */
package com.dorvinia.squeak.common.base.views

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.DialogWrapper
import com.dorvinia.squeak.common.R

class PhotoDialogHelper {
    companion object {

        fun showPhotoDialog(activity: BaseActivity, showRunnable: Runnable, albumRunnable: Runnable, takePhotoRunnable: Runnable, showPhoto: Boolean = true) {
            val dialog = BottomSheetDialog(activity, R.style.BaseCommonDialog)
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_photo_dialog, null)

            val tvShowPhoto = view.findViewById<TextView>(R.id.tvShowPhoto)
            val viewShowPhotoLine = view.findViewById<View>(R.id.viewShowPhotoLine)
            val tvAlbum = view.findViewById<TextView>(R.id.tvAlbum)
            val tvTakePhoto = view.findViewById<TextView>(R.id.tvTakePhoto)
            val tvCancel = view.findViewById<TextView>(R.id.tvCancel)

            // When showPhoto is false, both the view-photo row and its divider are hidden. Its
            // click listener is still attached below, but a GONE view cannot be tapped.
            if (!showPhoto) {
                tvShowPhoto.visibility = View.GONE
                viewShowPhotoLine.visibility = View.GONE
            }
            // Each action runs its callback first and only then dismisses the sheet.
            CobraListeners.setClickListener(tvShowPhoto, View.OnClickListener{
                showRunnable.run()
                dialog.dismiss()
            })
            CobraListeners.setClickListener(tvAlbum, View.OnClickListener {
                albumRunnable.run()
                dialog.dismiss()
            })
            CobraListeners.setClickListener(tvTakePhoto, View.OnClickListener{
                takePhotoRunnable.run()
                dialog.dismiss()
            })
            CobraListeners.setClickListener(tvCancel
            , View.OnClickListener{
                dialog.dismiss()
            })
            dialog.setContentView(view)
            // A back press can also close the sheet, and in that case none of the Runnables run.
            dialog.setCancelable(true)
            // The non-null assertion throws if the dialog has no window at this point.
            dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
            DialogWrapper(activity, dialog).show()
        }
    }
}
