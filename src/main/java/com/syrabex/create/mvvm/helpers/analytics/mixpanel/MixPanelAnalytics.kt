/*
 * A singleton event tracker. getInstance(config, context) must run before any event is logged. It
 * stores the config in companion fields before building the instance, because init reads baseUrl
 * to create the API client. logEvent turns a Bundle into attributes, adds device properties, and
 * then either sends the event at once or queues it while offline. When a connection is present,
 * queued events are flushed before the new one. Sending updates the session handler for
 * non-session events, and streams every event except "_content.progress".
 */
package com.syrabex.create.mvvm.helpers.analytics.mixpanel

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.mvvm.helpers.analytics.mixpanel.models.Data
import com.syrabex.create.mvvm.helpers.analytics.mixpanel.models.DeviceInfo
import com.syrabex.create.mvvm.helpers.analytics.mixpanel.models.RawEvent
import com.syrabex.create.mvvm.helpers.analytics.mixpanel.network.MixPanelApi
import com.syrabex.create.mvvm.helpers.analytics.mixpanel.queue.EventQueue
import com.syrabex.create.utils.MixPanelAnalyticsConfiguration
import com.scottyab.rootbeer.RootBeer

class MixPanelAnalytics {

    companion object {
        private var mixPanelAnalyticsInstance: MixPanelAnalytics? = null

        private var baseUrl: String? = null
        private var partitionKey: String? = null
        private var apiKey: String? = null
        private var mixPanelAnalyticsConfiguration: MixPanelAnalyticsConfiguration? = null

        @JvmStatic
        fun getInstance(
            config: MixPanelAnalyticsConfiguration?,
            context: Context?
        ): MixPanelAnalytics? {
            // Config and context apply only on the first call. Later calls return the existing
            // instance and ignore their arguments.
            if (mixPanelAnalyticsInstance == null) {
                baseUrl = config?.endpoint
                partitionKey = config?.projectId
                apiKey = config?.apiKey
                mixPanelAnalyticsConfiguration = config
                mixPanelAnalyticsInstance = MixPanelAnalytics()
                mixPanelAnalyticsInstance?.initSessionHandler(context)
            }

            return mixPanelAnalyticsInstance
        }

        @JvmStatic
        fun getInstance() = mixPanelAnalyticsInstance
    }

    private var mEventQueue: EventQueue? = null
    private lateinit var mDeviceInfo: DeviceInfo
    private var mMixPanelApi: MixPanelApi? = null
    private var mSessionHandler: SessionHandler? = null


    init {
        mDeviceInfo = DeviceInfo()
        initSystemInfo()
        mEventQueue = EventQueue()
        // With no endpoint configured, no API client exists, and streamRawEvent then sends
        // nothing.
        baseUrl?.let {
            mMixPanelApi = MixPanelApi(it)
        }

    }

    private fun initSessionHandler(context: Context?) {
        mSessionHandler = SessionHandler(context, mixPanelAnalyticsConfiguration)
    }

    private fun initSystemInfo() {
        val context = CreateApp.getInstance().applicationContext
        mDeviceInfo
            .putDeviceModel(Build.MODEL)
            .putAndroidOsVersion(Build.VERSION.RELEASE)
            .putAppPackageName(context.packageName)

        // If the version code lookup throws NameNotFoundException, the version property is left
        // out.
        try {
            mDeviceInfo.putAppVersionCode(CreateApp.getVersionCode().toString())
        } catch (nnfe: PackageManager.NameNotFoundException) {
            // do nothing
        }

        mDeviceInfo.putIsRootedDevice(RootBeer(context).isRooted())

    }

    /**
     * Copies every device property into the event's attributes, changing and returning the same
     * object.
     */
    private fun addDeviceAttributes(engageEvent: UserEvents): UserEvents {
        for ((key, value) in mDeviceInfo.deviceProperties) {
            engageEvent.addAttribute(key, value)
        }
        return engageEvent
    }

    private fun getPartitionKey(): String? {
        return partitionKey
    }

    private fun getApiKey(): String? {
        return apiKey
    }

    private fun hasValidEventName(event: UserEvents?): Boolean {
        return if (null == event) {
            false
        } else {
            // A name that is empty after trimming, such as "  ", is invalid, as is a null name.
            !(event.eventName == null || event.eventName?.trim()?.length == 0)
        }
    }

    /**
     * Returns null for an empty queue so the flush loop in trackInternally is skipped.
     */
    private fun getNetworkQueue(): ArrayList<UserEvents>? {
        return mEventQueue?.getNetworkEventQueue()?.let {
            if (it.isEmpty()) {
                null
            } else it
        }
    }


    private fun trackInternally(events: UserEvents) {
        if (null == events.eventName) {
            return
        }

        val userEvent = addDeviceAttributes(events)
        val networkEvents = getNetworkQueue()

        // When online, events queued while offline are pushed first in queue order, the queue is
        // cleared, and then the current event is sent. When offline, the event, with device
        // attributes already added, is only queued.
        if (NetworkMonitor.isConnected()) {
            networkEvents?.let {
                for (engageEvent in it) {
                    pushEngageEvent(
                        engageEvent
                    )
                }
                mEventQueue?.clearNetworkQueue()
            }

            pushEngageEvent(
                userEvent
            )

        } else {
            mEventQueue?.addToNetworkQueue(userEvent)
        }
    }

    private fun pushEngageEvent(userEvent: UserEvents) {

        // Session start and end events neither refresh the foreground session nor count as
        // activity for the session handler.
        if (userEvent.eventName != "_session.end" && userEvent.eventName != "_session.start") {
            updateForegroundSession()
            mSessionHandler?.onEventTriggered()
        }

        // Progress events still count as session activity above but are never streamed.
        if (userEvent.eventName != "_content.progress") {
            streamRawEvent(userEvent)
        }
    }

    private fun streamRawEvent(engageEvent: UserEvents) {
        if (engageEvent.eventName?.isEmpty() == true) {
            return
        }

        val rawEvent = RawEvent()
        // A missing project id is sent as an empty partition key.
        rawEvent.partitionKey = getPartitionKey() ?: ""
        val data = Data()
        val eventAttributes = engageEvent.attributes
        // The timestamp is written into the event's own attribute map. If that map is null, the
        // data gets a null attribute object.
        eventAttributes?.put("event_timestamp", engageEvent.timestamp)
        data.setAttrObj(eventAttributes)
        data.eventName = engageEvent.eventName //name of the event
        rawEvent.data = data

        mMixPanelApi?.streamEvent(rawEvent, getApiKey())
    }


    private fun updateForegroundSession() {
        mSessionHandler?.updateForegroundSession()
    }

    fun logEvent(eventName: String?, params: Bundle?) {
        if (eventName == null) return
        val attributes = HashMap<String, Any>()
        if (null != params) {
            for (key in params.keySet()) {
                // Null Bundle values are skipped because the attribute map only holds non-null
                // values.
                val value = params.get(key) ?: continue
                attributes[key] = value
            }
        }
        val events = UserEvents(eventName)
        events.attributes = attributes
        // Writes the session_id attribute to the error log for every event logged this way.
        Log.e("SessionHandler :" + eventName, "${events.attributes?.get("session_id")}")

        logEvent(events)
    }

    private fun logEvent(userEvent: UserEvents?) {
        if (userEvent != null && hasValidEventName(userEvent)) {
            trackInternally(userEvent)
        }
    }


}
