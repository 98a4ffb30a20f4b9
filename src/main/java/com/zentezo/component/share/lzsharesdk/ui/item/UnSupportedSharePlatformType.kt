package com.zentezo.component.share.lzsharesdk.ui.item

/**
 * The share panel has no look (icon, colours) for this platform number.
 */
class UnSupportedSharePlatformType(type: Int) : IllegalArgumentException("unsupported share platform type $type")
