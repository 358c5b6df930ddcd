/*
 * Returns the host activity's default ViewModelProvider.Factory, so view models get built with the
 * activity's factory instead of the fragment's.
 */
package com.syrabex.create.mvvm.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DetailsViewFragmentViewModelFactoryLambda(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return this.fragment.requireActivity().defaultViewModelProviderFactory
    }
}
