/*
 * Bundles the views, the reminder being built and the display size with the changing progress of
 * the alarm steps. The activity makes a new one on each widget tap, so that progress starts over
 * every time.
 */
package com.obnetro

import com.obnetro.obnetro.FavoritesPrefs

/**
 * What the activity and its listeners share: the screen, the reminder being set, and where the
 * alarm steps stand.
 */
class AppState(
    private val inputViews: InputViews,
    private val reminder: Reminder,
    private val displayWidth: Int,
    private val displayHeight: Int
) {
    /**
     * 0 shows the time dialog, 1 the order dialog, and any other value finishes the steps.
     */
    private var step = 0
    private var dialogOpen = false
    private var timeChosen = false

    fun inputViews() = inputViews
    fun settings() = FavoritesPrefs.getSettings()
    fun reminder() = reminder
    fun displayWidth() = displayWidth
    fun displayHeight() = displayHeight

    fun step() = step
    fun dialogOpen() = dialogOpen
    fun timeChosen() = timeChosen

    fun setStep(step: Int) {
        this.step = step
    }

    fun setDialogOpen(dialogOpen: Boolean) {
        this.dialogOpen = dialogOpen
    }

    fun setTimeChosen(timeChosen: Boolean) {
        this.timeChosen = timeChosen
    }
}
