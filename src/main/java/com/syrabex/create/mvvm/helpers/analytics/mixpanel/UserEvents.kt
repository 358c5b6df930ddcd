/*
 * Holds one named event, its creation time in epoch milliseconds and an attribute map that
 * addAttribute fills in a chained style.
 */
package com.syrabex.create.mvvm.helpers.analytics.mixpanel

import java.util.HashMap

class UserEvents {
    var eventName: String? = null
    var timestamp: Long = 0
    var attributes: HashMap<String, Any>? = HashMap()
    constructor()

    constructor(eventName: String) {
        this.eventName = eventName
        timestamp = System.currentTimeMillis()
    }

    fun addAttribute(name: String, value: Any): UserEvents {
        attributes?.set(name, value)
        return this
    }
}
