package com.obnetro

import java.util.Comparator

public object ComparatorByPosition : Comparator<com.obnetro.SortableItem> {
  override fun compare(a: com.obnetro.SortableItem, b: com.obnetro.SortableItem): Int {
    // Ascending by position(); equal positions compare as equal.
    return (a.position()-b.position())
  }
}
