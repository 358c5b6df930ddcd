/*
 * Holds reel display settings, a label map and a progress flag, changed in place by chained
 * setters that return the same instance.
 */
package app.analytics

data class ReelConfig(
    var labelMap: Map<String, String>? = emptyMap(),
    var showProgress: Boolean = false
) {
    // Fluent setters that return this config

    fun withLabelMap(map: Map<String, String>): ReelConfig {
        // Assigns the var in place, so every holder of this instance sees the new map and its
        // equals and hashCode change.
        labelMap = map
        return this
    }

    fun withShowProgress(value: Boolean): ReelConfig {
        showProgress = value
        return this
    }
}
