// Stand-in for Kizitonwose CalendarView 1.x (not served by the registry): holds the view of one day cell.
package com.kizitonwose.calendarview.ui

import android.view.View

open class ViewContainer(val view: View)
