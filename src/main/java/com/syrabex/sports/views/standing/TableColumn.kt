/*
 * Immutable value holding one standings table column's key, title, weight and visibility flag.
 */
package com.syrabex.sports.views.standing

 data class TableColumn(
    val key: String,
    val title: String,
    val weight: Float,
    val visible:Boolean
)
