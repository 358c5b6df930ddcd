/*
 * Sorts items ascending by Season.seasonNumber. Every item must be a Season, and null numbers sort
 * first.
 */
package com.syrabex.create.mvvm.viewModel

import com.syrabex.create.mvvm.rest.models.Season
import java.util.Comparator

class SeasonNumberComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Season).seasonNumber, (o2 as Season).seasonNumber)
    }

}
