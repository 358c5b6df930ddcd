package com.syrabex.create.models

import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme

class AppSettings {
    /**
     * Property refers to the API key
     */
    var apiKey: String? = null

    /**
     * Property refers to the Base URL of the API
     */
    var baseUrl: String? = null

    /**
     * Property refers to the app Id of the API
     */
    var appId: String? = null

    /**
     * Property refers to the error configurations
     */
    var errorConfigurations: List<ErrorConfiguration>? = null

    /**
     * Property refers to the supported languages
     */
    var supportedLanguages: List<String>? = null

    /**
     * Property refers to the version of the API
     */
    var version: String? = null

    /**
     * Property refers to theme configuration
     */
    var theme: Theme? = null

    /**
     * Method to return Error Configuration from ErrorConfigurations List as per the passed erroConfigType
     * @param errorcfgType a String representing error type from which configuration to be fetched
     */
    fun findErrorConfiguration(errorcfgType: String?): ErrorConfiguration? {
        // A null or empty list returns null without scanning.
        if (errorConfigurations != null && !errorConfigurations!!.isEmpty()) {
            for (configuration in errorConfigurations!!) {
                // Each entry must have a non-null type, or the !! throws. The match ignores case
                // and the first match wins. A null errorcfgType never matches.
                if (configuration.type!!.equals(errorcfgType, ignoreCase = true)) return configuration
            }
        }
        return null
    }
}
