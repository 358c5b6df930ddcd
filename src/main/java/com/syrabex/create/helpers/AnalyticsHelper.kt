package com.syrabex.create.helpers

import com.syrabex.create.mvvm.helpers.analytics.mixpanel.MixPanelAnalytics

/**
 * Analytics hooks of the screens' lifecycle.
 */
class AnalyticsHelper {
    companion object {
        /**
         * A screen came back to the foreground: the analytics session counts that as activity
         * (its inactivity count restarts) without logging an event.
         */
        fun onPageResume() {
            MixPanelAnalytics.getInstance()?.restartInactivityCount()
        }
    }
}
