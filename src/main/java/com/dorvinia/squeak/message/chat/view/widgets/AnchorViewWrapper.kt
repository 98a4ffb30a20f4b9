package com.dorvinia.squeak.message.chat.view.widgets

/**
 * What a chat item gives for its long-press menu is the tree's AnchorViews (the view the menu is placed against,
 * and optionally a second view inside it); the rows and the menu name it AnchorViewWrapper.
 */
typealias AnchorViewWrapper = AnchorViews
