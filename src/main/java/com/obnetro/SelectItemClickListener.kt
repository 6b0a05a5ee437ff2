package com.obnetro

import android.content.DialogInterface

/**
 * Empty body: clicking this leaves the step and dialog flag alone.
 */
public object SelectItemClickListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int): Unit {
    // which is stored unchanged as the index, with no range check.
    obnetro.state.settings().setSelectedIndex(which)
  }
}
