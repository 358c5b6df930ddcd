/*
 * Shows fixtures grouped into sections, each row holding a group header and a nested RecyclerView
 * of that group's fixtures. On tablets the nested list is a three-column grid, on other devices a
 * vertical list. Every bind gives the nested list a new FixtureAdapter for the group's items.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.match.FixtureGroup
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.mvvm.util.SportsSpaceItemDecoration
import com.quanenia.dcn.R

class SectionFixtureAdapter (var items: List<FixtureGroup>, var context : Context , var mHideScore: Boolean) :
    RecyclerView.Adapter<SectionFixtureAdapter.SectionFixtureItemViewHolder>() {

    class SectionFixtureItemViewHolder(var root: View) : RecyclerView.ViewHolder(root) {
        var header: CustomTextView = root.findViewById(R.id.match_header)
        var list: RecyclerView = root.findViewById(R.id.match_list)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Stores the flag exactly as passed; binding does not read this field.
     */
    fun showScore(show: Boolean) {
        mHideScore = show
    }

    override fun onBindViewHolder(holder: SectionFixtureItemViewHolder, position: Int) {
        holder.header.text = items[position].groupName

        if(CreateApp.getInstance().isTablet) {
            // A recycled holder already has an adapter from an earlier bind, so this null check
            // sets the grid and item decoration only once per holder; adding the decoration on
            // every bind would stack the spacing.
            if(holder.list.getAdapter() == null) {
                holder.list.layoutManager = GridLayoutManager(context, 3)
                holder.list.addItemDecoration(SportsSpaceItemDecoration(10, 3))
            }
        } else {
            // On non-tablet devices the layout manager is replaced with a fresh vertical one on
            // every bind.
            holder.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        // The hide-score flag handed to the nested adapter is read from AppPreferences at bind
        // time, not taken from mHideScore.
        holder.list.setAdapter(FixtureAdapter(items[position].items, context, AppPreferences().isHideScore()))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionFixtureItemViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.view_section_fixture_items, parent, false)
        return SectionFixtureItemViewHolder(view)
    }

}
