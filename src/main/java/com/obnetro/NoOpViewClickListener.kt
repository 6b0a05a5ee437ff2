/*
 * A view click listener that ignores every click and changes no state.
 */
package com.obnetro

import android.view.View

public object NoOpViewClickListener : View.OnClickListener {
  override fun onClick(v: View?): Unit {
  }
}
