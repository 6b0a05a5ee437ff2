/*
 * Lets one pair of comparators sort any item by rank or by saved place.
 */
package com.obnetro

/**
 * What ComparatorByOrder and ComparatorByPosition sort on.
 */
interface SortableItem {
    fun order(): Int
    fun position(): Int
}
