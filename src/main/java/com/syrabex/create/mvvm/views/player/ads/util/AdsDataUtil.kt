/*
 * Keeps two process-wide random ids, each tied to the last key passed in: a call with the same key
 * as before returns the cached id, and a different key makes a fresh one. The two ids and their
 * keys are tracked independently.
 */
package com.syrabex.create.mvvm.views.player.ads.util

import java.util.UUID

object AdsDataUtil {
    private var pvrnUuid: String? = null
    private var vprnUuid: String? = null
    private var lastPlayedCsid: String? = null
    private var lastPlayedCaid: String? = null

    /**
     * Dropping the hyphens leaves 32 hex characters.
     */
    private fun getRandomUUID(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }

    fun getPvrnUuid(csid: String): String {
        // The stored key starts null, so the first call always makes a new id.
        if (lastPlayedCsid != csid) {
            pvrnUuid = null
        }
        if (pvrnUuid == null) {
            lastPlayedCsid = csid
            pvrnUuid = getRandomUUID()
        }
        return pvrnUuid ?: getRandomUUID().also { pvrnUuid = it }
    }

    fun getVprnUuid(caid: String): String {
        if (lastPlayedCaid != caid) {
            vprnUuid = null
        }
        if (vprnUuid == null) {
            lastPlayedCaid = caid
            vprnUuid = getRandomUUID()
        }
        return vprnUuid ?: getRandomUUID().also { vprnUuid = it }
    }
}
