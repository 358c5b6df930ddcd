/*
 * Supplies CreationExtras for building a view model: the producer's result when there is a
 * producer and it returns non-null, otherwise the host activity's default extras, which requires
 * an attached fragment.
 */
package com.syrabex.create.mvvm.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class DetailsViewFragmentExtrasLambda(private val extrasProducer: Function0<CreationExtras?>?, private val fragment: Fragment) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val producer = this.extrasProducer
        if (producer != null) {
            val extras = producer()
            if (extras != null) {
                return extras
            }
        }
        return this.fragment.requireActivity().defaultViewModelCreationExtras
    }
}
