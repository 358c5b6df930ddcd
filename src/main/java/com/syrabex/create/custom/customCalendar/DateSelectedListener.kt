/*
 * Callback type that CustomCalendar stores to receive a chosen LocalDate.
 */
package com.syrabex.create.custom.customCalendar

import java.time.LocalDate

interface DateSelectedListener {
    fun onDateSelected(date: LocalDate)
}
