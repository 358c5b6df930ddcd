/*
 * Two error kinds with no fields or behaviour of their own.
 */
package com.syrabex.create.mvvm.helpers

enum class ContentAccessError {
    SUBSCRIPTION_REQUIRED, REGISTRATION_REQUIRED
}
