/*
 * Shared RecyclerView.ViewHolder base that all three row holders here extend.
 */
package app.epg.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class EpgViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)
