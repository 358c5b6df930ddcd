/*
 * Ranks age-rating labels by their group's position in an ordered list of equivalent labels, then
 * compares a viewer's limit with a content rating by that rank.
 */
package com.syrabex.create.utils

object RatingUtil {
    private val ageRatingsHierarchy = listOf(
        "G,U",
        "PG,PG12",
        "13+,PG13",
        "16+,NC16,16",
        "18+,M18,18",
        "R21",
        "21"
    )

    /**
     * Returns the index of the group holding the trimmed label, matched exactly and
     * case-sensitively: "PG13" gives 2 and " 18 " gives 4, while null or an unknown label gives
     * -1.
     */
    private fun getRatingIndex(rating: String?): Int {
        var currentIndex = 0
        val rating = rating?.trim()
        for (ratingsLevel in ageRatingsHierarchy) {
            val ratingsLevelList = ratingsLevel.split(",").map { it.trim() }
            if (ratingsLevelList.contains(rating)) {
                return currentIndex
            }
            currentIndex++
        }
        return -1
    }

    @JvmStatic
    fun isUserRestricted(maxParentalRating: String?, contentRating: String?): Boolean {
        val userRatingScore: Int = getRatingIndex(maxParentalRating)
        val contentRatingScore: Int = getRatingIndex(contentRating)
        // True when both labels are known and the content's rank is at most the limit's, e.g.
        // limit 16+ (3) and content PG (1). An unknown limit always gives false.
        return if (contentRatingScore == -1 && userRatingScore != -1) {
            // if content is not rated at all
            true
        } else contentRatingScore != -1 && userRatingScore != -1 && contentRatingScore <= userRatingScore
    }

}
