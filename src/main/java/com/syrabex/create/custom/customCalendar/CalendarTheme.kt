/*
 * Holds the color ints that CustomCalendar applies to its header and arrows; every field defaults
 * to 0.
 */
package com.syrabex.create.custom.customCalendar

data class CalendarTheme(
    var monthTextColor: Int = 0,
    var currentYearTextColor: Int = 0,
    var arrowImageTintColor: Int = 0,
    var daysLegendTextColor: Int = 0,
    var monthDayTextColor: Int = 0,
    var calendarBackgroundColor: Int = 0,
    var selectDateTextColor: Int = 0,
    var selectDateFocusColor: Int = 0,
)
