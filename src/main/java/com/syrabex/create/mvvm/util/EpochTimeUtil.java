/*
 * Turns epoch milliseconds into values and text for display: the days left until a deadline, dates
 * in an English month format, and durations labelled through Translations. Dates are handled in
 * the device's default time zone. remainingDaysCountToTheEpoch feeds getAvailableTill after
 * getCurrentTimeZoneDate truncates the target to whole seconds.
 */
package com.syrabex.create.mvvm.util;

import com.syrabex.create.models.Translations;
import com.syrabex.create.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EpochTimeUtil {

    /**
     * Negative day counts show as "0" and use the "details_days" label key instead of
     * "label_download_days".
     */
    public static String getAvailableTill(long apiDate) {
        String availableTill = "";
        long remainingTime = remainingDaysCountToTheEpoch(apiDate);

        if (remainingTime >= 0) {
            availableTill = remainingTime + " " + Translations.translate("label_download_days");
        } else {
            availableTill = "0" + " " + Translations.translate("details_days");
        }
        return availableTill;
    }

    /**
     * Returns the current time plus offSet hours in milliseconds. A null offSet fails while
     * unboxing, the catch swallows that failure and the result is null.
     */
    public static Long getCurrentTimeInEpochTime(Integer offSet) throws ParseException {
        try {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR_OF_DAY, offSet);
            return c.getTimeInMillis();
        } catch (Exception e) {
        }
        return null;
    }

    public static Date getCurrentTimeZoneDate(Date broadCastTime) {
        try {
            // Formatting and parsing with the same zone and a pattern that ends at seconds gives
            // back the same instant with its milliseconds dropped, so a time ending in .750
            // seconds comes back ending in .000.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
            String dateString = simpleDateFormat.format(broadCastTime);
            return simpleDateFormat.parse(dateString);
        } catch (Exception e) {
            Logger.e("broadcast date error");
            // Any failure returns the input unchanged.
            return broadCastTime;
        }

    }

    public static Date getCurrentTimeZoneDateFromEpochTime(Long epochTime) {
        return getCurrentTimeZoneDate(new Date(epochTime));
    }

    public static String getDateFromEpoch(Long epochTime) {
        String dateString = "";
        if (epochTime != null) {
            Date date = new Date(epochTime);
            try {
                // The output is an English three-letter month, a two-digit day, a comma and a
                // four-digit year in the default zone; null input returns an empty string.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                dateString = simpleDateFormat.format(date);
            } catch (Exception e) {
                Logger.e("broadcast date error");
            }
            // Logs the Date at error level on every call with a non-null value.
            Logger.e("getDateFromEpoch " + date);
        }
        return dateString;
    }

    /**
     * Treats the value as a duration. For example, 5,430,000 ms is 5430 s, or 1 hour, 30 minutes
     * and 30 seconds, and is printed as hours and minutes only; at most two units appear, each
     * followed by a space.
     */
    public static String getHourMinuteFormatFromEpochTime(long epochTime) {
        long seconds = epochTime / 1000;
        long hour = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        StringBuilder buffer = new StringBuilder();
        if (hour > 0) {
            buffer.append(hour);
            buffer.append(Translations.translate("label_details_h"));
            buffer.append(" ");
            if (minutes > 0) {
                buffer.append(minutes);
                buffer.append(Translations.translate("label_details_min"));
                buffer.append(" ");
            }
        } else if (minutes > 0) {
            buffer.append(minutes);
            buffer.append(Translations.translate("label_details_min"));
            buffer.append(" ");
        } else if (secs > 0) {
            buffer.append(secs);
            buffer.append(Translations.translate("label_details_sec"));
            buffer.append(" ");
        }

        return buffer.toString();
    }

    public static long remainingDaysCountToTheEpoch(long availableTill) {

        Date availableTillTimeZoneDate = getCurrentTimeZoneDateFromEpochTime(availableTill);
        long currentDateTimeAsEpochTime = System.currentTimeMillis();
        Date currentTimeZoneDate = new Date(currentDateTimeAsEpochTime);
        long diffInMilliseconds = availableTillTimeZoneDate.getTime() - currentTimeZoneDate.getTime();
        // The TimeUnit conversion truncates toward zero, so 36 hours ahead gives 1 day, and
        // anything less than 24 hours behind gives 0 rather than -1.
        long diffInDays = TimeUnit.DAYS.convert(diffInMilliseconds, TimeUnit.MILLISECONDS);
        return diffInDays;
    }

    /**
     * Performs the same computation as getCurrentTimeInEpochTime: the current time shifted by
     * offSet hours, or null when offSet is null.
     */
    public static Long setLowestEpochTime(Integer offSet) throws ParseException {
        try {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR_OF_DAY, offSet);
            return c.getTimeInMillis();
        } catch (Exception e) {

        }
        return null;
    }

}
