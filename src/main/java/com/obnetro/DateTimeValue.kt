/*
 * Gives comparators a reminder's full moment, so ordering can span days and not only times.
 */
package com.obnetro

/**
 * A date and time as DateTimeDiffComparator reads it. month() is zero-based, as in Calendar.
 */
interface DateTimeValue {
    fun year(): Int
    fun month(): Int
    fun day(): Int
    fun hour(): Int
    fun minute(): Int
    fun second(): Int
}
