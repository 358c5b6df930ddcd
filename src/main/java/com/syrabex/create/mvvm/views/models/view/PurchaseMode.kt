package com.syrabex.create.mvvm.views.models.view

/**
 * it defines the type
 * of purchase free or paid
 */
enum class PurchaseMode(val value: String) {
    PAID("paid"),
    FREE("free");

    companion object {
        /**
         * Null, unknown or differently cased values fall back to PAID, never FREE.
         */
        fun fromValue(value: String?): PurchaseMode {
            // Find the PurchaseMode with the given value, default to PAID if not found
            return entries.find { it.value == value } ?: PAID
        }

    }
}
