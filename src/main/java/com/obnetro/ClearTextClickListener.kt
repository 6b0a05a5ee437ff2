/*
 * Empties the shared state's URL input field whenever its view is clicked.
 */
package com.obnetro

import android.view.View

public object ClearTextClickListener : View.OnClickListener {
  override fun onClick(v: View?): Unit {
    obnetro.state.inputViews().urlField().setText("")
  }
}
