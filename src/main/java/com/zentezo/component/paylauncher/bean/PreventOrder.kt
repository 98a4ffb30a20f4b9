package com.zentezo.component.paylauncher.bean

/**
 * The "data" of a recharge pre-order answer (read with Gson); callers only pass it on.
 */
class PreventOrder
