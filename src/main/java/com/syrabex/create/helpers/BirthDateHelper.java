/*
 * Converts birth dates between the "dd-MM-yyyy" text form, day/month/year string triples, text
 * views, Date and Calendar values, and Android date pickers. Text is checked against a fixed
 * pattern and split into a DateParts triple, and DateParts turn back into text through toString.
 * Picker values go through a Calendar and formatDate before being split, so the parts always come
 * out zero-padded. A birth date that cannot be parsed falls back to today minus 18 years.
 */
package com.syrabex.create.helpers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.utils.InputValidationUtil;
import com.quanenia.dcn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class BirthDateHelper {
    private BirthDateHelper() {
    }

    /**
     * Shared by formatDate and toDate, so formatting and parsing agree on the field order day,
     * month, year.
     */
    private static final String DATE_FORMAT = "dd-MM-yyyy";

    /**
     * Whole-string match of two digits, a hyphen, two digits, a hyphen and four digits. Only the
     * shape is checked, so "99-99-0000" passes.
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("^\\d{2}?-\\d{2}?-\\d{4}?$");

    /**
     * Single instance shared by both TextView paths: the DateParts view constructor and
     * createDatePickerDialogFromViews.
     */
    private static InputValidationUtil validationUtil = new InputValidationUtil();

    public static InputValidationUtil getValidationUtil() {
        return validationUtil;
    }

    private static boolean isValidDate(String date) {
        return DATE_PATTERN.matcher(date).matches();
    }

    /**
     * Locale.US keeps the digits ASCII even after LanguageHelper has changed the JVM default
     * locale, so splitDate and DATE_PATTERN still work on the output.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * On "dd-MM-yyyy" text this yields {day, month, year}, the order the DateParts array
     * constructor expects.
     */
    public static String[] splitDate(String date) {
        return date.split("-");
    }

    private static DateParts fromCalendar(Calendar calendar) {
        return fromDate(calendar.getTime());
    }

    /**
     * Goes through formatDate so the parts are zero-padded, e.g. day 5 becomes "05".
     */
    private static DateParts fromDate(Date date) {
        return new DateParts(splitDate(formatDate(date)));
    }

    public static String formatViews(TextView year, TextView month, TextView day) {
        return new DateParts(year, month, day).toString();
    }

    public static String formatStrings(String year, String month, String day) {
        return new DateParts(year, month, day).toString();
    }

    /**
     * Invalid text yields the shared EMPTY instance, whose parts are empty strings and whose
     * toString is "--", rather than null.
     */
    public static DateParts parse(String date) {
        DateParts result;
        if (isValidDate(date)) {
            result = new DateParts(splitDate(date));
        } else {
            result = EMPTY;
        }
        return result;
    }

    /**
     * The no-argument DateParts, shared by every invalid parse.
     */
    private static final DateParts EMPTY = new DateParts();

    /**
     * Subtracts only the year, ignoring month and day, so someone whose birthday is later this
     * year is counted one year older. Returns null when the year is not an integer. A future year
     * gives a negative number.
     */
    @Nullable
    public static String getAgeFromYear(String year) {
        Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        String age = null;
        try {
            age = String.valueOf(currentYear - Integer.parseInt(year));
        } catch (NumberFormatException ignore) {
        }
        return age;
    }

    /**
     * Immutable holder of the year, month and day as strings. toString joins them as
     * day-month-year, matching DATE_FORMAT.
     */
    public static class DateParts {
        private final String year;
        private final String month;
        private final String day;

        public DateParts(String year, String month, String day) {
            this.day = day;
            this.year = year;
            this.month = month;
        }

        // split holds day, month, year in "dd-MM-yyyy" order
        public DateParts(String[] split) {
            this(split[2], split[1], split[0]);
        }

        public String getDay() {
            return day;
        }

        public String getMonth() {
            return month;
        }

        public String getYear() {
            return year;
        }

        @Override
        @NonNull
        public String toString() {
            return day + "-" + month + "-" + year;
        }

        /**
         * Reads each view's text through the shared InputValidationUtil.
         */
        public DateParts(TextView year, TextView month, TextView day) {
            this(getValidationUtil().getText(year), getValidationUtil().getText(month), getValidationUtil().getText(day));
        }

        public DateParts() {
            this.year = "";
            this.month = "";
            this.day = "";
        }

    }

    /**
     * Reads the three fields as text and delegates, so empty fields open the picker on the default
     * birth date.
     */
    public static DatePickerDialog createDatePickerDialogFromViews(Context context, TextView birthYearEdit, TextView birthMonthEdit, TextView birthDayEdit) {
        return createDatePickerDialog(context, validationUtil.getText(birthYearEdit),
                validationUtil.getText(birthMonthEdit),
                validationUtil.getText(birthDayEdit));
    }


    /**
     * The dialog has no date-set listener, so the caller has to read the chosen date back from the
     * picker, for example with partsFromPicker.
     */
    public static DatePickerDialog createDatePickerDialog(Context context, String birthYearEdit, String birthMonthEdit, String birthDayEdit) {
        Calendar calendar = Calendar.getInstance();
        // The parts are reassembled as "day-month-year" and parsed. Text that does not parse
        // yields the date from 18 years ago.
        Date lastSavedDate = toDate(new DateParts(birthYearEdit, birthMonthEdit, birthDayEdit));
        calendar.setTime(lastSavedDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month is passed on
        // unchanged.
        return new DatePickerDialog(context, R.style.DatePickerTheme, null, year, month, dayOfMonth);
    }

    private static Date toDate(DateParts dateParts) {
        Date result;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day such as "31-02" rolls
            // into the following month instead of failing.
            result = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(dateParts.toString());
        } catch (ParseException e) {
            result = getDefaultBirthCalendar().getTime();
        }
        return result;
    }

    /**
     * DatePicker months are zero-based, like Calendar's, and formatting with "MM" turns them
     * one-based: picker month 0 becomes "01".
     */
    public static DateParts partsFromPicker(DatePicker picker) {
        int year = picker.getYear();
        int month = picker.getMonth();
        int dayOfMonth = picker.getDayOfMonth();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        return fromCalendar(calendar);
    }

    public static DateParts getDefaultBirthDate() {
        return fromCalendar(getDefaultBirthCalendar());
    }

    /**
     * Today minus 18 years, with the current time of day.
     */
    private static Calendar getDefaultBirthCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        return calendar;
    }

    /**
     * Returns the input unchanged if it has the full "dd-MM-yyyy" shape, otherwise an empty
     * string.
     */
    public static String filterValidDate(String birthdate) {
        return isValidDate(birthdate) ? birthdate : "";
    }
}
