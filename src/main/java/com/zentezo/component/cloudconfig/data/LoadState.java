/*
 * Three distinct int codes, 0 to 2, for the state of a load.
 */
package com.zentezo.component.cloudconfig.data;

/*
 * @Description 加载状态
 */

public final class LoadState {
    public static final int STATE_NONE   = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE   = 2;
}
