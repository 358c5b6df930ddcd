/*
 * Holds one channel's guide entry and its program list, and derives the current, next, catch-up
 * and upcoming programs from that list by comparing start and end times with the system clock on
 * every read. The catch-up and upcoming getters write a state into every program of the shared
 * list before filtering, so whichever was read last decides each program's type. Both getters
 * sort, filter by time, then drop the airing program by data-class equality. Equality compares all
 * fields, and indexOf and != rely on it.
 */
package app.epg

data class EpgData(

    var idValue: String? = null,

    var channel: Channel? = null,

    var program: List<Program>? = null,

    var presentationType: String? = null,

    var channelType: String? = null,

    var streams: String? = null,

    var title: String? = null,

    var type: ProgramState = ProgramState.LIVE // ENUM class

) {

    /**
     * Sorted newest start first and kept only if started before now, which still includes the
     * airing program until the final filter. Example: now 100, programs 50–80, 90–110, 120–150
     * gives [90, 50], then [50].
     */
    val catchUpPrograms: List<Program>?
        get() {
            program?.let { programs ->
                programs.onEach { it.type = ProgramState.CATCH_UP }
                val catchUpPrograms = programs
                    .sortedWith(CatchUpStartTimeComparator)
                    .filter {
                        it.startTime < System.currentTimeMillis()
                    }
                return catchUpPrograms.filter {
                    it != currentProgram
                }
            }
            return null
        }

    val currentProgram: Program?
        get() {
            // Searches in list order, not time order, so with overlapping programs the first
            // listed one that contains now wins.
            return program?.find { it.isAiringNow }
        }

    // Recomputes the catch-up list on each access, as the index and the element are read separately.
    val lastCatchUpProgram: Program?
        get() {
            val lastIndex = catchUpPrograms?.lastIndex ?: return null
            // An empty list gives -1, and the takeIf then yields null. Otherwise the last element
            // is returned, which is the earliest-starting catch-up program because the list is
            // sorted newest first.
            return if (lastIndex == -1) {
                catchUpPrograms?.takeIf { it.isNotEmpty() }?.get(0)
            } else {
                catchUpPrograms?.get(lastIndex)
            }
        }

    val nextProgram: Program?
        get() = program?.sortedWith(StartTimeComparator)?.find {
            it.startTime > System.currentTimeMillis()
        }


    /**
     * The result follows the raw list order, not time order. It is null when the list or the
     * argument is null, when the argument is absent, or when it is the last element.
     */
    fun getProgramAfter(programMatched: Program?): Program? {
        return program?.let { programs ->
            programMatched?.let { p ->
                val matchedUpcomingIndex = programs.indexOf(p)
                if (matchedUpcomingIndex >= 0 && matchedUpcomingIndex < programs.lastIndex) {
                    programs[matchedUpcomingIndex + 1]
                } else {
                    null
                }
            }
        }
    }

    val upcomingPrograms: List<Program>?
        get() {
            program?.let { programs ->
                programs.onEach { it.type = ProgramState.UPCOMING }
                // Sorted ascending and kept while not yet ended. Example: now 100 with 50–80,
                // 90–110, 120–150 keeps 90–110 and 120–150, and removing the airing one leaves
                // 120–150.
                val nextPrograms = programs.sortedWith(UpcomingStartTimeComparator)
                    .filter {
                        it.endTime > System.currentTimeMillis()
                    }
                return nextPrograms.filter {
                    it != currentProgram
                }
            }
            return null
        }


    val isRadio: Boolean
        get() = channelType == "radio"

    // The names the guide's views read these fields by
    val channelInfo get() = channel
    val titleValue get() = title
    val channelTypeValue get() = channelType
    val streamsValue get() = streams
    val typeValue get() = type
    val presentationTypeValue get() = presentationType

    data class Channel(

        var channelNumber: Int,

        var channelName: String,

        var thumbnails: MediaImage,

        var presentationType: String? = null,

        var updated: Long,

        var isLocked: Boolean,

        var pId: String? = null,

        var originalTitle: String,

        var channelGuid: String = "",

        var programType: String = ""

    ) {
        val thumbnailsValue get() = thumbnails
        val channelNumberValue get() = channelNumber
        val channelGuidValue get() = channelGuid
        val channelNameValue get() = channelName
        val presentationTypeValue get() = presentationType
    }

    data class MediaImage(

        var height: Int = 0,

        var title: String = "",

        var url: String = "",

        var width: Int = 0,

        ) {
        val urlValue get() = url
    }

    /**
     * type stays PLACE_HOLDER until catchUpPrograms or upcomingPrograms stamps it.
     */
    data class Program(

        var availableDays: Long? = null,

        var availableOn: Long? = null,

        var availableTill: Long? = null,

        var country: String? = null,

        var description: String? = null,

        var images: List<MediaImage>? = null,

        var genre: List<String>? = null,

        var id: String? = null,

        var title: String? = null,

        var originalTitle: String? = null,

        var pId: String? = null,

        var startTime: Long = 0,

        var endTime: Long = 0,

        var recordingStartTime: Long? = null,

        var recordingEndTime: Long? = null,

        var liveUrl: String? = null,

        var programType: String? = null,

        var parentalRating: String? = null,

        var contentRating: String? = null,

        var catchUpUrl: String? = null,

        var channelId: String? = "",

        var isGeoBlocked: Boolean = false,

        var isGeoRestricted: Boolean = false,

        var channelType: String? = "",

        var channelImage: String? = "",

        var channelNumber: Int = -1,

        var channelGuid: String = "",

        var channel: Channel? = null,

        var type: ProgramState = ProgramState.PLACE_HOLDER // ENUM class

    ) {

        val isAiringNow: Boolean
            get() {
                val now = System.currentTimeMillis()
                // Both bounds are inclusive, so at a shared boundary instant two back-to-back
                // programs both count as airing.
                return now in startTime..endTime
            }

        val startTimeValue get() = startTime
        val titleText get() = title
        /**
         * This is the only alias with a setter, and it writes through to title.
         */
        var titleValue
            get() = title
            set(value) { title = value }
        val idText get() = id
        val subtitle get() = description
        val channelValue get() = channel
        val imagesValue get() = images

    }

    object UpcomingStartTimeComparator : Comparator<Program> {
        override fun compare(p0: Program?, p1: Program?): Int {
            // Ascending order, identical to StartTimeComparator. compareValues puts a null program
            // first.
            return compareValues(p0?.startTime, p1?.startTime)
        }
    }

    object CatchUpStartTimeComparator : Comparator<Program> {
        override fun compare(p0: Program?, p1: Program?): Int {
            // The arguments are swapped, which gives descending start order.
            return compareValues(p1?.startTime, p0?.startTime)
        }
    }

    object StartTimeComparator : Comparator<Program> {
        override fun compare(p0: Program?, p1: Program?): Int {
            return compareValues(p0?.startTime, p1?.startTime)
        }
    }
}
