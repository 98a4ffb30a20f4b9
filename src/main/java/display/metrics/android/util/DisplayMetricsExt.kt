package display.metrics.android.util

import ui.density.dpIntToPx

/**
 * dp to px with the system display density (see ui.density), in the call form the indicator code
 * uses.
 */
fun mipmapDpIntToPx(dp: Int): Int = dp.dpIntToPx()
