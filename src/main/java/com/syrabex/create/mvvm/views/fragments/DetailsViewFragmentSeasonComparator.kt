/*
 * compare casts both arguments to Season, so sorting items of any other type throws
 * ClassCastException; the order is ascending.
 */
package com.syrabex.create.mvvm.views.fragments

import com.syrabex.create.mvvm.rest.models.Season

// Orders seasons by their season number
class DetailsViewFragmentSeasonComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val first = (a as Season).seasonNumber
        val second = (b as Season).seasonNumber
        return compareValues(first, second)
    }
}
