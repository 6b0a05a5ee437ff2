/*
 * Carries the URL field to the listeners through AppState's inputViews().
 */
package com.obnetro

import android.widget.EditText

/**
 * The views of the activity's screen that the click listeners write to.
 */
class InputViews(private val urlField: EditText) {
    fun urlField() = urlField
}
