/*
 * Helpers for custom ViewGroups. Each lazy function returns a Lazy that does its work on first
 * access: creating an EpgDataManager, inflating a binding into this group, or fetching a
 * ViewModel. getDisplayHeight subtracts a fixed 100 px from the system display height. matchParent
 * replaces the view's layout params with FrameLayout MATCH_PARENT params.
 */
package com.syrabex.epg.extension

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.viewbinding.ViewBinding
import com.syrabex.epg.manager.EpgDataManager

fun getDisplayHeight() = Resources.getSystem().displayMetrics.heightPixels - 100

private fun ViewGroup.createEpgManager(): EpgDataManager {
    return EpgDataManager(context)
}

fun ViewGroup.lazyEpgManager(): Lazy<EpgDataManager> = lazy { createEpgManager() }

/**
 * The root is attached to this group during inflation, and the result is cast to T.
 */
inline fun <reified T : ViewBinding> ViewGroup.lazyInflateBinding(layoutId: Int): Lazy<T> =
    lazy {
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            layoutId,
            this,
            true
        ) as T
    }

fun <T : ViewBinding> ViewGroup.lazyBindingFrom(
    bindingInflater: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T
): Lazy<T> =
    lazy {
        with(LayoutInflater.from(context)) {
            // Inflates without attaching, then adds the root to this group itself.
            bindingInflater(this, this@lazyBindingFrom, false).also { addView(it.root) }
        }
    }

/**
 * The default store is a new ViewModelStore on each call, so each call gets its own instance
 * unless a shared store is passed.
 */
inline fun <reified T : ViewModel> ViewGroup.lazyViewModel(
    store: ViewModelStore = ViewModelStore(),
    factory: ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
): Lazy<T> =
    lazy { ViewModelProvider(store, factory).get(T::class.java) }

fun View.matchParent() {
    layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )
}
