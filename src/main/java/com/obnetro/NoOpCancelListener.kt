/*
 * A dialog cancel listener that does nothing, so cancelling leaves all state as it is.
 */
package com.obnetro

import android.content.DialogInterface

public object NoOpCancelListener : DialogInterface.OnCancelListener {
  override fun onCancel(dialog: DialogInterface?): Unit {
  }
}
