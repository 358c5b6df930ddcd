/*
 * Wraps a CalendarView in a FrameLayout that starts hidden and is set up lazily, either on the
 * first showCalendar or on each setSelectedDate. Setup shows the months from startMonth before to
 * endMonth after the current month. It applies the CalendarTheme colors to the header and arrows,
 * and binds each day cell with colors for the selected date and for in-month and out-of-month
 * days. Setup reads the theme and range setters, so they must be called before the first setup.
 * The header follows the visible month through the scroll listener.
 */
package com.syrabex.create.custom.customCalendar

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.quanenia.dcn.R
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

@RequiresApi(Build.VERSION_CODES.O)
class CustomCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflating with this as the root attaches the layout and returns this FrameLayout, so hiding
     * rootView hides the whole component.
     */
    private val rootView: View? = LayoutInflater.from(context).inflate(R.layout.custom_calendar, this)

    // Member declaration
    private var calendarListener: DateSelectedListener? = null
    /**
     * Counts months back from the current month; with both defaults at 100, the range spans 201
     * months.
     */
    private var startMonth: Long = 100
    private var endMonth: Long = 100
    private var selectedDate: LocalDate? = null

    private val today: LocalDate = LocalDate.now()
    private var calendarTheme: CalendarTheme = CalendarTheme()

    private val monthFormatter = DateTimeFormatter.ofPattern("MMMM")
    /**
     * Reference date for dimming day cells; DayViewContainer clicks also read it.
     */
    var currentDate: LocalDate? = LocalDate.now()

    // UI elements
    private var calendarView: CalendarView? = null
    private var yearText: TextView? = null
    private var monthText: TextView? = null
    private var nextMonthButton: ImageView? = null
    private var previousMonthButton: ImageView? = null

    private var initialized = false

    init {
       rootView?.setVisibility(View.GONE)
    }

    fun setCalenderTheme(theme: CalendarTheme) {
        calendarTheme = theme
    }

    fun setOnCalenderClickListener(listener: DateSelectedListener) {
        calendarListener = listener
    }

    fun setStartMonth(month: Long) {
        startMonth = month
    }

    fun setEndMonth(month: Long) {
        endMonth = month
    }

    /**
     * Reruns the whole setup every time, rebinding the views, the day binder and the listeners,
     * whatever the value of initialized.
     */
    fun setSelectedDate(localDate: LocalDate) {
        selectedDate = localDate
        setupCalendar()
        initialized = true
        return
    }

    fun isCalendarVisible(): Boolean {
        return rootView?.getVisibility()==VISIBLE
    }
    fun showCalendar() {
        // Setup runs only once here, so theme or range changes made after the first show are not
        // applied unless setSelectedDate is called.
        if (!initialized) {
            setupCalendar()
            initialized = true
        }
        rootView?.setVisibility(VISIBLE)
    }

    fun hideCalendar() {
        rootView?.setVisibility(GONE)
    }

    private fun applyCalendarColors() {
        // set current year view
        yearText?.setTextColor(calendarTheme.currentYearTextColor)
        monthText?.setTextColor(calendarTheme.monthTextColor)

        // set arrow tint
        nextMonthButton?.setColorFilter(calendarTheme.arrowImageTintColor)
        previousMonthButton?.setColorFilter(calendarTheme.arrowImageTintColor)
    }

    private fun setupCalendar() {
        try {
            // Without a caller-supplied date, the date captured when the view was built is
            // highlighted.
            if (selectedDate == null) {
                selectedDate = today
            }
            val daysOfWeek = getOrderedDaysOfWeek()
            val currentMonth = YearMonth.now()
            val startDate = currentMonth.minusMonths(startMonth)
            val endDate = currentMonth.plusMonths(endMonth)
            calendarView = findViewById(R.id.exOneCalendar)
            yearText = findViewById(R.id.exOneYearText)
            monthText = findViewById(R.id.exOneMonthText)
            nextMonthButton = findViewById(R.id.exOneNextMonthImage)
            previousMonthButton = findViewById(R.id.exOnePreviousMonthImage)
            applyCalendarColors()
            // The first entry of the ordered days sets the column each week starts on; an empty
            // list would throw, which the catch below would log.
            calendarView?.setup(startDate, endDate, daysOfWeek.first())
            calendarView?.scrollToMonth(currentMonth)
            calendarView?.dayBinder = object : DayBinder<DayViewContainer> {
                // Passes this calendar to each cell container so that its click handler can read
                // currentDate.
                override fun create(view: View) = DayViewContainer(this@CustomCalendar, view)

                override fun bind(container: DayViewContainer, day: CalendarDay) {
                    container.day = day

                    val textView = container.dayText
                    textView?.setText(day.date.dayOfMonth.toString())

                    // Selected in-month days get the selected color and background; other in-month
                    // days get white text; days from adjacent months get the not-in-month color;
                    // only the selected day keeps a background.
                    if (day.owner == DayOwner.THIS_MONTH) {
                        val selectedDate = this@CustomCalendar.selectedDate
                        if (selectedDate != null && selectedDate.equals(day.date)) {
                            textView?.setTextColorRes(R.color.color_selected_in_this_month)
                            textView?.setBackgroundResource(R.drawable.example_1_selected_bg)
                        } else {
                            textView?.setTextColorRes(R.color.white)
                            textView?.background = null
                        }
                    } else {
                        textView?.setTextColorRes(R.color.color_not_in_this_month)
                        textView?.background = null
                    }
                    val alpha = if (day.owner == DayOwner.THIS_MONTH) 1.0f else 0.3f
                    textView?.alpha = alpha
                    // dim days more than five days away from the current date
                    val days: Long = day.date.until(currentDate, ChronoUnit.DAYS)
                    textView?.alpha =
                        if (days <= 5 && days >= -5) {
                            1.0f
                        } else {
                            0.3f
                        }
                }
            }

            calendarView?.monthScrollListener = { calendarMonth: CalendarMonth ->
                if (calendarView?.maxRowCount == 6) {
                    yearText?.text = calendarMonth.yearMonth.year.toString()
                    // The "MMMM" pattern prints the full month name in the default locale.
                    monthText?.text = monthFormatter.format(calendarMonth.yearMonth)
                }
            }
            nextMonthButton?.setOnClickListener {
            }
            previousMonthButton?.setOnClickListener {
            }
        } catch (e: Exception) {
            // Any failure during setup is only logged, so the views bound before the exception
            // keep their partial setup.
            Log.e("CustomCalendar", "Error while selecting date")
        }
    }
}
