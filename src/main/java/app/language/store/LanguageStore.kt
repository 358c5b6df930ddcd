/*
 * Reads the language from the properties model, falling back to the device language when the model
 * holds none; setting it writes only to the model.
 */
package app.language.store

import com.onesignal.user.internal.properties.PropertiesModelStore
import app.language.LanguageSource

class LanguageStore(private val _propertiesModelStore: PropertiesModelStore) : LanguageSource {
    override var language: String
    get() = _propertiesModelStore.model.language ?: deviceLanguageProvider.getLanguage()
    set(value) { _propertiesModelStore.model.language = value}

    private var deviceLanguageProvider: DeviceLanguageProvider = DeviceLanguageProvider()
}
