/*
 * Shows a horizontal set of season chips, each styled as selected or unselected depending on
 * whether its position equals focusPos. Tapping a chip while isClickable is true moves focusPos to
 * that chip and rebinds the previously selected one so it loses its highlight. The click also
 * reports the chip's text and the adapter's ChipType to the listener. getChipBackGround builds a
 * new colored drawable for every chip, so chips never share one background.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.views.models.sports.Season
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ChipView
import com.quanenia.dcn.R

/**
 * focusPos defaults to -1, so no chip is highlighted until one is passed in or tapped.
 */
class SportsChipAdapter(private val context: Context?, private val seasons: List<Season>?, private val type: ChipView.ChipType, private val metaTheme: Theme?, private val chipItemClickListener: OnChipItemClickListener?, private var focusPos: Int = -1, private var isClickable: Boolean = true) :
    RecyclerView.Adapter<SportsChipAdapter.SportsViewHolder>() {
    /**
     * Holds only the most recently inflated chip view and is overwritten on every
     * onCreateViewHolder call.
     */
    private lateinit var rootView: View
    private var gradientDrawable: GradientDrawable? = null
    private var layerDrawable: LayerDrawable? = null

    inner class SportsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var chipText: CustomTextView? = itemView.findViewById<View>(R.id.chip_text) as CustomTextView

    }

    /**
     * Loads and mutates a fresh copy of the chip layer list on each call, then colors its
     * chipDrawable layer. Focused gives a primary_color fill and a primary_color 1.5dp stroke;
     * unfocused gives a transparent fill with a white stroke. The layerDrawable and
     * gradientDrawable fields are overwritten on each call.
     */
    private fun getChipBackGround(hasFocus: Boolean): GradientDrawable? {
        layerDrawable = ResourcesCompat.getDrawable(CreateApp.getInstance().applicationContext.resources, R.drawable.sports_chip_background, null)?.mutate() as LayerDrawable?
        gradientDrawable = layerDrawable?.findDrawableByLayerId(R.id.chipDrawable) as GradientDrawable
        gradientDrawable?.setColor(
            if (hasFocus) ContextCompat.getColor(CreateApp.getInstance().applicationContext, R.color.primary_color) else Color.TRANSPARENT)
        gradientDrawable?.setStroke(DisplayUtil.dpToPx(context, 1.5f).toInt(), if (hasFocus) ContextCompat.getColor(CreateApp.getInstance().applicationContext, R.color.primary_color) else Color.WHITE)
        return gradientDrawable
    }

    interface OnChipItemClickListener {
        fun onChipItemCLicked(value: String?, type: ChipView.ChipType)
    }

    override fun getItemCount(): Int {
        // A null season list shows no chips.
        return seasons?.size ?: 0
    }

    fun setIsClickable(clickable: Boolean) {
        isClickable = clickable
    }

    /**
     * Focused chips get black text on the filled background; all others get white text with only
     * the white outline.
     */
    fun setSelectedTheme(position: Int, holder: SportsViewHolder) {
        if(focusPos == position) {
            holder.chipText?.setTextColor(Color.BLACK)
            holder.chipText?.setBackground(getChipBackGround(true))
        } else {
            holder.chipText?.setTextColor(Color.WHITE)
            holder.chipText?.setBackground(getChipBackGround(false))
        }
    }

    override fun onBindViewHolder(holder: SportsViewHolder, position: Int) {
        if (position >= 0) {
            holder.chipText?.text = seasons?.get(position)?.season
            // This theme text color is overridden right away by setSelectedTheme at the end of the
            // bind.
            holder.chipText?.setTextColor(ThemeEngine.getColor(metaTheme?.body?.text?.tertiaryColor?.code))
            holder.chipText?.setOnClickListener{
                // When clicks are disabled through setIsClickable, the tap changes neither the
                // selection nor notifies the listener.
                if (isClickable) {
                    val oldPos = focusPos
                    focusPos = position
                    // Rebinding the old position restyles that chip as unfocused, since focusPos
                    // no longer matches it; the tapped chip is restyled directly below instead of
                    // being rebound.
                    notifyItemChanged(oldPos)
                    chipItemClickListener?.onChipItemCLicked(holder.chipText?.text?.toString(), type)
                    setSelectedTheme(position, holder)
                }

            }
            // Applied on every bind so a recycled holder matches the current focusPos, not the
            // chip it last showed.
            setSelectedTheme(position, holder)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportsViewHolder {
        rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_chip, parent, false)
        return SportsViewHolder(rootView)
    }
}
