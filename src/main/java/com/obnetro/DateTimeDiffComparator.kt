/*
 * Builds each date-time as an instant in the default-zone Calendar, then subtracts lhs from rhs to
 * rank the values.
 */
package com.obnetro

import java.util.Calendar
import java.util.Comparator

// Newest first, compared in whole minutes
public object DateTimeDiffComparator : Comparator<DateTimeValue> {
  override fun compare(lhs: DateTimeValue, rhs: DateTimeValue): Int {
    val cal = Calendar.getInstance()
    cal.set(rhs.year(), rhs.month(), rhs.day(), rhs.hour(), rhs.minute(), rhs.second())
    val rhsInstant = cal.getTimeInMillis()
    cal.set(lhs.year(), lhs.month(), lhs.day(), lhs.hour(), lhs.minute(), lhs.second())
    val lhsInstant = cal.getTimeInMillis()
    // Division truncates toward zero, so values under a minute apart compare equal; lhs 10:05
    // against rhs 10:00 gives -5, so lhs sorts first.
    val diff = ((((rhsInstant-lhsInstant)/1000)/60).toInt())
    return diff
  }
}
