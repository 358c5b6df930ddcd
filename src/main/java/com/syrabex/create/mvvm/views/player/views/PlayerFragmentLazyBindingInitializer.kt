package com.syrabex.create.mvvm.views.player.views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syrabex.createv2.databinding.FragmentPlayerBinding

/**
 * A function object that builds the player fragment's view binding when invoked.
 */
class PlayerFragmentLazyBindingInitializer(
    private val group: ViewGroup
) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        // Inflates without attaching, then adds the root to the group itself, so each call adds
        // another root view.
        return FragmentPlayerBinding.inflate(
            LayoutInflater.from(group.context),
            group,
            false
        ).apply {
            group.addView(root)
        }
    }
}
