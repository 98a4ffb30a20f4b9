package com.zentezo.component.paylauncher.bean

/**
 * The answer of an in-app purchase receipt confirmation (read with Gson); callers only pass it on.
 */
class IapReceiptResponse
