package com.obnetro

import java.util.Comparator

public object ComparatorByOrder : Comparator<com.obnetro.SortableItem> {
  override fun compare(a: com.obnetro.SortableItem, b: com.obnetro.SortableItem): Int {
    // Ascending by order(); equal orders compare as equal.
    return (a.order()-b.order())
  }
}
