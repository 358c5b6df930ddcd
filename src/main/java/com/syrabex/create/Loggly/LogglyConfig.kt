/*
 * Holds a token, message and level as mutable, nullable strings.
 */
package com.syrabex.create.Loggly

class LogglyConfig {
    var token: String? = null
    var message: String? = null
    var level: String? = null
}
