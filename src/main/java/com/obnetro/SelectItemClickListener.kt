package com.obnetro

import android.content.DialogInterface

/**
 * Stores the chosen order; the step and dialog flag stay as they are.
 */
public object SelectItemClickListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int): Unit {
    // which is stored unchanged as the index, with no range check.
    obnetro.state.settings().setSelectedIndex(which)
  }
}
