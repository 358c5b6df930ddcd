/*
 * Holds an application's id, URL, type and platform, plus optional notes and version, and turns
 * them into a JSONObject or that object's string form.
 */
package com.syrabex.create.mvvm.views.views.happiness

import org.json.JSONException
import org.json.JSONObject

class Application(var applicationID: String?, var url: String?, var type: String?, var platform: String?) {
    var notes: String? = null
    var version: String? = null

    @Throws(JSONException::class)
    fun jsonObject(): JSONObject {
        val `object` = JSONObject()
        // JSONObject.put with a null value removes the key instead of storing JSON null, so any
        // null field is left out of the output.
        `object`.put("applicationID", this.applicationID)
        `object`.put("type", this.type)
        `object`.put("platform", this.platform)
        `object`.put("url", this.url)
        `object`.put("notes", this.notes)
        `object`.put("version", this.version)
        return `object`
    }

    @Throws(JSONException::class)
    fun toJson(): String {
        return jsonObject().toString()
    }
}
