/*
 * Small helpers for custom views: screen height, lazy binding and ViewModel lookup, and full-size
 * layout params.
 */
package com.syrabex.reels.extensions

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.viewbinding.ViewBinding

/**
 * Full system display height in pixels minus 100, read again on each access.
 */
val screenHeight: Int
    get() = Resources.getSystem().displayMetrics.heightPixels - 100

/**
 * Inflation runs on first access and attaches the root to this group, since attachToParent is
 * true.
 */
inline fun <reified T : ViewBinding> ViewGroup.inflateBindingLazy(
    crossinline bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> T
): Lazy<T> = lazy {
    bindingInflater.invoke(LayoutInflater.from(this.context), this, true)
}

/**
 * With the default arguments, each call creates its own store.
 */
inline fun <reified T : ViewModel> ViewGroup.viewModelLazy(
    viewModelStore: ViewModelStore = ViewModelStore(),
    factory: ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
): Lazy<T> {
    return lazy { ViewModelProvider(viewModelStore, factory)[T::class.java] }
}

/**
 * Any margins or gravity set before are lost.
 */
fun View.setMatchParent() {
    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
