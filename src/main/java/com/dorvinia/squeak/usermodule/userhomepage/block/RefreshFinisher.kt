/*
 * A pull-to-refresh listener that only ends each refresh with a zero delay. Pulling the page
 * therefore reloads nothing, and the one object can be shared by any layout.
 */
package com.dorvinia.squeak.usermodule.userhomepage.block

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal object RefreshFinisher : OnRefreshListener {
    override fun onRefresh(layout: RefreshLayout) {
        BlockTracer2.enter(45250)
        layout.finishRefresh(0)
        BlockTracer2.exit(45250)
    }
}
