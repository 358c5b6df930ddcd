package com.syrabex.create.custom

/**
 * Upload stage carried in the EXTRA_PROCESS extra of ACTION_NOTIFIER broadcasts.
 */
enum class NotifierEvent {
    CREATE,
    UPDATE,
    STOP,
    DESTROY
}
