package com.belravel.nba.mobile.home.recycler.utils

import android.content.Context

/**
 * Helps the favourite players dialog tell whether the user changed the selection.
 */
class RosterListFavoritingHelper(private val context: Context?) {

    /**
     * Whether both lists hold the same items, in any order, items matching as `same` says:
     * [12, 40] and [40, 12] are equal; [12] and [12, 40] are not.
     */
    fun <T> areEqual(first: List<T>, second: List<T>, same: (T, T) -> Boolean): Boolean =
            first.size == second.size &&
                    first.all { a -> second.any { b -> same(a, b) } } &&
                    second.all { b -> first.any { a -> same(a, b) } }
}
