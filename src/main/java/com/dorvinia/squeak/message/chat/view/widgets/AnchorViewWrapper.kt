package com.dorvinia.squeak.message.chat.view.widgets

import android.view.View

/**
 * What a chat item gives for its long-press menu: the view the menu is placed against, and optionally a second
 * view inside it (the text view whose selection is copied).
 */
class AnchorViewWrapper(val anchorView: View, val secondView: View? = null)
