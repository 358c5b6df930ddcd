/*
 * Works out when the next media item becomes available and sets items' display tags from the
 * current clock. startLabelTimer keeps only future items tagged upcoming (games) or coming_soon
 * and asks findNextAvailableTime for the delay until the earliest one. It then passes that delay
 * and the kept list to the callback. setTimerCallback must run first, since with no callback
 * nothing is started. refreshDisplayTags changes tags in place, and startLabelTimer filters on
 * those tags.
 */
package com.syrabex.create.helpers

import androidx.compose.runtime.internal.StabilityInferred
import com.syrabex.create.mvvm.interfaces.TopLabelTimerCallback
import com.syrabex.create.mvvm.views.models.view.MediaItem

@StabilityInferred(parameters = 0)
class ComingSoonLabelManager {
    private var timerCallback: TopLabelTimerCallback? = null

    /**
     * Two hours is 7,200,000 ms, and a difference of exactly that does not count as within.
     */
    private fun isWithinTwoHours(timeDifferenceMillis: Long): Boolean {
        return timeDifferenceMillis < 2 * 60 * 60 * 1000
    }

    fun findNextAvailableTime(tempList: List<MediaItem>?, currentTime: Long): Long? {
        if (!tempList.isNullOrEmpty()) {
            // compareValues puts null before any value, so an item with no availableOn sorts first
            // and makes the result null.
            val earliestItem = tempList.sortedWith(AvailableOnComparator()).first()
            val availableOn = earliestItem.availableOn
            if (availableOn != null && availableOn > currentTime) {
                // Example: currentTime 1,000,000 and availableOn 4,600,000 give 3,600,000 ms,
                // which is under the limit and so is returned.
                val availableOnMillis = availableOn - currentTime
                if (isWithinTwoHours(availableOnMillis)) {
                    return availableOnMillis
                }
            }
        }
        return null
    }

    fun startLabelTimer(globalList: List<MediaItem>) {
        if (globalList.isNotEmpty()) {
            val currentTimeMillis = System.currentTimeMillis()
            val tempList = mutableListOf<MediaItem>()
            for (item in globalList) {
                // Games count only when tagged upcoming, while items of any type count when tagged
                // coming_soon, and in both cases availableOn must still lie ahead.
                if (item.type == MediaItem.TYPE.GAME && item.displayTag == "upcoming" && currentTimeMillis < item.availableOn) {
                    tempList.add(item)
                } else if (item.displayTag == "coming_soon" && currentTimeMillis < item.availableOn) {
                    tempList.add(item)
                }
            }
            val availableOnMillis = findNextAvailableTime(tempList, currentTimeMillis)
            if (availableOnMillis != null) {
                // The delay is measured from the clock reading taken at the start of this call.
                timerCallback?.startTimer(availableOnMillis, tempList)
            }
        }
    }

    fun refreshDisplayTags(list: ArrayList<MediaItem>) {
        if (list.isNotEmpty()) {
            val currentTimeMillis = System.currentTimeMillis()
            for (item in list) {
                if (item.type == MediaItem.TYPE.GAME) {
                    if (item.availableOn != null) {
                        item.availableTill
                        if (currentTimeMillis < item.availableOn) {
                            item.displayTag = "upcoming"
                        } else if (currentTimeMillis >= item.availableOn && currentTimeMillis < item.availableTill ) {
                            item.displayTag = "live"
                        }
                    }
                } else {
                    if (currentTimeMillis < item.availableOn) {
                        item.displayTag = "coming_soon"
                    } else if (item.displayTag == "coming_soon" && currentTimeMillis > item.availableOn) {
                        item.displayTag = "new"
                    }
                }
            }
        }
    }

    fun setTimerCallback(topLabelTimerCallback: TopLabelTimerCallback) {
        this.timerCallback = topLabelTimerCallback
    }

    /**
     * Orders items by availableOn, earliest first.
     */
    class AvailableOnComparator : Comparator<MediaItem> {
        override fun compare(o1: MediaItem?, o2: MediaItem?): Int {
            return compareValues(o1?.availableOn, o2?.availableOn)
        }
    }

}
