// Stand-in for Kizitonwose CalendarView 1.x (com.github.kizitonwose:CalendarView), which the registry does
// not serve. It shows one month as rows of seven day cells, weeks starting on the locale's first day or the one setup gives:
// days of the neighbouring months fill the first and last rows. Each cell is inflated from the layout that
// the XML attribute cv_dayViewResource names, and the dayBinder creates its container and binds its day.
// scrollToMonth shows a month; the cells are laid out on the next pass of the main loop, after which
// monthScrollListener hears of the month.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Locale

open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dayViewResource: Int = readResourceAttribute(attrs, "cv_dayViewResource")

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            scheduleRender()
        }

    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    var maxRowCount: Int = 6
        set(value) {
            field = value
            scheduleRender()
        }

    private var month: YearMonth? = null
    private var firstDayOfWeek: DayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    private var notifiedMonth: YearMonth? = null
    private var renderPending = false

    init {
        orientation = VERTICAL
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek
        if (month == null) month = startMonth
        scheduleRender()
    }

    fun scrollToMonth(month: YearMonth) {
        this.month = month
        scheduleRender()
    }

    private fun scheduleRender() {
        if (renderPending || month == null) return
        renderPending = true
        post {
            renderPending = false
            render()
        }
    }

    private fun render() {
        val month = month ?: return
        removeAllViews()
        val binder = dayBinder
        if (binder != null) {
            check(dayViewResource != 0) { "CalendarView needs a cv_dayViewResource layout for its day cells" }
            @Suppress("UNCHECKED_CAST")
            val typedBinder = binder as DayBinder<ViewContainer>
            val inflater = LayoutInflater.from(context)
            for (week in weeksOf(month).take(maxRowCount)) {
                val row = LinearLayout(context)
                row.orientation = HORIZONTAL
                for (day in week) {
                    val cell = inflater.inflate(dayViewResource, row, false)
                    cell.layoutParams = LayoutParams(0, cell.layoutParams?.height ?: LayoutParams.WRAP_CONTENT, 1f)
                    val container = typedBinder.create(cell)
                    typedBinder.bind(container, day)
                    row.addView(cell)
                }
                addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }
        if (notifiedMonth != month) {
            notifiedMonth = month
            monthScrollListener?.invoke(CalendarMonth(month))
        }
    }

    private fun weeksOf(month: YearMonth): List<List<CalendarDay>> {
        val first = month.atDay(1)
        val leading = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        var date = first.minusDays(leading.toLong())
        val weeks = ArrayList<List<CalendarDay>>()
        while (weeks.isEmpty() || YearMonth.from(date) == month) {
            val week = ArrayList<CalendarDay>(7)
            repeat(7) {
                val dayMonth = YearMonth.from(date)
                val owner = when {
                    dayMonth == month -> DayOwner.THIS_MONTH
                    dayMonth < month -> DayOwner.PREVIOUS_MONTH
                    else -> DayOwner.NEXT_MONTH
                }
                week.add(CalendarDay(date, owner))
                date = date.plusDays(1)
            }
            weeks.add(week)
        }
        return weeks
    }

    private companion object {
        fun readResourceAttribute(attrs: AttributeSet?, name: String): Int {
            if (attrs == null) return 0
            for (i in 0 until attrs.attributeCount) {
                if (attrs.getAttributeName(i) == name) {
                    return attrs.getAttributeResourceValue(i, 0)
                }
            }
            return 0
        }
    }
}
