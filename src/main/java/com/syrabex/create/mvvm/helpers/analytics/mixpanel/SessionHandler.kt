/*
 * Tracks analytics sessions. Each call to onEventTriggered may close a stale session and open a
 * new one, records the event time in a private preferences file, and restarts a heartbeat
 * coroutine that ticks once a minute. pushSession sends the start and end events with user and
 * duration attributes. Session start time, last event time and an end-sent flag are kept in
 * preferences, while the timer flags and heartbeat count live in the instance. The heartbeat ends
 * the session itself once the counted idle time reaches the inactivity limit, and the next event
 * then starts a fresh one.
 */
package com.syrabex.create.mvvm.helpers.analytics.mixpanel

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import androidx.core.content.edit

import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.utils.MixPanelAnalyticsConfiguration

import java.util.concurrent.TimeUnit

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SessionHandler(context: Context?, mixPanelConfig: MixPanelAnalyticsConfiguration?) {
    private var mContext: Context? = context
    private var sessionJob: Job? = null
    /**
     * Last visibility state seen by the heartbeat loop; a change in either direction zeroes the
     * heartbeat count.
     */
    private var isWentBackground = false

    private var coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Inactivity limit in milliseconds used by the heartbeat loop, recomputed on each
     * onEventTriggered from the config's seconds, e.g. 900 seconds gives 900000.
     */
    private var sessionInActivityDuration: Long? = MAX_HEARTBEAT_PER_SESSION
    /**
     * Milliseconds of idle time counted by the heartbeat; cancelling or relaunching the coroutine
     * does not reset it, only a visibility change, a forced end or updateForegroundSession does.
     */
    private var mSessionHeartBeat: Long = 0

    companion object {
        private const val SESSION_PREF_FILE = "com.syrabex.create.session"
        private const val SESSION_START_TIMESTAMP = "session_start_timestamp"
        private const val EVENT_LAST_TIMESTAMP = "last_event_timestamp"
        private const val SESSION_END_TRIGGERED = "session_end_trigger"
        private const val ONE_MINUTE_MILLI: Long = 60000
        private const val HALF_MINUTE_MILLI: Long = 30000
        /**
         * Heartbeat tick and default inactivity limit, both in milliseconds: 60000 is one minute
         * and 1800000 is thirty minutes.
         */
        private const val SESSION_HEARTBEAT_DURATION = 60000L
        private const val MAX_HEARTBEAT_PER_SESSION = 1800000L

        private fun getPrefFile(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                SESSION_PREF_FILE,
                Context.MODE_PRIVATE
            )
        }

        private fun getCurrentTimestamp(): Long {
            return System.currentTimeMillis()
        }

        private fun saveLastEventTimestamp(context: Context) {
            getPrefFile(context).edit {
                putLong(EVENT_LAST_TIMESTAMP, getCurrentTimestamp())
            }
        }

        private fun getLastEventTimestamp(context: Context): Long {
            return getPrefFile(context).getLong(EVENT_LAST_TIMESTAMP, -1)
        }

        private fun clearLastEventTimestamp(context: Context) {
            getPrefFile(context).edit {
                remove(EVENT_LAST_TIMESTAMP)
            }
        }

        private fun setSessionStartTimestamp(context: Context, timestamp: Long) {
            getPrefFile(context).edit {
                putLong(SESSION_START_TIMESTAMP, timestamp)
            }
        }

        private fun getSessionStartTimestamp(context: Context): Long {
            return getPrefFile(context).getLong(SESSION_START_TIMESTAMP, -1)
        }

        private fun setSessionEndTriggered(context: Context, hasTriggered: Boolean) {
            getPrefFile(context).edit {
                putBoolean(SESSION_END_TRIGGERED, hasTriggered)
            }
        }

        /**
         * Defaults to true when nothing is stored, so a first launch counts as having no open
         * session: no end event is sent and startNewSession makes a new id.
         */
        private fun hasSessionEndTriggered(context: Context): Boolean {
            return getPrefFile(context).getBoolean(SESSION_END_TRIGGERED, true)
        }
    }

    /**
     * whether a session has been started and its timer is running
     */
    private var isSessionTimerOn = false

    /**
     * set when the session was ended by the inactivity timer, so the next event starts a new one
     */
    private var isSessionEndedForceFully = false

    private var mMixPanelConfig = mixPanelConfig

    /**
     * Runs with isValidEvent false, so creating the handler may roll the session and starts the
     * heartbeat without counting as user activity.
     */
    init {
        onEventTriggered(false)
    }

    private fun pushSession(eventName: String) {
        val preferences = AppPreferences()
        val sessionUserType: String = preferences.userType ?: "guest"
        val sessionUserId = preferences.userId
        val attributes = Attributes()
        var sessionId: String? =
            null
        // Only the end event carries the session id and last-seen time; the start event sends both
        // as null.
        if ("_session.end" == eventName) {
            sessionId = preferences.sessionId
        }
        val sessionUserSource: String = MediaContentUtil.getSubscription()?.source ?: ""

        var lastSeenTime: Long? =
            null
        if ("_session.end" == eventName && mContext != null) {
            lastSeenTime = getLastEventTimestamp(mContext!!)
        }
        var sessionDuration: Long? =
            null
        // Measured from the stored session start to the last event timestamp, not to the current
        // time.
        if (mContext != null) {
            sessionDuration = getSessionDurationInMinutes(mContext!!)
        }

        attributes.setUserType(sessionUserType)
            .setUserId(sessionUserId)
            .setUserSource(sessionUserSource)
            .setSessionID(sessionId)
            .setLastSessionTimeStamp(lastSeenTime)
            .setSessionDuration(sessionDuration)
        AnalyticHelper.logEvent(attributes, eventName)
    }

    /**
     * Session will be renewed based on that
     */
    private fun isNewSessionNeeded(): Boolean {
        val sessionId = AppPreferences().sessionId
        // A new session is skipped only when a last event time is stored, a session id exists and
        // that event is recent; with a null context minutesSinceLastEvent is null and the method
        // still returns true.
        if ((mContext == null || getLastEventTimestamp(mContext!!) != -1L) &&
            !TextUtils.isEmpty(sessionId)) {
            val minutesSinceLastEvent = mContext?.let {
                // abs counts a clock moved backwards as elapsed time too, and integer division
                // truncates, so 119 seconds is 1 minute; with a 30 minute limit an event 29
                // minutes ago keeps the session.
                abs(getLastEventTimestamp(it) - System.currentTimeMillis()) / (60 * 1000)
            }
            if (minutesSinceLastEvent != null &&
                minutesSinceLastEvent < getSessionInactiveDurationFromConfig()) {
                return false
            }
        }
        return true
    }

    /**
     * To save the session start time stamp and make a new session id when the previous session has ended
     */
    private fun startNewSession() {
        // A new id is made only after an end was recorded, so a session whose end was never sent
        // keeps its id.
        if (mContext != null && hasSessionEndTriggered(mContext!!)) {
            val preferences = AppPreferences()
            preferences.sessionId = UrlUtil.generateRandomUuid()
        }
        if (mContext != null) {
            setSessionEndTriggered(mContext!!, false)
        }
        val currentTimeStamp = getCurrentTimestamp()
        if (mContext != null) {
            setSessionStartTimestamp(mContext!!, currentTimeStamp)
        }
        pushSession("_session.start")
    }

    /**
     * Pushes the session end event once per session.
     * @param isSessionEndedForceFully - true when ended by the inactivity timer; also clears the last event timestamp
     */
    private fun endSession(isSessionEndedForceFully: Boolean) {
        if (mContext != null && !hasSessionEndTriggered(mContext!!)) {
            this.isSessionEndedForceFully = isSessionEndedForceFully
            setSessionEndTriggered(mContext!!, true)
            // The end event is pushed before updateUUID and before the timestamp is cleared, so it
            // still reads the current session id and last-seen time.
            pushSession("_session.end")
            UrlUtil.updateUUID()
            if (isSessionEndedForceFully) {
                // With no last event time stored, isNewSessionNeeded returns true, so the next
                // event opens a new session whatever the elapsed time.
                clearLastEventTimestamp(mContext!!)
            }
        }
    }

    /**
     * returns value in minutes that a session ran
     */
    private fun getSessionDurationInMinutes(context: Context): Long {
        val sessionStartStamp = getSessionStartTimestamp(context)
        val currentTimeStamp = getLastEventTimestamp(context)
        val millis = currentTimeStamp - sessionStartStamp
        var minutes = 0L
        // Durations under half a minute count as zero, under a minute as one
        if (millis >= HALF_MINUTE_MILLI) {
            minutes = when {
                millis < ONE_MINUTE_MILLI -> {
                    1
                }
                else -> {
                    TimeUnit.MILLISECONDS.toMinutes(millis)
                }
            }
        }
        return minutes
    }

    /**
     * function to push event and update the last session event time stamp dynamically
     * @param isValidEvent - whether the last event timestamp should be updated for this call
     */
    fun onEventTriggered(isValidEvent: Boolean = true) {
        // The config value is in seconds; without it the limit falls back to thirty minutes.
        sessionInActivityDuration = (mMixPanelConfig?.sessionInActivityDuration?.times(1000)
            ?: MAX_HEARTBEAT_PER_SESSION)
        // After the heartbeat has ended the session, the timer flag is cleared so the check below
        // can open a new one.
        if (isSessionEndedForceFully) {
            isSessionTimerOn = false
            isSessionEndedForceFully = false
        }
        // The heartbeat is cancelled before any session work and relaunched at the end, so each
        // call restarts the one-minute wait.
        stopSessionCoroutine()

        if (!isSessionTimerOn && isNewSessionNeeded()) {
            // Sends the end of a session that is still open before the next one starts.
            if (mContext != null && !hasSessionEndTriggered(mContext!!)) {
                endSession(false)
            }
            startNewSession()
            if (mContext != null) {
                // Saved even when isValidEvent is false, so the new session has a last event time
                // right away.
                saveLastEventTimestamp(mContext!!)
            }
            isSessionTimerOn = true
        }
        if (isValidEvent) {
            if (mContext != null) {
                saveLastEventTimestamp(mContext!!)
            }
        }
        startSessionCoroutine()
    }

    /**
     * get the configured inactivity duration in minutes
     */
    private fun getSessionInactiveDurationFromConfig(): Long {
        // Seconds are converted to whole minutes, e.g. 1800 gives 30; the base configuration is
        // the fallback, then 60 minutes.
        return (mMixPanelConfig?.sessionInActivityDuration
            ?: ContentfulUtil.getBaseConfiguration()?.sessionInactivityDuration)?.let {
            it / 60
        } ?: 60
    }

    private fun startSessionCoroutine() {
        stopSessionCoroutine()
        sessionJob = coroutineScope.launch {
            // No counting happens in the first minute, so with the 1800000 ms limit and a count
            // starting at zero, the session ends about 31 minutes after the last relaunch if
            // visibility does not change.
            delay(SESSION_HEARTBEAT_DURATION)
            while (isActive) {
                // The foreground and background branches count the same way; only a switch between
                // them resets the count.
                if (CreateApp.isAppVisible()) {
                    if (isWentBackground) {
                        mSessionHeartBeat = 0
                        isWentBackground = false
                    }
                    if (mSessionHeartBeat < sessionInActivityDuration!!) {
                        mSessionHeartBeat += SESSION_HEARTBEAT_DURATION
                        delay(SESSION_HEARTBEAT_DURATION)
                    } else {
                        mSessionHeartBeat = 0
                        endSession(true)
                        // Cancels this coroutine's own job, and break leaves the loop at once.
                        stopSessionCoroutine()
                        break
                    }
                } else {
                    if (!isWentBackground) {
                        mSessionHeartBeat = 0
                        isWentBackground = true
                    }
                    if (mSessionHeartBeat < sessionInActivityDuration!!) {
                        mSessionHeartBeat += SESSION_HEARTBEAT_DURATION
                        delay(SESSION_HEARTBEAT_DURATION)
                    } else {
                        mSessionHeartBeat = 0
                        endSession(true)
                        stopSessionCoroutine()
                        break
                    }
                }
            }
        }
    }

    private fun stopSessionCoroutine() {
        sessionJob?.cancel()
        sessionJob = null
    }

    /**
     * Zeroes the idle count so the limit is measured again from the next tick; the running
     * coroutine keeps its current delay.
     */
    fun updateForegroundSession() {
        mSessionHeartBeat = 0
    }
}
