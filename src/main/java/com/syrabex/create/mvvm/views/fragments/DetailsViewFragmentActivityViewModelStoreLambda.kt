/*
 * Returns the host activity's ViewModelStore on each call, so view models resolved through it live
 * at activity scope and are shared.
 */
package com.syrabex.create.mvvm.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class DetailsViewFragmentActivityViewModelStoreLambda(private val fragment: Fragment) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return this.fragment.requireActivity().viewModelStore
    }
}
