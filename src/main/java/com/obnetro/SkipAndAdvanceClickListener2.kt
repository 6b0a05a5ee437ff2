/*
 * On any button, clears the dialog-open flag and moves the step forward by one, storing nothing
 * else.
 */
package com.obnetro

import android.content.DialogInterface

public object SkipAndAdvanceClickListener2 : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int): Unit {
    obnetro.state.setDialogOpen(false)
    obnetro.state.setStep((obnetro.state.step()+1))
  }
}
