/*
 * A dialog click listener that ignores every button and changes no state.
 */
package com.obnetro

import android.content.DialogInterface

public object NoOpDialogClickListener11 : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int): Unit {
  }
}
