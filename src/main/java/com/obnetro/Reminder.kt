/*
 * A widget's alarm whose date is fixed when it is built, while the time step may still change its
 * hour and minute. It is read as a DateTimeValue for sorting by full moment, and as a SortableItem
 * keyed by time of day and by saved place.
 */
package com.obnetro

import java.util.Calendar

/**
 * One alarm of a widget: its date and time, and its place in the saved list.
 */
class Reminder(
    val widgetId: Int,
    private val year: Int,
    private val month: Int,
    private val day: Int,
    private var hour: Int,
    private var minute: Int,
    private val second: Int,
    var position: Int = 0
) : DateTimeValue, SortableItem {

    override fun year() = year
    override fun month() = month
    override fun day() = day
    override fun hour() = hour
    override fun minute() = minute
    override fun second() = second

    // The time of day in minutes, so 07:30 is 450.
    override fun order() = hour * 60 + minute
    /**
     * FavoritesPrefs sets this to the reminder's index in the saved list, so it counts from 0.
     */
    override fun position() = position

    fun setHour(hour: Int) {
        this.hour = hour
    }

    fun setMinute(minute: Int) {
        this.minute = minute
    }

    companion object {
        /**
         * A reminder for today at 00:00:00, until its time is set.
         */
        fun today(widgetId: Int): Reminder {
            val cal = Calendar.getInstance()
            return Reminder(widgetId, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        }
    }
}
