/*
 * Holds one copy of the widget's look and the step choices behind plain getters and setters.
 * FavoritesPrefs loads each field from shared preferences and saves each one under its own key.
 */
package com.obnetro

/**
 * What the widget is drawn with, and the choices of the alarm steps. The defaults draw white text
 * on a transparent layout background.
 */
class Settings {
    // Layout background a, r, g, b, then text a, r, g, b.
    private val colors = intArrayOf(0, 0, 0, 0, 255, 255, 255, 255)
    private var textSize = 20f
    private var background = ""
    private var font = 0
    private var selectedIndex = 0
    private var hour = 0
    private var minute = 0

    /**
     * Returns the array itself, so callers change colors by writing into it.
     */
    fun getColors() = colors
    fun getTextSize() = textSize
    fun getBackground() = background
    fun getFont() = font
    fun getSelectedIndex() = selectedIndex
    fun getHour() = hour
    fun getMinute() = minute

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
    }

    fun setBackground(background: String) {
        this.background = background
    }

    fun setFont(font: Int) {
        this.font = font
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    fun setHour(hour: Int) {
        this.hour = hour
    }

    fun setMinute(minute: Int) {
        this.minute = minute
    }
}
