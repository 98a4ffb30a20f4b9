/*
 * Shows a BottomDialogFragment from any FragmentActivity through the fragment's show method, with
 * an empty tag.
 */
package com.dorvinia.squeak.base.base.views.dialogs

import androidx.fragment.app.FragmentActivity
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

fun FragmentActivity.show(fragment: BottomDialogFragment) {
    BlockTracer2.enter(52223)
    fragment.show(this, "")
    BlockTracer2.exit(52223)
}
