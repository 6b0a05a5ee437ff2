/*
 * Sorts items in ascending order of position(), using the sign of their difference.
 */
package com.obnetro

import java.util.Comparator

public object ComparatorByPosition : Comparator<SortableItem> {
  override fun compare(a: SortableItem, b: SortableItem): Int {
    return (a.position()-b.position())
  }
}
