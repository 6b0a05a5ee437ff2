/*
 * On the neutral button, copies the current local hour and minute into both the settings and the
 * reminder. It then marks the time as chosen, clears the dialog-open flag and moves the step
 * forward by one.
 */
package com.obnetro

import android.content.DialogInterface

import java.util.Calendar

public object SetCurrentTimeClickListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int): Unit {
    // Any other button leaves all state untouched.
    if (which==DialogInterface.BUTTON_NEUTRAL) {
      val cal = Calendar.getInstance()
      val hour = cal.get(Calendar.HOUR_OF_DAY)
      val min = cal.get(Calendar.MINUTE)
      obnetro.state.settings().setHour(hour)
      obnetro.state.settings().setMinute(min)
      obnetro.state.reminder().setHour(hour)
      obnetro.state.reminder().setMinute(min)
      obnetro.state.setTimeChosen(true)
      obnetro.state.setDialogOpen(false)
      obnetro.state.setStep((obnetro.state.step()+1))
    }
  }
}
