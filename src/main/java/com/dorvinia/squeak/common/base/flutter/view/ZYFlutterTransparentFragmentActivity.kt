package com.dorvinia.squeak.common.base.flutter.view

/**
 * The container for Flutter pages drawn over the page below (dialogs, panels): the same page
 * container, registered with a transparent theme.
 */
class ZYFlutterTransparentFragmentActivity : ZYFlutterFragmentActivity()
