/*
 * Sorts items in ascending order of order(), using the sign of their difference.
 */
package com.obnetro

import java.util.Comparator

public object ComparatorByOrder : Comparator<SortableItem> {
  override fun compare(a: SortableItem, b: SortableItem): Int {
    return (a.order()-b.order())
  }
}
