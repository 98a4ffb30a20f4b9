/*
 * Holds a required anchor view plus an optional second view, both reassignable after construction.
 */
package com.dorvinia.squeak.message.chat.view.widgets

import android.view.View

class AnchorViews(anchorView: View, secondView: View? = null) {
  var anchorView: View = anchorView
    set(value) {
      field = value
    }
  var secondView: View? = secondView
}
