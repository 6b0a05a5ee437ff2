package com.obnetro

import android.view.View

public object SetPicsumUrlClickListener : View.OnClickListener {
  /**
   * On a 1080x1920 display the URL becomes /480/853, truncated, not rounded.
   */
  override fun onClick(v: View?): Unit {
    // Width 480, height scaled to the display's aspect ratio
    obnetro.state.inputViews().urlField().setText((("https://picsum.photos/480/" + (((obnetro.state.displayHeight()*480f)/obnetro.state.displayWidth())).toInt())))
  }
}
