/*
 * Shows a list of Gender entries as year rows and highlights one position with the theme's
 * selected background. setCurrentYear finds the first entry whose value matches the given one,
 * ignoring case, and stores its index through setCurrentSeasonPos, which redraws every row. Until
 * a position is stored, row 0 is highlighted. Tapping a row passes its entry to
 * YearsSelectedListener, and the highlight moves only when a caller stores a new position.
 */
package com.syrabex.create.mvvm.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.rest.models.contentful.Gender
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.quanenia.dcn.R

class YearsListAdapter(private var years: List<Gender>?, private var theme: Theme, private var yearsSelectedListener: YearsSelectedListener) : RecyclerView.Adapter<YearsListAdapter.YearsViewHolder>() {
    private var currentSeasonPos: Int? = null
    /**
     * Falls back to 0, so the first row is highlighted before any position is set.
     */
    private val currentYearPos: Int
        get() = currentSeasonPos ?: 0

    override fun getItemCount(): Int {
        // years must be non-null whenever RecyclerView asks for the count, or the !! throws.
        return years!!.size
    }

    fun setCurrentSeasonPos(currentSeasonPos: Int) {
        this.currentSeasonPos = currentSeasonPos
        notifyDataSetChanged()
    }

    fun setCurrentYear(currentYear: Gender?) {
        if (years != null && years!!.isNotEmpty()) {
            // If no entry matches, or currentYear is null and no value is null, the stored
            // position stays as it was.
            for (i in years!!.indices.first..years!!.indices.last) {
                if ((years!![i].value.equals(currentYear?.value, ignoreCase = true))) {
                    setCurrentSeasonPos(i)
                    break
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: YearsViewHolder, position: Int) {
        viewHolder.yearNo.text = years?.get(position)?.value

        if (position == currentYearPos) {
            viewHolder.itemView.setBackgroundColor(ThemeEngine.getColor(theme.compositeStyle.selectorStyle.selected.backgroundColor.code))
            // Both branches use the normal text colour, so only the background marks the selected
            // row.
            viewHolder.yearNo.setTextColor(ThemeEngine.getColor(theme.compositeStyle.selectorStyle.normal.textColor.code))
        } else {
            viewHolder.itemView.setBackgroundColor(ThemeEngine.getColor(theme.compositeStyle.selectorStyle.normal.backgroundColor.code))
            viewHolder.yearNo.setTextColor(ThemeEngine.getColor(theme.compositeStyle.selectorStyle.normal.textColor.code))
        }
        // The listener receives the entry at the position captured when this row was bound.
        viewHolder.yearNo.setOnClickListener { yearsSelectedListener.onYearsSelected(years?.get(position)) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): YearsViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_gender, viewGroup, false)
        return YearsViewHolder(viewGroup, view)
    }

    interface YearsSelectedListener {
        fun onYearsSelected(year: Gender?)
    }

    class YearsViewHolder(parent: ViewGroup?, itemView: View) : RecyclerView.ViewHolder(itemView) {
        var yearNo: CustomTextView

        init {
            yearNo = itemView.findViewById(R.id.year_no)
        }
    }

}
