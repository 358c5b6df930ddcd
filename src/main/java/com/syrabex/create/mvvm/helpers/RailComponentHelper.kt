/*
 * Stateless helpers that turn epoch milliseconds into display text: a countdown to a moment,
 * prefixed start and leaving dates, a start time in the device zone, a media duration, a game date
 * line and a clock time. Labels, prefixes and the pattern for start and end dates all come from
 * Translations, so the output depends on the loaded translation set. Each call builds its own
 * formatter, so no formatter state is shared between calls.
 */
package com.syrabex.create.mvvm.helpers

import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.util.EpochTimeUtil
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class RailComponentHelper {
    companion object {
        /**
         * Splits the gap between the converted target time and now into days, hours, minutes and
         * seconds. It pads single digits and drops zero units from the left. useAbbreviation picks
         * the component label set; otherwise the sports header labels are used.
         */
        fun countDownTimeValue(epochTime: Long, useAbbreviation: Boolean): String {
            val date = EpochTimeUtil.getCurrentTimeZoneDateFromEpochTime(epochTime)
            var timeLeft = ""
            val now = System.currentTimeMillis()
            val starTime = Date(now)
            //milliseconds
            val different = date.time - starTime.time
            val secondsInMilli: Long = 1000
            val minutesInMilli = secondsInMilli * 60
            val hoursInMilli = minutesInMilli * 60
            val daysInMilli = hoursInMilli * 24
            // Example: a gap of 93,784,000 ms gives 1 day, 2 hours, 3 minutes and 4 seconds, with
            // each remainder feeding the next smaller unit.
            val elapsedDays = different / daysInMilli
            var remainingDifference = different % daysInMilli
            val elapsedHours = remainingDifference / hoursInMilli
            remainingDifference %= hoursInMilli
            val elapsedMinutes = remainingDifference / minutesInMilli
            remainingDifference %= minutesInMilli
            val elapsedSeconds = remainingDifference / secondsInMilli

            var day = elapsedDays.toString()
            var hour = elapsedHours.toString()
            var min = elapsedMinutes.toString()
            var sec = elapsedSeconds.toString()

            // Only single-digit values are padded, so 1 becomes 01 while 12 or a three-digit day
            // count stay as they are.
            if (day.length == 1) {
                day = "0$day"
            }
            if (hour.length == 1) {
                hour = "0$hour"
            }
            if (min.length == 1) {
                min = "0$min"
            }
            if (sec.length == 1) {
                sec = "0$sec"
            }
            var daysLabel = Translations.translate("label_component_duration_days")
            var hourLabel = Translations.translate("label_component_duration_hr")
            var minLabel = Translations.translate("label_component_duration_min")
            var secLabel = Translations.translate("label_component_duration_sec")
            if (!useAbbreviation) {
                daysLabel = Translations.translate("label_sports_header_duration_days")
                hourLabel = Translations.translate("label_sports_header_duration_hrs")
                minLabel = Translations.translate("label_sports_header_duration_mins")
                secLabel = Translations.translate("label_sports_header_duration_sec")
            }

            // Units are dropped only from the left, so 3,725,000 ms gives 01 hr 02 min 05 sec. A
            // gap of 1 day and 0 hours falls to the full form, because day is not 00.
            if (day == "00" && hour != "00") {
                timeLeft = "$hour $hourLabel $min $minLabel $sec $secLabel"
            } else if (hour == "00" && day == "00" && min != "00") {
                timeLeft = "$min $minLabel $sec $secLabel"
            } else if (hour == "00" && day == "00" && min == "00" && sec != "00") {
                // The seconds-only form has no space between number and label. An all-zero gap
                // matches none of these branches and prints every unit as 00.
                timeLeft = "$sec$secLabel"
            } else {
                timeLeft = "$day $daysLabel $hour $hourLabel $min $minLabel $sec $secLabel"
            }
            return timeLeft
        }

        /**
         * Formats with the translated pattern in the English locale and the default time zone,
         * placed behind the translated upcoming label.
         */
        fun getStartDateForAsset(epochTime: Long): String {
            val date = Date(epochTime)
            val formatter = SimpleDateFormat(Translations.translate("label_date_format"), Locale.ENGLISH)
            return Translations.translate("label_details_upcoming_button") + " " + formatter.format(date)
        }

        /**
         * Formats like getStartDateForAsset. When the output splits on spaces into exactly three
         * parts, it keeps the first and third parts and replaces the middle one with a translated
         * month name taken from the same date.
         */
        fun getEndDateForAsset(epochTime: Long): String {
            val date = Date(epochTime)
            val formatter = SimpleDateFormat(Translations.translate("label_date_format"), Locale.ENGLISH)
            var outputString = formatter.format(date)

            var dateParts = outputString.split(" ")
            // A pattern such as dd MMM yyyy yields three parts. Any other shape keeps the
            // formatted text as is, behind the leaving soon prefix.
            if (dateParts.size == 3) {
                var day = dateParts.get(0)
                var year = dateParts.get(2)

                var calendar = Calendar.getInstance()
                calendar.time = date
                var monthString = getMonthString(calendar.get(Calendar.MONTH))

                outputString =
                    "${Translations.translate("label_details_page_leaving_soon_prefix")} ${day} $monthString $year"
            } else {
                // label_date_format does not give three space-separated parts
                outputString = "${Translations.translate("label_details_page_leaving_soon_prefix")} ${formatter.format(date)}"
            }
            return outputString
        }

        /**
         * Maps a zero-based Calendar.MONTH index (0 is January, 11 is December) to its translated
         * name. Any other value returns an empty string.
         */
        private fun getMonthString(month: Int): String {
            var monthString = ""
            when(month) {
                0 -> {
                    monthString = Translations.translate("label_details_page_leaving_soon_month_jan")
                }
                1 -> {
                    monthString = Translations.translate("label_details_page_leaving_soon_month_feb")
                }
                2 -> {
                    monthString = Translations.translate("label_details_page_leaving_soon_month_mar")
                }
                3 -> {
                    monthString = Translations.translate("label_details_page_leaving_soon_month_apr")
                }
                4 -> {
                    monthString = Translations.translate("label_details_page_leaving_soon_month_may")
                }
                5 -> {
                    monthString = Translations.translate("label_details_page_leaving_soon_month_jun")
                }
                6 -> {
                    monthString = Translations.translate("label_details_page_leaving_soon_month_jul")
                }
                7 -> {
                    monthString = Translations.translate("label_details_page_leaving_soon_month_aug")
                }
                8 -> {
                    monthString = Translations.translate("label_details_page_leaving_soon_month_sep")
                }
                9 -> {
                    monthString = Translations.translate("label_details_page_leaving_soon_month_oct")
                }
                10 -> {
                    monthString = Translations.translate("label_details_page_leaving_soon_month_nov")
                }
                11 -> {
                    monthString = Translations.translate("label_details_page_leaving_soon_month_dec")
                }
            }
            return monthString
        }

        /**
         * Formats the moment with pattern in the device time zone. The round trip through
         * MM-dd-yyyy HH:mm:ss drops milliseconds. On any exception, including a null parse result,
         * the original Date is formatted instead.
         */
        fun getStartTimeFoAsset(broadcastStartTime: Long, pattern: String): String {
            var date:Date = Date(broadcastStartTime)

            try {
                val smf = SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.ENGLISH)
                smf.setTimeZone(Calendar.getInstance().getTimeZone())  // i want to set the time in the current time zone
                val newTime = smf.format(broadcastStartTime)
                date = smf.parse(newTime)!!
                return SimpleDateFormat(pattern, Locale.ENGLISH).format(date)
            } catch (ex: Exception) {
                return SimpleDateFormat(pattern, Locale.ENGLISH).format(date)
            }
        }

        /**
         * Formats and re-parses the date with the given pattern in the current time zone
         */
        fun getCurrentTimeZoneDate(broadcastStartDate: Date, pattern: String): Date {
            // Fields missing from pattern are lost in the round trip: with a date-only pattern
            // such as yyyy-MM-dd, the result is midnight of that day in the default zone. A failed
            // format or parse, or a null parse result, returns the input unchanged.
            return try {
                val dateFormat: DateFormat =
                    SimpleDateFormat(pattern, Locale.ENGLISH)
                dateFormat.timeZone = Calendar.getInstance().timeZone
                val newDate = dateFormat.format(broadcastStartDate)
                val date = dateFormat.parse(newDate)!!
                date
            } catch (ex: Exception) {
                broadcastStartDate
            }
        }

        /**
         * Convert duration with ms into hours and minutes, or minutes and seconds below one hour
         * @param millis
         * @return String
         */
        fun getAssetDuration(millis: Long):String {
            var duration = ""
            val durationDate = millis
            // Hours are whole hours, and minutes are the remainder within the hour, so 5,430,000
            // ms gives 1 hour and 30 minutes.
            val hours = TimeUnit.MILLISECONDS.toHours(durationDate)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(durationDate) -
            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durationDate))
            if (hours > 0) {
                duration = String.format(Locale.ENGLISH, "%d", hours)
                duration += " " + Translations.translate("label_component_duration_hr")
            }
            if (minutes > 0) {
                if (duration != "") duration += " "
                duration += String.format(
                    Locale.ENGLISH,
                    "%d",
                    minutes
                ) + " " + Translations.translate("label_component_duration_min")
                // When hours are present, seconds are never shown: 5,430,000 ms returns 1 hr 30
                // min here. Exactly 3,600,000 ms skips this branch and returns 1 hr below.
                if (hours > 0) {
                    return duration
                }
            }
            // Below one hour, seconds are appended, so 125,000 ms gives 2 min 5 sec. Zero ms
            // returns an empty string, and numbers are never padded.
            if (hours < 1) {
                val secs = TimeUnit.MILLISECONDS.toSeconds(durationDate) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationDate))
                if (secs > 0) {
                    if (duration != "") duration += " "
                    duration += String.format(
                        Locale.ENGLISH,
                        "%d",
                        secs
                    ) + " " + Translations.translate("label_component_duration_sec")
                }
            }
            return duration
        }

        /**
         * Builds a new formatter per call, localised by the language stored in AppPreferences and
         * bound to the system default zone. It shows weekday, day, month, year and 24-hour time.
         */
        private fun getDateFormatter()  =
            DateTimeFormatter.ofPattern("EEE dd MMM yyyy | HH:mm", Locale(AppPreferences().language)).withZone(
                ZoneId.systemDefault()
            )

        fun getGameDuration(availableOn: Long): String? {
            val formatter = getDateFormatter()
            // Upper-cases the whole line with Locale.ROOT, so the localised weekday and month
            // names are capitalised by fixed case rules rather than the device locale.
            return formatter.format(Instant.ofEpochMilli(availableOn)).uppercase(Locale.ROOT)
        }

        fun convertMillisToTime(millis: Long): String {
            // No locale or zone is given, so the 12-hour time and its AM/PM marker follow the
            // device default locale and time zone.
            val formatter = SimpleDateFormat("h:mm a")
            val date = Date(millis)
            return formatter.format(date)
        }
    }
}
