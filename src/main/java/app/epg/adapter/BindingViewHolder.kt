/*
 * Wraps any view binding as a list row holder, with its root made non-clickable. It starts or
 * stops the shimmer only for the two placeholder binding types.
 */
package app.epg.adapter

import androidx.viewbinding.ViewBinding
import app.ui.binding.PlaceholderTabBinding
import app.ui.binding.ShimmerLoadingBinding

class BindingViewHolder(val binding: ViewBinding) : EpgViewHolder(binding.root) {

    init {
        binding.root.isClickable = false
    }

    /**
     * Any other binding is ignored, so callers need not check the type first.
     */
    fun stopAnimation() = when (binding) {
        is ShimmerLoadingBinding -> binding.shimmerLayout.stopShimmer()
        is PlaceholderTabBinding -> binding.shimmerLayout.stopShimmer()
        else -> {}
    }

    fun startAnimation() = when (binding) {
        is ShimmerLoadingBinding -> binding.shimmerLayout.startShimmer()
        is PlaceholderTabBinding -> binding.shimmerLayout.startShimmer()
        else -> {}
    }
}
